/*
 * Drives the floating toolbar over the desktop screen. It inflates the toolbar from a ViewStub
 * once and wires the menu, mouse, keyboard, settings and exit buttons to a FloatBarListener. It
 * also handles dragging and tapping of the collapsed ball: a drag keeps it inside the content area
 * and snaps it to the nearer side on release, while a tap toggles between the collapsed and
 * expanded states. moveFloatBar and moveResetFloatBar shift the bar above the soft keyboard and
 * back, sharing offsetY between them. Positions are set with layout() and copied into FrameLayout
 * margins so a later layout pass keeps them; initFloatManager has to run first, since the views
 * are only looked up there.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prirarix.est.client.R;
import com.prirarix.est.client.widget.desktop.EstFloatBarView;
import com.prirarix.est.consts.EstMouseInteractionEnum;

/**
 * 悬浮球工具条控制器
 */

public class FloatBarManager {
    private static final String TAG = "CloudDesktop_float";
    /**
     * Views looked up in initFloatManager; they stay null until it runs.
     */
    EstFloatBarView floatBar;
    ImageView menuButton;

    ImageView mouseButton;

    ImageView keyboardButton;
    ImageView settingButton;
    ImageView exitButton;

    private Activity activity;
    private FloatBarListener listener;

    /**
     * Current pointer mode, toggled by the mouse button and reported to the listener; the
     * constructor replaces this default with the stored setting.
     */
    private EstMouseInteractionEnum mouseMode = EstMouseInteractionEnum.TOUCH;

    /**
     * Root of the inflated stub; non-null means initFloatManager already inflated and wired the
     * views.
     */
    View containerView = null;

    /**
     * Vertical shift applied by the last moveFloatBar, negative when the bar moved up;
     * moveResetFloatBar undoes it and clears it to 0.
     */
    private int offsetY = 0;

    public FloatBarManager(Activity activity) {
        this.activity = activity;
        // 取公共配置中获得鼠标类型
        this.mouseMode = FloatSpSetting.getInstance().getMouseType();
    }

    /**
     * 计算出FloatBarContainer应当设置的height
     */
    private int caculateFloatbarContainerCurrentHeight() {
        // Returns 0 before the views exist; otherwise returns the height of the state the bar is
        // currently in.
        if (floatBar != null) {
            if (floatBar.isFloatBarExpended()) {
                return caculateFloatbarContainerExpendedHeight();
            } else {
                return caculateFloatbarContainerUnExpendedHeight();
            }
        }
        return 0;
    }

    /**
     * 展开态的FloatBarContainer高度
     */
    private int caculateFloatbarContainerExpendedHeight() {
        // The expanded height is five item diameters plus twelve item margins. For example, 40 px
        // items with 8 px margins give 200 + 96 = 296 px.
        int top = ResourceUtils.getDimenPixelSize(activity, R.dimen.est_float_bar_circle_item_size) * 5;
        int bottom = ResourceUtils.getDimenPixelSize(activity, R.dimen.est_float_bar_circle_item_margin) * 12;
        return top + bottom;
    }

    /**
     * 收起态的FloatBarContainer高度
     */
    private int caculateFloatbarContainerUnExpendedHeight() {
        return ResourceUtils.getDimenPixelSize(activity, R.dimen.est_float_bar_circle_size);
    }

