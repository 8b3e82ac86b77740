/*
 * Lets the user edit the stored stream strategy. Each list row opens a radio dialog; the choice is
 * written to the store, and then every row is redrawn from the store. Toggles and number views
 * write directly through their own listeners. The store is the only state the screen uses.
 * initView wires all listeners before its final showValues call, which sets the widgets from the
 * stored values.
 */
package com.prirarix.est.login.setting;

import com.prirarix.commonview.EstNumberView;
import com.prirarix.commonview.dialogs.EstDialogItemBean;
import com.prirarix.commonview.dialogs.EstListRadioDialog;
import com.prirarix.est.login.R;
import com.prirarix.est.login.databinding.ActivitySettingStrategyBinding;
import com.prirarix.est.model.sp.EstRespQualityListBean;
import com.prirarix.est.model.sp.RespQualityBean;
import com.prirarix.est.openapi.EstSdkSpModel;

import java.util.ArrayList;

import unnamed.JsonUtils;
import unnamed.ResourceUtils;

/**
 * The stream strategy the desktop session sends (EstSdkSpModel): a template, and the quality values
 * that the custom template sends as they are. Choosing another template fills the values from the
 * bundled config_quality: the internet template takes its WAN set, the others its LAN set.
 */
public class SettingStrategyActivity extends EstBaseActivity<ConfigTemplateP, ActivitySettingStrategyBinding> {

    /**
     * Singleton store. Reads and writes go straight to it, and the screen keeps no copies of the
     * values.
     */
    private final EstSdkSpModel sp = EstSdkSpModel.INSTANCE;

    /** A label for each code of a list row, and what choosing a code does. */
    private interface Labels {
        String of(int code);
    }

    private interface Choice {
        /**
         * Receives the chosen row's code, which equals that row's position in the dialog list.
         */
        void chosen(int code);
    }

    @Override
    public boolean isNeedBaseToolBar() {
        return false;
    }

    @Override
    public void initView() {
        final ActivitySettingStrategyBinding binding = getBinding();
        final ConfigTemplateP p = getPresenter();
        binding.headerView.setLeftIcon(R.drawable.selector_arrow_back);
        binding.headerView.setTitle(R.string.setting_strategy);
        binding.headerView.setLeftClickListener(v -> finish());

        // The first argument is how many codes, 0 to count-1, the dialog lists. For template,
        // definition and audio quality, the presenter turns the stored value into the preselected
        // position. Flow type and codec use the stored value itself as the position.
        binding.ssaStrategyTemplte.setOnClickListener(v -> choose(4, p.getTemplateIndex(sp.getTemplate()),
                p::getStrategyTemplateValue, this::setTemplate));
        binding.ssaDefinition.setOnClickListener(v -> choose(4, p.getDefinitionIndex(sp.getDefinition()),
                p::getDefinitionSetValue, code -> sp.setDefinition(code)));
        binding.ssaVideoFlowSet.setOnClickListener(v -> choose(3, sp.getVideoStreamingType(),
                p::getVideoQualitySetValue, code -> sp.setVideoStreamingType(code)));
        binding.ssaVideoCodecSet.setOnClickListener(v -> choose(2, sp.getVideCoder(),
                p::getVideoCodecValue, code -> sp.setVideCoder(code)));
        binding.ssaAudioQuality.setOnClickListener(v -> choose(3, p.getAudioQualityIndex(sp.getAudioQuality()),
                p::getAuidoQualitySetValue, code -> sp.setAudioQuality(code)));

        // Each toggle writes at once. When showValues calls setChecked with a different state,
        // these fire again and write back the value just read from the store.
        binding.tbDefinitionExpand.setOnCheckedChangeListener((b, checked) -> sp.setDefinitionExpand(checked));
        binding.tbDisplayAutoFit.setOnCheckedChangeListener((b, checked) -> sp.setUseDisplayAutoFit(checked));
        binding.ssaTbPlayAudio.setOnCheckedChangeListener((b, checked) -> sp.setPlayAudioEnable(checked));
        binding.ssaTbAudioFitNet.setOnCheckedChangeListener((b, checked) -> sp.setAudioAutoFitNet(checked));
        binding.ssaTbAudioAccerate.setOnCheckedChangeListener((b, checked) -> sp.setAudioAccelerate(checked));

        // The lowest frame rate stays under the frame rate, the aimed bit rate under the highest.
        number(binding.aimFrameRateSet, 5, 60, 1, binding.aimLowestFrameRateSet, value -> sp.setFrameRate(value));
        // The upper bound is the frame rate stored when initView runs. After that, the frame-rate
        // view's constraint keeps this one below it.
        number(binding.aimLowestFrameRateSet, 5, sp.getFrameRate(), 1, null, value -> sp.setMinFrameRate(value));
        number(binding.maxBitrate, 1000, 20000, 1000, binding.aimVideoBitrate, value -> sp.setMaxBitrate(value));
        number(binding.aimVideoBitrate, 1000, sp.getMaxBitrate(), 1000, null, value -> sp.setAimVideoBitrate(value));
        showValues();
    }

