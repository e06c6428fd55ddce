/*
 * String constants for the nested keys group; each value is a dotted name beginning with
 * keys.caltaRix, and neither class holds state or logic.
 */
package com.zennolix.caltarix.reference;

public final class Names
{
    public static final class keys
    {
        public static final String CATEGORY = "keys.caltaRix.category";
        public static final String GEAR = "keys.caltaRix.gear";
        public static final String ABILITY = "keys.caltaRix.ability";
        public static final String MODE = "keys.caltaRix.mode";
        public static final String STATE = "keys.caltaRix.state";
    }
}
