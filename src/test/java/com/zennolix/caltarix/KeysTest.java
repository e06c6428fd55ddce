/*
 * Drives the mod's key handling end to end in one process. Host starts the game in a temporary
 * folder and joins named players into a shared server world with a client world beside it. Input
 * is then sent by pressing a binding or posting a wheel event, and it takes effect on the
 * following server tick. Each test sets up worn and held items, sends input and checks the result
 * in item tags, worn inventories, open windows or chat messages. KeyContext.resolve and
 * KeyContext.held are also called directly, without input, to pin down which action each key maps
 * to.
 */
package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennolix.caltarix.client.gui.GuiAdvBackpack;
import com.zennolix.caltarix.common.KeyActions.Action;
import com.zennolix.caltarix.common.KeyActions.Held;
import com.zennolix.caltarix.common.KeyActions.Key;
import com.zennolix.caltarix.common.KeyContext;
import com.zennolix.caltarix.common.ToolCycleFilter;
import com.zennolix.caltarix.common.ToolCycleInput;
import com.zennolix.caltarix.common.layout.classic.ClassicSlots;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.config.Keybindings;
import com.zennolix.caltarix.entity.EntityInflatableBoat;
import com.zennolix.caltarix.init.ModFluids;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.inventory.ContainerBackpack;
import com.zennolix.caltarix.inventory.InventoryBackpack;
import com.zennolix.caltarix.inventory.InventoryCopterPack;
import com.zennolix.caltarix.inventory.InventoryFlamethrowerPack;
import com.zennolix.caltarix.inventory.InventorySteamJetpack;
import com.zennolix.caltarix.item.ItemCopterPack;
import com.zennolix.caltarix.item.ItemCrossbow;
import com.zennolix.caltarix.item.ItemHose;
import com.zennolix.caltarix.playerProperties.BackpackProperty;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fluids.FluidStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The four keys and Sneak + the mouse wheel, pressed on the client and carried out by the server. */
class KeysTest {

    @TempDir
    static Path game;
    /**
     * Both worlds are built once and shared by all tests, so each test joins its own player under
     * a new name.
     */
    static WorldServer server;
    static World client;

    @BeforeAll
    static void start() throws Exception {
        // The game is started first, and both worlds are built after it: dimension 0 for the
        // server and a client-side World.
        Host.start(game.toFile());
        server = new WorldServer(0);
        client = new World(true);
    }

    static EntityPlayerMP join(String name) {
        // Every player joins both worlds at the same spot, x 0.5, y 64, z 0.5.
        return Host.join(server, client, name, 0.5, 64, 0.5);
    }

    /** The wheel turned on the client, then the server's next tick; whether the hotbar kept the turn from scrolling. */
    static boolean wheel(int dwheel) {
        // A positive dwheel turns the wheel forward and a negative one turns it back; the tests
        // use 120 and -120. The event is posted on the client bus, but the server only acts on it
        // at the next tick, so tick() has to run before server state is read.
        MouseEvent event = new MouseEvent(dwheel);
        MinecraftForge.EVENT_BUS.post(event);
        tick();
        return event.isCanceled();
    }

    static void tick() {
        // Only the START phase of a server tick is posted. Every press and turn in these tests is
        // checked right after this call.
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
    }

    /** A backpack whose tool slots hold the given tools, upper first. */
    static ItemStack backpack(ItemStack... tools) {
        // toolIndex maps the n-th tool slot of the pack's layout to an inventory index, so
        // tools[0] goes to the upper slot and tools[1] to the lower. Only the ItemStack is
        // returned, so the tools have to end up in the stack itself. With no arguments the pack
        // has no tools.
        ItemStack pack = new ItemStack(ModItems.caltaRix);
        InventoryBackpack inventory = new InventoryBackpack(pack);
        for (int n = 0; n < tools.length; n++) inventory.func_70299_a(ClassicSlots.toolIndex(inventory.getLayout(), n), tools[n]);
        return pack;
    }

    static ItemStack pickaxe(int damage) {
        // The damage value tells the pickaxes apart, so the asserts can see which tool ended up in
        // the hand and which in each slot.
        return new ItemStack(Items.field_151035_b, 1, damage);
    }

