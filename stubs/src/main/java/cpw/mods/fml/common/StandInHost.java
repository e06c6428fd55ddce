// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): its start, the part FML plays for a mod.
package cpw.mods.fml.common;

import cpw.mods.fml.client.FMLClientHandler;
import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.item.Item;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fluids.FluidRegistry;

/**
 * Loads one mod as FML does: builds the mod object, fills its {@code @Mod.Instance} and
 * {@code @SidedProxy} fields for the side, and calls its {@code @Mod.EventHandler} methods with the
 * pre-init (config folder {@code <game folder>/config}), init and post-init events.
 *
 * Usage: {@code StandInHost <mod class> <game folder> [client|server]}; it then prints what the mod
 * registered.
 */
public final class StandInHost {
    private StandInHost() {
    }

    public static void main(String[] args) throws Exception {
        Side side = args.length > 2 && args[2].equalsIgnoreCase("server") ? Side.SERVER : Side.CLIENT;
        Object mod = start(Class.forName(args[0]), new File(args[1]), side);
        report(mod, System.out);
    }

    /**
     * Loads the mod, and after it the given mods that depend on it, and returns its object. Each stage runs for every
     * mod in that order before the next stage starts.
     */
    public static Object start(Class<?> modClass, File gameDir, Side side, Class<?>... dependents) throws Exception {
        FMLCommonHandler.instance().setSide(side);
        List<Object> mods = new ArrayList<Object>();
        mods.add(build(modClass, side));
        for (Class<?> dependent : dependents) mods.add(build(dependent, side));
        // Only pre-init, init and post-init are sent here; FML also sends each mod a construction
        // event before these stages and a load-complete event after them.
        for (Object mod : mods) stage(mod, new FMLPreInitializationEvent(new File(gameDir, "config"), modId(mod)));
        for (Object mod : mods) stage(mod, new FMLInitializationEvent());
        for (Object mod : mods) stage(mod, new FMLPostInitializationEvent());
        if (side == Side.CLIENT) {
            for (Object mod : mods) {
                Mod info = mod.getClass().getAnnotation(Mod.class);
                if (!info.guiFactory().isEmpty()) FMLClientHandler.instance().loadGuiFactory(info.modid(), info.guiFactory());
            }
        }
        Loader.setActiveMod(modId(mods.get(0)));
        return mods.get(0);
    }

    /** Builds a mod object and fills its {@code @Mod.Instance} and {@code @SidedProxy} fields. */
    private static Object build(Class<?> modClass, Side side) throws Exception {
        Mod info = modClass.getAnnotation(Mod.class);
        if (info == null) throw new IllegalArgumentException(modClass.getName() + " has no @Mod");
        Loader.addLoadedMod(info.modid());
        Loader.setActiveMod(info.modid());

        Object mod = modClass.getDeclaredConstructor().newInstance();
        for (Field field : modClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            if (field.isAnnotationPresent(Mod.Instance.class)) {
                field.set(null, mod);
            }
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) {
                String name = side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide();
                field.set(null, Class.forName(name).getDeclaredConstructor().newInstance());
            }
        }
        return mod;
    }

    private static String modId(Object mod) {
        return mod.getClass().getAnnotation(Mod.class).modid();
    }

    private static void stage(Object mod, Object event) throws Exception {
        Loader.setActiveMod(modId(mod));
        for (Method method : mod.getClass().getDeclaredMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (method.isAnnotationPresent(Mod.EventHandler.class) && params.length == 1 && params[0] == event.getClass()) {
                method.setAccessible(true);
                method.invoke(mod, event);
            }
        }
    }

    /** Prints what the mod registered with the host. */
    public static void report(Object mod, PrintStream out) {
        String prefix = mod.getClass().getAnnotation(Mod.class).modid() + ":";
        out.println("Items:");
        for (String name : Item.field_150901_e.func_148742_b()) {
            if (name.startsWith(prefix)) out.println("  " + name + " " + Item.field_150901_e.func_82594_a(name).getClass().getName());
        }
        out.println("Blocks:");
        for (String name : Block.field_149771_c.func_148742_b()) {
            if (name.startsWith(prefix)) out.println("  " + name + " " + Block.field_149771_c.func_82594_a(name).getClass().getName());
        }
        out.println("Tile entities:");
        for (String id : TileEntity.field_145855_i.keySet()) out.println("  " + id + " " + TileEntity.field_145855_i.get(id).getName());
        out.println("Entities:");
        for (String name : EntityRegistry.entities().keySet()) out.println("  " + name + " " + EntityRegistry.entities().get(name).getName());
        out.println("Fluids:");
        for (String name : FluidRegistry.getRegisteredFluids().keySet()) out.println("  " + name + " " + FluidRegistry.getFluid(name).getClass().getName());
        out.println("Recipes:");
        for (IRecipe recipe : CraftingManager.func_77594_a().func_77592_b()) {
            out.println("  " + recipe.getClass().getName() + (recipe.func_77571_b() == null ? "" : " -> " + recipe.func_77571_b().func_82833_r()));
        }
        out.println("Network messages:");
        for (SimpleNetworkWrapper channel : NetworkRegistry.INSTANCE.channels().values()) {
            out.println("  channel " + channel.channelName);
            for (String message : channel.registrations()) out.println("    " + message);
        }
        Object gui = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        out.println("GUI handler: " + (gui == null ? "none" : gui.getClass().getName()));
        out.println("Event handlers, Forge bus:");
        for (String handler : MinecraftForge.EVENT_BUS.handlers()) out.println("  " + handler);
        out.println("Event handlers, FML bus:");
        for (String handler : FMLCommonHandler.instance().bus().handlers()) out.println("  " + handler);
        out.println("Key bindings:");
        for (KeyBinding key : ClientRegistry.keyBindings()) out.println("  " + key.func_151464_g() + " " + key.func_151463_i());
        out.println("Renderers:");
        for (Class<?> type : RenderingRegistry.entityRenderers().keySet()) out.println("  " + type.getName() + " " + RenderingRegistry.entityRenderers().get(type).getClass().getName());
        for (Class<?> type : ClientRegistry.tileEntityRenderers().keySet()) out.println("  " + type.getName() + " " + ClientRegistry.tileEntityRenderers().get(type).getClass().getName());
        for (Item item : MinecraftForgeClient.itemRenderers().keySet()) out.println("  " + Item.field_150901_e.func_148750_c(item) + " " + MinecraftForgeClient.itemRenderers().get(item).getClass().getName());
    }
}
