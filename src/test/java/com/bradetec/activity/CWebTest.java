/*
 * Opens CWeb with a title and a page URL and checks that the title bar and the web view show them.
 * It also checks the page's WebViewClient: product_detail links open GoodsDetail, activity links
 * open a screen carrying both ids, and any other link loads in place.
 */
package com.bradetec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.TestApp;
import com.bradetec.activity.goods.GoodsDetail;
import com.bradetec.net.UrlManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CWebTest {

    @Before
    public void setUp() {
        // A fresh server and cleared statics for each test, which UrlManager's page URL depends
        // on.
        TestApp.start();
    }

    @Test
    public void pageLoadsAndItsProductAndActivityLinksOpenProductScreens() {
        String page = UrlManager.getInstance().getUrl("aqbz.aspx");
        CWeb web = Robolectric.buildActivity(CWeb.class,
                new Intent().putExtra("key_title", "安全保障").putExtra("key_value", page)).setup().get();
        assertEquals("安全保障", ((TextView) web.findViewById(R.id.tv_center)).getText().toString());
        WebView view = (WebView) web.findViewById(R.id.webView);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();

        // true means the client handled the link itself, here by starting an activity, so the view
        // does not load it.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://example.test/product_detail.aspx?id=P2"));
        Intent product = shadowOf(web).getNextStartedActivity();
        assertEquals(GoodsDetail.class.getName(), product.getComponent().getClassName());
        assertEquals("P2", product.getStringExtra("key_intent"));

        // The b parameter becomes key_intent and a becomes key_id2, so the extras are read by
        // name, not by position.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://example.test/activity.aspx?a=PPD5&b=P1"));
        Intent deal = shadowOf(web).getNextStartedActivity();
        assertEquals("P1", deal.getStringExtra("key_intent"));
        assertEquals("PPD5", deal.getStringExtra("key_id2"));

        assertFalse(client.shouldOverrideUrlLoading(view, "http://example.test/about.html"));
        assertNull(shadowOf(web).getNextStartedActivity());
        // With false returned, the client has loaded the link into the view itself, as the
        // shadow's last loaded URL shows.
        assertEquals("http://example.test/about.html", shadowOf(view).getLastLoadedUrl());

        // a product or activity link without a query, or with a parameter lacking a value, stays in the page
        for (String link : new String[]{"http://example.test/product_detail.aspx",
                "http://example.test/activity.aspx", "http://example.test/activity.aspx?a=PPD5&b"}) {
            assertFalse(client.shouldOverrideUrlLoading(view, link));
            assertEquals(link, shadowOf(view).getLastLoadedUrl());
        }
        // None of the incomplete links started a screen.
        assertNull(shadowOf(web).getNextStartedActivity());
    }
}
