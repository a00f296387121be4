package com.garvedor.callname;

import android.app.Dialog;
import android.os.Looper;

import com.yjlc.utils.AppConstant;
import com.yjlc.utils.ToolsPreferences;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh backend replacement, signed in as a seeded user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(AppConstant.ANLAXY_ROLLCALL);
        ToolsPreferences.setPreferences("userKey", "key-xs0001");
        // ButterKnife's click debouncing is one static flag, re-armed by a message on the main
        // looper: a test that ended before that message ran would mute every later click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds, as the replies arrive. */
    protected static void waitUntil(BooleanSupplier condition) {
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
        fail("condition not met in time");
    }

    /** Whether every dialog shown so far is closed again. */
    protected static boolean dialogsClosed() {
        return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
    }

    /** Waits until count loading dialogs have been shown and all are closed again. */
    protected static void waitUntilLoadersClosed(int count) {
        waitUntil(() -> ShadowDialog.getShownDialogs().size() == count && dialogsClosed());
    }

    /** Waits for the toast of a failed request; no loading dialog may stay open. */
    protected static void failureShown() {
        waitUntil(() -> "网络异常,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
    }
}
