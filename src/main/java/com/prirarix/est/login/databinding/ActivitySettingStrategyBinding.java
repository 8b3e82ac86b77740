/*
 * Binds the activity_setting_strategy layout, whose root is a ScrollView. bind looks up 47 views
 * by id in id-name order and stops at the first absent one, throwing with that view's resource
 * name. Only when all are present does it build the binding. The binding keeps the root and 20 of
 * those views as final fields, set once in the constructor and so never null. The rest are checked
 * for presence but not kept. Both inflate overloads end in bind, so every instance has passed the
 * full check.
 */
package com.prirarix.est.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.commonview.EstNumberView;
import com.prirarix.est.login.R;
import com.prirarix.est.login.widget.HeaderView;

public final class ActivitySettingStrategyBinding implements ViewBinding {
  /**
   * Declared as ScrollView, matching the cast in bind, so getRoot needs no cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The aim_ fields and maxBitrate are EstNumberView lookups in bind; a view of another class
   * under one of these ids fails the assignment there with ClassCastException.
   */
  @NonNull
  public final EstNumberView aimFrameRateSet;

  @NonNull
  public final EstNumberView aimLowestFrameRateSet;

  @NonNull
  public final EstNumberView aimVideoBitrate;

  /**
   * Uses the same R.id.header_view constant as ActivitySettingOrientationBinding; each binding
   * searches only its own root, so the constant resolves to a different view in each.
   */
  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final EstNumberView maxBitrate;

  /**
   * ssaAudioQuality, ssaDefinition, ssaStrategyTemplte, ssaVideoCodecSet and ssaVideoFlowSet are
   * RelativeLayouts; ssaDefinitionExpand is looked up with the same type but not exposed.
   */
  @NonNull
  public final RelativeLayout ssaAudioQuality;

  @NonNull
  public final RelativeLayout ssaDefinition;

  @NonNull
  public final RelativeLayout ssaStrategyTemplte;

  /**
   * A TextView, unlike ssaStrategyTemplte, which is the RelativeLayout under the shorter id name.
   */
  @NonNull
  public final TextView ssaStrategyTemplteTv;

  /**
   * The five ToggleButton fields are the only ToggleButtons in the layout that bind looks up;
   * their checked state is neither read nor set here.
   */
  @NonNull
  public final ToggleButton ssaTbAudioAccerate;

  @NonNull
  public final ToggleButton ssaTbAudioFitNet;

  @NonNull
  public final ToggleButton ssaTbPlayAudio;

  @NonNull
  public final RelativeLayout ssaVideoCodecSet;

  @NonNull
  public final RelativeLayout ssaVideoFlowSet;

  @NonNull
  public final ToggleButton tbDefinitionExpand;

  @NonNull
  public final ToggleButton tbDisplayAutoFit;

  /**
   * The exposed tv_ views; tvBaseConfigure and tvTransAutofit are checked in bind but kept out of
   * the fields.
   */
  @NonNull
  public final TextView tvAudioQuailty;

  @NonNull
  public final TextView tvSettingCodecValue;

  @NonNull
  public final TextView tvStrategyDefinition;

  @NonNull
  public final TextView tvVideoFlowValue;

