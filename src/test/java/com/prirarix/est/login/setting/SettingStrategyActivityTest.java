/*
 * Exercises SettingStrategyActivity and checks its choices two ways: the values stored in
 * EstSdkSpModel and the JSON that InnerEstSpQualityModel builds from them for the session.
 * Preferences are cleared before each test, so every test begins on the default template. The
 * choose helper opens a row's radio dialog, lays its list out so rows exist and taps the row with
 * the given title; number fields are driven through their edit text or their increase and decrease
 * buttons. The tests cover a custom set, a template's values and how the screen refuses
 * out-of-range numbers and ties the lowest frame rate to the frame rate.
 */
package com.prirarix.est.login.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prirarix.est.SpReset;
import com.prirarix.est.login.R;
import com.prirarix.est.model.sp.InnerEstSpQualityModel;
import com.prirarix.est.openapi.EstSdkSpModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The stream strategy screen: what it sets is what the desktop session sends (loadQualityJsonFromSp). */
@RunWith(RobolectricTestRunner.class)
public class SettingStrategyActivityTest {

    private SettingStrategyActivity activity;

    @Before
    public void setUp() {
        SpReset.clearAll();
        // setup() runs create through resume; idling afterwards lets the stored values reach the
        // screen before any assertion.
        activity = Robolectric.buildActivity(SettingStrategyActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each call opens a fresh dialog from the row and searches only the newest one, so an earlier
     * list is never matched.
     */
    private void choose(int row, String title) {
        activity.findViewById(row).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(com.prirarix.est.commonview.R.id.recyclerviewRadio);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(com.prirarix.est.commonview.R.id.tvRadioItemTitle)).getText().toString())) {
                item.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static JsonObject sent() {
        // Builds the JSON from the settings as stored at the moment of the call, so it reflects
        // every change made before it.
        return JsonParser.parseString(InnerEstSpQualityModel.INSTANCE.loadQualityJsonFromSp("")).getAsJsonObject();
    }

    @Test
    public void theSettingsRowOpensTheStrategyScreen() {
        SettingMainActivity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        settings.findViewById(R.id.ll_setting_strategy).performClick();
        // the row's listener takes one tap per frame: let the frame end
        idle();
        // getNextStartedActivity returns the recorded intent, whose component names the screen the
        // row launched.
        assertEquals(SettingStrategyActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customValuesAreWhatTheSessionSends() {
        assertEquals("Default", text(R.id.ssa_strategy_templte_tv));
        choose(R.id.ssa_strategy_templte, "Custom");
        choose(R.id.ssa_definition, "High");
        choose(R.id.ssa_video_codec_set, "High quality");
        ((ToggleButton) activity.findViewById(R.id.ssa_tb_play_audio)).performClick();
        // One increase tap takes the frame rate from its default of 30 to 31, as the framerate
        // check below shows.
        activity.findViewById(R.id.aim_frame_rate_set).findViewById(com.prirarix.est.commonview.R.id.ivIncrease).performClick();
        ((EditText) activity.findViewById(R.id.max_bitrate).findViewById(com.prirarix.est.commonview.R.id.editContent)).setText("12000");
        ((EditText) activity.findViewById(R.id.aim_video_bitrate).findViewById(com.prirarix.est.commonview.R.id.editContent)).setText("6000");

        assertEquals("Custom", text(R.id.ssa_strategy_templte_tv));
        assertEquals("High", text(R.id.tv_strategy_definition));
        JsonObject json = sent();
        // customize is 1 for the custom set; with a template chosen it reads 0, as the next test
        // shows.
        assertEquals(1, json.get("customize").getAsInt());
        assertEquals(2, json.get("quality").getAsInt());
        assertEquals(1, json.get("videocodec").getAsInt());
        assertEquals(0, json.get("snd_playback").getAsInt());
        assertEquals(31, json.get("framerate").getAsInt());
        assertEquals(12000, json.get("bitrate").getAsInt());
        assertEquals(6000, json.get("videobitrate").getAsInt());
    }

    @Test
    public void aTemplateFillsItsValuesFromTheBundledConfig() {
        choose(R.id.ssa_strategy_templte, "For the internet");
        // config_quality's WAN set
        assertEquals(0, EstSdkSpModel.INSTANCE.getDefinition());
        // The stored definition 0 is shown as Low.
        assertEquals("Low", text(R.id.tv_strategy_definition));
        assertEquals(25, EstSdkSpModel.INSTANCE.getFrameRate());
        assertEquals(15, EstSdkSpModel.INSTANCE.getMinFrameRate());
        assertEquals(8000, EstSdkSpModel.INSTANCE.getMaxBitrate());
        assertEquals(4000, EstSdkSpModel.INSTANCE.getAimVideoBitrate());
        assertEquals("25", ((EditText) activity.findViewById(R.id.aim_frame_rate_set).findViewById(com.prirarix.est.commonview.R.id.editContent)).getText().toString());
        // the session sends the template's set as it is
        assertEquals(0, sent().get("customize").getAsInt());

        // custom then starts from those values
        choose(R.id.ssa_strategy_templte, "Custom");
        // Switching to Custom keeps the template's frame rate of 25 rather than restoring
        // defaults, and only flips customize to 1.
        assertEquals(25, sent().get("framerate").getAsInt());
        assertEquals(1, sent().get("customize").getAsInt());
    }

    @Test
    public void numbersOutOfRangeAreRefused() {
        // Each number row is a compound view; its inner editContent field holds the text the
        // screen reads.
        EditText lowest = activity.findViewById(R.id.aim_lowest_frame_rate_set).findViewById(com.prirarix.est.commonview.R.id.editContent);
        EditText aim = activity.findViewById(R.id.aim_video_bitrate).findViewById(com.prirarix.est.commonview.R.id.editContent);
        // the lowest frame rate may not pass the frame rate (30), nor the aimed bit rate the highest (16000)
        lowest.setText("45");
        aim.setText("17000");
        // Both refused entries leave the stored defaults, 20 and 10000, as they were.
        assertEquals(20, EstSdkSpModel.INSTANCE.getMinFrameRate());
        assertEquals(10000, EstSdkSpModel.INSTANCE.getAimVideoBitrate());
        // 18 is below the frame rate of 30, so it is accepted and stored.
        lowest.setText("18");
        assertEquals(18, EstSdkSpModel.INSTANCE.getMinFrameRate());
        // lowering the frame rate under the lowest pulls the lowest down with it
        for (int i = 0; i < 15; i++) {
            activity.findViewById(R.id.aim_frame_rate_set).findViewById(com.prirarix.est.commonview.R.id.ivDecrease).performClick();
        }
        // Fifteen decrease taps take the frame rate from 30 to 15, under the lowest of 18, so the
        // lowest is lowered to 15 with it.
        assertEquals(15, EstSdkSpModel.INSTANCE.getFrameRate());
        assertEquals(15, EstSdkSpModel.INSTANCE.getMinFrameRate());
        // raising the frame rate past its highest (60) lets the lowest go no higher than 60
        for (int i = 0; i < 46; i++) {
            activity.findViewById(R.id.aim_frame_rate_set).findViewById(com.prirarix.est.commonview.R.id.ivIncrease).performClick();
        }
        // 46 increase taps from 15 would reach 61, but the rate stops at its highest, 60.
        assertEquals(60, EstSdkSpModel.INSTANCE.getFrameRate());
        lowest.setText("61");
        // 61 is above the highest frame rate of 60, so it is refused and the lowest stays at 15.
        assertEquals(15, EstSdkSpModel.INSTANCE.getMinFrameRate());
    }
}
