/*
 * Checks the ranking screen, a WebView loading a page the backend renders from the club rows with
 * the user's key appended: the order follows a club field and changes when that field does, a link
 * on the page loads in the same view, the back button finishes the screen, and a stopped backend
 * shows the failure from the base class.
 */
package com.garvedor.callname.app.organization.activity;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.garvedor.callname.R;
import com.yjlc.utils.AppConstant;

import org.junit.Test;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RankActivityTest extends MembersTestBase {

    /**
     * Reads the page over HTTP outside the WebView, so each fetch sees the backend's current data.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Follows a link of the page that the screen's WebView shows, as a current system hands it on. */
    static void follow(WebView webView, String url) {
        waitUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);
        // A proxy request whose methods all answer with the link's URI, which is what getUrl must
        // return.
        WebResourceRequest link = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
        // true means the client took the link itself, and the next check shows it loaded the link
        // in the same view.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aLinkOfThePageOpensItsAddressAndAFailedLoadSaysSo() {
        follow(open(RankActivity.class).findViewById(R.id.webView), AppConstant.ANLAXY_ROLLCALL + "/club?id=A002");
        backend.stop();
        open(RankActivity.class);
        failureShown();
    }

    @Test
    public void loadsTheRankingPageRenderedFromTheClubs() throws Exception {
        RankActivity activity = open(RankActivity.class);
        WebView webView = activity.findViewById(R.id.webView);
        waitUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.endsWith("?userKey=key-xs0001"));
        String page = fetch(url);
        assertTrue(page, page.indexOf("摄影社") < page.indexOf("篮球社") && page.contains("<td>85.0</td>"));
        // Raising A002's satisfaction puts 篮球社 first and changes a shown score to 86.0.
        backend.find("clubs", "AssociationId", "A002").addProperty("Association_satisfaction", "100");
        page = fetch(url);
        assertTrue(page, page.indexOf("篮球社") < page.indexOf("摄影社") && page.contains("<td>86.0</td>"));
        activity.findViewById(R.id.rl_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
