// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.util;

public class ChatComponentTranslation implements IChatComponent {
    private final String key;
    private final Object[] args;

    public ChatComponentTranslation(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    /** getKey */
    public String func_150268_i() {
        return key;
    }

    /** getFormatArgs */
    public Object[] func_150271_j() {
        return args;
    }

    @Override
    public String func_150260_c() {
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof IChatComponent ? ((IChatComponent) args[i]).func_150260_c() : args[i];
        }
        return StatCollector.func_74837_a(key, shown);
    }

    /**
     * Gives the translated text, unlike Minecraft, whose toString lists key, args, siblings and
     * style.
     */
    @Override
    public String toString() {
        return func_150260_c();
    }
}
