/*
 * Holds one lazily created instance with a list of callbacks. send hands a runnable to
 * HandlerUtil.runOnMainThread, and when that runnable runs it gives the id to every listener then
 * in the list, in the order they were added.
 */
package com.solsavio.sdk.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands message ids from the SDK's dialogs to the listeners, on the main thread.
 */
public class UiMessageUtils {

    public interface UiMessageCallback {
        void handleMessage(int id);
    }

    private static UiMessageUtils instance;
    /**
     * Copy-on-write means the loop in send walks a snapshot, so adding a listener during delivery
     * cannot break it.
     */
    private final List<UiMessageCallback> listeners = new CopyOnWriteArrayList<>();

    public static synchronized UiMessageUtils getInstance() {
        if (instance == null) {
            instance = new UiMessageUtils();
        }
        return instance;
    }

    public void addListener(UiMessageCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void send(final int id) {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (UiMessageCallback listener : listeners) {
                    listener.handleMessage(id);
                }
            }
        });
    }
}
