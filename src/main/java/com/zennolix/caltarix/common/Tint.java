package com.zennolix.caltarix.common;

/**
 * RGB colour helpers for model tinting.
 */
public final class Tint
{
	/** No tint. */
	public static final int WHITE = 0xFFFFFF;

	private Tint()
	{
	}

	/** The red channel as 0..1. */
	public static float red(int rgb)
	{
		return ((rgb >> 16) & 0xFF) / 255.0f;
	}

	public static float green(int rgb)
	{
		return ((rgb >> 8) & 0xFF) / 255.0f;
	}

	public static float blue(int rgb)
	{
		return (rgb & 0xFF) / 255.0f;
	}

	/** Scales each channel by a factor, clamping to 0..255. */
	public static int scale(int rgb, float factor)
	{
		// channel keeps only the low 8 bits of its input, so these shifts need no mask. Example:
		// 0x804020 scaled by 2 gives 0xFF8040.
		return channel(rgb >> 16, factor) << 16
			| channel(rgb >> 8, factor) << 8
			| channel(rgb, factor);
	}

	/** Multiplies two colours channel by channel. */
	public static int multiply(int a, int b)
	{
		// Dividing by 0xFF makes white the identity. Integer division rounds down: 0x80 times 0x80
		// over 0xFF is 64.
		int red = ((a >> 16) & 0xFF) * ((b >> 16) & 0xFF) / 0xFF;
		int green = ((a >> 8) & 0xFF) * ((b >> 8) & 0xFF) / 0xFF;
		int blue = (a & 0xFF) * (b & 0xFF) / 0xFF;
		return red << 16 | green << 8 | blue;
	}

	private static int channel(int value, float factor)
	{
		int c = Math.round((value & 0xFF) * factor);
		// A negative factor clamps every channel to 0.
		return c < 0 ? 0 : (c > 0xFF ? 0xFF : c);
	}
}
