package com.zennolix.caltarix.util;

import java.util.function.Predicate;

/**
 * The texture name a holiday resolves to: the holiday itself when a texture for it exists, otherwise `Standard`
 */
public final class HolidayTexture
{
    public static final String STANDARD = "Standard";

    private HolidayTexture() {}

    /**
     * @param holiday       The holiday, may be null
     * @param textureExists Whether a texture with the given name exists
     * @return The holiday when its texture exists, `Standard` otherwise
     */
    public static String resolve(String holiday, Predicate<String> textureExists)
    {
        // Null, empty and `Standard` return early without calling the predicate, so textureExists
        // never receives them.
        if (holiday == null || holiday.isEmpty() || STANDARD.equals(holiday))
        {
            return STANDARD;
        }
        return textureExists.test(holiday) ? holiday : STANDARD;
    }
}
