/*
 * Builds the "me" tab: a version line and rows that open settings, web pages and bundled HTML
 * pages. onCreateView inflates the layout and keeps it in rootView, initView binds the views
 * through ButterKnife and fills in the version, and handleArguments stores the device id. Every
 * row except settings starts WebViewActivity with web_type 1, a page URI and a title, while
 * settings goes through Router.
 */
package com.prirarix.est.login.home.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarix.est.login.R;
import com.prirarix.est.login.R2;
import com.prirarix.est.login.base.SuperFragment;
import com.prirarix.est.login.model.sp.EstSpCommonModel;
import com.prirarix.est.login.router.Router;
import com.prirarix.est.login.web.WebViewActivity;

import unnamed.AndroidUtils;
import unnamed.DeviceUtils;
import unnamed.ResourceUtils;

public class MeFragment extends SuperFragment {

    @BindView(R2.id.ll_setting)
    RelativeLayout mLLSetting;

    @BindView(R2.id.ll_feedback)
    RelativeLayout mLLFeedback;

    @BindView(R2.id.ll_aboutus)
    RelativeLayout mLLAboutus;

    @BindView(R2.id.ll_privacy)
    RelativeLayout mLLPrivacy;

    @BindView(R2.id.ll_terms)
    RelativeLayout mLLTerms;

    @BindView(R2.id.iv_setting)
    ImageButton mIvSetting;

    @BindView(R2.id.iv_feedback)
    ImageButton mIvFeedback;

    @BindView(R2.id.iv_aboutus)
    ImageButton mIvAboutus;

    @BindView(R2.id.tv_version)
    TextView mTvVersion;

    @BindView(R2.id.tv_website)
    TextView mTvWebsite;

    private View rootView;

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // Does not use the bundle: the device id is read and passed to EstSpCommonModel every time
        // this runs.
        String deviceId = DeviceUtils.getDeviceId(context);
        EstSpCommonModel.putDeviceId(deviceId);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);
        // The version name and version code are passed to the me_version string as format
        // arguments, name first.
        mTvVersion.setText(ResourceUtils.getString(context, R.string.me_version,
                AndroidUtils.getVersionName(getContext()), AndroidUtils.getVersionCode(getContext())));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_home_me, container, false);
        return rootView;
    }

    @OnClick(R2.id.ll_aboutus)
    void onClickAboutUs(View view) {
        // The same three extras are set by each web handler below; only the URI and the title
        // resource differ.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_type", 1);
        intent.putExtra("web_uri", "https://www.vendor.example/static/about/");
        intent.putExtra("web_title", ResourceUtils.getString(context, R.string.me_aboutus_title));
        context.startActivity(intent);
    }

    @OnClick(R2.id.ll_feedback)
    void onClickFeedback(View view) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_type", 1);
        intent.putExtra("web_uri", "https://www.vendor.example/static/feedback/");
        intent.putExtra("web_title", ResourceUtils.getString(context, R.string.me_feedback_title));
        context.startActivity(intent);
    }

    @OnClick(R2.id.ll_setting)
    void onClickSetting(View view) {
        // Settings opens through Router with the hosting activity, unlike the web rows.
        Router.jump2SetConfig(getActivity());
    }

    @OnClick(R2.id.tv_website)
    void onClickWebsite(View view) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_type", 1);
        // The scheme is added here, so the me_website resource must hold the address without one,
        // or the scheme would appear twice.
        intent.putExtra("web_uri", "http://" + ResourceUtils.getString(context, R.string.me_website));
        intent.putExtra("web_title", ResourceUtils.getString(context, R.string.me_web_title_office));
        context.startActivity(intent);
    }

    @OnClick(R2.id.ll_privacy)
    void onClickPrivacy(View view) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_type", 1);
        // An android_asset file URI makes the WebView load the page from the app's bundled assets,
        // so privacy, terms and the quit page need no network.
        intent.putExtra("web_uri", "file:///android_asset/www/privacy.html");
        intent.putExtra("web_title", ResourceUtils.getString(context, R.string.privacy_title));
        context.startActivity(intent);
    }

    @OnClick(R2.id.ll_terms)
    void onClickTerms(View view) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_type", 1);
        intent.putExtra("web_uri", "file:///android_asset/www/terms.html");
        intent.putExtra("web_title", ResourceUtils.getString(context, R.string.terms_title));
        context.startActivity(intent);
    }

    /**
     * ll_quite has no bound field, only this click handler.
     */
    @OnClick(R2.id.ll_quite)
    void onClickQuite(View view) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_type", 1);
        intent.putExtra("web_uri", "file:///android_asset/www/quite.html");
        intent.putExtra("web_title", ResourceUtils.getString(context, R.string.me_quite_title));
        context.startActivity(intent);
    }
}
