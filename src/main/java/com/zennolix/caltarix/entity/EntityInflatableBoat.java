package com.zennolix.caltarix.entity;

import com.zennolix.caltarix.client.ClientActions;
import com.zennolix.caltarix.common.BoatMotor;
import com.zennolix.caltarix.common.BoatMotorSound;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.item.ItemInflatableBoat;
import com.zennolix.caltarix.reference.GeneralReference;

import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;

/**
 * The Inflatable Boat: a rideable boat that floats on water and goes where its pilot looks, up to
 * inflatableboat.maxSpeed. The motorized one has an outboard motor with a fuel tank (filled at the
 * Fuel Station): started and stopped with the Change Mode key, or held with the forward key, it
 * burns fuel per {@link BoatMotor} and stops without fuel or after a while out of the water.
 * The server runs the motor; both sides move the boat, and the client plays the motor's sounds.
 */
public class EntityInflatableBoat extends Entity {

    /** DataWatcher slot of the {@link BoatMotor#flags} byte. */
    private static final int DW_FLAGS = 17;
    /** DataWatcher slots of the fuel's amount and fluid name, for the client's fuel gauge. */
    private static final int DW_FUEL = 18;
    private static final int DW_FUEL_FLUID = 19;
    /** The speed factor of a boat at rest; it grows toward the top speed while the boat speeds up. */
    private static final double BASE_SPEED = 0.07D;
    /** The water of the box is sampled in this many horizontal slices. */
    private static final int SLICES = 5;

    private final FluidTank fuelTank = new FluidTank(ConfigHandler.BOAT_MOTOR_TANK_CAPACITY);
    private double speedFactor = BASE_SPEED;
    private int runTime;
    private int dryTime;
    /** Client: the running state the sounds last followed. */
    private boolean soundRunning;

    public EntityInflatableBoat(World world) {
        super(world);
        func_70105_a(1.5F, 0.6F);
    }

    public EntityInflatableBoat(World world, double x, double y, double z, boolean motorized) {
        this(world);
        func_70107_b(x, y, z);
        setFlags(motorized, false);
    }

    @Override
    protected void func_70088_a() {
        field_70180_af.func_75682_a(DW_FLAGS, Byte.valueOf((byte) 0));
        field_70180_af.func_75682_a(DW_FUEL, Integer.valueOf(0));
        field_70180_af.func_75682_a(DW_FUEL_FLUID, "");
    }

    public boolean isMotorized() {
        return BoatMotor.isMotorized(field_70180_af.func_75683_a(DW_FLAGS));
    }

    public boolean isMotorRunning() {
        return BoatMotor.isRunning(field_70180_af.func_75683_a(DW_FLAGS));
    }

    /** The motor's fuel; the Fuel Station fills it in place. */
    public FluidTank getFuelTank() {
        return fuelTank;
    }

    private void setFlags(boolean motorized, boolean running) {
        field_70180_af.func_75692_b(DW_FLAGS, Byte.valueOf(BoatMotor.flags(motorized, running)));
    }

    private boolean hasFuel() {
        return BoatMotor.hasFuel(fuelTank.getFluidAmount(), GeneralReference.isValidFuel(fuelTank.getFluid()));
    }

    /**
     * The pilot's Change Mode key (motor mode toggle, server side): stops a running motor, starts a
     * stopped one that has fuel and floats, and answers a failed start with a click.
     */
    public void toggleMotor(EntityPlayer pilot) {
        if (!isMotorized() || !ConfigHandler.BOAT_MOTOR_ENABLED) return;
        boolean was = isMotorRunning();
        boolean now = BoatMotor.toggled(was, ConfigHandler.BOAT_MOTOR_ENABLED, hasFuel(), dryTime == 0);
        if (was || now) {
            setFlags(true, now);
            tell(pilot, now ? "on" : "off");
            return;
        }
        float master = BoatMotorSound.master(ConfigHandler.BOAT_MOTOR_SOUND_VOLUME);
        if (BoatMotorSound.failedStartClick(ConfigHandler.BOAT_MOTOR_SOUND, master, was, now)) {
            field_70170_p.func_72956_a(pilot, BoatMotorSound.FAILED_START_SOUND,
                    BoatMotorSound.FAILED_START_VOLUME * master, BoatMotorSound.FAILED_START_PITCH);
        }
        tell(pilot, hasFuel() ? "notonwater" : "nofuel");
    }

