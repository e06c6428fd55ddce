// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.util;

public interface IChatComponent {
    /** getUnformattedText: the text as a reader sees it. */
    String func_150260_c();
}
