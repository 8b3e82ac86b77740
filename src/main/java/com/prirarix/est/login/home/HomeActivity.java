/*
 * Hosts a three-tab home screen: a pager that cannot be swiped, holding three fragments, plus a
 * bottom bar with an icon and a title for each tab. Each tab click passes through
 * switchSelectorIndicator, which dims the old item, highlights the new one and moves the pager;
 * currentIndex records the selection and is saved and restored under "HOME_INDEX". At creation the
 * activity sets the native log paths and builds an SDK client whose listener sets mIsRemoteReturn,
 * which onResume reads to tear down the native login. It also asks the presenter for version data
 * to decide on an update dialog, registers a broadcast receiver, clears WebView cookies and
 * storage, and on destroy ends the process.
 */
package com.prirarix.est.login.home;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarix.commonview.EstToast;
import com.prirarix.commonview.EstToastEx;
import com.prirarix.est.login.R;
import com.prirarix.est.login.R2;
import com.prirarix.est.login.base.EstMsgEventHandler;
import com.prirarix.est.login.base.SuperActivity;
import com.prirarix.est.login.base.SuperFragment;
import com.prirarix.est.login.dialogs.UpdateTipsDialog;
import com.prirarix.est.login.LoginNativeFacade;
import com.prirarix.est.login.entity.VersionUpdateEntity;
import com.prirarix.est.login.event.ESTLoginStateCallbackEvent;
import com.prirarix.est.login.event.ESTNotifyEvent;
import com.prirarix.est.login.home.desktop.DesktopFragment;
import com.prirarix.est.login.home.find.FindFragment;
import com.prirarix.est.login.home.me.MeFragment;
import com.prirarix.est.login.home.presenter.HomePresenter;
import com.prirarix.est.login.model.sp.EstSpCommonModel;
import com.prirarix.est.login.receiver.ExchangeReceiver;
import com.prirarix.est.openapi.EstSdkFilePathModel;
import com.prirarix.est.openapi.EstSdkClient;
import com.prirarix.est.openapi.SdkStateListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.NetworkUtils;
import unnamed.AppMarketManager;
import unnamed.LogHelper;
import unnamed.ConnectConsumer;
import unnamed.ProcessUtils;
import unnamed.ResourceUtils;

public class HomeActivity extends SuperActivity {

    private static final String TAG = HomeActivity.class.getSimpleName();

    @BindView(R2.id.vp_content)
    HomeViewPager mVpContent;

    @BindView(R2.id.ll_desktop)
    LinearLayout mLLDesktop;
    @BindView(R2.id.iv_desktop_item_icon)
    ImageView mIvDesktopitemIcon;
    @BindView(R2.id.tv_desktop_item_title)
    TextView mTvDesktopitemTitle;

    @BindView(R2.id.ll_find)
    LinearLayout mLLFind;
    @BindView(R2.id.iv_find_item_icon)
    ImageView mIvFinditemIcon;
    @BindView(R2.id.tv_find_item_title)
    TextView mTvFinditemTitle;

    @BindView(R2.id.ll_me)
    LinearLayout mLLMe;
    @BindView(R2.id.iv_me_item_icon)
    ImageView mIvMeitemIcon;
    @BindView(R2.id.tv_me_item_title)
    TextView mTvMeitemTitle;

    /**
     * Static reference set at the start of onCreate and read by the update dialog's market launch
     * and by the SDK tip toasts.
     */
    public static Context mContext = null;
    /**
     * Created in onPrepareData; used as the receiver's dispatch handler and to delay finish after
     * a forced update.
     */
    private static Handler mainHandler = null;
    private HomePagerAdapter pagerAdapter;
    /**
     * Index of the highlighted tab, 0 to 2, matching the order of the fragments added in
     * onPrepareView.
     */
    private int currentIndex = 0;
    private long lastBackPressTime = 0L;
    /**
     * Time in milliseconds at which an optional update prompt was last answered; it is loaded from
     * preferences so that the 72-hour gap carries over across launches.
     */
    private long lastUpdatePopTime;
    /**
     * Set just before a dialog is shown, so at most one update dialog appears for each activity
     * instance.
     */
    private boolean updateTipsShown = false;
    private ExchangeReceiver exchangeReceiver;
    /**
     * Set to true by the SDK's onFinish and consumed by onResume.
     */
    public boolean mIsRemoteReturn = false;
    private EstSdkClient sdkClient;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    private HomePresenter homePresenter = new HomePresenter();

