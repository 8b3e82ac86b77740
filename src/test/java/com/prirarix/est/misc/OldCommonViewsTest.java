/*
 * Drives the old commonviews dialogs and floating bar through the calls a screen would make and
 * checks their views, callbacks and timers. Each test records its callbacks by name in a shared
 * list, so one equality check proves both which callbacks ran and in what order. Timed behaviour
 * is checked by advancing Robolectric's main looper clock rather than by waiting in real time.
 */
package com.prirarix.est.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prirarix.commonviews.ConfirmDialog;
import com.prirarix.commonviews.ConfirmDialogListener;
import com.prirarix.commonviews.FloatingBar;
import com.prirarix.commonviews.LoadingDialog;
import com.prirarix.commonviews.LoadingDialogListener;
import com.prirarix.commonviews.ScreenSetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.com.prirarix.wefun.commonviews.R;

/** The old commonviews library's dialogs and floating bar, offered to callers through their public calls. */
@RunWith(RobolectricTestRunner.class)
public class OldCommonViewsTest {

    /**
     * Set-up activity that hosts every dialog and the floating bar.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Callback names in the order they fired; JUnit makes a new instance for each test, so the
     * list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Reads a TextView's current text by id from the shown dialog's own view tree.
     */
    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmDialogShowsItsTextsAndCallsBackOnEachButton() {
        ConfirmDialog dialog = new ConfirmDialog(activity, new ConfirmDialogListener() {
            @Override
            public void onOkClick() {
                calls.add("ok");
            }

            @Override
            public void onCancelClick() {
                calls.add("cancel");
            }
        }, "");
        // Shown before the setters run, so the texts and the error icon are checked on the
        // dialog's live views.
        dialog.show();
        dialog.setTitle("Desktop in use");
        dialog.setPrompt("Log out the other session?");
        dialog.setBtnOkText("Log out");
        dialog.setConfirmType(ConfirmDialog.CONFIRM_TYPE_ERROR);
        assertEquals("Desktop in use", text(dialog, R.id.tv_title));
        assertEquals("Log out the other session?", text(dialog, R.id.tv_prompt_content));
        assertEquals("Log out", text(dialog, R.id.btn_ok));
        assertNotNull(dialog.findViewById(R.id.iv_prompt).getBackground());

        // the account view replaces the prompt and names the computer that holds the desktop
        dialog.setViewsVisibility(ConfirmDialog.VIEW_ACCOUNT_OCCUPY);
        // The name and address are appended to label text, so only the ends of those texts are
        // compared.
        dialog.setHostAndIp("office-pc", "10.1.2.3");
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_dlg_content).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_account_content).getVisibility());
        assertTrue(text(dialog, R.id.tv_prompt_account_host).endsWith("office-pc"));
        assertTrue(text(dialog, R.id.tv_prompt_account_ip).endsWith("10.1.2.3"));

        dialog.findViewById(R.id.btn_ok).performClick();
        dialog.findViewById(R.id.btn_cancel).performClick();
        dialog.findViewById(R.id.btn_close).performClick();
        // The close button reports through onCancelClick as well, which is why "cancel" appears
        // twice.
        assertEquals(List.of("ok", "cancel", "cancel"), calls);
        // None of the three clicks dismisses the dialog by itself.
        assertTrue("the listener decides when to close", dialog.isShowing());
    }

    @Test
    public void loadingDialogAnimatesAndCallsBackOnItsButtons() {
        LoadingDialog dialog = new LoadingDialog(activity, new LoadingDialogListener() {
            @Override
            public void onBtnClick() {
                calls.add("disconnect");
            }

            @Override
            public void onCloseClick() {
                calls.add("close");
            }
        }, "");
        dialog.show();
        dialog.setContent("Reconnecting to the desktop");
        assertEquals("Reconnecting to the desktop", text(dialog, R.id.tv_prompt_content));
        assertNotNull(dialog.findViewById(R.id.iv_prompt).getAnimation());

        dialog.findViewById(R.id.btn_close).performClick();
        // mClickDismiss is read straight off the dialog to see the close click being remembered.
        assertTrue(dialog.mClickDismiss);
        // the close click is remembered for 20 seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertTrue(dialog.mClickDismiss);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Still set after 19 seconds and cleared after 21, so the reset falls between those two
        // points.
        assertFalse(dialog.mClickDismiss);

        // A disconnect click after the close click still reaches onBtnClick.
        dialog.findViewById(R.id.btn_disconnect_spice).performClick();
        assertEquals(List.of("close", "disconnect"), calls);
    }

    @Test
    public void screenSetDialogAppliesTheBarAndCancelRestoresTheBrightness() {
        // Starts with automatic brightness (mode 1) and a brightness of 128, so opening the dialog
        // can be seen changing both.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        ScreenSetDialog dialog = new ScreenSetDialog(activity, "");
        dialog.show();
        SeekBar bar = (SeekBar) dialog.findViewById(R.id.seek_bar_screen);
        assertEquals("brightness 128 on the bar's 30..225 scale", 51, bar.getProgress());
        // Showing the dialog turned automatic brightness off (mode 0).
        assertEquals("manual mode, so the bar decides", 0,
                Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));

        // Progress 0 is the bottom of the scale, which writes brightness 30 to the setting and
        // sets the window to 30/255, about 0.118.
        bar.setProgress(0);
        assertEquals(30, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(30 / 255f, dialog.getWindow().getAttributes().screenBrightness, 0.001f);

        // Cancel writes back the 128 read when the dialog opened and closes the dialog.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertEquals(128, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void floatingBarOpensFromItsHandleAndHandsActionsToTheListener() {
        FloatingBar bar = new FloatingBar(activity);
        bar.setMouseTrue(() -> calls.add("mouse on"));
        bar.setMouseFalse(() -> calls.add("mouse off"));
        bar.setListener(v -> calls.add(activity.getResources().getResourceEntryName(v.getId())));
        View panel = bar.findViewById(R.id.ll_floating_bar);
        View handle = bar.findViewById(R.id.ll_drop_bar);
        // The handle starts hidden; a click on the default drop area, then idling the looper,
        // brings it in.
        assertEquals(View.GONE, handle.getVisibility());

        bar.findViewById(R.id.ll_drop_bar_default).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, handle.getVisibility());
        // A click on the handle opens the panel, and ismFbIsShowing then reports it open.
        handle.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(bar.ismFbIsShowing());

        bar.findViewById(R.id.btn_float_bar_restart).performClick();
        // The panel and handle are gone once 500 ms of looper time pass after the action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("the bar folds away after an action", View.GONE, panel.getVisibility());
        assertEquals(View.GONE, handle.getVisibility());
        // The mouse-on callback ran twice before the listener got the restart button's view, and
        // mouse-off never ran; the listener records buttons by resource entry name.
        assertEquals(List.of("mouse on", "mouse on", "btn_float_bar_restart"), calls);

        // Model 2 hides the shutdown button and shows the lock button.
        bar.setModel(2);
        assertEquals(View.GONE, bar.findViewById(R.id.btn_float_bar_shutdown).getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.btn_float_bar_lock).getVisibility());
    }
}
