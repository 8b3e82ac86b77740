/*
 * Runs the remote desktop session screen. initView sets up the window, registers an event-bus
 * handler, builds the render, keyboard, input, clipboard, permission and float-bar helpers,
 * installs the native bridge callback and then posts the connect request once the frame layout has
 * been laid out. Native bitmap and redraw callbacks feed the render sub-presenter, while touch and
 * generic motion events go to whichever InputHandler resetInputHandler built last. Bus events,
 * lock screen, connect errors and the exit dialogs all reach exitDesktop, and the volatile
 * isExitedDesktop flag makes later exit requests do nothing. Configuration and soft-keyboard
 * changes are delayed with postDelayed before the canvas, float bar and resolution are refreshed.
 */
package com.prirarix.est.client.mvp.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.util.Consumer;
import androidx.lifecycle.Lifecycle;

import com.prirarix.est.client.R;
import com.prirarix.est.client.EstClientUtils;
import com.prirarix.est.client.SpiceCallback;
import com.prirarix.est.client.SpiceNativeBridge;
import com.prirarix.est.client.components.touch.InputTouchStatus;
import com.prirarix.est.client.components.touch.TouchState;
import com.prirarix.est.client.components.touch.InputHandlerProxy;
import com.prirarix.est.client.components.touch.InputHandler;
import com.prirarix.est.client.databinding.EstActivityCloudDesktopBinding;
import com.prirarix.est.client.event.EstBaseEventHolder;
import com.prirarix.est.client.event.EstForceDisconnectEvent;
import com.prirarix.est.client.event.EstSpiceDisconnectEvent;
import com.prirarix.est.client.event.EstSpiceNotifyVersionEvent;
import com.prirarix.est.client.event.EstSpiceResolutionChangeEvent;
import com.prirarix.est.client.mvp.EstDesktopBaseActivity;
import com.prirarix.est.client.mvp.KeyboardUiListener;
import com.prirarix.est.client.mvp.EstConnectView;
import com.prirarix.est.client.mvp.presenter.EstClipboardManager;
import com.prirarix.est.client.mvp.presenter.EstCloudDesktopPresenter;
import com.prirarix.est.client.mvp.presenter.EstInputUsbpSubP;
import com.prirarix.est.client.mvp.presenter.EstKeyboardSubP;
import com.prirarix.est.client.mvp.presenter.EstPermissionsManager;
import com.prirarix.est.client.mvp.presenter.EstRenderSubP;
import com.prirarix.est.client.mvp.presenter.EstVolumeManager;
import com.prirarix.est.client.mvp.presenter.ReceiverManager;
import com.prirarix.est.client.widget.desktop.DesktopState;
import com.prirarix.est.client.widget.desktop.CanvasZoomer;
import com.prirarix.est.client.widget.desktop.CanvasBitmapDrawable;
import com.prirarix.est.client.widget.desktop.EstDesktopImageView;
import com.prirarix.est.client.widget.desktop.EstMouseLayout;
import com.prirarix.est.consts.EstMouseInteractionEnum;
import com.prirarix.est.model.sp.InnerEstSpSetsModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.MouseCaptureHandler;
import unnamed.LogHelper;
import unnamed.OmxPlayerManager;
import unnamed.FloatSpSetting;
import unnamed.DesktopParams;
import unnamed.FloatBarManager;
import unnamed.EstBroadcastHelper;
import unnamed.ResourceUtils;
import unnamed.SoftKeyboardPanel;
import unnamed.DesktopCanvas;
import unnamed.DesktopUtils;

/**
 * 云桌面界面
 *
 */
