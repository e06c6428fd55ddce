// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.profiler;

import java.util.ArrayDeque;
import java.util.Deque;

/** Keeps the stack of open sections; no timings are collected. */
public class Profiler {
    private final Deque<String> sections = new ArrayDeque<String>();

    /** startSection */
    public void func_76320_a(String name) {
        sections.push(name);
    }

    /** endSection */
    public void func_76319_b() {
        sections.pop();
    }
}
