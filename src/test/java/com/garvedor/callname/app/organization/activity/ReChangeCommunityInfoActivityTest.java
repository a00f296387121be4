/*
 * Checks the screen that edits one club text: the value and title come in as extras, a value equal
 * to the placeholder opens as an empty box, and saving returns the trimmed text under changeInfo
 * with the flag extra as the result code. Empty, placeholder-only and over-500-character texts are
 * refused with a toast and keep the screen open.
 */
package com.garvedor.callname.app.organization.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReChangeCommunityInfoActivityTest extends BackendTestBase {

    private static ReChangeCommunityInfoActivity open(String value, String flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReChangeCommunityInfoActivity.class)
                .putExtra("value", value).putExtra("title", "社团简介").putExtra("flag", flag);
        return Robolectric.buildActivity(ReChangeCommunityInfoActivity.class, intent).setup().get();
    }

    private static String text(ReChangeCommunityInfoActivity edit, int id) {
        return ((TextView) edit.findViewById(id)).getText().toString();
    }

    @Test
    public void savesTheTrimmedTextWithTheFlagAsResultCode() {
        assertEquals("摄影社", text(open("摄影社", "0"), R.id.et_change));
        // The placeholder 请填写社团简介 as the value opens an empty box.
        ReChangeCommunityInfoActivity edit = open("请填写社团简介", "1");
        assertEquals("社团简介", text(edit, R.id.tv_middle_text));
        assertEquals("", text(edit, R.id.et_change));
        ((EditText) edit.findViewById(R.id.et_change)).setText("  用镜头记录校园。 ");
        edit.findViewById(R.id.tv_right).performClick();
        assertTrue(edit.isFinishing());
        // The flag extra "1" comes back as result code 1.
        assertEquals(1, shadowOf(edit).getResultCode());
        assertEquals("用镜头记录校园。", shadowOf(edit).getResultIntent().getStringExtra("changeInfo"));
    }

    @Test
    public void refusesEmptyOrOverlongText() {
        ReChangeCommunityInfoActivity edit = open("", "3");
        EditText box = edit.findViewById(R.id.et_change);
        // The hint text counts as empty; 501 characters is one over the limit.
        for (String refused : new String[]{"", "请输入内容", "字".repeat(501)}) {
            box.setText(refused);
            edit.findViewById(R.id.tv_right).performClick();
            assertEquals(refused.length() > 500 ? "内容不能超过500字" : "内容不能为空", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(edit.isFinishing());
        // Exactly 500 characters is accepted, ending with result code 3 from the flag.
        box.setText("字".repeat(500));
        edit.findViewById(R.id.tv_right).performClick();
        assertEquals(3, shadowOf(edit).getResultCode());
    }
}
