package com.zennolix.caltarix.common;

/**
 * Pure decision logic for the Air Compressor. No Minecraft types: every rate is
 * passed in by the caller, and this class only does the tank arithmetic and
 * the parsing of configured air items.
 */
public final class AirCompressorRules {

    private AirCompressorRules() {
    }

    /**
     * Units a single hand-pump stroke adds, clamped to the space left in the tank.
     */
    public static int pumpAmount(int perStroke, int stored, int capacity) {
        return room(perStroke, stored, capacity);
    }

    /**
     * Whether enough ticks have elapsed since the last hand-pump stroke.
     * A stroke stamp in the future (a rewound clock) also counts as ready.
     */
    public static boolean pumpReady(long now, long lastPump, int cooldown) {
        // With cooldown 10, a stroke at tick 100 allows the next one from tick 110.
        return now < lastPump || now - lastPump >= cooldown;
    }

    /**
     * The burn ticks used within one interval: the lesser of the remaining burn time
     * and the interval, or 0 when either is not positive.
     */
    public static int burnTicksUsed(int burnTicks, int intervalTicks) {
        // E.g. interval 20 with 5 burn ticks left uses 5.
        if (burnTicks <= 0 || intervalTicks <= 0) return 0;
        return Math.min(burnTicks, intervalTicks);
    }

    /**
     * Units a burning fuel produces: the burn ticks used times the air per fuel tick,
     * only while in open air, clamped to the space left in the tank.
     */
    public static int furnaceAir(int burnTicksUsed,
                                 int perFuelTick,
                                 boolean openAir,
                                 int stored,
                                 int capacity) {
        if (!openAir || burnTicksUsed <= 0 || perFuelTick <= 0) return 0;
        // Widened so a large rate cannot overflow int.
        long produced = (long) burnTicksUsed * perFuelTick;
        // Capped at Integer.MAX_VALUE before narrowing so the cast cannot wrap negative. E.g. 20
        // ticks at 5 per tick gives 100; with 950 of 1000 stored only 50 fits.
        return room((int) Math.min(Integer.MAX_VALUE, produced), stored, capacity);
    }

    /**
     * Whether the furnace should light new fuel: nothing is burning, fuel makes air,
     * the compressor is in open air and the tank has room.
     */
    public static boolean shouldLightFuel(int burnTicks,
                                          int airPerFuelTick,
                                          boolean openAir,
                                          int stored,
                                          int capacity) {
        return burnTicks <= 0 && airPerFuelTick > 0 && openAir && stored < capacity;
    }

    /**
     * Units to transfer: the rate times the tick count, capped by what is available
     * and the remaining room.
     */
    public static int fillAmount(int drainPerTick,
                                 int ticks,
                                 int available,
                                 int remainingCapacity) {
        if (drainPerTick <= 0 || ticks <= 0 || available <= 0 || remainingCapacity <= 0) {
            return 0;
        }

        // Computed in long so the product cannot overflow.
        long wantLong = (long) drainPerTick * ticks;
        // The minimum never exceeds available, an int, so the cast is exact. E.g. 10 per tick for
        // 20 ticks wants 200; 150 available and 500 room gives 150.
        return (int) Math.min(Math.min(wantLong, available), remainingCapacity);
    }

    /** Room left for an addition, never negative - a full or over-full tank adds nothing. */
    private static int room(int add, int stored, int capacity) {
        if (add <= 0) return 0;
        // A negative stored amount counts as empty, so it cannot raise the room above capacity.
        int room = capacity - Math.max(0, stored);
        if (room <= 0) return 0;
        return Math.min(add, room);
    }

    /**
     * A configured air item: {@code "fullItem=amount"}, or
     * {@code "fullItem=amount>emptyItem"} when it leaves an empty item behind.
     * {@code empty} is null when not declared.
     */
    public static final class AirItem {
        public final String full;
        public final int amount;
        /** Empty item name, or null. */
        public final String empty;

        AirItem(String full, int amount, String empty) {
            this.full = full;
            this.amount = amount;
            this.empty = empty;
        }
    }

    /**
     * Parses one {@code "fullItem=amount[>emptyItem]"} entry; null when it is malformed.
     */
    public static AirItem parseAirItem(String entry) {
        if (entry == null) return null;

        // Only spaces and tabs are removed; any other whitespace stays in the text.
        String trimmed = entry.replace(" ", "").replace("\t", "");
        int sep = trimmed.indexOf('=');
        // Rejects a missing '=', an empty item name and an empty remainder.
        if (sep <= 0 || sep == trimmed.length() - 1) return null;

        String full = trimmed.substring(0, sep);
        String tail = trimmed.substring(sep + 1);
        String empty = null;
        // Only the first '>' splits; everything after it, including any further '>', becomes the
        // empty item name.
        int arrow = tail.indexOf('>');
        if (arrow >= 0) {
            empty = tail.substring(arrow + 1);
            tail = tail.substring(0, arrow);
            if (empty.isEmpty()) return null;
        }

        int amount;
        try {
            // An empty amount, as in "a=>b", fails here and returns null. A leading '+' parses;
            // zero and negatives are rejected below.
            amount = Integer.parseInt(tail);
        } catch (NumberFormatException bad) {
            return null;
        }

        if (amount <= 0) return null;
        return new AirItem(full, amount, empty);
    }

    /**
     * Whether {@code fluidName} names one of the configured breathable fluids,
     * ignoring case.
     */
    public static boolean isBreathable(String fluidName, String[] breathable) {
        if (fluidName == null || breathable == null) return false;

        for (String name : breathable) {
            // Only the configured names are trimmed, not fluidName.
            if (name != null && fluidName.equalsIgnoreCase(name.trim())) return true;
        }

        return false;
    }
}
