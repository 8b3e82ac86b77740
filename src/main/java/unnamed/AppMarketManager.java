package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.prirarix.commonview.EstToast;
import com.prirarix.est.login.R;

import java.util.ArrayList;
import java.util.List;

public class AppMarketManager {
    public static void go2Update(Context context, String content) {
        String packageName = context.getPackageName();
        Log.d("AppMarketManager", "package = " + packageName);
        if (!TextUtils.isEmpty(content) && content.contains("http://a.app.qq.com/o/simple.jsp?pkgname=")) {
            if (isAvailable(context, "com.tencent.android.qqdownloader")) {
                // The detail page is for this app's own package name, not one parsed out of
                // content.
                launchAppDetail(context, packageName, "com.tencent.android.qqdownloader");
                return;
            } else {
                // Without the store app, the whole content string is opened as a link.
                openBrowser(context, content);
                return;
            }
        }
        if (content == null || content.length() <= 4) {
            return;
        }
        openBrowser(context, content);
    }

    /**
     * Builds a list of every installed package name and checks membership, so the cost grows with
     * the number of installed apps. A null package list yields false.
     */
    public static boolean isAvailable(Context context, String packageName) {
        List<String> pNames;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> infos = pm.getInstalledPackages(0);
        List<String> pNames2 = new ArrayList<>();
        if (infos == null) {
            pNames = pNames2;
        } else {
            for (int i = 0; i < infos.size(); i++) {
                pNames2.add(infos.get(i).packageName);
            }
            pNames = pNames2;
        }
        return pNames.contains(packageName);
    }

    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            if (!TextUtils.isEmpty(appPkg)) {
                Uri uri = Uri.parse("market://details?id=" + appPkg);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                if (!TextUtils.isEmpty(marketPkg)) {
                    intent.setPackage(marketPkg);
                }
                intent.addFlags(268435456);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openBrowser(Context context, String website) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(website));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            LogHelper.d("AppMarketManager", "componentName = " + componentName.getClassName());
            // The chooser title comes from a string resource. The resolved component is only
            // logged and is not used to target the intent.
            context.startActivity(Intent.createChooser(intent, ResourceUtils.getString(context, R.string.dialog_update_choose_browser)));
            return;
        }
        // When no activity resolves the link, a toast says no browser was found and nothing is
        // started.
        EstToast.newBuilder(context).setTextResId(R.string.dialog_update_no_found_browser).build().show();
    }
}
