// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.common.event;

/** The last loading stage: every mod has registered its content. */
public class FMLPostInitializationEvent {
}
