/*
 * Holds the SDK version string; Constants builds the user agent from the static VERSION, and
 * getVersion returns the same value.
 */
package com.solsavio.sdk.control;

public class GrControlCenter {

    public static final String VERSION = "1.0.0";

    private static GrControlCenter instance;

    public static synchronized GrControlCenter getInstance() {
        if (instance == null) {
            instance = new GrControlCenter();
        }
        return instance;
    }

    public String getVersion() {
        return VERSION;
    }
}
