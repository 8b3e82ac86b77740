/*
 * Drives one login attempt through events and a single timer. A 30-second timeout is armed before
 * the native login starts. An image list stops the timer and shows a horizontal picker, and
 * picking an image re-arms the timer. A handed-over machine closes the screen and leaves the login
 * open. A close request, the timeout or the disconnect action end the login through exitConnect.
 * The desktop is read from the intent before the views are prepared, because SuperActivity calls
 * onPrepareData before onPrepareView.
 */
package com.prirarix.est.login.home;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.prirarix.base.helper.ViewHelper;
import com.prirarix.commonview.EstImageItemDecoration;
import com.prirarix.commonview.EstToast;
import com.prirarix.est.login.LoginNativeFacade;
import com.prirarix.est.login.R;
import com.prirarix.est.login.base.EstMsgEventHandler;
import com.prirarix.est.login.base.SuperActivity;
import com.prirarix.est.login.entity.DesktopEntity;
import com.prirarix.est.login.entity.ImageEntity;
import com.prirarix.est.login.event.ConnectGuideNotifyEvent;
import com.prirarix.est.login.event.ESTLoginImagesCallbackEvent;
import com.prirarix.est.login.event.ESTLoginVmCallbackEvent;
import com.prirarix.est.login.home.desktop.ImageAdapter;
import com.prirarix.est.login.receiver.ExchangeReceiver;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AndroidUtils;
import unnamed.CertFileUtils;
import unnamed.CollectionUtil;
import unnamed.LogHelper;
import unnamed.NetworkUtils;
import unnamed.ResourceUtils;

/**
 * The connect screen: logs in to the desktop's management server, lets the user choose a desktop
 * image when the server offers several, and closes once the server hands over a machine (the SDK's
 * desktop session takes it from there), or on failure, timeout or disconnect.
 */
public class ConnectGuideActivity extends SuperActivity {
    private static final String TAG = ConnectGuideActivity.class.getSimpleName();

    /*登录超时 30s*/
    public static final int LOGIN_TIME_OUT_MILLS = 30 * 1000;

    /**
     * These views are looked up after ButterKnife.bind. The event handlers check each one for null
     * before using it.
     */
    ImageView mIvGuideConnect;
    ImageView mIvGuideConnectionTips;
    TextView mTvGuideConnecting;
    ProgressBar mIvGuideConnectionProgress;
    LinearLayout mLayoutImagesContainer;
    TextView mTvSelectImages;
    RecyclerView mRecyclerViewImages;

    /*镜像适配器*/
    ImageAdapter mImageAdapter;
    /**
     * The list instance is the one handed to ImageAdapter, so it is refilled in place rather than
     * replaced.
     */
    private List<ImageEntity> imageEntities; //镜像集合

    private DesktopEntity desktopEntity;
    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, so the
     * timeout runs on the main thread.
     */
    private final Handler handler = new Handler();