    @Test
    void abilityKeyLightsTheWornFlamethrowersPilot() {
        EntityPlayerMP player = join("Pyro");
        ItemStack pack = new ItemStack(ModItems.flamethrowerPack);
        // The 1000 mB of ethanol go in through an inventory view, and func_70296_d is called
        // before the pack is worn. The copter test below follows the same order.
        InventoryFlamethrowerPack tanks = new InventoryFlamethrowerPack(pack);
        tanks.fill(new FluidStack(ModFluids.ethanol, 1000), true);
        tanks.func_70296_d();
        Host.wear(player, pack);

        // The ability key toggles the pilot: the first press lights it and the second puts it out.
        // Both times the state is read from the pack the player is wearing.
        Host.press(Keybindings.ability);
        assertTrue(InventoryFlamethrowerPack.isLit(Wearing.getWearingFlamethrowerPack(player)));
        Host.press(Keybindings.ability);
        assertFalse(InventoryFlamethrowerPack.isLit(Wearing.getWearingFlamethrowerPack(player)));

        // A pack without fuel is not lit, and the player is told.
        EntityPlayerMP dry = join("Dry");
        Host.wear(dry, new ItemStack(ModItems.flamethrowerPack));
        Host.press(Keybindings.ability);
        assertFalse(InventoryFlamethrowerPack.isLit(Wearing.getWearingFlamethrowerPack(dry)));
        // The message is compared by its translation key, not by translated text.
        assertEquals("caltarix:messages.flamethrower.nofuel", Host.lastMessage(dry));
    }

    @Test
    void stateKeyChangesTheHeldCrossbowsMode() {
        EntityPlayerMP player = join("Archer");
        ItemStack crossbow = new ItemStack(ModItems.cwxbow);
        Host.hold(player, crossbow);
        // The held stack is the same object the server changes, so one press of state can be read
        // straight from its tag as mode 1.
        Host.press(Keybindings.state);
        assertEquals(1, crossbow.func_77978_p().func_74762_e(ItemCrossbow.TAG_MODE));
    }

    @Test
    void sneakAndWheelCycleTheWornBackpacksToolIntoTheHand() {
        EntityPlayerMP player = join("Miner");
        Host.wear(player, backpack(pickaxe(5)));
        Host.hold(player, pickaxe(1));
        // Sneak is set on both the server player and the local client player, because the client
        // side decides whether the wheel is taken at all.
        player.func_70095_a(true);
        Host.local().func_70095_a(true);

        // Forward with one stored tool: the held pickaxe (1) and the upper tool (5) swap places,
        // so the hand ends up with 5 and the upper slot with 1.
        assertTrue(wheel(120));
        assertEquals(5, player.func_71045_bC().func_77960_j());
        InventoryBackpack worn = Wearing.getBackpackInv(player, true);
        assertEquals(1, worn.func_70301_a(ClassicSlots.toolIndex(worn.getLayout(), 0)).func_77960_j());
    }

    @Test
    void gearKeyOpensTheWornBackpacksWindow() {
        EntityPlayerMP player = join("Camper");
        Host.wear(player, backpack());
        Host.press(Keybindings.gear);
        // The window has to be open on both sides: the server player's open container and the
        // client's current screen.
        assertInstanceOf(ContainerBackpack.class, player.field_71070_bA);
        assertInstanceOf(GuiAdvBackpack.class, Minecraft.func_71410_x().field_71462_r);
    }

    @Test
    void abilityAndModeKeysRunTheCopterAndTheJetpack() {
        EntityPlayerMP pilot = join("Pilot");
        ItemStack copter = new ItemStack(ModItems.copterPack);
        InventoryCopterPack tank = new InventoryCopterPack(copter);
        // Starting the copter takes COPTER_START_FUEL out of the 1000 mB. The status is read from
        // a new view of the worn stack.
        tank.getFuelTank().fill(new FluidStack(ModFluids.ethanol, 1000), true);
        tank.func_70296_d();
        Host.wear(pilot, copter);
        Host.press(Keybindings.ability);
        InventoryCopterPack worn = new InventoryCopterPack(Wearing.getWearingCopter(pilot));
        assertEquals(ItemCopterPack.NORMAL_MODE, worn.getStatus());
        assertEquals(1000 - ConfigHandler.COPTER_START_FUEL, worn.getFuel());
        // Mode moves the running copter from NORMAL_MODE to HOVER_MODE, and an ability press in
        // hover turns it off.
        Host.press(Keybindings.mode);
        assertEquals(ItemCopterPack.HOVER_MODE, new InventoryCopterPack(Wearing.getWearingCopter(pilot)).getStatus());
        Host.press(Keybindings.ability);
        assertEquals(ItemCopterPack.OFF_MODE, new InventoryCopterPack(Wearing.getWearingCopter(pilot)).getStatus());

        EntityPlayerMP flyer = join("Flyer");
        // The steam jetpack is worn with nothing added to it, and one ability press still sets its
        // status true.
        Host.wear(flyer, new ItemStack(ModItems.steamJetpack));
        Host.press(Keybindings.ability);
        assertTrue(new InventorySteamJetpack(Wearing.getWearingSteam(flyer)).getStatus());
    }

