// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.client.config;

import cpw.mods.fml.client.event.ConfigChangedEvent;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.common.config.ConfigElement;
import net.minecraftforge.common.config.Property;

/** The in-game config screen: its entries are edited, and Done saves them and tells the mod. */
public class GuiConfig extends GuiScreen {
    public final GuiScreen parentScreen;
    public final List configElements;
    public final String modID;
    public final boolean allRequireWorldRestart;
    public final boolean allRequireMcRestart;
    public String title;
    /** Values typed into entries and not yet saved. */
    private final Map<Property, String> edits = new LinkedHashMap<Property, String>();

    public GuiConfig(GuiScreen parentScreen, List configElements, String modID, boolean allRequireWorldRestart,
            boolean allRequireMcRestart, String title) {
        this.parentScreen = parentScreen;
        this.configElements = configElements;
        this.modID = modID;
        this.allRequireWorldRestart = allRequireWorldRestart;
        this.allRequireMcRestart = allRequireMcRestart;
        this.title = title;
    }

    /** The path shortened to start at the game directory (the working directory), with '/' separators. */
    public static String getAbridgedConfigPath(String path) {
        String base = new File("").getAbsolutePath().replace('\\', '/');
        String p = path.replace('\\', '/');
        return p.startsWith(base) ? p.substring(base.length()) : p;
    }

    /** Types a value into the entry of a property shown on this screen or on a category screen below it. */
    public void edit(ConfigElement element, String value) {
        edits.put(element.property, value);
    }

    /**
     * The Done button: the edited values that differ go into their properties; when any did, OnConfigChangedEvent is
     * posted on the FML bus for a loaded mod; then the parent screen is shown again.
     */
    public void done() {
        boolean changed = false;
        for (Map.Entry<Property, String> edit : edits.entrySet()) {
            if (!edit.getValue().equals(edit.getKey().getString())) {
                edit.getKey().set(edit.getValue());
                changed = true;
            }
        }
        edits.clear();
        if (changed && Loader.isModLoaded(modID)) {
            FMLCommonHandler.instance().bus().post(new ConfigChangedEvent.OnConfigChangedEvent(modID, null,
                    field_146297_k.field_71441_e != null, false));
        }
        field_146297_k.func_147108_a(parentScreen);
    }
}
