/*
 * Tests the app's startup. This covers the Application's log directory, its settings and crash
 * log, the launcher's privacy agreement on the first run and on later runs, and the home screen's
 * three-tab pager with its double-back exit. Preferences are cleared before each test, so every
 * test starts as a first run. `startHome` sets the home class on the given intent, so extras such
 * as the start tab can be passed in, and it runs the main looper before returning the screen.
 */
package com.prirarix.est.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.prirarix.est.EstApplication;
import com.prirarix.est.SpReset;
import com.prirarix.est.login.home.HomeActivity;
import com.prirarix.est.login.home.HomeViewPager;
import com.prirarix.est.login.model.sp.EstSpCommonModel;
import com.prirarix.est.openapi.EstSdkFilePathModel;
import com.prirarix.est.openapi.EstSdkSpModel;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app starts: its Application, the launcher with the privacy agreement, the home screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        SpReset.clearAll();
    }

    @Test
    public void applicationSetsUpLogSettingsAndCrashLog() throws Exception {
        // Robolectric builds the app's own Application class, whose startup creates the log
        // directory checked next.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof EstApplication);
        assertTrue(new File(EstSdkFilePathModel.getLogDir(app)).isDirectory());

        // A setting written through the SDK model reads back as the same value.
        EstSdkSpModel.INSTANCE.setMobileNetNotice(true);
        assertTrue(EstSdkSpModel.INSTANCE.isMobileNetNotice());

        // Calls the handler that the Application installed directly. The exception's message has
        // to end up in crash.log inside the log directory.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("crash for the log"));
        String crash = new String(Files.readAllBytes(new File(EstSdkFilePathModel.getLogDirFile(app, "crash.log")).toPath()));
        assertTrue(crash.contains("crash for the log"));
    }

    /**
     * On a first run, accepting the agreement stores that it was shown, starts home and finishes
     * the launcher. On the next launch the agreement layout is absent, so its button lookup
     * returns null, and home starts straight away.
     */
    @Test
    public void firstRunAgreementThenHomeAndNextRunStraightOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.findViewById(R.id.pa_ok_btn).isShown());
        splash.findViewById(R.id.pa_ok_btn).performClick();
        assertTrue(EstSpCommonModel.hasShowPrivacy());
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(next.findViewById(R.id.pa_ok_btn));
        assertEquals(HomeActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancellingTheAgreementLeavesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.pa_cancel_btn).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(EstSpCommonModel.hasShowPrivacy());
    }

    /**
     * The selected tab's title takes the primary colour and the others take the common text
     * colour. With no extra the pager opens on tab 0, and a `HOME_INDEX` extra of 2 opens it on
     * the third tab.
     */
    @Test
    public void homeShowsThreeTabsAndSwitchesThem() {
        HomeActivity home = startHome(new Intent());
        HomeViewPager pager = home.findViewById(R.id.vp_content);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(color(R.color.primary), title(home, R.id.tv_desktop_item_title));

        home.findViewById(R.id.ll_find).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(color(R.color.primary), title(home, R.id.tv_find_item_title));
        assertEquals(color(R.color.common_text), title(home, R.id.tv_desktop_item_title));

        HomeActivity onMe = startHome(new Intent().putExtra("HOME_INDEX", 2));
        assertEquals(2, ((HomeViewPager) onMe.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(color(R.color.primary), title(onMe, R.id.tv_me_item_title));
    }

    /**
     * A back press 1.5 s after start does not leave, and neither does another 1.5 s later, since
     * the gap exceeds one second. An immediate third press falls within the second and finishes
     * the screen.
     */
    @Test
    public void secondBackWithinASecondLeaves() {
        HomeActivity home = startHome(new Intent());
        SystemClock.sleep(1500);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        SystemClock.sleep(1500);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    private static HomeActivity startHome(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        // Runs the work that `onCreate` posted, such as selecting the starting tab, so the pager
        // and the title colours are settled before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static int title(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getCurrentTextColor();
    }

    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }
}
