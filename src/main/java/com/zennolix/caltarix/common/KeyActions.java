package com.zennolix.caltarix.common;

/**
 * Maps a key press to one action, given what the player wears and holds. Pure — the world is read in
 * {@link KeyContext}.
 */
public final class KeyActions {

    private KeyActions() {
    }

    /** The keys. */
    public enum Key {
        GEAR, ABILITY, MODE, STATE;

        /**
         * Cached so values() is not copied on every lookup. Ids follow declaration order, so
         * reordering the constants changes what each id means.
         */
        private static final Key[] VALUES = Key.values();

        /** Out-of-range ids resolve to null. */
        public static Key fromId(int id) {
            // 0 GEAR, 1 ABILITY, 2 MODE, 3 STATE. Anything else is null, which resolve turns into
            // NONE.
            return id >= 0 && id < VALUES.length ? VALUES[id] : null;
        }
    }

    /** What is strapped to the back. */
    public enum Worn {
        NONE, BACKPACK, COPTER, JETPACK, SCUBA, FLAMETHROWER
    }

    /** What is in hand. Motor boats are resolved separately. */
    public enum Held {
        OTHER, HOSE, CROSSBOW, CYCLABLE_TOOL
    }

    /** What a press resolves to. */
    public enum Action {
        NONE,
        OPEN_BACKPACK, OPEN_COPTER, OPEN_JETPACK, OPEN_SCUBA, OPEN_FLAMETHROWER,
        TOGGLE_ABILITIES, TOGGLE_COPTER, TOGGLE_JETPACK, TOGGLE_PILOT,
        BOAT_MOTOR, COPTER_MODE, HOSE_TANK, CROSSBOW_MODE, HOSE_MODE,
        /**
         * Cycles the worn backpack's tool; resolved only while tool cycling is allowed.
         */
        CYCLE_TOOL
    }

    /**
     * One press, one meaning.
     *
     * @param ridingMotorBoat the player rides a motor boat whose motor is toggled by key
     * @param toolCycleAllowed whether tool cycling (and the hose mode) may be resolved
     */
    public static Action resolve(Key key, Worn worn, Held held, boolean ridingMotorBoat, boolean toolCycleAllowed) {
        if (key == null) return Action.NONE;
        switch (key) {
            case GEAR:
                return open(worn);
            case ABILITY:
                return toggle(worn);
            case MODE:
                // Riding a motor boat takes precedence over anything worn or held.
                if (ridingMotorBoat) return Action.BOAT_MOTOR;
                // A worn copter outranks a held hose.
                if (worn == Worn.COPTER) return Action.COPTER_MODE;
                if (held == Held.HOSE) return Action.HOSE_TANK;
                return Action.NONE;
            case STATE:
                // A held crossbow switches mode regardless of whether tool cycling is allowed.
                if (held == Held.CROSSBOW) return Action.CROSSBOW_MODE;
                // Everything below needs toolCycleAllowed. CYCLE_TOOL also needs a worn backpack,
                // not just a cyclable held item.
                if (!toolCycleAllowed) return Action.NONE;
                if (held == Held.HOSE) return Action.HOSE_MODE;
                if (held == Held.CYCLABLE_TOOL && worn == Worn.BACKPACK) return Action.CYCLE_TOOL;
                return Action.NONE;
        }
        // Reached only if a Key constant has no case above.
        return Action.NONE;
    }

    /**
     * worn must not be null: switching on a null enum throws NullPointerException. NONE falls
     * through to no action.
     */
    private static Action open(Worn worn) {
        switch (worn) {
            case BACKPACK:
                return Action.OPEN_BACKPACK;
            case COPTER:
                return Action.OPEN_COPTER;
            case JETPACK:
                return Action.OPEN_JETPACK;
            case SCUBA:
                return Action.OPEN_SCUBA;
            case FLAMETHROWER:
                return Action.OPEN_FLAMETHROWER;
        }
        return Action.NONE;
    }

    /**
     * SCUBA and NONE have nothing to toggle. For the flamethrower, the ability key toggles the
     * pilot.
     */
    private static Action toggle(Worn worn) {
        switch (worn) {
            case BACKPACK:
                return Action.TOGGLE_ABILITIES;
            case COPTER:
                return Action.TOGGLE_COPTER;
            case JETPACK:
                return Action.TOGGLE_JETPACK;
            case FLAMETHROWER:
                return Action.TOGGLE_PILOT;
        }
        return Action.NONE;
    }

    /** Sneak inverts the direction. */
    public static int direction(boolean sneaking) {
        return sneaking ? -1 : 1;
    }

    /** Normalizes any direction to -1 or 1. */
    public static int clampDirection(int direction) {
        // Zero counts as positive and becomes 1.
        return direction < 0 ? -1 : 1;
    }
}
