package com.prirarix.est.and.market;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.prirarix.base.log.Logger;
import com.prirarix.est.and.Environment;
import com.prirarix.est.and.R;
import com.prirarix.est.and.base.CommonToast;
import com.prirarix.est.and.util.AppUtils;
import com.prirarix.est.and.util.ResourceUtils;

public class AppMarketUtils {

    /**
     * 应用商店
     */
    //腾讯应用宝
    public static final String PACKAGE_TENCENT_MARKET = "com.tencent.android.qqdownloader";
    //百度手机助手
    public static final String PACKAGE_BAIDU_MARKET = "com.baidu.appsearch";
    //华为应用市场
    public static final String PACKAGE_HUAWEI_MARKET = "com.huawei.appmarket";
    //小米应用商店
    public static final String PACKAGE_MI_MARKET = "com.xiaomi.market";
    // vivo应用商店
    public static final String PACKAGE_VIVO_MARKET = "com.bbk.appstore";
    // oppo应用商店
    public static final String PACKAGE_OPPO_MARKET = "com.oppo.market";
    // 酷市场
    public static final String PACKAGE_COOL_MARKET = "com.coolapk.market";
    // 360应用商店
    public static final String PACKAGE_360_MARKET = "com.qihoo.appstore";
    // 魅族应用商店
    public static final String PACKAGE_MEIZU_MARKET = "com.meizu.mstore";
    // 阿里应用商店
    public static final String PACKAGE_ALI_MARKET = "com.pp.assistant";
    // 中兴应用商店
    public static final String PACKAGE_ZTE_MARKET = "zte.com.market";
    // 豌豆荚应用商店
    public static final String PACKAGE_WANDOUJIA_MARKET = "com.wandoujia.phoenix2";
    // UC应用商店
    public static final String PACKAGE_UCWEB_MARKET = "com.UCMobile";

    /**
     * Log tag for the component name logged in openBrowser.
     */
    private static final String TAG = AppMarketUtils.class.getSimpleName();

    // 腾讯
    public static final String TENCENT_MARKET_PAGE = "com.tencent.pangu.link.LinkProxyActivity";
    // 百度
    public static final String BAIDU_MARKET_PAGE = "unknown";
    // 华为
    public static final String HUAWEI_MARKET_PAGE = "com.huawei.appmarket.service.externalapi.view.ThirdApiActivity";
    // 小米
    public static final String MI_MARKET_PAGE = "com.xiaomi.market.ui.AppDetailActivity";
    // vivo
    public static final String VIVO_MARKET_PAGE = "com.bbk.appstore.ui.AppStoreTabActivity";
    // oppo
    public static final String OPPO_MARKET_PAGE = "a.a.a.aoz";
    // 酷市场
    public static final String COOL_MARKET_PAGE = "com.coolapk.market.activity.AppViewActivity";
    // 360
    public static final String PACKAGE_360_PAGE = "com.qihoo.appstore.distribute.SearchDistributionActivity";
    // 魅族
    public static final String MEIZU_MARKET_PAGE = "com.meizu.flyme.appcenter.activitys.AppMainActivity";
    // 阿里
    public static final String ALI_MARKET_PAGE = "com.pp.assistant.activity.MainActivity";
    // 中兴
    public static final String ZTE_MARKET_PAGE = "zte.com.market.view.zte.drain.ZtDrainTrafficActivity";
    // 豌豆荚
    public static final String WANDOUJIA_MARKET_PAGE = "com.pp.assistant.activity.PPMainActivity";
    // UC应用商店
    public static final String UCWEB_MARKET_PAGE = "com.pp.assistant.activity.PPMainActivity";

