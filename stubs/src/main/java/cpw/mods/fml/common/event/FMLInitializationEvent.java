// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.common.event;

/** The second loading stage. */
public class FMLInitializationEvent {
}
