package com.zennolix.caltarix.common;

/**
 * Input decisions for the tool cycle: mouse wheel, a key pair, or both.
 */
public final class ToolCycleInput
{
	public enum Mode
	{
		/** scroll only */
		WHEEL,
		/** the key pair only */
		KEYS,
		/** both */
		BOTH;

		public static final String[] NAMES = { "wheel", "keys", "both" };

		public static Mode parse(String stored)
		{
			if (stored != null)
			{
				String s = stored.trim();
				for (Mode m : values())
				{
					if (m.name().equalsIgnoreCase(s))
					{
						return m;
					}
				}
			}
			// A null or unknown value falls back to BOTH, so both inputs stay enabled.
			return BOTH;
		}

		public boolean wheel()
		{
			// BOTH passes both the wheel and the keys check.
			return this != KEYS;
		}

		public boolean keys()
		{
			return this != WHEEL;
		}
	}

	private ToolCycleInput()
	{
	}

	/**
	 * Which way, and whether at all, the wheel cycles.
	 *
	 * @return +1, -1, or 0 for "do not cycle"
	 */
	public static int wheelDirection(boolean settingEnabled, Mode mode, boolean modifierDown, int dWheel, boolean invert)
	{
		// Any of these off means no cycling. Only the sign of dWheel matters, so a large scroll
		// still moves one step.
		if (!settingEnabled || !mode.wheel() || !modifierDown || dWheel == 0)
		{
			return 0;
		}
		int dir = dWheel > 0 ? 1 : -1;
		// Example: dWheel 120 gives +1, or -1 when inverted.
		return invert ? -dir : dir;
	}

	/** Whether the key pair may cycle. */
	public static boolean keyAllowed(boolean settingEnabled, Mode mode)
	{
		return settingEnabled && mode.keys();
	}
}
