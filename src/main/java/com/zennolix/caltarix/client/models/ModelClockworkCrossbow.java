/*
 * Builds a 64x64-textured crossbow out of box parts in the constructor and links children to
 * parents, so drawing one top-level part also draws its whole assembly. Each frame, render takes
 * the weapon's state. It turns the drum, gear and key from the drum angle that CrossbowAnimation
 * computes, draws the fixed frame, then the hook or bipod if the mode calls for one, the loaded
 * bolts, two string strands and up to two magazines. The helpers push a GL matrix, apply
 * transforms that CrossbowAnimation hands back, draw, and restore matrix, color and clip state in
 * finally blocks. magazinePose and stringMath are scratch arrays that are overwritten inside each
 * call, so their contents only hold between the call that fills them and the draw that reads them.
 */
package com.zennolix.caltarix.client.models;

import com.zennolix.caltarix.common.CrossbowAnimation;
import com.zennolix.caltarix.common.CrossbowLogic;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.nio.DoubleBuffer;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * Model of the clockwork crossbow: body, stock, a six-chamber drum with
 * its gear and key, spring arms with two string strands, an optional
 * grappling hook (mode 1) and bipod legs (mode 2). Animation values come
 * from {@link CrossbowAnimation}; the gear and key turn at twice the drum
 * angle.
 */
@SideOnly(Side.CLIENT)
public class ModelClockworkCrossbow extends ModelBase {

    /**
     * Degrees-to-radians factor, since render multiplies the degree values from CrossbowAnimation
     * by it before storing ModelRenderer angles; a 60-degree drum step becomes about 1.0472.
     */
    private static final float DEG = 0.017453292F;
    // Clip plane equation for the magazine slot; one shared buffer, render thread only
    private static final DoubleBuffer SLOT_PLANE = BufferUtils.createDoubleBuffer(4);
    /** Box inflation step between the stacked drum plates. */
    private static final float PLATE_INFLATE = 0.03F;
    /** x offset of each bolt shown in the magazine. */
    private static final float[] MAGAZINE_BOLT_X = {0.0F, -1.5F, 1.5F};

    public ModelRenderer body;
    public ModelRenderer stock;
    public ModelRenderer buttPlate;
    public ModelRenderer grip;
    public ModelRenderer foregrip;
    public ModelRenderer trigger;
    public ModelRenderer guard;
    public ModelRenderer guardPost;
    public ModelRenderer rail;
    public ModelRenderer receiver;
    public ModelRenderer bracket;
    public ModelRenderer sight;
    public ModelRenderer yokeR, yokeL;
    public ModelRenderer gear, gearA, gearB, gearHub;
    public ModelRenderer key, keyStem, keyBow;
    public ModelRenderer drum;
    public ModelRenderer chamber0, chamber1, chamber2, chamber3, chamber4, chamber5;
    // Three pairs of front/back drum plates, each pair turned 30 degrees
    // further and inflated a little more than the one before.
    public ModelRenderer plateF0, plateB0, plateF1, plateB1, plateF2, plateB2;
    public ModelRenderer spindle;
    public ModelRenderer bolt, boltTip;
    public ModelRenderer fletchV, fletchH;
    public ModelRenderer armR1, armR2, armR3;
    public ModelRenderer armL1, armL2, armL3;
    public ModelRenderer string;
    public ModelRenderer cartridge;
    /** tx, ty, rotZ (degrees), scale, clip flag (> 0 clips at the slot) */
    private final float[] magazinePose = new float[CrossbowAnimation.MAG_SIZE];

    public ModelRenderer hook;
    public ModelRenderer hookEye;
    public ModelRenderer hookShank;
    public ModelRenderer hookTooth0, hookBarb0;
    public ModelRenderer hookTooth1, hookBarb1;
    public ModelRenderer hookTooth2, hookBarb2;
    public ModelRenderer hookTooth3, hookBarb3;
    public ModelRenderer legR, legL;

    /**
     * Indexed view of chamber0..chamber5 so renderBolts can apply the transform of chamber i; the
     * constructor fills its six slots at the end.
     */
    private final ModelRenderer[] chambers = new ModelRenderer[CrossbowAnimation.CHAMBERS];
    /** scratch for {@link CrossbowAnimation#stringTransform} */
    private final float[] stringMath = new float[4];

