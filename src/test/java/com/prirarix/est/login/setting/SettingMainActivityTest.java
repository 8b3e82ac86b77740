package com.prirarix.est.login.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.est.login.R;
import com.prirarix.est.openapi.EstSdkSpModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The settings screen: each row changes what the desktop session reads through EstSdkSpModel. */
@RunWith(RobolectricTestRunner.class)
public class SettingMainActivityTest {

    private ActivityController<SettingMainActivity> controller;
    private SettingMainActivity activity;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        controller = Robolectric.buildActivity(SettingMainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    /** Taps the row of the newest list dialog whose title is the given text. */
    private void chooseInLatestDialog(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(com.prirarix.est.commonview.R.id.recyclerviewRadio);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(com.prirarix.est.commonview.R.id.tvRadioItemTitle);
            if (title.equals(label.getText().toString())) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void orientationChosenInTheListIsKeptAndShown() {
        activity.findViewById(R.id.ll_screen_orientation).performClick();
        idle();
        chooseInLatestDialog("Landscape");
        assertEquals(1, EstSdkSpModel.INSTANCE.getOrientation());
        assertEquals("Landscape", text(R.id.tv_screen_orientation_value).getText().toString());
    }

    @Test
    public void resolutionChosenInTheListKeepsItsShortEdge() {
        activity.findViewById(R.id.ll_resolution).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(com.prirarix.est.commonview.R.id.recyclerviewRadio);
        assertEquals(5, list.getAdapter().getItemCount());
        // the screen is portrait: every entry is "<short edge>x<long edge>"
        chooseInLatestDialog(firstTitleStartingWith(list, "720x"));
        assertEquals(720, EstSdkSpModel.INSTANCE.getResolutionShortEdge());
        assertTrue(text(R.id.tv_resolution_value).getText().toString().startsWith("720x"));
    }

    private String firstTitleStartingWith(RecyclerView list, String prefix) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            String t = ((TextView) list.getChildAt(i).findViewById(com.prirarix.est.commonview.R.id.tvRadioItemTitle)).getText().toString();
            if (t.startsWith(prefix)) {
                return t;
            }
        }
        throw new AssertionError("no row " + prefix);
    }

    @Test
    public void togglesShowAndWriteTheSessionSettings() {
        ToggleButton mobile = activity.findViewById(R.id.tb_mobile_network);
        ToggleButton tcp = activity.findViewById(R.id.tb_connect_tcp);
        ToggleButton keyboard = activity.findViewById(R.id.keyboard_auto_up);
        // each toggle shows what the session and the desktop list read
        assertEquals(EstSdkSpModel.INSTANCE.isMobileNetNotice(), mobile.isChecked());
        assertEquals(EstSdkSpModel.INSTANCE.isUseTcp(), tcp.isChecked());
        assertEquals(EstSdkSpModel.INSTANCE.isAutoKeyboard(), keyboard.isChecked());
        for (int i = 0; i < 2; i++) {
            mobile.performClick();
            tcp.performClick();
            keyboard.performClick();
            assertEquals(mobile.isChecked(), EstSdkSpModel.INSTANCE.isMobileNetNotice());
            assertEquals(tcp.isChecked(), EstSdkSpModel.INSTANCE.isUseTcp());
            assertEquals(keyboard.isChecked(), EstSdkSpModel.INSTANCE.isAutoKeyboard());
        }
    }
}