    /**
     * Sets the range and step of a number view. below is the view whose value must stay under this
     * one's, or null when there is none.
     */
    private void number(EstNumberView view, int min, int max, int step, EstNumberView below,
                        EstNumberView.OnValueChangeListener listener) {
        view.setMinValue(min);
        view.setMaxValue(max);
        view.setStep(step);
        view.setConstraintObject(below);
        view.setValueChangeListener(listener);
    }

    /**
     * Builds rows for codes 0 to count-1 and checks the one equal to current. With count 3 and
     * current 1, rows 0, 1 and 2 are listed and row 1 is checked. A current outside that range
     * checks no row.
     */
    private void choose(int count, int current, Labels labels, Choice choice) {
        ArrayList<EstDialogItemBean<Integer>> datas = new ArrayList<>();
        for (int code = 0; code < count; code++) {
            datas.add(new EstDialogItemBean<>(labels.of(code), code, code == current));
        }
        EstListRadioDialog.<Integer>newBuilder(this)
                .setData(datas)
                .setCurrentPosition(current)
                .setSelectChangeListener(item -> {
                    // The store is written before every row is redrawn, because a template choice
                    // can change many values at once.
                    choice.chosen(item.getValue());
                    showValues();
                })
                .setItemSelectedBgColor(R.color.list_single_selector_item_bg)
                .show();
    }

    /**
     * Template 0 stores only the template and leaves the values as they are. Any other code
     * reloads the bundled config on every choice: code 2 takes its WAN set, and every other code
     * takes its LAN set. If that set is absent, only the template changes.
     */
    private void setTemplate(int template) {
        sp.setTemplate(template);
        if (template != 0) {
            String json = ResourceUtils.getString(this, com.prirarix.est.data.R.string.config_quality);
            EstRespQualityListBean config = JsonUtils.obtainGson().fromJson(json, EstRespQualityListBean.class);
            RespQualityBean values = template == 2 ? config.getWanEstConfig() : config.getLanEstConfig();
            if (values != null) {
                sp.setDefinition(values.getQuality());
                // The config holds flags as integers: 1 turns the setting on, and any other value
                // turns it off.
                sp.setDefinitionExpand(values.getReEncode() == 1);
                sp.setVideoStreamingType(values.getFastStreamMode());
                sp.setVideCoder(values.getVideoCodec());
                sp.setFrameRate(values.getFrameRate());
                sp.setMinFrameRate(values.getMinFrameRate());
                sp.setMaxBitrate(values.getBitrate());
                sp.setAimVideoBitrate(values.getVideoBitrate());
                sp.setUseDisplayAutoFit(values.getAdaptDisplay() == 1);
                sp.setAudioQuality(values.getSndQuality());
                sp.setPlayAudioEnable(values.getSndPlayback() == 1);
                sp.setAudioAutoFitNet(values.getAdaptSound() == 1);
                sp.setAudioAccelerate(values.getSndUdp() == 1);
            }
        }
    }

    /** Shows every stored value in its row. */
    private void showValues() {
        ActivitySettingStrategyBinding binding = getBinding();
        ConfigTemplateP p = getPresenter();
        binding.ssaStrategyTemplteTv.setText(p.getStrategyTemplateValue(sp.getTemplate()));
        binding.tvStrategyDefinition.setText(p.getDefinitionSetValue(sp.getDefinition()));
        binding.tvVideoFlowValue.setText(p.getVideoQualitySetValue(sp.getVideoStreamingType()));
        binding.tvSettingCodecValue.setText(p.getVideoCodecValue(sp.getVideCoder()));
        binding.tvAudioQuailty.setText(p.getAuidoQualitySetValue(sp.getAudioQuality()));
        binding.tbDefinitionExpand.setChecked(sp.isDefinitionExpand());
        binding.tbDisplayAutoFit.setChecked(sp.isUseDisplayAutoFit());
        binding.ssaTbPlayAudio.setChecked(sp.isPlayAudioEnable());
        binding.ssaTbAudioFitNet.setChecked(sp.isAudioAutoFitNet());
        binding.ssaTbAudioAccerate.setChecked(sp.isAudioAccelerate());
        // Read before any is shown: showing a higher value clamps (and stores) the one under it,
        // which is then shown with its own stored value.
        int frameRate = sp.getFrameRate();
        int minFrameRate = sp.getMinFrameRate();
        int maxBitrate = sp.getMaxBitrate();
        int aimBitrate = sp.getAimVideoBitrate();
        binding.aimFrameRateSet.setContentValue(frameRate);
        binding.aimLowestFrameRateSet.setContentValue(minFrameRate);
        binding.maxBitrate.setContentValue(maxBitrate);
        binding.aimVideoBitrate.setContentValue(aimBitrate);
    }
}