    /**
     * Fires only if LOGIN_TIME_OUT_MILLS pass with no image list, machine or close request. It
     * then shows the timeout message and ends the login.
     */
    private final Runnable checkEstConnectRunnable = new Runnable() {
        @Override
        public void run() {
            LogHelper.info(TAG, "login time out.", true);
            showToastAndExit(ResourceUtils.getString(ConnectGuideActivity.this, R.string.login_timeout_error));
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_desktop;
    }

    @Override
    protected void onPrepareData(Intent intent) {
        super.onPrepareData(intent);
        // The extra is required: without it, the next line throws.
        desktopEntity = intent.getParcelableExtra("desktop_detail");
        // The proxy address is parsed here because connectAndLoginServer reads getProxyIp and
        // getProxyPort later, in onPrepareView.
        desktopEntity.parseProxyAddress();
        ExchangeReceiver.setDesktopKey(desktopEntity.generateKey());
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        ButterKnife.bind(this);
        // The picker stays hidden but keeps its space until an image list arrives.
        mLayoutImagesContainer.setVisibility(View.INVISIBLE);
        connectAndLoginServer();
    }

    /**
     * 连接服务器并登录
     */
    private void connectAndLoginServer() {
        // This sends the OS release followed by the app's version name in brackets, so release R
        // and version name N give R(N).
        String version = Build.VERSION.RELEASE + "(" + AndroidUtils.getVersionName(this) + ")";
        // The login timeout is armed before the login call. It is cancelled when images arrive,
        // re-armed after an image is chosen, restarted when the server reports busy.
        handler.postDelayed(checkEstConnectRunnable, LOGIN_TIME_OUT_MILLS);
        // The call itself returns nothing. Its results arrive as EventBus events through the
        // static callbacks of LoginNativeFacade.
        LoginNativeFacade.login(desktopEntity.getIp(), NetworkUtils.getIP(true), NetworkUtils.getMacAddress(getApplicationContext()),
                desktopEntity.getUsername(), desktopEntity.getPassword(),
                CertFileUtils.getLoginCertFile(this), CertFileUtils.getLoginKeyFile(this),
                version, Build.MODEL, desktopEntity.getProxyIp(), desktopEntity.getProxyPort(), "RCOR");
    }

    void onClickDisconnect(View view) {
        exitConnect();
    }

    private void showToastAndExit(String msg) {
        EstToast.newBuilder(this).setText(msg).build().show();
        exitConnect();
    }

    /**
     * Ends the login and closes the screen.
     */
    private void exitConnect() {
        // The timeout is cancelled first, so it cannot fire and call destroyLogin a second time on
        // a closing screen.
        handler.removeCallbacks(checkEstConnectRunnable);
        LoginNativeFacade.destroyLogin();
        finish();
    }

    @Override
    protected EstMsgEventHandler createEventHandler() {
        // SuperActivity registers this object after onPrepareView and removes it in onDestroy.
        // Every method here runs on the main thread.
        return new EstMsgEventHandler() {

            /**
             * EST登录时获取镜像信息回调
             */
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(final ESTLoginImagesCallbackEvent event) {
                if (handler != null && checkEstConnectRunnable != null) {
                    // No timeout runs while the user is choosing an image.
                    handler.removeCallbacks(checkEstConnectRunnable);
                }

                if (mTvGuideConnecting != null) {
                    mTvGuideConnecting.setVisibility(View.INVISIBLE);
                }
                if (mIvGuideConnectionProgress != null) {
                    mIvGuideConnectionProgress.setVisibility(View.INVISIBLE);
                }
                if (mLayoutImagesContainer != null) {
                    mLayoutImagesContainer.setVisibility(View.VISIBLE);
                }

                List<ImageEntity> images = event.getImages();
                if (imageEntities == null) {
                    // The first list is copied, so later clears do not touch the list the event
                    // carries.
                    imageEntities = new ArrayList<ImageEntity>(images);
                } else {
                    imageEntities.clear();    //硬重置，否则点击后会重复出现
                    imageEntities.addAll(images);
                }
                // The adapter and the RecyclerView are set up only on the first image list. Later
                // lists only refresh the shared data.
                if (mImageAdapter == null) {
                    mImageAdapter = new ImageAdapter(ConnectGuideActivity.this, imageEntities);
                    //设置点击事件，选择镜像后重连EST
                    mImageAdapter.setOnImageClickListener(new ImageAdapter.OnImageClickListener() {
                        @Override
                        public void onImageClick(ImageEntity imageEntity) {
                            if (mTvGuideConnecting != null) {
                                mTvGuideConnecting.setVisibility(View.VISIBLE);
                            }
                            if (mIvGuideConnectionProgress != null) {
                                mIvGuideConnectionProgress.setVisibility(View.VISIBLE);
                            }
                            if (mLayoutImagesContainer != null) {
                                mLayoutImagesContainer.setVisibility(View.INVISIBLE);
                            }
                            // If the native side refuses the choice, the login ends here. The
                            // re-arm below still posts, and onDestroy removes that post.
                            if (!LoginNativeFacade.chooseDesktopImage(imageEntity.getId())) {
                                //选择镜像异常
                                showToastAndExit(ResourceUtils.getString(ConnectGuideActivity.this, R.string.login_choose_image_error));
                            }
                            if (handler != null && checkEstConnectRunnable != null) {
                                // After a choice, the timer waits again for the server to hand
                                // over a machine.
                                handler.postDelayed(checkEstConnectRunnable, LOGIN_TIME_OUT_MILLS);
                            }
                        }
                    });
                    int margin = getResources().getDimensionPixelSize(R.dimen.desktop_guide_image_item_margin);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerViewImages.getLayoutParams();//父布局也要设置成LinearLayout
                    int images_num = CollectionUtil.size(imageEntities);
                    // The row width is item width times count plus a margin between neighbours.
                    // For example, 3 items 100 px wide with a 10 px margin give 300 + 2×10 = 320
                    // px.
                    final int marginLeftAndRightLayoutWidth = ResourceUtils.getDimenPixelSize(ConnectGuideActivity.this, R.dimen.desktop_guide_image_item_width) * images_num + (images_num - 1) * margin;
                    // When the row is wider than the display, it fills the display minus the panel
                    // margin and is left-aligned, so it scrolls. Otherwise it takes exactly its
                    // own width and is centred.
                    if (marginLeftAndRightLayoutWidth > ViewHelper.getDisplayWidth(getWindow())) {
                        int guideImagePanelMargin = getResources().getDimensionPixelSize(R.dimen.desktop_guide_image_panel_margin);
                        layoutParams.width = ViewHelper.getDisplayWidth(getWindow()) - guideImagePanelMargin;
                        layoutParams.leftMargin = guideImagePanelMargin;
                        layoutParams.gravity = Gravity.LEFT;
                    } else {
                        //图片能在屏幕宽度内放下
                        layoutParams.width = marginLeftAndRightLayoutWidth;
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    }
                    mRecyclerViewImages.setLayoutParams(layoutParams);
                    mRecyclerViewImages.setLayoutManager(new LinearLayoutManager(ConnectGuideActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    // The decoration puts the same margin between items that the width sum above
                    // counts.
                    mRecyclerViewImages.addItemDecoration(new EstImageItemDecoration(margin));
                    mRecyclerViewImages.setHasFixedSize(true);
                    // Every item animation is set to zero, and change animations are turned off,
                    // so refreshes appear at once.
                    mRecyclerViewImages.getItemAnimator().setAddDuration(0);
                    mRecyclerViewImages.getItemAnimator().setChangeDuration(0);
                    mRecyclerViewImages.getItemAnimator().setMoveDuration(0);
                    mRecyclerViewImages.getItemAnimator().setRemoveDuration(0);
                    ((SimpleItemAnimator) mRecyclerViewImages.getItemAnimator()).setSupportsChangeAnimations(false);
                    mRecyclerViewImages.setAdapter(mImageAdapter);
                } else {
                    mImageAdapter.notifyDataSetChanged();
                }
            }

            /**
             * The server handed over a machine: the desktop session takes it from here.
             */
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(ESTLoginVmCallbackEvent event) {
                // Unlike exitConnect, this does not call destroyLogin, so the native login stays
                // open for the desktop session.
                handler.removeCallbacks(checkEstConnectRunnable);
                finish();
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(ConnectGuideNotifyEvent event) {
                // A close request wins over a re-wait request. Re-waiting removes the pending
                // timeout before posting, so a full new period starts.
                if (event.isNeedClose()) {
                    exitConnect();
                } else if (event.isReWaitDesktop()) {
                    handler.removeCallbacks(checkEstConnectRunnable);
                    handler.postDelayed(checkEstConnectRunnable, LOGIN_TIME_OUT_MILLS);
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Whatever path closed the screen, no timeout stays pending after it is gone.
        handler.removeCallbacks(checkEstConnectRunnable);
        super.onDestroy();
    }
}
