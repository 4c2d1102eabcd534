/*
 * Subclasses PopupWindow without adding or overriding anything, so it behaves as a plain
 * PopupWindow.
 */
package com.solsavio.sdk.widget;

import android.widget.PopupWindow;

public class GrFixedPopupWindow extends PopupWindow {
}
