/*
 * Tests the red packet float view singleton: its awake image from the server or the bundled
 * drawable, dormancy after idle seconds, and the countdown label. It also covers dragging with
 * clamping, edge snapping and a saved position, taps that open a red packet dialog, and the notice
 * state. show applies role data, restarts the view and waits for it; reset destroys it and clears
 * the notice and role data.
 */
package com.solsavio.gamesdk.rpfloatview;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solsavio.gamesdk.base.GRR;
import com.solsavio.gamesdk.dialog.GrNewRedPacket2Dialog;
import com.solsavio.gamesdk.dialog.GrNewRedPacketDialog;
import com.solsavio.sdk.SdkTestBase;
import com.solsavio.sdk.bean.GrUserExtraData;
import com.solsavio.sdk.common.GrConnectSDK;
import com.solsavio.sdk.utils.ScreenUtils;
import com.solsavio.sdk.utils.Util;
import com.solsavio.stub.SdkServerStub;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GrRPFloatViewTest extends SdkTestBase {

    private final GrRPFloatView fv = GrRPFloatView.getInstance();
    private final GrUserExtraData role = new GrUserExtraData();
    private ImageView img;
    private ImageView img2;

    @Before
    public void init() {
        // Glide keeps one process-wide instance; tearing it down stops images loaded in an earlier
        // test from carrying over.
        Glide.tearDown();
        role.setRoleID("7");
        initSdk();
    }

    @After
    public void reset() {
        fv.onDestroyFloatView();
        fv.setHasNotice(false);
        GrConnectSDK.getInstance().setExtraData(null);
    }

    private void show(GrUserExtraData r) {
        // Role data is set before startFloatView. With a role, the view marks red packets shown
        // and a tap opens the red packet page; without one, a tap opens the SDK page.
        GrConnectSDK.getInstance().setExtraData(r);
        fv.onDestroyFloatView();
        fv.startFloatView();
        waitFor(fv::isShowing);
        img = v(GRR.id.gr_img_floatwindows);
        img2 = v(GRR.id.gr_img2_floatwindows);
    }

    private <T extends View> T v(int id) {
        return fv.getFloatLayout().findViewById(id);
    }

    private int[] pos() {
        // The view's window position in pixels, taken from the WindowManager params on its root
        // view.
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) fv.getContentView().getRootView().getLayoutParams();
        return new int[] {p.x, p.y};
    }

    private void touch(int action, int x, int y) {
        v(GRR.id.gr_fl_floatwindows).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        // Runs queued main-thread work, so the view has handled the touch before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the image shows the drawable's colour (each placeholder is one colour). */
    private boolean shows(ImageView iv, int res) {
        Drawable d = iv.getDrawable();
        // Only pixel (0, 0) is compared, so a drawable of another class, or no drawable yet, gives
        // false.
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getPixel(0, 0)
                == ((BitmapDrawable) activity.getDrawable(res)).getBitmap().getPixel(0, 0);
    }

    @Test
    public void showsWakeUpImageFromServerOrBundled() {
        server.stop();
        show(role);
        waitFor(() -> shows(img, GRR.drawable.solsavio_wake_up_red_packet));
        server = SdkServerStub.start();
        show(role);
        assertTrue(GrConnectSDK.getInstance().isRpShow());
        // With no saved position the view sits at x 0 and y at 30% of the screen height, e.g. 30 *
        // 470 / 100 = 141 on a 470-pixel screen.
        assertArrayEquals(new int[] {0, 30 * ScreenUtils.getScreenHeight(activity) / 100}, pos());
        waitFor(() -> shows(img, GRR.drawable.solsavio_wake_up_red_packet));
        assertNotNull(server.lastParams("img/solsavio_wake_up_red_packet.png"));
        show(null);
        assertFalse(GrConnectSDK.getInstance().isRpShow());
    }

    @Test
    public void goesDormantAfterThreeSeconds() {
        show(role);
        // After a few idle seconds the awake image is hidden and img2 shows the dormant left-edge
        // image.
        waitFor(() -> img2.getVisibility() == VISIBLE && shows(img2, GRR.drawable.solsavio_dormancy_red_packet_left));
        assertEquals(GONE, img.getVisibility());
    }

    @Test
    public void countdownTicksPausesStopsAndEndsOnNotice() {
        show(role);
        TextView rainbow = v(GRR.id.gr_rainbow);
        // 1060 against 1000 gives 60 seconds, shown as 01:00 and as 00:59 one second later.
        fv.startCountDownTimer(1060, 1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VISIBLE, rainbow.getVisibility());
        assertEquals("01:00", rainbow.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:59", rainbow.getText().toString());
        fv.pauseCountDownTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("00:59", rainbow.getText().toString());
        fv.stopCountDownTimer();
        assertEquals(GONE, rainbow.getVisibility());
        // 1002 against 1000 is 2 seconds, so after 3 the countdown is over: the label hides and
        // the awake image turns into the notice image.
        fv.startCountDownTimer(1002, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(GONE, rainbow.getVisibility());
        assertEquals(VISIBLE, img.getVisibility());
        waitFor(() -> shows(img, GRR.drawable.solsavio_notice_red_packet_left));
    }

    @Test
    public void dragMovesSnapsReportsAndSavesPosition() {
        show(role);
        // Waits for dormancy, so the touch-down can be seen to wake the view.
        waitFor(() -> img2.getVisibility() == VISIBLE);
        touch(MotionEvent.ACTION_DOWN, 10, 150);
        assertEquals(VISIBLE, img.getVisibility());
        int h = ScreenUtils.getScreenHeight(activity);
        touch(MotionEvent.ACTION_MOVE, 250, 2000);  // below the bottom: held on screen
        // x is the start 0 plus the 240-pixel move from 10 to 250; y is clamped to h - 64.
        assertArrayEquals(new int[] {240, h - 64}, pos());
        touch(MotionEvent.ACTION_UP, 250, 2000);
        // Releasing after a drag is not a tap, so no dialog opens.
        assertNull(ShadowDialog.getLatestDialog());
        int w = ScreenUtils.getScreenWidth(activity);
        // On release x snaps to the right edge, w - 64; the drag left below snaps it to 0.
        assertArrayEquals(new int[] {w - 64, h - 64}, pos());
        waitFor(() -> server.behaviors.contains("15"));
        // The saved place is in whole percentages: for w 320, (320 - 64) * 100 / 320 = 80.
        assertArrayEquals(new int[] {(w - 64) * 100 / w, (h - 64) * 100 / h}, Util.getFloatPosition(activity));
        // Resting on the right edge, the view goes dormant with the right-hand image.
        waitFor(() -> img2.getVisibility() == VISIBLE && shows(img2, GRR.drawable.solsavio_dormancy_red_packet_right));
        touch(MotionEvent.ACTION_DOWN, 300, 400);
        // Moving 200 pixels left from w - 64 and releasing snaps x to 0, while y stays at h - 64.
        touch(MotionEvent.ACTION_MOVE, 100, 400);
        touch(MotionEvent.ACTION_UP, 100, 400);
        assertArrayEquals(new int[] {0, h - 64}, pos());
    }

    @Test
    public void tapOpensRedPacketOrH5Dialog() {
        show(role);
        touch(MotionEvent.ACTION_DOWN, 10, 150);
        touch(MotionEvent.ACTION_UP, 10, 150);
        GrNewRedPacketDialog d = (GrNewRedPacketDialog) ShadowDialog.getLatestDialog();
        // Checks the exact class, because the cast above would also accept the subclass
        // GrNewRedPacket2Dialog.
        assertEquals(GrNewRedPacketDialog.class, d.getClass());
        assertEquals(SdkServerStub.BASE + "h5/redpacket?appid=1001", shadowOf(d.getWebView()).getLastLoadedUrl());
        d.dismiss();
        // Without role data the tap opens GrNewRedPacket2Dialog on the sdk page instead.
        show(null);
        touch(MotionEvent.ACTION_DOWN, 10, 150);
        touch(MotionEvent.ACTION_UP, 10, 150);
        d = (GrNewRedPacketDialog) ShadowDialog.getLatestDialog();
        assertEquals(GrNewRedPacket2Dialog.class, d.getClass());
        assertEquals(SdkServerStub.BASE + "h5/sdk?appid=1001", shadowOf(d.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void noticeStopsDormancyThenStopVibrationAndDestroy() {
        show(role);
        // The notice keeps the awake notice image showing past the point where the view would
        // otherwise go dormant.
        fv.startRedPacketNotice();
        long end = System.currentTimeMillis() + 4000;  // past the 3.1 s dormancy
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(VISIBLE, img.getVisibility());
        assertTrue(shows(img, GRR.drawable.solsavio_notice_red_packet_left));
        // stopVibration hides the awake image and lets the view go dormant again.
        fv.stopVibration();
        assertEquals(GONE, img.getVisibility());
        waitFor(() -> img2.getVisibility() == VISIBLE && shows(img2, GRR.drawable.solsavio_dormancy_red_packet_left));
        // Starts a 2-second countdown whose end would set a notice, then destroys the view before
        // it can end.
        fv.startCountDownTimer(1002, 1000);
        fv.onDestroyFloatView();
        assertFalse(fv.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));  // the countdown ended with the view
        assertFalse(fv.isHasNotice());
    }
}