    public ModelClockworkCrossbow() {
        // Texture sheet size, 64 by 64; every texture offset passed to new ModelRenderer below is
        // laid out on this sheet.
        field_78090_t = 64;
        field_78089_u = 64;

        body = new ModelRenderer(this, 0, 0);
        body.func_78793_a(0.0F, 1.5F, 0.0F);
        body.func_78790_a(-2.0F, -10.0F, -1.5F, 4, 24, 3, 0.0F);
        // A -1.5708 turn is -90 degrees about x, which lays the box's 24-unit y length along z so
        // the body points along the weapon's length.
        setRotateAngle(body, -1.5708F, 0.0F, 0.0F);

        stock = new ModelRenderer(this, 20, 0);
        stock.func_78793_a(0.0F, 1.5F, 9.0F);
        stock.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 10, 4, 0.0F);
        setRotateAngle(stock, 1.7802F, 0.0F, 0.0F);

        buttPlate = new ModelRenderer(this, 0, 35);
        // Has no rotation point or angle of its own because it is added as a child of stock, so it
        // is drawn at y 10 in the stock's frame, at the stock's far end, and only through stock's
        // render.
        buttPlate.func_78790_a(-2.0F, 10.0F, -2.5F, 4, 1, 5, 0.0F);

        grip = new ModelRenderer(this, 44, 12);
        grip.func_78793_a(0.0F, 0.0F, 6.0F);
        grip.func_78790_a(-1.5F, -7.0F, -1.5F, 3, 7, 3, 0.0F);
        setRotateAngle(grip, -0.3491F, 0.0F, 0.0F);

        foregrip = new ModelRenderer(this, 0, 27);
        foregrip.func_78793_a(0.0F, 0.0F, -8.0F);
        foregrip.func_78790_a(-1.5F, -5.0F, -1.5F, 3, 5, 3, 0.0F);
        setRotateAngle(foregrip, -0.1745F, 0.0F, 0.0F);

        trigger = new ModelRenderer(this, 36, 13);
        trigger.func_78793_a(0.0F, 0.0F, 3.5F);
        trigger.func_78790_a(-0.5F, -3.0F, -0.5F, 1, 3, 1, 0.0F);
        setRotateAngle(trigger, 0.3491F, 0.0F, 0.0F);

        guard = new ModelRenderer(this, 40, 31);
        guard.func_78793_a(0.0F, 0.0F, 1.0F);
        guard.func_78790_a(-0.5F, -4.5F, 0.0F, 1, 1, 6, 0.0F);

        guardPost = new ModelRenderer(this, 54, 31);
        guardPost.func_78793_a(0.0F, 0.0F, 1.0F);
        guardPost.func_78790_a(-0.5F, -4.5F, 0.0F, 1, 5, 1, 0.0F);

        // Rail along the top of the body
        rail = new ModelRenderer(this, 14, 0);
        rail.func_78793_a(0.0F, 3.5F, 0.0F);
        rail.func_78790_a(-1.0F, -3.0F, -0.5F, 2, 16, 1, 0.0F);
        setRotateAngle(rail, -1.5708F, 0.0F, 0.0F);

        receiver = new ModelRenderer(this, 44, 22);
        receiver.func_78790_a(-2.5F, 3.0F, 2.0F, 5, 4, 5, 0.0F);

        // Sight and its bracket at the front
        bracket = new ModelRenderer(this, 22, 27);
        bracket.func_78790_a(-3.0F, 0.0F, -15.0F, 6, 4, 3, 0.0F);
        sight = new ModelRenderer(this, 36, 34);
        sight.func_78790_a(-0.5F, 4.0F, -14.5F, 1, 2, 1, 0.0F);

        // Yokes on either side of the drum
        yokeR = new ModelRenderer(this, 56, 12);
        yokeR.func_78790_a(3.5F, 2.0F, -7.0F, 1, 6, 2, 0.0F);
        yokeL = new ModelRenderer(this, 56, 12);
        yokeL.func_78790_a(-4.5F, 2.0F, -7.0F, 1, 6, 2, 0.0F);

        // Gear on the right side: two overlapping plates at 45 degrees
        // plus a hub; spins with the drum.
        gear = new ModelRenderer(this, 0, 0);
        gear.func_78793_a(2.5F, 5.0F, 4.5F);
        gearA = new ModelRenderer(this, 12, 27);
        gearA.func_78790_a(0.0F, -2.0F, -2.0F, 1, 4, 4, 0.0F);
        gearB = new ModelRenderer(this, 12, 27);
        gearB.func_78790_a(0.0F, -2.0F, -2.0F, 1, 4, 4, 0.0F);
        // gearB is gearA turned 45 degrees about x, so the two square plates give an eight-pointed
        // outline.
        setRotateAngle(gearB, 0.7854F, 0.0F, 0.0F);
        gearHub = new ModelRenderer(this, 28, 41);
        gearHub.func_78790_a(1.0F, -0.5F, -0.5F, 1, 1, 1, 0.0F);

