package com.zennolix.caltarix;

import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.inventory.InventoryScubaGear;
import com.zennolix.caltarix.network.EquipUnequipBackWearablePacket;
import com.zennolix.caltarix.reference.BackpackNames;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.StandInHost;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.event.FOVUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

/**
 * Starts the mod in the stand-in host, as the README's start command does, and takes the steps the tests share the
 * way the game takes them. Each test class runs in a JVM of its own (surefire reuseForks=false), so each gets a
 * fresh host.
 */
final class Host {

    private Host() {
    }

    /** Starts the mod, then the given add-on mods after it, stage by stage. */
    static void start(File gameDir, Class<?>... addOns) throws Exception {
        StandInHost.start(CaltaRix.class, gameDir, Side.CLIENT, addOns);
    }

    /** Starts the mod on a config file that holds the given text, as a player left it. */
    static void start(Path gameDir, String config, Class<?>... addOns) throws Exception {
        Path file = gameDir.resolve("config/caltarix.cfg");
        Files.createDirectories(file.getParent());
        Files.writeString(file, config);
        start(gameDir.toFile(), addOns);
    }

    /** What the registered recipes make of the stacks laid in a 3x3 grid, in order. */
    static ItemStack craft(World world, ItemStack... stacks) {
        InventoryCrafting grid = new InventoryCrafting(new Container() {
            @Override
            public boolean func_75145_c(EntityPlayer player) {
                return true;
            }
        }, 3, 3);
        for (int i = 0; i < stacks.length; i++) {
            grid.func_70299_a(i, stacks[i]);
        }
        return CraftingManager.func_77594_a().func_82787_a(grid, world);
    }

    /**
     * A player joining the server at x y z, whose client is the local one: its client player, at the same place in
     * the client world, has the server player's entity id, so that packets and windows reach both sides.
     */
    static EntityPlayerMP join(WorldServer server, World client, String name, double x, double y, double z) {
        EntityPlayerMP player = new EntityPlayerMP(server, name);
        EntityPlayerSP local = new EntityPlayerSP(client, name);
        local.func_145769_d(player.func_145782_y());
        local.func_70012_b(x, y, z, 0F, 0F);
        Minecraft.func_71410_x().field_71439_g = local;
        Minecraft.func_71410_x().field_71441_e = client;
        client.func_72838_d(local);
        player.func_70012_b(x, y, z, 0F, 0F);
        server.func_72838_d(player);
        return player;
    }

    /** The local client's player. */
    static EntityPlayerSP local() {
        return Minecraft.func_71410_x().field_71439_g;
    }

    /** The stack in the player's hand and, as the host's inventory sync has it, a copy in its client's. */
    static void hold(EntityPlayerMP player, ItemStack stack) {
        int slot = player.field_71071_by.field_70461_c;
        player.field_71071_by.func_70299_a(slot, stack);
        local().field_71071_by.func_70299_a(slot, stack == null ? null : stack.func_77946_l());
    }

    /** The local client uses its held item, as a right click does. */
    static void use() {
        EntityPlayerSP local = local();
        local.func_71045_bC().func_77973_b().func_77659_a(local.func_71045_bC(), local.field_70170_p, local);
    }

    /** The player, sneaking as asked, uses the stack on the top of the block at x y z; the hand is empty after. */
    static boolean place(EntityPlayerMP player, ItemStack stack, int x, int y, int z, boolean sneak) {
        int slot = player.field_71071_by.field_70461_c;
        player.field_71071_by.func_70299_a(slot, stack);
        player.func_70095_a(sneak);
        boolean placed = stack.func_77973_b().func_77648_a(stack, player, player.field_70170_p, x, y, z, 1, 0.5F, 1F, 0.5F);
        player.func_70095_a(false);
        player.field_71071_by.func_70299_a(slot, null);
        return placed;
    }

    /** The key pressed on the local client, then the server's next tick. */
    static void press(KeyBinding key) {
        KeyBinding.func_74507_a(key.func_151463_i());
        FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
    }

    /** The field of view the client shows for the player, after the mod's handlers of the FOV event. */
    static float fov(EntityPlayerSP player) {
        FOVUpdateEvent event = new FOVUpdateEvent(player, 1F);
        MinecraftForge.EVENT_BUS.post(event);
        return event.newfov;
    }

    /** The wear button's packet from the local client: EQUIP puts the held item on, UNEQUIP takes the worn one off. */
    static void equip(byte action, boolean sneak) {
        ModNetwork.net.sendToServer(new EquipUnequipBackWearablePacket.Message(action, sneak));
    }

    /** The gear put in the player's hand and worn through the wear button's packet; gives what the back then holds. */
    static ItemStack wear(EntityPlayerMP player, ItemStack gear) {
        player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, gear);
        equip(EquipUnequipBackWearablePacket.EQUIP, false);
        return Wearing.getWearingWearable(player);
    }

    /** A backpack of the colour, named as crafting names it. */
    static ItemStack backpack(String colour) {
        int damage = Arrays.asList(BackpackNames.backpackNames).indexOf(colour);
        return BackpackNames.setBackpackColorNameFromDamage(new ItemStack(ModItems.caltaRix, 1, damage), damage);
    }

    /** Scuba gear with 1000 mB of air in its tank. */
    static ItemStack scubaGearWithAir() {
        ItemStack gear = new ItemStack(ModItems.scubaGear);
        InventoryScubaGear tanks = new InventoryScubaGear(gear);
        tanks.fill(new FluidStack(FluidRegistry.getFluid("air"), 1000), true);
        tanks.func_70296_d();
        return gear;
    }

    /** The translation key of the player's last chat message, or null. */
    static String lastMessage(EntityPlayer player) {
        return player.chatMessages.isEmpty() ? null
                : ((ChatComponentTranslation) player.chatMessages.get(player.chatMessages.size() - 1)).func_150268_i();
    }

    /** How many of the item lie in the world as dropped stacks. */
    static int lying(World world, Item item) {
        int n = 0;
        for (Object o : world.field_72996_f) {
            if (o instanceof EntityItem && !((EntityItem) o).field_70128_L && ((EntityItem) o).func_92059_d().func_77973_b() == item) {
                n += ((EntityItem) o).func_92059_d().field_77994_a;
            }
        }
        return n;
    }

    /** The first dropped stack of the item lying in the world, or null. */
    static ItemStack dropped(World world, Item item) {
        for (Object o : world.field_72996_f) {
            if (o instanceof EntityItem && !((EntityItem) o).field_70128_L && ((EntityItem) o).func_92059_d().func_77973_b() == item) {
                return ((EntityItem) o).func_92059_d();
            }
        }
        return null;
    }

    /** An iron floor at height y over x0..x1, z0..z1 in each world. */
    static void floor(int y, int x0, int x1, int z0, int z1, World... worlds) {
        for (World world : worlds) {
            for (int x = x0; x <= x1; x++) {
                for (int z = z0; z <= z1; z++) {
                    world.func_147449_b(x, y, z, Blocks.field_150339_S);
                }
            }
        }
    }

    /** Runs server code the way the host does, on its server thread. */
    static void onServer(Runnable code) {
        FMLCommonHandler.runOn("Server thread", code);
    }
}
