/*
 * Shows a draggable red-packet button in a popup over the current activity and switches it between
 * wake-up, notice and dormant images. startFloatView fetches image URLs and a show flag from the
 * server, then on the main thread inflates the layout, places the popup at a stored percentage
 * position and starts a tick timer that, after about three seconds, swaps in the dormant image on
 * the button's side. The touch helper singleton is given this object's handler, and the handler's
 * message codes change side, timer and image. A separate countdown label shows the remaining
 * minutes and seconds and switches the button to the notice image when it ends.
 */
package com.solsavio.gamesdk.rpfloatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsavio.gamesdk.base.GRR;
import com.solsavio.gamesdk.rainbow.GrRainbowTextView;
import com.solsavio.sdk.BaseApi;
import com.solsavio.sdk.base.WeakHandler;
import com.solsavio.sdk.common.GrConnectSDK;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.service.SystemService;
import com.solsavio.sdk.utils.HandlerUtil;
import com.solsavio.sdk.utils.ScreenUtils;
import com.solsavio.sdk.utils.Util;
import com.solsavio.sdk.widget.GrFixedPopupWindow;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class GrRPFloatView extends GrFixedPopupWindow
{
    /**
     * The handler switches on these values and stores msg.what straight into position, so each is
     * both a side marker and a message code.
     */
    private final int POSITIONLEFT = 10013;
    private final int POSITIONRIGHT = 10022;

    private static GrRPFloatView instance = null;
    private String red_packet_url = null;
    private String h5_sdk_url = null;

    /**
     * Passed to every new click handler; the shown code only ever sets it to false, in
     * onDestroyFloatView.
     */
    private boolean isRedPacket = false;

    private int screenWidth;
    private int screenHeight;
    private int parentWidth;
    private int parentHeight;


    /**
     * When true the button uses the notice image for its side, the dormancy timer stops itself on
     * its next tick, and the countdown label uses the centred style.
     */
    private boolean isHasNotice = false;
    /**
     * While true, the handler cancels the timer after every message, so no case can leave it
     * running with the menu open.
     */
    private boolean isPopMenuShow = false;

    private View floatLayout;
    private ImageView floatView1;
    private ImageView floatView2;
    private LinearLayout floatView;
    private GrRainbowTextView rainbow;

    private Timer timer;
    /**
     * Ticks since the last start or cancel; 28 marks the button small and 30 makes it dormant.
     */
    private int cnt;
    private GrCountDownTimer countDownTimer;

    /**
     * Image URLs from the server; a null or empty value makes showImg1 and showImg2 load the
     * bundled drawable instead.
     */
    private String wake_up_red_packet;
    private String notice_red_packet_left;
    private String notice_red_packet_right;
    private String dormancy_red_packet_left;
    private String dormancy_red_packet_right;

    /**
     * True once the timer reaches 28 ticks; the expand message clears it, and the re-show message
     * restarts the timer only while it is false.
     */
    private boolean isFloatViewSmall;
    private boolean isLandscape;

    private View parentView;
    private GrRPFloatMenuOnClick floatViewOnClick;

    private int position = POSITIONLEFT;        // 悬浮窗位置
    private boolean isStart = false;
    private boolean isFirLogin = true;

    /**
     * Creates the one instance lazily; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static GrRPFloatView getInstance()
    {
        if (GrRPFloatView.instance == null)
        {
            synchronized (GrRPFloatView.class)
            {
                if (instance == null)
                {
                    instance = new GrRPFloatView();
                }
            }
        }
        return instance;
    }

    public void startFloatView(){
        SystemService.getInstance().getRedPaket(null,new HttpCallBack() {
            @Override
            public void onResponse(int biz, Object response) {
                // Only the response with biz 37 is handled; for any other code the button is not
                // shown.
                if (biz == 37) {
                    try {
                        JSONObject obj = new JSONObject((String) response);
                        // When ret is not "1" or parsing throws, the image fields keep their
                        // earlier values, and the button is still shown below with bundled
                        // drawables for any empty URL.
                        if (obj.getString("ret").equals("1")) {
                            JSONObject jobj = obj.getJSONObject("data");
                            // red_show_data of 1 turns the SDK-wide red-packet flag on; any other
                            // value turns it off.
                            GrConnectSDK.getInstance().setRpShow(jobj.getInt("red_show_data")==1);
                            Log.d("xyy_hb","rpShow: "+GrConnectSDK.getInstance().isRpShow());
                            JSONObject jobjList = jobj.getJSONObject("act_img_list");
                            wake_up_red_packet = jobjList.getString("wake_up_red_packet");
                            notice_red_packet_left = jobjList.getString("notice_red_packet_left");
                            notice_red_packet_right = jobjList.getString("notice_red_packet_right");
                            dormancy_red_packet_left = jobjList.getString("dormancy_red_packet_left");
                            dormancy_red_packet_right = jobjList.getString("dormancy_red_packet_right");
                        } else {
                            // 无红包
                            Log.d("xyy_hb","ret != 1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showFloatView();
                }
            }

            @Override
            public void onFailure(int biz, String message) {
                // 失败之后悬浮窗仍然显示
                Log.d("xyy_hb","getRedPaket onFailure");
                showFloatView();
            }
        });
    }

    private void showFloatView()
    {
        // Inflating views and showing the popup are handed to the main thread; startTimer runs
        // after initView so the tick task finds floatView built.
        HandlerUtil.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                GrRPFloatView.this.isStart = false;
                GrRPFloatView.this.initView();
                GrRPFloatView.this.startTimer();
            }
        });
    }

    public View getFloatLayout()
    {
        return floatLayout;
    }

    public void startCountDownTimer(long endTime, long currentTime)
    {
        if (rainbow == null) {
            Log.d("xyy_hb","rainbow == null");
            return;
        }
        // Both times must be positive and endTime must be later than currentTime; otherwise the
        // countdown is hidden and nothing starts.
        if (endTime > 0 && currentTime > 0) {
            long time = endTime-currentTime;
            Log.d("xyy_hb","time: "+time);
            if (time > 0) {
                rainbow.setVisibility(View.VISIBLE);
                // A running countdown is stopped first so two timers never write to the label at
                // once.
                if (countDownTimer != null) {
                    countDownTimer.stop();
                    countDownTimer = null;
                }

                // In the notice state the label is centred; otherwise it is aligned toward the
                // button's side with a 2-pixel inset.
                if (isHasNotice) {
                    Log.d("xyy_hb","isHasNotice true");
                    rainbow.setBackgroundResource(GRR.drawable.solsavio_count_down_bg2);
                    rainbow.setGravity(Gravity.CENTER);
                    rainbow.setPadding(0,0,0,0);
                } else {
                    Log.d("xyy_hb","isHasNotice false");
                    if (position == POSITIONLEFT) {
                        rainbow.setBackgroundResource(GRR.drawable.solsavio_count_down_bg1_1);
                        rainbow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        rainbow.setPadding(2,0,0,0);
                    } else {
                        rainbow.setBackgroundResource(GRR.drawable.solsavio_count_down_bg1_2);
                        rainbow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        rainbow.setPadding(0,0,2,0);
                    }
                }

                // time is in seconds and GrCountDownTimer takes milliseconds. For example,
                // endTime = 1000 and currentTime = 940 give 60 s, shown as "01:00".
                countDownTimer = new GrCountDownTimer(time*1000,1000) {
                    @Override
                    public void onTimerTick(long time)
                    {
                        // The tick value is in milliseconds: 125000 gives 125 s, shown as "02:05".
                        rainbow.setText(String.format("%02d:%02d", (time / 1000) / 60, (time / 1000) % 60));
                    }

                    @Override
                    public void onTimerFinish()
                    {
                        // When the count ends the label hides and the notice state begins, as in
                        // startRedPacketNotice but without rebuilding the click handler.
                        rainbow.setVisibility(View.GONE);

                        isHasNotice = true;
                        if (position == POSITIONLEFT){
                            showImg1(GRR.drawable.solsavio_notice_red_packet_left , notice_red_packet_left);
                        } else {
                            showImg1(GRR.drawable.solsavio_notice_red_packet_right, notice_red_packet_right);
                        }
                    }
                };
                Log.d("xyy_hb","startCountDownTimer");
                countDownTimer.start();
            } else {
                Log.d("xyy_hb","time <= 0");
                rainbow.setVisibility(View.GONE);
            }
        } else {
            Log.d("xyy_hb","endTime < 0 || currentTime < 0");
            rainbow.setVisibility(View.GONE);
        }
    }

    /**
     * Only pauses; the label stays visible, unlike stopCountDownTimer, which also hides it.
     */
    public void pauseCountDownTimer() {
        if (countDownTimer != null) {
            Log.d("xyy_hb","pauseCountDownTimer");
            countDownTimer.pause();
        }
    }

    public void stopCountDownTimer() {
        if (countDownTimer != null) {
            Log.d("xyy_hb","stopCountDownTimer");
            countDownTimer.stop();
        }
        if (rainbow != null) {
            rainbow.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main looper, so its view changes need no posting; initView hands it to the touch
     * helper.
     */
    @SuppressLint("HandlerLeak")
    private WeakHandler handler = new WeakHandler(Looper.getMainLooper(), new Handler.Callback()
    {

        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 10002:
                    // 隐藏悬浮窗
                    floatLayout.setVisibility(View.GONE);
                    break;
                case 10021:
                    // 展开悬浮窗
                    cancelTimer();
                    if (isHasNotice){
                        if (position == POSITIONLEFT){
                            showImg1(GRR.drawable.solsavio_notice_red_packet_left , notice_red_packet_left);
                        } else {
                            showImg1(GRR.drawable.solsavio_notice_red_packet_right, notice_red_packet_right);
                        }
                    }else {
                        showImg1(GRR.drawable.solsavio_wake_up_red_packet , wake_up_red_packet);
                    }
                    isFloatViewSmall = false;
                    GrRPFloatViewOnTouch.getInstance().setIsFloatSmall(false);
                    break;
                case POSITIONRIGHT:
                    // Uploads behaviour event 15, records the side, reloads the image for it and
                    // restarts the dormancy count.
                    BaseApi.getInstance().uploadSDKBehavior(15);
                    position = msg.what;
                    if (isHasNotice){
                        // position was just set to the right, so this picks the right-hand notice
                        // image.
                        if (position == POSITIONLEFT){
                            showImg1(GRR.drawable.solsavio_notice_red_packet_left , notice_red_packet_left);
                        } else {
                            showImg1(GRR.drawable.solsavio_notice_red_packet_right, notice_red_packet_right);
                        }
                    }else {
                        showImg1(GRR.drawable.solsavio_wake_up_red_packet , wake_up_red_packet);
                    }
                    startTimer();
                    break;
                case POSITIONLEFT:
                    // Same steps as the right-hand case; here the check picks the left-hand notice
                    // image.
                    BaseApi.getInstance().uploadSDKBehavior(15);
                    position = msg.what;
                    if (isHasNotice){
                        if (position == POSITIONLEFT){
                            showImg1(GRR.drawable.solsavio_notice_red_packet_left , notice_red_packet_left);
                        } else {
                            showImg1(GRR.drawable.solsavio_notice_red_packet_right, notice_red_packet_right);
                        }
                    }else {
                        showImg1(GRR.drawable.solsavio_wake_up_red_packet , wake_up_red_packet);
                    }
                    startTimer();
                    break;
                case 10023:
                    cancelTimer();
                    break;
                case 10024:
                    GrRPFloatViewOnTouch.getInstance().setIsPopShow(false);
                    break;
                case 10017:
                    // 重新显示悬浮窗
                    if(!isFloatViewSmall){
                        startTimer();
                    }
                    floatLayout.setVisibility(View.VISIBLE);
                    GrRPFloatViewOnTouch.getInstance().setIsPopShow(false);
                    break;
                case 10025:
                    // 菜单关闭
                    isPopMenuShow = false;
                    GrRPFloatViewOnTouch.getInstance().setIsPopShow(false);
                    // Closing the menu restarts the dormancy count from zero.
                    startTimer();
                    break;
                case 10020:
                    // 菜单显示
                    isPopMenuShow = true;
                    GrRPFloatViewOnTouch.getInstance().setIsPopShow(true);
                    cancelTimer();
                    break;
            }
            // Runs after every case, so a message that restarted the timer while the menu is open
            // is undone at once.
            if (isPopMenuShow)
            {
                cancelTimer();
            }
            return false;
        }
    });

    private void initView() {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            GrSDK.getInstance().getContext().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Orientation comes from the current activity's display metrics: wider than tall
            // counts as landscape.
            if (metrics.widthPixels > metrics.heightPixels){// 横屏
                isLandscape = true;
            }else {
                isLandscape = false;
            }

            // Inflated without a parent because it becomes the popup's content view.
            floatLayout = LayoutInflater.from(GrSDK.getInstance().getContext()).inflate(GRR.layout.solsavio_service_floatwindow, null, false);
            floatView = floatLayout.findViewById(GRR.id.gr_fl_floatwindows);
            floatView1 = floatLayout.findViewById(GRR.id.gr_img_floatwindows);
            floatView2 = floatLayout.findViewById(GRR.id.gr_img2_floatwindows);
            rainbow = floatLayout.findViewById(GRR.id.gr_rainbow);
            rainbow.setGravity(Gravity.CENTER);
            // The first image is always the wake-up one, whatever isHasNotice holds.
            showImg1(GRR.drawable.solsavio_wake_up_red_packet , wake_up_red_packet);
            rainbow.setBackgroundResource(GRR.drawable.solsavio_count_down_bg2);
            // The first child of the decor view is the popup's anchor, and its size becomes the
            // drag bounds given to the touch helper; before layout it can measure 0, which
            // startTimer checks for.
            parentView = ((ViewGroup) GrSDK.getInstance().getContext().getWindow().getDecorView()).getChildAt(0);

            screenWidth = ScreenUtils.getScreenWidth(GrSDK.getInstance().getContext());
            screenHeight = ScreenUtils.getScreenHeight(GrSDK.getInstance().getContext());
            // Stored position in percent of the screen: for {0, 40} on a 1080-pixel-high screen, y
            // is 40 * 1080 / 100 = 432.
            int[] floatPosition = Util.getFloatPosition(GrSDK.getInstance().getContext());

            parentWidth = parentView.getWidth();
            parentHeight = parentView.getHeight();

            floatViewOnClick = new GrRPFloatMenuOnClick(isRedPacket, GrSDK.getInstance().getContext());

            GrRPFloatViewOnTouch.getInstance().setGrFloatViewOntouch(GrSDK.getInstance().getContext(), this.handler,this, parentWidth,parentHeight);

            floatView.setOnTouchListener(GrRPFloatViewOnTouch.getInstance());
            floatView.setOnClickListener(floatViewOnClick);

            this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

            // 设置PopupWindow的View
            this.setContentView(floatLayout);
            // 如果PopupWindow没有显示
            if (!isShowing())
            {
                this.showAtLocation(this.parentView, Gravity.LEFT | Gravity.TOP ,
                        floatPosition[0] * screenWidth / 100, floatPosition[1] * screenHeight / 100);
                GrRPFloatViewOnTouch.getInstance().setRecodePosition(true,floatPosition[0] * screenWidth / 100,floatPosition[1] * screenHeight / 100);
            }

        }catch (Exception e){
            // Any exception is printed and swallowed, so callers cannot tell whether the button
            // appeared.
            e.printStackTrace();
        }
    }

    private void startTimer(){
        GrRPFloatViewOnTouch.getInstance().setIsFloatSmall(false);
        cnt = 0;
        // A cancelled java.util.Timer cannot take new tasks, so the old one is cancelled and a new
        // one made on each start.
        if (timer != null){
            timer.cancel();
        }
        GrRPFloatViewOnTouch.getInstance().isStartTimer(true);
        timer=new Timer();
        // The task first runs 200 ms after scheduling and then every 100 ms, so cnt reaches 28
        // after 200 + 27 * 100 = 2900 ms and 30 after 3100 ms.
        timer.schedule(new TimerTask(){
            @Override
            public void run() {
                // Runs on the timer's thread; in the notice state the button must stay awake, so
                // the timer stops itself.
                if (isHasNotice) {
                    Log.d("xyy_hb","isHasNotice");
                    cancelTimer();
                    return;
                }
                cnt++;
                // At 28 ticks the touch helper is told the button is small, shortly before the
                // image changes at 30.
                if (cnt == 28){
                    isFloatViewSmall = true;
                    GrRPFloatViewOnTouch.getInstance().setIsFloatSmall(true);
                }
                if (cnt >= 30){
                    // 切换为休眠状态
                    floatView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (position == POSITIONLEFT){
                                rainbow.setBackgroundResource(GRR.drawable.solsavio_count_down_bg1_1);
                                rainbow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                rainbow.setPadding(2,0,0,0);

                                showImg2(GRR.drawable.solsavio_dormancy_red_packet_left , dormancy_red_packet_left);
                            } else {
                                rainbow.setBackgroundResource(GRR.drawable.solsavio_count_down_bg1_2);
                                rainbow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                rainbow.setPadding(0,0,2,0);

                                showImg2(GRR.drawable.solsavio_dormancy_red_packet_right , dormancy_red_packet_right);
                            }
                                if (position == POSITIONRIGHT){
                                    // On the right, x starts at the screen width plus half the
                                    // content width: 1080 + 120 / 2 = 1140. If the activity area
                                    // is narrower than the screen by less than a quarter of it, as
                                    // 2200 against 2400 (gap 200 < 600), x becomes 2200 instead.
                                    getContentView().measure(0,0);
                                    int x = screenWidth+getContentView().getWidth()/2;
                                    if (screenWidth>parentWidth
                                            &&parentWidth!=0){
                                        if(screenWidth-parentWidth<screenWidth/4){
                                            x = parentWidth;
                                        }
                                    }
                                    // The vertical position is kept from the touch helper's
                                    // screenY.
                                    update(x,GrRPFloatViewOnTouch.getInstance().screenY,-1,-1);
                                }
                                isLandscape = false;
                        }
                    });
                    // Cancelled right after posting, so each start switches to dormant only once.
                    cancelTimer();
                }
            }
        }, 200 , 100);
    }

    /**
     * Also zeroes cnt, so a later start counts the full 3100 ms again.
     */
    private void cancelTimer(){
        if (timer != null){
            timer.cancel();
        }
        cnt = 0;
    }

    public void onDestroyFloatView()
    {
        // Clears the touch helper's menu flag and tears the helper down before the timers stop.
        GrRPFloatViewOnTouch.getInstance().setIsPopShow(false);
        GrRPFloatViewOnTouch.getInstance().onDestory();
        cancelTimer();
        stopCountDownTimer();
        isRedPacket = false;
        // The next show starts on the left side again.
        position = POSITIONLEFT;
        if (isShowing())
        {
            // The content view's context must be a ContextWrapper for this cast; dismiss is
            // skipped only when its base is a finishing or destroyed activity.
            ContextWrapper context = (ContextWrapper)getContentView().getContext();
            if (context.getBaseContext() instanceof Activity){
                Activity activity = (Activity)context.getBaseContext();
                if (!activity.isFinishing() && !activity.isDestroyed()){
                    dismiss();
                }
            } else {
                dismiss();
            }
        }
    }

    /**
     * Shows the first image view and resets the label to the centred notice style, since this path
     * serves the wake-up and notice images.
     */
    private void showImg1(int drawableId , String imgUrl){
        if (GrSDK.getInstance().getContext() != null){
            floatView2.setVisibility(View.GONE);
            floatView1.setVisibility(View.VISIBLE);
            rainbow.setBackgroundResource(GRR.drawable.solsavio_count_down_bg2);
            rainbow.setGravity(Gravity.CENTER);
            rainbow.setPadding(0,0,0,0);
            RequestOptions options = new RequestOptions().error(drawableId);
            Glide.with(GrSDK.getInstance().getContext())
                    .load(TextUtils.isEmpty(imgUrl) ? drawableId : imgUrl)
                    .apply(options)
                    .into(floatView1);
        }
    }

    /**
     * Shows the second image view for the dormant images and leaves the label's side styling as
     * the caller set it.
     */
    private void showImg2(int drawableId , String imgUrl){
        if (GrSDK.getInstance().getContext() != null){
            floatView1.setVisibility(View.GONE);
            floatView2.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions().error(drawableId);
            Glide.with(GrSDK.getInstance().getContext())
                    .load(TextUtils.isEmpty(imgUrl) ? drawableId : imgUrl)
                    .apply(options)
                    .into(floatView2);
        }
    }

    public void startRedPacketNotice(){
        try {
            Log.d("xyy_hb","startRedPacketNotice");

            // The flag is set before the null check, so a notice arriving before initView still
            // stops the dormancy timer and picks notice images later.
            isHasNotice = true;
            if (floatView == null){
                return;
            }
            if (position == POSITIONLEFT){
                showImg1(GRR.drawable.solsavio_notice_red_packet_left , notice_red_packet_left);
            } else {
                showImg1(GRR.drawable.solsavio_notice_red_packet_right, notice_red_packet_right);
            }
            // A new click handler is built so it carries the current isRedPacket value.
            floatViewOnClick = new GrRPFloatMenuOnClick(isRedPacket, GrSDK.getInstance().getContext());
            floatView.setOnClickListener(floatViewOnClick);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void startRedPacketDormancy(){
        try {
            Log.d("xyy_hb","startRedPacketDormancy");
            // Restarts the count that ends in the dormant image about 3.1 s later.
            startTimer();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public boolean isHasNotice() {
        return isHasNotice;
    }

    public void setHasNotice(boolean hasNotice) {
        isHasNotice = hasNotice;
    }

    /**
     * Leaves the notice state and shows the dormant image for the current side at once, without
     * running the timer.
     */
    public void stopVibration() {
        isHasNotice = false;
        if (position == POSITIONLEFT){
            showImg2(GRR.drawable.solsavio_dormancy_red_packet_left , dormancy_red_packet_left);
        } else {
            showImg2(GRR.drawable.solsavio_dormancy_red_packet_right , dormancy_red_packet_right);
        }
    }
}
