// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A named key binding. There is no keyboard here: a key is "pressed" by func_74510_a, which also
 * records the key as held for GameSettings.func_100015_a and GuiScreen.func_146272_n.
 */
public class KeyBinding {
    private static final List<KeyBinding> ALL = new ArrayList<KeyBinding>();
    private static final Set<Integer> HELD = new HashSet<Integer>();

    private final String field_74515_c;
    private final String field_151471_f;
    private int field_74512_d;
    private boolean field_74513_e;
    /** Presses not yet taken by func_151468_f. */
    private int field_151474_i;

    public KeyBinding(String description, int keyCode, String category) {
        this.field_74515_c = description;
        this.field_74512_d = keyCode;
        this.field_151471_f = category;
        ALL.add(this);
    }

    /** getKeyDescription */
    public String func_151464_g() {
        return field_74515_c;
    }

    public int func_151463_i() {
        return field_74512_d;
    }

    public boolean func_151470_d() {
        return field_74513_e;
    }

    /** Takes one press made since the last call: true while any is left. */
    public boolean func_151468_f() {
        if (field_151474_i == 0) return false;
        field_151474_i--;
        return true;
    }

    /** Counts a press of the key code for every binding on it, as the client does for each key pressed. */
    public static void func_74507_a(int keyCode) {
        for (KeyBinding binding : ALL) {
            if (binding.field_74512_d == keyCode) {
                binding.field_151474_i++;
            }
        }
    }

    /** Presses or releases a key: every binding on that key code takes the state. */
    public static void func_74510_a(int keyCode, boolean pressed) {
        if (pressed) {
            HELD.add(keyCode);
        } else {
            HELD.remove(keyCode);
        }
        for (KeyBinding binding : ALL) {
            if (binding.field_74512_d == keyCode) {
                binding.field_74513_e = pressed;
            }
        }
    }

    /** Whether the key code is currently held (set through func_74510_a). */
    public static boolean isHeld(int keyCode) {
        return HELD.contains(keyCode);
    }
}
