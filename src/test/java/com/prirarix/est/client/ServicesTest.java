/*
 * Robolectric tests that drive the desktop screen against a virtual desktop through the shared
 * Session helper. They cover six areas: clipboard hand-off on pause, resume and focus; volume
 * mapping both ways; statistics rows switched from the settings dialog; float bar drag, snap, tap
 * and rotation; the microphone permission flow; and USB redirection. Every test first calls
 * session.start, and tearDown closes the same Session, which also resets the RxJava scheduler
 * hooks. App timers run on the Session's test clock, so tests move time with advance and wait for
 * the desktop's own thread with settle.
 */
package com.prirarix.est.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prirarix.est.client.databinding.EstActivityCloudDesktopBinding;
import com.prirarix.est.client.widget.desktop.EstFloatBarView;
import com.prirarix.stubs.client.VirtualDesktop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.FloatSpSetting;
import unnamed.VolumeChangeObserver;

/** Clipboard, volume, statistics, float bar, microphone and USB in the desktop session. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a new Session. Its
     * constructor resets the virtual desktop and the saved settings, then installs the test clock.
     */
    private final Session session = new Session();

    @After
    public void tearDown() {
        // Ends the screen if it is still open and waits for the session to end. It then resets the
        // RxJava hooks, so the next test starts with its own clock.
        session.close();
    }

    private EstActivityCloudDesktopBinding binding() {
        return session.activity.getBinding();
    }

    private static VirtualDesktop desktop() {
        return Session.desktop();
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private String deviceClip() {
        ClipData clip = clipboard().getPrimaryClip();
        // Returns null when the device clipboard holds nothing; otherwise it returns the text of
        // the first item.
        return clip == null ? null : clip.getItemAt(0).getText().toString();
    }

    @Test
    public void leavingCopiesTheGuestClipboardAndComingBackSendsNewDeviceText() {
        session.start("secret");
        // The window gets focus first so the screen is in its normal foreground state. Pausing
        // alone then copies the guest clipboard to the device and pauses the desktop.
        session.controller.windowFocusChanged(true);
        desktop().copyInGuest("from the desktop");
        session.controller.pause();
        assertTrue(desktop().isPaused());
        assertEquals("from the desktop", deviceClip());

        // more than 5000 characters stay on the desktop
        desktop().copyInGuest(new String(new char[5001]).replace('\0', 'x'));
        // resume() returns the controller, so this chain runs one resume and pause cycle. The
        // 5001-character text is one past the limit, so the device keeps the earlier text.
        session.controller.resume().pause();
        assertEquals("from the desktop", deviceClip());

        // Text placed on the device while the screen is paused reaches the desktop. The check
        // comes after resume, a focus loss and a focus regain.
        clipboard().setPrimaryClip(ClipData.newPlainText("text", "from the phone"));
        session.controller.resume();
        assertFalse(desktop().isPaused());
        session.controller.windowFocusChanged(false);
        session.controller.windowFocusChanged(true);
        assertEquals("from the phone", desktop().getClipboard());
    }

    @Test
    public void theDesktopSetsTheDeviceVolumeAndVolumeKeysReachItAfterASecond() {
        session.start("secret");
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        desktop().setVolume(40);
        Session.settle();
        // A desktop volume of 40 out of 100 maps to the ceiling of 40% of the music stream
        // maximum. For example, a maximum of 15 gives ceil(6.0) = 6.
        assertEquals((int) Math.ceil(max * 0.4), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // right after the desktop sets a range, the device's own change is not echoed back
        desktop().setVolumeRange(10, 20);
        Session.settle();
        // The lower end of the range is floored and checked with a tolerance of one step. For
        // example, a maximum of 15 gives floor(1.5) = 1, so any level from 0 to 2 passes.
        assertEquals((int) Math.floor(max * 0.1), audio.getStreamVolume(AudioManager.STREAM_MUSIC), 1);
        int before = desktop().getTerminalVolume();
        // A key press within a second of the desktop setting the range does not change the
        // terminal volume the desktop holds.
        pressVolumeKey(audio, max);
        session.advance(1000);
        assertEquals(before, desktop().getTerminalVolume());

        // Once that second is over, two presses come half a second apart and nothing is sent yet.
        // One second after the last press, the desktop holds 100, the level of that last press at
        // the stream maximum.
        session.advance(1000);
        pressVolumeKey(audio, max / 3);
        session.advance(500);
        pressVolumeKey(audio, max);
        assertEquals(before, desktop().getTerminalVolume());
        session.advance(1000);
        assertEquals(100, desktop().getTerminalVolume());
    }

    /**
     * Sets the music level directly, then sends the same volume-changed broadcast with the music
     * stream type extra. Running the main looper afterwards lets the app's receiver handle it
     * before the caller checks anything.
     */
    private void pressVolumeKey(AudioManager audio, int level) {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
        Intent changed = new Intent(VolumeChangeObserver.VOLUME_CHANGED_ACTION);
        changed.putExtra(VolumeChangeObserver.EXTRA_VOLUME_STREAM_TYPE, AudioManager.STREAM_MUSIC);
        RuntimeEnvironment.getApplication().sendBroadcast(changed);
        Session.idle();
    }

    @Test
    public void theSettingsListSwitchesStatisticsRowsWhichShowLibraryValuesEachSecond() {
        session.start("secret");
        View panel = session.activity.findViewById(R.id.root);
        // The parent of the statistics panel starts hidden while every statistics switch is off,
        // as the Session constructor leaves them.
        assertEquals(View.GONE, ((View) panel.getParent()).getVisibility());
        session.activity.findViewById(R.id.ivBarSetting).performClick();
        Session.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView list = dialog.findViewById(com.prirarix.est.commonview.R.id.recyclerviewRadio);
        // Switches the first two rows of the settings list; the asserts below show these are frame
        // rate and round trip.
        list.getChildAt(0).findViewById(com.prirarix.est.commonview.R.id.toggleButtonSwitchItem).performClick();
        list.getChildAt(1).findViewById(com.prirarix.est.commonview.R.id.toggleButtonSwitchItem).performClick();
        assertTrue(FloatSpSetting.getInstance().getTimeFrameRate());
        assertTrue(FloatSpSetting.getInstance().getRoundTrip());
        assertFalse(FloatSpSetting.getInstance().getTimeBandwidth());
        // Index 0 of the desktop's statistics switches is on after the rows are toggled.
        assertTrue(desktop().getStatisticsSwitches()[0]);

        // After one second on the test clock, the rows show values from the library. The virtual
        // desktop reports a round trip of 0, and the bandwidth row stays hidden because its switch
        // is off.
        session.advance(1000);
        TextView frameRate = session.activity.findViewById(R.id.tvRealTimeFrame);
        assertTrue(frameRate.getText().toString(), frameRate.getText().toString().matches("\\d+fps"));
        assertEquals("0ms", ((TextView) session.activity.findViewById(R.id.tvRoundTrip)).getText().toString());
        assertEquals(View.VISIBLE, session.activity.findViewById(R.id.layoutRealTimeFrame).getVisibility());
        assertEquals(View.GONE, session.activity.findViewById(R.id.layoutAvgRealTimeBandwidth).getVisibility());
    }

    private EstFloatBarView floatBar() {
        return session.activity.findViewById(R.id.floatBarContainer);
    }

    /**
     * Touches are dispatched to the binding's frameLayout, so they take the same path down to the
     * bar as real touches would.
     */
    private void touchBar(int action, float x, float y) {
        binding().frameLayout.dispatchTouchEvent(Session.touch(action, x, y));
    }

    @Test
    public void theFloatBarDragsSnapsToTheNearSideOpensOnATapAndRecentresOnRotation() {
        session.start("secret");
        EstFloatBarView bar = floatBar();
        int size = bar.getWidth();
        int width = binding().frameLayout.getWidth();
        // The bar starts on the right half. It is dragged left to x = 60 and released, and it
        // snaps to the left edge at the side padding without opening.
        assertTrue(bar.getLeft() > width / 2);
        float x = bar.getLeft() + size / 2f;
        float y = bar.getTop() + size / 2f;
        touchBar(MotionEvent.ACTION_DOWN, x, y);
        touchBar(MotionEvent.ACTION_MOVE, x - 100, y + 40);
        touchBar(MotionEvent.ACTION_MOVE, 60, y + 40);
        touchBar(MotionEvent.ACTION_UP, 60, y + 40);
        int padding = session.activity.getResources().getDimensionPixelSize(R.dimen.est_float_bar_circle_padding_side);
        assertEquals(padding, bar.getLeft());
        assertFalse(bar.isRightSideAttach());
        assertFalse(bar.isFloatBarExpended());

        // a drag in small steps, the bar under the finger, is still a drag and opens nothing
        x = bar.getLeft() + size / 2f;
        // Five moves of 15 px add up to 75 px, with the bar following the finger. Each step alone
        // is small, but together they still count as a drag.
        touchBar(MotionEvent.ACTION_DOWN, x, y + 40);
        for (int step = 1; step <= 5; step++) {
            touchBar(MotionEvent.ACTION_MOVE, x + 15 * step, y + 40);
        }
        touchBar(MotionEvent.ACTION_UP, x + 75, y + 40);
        assertFalse(bar.isFloatBarExpended());
        assertEquals(padding, bar.getLeft());

        // a tap without a drag opens the buttons
        touchBar(MotionEvent.ACTION_DOWN, bar.getLeft() + 5, bar.getTop() + 5);
        touchBar(MotionEvent.ACTION_UP, bar.getLeft() + 5, bar.getTop() + 5);
        assertTrue(bar.isFloatBarExpended());
        assertEquals(View.VISIBLE, session.activity.findViewById(R.id.ivBarExit).getVisibility());

        // Rotating to landscape collapses the bar, keeps it on the left at the padding and keeps
        // its size. It also centres it vertically in the content view within one pixel. For
        // example, a content height of 1080 and a bar of 150 gives a top of 465.
        RuntimeEnvironment.setQualifiers("+land");
        session.controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        session.advance(600);
        Session.settle();
        View content = session.activity.findViewById(android.R.id.content);
        assertFalse(bar.isFloatBarExpended());
        assertEquals(padding, bar.getLeft());
        assertEquals(size, bar.getRight() - bar.getLeft());
        assertEquals((content.getHeight() - size) / 2, bar.getTop(), 1);
    }

    @Test
    public void theMicrophoneIsAskedForAndRecordsOnceGrantedOrAfterTheSettingsPage() {
        session.start("secret");
        // A microphone request from the desktop makes the screen ask for RECORD_AUDIO.
        desktop().requestMicrophone();
        Session.settle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
                shadowOf(session.activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // denied: a dialog leads to the app's settings page
        session.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // After the denial the desktop is not recording, and the latest dialog's positive button
        // opens the app's settings page.
        Session.idle();
        assertFalse(desktop().isRecording());
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Session.idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult settings;
        do {    // the system's own permission screen came first
            settings = shadowOf(session.activity).getNextStartedActivityForResult();
        } while (!android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.intent.getAction()));
        // The settings page is started for a result with request code 1025.
        assertEquals(1025, settings.requestCode);
        // granted there: recording starts when the screen comes back
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The result code is CANCELED, yet recording starts. Coming back from the settings page
        // checks the now-granted permission rather than the result.
        shadowOf(session.activity).receiveResult(settings.intent, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(desktop().isRecording());
    }

    @Test
    public void aGrantedMicrophoneRecordsAtOnce() {
        // The permission is granted before the session starts, so the desktop's request leads
        // straight to recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        session.start("secret");
        desktop().requestMicrophone();
        Session.settle();
        assertTrue(desktop().isRecording());
    }

    private static android.hardware.usb.UsbDevice usbDevice(String name, int deviceClass) {
        // Builds a device with one configuration holding one interface with no endpoints. The
        // interface uses USB class 8 (mass storage), while deviceClass comes from the caller.
        // Vendor 0x1234 and product 0x5678 are fixed, and the serial reader stub always returns
        // the same serial.
        android.hardware.usb.UsbInterface face = new android.hardware.usb.UsbInterface(0, 0, "storage", 8, 6, 80);
        face.setEndpoints(new android.os.Parcelable[0]);
        android.hardware.usb.UsbConfiguration config = new android.hardware.usb.UsbConfiguration(1, "one", 0, 50);
        config.setInterfaces(new android.os.Parcelable[]{face});
        return new android.hardware.usb.UsbDevice.Builder(name, 0x1234, 0x5678, deviceClass, 0, 0, "Maker", "Stick",
                "2.0", new android.hardware.usb.UsbConfiguration[]{config}, "serial", false, false, false, false, false)
                .build(new android.hardware.usb.IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "serial";
                    }
                });
    }

    private static void usbBroadcast(String action, android.hardware.usb.UsbDevice device, boolean granted) {
        // The broadcast is limited to the app's package and carries the device and the permission
        // flag. The looper is idled so the receivers run before the caller checks anything.
        Intent intent = new Intent(action);
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra(android.hardware.usb.UsbManager.EXTRA_DEVICE, device);
        intent.putExtra(android.hardware.usb.UsbManager.EXTRA_PERMISSION_GRANTED, granted);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        Session.idle();
    }

    @Test
    public void anAttachedUsbDeviceIsAskedForThenRedirectedAndHandedBackOnDetach() {
        session.start("secret");
        android.hardware.usb.UsbManager usb = (android.hardware.usb.UsbManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        android.hardware.usb.UsbDevice stick = usbDevice("/dev/bus/usb/001/002", 0);
        // until the redirection service runs, attaching does nothing
        shadowOf(usb).addOrUpdateUsbDevice(stick, false);
        usbBroadcast(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_ATTACHED, stick, false);
        assertTrue(com.undatech.opaque.UsbpCommunicator.instance().getRedirectedDevices().isEmpty());

        // Starting the session asked for UsbpService. Robolectric only records that start, so the
        // test builds and starts the service from the recorded intent.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(com.undatech.opaque.UsbpService.class.getName(), service.getComponent().getClassName());
        org.robolectric.Robolectric.buildService(com.undatech.opaque.UsbpService.class, service).create().startCommand(0, 1);
        // With the service running but no permission granted, attaching still redirects nothing.
        usbBroadcast(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_ATTACHED, stick, false);
        assertTrue(com.undatech.opaque.UsbpCommunicator.instance().getRedirectedDevices().isEmpty());
        // the user allows it
        shadowOf(usb).addOrUpdateUsbDevice(stick, true);
        usbBroadcast("com.prirarix.est.client.USB_PERMISSION", stick, true);
        // Each redirected device is keyed by an integer, and its value prints as vendor:product in
        // decimal. Here the list prints as "[4660:22136]".
        assertEquals("[" + 0x1234 + ":" + 0x5678 + "]",
                com.undatech.opaque.UsbpCommunicator.instance().getRedirectedDevices().values().toString());

        // Detaching the device removes it from the redirected map.
        usbBroadcast(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED, stick, false);
        assertTrue(com.undatech.opaque.UsbpCommunicator.instance().getRedirectedDevices().isEmpty());
    }

    @Test
    public void unpluggingOneOfTwoAlikeDevicesHandsBackThatOne() {
        session.start("secret");
        android.hardware.usb.UsbManager usb = (android.hardware.usb.UsbManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        org.robolectric.Robolectric.buildService(com.undatech.opaque.UsbpService.class, service).create().startCommand(0, 1);
        // Both devices share vendor and product ids and differ only in their bus path.
        android.hardware.usb.UsbDevice first = usbDevice("/dev/bus/usb/001/002", 0);
        android.hardware.usb.UsbDevice second = usbDevice("/dev/bus/usb/001/005", 0);
        shadowOf(usb).addOrUpdateUsbDevice(first, true);
        usbBroadcast("com.prirarix.est.client.USB_PERMISSION", first, true);
        java.util.Set<Integer> firstFd = com.undatech.opaque.UsbpCommunicator.instance().getRedirectedDevices().keySet();
        shadowOf(usb).addOrUpdateUsbDevice(second, true);
        usbBroadcast("com.prirarix.est.client.USB_PERMISSION", second, true);
        assertEquals(2, com.undatech.opaque.UsbpCommunicator.instance().getRedirectedDevices().size());

        // Detaching the second device leaves exactly the key that was recorded after the first
        // device was redirected.
        usbBroadcast(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED, second, false);
        assertEquals(firstFd, com.undatech.opaque.UsbpCommunicator.instance().getRedirectedDevices().keySet());
    }

    @Test
    public void aHubIsNotRedirectedAndAllowedDevicesArePickedUpOnceRedirectionRuns() {
        android.hardware.usb.UsbManager usb = (android.hardware.usb.UsbManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // Two devices are already plugged in with permission before start: one with device class 9
        // (hub) and one with class 0.
        shadowOf(usb).addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/003", 9), true);
        shadowOf(usb).addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/004", 0), true);
        session.start("secret");
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        org.robolectric.Robolectric.buildService(com.undatech.opaque.UsbpService.class, service).create().startCommand(0, 1);
        // Two seconds after the service starts, only the non-hub device has been redirected.
        session.advance(2000);
        assertEquals(1, com.undatech.opaque.UsbpCommunicator.instance().getRedirectedDevices().size());
        // Closing the session hands back every redirected device and leaves USB marked as not
        // initialised.
        session.close();
        assertTrue(com.undatech.opaque.UsbpCommunicator.instance().getRedirectedDevices().isEmpty());
        assertFalse(com.undatech.opaque.UsbpCommunicator.instance().getUsbInited());
    }
}
