package com.zennolix.caltarix.common;

/**
 * Held-stack refills as pure arithmetic: how much a held stack may take from a slot.
 */
public final class RefillRules {
    private RefillRules() {
    }

    /**
     * @param handCount the held stack's size
     * @param handMax the held stack's maximum size
     * @param sourceCount what the slot holds
     * @return how many leave the slot (0 when there is nothing to be had)
     */
    public static int amount(int handCount, int handMax, int sourceCount) {
        if (handMax <= 0 || sourceCount <= 0) return 0;
        // A negative hand count reads as 0, and a full or overfull hand takes 0. For example, 60
        // of 64 with 10 in the slot takes 4.
        return Math.max(0, Math.min(handMax - Math.max(0, handCount), sourceCount));
    }

}
