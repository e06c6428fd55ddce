package com.zennolix.caltarix.client.render;

import com.zennolix.caltarix.client.models.ModelClockworkCrossbow;
import com.zennolix.caltarix.common.CrossbowAnimation;
import com.zennolix.caltarix.common.CrossbowLogic;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.entity.EntityGrapple;
import com.zennolix.caltarix.item.ItemCrossbow;
import com.zennolix.caltarix.util.Resources;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.opengl.GL11;

/**
 * Draws the clockwork crossbow item with its model, animated from the stack's tag: the drum
 * turning after each shot, the string kicking, the magazine swap while reloading, the hook in
 * grapple mode and the bipod in sniper mode. Held by a player in the hold pose, it follows the
 * aim instead of the arm.
 */
@SideOnly(Side.CLIENT)
public class RendererItemClockworkCrossbow implements IItemRenderer {

    /** This frame's partial tick, set by CrossbowRenderHandler at the start of each render tick. */
    public static float partialTicks;

    /** One model unit in blocks. */
    private static final float SCALE = 1F / 16F;
    private static final ResourceLocation TEXTURE = Resources.modelTextures("clockworkCrossbow");

    private final ModelClockworkCrossbow model = new ModelClockworkCrossbow();
    private final CrossbowRenderState state = new CrossbowRenderState();
    /**
     * Per holder, the bipod's last change: the pose it started from, 1 when extending and 0 when
     * folding, and the time of the change.
     */
    private final Map<Entity, double[]> bipods = new WeakHashMap<Entity, double[]>();

    @Override
    public boolean handleRenderType(ItemStack item, ItemRenderType type) {
        return type == ItemRenderType.ENTITY || type == ItemRenderType.EQUIPPED
                || type == ItemRenderType.EQUIPPED_FIRST_PERSON || type == ItemRenderType.INVENTORY;
    }

