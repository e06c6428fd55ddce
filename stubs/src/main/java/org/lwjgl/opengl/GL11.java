// Stand-in for LWJGL's OpenGL 1.1 (no display or native library here): only what caltarix calls.
package org.lwjgl.opengl;

import java.nio.DoubleBuffer;

/** The GPU is a device these machines lack: every call does nothing. The constants keep LWJGL's values. */
public final class GL11 {
    public static final int GL_CURRENT_BIT = 1;
    public static final int GL_LIGHTING_BIT = 64;
    public static final int GL_DEPTH_BUFFER_BIT = 256;
    public static final int GL_ENABLE_BIT = 8192;
    public static final int GL_COLOR_BUFFER_BIT = 16384;
    public static final int GL_SRC_ALPHA = 770;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 771;
    public static final int GL_CULL_FACE = 2884;
    public static final int GL_LIGHTING = 2896;
    public static final int GL_DEPTH_TEST = 2929;
    public static final int GL_BLEND = 3042;
    public static final int GL_CLIP_PLANE0 = 12288;

    private GL11() {
    }

    public static void glEnable(int cap) {
    }

    public static void glDisable(int cap) {
    }

    public static void glPushMatrix() {
    }

    public static void glPopMatrix() {
    }

    public static void glPushAttrib(int mask) {
    }

    public static void glPopAttrib() {
    }

    public static void glTranslatef(float x, float y, float z) {
    }

    public static void glTranslated(double x, double y, double z) {
    }

    public static void glRotatef(float angle, float x, float y, float z) {
    }

    public static void glScalef(float x, float y, float z) {
    }

    public static void glColor4f(float red, float green, float blue, float alpha) {
    }

    public static void glBlendFunc(int sfactor, int dfactor) {
    }

    /**
     * The buffer is not checked here; LWJGL's glClipPlane by default throws unless the buffer is
     * direct with at least 4 values remaining.
     */
    public static void glClipPlane(int plane, DoubleBuffer equation) {
    }
}
