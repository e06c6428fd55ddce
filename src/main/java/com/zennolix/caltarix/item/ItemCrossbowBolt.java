/*
 * Sets up a plain item with the unlocalized name "bolt" that stacks up to 64 per slot.
 */
package com.zennolix.caltarix.item;

public class ItemCrossbowBolt extends ItemAB {
    public ItemCrossbowBolt() {
        this.func_77655_b("bolt");
        this.func_77625_d(64);
    }
}
