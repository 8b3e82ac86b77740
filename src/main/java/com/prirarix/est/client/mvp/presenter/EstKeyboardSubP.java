/*
 * Keeps a command state for the virtual keyboard in step with the system soft keyboard, whose
 * showing and hiding happen asynchronously. Open and close commands first store an in-progress
 * state in keyboardEvent and then ask the SoftKeyboardPanel to act. A global layout listener, or a
 * mock event on Huawei desktops, later reports whether the keyboard is really active, and
 * discoverKeyOpen advances or corrects the stored state. With the auto-keyboard setting on,
 * EventBus messages from the remote session can open or close the keyboard, and user actions
 * refresh the floating bar icon. Lifecycle callbacks register and release the bus and the
 * listener, enable the keyboard on resume and hide it on pause.
 */
package com.prirarix.est.client.mvp.presenter;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.bradetro.frame.base.EstSingleLiveEvent;
import com.prirarix.est.client.components.touch.InputHandler;
import com.prirarix.est.client.event.EstSpiceAgentEvent;
import com.prirarix.est.client.event.EstSpiceNotifySoftKeyboardShowEvent;
import com.prirarix.est.client.SpiceNativeBridge;
import com.prirarix.est.client.mvp.EstDesktopBaseSubP;
import com.prirarix.est.client.mvp.KeyboardUiListener;
import com.prirarix.est.client.widget.desktop.DesktopState;
import com.prirarix.est.model.sp.InnerEstSpSetsModel;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.HuaweiMockEvent;
import unnamed.LogHelper;
import unnamed.Logger;
import unnamed.SoftKeyboardPanel;
import unnamed.DesktopUtils;

/**
 * 解决虚拟键盘异步操作产生的状态不匹配问题
 */
public class EstKeyboardSubP extends EstDesktopBaseSubP {

    /**
     * Panel that performs all actual keyboard operations; this presenter only tracks state around
     * its calls.
     */
    private SoftKeyboardPanel keyboardManager;
    /**
     * UI side that answers whether the system soft keyboard is active and shows the floating bar
     * icon state.
     */
    KeyboardUiListener ui;
    private String TAG = "EstKeyboardP";
    private final boolean isDebug = true;//测试开关
    private int SOFT_KEYBOARD_TIMED_CHECK = 100;
    /**
     * Observer last used by initListener, kept so onDestroy can detach the layout listener from
     * it.
     */
    private ViewTreeObserver viewTreeObserver;
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    Disposable disposable = null;
    //当前点击事件状态，当键盘状态变换时，事件也会改变
    public enum KeyboardCmdEnum {
        CMD_DEFAULT,
        CMD_RESET,
        CMD_OPEN_ING,
        CMD_OPEN_ED,
        CMD_OPEN_ED_SWITCH_ABC,
        CMD_CLOSE_ING,
        CMD_CLOSED_ED,
        CMD_ERROR
    }

    public interface KeyShowCallback {
        void onListen(int softkeyboardHeight, int transDesktopCanvasY);
    }

    /**
     * Current command state; it is null until the first open, close or reset stores a value, and
     * discoverKeyOpen ignores layout changes while it is null.
     */
    public EstSingleLiveEvent<KeyboardCmdEnum> keyboardEvent = new EstSingleLiveEvent<>();

    public EstKeyboardSubP(SoftKeyboardPanel manager, KeyboardUiListener ui) {
        this.keyboardManager = manager;
        this.ui = ui;

        // Default layout callback: on each global layout it reads whether the system keyboard is
        // active and passes that to discoverKeyOpen. initListener replaces it when attaching to a
        // view.
        listener = () -> discoverKeyOpen(isSoftKeyboardActive());
    }

    /**
     * 根据状态进行键盘的操作，关闭&&打开
     */
    private void closeKeyboard() {
        // The in-progress state is stored before the command so that the layout callback following
        // the close finds CMD_CLOSE_ING and can move it to CMD_CLOSED_ED.
        keyboardEvent.setValue(KeyboardCmdEnum.CMD_CLOSE_ING);
        keyboardManager.cmdClose();
    }

    private void openKeyboard() {
        // Set before cmdOpen so the next layout callback that sees the keyboard active can advance
        // CMD_OPEN_ING to CMD_OPEN_ED.
        keyboardEvent.setValue(KeyboardCmdEnum.CMD_OPEN_ING);
        keyboardManager.cmdOpen();
    }