        // Winding key on the left side, turning opposite the gear
        key = new ModelRenderer(this, 0, 0);
        // Mirrors the gear pivot to x -2.5; render gives it the negative of the gear angle.
        key.func_78793_a(-2.5F, 5.0F, 4.5F);
        keyStem = new ModelRenderer(this, 58, 36);
        keyStem.func_78790_a(-2.0F, -0.5F, -0.5F, 2, 1, 1, 0.0F);
        keyBow = new ModelRenderer(this, 18, 35);
        keyBow.func_78790_a(-3.0F, -2.0F, -0.5F, 1, 4, 1, 0.0F);

        // Six-chamber drum, chambers 60 degrees apart
        drum = new ModelRenderer(this, 0, 0);
        // Drum pivot; render sets its z angle, and every child added below (chambers, plates,
        // spindle) turns with it.
        drum.func_78793_a(0.0F, 8.0F, -6.0F);
        // All six chambers use the same box, 3.5 units off the axis; only the z angle differs, i
        // times 60 degrees for chamber i, so chamber3 at 3.1416 sits opposite chamber0.
        chamber0 = new ModelRenderer(this, 40, 0);
        chamber0.func_78790_a(-1.0F, -3.5F, -5.0F, 2, 2, 10, 0.0F);
        chamber1 = new ModelRenderer(this, 40, 0);
        chamber1.func_78790_a(-1.0F, -3.5F, -5.0F, 2, 2, 10, 0.0F);
        setRotateAngle(chamber1, 0.0F, 0.0F, 1.0472F);
        chamber2 = new ModelRenderer(this, 40, 0);
        chamber2.func_78790_a(-1.0F, -3.5F, -5.0F, 2, 2, 10, 0.0F);
        setRotateAngle(chamber2, 0.0F, 0.0F, 2.0944F);
        chamber3 = new ModelRenderer(this, 40, 0);
        chamber3.func_78790_a(-1.0F, -3.5F, -5.0F, 2, 2, 10, 0.0F);
        setRotateAngle(chamber3, 0.0F, 0.0F, 3.1416F);
        chamber4 = new ModelRenderer(this, 40, 0);
        chamber4.func_78790_a(-1.0F, -3.5F, -5.0F, 2, 2, 10, 0.0F);
        setRotateAngle(chamber4, 0.0F, 0.0F, 4.1888F);
        chamber5 = new ModelRenderer(this, 40, 0);
        chamber5.func_78790_a(-1.0F, -3.5F, -5.0F, 2, 2, 10, 0.0F);
        setRotateAngle(chamber5, 0.0F, 0.0F, 5.236F);

        // Front and back plates, parented to the drum so they spin with it
        plateF0 = new ModelRenderer(this, 22, 34);
        plateF0.func_78793_a(0.0F, 0.0F, -5.5F);
        plateF0.func_78790_a(-3.0F, -3.0F, -0.5F, 6, 6, 1, 0.0F);
        plateB0 = new ModelRenderer(this, 22, 34);
        plateB0.func_78793_a(0.0F, 0.0F, 5.5F);
        plateB0.func_78790_a(-3.0F, -3.0F, -0.5F, 6, 6, 1, 0.0F);
        plateF1 = new ModelRenderer(this, 22, 34);
        plateF1.func_78793_a(0.0F, 0.0F, -5.5F);
        // Pair 1 is turned 30 degrees and grown by PLATE_INFLATE, and pair 2 is turned 60 degrees
        // and grown by twice that; boxes at the same z would otherwise share faces, so each pair's
        // faces sit just outside those of the previous pair.
        plateF1.func_78790_a(-3.0F, -3.0F, -0.5F, 6, 6, 1, PLATE_INFLATE);
        setRotateAngle(plateF1, 0.0F, 0.0F, 0.5236F);
        plateB1 = new ModelRenderer(this, 22, 34);
        plateB1.func_78793_a(0.0F, 0.0F, 5.5F);
        plateB1.func_78790_a(-3.0F, -3.0F, -0.5F, 6, 6, 1, PLATE_INFLATE);
        setRotateAngle(plateB1, 0.0F, 0.0F, 0.5236F);
        plateF2 = new ModelRenderer(this, 22, 34);
        plateF2.func_78793_a(0.0F, 0.0F, -5.5F);
        plateF2.func_78790_a(-3.0F, -3.0F, -0.5F, 6, 6, 1, 2 * PLATE_INFLATE);
        setRotateAngle(plateF2, 0.0F, 0.0F, 1.0472F);
        plateB2 = new ModelRenderer(this, 22, 34);
        plateB2.func_78793_a(0.0F, 0.0F, 5.5F);
        plateB2.func_78790_a(-3.0F, -3.0F, -0.5F, 6, 6, 1, 2 * PLATE_INFLATE);
        setRotateAngle(plateB2, 0.0F, 0.0F, 1.0472F);