    private static void tell(Entity pilot, String what) {
        if (ConfigHandler.BOAT_MOTOR_MESSAGES && pilot instanceof EntityPlayer) {
            ((EntityPlayer) pilot).func_146105_b(new ChatComponentTranslation("caltarix:messages.boat.motor." + what));
        }
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70153_n != null && field_70153_n.field_70128_L) field_70153_n = null;
        double water = waterFraction();
        dryTime = water > 0.0D ? 0 : dryTime + 1;
        if (!field_70170_p.field_72995_K && isMotorized()) runMotor();
        if (isMotorized()) syncFuel();
        boolean running = isMotorRunning();
        if (field_70170_p.field_72995_K) motorEffects(running);
        move(water, running);
    }

    /** The server shows its fuel to the clients, which keep it in their copy of the tank. */
    private void syncFuel() {
        if (!field_70170_p.field_72995_K) {
            FluidStack fuel = fuelTank.getFluid();
            field_70180_af.func_75692_b(DW_FUEL, Integer.valueOf(fuel == null ? 0 : fuel.amount));
            field_70180_af.func_75692_b(DW_FUEL_FLUID, fuel == null ? "" : fuel.getFluid().getName());
            return;
        }
        Fluid fluid = FluidRegistry.getFluid(field_70180_af.func_75681_e(DW_FUEL_FLUID));
        int amount = field_70180_af.func_75679_c(DW_FUEL);
        fuelTank.setFluid(fluid == null || amount <= 0 ? null : new FluidStack(fluid, amount));
    }

    /** One tick of the motor: whether it keeps running, and the fuel it burns. */
    private void runMotor() {
        boolean was = isMotorRunning();
        boolean fuelled = hasFuel();
        double forward = field_70153_n instanceof EntityLivingBase ? ((EntityLivingBase) field_70153_n).field_70701_bs : 0.0D;
        boolean running = BoatMotor.running(was, ConfigHandler.BOAT_MOTOR_MODE, ConfigHandler.BOAT_MOTOR_ENABLED,
                field_70153_n != null, fuelled, dryTime, ConfigHandler.BOAT_MOTOR_OUT_OF_WATER_TICKS, forward);
        runTime = running ? runTime + 1 : 0;
        if (running && BoatMotor.fuelDue(runTime, ConfigHandler.BOAT_MOTOR_FUEL_INTERVAL)) {
            fuelTank.drain(BoatMotor.fuelCost(ConfigHandler.BOAT_MOTOR_FUEL_PER_TICK, ConfigHandler.BOAT_MOTOR_FUEL_INTERVAL,
                    GeneralReference.fuelMultiplier(fuelTank.getFluid().getFluid())), true);
        }
        if (running != was) {
            setFlags(true, running);
            // Only the motor dying on its own is told; the pilot's own stops are not.
            if (!fuelled) tell(field_70153_n, "nofuel");
            else if (dryTime > 0) tell(field_70153_n, "notonwater");
        }
    }

    /** Client: the start, loop and stop sounds follow the running flag; a running motor puffs smoke. */
    private void motorEffects(boolean running) {
        BoatMotorSound.Change change = BoatMotorSound.change(ConfigHandler.BOAT_MOTOR_SOUND, soundRunning, running);
        soundRunning = running;
        if (change != BoatMotorSound.Change.NONE) ClientActions.boatMotorSound(this, change);
        int every = ConfigHandler.RENDER_BOAT_SMOKE_TICKS;
        if (running && every > 0 && field_70173_aa % every == 0) {
            // The motor hangs at the stern, behind the way the boat faces.
            double yaw = Math.toRadians(field_70177_z);
            field_70170_p.func_72869_a("smoke", field_70165_t - Math.cos(yaw) * 0.9D, field_70163_u + 0.5D,
                    field_70161_v - Math.sin(yaw) * 0.9D, 0.0D, 0.02D, 0.0D);
        }
    }

    /** How deep the boat sits in water, from 0 (dry) to 1 (under). */
    private double waterFraction() {
        AxisAlignedBB box = field_70121_D;
        double step = (box.field_72337_e - box.field_72338_b) / SLICES;
        int wet = 0;
        for (int i = 0; i < SLICES; i++) {
            double bottom = box.field_72338_b + step * i - 0.125D;
            if (field_70170_p.func_72830_b(AxisAlignedBB.func_72330_a(box.field_72340_a, bottom, box.field_72339_c,
                    box.field_72336_d, bottom + step, box.field_72334_f), Material.field_151586_h)) wet++;
        }
        return wet / (double) SLICES;
    }

    /**
     * Floats, takes the pilot's push (full ahead while the motor runs) up to the top speed, speeds up
     * by the acceleration, and turns the way it goes.
     */
    private void move(double water, boolean running) {
        if (water < 1.0D) {
            field_70181_x += 0.04D * (water * 2.0D - 1.0D);
        } else {
            if (field_70181_x < 0.0D) field_70181_x /= 2.0D;
            field_70181_x += 0.007D;
        }
        double before = Math.hypot(field_70159_w, field_70179_y);
        if (field_70153_n instanceof EntityLivingBase) {
            EntityLivingBase pilot = (EntityLivingBase) field_70153_n;
            double push = speedFactor * BoatMotor.forwardInput(running, pilot.field_70701_bs) * 0.05D;
            double heading = Math.toRadians(pilot.field_70177_z - pilot.field_70702_br * 90.0F);
            field_70159_w += -Math.sin(heading) * push;
            field_70179_y += Math.cos(heading) * push;
        }
        double top = BoatMotor.maxSpeed(running, ConfigHandler.BOAT_MAX_SPEED, ConfigHandler.BOAT_MOTOR_MAX_SPEED);
        double speed = Math.hypot(field_70159_w, field_70179_y);
        if (speed > top) {
            field_70159_w *= top / speed;
            field_70179_y *= top / speed;
            speed = top;
        }
        if (speed > before && speedFactor < top) {
            speedFactor = Math.min(top, speedFactor
                    + (top - speedFactor) / BoatMotor.accelerationDivisor(running, ConfigHandler.BOAT_MOTOR_ACCELERATION));
        } else {
            speedFactor = Math.max(BASE_SPEED, speedFactor - (speedFactor - BASE_SPEED) / BoatMotor.VANILLA_ACCELERATION_DIVISOR);
        }
        if (field_70122_E) {
            field_70159_w *= 0.5D;
            field_70181_x *= 0.5D;
            field_70179_y *= 0.5D;
        }
        func_70091_d(field_70159_w, field_70181_x, field_70179_y);
        field_70159_w *= 0.99D;
        field_70181_x *= 0.95D;
        field_70179_y *= 0.99D;

        double dx = field_70165_t - field_70169_q, dz = field_70161_v - field_70166_s;
        if (dx * dx + dz * dz > 0.001D) {
            // At most 20 degrees a tick toward the way it moves.
            double turn = MathHelper.func_76138_g(Math.toDegrees(Math.atan2(dz, dx)) - field_70177_z);
            func_70101_b((float) (field_70177_z + Math.max(-20.0D, Math.min(20.0D, turn))), field_70125_A);
        }
    }

    /** A right click boards the boat, unless another player rides it. */
    @Override
    public boolean func_130002_c(EntityPlayer player) {
        if (field_70153_n != null && field_70153_n != player) return true;
        if (!field_70170_p.field_72995_K && field_70153_n == null) player.func_70078_a(this);
        return true;
    }

    /** A player's hit picks an empty boat up, its fuel kept in the item; a creative player gets no item. */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_70170_p.field_72995_K || field_70128_L || field_70153_n != null
                || !(source.func_76346_g() instanceof EntityPlayer)) return false;
        EntityPlayer player = (EntityPlayer) source.func_76346_g();
        if (!player.field_71075_bZ.field_75098_d) {
            ItemStack item = new ItemStack(ModItems.inflatableBoat, 1,
                    isMotorized() ? ItemInflatableBoat.MOTORIZED : 0);
            if (isMotorized()) {
                item.func_77982_d(new NBTTagCompound());
                writeFuel(item.func_77978_p());
            }
            if (!player.field_71071_by.func_70441_a(item)) player.func_71019_a(item, false);
        }
        func_70106_y();
        return true;
    }

    @Override
    public boolean func_70067_L() {
        return !field_70128_L;
    }

    @Override
    public boolean func_70104_M() {
        return true;
    }

    @Override
    public double func_70042_X() {
        return -0.3D;
    }

    /** Loads the fuel under "Fuel"; a lowered tankCapacity cuts what is above it. */
    public void readFuel(NBTTagCompound tag) {
        fuelTank.readFromNBT(tag.func_74775_l("Fuel"));
        FluidStack fuel = fuelTank.getFluid();
        if (fuel != null) fuel.amount = BoatMotor.restoredAmount(fuel.amount, fuelTank.getCapacity());
    }

    public void writeFuel(NBTTagCompound tag) {
        tag.func_74782_a("Fuel", fuelTank.writeToNBT(new NBTTagCompound()));
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        setFlags(tag.func_74767_n("Motorized"), false);
        readFuel(tag);
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        tag.func_74757_a("Motorized", isMotorized());
        writeFuel(tag);
    }
}
