/*
 * Builds user-agent strings from GrControlCenter.VERSION, e.g. SolsavioSDK/1.0.0, and that same
 * text after a generic Android Mozilla prefix.
 */
package com.solsavio.sdk.common;

import com.solsavio.sdk.control.GrControlCenter;

public class Constants {

    public static final String SOLSAVIO_USER_AGENT = "SolsavioSDK/" + GrControlCenter.VERSION;
    public static final String USER_AGENT_DEFAULT = "Mozilla/5.0 (Linux; Android) " + SOLSAVIO_USER_AGENT;
}