    @Test
    void modeAndStateKeysSetTheHeldHosesTankAndMode() {
        EntityPlayerMP player = join("Gardener");
        Host.wear(player, backpack());
        ItemStack hose = new ItemStack(ModItems.hose);
        Host.hold(player, hose);
        // One press of mode gives tank 1, and one press of state sets the mode to SPILL.
        Host.press(Keybindings.mode);
        assertEquals(1, ItemHose.getTank(hose));
        Host.press(Keybindings.state);
        assertEquals(ItemHose.SPILL, ItemHose.getMode(hose));
        // Sneak + the wheel turned back, and Sneak + the key, go back.
        player.func_70095_a(true);
        Host.local().func_70095_a(true);
        // Going back runs SPILL, SUCK, DRINK: the wheel turned back takes SPILL to SUCK, and Sneak
        // + state carries on back to DRINK.
        assertTrue(wheel(-120));
        assertEquals(ItemHose.SUCK, ItemHose.getMode(hose));
        Host.press(Keybindings.state);
        assertEquals(ItemHose.DRINK, ItemHose.getMode(hose));
    }

    @Test
    void modeKeyReachesTheRiddenBoatsMotor() {
        // Turned on so the motor's message can be checked, and turned off again at the end of the
        // test.
        ConfigHandler.BOAT_MOTOR_MESSAGES = true;
        EntityPlayerMP player = join("Sailor");
        // The boat exists in both worlds. The server boat is given to the server player through
        // func_130002_c, and the matching client boat to the local player through func_70078_a, so
        // both sides agree that the player is riding.
        EntityInflatableBoat boat = new EntityInflatableBoat(server, 0.5, 64, 0.5, true);
        server.func_72838_d(boat);
        boat.func_130002_c(player);
        EntityInflatableBoat seen = new EntityInflatableBoat(client, 0.5, 64, 0.5, true);
        client.func_72838_d(seen);
        Host.local().func_70078_a(seen);
        // Dry of fuel, the motor says so.
        Host.press(Keybindings.mode);
        // A new boat has no fuel, so the mode press reaches the motor and only gets the no-fuel
        // message.
        assertEquals("caltarix:messages.boat.motor.nofuel", Host.lastMessage(player));
        ConfigHandler.BOAT_MOTOR_MESSAGES = false;
    }

    @Test
    void eachKeyResolvesByWhatIsWornHeldAndAllowed() {
        EntityPlayerMP player = join("Chooser");
        BackpackProperty worn = BackpackProperty.get(player);
        // The third argument of resolve says whether the tool cycle is allowed. With nothing worn
        // or held, each key gives NONE. Key.fromId(4) does not throw either, and what it returns
        // also gives NONE.
        for (Key key : Key.values()) assertEquals(Action.NONE, KeyContext.resolve(key, player, true));
        // An unknown key id from the packet means nothing.
        assertEquals(Action.NONE, KeyContext.resolve(Key.fromId(4), player, true));

        Host.hold(player, new ItemStack(ModItems.hose));
        // With the hose, mode picks the tank whether or not cycling is allowed, but state changes
        // the hose's mode only while cycling is allowed.
        assertEquals(Action.HOSE_TANK, KeyContext.resolve(Key.MODE, player, false));
        assertEquals(Action.HOSE_MODE, KeyContext.resolve(Key.STATE, player, true));
        assertEquals(Action.NONE, KeyContext.resolve(Key.STATE, player, false));
        // A worn copter outranks the held hose.
        worn.setWearable(new ItemStack(ModItems.copterPack));
        // setWearable puts the item on the player's property directly, with no key or packet
        // involved.
        assertEquals(Action.COPTER_MODE, KeyContext.resolve(Key.MODE, player, true));
        assertEquals(Action.OPEN_COPTER, KeyContext.resolve(Key.GEAR, player, true));
        // Scuba gear opens but has nothing to switch.
        worn.setWearable(new ItemStack(ModItems.scubaGear));
        assertEquals(Action.OPEN_SCUBA, KeyContext.resolve(Key.GEAR, player, true));
        assertEquals(Action.NONE, KeyContext.resolve(Key.ABILITY, player, true));

        // The crossbow changes mode whether the tool cycle is allowed or not, even with a backpack that could take it.
        worn.setWearable(backpack(pickaxe(0)));
        Host.hold(player, new ItemStack(ModItems.cwxbow));
        assertEquals(Action.CROSSBOW_MODE, KeyContext.resolve(Key.STATE, player, false));
        // A tool cycles only while allowed, and only with a tool in the backpack to give back.
        Host.hold(player, pickaxe(0));
        assertEquals(Action.CYCLE_TOOL, KeyContext.resolve(Key.STATE, player, true));
        assertEquals(Action.NONE, KeyContext.resolve(Key.STATE, player, false));
        worn.setWearable(backpack());
        assertEquals(Action.NONE, KeyContext.resolve(Key.STATE, player, true));
    }

