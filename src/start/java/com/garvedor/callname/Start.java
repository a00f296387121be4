/*
 * Drives the app without a device: after login, the activity's replies are awaited by pumping the
 * main looper in run, which stops when its condition holds or its time runs out. The visible texts
 * are gathered by a depth-first walk of the decor view, and the window is drawn into a bitmap for
 * the PNG. The backend is stopped in finally, even when a step throws.
 */
package com.garvedor.callname;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvedor.callname.app.organization.activity.CommunityActivity;
import com.garvedor.net.user.LoginRequest;
import com.yjlc.callback.ResultCallback;
import com.yjlc.utils.AppConstant;
import com.yjlc.utils.PasswordHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the program (no test): starts the backend replacement, logs in as xs0001 through
 * LoginRequest (standing for the login screen, which is not part of this code), opens the launcher
 * CommunityActivity under Robolectric, prints the texts it shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Written from a login callback and polled by run; volatile so the loop sees a write made on
     * another thread.
     */
    private volatile String login;

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(AppConstant.ANLAXY_ROLLCALL);
        try {
            LoginRequest request = new LoginRequest(RuntimeEnvironment.getApplication(), new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    login = "登录成功";
                }

                @Override
                public void onFailure(Object result) {
                    login = "登录失败: " + result;
                }
            });
            request.setUserCode("xs0001");
            request.setPassword(PasswordHelper.encrypt("YOUR_PASSWORD"));
            request.execute();
            // Waits up to three seconds for either callback; if none comes, login stays null and
            // "null" is printed.
            run(3000, () -> login != null);
            System.out.println(login);
            // setup() takes the activity through create, start, resume and visible.
            Activity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
            // The condition is never true, so this pumps the looper for the full three seconds,
            // giving the screen's requests time to answer.
            run(3000, () -> false);
            View root = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collect(root, texts);
            System.out.println("== " + activity.getClass().getSimpleName() + "\n" + texts);
            // createBitmap throws on a zero width or height, so the decor view must have been laid
            // out by now.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screen: " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    /** Runs the main looper for up to the given time, or until the condition holds. */
    private static void run(long millis, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before each pass, so one that already holds returns without
        // idling.
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep lets background threads deliver replies between looper passes.
            Thread.sleep(20);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; each text becomes one line, in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