    //打开应用商店并传入需要下载app的包名
    public static void gotoMarket(final Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + AppUtils.getPackageName(context)));

        String[] info = getKeys(context);
        if (info != null) {
            // 设置目标应用包名
            intent.setPackage(info[0]);
        }

        if (AppUtils.isIntentAvailable(context, intent)) {
            context.startActivity(intent);
        } else {
            //应用商店未找到,打开应用宝网页版
            openBrowser(context, "https://sj.qq.com/");
        }
    }

    /**
     * Opens any URL in a browser the user picks each time through a chooser; when no activity
     * resolves the view intent, it shows a toast instead of starting anything.
     */
    public static void openBrowser(final Context context, final String url) {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      Uri content_url = Uri.parse(url);
      intent.setData(content_url);

      // resolveActivity returns null when no installed activity handles the URL, and that null
      // check guards the chooser launch.
      if (intent.resolveActivity(context.getPackageManager()) != null) {
          // This second lookup only feeds the debug log line below.
          ComponentName componentName = intent.resolveActivity(context.getPackageManager());
          Logger.d(TAG, "componentName = " + componentName.getClassName());
          // createChooser forces the picker even when a default browser is set; its title comes
          // from a string resource.
          context.startActivity(Intent.createChooser(intent, ResourceUtils.getString(context, R.string.dialog_update_choose_browser)));
      } else {
          // The no-store message is reused here, since this method is also gotoMarket's fallback.
          CommonToast.newBuilder(context)
                  .setTextResId(R.string.dialog_update_no_found_market)
                  .build().show();
      }
  }

    // 按优先顺序返回第一个已安装且已上架的应用商店：包名与页面
    private static String[] getKeys(Context context) {

        // Slot 0 holds the store package and slot 1 its page class; both stay null when no branch
        // matches.
        String[] keys = new String[2];

        // The else-if order is the priority: the first store that is both installed and accepted
        // by Environment.hasReleasedMarket wins. For example, with Huawei and Xiaomi stores both
        // installed and both accepted, Huawei is chosen because it is tested earlier.
        if (AppUtils.isPackageExist(context, PACKAGE_TENCENT_MARKET)
                && Environment.hasReleasedMarket(PACKAGE_TENCENT_MARKET)) {
            keys[0] = PACKAGE_TENCENT_MARKET;
            keys[1] = TENCENT_MARKET_PAGE;
        } else if (AppUtils.isPackageExist(context, PACKAGE_BAIDU_MARKET)
                && Environment.hasReleasedMarket(PACKAGE_BAIDU_MARKET)) {
            keys[0] = PACKAGE_BAIDU_MARKET;
            keys[1] = BAIDU_MARKET_PAGE;
        } else if (AppUtils.isPackageExist(context, PACKAGE_HUAWEI_MARKET)
                && Environment.hasReleasedMarket(PACKAGE_HUAWEI_MARKET)) {
            keys[0] = PACKAGE_HUAWEI_MARKET;
            keys[1] = HUAWEI_MARKET_PAGE;
        } else if (AppUtils.isPackageExist(context, PACKAGE_MI_MARKET)
                && Environment.hasReleasedMarket(PACKAGE_MI_MARKET)) {
            keys[0] = PACKAGE_MI_MARKET;
            keys[1] = MI_MARKET_PAGE;
        } else if (AppUtils.isPackageExist(context, PACKAGE_VIVO_MARKET)
                && Environment.hasReleasedMarket(PACKAGE_VIVO_MARKET)) {
            keys[0] = PACKAGE_VIVO_MARKET;
            keys[1] = VIVO_MARKET_PAGE;
        } else if (AppUtils.isPackageExist(context, PACKAGE_OPPO_MARKET)
                && Environment.hasReleasedMarket(PACKAGE_OPPO_MARKET)) {
            keys[0] = PACKAGE_OPPO_MARKET;
            keys[1] = OPPO_MARKET_PAGE;
        } else if (AppUtils.isPackageExist(context, PACKAGE_ZTE_MARKET)
                && Environment.hasReleasedMarket(PACKAGE_ZTE_MARKET)) {
            keys[0] = PACKAGE_ZTE_MARKET;
            keys[1] = ZTE_MARKET_PAGE;
        }  else if (AppUtils.isPackageExist(context, PACKAGE_COOL_MARKET)
                && Environment.hasReleasedMarket(PACKAGE_COOL_MARKET)) {
            keys[0] = PACKAGE_COOL_MARKET;
            keys[1] = COOL_MARKET_PAGE;
        } else if (AppUtils.isPackageExist(context, PACKAGE_360_MARKET)
                && Environment.hasReleasedMarket(PACKAGE_360_MARKET)) {
            keys[0] = PACKAGE_360_MARKET;
            keys[1] = PACKAGE_360_PAGE;
        } else if (AppUtils.isPackageExist(context, PACKAGE_MEIZU_MARKET)
                && Environment.hasReleasedMarket(PACKAGE_MEIZU_MARKET)) {
            keys[0] = PACKAGE_MEIZU_MARKET;
            keys[1] = MEIZU_MARKET_PAGE;
        }  else if (AppUtils.isPackageExist(context, PACKAGE_ALI_MARKET)
                && Environment.hasReleasedMarket(PACKAGE_ALI_MARKET)) {
            keys[0] = PACKAGE_ALI_MARKET;
            keys[1] = ALI_MARKET_PAGE;
        }  else if (AppUtils.isPackageExist(context, PACKAGE_WANDOUJIA_MARKET)
                && Environment.hasReleasedMarket(PACKAGE_WANDOUJIA_MARKET)) {
            keys[0] = PACKAGE_WANDOUJIA_MARKET;
            keys[1] = WANDOUJIA_MARKET_PAGE;
        } else if (AppUtils.isPackageExist(context, PACKAGE_UCWEB_MARKET)
                && Environment.hasReleasedMarket(PACKAGE_UCWEB_MARKET)) {
            keys[0] = PACKAGE_UCWEB_MARKET;
            keys[1] = UCWEB_MARKET_PAGE;
        }

        // Only the package slot is tested, because every branch sets both slots together; null
        // rather than an empty array is what gotoMarket's check expects.
        if (TextUtils.isEmpty(keys[0])) {
            return null;
        } else {
            return keys;
        }
    }
}
