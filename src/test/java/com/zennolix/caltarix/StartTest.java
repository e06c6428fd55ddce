/*
 * Checks what the mod sets up when a fresh host starts in a temporary game folder, and then uses a
 * few of those parts. The setup registers items, blocks, tile entities, the bolt entity, fluids,
 * the GUI handler, key bindings and a written config file. The remaining tests cover a refused GUI
 * request, magazine crafting and loading, one recipe for each system and how bolts get past the
 * hurt cooldown. The tests share one static world, which is created once after the host has
 * started.
 */
package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennolix.caltarix.block.TileCampfire;
import com.zennolix.caltarix.block.TileDistillery;
import com.zennolix.caltarix.common.MagazineLogic;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.entity.EntityBolt;
import com.zennolix.caltarix.fluids.FluidAir;
import com.zennolix.caltarix.fluids.FluidEthanol;
import com.zennolix.caltarix.fluids.FluidSteam;
import com.zennolix.caltarix.handlers.GuiHandler;
import com.zennolix.caltarix.init.ModBlocks;
import com.zennolix.caltarix.init.ModFluids;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.item.ItemBoltCartridge;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.common.registry.GameRegistry;

import java.io.File;
import java.nio.file.Path;

import net.minecraft.entity.monster.EntitySpider;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fluids.FluidRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    /**
     * This static TempDir is created once for the whole class, and start passes it to the host as
     * its game folder.
     */
    @TempDir
    static Path game;
    static World world;

    @BeforeAll
    static void start() throws Exception {
        Host.start(game.toFile());
        world = new WorldServer(0);
    }

    @Test
    void registriesHoldTheParts() {
        // assertSame requires the registry to hold the very instance kept in ModItems or
        // ModBlocks, found under the mod id "caltarix" and its name.
        assertSame(ModItems.bolt, GameRegistry.findItem("caltarix", "bolt"));
        assertSame(ModItems.boltCartridge, GameRegistry.findItem("caltarix", "boltCartridge"));
        assertSame(ModItems.telescope, GameRegistry.findItem("caltarix", "telescope"));
        assertSame(ModBlocks.blockDistillery, GameRegistry.findBlock("caltarix", "blockDistillery"));
        assertSame(ModBlocks.blockCampFire, GameRegistry.findBlock("caltarix", "blockCampFire"));
        // Tile entities are keyed by "caltarix:" ids, whereas the bolt entity below is keyed with
        // a dot as "caltarix.bolt".
        assertSame(TileDistillery.class, TileEntity.field_145855_i.get("caltarix:distillery"));
        assertSame(TileCampfire.class, TileEntity.field_145855_i.get("caltarix:campfire"));
        assertSame(EntityBolt.class, EntityRegistry.entities().get("caltarix.bolt"));
        // Air is found by its name in the Forge fluid registry, while steam and ethanol are
        // checked through the fields in ModFluids.
        assertInstanceOf(FluidAir.class, FluidRegistry.getFluid("air"));
        assertInstanceOf(FluidSteam.class, ModFluids.steam);
        assertInstanceOf(FluidEthanol.class, ModFluids.ethanol);
        assertInstanceOf(GuiHandler.class, NetworkRegistry.INSTANCE.getGuiHandler(CaltaRix.instance));
        // The count must be exactly four, so adding or removing a key binding changes this check.
        assertEquals(4, ClientRegistry.keyBindings().size());
        assertTrue(new File(game.toFile(), "config/caltarix.cfg").isFile());
    }

    @Test
    void aBlockWindowOpensNothingWithoutItsTile() {
        EntityPlayerMP player = new EntityPlayerMP(world, "Stranger");
        // The player is never added to the world, and nothing is placed at 40, 64, 40, so the
        // distillery window has no tile to open on.
        player.openGui(CaltaRix.instance, GuiHandler.DISTILLERY, world, 40, 64, 40);
        // The two container fields still being the same object shows that no new container
        // replaced the player's own.
        assertSame(player.field_71069_bz, player.field_71070_bA);
    }

    @Test
    void magazinesAreMadeAndLoadedInTheCraftingGrid() {
        ItemStack stick = new ItemStack(Items.field_151055_y);
        ItemStack empty = Host.craft(world, new ItemStack(Items.field_151042_j), stick, stick, new ItemStack(Items.field_151007_F));
        assertSame(ModItems.boltCartridge, empty.func_77973_b());
        // The charge count is read against the configured magazine size; a freshly crafted
        // magazine holds 0.
        assertEquals(0, ItemBoltCartridge.getCharges(empty, ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE));

        ItemStack bolt = new ItemStack(ModItems.bolt);
        assertEquals("Crossbow Bolt", bolt.func_82833_r());
        // Crafting the empty magazine with two bolts gives 2 charges and sets the ammo type to
        // BOLT_AMMO.
        ItemStack loaded = Host.craft(world, empty, bolt, bolt);
        assertEquals(2, ItemBoltCartridge.getCharges(loaded, ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE));
        assertEquals(MagazineLogic.BOLT_AMMO, ItemBoltCartridge.getAmmo(loaded));

        // A magazine of bolts refuses arrows.
        assertNull(Host.craft(world, loaded, new ItemStack(Items.field_151032_g)));
    }

    @Test
    void eachSystemAndPartIsCraftedFromVanillaItems() {
        ItemStack i = new ItemStack(Items.field_151042_j), l = new ItemStack(Items.field_151116_aA);
        ItemStack s = new ItemStack(Items.field_151055_y), g = new ItemStack(Blocks.field_150410_aZ);
        // w uses damage value 14, so only that variant of the block fits the sleeping bag recipe.
        ItemStack p = new ItemStack(Blocks.field_150331_J), w = new ItemStack(Item.func_150898_a(Blocks.field_150325_L), 1, 14);
        ItemStack b = new ItemStack(Items.field_151133_ar), str = new ItemStack(Items.field_151007_F);
        assertSame(ModItems.hose, Host.craft(world, null, null, i, null, l, null, l).func_77973_b());
        assertSame(ModItems.steamJetpack, Host.craft(world, i, new ItemStack(Blocks.field_150460_al), i, b, l, b, i, null, i).func_77973_b());
        assertSame(ModItems.cwxbow, Host.craft(world, i, i, i, str, new ItemStack(Items.field_151031_f), str, null,
                new ItemStack(Items.field_151113_aN)).func_77973_b());
        ItemStack bolts = Host.craft(world, i, null, null, s, null, null, new ItemStack(Items.field_151008_G));
        assertSame(ModItems.bolt, bolts.func_77973_b());
        // One craft gives a stack of 4 bolts.
        assertEquals(4, bolts.field_77994_a);
        assertSame(Item.func_150898_a(ModBlocks.blockSleepingBag), Host.craft(world, w, w, w, l, l, l).func_77973_b());
        assertSame(ModItems.pistonBoots, Host.craft(world, i, null, i, p, null, p).func_77973_b());
        assertSame(ModItems.scubaGear, Host.craft(world, l, g, l, i, null, i, i, null, i).func_77973_b());
        assertSame(ModItems.hoseNozzle, Host.craft(world, null, i, null, i, null, i).func_77973_b());
        assertSame(ModItems.backpackTank, Host.craft(world, i, g, i, g, null, g, i, g, i).func_77973_b());
        assertSame(ModItems.hydroBlades, Host.craft(world, i, null, i, null, s, null, i, null, i).func_77973_b());
    }

    @Test
    void boltHitsIgnoreTheHurtCooldown() {
        EntitySpider target = new EntitySpider(world);
        target.func_70107_b(10, 64, 10);
        world.func_72838_d(target);
        DamageSource bolt = new EntityDamageSource("arrow", new EntityBolt(world));
        DamageSource punch = new EntityDamageSource("mob", new EntitySpider(world));
        float health = target.func_110143_aJ();

        // Within the hurt cooldown a second punch does nothing, but bolts still hurt.
        assertTrue(target.func_70097_a(punch, 1.0F));
        assertFalse(target.func_70097_a(punch, 1.0F));
        assertTrue(target.func_70097_a(bolt, 1.0F));
        assertTrue(target.func_70097_a(bolt, 1.0F));
        // Health falls by 3: the first punch, then two bolts of 1 each. The second punch lands
        // inside the cooldown and is refused.
        assertEquals(health - 3.0F, target.func_110143_aJ(), 1e-4);
    }
}