    /**
     * 点击FloatBarContainer
     */
    private void clickFloatBarContainer() {
        LogHelper.debug(TAG, "floatbar action click");
        // All four action buttons being visible means the bar is expanded, so this branch
        // collapses it; any other mix of visibilities expands it.
        if (mouseButton.getVisibility() == View.VISIBLE && keyboardButton.getVisibility() == View.VISIBLE && settingButton.getVisibility() == View.VISIBLE && exitButton.getVisibility() == View.VISIBLE) {
            floatBar.setFloatBarExpended(false);
            menuButton.setImageDrawable(null);
            exitButton.setVisibility(View.GONE);
            settingButton.setVisibility(View.GONE);
            keyboardButton.setVisibility(View.GONE);
            mouseButton.setVisibility(View.GONE);
            //不在展开态,重置padding
            floatBar.setPadding(0, 0, 0, 0);
            setFloatbarContainerClickListener();
        } else {
            floatBar.setFloatBarExpended(true);
            menuButton.setImageResource(R.drawable.est_floatbar_circle_close_normal);
            int maxHeight = DesktopUtils.getStatusInstance().getContent(activity.getWindow()).y;
            // If the expanded bar would run past the content bottom, its top margin is pulled up
            // so that it ends at the bottom edge. For example, top 800 plus height 296 is 1096,
            // which exceeds a 1000 px area, so topMargin becomes 704.
            if (floatBar.getTop() + caculateFloatbarContainerExpendedHeight() > maxHeight) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) floatBar.getLayoutParams();
                params.topMargin = maxHeight - caculateFloatbarContainerExpendedHeight();
            }
            mouseButton.setVisibility(View.VISIBLE);
            keyboardButton.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
            exitButton.setVisibility(View.VISIBLE);
            //展开态,添加上下边距
            int padding = ResourceUtils.getDimenPixelSize(activity, R.dimen.padding_level_7);
            floatBar.setPadding(0, padding, 0, padding);
            // Refreshes the mouse icon so that it matches mouseMode each time the bar opens.
            showMouseIcon();
            removeFloatbarContainerClickListener();
        }
    }

    /**
     * 初始化按钮的监听事件
     */
    private void initListener() {
        // The listener hears about the menu tap before the bar toggles.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickMenu();
                }
                clickFloatBarContainer();
            }
        });
        mouseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 在触控模式与虚拟鼠标模式之间切换
                if (mouseMode == EstMouseInteractionEnum.DRAW) {
                    mouseMode = EstMouseInteractionEnum.TOUCH;
                    LogHelper.debug(TAG, "switch to touch mode", true);
                } else {
                    // Any mode other than DRAW switches to DRAW.
                    mouseMode = EstMouseInteractionEnum.DRAW;
                    LogHelper.debug(TAG, "switch to virtual mode", true);

                }
                showMouseIcon();
                if (listener != null) {
                    // The listener receives the new mode only after the icon has been updated.
                    listener.onClickMouse(mouseButton, mouseMode);
                }

            }
        });

        keyboardButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickKeyboard(keyboardButton);
            }
        });
        settingButton.setOnClickListener(v -> {
            // The settings and exit buttons switch to their enabled drawable before the listener
            // is called.
            settingButton.setImageResource(R.drawable.est_floatbar_circle_setting_enable);
            if (listener != null) {
                listener.onClickSets(settingButton);
            }
        });
        exitButton.setOnClickListener(v -> {
            exitButton.setImageResource(R.drawable.est_floatbar_circle_exit_enable);
            if (listener != null) {
                listener.onClickExitDesktop(exitButton);
            }
        });
        // These sizes are read once here and captured by the touch listener below.
        final int floatbarContainerSize = ResourceUtils.getDimenPixelSize(activity, R.dimen.est_float_bar_circle_size);
        final int floatbarContainerMinPadding = ResourceUtils.getDimenPixelSize(activity, R.dimen.est_float_bar_circle_padding_side);
        floatBar.setOnExposeTouchEventListener(new EstFloatBarView.ExposeTouchListener() {
            // The lastRaw fields hold the previous event position, used for incremental moves. The
            // touch fields hold the press point, used for the drag threshold. dragged tells a tap
            // from a drag on release.
            private float lastRawX;
            private float lastRawY;
            private float touchX;
            private float touchY;
            private boolean dragged = false;

            @Override
            public boolean onExposeTouchEvent(MotionEvent event) {
                // While the bar is expanded, the event is left unconsumed, so an expanded bar is
                // neither dragged nor toggled by this handler.
                if (floatBar.isFloatBarExpended()) {
                    return false;
                }
                // The content size is read on every event rather than cached.
                Point content = DesktopUtils.getStatusInstance().getContent(activity.getWindow());
                int contentWidth = content.x;
                int contentHeight = content.y;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        LogHelper.debug(TAG, "floatbar action down");
                        dragged = false;
                        // Raw coordinates drive the movement. The raw press point measures drift
                        // for the drag threshold.
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        touchX = event.getRawX();
                        touchY = event.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        LogHelper.debug(TAG, "floatbar action move");
                        // Movement is the delta since the previous event, truncated to int.
                        int lastXOffset = (int) (event.getRawX() - lastRawX);
                        int lastYOffset = (int) (event.getRawY() - lastRawY);

                        float xOffset = event.getRawX() - touchX;
                        float yOffset = event.getRawY() - touchY;
                        // Moving more than 20 px from the press point on either axis marks the
                        // gesture as a drag; the flag stays set until the next press.
                        if (Math.abs(xOffset) > 20 || Math.abs(yOffset) > 20) {
                            Log.e("kid", "Drag");
                            dragged = true;
                        }
                        //判断是否超出边界范围,防止移出
                        int newLeft = floatBar.getLeft() + lastXOffset;
                        int newTop = floatBar.getTop() + lastYOffset;
                        // The left edge may range from the side padding up to the content width
                        // minus the bar size. The top may range from 0 up to the content height
                        // minus the bar size and a 20 dp bottom margin.
                        int boundaryXMax = contentWidth - floatbarContainerSize;
                        int boundaryXMin = floatbarContainerMinPadding;

                        int boundaryYMax = contentHeight - floatbarContainerSize - ResourceUtils.dp2px(20);
                        int boundaryYMin = 0;
                        // BoundsUtils.getBoundary receives the proposed edge, the lower bound and
                        // the span between the two bounds.
                        int offsetLeft = BoundsUtils.getBoundary(newLeft, boundaryXMin, boundaryXMax - boundaryXMin);
                        int offsetTop = BoundsUtils.getBoundary(newTop, boundaryYMin, boundaryYMax - boundaryYMin);
                        // The bar is laid out as a square of the collapsed size, which holds
                        // because drags only happen while it is collapsed.
                        floatBar.layout(offsetLeft, offsetTop, offsetLeft + floatbarContainerSize, offsetTop + floatbarContainerSize);
                        // These are updated after the layout so that the next move uses the delta
                        // from this event.
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        LogHelper.debug(TAG, "floatbar action up");
                        // The side is chosen by the last finger position, not the bar's centre.
                        // For example, with a 1080 px width, a release at x=700 (at least 540)
                        // attaches right, at left 1080 - 60 - 10 = 1010 for a 60 px bar and 10 px
                        // padding.
                        if (lastRawX >= contentWidth / 2f) {
                            lastRawX = contentWidth - floatbarContainerSize - floatbarContainerMinPadding;
                            floatBar.setRightSideAttach(true);
                        } else {
                            lastRawX = floatbarContainerMinPadding;
                            floatBar.setRightSideAttach(false);
                        }
                        floatBar.layout((int) lastRawX, floatBar.getTop(), (int) lastRawX + floatBar.getWidth(), floatBar.getBottom());
                        // The margins copy the snapped position so that the next layout pass keeps
                        // it.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) floatBar.getLayoutParams();
                        params.topMargin = floatBar.getTop();
                        params.leftMargin = (int) lastRawX;
                        //判断位移是否发生,没有发生则进行点击事件操作
                        if (!dragged) {
                            // A tap on the collapsed ball acts like the menu button: the listener
                            // is told first, then the bar toggles.
                            if (listener != null) {
                                listener.onClickMenu();
                            }
                            clickFloatBarContainer();
                        }
                        break;
                    default:
                        break;
                }
                // 表示event事件已被消耗
                return true;
            }
        });
    }

    private void setFloatbarContainerClickListener() {
    }

    /**
     * 移除FloatBarContainer的点击事件
     */
    private void removeFloatbarContainerClickListener() {
        floatBar.setOnClickListener(null);
    }

    /**
     * 显示鼠标图标
     */
    private void showMouseIcon() {
        // TOUCH shows the enabled mouse drawable; every other mode shows the normal one.
        mouseButton.setImageResource(mouseMode == EstMouseInteractionEnum.TOUCH ? R.drawable.est_floatbar_circle_mouse_enable : R.drawable.est_floatbar_circle_mouse_normal);
    }

    public EstMouseInteractionEnum getMouseMode() {
        return mouseMode;
    }

    /**
     * 初始化悬浮球工具条
     */
    public void initFloatManager(ViewStub viewStub, FloatBarListener listener) {
        // The listener is replaced on every call, but the views are inflated and wired only on the
        // first call, because a ViewStub can be inflated just once.
        this.listener = listener;
        if (containerView != null) {
            return;
        }
        containerView = viewStub.inflate();
        floatBar = containerView.findViewById(R.id.floatBarContainer);
        menuButton = containerView.findViewById(R.id.ivBarOpr);
        mouseButton = containerView.findViewById(R.id.ivBarMouse);
        keyboardButton = containerView.findViewById(R.id.ivBarKeyboard);
        settingButton = containerView.findViewById(R.id.ivBarSetting);
        exitButton = containerView.findViewById(R.id.ivBarExit);
        floatBar.setVisibility(View.VISIBLE);
        floatBar.bringToFront();
        // Positioning is posted before the listeners are attached; both rely on the views found
        // above.
        postConfigurationChanged();
        initListener();
    }

    /**
     * 上移悬浮球工具条
     */
    public void moveFloatBar(float keyboardHeight) {
        // Does nothing before initFloatManager has run.
        if (floatBar != null) {
            int l = floatBar.getLeft();
            int r = floatBar.getRight();
            int t = floatBar.getTop();
            int b = floatBar.getBottom();
            int screenHeight = DesktopUtils.getStatusInstance().getContent(activity.getWindow()).y;
            // Uses the height of the current state, collapsed or expanded.
            int dtOffset = caculateFloatbarContainerCurrentHeight();
            int extraKeyboardHeight = ResourceUtils.getDimenPixelSize(activity, R.dimen.est_soft_keyboard_height);
            // The target bottom is the content height minus the keyboard height (as passed through
            // BoundsUtils.getBoundaryMin with DesktopUtils.getMinKeyHeight()), minus a fixed
            // keyboard dimension, minus 10 dp.
            int targetBottomBoundary = screenHeight - BoundsUtils.getBoundaryMin(DesktopUtils.getSoftKeyboardHeight(activity.getWindow(), floatBar), DesktopUtils.getMinKeyHeight())
                    - extraKeyboardHeight - ResourceUtils.dp2px(10);
            // If the bar already ends above the target, it is left in place and offsetY is not
            // touched.
            if (targetBottomBoundary > b) {
                return;
            }
            // Example: a target of 700 with a 100 px bar gives newTop 600; starting from top 800,
            // that stores offsetY = -200.
            int newTop = targetBottomBoundary - dtOffset;

            offsetY = newTop - t;
            floatBar.layout(l, newTop, r, targetBottomBoundary);
            //重置Margin
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) floatBar.getLayoutParams();
            params.topMargin = floatBar.getTop();
            floatBar.setLayoutParams(params);
        }
    }

    /**
     * 下移悬浮球工具条
     */
    public void moveResetFloatBar(float keyboardHeight) {
        // Requires initFloatManager to have run, because floatBar is dereferenced before any
        // check.
        int l = floatBar.getLeft();
        int r = floatBar.getRight();
        int t = floatBar.getTop();
        int b = floatBar.getBottom();
        // Only a negative offsetY, meaning an upward move, is undone. An offset of -200 moves top
        // 600 back to 800, and then offsetY resets to 0.
        if (offsetY == 0) return;
        if (offsetY > 0) return;
        t = t + Math.abs(offsetY);
        b = b + Math.abs(offsetY);
        floatBar.layout(l, t, r, b);
        offsetY = 0;
        //重置Margin
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) floatBar.getLayoutParams();
        params.topMargin = floatBar.getTop();
        floatBar.setLayoutParams(params);
    }

    public void postConfigurationChanged() {
        //将FloatbarContainer摆正，并且展开了则收起
        if (floatBar == null) return;
        // Posted to the bar's message queue so that it runs after the current pass; floatBar is
        // checked again when the posted code runs.
        floatBar.post(() -> {
            if (floatBar != null) {
                if (floatBar.isFloatBarExpended()) {
                    // An expanded bar is collapsed first, so that the layout below uses the
                    // collapsed size.
                    clickFloatBarContainer();
                }
                int floatbarContainerSize = ResourceUtils.getDimenPixelSize(activity, R.dimen.est_float_bar_circle_size);
                int floatbarContainerMinPadding = ResourceUtils.getDimenPixelSize(activity, R.dimen.est_float_bar_circle_padding_side);
                Point content = DesktopUtils.getStatusInstance().getContent(activity.getWindow());
                int contentWidth = content.x;
                int contentHeight = content.y;
                // The bar is centred vertically: a content height of 1920 with a size of 120 gives
                // top 900 and bottom 1020.
                int top = (int) ((contentHeight - floatbarContainerSize) / 2f);
                int bottom = top + floatbarContainerSize;
                int left;
                int right;
                // Keeps the side chosen on the last drag release.
                if (floatBar.isRightSideAttach()) {
                    right = contentWidth - floatbarContainerMinPadding;
                    left = contentWidth - floatbarContainerSize - floatbarContainerMinPadding;
                } else {
                    left = floatbarContainerMinPadding;
                    right = left + floatbarContainerSize;
                }

                floatBar.layout(left, top, right, bottom);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) floatBar.getLayoutParams();
                params.topMargin = floatBar.getTop();
                params.leftMargin = floatBar.getLeft();
                floatBar.setVisibility(View.VISIBLE);
                floatBar.bringToFront();
            }
        });
    }

    public void setFloatBarKeyboardIcon(boolean isEnable) {
        if (keyboardButton != null) {
            // true selects the enabled keyboard drawable, false the normal one; this does nothing
            // before the views exist.
            keyboardButton.setImageResource(isEnable ? R.drawable.est_floatbar_circle_keyboard_enable : R.drawable.est_floatbar_circle_keyboard_normal);
        }
    }

    public interface FloatBarListener {

        void onClickMenu();

        void onClickMouse(ImageView view, EstMouseInteractionEnum action);

        void onClickKeyboard(ImageView view);

        void onClickSets(ImageView view);

        void onClickExitDesktop(ImageView view);
    }
}