public class EstCloudDesktopActivity
        extends EstDesktopBaseActivity<EstCloudDesktopPresenter, EstActivityCloudDesktopBinding>
        implements EstConnectView {
    private static final String TAG = "CloudDesktopActivity";

    /**
     * Used only by the two native frame callbacks when they drop work because the screen is
     * already closing.
     */
    private static final String TAG2 = "EstUpdate";


    /**
     * Created in initManager; receives native frame updates, canvas resets and the canvas shifts
     * caused by the soft keyboard.
     */
    private EstRenderSubP renderP;

    /**
     * Created in initKeyboardManager and added as a lifecycle observer; it also receives every key
     * event that dispatchKeyEvent does not keep.
     */
    private EstKeyboardSubP keyboardSubP;

    /**
     * Replaced by resetInputHandler each time the mouse mode changes. Touch, generic motion and
     * configuration handling call whichever instance is current, and onDestroy sets it to null.
     */
    private InputHandler inputHandler;

    /**
     * Created once in onPrepareData and passed to every new input handler, so it survives handler
     * swaps; resolution changes mark it with setHasSettingChanged.
     */
    private TouchState inputHandlerState;

    /**
     * Gets window focus changes together with isManualPause.
     */
    private EstClipboardManager clipboardManager;

    /**
     * Kept as a field so onActivityResult can forward results to it.
     */
    private EstPermissionsManager permissionsManager;

    /**
     * Wraps the content root view and receives pointer capture changes, focus changes, captured
     * pointer events and the current input handler.
     */
    private MouseCaptureHandler inputMouse;

    /**
     * Its getMouseMode decides which input handler resetInputHandler builds.
     */
    private FloatBarManager floatBarManager;

    /**
     * Inflated through floatBarManager only after estConnectSuccess, not during initView.
     */
    private ViewStub viewStubFloatBar; // 浮动工具栏

    /**
     * Shows the exit confirmation, the settings pop-up and the statistics panel.
     */
    private DesktopDialogHelper subUi; //子窗口


    /**
     * Window and configuration snapshot that postConfigurationChanged compares against. It is
     * replaced after the first layout pass in onPrepareView and refreshed on every real change.
     */
    private volatile DesktopParams lastEstCloudBean = new DesktopParams();

    /**
     * 是否处于手动暂停状态（退出确认中或已退出）
     */
    private boolean isManualPause = false;

    /**
     * Set first in exitDesktop; exitDesktopManual and exitDesktopSpice check it, so a second
     * disconnect event is ignored.
     */
    private volatile boolean isExitedDesktop = false;

    /**
     * Starts at -1, so the first reported version is forwarded unless it is also -1.
     */
    private int mESTVersion = -1;

    /**
     * Registered in initView and unregistered in onDestroy. The subscribers use priorities 98, 99
     * and 101 plus one with the default priority.
     */
    private EstBaseEventHolder mMessageEventHandler = new EstBaseEventHolder() {
        // A forced disconnect takes the manual exit route, which sends no toast.
        @Subscribe(priority = 98, threadMode = ThreadMode.MAIN)
        public void onMessageEvent(EstForceDisconnectEvent event) {
            LogHelper.debug(TAG,"EstForceDisconnectEvent " + event);

            exitDesktopManual();
        }

        // A spice disconnect exits with the default disconnect toast.
        @Subscribe(priority = 99, threadMode = ThreadMode.MAIN)
        public void onMessageEvent(EstSpiceDisconnectEvent event) {
            LogHelper.debug(TAG,"DisconnectEvent " + event.getMsg());

            exitDesktopSpice();
        }

        // If the soft keyboard is showing, it is hidden first and the refresh waits 250 ms so it
        // runs after the hide. Otherwise the refresh happens at once.
        @Subscribe(priority = 101, threadMode = ThreadMode.MAIN)
        public void onMessageEvent(EstSpiceResolutionChangeEvent event) {
            Log.d(TAG,"EstSpiceResolutionChangeEvent =" + event);
            if (keyboardSubP.isSoftKeyboardActive()) {
                keyboardSubP.onlyHideKeyboard();
                postDelayed(250, ()->{
                    // The touch state is marked changed before the render refresh in both
                    // branches.
                    inputHandlerState.setHasSettingChanged(true);
                    renderP.refresh(getWindow(), event.getPoint());
                });
            } else {
                inputHandlerState.setHasSettingChanged(true);
                renderP.refresh(getWindow(), event.getPoint());
            }

        }

        // No thread mode is given, so this runs on the posting thread; a new version is told to
        // the home app, which records it with the desktop it connected to.
        @Subscribe
        public void onMessageEvent(EstSpiceNotifyVersionEvent event) {
            if (event.getVersion() != mESTVersion) {
                mESTVersion = event.getVersion();
                ReceiverManager.sendToUpdateESTVersion(getActivity(), mESTVersion);
            }
        }

    };

    public volatile boolean hasStartConnectEst = false;

    /**
     * Installs a single callback object on the native bridge. The bitmap and redraw callbacks
     * return early once the activity is destroyed or finishing, so renderP is not driven after
     * teardown.
     */
    private void connectInit() {
        SpiceNativeBridge.setCallBack(new SpiceCallback() {

            @Override
            public void notifyUpdateBitmap(int x, int y, int width, int height, int cause) {
                if (isDestroyed() || isFinishing()) {
                    LogHelper.debug(TAG2,"notifyUpdateBitmap isDestroyed() || isFinishing()"
                            + " return");
                    return;
                }
                renderP.notifyUpdateBitmap(x, y, width, height, cause);
            }

            @Override
            public void reDraw(int x, int y, int width, int height) {
                if (isDestroyed() || isFinishing()) {
                    LogHelper.debug(TAG2,"reDraw isDestroyed() || isFinishing() return");
                    return;
                }
                renderP.reDraw(x, y, width, height);
            }


            @Override
            public void setDebugInfo(String result) {
                // Stores the debug text in a static field of CanvasBitmapDrawable, which is shared
                // by every instance.
                CanvasBitmapDrawable.EMPTY = result;

            }

            //是鼠标 图标 移动
            @Override
            public void setX(int rx) {
                // The remote cursor position is written into the shared DesktopState pointer, one
                // axis per callback.
                DesktopState.getInstance().getPointer().setX(rx);
            }

            @Override
            public void setY(int ry) {
                DesktopState.getInstance().getPointer().setY(ry);
            }

            @Override
            public int videoFramePerSecond(int value) {
                // The native side gets back whatever OmxPlayerManager returns for this value.
                return OmxPlayerManager.videoFramePerSecond(value);
            }
        });
    }

    /**
     * 所有退出路径最终都会执行这里，关闭连接并结束界面
     */
    private void exitDesktop() {
        // Both flags are set before anything else, so disconnect events that arrive during the
        // delays below see the session as exited.
        isExitedDesktop = true;
        isManualPause = true;
        LogHelper.debug(TAG,"exitDesktop");
        SpiceNativeBridge.close("exit desktop");
        // Every exit route gives the caller RESULT_OK.
        setResult(RESULT_OK);
        // With the auto keyboard setting on, the keyboard tip is closed, close is requested again
        // after 250 ms and finish waits 500 ms. Otherwise finish waits 250 ms. The isFinishing
        // check keeps finish from running again if it was already called.
        if (InnerEstSpSetsModel.INSTANCE.isAutoKeyboard()) {
            SpiceNativeBridge.closeKeyboardTip();
            postDelayed(250, ()->{
                SpiceNativeBridge.close("exit desktop");
            });
            postDelayed(500, ()->{
                if(!isFinishing()) {
                    finish();
                }
            });

        } else {
            SpiceNativeBridge.close("exit desktop");
            postDelayed(250, ()->{
                if(!isFinishing()) {
                    finish();
                }
            });
        }
    }

    /**
     * 人为断开，浮动球退出窗口，界面手动返回
     */
    private void exitDesktopManual() {
        if (isExitedDesktop) {
            LogHelper.debug(TAG,"exitDesktopManual others exited. isExitedDesktop = true");
            return;
        }
        LogHelper.debug(TAG,"exitDesktopManual");
        // Records that this exit took the manual route; exitDesktopSpice sets it to false.
        isFromOtherDisconnect = true;
        exitDesktop();
    }

    /**
     * 正常或非正常断开，vm进程通知断开，请求断开
     * disconnect Call
     */
    private void exitDesktopSpice() {
        // Uses the default disconnect text as the toast.
        exitDesktopSpice(getString(R.string.est_client_disconnect_tip));
    }

    private void exitDesktopSpice(String toast) {
        if (isExitedDesktop) {
            LogHelper.debug(TAG,"exitDesktopSpice others exited. isExitedDesktop = true");
            return;
        }

        // The toast is sent through ReceiverManager before exitDesktop sets the exit flag.
        ReceiverManager.sendToShowToast(getActivity(), toast);
        LogHelper.debug(TAG,"exitDesktopSpice");
        isFromOtherDisconnect = false;
        exitDesktop();
    }

    /**
     * 失败都走这个
     */
    private void exitDesktopTip(String toast) {
        // The failure's own message is the toast the home app shows.
        LogHelper.debug(TAG,"exitDesktopTip toast=" + toast + " isExitedDesktop="
                + isExitedDesktop);
        if (!isExitedDesktop) {
            // 避免重复的断开通知过来

            exitDesktopSpice(toast);
        }
    }

    /**
     * Called from finish, so each finish also broadcasts the finish event.
     */
    private void exitToHomePage() {
        LogHelper.debug(TAG,"exitToHomePage ");
        EstBroadcastHelper.sendEstFinishBroadcast(this);
    }

    private void findView() {
        viewStubFloatBar = findViewById(R.id.viewStubFloatBar);
    }

    private void initFloatBarCirclePanel() {

        // The exit button sets isManualPause before the dialog opens. Cancelling restores the
        // button icon and clears the flag, and confirming exits manually.
        floatBarManager.initFloatManager(viewStubFloatBar, new FloatBarManager.FloatBarListener() {
            @Override
            public void onClickExitDesktop(ImageView imv) {
                isManualPause = true;
                subUi.showConfirmExitDialog(getActivity(), newAvc -> {
                    exitDesktopManual();
                }, newV -> {
                    //不退出 就走这里
                    imv.setImageResource(R.drawable.est_floatbar_circle_exit_normal);
                    isManualPause = false;
                });
            }

            @Override
            public void onClickKeyboard(ImageView imv) {
                keyboardSubP.toggleFloatBarKeyboard();
            }

            @Override
            public void onClickMenu() {
                keyboardSubP.onClickMenu();
            }

            @Override
            public void onClickMouse(ImageView imv, EstMouseInteractionEnum type) {
                // The chosen type is saved before resetInputHandler rebuilds the handler from
                // floatBarManager.getMouseMode().
                FloatSpSetting.getInstance().putMouseType(type);
                resetInputHandler();
            }

            @Override
            public void onClickSets(ImageView imv) {
                popItemDialog(imv);
            }

        });

    }


    private void initKeyboardManager() {
        // All panel views must be assigned before initListener runs.
        SoftKeyboardPanel panel = new SoftKeyboardPanel(this);
        panel.numberPanel = binding.tableLayoutNumber;
        panel.oprPanel = binding.tableLayoutOpr;
        panel.inputView = binding.editInput;
        panel.subPanel = binding.layoutKeyboardSub;
        panel.specialPanel = binding.tableLayoutSpecial;
        panel.functionPanel = binding.tableLayoutFunction;
        panel.extraControlBar = binding.layoutKeyboardBar;
        panel.keyboardBar = binding.scrollViewKeyboardBar;
        // Forwards canvas queries to renderP, which initManager creates before this method runs.
        panel.desktopView = new DesktopCanvas() {


            @NonNull
            @Override
            public Point getBgDesktopPoint() {
                return renderP.getBgDesktopPoint();
            }

            @Override
            public void setCanvasWhenKeyboardShow(@Nullable Window window, int keyboardHeightInput) {
                renderP.setCanvasWhenKeyboardShow(window,keyboardHeightInput);
            }
        };

        panel.initListener();

        keyboardSubP = new EstKeyboardSubP(panel, new KeyboardUiListener() {

            @Override
            public boolean uiIsSoftKeyboardActive() {
                return isSoftKeyboardActive();
            }

            @Override
            public void uiOnSetFloatBarKeyboardIcon(boolean isActive) {
                floatBarManager.setFloatBarKeyboardIcon(isActive);
            }

            // Asks the native side to redraw the whole remote screen, from (0,0) to the
            // connection's resolution.
            public void uiRefreshFrame() {
                SpiceNativeBridge.reDraw(0, 0, getPresenter().getConBean().getResolution().x,
                        getPresenter().getConBean().getResolution().y);
            }
        });
        getLifecycle().addObserver(keyboardSubP);

        // fnt moves the float bar up by that amount, so fnt = 300 calls moveFloatBar(-300). fn
        // sets the canvas translation, and a value of zero skips each step.
        final EstKeyboardSubP.KeyShowCallback keyShowCallback = (fnt,fn)-> {
            if (fnt != 0) {
                floatBarManager.moveFloatBar(-fnt);
            }


            if (fn != 0) {

                renderP.resetManuallyTranslateY(fn);
            }


        };

        // On open, keyShow runs 200 ms later and returns at once if the keyboard is no longer
        // active. Close and reset both reset the canvas. Every event then updates the float-bar
        // keyboard icon.
        keyboardSubP.keyboardEvent.observe(this, kce -> {
            switch (kce) {
                case CMD_OPEN_ED:
                    binding.editInput.postDelayed(()->
                                    keyShow(getWindow(), keyShowCallback),
                            200);

                    break;
                case CMD_CLOSED_ED:
                case CMD_RESET:
                    resetCanvas();
                    break;
                default:
                    break;
            }
            keyboardSubP.setFloatBarKeyboardIcon();
        });



    }

    private void initManager() {
        getPresenter().printInputDevicesToLog();

        View root = findViewById(android.R.id.content);
        // Attached to the content root so it can handle pointer capture for the whole window.
        inputMouse = new MouseCaptureHandler(root);
        floatBarManager = new FloatBarManager(this);
        Lifecycle lifecycle = getLifecycle();
        lifecycle.addObserver(permissionsManager = new EstPermissionsManager(this));
        lifecycle.addObserver(new EstVolumeManager(this));
        subUi = new DesktopDialogHelper(this);
        // ReceiverManager gets exitDesktopTip as its failure action, so a failure it reports ends
        // the session with that failure's message.
        Consumer<String> conAction = (ss)-> exitDesktopTip(ss);
        lifecycle.addObserver(new ReceiverManager(this, conAction));
        lifecycle.addObserver(clipboardManager = new EstClipboardManager(this));
        lifecycle.addObserver(new EstInputUsbpSubP(this));
        final EstDesktopImageView imageView = binding.ivDesktop;
        final EstMouseLayout mouseLayout = binding.layoutMouse;
        renderP =  new EstRenderSubP(imageView, mouseLayout);
        getLifecycle().addObserver(renderP);

        // Runs last because the keyboard callbacks use renderP and floatBarManager.
        initKeyboardManager();
    }

    private void initOrientation() {
        // 0 requests portrait and 1 requests landscape; any other value leaves the requested
        // orientation unchanged.
        int orientation = InnerEstSpSetsModel.INSTANCE.getOrientation();
        if (orientation == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private boolean isSoftKeyboardActive() {
        return DesktopUtils.isSoftKeyboardActive(getWindow(), binding.editInput,binding.layoutKeyboardSub,binding.layoutKeyboardBar);
    }

    /**
     * Returns if the keyboard is not active. Otherwise the height from keyboardSubP sizes the
     * canvas, and after the next layout pass the direction view is moved above the keyboard and
     * its visibility is checked again.
     */
    private void keyShow(final Window window, EstKeyboardSubP.KeyShowCallback keyShowCallback) {
        if (!isSoftKeyboardActive()) {
            return;
        }
        int keyboardHeightIn = keyboardSubP.keyShow(window, keyShowCallback);

        renderP.setCanvasWhenKeyboardShow(getWindow(),keyboardHeightIn);
        binding.frameLayout.post(()->{
            int keyboardHeight = keyboardHeightIn;
            binding.ivDirection.setDirectionWhenKeyboardEnable(keyboardHeight);
            toggleDirectionView();
        });

    }

    private void onPrepareData(Intent intent) {
        // Must run before onPrepareView, whose resetInputHandler passes this state to the handler.
        inputHandlerState = new TouchState();
    }

    //是点击右边的齿轮
    private void popItemDialog(ImageView imv) {
        subUi.popItemDialog(()-> {
            imv.setImageResource(R.drawable.est_floatbar_circle_setting_normal);
        });
    }

    /**
     * 配置变化后刷新画布、浮动栏、鼠标位置与分辨率
     */
    private void postConfigurationChanged(Configuration newConfig, boolean isHuawei) {

        // Logs the change, then returns early when the snapshot says the view tree did not change.
        lastEstCloudBean.logConfigChangeParams(newConfig, getWindow());
        if (lastEstCloudBean.isNotViewTreeChange(this, newConfig, getWindow())) {
            LogHelper.debug("est_client", "onConfigurationChanged no change"
                            + "newConfig= "
                    + newConfig.toString()
            );
            return;
        }
        // The snapshot is refreshed first, so the next comparison uses these values. Then the
        // canvas, float bar, mouse position, resolution, native side and direction view are
        // updated in turn.
        lastEstCloudBean.refreshParams(newConfig, getWindow());
        renderP.postConfigurationChanged(getWindow());
        floatBarManager.postConfigurationChanged();
        inputHandler.resetMousePosition();
        reInitResolution();

        SpiceNativeBridge.postConfigurationChanged();

        toggleDirectionView();



    }

    private void postInit() {
        // Reads inputHandler when the delay ends, so it moves whichever handler is current one
        // second later.
        postDelayed(1000, ()-> inputHandler.move0() );
        // Posted to the frame layout so the window has its final size when the connect request
        // sends the content resolution. Pointer and keyboard state are set up after postConnect.
        binding.frameLayout.post(() -> {
            DesktopState.getInstance().setDisplay(getWindow());
            keyboardSubP.initSoftKeyboardListener(binding.layoutMouse);
            getPresenter().postConnect(InnerEstSpSetsModel.INSTANCE.getContentResolution(getWindow()));
            DesktopState.getInstance().initPointer();
            DesktopState.getInstance().initKeyboard(getPresenter().getLayoutMap());

        });
    }

    private void reInitResolution() {
        getPresenter()
                .reInitResolution(InnerEstSpSetsModel.INSTANCE.getContentResolution(getWindow()));
    }

    private void registerEventHandler() {
        if (mMessageEventHandler != null && !EventBus.getDefault().isRegistered(
                mMessageEventHandler)) {
            EventBus.getDefault().register(mMessageEventHandler);
        }
    }

    private void resetCanvas() {
        // Resets the canvas, the direction view margin, the keyboard icon and the float bar offset
        // together.
        renderP.resetCanvas(getWindow());
        binding.ivDirection.setMarginBottom0();
        toggleDirectionView();
        keyboardSubP.setFloatBarKeyboardIcon();
        floatBarManager.moveResetFloatBar(0);
    }


    /**
     * 软键盘未激活时复位画布，并隐藏键盘面板
     */
    private void resetCanvasAndSoftKeyboard() {
        // Does nothing while the soft keyboard is active. The float bar and direction view are
        // reset only when hideSoftKeyboardAll reports true.
        if (isSoftKeyboardActive()) {
            return;
        }
        renderP.resetCanvas(getWindow());
        if (keyboardSubP.hideSoftKeyboardAll()) {
            floatBarManager.moveFloatBar(0);

            binding.ivDirection.setMarginBottom0();

        }
    }

    /**
     * 按当前鼠标模式重新创建输入处理器
     */
    private void resetInputHandler() {
        // A new proxy is built each time, and the same handler is given to inputMouse and
        // keyboardSubP so all three stay in sync.
        final InputHandlerProxy inputHandlerProxy =  new InputHandlerProxy();
        inputHandler = inputHandlerProxy.switchInputHandler(this,binding.ivDesktop,binding.layoutMouse, floatBarManager.getMouseMode(),inputHandlerState);
        inputMouse.setInputHandler(inputHandler);
        keyboardSubP.setInputHandler(inputHandler);
    }

    private void unregisterEventHandler() {
        if (mMessageEventHandler != null && EventBus.getDefault().isRegistered(
                mMessageEventHandler)) {
            EventBus.getDefault().unregister(mMessageEventHandler);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogHelper.debug(TAG, "dispatchKeyEvent " + event);
        // The source must equal SOURCE_KEYBOARD exactly, so a Back key whose source also has other
        // bits, such as a D-pad, goes to keyboardSubP. A matching Back goes to super and is
        // reported as handled.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getSource() == InputDevice.SOURCE_KEYBOARD) {
            super.dispatchKeyEvent(event);
            // 认为已处理
            return true;
        }
        return keyboardSubP.dispatchKeyEvent(event);
    }

    @Override
    public void estConnectError(String msg) {
        // A null message is replaced by the default VM connect error text.
        exitDesktopTip(msg == null ? ResourceUtils.getString(getActivity(),
                R.string.est_desktop_connect_vm_error) : msg);
    }


    @Override
    public void estConnectSuccess() {

        // The float bar and statistics panel are built only after a successful connection.
        inputMouse.initEtListener(binding.editInput);
        initFloatBarCirclePanel();


        ViewStub viewStub = findViewById(R.id.viewStubStatistics);
        subUi.initStatisticsPanel(viewStub);

        keyboardSubP.setFloatBarKeyboardIcon();

    }

    @Override
    public void estLockScreen() {
        // Locking the screen ends the session with the default disconnect toast.
        exitDesktopSpice();
    }


    @Override
    public void finish() {
        // Calls super first, then broadcasts the finish event.
        super.finish();
        LogHelper.debug(TAG, "finish");

        exitToHomePage();
    }

    /**
     * Records whether the last exit came from exitDesktopManual (true) or exitDesktopSpice
     * (false).
     */
    boolean isFromOtherDisconnect = false;

    @Override
    public void initView() {

        // Keeps the screen on for the whole session.
        getWindow().setFlags(
                // 保持屏幕打开
                WindowManager.LayoutParams
                        .FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams
                        .FLAG_KEEP_SCREEN_ON
        );

        DesktopUtils.setActivityOpaque(this);
        // 键盘控制中心
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initOrientation();
        findView();
        // 每次连接创建sdk log目录
        EstBroadcastHelper.initSdkLogPath();

        // The event handler is registered before the managers exist. The resolution handler needs
        // keyboardSubP, renderP and inputHandlerState, so it must not be reached before setup
        // ends.
        registerEventHandler();
        // Order matters: initManager creates renderP, inputMouse and floatBarManager,
        // onPrepareData creates the touch state, and onPrepareView then builds the input handler
        // from them.
        initManager();
        onPrepareData(getIntent());
        onPrepareView();
        // The native callback is installed before postInit queues the connect request.
        connectInit();
        postInit();

        EstBroadcastHelper.sendEstStartBroadcast(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the permissions manager after the default handling.
        permissionsManager.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {

        // If the keyboard sub-panel is open, Back only closes it. Otherwise the exit confirmation
        // opens with isManualPause set, and cancelling clears the flag.
        if (keyboardSubP.isKeyboardSubVisible()) {
            resetCanvasAndSoftKeyboard();
            return;
        }

        LogHelper.debug(TAG, "onBackPressed showConfirmExitDialog");
        isManualPause = true;

        subUi.showConfirmExitDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View newAvc) {
                exitDesktopManual();
            }
        }, oldNew -> {
                isManualPause = false;

        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged-- t==");
        // Records whether the soft keyboard was active when the change arrived; this picks the
        // delay below.
        boolean isFull = isSoftKeyboardActive();
        if (isFull) {
            keyboardSubP.onConfigurationChanged();
        }

        // The Huawei desktop type waits 250 ms and skips keyboardSubP.postConfigurationChanged.
        // Other devices wait 600 ms with the keyboard active or 250 ms without, and notify
        // keyboardSubP at once, before the delayed refresh.
        if (DesktopUtils.isHuaweiDesktopType()) {
            final Configuration xx = newConfig;
            postDelayed(250, ()->{
               postConfigurationChanged(xx, true);
            } );
        } else {


            if (isFull) {
                final Configuration xx = newConfig;
               postDelayed( 600,()->{

                   postConfigurationChanged(xx,
                false);
               });
            } else {
                final Configuration xx = newConfig;
                postDelayed( 250,()-> {
                    postConfigurationChanged(xx,
                    false);
            });
            }



            keyboardSubP.postConfigurationChanged();

        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters the event handler, destroys the shared desktop state and calls exitProcess
        // before dropping the input handler.
        Log.d(TAG, "onDestroy: is finishing: " + isFinishing());
        super.onDestroy();
        LogHelper.debug(TAG, "-onDestroy---start");
        unregisterEventHandler();
        DesktopState.getInstance().destory();

        EstClientUtils.INSTANCE.exitProcess();
        inputHandler = null;

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean onGenericMotionEvent(MotionEvent motionEvent) {
        // Mouse events are not consumed here; mouse input reaches inputMouse through the mouse
        // layout's listener.
        if (motionEvent.getSource() == InputDevice.SOURCE_MOUSE) {
            return false;
        }

        // A finger generic event from the touchscreen at y == 0 gets default handling; every other
        // event goes to the current input handler.
        if (motionEvent.getY() == 0
                && motionEvent.getSource() == InputDevice.SOURCE_TOUCHSCREEN
                && motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER) {
            return super.onGenericMotionEvent(motionEvent);
        }

        return inputHandler.onTouchEvent(motionEvent);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        inputMouse.onPointerCaptureChanged(hasCapture);
    }

    /**
     * 准备 view
     *  触摸控制
     *
     */
    protected void onPrepareView() {

        // The snapshot is built after the first layout pass and refreshed again 300 ms later, so
        // postConfigurationChanged has a starting point to compare with.
        binding.frameLayout.post(() -> {
            lastEstCloudBean = DesktopParams
                    .createInitParams(getResources().getConfiguration(), getWindow());
        });

        postDelayed(300, ()->{
            lastEstCloudBean.refreshParams(getResources().getConfiguration(), getWindow());

        });

        // Touching the direction view puts the desktop view into touch-translate mode.
        binding.ivDirection.setOnFromTouchingListener(() -> {
            // 断定为触摸状态
            binding.ivDesktop.setTouchMode(InputTouchStatus.MODE_TOUCH_TRANS);
        });

        // Zooming the canvas checks the direction view's visibility again.
        setCanvasScaleListener(isZooming -> {
            toggleDirectionView();
        });

        renderP.initRenderUi();
        binding.layoutMouse.setFocusableInTouchMode(true);
        // Captured pointer events go to inputMouse. Returning false leaves them unconsumed.
        binding.layoutMouse.setOnGenericMotionListener((v, ev) -> {
           inputMouse.dispatchCapturedPointerEvent(ev);
           return false;
        });

        binding.layoutMouse.setOnTouchListener((v, ev) -> {

            // Mouse touches are left to other handlers. An ACTION_UP is copied with
            // MotionEvent.obtain, because the framework reuses the original after dispatch.
            if (ev.getSource() == InputDevice.SOURCE_MOUSE) {
                return false;
            }

            if (ev.getAction() == MotionEvent.ACTION_UP) {
                keyboardSubP.setLastActionUpEvent(MotionEvent.obtain(ev));
            }
            return inputHandler.onTouchEvent(ev);
        });

        // Runs last, once inputMouse, keyboardSubP and the touch state all exist.
        resetInputHandler();
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d(TAG, "onWindowFocusChanged " + hasFocus);
        inputMouse.onWindowFocusChanged(hasFocus);

        // The clipboard manager is told whether an exit is being confirmed or already under way.
        clipboardManager.onWindowFocusChanged(hasFocus,isManualPause);
    }

    void setCanvasScaleListener(CanvasZoomer.OnCanvasScaleListener listener) {
        // If no zoomer exists yet, the listener is never installed.
        if (DesktopState.getInstance().getCanvasZoomer() != null) {
            DesktopState.getInstance().getCanvasZoomer().setOnCanvasScaleListener(listener);
        }
    }

    /**
     * 出现的时机
     * <p>
     * 1. 画场缩放
     * <p>
     * 2.画场移动
     */
    public void toggleDirectionView() {
        // Posted so the check runs after pending layout. For example, a zoom factor of 1.5 against
        // a base of 1.0 makes the view visible, as does renderP.isMin(). Otherwise it becomes
        // INVISIBLE, which keeps its layout space.
        binding.frameLayout.post(() ->{
            boolean conditionY = renderP.isMin();

            CanvasZoomer cs = DesktopState.getInstance().getCanvasZoomer();
            boolean conditionS = cs != null && cs.getZoomFactor() > cs.baseZoom;
            boolean condition = conditionS || conditionY;
            binding.ivDirection.setVisibility(condition ? View.VISIBLE : View.INVISIBLE);
        });

    }

}
