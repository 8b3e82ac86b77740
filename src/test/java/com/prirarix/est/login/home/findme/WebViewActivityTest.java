/*
 * Drives WebViewActivity through Robolectric with a shadow web view that records postUrl calls, so
 * each test can tell whether the page was fetched by GET (getLastLoadedUrl) or by POST (postedUrl
 * and postedData). The open helper builds the launching intent with type, address, title and
 * optional post data and runs the activity to resumed, and web pulls the recording shadow back out
 * of the page view. The tests then feed errors to the view's client, press Back and recreate the
 * activity, checking history navigation, the error panel and its reload button, and that the load
 * is issued again after recreation.
 */
package com.prirarix.est.login.home.findme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.prirarix.est.login.R;
import com.prirarix.est.login.web.WebViewActivity;
import com.prirarix.est.login.widget.LoadStateViewContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/** The web page viewer: GET or POST, Back through history, the error panel and its reload, recreation. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewActivityTest.PostRecordingWebView.class)
public class WebViewActivityTest {

    /** Robolectric's web view, also keeping what postUrl was given. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * Both stay null until postUrl runs, so a GET-only load leaves them null, as the first
         * test checks.
         */
        String postedUrl;
        byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    private static final String PAGE = "https://www.vendor.example/static/about/";

    /**
     * A null postData leaves WEB_POST_DATA out of the intent, which the first test shows is loaded
     * by GET; setup() carries the activity through create, start and resume, so the load has
     * already been issued when this returns.
     */
    private ActivityController<WebViewActivity> open(String postData) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.WEB_TYPE, 1)
                .putExtra(WebViewActivity.WEB_URI, PAGE)
                .putExtra(WebViewActivity.WEB_TITLE, "About");
        if (postData != null) {
            intent.putExtra(WebViewActivity.WEB_POST_DATA, postData);
        }
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private static PostRecordingWebView web(WebViewActivity activity) {
        // Shadow.extract returns PostRecordingWebView here only because the class-level @Config
        // registers it as WebView's shadow.
        return Shadow.extract(activity.findViewById(R.id.webview));
    }

    @Test
    public void loadsThePageByGetOrByPostWithPostData() {
        WebViewActivity get = open(null).get();
        assertEquals(PAGE, web(get).getLastLoadedUrl());
        assertNull(web(get).postedUrl);
        assertEquals("About", ((TextView) get.findViewById(R.id.tv_header_title)).getText().toString());

        WebViewActivity post = open("name=value").get();
        // A POST load must not also go through loadUrl, so the recorded GET address stays null.
        assertNull(web(post).getLastLoadedUrl());
        assertEquals(PAGE, web(post).postedUrl);
        // The post data string is compared as its UTF-8 bytes, so the activity is expected to
        // encode it that way before posting.
        assertArrayEquals("name=value".getBytes(StandardCharsets.UTF_8), web(post).postedData);
    }

    @Test
    public void backStepsThroughHistoryBeforeLeaving() {
        WebViewActivity activity = open(null).get();
        web(activity).pushEntryToHistory(PAGE);
        web(activity).pushEntryToHistory(PAGE + "team/");
        // With two entries the view can go back, so the first Back calls goBack and keeps the
        // activity; the second Back is expected to finish it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(1, web(activity).getGoBackInvocations());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoadErrorShowsThePanelWhoseButtonReloads() {
        WebViewActivity activity = open(null).get();
        WebView webView = activity.findViewById(R.id.webview);
        LoadStateViewContainer container = activity.findViewById(R.id.load_state_container);
        // an image of the page that fails leaves the page shown
        WebResourceRequest image = new WebResourceRequest() {
            // Only the address and isForMainFrame bear on the check below; false marks the request
            // as a sub-resource of the page.
            public Uri getUrl() { return Uri.parse(PAGE + "logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // An HTTP 404 for a sub-resource such as an image must not raise the error panel.
        web(activity).getWebViewClient().onReceivedHttpError(webView, image,
                new WebResourceResponse("image/png", "utf-8", 404, "Not Found", Collections.emptyMap(), null));
        assertFalse(container.isErrorPanelShow());
        // The four-argument onReceivedError reports a failed page load: it must show the panel and
        // hide the web view as INVISIBLE, which keeps its place in the layout.
        web(activity).getWebViewClient().onReceivedError(webView, -2, "host not found", PAGE);
        assertTrue(container.isErrorPanelShow());
        assertEquals(View.INVISIBLE, webView.getVisibility());
        // One click must give exactly one WebView.reload, remove the panel and show the page
        // again.
        activity.findViewById(R.id.btn_reload).performClick();
        assertEquals(1, web(activity).getReloadInvocations());
        assertFalse(container.isErrorPanelShow());
        assertEquals(View.VISIBLE, webView.getVisibility());

        // with the panel up again, Back leaves at once, history or not
        web(activity).getWebViewClient().onReceivedError(webView, -2, "host not found", PAGE);
        // History is added after the error so that a Back which consulted history would go back;
        // zero goBack calls prove it did not.
        web(activity).pushEntryToHistory(PAGE);
        web(activity).pushEntryToHistory(PAGE + "team/");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(0, web(activity).getGoBackInvocations());
    }

    @Test
    public void thePageIsLoadedAgainAfterRecreation() {
        ActivityController<WebViewActivity> controller = open("name=value");
        // recreate() destroys the activity and builds a new one from the same intent, so the new
        // instance must post the page and set the title again.
        controller.recreate();
        WebViewActivity again = controller.get();
        assertEquals(PAGE, web(again).postedUrl);
        assertEquals("About", ((TextView) again.findViewById(R.id.tv_header_title)).getText().toString());
    }
}
