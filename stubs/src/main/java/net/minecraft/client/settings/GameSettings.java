// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.settings;

import org.lwjgl.input.Keyboard;

public class GameSettings {
    public KeyBinding field_74314_A = new KeyBinding("key.jump", Keyboard.KEY_SPACE, "key.categories.movement");
    public KeyBinding field_74311_E = new KeyBinding("key.sneak", Keyboard.KEY_LSHIFT, "key.categories.movement");
    /** showDebugInfo: the F3 screen is shown. */
    public boolean field_74330_P;
    /** 0 is first person. */
    public int field_74320_O;

    /** Whether the key of the binding is held down. */
    public static boolean func_100015_a(KeyBinding binding) {
        return KeyBinding.isHeld(binding.func_151463_i());
    }

    /** The display name of a key code; negative codes are mouse buttons. */
    public static String func_74298_c(int keyCode) {
        return keyCode < 0 ? "Button " + (keyCode + 101) : Keyboard.getKeyName(keyCode);
    }
}
