/*
 * Robolectric test of the points-detail screen, opened with an integral extra of 120, that checks
 * the title, the balance and the rows of the points history.
 */
package com.garvedor.callname.my;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class IntergralDetailActivityTest extends BackendTestBase {

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void countsUpToTheBalanceAndListsThePointsHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntergralDetailActivity.class).putExtra("integral", 120);
        IntergralDetailActivity activity = Robolectric.buildActivity(IntergralDetailActivity.class, intent).setup().get();
        assertEquals("积分明细", ((TextView) activity.findViewById(R.id.tv_middle_text)).getText().toString());
        ListView list = activity.findViewById(R.id.pull_refresh_list);
        // The history adapter is set only once the backend reply arrives, so the test waits for it
        // first.
        waitUntil(() -> list.getAdapter() != null);
        // Advancing the main looper by two seconds lets the balance display finish counting. Only
        // after that does the text equal the full 120.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("120", ((TextView) activity.findViewById(R.id.integral)).getText().toString());

        // The ListView builds row views only in a layout pass, and the 2000-pixel height fits both
        // expected rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(2, list.getChildCount());
        assertEquals("签到奖励", text(list.getChildAt(0), R.id.integral_reason));
        assertEquals("2016-04-18 08:15:00", text(list.getChildAt(0), R.id.integral_time));
        // Coin amounts are expected with an explicit plus sign, as in "+10".
        assertEquals("+10", text(list.getChildAt(0), R.id.integral_coin));
        assertEquals("+5", text(list.getChildAt(1), R.id.integral_coin));
    }
}
