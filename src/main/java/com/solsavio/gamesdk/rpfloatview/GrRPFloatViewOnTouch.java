/*
 * Moves the float popup with the finger and, when a drag ends, snaps it to the nearer side of the
 * screen and saves its position as percentages. One shared instance is fed the activity, handler
 * and popup through setGrFloatViewOntouch, and setRecodePosition gives it the popup's starting
 * coordinates. A press with no drag returns false all the way through, so the view's own click
 * handling still runs. Messages to the handler tell it about presses on the small view and which
 * side the popup snapped to.
 */
package com.solsavio.gamesdk.rpfloatview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;

import com.solsavio.sdk.base.WeakHandler;
import com.solsavio.sdk.utils.SPUtil;
import com.solsavio.sdk.utils.ScreenUtils;

/**
 * Drags the float view and, on release, snaps it to the nearer side of the screen.
 */
public class GrRPFloatViewOnTouch implements View.OnTouchListener {

    /**
     * A single listener for the process; each call to setGrFloatViewOntouch replaces its activity,
     * handler and popup.
     */
    private static GrRPFloatViewOnTouch instance;

    /**
     * The popup's position in screen pixels, kept across gestures; setRecodePosition seeds it, and
     * each drag and snap updates it.
     */
    public int screenX;
    public int screenY;

    private Activity activity;
    private WeakHandler handler;
    private PopupWindow popupWindow;
    /**
     * When positive, the snap uses this width capped at the screen width; 0 or less means the
     * screen width.
     */
    private int parentWidth;
    private boolean isFloatSmall;

    /**
     * Raw pointer position and popup position at ACTION_DOWN; a drag moves the popup by how far
     * the pointer has gone from there.
     */
    private float downX;
    private float downY;
    private int startX;
    private int startY;
    /**
     * Set once the pointer leaves the touch slop; it decides whether ACTION_UP snaps the popup or
     * lets the click through.
     */
    private boolean moved;

    public static synchronized GrRPFloatViewOnTouch getInstance() {
        if (instance == null) {
            instance = new GrRPFloatViewOnTouch();
        }
        return instance;
    }

    public void setGrFloatViewOntouch(Activity activity, WeakHandler handler, PopupWindow popupWindow,
                                      int parentWidth, int parentHeight) {
        this.activity = activity;
        this.handler = handler;
        this.popupWindow = popupWindow;
        this.parentWidth = parentWidth;
    }

    public void setIsFloatSmall(boolean isFloatSmall) {
        this.isFloatSmall = isFloatSmall;
    }

    /** Dragging does not depend on the menu or the dormancy timer, so these two are not kept. */
    public void setIsPopShow(boolean isPopShow) {
    }

    public void isStartTimer(boolean isStartTimer) {
    }

    /** Where the popup stands now, when record is true. */
    public void setRecodePosition(boolean record, int x, int y) {
        if (record) {
            screenX = x;
            screenY = y;
        }
    }

    /**
     * Drops the references; onTouch then returns false at once, because popupWindow is null.
     */
    public void onDestory() {
        activity = null;
        handler = null;
        popupWindow = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (popupWindow == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = screenX;
                startY = screenY;
                moved = false;
                // A small float view sends 10021 on every press, before it is known whether a drag
                // follows.
                if (isFloatSmall) {
                    handler.sendEmptyMessage(10021);
                }
                // Returning false leaves the press to the view's own handling, so a tap that never
                // moves still reaches its click listener.
                return false;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - downX);
                int dy = (int) (event.getRawY() - downY);
                // Until the pointer is at least the touch slop away, the gesture still counts as a
                // tap and the popup stays put; once moved is set, the slop no longer applies.
                if (!moved && Math.hypot(dx, dy) < ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                    return false;
                }
                moved = true;
                screenX = startX + dx;
                // Only y is clamped, to between 0 and screen height minus view height; x may pass
                // either edge, since the snap on release brings it back.
                screenY = Math.max(0, Math.min(startY + dy, ScreenUtils.getScreenHeight(activity) - v.getHeight()));
                // -1 for width and height keeps the popup's current size.
                popupWindow.update(screenX, screenY, -1, -1);
                return true;
            case MotionEvent.ACTION_UP:
                // A tap: the popup does not move, and false lets the click through.
                if (!moved) {
                    return false;
                }
                int screenWidth = ScreenUtils.getScreenWidth(activity);
                int width = parentWidth > 0 ? Math.min(parentWidth, screenWidth) : screenWidth;
                // The popup's centre decides the side. With width 1080 and a 120 px view, screenX
                // 300 puts the centre at 360, below 540, so it snaps to 0; screenX 700 puts it at
                // 760, so it snaps to 1080 - 120 = 960.
                boolean left = screenX + v.getWidth() / 2 < width / 2;
                screenX = left ? 0 : width - v.getWidth();
                popupWindow.update(screenX, screenY, -1, -1);
                // Sends 10013 after a snap to the left edge and 10022 after a snap to the right.
                handler.sendEmptyMessage(left ? 10013 : 10022);
                // Stored as whole percentages of the screen size with integer division: x 960 of
                // 1080 gives 88 and y 500 of 1920 gives 26, saved as "88,26".
                SPUtil.putString("solsavio_float_position", screenX * 100 / screenWidth + ","
                        + screenY * 100 / ScreenUtils.getScreenHeight(activity));
                return true;
            default:
                return false;
        }
    }
}