        // Spindle: the stub axle, parented to the drum
        spindle = new ModelRenderer(this, 22, 41);
        spindle.func_78790_a(-0.5F, -0.5F, -7.5F, 1, 1, 2, 0.0F);

        // Bolt parts, drawn for each loaded chamber and in the magazine
        bolt = new ModelRenderer(this, 36, 0);
        // All four bolt parts share rotation point (0, -2.5, 0) and the -90 degree x turn so they
        // line up as one bolt; the point is local, because renderBolts applies the drum and
        // chamber transforms first and renderMagazineBolts translates first.
        bolt.func_78793_a(0.0F, -2.5F, 0.0F);
        bolt.func_78790_a(-0.5F, -5.5F, -0.5F, 1, 12, 1, 0.0F);
        setRotateAngle(bolt, -1.5708F, 0.0F, 0.0F);

        boltTip = new ModelRenderer(this, 32, 14);
        boltTip.func_78793_a(0.0F, -2.5F, 0.0F);
        // The tip box spans y 6.5 to 8.5, continuing the shaft's 12-unit box from its 6.5 end.
        boltTip.func_78790_a(-0.5F, 6.5F, -0.5F, 1, 2, 1, 0.0F);
        setRotateAngle(boltTip, -1.5708F, 0.0F, 0.0F);

        fletchV = new ModelRenderer(this, 58, 31);
        fletchV.func_78793_a(0.0F, -2.5F, 0.0F);
        // fletchV and fletchH are zero-thickness boxes, one flat in x and one flat in z, so the
        // two vanes cross; renderMagazineBolts draws only fletchV.
        fletchV.func_78790_a(0.0F, -7.0F, -1.5F, 0, 2, 3, 0.0F);
        setRotateAngle(fletchV, -1.5708F, 0.0F, 0.0F);

        fletchH = new ModelRenderer(this, 56, 20);
        fletchH.func_78793_a(0.0F, -2.5F, 0.0F);
        fletchH.func_78790_a(-1.5F, -7.0F, 0.0F, 3, 2, 0, 0.0F);
        setRotateAngle(fletchH, -1.5708F, 0.0F, 0.0F);

        // Spring arms, three segments each, swept back toward the stock
        armR1 = new ModelRenderer(this, 48, 38);
        // Each segment is a child of the one before, with its rotation point at the end of the
        // parent's box (6, then 5 units along x), so the y turns add up: 15, 35 and 55 degrees in
        // total for segments 1 to 3.
        armR1.func_78793_a(2.0F, 1.5F, -12.5F);
        armR1.func_78790_a(0.0F, -1.0F, -1.0F, 6, 2, 2, 0.0F);
        setRotateAngle(armR1, 0.0F, -0.2618F, 0.0F);
        armR2 = new ModelRenderer(this, 0, 41);
        armR2.func_78793_a(6.0F, 0.0F, 0.0F);
        armR2.func_78790_a(0.0F, -1.0F, -1.0F, 5, 2, 2, 0.0F);
        setRotateAngle(armR2, 0.0F, -0.3491F, 0.0F);
        armR3 = new ModelRenderer(this, 48, 42);
        armR3.func_78793_a(5.0F, 0.0F, 0.0F);
        armR3.func_78790_a(0.0F, -0.5F, -0.5F, 4, 1, 1, 0.0F);
        setRotateAngle(armR3, 0.0F, -0.3491F, 0.0F);

        armL1 = new ModelRenderer(this, 48, 38);
        // Mirror of the right arm: boxes and rotation points on negative x, with y angles of the
        // opposite sign.
        armL1.func_78793_a(-2.0F, 1.5F, -12.5F);
        armL1.func_78790_a(-6.0F, -1.0F, -1.0F, 6, 2, 2, 0.0F);
        setRotateAngle(armL1, 0.0F, 0.2618F, 0.0F);
        armL2 = new ModelRenderer(this, 0, 41);
        armL2.func_78793_a(-6.0F, 0.0F, 0.0F);
        armL2.func_78790_a(-5.0F, -1.0F, -1.0F, 5, 2, 2, 0.0F);
        setRotateAngle(armL2, 0.0F, 0.3491F, 0.0F);
        armL3 = new ModelRenderer(this, 48, 42);
        armL3.func_78793_a(-5.0F, 0.0F, 0.0F);
        armL3.func_78790_a(-4.0F, -0.5F, -0.5F, 4, 1, 1, 0.0F);
        setRotateAngle(armL3, 0.0F, 0.3491F, 0.0F);