    private void reset() {
        // Here the close is issued before the state is set. CMD_RESET has no transition in
        // discoverKeyOpen, so it stays until the next open or close command.
        keyboardManager.cmdClose();
        keyboardEvent.setValue(KeyboardCmdEnum.CMD_RESET);
    }

    public boolean isSoftKeyboardActive() {
        return ui.uiIsSoftKeyboardActive();
    }

    /**
     * 根据系统键盘状态的变化，更新当前键盘命令状态
     *
     * @param isOpen 系统键盘是否处于弹出状态
     */
    public void discoverKeyOpen(boolean isOpen) {

        // When the keyboard shows, OPEN_ING becomes OPEN_ED, OPEN_ED_SWITCH_ABC returns to
        // OPEN_ED, and CLOSED_ED becomes CMD_ERROR. When it is hidden, CLOSE_ING becomes CLOSED_ED
        // and OPEN_ED is examined further. Every other pairing only logs, because an in-progress
        // command may simply not have taken effect yet.
        KeyboardCmdEnum keyboard = keyboardEvent.getValue();
        if (keyboard == null) {
            return;
        }
        if (keyboard == KeyboardCmdEnum.CMD_RESET) {
            Logger.debugIf(isDebug, TAG, "CMD_RESET 旋转屏幕 " + isOpen);
        }

        if (isOpen) {
            switch (keyboard) {
                case CMD_DEFAULT:
                    Logger.debugIf(isDebug, TAG, "默认状态 突然打开");
                    break;
                case CMD_CLOSED_ED:
                    keyboardEvent.setValue(KeyboardCmdEnum.CMD_ERROR);
                    Logger.debugIf(isDebug, TAG, "命令已经关闭，又却打开了");
                    break;
                case CMD_CLOSE_ING:
                    Logger.debugIf(isDebug, TAG, "命令关闭却还打开着，可能是异步的原因");
                    break;
                case CMD_OPEN_ING:
                    keyboardEvent.setValue(KeyboardCmdEnum.CMD_OPEN_ED);
                    Logger.debugIf(isDebug, TAG, "命令打开，打开了");
                    break;
                case CMD_OPEN_ED://已经打开
                    Logger.debugIf(isDebug, TAG, "CMD_OPEN_ED -- 还是打开状态");
                    break;
                case CMD_OPEN_ED_SWITCH_ABC:
                    Logger.debugIf(isDebug, TAG, "CMD_OPEN_ED_SWITCH_ABC -- 再打开：abc->123");
                    keyboardEvent.setValue(KeyboardCmdEnum.CMD_OPEN_ED);
                    break;
                default:
                    Logger.debugIf(isDebug, TAG, "其它2：" + keyboard);
                    break;
            }
        } else { //没有打开
            switch (keyboard) {
                case CMD_DEFAULT:
                    Logger.debugIf(isDebug, TAG, "应该就是关闭状态2：" + keyboard);
                    break;
                case CMD_CLOSED_ED:
                    Logger.debugIf(isDebug, TAG, "CMD_CLOSED_ED，正常关闭着");
                    break;
                case CMD_CLOSE_ING:
                    keyboardEvent.setValue(KeyboardCmdEnum.CMD_CLOSED_ED);
                    Logger.debugIf(isDebug, TAG, "CMD_CLOSE_ING->CMD_CLOSED_ED 命令关闭，那么已经关闭");
                    break;
                case CMD_OPEN_ING:
                    Logger.debugIf(isDebug, TAG, "命令打开,还没打开，可能是异步的原因");
                    break;
                case CMD_OPEN_ED:
                    // The panel's change state tells a real hide from a temporary one; values
                    // other than 1, 2 and 3 leave CMD_OPEN_ED as it is.
                    int changeState = keyboardManager.getSoftKeyboardChangeState();
                    //系统键盘被手动关闭，辅助键盘也需要关闭
                    if (changeState == 1 || changeState == 2) {
                        keyboardEvent.setValue(KeyboardCmdEnum.CMD_CLOSE_ING);
                        keyboardManager.cmdClose();
                        Logger.debugIf(isDebug, TAG, "手动关闭了，再去关辅助键盘, 再走一遍关闭");
                    }
                    //切换123的时候切换 sub键盘. 系统键盘有隐藏一次
                    if (changeState == 3) {
                        Log.d(TAG, "123的时候切换 sub键盘. 系统键盘有隐藏一次");
                        keyboardEvent.setValue(KeyboardCmdEnum.CMD_OPEN_ED_SWITCH_ABC);
                    }
                    break;
                case CMD_OPEN_ED_SWITCH_ABC:
                    Logger.debugIf(isDebug, TAG, "CMD_OPEN_ED_SWITCH_ABC，正常关闭着");
                    break;
                default:
                    Logger.debugIf(isDebug, TAG, "其它：" + keyboard);
                    break;
            }
        }
    }


