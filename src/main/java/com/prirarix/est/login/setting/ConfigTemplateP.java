/*
 * Turns stored integer codes for definition, strategy template, audio quality, video quality and
 * video codec into display strings. Each text is looked up from string resources through the
 * application context. The three index methods hand their argument back unchanged, so a code
 * doubles as a position. Each text method starts from a fallback resource and overwrites it per
 * case; only the template method throws on an unknown code.
 */
package com.prirarix.est.login.setting;

import com.bradetro.frame.base.BaseView;
import com.bradetro.frame.base.EstKtBasePresenter;
import com.bradetro.frame.base.SpaceModel;
import com.prirarix.est.login.R;

import unnamed.AppContext;
import unnamed.ResourceUtils;

public class ConfigTemplateP extends EstKtBasePresenter<SpaceModel, BaseView> {

    /**
     * Identity mapping, like the two methods below it: a definition code of 2 yields index 2.
     */
    public int getDefinitionIndex(int definition) {
        return definition;
    }

    public int getTemplateIndex(int definition) {
        return definition;
    }

    public int getAudioQualityIndex(int audioQuality) {
        return audioQuality;
    }

    /**
     * Codes 0 to 3 map to the low, default, high and lossless-like texts. Any other code, e.g. 7,
     * matches no case and keeps the initial default resource.
     */
    public String getDefinitionSetValue(int definition) {
        int resId = R.string.setting_definition_default;
        switch (definition) {
            case 1:
                resId = R.string.setting_definition_default;
                break;
            case 0:
                resId = R.string.setting_definition_low;
                break;
            case 2:
                resId = R.string.setting_definition_high;
                break;
            case 3:
                resId = R.string.setting_definition_quality_lossless_liKe;
                break;
            default:
                break;
        }

        return ResourceUtils.getString(AppContext.getApplicationContext(), resId);
    }

    /**
     * Unlike the sibling methods, an unknown code such as 4 throws IllegalStateException instead
     * of falling back. Here 0 is the custom template and 1 the default one.
     */
    public String getStrategyTemplateValue(int template) {
        int resId = R.string.setting_strategy_default_template;
        switch (template) {
            case 0:
                resId = R.string.setting_strategy_custom_template;
                break;
            case 1:
                resId = R.string.setting_strategy_default_template;
                break;
            case 2:
                resId = R.string.setting_strategy_for_wide_web;
                break;
            case 3:
                resId = R.string.setting_strategy_high_quality;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + template);
        }

        return ResourceUtils.getString(AppContext.getApplicationContext(), resId);
    }

    /**
     * There is no default branch, so codes outside 0 to 2 keep the default-quality text.
     */
    public String getAuidoQualitySetValue(int audioQuality) {
        int resId = R.string.setting_audio_quality_default;
        switch (audioQuality) {
            case 1:
                resId = R.string.setting_audio_quality_default;
                break;
            case 2:
                resId = R.string.setting_audio_quality_high;
                break;
            case 0:
                resId = R.string.setting_audio_quality_low;
                break;
        }
        return ResourceUtils.getString(AppContext.getApplicationContext(), resId);
    }


    /**
     * The fallback is the middle level, so 5 or -1 read as middle; 0 is low and 2 is high.
     */
    public String getVideoQualitySetValue(int level) {
        int res = R.string.setting_video_quality_middle;
        switch (level) {
            case 0:
                res = R.string.setting_video_quality_low;
                break;
            case 2:
                res = R.string.setting_video_quality_high;
                break;
            case 1:
                res = R.string.setting_video_quality_middle;
                break;
        }
        return ResourceUtils.getString(AppContext.getApplicationContext(), res);
    }

    /**
     * Only 1 selects the high-quality codec text; 0 and every other value give realtime.
     */
    public String getVideoCodecValue(int level) {
        int res = R.string.setting_video_codec_realtime;
        switch (level) {
            case 1:
                res = R.string.setting_video_codec_high_quality;
                break;
            case 0:
                res = R.string.setting_video_codec_realtime;
                break;
        }
        return ResourceUtils.getString(AppContext.getApplicationContext(), res);
    }

}
