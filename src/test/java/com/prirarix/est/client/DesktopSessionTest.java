/*
 * Drives the cloud desktop activity end to end under Robolectric: each test opens it through a
 * Session, either started and connected or only launched, against the VirtualDesktop, then checks
 * the desktop's logs, the drawn bitmap, toasts and whether the activity finishes. Session owns the
 * activity, its controller and the scheduler time that advance moves forward. assertEnded gathers
 * the checks each ending path shares: finishing with RESULT_OK, the disconnect and one process
 * exit.
 */
package com.prirarix.est.client;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.prirarix.est.client.databinding.EstActivityCloudDesktopBinding;
import com.prirarix.est.client.widget.EstDesktopStatisticsView;
import com.prirarix.est.client.widget.desktop.DesktopState;
import com.prirarix.est.model.sp.InnerEstSpSetsModel;
import com.prirarix.stubs.client.ShadowEstClientUtils;
import com.prirarix.stubs.client.VirtualDesktop;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The desktop screen: connect, draw, resize, zoom and pan, and the ways it ends. */
@RunWith(RobolectricTestRunner.class)
public class DesktopSessionTest {
    private final Session session = new Session();

    @After
    public void tearDown() {
        // Runs after each test whether it passed or failed, so one test's activity and desktop are
        // closed before the next starts.
        session.close();
    }

    private EstActivityCloudDesktopBinding binding() {
        return session.activity.getBinding();
    }

    private static VirtualDesktop desktop() {
        return Session.desktop();
    }

