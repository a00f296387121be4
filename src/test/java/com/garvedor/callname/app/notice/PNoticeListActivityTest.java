/*
 * Drives the practice notice list screen under Robolectric against the test backend. The test
 * waits until the list adapter holds the backend's two notices, then lays the list out by hand so
 * its rows exist as child views. It checks the header title and each row's fields, then clicks the
 * second row and checks that a detail screen starts with that notice's key.
 */
package com.garvedor.callname.app.notice;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.garvedor.util.PullToRefresh;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class PNoticeListActivityTest extends BackendTestBase {

    /**
     * Reads the text of a TextView inside a row. It throws ClassCastException if the id names a
     * view that is not a TextView, and NullPointerException if the row has no view with that id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheNoticesNewestFirstAndARowOpensItsDetail() {
        PNoticeListActivity activity = Robolectric.buildActivity(PNoticeListActivity.class).setup().get();
        ListView list = ((PullToRefresh) activity.findViewById(R.id.practice_notice_list_pull_refresh)).getListView();
        // The notices load asynchronously, so the adapter count is polled before any row is read.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("公告列表", ((TextView) activity.findViewById(R.id.tv_middle_text)).getText().toString());
        // A ListView creates no child rows until it is measured and laid out. A height of 2000 px
        // leaves room for both rows, so getChildCount can report 2.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("钱老师", text(first, R.id.p_notice_list_name));
        assertEquals("2020-01-12 14:30", text(first, R.id.p_notice_list_time));
        assertEquals("图书馆寒假开放时间", text(first, R.id.p_notice_list_title));
        assertNotNull(((ImageView) first.findViewById(R.id.p_notice_list_icon)).getDrawable());
        assertEquals("关于寒假放假安排的通知", text(list.getChildAt(1), R.id.p_notice_list_title));

        // Position 1 and id 1 target the second row, and its notice key is the one expected in the
        // extra.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PNoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P001", detail.getStringExtra("pk_anlaxy_notice"));
    }
}
