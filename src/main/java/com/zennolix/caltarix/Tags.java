package com.zennolix.caltarix;

/** Mod identity constants. */
public class Tags {

    public static final String VERSION = "1.1.0";

    /**
     * This class holds constants only, and the private constructor blocks instances.
     */
    private Tags() {
    }
}
