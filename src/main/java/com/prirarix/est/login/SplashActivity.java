/*
 * On the first launch it shows the bundled privacy page and waits for accept or cancel. Once the
 * stored flag says the agreement was accepted, it only shows the splash layout and goes straight
 * on to the home screen.
 */
package com.prirarix.est.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.prirarix.est.login.databinding.ActivityPrivacyAgreementBinding;
import com.prirarix.est.login.databinding.ActivitySplashBinding;
import com.prirarix.est.login.home.HomeActivity;
import com.prirarix.est.login.model.sp.EstSpCommonModel;

/**
 * The launcher: the first time, the privacy agreement, which must be accepted to go on; then the
 * home screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The splash layout is set only so the window has content while the home screen starts.
        if (EstSpCommonModel.hasShowPrivacy()) {
            setContentView(ActivitySplashBinding.inflate(getLayoutInflater()).getRoot());
            goHome();
            return;
        }
        ActivityPrivacyAgreementBinding binding = ActivityPrivacyAgreementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.webViewPrivacy.loadUrl("file:///android_asset/www/privacy.html");
        binding.paOkBtn.setOnClickListener(view -> {
            // The flag is stored before leaving, so later launches skip the agreement.
            EstSpCommonModel.setHasShowPrivacy();
            goHome();
        });
        // Cancel stores nothing, so the agreement is shown again on the next launch.
        binding.paCancelBtn.setOnClickListener(view -> finish());
    }

    private void goHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing takes this screen off the back stack, so Back from the home screen does not
        // come back here.
        finish();
    }
}
