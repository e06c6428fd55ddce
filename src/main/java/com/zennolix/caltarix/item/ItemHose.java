package com.zennolix.caltarix.item;

import com.zennolix.caltarix.common.ApiEvents;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.fluids.FluidEffectRegistry;
import com.zennolix.caltarix.inventory.InventoryBackpack;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityMooshroom;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumAction;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.IFluidHandler;

/**
 * The Backpack Hose: sucks fluid into the worn backpack's tanks, spills it out of them and drinks
 * from them. The chosen tank and mode live in the stack's tag (the keys switch them), beside the
 * readout of the chosen tank that {@link HoseReadout} keeps for the tooltip.
 */
public class ItemHose extends ItemAB {

    public static final int SUCK = 0;
    public static final int SPILL = 1;
    public static final int DRINK = 2;
    private static final String[] MODES = {"suck", "spill", "drink"};
    /** A fluid block in the world is always one bucket. */
    private static final int BLOCK_AMOUNT = 1000;

    @SideOnly(Side.CLIENT)
    private IIcon[] icons;

    public ItemHose() {
        func_77655_b("hose");
        func_77625_d(1);
    }

    /** The chosen tank: 0 left, 1 right. */
    public static int getTank(ItemStack hose) {
        return hose.func_77942_o() ? hose.func_77978_p().func_74762_e("tank") : 0;
    }

    public static int getMode(ItemStack hose) {
        return hose.func_77942_o() ? hose.func_77978_p().func_74762_e("mode") : SUCK;
    }

    /** The tank key: the other tank. */
    public static void switchTank(ItemStack hose) {
        tag(hose).func_74768_a("tank", 1 - getTank(hose));
    }

    /** The mode key: the next mode (suck, spill, drink) in the given direction, wrapping around. */
    public static void cycleMode(ItemStack hose, int direction) {
        tag(hose).func_74768_a("mode", Math.floorMod(getMode(hose) + direction, MODES.length));
    }

    private static NBTTagCompound tag(ItemStack hose) {
        if (!hose.func_77942_o()) hose.func_77982_d(new NBTTagCompound());
        return hose.func_77978_p();
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        // Switched off by enabled.hose, the hose does nothing.
        if (!ConfigHandler.HOSE_ENABLED || !Wearing.isWearingBackpack(player)) return stack;
        InventoryBackpack pack = Wearing.getBackpackInv(player, true);
        FluidTank tank = pack.getTank(getTank(stack));
        int mode = getMode(stack);
        if (mode == DRINK) {
            // A sip takes drinkTicks; it is drunk when the use finishes (func_77654_b).
            if (tank.getFluidAmount() >= ConfigHandler.HOSE_DRINK_AMOUNT) {
                player.func_71008_a(stack, func_77626_a(stack));
            }
            return stack;
        }
        // Sucking sees fluid blocks; spilling aims at the block the fluid goes against.
        MovingObjectPosition hit = func_77621_a(world, player, mode == SUCK);
        if (world.field_72995_K || hit == null || hit.field_72313_a != MovingObjectPosition.MovingObjectType.BLOCK) {
            return stack;
        }
        int x = hit.field_72311_b, y = hit.field_72312_c, z = hit.field_72309_d;
        ForgeDirection side = ForgeDirection.getOrientation(hit.field_72310_e);
        TileEntity te = world.func_147438_o(x, y, z);
        boolean moved;
        if (te instanceof IFluidHandler) {
            moved = mode == SUCK ? suckTank((IFluidHandler) te, side, tank) : spillTank((IFluidHandler) te, side, tank);
        } else if (mode == SUCK) {
            moved = player.func_82247_a(x, y, z, hit.field_72310_e, stack) && suckBlock(world, x, y, z, tank);
        } else {
            x += side.offsetX;
            y += side.offsetY;
            z += side.offsetZ;
            moved = player.func_82247_a(x, y, z, hit.field_72310_e, stack) && spillBlock(world, x, y, z, tank);
        }
        if (moved) pack.dirtyTanks();
        return stack;
    }

    private static boolean suckTank(IFluidHandler source, ForgeDirection side, FluidTank tank) {
        FluidStack offer = source.drain(side, ConfigHandler.HOSE_TRANSFER_AMOUNT, false);
        int room = offer == null ? 0 : tank.fill(offer, false);
        if (room <= 0) return false;
        tank.fill(source.drain(side, room, true), true);
        return true;
    }

    private static boolean spillTank(IFluidHandler target, ForgeDirection side, FluidTank tank) {
        FluidStack offer = tank.drain(ConfigHandler.HOSE_TRANSFER_AMOUNT, false);
        int taken = offer == null ? 0 : target.fill(side, offer, true);
        if (taken <= 0) return false;
        tank.drain(taken, true);
        return true;
    }

