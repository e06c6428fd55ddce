// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.client.config;

import java.io.File;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;

/** The in-game config screen: keeps what it was opened with; editing happens nowhere here. */
public class GuiConfig extends GuiScreen {
    public final GuiScreen parentScreen;
    public final List configElements;
    public final String modID;
    public final boolean allRequireWorldRestart;
    public final boolean allRequireMcRestart;
    public String title;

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
}
