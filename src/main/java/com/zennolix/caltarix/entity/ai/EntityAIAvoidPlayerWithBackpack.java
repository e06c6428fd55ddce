/*
 * Makes a creature run from nearby players whose worn backpack's colour name matches backpackName,
 * as long as the target class is EntityPlayer. The start check gathers players in a box around the
 * creature, keeps a match, and picks a point that moves the creature no closer to that player. It
 * then builds a path there, which the start method hands to the navigator at farSpeed. The task
 * keeps running until the navigator has no path, and each tick picks nearSpeed or farSpeed by
 * distance to the stored player.
 */
package com.zennolix.caltarix.entity.ai;

import com.zennolix.caltarix.reference.BackpackNames;
import com.zennolix.caltarix.util.Wearing;

import java.util.Iterator;
import java.util.List;

import net.minecraft.command.IEntitySelector;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.RandomPositionGenerator;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.pathfinding.PathEntity;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.util.Vec3;

public class EntityAIAvoidPlayerWithBackpack extends EntityAIBase {

    /**
     * Filter passed to the world's entity query in the start check; it is built with a reference
     * to this task.
     */
    public final IEntitySelector field_98218_a = new AvoidEntitySelector(this);
    /**
     * The entity we are attached to
     */
    public EntityCreature theEntity;
    private double farSpeed;
    private double nearSpeed;
    private Entity avoidedPlayer;
    private float distanceFromEntity;
    private PathEntity entityPathEntity;
    /**
     * The PathNavigate of our entity.
     */
    private PathNavigate entityPathNavigate;
    private Class targetEntityClass;

    private String backpackName;

    /**
     * distance widens the search box on the x and z axes only; the vertical reach is fixed at 3
     * blocks.
     */
    public EntityAIAvoidPlayerWithBackpack(EntityCreature creature, Class targetClass, float distance, double farSpeed, double nearSpeed, String backpackName) {
        this.theEntity = creature;
        this.targetEntityClass = targetClass;
        this.distanceFromEntity = distance;
        this.farSpeed = farSpeed;
        this.nearSpeed = nearSpeed;
        this.entityPathNavigate = creature.func_70661_as();
        // Mutex bit 1, so tasks sharing that bit do not run at the same time as this one.
        this.func_75248_a(1);
        this.backpackName = backpackName;
    }

    /**
     * Returns whether the EntityAIBase should begin execution.
     */
    public boolean func_75250_a() {
        if (this.targetEntityClass == EntityPlayer.class) {
            // A tameable creature for which func_70909_n returns true never starts fleeing.
            if (this.theEntity instanceof EntityTameable) {
                if (((EntityTameable) this.theEntity).func_70909_n()) {
                    return false;
                }
            }

            List list = this.theEntity.field_70170_p.func_82733_a(this.targetEntityClass, this.theEntity.field_70121_D.func_72314_b((double) this.distanceFromEntity, 3.0D, (double) this.distanceFromEntity), this.field_98218_a);
            // Cleared before the scan so a player matched on an earlier check is not reused.
            this.avoidedPlayer = null;

            if (list.isEmpty()) {
                return false;
            }
            else {
                Iterator itr = list.iterator();
                // Every player in the list is tested and each match overwrites the last, so the
                // final matching player in the list is kept.
                while(itr.hasNext()){
                    EntityPlayer player = (EntityPlayer)itr.next();
                    if(BackpackNames.getBackpackColorName(Wearing.getWearingBackpack(player)).equals(backpackName)){
                        this.avoidedPlayer = player;
                    }
                }
            }


            if(avoidedPlayer == null){
                return false;
            }

            Vec3 vec3 = RandomPositionGenerator.func_75461_b(this.theEntity, 16, 7, Vec3.func_72443_a(this.avoidedPlayer.field_70165_t, this.avoidedPlayer.field_70163_u, this.avoidedPlayer.field_70161_v));

            if (vec3 == null) {
                return false;
            }
            else if (this.avoidedPlayer.func_70092_e(vec3.field_72450_a, vec3.field_72448_b, vec3.field_72449_c) < this.avoidedPlayer.func_70068_e(this.theEntity)) {
                return false;
            } else {
                this.entityPathEntity = this.entityPathNavigate.func_75488_a(vec3.field_72450_a, vec3.field_72448_b, vec3.field_72449_c);
                // A null path, or a path failing func_75880_b for the chosen point, stops the task
                // from starting.
                return this.entityPathEntity == null ? false : this.entityPathEntity.func_75880_b(vec3);
            }
        } else {
            return false;
        }
    }

    /**
     * Returns whether an in-progress EntityAIBase should continue executing
     */
    public boolean func_75253_b() {
        return !this.entityPathNavigate.func_75500_f();
    }

    /**
     * Execute a one shot task or start executing a continuous task
     */
    public void func_75249_e() {
        // Uses the path stored by the start check, so the start check must run first.
        this.entityPathNavigate.func_75484_a(this.entityPathEntity, this.farSpeed);
    }

    /**
     * Resets the task
     */
    @Override
    public void func_75251_c() {
        // Clearing the player means the next start check has to find a matching player again.
        this.avoidedPlayer = null;
    }

    /**
     * Updates the task
     */
    public void func_75246_d() {
        // 49 is 7 blocks squared. Inside 7 blocks the creature uses nearSpeed, otherwise farSpeed.
        // avoidedPlayer is set whenever the task has started.
        if (this.theEntity.func_70068_e(this.avoidedPlayer) < 49.0D) {
            this.theEntity.func_70661_as().func_75489_a(this.nearSpeed);
        } else {
            this.theEntity.func_70661_as().func_75489_a(this.farSpeed);
        }
    }

    static EntityCreature func_98217_a(EntityAIAvoidPlayerWithBackpack task) {
        return task.theEntity;
    }
}
