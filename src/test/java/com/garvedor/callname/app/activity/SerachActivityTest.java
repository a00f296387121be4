/*
 * Drives the search screen under Robolectric against the test backend. It covers hot keywords that
 * page through a grid, a keyword search whose results load page by page and open an activity's
 * details, and a search history kept in preferences. Three static helpers read the screen's state:
 * the hot grid, the search box and the stored history. Each test acts through them and then waits
 * for the asynchronous load to show. The history test builds a second activity to see the saved
 * terms read back.
 */
package com.garvedor.callname.app.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.garvedor.bean.app.ActivityBean;
import com.garvedor.bean.app.HotBean;
import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.activity.ClubActivityDetailActivity;
import com.yjlc.utils.Tools;
import com.yjlc.utils.ToolsPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.garvedor.callname.app.organization.activity.OrganizationActivityPublishTest.names;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SerachActivityTest extends BackendTestBase {

    /**
     * Reads the hot keyword names in grid order straight from the adapter, so it works before any
     * layout pass.
     */
    private static List<String> hot(SerachActivity search) {
        GridView grid = search.findViewById(R.id.userGridView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((HotBean) grid.getAdapter().getItem(i)).getHot_name());
        }
        return names;
    }

    /**
     * Setting the text alone does not search; the IME search action on the edit text starts it, as
     * the empty-term toast shows.
     */
    private static void search(SerachActivity search, String term) {
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText(term);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * The history is stored under the preference key "activity_histoty", newest term first, as the
     * history test asserts.
     */
    private static List<String> history() {
        return Tools.getList(ToolsPreferences.getPreferences("activity_histoty"));
    }

    @Test
    public void hotKeywordsComeByPagesAndOneSearchesForItself() {
        SerachActivity search = Robolectric.buildActivity(SerachActivity.class).setup().get();
        // The first page holds five keywords. Clicking change_other loads the next page, which
        // holds two, and a further click wraps back to the first page.
        waitUntil(() -> hot(search).equals(List.of("观影", "摄影", "篮球", "讲座", "志愿")));
        search.findViewById(R.id.change_other).performClick();
        waitUntil(() -> hot(search).equals(List.of("招新", "音乐")));
        ((GridView) search.findViewById(R.id.userGridView)).performItemClick(null, 1, 1);
        waitUntil(() -> search.findViewById(R.id.search_list_view).getVisibility() == View.VISIBLE);
        search.findViewById(R.id.change_other).performClick();
        waitUntil(() -> hot(search).equals(List.of("观影", "摄影", "篮球", "讲座", "志愿")));
    }

    @Test
    public void aSearchListsPageByPageAndARowOpensTheActivity() {
        SerachActivity search = Robolectric.buildActivity(SerachActivity.class).setup().get();
        search(search, "观影");
        // names() comes from OrganizationActivityPublishTest and reads the row names of this
        // refreshable list.
        ListView list = ((com.yjlc.view.pullrefreshview.PullToRefreshListView) search.findViewById(R.id.refresh_list)).getRefreshableView();
        // A page holds 15 rows, newest first, so the first row is the 16th session.
        waitUntil(() -> names(list).size() == 15);
        assertEquals("周末观影会·第16期", names(list).get(0));
        assertEquals(View.GONE, search.findViewById(R.id.search_view).getVisibility());
        assertEquals(List.of("观影"), history());
        // Clicking the row after the 15 loaded ones loads the next page. The wait then needs a
        // count of 16 with a real item at position 15, the oldest session.
        list.getAdapter().getView(15, null, list).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 16 && list.getAdapter().getItem(15) != null);
        assertEquals("周末观影会·第16期", ((ActivityBean) list.getAdapter().getItem(0)).getRally_name());
        assertEquals("周末观影会·第1期", ((ActivityBean) list.getAdapter().getItem(15)).getRally_name());
        // A refresh reloads page one: the names are back to 15 while the adapter count stays 16.
        search.onRefresh();
        waitUntil(() -> names(list).size() == 15);
        assertEquals(16, list.getAdapter().getCount());
        // Position 2 is the row whose key is "H118" in the backend data, which is passed to the
        // detail screen.
        list.performItemClick(null, 2, 2);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(ClubActivityDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("H118", details.getStringExtra("activityIdString"));
        // A new term replaces the results rather than appending to them.
        search(search, "篮球");
        waitUntil(() -> names(list).equals(List.of("篮球裁判培训", "三人篮球赛")));
    }

    @Test
    public void theHistoryKeepsTheSixNewestTermsAndClearEmptiesIt() {
        SerachActivity search = Robolectric.buildActivity(SerachActivity.class).setup().get();
        // An empty term is refused with a toast before any request.
        search(search, "");
        assertEquals("至少输入点什么吧 ！", ShadowToast.getTextOfLatestToast());
        // Seven searches: the first term drops out of the six-entry history, and the latest one
        // comes first.
        for (String term : new String[]{"摄影", "篮球", "讲座", "志愿", "招新", "音乐", "观影"}) {
            search(search, term);
        }
        assertEquals(List.of("观影", "音乐", "招新", "志愿", "讲座", "篮球"), history());
        // The new activity reads the same preferences, so its history list shows all six terms.
        SerachActivity again = Robolectric.buildActivity(SerachActivity.class).setup().get();
        ListView rows = again.findViewById(R.id.search_list);
        assertEquals(6, rows.getAdapter().getCount());
        // Clearing empties both the shown list and the stored history.
        again.findViewById(R.id.clean_data).performClick();
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(List.of(), history());
    }
}
