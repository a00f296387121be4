/*
 * Checks the completed teaching-evaluation screen, opened with a relationship key and a
 * questionnaire key. It shows the average score and course details and lists two indexes; a tapped
 * index opens a detail screen of item scores, and ll_three opens the user's own comments. Each
 * following screen is built with Robolectric from the intent the previous one started, so the
 * extras passed between them are checked too. A user who has not completed the evaluation gets the
 * server's message and an empty list.
 */
package com.garvedor.callname.app.jiaoping;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.yjlc.utils.ToolsPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CompleteDetailsActivityTest extends BackendTestBase {

    private static CompleteDetailsActivity open(String relationship, String questionnaire) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompleteDetailsActivity.class)
                .putExtra("pk_relationship", relationship)
                .putExtra("pk_evalustion_questionnaire", questionnaire);
        return Robolectric.buildActivity(CompleteDetailsActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheScoresAndOpensAnIndexAndMyComments() {
        CompleteDetailsActivity activity = open("R001", "Q001");
        ListView list = activity.findViewById(R.id.lv_complete_review);
        // Waits for both index rows, which also means the header values below have been filled.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // The average is shown with two decimals.
        assertEquals("4.13", text(activity, R.id.tv_avgScore));
        assertEquals("数据结构", text(activity, R.id.tv_course_name));
        assertEquals("2019-12-01~2019-12-15", text(activity, R.id.tv_date));
        assertEquals("计算机1601班", text(activity, R.id.tv_group_name));
        assertEquals("授课老师:郑老师", text(activity, R.id.tv_user_name));

        // Measuring and laying out the list creates its row views, so the click can pass a real
        // row view and getChildAt works.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // Clicking the second index passes its key and name; the detail screen uses that name as
        // its title.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent end = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompleteDetailsEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("I2", end.getStringExtra("pk_evaluation_comment_index"));
        assertEquals("教学效果", end.getStringExtra("name"));
        CompleteDetailsEndActivity items = Robolectric.buildActivity(CompleteDetailsEndActivity.class, end).setup().get();
        ListView itemList = items.findViewById(R.id.lv_last_list);
        waitUntil(() -> itemList.getAdapter().getCount() == 2);
        assertEquals("教学效果", text(items, R.id.tv_mid_text));
        // The same layout pass is needed before reading the item rows' views.
        itemList.measure(0, 0);
        itemList.layout(0, 0, 480, 2000);
        assertEquals("讲解清楚", ((TextView) itemList.getChildAt(0).findViewById(R.id.tv_index_name)).getText().toString());
        // Item scores are shown with two decimals too.
        assertEquals("3.50", ((TextView) itemList.getChildAt(1).findViewById(R.id.tv_index_score)).getText().toString());

        // The comment list receives only the relationship key.
        activity.findViewById(R.id.ll_three).performClick();
        Intent mine = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompleteCommentList.class.getName(), mine.getComponent().getClassName());
        assertEquals("R001", mine.getStringExtra("pk_relationship"));
        CompleteCommentList comments = Robolectric.buildActivity(CompleteCommentList.class, mine).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        // findViewsWithText searches the whole window, so a single match means the placeholder
        // text is shown exactly once.
        comments.getWindow().getDecorView().findViewsWithText(shown, "暂无评价", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    @Test
    public void anEvaluationTheUserHasNotCompletedShowsTheServersMessage() {
        // This user key has no completed evaluation for R001 and Q001 in the backend data.
        ToolsPreferences.setPreferences("userKey", "key-xs0003");
        CompleteDetailsActivity activity = open("R001", "Q001");
        waitUntil(() -> "未找到已完成的教评".equals(ShadowToast.getTextOfLatestToast()));
        // The list stays empty after the error; the adapter exists but holds no rows.
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_complete_review)).getAdapter().getCount());
    }
}