    /** Takes a source block of fluid (meta 0) when the tank has room for the whole bucket. */
    private static boolean suckBlock(World world, int x, int y, int z, FluidTank tank) {
        Fluid fluid = FluidRegistry.lookupFluidForBlock(world.func_147439_a(x, y, z));
        if (fluid == null || world.func_72805_g(x, y, z) != 0) return false;
        FluidStack bucket = new FluidStack(fluid, BLOCK_AMOUNT);
        if (tank.fill(bucket, false) != BLOCK_AMOUNT) return false;
        tank.fill(bucket, true);
        world.func_147468_f(x, y, z);
        return true;
    }

    /** Pours one bucket as a source block into a free or replaceable place. */
    private static boolean spillBlock(World world, int x, int y, int z, FluidTank tank) {
        FluidStack inside = tank.getFluid();
        Block there = world.func_147439_a(x, y, z);
        if (inside == null || inside.amount < BLOCK_AMOUNT || inside.getFluid().getBlock() == null
                || !(there.isAir(world, x, y, z) || there.isReplaceable(world, x, y, z))) return false;
        world.func_147465_d(x, y, z, inside.getFluid().getBlock(), 0, 3);
        tank.drain(BLOCK_AMOUNT, true);
        return true;
    }

    /** Suck mode on a cow takes milk, on a mooshroom mushroom stew. */
    @Override
    public boolean func_111207_a(ItemStack stack, EntityPlayer player, EntityLivingBase entity) {
        if (!ConfigHandler.HOSE_ENABLED || getMode(stack) != SUCK || !(entity instanceof EntityCow)
                || !Wearing.isWearingBackpack(player)) return false;
        if (player.field_70170_p.field_72995_K) return true;
        Fluid fluid = FluidRegistry.getFluid(entity instanceof EntityMooshroom ? "mushroomstew" : "milk");
        InventoryBackpack pack = Wearing.getBackpackInv(player, true);
        // Nothing is taken without such a fluid, or when the tank cannot take it all.
        FluidStack drawn = fluid == null ? null : new FluidStack(fluid, ConfigHandler.HOSE_MILK_AMOUNT);
        FluidTank tank = pack.getTank(getTank(stack));
        if (drawn != null && tank.fill(drawn, false) == drawn.amount) {
            tank.fill(drawn, true);
            pack.dirtyTanks();
        }
        return true;
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack) {
        return getMode(stack) == DRINK ? EnumAction.drink : EnumAction.none;
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        return ConfigHandler.HOSE_DRINK_TICKS;
    }

    /**
     * The sip at the end of the use: drinkAmount of the chosen tank's fluid, unless a listener
     * cancels the drink or the fluid has no registered effect; either way the tank is left as it was.
     */
    @Override
    public ItemStack func_77654_b(ItemStack stack, World world, EntityPlayer player) {
        if (world.field_72995_K || getMode(stack) != DRINK || !Wearing.isWearingBackpack(player)) return stack;
        InventoryBackpack pack = Wearing.getBackpackInv(player, true);
        FluidTank tank = pack.getTank(getTank(stack));
        FluidStack inside = tank.getFluid();
        int amount = ConfigHandler.HOSE_DRINK_AMOUNT;
        if (inside == null || inside.amount < amount || ApiEvents.drinkCanceled(player, world, inside.getFluid(), amount)) {
            return stack;
        }
        if (FluidEffectRegistry.applyEffects(inside.getFluid(), world, player)) {
            tank.drain(amount, true);
            pack.dirtyTanks();
        }
        return stack;
    }

    /** Keeps the readout of the chosen tank in the held hose's tag; the stack carries it to the client. */
    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean held) {
        if (world.field_72995_K || !held || !(entity instanceof EntityPlayer) || !Wearing.isWearingBackpack((EntityPlayer) entity)) {
            return;
        }
        FluidStack inside = Wearing.getBackpackInv((EntityPlayer) entity, true).getTank(getTank(stack)).getFluid();
        HoseReadout.show(tag(stack), inside == null ? "none" : inside.getFluid().getName(), true,
                inside == null ? 0 : inside.amount);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced) {
        tooltip.add(StatCollector.func_74838_a("caltarix:tooltip.hose.mode." + MODES[getMode(stack)]));
        tooltip.add(StatCollector.func_74838_a(getTank(stack) == 0 ? "caltarix:tooltip.hose.tank.left"
                : "caltarix:tooltip.hose.tank.right"));
        if (stack.func_77942_o() && stack.func_77978_p().func_74764_b("fluid")) {
            tooltip.add(StatCollector.func_74837_a("caltarix:tooltip.hose.fluid",
                    stack.func_77978_p().func_74779_i("fluid"), stack.func_77978_p().func_74762_e("amount")));
        }
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_94581_a(IIconRegister register) {
        icons = new IIcon[MODES.length];
        for (int i = 0; i < MODES.length; i++) {
            icons[i] = register.func_94245_a("caltarix:hose_" + MODES[i]);
        }
        field_77791_bV = icons[SUCK];
    }

    /** One icon per mode. */
    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_77650_f(ItemStack stack) {
        return icons[getMode(stack)];
    }
}
