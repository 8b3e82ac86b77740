/*
 * Runs a remote desktop session: it logs in with the desktop details passed in the launching
 * Intent, connects the remote display through SpiceCommunicator, and draws it into desktopCanvas
 * with mouseCanvas laid over it. Startup goes onPrepareCreate, onPrepareData, onPrepareView; the
 * connect panel is inflated, the CA certificate copied, and prepareLogin then builds
 * connectSetting and logs in. An EventBus handler reacts to login, VM, notify, setting-change and
 * network events to start the connection, sync volume, resize the canvas or leave. On success a
 * floating ball menu (mouse mode, keyboard, statistics, exit) and a statistics panel appear. The
 * soft keyboard is driven by the softKeyboardChangeState field plus a global layout listener that
 * shrinks the canvas and shows an extra key bar or sub-keyboard tables, whose keys reach the
 * remote keyboard through OnSoftKeyboardKeyListener.
 */
package com.prirarix.est.and.desktop;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnevo.permission.EPermission;
import com.prirarix.base.helper.ViewHelper;
import com.prirarix.base.log.Logger;
import com.prirarix.base.util.FileUtil;
import com.prirarix.base.util.OrientionUtil;
import com.prirarix.est.and.Constant;
import com.prirarix.est.and.R;
import com.prirarix.est.and.Runtimes;
import com.prirarix.est.and.SpiceCommunicator;
import com.prirarix.est.and.app.EstApplication;
import com.prirarix.est.and.base.DirectionImageView;
import com.prirarix.est.and.base.KeyboardContentView;
import com.prirarix.est.and.base.MessageEventHandler;
import com.prirarix.est.and.base.SuperActivity;
import com.prirarix.est.and.dialogs.ConfirmDialog;
import com.prirarix.est.and.dialogs.ListSwitchDialog;
import com.prirarix.est.and.entity.DesktopEntity;
import com.prirarix.est.and.entity.ImageEntity;
import com.prirarix.est.and.entity.VolumeRangeEntity;
import com.prirarix.est.and.est.SendSpiceMsg;
import com.prirarix.est.and.event.DisconnectEvent;
import com.prirarix.est.and.event.ESTLoginImagesCallbackEvent;
import com.prirarix.est.and.event.ESTLoginStateCallbackEvent;
import com.prirarix.est.and.event.ESTLoginVmCallbackEvent;
import com.prirarix.est.and.event.ESTNotifyEvent;
import com.prirarix.est.and.event.ESTNotifyVersionEvent;
import com.prirarix.est.and.event.ESTSettingChangeEvent;
import com.prirarix.est.and.event.NetworkStatusChangeEvent;
import com.prirarix.est.and.helper.ConnectionHelper;
import com.prirarix.est.and.helper.ResolutionHelper;
import com.prirarix.est.and.helper.VolumeHelper;
import com.prirarix.est.and.input.InputHandlerMobileLocalMouse;
import com.prirarix.est.and.input.InputHandlerState;
import com.prirarix.est.and.input.RemoteKeyboard;
import com.prirarix.est.and.input.SoftKeyboardExtraKey;
import com.prirarix.est.and.input.SuperInputEventHandler;
import com.prirarix.est.and.input.view.SoftKeyboardCommonItemView;
import com.prirarix.est.and.input.view.SoftKeyboardContrlItemView;
import com.prirarix.est.and.input.view.SoftKeyboardSubImageItemView;
import com.prirarix.est.and.input.view.SoftKeyboardSubTextItemView;
import com.prirarix.est.and.input.view.SuperSoftKeyboardItemView;
import com.prirarix.est.and.util.Assert;
import com.prirarix.est.and.util.NetworkUtils;
import com.prirarix.est.and.util.ResourceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 云桌面
 */
public class CloudDesktopActivity extends SuperActivity {

    private static final String TAG = CloudDesktopActivity.class.getSimpleName();
    /**
     * Request code used for every RECORD_AUDIO request this activity makes through EPermission.
     */
    private static final int REQUEST_SINGLE_PERMISSON = 1;

    @BindView(R.id.canvas_framelayout)
    FrameLayout mCanvasFrameLayout;
    /**
     * Inflated at most once by prepareLoginGuidConnectPanel; until then mLayoutGuideConnect and
     * the guide views below stay null, so code touching them either checks for null or runs only
     * after that inflation.
     */
    @BindView(R.id.vs_guide_connect_panel)
    ViewStub mVsGuideConnectPanel;
    /*加载进度*/
    View mLayoutGuideConnect = null;
    /**
     * Tapping this icon calls exitDesktop, so the user can leave while the connection is still
     * being set up.
     */
    ImageView mIvGuideConnect;
    ImageView mIvGuideConnectionTips;
    TextView mTvGuideConnecting;
    ProgressBar mIvGuideConnectionProgress;
    LinearLayout mLayoutImagesContainer;
    TextView mTvSelectImages;
    RecyclerView mRecyclerViewImages;

    /**
     * Inflated by initFloatbarCirclePanel only after the connection succeeds; before that every
     * floatbar field is null, which is why resetFloatbarKeyboard, moveFloatbar and
     * caculateFloatbarContainerCurrentHeight check for null first.
     */
    @BindView(R.id.vs_floatbar_panel)
    ViewStub mVsFloatbarPanel;
    View mLayoutFloatbar = null;
    FloatbarView mFloatbarView;
    /**
     * The Opr button expands or collapses the menu; the other four are visible only while it is
     * expanded, and clickFloatbarContainer reads their visibility to decide which way to go.
     */
    ImageView mIvFloatbarCircleOpr, mIvFloatbarCircleMouse, mIvFloatbarCircleKeyboard, mIvFloatbarCircleSetting, mIvFloatbarCircleExit;

    /**
     * Remote frames are drawn here once SpiceCommunicator.initCanvas attaches it; its layout
     * params are rewritten on resolution changes, rotation and soft keyboard show or hide.
     */
    @BindView(R.id.canvas_desktop)
    CloudDesktopCanvas desktopCanvas;
    /**
     * Resized together with desktopCanvas, but only after it has been laid out with a non-zero
     * size.
     */
    @BindView(R.id.canvas_mouse)
    MouseContainer mouseCanvas;
    /*虚拟输入*/
    @BindView(R.id.et_content)
    KeyboardContentView mEtInputConnection;

    /**
     * Inflated once, on connection success, by initStatisticsPanel; it is re-initialised whenever
     * a statistics switch changes.
     */
    @BindView(R.id.vs_statistics_panel)
    ViewStub mVsStatisticsPanel;
    CloudDesktopStatisticsView cloudDesktopStatisticsView;

    /**
     * Bar of modifier and common keys shown just above the IME; whether it is VISIBLE is the flag
     * isKeyboardExtraVisable uses to tell whether the canvas is currently shrunk for the keyboard.
     */
    @BindView(R.id.hsv_keyboard_extra_panel)
    HorizontalScrollView hsvKeyboardExtraPanel;
    @BindView(R.id.layout_keyboard_extra_panel)
    LinearLayout layoutKeyboardExtraPanel;

    /**
     * Sub-keyboard panel that takes the IME's place while the ABC/123 key has hidden the IME; its
     * height is set to softKeyboardHeight so the canvas layout does not shift.
     */
    @BindView(R.id.layout_sub_keyboard_panel)
    LinearLayout layoutSubKeyboardPanel;
    @BindView(R.id.layout_table_function)
    TableLayout layoutTableFunction;
    @BindView(R.id.layout_table_special)
    TableLayout layoutTableSpecial;
    /**
     * The operation table and the number table share one slot; the -3 key in the special table
     * shows one and hides the other.
     */
    @BindView(R.id.layout_table_opr)
    TableLayout layoutTableOpr;
    @BindView(R.id.layout_table_number)
    TableLayout layoutTableNumber;

    /**
     * Pan arrow shown by toggleDirectionView when the canvas is zoomed in or is shorter than the
     * display; touching it puts the canvas into touch mode 1.
     */
    @BindView(R.id.iv_direction)
    DirectionImageView ivDirection;

    /**
     * Created in onPrepareData on the main thread and shared with CloudDesktopManager; every
     * delayed runnable posted on it is dropped in onDestroy.
     */
    private Handler handler;

    private DesktopEntity desktopEtity;

    /**
     * Replaced each time the mouse mode is switched and set to null in onDestroy, which is why the
     * touch paths catch NullPointerException.
     */
    private SuperInputEventHandler inputHandler;
    private InputHandlerState inputHandlerState;

    /**
     * Rebuilt by initSetting before each login and after each rotation; stays null if no desktop
     * details arrived.
     */
    private CloudDesktopConnectSetting connectSetting;

    private OnSoftKeyboardKeyListener softKeyboardKeyListener;
    /**
     * Read from preferences: 0 forces portrait, 1 forces landscape, and any other value (the
     * default is 2) leaves orientation unset and enables the extra rotation handling in
     * onConfigurationChanged.
     */
    private int mSettingOrientation;

    /**
     * Copy of the last ACTION_UP on the canvas; the right-click key uses its position for a long
     * click.
     */
    private MotionEvent lastActionUpEvent;
    /*当软键盘出现时，输入框和键盘的事件切换*/
    boolean isControlKeyboardChecked = false;
    /* 软键盘切换状态 */
    int softKeyboardChangeState = KEYBOARD_CHANGE_STATE_NONE_TRIGGER;
    /*子键盘面板是否启用*/
    private boolean isABCEnable = false;
    /*键盘额外功能区高度*/
    int softExtraKeyPanelHeight;
    /*软键盘高度*/
    int softKeyboardHeight;
    /**
     * Toggled between 1 and 2 by the floatbar mouse button (its log calls 1 touch mode and 2
     * virtual mode) and saved to preferences; an Intent value of 0 means read the saved one.
     */
    private int mouseMode = 1;
    /*网络切换 移动数据是否通知*/
    private boolean isMobileNetworkNoticeSwitch = false;
    /*是否连接远程主机成功*/
    private boolean isConnectSuccess = false;
    /*是否保持连接*/
    private boolean stayConnected = true;

    /**
     * Created and registered only when the mobile network notice switch is on; unregistered and
     * cleared in onDestroy.
     */
    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * Last seen network type, compared against the current one on each NetworkStatusChangeEvent.
     */
    private int networkType;
    /**
     * Handle returned by connectSpice; cancelled on connection failure and in onDestroy.
     */
    private Future connectESTFuture = null;
    /*是否退出*/
    private volatile boolean isExitedDesktop = false;
    /*悬浮球是否被拖动*/
    private boolean isDrag = false;

    /**
     * Each sub-keyboard table is laid out as 4 rows of 3 cells; cellular sizes come from
     * softKeyboardHeight / 4 and the table width / 3.
     */
    public static final int KEYBOARD_SUB_PANEL_ROW = 4;
    public static final int KEYBOARD_SUB_PANEL_COLUMN = 3;

    /**
     * Static, so the last orientation is shared by every instance; onConfigurationChanged compares
     * against it to skip changes that keep the same orientation.
     */
    static int last_configure;

    private VolumeChangeObserver mVolumeChangeObserver;
    /**
     * The key lists are built once on first use and reused; the matching views are built only
     * while their container is still empty.
     */
    private ArrayList<SoftKeyboardExtraKey> softKeyboardExtraKeys;
    private ArrayList<SoftKeyboardExtraKey> softKeyboardNumberKeys;
    private ArrayList<SoftKeyboardExtraKey> softKeyboardOprKeys;
    private ArrayList<SoftKeyboardExtraKey> softKeyboardSpecialKeys;
    private ArrayList<SoftKeyboardExtraKey> softKeyboardFunctionKeys;

    /*休眠虚机超时 30s*/
    public static final int WAKING_VM_OUT_MILLS = 30 * 1000;

    /**
     * Values of softKeyboardChangeState: NONE after the floatbar closes the keyboard, ICON while
     * the floatbar opened the IME, ABC when the ABC/123 key goes back to the IME, 123 while the
     * sub panel is shown, NUMBER after the number/special toggle. The layout listener acts only on
     * NONE, ICON and ABC.
     */
    public static final int KEYBOARD_CHANGE_STATE_NONE_TRIGGER = 0;
    public static final int KEYBOARD_CHANGE_STATE_ICON_TRIGGER = 1;
    public static final int KEYBOARD_CHANGE_STATE_ABC_TRIGGER = 2;
    public static final int KEYBOARD_CHANGE_STATE_123_TRIGGER = 3;
    public static final int KEYBOARD_CHANGE_STATE_NUMBER_TRIGGER = 4;

    /*键盘改变后高度*/
    private int isKeyboardChangeHeight = 0;
    /**
     * Height subtracted from the canvas when it was shrunk; setCanvasWhenKeyboardDisable adds back
     * this saved value so the restore matches the shrink even if isKeyboardChangeHeight has
     * changed since.
     */
    private int KeyboardChangeHeightWhenEnable = 0;
    /**
     * Row count passed to setRowMargins so the last row of each sub table gets no bottom margin.
     */
    int totalRowNum = KEYBOARD_SUB_PANEL_ROW;
    /**
     * Starts at -1, so the first ESTNotifyVersionEvent with any other version is forwarded.
     */
    private int mESTVersion = -1;


    @Override
    protected int onPrepareLayoutResID() {
        return R.layout.cloud_desktop_activity;
    }

    @Override
    protected void onPrepareCreate(Intent savedInstanceState) {
        super.onPrepareCreate(savedInstanceState);
        // Keeps the display awake for the whole session.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        EstApplication.getInstance().clear();
        ViewHelper.setActivityOpaque(CloudDesktopActivity.this);
        // The IME stays hidden until the floatbar keyboard button toggles it explicitly.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        logConfigure();
        String logDirPath = Runtimes.obtainDirPath(this, "log");
        String path = Runtimes.obtainDirPath(this, null);
        // Configures native logging (to file, not console) before init so init can already log.
        com.prirarix.est.and.SpiceCommunicator.getInstance().log(true, false, logDirPath, path);
        Logger.d(TAG, "is log to file: true, log to console: false, log dir path: " + logDirPath + ", debug params dir path: " + path, true);
        SpiceCommunicator.getInstance().init();
        // Runs before the layout is set so the forced orientation applies from the first frame.
        initOrientation();
    }