  /**
   * Takes the root plus all 47 views in bind's lookup order and copies 20 of them into fields. The
   * argument order must match the call in bind: many parameters share a type, so a swap would
   * compile but bind the wrong view.
   */
  private ActivitySettingStrategyBinding(@NonNull ScrollView rootView,
      @NonNull EstNumberView aimFrameRateSet, @NonNull EstNumberView aimLowestFrameRateSet,
      @NonNull EstNumberView aimVideoBitrate, @NonNull HeaderView headerView,
      @NonNull ImageButton ibAudioQuailty, @NonNull ImageButton ibSettingCodec,
      @NonNull ImageButton ibTransAutofit, @NonNull ImageButton ibVideoFlowSet,
      @NonNull ImageButton ivScreenOrientation, @NonNull ImageButton ivScreenTmnlName,
      @NonNull RelativeLayout llConnectTcp, @NonNull LinearLayout llContainer,
      @NonNull RelativeLayout llTransAutofit, @NonNull EstNumberView maxBitrate,
      @NonNull RelativeLayout rlAimVideoBitrate, @NonNull RelativeLayout rlFrameRate,
      @NonNull RelativeLayout rlMaxVideoBitrate, @NonNull RelativeLayout ssaAudioQuality,
      @NonNull RelativeLayout ssaDefinition, @NonNull RelativeLayout ssaDefinitionExpand,
      @NonNull RelativeLayout ssaStrategyTemplte, @NonNull TextView ssaStrategyTemplteTv,
      @NonNull ToggleButton ssaTbAudioAccerate, @NonNull ToggleButton ssaTbAudioFitNet,
      @NonNull ToggleButton ssaTbPlayAudio, @NonNull RelativeLayout ssaVideoCodecSet,
      @NonNull RelativeLayout ssaVideoFlowSet, @NonNull ToggleButton tbDefinitionExpand,
      @NonNull ToggleButton tbDisplayAutoFit, @NonNull TextView tvAudioQuailty,
      @NonNull TextView tvBaseConfigure, @NonNull TextView tvSettingCodecValue,
      @NonNull TextView tvStrategyDefinition, @NonNull TextView tvTransAutofit,
      @NonNull TextView tvVideoFlowValue, @NonNull View underLine1, @NonNull View underLine10,
      @NonNull View underLine11, @NonNull View underLine2, @NonNull View underLine3,
      @NonNull View underLine4, @NonNull View underLine5, @NonNull View underLine6,
      @NonNull View underLine6_2, @NonNull View underLine7, @NonNull View underLine8,
      @NonNull View underLine9) {
    this.rootView = rootView;
    this.aimFrameRateSet = aimFrameRateSet;
    this.aimLowestFrameRateSet = aimLowestFrameRateSet;
    this.aimVideoBitrate = aimVideoBitrate;
    this.headerView = headerView;
    this.maxBitrate = maxBitrate;
    this.ssaAudioQuality = ssaAudioQuality;
    this.ssaDefinition = ssaDefinition;
    this.ssaStrategyTemplte = ssaStrategyTemplte;
    this.ssaStrategyTemplteTv = ssaStrategyTemplteTv;
    this.ssaTbAudioAccerate = ssaTbAudioAccerate;
    this.ssaTbAudioFitNet = ssaTbAudioFitNet;
    this.ssaTbPlayAudio = ssaTbPlayAudio;
    this.ssaVideoCodecSet = ssaVideoCodecSet;
    this.ssaVideoFlowSet = ssaVideoFlowSet;
    this.tbDefinitionExpand = tbDefinitionExpand;
    this.tbDisplayAutoFit = tbDisplayAutoFit;
    this.tvAudioQuailty = tvAudioQuailty;
    this.tvSettingCodecValue = tvSettingCodecValue;
    this.tvStrategyDefinition = tvStrategyDefinition;
    this.tvVideoFlowValue = tvVideoFlowValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingStrategyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the XML root's layout attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingStrategyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent, when given, only shapes the root's layout
    // params. Attachment happens through addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting_strategy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind finds every view again under the fresh root; any absence throws before a binding
    // exists.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingStrategyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Lookups follow id-name order, not screen order: under_line_10 and under_line_11 come before
    // under_line_2. So with under_line_2 and under_line_10 both absent, the error names
    // under_line_10.
    missingId: {
      id = R.id.aim_frame_rate_set;
      EstNumberView aimFrameRateSet = rootView.findViewById(id);
      if (aimFrameRateSet == null) {
        break missingId;
      }

      id = R.id.aim_lowest_frame_rate_set;
      EstNumberView aimLowestFrameRateSet = rootView.findViewById(id);
      if (aimLowestFrameRateSet == null) {
        break missingId;
      }

      id = R.id.aim_video_bitrate;
      EstNumberView aimVideoBitrate = rootView.findViewById(id);
      if (aimVideoBitrate == null) {
        break missingId;
      }

      id = R.id.header_view;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.ib_audio_quailty;
      ImageButton ibAudioQuailty = rootView.findViewById(id);
      if (ibAudioQuailty == null) {
        break missingId;
      }

      id = R.id.ib_setting_codec;
      ImageButton ibSettingCodec = rootView.findViewById(id);
      if (ibSettingCodec == null) {
        break missingId;
      }

      id = R.id.ib_trans_autofit;
      ImageButton ibTransAutofit = rootView.findViewById(id);
      if (ibTransAutofit == null) {
        break missingId;
      }

      id = R.id.ib_video_flow_set;
      ImageButton ibVideoFlowSet = rootView.findViewById(id);
      if (ibVideoFlowSet == null) {
        break missingId;
      }

      // iv_screen_orientation and iv_screen_tmnl_name are read as ImageButton, not ImageView; a
      // plain ImageView under either id would fail this assignment with ClassCastException.
      id = R.id.iv_screen_orientation;
      ImageButton ivScreenOrientation = rootView.findViewById(id);
      if (ivScreenOrientation == null) {
        break missingId;
      }

      id = R.id.iv_screen_tmnl_name;
      ImageButton ivScreenTmnlName = rootView.findViewById(id);
      if (ivScreenTmnlName == null) {
        break missingId;
      }

      id = R.id.ll_connect_tcp;
      RelativeLayout llConnectTcp = rootView.findViewById(id);
      if (llConnectTcp == null) {
        break missingId;
      }

      // ll_container is a LinearLayout, while the other ll_ ids here are RelativeLayouts; each
      // declared type must match the layout for the assignment to succeed.
      id = R.id.ll_container;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_trans_autofit;
      RelativeLayout llTransAutofit = rootView.findViewById(id);
      if (llTransAutofit == null) {
        break missingId;
      }

      // max_bitrate sits between the ll_ and rl_ ids because of name order, and is an
      // EstNumberView like the aim_ views.
      id = R.id.max_bitrate;
      EstNumberView maxBitrate = rootView.findViewById(id);
      if (maxBitrate == null) {
        break missingId;
      }

      id = R.id.rl_aim_video_bitrate;
      RelativeLayout rlAimVideoBitrate = rootView.findViewById(id);
      if (rlAimVideoBitrate == null) {
        break missingId;
      }

      id = R.id.rl_frame_rate;
      RelativeLayout rlFrameRate = rootView.findViewById(id);
      if (rlFrameRate == null) {
        break missingId;
      }

      id = R.id.rl_max_video_bitrate;
      RelativeLayout rlMaxVideoBitrate = rootView.findViewById(id);
      if (rlMaxVideoBitrate == null) {
        break missingId;
      }

      id = R.id.ssa_audio_quality;
      RelativeLayout ssaAudioQuality = rootView.findViewById(id);
      if (ssaAudioQuality == null) {
        break missingId;
      }

      id = R.id.ssa_definition;
      RelativeLayout ssaDefinition = rootView.findViewById(id);
      if (ssaDefinition == null) {
        break missingId;
      }

      // ssa_definition_expand must exist even though the binding does not expose it; removing it
      // from the layout makes every bind fail here.
      id = R.id.ssa_definition_expand;
      RelativeLayout ssaDefinitionExpand = rootView.findViewById(id);
      if (ssaDefinitionExpand == null) {
        break missingId;
      }

      id = R.id.ssa_strategy_templte;
      RelativeLayout ssaStrategyTemplte = rootView.findViewById(id);
      if (ssaStrategyTemplte == null) {
        break missingId;
      }

      id = R.id.ssa_strategy_templte_tv;
      TextView ssaStrategyTemplteTv = rootView.findViewById(id);
      if (ssaStrategyTemplteTv == null) {
        break missingId;
      }

      id = R.id.ssa_tb_audio_accerate;
      ToggleButton ssaTbAudioAccerate = rootView.findViewById(id);
      if (ssaTbAudioAccerate == null) {
        break missingId;
      }

      id = R.id.ssa_tb_audio_fit_net;
      ToggleButton ssaTbAudioFitNet = rootView.findViewById(id);
      if (ssaTbAudioFitNet == null) {
        break missingId;
      }

      id = R.id.ssa_tb_play_audio;
      ToggleButton ssaTbPlayAudio = rootView.findViewById(id);
      if (ssaTbPlayAudio == null) {
        break missingId;
      }

      id = R.id.ssa_video_codec_set;
      RelativeLayout ssaVideoCodecSet = rootView.findViewById(id);
      if (ssaVideoCodecSet == null) {
        break missingId;
      }

      id = R.id.ssa_video_flow_set;
      RelativeLayout ssaVideoFlowSet = rootView.findViewById(id);
      if (ssaVideoFlowSet == null) {
        break missingId;
      }

      id = R.id.tb_definition_expand;
      ToggleButton tbDefinitionExpand = rootView.findViewById(id);
      if (tbDefinitionExpand == null) {
        break missingId;
      }

      id = R.id.tb_display_auto_fit;
      ToggleButton tbDisplayAutoFit = rootView.findViewById(id);
      if (tbDisplayAutoFit == null) {
        break missingId;
      }

      id = R.id.tv_audio_quailty;
      TextView tvAudioQuailty = rootView.findViewById(id);
      if (tvAudioQuailty == null) {
        break missingId;
      }

      // tv_base_configure is required just like the exposed tv_ views, though it does not become a
      // field.
      id = R.id.tv_base_configure;
      TextView tvBaseConfigure = rootView.findViewById(id);
      if (tvBaseConfigure == null) {
        break missingId;
      }

      id = R.id.tv_setting_codec_value;
      TextView tvSettingCodecValue = rootView.findViewById(id);
      if (tvSettingCodecValue == null) {
        break missingId;
      }

      id = R.id.tv_strategy_definition;
      TextView tvStrategyDefinition = rootView.findViewById(id);
      if (tvStrategyDefinition == null) {
        break missingId;
      }

      id = R.id.tv_trans_autofit;
      TextView tvTransAutofit = rootView.findViewById(id);
      if (tvTransAutofit == null) {
        break missingId;
      }

      id = R.id.tv_video_flow_value;
      TextView tvVideoFlowValue = rootView.findViewById(id);
      if (tvVideoFlowValue == null) {
        break missingId;
      }

      // The twelve under_line views are plain View lookups, so any view class satisfies them; all
      // must be present, and none becomes a field.
      id = R.id.under_line_1;
      View underLine1 = rootView.findViewById(id);
      if (underLine1 == null) {
        break missingId;
      }

      id = R.id.under_line_10;
      View underLine10 = rootView.findViewById(id);
      if (underLine10 == null) {
        break missingId;
      }

      id = R.id.under_line_11;
      View underLine11 = rootView.findViewById(id);
      if (underLine11 == null) {
        break missingId;
      }

      id = R.id.under_line_2;
      View underLine2 = rootView.findViewById(id);
      if (underLine2 == null) {
        break missingId;
      }

      id = R.id.under_line_3;
      View underLine3 = rootView.findViewById(id);
      if (underLine3 == null) {
        break missingId;
      }

      id = R.id.under_line_4;
      View underLine4 = rootView.findViewById(id);
      if (underLine4 == null) {
        break missingId;
      }

      id = R.id.under_line_5;
      View underLine5 = rootView.findViewById(id);
      if (underLine5 == null) {
        break missingId;
      }

      id = R.id.under_line_6;
      View underLine6 = rootView.findViewById(id);
      if (underLine6 == null) {
        break missingId;
      }

      id = R.id.under_line_6_2;
      View underLine6_2 = rootView.findViewById(id);
      if (underLine6_2 == null) {
        break missingId;
      }

      id = R.id.under_line_7;
      View underLine7 = rootView.findViewById(id);
      if (underLine7 == null) {
        break missingId;
      }

      id = R.id.under_line_8;
      View underLine8 = rootView.findViewById(id);
      if (underLine8 == null) {
        break missingId;
      }

      id = R.id.under_line_9;
      View underLine9 = rootView.findViewById(id);
      if (underLine9 == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameter list. The cast requires the layout root
      // to be a ScrollView and runs only after all lookups succeed.
      return new ActivitySettingStrategyBinding((ScrollView) rootView, aimFrameRateSet,
          aimLowestFrameRateSet, aimVideoBitrate, headerView, ibAudioQuailty, ibSettingCodec,
          ibTransAutofit, ibVideoFlowSet, ivScreenOrientation, ivScreenTmnlName, llConnectTcp,
          llContainer, llTransAutofit, maxBitrate, rlAimVideoBitrate, rlFrameRate,
          rlMaxVideoBitrate, ssaAudioQuality, ssaDefinition, ssaDefinitionExpand, ssaStrategyTemplte,
          ssaStrategyTemplteTv, ssaTbAudioAccerate, ssaTbAudioFitNet, ssaTbPlayAudio,
          ssaVideoCodecSet, ssaVideoFlowSet, tbDefinitionExpand, tbDisplayAutoFit, tvAudioQuailty,
          tvBaseConfigure, tvSettingCodecValue, tvStrategyDefinition, tvTransAutofit,
          tvVideoFlowValue, underLine1, underLine10, underLine11, underLine2, underLine3,
          underLine4, underLine5, underLine6, underLine6_2, underLine7, underLine8, underLine9);
    }
    // getResourceName maps the id saved before the failed lookup to a readable name, e.g. one
    // ending in id/under_line_6_2 when only that view is absent. The NullPointerException below
    // carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
