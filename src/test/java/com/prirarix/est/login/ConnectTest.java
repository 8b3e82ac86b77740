/*
 * Drives the path from a saved desktop row on the home screen to a running desktop session. It
 * covers the one-time gesture guide, the mobile-data prompt, choosing among images, login failures
 * and timeout, the disconnect button, the broadcasts the home screen handles while a session runs,
 * and how login states become messages. Each test starts from cleared preferences with io work run
 * inline, so desktops written by `saveDesktops` are readable at once. `connect` opens the connect
 * screen directly with a desktop extra, so the tests that use it do not need a row tap. The host
 * `SERVER` accepts the logins, while `nowhere.example.test` and `silent.example.test` stand for an
 * unreachable server and one that never answers.
 */
package com.prirarix.est.login;

import static com.prirarix.est.login.LoginTestSupport.desktop;
import static com.prirarix.est.login.LoginTestSupport.idle;
import static com.prirarix.est.login.LoginTestSupport.lastToast;
import static com.prirarix.est.login.LoginTestSupport.row;
import static com.prirarix.est.login.LoginTestSupport.saveDesktops;
import static com.prirarix.est.login.LoginTestSupport.savedDesktops;
import static com.prirarix.est.login.LoginTestSupport.startHome;
import static com.prirarix.est.login.LoginTestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.est.SpReset;
import com.prirarix.est.client.mvp.ui.EstCloudDesktopActivity;
import com.prirarix.est.login.entity.DesktopEntity;
import com.prirarix.est.login.event.ConnectGuideNotifyEvent;
import com.prirarix.est.login.event.ESTLoginStateCallbackEvent;
import com.prirarix.est.login.home.ConnectGuideActivity;
import com.prirarix.est.login.home.HomeActivity;
import com.prirarix.est.login.home.gesture.GestureGuideActivity;
import com.prirarix.est.login.model.sp.EstSpCommonModel;
import com.prirarix.est.model.sp.EstConnectSetsBean;
import com.prirarix.est.openapi.EstSdkSpModel;
import com.prirarix.est.stubs.ShadowLoginNativeFacade;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** From a desktop row, through the login (stand-in server) and the image choice, to the desktop session. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    /**
     * Host whose login succeeds. For user alice it offers two images, and for bob it offers one.
     */
    private static final String SERVER = "desktops.example.test";

    /**
     * Preference flags such as "guide seen" or "mobile-data notice" would otherwise carry from one
     * test into the next and change which screen a row tap opens.
     */
    @Before
    public void setUp() {
        SpReset.clearAll();
        // Must run before any screen starts, so that the desktop file is read on the calling
        // thread and rows exist when the test looks for them.
        LoginTestSupport.ioInStep();
    }

    @After
    public void tearDown() {
        // Undoes the io scheduler handler set in `setUp`, so later test classes get the normal io
        // scheduler back.
        RxJavaPlugins.reset();
    }

    /**
     * With cleared preferences the first tap opens the gesture guide, and finishing the guide goes
     * on to the connect screen. The second tap skips the guide because it is now recorded as seen.
     */
    @Test
    public void rowTapGoesThroughTheGestureGuideOnceThenStraightToConnect() {
        saveDesktops(desktop(SERVER, "alice", "Alice#2024", "office"));
        HomeActivity home = startHome();
        RecyclerView list = home.findViewById(R.id.recyclerview_desktop);
        row(list, 0).performClick();
        GestureGuideActivity guide = startNext(home);
        // The guide pager holds six pages.
        assertEquals(6, ((RecyclerView) guide.findViewById(R.id.recyclerview_guide)).getAdapter().getItemCount());
        guide.findViewById(R.id.btn_start).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(ConnectGuideActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // Runs the work the home screen queued on the main looper before the row is tapped again.
        idle();
        row(list, 0).performClick();
        assertEquals(ConnectGuideActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The notice flag is on and the guide is marked as seen, so a tap brings up the prompt dialog
     * instead of the guide. The negative button starts nothing, and the positive button goes on to
     * the connect screen.
     */
    @Test
    public void mobileDataWarningLetsTheUserStopOrGoOn() {
        EstSdkSpModel.INSTANCE.setMobileNetNotice(true);
        EstSpCommonModel.setHasGuide();
        saveDesktops(desktop(SERVER, "alice", "Alice#2024", "office"));
        HomeActivity home = startHome();
        RecyclerView list = home.findViewById(R.id.recyclerview_desktop);
        row(list, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        idle();
        row(list, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertEquals(ConnectGuideActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Alice's login returns two images. Tapping the second one (index 1) ends the connect screen,
     * starts the desktop activity, and stores that image's address, port and forced-TCP choice as
     * the connection settings.
     */
    @Test
    public void severalImagesAreListedAndTheChosenOneStartsTheSession() {
        HomeActivity home = startHome();
        ConnectGuideActivity connect = connect(desktop(SERVER, "alice", "Alice#2024", "office"));
        RecyclerView images = connect.findViewById(R.id.recyclerview_images);
        assertEquals(2, images.getAdapter().getItemCount());
        row(images, 1).performClick();
        idle();
        assertTrue(connect.isFinishing());
        Intent session = shadowOf(home).getNextStartedActivity();
        assertEquals(EstCloudDesktopActivity.class.getName(), session.getComponent().getClassName());
        EstConnectSetsBean saved = EstConnectSetsBean.Companion.getFromSp();
        assertEquals("192.0.2.11", saved.getIp());
        assertEquals("5901", saved.getPort());
        assertTrue(saved.isForceUseTcp());
    }

    /**
     * With only one image there is no list to choose from. By the time `connect` returns, the
     * screen has already finished and the session has started with that image's address.
     */
    @Test
    public void oneImageIsTakenAtOnce() {
        HomeActivity home = startHome();
        ConnectGuideActivity connect = connect(desktop(SERVER, "bob", "Bob#2024x", ""));
        assertTrue(connect.isFinishing());
        assertEquals(EstCloudDesktopActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("192.0.2.20", EstConnectSetsBean.Companion.getFromSp().getIp());
    }

    /**
     * Each failure shows its toast and closes the connect screen. For the silent host, the clock
     * is moved to one second before `LOGIN_TIME_OUT_MILLS` and the screen must still be open. Two
     * more seconds put it one second past the limit, and only then does the timeout toast appear.
     */
    @Test
    public void wrongPasswordUnreachableServerAndTimeoutEndOnTheirMessage() {
        startHome();
        ConnectGuideActivity wrong = connect(desktop(SERVER, "alice", "nope", ""));
        assertEquals("Wrong user name or password", lastToast());
        assertTrue(wrong.isFinishing());

        ConnectGuideActivity unreachable = connect(desktop("nowhere.example.test", "alice", "Alice#2024", ""));
        assertEquals("The server cannot be reached", lastToast());
        assertTrue(unreachable.isFinishing());

        ConnectGuideActivity silent = connect(desktop("silent.example.test", "alice", "Alice#2024", ""));
        SystemClock.sleep(ConnectGuideActivity.LOGIN_TIME_OUT_MILLS - 1000);
        idle();
        assertTrue(!silent.isFinishing());
        SystemClock.sleep(2000);
        idle();
        assertEquals("The login timed out", lastToast());
        assertTrue(silent.isFinishing());
    }

    /**
     * The silent host keeps the login pending. Tapping disconnect must close the screen and end
     * the native login exactly once.
     */
    @Test
    public void disconnectButtonCancelsTheLogin() {
        startHome();
        ConnectGuideActivity connect = connect(desktop("silent.example.test", "alice", "Alice#2024", ""));
        connect.findViewById(R.id.iv_guide_disconnect).performClick();
        assertTrue(connect.isFinishing());
        assertEquals(1, ShadowLoginNativeFacade.destroyCount);
    }

    /**
     * The home screen is kept as a controller so that its lifecycle can be paused and resumed
     * later. It reacts to the client's broadcasts: a TOAST shows its text, and an ESTVERSION of 2
     * stores 0 as the desktop's prior transport protocol. After START and then FINISH, two
     * pause/resume cycles together raise the destroy counter by one, not two.
     */
    @Test
    public void homeFollowsTheSessionAndRecordsTheDesktopsVersion() {
        DesktopEntity alice = desktop(SERVER, "alice", "Alice#2024", "office");
        saveDesktops(alice);
        org.robolectric.android.controller.ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        connect(alice);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.prirarix.est.client.TOAST")
                .putExtra("toast_msg", "The desktop was closed"));
        idle();
        assertEquals("The desktop was closed", lastToast());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.prirarix.est.client.ESTVERSION")
                .putExtra("est_version_msg", 2));
        idle();
        assertEquals(0, savedDesktops().get(0).getPriorTransportProtocol());

        // The counter is static and shared with the other tests, so only the increase after this
        // point is checked.
        int destroyed = ShadowLoginNativeFacade.destroyCount;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.prirarix.est.client.START"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.prirarix.est.client.FINISH"));
        idle();
        controller.pause().resume();
        controller.pause().resume();
        assertEquals(destroyed + 1, ShadowLoginNativeFacade.destroyCount);
    }

    /**
     * Each state/detail pair in `states` must produce the message at the same index in `messages`,
     * along with exactly one close notice to the connect screen. For example, `{5, 99}`, a detail
     * that no other pair uses, yields the generic "The login failed". `{6, 17}` asks the screen to
     * wait for a desktop again, and `{3, 0}` and `{7, 0}` send no notice.
     */
    @Test
    public void loginStatesMapToTheirMessagesAndTellTheConnectScreen() {
        startHome();
        List<ConnectGuideNotifyEvent> notices = new ArrayList<>();
        // Collects the notices that the home screen posts on the default EventBus, so the test can
        // count them.
        Object listener = new Object() {
            @Subscribe
            public void onMessageEvent(ConnectGuideNotifyEvent event) {
                notices.add(event);
            }
        };
        EventBus.getDefault().register(listener);
        int[][] states = {{2, 2}, {5, 4}, {5, 5}, {5, 6}, {5, 7}, {5, 8}, {5, 9}, {5, 10}, {5, 11}, {5, 12}, {5, 13},
                {5, 14}, {5, 99}, {6, 18}, {6, 19}, {7, 3}};
        String[] messages = {"The server cannot be reached", "Wrong user name or password", "Visitors may not log in",
                "The server has no free licence", "The directory server failed", "The account is disabled",
                "The account may not log in at this time", "The account has expired", "The login details are not valid",
                "Unknown user name", "The current password is wrong", "The password could not be changed", "The login failed",
                "The server is busy; still waiting for the desktop", "The server has no free desktop",
                "The account logged in on another device"};
        for (int i = 0; i < states.length; i++) {
            // Emptying the list before each post makes the size check count only the notice caused
            // by this state.
            notices.clear();
            EventBus.getDefault().post(new ESTLoginStateCallbackEvent(states[i][0], states[i][1], 0, ""));
            idle();
            assertEquals(messages[i], lastToast());
            assertEquals(1, notices.size());
            assertTrue(notices.get(0).isNeedClose());
        }
        notices.clear();
        EventBus.getDefault().post(new ESTLoginStateCallbackEvent(6, 17, 0, ""));
        idle();
        assertTrue(notices.get(0).isReWaitDesktop());
        notices.clear();
        EventBus.getDefault().post(new ESTLoginStateCallbackEvent(3, 0, 0, ""));
        EventBus.getDefault().post(new ESTLoginStateCallbackEvent(7, 0, 0, ""));
        idle();
        assertTrue(notices.isEmpty());
        // If the listener stayed registered on the shared default bus, it would keep collecting
        // events in later tests.
        EventBus.getDefault().unregister(listener);
    }

    /**
     * Opens the connect screen the way a row tap would, with the desktop under "desktop_detail".
     * After the main looper has run, the login has either started or already ended, so callers can
     * check the outcome at once.
     */
    private static ConnectGuideActivity connect(DesktopEntity desktop) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConnectGuideActivity.class)
                .putExtra("desktop_detail", desktop);
        ConnectGuideActivity connect = Robolectric.buildActivity(ConnectGuideActivity.class, intent).setup().get();
        idle();
        return connect;
    }
}
