/*
 * Shows the profile page: rows that open the settings screen or web pages, and a version label.
 * onPrepareData loads a device identifier from shared preferences, and creates and saves one on
 * first use. The feedback row sends that identifier as form data to a feedback page, together with
 * a nickname built from its start. Every other row opens WebViewActivity with a fixed or resource
 * address and a title. Clicks reach these handlers through the view binding.
 */
package com.prirarix.est.and.home.me;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarix.est.and.R;
import com.prirarix.est.and.base.SuperFragment;
import com.prirarix.est.and.setting.SettingMainActivity;
import com.prirarix.est.and.util.Assert;
import com.prirarix.est.and.util.DeviceUtils;
import com.prirarix.est.and.util.ResourceUtils;
import com.prirarix.est.and.web.WebViewActivity;

public class MeFragment extends SuperFragment {

    @BindView(R.id.ll_setting)
    RelativeLayout mLLSetting;
    @BindView(R.id.ll_feedback)
    RelativeLayout mLLFeedback;
    @BindView(R.id.ll_aboutus)
    RelativeLayout mLLAboutus;
    @BindView(R.id.ll_privacy)
    RelativeLayout mLLPrivacy;
    @BindView(R.id.ll_terms)
    RelativeLayout mLLTerms;
    @BindView(R.id.iv_setting)
    ImageButton mIvSetting;
    @BindView(R.id.iv_feedback)
    ImageButton mIvFeedback;
    @BindView(R.id.iv_aboutus)
    ImageButton mIvAboutus;

    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_website)
    TextView mTvWebsite;

    /**
     * Used as the feedback user id and as the source of the nickname, so it must be loaded before
     * any feedback click.
     */
    private String openId;

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_me_fragment, container, false);
        return rootView;
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
        super.onPrepareData(savedInstanceState);
        // Reading the stored value first keeps the same identifier across launches. Only an empty
        // value causes a new DeviceUtils lookup, and that result is saved back with apply, which
        // writes asynchronously.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("sp_common", Context.MODE_PRIVATE);
        openId = sharedPreferences.getString("key_deviceid", "");
        if (Assert.isEmpty(openId)) {
            openId = DeviceUtils.getDeviceId(mContext);
            sharedPreferences.edit().putString("key_deviceid", openId).apply();
        }
    }

    @Override
    protected void onPrepareView(View rootView) {
        super.onPrepareView(rootView);
        // Binding also wires the click handlers below. Until it runs, the view fields are null.
        ButterKnife.bind(this, rootView);
        // Fills the two placeholders of the version string with the version name and build label.
        mTvVersion.setText(ResourceUtils.getString(mContext, R.string.me_version, "1.0.7", "2020020901(Beta)"));
    }


    @OnClick({R.id.ll_setting})
    void onClickSetting(View view) {
        startActivity(new Intent(getActivity(), SettingMainActivity.class));
    }

    @OnClick({R.id.ll_feedback})
    void onClickFeedback(View view) {
        // Holds the same value as openId. The full id is sent as openid, while only its prefix
        // appears in the nickname.
        final String user_id = openId;
        String nickname = ResourceUtils.getString(mContext, R.string.me_feedback_username_prefix, openId.substring(0, 6)); //取设备ID前6位
        String avatar = "https://tucao.qq.com/static/desktop/img/products/def-product-logo.png";

        // Builds key=value pairs joined by ampersands, inserting each value as it is.
        // WebViewActivity receives the string under web_post_data.
        String postData = "";
        postData += "nickname=" + nickname;
        postData += "&avatar=" + avatar;
        postData += "&openid=" + user_id;

        Intent intent = new Intent(mContext, WebViewActivity.class);
        // Same web_type value as every other row here and the guide adapter.
        intent.putExtra("web_type", 1);
        intent.putExtra("web_uri", "https://support.qq.com/product/60938");
        intent.putExtra("web_post_data", postData);
        intent.putExtra("web_title", ResourceUtils.getString(mContext, R.string.me_feedback_title));
        mContext.startActivity(intent);
    }

    @OnClick({R.id.ll_aboutus})
    void onClickAboutUs(View view) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("web_type", 1);
        intent.putExtra("web_uri", "http://www.vendor.example/cp/ykt/");
        intent.putExtra("web_title", ResourceUtils.getString(mContext, R.string.me_aboutus_title));
        mContext.startActivity(intent);
    }

    @OnClick({R.id.ll_privacy})
    void onClickPrivacy(View view) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("web_type", 1);
        intent.putExtra("web_uri", "https://portal.vendor.example/static/privacy");
        intent.putExtra("web_title", ResourceUtils.getString(mContext, R.string.me_privacy_title));
        mContext.startActivity(intent);
    }

    @OnClick({R.id.ll_terms})
    void onClickTerms(View view) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("web_type", 1);
        intent.putExtra("web_uri", "https://portal.vendor.example/static/terms");
        intent.putExtra("web_title", ResourceUtils.getString(mContext, R.string.me_terms_title));
        mContext.startActivity(intent);
    }

    @OnClick({R.id.tv_website})
    void onClickWebsite(View view) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("web_type", 1);
        // The scheme is prepended to the resource string to form the address.
        intent.putExtra("web_uri", "http://" + ResourceUtils.getString(mContext, R.string.me_website));
        intent.putExtra("web_title", ResourceUtils.getString(mContext, R.string.me_web_title_office));
        mContext.startActivity(intent);
    }
}
