package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import caltarix.api.FluidEffect;

import com.zennolix.caltarix.common.MagazineLogic;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.fluids.FluidEffectRegistry;
import com.zennolix.caltarix.init.ModBlocks;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.item.HoseReadout;
import com.zennolix.caltarix.item.ItemBoltCartridge;
import com.zennolix.caltarix.reference.BackpackNames;
import com.zennolix.caltarix.reference.GeneralReference;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules of the shared classes, through the code that uses them. */
class SharedRulesTest {

    @TempDir
    static Path game;
    static World world;

    @BeforeAll
    static void start() throws Exception {
        Host.start(game.toFile());
        world = new WorldServer(0);
    }

    @Test
    void defaultFuelsAreAcceptedWithTheirMultiplier() {
        assertTrue(GeneralReference.isValidFuel(new Fluid("oil")));
        assertEquals(1.5F, GeneralReference.fuelMultiplier(new Fluid("oil")), 1e-6);
        assertFalse(GeneralReference.isValidFuel(FluidRegistry.WATER));
        assertEquals(1.0F, GeneralReference.fuelMultiplier(FluidRegistry.WATER), 1e-6);
        assertEquals(1.0F, GeneralReference.fuelMultiplier(null), 1e-6);
    }

    @Test
    void colourNamesFollowTheDamageValue() {
        int skeleton = 0;
        while (!BackpackNames.backpackNames[skeleton].equals("Skeleton")) skeleton++;
        ItemStack pack = BackpackNames.setBackpackColorNameFromDamage(new ItemStack(ModItems.telescope), skeleton);
        assertEquals("Skeleton", BackpackNames.getBackpackColorName(pack));
        // The Skeleton has the quiver, which the config only gives to that exact name.
        assertEquals(ConfigHandler.QUIVER_SLOTS, ConfigHandler.backpackQuiverSlots(BackpackNames.getBackpackColorName(pack)));
        // The rest of the tag is kept.
        pack.func_77978_p().func_74775_l("backpackData").func_74768_a("quiverFill", 3);
        BackpackNames.setBackpackColorNameFromDamage(pack, 0);
        assertEquals("Standard", BackpackNames.getBackpackColorName(pack));
        assertEquals(3, pack.func_77978_p().func_74775_l("backpackData").func_74762_e("quiverFill"));
        assertEquals("", BackpackNames.getBackpackColorName(null));
        assertEquals("", BackpackNames.getBackpackColorName(new ItemStack(ModItems.telescope)));
    }

    @Test
    void boltIsRegisteredAsTheMagazineAmmo() {
        assertEquals(MagazineLogic.BOLT_AMMO, ItemBoltCartridge.ammoName(new ItemStack(ModItems.bolt)));
        assertEquals("item.caltarix:bolt", ModItems.bolt.func_77658_a());
        assertEquals("Crossbow Bolt", new ItemStack(ModItems.bolt).func_82833_r());
    }

    @Test
    void hoseReadoutCapitalizesFluidNamesOnce() {
        NBTTagCompound tag = new NBTTagCompound();
        assertEquals(2, HoseReadout.show(tag, "water", true, 500));
        assertEquals("Water", tag.func_74779_i("fluid"));
        assertEquals(0, HoseReadout.show(tag, "water", true, 500));
    }

    @Test
    void campfireSpawnIsTheNearestFreeSpotOnAFloor() {
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                world.func_147449_b(100 + x, 63, 100 + z, Blocks.field_150339_S);
            }
        }
        world.func_147449_b(100, 64, 100, ModBlocks.blockCampFire);
        EntityPlayer player = new EntityPlayerMP(world, "Camper");
        ChunkCoordinates spot = ModBlocks.blockCampFire.getBedSpawnPosition(world, 100, 64, 100, player);
        assertEquals(64, spot.field_71572_b);
        assertEquals(1, Math.abs(spot.field_71574_a - 100) + Math.abs(spot.field_71573_c - 100));

        // Walled in above a floor of air, there is no spot.
        world.func_147449_b(200, 64, 200, ModBlocks.blockCampFire);
        assertNull(ModBlocks.blockCampFire.getBedSpawnPosition(world, 200, 64, 200, player));
    }

    @Test
    void fluidEffectsApplyToTheirFluidOnly() {
        final List<EntityPlayer> drank = new ArrayList<EntityPlayer>();
        FluidEffectRegistry.registerFluidEffect(new FluidEffect() {
            @Override
            public Fluid getFluid() {
                return FluidRegistry.LAVA;
            }

            @Override
            public void affectDrinker(World w, EntityPlayer player) {
                drank.add(player);
            }
        });
        EntityPlayer player = new EntityPlayerMP(world, "Drinker");
        assertFalse(FluidEffectRegistry.applyEffects(FluidRegistry.WATER, world, player));
        assertTrue(FluidEffectRegistry.applyEffects(FluidRegistry.LAVA, world, player));
        assertEquals(1, drank.size());
    }
}
