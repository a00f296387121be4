/*
 * Opens DreamOrConsitionActivity with a title and a text in its extras, checks that it shows both,
 * and checks that back closes it; unlike the backend tests here it needs no server.
 */
package com.garvedor.callname.app.organization.activity;

import android.content.Intent;
import android.widget.TextView;

import com.garvedor.callname.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DreamOrConsitionActivityTest {

    @Test
    public void showsTheTitleAndTheTextAndBackCloses() {
        // "titleString" goes to the header tv_middle_text and "infoString" to the body tv_text,
        // the same keys the club detail rows pass.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DreamOrConsitionActivity.class)
                .putExtra("titleString", "社团章程")
                .putExtra("infoString", "第一条 本社团名称为摄影社。");
        DreamOrConsitionActivity activity = Robolectric.buildActivity(DreamOrConsitionActivity.class, intent).setup().get();
        assertEquals("社团章程", ((TextView) activity.findViewById(R.id.tv_middle_text)).getText().toString());
        assertEquals("第一条 本社团名称为摄影社。", ((TextView) activity.findViewById(R.id.tv_text)).getText().toString());
        activity.findViewById(R.id.ib_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