        string = new ModelRenderer(this, 40, 12);
        // A 1x10x1 box running along y from its origin; renderString puts that origin at an arm
        // tip, then rotates and stretches the box so its y axis reaches the nock.
        string.func_78790_a(-0.5F, 0.0F, -0.5F, 1, 10, 1, 0.0F);

        // Magazine cartridge, posed by the reload animation
        cartridge = new ModelRenderer(this, 14, 17);
        // This rotation point is what renderMagazine rotates and scales about; the cartridge has
        // no parent, and only renderMagazine draws it.
        cartridge.func_78793_a(0.0F, 12.0F, -6.0F);
        cartridge.func_78790_a(-2.5F, -1.0F, -4.0F, 5, 2, 8, 0.0F);

        // Grappling hook on the muzzle: eye, shank and four teeth, each
        // with a barb at its end
        hook = new ModelRenderer(this, 0, 0);
        // Muzzle pivot; render draws it, and through it the eye, shank, teeth and barbs, only when
        // rigged.
        hook.func_78793_a(0.0F, 5.5F, -9.0F);
        hookEye = new ModelRenderer(this, 26, 14);
        hookEye.func_78790_a(-1.0F, -1.0F, -0.5F, 2, 2, 1, 0.0F);
        hookShank = new ModelRenderer(this, 36, 38);
        hookShank.func_78790_a(-0.5F, -0.5F, -5.5F, 1, 1, 5, 0.0F);
        // teeth splay up, down, right and left from the shank tip
        hookTooth0 = new ModelRenderer(this, 14, 41);
        // Every tooth starts at the shank tip, z -5.5. Teeth 0 and 1 tilt plus and minus 40
        // degrees about x, and teeth 2 and 3 about y. Each barb starts at its tooth's end (z -3)
        // and turns 55 degrees further the same way, for a total of 95 degrees.
        hookTooth0.func_78793_a(0.0F, 0.0F, -5.5F);
        hookTooth0.func_78790_a(-0.5F, -0.5F, -3.0F, 1, 1, 3, 0.0F);
        setRotateAngle(hookTooth0, 0.6981F, 0.0F, 0.0F);
        hookBarb0 = new ModelRenderer(this, 20, 14);
        hookBarb0.func_78793_a(0.0F, 0.0F, -3.0F);
        hookBarb0.func_78790_a(-0.5F, -0.5F, -2.0F, 1, 1, 2, 0.0F);
        setRotateAngle(hookBarb0, 0.9599F, 0.0F, 0.0F);

        hookTooth1 = new ModelRenderer(this, 14, 41);
        hookTooth1.func_78793_a(0.0F, 0.0F, -5.5F);
        hookTooth1.func_78790_a(-0.5F, -0.5F, -3.0F, 1, 1, 3, 0.0F);
        setRotateAngle(hookTooth1, -0.6981F, 0.0F, 0.0F);
        hookBarb1 = new ModelRenderer(this, 20, 14);
        hookBarb1.func_78793_a(0.0F, 0.0F, -3.0F);
        hookBarb1.func_78790_a(-0.5F, -0.5F, -2.0F, 1, 1, 2, 0.0F);
        setRotateAngle(hookBarb1, -0.9599F, 0.0F, 0.0F);

        hookTooth2 = new ModelRenderer(this, 14, 41);
        hookTooth2.func_78793_a(0.0F, 0.0F, -5.5F);
        hookTooth2.func_78790_a(-0.5F, -0.5F, -3.0F, 1, 1, 3, 0.0F);
        setRotateAngle(hookTooth2, 0.0F, -0.6981F, 0.0F);
        hookBarb2 = new ModelRenderer(this, 20, 14);
        hookBarb2.func_78793_a(0.0F, 0.0F, -3.0F);
        hookBarb2.func_78790_a(-0.5F, -0.5F, -2.0F, 1, 1, 2, 0.0F);
        setRotateAngle(hookBarb2, 0.0F, -0.9599F, 0.0F);

        hookTooth3 = new ModelRenderer(this, 14, 41);
        hookTooth3.func_78793_a(0.0F, 0.0F, -5.5F);
        hookTooth3.func_78790_a(-0.5F, -0.5F, -3.0F, 1, 1, 3, 0.0F);
        setRotateAngle(hookTooth3, 0.0F, 0.6981F, 0.0F);
        hookBarb3 = new ModelRenderer(this, 20, 14);
        hookBarb3.func_78793_a(0.0F, 0.0F, -3.0F);
        hookBarb3.func_78790_a(-0.5F, -0.5F, -2.0F, 1, 1, 2, 0.0F);
        setRotateAngle(hookBarb3, 0.0F, 0.9599F, 0.0F);