    @Override
    protected void onPrepareData(Intent savedInstanceState) {
        super.onPrepareData(savedInstanceState);
        //接收云桌面详细信息和鼠标模式
        desktopEtity = savedInstanceState.getParcelableExtra("desktop_detail");
        mouseMode = savedInstanceState.getIntExtra("mouse_mode", 0);

        SharedPreferences sp = getSharedPreferences("sp_setting", Context.MODE_PRIVATE);
        isMobileNetworkNoticeSwitch = sp.getBoolean("key_mobile_network_notice", true);
        // An Intent mouse mode of 0 (also the default when the extra is missing) falls back to the
        // saved mode, which itself defaults to 1.
        if (mouseMode == 0) {
            mouseMode = sp.getInt("key_mouse_mode", 1);
        }
        handler = new Handler();
        inputHandlerState = new InputHandlerState();
        // Must exist before onPrepareView, which posts to it via
        // resetFloatbarWhenOrientationChange and the input handlers.
        CloudDesktopManager.getInstance().setHandler(handler);
        // Baseline network type; the network event handler treats a later change of type as a
        // reason to exit.
        networkType = NetworkUtils.getNetWorkState(this);
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // Seeds the static orientation so the first onConfigurationChanged only acts on a real
        // rotation.
        last_configure = getResources().getConfiguration().orientation;

        // All @BindView fields are null before this bind, so nothing above may touch views.
        ButterKnife.bind(this);
        SpiceCommunicator.getInstance().initCanvas(desktopCanvas);
        softKeyboardKeyListener = new OnSoftKeyboardKeyListener();
        ivDirection.setOnFromTouchingListener(new DirectionImageView.OnFromTouchingListener() {
            @Override
            public void fromTouching() {
                if (desktopCanvas != null) {
                    desktopCanvas.setTouchMode(1);
                }
            }
        });

        desktopCanvas.setOrientation(mSettingOrientation);
        desktopCanvas.setCanvasScaleListener(new CanvasZoomer.OnCanvasScaleListener() {
            @Override
            public void onCanvasScale(float scale) {
                toggleDirectionView();
            }
        });
        desktopCanvas.setFocusableInTouchMode(true);
        desktopCanvas.setDrawingCacheEnabled(false);
        desktopCanvas.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The framework can recycle the dispatched event, so a copy is kept for the
                    // right-click key.
                    lastActionUpEvent = MotionEvent.obtain(event);
                }
                try {
                    // inputHandler is assigned only a few lines later and nulled in onDestroy; a
                    // touch in either window falls into the catch and is reported as not handled.
                    return inputHandler.onTouchEvent(event);
                } catch (NullPointerException e) {
                    return false;
                }
            }
        });

        CloudDesktopManager.getInstance().initContext(getWindow(), this);
        // Picks the input handler for the current mouseMode; the same call is repeated whenever
        // the floatbar switches mode.
        inputHandler = CloudDesktopManager.getInstance().switchInputHandler(this, desktopCanvas, mouseCanvas, mouseMode, inputHandlerState);

        // On mobile data with the notice switch on, the session continues only after the user
        // confirms; cancel finishes the activity without logging in.
        if (NetworkUtils.isMobileNetworkActive(this) && needNoticeMobileNetwork()) {
            ConfirmDialog.newBuilder(this).setCanceledOnTouchOutside(false).setCancelable(false)
                    .setMessage(R.string.dialog_need_mobile_network)
                    .setPositiveButton(R.string.dialog_confirm, new ConfirmDialog.OnPositiveButtonClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Panel inflation must come first: copyAndLogin later posts
                            // prepareLogin onto mLayoutGuideConnect.
                            prepareLoginGuidConnectPanel();
                            requestRecordPermission();
                            initNetworkReciver();
                        }
                    })
                    .setNegativeButton(R.string.dialog_cancel, new ConfirmDialog.OnNegativeButtonClickListener() {

                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }).build().show();
        } else {
            prepareLoginGuidConnectPanel();
            requestRecordPermission();
            initNetworkReciver();
        }
        // 监听物理音量键(1000ms 内连续多次触发，就只会触发一次)
        registerVolumeChangeReceiver();
    }

    private void requestRecordPermission() {
        // Asks for RECORD_AUDIO only when no rationale is due; the rationale path goes through
        // rationableSdcardPermission.
        if (!EPermission.shouldShowRequestPermissionRationale(this, REQUEST_SINGLE_PERMISSON,
                Manifest.permission.RECORD_AUDIO)) {
            EPermission.requestPermissions(this, REQUEST_SINGLE_PERMISSON,
                    Manifest.permission.RECORD_AUDIO);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to EPermission, which dispatches to the grant, deny or rationale
        // methods below.
        EPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Granting and denying both continue to copyAndLogin, so login does not depend on the audio
     * permission.
     */
    public void grantSdcardPermission() {
        copyAndLogin();
    }

    public void denyGrantSdcardPermission() {
        copyAndLogin();
    }

    /**
     * Re-requests the same permission with the same request code.
     */
    public void rationableSdcardPermission() {
        EPermission.requestPermissions(this, REQUEST_SINGLE_PERMISSON,
                Manifest.permission.RECORD_AUDIO);
    }

    private void copyAndLogin() {
        Logger.d(TAG, "copy cert file and login");
        // The copy runs inside subscribe(); observeOn only moves later emissions to the io
        // scheduler, so the copy runs on the thread that calls subscribe.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                // Copies the bundled CA certificate to app storage; startConnectEst later passes
                // this path for SSL connections.
                FileUtil.copyFileFromAssert(getAssets(), "ca-cert.pem", new File(Runtimes.obtainAppFilePath(CloudDesktopActivity.this, null, "ca-cert.pem")));
                Logger.d(TAG, "copy cert file finish");
                // Posting to the panel view runs prepareLogin on the main thread; it relies on
                // mLayoutGuideConnect already being inflated.
                mLayoutGuideConnect.post(new Runnable() {
                    @Override
                    public void run() {
                        prepareLogin();
                    }
                });
                emitter.onNext(true);
            }
        }).observeOn(Schedulers.io()).subscribe();
    }

    @Override
    protected MessageEventHandler onPrepareEventHandler() {
        // Every subscriber here except the version one runs on the main thread, so they may touch
        // views directly.
        return new MessageEventHandler() {

            /**
             * EST登录时状态回调
             */
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(ESTLoginStateCallbackEvent event) {
                loginStateCallback(event);
            }

            /**
             * EST登录时获取虚拟机信息回调
             */
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(ESTLoginVmCallbackEvent event) {
                loginConnectVMCallback(event);
                Logger.d(TAG, "ESTLoginVmCallbackEntity " + event.toString());
            }

            /**
             * EST断开连接时事件通知
             */
            @Subscribe(priority = 99, threadMode = ThreadMode.MAIN)
            public void onMessageEvent(DisconnectEvent event) {
                if (stayConnected == false) {
                    return;
                }
                stayConnected = false;
                if (!CloudDesktopActivity.this.isFinishing()) {
                    finish();
                }
            }

            /**
             * EST更改用户设置相关事件通知
             * 包括分辨率大小
             */
            @Subscribe(priority = 101, threadMode = ThreadMode.MAIN)
            public void onMessageEvent(ESTSettingChangeEvent event) {
                // Hides the extra key bar and marks the input state as changed before the canvas
                // is resized to the new remote resolution.
                hsvKeyboardExtraPanel.setVisibility(View.GONE);
                if (inputHandlerState != null) {
                    inputHandlerState.setHasSettingChanged(true);
                }
                CloudDesktopManager.getInstance().getCanvasScale().setCanvasScale(event.getWidth(), event.getHeight());
                // Fits the new remote width and height into the window; the canvas is then resized
                // to that result.
                int[] results = ViewHelper.getDisplayScaleValue(getWindow(), event.getWidth(), event.getHeight());
                int desktopCanvasWidth = results[0];
                int desktopCanvasHeight = results[1];
                Logger.d(TAG, "desktopCanvasWidth " + desktopCanvasWidth + " desktopCanvasHeight " + desktopCanvasHeight);
                CloudDesktopManager.getInstance().setDisplay(desktopCanvasWidth, desktopCanvasHeight);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) desktopCanvas.getLayoutParams();
                params.width = desktopCanvasWidth;
                params.height = desktopCanvasHeight;
                desktopCanvas.setLayoutParams(params);
                // The mouse overlay is resized only after it has been laid out once.
                if (mouseCanvas != null && mouseCanvas.getWidth() != 0 && mouseCanvas.getHeight() != 0) {
                    FrameLayout.LayoutParams mouseParams = (FrameLayout.LayoutParams) mouseCanvas.getLayoutParams();
                    mouseParams.width = desktopCanvasWidth;
                    mouseParams.height = desktopCanvasHeight;
                    mouseCanvas.setLayoutParams(mouseParams);
                }
                // Lets CloudDesktopManager recompute its state against the resized canvas.
                CloudDesktopManager.getInstance().reset(getWindow(), CloudDesktopActivity.this);
            }

            /**
             * EST通知事件(连接主机相关事件)
             */
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(ESTNotifyEvent event) {
                switch(event.getCode()) {
                    case 4: //EST spice 连接成功
                        estConnectSuccess();
                        break;
                    case 5: //EST spice 连接失败
                        estConnectFailed();
                        break;
                    case 16: //EST spice 设置音量
                        // Without a payload the volume defaults to 50.
                        estSetVolume(event.getObj() != null ? (int)event.getObj() : 50);
                        break;
                    case 24: //EST spice 设置音量根据范围
                        VolumeRangeEntity obj = null;
                        if (event.getObj() != null) {
                            obj = (VolumeRangeEntity)event.getObj();
                        }
                        if (obj != null) {
                            estSetVolumeByRange(obj.getMinVolume(), obj.getMaxVolume());
                        } else {
                            // Without a range payload both bounds are 50.
                            estSetVolumeByRange(50, 50);
                        }
                        break;
                    case 17: //EST spice 设置录音
                        estSetRecordVolume(event.getObj() != null ? (int)event.getObj() : 50);
                        break;
                    case 15: //EST spice 连接错误
                        // A missing message becomes an empty string; estConnectError substitutes
                        // its default text only for null.
                        estConnectError(event.getObj() != null ? (String) event.getObj() : "");
                        break;
                    case 23: //EST spice 锁屏
                        estLockScreen();
                        break;
                    default:
                        break;
                }
            }

            /** 切换网络通知*/
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(NetworkStatusChangeEvent event) {
                // Only acts when the mobile network notice switch is on, matching
                // initNetworkReciver.
                if (needNoticeMobileNetwork()) {
                    int currentNetworkType = NetworkUtils.getNetWorkState(CloudDesktopActivity.this);
                    Logger.d(TAG, "current network type: " + currentNetworkType + " , old network type: " + networkType, true);
                    if (currentNetworkType == Constant.networktype.NETWORK_NONE) {
                        showToastAndExit(ResourceUtils.getString(CloudDesktopActivity.this, R.string.network_change_exit));
                    } else {
                        // Exits when a known network changes type, for example Wi-Fi to mobile;
                        // going from none to Wi-Fi only records the new type.
                        if (networkType != Constant.networktype.NETWORK_NONE && networkType != currentNetworkType) {
                            showToastAndExit(ResourceUtils.getString(CloudDesktopActivity.this, R.string.network_change_exit));
                        }
                        networkType = currentNetworkType;
                    }
                }
            }

            @Subscribe
            public void onMessageEvent(ESTNotifyVersionEvent event) {
                // This subscriber has no thread mode, so it runs on the posting thread; it
                // forwards only changed versions.
                if (event.getVersion() != mESTVersion) {
                    mESTVersion = event.getVersion();
                    sendToUpdateESTVersion(mESTVersion);
                }
            }
        };
    }

    private void initNetworkReciver() {
        // Registers the connectivity receiver only when the notice switch is on, the same
        // condition used by the network event handler.
        if (needNoticeMobileNetwork()) {
            if (networkChangeReceiver == null) {
                networkChangeReceiver = new NetworkChangeReceiver();
            }
            //注册广播监听
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Paired with the unregisterReceiver call in onDestroy.
            registerReceiver(networkChangeReceiver, intentFilter);
        }
    }

    private void logConfigure(){
        String file = Runtimes.obtainLogFilePath(this, "est_app.log");
        Logger.config(file, false, 10, 10485760);
        Logger.d(TAG, "================================================", true);
    }

    /**
     * 初始化屏幕方向
     */
    private void initOrientation() {
        SharedPreferences sp = getSharedPreferences("sp_setting", Context.MODE_PRIVATE);
        // Default 2 sets no requested orientation, so the system decides.
        mSettingOrientation = sp.getInt("key_orientation", 2);
        if (mSettingOrientation == 0) {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (mSettingOrientation == 1) {
            //强制横向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 初始化设置参数
     */
    private void initSetting() {
        SharedPreferences sp = getSharedPreferences("sp_setting", Context.MODE_PRIVATE);
        // The stored value (default 600) is handed to ResolutionHelper together with the
        // orientation setting to get the resolution requested from the server.
        int dpi = sp.getInt("key_resulotion_x", 600);
        ResolutionHelper.Resolution resolution = ResolutionHelper.obtain(getWindow(), this, dpi, mSettingOrientation);
        int resolutionX = resolution.getX();
        int resolutionY = resolution.getY();
        boolean isLandscape = OrientionUtil.isLandscape(this);
        Logger.d(TAG, "reinit setting resolution " + resolutionX + "x" + resolutionY + " , isLandscape " + isLandscape);

        // Without desktop details connectSetting is left as it was, null on first login.
        if (desktopEtity != null) {
            connectSetting = CloudDesktopConnectSetting.newBuilder(desktopEtity.getIp(), desktopEtity.getUsername(), desktopEtity.getPassword())
                    .setNeedProxy(desktopEtity.getNeedProxy()).setProxyAddress(desktopEtity.getProxyAddress())
                    .setResolutionX(resolutionX).setResolutionY(resolutionY).setScreenOrientation(mSettingOrientation)
                    .setKeyboardLayoutName("English (US)").build();
        } else {
            Logger.i(TAG, "input desktop info is null", true);
        }
    }

    /**
     * 初始化流量监控页面
     */
    private void initStatisticsPanel() {
        // Inflates the statistics stub only on the first call; later calls return early.
        if (cloudDesktopStatisticsView != null) {
            return;
        }
        if (cloudDesktopStatisticsView == null) {
            cloudDesktopStatisticsView = (CloudDesktopStatisticsView) mVsStatisticsPanel.inflate();
        }
        cloudDesktopStatisticsView.reInit(CloudDesktopActivity.this);
    }

    /**
     * 物理音量键注册
     */
    private void registerVolumeChangeReceiver() {
        mVolumeChangeObserver = new VolumeChangeObserver(this);
        mVolumeChangeObserver.setVolumeChangeListener(new VolumeChangeObserver.VolumeChangeListener() {
            @Override
            public void onVolumeChanged(int volume) {
                // Changes within 1000 ms of the last server-driven volume change are ignored;
                // otherwise any pending sync is removed and one is scheduled 1000 ms later, so a
                // burst of key presses sends one sync with the final volume.
                if ((System.currentTimeMillis() - SpiceCommunicator.getInstance().getEstVolumeChangeTimestamp()) > 1000) {
                    if (handler != null) {
                        handler.removeCallbacks(changeTerminalVolume);
                    }
                    handler.postDelayed(changeTerminalVolume, 1000);
                }
            }
        });
        mVolumeChangeObserver.registerReceiver();
    }

    /**
     * 反注册物理音量键
     */
    private void unregisterVolumeChangeReceiver() {
        // Safe to call even if registration never happened, thanks to the null check.
        if (mVolumeChangeObserver != null) {
            mVolumeChangeObserver.unregisterReceiver();
        }
    }

    private void initFloatbarCirclePanel() {
        // The menu is inflated once; later connection successes do not rebuild it.
        if (mLayoutFloatbar != null) {
            return;
        }
        mLayoutFloatbar = mVsFloatbarPanel.inflate();
        mFloatbarView = mLayoutFloatbar.findViewById(R.id.rl_floatbar_container);
        mIvFloatbarCircleOpr = mLayoutFloatbar.findViewById(R.id.floatbar_circle_opr);
        mIvFloatbarCircleMouse = mLayoutFloatbar.findViewById(R.id.floatbar_circle_mouse);
        mIvFloatbarCircleKeyboard = mLayoutFloatbar.findViewById(R.id.floatbar_circle_keyboard);
        mIvFloatbarCircleSetting = mLayoutFloatbar.findViewById(R.id.floatbar_circle_setting);
        mIvFloatbarCircleExit = mLayoutFloatbar.findViewById(R.id.floatbar_circle_exit);
        final int sideWidth = ResourceUtils.getDimenPixelSize(this, R.dimen.floatbar_circle_size);
        final int paddingWidth = ResourceUtils.getDimenPixelSize(this, R.dimen.floatbar_circle_padding_side);
        mFloatbarView.setVisibility(View.VISIBLE);
        mFloatbarView.bringToFront();
        // Positions the ball at mid-height on its attached side once the current layout pass is
        // done.
        resetFloatbarWhenOrientationChange();

        mFloatbarView.setOnExposeTouchEventListener(new FloatbarView.OnExposeTouchEventListener() {
            private float lastRawX, lastRawY, downX, downY;

            @Override
            public boolean onExposeTouchEvent(MotionEvent event) {
                // When expanded, touches are left to the child buttons; only the collapsed ball is
                // draggable.
                if (mFloatbarView.isFloatbarExpended()) {//展开后不拦截点击事件
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Logger.d(TAG, "floatbar action down");
                        isDrag = false;
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        downX = event.getRawX();
                        downY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Logger.d(TAG, "floatbar action move");
                        // dx and dy are the step since the last move event, while moveX and moveY
                        // are measured from the down point for the drag test.
                        final int dx = (int) (event.getRawX() - lastRawX);
                        final int dy = (int) (event.getRawY() - lastRawY);

                        final float moveX = event.getRawX() - downX;
                        final float moveY = event.getRawY() - downY;
                        // More than 20 px of movement from the down point counts as a drag. Anything less is treated as a tap on ACTION_UP.
                        if(Math.abs(moveX) > 20 || Math.abs(moveY) > 20){
                            Log.e("kid","Drag");
                            isDrag = true;
                        }
                        // Clamps the ball inside the screen; with width 1080, ball 120 and side
                        // padding 16, left ranges from 16 to 944 and top from 0 to height minus
                        // 120.
                        int l = mFloatbarView.getLeft() + dx;
                        int t = mFloatbarView.getTop() + dy;
                        if (l > ViewHelper.getDisplayWidth(getWindow()) - sideWidth - paddingWidth) {
                            l = ViewHelper.getDisplayWidth(getWindow()) - sideWidth - paddingWidth;
                        }
                        if (l < paddingWidth) {
                            l = paddingWidth;
                        }
                        if (t > ViewHelper.getDisplayHeight(getWindow()) - sideWidth) {
                            t = ViewHelper.getDisplayHeight(getWindow()) - sideWidth;
                        }
                        if (t < 0) {
                            t = 0;
                        }
                        // layout() moves the view at once but not past the next layout pass; the
                        // margins set on ACTION_UP keep the position.
                        mFloatbarView.layout(l, t, l + sideWidth, t + sideWidth);
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        Logger.d(TAG, "floatbar action up");
                        // Snaps to the nearer edge by the finger's raw X: at or past half the
                        // width it sticks right, otherwise left, and the side is remembered for
                        // rotation.
                        if (lastRawX >= ViewHelper.getDisplayWidth(getWindow()) / 2F) {
                            lastRawX = ViewHelper.getDisplayWidth(getWindow()) - sideWidth - paddingWidth;
                            mFloatbarView.setRightSideAttach(true);
                        } else {
                            lastRawX = paddingWidth;
                            mFloatbarView.setRightSideAttach(false);
                        }
                        mFloatbarView.layout((int) lastRawX, mFloatbarView.getTop(), (int) lastRawX + mFloatbarView.getWidth(), mFloatbarView.getBottom());
                        // Stores the snapped position in the layout params so the next layout pass
                        // keeps it.
                        FrameLayout.LayoutParams mRootParams = (FrameLayout.LayoutParams) mFloatbarView.getLayoutParams();
                        mRootParams.topMargin = mFloatbarView.getTop();
                        mRootParams.leftMargin = (int) lastRawX;
                        // An up without a drag acts as a tap and expands or collapses the menu.
                        if (isDrag == false)
                            clickFloatbarContainer();//模拟点击事件
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // Sets the keyboard icon to match isControlKeyboardChecked before the first tap.
        resetFloatbarKeyboard();
        //Opr
        mIvFloatbarCircleOpr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFloatbarContainer();
            }
        });

        //Mouse
        mIvFloatbarCircleMouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between modes 1 and 2, swapping the input handler while keeping the
                // shared inputHandlerState.
                if (mouseMode == 2) {
                    mouseMode = 1;
                    inputHandler = CloudDesktopManager.getInstance().switchInputHandler(CloudDesktopActivity.this, desktopCanvas, mouseCanvas, mouseMode, inputHandlerState);
                    Logger.d(TAG, "switch to touch mode", true);
                } else {
                    mouseMode = 2;
                    inputHandler = CloudDesktopManager.getInstance().switchInputHandler(CloudDesktopActivity.this, desktopCanvas, mouseCanvas, mouseMode, inputHandlerState);
                    Logger.d(TAG, "switch to virtual mode", true);
                }
                mIvFloatbarCircleMouse.setImageResource(mouseMode == 1 ? R.drawable.floatbar_circle_mouse_enable : R.drawable.floatbar_circle_mouse_normal);
                // Saved so the next session starts in the same mode when the Intent passes 0.
                getSharedPreferences("sp_setting", Context.MODE_PRIVATE).edit()
                        .putInt("key_mouse_mode", mouseMode).apply();
            }
        });
        //Keyboard
        mIvFloatbarCircleKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toogleFloatbarKeyboard();
            }
        });

        mIvFloatbarCircleSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the four statistics switches from preferences; each change is saved under
                // its key and the statistics panel re-reads them.
                ArrayList<ListSwitchDialog.ItemEntity<String>> datas = new ArrayList<>(4);
                SharedPreferences sp = getSharedPreferences("sp_setting", Context.MODE_PRIVATE);
                boolean isFrameRateOn = sp.getBoolean("key_real_time_frame_rate", false);
                boolean isBandwidthOn = sp.getBoolean("key_real_time_bandwidth", false);
                boolean isRecvSendPacketsOn = sp.getBoolean("key_recv_send_packets", false);
                boolean isRoundTripOn = sp.getBoolean("key_round_trip", false);
                datas.add(new ListSwitchDialog.ItemEntity<String>(ResourceUtils.getString(CloudDesktopActivity.this, R.string.setting_real_time_frame_rate), "key_real_time_frame_rate", isFrameRateOn));
                datas.add(new ListSwitchDialog.ItemEntity<String>(ResourceUtils.getString(CloudDesktopActivity.this, R.string.setting_round_trip), "key_round_trip", isRoundTripOn));
                datas.add(new ListSwitchDialog.ItemEntity<String>(ResourceUtils.getString(CloudDesktopActivity.this, R.string.setting_recv_send_packages), "key_recv_send_packets", isRecvSendPacketsOn));
                datas.add(new ListSwitchDialog.ItemEntity<String>(ResourceUtils.getString(CloudDesktopActivity.this, R.string.setting_real_time_bandwidth), "key_real_time_bandwidth", isBandwidthOn));
                ListSwitchDialog.newBuilder(CloudDesktopActivity.this)
                        .setCanceledOnTouchOutside(true)
                        .setCheckedChangeListener(new ListSwitchDialog.OnCheckedChangeListener<String>() {
                            @Override
                            public void onChecked(ListSwitchDialog.ItemEntity<String> entity) {
                                getSharedPreferences("sp_setting", Context.MODE_PRIVATE).edit()
                                        .putBoolean(entity.getKey(), entity.isChecked()).apply();
                                if (cloudDesktopStatisticsView != null) {
                                    cloudDesktopStatisticsView.reInit(CloudDesktopActivity.this);
                                }
                            }
                        })
                        .setDismissListener(new ListSwitchDialog.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                mIvFloatbarCircleSetting.setImageResource(R.drawable.floatbar_circle_setting_normal);
                            }
                        })
                        .setCancelable(true)
                        .setDatas(datas).show();
                // The setting icon shows its active image while the dialog is open; the dismiss
                // listener resets it.
                mIvFloatbarCircleSetting.setImageResource(R.drawable.floatbar_circle_setting_enable);
            }
        });
        mIvFloatbarCircleExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit icon shows its active image until the user cancels; confirming exits
                // the desktop.
                mIvFloatbarCircleExit.setImageResource(R.drawable.floatbar_circle_exit_enable);
                showConfirmExitDialog(v.getContext(), new ConfirmDialog.OnNegativeButtonClickListener() {
                    @Override
                    public void onClick(View view) {
                        mIvFloatbarCircleExit.setImageResource(R.drawable.floatbar_circle_exit_normal);
                    }
                });
            }
        });

        // Key events typed into the hidden input view are forwarded to the remote keyboard with
        // any checked modifiers.
        mEtInputConnection.setOnInputConnectionListener(new KeyboardContentView.OnInputConnectionListener() {

            @Override
            public void createInputConnection() {
            }

            @Override
            public void sendKeyEvent(KeyEvent event) {
                softKeyboardKeyListener.sendKeyEventToServer(event);
            }
        });

    }

    /**
     * Height used by moveFloatbar to keep the menu on screen; 0 before the menu exists.
     */
    private int caculateFloatbarContainerCurrentHeight() {
        if (mFloatbarView != null) {
            if (mFloatbarView.isFloatbarExpended()) {
                return caculateFloatbarContainerExpendedHeight();
            } else {
                return caculateFloatbarContainerUnExpendedHeight();
            }
        }
        return 0;
    }

    private int caculateFloatbarContainerExpendedHeight() {
        // Five items plus twelve margins; with 40 px items and 8 px margins that is 200 + 96 = 296
        // px.
        return ResourceUtils.getDimenPixelSize(this, R.dimen.floatbar_circle_item_size) * 5 + ResourceUtils.getDimenPixelSize(this, R.dimen.floatbar_circle_item_margin) * 12;
    }

    private int caculateFloatbarContainerUnExpendedHeight() {
        return ResourceUtils.getDimenPixelSize(this, R.dimen.floatbar_circle_size);
    }

    /**
     * 展开收起
     */
    private void clickFloatbarContainer() {
        Logger.d(TAG, "floatbar action click");
        // The menu counts as expanded only when all four item buttons are visible; otherwise this
        // call expands it.
        if (mIvFloatbarCircleMouse.getVisibility() == View.VISIBLE && mIvFloatbarCircleKeyboard.getVisibility() == View.VISIBLE && mIvFloatbarCircleSetting.getVisibility() == View.VISIBLE && mIvFloatbarCircleExit.getVisibility() == View.VISIBLE) {
            mFloatbarView.setFloatbarExpended(false);
            //收起
            mIvFloatbarCircleOpr.setImageDrawable(null);
            mIvFloatbarCircleExit.setVisibility(View.GONE);
            mIvFloatbarCircleSetting.setVisibility(View.GONE);
            mIvFloatbarCircleKeyboard.setVisibility(View.GONE);
            mIvFloatbarCircleMouse.setVisibility(View.GONE);
            mFloatbarView.setPadding(0, 0, 0, 0);
            setFloatbarContainerClickListener();
        } else {
            mFloatbarView.setFloatbarExpended(true);
            mIvFloatbarCircleOpr.setImageResource(R.drawable.floatbar_circle_close_normal);
            //展开后超出屏幕底部时上移
            if (mFloatbarView.getTop() + caculateFloatbarContainerExpendedHeight() > ViewHelper.getDisplayHeight(getWindow())) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFloatbarView.getLayoutParams();
                params.topMargin = ViewHelper.getDisplayHeight(getWindow()) - caculateFloatbarContainerExpendedHeight();
            }
            mIvFloatbarCircleMouse.setVisibility(View.VISIBLE);
            mIvFloatbarCircleKeyboard.setVisibility(View.VISIBLE);
            mIvFloatbarCircleSetting.setVisibility(View.VISIBLE);
            mIvFloatbarCircleExit.setVisibility(View.VISIBLE);
            int paddingTopAndBottom = ResourceUtils.getDimenPixelSize(this, R.dimen.padding_level_7);
            mFloatbarView.setPadding(0, paddingTopAndBottom, 0, paddingTopAndBottom);
            mIvFloatbarCircleMouse.setImageResource(mouseMode == 1 ? R.drawable.floatbar_circle_mouse_enable : R.drawable.floatbar_circle_mouse_normal);
            // Clears any click listener on the container while expanded.
            removeFloatbarContainerClickListener();
        }
    }

    /*取消收起菜单事件*/
    private void removeFloatbarContainerClickListener() {
        mFloatbarView.setOnClickListener(null);
    }

    private void setFloatbarContainerClickListener() {
    }

    private void toogleFloatbarKeyboard() {
        isABCEnable = false;
        // When the keyboard is on, the IME is hidden and the layout listener (now in NONE state)
        // restores the canvas; if the IME is already gone, the restore runs directly.
        // isControlKeyboardChecked is cleared by hideSoftKeyboardAboutPanel, not here.
        if (isControlKeyboardChecked) {
            Logger.d("WeFun", "hide all component", true);
            softKeyboardChangeState = KEYBOARD_CHANGE_STATE_NONE_TRIGGER;
            if (ViewHelper.isSoftKeyboardActive(CloudDesktopActivity.this, getWindow())) {
                Logger.d("WeFun", "current soft keyboard is active", true);
                ViewHelper.hideSoftKeyboard(mEtInputConnection, CloudDesktopActivity.this);
                Logger.d("WeFun", "hide soft keyboard", true);
            } else {
                resetCanvasAndSoftKeyboardPanel();
            }
            Logger.d("WeFun", "input is request focus", true);
            Logger.d("WeFun", "input content clear", true);
        } else {
            Logger.d("WeFun", "begin to input", true);
            // ICON state makes the layout listener shrink the canvas and show the extra bar once
            // the IME appears.
            softKeyboardChangeState = KEYBOARD_CHANGE_STATE_ICON_TRIGGER;
            Logger.d("WeFun", "toggle soft keyboard", true);
            ViewHelper.toggleSoftKeyboard(mEtInputConnection, CloudDesktopActivity.this);
            isControlKeyboardChecked = !isControlKeyboardChecked;
            Logger.d("WeFun", "input is request focus", true);
        }
        resetFloatbarKeyboard();
        // Puts the ABC/123 key back to its 123 label.
        resetSoftKeyboardExtraAssistPanel();
    }

    /**
     * Both overloads show the same non-cancelable dialog whose confirm exits; this one lets the
     * caller react to cancel.
     */
    private void showConfirmExitDialog(Context context, ConfirmDialog.OnNegativeButtonClickListener negativeListener) {
        ConfirmDialog.newBuilder(context).setCanceledOnTouchOutside(false).setCancelable(false)
                .setMessage(R.string.dialog_need_exit_desktop)
                .setPositiveButton(R.string.dialog_confirm, new ConfirmDialog.OnPositiveButtonClickListener() {

                    @Override
                    public void onClick(View view) {
                        exitDesktop();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, negativeListener).build().show();
    }

    private void showConfirmExitDialog(Context context) {
        ConfirmDialog.newBuilder(context).setCanceledOnTouchOutside(false).setCancelable(false)
                .setMessage(R.string.dialog_need_exit_desktop)
                .setPositiveButton(R.string.dialog_confirm, new ConfirmDialog.OnPositiveButtonClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitDesktop();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null).build().show();
    }

    public void toggleDirectionView() {
        if (ivDirection != null) {
            CanvasZoomer canvasZoomer = CloudDesktopManager.getInstance().getCanvasZoomer();
            // The arrow is shown when zoomed past the minimum or when the canvas is shorter than
            // the display height stored in CloudDesktopManager.
            ivDirection.setVisibility((desktopCanvas != null && canvasZoomer != null && canvasZoomer.zoomFactor > canvasZoomer.minimumZoom)
                    || desktopCanvas.getHeight() < CloudDesktopManager.getInstance().getDisplayHeight() ? View.VISIBLE : View.INVISIBLE);
            Logger.d(TAG, "desktopCanvas is " + (desktopCanvas != null ? "not null" : "null") + ", canvasZoomer.zoomFactor: "
                    + canvasZoomer.zoomFactor + ", desktop canvas height: " + desktopCanvas.getHeight()
                    + ", display height: " + ViewHelper.getDisplayHeight(getWindow())
                    + ", direction visable: " + (ivDirection.getVisibility() == View.VISIBLE ? "true" : "false"));
        }
    }

    private boolean needNoticeMobileNetwork() {
        return isMobileNetworkNoticeSwitch;
    }

    private void prepareLoginGuidConnectPanel() {
        // Inflates the connect panel once; repeated calls keep the first views.
        if (mLayoutGuideConnect != null) {
            return;
        }
        mLayoutGuideConnect = mVsGuideConnectPanel.inflate();

        mIvGuideConnect = mLayoutGuideConnect.findViewById(R.id.iv_guide_disconnect);
        mIvGuideConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDesktop();
            }
        });

        mIvGuideConnectionTips = mLayoutGuideConnect.findViewById(R.id.iv_guide_connection_tips);
        mTvGuideConnecting = mLayoutGuideConnect.findViewById(R.id.tv_guide_connecting);
        mIvGuideConnectionProgress = mLayoutGuideConnect.findViewById(R.id.iv_guide_connection_progress);
        mLayoutImagesContainer = mLayoutGuideConnect.findViewById(R.id.layout_images_container);
        mTvSelectImages = mLayoutGuideConnect.findViewById(R.id.tv_select_images);
        mRecyclerViewImages = mLayoutGuideConnect.findViewById(R.id.recyclerview_images);
    }

    private void initSoftKeyboardAndSetting() {
        // The display starts as the full window size before the remote resolution is known.
        CloudDesktopManager.getInstance().setDisplay(ViewHelper.getDisplayWidth(getWindow()), ViewHelper.getDisplayHeight(getWindow()));
        initSetting();
        initSoftKeyboardListener();
        initSoftKeyboardExtraPanel();
    }

    /*准备登入*/
    private void prepareLogin() {
        Logger.d(TAG, "prepare login");
        // Settings must be built before connecting, since connectAndLoginServer reads
        // connectSetting.
        initSoftKeyboardAndSetting();
        connectAndLoginServer(connectSetting);
    }

    /**
     * Re-applies dimension resources after rotation, since the guide panel's margins and sizes may
     * differ per orientation.
     */
    private void reMeasureGuideConnectPanel() {
        if (mIvGuideConnectionTips != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvGuideConnectionTips.getLayoutParams();
            params.bottomMargin = ResourceUtils.getDimenPixelSize(this, R.dimen.desktop_guide_connect_progress_margin);
            int width = ResourceUtils.getDimenPixelSize(this, R.dimen.desktop_guide_connect_icon_width);
            int height = ResourceUtils.getDimenPixelSize(this, R.dimen.desktop_guide_connect_icon_height);
            params.width = width;
            params.height = height;
            mIvGuideConnectionTips.setLayoutParams(params);
        }
        if (mIvGuideConnect != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvGuideConnect.getLayoutParams();
            params.bottomMargin = ResourceUtils.getDimenPixelSize(this, R.dimen.desktop_guide_disconnect_icon_margin);
        }

        if (mLayoutImagesContainer != null) {
            int paddingTop = ResourceUtils.getDimenPixelSize(this, R.dimen.desktop_guide_image_panel_padding_top);
            mLayoutImagesContainer.setPadding(
                    mLayoutImagesContainer.getPaddingLeft(),
                    paddingTop,
                    mLayoutImagesContainer.getPaddingRight(),
                    mLayoutImagesContainer.getPaddingBottom()
            );
            if (mTvSelectImages != null) {
                int marginBottom = ResourceUtils.getDimenPixelSize(this, R.dimen.desktop_guide_image_title_margin_bottom);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvSelectImages.getLayoutParams();
                params.bottomMargin = marginBottom;
            }
        }

    }

    private void stopConnectingPanel() {
        // Hides the panel instead of removing it, so the inflated views stay reusable.
        if (mLayoutGuideConnect != null) {
            mLayoutGuideConnect.setVisibility(View.GONE);
        }
    }

    /**
     * 连接服务器并登录
     */
    void connectAndLoginServer(CloudDesktopConnectSetting setting) {
        Logger.d(TAG, "connect and login server");
        // Communicator, pointer and keyboard are set up before login so server callbacks can use
        // them.
        SpiceCommunicator.getInstance().init(setting);
        CloudDesktopManager.getInstance().initPointer();
        CloudDesktopManager.getInstance().initKeyboard(handler, setting.getKeyboardLayoutName());

        String deviceType = Build.MODEL;
        String version = Build.VERSION.RELEASE + "(1.0.7)";
        // If no connection succeeds within the timeout, checkEstConnectRunnable reports a failure;
        // estConnectSuccess removes it.
        handler.postDelayed(checkEstConnectRunnable, LOGIN_TIME_OUT_MILLS);
        Logger.d(TAG, "login server host " + setting.getHost() + " , localip " + ConnectionHelper.getIP(true) + " , mac addr " + ConnectionHelper.getMacAddress(getApplicationContext()), true);
        SpiceCommunicator.getInstance().login(setting.getHost(), ConnectionHelper.getIP(true), ConnectionHelper.getMacAddress(getApplicationContext()),
                setting.getUsername(), setting.getPassword(), version, deviceType, setting.getResolutionX(), setting.getResolutionY(),
                setting.getScreenOrientation());

    }

    /**
     * 发送广播，显示Toast
     */
    private void sendToShowToast(String msg) {
        Intent intent = new Intent();
        intent.setAction("com.prirarix.est.and.TOAST");
        intent.putExtra("toast_msg", msg != null ? msg : "");
        // Only receivers holding the permission named by this string resource receive the toast
        // broadcast.
        sendBroadcast(intent, ResourceUtils.getString(this, R.string.permission_exchange));
    }


    /**
     * EST登录时状态回调
     *
     * @param event
     */
    private void showToastAndExit(String msg) {
        // The flag makes toast and exit happen at most once even if several errors arrive.
        if (!isExitedDesktop) {
            sendToShowToast(msg);
            exitDesktop();
            isExitedDesktop = true;
        }
    }

    /**
     * EST登录时获取虚拟机信息回调
     *
     * @param event
     */
    private void loginConnectVMCallback(ESTLoginVmCallbackEvent event) {
        // An empty SSL value from the VM callback ends the session with an SSL error toast.
        if (Assert.isEmpty(event.getSsl())) {
            showToastAndExit(ResourceUtils.getString(CloudDesktopActivity.this, R.string.desktop_login_ssl_error));
        } else {
            Logger.d(TAG, "login connect vm callback, has start connect est " + hasStartConnectEst);
            // The flag ensures only the first VM callback starts a connection.
            if (!hasStartConnectEst) {
                startConnectEst(event);
            }
            hasStartConnectEst = true;
        }
    }

    private void startConnectEst(ESTLoginVmCallbackEvent event) {
        String proxy = null;
        // The proxy from the desktop details takes precedence over the one sent in the VM
        // callback.
        if (desktopEtity.getProxyAddress() != null) {
            proxy = desktopEtity.getProxyAddress();
        } else if (event.getProxy() != null) {
            proxy = event.getProxy();
        }

        SpiceCommunicator.getInstance().configure(proxy);
        // SSL passes the port in the third argument with -1 in the second, plus the copied
        // certificate; plain connections swap the two and send no certificate or subject.
        if (event.isUseSSL()) {
            String cert = Runtimes.obtainAppFilePath(com.prirarix.est.and.desktop.CloudDesktopActivity.this, null, "ca-cert.pem");
            connectESTFuture = SpiceCommunicator.getInstance().connectSpice(event.getIp(), "-1", String.valueOf(event.getPort()), event.getSsl(),
                    ConnectionHelper.getIP(true), cert, "C=IL, L=Raanana, O=Prirarix, CN=my server", true, VolumeHelper.getMusicVolume(com.prirarix.est.and.desktop.CloudDesktopActivity.this), desktopEtity.getPriorTransportProtocol());
        } else {
            connectESTFuture = SpiceCommunicator.getInstance().connectSpice(event.getIp(), String.valueOf(event.getPort()), "-1", event.getSsl(),
                    ConnectionHelper.getIP(true), "", "", true, VolumeHelper.getMusicVolume(com.prirarix.est.and.desktop.CloudDesktopActivity.this), desktopEtity.getPriorTransportProtocol());
        }
    }

    /**
     * 监听布局变化，区分键盘弹出还是收起
     */
    private void initSoftKeyboardListener() {
        // Every layout pass re-checks the IME, so show, hide and resize of the keyboard are all
        // handled here according to softKeyboardChangeState.
        desktopCanvas.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (softKeyboardChangeState == KEYBOARD_CHANGE_STATE_ICON_TRIGGER) {
                    toggleDirectionView();
                    //IME是否激活
                    if (ViewHelper.isSoftKeyboardActive(com.prirarix.est.and.desktop.CloudDesktopActivity.this, getWindow())) {
                        softExtraKeyPanelHeight = getResources().getDimensionPixelSize(R.dimen.soft_keyboard_height);

                        int height = ViewHelper.getSoftKeyboardHeight(com.prirarix.est.and.desktop.CloudDesktopActivity.this, getWindow());
                        // A reported height equal to the whole content height is skipped, leaving
                        // all keyboard state untouched.
                        if (height == ViewHelper.getContentHeight(getWindow())) {
                            return;
                        }
                        boolean keyboardHeightChanged = softKeyboardHeight != height;
                        //whether desktop canvas needs translate
                        boolean needTransDesktopCanvas = (height - softKeyboardHeight) != height;
                        int transDesktopCanvasY = softKeyboardHeight - height;
                        softKeyboardHeight = height;
                        // Space taken from the canvas: keyboard height plus the extra key bar,
                        // e.g. 800 + 120 = 920.
                        isKeyboardChangeHeight = softKeyboardHeight + softExtraKeyPanelHeight;

                        Logger.d(TAG, "needTransDesktopCanvas: " + needTransDesktopCanvas + ", transDesktopCanvasY: " + transDesktopCanvasY);
                        desktopCanvas.setSoftKeyboardActivite(true);

                        // The canvas is shrunk only on the first pass where the extra bar becomes
                        // visible, so later passes do not shrink it twice.
                        if (!isKeyboardExtraVisable()) {
                            hsvKeyboardExtraPanel.setVisibility(View.VISIBLE);
                            moveFloatbar(-isKeyboardChangeHeight);
                            setCanvasWhenKeyboardEnable();
                        }

                        // Bar and arrow margins follow the keyboard only when its height changed;
                        // a canvas shift is added when a previous height existed.
                        if (keyboardHeightChanged) {
                            setExtraWhenKeyboardEnable();
                            setDirectionWhenKeyboardEnable();
                            if (needTransDesktopCanvas) {
                                resetSubKeyboardPanelHeight();
                                desktopCanvas.resetManuallyTranslateY(transDesktopCanvasY);
                            }
                        }
                        desktopCanvas.resetDisplayHeightAndWidth();
                    } else {
                        resetCanvasAndSoftKeyboardPanel();
                    }
                } else if (softKeyboardChangeState == KEYBOARD_CHANGE_STATE_ABC_TRIGGER) {
                    toggleDirectionView();
                    if (ViewHelper.isSoftKeyboardActive(com.prirarix.est.and.desktop.CloudDesktopActivity.this, getWindow())) {
                        // Back to the IME from the ABC key: the sub panel is hidden; once it is
                        // already hidden the state returns to ICON so normal keyboard handling
                        // resumes.
                        if (layoutSubKeyboardPanel.getVisibility() == View.VISIBLE) {
                            layoutSubKeyboardPanel.setVisibility(View.GONE);
                        } else {
                            softKeyboardChangeState = KEYBOARD_CHANGE_STATE_ICON_TRIGGER;
                        }
                    } else {
                        // IME gone after the ABC key: the sub panel is sized to the keyboard
                        // height and shown in its place; if already visible, the state returns to
                        // ICON.
                        if (layoutSubKeyboardPanel.getVisibility() != View.VISIBLE) {
                            resetSubKeyboardPanelHeight();
                            layoutSubKeyboardPanel.setVisibility(View.VISIBLE);
                        } else {
                            softKeyboardChangeState = KEYBOARD_CHANGE_STATE_ICON_TRIGGER;
                        }
                    }
                } else if (softKeyboardChangeState == KEYBOARD_CHANGE_STATE_NONE_TRIGGER) {
                    // In NONE state any layout pass restores the canvas, which only acts once the
                    // IME is really gone.
                    resetCanvasAndSoftKeyboardPanel();
                }
            }
        });

    }

    private void setExtraWhenKeyboardEnable() {
        FrameLayout.LayoutParams paramsExtra = (FrameLayout.LayoutParams) hsvKeyboardExtraPanel.getLayoutParams();
        // The extra bar sits directly above the IME.
        paramsExtra.setMargins(0, 0, 0, softKeyboardHeight);
        hsvKeyboardExtraPanel.setLayoutParams(paramsExtra);
    }

    private void setDirectionWhenKeyboardEnable() {
        FrameLayout.LayoutParams paramsDirection = (FrameLayout.LayoutParams) ivDirection.getLayoutParams();
        // Raises the arrow by half the space taken by keyboard and bar.
        paramsDirection.bottomMargin = isKeyboardChangeHeight / 2;
        ivDirection.setLayoutParams(paramsDirection);
    }

    /*更改desktopCanvas高度*/
    private void setCanvasWhenKeyboardEnable() {
        FrameLayout.LayoutParams paramsCanvas = (FrameLayout.LayoutParams) desktopCanvas.getLayoutParams();
        KeyboardChangeHeightWhenEnable = isKeyboardChangeHeight;
        // Shrinks the canvas by keyboard plus bar height and pins it to the bottom above them; the
        // amount is saved for the restore.
        paramsCanvas.height -= KeyboardChangeHeightWhenEnable;
        paramsCanvas.bottomMargin = isKeyboardChangeHeight;
        paramsCanvas.gravity = Gravity.BOTTOM;
        CloudDesktopManager.getInstance().setCurrentDisplaySize(paramsCanvas.width, paramsCanvas.height);
        desktopCanvas.setLayoutParams(paramsCanvas);
    }

    /*改回desktopCanvas高度*/
    private void setCanvasWhenKeyboardDisable() {
        FrameLayout.LayoutParams paramsCanvas = (FrameLayout.LayoutParams) desktopCanvas.getLayoutParams();
        // Adds back the saved amount and re-centres the canvas.
        paramsCanvas.height += KeyboardChangeHeightWhenEnable;
        paramsCanvas.gravity = Gravity.CENTER;
        paramsCanvas.bottomMargin = 0;
        CloudDesktopManager.getInstance().setCurrentDisplayWidth(paramsCanvas.width);
        CloudDesktopManager.getInstance().setCurrentDisplayHeight(paramsCanvas.height);
        desktopCanvas.setLayoutParams(paramsCanvas);
    }

    private boolean isKeyboardExtraVisable() {
        return hsvKeyboardExtraPanel.getVisibility() == View.VISIBLE;
    }

    private void resetSubKeyboardPanelHeight() {
        // Without a measured keyboard height there is nothing to size the panel to.
        if (layoutSubKeyboardPanel == null || softKeyboardHeight <= 0) {
            return;
        }
        FrameLayout.LayoutParams paramsSub = (FrameLayout.LayoutParams) layoutSubKeyboardPanel.getLayoutParams();
        paramsSub.height = softKeyboardHeight;
        layoutSubKeyboardPanel.setLayoutParams(paramsSub);
        // INVISIBLE keeps the panel laid out at the new height but not shown; the layout listener
        // then treats it as not visible.
        layoutSubKeyboardPanel.setVisibility(View.INVISIBLE);
    }

    /**
     * 软键盘收起后，恢复画布和键盘相关面板
     */
    private void resetCanvasAndSoftKeyboardPanel() {
        // Does nothing while the IME is still up, so a pending hide is finished by the next layout
        // pass.
        if (!ViewHelper.isSoftKeyboardActive(com.prirarix.est.and.desktop.CloudDesktopActivity.this, getWindow())) {
            desktopCanvas.setSoftKeyboardActivite(false);

            toggleDirectionView();
            // Only a visible extra bar means the canvas was shrunk, so only then are the canvas,
            // arrow, bar and floatbar restored.
            if (isKeyboardExtraVisable()) {
                resetCanvasAndDirectionPanel();
                hideSoftKeyboardAboutPanel();
            }
            desktopCanvas.resetDisplayHeightAndWidth();
            desktopCanvas.adjustOrientation();
            // Clearing the height makes the next keyboard appearance count as a change from 0.
            softKeyboardHeight = 0;
        }
    }

    /*方向改变后*/
    private void resetFloatbarWhenOrientationChange() {
        // Posted so it runs after the current layout; the menu is collapsed and then centered
        // vertically on its remembered side.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mFloatbarView != null) {
                    // 强制关闭Fab
                    if (mFloatbarView.isFloatbarExpended()) {
                        clickFloatbarContainer();
                    }

                    final int sideWidth = ResourceUtils.getDimenPixelSize(CloudDesktopActivity.this, R.dimen.floatbar_circle_size);
                    int paddingWidth = ResourceUtils.getDimenPixelSize(CloudDesktopActivity.this, R.dimen.floatbar_circle_padding_side);
                    // With display height 1080 and ball size 120, the ball is placed at top 480
                    // and bottom 600.
                    final int top = (int) (ViewHelper.getDisplayHeight(getWindow()) - sideWidth) / 2;
                    final int bottom = top + sideWidth;
                    int l;
                    if (mFloatbarView.isRightSideAttach()) {
                        l = ViewHelper.getDisplayWidth(getWindow()) - sideWidth - paddingWidth;
                    } else {
                        l = paddingWidth;
                    }
                    mFloatbarView.layout(l, top, l + sideWidth, bottom);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFloatbarView.getLayoutParams();
                    params.topMargin = mFloatbarView.getTop();
                    params.leftMargin = mFloatbarView.getLeft();
                    mFloatbarView.setVisibility(View.VISIBLE);
                    mFloatbarView.bringToFront();
                }
            }
        });
    }

    private void moveFloatbar(float moveY) {
        if (mFloatbarView == null) {
            return;
        }
        int l = mFloatbarView.getLeft();
        int r = mFloatbarView.getRight();
        // Clamps the new top to between 0 and display height minus the menu's current height; top
        // 600 moved by -920 ends at 0.
        float top = mFloatbarView.getTop() + moveY;
        if (top < 0f) {
            top = 0f;
        } else if (top > (ViewHelper.getDisplayHeight(getWindow()) - caculateFloatbarContainerCurrentHeight())) {
            top = ViewHelper.getDisplayHeight(getWindow()) - caculateFloatbarContainerCurrentHeight();
        }
        mFloatbarView.layout(l, (int) top, r, (int) top + caculateFloatbarContainerCurrentHeight());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFloatbarView.getLayoutParams();
        params.topMargin = mFloatbarView.getTop();
    }

    /*floatBar中键盘图标状态*/
    private void resetFloatbarKeyboard() {
        if (mIvFloatbarCircleKeyboard != null) {
            mIvFloatbarCircleKeyboard.setImageResource(isControlKeyboardChecked ? R.drawable.floatbar_circle_keyboard_enable : R.drawable.floatbar_circle_keyboard_normal);
        }
    }

    /*隐藏软键盘相关面板*/
    private void hideSoftKeyboardAboutPanel() {
        if (hsvKeyboardExtraPanel != null) {
            if (isKeyboardExtraVisable()) {
                hsvKeyboardExtraPanel.setVisibility(View.GONE);
                // Moves the floatbar back down by the same amount it was raised when the bar
                // appeared.
                moveFloatbar(isKeyboardChangeHeight);
            }
        }
        if (layoutSubKeyboardPanel != null) {
            if (layoutSubKeyboardPanel.getVisibility() != View.GONE) {
                layoutSubKeyboardPanel.setVisibility(View.GONE);
            }
        }
        // Clearing the flag here is what turns the floatbar keyboard button off after the IME
        // closes.
        isControlKeyboardChecked = false;

        resetFloatbarKeyboard();
    }

    private void resetCanvasAndDirectionPanel() {
        // The canvas is restored only while the extra bar is still visible, i.e. before
        // hideSoftKeyboardAboutPanel hides it; callers keep that order.
        if (isKeyboardExtraVisable()) {
            setCanvasWhenKeyboardDisable();
        }
        FrameLayout.LayoutParams paramsDirection = (FrameLayout.LayoutParams) ivDirection.getLayoutParams();
        if (paramsDirection.bottomMargin != 0) {
            paramsDirection.bottomMargin = 0;
            ivDirection.setLayoutParams(paramsDirection);
        }
    }

    /**
     * @desc : 初始化ctrl, alt shift 等特殊键
     */
    private void initSoftKeyboardExtraPanel() {
        // Type 1 entries are toggleable modifiers; type 2 entries are one-shot keys, and the last
        // one with code -1 is the ABC/123 switch.
        if (softKeyboardExtraKeys == null) {
            softKeyboardExtraKeys = new ArrayList<SoftKeyboardExtraKey>();
            /*win*/
            softKeyboardExtraKeys.add(new SoftKeyboardExtraKey(1, KeyEvent.KEYCODE_META_LEFT, R.drawable.soft_keyboard_icon_win));
            softKeyboardExtraKeys.add(new SoftKeyboardExtraKey(1, KeyEvent.KEYCODE_SHIFT_LEFT, ResourceUtils.getString(this, R.string.soft_keyboard_shift)));
            softKeyboardExtraKeys.add(new SoftKeyboardExtraKey(1, KeyEvent.KEYCODE_CTRL_LEFT, ResourceUtils.getString(this, R.string.soft_keyboard_ctrl)));
            softKeyboardExtraKeys.add(new SoftKeyboardExtraKey(1, KeyEvent.KEYCODE_ALT_LEFT, ResourceUtils.getString(this, R.string.soft_keyboard_alt)));
            softKeyboardExtraKeys.add(new SoftKeyboardExtraKey(1, KeyEvent.KEYCODE_WINDOW, ResourceUtils.getString(this, R.string.soft_keyboard_altgr)));

            /*del*/
            softKeyboardExtraKeys.add(new SoftKeyboardExtraKey(2, KeyEvent.KEYCODE_FORWARD_DEL, ResourceUtils.getString(this, R.string.soft_keyboard_del)));
            /*esc*/
            softKeyboardExtraKeys.add(new SoftKeyboardExtraKey(2, KeyEvent.KEYCODE_ESCAPE, ResourceUtils.getString(this, R.string.soft_keyboard_esc)));
            /*tab*/
            softKeyboardExtraKeys.add(new SoftKeyboardExtraKey(2, KeyEvent.KEYCODE_TAB, ResourceUtils.getString(this, R.string.soft_keyboard_tab)));
            /*123-abc*/
            softKeyboardExtraKeys.add(new SoftKeyboardExtraKey(2, -1, ResourceUtils.getString(this, R.string.soft_keyboard_123)));
        }
        if (layoutKeyboardExtraPanel.getChildCount() == 0) {

            int itemMargin = ResourceUtils.getDimenPixelSize(this, R.dimen.soft_keyboard_extra_item_margin);
            // Splits the window width among the keys after the margins; with width 1080, margin 10
            // and 9 keys, (1080 - 100) / 9 = 108, raised to the minimum width if smaller.
            int itemWidth = (int) (ViewHelper.getDisplayWidth(getWindow()) - itemMargin * (softKeyboardExtraKeys.size() + 1)) / softKeyboardExtraKeys.size();

            SoftKeyboardExtraKey softKeyboardExtraKey;
            View viewItem;

            Logger.d(TAG, "display width : " + ViewHelper.getDisplayWidth(getWindow()) + " , item width : " + itemWidth);

            int itemMinWidth = ResourceUtils.getDimenPixelSize(this, R.dimen.soft_keyboard_extra_item_width);
            if (itemWidth < itemMinWidth) {
                itemWidth = itemMinWidth;
            }
            int itemHeight = ResourceUtils.getDimenPixelSize(this, R.dimen.soft_keyboard_extra_item_height);

            for (int i = 0; i < softKeyboardExtraKeys.size(); i++) {
                softKeyboardExtraKey = softKeyboardExtraKeys.get(i);

                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                // The first key gets a full left margin and the last a full right margin;
                // neighbours share half margins.
                if (i == 0) {
                    itemParams.leftMargin = itemMargin;
                    itemParams.rightMargin = (int) (itemMargin / 2f);
                } else if (i == softKeyboardExtraKeys.size() - 1) {
                    itemParams.leftMargin = (int) (itemMargin / 2f);
                    itemParams.rightMargin = itemMargin;
                } else {
                    itemParams.leftMargin = (int) (itemMargin / 2f);
                    itemParams.rightMargin = itemParams.leftMargin;
                }

                // Modifier keys use the checkable view and show an icon when they have no name,
                // such as the win key.
                if (softKeyboardExtraKey.getKeyType() == 1) {
                    viewItem = new SoftKeyboardContrlItemView(this);
                    ((SoftKeyboardContrlItemView) viewItem).setSoftKeyboardExtraKey(softKeyboardExtraKey);
                    if (softKeyboardExtraKey.getKeyName() == null) {
                        ((SoftKeyboardContrlItemView) viewItem).setImage(softKeyboardExtraKey.getKeyIcon());
                    } else {
                        ((SoftKeyboardContrlItemView) viewItem).setText(softKeyboardExtraKey.getKeyName());
                    }
                    layoutKeyboardExtraPanel.addView(viewItem, itemParams);
                    viewItem.setOnClickListener(softKeyboardKeyListener);
                } else if (softKeyboardExtraKey.getKeyType() == 2) {
                    viewItem = new SoftKeyboardCommonItemView(this);
                    ((SoftKeyboardCommonItemView) viewItem).setSoftKeyboardExtraKey(softKeyboardExtraKey);
                    ((SoftKeyboardCommonItemView) viewItem).setText(softKeyboardExtraKey.getKeyName());
                    layoutKeyboardExtraPanel.addView(viewItem, itemParams);
                    viewItem.setOnClickListener(softKeyboardKeyListener);
                }
            }
        }

    }

    private void resetSoftKeyboardExtraPanel() {
        if (layoutKeyboardExtraPanel.getChildCount() == 0) {
            return;
        }
        int itemMargin = ResourceUtils.getDimenPixelSize(this, R.dimen.soft_keyboard_extra_item_margin);
        // Same width computation as initSoftKeyboardExtraPanel, re-applied after rotation to the
        // existing views.
        int itemWidth = (int) (ViewHelper.getDisplayWidth(getWindow()) - itemMargin * (softKeyboardExtraKeys.size() + 1)) / softKeyboardExtraKeys.size();
        int itemMinWidth = ResourceUtils.getDimenPixelSize(this, R.dimen.soft_keyboard_extra_item_width);
        if (itemWidth < itemMinWidth) {
            itemWidth = itemMinWidth;
        }
        int itemHeight = ResourceUtils.getDimenPixelSize(this, R.dimen.soft_keyboard_extra_item_height);

        View viewItem;
        for (int i = 0; i < layoutKeyboardExtraPanel.getChildCount(); i++) {
            viewItem = layoutKeyboardExtraPanel.getChildAt(i);
            ViewGroup.LayoutParams itemParams = viewItem.getLayoutParams();
            itemParams.width = itemWidth;
            itemParams.height = itemHeight;
            viewItem.setLayoutParams(itemParams);
        }

    }

    private void resetSoftKeyboardExtraControlPanel() {
        // Unchecks every modifier button; called after modifiers have been sent so they act once.
        if (layoutKeyboardExtraPanel == null || layoutKeyboardExtraPanel.getChildCount() <= 0) {
            return;
        }

        for (int i = 0; i < layoutKeyboardExtraPanel.getChildCount(); i++) {
            View v = layoutKeyboardExtraPanel.getChildAt(i);
            if (v != null) {
                if (v instanceof SoftKeyboardContrlItemView) {
                    ((SoftKeyboardContrlItemView) v).resetChecked();
                }
            }
        }
    }

    private void resetSoftKeyboardExtraAssistPanel() {
        if (layoutKeyboardExtraPanel == null || layoutKeyboardExtraPanel.getChildCount() <= 0) {
            return;
        }

        // Walks back from the last child to index 1 and stops at the first item with code -1,
        // resetting its label to 123.
        for (int i = layoutKeyboardExtraPanel.getChildCount() - 1; i > 0; i--) {
            View v = layoutKeyboardExtraPanel.getChildAt(i);
            if (v != null) {
                if (v instanceof SoftKeyboardCommonItemView) {
                    SoftKeyboardExtraKey softKeyboardExtraKey = ((SoftKeyboardCommonItemView) v).obtainSoftKeyboardExtraKey();
                    if (softKeyboardExtraKey != null && softKeyboardExtraKey.getKeyCode() == -1) {
                        ((SoftKeyboardCommonItemView) v).setText(ResourceUtils.getString(this, R.string.soft_keyboard_123));
                        return;
                    }
                }
            }
        }

    }

    private boolean isColumnIndexEnd(int index) {
        // True for indices 0, 3, 6 and 9, the first cell of each 3-column row; the table builders
        // start a new row there.
        return index % KEYBOARD_SUB_PANEL_COLUMN == 0;
    }

    private void initSubSoftKeyboardPanel() {
        initSubSoftKeyboardFunctionPanel();
        initSubSoftKeyboardSpecialPanel();
        initSubSoftKeyboardOprPanel();
        initSubSoftKeyboardNumberPanel();
    }

    /**
     * Twelve keys filled left to right into four rows: 7 8 9, 4 5 6, 1 2 3, 0 . Enter.
     */
    private void initSubSoftKeyboardNumberPanel() {

        if (softKeyboardNumberKeys == null) {
            softKeyboardNumberKeys = new ArrayList<SoftKeyboardExtraKey>();
            softKeyboardNumberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_7, ResourceUtils.getString(this, R.string.soft_keyboard_num_7)));
            softKeyboardNumberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_8, ResourceUtils.getString(this, R.string.soft_keyboard_num_8)));
            softKeyboardNumberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_9, ResourceUtils.getString(this, R.string.soft_keyboard_num_9)));

            softKeyboardNumberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_4, ResourceUtils.getString(this, R.string.soft_keyboard_num_4)));
            softKeyboardNumberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_5, ResourceUtils.getString(this, R.string.soft_keyboard_num_5)));
            softKeyboardNumberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_6, ResourceUtils.getString(this, R.string.soft_keyboard_num_6)));
            softKeyboardNumberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_1, ResourceUtils.getString(this, R.string.soft_keyboard_num_1)));
            softKeyboardNumberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_2, ResourceUtils.getString(this, R.string.soft_keyboard_num_2)));
            softKeyboardNumberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_3, ResourceUtils.getString(this, R.string.soft_keyboard_num_3)));

            softKeyboardNumberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_0, ResourceUtils.getString(this, R.string.soft_keyboard_num_0)));
            softKeyboardNumberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_PERIOD, ResourceUtils.getString(this, R.string.soft_keyboard_num_dot)));
            softKeyboardNumberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_ENTER, ResourceUtils.getString(this, R.string.soft_keyboard_enter)));
        }

        if (layoutTableNumber.getChildCount() <= 0) {
            // Cell size comes from the laid-out table width and the keyboard height, e.g. width
            // 900 and height 800 give 300 by 200 cells.
            int colWidth = layoutTableNumber.getWidth() / KEYBOARD_SUB_PANEL_COLUMN;
            int rowHeight = softKeyboardHeight / KEYBOARD_SUB_PANEL_ROW;
            TableRow row = null;
            SoftKeyboardExtraKey softKeyboardExtraKey;
            SoftKeyboardSubTextItemView textItemView;
            TableLayout.LayoutParams rowParams;
            TableRow.LayoutParams itemParams;
            float itemMargin = ResourceUtils.getDimen(this, R.dimen.soft_keyboard_extra_item_margin);
            for (int i = 0, index = 0; i < softKeyboardNumberKeys.size(); i++) {
                softKeyboardExtraKey = softKeyboardNumberKeys.get(i);
                // A new TableRow starts at each index divisible by 3; index counts rows for
                // setRowMargins.
                if (isColumnIndexEnd(i) || row == null) {
                    index++;
                    rowParams = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 0);
                    rowParams.weight = 1;
                    setRowMargins(rowParams, totalRowNum, index, itemMargin);
                    row = new TableRow(com.prirarix.est.and.desktop.CloudDesktopActivity.this);
                    layoutTableNumber.addView(row, rowParams);
                }

                textItemView = new SoftKeyboardSubTextItemView(CloudDesktopActivity.this);
                textItemView.setSoftKeyboardExtraKey(softKeyboardExtraKey);
                textItemView.setText(softKeyboardExtraKey.getKeyName());
                textItemView.setOnClickListener(softKeyboardKeyListener);
                itemParams = new TableRow.LayoutParams(colWidth, rowHeight);
                setItemMargins(itemParams, i, itemMargin);
                row.addView(textItemView, itemParams);

            }
        }

    }

    private void initSubSoftKeyboardOprPanel() {

        if (softKeyboardOprKeys == null) {
            softKeyboardOprKeys = new ArrayList<SoftKeyboardExtraKey>();
            softKeyboardOprKeys.add(new SoftKeyboardExtraKey(6, KeyEvent.KEYCODE_MOVE_HOME, ResourceUtils.getString(this, R.string.soft_keyboard_home)));
            softKeyboardOprKeys.add(new SoftKeyboardExtraKey(6, KeyEvent.KEYCODE_DPAD_UP, R.drawable.ext_keyboard_up_arrow_pressed));
            softKeyboardOprKeys.add(new SoftKeyboardExtraKey(6, KeyEvent.KEYCODE_PAGE_UP, ResourceUtils.getString(this, R.string.soft_keyboard_pageup)));
            softKeyboardOprKeys.add(new SoftKeyboardExtraKey(6, KeyEvent.KEYCODE_DPAD_LEFT, R.drawable.ext_keyboard_lft_arrow_pressed));
            // Code -4 with no name or icon becomes a disabled blank cell in the middle of the
            // arrow cross.
            softKeyboardOprKeys.add(new SoftKeyboardExtraKey(6, -4, null));
            softKeyboardOprKeys.add(new SoftKeyboardExtraKey(6, KeyEvent.KEYCODE_DPAD_RIGHT, R.drawable.ext_keyboard_rt_arrow_pressed));
            softKeyboardOprKeys.add(new SoftKeyboardExtraKey(6, KeyEvent.KEYCODE_MOVE_END, ResourceUtils.getString(this, R.string.soft_keyboard_end)));
            softKeyboardOprKeys.add(new SoftKeyboardExtraKey(6, KeyEvent.KEYCODE_DPAD_DOWN, R.drawable.ext_keyboard_down_arrow_pressed));
            softKeyboardOprKeys.add(new SoftKeyboardExtraKey(6, KeyEvent.KEYCODE_PAGE_DOWN, ResourceUtils.getString(this, R.string.soft_keyboard_pagedown)));
            softKeyboardOprKeys.add(new SoftKeyboardExtraKey(6, KeyEvent.KEYCODE_INSERT, ResourceUtils.getString(this, R.string.soft_keyboard_insert)));
            softKeyboardOprKeys.add(new SoftKeyboardExtraKey(6, KeyEvent.KEYCODE_FORWARD_DEL, ResourceUtils.getString(this, R.string.soft_keyboard_delete)));
            softKeyboardOprKeys.add(new SoftKeyboardExtraKey(6, KeyEvent.KEYCODE_ENTER, ResourceUtils.getString(this, R.string.soft_keyboard_enter)));
        }

        if (layoutTableOpr.getChildCount() <= 0) {
            int colWidth = layoutTableOpr.getWidth() / KEYBOARD_SUB_PANEL_COLUMN;
            int rowHeight = softKeyboardHeight / KEYBOARD_SUB_PANEL_ROW;
            TableRow row = null;
            SoftKeyboardExtraKey softKeyboardExtraKey;
            SoftKeyboardSubTextItemView textItemView;
            SoftKeyboardSubImageItemView imageItemView;
            TableLayout.LayoutParams rowParams;
            TableRow.LayoutParams itemParams;
            float itemMargin = ResourceUtils.getDimen(this, R.dimen.soft_keyboard_extra_item_margin);
            for (int i = 0, index = 0; i < softKeyboardOprKeys.size(); i++) {
                softKeyboardExtraKey = softKeyboardOprKeys.get(i);
                if (isColumnIndexEnd(i) || row == null) {
                    index++;
                    rowParams = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 0);
                    rowParams.weight = 1;
                    setRowMargins(rowParams, totalRowNum, index, itemMargin);
                    row = new TableRow(com.prirarix.est.and.desktop.CloudDesktopActivity.this);
                    layoutTableOpr.addView(row, rowParams);
                }

                // The blank cell has no key attached and is disabled, so it never reaches the key
                // listener.
                if (softKeyboardExtraKey != null && softKeyboardExtraKey.getKeyCode() == -4) {
                    itemParams = new TableRow.LayoutParams(colWidth, rowHeight);
                    textItemView = new SoftKeyboardSubTextItemView(CloudDesktopActivity.this);
                    textItemView.setBackgroundColor(getResources().getColor(R.color.half_transparent_black));
                    textItemView.setEnabled(false);
                    textItemView.setOnClickListener(softKeyboardKeyListener);
                    setItemMargins(itemParams, i % KEYBOARD_SUB_PANEL_COLUMN, itemMargin);
                    row.addView(textItemView, itemParams);
                } else if (softKeyboardExtraKey.getKeyName() != null) {
                    itemParams = new TableRow.LayoutParams(colWidth, rowHeight);
                    textItemView = new SoftKeyboardSubTextItemView(CloudDesktopActivity.this);
                    textItemView.setSoftKeyboardExtraKey(softKeyboardExtraKey);
                    textItemView.setText(softKeyboardExtraKey.getKeyName());
                    textItemView.setOnClickListener(softKeyboardKeyListener);
                    setItemMargins(itemParams, i % KEYBOARD_SUB_PANEL_COLUMN, itemMargin);
                    row.addView(textItemView, itemParams);
                } else {
                    itemParams = new TableRow.LayoutParams(colWidth, rowHeight);
                    imageItemView = new SoftKeyboardSubImageItemView(CloudDesktopActivity.this);
                    imageItemView.setSoftKeyboardExtraKey(softKeyboardExtraKey);
                    imageItemView.setImage(softKeyboardExtraKey.getKeyIcon());
                    imageItemView.setOnClickListener(softKeyboardKeyListener);
                    setItemMargins(itemParams, i % KEYBOARD_SUB_PANEL_COLUMN, itemMargin);
                    row.addView(imageItemView, itemParams);
                }

            }
        }

    }

    private void initSubSoftKeyboardSpecialPanel() {
        if (softKeyboardSpecialKeys == null) {
            softKeyboardSpecialKeys = new ArrayList<SoftKeyboardExtraKey>();
            // Codes -2 and -3 are handled inside this activity: -2 sends a long click (right
            // click) and -3 swaps the number and operation tables.
            softKeyboardSpecialKeys.add(new SoftKeyboardExtraKey(4, -2, R.drawable.ext_keyboard_rt_click_pressed));
            softKeyboardSpecialKeys.add(new SoftKeyboardExtraKey(4, KeyEvent.KEYCODE_DEL, R.drawable.ext_keyboard_backspace_pressed));
            softKeyboardSpecialKeys.add(new SoftKeyboardExtraKey(4, KeyEvent.KEYCODE_SLASH, "/"));
            softKeyboardSpecialKeys.add(new SoftKeyboardExtraKey(4, KeyEvent.KEYCODE_SYSRQ, R.drawable.ext_keyboard_printscreen_pressed));
            softKeyboardSpecialKeys.add(new SoftKeyboardExtraKey(4, KeyEvent.KEYCODE_NUMPAD_ENTER, R.drawable.ext_keyboard_return_pressed));
            softKeyboardSpecialKeys.add(new SoftKeyboardExtraKey(4, KeyEvent.KEYCODE_NUMPAD_MULTIPLY, "*"));
            softKeyboardSpecialKeys.add(new SoftKeyboardExtraKey(4, -4, null));
            softKeyboardSpecialKeys.add(new SoftKeyboardExtraKey(4, KeyEvent.KEYCODE_NUMPAD_SUBTRACT, "-"));
            softKeyboardSpecialKeys.add(new SoftKeyboardExtraKey(4, -3, "Number Keys"));
            softKeyboardSpecialKeys.add(new SoftKeyboardExtraKey(4, KeyEvent.KEYCODE_NUMPAD_ADD, "+"));

        }

        if (layoutTableSpecial.getChildCount() <= 0) {
            int colWidth = layoutTableSpecial.getWidth() / KEYBOARD_SUB_PANEL_COLUMN;
            int rowHeight = softKeyboardHeight / KEYBOARD_SUB_PANEL_ROW;
            TableRow row = null;
            SoftKeyboardExtraKey softKeyboardExtraKey;
            SoftKeyboardSubTextItemView textItemView;
            SoftKeyboardSubImageItemView imageItemView;
            TableLayout.LayoutParams rowParams;
            TableRow.LayoutParams itemParams;
            float itemMargin = ResourceUtils.getDimen(this, R.dimen.soft_keyboard_extra_item_margin);
            // position tracks the grid column, which moves one extra step for each 2-span cell: -4
            // at i 6 takes positions 6 and 7, - lands at 8, -3 starts row 4 at 9 and 10, + lands
            // at 11.
            for (int i = 0, index = 0, position = 0; i < softKeyboardSpecialKeys.size(); i++, position++) {
                softKeyboardExtraKey = softKeyboardSpecialKeys.get(i);
                if (isColumnIndexEnd(position) || row == null) {
                    index++;
                    rowParams = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 0);
                    rowParams.weight = 1;
                    setRowMargins(rowParams, totalRowNum, index, itemMargin);
                    row = new TableRow(CloudDesktopActivity.this);
                    layoutTableSpecial.addView(row, rowParams);
                }

                if (softKeyboardExtraKey != null && softKeyboardExtraKey.getKeyCode() == -4) {
                    itemParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
                    textItemView = new SoftKeyboardSubTextItemView(CloudDesktopActivity.this);
                    textItemView.setBackgroundColor(ResourceUtils.getColor(this, R.color.black));
                    textItemView.setEnabled(false);
                    // Spans two columns and advances position by one so following cells and
                    // margins line up.
                    itemParams.span = 2;
                    position += 1;
                    textItemView.setOnClickListener(softKeyboardKeyListener);
                    setItemMargins(itemParams, position % KEYBOARD_SUB_PANEL_COLUMN, itemMargin);
                    row.addView(textItemView, itemParams);
                } else if (softKeyboardExtraKey != null && softKeyboardExtraKey.getKeyCode() == -3) {
                    itemParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
                    textItemView = new SoftKeyboardSubTextItemView(CloudDesktopActivity.this);
                    textItemView.setSoftKeyboardExtraKey(softKeyboardExtraKey);
                    textItemView.setText(softKeyboardExtraKey.getKeyName());
                    itemParams.span = 2;
                    position += 1;
                    textItemView.setOnClickListener(softKeyboardKeyListener);
                    setItemMargins(itemParams, position % KEYBOARD_SUB_PANEL_COLUMN, itemMargin);
                    row.addView(textItemView, itemParams);
                } else {
                    itemParams = new TableRow.LayoutParams(colWidth, rowHeight);
                    if (softKeyboardExtraKey.getKeyName() != null) {
                        textItemView = new SoftKeyboardSubTextItemView(CloudDesktopActivity.this);
                        textItemView.setSoftKeyboardExtraKey(softKeyboardExtraKey);
                        textItemView.setText(softKeyboardExtraKey.getKeyName());
                        textItemView.setOnClickListener(softKeyboardKeyListener);
                        setItemMargins(itemParams, position % KEYBOARD_SUB_PANEL_COLUMN, itemMargin);
                        row.addView(textItemView, itemParams);
                    } else {
                        imageItemView = new SoftKeyboardSubImageItemView(CloudDesktopActivity.this);
                        imageItemView.setSoftKeyboardExtraKey(softKeyboardExtraKey);
                        imageItemView.setImage(softKeyboardExtraKey.getKeyIcon());
                        imageItemView.setOnClickListener(softKeyboardKeyListener);
                        setItemMargins(itemParams, position % KEYBOARD_SUB_PANEL_COLUMN, itemMargin);
                        row.addView(imageItemView, itemParams);
                    }
                }

            }
        }

    }

    private void initSubSoftKeyboardFunctionPanel() {
        if (softKeyboardFunctionKeys == null) {
            softKeyboardFunctionKeys = new ArrayList<SoftKeyboardExtraKey>();
            softKeyboardFunctionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F1, ResourceUtils.getString(this, R.string.soft_keyboard_f1)));
            softKeyboardFunctionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F2, ResourceUtils.getString(this, R.string.soft_keyboard_f2)));
            softKeyboardFunctionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F3, ResourceUtils.getString(this, R.string.soft_keyboard_f3)));
            softKeyboardFunctionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F4, ResourceUtils.getString(this, R.string.soft_keyboard_f4)));
            softKeyboardFunctionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F5, ResourceUtils.getString(this, R.string.soft_keyboard_f5)));
            softKeyboardFunctionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F6, ResourceUtils.getString(this, R.string.soft_keyboard_f6)));
            softKeyboardFunctionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F7, ResourceUtils.getString(this, R.string.soft_keyboard_f7)));
            softKeyboardFunctionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F8, ResourceUtils.getString(this, R.string.soft_keyboard_f8)));
            softKeyboardFunctionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F9, ResourceUtils.getString(this, R.string.soft_keyboard_f9)));
            softKeyboardFunctionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F10, ResourceUtils.getString(this, R.string.soft_keyboard_f10)));
            softKeyboardFunctionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F11, ResourceUtils.getString(this, R.string.soft_keyboard_f11)));
            softKeyboardFunctionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F12, ResourceUtils.getString(this, R.string.soft_keyboard_f12)));
        }

        if (layoutTableFunction.getChildCount() <= 0) {
            int colWidth = layoutTableFunction.getWidth() / KEYBOARD_SUB_PANEL_COLUMN;
            int rowHeight = softKeyboardHeight / KEYBOARD_SUB_PANEL_ROW;
            TableRow row = null;
            SoftKeyboardExtraKey softKeyboardExtraKey;
            SoftKeyboardSubTextItemView textItemView;
            TableLayout.LayoutParams rowParams;
            TableRow.LayoutParams itemParams;
            float itemMargin = ResourceUtils.getDimen(this, R.dimen.soft_keyboard_extra_item_margin);
            for (int i = 0, index = 0; i < softKeyboardFunctionKeys.size(); i++) {
                // F1 to F12 fill four rows of three; every key uses the same text view.
                itemParams = new TableRow.LayoutParams(colWidth, rowHeight);
                softKeyboardExtraKey = softKeyboardFunctionKeys.get(i);
                textItemView = new SoftKeyboardSubTextItemView(CloudDesktopActivity.this);
                textItemView.setSoftKeyboardExtraKey(softKeyboardExtraKey);
                textItemView.setText(softKeyboardExtraKey.getKeyName());
                if (isColumnIndexEnd(i) || row == null) {
                    index++;
                    rowParams = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 0);
                    rowParams.weight = 1;
                    setRowMargins(rowParams, totalRowNum, index, itemMargin);
                    row = new TableRow(CloudDesktopActivity.this);
                    layoutTableFunction.addView(row, rowParams);
                }
                setItemMargins(itemParams, i, itemMargin);
                textItemView.setOnClickListener(softKeyboardKeyListener);
                row.addView(textItemView, itemParams);
            }
        }

    }

    private void setRowMargins(TableLayout.LayoutParams rowParams, int totalRowCount, int index, float margin) {
        // Row 1 gets no top margin and the last row no bottom margin; the cast applies before the
        // division, so a 9.5 px margin gives 4 px halves.
        if (index == 1) {
            rowParams.bottomMargin = (int) margin / 2;
            rowParams.topMargin = 0;
        } else if (index == totalRowCount) {
            rowParams.topMargin = (int) margin / 2;
            rowParams.bottomMargin = 0;
        } else {
            rowParams.bottomMargin = (int) margin / 2;
            rowParams.topMargin = (int) margin / 2;
        }
    }

    private void setItemMargins(TableRow.LayoutParams itemParams, int index, float margin) {
        // First column: right half margin only; third column: left half only; middle column: both
        // halves, e.g. index 4 gives both.
        if (isColumnIndexEnd(index)) {
            itemParams.rightMargin = (int) margin / 2;
            itemParams.leftMargin = 0;
        } else {
            if (index % KEYBOARD_SUB_PANEL_COLUMN == 2) {
                itemParams.leftMargin = (int) margin / 2;
                itemParams.rightMargin = 0;
            } else {
                itemParams.rightMargin = (int) margin / 2;
                itemParams.leftMargin = itemParams.rightMargin;
            }
        }
    }

    /*发送信号*/
    private class OnSoftKeyboardKeyListener implements View.OnClickListener {
        /**
         * Modifier and function keys waiting to be sent; their downs are sent before the next key
         * and their ups after it, then the queue is cleared.
         */
        public LinkedList<SoftKeyboardExtraKey> sendQueue = new LinkedList<SoftKeyboardExtraKey>();

        @Override
        public void onClick(View v) {
            if (v instanceof SuperSoftKeyboardItemView) {
                SoftKeyboardExtraKey softKeyboardExtraKey = ((SuperSoftKeyboardItemView) v).obtainSoftKeyboardExtraKey();
                // The -3 key flips its own label and which of the number and operation tables is
                // visible.
                if (softKeyboardExtraKey.getKeyCode() == -3) {
                    softKeyboardChangeState = KEYBOARD_CHANGE_STATE_NUMBER_TRIGGER;
                    if ("Number Keys".equals(softKeyboardExtraKey.getKeyName())) {
                        softKeyboardExtraKey.setKeyName("Special Keys");
                        layoutTableNumber.setVisibility(View.VISIBLE);
                        layoutTableOpr.setVisibility(View.GONE);
                    } else {
                        softKeyboardExtraKey.setKeyName("Number Keys");
                        layoutTableNumber.setVisibility(View.GONE);
                        layoutTableOpr.setVisibility(View.VISIBLE);
                    }
                    if (v instanceof SoftKeyboardSubTextItemView) {
                        ((SoftKeyboardSubTextItemView) v).setText(softKeyboardExtraKey.getKeyName());
                    }
                } else if (softKeyboardExtraKey.getKeyType() == 1 && v instanceof SoftKeyboardContrlItemView) {
                    ((SoftKeyboardContrlItemView) v).checkReverse();
                }
                handleKeyCode(v, softKeyboardExtraKey);
            }
        }

        /**
         * @desc 将输入框的按键事件发送到服务器
         */
        public boolean sendKeyEventToServer(KeyEvent event) {
            boolean result = false;
            // Only up and multiple actions are forwarded, so each typed key is sent once.
            if (event.getAction() == KeyEvent.ACTION_UP || event.getAction() == KeyEvent.ACTION_MULTIPLE) {
                Logger.d(TAG, "event " + event.getCharacters() + " , string " + event.getNumber());
                RemoteKeyboard remoteKeyboard = CloudDesktopManager.getInstance().getKeyboard();
                sendControlEventsPress();
                // Key code 0 carries a character string, sent as a whole; delete is sent as a key
                // event; anything else as its Unicode character.
                if (event.getKeyCode() == 0) {
                    SendSpiceMsg.sendSoftKeyboard(event.getCharacters());
                    result = true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    result = remoteKeyboard.keyEvent(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL), KeyEvent.KEYCODE_DEL);
                } else {
                    result = remoteKeyboard.sendUnicodeChar((char) event.getUnicodeChar());
                }
                sendControlEventsRelease();
            }

            return result;
        }

        private void handleKeyCode(View v, SoftKeyboardExtraKey keyExtra) {
            if (keyExtra.getKeyType() == 1) {
                if (v instanceof SoftKeyboardContrlItemView) {
                    if (((SoftKeyboardContrlItemView) v).isChecked()) {
                        sendQueue.add(keyExtra);
                    } else {
                        sendQueue.remove(keyExtra);
                    }
                }
            } else {
                // The ABC/123 key swaps its label, toggles the IME, builds the sub tables and
                // shows the sub panel when switching to it.
                if (keyExtra.getKeyCode() == -1) {
                    if (v instanceof SoftKeyboardCommonItemView) {
                        ((SoftKeyboardCommonItemView) v).setText(ResourceUtils.getString(com.prirarix.est.and.desktop.CloudDesktopActivity.this, ResourceUtils.getString(com.prirarix.est.and.desktop.CloudDesktopActivity.this, R.string.soft_keyboard_abc).equals(((SoftKeyboardCommonItemView) v).getText()) ? R.string.soft_keyboard_123 : R.string.soft_keyboard_abc));
                        isABCEnable = !isABCEnable;
                        softKeyboardChangeState = isABCEnable ? KEYBOARD_CHANGE_STATE_123_TRIGGER : KEYBOARD_CHANGE_STATE_ABC_TRIGGER;
                        ViewHelper.toggleSoftKeyboard(mEtInputConnection, com.prirarix.est.and.desktop.CloudDesktopActivity.this);

                        initSubSoftKeyboardPanel();
                        FrameLayout.LayoutParams paramsSub = (FrameLayout.LayoutParams) layoutSubKeyboardPanel.getLayoutParams();
                        paramsSub.height = softKeyboardHeight;
                        layoutSubKeyboardPanel.setLayoutParams(paramsSub);

                        layoutSubKeyboardPanel.setVisibility(isABCEnable ? View.VISIBLE : View.GONE);
                    }
                } else if (keyExtra.getKeyCode() == -2) {
                    // Without a recorded touch, a synthetic up event at the canvas centre is used
                    // as the long-click position.
                    if (lastActionUpEvent == null) {
                        lastActionUpEvent = MotionEvent.obtain(10, 10, MotionEvent.ACTION_UP, desktopCanvas.getWidth() / 2, desktopCanvas.getHeight() / 2, 0);
                    }
                    if (inputHandler != null) {
                        inputHandler.longClick(lastActionUpEvent);
                    }
                } else if (keyExtra.getKeyType() == 3) {
                    sendQueue.add(keyExtra);

                    sendControlEventsPress();
                    sendControlEventsRelease();
                } else {
                    sendControlEventsPress();
                    CloudDesktopManager.getInstance().getKeyboard().keyEvent(keyExtra.getKeyCode(), new KeyEvent(KeyEvent.ACTION_DOWN, keyExtra.getKeyCode()), keyExtra.getKeyCode());
                    sendControlEventsRelease();
                }
            }
        }

        private boolean sendQueueEventsPress() {
            boolean result = false;
            // Returns true only when there were queued keys to press.
            if (Assert.notEmpty(sendQueue)) {
                result = true;
                RemoteKeyboard remoteKeyboard = CloudDesktopManager.getInstance().getKeyboard();
                for (SoftKeyboardExtraKey keyExtra : sendQueue) {
                    remoteKeyboard.keyEvent(keyExtra.getKeyCode(), new KeyEvent(KeyEvent.ACTION_DOWN, keyExtra.getKeyCode()), keyExtra.getKeyCode());
                }
            }
            return result;
        }

        private boolean sendQueueEventsRelease() {
            RemoteKeyboard remoteKeyboard = CloudDesktopManager.getInstance().getKeyboard();
            if (Assert.notEmpty(sendQueue)) {
                for (SoftKeyboardExtraKey keyExtra : sendQueue) {
                    // Sends up events in the same order as the downs, then unchecks the modifier
                    // buttons.
                    remoteKeyboard.keyEvent(keyExtra.getKeyCode(), new KeyEvent(KeyEvent.ACTION_UP, keyExtra.getKeyCode()), keyExtra.getKeyCode());
                }
                resetSoftKeyboardExtraControlPanel();
                return true;
            }
            return false;
        }

        private void sendControlEventsPress() {
            if (sendQueueEventsPress()) {
                resetSoftKeyboardExtraControlPanel();
            }
        }

        private void sendControlEventsRelease() {
            if (sendQueueEventsRelease()) {
                resetSoftKeyboardExtraControlPanel();
            }
            // The queue is cleared whether or not anything was sent, making modifiers one-shot.
            sendQueue.clear();
        }
    }

    /**
     * 断开连接
     */
    private void estConnectFailed() {
        isConnectSuccess = false;
        // Stops a connection attempt still in progress.
        if (connectESTFuture != null) {
            connectESTFuture.cancel(true);
        }

        // Posts a disconnect only while the session is still meant to stay up, so after an exit it
        // does not fire again.
        if (stayConnected) {
            EventBus.getDefault().post(new DisconnectEvent(getResources().getString(R.string.error_connection_interrupted)));
        }
    }

    private void estConnectSuccess() {
        isConnectSuccess = true;
        if (handler != null) {
            // Stops the login timeout check before showing the session UI.
            handler.removeCallbacks(checkEstConnectRunnable);
        }
        stopConnectingPanel();
        initFloatbarCirclePanel();
        initStatisticsPanel();
    }

    /**
     * 设置虚拟机音量，根据范围
     *
     * @param min
     * @param max
     */
    private void estSetVolumeByRange(int min, int max) {
        // Sets the device volume to the lower bound only when the current volume is outside the
        // range; otherwise it is left unchanged.
        if (!VolumeHelper.isRealMusicVolumeInRange(CloudDesktopActivity.this, min, max)) {
            Logger.d(TAG, "[EST] set terminal volume by range " + min + "~" + max + " , set music volume " + min);
            VolumeHelper.setMusicVolume(CloudDesktopActivity.this, min);
        } else {
            Logger.d(TAG, "[EST] set terminal volume by range " + min + "~" + max + " , is in range");
        }
    }

    private void estSetVolume(int volume) {
        // Both values are mapped by VolumeHelper and compared so the device volume is written only
        // when it differs.
        int realVolume = VolumeHelper.getRealMusicVolume(CloudDesktopActivity.this, volume);
        int currentVolume = VolumeHelper.getRealMusicVolume(CloudDesktopActivity.this);
        if (realVolume != currentVolume) {
            Logger.d(TAG, "[EST] set terminal volume " + volume);
            VolumeHelper.setMusicVolume(CloudDesktopActivity.this, volume);
        }
    }

    private void estSetRecordVolume(int volume) {
        VolumeHelper.setVoiceVolume(CloudDesktopActivity.this, volume);
    }

    private void estConnectError(String errMessage) {
        // Only a null message falls back to the default error text.
        showToastAndExit(errMessage != null ? errMessage : ResourceUtils.getString(CloudDesktopActivity.this, R.string.desktop_connect_vm_error));
    }

    private void estLockScreen() {
        exitDesktop();
    }

    /**
     * 退出云桌面
     */
    private void exitDesktop() {
        // Closes the communicator first; the DisconnectEvent 500 ms later finishes the activity
        // through the disconnect subscriber.
        SpiceCommunicator.getInstance().close("exit desktop");
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new DisconnectEvent("finish"));
                }
            }, 500);
        }
    }

    /**
     * 本地音量变化后同步到EST
     */
    private Runnable changeTerminalVolume = new Runnable() {
        @Override
        public void run() {
            // Reads the device music volume when the debounced change fires and sends it to the
            // remote side.
            int musicVolume = VolumeHelper.getMusicVolume(CloudDesktopActivity.this);
            Logger.d(TAG, "[LOCAL] recv volume change, terminal volume " + musicVolume + ", then sync to EST");
            SpiceCommunicator.getInstance().setTerminalVolume(musicVolume);
        }
    };

    /**
     * 登录超时检查
     */
    private Runnable checkEstConnectRunnable = new Runnable() {
        @Override
        public void run() {
            // If still not connected, it reuses the code-5 path of the notify handler, the same as
            // a connection failure, and shows a timeout toast.
            if (!isConnectSuccess) {
                Logger.i(TAG, "spiceconnect connect time out.", true);
                EventBus.getDefault().post(new ESTNotifyEvent<>(5));
                sendToShowToast(ResourceUtils.getString(CloudDesktopActivity.this, R.string.login_timeout_error));
            }
        }
    };

    /**
     * Set after the first VM callback starts a connection; volatile because it is read across
     * event callbacks.
     */
    public volatile boolean hasStartConnectEst = false;

    @Override
    protected void onPause() {
        super.onPause();
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Hides the IME on pause; the catch covers the case where the canvas is already null.
            imm.hideSoftInputFromWindow(desktopCanvas.getWindowToken(), 0);
        } catch (NullPointerException e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d(TAG, "onResume called.");
        try {
            // Delayed redraw after resume; onStart and onRestart use 800 and 1000 ms for the same
            // purpose.
            desktopCanvas.postInvalidateDelayed(600);
        } catch (NullPointerException e) {

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.d(TAG, "new config orientation " + newConfig.orientation + " , current orientation " + getResources().getConfiguration().orientation);
        super.onConfigurationChanged(newConfig);
        // Config changes that keep the same orientation are ignored.
        if (last_configure == newConfig.orientation) {
            Logger.d(TAG, "Screen Orientation didnot change");
            return;
        }
        last_configure = newConfig.orientation;
        // With free rotation and the keyboard on, the keyboard is closed first so the canvas is
        // restored before resizing.
        if (mSettingOrientation == 2 && isControlKeyboardChecked) {
            toogleFloatbarKeyboard();
        }

        if (desktopCanvas != null) {
            // A canvas that has not been laid out yet just takes the window size; otherwise its
            // current aspect is refitted.
            if (desktopCanvas.getWidth() == 0 || desktopCanvas.getHeight() == 0) {
                CloudDesktopManager.getInstance().setDisplay(ViewHelper.getDisplayWidth(getWindow()), ViewHelper.getDisplayHeight(getWindow()));
            } else {
                resetCanvasLayout();
            }
            Logger.d(TAG, "orientation desktop canvas width " + desktopCanvas.getWidth() + " height " + desktopCanvas.getHeight() );
        } else {
            Logger.d(TAG, "orientation desktop canvas is null width 0 height 0");
            CloudDesktopManager.getInstance().setDisplay(ViewHelper.getDisplayWidth(getWindow()), ViewHelper.getDisplayHeight(getWindow()));
        }

        CloudDesktopManager.getInstance().reset(getWindow(), this);
        reMeasureGuideConnectPanel();

        // The delay lets the rotated layout settle before the floatbar, settings, communicator and
        // mouse pointer are reset.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetFloatbarWhenOrientationChange();
                initSetting();
                SpiceCommunicator.getInstance().reInit(connectSetting);

                // Only the local-mouse handler keeps a pointer position that needs resetting and
                // redrawing after rotation.
                if (inputHandler instanceof InputHandlerMobileLocalMouse) {
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ((InputHandlerMobileLocalMouse) inputHandler).resetMousePosition();
                                if (mouseCanvas != null) {
                                    mouseCanvas.reDrawRemotePointer();
                                }
                            }
                        });
                    }
                }
                // With free rotation the extra key widths are recomputed and a new remote
                // resolution may be requested.
                if (mSettingOrientation == 2) {
                    resetSoftKeyboardExtraPanel();
                    SpiceCommunicator.getInstance().requestNewResolutionIfNeeded();
                }
            }
        }, 500);
    }

    private void resetCanvasLayout() {
        if (desktopCanvas == null) {
            return;
        }
        // Refits the canvas's current size into the rotated window with the static
        // getDisplayScaleValue.
        int[] results = getDisplayScaleValue(getWindow(), desktopCanvas.getWidth(), desktopCanvas.getHeight());
        int desktopCanvasWidth = results[0];
        int desktopCanvasHeight = results[1];
        Logger.d(TAG, "orientation desktop canvas width " + desktopCanvas.getWidth() + " height " + desktopCanvas.getHeight() + " result width " + desktopCanvasWidth + " result height " + desktopCanvasHeight);
        CloudDesktopManager.getInstance().setDisplay(desktopCanvasWidth, desktopCanvasHeight);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) desktopCanvas.getLayoutParams();
        params.width = desktopCanvasWidth;
        params.height = desktopCanvasHeight;
        desktopCanvas.setLayoutParams(params);
        if (mouseCanvas != null && mouseCanvas.getWidth() != 0 && mouseCanvas.getHeight() != 0) {
            FrameLayout.LayoutParams mouseParams = (FrameLayout.LayoutParams) mouseCanvas.getLayoutParams();
            mouseParams.width = desktopCanvasWidth;
            mouseParams.height = desktopCanvasHeight;
            mouseCanvas.setLayoutParams(mouseParams);
        }
    }

    public static int[] getDisplayScaleValue(Window window, int estWidth, int estHeight) {
        int displayWidth = ViewHelper.getContentWidth(window);
        int displayHeight = ViewHelper.getContentHeight(window);
        boolean isLandscape = OrientionUtil.isLandscape(window.getContext());
        // Swaps content width and height before fitting, so the result is computed against the
        // opposite orientation's dimensions.
        int temp = displayHeight;
        displayHeight = displayWidth;
        displayWidth = temp;
        Logger.d(TAG, "getDisplayScaleValue 3 width " + displayWidth + " , height " + displayHeight + " , isLandscape " + isLandscape);

        // Divides by the larger ratio to keep the aspect: content 1080x2000 becomes 2000x1080, and
        // 2560x1440 gives max(1.28, 1.333) = 1.333, so 1920x1080.
        float maxScale = Math.max(estWidth * 1f / displayWidth, estHeight * 1f / displayHeight);
        int desktopCanvasWidth = (int) (estWidth * 1f / maxScale);
        int desktopCanvasHeight = (int) (estHeight * 1f / maxScale);
        return new int[] {desktopCanvasWidth, desktopCanvasHeight};
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            desktopCanvas.postInvalidateDelayed(800);
        } catch (NullPointerException e) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            desktopCanvas.postInvalidateDelayed(1000);
        } catch (NullPointerException e) {

        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes the sub-keyboard if it is visible (the restore acts only once the IME is
        // gone); otherwise it asks to exit.
        if (layoutSubKeyboardPanel.getVisibility() == View.VISIBLE) {
            resetCanvasAndSoftKeyboardPanel();
        } else {
            showConfirmExitDialog(this);
        }
    }

    @Override
    protected void onDestroy() {
        Logger.d(TAG, "onDestroy: is finishing: " + isFinishing());
        super.onDestroy();
        // Pending callbacks are dropped first so delayed runnables never touch the fields nulled
        // below.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mouseCanvas != null) {
            mouseCanvas.disconnectAndCleanUp("");
        }
        if (desktopCanvas != null) {
            desktopCanvas.disconnectAndCleanUp("");
        }

        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
            networkChangeReceiver = null;
        }
        if (connectESTFuture != null) {
            connectESTFuture.cancel(true);
        }
        // The communicator is detached from the canvas before the canvas reference is dropped.
        SpiceCommunicator.getInstance().initCanvas(null);
        desktopCanvas = null;
        mouseCanvas = null;
        connectSetting = null;
        inputHandler = null;
        unregisterVolumeChangeReceiver();
        //清空和EST后台的连接对象
        Logger.d(TAG, "destory est login");
        SpiceCommunicator.getInstance().destorylogin();

        CloudDesktopManager.getInstance().destory();
        // Ends with CloudDesktopManager and the application shutting down their own state.
        EstApplication.getInstance().exitNow();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("desktop_detail", desktopEtity);
        // Stores 1 for the mouse mode regardless of mouseMode, so a restored activity starts in
        // mode 1.
        outState.putInt("mouse_mode", 1);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        desktopEtity = savedInstanceState.getParcelable("desktop_detail");
        mouseMode = savedInstanceState.getInt("mouse_mode", 1);
    }

    /*过滤Y为0的手指触屏事件*/
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Finger touchscreen events at Y 0 go to default handling; all others go to the input
        // handler, with the superclass as fallback when it is null.
        if (event.getY() == 0 && event.getSource() == InputDevice.SOURCE_TOUCHSCREEN && event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER) {
            return super.onGenericMotionEvent(event);
        } else {
            try {
                return inputHandler.onTouchEvent(event);
            } catch (NullPointerException e) {

            }

            return super.onGenericMotionEvent(event);
        }
    }

}
