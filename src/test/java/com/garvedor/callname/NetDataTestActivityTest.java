/*
 * Drives NetDataTestActivity's buttons against the backend replacement and judges each request by
 * the toast it shows. tap clicks a button, waits for one more toast and compares its text with
 * 测试通过 or 测试异常. Each test orders its taps to check preconditions and one-time state changes, then
 * reads the stored rows through backend.find or backend.table. The lines logged under the AppUtils
 * tag show the chat sign-in and the local database contents.
 */
package com.garvedor.callname;

import com.garvedor.session.AppSession;
import com.google.gson.JsonObject;
import com.yjlc.utils.AppUtils;
import com.yjlc.utils.ToolsPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NetDataTestActivityTest extends BackendTestBase {
    private static final String PASS = "测试通过";
    private static final String FAIL = "测试异常";
    private NetDataTestActivity screen;

    @Before
    public void open() {
        // AppSession keeps its values across tests, so user, class list and query code are reset
        // before the activity is built, and each test starts logged out.
        AppSession.getInstance().setCurrentUser(null);
        AppSession.getInstance().setClassList(null);
        AppSession.getInstance().setQueryCode(null);
        screen = Robolectric.buildActivity(NetDataTestActivity.class).setup().get();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    /** Taps each button in turn; each must end in the toast. */
    private void tap(String toast, int... ids) {
        for (int id : ids) {
            // Counting before the click means a toast shown earlier cannot end the wait.
            int shown = ShadowToast.shownToastCount();
            click(id);
            waitUntil(() -> ShadowToast.shownToastCount() > shown);
            // The button's resource name is the assertion message, so a failure names the button.
            assertEquals(screen.getResources().getResourceEntryName(id), toast, ShadowToast.getTextOfLatestToast());
        }
    }

    private static List<String> logs() {
        List<String> logs = new ArrayList<>();
        // Only the message texts are kept, in logged order.
        ShadowLog.getLogsForTag("AppUtils").forEach(item -> logs.add(item.msg));
        return logs;
    }

    private JsonObject row(String table, String field, String value) {
        return backend.find(table, field, value);
    }

    @Test
    public void loginFillsTheSessionAndSignsIntoTheChatService() {
        tap(PASS, R.id.btn_login);
        assertEquals("xs0001", AppSession.getInstance().getCurrentUser().getUserCode());
        assertEquals("QC001", AppSession.getInstance().getQueryCode());
        assertEquals(List.of("环信登陆成功"), logs());
        // Changing the stored password makes the next login fail, and no second chat sign-in line
        // is logged.
        row("users", "account", "xs0001").addProperty("password", "other");
        tap(FAIL, R.id.btn_login);
        assertEquals(List.of("环信登陆成功"), logs());
    }

    @Test
    public void buttonsThatReadTheUserFailAsTheirCodeDoesBeforeALogin() {
        for (int id : new int[]{R.id.btn_detail, R.id.btn_getmood, R.id.btn_getDbInfo}) {
            // Before a login these click handlers throw, and performClick passes the exception up
            // to the test.
            assertThrows(NullPointerException.class, () -> click(id));
        }
        int shown = ShadowToast.shownToastCount();
        // Before a login this button shows no toast; one idle of the looper shows that none was
        // posted.
        click(R.id.btn_forgotpwd);
        shadowOf(getMainLooper()).idle();
        assertEquals(shown, ShadowToast.shownToastCount());
        tap(FAIL, R.id.btn_all_source, R.id.btn_person_total);
        tap(PASS, R.id.btn_login);
        tap(PASS, R.id.btn_detail, R.id.btn_forgotpwd, R.id.btn_all_source, R.id.btn_person_total,
                R.id.btn_person_detail, R.id.btn_source_total, R.id.btn_source_detail);
        // Getting a mood fails before btn_upmood has run and passes after it.
        tap(FAIL, R.id.btn_getmood);
        tap(PASS, R.id.btn_upmood, R.id.btn_getmood);
        // Once the stored user key is changed, the detail request fails even though the login
        // passed.
        ToolsPreferences.setPreferences("userKey", "key-nobody");
        tap(FAIL, R.id.btn_detail);
    }

    @Test
    public void theClassListFeedsTheNoticeAndClassButtons() {
        // With no class list loaded, the class detail click reads item 0 and throws.
        assertThrows(IndexOutOfBoundsException.class, () -> click(R.id.btn_class_detail));
        // Sending a notice fails until btn_class has loaded the class list.
        tap(FAIL, R.id.btn_send_notice);
        tap(PASS, R.id.btn_class);
        assertEquals("C001", AppSession.getInstance().getClassList().get(0).getClassId());
        tap(PASS, R.id.btn_send_notice, R.id.btn_class_detail, R.id.btn_notice_list, R.id.btn_notice_detail);
        assertEquals(2, backend.table("classNotices").size());
    }

    @Test
    public void smsCodesAreIssuedAndUsedOnce() {
        tap(PASS, R.id.smscode, R.id.btn_getsms, R.id.checkcode, R.id.servertime, R.id.btn_user_check);
        assertEquals(6, backend.table("smsCodes").size());
        // The code was already used by the first check, so checking it again fails.
        tap(FAIL, R.id.checkcode);
        tap(PASS, R.id.btn_updatepwd);
        // A second password update fails after the first has passed.
        tap(FAIL, R.id.btn_updatepwd);
    }

    @Test
    public void registeringTakesThePhone() {
        tap(PASS, R.id.btn_reg);
        assertEquals("张三", row("users", "phone", "13800000002").get("userName").getAsString());
        // Registering the same phone a second time fails.
        tap(FAIL, R.id.btn_reg, R.id.btn_update);
    }

    @Test
    public void profileAndFriends() {
        tap(PASS, R.id.btn_update, R.id.btn_updatehead, R.id.btn_contacts, R.id.btn_searchuser, R.id.btn_coin,
                R.id.btn_add_del_user, R.id.btn_logout);
        JsonObject me = row("users", "account", "xs0001");
        assertEquals("aaa@mail.example", me.get("email").getAsString());
        assertEquals("http://203.0.113.10:8992/xiaobao/app_icon.png", me.get("userimg").getAsString());
        tap(FAIL, R.id.btn_add_del_user);
    }

    @Test
    public void theFaceOfADeviceNeedsItBound() {
        // Getting a face fails until btn_boundphone has bound this device; afterwards the user row
        // holds AppUtils.getDeviceId().
        tap(FAIL, R.id.btn_getface);
        tap(PASS, R.id.btn_boundphone, R.id.btn_upface, R.id.btn_getface, R.id.btn_power);
        assertEquals(AppUtils.getDeviceId(), row("users", "account", "xs0001").get("deviceId").getAsString());
    }

    @Test
    public void theImageGoesUpAsAJpeg() {
        tap(PASS, R.id.btn_upImage, R.id.btn_my_media);
        byte[] jpeg = Base64.getDecoder().decode(backend.table("images").get(0).getAsJsonObject().get("data").getAsString());
        // Reads the first two bytes as a little-endian short: 0xFF then 0xD8 give 0xD8FF, the JPEG
        // start-of-image marker.
        assertEquals(0xD8FF, (jpeg[1] & 0xff) << 8 | (jpeg[0] & 0xff));
    }

    @Test
    public void signInThenOutOnce() {
        // Signing out fails before any sign-in, and a second sign-in fails after the first.
        tap(FAIL, R.id.btn_signout);
        tap(PASS, R.id.btn_signin);
        tap(FAIL, R.id.btn_signin);
        tap(PASS, R.id.btn_signout, R.id.btn_daysource, R.id.btn_weeksource, R.id.btn_sourcedetail, R.id.btn_sign_record,
                R.id.btn_score);
        JsonObject sign = row("signs", "sourcePk", "0135C99F1D06B5D998E07D5B94E72920");
        assertEquals("0", sign.get("status").getAsString());
        assertEquals("2016-04-18 09:45:00", sign.get("signoutTime").getAsString());
    }

    @Test
    public void leavesAndExplanationsChangeStateOnce() {
        tap(PASS, R.id.btn_leave_apply);
        // Each apply or deal passes once, and repeating it fails because the record's state has
        // already changed.
        tap(FAIL, R.id.btn_leave_apply);
        tap(PASS, R.id.btn_leave_record, R.id.btn_leave_deal);
        tap(FAIL, R.id.btn_leave_deal);
        assertEquals("4", row("leaves", "leavePk", "214C84D694FAF698C062E6661FEC622E").get("state").getAsString());
        tap(PASS, R.id.btn_explain_apply);
        tap(FAIL, R.id.btn_explain_apply);
        tap(PASS, R.id.btn_explain_apply_again);
        tap(FAIL, R.id.btn_explain_apply_again);
        tap(PASS, R.id.btn_explain_deal);
        tap(FAIL, R.id.btn_explain_deal);
        tap(PASS, R.id.btn_explain_deal_record, R.id.btn_explain_record);
        assertEquals("0", row("signs", "signPk", "7B2E4C6A8D0F1E3C5A7B9D1F3E5C7A9B").get("status").getAsString());
    }

    @Test
    public void commonServices() {
        tap(PASS, R.id.version, R.id.btn_app, R.id.btn_direct, R.id.btn_send_head, R.id.btn_game_coin,
                R.id.btn_app_add_del, R.id.btn_good_head);
        tap(FAIL, R.id.btn_app_add_del, R.id.btn_good_head);
        assertEquals(2, backend.table("heads").size());
    }

    @Test
    public void theLocalDatabaseListsTodaysRecordsOfTheLoggedInUser() {
        // Clicked before the login; the log then holds only the chat sign-in line and one record
        // line, so just one of the two btn_addSourceSign clicks yields a listed record.
        click(R.id.btn_addSourceSign);
        tap(PASS, R.id.btn_login);
        click(R.id.btn_addsource);
        click(R.id.btn_addsign);
        click(R.id.btn_addSourceSign);
        click(R.id.btn_getDbInfo);
        List<String> logs = logs();
        assertEquals(2, logs.size());
        // Ids after their fixed prefixes may be plain or exponent numbers such as 1.5E9, and the
        // date must be today's.
        assertTrue(logs.get(1), logs.get(1).matches(" id :id[\\d.E-]+, dateTime :" + AppUtils.getToday()
                + " ,sign :sign[\\d.E-]+ ,source :source[\\d.E-]+"));
    }
}
