package com.solsavio.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.solsavio.sdk.common.GrSDK;
import com.solsavio.stub.SdkServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** A game's activity, the server stand-in, and the result codes the game got. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected SdkServerStub server;
    protected Activity activity;
    protected final List<Integer> codes = new CopyOnWriteArrayList<>();

    @Before
    public void startGame() {
        server = SdkServerStub.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The game's start; waits for the init result. */
    protected void initSdk() {
        GrSDK.getInstance().init(activity, (code, msg) -> codes.add(code));
        waitFor(() -> codes.contains(1) || codes.contains(2));
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }
}