        // Bipod legs under the front, posed in mode 2
        legR = new ModelRenderer(this, 40, 23);
        legR.func_78793_a(2.5F, 0.5F, -11.0F);
        legR.func_78790_a(-0.5F, -6.0F, -0.5F, 1, 6, 1, 0.0F);
        // Starting angles only; render overwrites the x and z angles from bipodPose each time the
        // mode is sniper.
        setRotateAngle(legR, -1.5708F, 0.0F, 0.0F);
        legL = new ModelRenderer(this, 40, 23);
        legL.func_78793_a(-2.5F, 0.5F, -11.0F);
        legL.func_78790_a(-0.5F, -6.0F, -0.5F, 1, 6, 1, 0.0F);
        setRotateAngle(legL, -1.5708F, 0.0F, 0.0F);

        // A child is drawn inside its parent's render with the parent's transform, so render calls
        // only top-level parts and never buttPlate, the chambers, the plates or arm segments 2 and
        // 3 directly.
        stock.func_78792_a(buttPlate);
        gear.func_78792_a(gearA);
        gear.func_78792_a(gearB);
        gear.func_78792_a(gearHub);
        key.func_78792_a(keyStem);
        key.func_78792_a(keyBow);
        drum.func_78792_a(chamber0);
        drum.func_78792_a(chamber1);
        drum.func_78792_a(chamber2);
        drum.func_78792_a(chamber3);
        drum.func_78792_a(chamber4);
        drum.func_78792_a(chamber5);
        drum.func_78792_a(plateF0);
        drum.func_78792_a(plateB0);
        drum.func_78792_a(plateF1);
        drum.func_78792_a(plateB1);
        drum.func_78792_a(plateF2);
        drum.func_78792_a(plateB2);
        drum.func_78792_a(spindle);
        armR1.func_78792_a(armR2);
        armR2.func_78792_a(armR3);
        armL1.func_78792_a(armL2);
        armL2.func_78792_a(armL3);
        hook.func_78792_a(hookEye);
        hook.func_78792_a(hookShank);
        hook.func_78792_a(hookTooth0);
        hookTooth0.func_78792_a(hookBarb0);
        hook.func_78792_a(hookTooth1);
        hookTooth1.func_78792_a(hookBarb1);
        hook.func_78792_a(hookTooth2);
        hookTooth2.func_78792_a(hookBarb2);
        hook.func_78792_a(hookTooth3);
        hookTooth3.func_78792_a(hookBarb3);

