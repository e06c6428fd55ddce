// Stand-in for LWJGL's keyboard (no display here): only what caltarix and the host stand-in call.
package org.lwjgl.input;

/**
 * Key codes, with LWJGL's values, and LWJGL's names for them. Which keys are held is the host's KeyBinding's to
 * keep: there is no device here.
 */
public final class Keyboard {
    public static final int KEY_ESCAPE = 1;
    public static final int KEY_LSHIFT = 42;
    public static final int KEY_RSHIFT = 54;
    public static final int KEY_SPACE = 57;

    /** Runs of consecutive key codes, each the code of its first name followed by the names. */
    private static final String RUNS = "0 NONE ESCAPE 1 2 3 4 5 6 7 8 9 0 MINUS EQUALS BACK TAB Q W E R T Y U I O P"
            + " LBRACKET RBRACKET RETURN LCONTROL A S D F G H J K L SEMICOLON APOSTROPHE GRAVE LSHIFT BACKSLASH Z X C V B N"
            + " M COMMA PERIOD SLASH RSHIFT MULTIPLY LMENU SPACE CAPITAL F1 F2 F3 F4 F5 F6 F7 F8 F9 F10 NUMLOCK SCROLL"
            + " NUMPAD7 NUMPAD8 NUMPAD9 SUBTRACT NUMPAD4 NUMPAD5 NUMPAD6 ADD NUMPAD1 NUMPAD2 NUMPAD3 NUMPAD0 DECIMAL;"
            + "87 F11 F12;100 F13 F14 F15 F16 F17 F18;112 KANA F19;121 CONVERT;123 NOCONVERT;125 YEN;141 NUMPADEQUALS;"
            + "144 CIRCUMFLEX AT COLON UNDERLINE KANJI STOP AX UNLABELED;156 NUMPADENTER RCONTROL;167 SECTION;"
            + "179 NUMPADCOMMA;181 DIVIDE;183 SYSRQ RMENU;196 FUNCTION PAUSE;199 HOME UP PRIOR;203 LEFT;205 RIGHT;"
            + "207 END DOWN NEXT INSERT DELETE;218 CLEAR LMETA RMETA APPS POWER SLEEP";
    private static final String[] NAMES = new String[256];

    static {
        for (String run : RUNS.split(";")) {
            String[] words = run.split(" ");
            int code = Integer.parseInt(words[0]);
            for (int i = 1; i < words.length; i++) {
                NAMES[code + i - 1] = words[i];
            }
        }
    }

    private Keyboard() {
    }

    /** The key's name, or null for a code no key has. */
    public static String getKeyName(int key) {
        return NAMES[key];
    }
}
