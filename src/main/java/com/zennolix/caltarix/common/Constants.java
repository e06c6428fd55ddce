package com.zennolix.caltarix.common;

public class Constants
{
    /** One bucket in millibuckets. */
    public static final int bucket = 1000;

    /** 8 buckets. */
    public static final int advancedTankCapacity = 8 * bucket;

    /** 12 buckets. */
    public static final int heroicTankCapacity = 12 * bucket;
}