        // Array order matches angle order, so index i is the chamber at i times 60 degrees, the
        // index given to chamberLoaded and compared with firingChamber's result.
        chambers[0] = chamber0;
        chambers[1] = chamber1;
        chambers[2] = chamber2;
        chambers[3] = chamber3;
        chambers[4] = chamber4;
        chambers[5] = chamber5;
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        // Ignores the entity and animation arguments and draws a fixed idle look: a full drum (6
        // of 6), no shot (NEVER), no drum turn, reloadProgress -1, repeating mode and no hook.
        render(scale, 6, 6, CrossbowAnimation.NEVER, 0F, -1, false, CrossbowLogic.MODE_REPEATING, 0F, false);
    }

    /**
     * @param mode 1 shows the hook when hookLoaded, 2 shows the bipod legs
     */
    public void render(float scale, int ammo, int capacity, float sinceShot,
                       float drumTurnLeft, float reloadProgress, boolean swapped, int mode,
                       float bipodPose, boolean hookLoaded) {
        // drumAt returns degrees. The drum turns by that amount about z, the gear by twice it
        // about x, and the key by minus twice it; drumDeg 60 gives 1.0472 rad on the drum, 2.0944
        // on the gear and -2.0944 on the key.
        float drumDeg = CrossbowAnimation.drumAt(ammo, capacity, drumTurnLeft, reloadProgress);
        drum.field_78808_h = drumDeg * DEG;
        gear.field_78795_f = drumDeg * 2 * DEG;
        key.field_78795_f = -drumDeg * 2 * DEG;

        // If not rigged, lane stays -1, which matches no chamber index in renderBolts, so every
        // loaded chamber gets a bolt.
        boolean rigged = mode == CrossbowLogic.MODE_GRAPPLE && hookLoaded;
        // the hook takes the place of the bolt in the firing chamber
        int lane = rigged ? CrossbowAnimation.firingChamber(ammo, capacity) : -1;

        // Angles must be set before these calls because each render reads them at draw time; parts
        // drawn through a parent are not listed.
        body.func_78785_a(scale);
        stock.func_78785_a(scale);
        grip.func_78785_a(scale);
        foregrip.func_78785_a(scale);
        trigger.func_78785_a(scale);
        guard.func_78785_a(scale);
        guardPost.func_78785_a(scale);
        rail.func_78785_a(scale);
        receiver.func_78785_a(scale);
        bracket.func_78785_a(scale);
        sight.func_78785_a(scale);
        yokeR.func_78785_a(scale);
        yokeL.func_78785_a(scale);
        gear.func_78785_a(scale);
        key.func_78785_a(scale);
        armR1.func_78785_a(scale);
        armL1.func_78785_a(scale);
        drum.func_78785_a(scale);
        if (rigged) hook.func_78785_a(scale);
        if (mode == CrossbowLogic.MODE_SNIPER) {
            // Leg angles are recomputed from bipodPose on every frame in sniper mode; in any other
            // mode the legs are neither posed nor drawn.
            legR.field_78795_f = legL.field_78795_f = CrossbowAnimation.legAngleX(bipodPose) * DEG;
            legR.field_78808_h = CrossbowAnimation.legAngleZ(bipodPose, true) * DEG;
            legL.field_78808_h = CrossbowAnimation.legAngleZ(bipodPose, false) * DEG;
            legR.func_78785_a(scale);
            legL.func_78785_a(scale);
        }

        // When boltsVisible returns false, no chamber bolts are drawn at all; lane hides the
        // chamber that the hook occupies.
        if (CrossbowAnimation.boltsVisible(reloadProgress)) renderBolts(scale, ammo, capacity, lane);

        // Two string strands from the arm tips to the nock
        float z = CrossbowAnimation.stringZ(sinceShot);
        renderString(scale, CrossbowAnimation.TIP_X, z);
        renderString(scale, -CrossbowAnimation.TIP_X, z);

        // Magazine: while swapping the spent one leaves first (empty),
        // then the new one comes in with its bolts
        if (swapped && CrossbowAnimation.spentMagazine(reloadProgress, magazinePose)) {
            renderMagazine(scale, 0);
        }
        if (CrossbowAnimation.newMagazine(reloadProgress, magazinePose)) {
            // magazineBolts(ammo) gives the number of bolts shown on top of the incoming
            // cartridge.
            renderMagazine(scale, CrossbowAnimation.magazineBolts(ammo));
        }
    }

    /**
     * Draws the magazine cartridge at the current magazine pose, clipped
     * at the slot when the pose asks for it, with its bolts on top.
     */
    private void renderMagazine(float scale, int bolts) {
        float[] m = magazinePose;
        // The flag is stored as a float in the pose array; any value above zero turns on the slot
        // clip.
        boolean clipped = m[CrossbowAnimation.MAG_CLIPPED] > 0;
        GL11.glPushMatrix();
        try {
            // The plane is set before the cartridge's translate and rotate, and OpenGL fixes a
            // clip plane in the modelview current when glClipPlane is called, so the slot line
            // stays put on the crossbow while the cartridge moves across it.
            if (clipped) {
                // keep only the part with y >= 11 (model units)
                SLOT_PLANE.clear();
                // The equation (0, 1, 0, -SLOT_Y*scale) keeps points with y at or above
                // SLOT_Y*scale. clear resets the shared buffer from the last call, and flip sets
                // position 0 and limit 4 so glClipPlane reads exactly these values.
                SLOT_PLANE.put(0).put(1).put(0).put(-CrossbowAnimation.SLOT_Y * scale).flip();
                GL11.glClipPlane(GL11.GL_CLIP_PLANE0, SLOT_PLANE);
                GL11.glEnable(GL11.GL_CLIP_PLANE0);
            }
            float sx = m[CrossbowAnimation.MAG_SCALE];
            // rotate and scale around the cartridge's rotation point
            GL11.glTranslatef((cartridge.field_78800_c + m[CrossbowAnimation.MAG_X]) * scale,
                    (cartridge.field_78797_d + m[CrossbowAnimation.MAG_Y]) * scale, cartridge.field_78798_e * scale);
            GL11.glRotatef(m[CrossbowAnimation.MAG_ROLL], 0, 0, 1);
            GL11.glScalef(sx, sx, sx);
            GL11.glTranslatef(-cartridge.field_78800_c * scale, -cartridge.field_78797_d * scale,
                    -cartridge.field_78798_e * scale);
            cartridge.func_78785_a(scale);
            if (bolts > 0) renderMagazineBolts(scale, bolts);
        } finally {
            // Runs whether or not clipping was enabled, and even if drawing throws, so plane 0
            // does not stay on for later drawing; the pop matches the push above.
            GL11.glDisable(GL11.GL_CLIP_PLANE0);
            GL11.glPopMatrix();
        }
    }

    private void renderMagazineBolts(float scale, int bolts) {
        // FLETCH_COLOR is read as packed RGB, with bits 16-23 as red, 8-15 as green and 0-7 as
        // blue, each divided by 255; 0xFF8000 would give 1.0, about 0.502 and 0.
        int dye = CrossbowAnimation.FLETCH_COLOR;
        // bolts sit on top of the cartridge
        float boltY = cartridge.field_78797_d + 1.5F - bolt.field_78797_d;
        // Bolt i sits at MAGAZINE_BOLT_X[i]: 0, then -1.5, then 1.5, so the middle position fills
        // first and the sides after; the table has three entries.
        for (int i = 0; i < bolts; i++) {
            GL11.glPushMatrix();
            try {
                GL11.glTranslatef(MAGAZINE_BOLT_X[i] * scale, boltY * scale,
                        cartridge.field_78798_e * scale);
                bolt.func_78785_a(scale);
                boltTip.func_78785_a(scale);
                // The tint is set after the shaft and tip, so only the vane is colored; the
                // finally block resets to white so later parts are not tinted.
                GL11.glColor4f(((dye >> 16) & 255) / 255f, ((dye >> 8) & 255) / 255f, (dye & 255) / 255f, 1f);
                fletchV.func_78785_a(scale);
            } finally {
                GL11.glColor4f(1f, 1f, 1f, 1f);
                GL11.glPopMatrix();
            }
        }
    }

    /**
     * func_78794_c on the drum and then on chamber i applies their pivots and angles to the
     * current matrix without drawing, so the bolt parts land in chamber i and follow the drum's
     * spin; the chamber transform only makes sense on top of the drum's.
     */
    private void renderBolts(float scale, int ammo, int capacity, int lane) {
        int dye = CrossbowAnimation.FLETCH_COLOR;
        // Unpacked once outside the loop because the color is the same for every chamber.
        float dr = ((dye >> 16) & 255) / 255f;
        float dg = ((dye >> 8) & 255) / 255f;
        float db = (dye & 255) / 255f;
        for (int i = 0; i < CrossbowAnimation.CHAMBERS; i++) {
            if (i == lane || !CrossbowAnimation.chamberLoaded(i, ammo, capacity)) continue;
            GL11.glPushMatrix();
            try {
                drum.func_78794_c(scale);
                chambers[i].func_78794_c(scale);
                bolt.func_78785_a(scale);
                boltTip.func_78785_a(scale);
                GL11.glColor4f(dr, dg, db, 1f);
                fletchV.func_78785_a(scale);
                fletchH.func_78785_a(scale);
            } finally {
                GL11.glColor4f(1f, 1f, 1f, 1f);
                GL11.glPopMatrix();
            }
        }
    }

    /** Draws one string strand from the arm tip at tipX to the nock at z. */
    private void renderString(float scale, float tipX, float z) {
        // Fills stringMath from the tip point (tipX, TIP_Y, TIP_Z) and the nock point (0,
        // STRING_Y, z). Index 0 is used as the rotation angle in degrees, 1 and 2 as the x and z
        // of the rotation axis, and 3 as the strand length.
        CrossbowAnimation.stringTransform(tipX, CrossbowAnimation.TIP_Y, CrossbowAnimation.TIP_Z, 0.0F, CrossbowAnimation.STRING_Y, z, stringMath);
        GL11.glPushMatrix();
        try {
            GL11.glTranslatef(tipX * scale, CrossbowAnimation.TIP_Y * scale, CrossbowAnimation.TIP_Z * scale);
            GL11.glRotatef(stringMath[0], stringMath[1], 0.0F, stringMath[2]);
            // In the matrix the scale comes after the rotate, so it acts on the box first and
            // stretches it along its own y before it is turned; dividing by STRING_BOX_LENGTH
            // makes the stretched box match the computed length.
            GL11.glScalef(1.0F, stringMath[3] / CrossbowAnimation.STRING_BOX_LENGTH, 1.0F);
            string.func_78785_a(scale);
        } finally {
            GL11.glPopMatrix();
        }
    }

    /**
     * Stores all three angles in radians; only the constructor uses it, to set starting poses.
     */
    private static void setRotateAngle(ModelRenderer modelRenderer, float x, float y, float z) {
        modelRenderer.field_78795_f = x;
        modelRenderer.field_78796_g = y;
        modelRenderer.field_78808_h = z;
    }
}
