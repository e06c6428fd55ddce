// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.util;

public enum EnumChatFormatting {
    GRAY('7');

    private final String code;

    EnumChatFormatting(char c) {
        this.code = "\u00a7" + c;
    }

    @Override
    public String toString() {
        return code;
    }
}
