package com.zennolix.caltarix.common;

/**
 * The decisions a {@link com.zennolix.caltarix.entity.EntityFriendlySpider}
 * makes about its owner, kept apart from the entity so they can be run without a
 * world.
 */
public final class SpiderCare
{
	/** What kind of item the player holds. */
	public enum Hand
	{
		/** Empty hand. */
		EMPTY,
		/** An item that heals the spider. */
		HEAL_ITEM,
		/** The item used to tame the spider. */
		TAME_ITEM,
		/** Anything else. */
		OTHER
	}

	/** What right-clicking a spider does. */
	public enum Action
	{
		/** Nothing. */
		NONE,
		/** Sneaking with the tame item: the spider is released. */
		RELEASE,
		/** Heal the spider. */
		HEAL,
		/** Sitting down and getting back up. */
		TOGGLE_SIT,
		/** Getting on. */
		MOUNT
	}

	private SpiderCare()
	{
	}

	/**
	 * Order matters. Non-owners and an already ridden spider get nothing. Sneaking wins over the
	 * held item, so sneaking with a heal item toggles sitting. A heal item at full health does
	 * nothing rather than mounting.
	 */
	public static Action interactAction(boolean owner, boolean alreadyRidden, boolean sneaking, Hand hand,
										boolean playerCanRide, boolean belowMaxHealth)
	{
		if (!owner || alreadyRidden)
		{
			return Action.NONE;
		}
		if (sneaking)
		{
			return hand == Hand.TAME_ITEM ? Action.RELEASE : Action.TOGGLE_SIT;
		}
		if (hand == Hand.HEAL_ITEM)
		{
			return belowMaxHealth ? Action.HEAL : Action.NONE;
		}
		return playerCanRide ? Action.MOUNT : Action.NONE;
	}

	/** Health after healing by {@code amount}, capped at {@code max}; negative amounts count as 0. */
	public static float healedHealth(float current, float max, float amount)
	{
		// Example: current 18, max 20 and amount 5 give 20. Amount -3 counts as 0 and gives 18.
		return Math.min(max, current + Math.max(0f, amount));
	}

	/** Whether healing would restore anything. */
	public static boolean canHeal(float current, float max)
	{
		return current < max;
	}

	/** Starting health for a freshly tamed spider: full health. */
	public static float tamedHealth(float maxHealth)
	{
		return maxHealth;
	}

	/** Clamps health read from NBT to the current maximum. */
	public static float clampLoadedHealth(float health, float maxHealth)
	{
		// This only ever lowers the value: anything at or below the maximum, including a negative
		// value, is returned unchanged.
		return health > maxHealth ? maxHealth : health;
	}

	/** Returns {@code flags} with the bits in {@code mask} set or cleared. */
	public static byte withBit(byte flags, int mask, boolean on)
	{
		// Example: flags 0b0101 with mask 0b0010 on gives 0b0111, and mask 0b0100 off gives
		// 0b0001. The cast keeps only the low 8 bits.
		return (byte) (on ? (flags | mask) : (flags & ~mask));
	}
}
