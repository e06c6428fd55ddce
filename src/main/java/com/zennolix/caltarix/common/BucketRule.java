package com.zennolix.caltarix.common;

/**
 * The rule for taking a fluid source into a bucket: a whole bucket or nothing.
 */
public final class BucketRule
{
    private BucketRule() {}

    /**
     * Whether the accepted amount covers a full <var>bucket</var>.
     */
    public static boolean canTakeSource(int accepted, int bucket)
    {
        // Partial room counts as refusal: 999 accepted against 1000 takes nothing.
        return accepted >= bucket;
    }
}
