// Stand-in for LWJGL's OpenGL 1.2 (no display or native library here): only what caltarix calls.
package org.lwjgl.opengl;

/** The one OpenGL 1.2 constant called, with LWJGL's value; it goes to GL11's calls, which do nothing. */
public final class GL12 {
    public static final int GL_RESCALE_NORMAL = 32826;

    private GL12() {
    }
}
