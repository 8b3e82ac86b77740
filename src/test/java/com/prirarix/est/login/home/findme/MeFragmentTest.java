package com.prirarix.est.login.home.findme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.prirarix.est.login.R;
import com.prirarix.est.login.home.me.MeFragment;
import com.prirarix.est.login.model.sp.EstSpCommonModel;
import com.prirarix.est.login.setting.SettingMainActivity;
import com.prirarix.est.login.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Me tab: version and device id; its rows open settings and the pages in the web viewer. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    private FragmentActivity host;

    private Intent tap(int id) {
        host.findViewById(id).performClick();
        // the rows' click listeners take one tap per frame
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    private void assertPage(Intent intent, String uri, String title) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(uri, intent.getStringExtra(WebViewActivity.WEB_URI));
        assertEquals(title, intent.getStringExtra(WebViewActivity.WEB_TITLE));
    }

    @Test
    public void showsTheVersionKeepsTheDeviceIdAndOpensEachRow() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Settings.Secure.putString(host.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0e7d21b846");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();

        // the manifest's versionName and versionCode
        assertEquals("Version 1.0.7 (20200209)", ((TextView) host.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("5f3a9c0e7d21b846", EstSpCommonModel.getDeviceId());

        assertEquals(SettingMainActivity.class.getName(), tap(R.id.ll_setting).getComponent().getClassName());
        assertPage(tap(R.id.ll_feedback), "https://www.vendor.example/static/feedback/", "Feedback");
        assertPage(tap(R.id.ll_aboutus), "https://www.vendor.example/static/about/", "About");
        assertPage(tap(R.id.tv_website), "http://www.vendor.example", "Web site");
        assertPage(tap(R.id.ll_privacy), "file:///android_asset/www/privacy.html", "Privacy policy");
        assertPage(tap(R.id.ll_terms), "file:///android_asset/www/terms.html", "Terms of use");
        assertPage(tap(R.id.ll_quite), "file:///android_asset/www/quite.html", "Quite");
    }
}