    @Test
    void toolCycleFilterFollowsTweaksToolcycle() {
        EntityPlayerMP player = join("Sorter");
        BackpackProperty.get(player).setWearable(backpack(pickaxe(0)));
        // The saddle is the item that is not a tool. Only a whitelist entry can make it cyclable.
        ItemStack saddle = new ItemStack(Items.field_151141_av);
        try {
            // none: the built-in tools only.
            assertEquals(Held.CYCLABLE_TOOL, held(player, pickaxe(0)));
            // With the mode set to none, the pickaxe is cyclable and the saddle is not.
            assertEquals(Held.OTHER, held(player, saddle));
            // whitelist: only what is listed; a bare id is minecraft's, and case does not matter.
            setFilter("WhiteList", "SADDLE");
            // The mode name is parsed regardless of case: WhiteList, whitelist and blacklist are
            // all accepted below.
            assertEquals(Held.CYCLABLE_TOOL, held(player, saddle));
            assertEquals(Held.OTHER, held(player, pickaxe(0)));
            // A whole mod is listed with mod:*; stackable items and backpacks never cycle.
            setFilter("whitelist", "minecraft:*", "caltarix:*");
            assertEquals(Held.CYCLABLE_TOOL, held(player, pickaxe(0)));
            // These two stacks fall under the minecraft:* and caltarix:* wildcards, yet both stay
            // OTHER.
            assertEquals(Held.OTHER, held(player, new ItemStack(Items.field_151055_y)));
            assertEquals(Held.OTHER, held(player, new ItemStack(ModItems.caltaRix)));
            // blacklist: the built-in tools minus the list; it adds nothing.
            setFilter("blacklist", "minecraft:iron_pickaxe", "saddle");
            // Listing minecraft:iron_pickaxe makes the pickaxe used throughout these tests OTHER.
            // The saddle stays OTHER because a blacklist cannot add items.
            assertEquals(Held.OTHER, held(player, pickaxe(0)));
            assertEquals(Held.OTHER, held(player, saddle));
        } finally {
            // Resetting in finally keeps a failed assertion from leaving a list in place for later
            // tests.
            setFilter("none");
        }
    }

    static void setFilter(String mode, String... list) {
        // Both static settings are replaced: the mode is parsed from its name and the filter from
        // the raw entries. The reset call passes no entries.
        ConfigHandler.TOOL_CYCLE_LIST_MODE = ToolCycleFilter.Mode.parse(mode);
        ConfigHandler.TOOL_CYCLE_FILTER = ToolCycleFilter.parse(list);
    }

    static Held held(EntityPlayerMP player, ItemStack stack) {
        // KeyContext.held only looks at the player, so the stack has to be put in the hand first.
        Host.hold(player, stack);
        return KeyContext.held(player);
    }

