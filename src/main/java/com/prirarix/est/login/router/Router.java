package com.prirarix.est.login.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prirarix.commonview.EstToast;
import com.prirarix.est.login.R;
import com.prirarix.est.login.entity.DesktopEntity;
import com.prirarix.est.login.home.ConnectGuideActivity;
import com.prirarix.est.login.home.gesture.GestureGuideActivity;
import com.prirarix.est.login.model.sp.EstSpCommonModel;
import com.prirarix.est.login.setting.SettingMainActivity;

import unnamed.NetworkUtils;

/**
 * Where the home app's screens go next.
 */
public class Router {

    /**
     * Connects to a desktop: with no network, says so; the first time, through the gesture guide
     * (marked as shown first, since its start button comes back here); afterwards straight to the
     * connect screen.
     */
    public static void jump2ConnectEx(Context context, DesktopEntity desktop) {
        // Checked before the guide flag is set, so with no network the guide is still shown next
        // time.
        if (!NetworkUtils.isAvailable(context)) {
            EstToast.newBuilder(context).setTextResId(R.string.network_disable_error).build().show();
            return;
        }
        Intent intent;
        if (!EstSpCommonModel.isHasGuide()) {
            EstSpCommonModel.setHasGuide();
            intent = new Intent(context, GestureGuideActivity.class);
        } else {
            intent = new Intent(context, ConnectGuideActivity.class);
        }
        intent.putExtra("desktop_detail", desktop);
        // Starting an activity from a context that is not an activity requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void jump2SetConfig(Activity activity) {
        activity.startActivity(new Intent(activity, SettingMainActivity.class));
    }
}
