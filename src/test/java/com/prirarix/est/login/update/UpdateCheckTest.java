/*
 * Runs HomeActivity against a local version server that answers with the JSON file written by
 * release, mapped into EstHostSetting.hosts, and checks when the update prompt appears and what
 * its buttons do. startHome first waits for the server to answer and then idles the main looper so
 * the reply reaches the screen; prompt returns the newest dialog only if it is a showing
 * UpdateTipsDialog. The tests cover a forced release, an optional one asked about at most once per
 * 72 hours counted from the last stored answer, a release that is not newer, and no server. Every
 * home started is kept in a list and destroyed in tearDown, which also clears the host map and
 * closes the server.
 */
package com.prirarix.est.login.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.bradetro.frame.retrofit.EstHostSetting;
import com.prirarix.est.SpReset;
import com.prirarix.est.login.R;
import com.prirarix.est.login.dialogs.UpdateTipsDialog;
import com.prirarix.est.login.home.HomeActivity;
import com.prirarix.est.login.model.sp.EstSpCommonModel;
import com.prirarix.est.stubs.VersionServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The update check at start: HomeActivity asks the (stand-in) version server through HomePresenter
 * and prompts with UpdateTipsDialog. The app's version code is the manifest's 20200209.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * Package installed as the market app; when it is present the update intent is expected to
     * target it.
     */
    private static final String MARKET = "com.tencent.android.qqdownloader";
    /**
     * One hour in milliseconds, used to place the stored answer time 71 or 73 hours back.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    /** 2026-01-01, the time on the app's clock when a test starts. */
    private static final long NOW = 1_767_225_600_000L;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The server reads its reply from this file, so release must run before home is started.
     */
    private File data;
    private VersionServer server;
    private ActivityController<HomeActivity> home;
    /** Every home started, destroyed after the test: a live home stays subscribed to the event bus. */
    private final List<ActivityController<HomeActivity>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SpReset.clearAll();
        // The host's clock starts near 1970 for the app's classes; the rules below count from a
        // stored wall-clock time, so the clock starts at a real date.
        SystemClock.setCurrentTimeMillis(NOW);
        data = tmp.newFile("version.json");
        server = new VersionServer(data);
        EstHostSetting.hosts.put("updates.example", server.address());
    }

    @After
    public void tearDown() {
        for (ActivityController<HomeActivity> controller : started) {
            // Homes already destroyed inside a test are skipped, so each is taken through pause,
            // stop and destroy once.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        EstHostSetting.hosts.clear();
        server.close();
    }

    private void release(long build, boolean force) throws Exception {
        // build is compared with the app's version code: a value above it is a newer release, and
        // isForce chooses a forced or an optional prompt.
        String json = "{\"version\":\"1.0.8\",\"build\":" + build + ",\"createdTime\":1583020800000,"
                + "\"updateDetail\":\"Faster connect\",\"isForce\":" + force + ","
                + "\"storeUrl\":\"http://a.app.qq.com/o/simple.jsp?pkgname=com.prirarix.est.login\"}";
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts home and waits until the server has answered and the answer reached the screen. */
    private HomeActivity startHome() throws InterruptedException {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        started.add(home);
        // Up to 200 waits of 20 ms for the first answer, ending early once the server has counted
        // one.
        for (int i = 0; i < 200 && server.answered() == 0; i++) {
            Thread.sleep(20);
        }
        // The answer is handled off the main thread, so 20 more rounds of sleep and idle let its
        // result be posted to and run on the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return home.get();
    }

    private static UpdateTipsDialog prompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Any other newest dialog, or an UpdateTipsDialog already dismissed, counts as no prompt.
        return dialog instanceof UpdateTipsDialog && dialog.isShowing() ? (UpdateTipsDialog) dialog : null;
    }

    private static void installMarket() {
        PackageInfo market = new PackageInfo();
        market.packageName = MARKET;
        // Registering the package makes the market app look installed, which decides between the
        // market intent and the browser chooser.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
    }

    @Test
    public void aForcedUpdateCannotBeDismissedAndUpdateNowGoesToTheMarket() throws Exception {
        release(20200301, true);
        installMarket();
        HomeActivity activity = startHome();
        UpdateTipsDialog dialog = prompt();
        assertTrue(dialog != null);
        // A forced prompt hides the later button and shows the forced-update note.
        assertEquals(View.GONE, dialog.findViewById(R.id.ib_update_later).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_force_tips).getVisibility());

        // Back on a forced prompt leaves it open and only warns that a second press leaves.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertEquals("Press Back again to leave", toastText());

        dialog.findViewById(R.id.ib_update_now).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        // The intent opens the app's own details page and is pinned to the market package.
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
        assertEquals(MARKET, market.getPackage());
        assertFalse(activity.isFinishing());
        // Finishing is delayed: the activity is still alive right after the tap and finishing once
        // a second of looper time has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(activity.isFinishing());
    }

    /** EstToast's text, shown in its own view. */
    private static String toastText() {
        TextView text = ShadowToast.getLatestToast().getView().findViewById(com.prirarix.est.commonview.R.id.tvToastContent);
        return text.getText().toString();
    }

    @Test
    public void withoutTheMarketAppUpdateNowOpensTheStorePageInABrowser() throws Exception {
        release(20200301, true);
        HomeActivity activity = startHome();
        // Without the market package the tap falls back to viewing the storeUrl from the release
        // JSON; the resolve info gives that intent a browser to resolve to.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.prirarix.est.login"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);

        prompt().findViewById(R.id.ib_update_now).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The page is opened through a chooser whose wrapped intent carries the store address.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent page = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(view.getData(), page.getData());
    }

    @Test
    public void anOptionalUpdateIsPromptedOnceIn72Hours() throws Exception {
        release(20200301, false);
        startHome();
        UpdateTipsDialog dialog = prompt();
        assertTrue(dialog != null);
        // Later closes the prompt and stores the answer time, at least NOW since the clock started
        // there.
        dialog.findViewById(R.id.ib_update_later).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(EstSpCommonModel.getLastUpdateVersionTime() >= NOW);
        home.pause().stop().destroy();

        // Clears the remembered latest dialog so a prompt from the first home can't pass for a new
        // one.
        ShadowDialog.reset();
        startHome();
        // The second home starts within 72 hours of the stored answer, so the same optional
        // release is not prompted.
        assertNull(prompt());
    }

    @Test
    public void the72HourRuleCountsFromTheLastAnswer() throws Exception {
        release(20200301, false);
        // 71 hours back is inside the 72-hour wait, so no prompt; the 73 hours set below is past
        // it.
        EstSpCommonModel.putLastUpdateVersionTime(NOW - 71 * HOUR);
        startHome();
        assertNull(prompt());
        home.pause().stop().destroy();

        ShadowDialog.reset();
        EstSpCommonModel.putLastUpdateVersionTime(NOW - 73 * HOUR);
        HomeActivity activity = startHome();
        UpdateTipsDialog dialog = prompt();
        assertTrue(dialog != null);
        // "update now" restarts the wait too, and goes to the store page
        installMarket();
        dialog.findViewById(R.id.ib_update_now).performClick();
        assertTrue(EstSpCommonModel.getLastUpdateVersionTime() >= NOW);
        assertEquals(MARKET, shadowOf(activity).getNextStartedActivity().getPackage());
        // Unlike the forced case, an optional update leaves the activity running after update now.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noNewerVersionOrNoServerMeansNoPrompt() throws Exception {
        // A build equal to the app's own is not newer, so even a forced release gives no prompt.
        release(20200209, true);
        HomeActivity activity = startHome();
        assertNull(prompt());
        assertFalse(activity.isFinishing());
        home.pause().stop().destroy();

        // With the server closed the version request fails; the home must neither prompt nor
        // finish.
        server.close();
        ShadowDialog.reset();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        started.add(home);
        activity = home.get();
        // No answer will ever be counted, so this waits a fixed 25 rounds instead of polling the
        // server.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(prompt());
        assertFalse(activity.isFinishing());
    }
}