    @Override
    public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper) {
        // Dropped, it turns and bobs like other items; in a slot it gets the block view, which
        // the icon pose below starts from.
        if (type == ItemRenderType.ENTITY) {
            return helper == ItemRendererHelper.ENTITY_ROTATION || helper == ItemRendererHelper.ENTITY_BOBBING;
        }
        return type == ItemRenderType.INVENTORY && helper == ItemRendererHelper.INVENTORY_BLOCK;
    }

    @Override
    public void renderItem(ItemRenderType type, ItemStack item, Object... data) {
        // Only a crossbow in hand has a holder, the second datum.
        boolean held = type == ItemRenderType.EQUIPPED || type == ItemRenderType.EQUIPPED_FIRST_PERSON;
        EntityLivingBase holder = held && data.length > 1 && data[1] instanceof EntityLivingBase
                ? (EntityLivingBase) data[1] : null;
        EntityPlayer player = holder instanceof EntityPlayer ? (EntityPlayer) holder : null;
        World world = holder != null ? holder.field_70170_p : Minecraft.func_71410_x().field_71441_e;
        // Without a world nothing has happened yet: every animation is at rest.
        long now = world != null ? world.func_82737_E() : 0L;
        float pt = partialTicks;

        state.update(item);
        int mode = ItemCrossbow.effectiveMode(state.mode);
        boolean braced = mode == CrossbowLogic.MODE_SNIPER && player != null && ItemCrossbow.isBipodDeployed(player);

        int ammo = state.ammo;
        int capacity = ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE;
        // Fed from a quiver, every chamber is loaded and the drum steps once per quiver shot.
        if (state.fed) {
            ammo = CrossbowAnimation.feedAmmo();
            capacity = CrossbowAnimation.feedCapacity(state.quiverShots);
        }
        // The pause booked by the last shot sets how long the drum takes to turn; sniper shots
        // turn it at the configured drum speed.
        float turnTicks = CrossbowAnimation.drumTurnTicks(state.readyAt - state.lastShot, braced, ConfigHandler.SNIPER_DRUM_SPEED);
        float turnLeft = CrossbowAnimation.drumTurnLeft(now, pt, state.lastShot, turnTicks);
        float sinceShot = CrossbowAnimation.sinceShot(now, pt, state.lastShot);
        float reload = CrossbowAnimation.reloadProgress(now, pt, state.lastReload, ConfigHandler.CROSSBOW_RELOAD_TICKS);
        float bipod = mode == CrossbowLogic.MODE_SNIPER && holder != null ? bipodPose(holder, braced, now + (double) pt) : 0F;
        // The hook sits in the drum until it is fired, and again once it is gone.
        boolean hookLoaded = mode == CrossbowLogic.MODE_GRAPPLE && (player == null || world == null || !item.func_77942_o()
                || EntityGrapple.find(world, item.func_77978_p().func_74762_e(ItemCrossbow.TAG_GRAPPLE), player) == null);

        Minecraft.func_71410_x().func_110434_K().func_110577_a(TEXTURE);
        GL11.glPushMatrix();
        try {
            place(type, holder);
            model.render(SCALE, ammo, capacity, sinceShot, turnLeft, reload, state.reloadSwap, mode, bipod, hookLoaded);
        } finally {
            GL11.glPopMatrix();
        }
    }

    /** Moves the model, built upside down in model units, into the view's place. */
    private static void place(ItemRenderType type, EntityLivingBase holder) {
        switch (type) {
            case ENTITY:
                GL11.glRotatef(180F, 0F, 0F, 1F);
                GL11.glScalef(0.5F, 0.5F, 0.5F);
                break;
            case EQUIPPED:
                GL11.glTranslatef(0.5F, 0.5F, 0.5F);
                // In the hold pose the crossbow follows the aim instead of the arm.
                if (CrossbowHoldPose.isPosed(holder)) {
                    CrossbowHoldPose.armToWeapon(SCALE);
                }
                GL11.glRotatef(180F, 0F, 0F, 1F);
                GL11.glRotatef(90F, 0F, 1F, 0F);
                GL11.glScalef(0.6F, 0.6F, 0.6F);
                break;
            case EQUIPPED_FIRST_PERSON:
                GL11.glTranslatef(0.6F, 0.7F, 0.4F);
                GL11.glRotatef(180F, 0F, 0F, 1F);
                GL11.glRotatef(95F, 0F, 1F, 0F);
                GL11.glScalef(0.6F, 0.6F, 0.6F);
                break;
            default:
                float[] r = CrossbowAnimation.ICON_ROTATIONS;
                GL11.glTranslatef(CrossbowAnimation.ICON_OFFSET_X, CrossbowAnimation.ICON_OFFSET_Y, CrossbowAnimation.ICON_OFFSET_Z);
                for (int i = 0; i < r.length; i += 4) {
                    GL11.glRotatef(r[i], r[i + 1], r[i + 2], r[i + 3]);
                }
                GL11.glScalef(CrossbowAnimation.ICON_SCALE, CrossbowAnimation.ICON_SCALE, CrossbowAnimation.ICON_SCALE);
                break;
        }
    }

    /**
     * The holder's bipod at the given time, moving over BIPOD_TICKS towards deployed or folded
     * from wherever it was when the stance last changed.
     */
    private float bipodPose(Entity holder, boolean deployed, double time) {
        double[] b = bipods.get(holder);
        if (b == null) {
            // First seen: already in place.
            b = new double[] {deployed ? 1 : 0, deployed ? 1 : 0, time};
            bipods.put(holder, b);
        }
        boolean extending = b[1] > 0;
        if (extending != deployed) {
            b[0] = CrossbowAnimation.bipodPose((float) b[0], extending, (float) (time - b[2]));
            b[1] = deployed ? 1 : 0;
            b[2] = time;
        }
        return CrossbowAnimation.bipodPose((float) b[0], deployed, (float) (time - b[2]));
    }
}