    /**
     * The icon is refreshed after hiding so it matches the panel's checked state; the panel's
     * result is returned unchanged.
     */
    public boolean hideSoftKeyboardAll() {
        boolean res = keyboardManager.hideSoftKeyboardAll();
        setFloatBarKeyboardIcon();
        return res;
    }

    /**
     * 键盘菜单的点击事件
     */
    public void onClickMenu() {
        // The panel decides whether this click opens or closes; the icon is synced afterwards.
        keyboardManager.dealKeyboard();
        setFloatBarKeyboardIcon();
    }

    /**
     * 监听系统键盘的变化状态
     *
     * @param mView 用于获取 ViewTreeObserver 的视图
     */
    public void initListener(View mView) {
        // On Huawei desktop types no layout listener is attached; keyboard visibility arrives
        // through HuaweiMockEvent instead.
        if (DesktopUtils.isHuaweiDesktopType()) {
            return;
        }
        viewTreeObserver = mView.getViewTreeObserver();
        // Removing the previous listener first keeps repeated calls from stacking several
        // callbacks on the same observer.
        if (listener != null) {
            viewTreeObserver.removeOnGlobalLayoutListener(listener);
        }
        listener = () -> discoverKeyOpen(isSoftKeyboardActive());
        viewTreeObserver.addOnGlobalLayoutListener(listener);

    }

    public void onConfigurationChanged() {
        // Only the system input method is hidden here; the extra panel is reset later in
        // postConfigurationChanged.
        DesktopUtils.hideSoftKeyboard(getApplication(), keyboardManager.inputView);
    }

    public void initSoftKeyboardListener(View mView) {
        keyboardManager.initSoftKeyboardExtraPanel();
        initListener(mView);
    }

    public void postConfigurationChanged() {
        keyboardManager.resetSoftKeyboardExtraPanel();
        int changeState = keyboardManager.getSoftKeyboardChangeState();
        // After a configuration change, change state 3 or 4 closes the keyboard and sets
        // CMD_RESET; other change states keep the current command state.
        if (changeState == 3 || changeState == 4) {
            reset();
        }
    }

    public void setLastActionUpEvent(MotionEvent e) {
        keyboardManager.setLastActionUpEvent(e);
    }

    /**
     * @param window   当前窗口
     * @param callback 回调键盘高度及画布需要转移的距离
     */
    public int keyShow(Window window, KeyShowCallback callback) {

        // Returns the full keyboard height whenever the system keyboard is active, but the
        // callback can receive zeros. Example: totalHeight 800, heightDelta 120, bar already
        // showing and wasVisible false give onListen(0, 0) and a return of 800. With the bar
        // hidden and wasVisible true it gives onListen(800, 120). When the keyboard is inactive
        // the callback is not called and 0 is returned.
        int softkeyboardHeight = 0;
        int transDesktopCanvasY = 0;
        if (isSoftKeyboardActive()) {
            //启动键盘
            SoftKeyboardPanel.SoftKeyboardSize mSoftKeyboardSize = keyboardManager.reCalculate(window);
            softkeyboardHeight = mSoftKeyboardSize.totalHeight;
            transDesktopCanvasY = mSoftKeyboardSize.heightDelta;
            boolean needTransDesktopCanvas = mSoftKeyboardSize.wasVisible;
            boolean needHideSubKeyboard = mSoftKeyboardSize.heightChanged;
            LogHelper.debug(TAG, "needTransDesktopCanvas: " + needTransDesktopCanvas + ", transDesktopCanvasY: " + transDesktopCanvasY);

            // Only a call that finds the bar hidden shows it and reports the height; later calls
            // while it is visible pass height 0 to the callback.
            if (!keyboardManager.isKeyboardBarVisible()) {
                //状态改变
                setKeyboardBarShow();
            } else {
                softkeyboardHeight = 0;
            }
            keyboardManager.setExtraWhenKeyboardEnable();
            // The canvas shift is passed on only when the keyboard was already visible, in which
            // case the sub-keyboard panel height is reset first.
            if (needTransDesktopCanvas) {
//                需要转移画布
                keyboardManager.resetSubKeyboardPanelHeight();
            } else {
                transDesktopCanvasY = 0;
            }
            callback.onListen(softkeyboardHeight, transDesktopCanvasY);
            return mSoftKeyboardSize.totalHeight;
        }
        return softkeyboardHeight;
    }