    @Test
    void toolsGoRoundTheFilledSlotsBothWays() {
        EntityPlayerMP player = join("Smith");
        // Tools at damage 2 (upper) and 3 (lower), with 1 in the hand, form a ring of three: hand,
        // upper, lower.
        Host.wear(player, backpack(pickaxe(2), pickaxe(3)));
        Host.hold(player, pickaxe(1));
        player.func_70095_a(true);
        Host.local().func_70095_a(true);
        // Back: the hand takes the lower tool, the lower slot the upper one, the upper slot the held one.
        assertTrue(wheel(-120));
        assertTools(player, 3, 1, 2);
        // invertWheel turns the same turn forward.
        ConfigHandler.TOOL_CYCLE_INVERT_WHEEL = true;
        // With invertWheel on, the -120 turn acts as forward: the hand takes upper, upper takes
        // lower, and lower takes hand. So (3, 1, 2) becomes (1, 2, 3).
        assertTrue(wheel(-120));
        // Turned off right after the turn so it cannot affect the key press below.
        ConfigHandler.TOOL_CYCLE_INVERT_WHEEL = false;
        assertTools(player, 1, 2, 3);
        // Forward with the key, not sneaking.
        player.func_70095_a(false);
        Host.local().func_70095_a(false);
        // The state key cycles forward even without Sneak: (1, 2, 3) becomes (2, 3, 1).
        Host.press(Keybindings.state);
        assertTools(player, 2, 3, 1);
    }

    static void assertTools(EntityPlayerMP player, int hand, int upper, int lower) {
        InventoryBackpack worn = Wearing.getBackpackInv(player, true);
        assertEquals(hand, player.func_71045_bC().func_77960_j());
        assertEquals(upper, worn.func_70301_a(ClassicSlots.toolIndex(worn.getLayout(), 0)).func_77960_j());
        assertEquals(lower, worn.func_70301_a(ClassicSlots.toolIndex(worn.getLayout(), 1)).func_77960_j());
    }

    @Test
    void clientSendsOnlyWhatTheToolCycleSettingsAllow() {
        EntityPlayerMP player = join("Scroller");
        Host.wear(player, backpack(pickaxe(5)));
        Host.hold(player, pickaxe(1));
        try {
            // Without Sneak the wheel scrolls the hotbar.
            assertFalse(wheel(120));
            // Sneak is switched on on both sides only after the unsneaking turn has been checked.
            player.func_70095_a(true);
            Host.local().func_70095_a(true);
            // The wheel never changes the crossbow's mode.
            ItemStack crossbow = new ItemStack(ModItems.cwxbow);
            Host.hold(player, crossbow);
            // The crossbow's stack ends up with no tag at all, so the wheel did not even write a
            // starting mode.
            assertFalse(wheel(120));
            assertFalse(crossbow.func_77942_o());
            // keys: the wheel scrolls; wheel: the key does nothing; off: neither cycles.
            Host.hold(player, pickaxe(1));
            // Each input mode is checked against the one input it shuts off: KEYS lets the wheel
            // scroll, and under WHEEL the key press changes nothing.
            ConfigHandler.TOOL_CYCLE_MODE = ToolCycleInput.Mode.KEYS;
            assertFalse(wheel(120));
            ConfigHandler.TOOL_CYCLE_MODE = ToolCycleInput.Mode.WHEEL;
            Host.press(Keybindings.state);
            ConfigHandler.TOOL_CYCLE_MODE = ToolCycleInput.Mode.BOTH;
            // With cycling disabled under BOTH, neither the wheel nor the key cycles.
            ConfigHandler.TOOL_CYCLE_ENABLED = false;
            assertFalse(wheel(120));
            Host.press(Keybindings.state);
            // The hand still holds damage 1, so none of the four inputs above swapped the tool.
            assertEquals(1, player.func_71045_bC().func_77960_j());
        } finally {
            // Only the enabled flag is restored here; TOOL_CYCLE_MODE was set to BOTH inside the
            // try block.
            ConfigHandler.TOOL_CYCLE_ENABLED = true;
        }
    }

    @Test
    void pressOfAPlayerGoneBeforeTheTickIsDropped() {
        EntityPlayerMP player = join("Leaver");
        Host.wear(player, backpack());
        // The binding is marked as pressed and the client input event is posted, which queues the
        // press. The player is removed with func_70106_y before the server tick that would carry
        // the press out.
        KeyBinding.func_74507_a(Keybindings.ability.func_151463_i());
        FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
        player.func_70106_y();
        tick();
        // The abilities flag of the removed player is still false, so the queued ability press
        // never reached it.
        assertFalse(BackpackProperty.get(player).isAbilitiesOff());
    }
}
