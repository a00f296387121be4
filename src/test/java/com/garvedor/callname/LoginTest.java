/*
 * Checks login against the backend replacement: login clears the stored user key, sends user
 * xs0001 with the encrypted password, and waits until a callback has recorded either ok or the
 * failure message. The right password must fill the session and the stored key, name and picture;
 * the wrong one must leave the session empty and store nothing.
 */
package com.garvedor.callname;

import com.garvedor.net.user.LoginRequest;
import com.garvedor.session.AppSession;
import com.yjlc.callback.ResultCallback;
import com.yjlc.utils.PasswordHelper;
import com.yjlc.utils.ToolsPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LoginTest extends BackendTestBase {
    private final List<String> results = new ArrayList<>();

    private void login(String password) {
        // Clears the key that BackendTestBase stored, so only a successful login can put it back.
        ToolsPreferences.setPreferences("userKey", "");
        LoginRequest request = new LoginRequest(RuntimeEnvironment.getApplication(), new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                results.add("ok");
            }

            @Override
            public void onFailure(Object result) {
                results.add("fail:" + result);
            }
        });
        request.setUserCode("xs0001");
        request.setPassword(PasswordHelper.encrypt(password));
        request.execute();
        waitUntil(() -> !results.isEmpty());
    }

    @Test
    public void theRightPasswordFillsTheSessionAndThePreferences() {
        login("YOUR_PASSWORD");
        assertEquals(List.of("ok"), results);
        assertEquals("key-xs0001", AppSession.getInstance().getCurrentUser().getUserKey());
        assertEquals("key-xs0001", ToolsPreferences.getPreferences("userKey", ""));
        assertEquals("张伟", ToolsPreferences.getPreferences("user_name", null));
        // The seeded user's picture is stored as an empty string, not missing.
        assertEquals("", ToolsPreferences.getPreferences("user_picture", null));
    }

    @Test
    public void aWrongPasswordFailsAndLeavesThemEmpty() {
        // The session singleton outlives a test, so any earlier user is cleared first.
        AppSession.getInstance().setCurrentUser(null);
        login("wrong");
        assertEquals(List.of("fail:密码错误"), results);
        assertNull(AppSession.getInstance().getCurrentUser());
        assertEquals("", ToolsPreferences.getPreferences("userKey", ""));
        assertNull(ToolsPreferences.getPreferences("user_name", null));
    }
}
