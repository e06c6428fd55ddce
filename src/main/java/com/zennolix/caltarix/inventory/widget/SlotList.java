package com.zennolix.caltarix.inventory.widget;

/**
 * One widget's per-slot store: where its stacks sit in the save data.
 */
public final class SlotList {
	public final String key;
	/**
	 * Null means item counts are not written under a separate key.
	 */
	public final String countKey;
	public final boolean slotTags;
	/**
	 * WidgetStore removes the key only when this is set, nothing was kept from the read, and every
	 * slot is empty.
	 */
	public final boolean dropWhenEmpty;

	public SlotList(String key, String countKey, boolean slotTags, boolean dropWhenEmpty) {
		this.key = key;
		this.countKey = countKey;
		this.slotTags = slotTags;
		this.dropWhenEmpty = dropWhenEmpty;
	}

	/**
	 * A store with slot tags, no count key, kept when empty.
	 */
	public static SlotList of(String key) {
		return new SlotList(key, null, true, false);
	}
}