    @OnClick(R2.id.ll_desktop)
    public void onClickDesktop(View view) {
        switchSelectorIndicator(0, currentIndex);
    }

    @OnClick(R2.id.ll_find)
    public void onClickFind(View view) {
        switchSelectorIndicator(1, currentIndex);
    }

    @OnClick(R2.id.ll_me)
    public void onClickMe(View view) {
        switchSelectorIndicator(2, currentIndex);
    }

    /**
     * For example, moving from tab 0 to tab 2 dims the desktop item, highlights the me item, sets
     * currentIndex to 2 and shows page 2. When both indexes are equal, nothing is dimmed and only
     * the target is highlighted.
     */
    private void switchSelectorIndicator(int targetIndex, int previousIndex) {
        if (targetIndex != previousIndex) {
            disableIndicatorItem(previousIndex);
        }

        enableIndicatorItem(targetIndex);
        currentIndex = targetIndex;
        mVpContent.setCurrentItem(targetIndex);
    }

    private void disableIndicatorItem(int index) {
        switch (index) {
            case 0:
                mIvDesktopitemIcon.setImageResource(R.drawable.home_icon_desktop_disable);
                mTvDesktopitemTitle.setTextColor(ResourceUtils.getColor(this, R.color.common_text));
                break;
            case 1:
                mIvFinditemIcon.setImageResource(R.drawable.home_icon_find_disable);
                mTvFinditemTitle.setTextColor(ResourceUtils.getColor(this, R.color.common_text));
                break;
            case 2:
                mIvMeitemIcon.setImageResource(R.drawable.home_icon_me_disable);
                mTvMeitemTitle.setTextColor(ResourceUtils.getColor(this, R.color.common_text));
                break;
            // An index outside 0 to 2 leaves every item unchanged.
            default:
        }
    }

    private void enableIndicatorItem(int index) {
        switch (index) {
            case 0:
                mIvDesktopitemIcon.setImageResource(R.drawable.home_icon_desktop_enable);
                mTvDesktopitemTitle.setTextColor(ResourceUtils.getColor(this, R.color.primary));
                break;
            case 1:
                mIvFinditemIcon.setImageResource(R.drawable.home_icon_find_enable);
                mTvFinditemTitle.setTextColor(ResourceUtils.getColor(this, R.color.primary));
                break;
            case 2:
                mIvMeitemIcon.setImageResource(R.drawable.home_icon_me_enable);
                mTvMeitemTitle.setTextColor(ResourceUtils.getColor(this, R.color.primary));
                break;
            default:
        }
    }