    public void setKeyboardBarShow() {
        keyboardManager.setKeyboardBarShow(true);
    }

    public boolean isKeyboardSubVisible() {
        return keyboardManager.isKeyboardSubVisible();
    }

    public void setKeyboardBarShow(boolean isShow) {
        keyboardManager.setKeyboardBarShow(isShow);
    }

    public void setKeyboardSubShow(boolean isShow) {
        keyboardManager.setKeyboardSubShow(isShow);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Enables the soft keyboard each time the owner resumes; onPause hides it again.
        keyboardManager.enableSoftKeyboard();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Registers for the bus events handled below; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Teardown order: any live subscription, then the bus registration, then the layout
        // listener if one was attached.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        EventBus.getDefault().unregister(this);
        if (viewTreeObserver != null && listener != null)
            viewTreeObserver.removeOnGlobalLayoutListener(listener);
    }

    /**
     * 设置软键盘ICON的点亮状态
     */
    public void setFloatBarKeyboardIcon() {
        // The icon is lit according to whether the panel reports the control keyboard as checked.
        ui.uiOnSetFloatBarKeyboardIcon(keyboardManager.isControlKeyboardChecked());
    }

    public void toggleFloatBarKeyboard() {
        // The checked state decides the direction, so each call flips the keyboard and then
        // updates the icon to the new state.
        if (keyboardManager.isControlKeyboardChecked()) {
            closeKeyboard();
        } else {
            openKeyboard();
        }
        setFloatBarKeyboardIcon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EstSpiceAgentEvent estSpiceAgentEvent) {
        // With the auto-keyboard setting on, an agent event schedules the native keyboard tip 500
        // ms later through the base class; with it off the event is ignored.
        if (InnerEstSpSetsModel.INSTANCE.isAutoKeyboard()) { // 自動キーボード
            postDelayed(500L, new Runnable() {
                @Override
                public void run() {
                    Log.d("leon"," EstSpiceProxy.openKeyboardTip();");
                    SpiceNativeBridge.openKeyboardTip();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EstSpiceNotifySoftKeyboardShowEvent esr) {
        LogHelper.debug(TAG, "EstSpiceNotifySoftKeyboardShowEvent=" + esr);
        if (InnerEstSpSetsModel.INSTANCE.isAutoKeyboard()) { // 自動キーボード
            // Keyboard stat 1 means show, and any other value closes. The open is skipped, and the
            // icon left untouched, when the system keyboard is already active.
            boolean enableSoftKeyboard = esr.getKeyBoardStat() == 1;
            if (enableSoftKeyboard) {
                Log.d(TAG, "softkeyboard show yes enableSoftKeyboard true");

                if (isSoftKeyboardActive()) {
                    return;
                }
                openKeyboard();
            } else {
                LogHelper.debug("est_client", "softkeyboard show no");
                closeKeyboard();
            }
            setFloatBarKeyboardIcon(); // 键盘悬浮按钮状态切换
        }
    }

    public void onlyHideKeyboard() {
        // Hides only the system input method and leaves the panel's own bars as they are, unlike
        // hideKeyboard.
        DesktopUtils.hideSoftKeyboard(getApplication(), keyboardManager.inputView);
    }

    public void setInputHandler(InputHandler inputHandler) {
        keyboardManager.setInputHandler(inputHandler);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        super.onPause(owner);
        LogHelper.debug("est_client", "CloudDesktopActivity onPause");
        // Both the system input method and every panel part are hidden whenever the owner pauses.
        hideKeyboard();
    }

    public void hideKeyboard() {
        DesktopUtils.hideSoftKeyboard(getApplication(), keyboardManager.inputView);
        keyboardManager.hideSoftKeyboardAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHuaweiMockEvent(HuaweiMockEvent event) {
        // Huawei desktops feed keyboard visibility through this event instead of the layout
        // listener, using the same state transitions.
        discoverKeyOpen(event.isMockShow());
    }


    public boolean dispatchKeyEvent(KeyEvent event) {
        // Events from that input source are returned unconsumed so default dispatch handles them;
        // all others go to the desktop keyboard and are reported as handled.
        if (event.getSource() == 0x00002002) return false;
        DesktopState.getInstance().getKeyboard().keyEvent(event.getKeyCode(), event);
        return true;
    }

}
