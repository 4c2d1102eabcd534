/*
 * Creates a fresh object whose getVersion passes through the version string held by the
 * GrControlCenter singleton.
 */
package com.solsavio.gamesdk;

import com.solsavio.sdk.control.GrControlCenter;

public class GrPlatform {

    public static GrPlatform newInstance() {
        return new GrPlatform();
    }

    public String getVersion() {
        return GrControlCenter.getInstance().getVersion();
    }
}