    @Test
    public void openingTheScreenConnectsWithTheSavedSettingsAndCountsAsConnected() {
        session.start("secret");
        // Host and port come from the saved settings; the plain connection logs -1 in the third
        // field, while the secure test below expects it in the second.
        assertEquals(Collections.singletonList("desktop.example:5900:-1"), desktop().getConnectLog());
        // Connecting places the pointer once at the origin.
        assertEquals(Collections.singletonList("move 0,0"), desktop().getPointerLog());
        // the first size report set up the float bar and the statistics panel
        assertNotNull(session.activity.findViewById(R.id.floatBarContainer));
        // Exactly one statistics view, so the first size report added the panel only once.
        assertEquals(1, countStatisticsViews(binding().frameLayout));
        Bitmap bitmap = binding().ivDesktop.drawable.bitmap;
        assertEquals(desktop().getWidth(), bitmap.getWidth());
        assertEquals(desktop().getHeight(), bitmap.getHeight());
        // the desktop's EST version goes to the home app
        android.content.Intent version = null;
        // Scans every broadcast sent so far; the last one with the version action wins.
        for (android.content.Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.prirarix.est.client.ESTVERSION".equals(intent.getAction())) {
                version = intent;
            }
        }
        assertEquals(VirtualDesktop.VERSION, version.getIntExtra("est_version_msg", -1));
    }

    private static int countStatisticsViews(android.view.ViewGroup group) {
        int count = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EstDesktopStatisticsView) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void noAnswerWithinTheTimeoutEndsWithTheTimeoutMessage() {
        // The desktop takes the connect call but never answers, so only the screen's own timer can
        // end the attempt.
        desktop().setAnswering(false);
        session.launch("secret");
        Session.waitFor(() -> desktop().isSessionRunning(), "connect called");
        // 29 s leaves the screen open and one more second brings the timeout toast, so the timeout
        // fires at 30 s.
        session.advance(29_000);
        assertFalse(session.activity.isFinishing());
        session.advance(1_000);
        assertTrue(Session.toasts().contains(session.text(R.string.est_login_timeout_error)));
        Session.waitFor(() -> !desktop().isSessionRunning(), "disconnected");
        // Finishing follows the disconnect after a further 250 ms.
        session.advance(250);
        assertTrue(session.activity.isFinishing());
    }

    @Test
    public void framesAndTheCursorFromTheLibraryAreShown() {
        session.start("secret");
        Bitmap bitmap = binding().ivDesktop.drawable.bitmap;
        assertEquals(VirtualDesktop.BACKGROUND, bitmap.getPixel(10, 10));
        // a tap clicks on the desktop, which paints a dot there; the changed rect is copied in
        float scale = DesktopState.getInstance().getCanvasScale().getCanvasScaleX();
        tap(50, 60);
        Session.settle();
        int x = desktop().getPointerX();
        int y = desktop().getPointerY();
        assertEquals((int) (50 / scale), x, 1);
        assertEquals(VirtualDesktop.DOT, bitmap.getPixel(x, y));
        // the cursor image the library drew
        android.widget.ImageView cursor = (android.widget.ImageView) binding().layoutMouse.getChildAt(0);
        Bitmap arrow = ((android.graphics.drawable.BitmapDrawable) cursor.getDrawable()).getBitmap();
        assertEquals(0xFF000000, arrow.getPixel(0, 5));
        assertEquals(0, arrow.getPixel(5, 0));
    }

    /**
     * A down and up at one point, then 400 ms of scheduler time for the click to go out.
     */
    private void tap(float x, float y) {
        binding().layoutMouse.dispatchTouchEvent(Session.touch(MotionEvent.ACTION_DOWN, x, y));
        binding().layoutMouse.dispatchTouchEvent(Session.touch(MotionEvent.ACTION_UP, x, y));
        session.advance(400);
    }

    @Test
    public void theScreenRequestsTheSetResolutionAndAgainAfterARotation() {
        session.start("secret");
        // The requested resolution comes from the saved setting for this window; it is the first
        // request and sets the bitmap width.
        Point wanted = InnerEstSpSetsModel.INSTANCE.getContentResolution(session.activity.getWindow());
        assertEquals(wanted.x + "x" + wanted.y, desktop().getResolutionRequests().get(0));
        assertEquals(wanted.x, binding().ivDesktop.drawable.bitmap.getWidth());

        // Changing the qualifiers to landscape and pushing the new configuration rotates the
        // screen.
        RuntimeEnvironment.setQualifiers("+land");
        session.controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        // 600 ms lets the delayed response to the rotation run before the queued resolution
        // request is triggered.
        session.advance(600);
        session.advance(0);     // the first of the timed requests
        // The desktop answers asynchronously, so the test waits until it reports a landscape size
        // before comparing the bitmap.
        Session.waitFor(() -> desktop().getWidth() > desktop().getHeight(), "landscape desktop");
        Session.settle();
        assertEquals(desktop().getWidth(), binding().ivDesktop.drawable.bitmap.getWidth());
    }

    @Test
    public void theFixedOrientationSettingLocksTheScreen() {
        // Written before start so the screen reads it as it opens.
        InnerEstSpSetsModel.INSTANCE.setOrientation(1);
        session.start("secret");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, session.activity.getRequestedOrientation());
    }

    @Test
    public void aPinchZoomsBetweenOneAndFourAndTheDirectionViewPans() {
        session.start("secret");
        View mouse = binding().layoutMouse;
        // The pinch is centred on the desktop view; its fingers spread from 20 to 300 px either
        // side of the centre, far past what the zoomer allows, so the zoom stops at four.
        float cx = mouse.getWidth() / 2f;
        float cy = mouse.getHeight() / 2f;
        pinch(mouse, cx, cy, 20, 300);
        assertEquals(4f, DesktopState.getInstance().getCanvasZoomer().getZoomFactor(), 0.001f);
        Session.idle();
        assertEquals(View.VISIBLE, binding().ivDirection.getVisibility());

        // a touch that starts on the direction view moves the zoomed desktop
        float transBefore = DesktopState.getInstance().getTransX();
        // A down on the direction view first turns the next drag on the desktop view into panning;
        // a 40 px move left shifts transX by -40.
        binding().ivDirection.dispatchTouchEvent(Session.touch(MotionEvent.ACTION_DOWN, 5, 5));
        mouse.dispatchTouchEvent(Session.touch(MotionEvent.ACTION_DOWN, cx, cy));
        mouse.dispatchTouchEvent(Session.touch(MotionEvent.ACTION_MOVE, cx - 40, cy - 30));
        assertEquals(-40f, DesktopState.getInstance().getTransX() - transBefore, 0.5f);
    }

    /**
     * Two fingers start from px either side of the centre, spread 20 px per side on each move
     * until to, then the second finger lifts first; 1 << 8 puts pointer index 1 into the action's
     * index bits. With 20 and 300 that makes 14 moves.
     */
    private void pinch(View view, float cx, float cy, float from, float to) {
        view.dispatchTouchEvent(Session.touch(MotionEvent.ACTION_DOWN, cx - from, cy));
        view.dispatchTouchEvent(Session.touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), cx - from, cy, cx + from, cy));
        for (float d = from + 20; d <= to; d += 20) {
            view.dispatchTouchEvent(Session.touch(MotionEvent.ACTION_MOVE, cx - d, cy, cx + d, cy));
        }
        view.dispatchTouchEvent(Session.touch(MotionEvent.ACTION_POINTER_UP | (1 << 8), cx - to, cy, cx + to, cy));
        view.dispatchTouchEvent(Session.touch(MotionEvent.ACTION_UP, cx - to, cy));
    }

    private void confirmDialog(boolean confirm) {
        // Takes the most recent dialog, which must be showing, and presses its confirm or cancel
        // button from the common view module.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(confirm ? com.prirarix.est.commonview.R.id.btnPositive
                : com.prirarix.est.commonview.R.id.btnNegative).performClick();
        Session.idle();
    }

    private void assertEnded() {
        // 250 ms covers the delay between deciding to end and finishing, the same wait the timeout
        // test needs.
        session.advance(250);
        assertTrue(session.activity.isFinishing());
        assertEquals(RESULT_OK, shadowOf(session.activity).getResultCode());
        Session.waitFor(() -> !desktop().isSessionRunning(), "disconnected");
        // The exit count is checked only after the finished activity is destroyed, and exactly one
        // exit is expected.
        session.destroyIfFinishing();
        assertEquals(1, ShadowEstClientUtils.getProcessExits());
    }

    @Test
    public void backAsksFirstCancellingStaysAndConfirmingDisconnects() {
        session.start("secret");
        session.activity.onBackPressed();
        confirmDialog(false);
        assertFalse(session.activity.isFinishing());
        // the float bar's exit asks the same way
        android.widget.ImageView exit = session.activity.findViewById(R.id.ivBarExit);
        exit.performClick();
        confirmDialog(true);
        assertEnded();
        // the library returning afterwards adds no disconnect message to a chosen exit
        assertTrue(Session.toasts().isEmpty());
    }

    @Test
    public void theServerEndingTheSessionEndsTheScreenWithTheDisconnectMessage() {
        session.start("secret");
        // The desktop drops the session from its side; the toast arrives asynchronously, so the
        // test waits for it.
        desktop().endSession();
        Session.waitFor(() -> Session.toasts().contains(session.text(R.string.est_client_disconnect_tip)), "toast");
        assertEnded();
    }

    @Test
    public void aRefusedConnectionEndsTheScreenWithTheDisconnectMessage() {
        // A password different from the one passed to launch makes the desktop refuse the
        // connection.
        desktop().setPassword("other");
        session.launch("secret");
        Session.waitFor(() -> Session.toasts().contains(session.text(R.string.est_client_disconnect_tip)), "toast");
        assertEnded();
    }

    @Test
    public void aForcedCloseFromTheHomeAppEndsTheScreenQuietly() {
        session.start("secret");
        // Calls the close entry point the home app uses, from outside the activity; the ending
        // must show no toast.
        EstClientUtils.close(RuntimeEnvironment.getApplication());
        Session.idle();
        assertEnded();
        assertTrue(Session.toasts().isEmpty());
    }

    @Test
    public void aLockedGuestScreenEndsTheScreen() {
        session.start("secret");
        desktop().lockScreen();
        Session.settle();
        assertEquals(Collections.singletonList(session.text(R.string.est_client_disconnect_tip)), Session.toasts());
        assertEnded();
    }

    @Test
    public void aSocketErrorEndsTheScreenWithItsMessageButAnAliveCheckDoesNot() {
        session.start("secret");
        // Per the test name, code 2 is an alive check and must leave the screen open; code 1 ends
        // it with the socket error toast.
        desktop().reportError(2);
        Session.settle();
        assertFalse(session.activity.isFinishing());
        desktop().reportError(1);
        Session.settle();
        assertEquals(Collections.singletonList("socket error reconnect"), Session.toasts());
        assertEnded();
    }

    /**
     * Sets the active network to a connected one of the given type, sends the connectivity
     * broadcast carrying that type, and idles so the receivers run.
     */
    private void network(int type) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, type, 0, true, android.net.NetworkInfo.State.CONNECTED));
        android.content.Intent intent = new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        intent.putExtra(android.net.ConnectivityManager.EXTRA_NETWORK_TYPE, type);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        Session.idle();
    }

    @Test
    public void aNetworkChangeEndsTheScreenWithItsMessageWithTheMobileNetworkSettingOn() {
        // The first network call sets Wi-Fi before start, so the switch to mobile after start is a
        // change the screen sees.
        InnerEstSpSetsModel.INSTANCE.setMobileNetNotice(true);
        network(android.net.ConnectivityManager.TYPE_WIFI);
        session.start("secret");
        network(android.net.ConnectivityManager.TYPE_MOBILE);
        assertEquals(Collections.singletonList(session.text(R.string.est_network_change_exit)), Session.toasts());
        assertEnded();
    }

    @Test
    public void aNetworkChangeIsIgnoredWithTheMobileNetworkSettingOff() {
        // Same network sequence with the mobile setting left unset, so the change must be ignored.
        network(android.net.ConnectivityManager.TYPE_WIFI);
        session.start("secret");
        network(android.net.ConnectivityManager.TYPE_MOBILE);
        assertFalse(session.activity.isFinishing());
    }

    @Test
    public void aSecureConnectionGoesThroughTheProxyWithTheCopiedCertificate() {
        // Launch with a proxy address and the secure flag; the connect log then puts -1 in the
        // second field and the port in the third.
        session.launch("secret", "proxy.example:3128", true);
        // the desktop only accepts a secure connection with a readable CA certificate
        Session.waitFor(() -> desktop().getSurface() != null, "desktop drawn");
        assertEquals(Collections.singletonList("desktop.example:-1:5900"), desktop().getConnectLog());
        assertEquals("proxy.example:3128", desktop().getProxy());
        assertTrue(desktop().getStrategy().startsWith("{"));
    }
}
