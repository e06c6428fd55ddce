/*
 * Makes a tame, named horse that is not blocked by func_110167_bD walk to its owner while the
 * owner wears the "Horse" backpack. The owner is resolved from the horse's UUID string, and
 * resolved again after each reset. The task starts beyond one distance threshold and runs until a
 * smaller one, re-pathing to the owner every 10 ticks. The nested Joiner adds the task to horses
 * joining a server world when the config flag is set.
 */
package com.zennolix.caltarix.entity.ai;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.util.Utils;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.UUID;

import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public class EntityAIHorseFollowOwner extends EntityAIBase
{
    private EntityHorse theHorse;
    private EntityPlayer theOwner;
    World theWorld;
    private double speed;
    private PathNavigate petPathfinder;
    private int tickCounter;
    float maxDist;
    float minDist;
    private boolean avoidWater;


    public EntityAIHorseFollowOwner(EntityHorse horse, double speed, float minDist, float maxDist)
    {
        this.theHorse = horse;
        this.theWorld = horse.field_70170_p;
        this.theOwner = findOwner();
        // The speed given is doubled, so the 1.0 passed by Joiner drives the navigator at 2.0.
        this.speed = speed*2;
        this.petPathfinder = horse.func_70661_as();
        this.minDist = minDist;
        this.maxDist = maxDist;

    }

    private EntityPlayer findOwner(){
        // An unparseable UUID string gives null, and the horse then counts as having no owner.
        UUID uuid = Utils.parseUUIDOrNull(theHorse.func_152119_ch());
        if(uuid == null)
            return null;
        return theWorld.func_152378_a(uuid);
    }

    /**
     * theOwner must be non-null here, as it is dereferenced with no check.
     */
    public double getDistanceSquaredToOwner()
    {
        double dx = theHorse.field_70165_t - this.theOwner.field_70165_t;
        double dy = theHorse.field_70163_u - this.theOwner.field_70163_u;
        double dz = theHorse.field_70161_v - this.theOwner.field_70161_v;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean func_75250_a()
    {
        if (theHorse.func_110248_bS() && !theHorse.func_110167_bD() && theHorse.func_94056_bM()) {
            if (this.theOwner == null) {
                theOwner = this.findOwner();
                if (this.theOwner == null) {
                    return false;
                }
            }

            if (!Wearing.isWearingTheRightBackpack(theOwner, "Horse")) {
                return false;
            }

            double distSq = this.theHorse.func_70068_e(this.theOwner);

            // minDist² is scaled by 20. With minDist 2 from Joiner the threshold is 4·20 = 80, so
            // following starts at about 8.9 blocks or more.
            if (distSq < (double) (this.minDist * this.minDist * 20)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public boolean func_75253_b()
    {
        // maxDist² is doubled. With maxDist 5 that is 50, so the task stops once the horse is
        // within about 7.07 blocks, or once the owner removes the backpack or the path runs out.
        return Wearing.isWearingTheRightBackpack(theOwner, "Horse")
                && !this.petPathfinder.func_75500_f()
                && this.theHorse.func_70068_e(this.theOwner) > (double)(this.maxDist * this.maxDist) * 2;
    }

    public void func_75249_e()
    {
        // Zero makes the first update re-path at once.
        this.tickCounter = 0;
        this.avoidWater = this.theHorse.func_70661_as().func_75486_a();
        this.petPathfinder = this.theHorse.func_70661_as();
    }

    /**
     * Dropping the owner forces a fresh UUID lookup on the next start. The navigator's water
     * setting saved at start is written back here.
     */
    @Override
    public void func_75251_c()
    {
        theOwner = null;
        this.petPathfinder.func_75499_g();
        this.theHorse.func_70661_as().func_75491_a(this.avoidWater);
    }

    public void func_75246_d()
    {
        // Counts down every tick and re-paths only when it reaches zero, then waits 10 ticks.
        if (--this.tickCounter <= 0) {
            this.tickCounter = 10;

            if (!this.theHorse.func_110167_bD()) {
                if (!this.petPathfinder.func_75497_a(theOwner, this.speed)) {

                    return;
                }
            }
        }
    }

    /**
     * Gives each horse that joins a server world this task, while tweaks.namedHorsesFollowOwner
     * is on; the task itself waits for a tame, named horse and an owner wearing the backpack.
     */
    public static class Joiner
    {
        /**
         * Client worlds are skipped by the field_72995_K check. The task is added at priority 4
         * with speed 1.0, minDist 2 and maxDist 5.
         */
        @SubscribeEvent
        public void onEntityJoinWorld(EntityJoinWorldEvent event)
        {
            if (ConfigHandler.HORSES_FOLLOW_OWNER && !event.world.field_72995_K && event.entity instanceof EntityHorse)
            {
                EntityHorse horse = (EntityHorse) event.entity;
                horse.field_70714_bg.func_75776_a(4, new EntityAIHorseFollowOwner(horse, 1.0D, 2.0F, 5.0F));
            }
        }
    }
}
