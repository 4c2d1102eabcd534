package com.solsavio.sdk.interfaces;

/**
 * The game's listener for every SDK result code.
 */
public interface GrSDKListener {

    void onResult(int code, String msg);
}
