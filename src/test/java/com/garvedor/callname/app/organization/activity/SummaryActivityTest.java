/*
 * Checks the activity summary page end to end. A rating is stored through the score screen. The
 * activity details screen then opens the summary screen, and the test reads the web view's URL. It
 * fetches that page over HTTP and checks the rendered title, count, average and comments.
 */
package com.garvedor.callname.app.organization.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SummaryActivityTest extends BackendTestBase {

    @Test
    public void theWebViewLoadsTheSummaryPageRenderedFromTheStoredRatings() throws Exception {
        CommunityScoreActivity score = CommunityScoreActivityTest.openFromDetail();
        // Rates 3.5 with a comment that holds angle brackets, to check that the page escapes them.
        CommunityScoreActivityTest.rate(score, 3.5f, "光线<很好>");
        waitUntil(score::isFinishing);

        Intent detail = new Intent(score, ClubActivityDetailActivity.class).putExtra("activityIdString", "H001");
        ClubActivityDetailActivity activity = Robolectric.buildActivity(ClubActivityDetailActivity.class, detail).setup().get();
        // The tap below is only made once the activity info has loaded.
        waitUntil(() -> activity.getActivityInfoBean != null);
        activity.findViewById(R.id.aduit_sign_people).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class, started).setup().get();

        String url = shadowOf((WebView) summary.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/Activity_summary?ActivityId=H001"));
        String page;
        // The page is fetched from the test backend at the URL the web view loaded.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("<h1>春季校园外拍</h1>"));
        assertTrue(page, page.contains("评分人数: 2"));
        // The new 3.5 rating shows as 7 points. With the stored 8, the mean is (8 + 7) / 2 = 7.5.
        assertTrue(page, page.contains("平均分: 7.5"));
        assertTrue(page, page.contains("王芳 8分: 拍到了很多好照片。"));
        // The comment's brackets appear as &lt; and &gt;, not as markup.
        assertTrue(page, page.contains("张伟 7分: 光线&lt;很好&gt;"));
        // Passes the same URL, with the id changed to H002, to RankActivityTest.follow on the
        // summary web view.
        RankActivityTest.follow(summary.findViewById(R.id.webView), url.replace("H001", "H002"));
    }
}
