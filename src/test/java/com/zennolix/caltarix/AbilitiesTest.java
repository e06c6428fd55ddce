/*
 * Runs the backpack abilities end to end on a started host, with one server world, one client
 * world and the same player on both sides. The host starts with a config that sets the cow and
 * dragon numbers and with an add-on mod that registers a Skeleton ability through the API. Each
 * test wears or places a backpack, advances the game with tick, and checks effects, tanks, chat
 * messages or played sounds. The worlds, both players, AddOn.ticks and the cancel flag are static
 * and shared by all tests. takeOff runs after each test and leaves the player with nothing worn
 * and nothing in hotbar slot 0.
 */
package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import caltarix.api.BackpackAbilityEvent;
import caltarix.api.CaltaRixAPI;
import caltarix.api.IBackpackAbility;

import com.zennolix.caltarix.block.TileCaltaRix;
import com.zennolix.caltarix.client.audio.NyanMovingSound;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.config.Keybindings;
import com.zennolix.caltarix.init.ModBlocks;
import com.zennolix.caltarix.inventory.InventoryBackpack;
import com.zennolix.caltarix.network.EquipUnequipBackWearablePacket;
import com.zennolix.caltarix.playerProperties.BackpackProperty;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.registry.GameRegistry;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fluids.FluidRegistry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AbilitiesTest {

    /**
     * JUnit makes one directory for the whole class, and the host starts its game in it.
     */
    @TempDir
    static Path game;
    static WorldServer server;
    static World client;
    static EntityPlayerMP mp;
    static EntityPlayerSP sp;
    static Minecraft mc = Minecraft.func_71410_x();

    /**
     * An add-on that registers an ability for the Skeleton backpack through the API and asks for its events (posted
     * on the server only).
     */
    @Mod(modid = "abilityaddon")
    public static class AddOn {
        /**
         * Never reset, so the API test's count of 2 holds only while no earlier test wears a
         * Skeleton backpack.
         */
        static int ticks;

        @Mod.EventHandler
        public void preInit(FMLPreInitializationEvent event) {
            // Turns on the ability events that Canceler receives.
            CaltaRixAPI.enableAbilityEvents();
        }

        @Mod.EventHandler
        public void init(FMLInitializationEvent event) {
            CaltaRixAPI.registerAbility("Skeleton", new IBackpackAbility() {
                @Override
                public void onWornTick(EntityPlayer player, World world, ItemStack backpack) {
                    // tick advances both the server and the client player, and this check lets
                    // only one of them count, so two ticks give the 2 the API test expects.
                    if (!world.field_72995_K) ticks++;
                }
            });
        }
    }

    /**
     * Canceler copies this flag onto every ability event; the API test sets it for exactly one
     * tick.
     */
    static boolean cancel;

    public static class Canceler {
        /**
         * Once registered it stays on the bus, so with cancel false it lets every later event
         * pass.
         */
        @SubscribeEvent
        public void ability(BackpackAbilityEvent event) {
            event.setCanceled(cancel);
        }
    }

    @BeforeAll
    static void start() throws Exception {
        // The cow batch of 3 mB from 2 wheat, eaten every tick, and the 3000-tick dragon effect
        // are the numbers the cow and dragon tests check.
        Host.start(game, "caltarix {\n    abilities {\n"
                + "        cow {\n            I:eatIntervalTicks=1\n            I:milkPerBatch=3\n            I:wheatPerBatch=2\n        }\n"
                + "        dragon {\n            I:effectTicks=3000\n        }\n    }\n}\n", AddOn.class);
        server = new WorldServer(0);
        client = new World(true);
        // The player stands on a block, on both sides.
        Host.floor(63, 0, 0, 0, 0, server, client);
        // The player joins at the centre of block 0, 0, standing on the floor laid at height 63.
        mp = Host.join(server, client, "Wearer", 0.5, 64, 0.5);
        sp = Host.local();
    }

    @AfterEach
    void takeOff() {
        // Unequips through the packet the client's key sends, and only when something is worn.
        if (Wearing.getWearingWearable(mp) != null) {
            Host.equip(EquipUnequipBackWearablePacket.UNEQUIP, false);
        }
        // Slot 0 is where tests put held items such as the apple or the tool, so the next test
        // starts bare-handed.
        mp.field_71071_by.field_70462_a[0] = null;
    }

    /** A backpack of the colour, worn through the client's key. */
    static ItemStack wear(String color) {
        return Host.wear(mp, Host.backpack(color));
    }

    /** One game tick: both worlds' clocks, then the server and the client player. */
    static void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.func_72835_b();
            client.func_72835_b();
            mp.func_70071_h_();
            sp.func_70071_h_();
            // Advances the sound handler as well, the same one whose played list the Rainbow test
            // reads.
            mc.func_147118_V().func_73660_a();
        }
    }

    static PotionEffect effect(EntityPlayer player, Potion potion) {
        return player.func_70660_b(potion);
    }

    @Test
    void aCraftedBatBackpackGivesNightVisionUntilTakenOff() {
        // A Standard backpack crafted and upgraded at once, never opened.
        ItemStack l = new ItemStack(Items.field_151116_aA);
        // The nine-slot grid with eight of one item and another in the second slot, read row by
        // row.
        ItemStack standard = Host.craft(server, l, new ItemStack(Items.field_151007_F), l, l, null, l, l, l, l);
        // The upgrade takes the golden carrot in the first slot and the crafted Standard backpack
        // in the fourth; its result must be a Bat backpack for the effect checked below.
        Host.wear(mp, Host.craft(server, GameRegistry.findItemStack("minecraft", "golden_carrot", 1), null, null, standard));
        tick(1);
        assertEquals(-4, effect(mp, Potion.field_76439_r).func_76458_c());
        // Taking it off removes the effect at once, with no tick between.
        Host.equip(EquipUnequipBackWearablePacket.UNEQUIP, false);
        assertNull(effect(mp, Potion.field_76439_r));
    }

    @Test
    void cowBackpackTurnsStoredWheatIntoMilk() {
        ItemStack pack = wear("Cow");
        // Writes the two wheat through the backpack inventory onto the worn stack itself.
        new InventoryBackpack(pack).func_70299_a(0, new ItemStack(Items.field_151015_O, 2));
        // The second wheat opens a batch of 3 mB, which drains 1 mB a run.
        tick(4);
        // Reads again from the worn stack, so the checks see what the ability wrote there.
        InventoryBackpack worn = new InventoryBackpack(Wearing.getWearingBackpack(mp));
        assertEquals(FluidRegistry.getFluid("milk"), worn.getLeftTank().getFluid().getFluid());
        assertEquals(3, worn.getLeftTank().getFluidAmount());
        // A batch needs 2 wheat, so slot 0 ends empty.
        assertNull(worn.func_70301_a(0));
    }

    @Test
    void placedCactusBackpackFillsInTheRainOnly() {
        ItemStack pack = Host.backpack("Cactus");
        // The block the backpack is placed on; the backpack block ends up one higher, at 64.
        server.func_147449_b(5, 63, 5, Blocks.field_150339_S);
        assertTrue(Host.place(mp, pack, 5, 63, 5, true));
        TileCaltaRix tile = (TileCaltaRix) server.func_147438_o(5, 64, 5);
        assertEquals(ModBlocks.blockBackpack, server.func_147439_a(5, 64, 5));

        // One world update with the field at 0 fills nothing.
        server.func_72939_s();
        assertEquals(0, tile.getLeftTank().getFluidAmount());
        server.field_73004_o = 1.0F;
        // One update with the field set to 1 gives exactly one fill into each of the two tanks; it
        // goes back to 0 straight after, so later updates add no more.
        server.func_72939_s();
        server.field_73004_o = 0.0F;
        assertEquals(ConfigHandler.CACTUS_PLACED_RAIN_AMOUNT, tile.getLeftTank().getFluidAmount());
        assertEquals(ConfigHandler.CACTUS_PLACED_RAIN_AMOUNT, tile.getRightTank().getFluidAmount());
    }

    @Test
    void creepersFleeTheOcelotBackpacksWearer() {
        wear("Ocelot");
        // Extends the floor toward negative z, where the creeper and the bystander stand.
        Host.floor(63, -12, 12, -12, -1, server);
        // Among the players the creeper looks at, one wears no backpack.
        EntityPlayerMP bystander = new EntityPlayerMP(server, "Bystander");
        bystander.func_70107_b(0.5, 64, -6.5);
        server.func_72838_d(bystander);
        EntityCreeper creeper = new EntityCreeper(server);
        // A seeded random makes the creeper choose the same way on every run.
        creeper.field_70146_Z.setSeed(0);
        creeper.func_70107_b(0.5, 64, -3.5);
        server.func_72838_d(creeper);
        // Runs one full check interval, so the ability gets to check before the creeper is moved.
        tick(ConfigHandler.OCELOT_CHECK_INTERVAL_TICKS);
        // Within ten seconds it has made off.
        for (int i = 0; i < 200 && creeper.func_70032_d(mp) < 6; i++) creeper.func_70071_h_();
        assertTrue(creeper.func_70032_d(mp) >= 6);
        // Removed so that later tests do not share the world with them.
        creeper.func_70106_y();
        bystander.func_70106_y();
    }

    @Test
    void blazeWearersBareHandedHitSetsFireButAToolDoesNot() {
        wear("Blaze");
        mp.field_71071_by.field_70462_a[0] = null;
        EntityCow punched = new EntityCow(server);
        EntityCow struck = new EntityCow(server);
        mp.func_71059_n(punched);
        assertTrue(punched.func_70027_ad());

        // Any item in the hand rules the fire out.
        mp.field_71071_by.field_70462_a[0] = new ItemStack(Items.field_151035_b);
        mp.func_71059_n(struck);
        assertFalse(struck.func_70027_ad());
    }

    @Test
    void abilityKeySwitchesAbilitiesOffAndBackOn() {
        wear("Bat");
        tick(1);
        // Host.press acts as the client's key, and both players' flags are checked, so the switch
        // reached the server and came back to the client.
        Host.press(Keybindings.ability);
        assertTrue(BackpackProperty.get(mp).isAbilitiesOff());
        assertTrue(BackpackProperty.get(sp).isAbilitiesOff());
        assertEquals("caltarix:messages.abilities.off", Host.lastMessage(mp));
        // The effect is removed on the press itself, and the tick below shows it is not given
        // back.
        assertNull(effect(mp, Potion.field_76439_r));
        tick(1);
        assertNull(effect(mp, Potion.field_76439_r));

        Host.press(Keybindings.ability);
        assertEquals("caltarix:messages.abilities.on", Host.lastMessage(mp));
        tick(1);
        // One tick after switching back on, the effect is there again.
        assertEquals(-4, effect(mp, Potion.field_76439_r).func_76458_c());

        // Locked off in the config, the switch stays as it is.
        ConfigHandler.BACKPACK_ABILITIES = false;
        Host.press(Keybindings.ability);
        // Put back before the asserts, so that a failing assert does not leave abilities locked
        // off for later tests.
        ConfigHandler.BACKPACK_ABILITIES = true;
        assertFalse(BackpackProperty.get(mp).isAbilitiesOff());
        assertEquals("caltarix:messages.abilities.disabled", Host.lastMessage(mp));
    }

    @Test
    void abilityRegisteredThroughTheApiRunsUnlessItsEventIsCanceled() {
        wear("Skeleton");
        // One worn tick each: 2.
        tick(2);
        assertEquals(2, AddOn.ticks);

        MinecraftForge.EVENT_BUS.register(new Canceler());
        cancel = true;
        tick(1);
        cancel = false;
        // Still 2: the canceled event kept the ability's tick from running.
        assertEquals(2, AddOn.ticks);
        // The registry closed at post-init.
        assertThrows(IllegalStateException.class, () -> CaltaRixAPI.registerAbility("Snow", new IBackpackAbility() { }));
    }

    @Test
    void goldenAppleStartsTheRainbowRunWithItsSongAndTrail() {
        wear("Rainbow");
        // Counted from its current size, since earlier tests may already have played sounds.
        List<ISound> played = mc.func_147118_V().played;
        int before = played.size();
        eatGoldenApple();
        // The world time when the run starts, for the relay check below.
        long eaten = server.func_82737_E();
        // The client sees the run and starts the song; after the 3 second intro come speed and the trail.
        tick(1);
        // One tick lets the client see the run and start exactly one song.
        assertEquals(before + 1, played.size());
        assertInstanceOf(NyanMovingSound.class, played.get(before));
        // No speed yet during the intro.
        assertNull(effect(mp, Potion.field_76424_c));
        // 1 + 64 = 65 ticks, past the 60 of the 3 second intro.
        tick(64);
        assertEquals(ConfigHandler.RAINBOW_SPEED_AMPLIFIER, effect(mp, Potion.field_76424_c).func_76458_c());
        // Only a relay after eaten + 60 shows that the trail came after the intro.
        assertTrue(BackpackProperty.get(mp).getLastRelayTick() > eaten + 60, "the client's trail was relayed");

        // Another apple restarts the run: a new song replaces the old one.
        eatGoldenApple();
        tick(1);
        assertEquals(before + 2, played.size());
        // The first song reports itself done, and the new one does not.
        assertTrue(((NyanMovingSound) played.get(before)).func_147667_k());
        assertFalse(((NyanMovingSound) played.get(before + 1)).func_147667_k());
    }

    static void eatGoldenApple() {
        ItemStack apple = new ItemStack(Items.field_151153_ao);
        mp.field_71071_by.field_70462_a[0] = apple;
        apple.func_77973_b().func_77659_a(apple, server, mp);
        // 32 ticks is the time it takes to eat; the empty slot shows the apple was eaten.
        tick(32);
        assertNull(mp.field_71071_by.field_70462_a[0]);
    }

    @Test
    void dragonBackpackGivesThePigmansFireResistanceAndTakesTheWaterBreathingOff() {
        wear("Dragon");
        // Water at the player's feet and head, the two blocks it stands in at height 64.
        server.func_147449_b(0, 64, 0, Blocks.field_150355_j);
        server.func_147449_b(0, 65, 0, Blocks.field_150355_j);
        tick(1);
        assertEquals(ConfigHandler.PIGMAN_FIRE_RESISTANCE_TICKS, effect(mp, Potion.field_76426_n).func_76459_b());
        // The 3000 comes from the dragon line of the config.
        assertEquals(3000, effect(mp, Potion.field_76420_g).func_76459_b());
        assertEquals(-5, effect(mp, Potion.field_76427_o).func_76458_c());

        Host.equip(EquipUnequipBackWearablePacket.UNEQUIP, false);
        // The water goes only after unequipping, so the water breathing is checked as gone while
        // the player is still in water.
        server.func_147449_b(0, 64, 0, Blocks.field_150350_a);
        server.func_147449_b(0, 65, 0, Blocks.field_150350_a);
        assertNull(effect(mp, Potion.field_76427_o));
        assertNull(effect(mp, Potion.field_76426_n));
    }
}