    @Override
    protected void onPrepareData(Intent intent) {
        super.onPrepareData(intent);

        mainHandler = new Handler();
        // The caller may choose the starting tab through the "HOME_INDEX" extra; the first tab is
        // used when the extra is absent.
        currentIndex = intent.getIntExtra("HOME_INDEX", 0);
        lastUpdatePopTime = EstSpCommonModel.getLastUpdateVersionTime();

        homePresenter.requestVersion(new ConnectConsumer<VersionUpdateEntity>() {
            @Override
            public void accept(VersionUpdateEntity versionUpdate) throws Exception {
                checkUpdateTips(versionUpdate);
            }
        });
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        ButterKnife.bind(this);
        // List order fixes the page indexes: 0 desktop, 1 find, 2 me, which match the cases in
        // enable/disableIndicatorItem.
        List<SuperFragment> fragments = new ArrayList<>(3);
        fragments.add(new DesktopFragment());
        fragments.add(new FindFragment());
        fragments.add(new MeFragment());
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);
        // Swiping is turned off, so pages change only through the bottom-bar clicks.
        mVpContent.setCanScroll(false);
        mVpContent.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate fragment
        // views.
        mVpContent.setOffscreenPageLimit(fragments.size());
        mVpContent.setCurrentItem(currentIndex);
        // Both arguments are the same here, so the start tab is highlighted without dimming any
        // other item.
        switchSelectorIndicator(currentIndex, currentIndex);
        if (exchangeReceiver == null) {
            exchangeReceiver = new ExchangeReceiver();
        }
        IntentFilter exFilter = new IntentFilter();
        exFilter.addAction("com.prirarix.est.client.ESTVERSION");
        // Only senders holding the permission named by this string resource can deliver the
        // action, and onReceive runs on mainHandler's thread.
        registerReceiver(exchangeReceiver, exFilter, ResourceUtils.getString(this, R.string.est_permission_exchange), mainHandler);
        onDeleteCacheddata(this);
    }

    @Override
    public void onBackPressed() {

        long now = System.currentTimeMillis();
        // A second press within 1000 ms exits. For example, presses at 0 and 800 ms finish the
        // activity; presses at 0 and 1500 ms only show the toast again and restart the window.
        if (now - lastBackPressTime > 1000) {
            lastBackPressTime = now;
            EstToast.newBuilder(this).setText(ResourceUtils.getString(this, R.string.home_toast_exit)).build().show();
        } else {
            LogHelper.debug(TAG, "HomeActivity finish");
            finish();
        }
    }

    /**
     * Shows at most one update dialog. A forced update offers only "update now", which opens the
     * market and finishes the activity 1 s later. An optional update also offers "later", but only
     * when 72 hours have passed since the last answer. When neither applies, the flag stays false
     * so that a later call can still show a dialog.
     */
    private synchronized void checkUpdateTips(final VersionUpdateEntity updateEntity) {

        if (updateTipsShown) {
            return;
        }

        // The dialog body is "version-build" on the first line, followed by the update details.
        String updateDetails = updateEntity.getversion() + "-" + updateEntity.getbuild()
                + "\n" + updateEntity.getUpdateDetails();

        UpdateTipsDialog.Builder builder = UpdateTipsDialog.newBuilder(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitle(R.string.dialog_update_title, R.color.est_white)
                .setSubTitle(R.string.dialog_update_sub_title, R.color.est_white)
                .setUpdateDetails(updateDetails)
                .setUpdateDetailsColor(R.color.est_black)
                .setUpdateNowTextColorResId(R.color.est_white)
                .setUpdateNowDrawableResId(R.drawable.est_selector_btn_dialog_confirm);
        if (updateEntity.getisForce()) {
            LogHelper.debug(TAG, "checkUpdateTips " + updateEntity.toString());
            // Set before show, so a repeated version callback cannot open a second forced dialog.
            updateTipsShown = true;
            builder.setForceTips(R.string.dialog_update_force_tips);
            builder.setUpdateNowButton(R.string.dialog_update_now, new UpdateTipsDialog.NowClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppMarketManager.go2Update(mContext, updateEntity.getUrl());
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        }
                    }).build().show();
        } else {
            if (updateEntity.isHasNew()) {
                // 72*60*60*1000 = 259,200,000 ms, which fits in an int. An optional prompt
                // answered less than 72 hours ago is skipped without setting the flag.
                if (System.currentTimeMillis() - lastUpdatePopTime < 72 * 60 * 60 * 1000) {
                    return;
                }
                updateTipsShown = true;
                builder.setUpdateLaterButton(R.string.dialog_update_later, new UpdateTipsDialog.LaterClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both buttons of the optional dialog record the time, which restarts the
                        // 72-hour window.
                        saveLastPopTimestamp();
                    }
                }).setUpdateLaterTextColorResId(R.color.est_black)
                        .setUpdateLaterDrawableResId(R.drawable.est_selector_btn_dialog_cancel)
                        .setUpdateNowButton(R.string.dialog_update_now, new UpdateTipsDialog.NowClickListener() {
                            @Override
                            public void onClick(View view) {
                                saveLastPopTimestamp();
                                AppMarketManager.go2Update(mContext, updateEntity.getUrl());
                            }
                        }).build().show();
            }
        }
    }

    /**
     * Updates the in-memory time and the persisted time together, so the current instance and
     * later launches both see the new value.
     */
    private void saveLastPopTimestamp() {
        lastUpdatePopTime = System.currentTimeMillis();
        EstSpCommonModel.putLastUpdateVersionTime(lastUpdatePopTime);
    }

    @Override
    protected EstMsgEventHandler createEventHandler() {
        // Both subscribers run on the main thread; login-state events go to the presenter along
        // with this activity.
        return new EstMsgEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(ESTLoginStateCallbackEvent event) {
                homePresenter.loginStateCallback(HomeActivity.this, event);
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(ESTNotifyEvent event) {
                switch (event.getCode()) {
                    // Code 5 is only logged; every other code is ignored.
                    case 5:
                        LogHelper.debug(TAG, "CONNECT_FAILURE");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The selected tab is stored under the same key as the start intent extra, so a recreated
        // activity reopens on the same tab.
        outState.putInt("HOME_INDEX", currentIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int restoreIndex = savedInstanceState.getInt("HOME_INDEX", 0);
        mVpContent.setCurrentItem(restoreIndex);
        // This dims whatever tab onPrepareData chose, highlights the saved one and makes it the
        // current tab.
        switchSelectorIndicator(restoreIndex, currentIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogHelper.debug(TAG, "onDestroy");
        if (exchangeReceiver != null) {
            unregisterReceiver(exchangeReceiver);
        }
        // sdkClient is created in onCreate, and its listener is removed here before the process is
        // closed.
        sdkClient.removeListener();
        finish();
        ProcessUtils.closeProcessCurrent();
    }
    private void onDeleteCacheddata(Context context) {

        // createInstance must run before CookieSyncManager.getInstance on older API levels, where
        // getInstance fails without it.
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager manager = CookieManager.getInstance();

        // On API 21 and above, both session and persistent cookies are removed and flush writes
        // the change to storage. Older levels use removeAllCookie and then a CookieSyncManager
        // sync.
        if (Build.VERSION.SDK_INT >= 21) {
            manager.removeSessionCookies(null);
            manager.removeAllCookie();
            manager.flush();
        } else {
            manager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }

        WebStorage webStorage = WebStorage.getInstance();
        // This also clears WebView web storage, such as localStorage, so no web session data
        // survives into this screen.
        webStorage.deleteAllData();
    }

    /**
     * Points native logging at the SDK's log and data directories and registers the log listener
     * only when an IP is available. A nonzero "Type" extra on the start intent destroys the native
     * login.
     */
    private void initIntentData() {

        Intent intent = this.getIntent();
        String logPath = EstSdkFilePathModel.getLogDir(this);
        String configPath = EstSdkFilePathModel.getAppDataDir(this);
        LoginNativeFacade.setlogPath(logPath, configPath);

        LogHelper.debug(TAG, "mLogDirPath " + logPath + ", mConfigDirPath " + configPath);
        String ip = NetworkUtils.getIP(true);
        if (!TextUtils.isEmpty(ip)) {
            LoginNativeFacade.registerLogLister(ip);
        }
        if (intent != null) {
            int type = intent.getIntExtra("Type", 0);
            LogHelper.debug(TAG, "initData type = " + type);
            if (0 != type) {
                LogHelper.debug(TAG, "destorylogin");
                LoginNativeFacade.destroyLogin();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogHelper.debug(TAG, "onResume mIsRemoteReturn= " + mIsRemoteReturn);
        // The flag is cleared before destroyLogin, so each onFinish from the SDK leads to exactly
        // one teardown.
        if (mIsRemoteReturn) {
            mIsRemoteReturn = false;
            LogHelper.debug(TAG, "estClient已经返回 login也可以销毁了 destorylogin");
            LoginNativeFacade.destroyLogin();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the static context is already set while the base
        // class runs its setup.
        mContext = this;
        super.onCreate(savedInstanceState);
        // Registering the presenter as an observer lets it follow this activity's lifecycle
        // events.
        getLifecycle().addObserver(homePresenter);

        initIntentData();
        sdkClient = new EstSdkClient(this);
        // onStart clears and onFinish sets mIsRemoteReturn, so returning to this screen after the
        // SDK finishes triggers the teardown in onResume; tips become toasts.
        sdkClient.setListener(new SdkStateListener() {
            @Override
            public void onTip(final String tip) {
                EstToastEx.show(mContext, tip);
            }

            @Override
            public void onStart() {
                mIsRemoteReturn = false;
            }

            @Override
            public void onFinish() {
                mIsRemoteReturn = true;
            }
        });
    }
}
