// Stand-in for LWJGL's mouse (no display here): only what caltarix calls.
package org.lwjgl.input;

/**
 * The pointer: its place in window pixels (x from the left edge, y up from the bottom one) and the buttons held.
 * There is no device here, so both stay as last set: nothing moves or presses it but the calls below.
 */
public final class Mouse {
    private static int x;
    private static int y;
    private static final boolean[] BUTTONS = new boolean[3];

    private Mouse() {
    }

    public static int getX() {
        return x;
    }

    public static int getY() {
        return y;
    }

    public static void setCursorPosition(int newX, int newY) {
        x = newX;
        y = newY;
    }

    public static boolean isButtonDown(int button) {
        return BUTTONS[button];
    }

    /** Presses or releases the button (0 left, 1 right, 2 middle), as a hand on the device would. */
    public static void setButtonDown(int button, boolean down) {
        BUTTONS[button] = down;
    }
}
