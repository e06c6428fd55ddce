package com.zennolix.caltarix.common;

/**
 * The amount a tank will take from a container.
 */
public final class StationTransfer
{
	private StationTransfer()
	{
	}

	/**
	 * What actually moves.
	 *
	 * @param accepted whether the tank accepts the fluid
	 * @param sameOrEmpty a liquid already in the tank must match the incoming one
	 * @return the amount to move, or 0
	 */
	public static int amount(int drained, int tankContents, int tankCapacity, boolean accepted, boolean sameOrEmpty)
	{
		if (!accepted || !sameOrEmpty || drained <= 0)
		{
			return 0;
		}
		// Negative contents count as empty. Example: capacity 8000, contents 7000 and drained 2000
		// move 1000.
		int room = tankCapacity - Math.max(0, tankContents);
		if (room <= 0)
		{
			return 0;
		}
		return Math.min(drained, room);
	}

	/**
	 * A tank that is empty takes whatever it is given; one that holds something
	 * takes the same thing and nothing else.
	 */
	public static boolean sameOrEmpty(String held, String clicked)
	{
		// A null held fluid means an empty tank. A null clicked fluid never matches a held one.
		return held == null || held.equals(clicked);
	}
}
