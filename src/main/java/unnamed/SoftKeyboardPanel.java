/*
 * Builds and drives an on-screen key layer for the desktop view: a bar of toggle and common keys
 * shown with the system keyboard, plus four table panels (function, special, navigation and number
 * keys) and a sub panel used when the system keyboard is switched off. The owner assigns the
 * public view fields, calls initListener so the shared KeyClickHandler exists, then builds the bar
 * with initSoftKeyboardExtraPanel; the tables are built lazily when the -1 key is pressed. Key
 * view clicks and inputView key events both flow through KeyClickHandler, which queues checked
 * keys and wraps each outgoing key or text with their presses and releases before sending to the
 * RemoteKeyboard from DesktopState or, for text, through EstSpiceSendMsg. softKeyboardHeight,
 * controlKeyboardChecked, abcMode and keyboardState tie the open, close, toggle and resize calls
 * together.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.core.util.Consumer;

import com.prirarix.est.client.EstSpiceSendMsg;
import com.prirarix.est.client.R;
import com.prirarix.est.client.components.touch.InputHandler;
import com.prirarix.est.client.widget.EstInterruptEditTextView;
import com.prirarix.est.client.widget.InputConnectionListener;
import com.prirarix.est.client.widget.desktop.DesktopState;
import com.prirarix.est.client.widget.input.view.SoftKeyboardCommonItemView;
import com.prirarix.est.client.widget.input.view.SoftKeyboardContrlItemView;
import com.prirarix.est.client.widget.input.view.SoftKeyboardItem;
import com.prirarix.est.client.widget.input.view.SoftKeyboardSubImageItemView;
import com.prirarix.est.client.widget.input.view.SoftKeyboardSubTextItemView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * SoftKeyboard relative methods.
 *
 */
public class SoftKeyboardPanel {

    /**
     * Context for every key view created here, the source of strings and dimensions, and the
     * window whose input-method flag is changed.
     */
    private Activity activity;

    /**
     * Text view whose InputConnectionListener is pointed at KeyClickHandler.sendKeyEventToServer
     * by initListener; it is also the view passed to DesktopUtils when showing, hiding or
     * measuring the system keyboard.
     */
    public EstInterruptEditTextView inputView;

    /**
     * Used only for a fallback right-click position and to resize its canvas when the float
     * keyboard path is taken.
     */
    public DesktopCanvas desktopView;

    /**
     * Receives soft right clicks as long clicks; while it is null the right-click key only
     * prepares an event.
     */
    private InputHandler inputHandler;

    /**
     * Last touch-up event stored by setLastActionUpEvent and used as the position of a soft right
     * click; when none was stored, one is synthesized and kept here.
     */
    private MotionEvent lastActionUpEvent;

    /**
     * Host of the key bar; its bottom margin is set to a keyboard height to move it up, so its
     * LayoutParams must be FrameLayout ones.
     */
    public HorizontalScrollView keyboardBar;

    /**
     * Row of extra keys built once by initSoftKeyboardExtraPanel; the control views in it lose
     * their checked mark whenever queued keys are sent.
     */
    public LinearLayout extraControlBar;

    /**
     * Container whose visibility follows abcMode and whose height follows softKeyboardHeight; its
     * LayoutParams are cast to FrameLayout ones.
     */
    public LinearLayout subPanel;

    /**
     * Each table is filled once, while empty, with rows of three cells; numberPanel and oprPanel
     * are swapped by the -3 key.
     */
    public TableLayout functionPanel, specialPanel, oprPanel, numberPanel;

    /**
     * Pixel height of the system keyboard, or the minimum key height on the float path; every
     * table cell gets a quarter of it, so it must be known before the tables are built.
     */
    private int softKeyboardHeight;

    /**
     * Key definitions, created lazily and kept afterwards. The first constructor argument is the
     * key type that decides view class and click handling: 1 checkable keys, 2 common keys, 3 F1
     * to F12, 4 special keys, 5 number keys, 6 navigation keys.
     */
    private ArrayList<SoftKeyboardExtraKey> extraKeys, functionKeys, specialKeys, oprKeys, numberKeys;

    /**
     * True while the table panels replace the system keyboard; flipped only by the -1 key and
     * reset to false by cmdOpen, cmdClose and toggleFloatBarKeyboard.
     */
    private boolean abcMode = false;

    /**
     * Passed as the total row count to setRowMargins; every table produces four rows, so the
     * fourth row gets only a top margin.
     */
    private int columnCount = 4;

    /**
     * Code reported by getSoftKeyboardChangeState: 0 after closing, 1 after opening or in some
     * toggleAbc cases, 3 or 2 after the -1 key turns the table panels on or off, 4 after the -3
     * key swaps the number and navigation panels.
     */
    private int keyboardState = 0;

    /**
     * One listener shared by every key view; null until initListener runs, so views built earlier
     * get no click handling.
     */
    private KeyClickHandler keyClickHandler;

    /**
     * Result of reCalculate: totalHeight is the bar height plus the new keyboard height, and the
     * other fields compare the new keyboard height with the one stored before.
     */
    public static class SoftKeyboardSize {
        public int totalHeight;
        public boolean wasVisible;
        public int heightDelta;
        public boolean heightChanged;
    }

    public SoftKeyboardPanel(Activity activity) {
        this.activity = activity;
    }


    /**
     * Fills functionPanel with F1 to F12 in four rows of three: a new TableRow starts at indices
     * 0, 3, 6 and 9, so rowNo runs 1 to 4. Cell width is a third of the panel's current width, so
     * the panel must already be laid out, and cell height is a quarter of softKeyboardHeight, e.g.
     * 800 px gives 200 px cells.
     */
    private void initSubSoftKeyboardFunctionPanel() {
        boolean wrap = false;
        // The key list is created once; later calls reuse it.
        if (functionKeys == null) {
            functionKeys = new ArrayList<>();
            functionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F1, ResourceUtils.getString(activity, R.string.est_soft_keyboard_f1)));
            functionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F2, ResourceUtils.getString(activity, R.string.est_soft_keyboard_f2)));
            functionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F3, ResourceUtils.getString(activity, R.string.est_soft_keyboard_f3)));
            functionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F4, ResourceUtils.getString(activity, R.string.est_soft_keyboard_f4)));
            functionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F5, ResourceUtils.getString(activity, R.string.est_soft_keyboard_f5)));
            functionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F6, ResourceUtils.getString(activity, R.string.est_soft_keyboard_f6)));
            functionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F7, ResourceUtils.getString(activity, R.string.est_soft_keyboard_f7)));
            functionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F8, ResourceUtils.getString(activity, R.string.est_soft_keyboard_f8)));
            functionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F9, ResourceUtils.getString(activity, R.string.est_soft_keyboard_f9)));
            functionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F10, ResourceUtils.getString(activity, R.string.est_soft_keyboard_f10)));
            functionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F11, ResourceUtils.getString(activity, R.string.est_soft_keyboard_f11)));
            functionKeys.add(new SoftKeyboardExtraKey(3, KeyEvent.KEYCODE_F12, ResourceUtils.getString(activity, R.string.est_soft_keyboard_f12)));
        }
        // Views are added only to an empty panel, so the repeated calls made on each -1 press add
        // nothing twice.
        if (functionPanel.getChildCount() <= 0) {
            TableRow tr = null;
            int itemWidth = functionPanel.getWidth() / 3;
            int itemHeight = softKeyboardHeight / 4;
            float itemMargin = ResourceUtils.getDimen(activity, R.dimen.est_soft_keyboard_extra_item_margin);
            int rowNo = 0;
            for (int i = 0; i < functionKeys.size(); i++) {
                wrap = false;
                final SoftKeyboardExtraKey softKeyboardExtraKey = functionKeys.get(i);
                TableRow.LayoutParams lp = new TableRow.LayoutParams(itemWidth, itemHeight);
                SoftKeyboardSubTextItemView softKeyboardSubTextItemView = new SoftKeyboardSubTextItemView(activity);
                softKeyboardSubTextItemView.setSoftKeyboardExtraKey(softKeyboardExtraKey);
                softKeyboardSubTextItemView.setText(softKeyboardExtraKey.getKeyName());
                // isColumnIndexEnd is true at multiples of three, which here marks the first cell
                // of a row.
                if (isColumnIndexEnd(i) || tr == null) {
                    tr = new TableRow(activity);
                    wrap = true;
                    ++rowNo;
                }
                if (wrap) {
                    // Zero height with weight 1 makes the four rows share the table height
                    // equally.
                    TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    layoutParams.weight = 1;
                    setRowMargins(layoutParams, columnCount, rowNo, itemMargin);
                    functionPanel.addView(tr, layoutParams);
                }
                // setItemMargins reduces the index modulo 3 itself, so passing the raw index gives
                // the same margins as i % 3.
                setItemMargins(lp, i, itemMargin);
                softKeyboardSubTextItemView.setOnClickListener(keyClickHandler);
                tr.addView(softKeyboardSubTextItemView, lp);
            }
        }
    }

    /**
     * Same three-by-four layout as the function panel, filled row by row as 7 8 9, 4 5 6, 1 2 3,
     * then 0, period and Enter.
     */
    private void initSubSoftKeyboardNumberPanel() {
        boolean wrap = false;
        if (numberKeys == null) {
            numberKeys = new ArrayList<>();
            numberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_7, ResourceUtils.getString(activity, R.string.est_soft_keyboard_num_7)));
            numberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_8, ResourceUtils.getString(activity, R.string.est_soft_keyboard_num_8)));
            numberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_9, ResourceUtils.getString(activity, R.string.est_soft_keyboard_num_9)));
            numberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_4, ResourceUtils.getString(activity, R.string.est_soft_keyboard_num_4)));
            numberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_5, ResourceUtils.getString(activity, R.string.est_soft_keyboard_num_5)));
            numberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_6, ResourceUtils.getString(activity, R.string.est_soft_keyboard_num_6)));
            numberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_1, ResourceUtils.getString(activity, R.string.est_soft_keyboard_num_1)));
            numberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_2, ResourceUtils.getString(activity, R.string.est_soft_keyboard_num_2)));
            numberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_3, ResourceUtils.getString(activity, R.string.est_soft_keyboard_num_3)));
            numberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_0, ResourceUtils.getString(activity, R.string.est_soft_keyboard_num_0)));
            numberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_PERIOD, ResourceUtils.getString(activity, R.string.est_soft_keyboard_num_dot)));
            numberKeys.add(new SoftKeyboardExtraKey(5, KeyEvent.KEYCODE_ENTER, ResourceUtils.getString(activity, R.string.est_soft_keyboard_enter)));
        }
        if (numberPanel.getChildCount() <= 0) {
            int itemWidth = numberPanel.getWidth() / 3;
            int itemHeight = softKeyboardHeight / 4;
            TableRow tr = null;
            float itemMargin = ResourceUtils.getDimen(activity, R.dimen.est_soft_keyboard_extra_item_margin);
            int rowNo = 0;
            for (int i = 0; i < numberKeys.size(); i++) {
                final SoftKeyboardExtraKey softKeyboardExtraKey = numberKeys.get(i);
                if (isColumnIndexEnd(i) || tr == null) {
                    wrap = true;
                    rowNo++;
                    tr = new TableRow(activity);
                }
                if (wrap) {
                    TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    layoutParams.weight = 1;
                    setRowMargins(layoutParams, columnCount, rowNo, itemMargin);
                    numberPanel.addView(tr, layoutParams);
                }
                // Clearing wrap after the row is added means only the first key of each row adds
                // that row to the table.
                wrap = false;
                SoftKeyboardSubTextItemView softKeyboardSubTextItemView = new SoftKeyboardSubTextItemView(activity);
                softKeyboardSubTextItemView.setSoftKeyboardExtraKey(softKeyboardExtraKey);
                softKeyboardSubTextItemView.setText(softKeyboardExtraKey.getKeyName());
                softKeyboardSubTextItemView.setOnClickListener(keyClickHandler);
                TableRow.LayoutParams lp = new TableRow.LayoutParams(itemWidth, itemHeight);
                setItemMargins(lp, i, itemMargin);
                tr.addView(softKeyboardSubTextItemView, lp);
            }
        }
    }

    /**
     * Builds the navigation panel: Home, Up, PageUp; Left, blank cell, Right; End, Down, PageDown;
     * Insert, Forward Delete, Enter. Keys with a name get a text cell, keys without one an image
     * cell from getKeyIcon.
     */
    private void initSubSoftKeyboardOprPanel() {
        boolean wrap = false;
        TableRow tr = null;
        if (oprKeys == null) {
            oprKeys = new ArrayList<>();
            oprKeys.add(new SoftKeyboardExtraKey(6, KeyEvent.KEYCODE_MOVE_HOME, ResourceUtils.getString(activity, R.string.est_soft_keyboard_home)));
            oprKeys.add(new SoftKeyboardExtraKey(6, KeyEvent.KEYCODE_DPAD_UP, R.drawable.est_ext_keyboard_up_arrow_pressed));
            oprKeys.add(new SoftKeyboardExtraKey(6, KeyEvent.KEYCODE_PAGE_UP, ResourceUtils.getString(activity, R.string.est_soft_keyboard_pageup)));
            oprKeys.add(new SoftKeyboardExtraKey(6, KeyEvent.KEYCODE_DPAD_LEFT, R.drawable.est_ext_keyboard_lft_arrow_pressed));
            // Key code -4 with a null name marks the blank middle cell.
            oprKeys.add(new SoftKeyboardExtraKey(6, -4, null));
            oprKeys.add(new SoftKeyboardExtraKey(6, KeyEvent.KEYCODE_DPAD_RIGHT, R.drawable.est_ext_keyboard_rt_arrow_pressed));
            oprKeys.add(new SoftKeyboardExtraKey(6, KeyEvent.KEYCODE_MOVE_END, ResourceUtils.getString(activity, R.string.est_soft_keyboard_end)));
            oprKeys.add(new SoftKeyboardExtraKey(6, KeyEvent.KEYCODE_DPAD_DOWN, R.drawable.est_ext_keyboard_down_arrow_pressed));
            oprKeys.add(new SoftKeyboardExtraKey(6, KeyEvent.KEYCODE_PAGE_DOWN, ResourceUtils.getString(activity, R.string.est_soft_keyboard_pagedown)));
            oprKeys.add(new SoftKeyboardExtraKey(6, KeyEvent.KEYCODE_INSERT, ResourceUtils.getString(activity, R.string.est_soft_keyboard_insert)));
            oprKeys.add(new SoftKeyboardExtraKey(6, KeyEvent.KEYCODE_FORWARD_DEL, ResourceUtils.getString(activity, R.string.est_soft_keyboard_delete)));
            oprKeys.add(new SoftKeyboardExtraKey(6, KeyEvent.KEYCODE_ENTER, ResourceUtils.getString(activity, R.string.est_soft_keyboard_enter)));
        }
        if (oprPanel.getChildCount() <= 0) {
            int itemWidth = oprPanel.getWidth() / 3;
            int itemHeight = softKeyboardHeight / 4;
            float itemMargin = ResourceUtils.getDimen(activity, R.dimen.est_soft_keyboard_extra_item_margin);
            int rowNo = 0;
            for (int i = 0; i < oprKeys.size(); i++) {
                wrap = false;
                final SoftKeyboardExtraKey softKeyboardExtraKey = oprKeys.get(i);
                if (isColumnIndexEnd(i) || tr == null) {
                    rowNo++;
                    tr = new TableRow(activity);
                    wrap = true;
                }
                if (wrap) {
                    TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    layoutParams.weight = 1;
                    setRowMargins(layoutParams, columnCount, rowNo, itemMargin);
                    oprPanel.addView(tr, layoutParams);
                }
                // key code -4 is an empty, disabled placeholder cell
                if (softKeyboardExtraKey != null && softKeyboardExtraKey.getKeyCode() == -4) {
                    TableRow.LayoutParams layoutParams;
                    layoutParams = new TableRow.LayoutParams(itemWidth, itemHeight);
                    // The blank cell gets no SoftKeyboardExtraKey and is disabled, so it only
                    // shows the est_transparent_50 background.
                    SoftKeyboardSubTextItemView item = new SoftKeyboardSubTextItemView(activity);
                    item.setBackgroundColor(ResourceUtils.getColor(activity, R.color.est_transparent_50));
                    item.setEnabled(false);
                    item.setOnClickListener(keyClickHandler);
                    setItemMargins(layoutParams, i % 3, itemMargin);
                    tr.addView(item, layoutParams);
                } else {
                    // Text cell when the key has a name, otherwise an image cell, as for the arrow
                    // keys defined by drawable.
                    if (softKeyboardExtraKey.getKeyName() != null) {
                        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(itemWidth, itemHeight);
                        SoftKeyboardSubTextItemView softKeyboardSubTextItemView = new SoftKeyboardSubTextItemView(activity);
                        softKeyboardSubTextItemView.setSoftKeyboardExtraKey(softKeyboardExtraKey);
                        softKeyboardSubTextItemView.setText(softKeyboardExtraKey.getKeyName());
                        softKeyboardSubTextItemView.setOnClickListener(keyClickHandler);
                        setItemMargins(layoutParams, i % 3, itemMargin);
                        tr.addView(softKeyboardSubTextItemView, layoutParams);
                    } else {
                        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(itemWidth, itemHeight);
                        SoftKeyboardSubImageItemView softKeyboardSubImageItemView = new SoftKeyboardSubImageItemView(activity);
                        softKeyboardSubImageItemView.setSoftKeyboardExtraKey(softKeyboardExtraKey);
                        softKeyboardSubImageItemView.setImage(softKeyboardExtraKey.getKeyIcon());
                        softKeyboardSubImageItemView.setOnClickListener(keyClickHandler);
                        setItemMargins(layoutParams, i % 3, itemMargin);
                        tr.addView(softKeyboardSubImageItemView, layoutParams);
                    }
                }
            }
        }
    }

    /**
     * Builds all four tables; each builder skips the key list and views it already has, so this
     * runs safely on every -1 press.
     */
    private void initSubSoftKeyboardPanel() {
        initSubSoftKeyboardFunctionPanel();
        initSubSoftKeyboardSpecialPanel();
        initSubSoftKeyboardOprPanel();
        initSubSoftKeyboardNumberPanel();
    }

    /**
     * Builds the special panel, where two cells span two columns, so a separate column counter,
     * not the list index, decides row breaks and margins.
     */
    private void initSubSoftKeyboardSpecialPanel() {
        boolean wrap = false;
        TableRow tr = null;
        if (specialKeys == null) {
            specialKeys = new ArrayList<>();
            specialKeys.add(new SoftKeyboardExtraKey(4, -2, R.drawable.est_ext_keyboard_rt_click_pressed));
            specialKeys.add(new SoftKeyboardExtraKey(4, KeyEvent.KEYCODE_DEL, R.drawable.est_ext_keyboard_backspace_pressed));
            specialKeys.add(new SoftKeyboardExtraKey(4, KeyEvent.KEYCODE_SLASH, "/"));
            specialKeys.add(new SoftKeyboardExtraKey(4, KeyEvent.KEYCODE_SYSRQ, R.drawable.est_ext_keyboard_printscreen_pressed));
            specialKeys.add(new SoftKeyboardExtraKey(4, KeyEvent.KEYCODE_NUMPAD_ENTER, R.drawable.est_ext_keyboard_return_pressed));
            specialKeys.add(new SoftKeyboardExtraKey(4, KeyEvent.KEYCODE_NUMPAD_MULTIPLY, "*"));
            specialKeys.add(new SoftKeyboardExtraKey(4, -4, null));
            specialKeys.add(new SoftKeyboardExtraKey(4, KeyEvent.KEYCODE_NUMPAD_SUBTRACT, "-"));
            specialKeys.add(new SoftKeyboardExtraKey(4, -3, "Number Keys"));
            specialKeys.add(new SoftKeyboardExtraKey(4, KeyEvent.KEYCODE_NUMPAD_ADD, "+"));
        }
        if (specialPanel.getChildCount() <= 0) {
            int itemWidth = specialPanel.getWidth() / 3;
            int itemHeight = softKeyboardHeight / 4;
            float itemMargin = ResourceUtils.getDimen(activity, R.dimen.est_soft_keyboard_extra_item_margin);
            int order = 0;
            // column position; a cell spanning two columns advances it twice
            int column = 0;
            int rowNo = 0;
            // Trace: entries 0 to 2 fill row 1 at columns 0 to 2, entries 3 to 5 fill row 2; the
            // -4 cell opens row 3 at column 6 and moves it to 7, so '-' sits at column 8; the -3
            // key opens row 4 at column 9 and moves it to 10, so '+' sits at column 11, giving
            // four rows.
            while (order < specialKeys.size()) {
                wrap = false;
                final SoftKeyboardExtraKey softKeyboardExtraKey = specialKeys.get(order);
                if (isColumnIndexEnd(column) || tr == null) {
                    rowNo++;
                    wrap = true;
                    tr = new TableRow(activity);
                }
                if (wrap) {
                    TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    layoutParams.weight = 1;
                    setRowMargins(layoutParams, columnCount, rowNo, itemMargin);
                    specialPanel.addView(tr, layoutParams);
                }
                if (softKeyboardExtraKey != null && softKeyboardExtraKey.getKeyCode() == -4) {
                    TableRow.LayoutParams layoutParams;
                    // Spanning cells use MATCH_PARENT instead of the fixed cell size together with
                    // span 2.
                    layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    SoftKeyboardSubTextItemView item = new SoftKeyboardSubTextItemView(activity);
                    item.setBackgroundColor(ResourceUtils.getColor(activity, R.color.est_black));
                    item.setEnabled(false);
                    layoutParams.span = 2;
                    // The extra step accounts for the second column this cell covers; margins are
                    // then taken for column 7, a middle position.
                    ++column;
                    item.setOnClickListener(keyClickHandler);
                    setItemMargins(layoutParams, column % 3, itemMargin);
                    tr.addView(item, layoutParams);
                } else if (softKeyboardExtraKey != null && softKeyboardExtraKey.getKeyCode() == -3) {
                    TableRow.LayoutParams layoutParams;
                    layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    SoftKeyboardSubTextItemView softKeyboardSubTextItemView = new SoftKeyboardSubTextItemView(activity);
                    softKeyboardSubTextItemView.setSoftKeyboardExtraKey(softKeyboardExtraKey);
                    softKeyboardSubTextItemView.setText(softKeyboardExtraKey.getKeyName());
                    layoutParams.span = 2;
                    ++column;
                    softKeyboardSubTextItemView.setOnClickListener(keyClickHandler);
                    setItemMargins(layoutParams, column % 3, itemMargin);
                    tr.addView(softKeyboardSubTextItemView, layoutParams);
                } else {
                    // Ordinary cells use the fixed size of a third of the panel width and a
                    // quarter of the keyboard height.
                    TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(itemWidth, itemHeight);
                    if (softKeyboardExtraKey.getKeyName() != null) {
                        SoftKeyboardSubTextItemView softKeyboardSubTextItemView = new SoftKeyboardSubTextItemView(activity);
                        softKeyboardSubTextItemView.setSoftKeyboardExtraKey(softKeyboardExtraKey);
                        softKeyboardSubTextItemView.setText(softKeyboardExtraKey.getKeyName());
                        softKeyboardSubTextItemView.setOnClickListener(keyClickHandler);
                        setItemMargins(layoutParams, column % 3, itemMargin);
                        tr.addView(softKeyboardSubTextItemView, layoutParams);
                    } else {
                        SoftKeyboardSubImageItemView softKeyboardSubImageItemView = new SoftKeyboardSubImageItemView(activity);
                        softKeyboardSubImageItemView.setSoftKeyboardExtraKey(softKeyboardExtraKey);
                        softKeyboardSubImageItemView.setImage(softKeyboardExtraKey.getKeyIcon());
                        softKeyboardSubImageItemView.setOnClickListener(keyClickHandler);
                        setItemMargins(layoutParams, column % 3, itemMargin);
                        tr.addView(softKeyboardSubImageItemView, layoutParams);
                    }
                }
                // Both counters advance once per entry; spanning cells already advanced column
                // once more above.
                order++;
                column++;
            }
        }
    }

    /**
     * True for 0, 3, 6 and so on; callers use it to start a new row, and setItemMargins to
     * recognise the first column.
     */
    private boolean isColumnIndexEnd(int i) {
        return 0 == i % 3;
    }

    /**
     * Delegates to DesktopUtils with the window, the input view and both key containers.
     */
    private boolean isSoftKeyboardActive() {
        return DesktopUtils.isSoftKeyboardActive(activity.getWindow(), inputView, subPanel, extraControlBar);
    }

    /**
     * Builds the key bar once: five type 1 keys (Meta, Shift, Ctrl, Alt and code 171) that toggle
     * and wait in the queue, then four type 2 keys (Forward Delete, Escape, Tab and the -1 switch)
     * that are sent at once.
     */
    public void initSoftKeyboardExtraPanel() {
        if (extraKeys == null) {
            extraKeys = new ArrayList<SoftKeyboardExtraKey>();
            extraKeys.add(new SoftKeyboardExtraKey(1, KeyEvent.KEYCODE_META_LEFT, R.drawable.est_soft_keyboard_icon_win));
            extraKeys.add(new SoftKeyboardExtraKey(1, KeyEvent.KEYCODE_SHIFT_LEFT, ResourceUtils.getString(activity, R.string.est_soft_keyboard_shift)));
            extraKeys.add(new SoftKeyboardExtraKey(1, KeyEvent.KEYCODE_CTRL_LEFT, ResourceUtils.getString(activity, R.string.est_soft_keyboard_ctrl)));
            extraKeys.add(new SoftKeyboardExtraKey(1, KeyEvent.KEYCODE_ALT_LEFT, ResourceUtils.getString(activity, R.string.est_soft_keyboard_alt)));
            // The literal code 171 is sent unchanged like the other key codes.
            extraKeys.add(new SoftKeyboardExtraKey(1, 171, ResourceUtils.getString(activity, R.string.est_soft_keyboard_altgr)));

            extraKeys.add(new SoftKeyboardExtraKey(2, KeyEvent.KEYCODE_FORWARD_DEL, ResourceUtils.getString(activity, R.string.est_soft_keyboard_del)));
            extraKeys.add(new SoftKeyboardExtraKey(2, KeyEvent.KEYCODE_ESCAPE, ResourceUtils.getString(activity, R.string.est_soft_keyboard_esc)));
            extraKeys.add(new SoftKeyboardExtraKey(2, KeyEvent.KEYCODE_TAB, ResourceUtils.getString(activity, R.string.est_soft_keyboard_tab)));
            // -1 is not a key code to send; KeyClickHandler treats it as the switch between system
            // keyboard and table panels, and resetSoftKeyboardBarContent finds this view by it.
            extraKeys.add(new SoftKeyboardExtraKey(2, -1, ResourceUtils.getString(activity, R.string.est_soft_keyboard_123)));
        }
        if (extraControlBar.getChildCount() == 0) {
            int margin = ResourceUtils.getDimenPixelSize(activity, R.dimen.est_soft_keyboard_extra_item_margin);

            int dispWidth = DesktopUtils.getStatusInstance().getDisplay(activity.getWindow()).x;
            // Shares the display width among all keys after n + 1 full margins. Example: 1080 px
            // wide, 8 px margin, 9 keys gives (1080 - 80) / 9 = 111 px; the cast truncates the
            // double before the integer division.
            int width = (int) (dispWidth - margin * 1.0 * (extraKeys.size() + 1)) / extraKeys.size();
            LogHelper.d("CloudDesktop_Keyboard", "display width : " + dispWidth + " , item width : " + width);

            int minWidth = ResourceUtils.getDimenPixelSize(activity, R.dimen.est_soft_keyboard_extra_item_width);
            // On narrow displays the minimum width wins, so the bar can be wider than the display.
            if (width < minWidth) {
                width = minWidth;
            }

            int height = ResourceUtils.getDimenPixelSize(activity, R.dimen.est_soft_keyboard_extra_item_height);

            for (int i = 0; i < extraKeys.size(); i++) {
                final SoftKeyboardExtraKey softKeyboardExtraKey = extraKeys.get(i);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                // First and last keys get a full outer margin and half margins toward neighbours,
                // adding up to the n + 1 margins subtracted above: 1.5 m + 7 × m + 1.5 m = 10 m
                // for nine keys.
                if (i == 0) {
                    lp.leftMargin = margin;
                    lp.rightMargin = (int) (margin / 2f);
                } else if (i == extraKeys.size() - 1) {
                    lp.leftMargin = (int) (margin / 2f);
                    lp.rightMargin = margin;
                } else {
                    lp.rightMargin = lp.leftMargin = (int) (margin / 2f);
                }

                // Type 1 keys become checkable control views showing an icon when unnamed, type 2
                // keys become common text views; any other type would add nothing here.
                if (softKeyboardExtraKey.getKeyType() == 1) {
                    SoftKeyboardContrlItemView softKeyboardContrlItemView = new SoftKeyboardContrlItemView(activity);
                    softKeyboardContrlItemView.setSoftKeyboardExtraKey(softKeyboardExtraKey);

                    if (softKeyboardExtraKey.getKeyName() == null) {
                        softKeyboardContrlItemView.setImage(softKeyboardExtraKey.getKeyIcon());
                    } else {
                        softKeyboardContrlItemView.setText(softKeyboardExtraKey.getKeyName());
                    }

                    extraControlBar.addView(softKeyboardContrlItemView, lp);
                    // The listener is attached after addView; it is null if initListener has not
                    // run yet.
                    softKeyboardContrlItemView.setOnClickListener(keyClickHandler);
                } else if (softKeyboardExtraKey.getKeyType() == 2) {
                    SoftKeyboardCommonItemView item = new SoftKeyboardCommonItemView(activity);
                    item.setSoftKeyboardExtraKey(softKeyboardExtraKey);
                    item.setText(softKeyboardExtraKey.getKeyName());
                    extraControlBar.addView(item, lp);
                    item.setOnClickListener(keyClickHandler);
                }
            }
        }
    }

    /**
     * Clears the checked mark on every control view in the bar; called whenever queued key events
     * have been sent.
     */
    private void resetSoftKeyboardExtraControlPanel() {
        if (extraControlBar != null && extraControlBar.getChildCount() > 0) {
            for (int i = 0; i < extraControlBar.getChildCount(); i++) {
                View childView = extraControlBar.getChildAt(i);
                if (childView != null && childView instanceof SoftKeyboardContrlItemView) {
                    ((SoftKeyboardContrlItemView) childView).resetChecked();
                }
            }
        }
    }

    /**
     * Recomputes the per-key width and height from the current display width with the same formula
     * and minimum as initSoftKeyboardExtraPanel and applies them to the existing children; does
     * nothing before the bar is built, and needs extraKeys, which that builder sets before adding
     * children.
     */
    public void resetSoftKeyboardExtraPanel() {
        if (extraControlBar.getChildCount() != 0) {
            int margin = ResourceUtils.getDimenPixelSize(activity, R.dimen.est_soft_keyboard_extra_item_margin);

            int dispWidth = DesktopUtils.getStatusInstance().getDisplay(activity.getWindow()).x;

            int width = (int) (dispWidth - margin * 1.0 * (extraKeys.size() + 1)) / extraKeys.size();
            int minWidth = ResourceUtils.getDimenPixelSize(activity, R.dimen.est_soft_keyboard_extra_item_width);
            if (width < minWidth) {
                width = minWidth;
            }

            int height = ResourceUtils.getDimenPixelSize(activity, R.dimen.est_soft_keyboard_extra_item_height);

            for (int i = 0; i < extraControlBar.getChildCount(); i++) {
                View childView = extraControlBar.getChildAt(i);
                ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                childView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Half margins between cells and none at the table edges. The cast binds before the division:
     * with itemMargin 9.6 px, (int) gives 9, then 9 / 2 = 4 px. First column gets only a right
     * margin, third column only a left one, the middle both.
     */
    private void setItemMargins(TableRow.LayoutParams lp, int i, float itemMargin) {
        if (isColumnIndexEnd(i)) {
            lp.rightMargin = (int) itemMargin / 2;
            lp.leftMargin = 0;
        } else if (i % 3 == 2) {
            lp.leftMargin = (int) itemMargin / 2;
            lp.rightMargin = 0;
        } else {
            lp.rightMargin = lp.leftMargin = (int) itemMargin / 2;
        }
    }

    /**
     * Same rule vertically: row 1 gets only a bottom margin, row totalRow only a top margin, rows
     * between both; every caller passes columnCount, 4, which matches the four rows each table
     * has.
     */
    private void setRowMargins(TableLayout.LayoutParams layoutParams, int totalRow, int rowNo, float itemMargin) {
        if (rowNo == 1) {
            layoutParams.bottomMargin = (int) itemMargin / 2;
            layoutParams.topMargin = 0;
        } else if (rowNo == totalRow) {
            layoutParams.topMargin = (int) itemMargin / 2;
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.bottomMargin = layoutParams.topMargin = (int) itemMargin / 2;
        }
    }

    /**
     * With the stored height at 0, the next reCalculate reports wasVisible false.
     */
    public void clearSoftKeyboardHeight0() {
        softKeyboardHeight = 0;
    }

    /**
     * Hides bar and sub panel, turns the toggle off with state 0 and hides the system keyboard if
     * it is showing; FLAG_ALT_FOCUSABLE_IM is left as it was.
     */
    public void cmdClose() {
        abcMode = false;
        setKeyboardBarShow(false);
        setKeyboardSubShow(false);
        controlKeyboardChecked = false;
        keyboardState = 0;
        if (isSoftKeyboardActive()) {
            LogHelper.d("est_client", "current soft keyboard is active", true);
            DesktopUtils.hideSoftKeyboard(activity, inputView);
            LogHelper.d("est_client", "hide soft keyboard", true);
        }
    }

    /**
     * Clears FLAG_ALT_FOCUSABLE_IM before asking for the system keyboard, records state 1 and puts
     * the est_soft_keyboard_123 label back on the -1 key because abcMode was reset.
     */
    public void cmdOpen() {
        abcMode = false;
        controlKeyboardChecked = true;
        enableSoftKeyboard(true);
        keyboardState = 1;
        LogHelper.d("est_client", "toggle soft keyboard", true);
        DesktopUtils.showSoftKeyboard(activity, inputView);
        resetSoftKeyboardBarContent();
    }

    /**
     * Reconciles the toggle with the screen: a system keyboard showing while the toggle is off is
     * hidden, and a toggle left on while no keyboard shows is turned off and the window flag set
     * again.
     */
    public void dealKeyboard() {
        if (isSoftKeyboardActive()) {
            if (!controlKeyboardChecked) {
                DesktopUtils.hideSoftKeyboard(activity, inputView);
            }
        } else {
            if (controlKeyboardChecked) {
                controlKeyboardChecked = false;
                enableSoftKeyboard(false);
            }
        }
    }

    /**
     * Adding FLAG_ALT_FOCUSABLE_IM keeps the focusable window from interacting with the input
     * method; clearing it lets the system keyboard appear again.
     */
    public void enableSoftKeyboard(boolean able) {
        if (able) {
            LogHelper.d("est_client", "FLAG_ALT_FOCUSABLE_IM enableSoftKeyboard");
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        } else {
            LogHelper.d("est_client", "FLAG_ALT_FOCUSABLE_IM disableSoftKeyboard");
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    /**
     * Reapplies the window flag from the current toggle value.
     */
    public void enableSoftKeyboard() {
        enableSoftKeyboard(controlKeyboardChecked);
    }

    public int getSoftKeyboardChangeState() {
        return keyboardState;
    }

    public int getSoftKeyboardHeight() {
        return softKeyboardHeight;
    }

    /**
     * Turns the toggle off, zeroes the stored height, hides both panels, sets the window flag, and
     * returns whether the key bar was visible before.
     */
    public boolean hideSoftKeyboardAll() {
        controlKeyboardChecked = false;
        clearSoftKeyboardHeight0();
        boolean keyboardBarVisible = false;
        if (isKeyboardBarVisible()) {
            setKeyboardBarShow(false);
            keyboardBarVisible = true;
        }
        if (isKeyboardSubVisible()) {
            setKeyboardSubShow(false);
        }
        enableSoftKeyboard(false);
        return keyboardBarVisible;
    }

    /**
     * Must run before the panels are built so their views get the shared handler; it also routes
     * every key event from inputView through sendKeyEventToServer, whose result is not used here.
     */
    public void initListener() {
        keyClickHandler = new KeyClickHandler();

        inputView.setOnInputConnectionListener(new InputConnectionListener() {
            @Override
            public void createInputConnection() {

            }

            @Override
            public void sendKeyEvent(KeyEvent event) {
                keyClickHandler.sendKeyEventToServer(event);
            }
        });
    }

    public boolean isControlKeyboardChecked() {
        return controlKeyboardChecked;
    }

    /**
     * Toggle for the whole key layer; set by cmdOpen and toggleFloatBarKeyboard, cleared by
     * cmdClose, hideSoftKeyboardAll, dealKeyboard and the closing branch of
     * toggleFloatBarKeyboard.
     */
    private boolean controlKeyboardChecked = false;

    /**
     * Both visibility checks return false while the view fields are still null.
     */
    public boolean isKeyboardBarVisible() {
        return keyboardBar != null && keyboardBar.getVisibility() == View.VISIBLE;
    }

    public boolean isKeyboardSubVisible() {
        return subPanel != null && subPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Measures the system keyboard, compares it with the stored height and then stores it.
     * wasVisible reduces to 'stored height was non-zero'. Example: stored 0, measured 800, bar 120
     * gives heightChanged true, wasVisible false, heightDelta -800, totalHeight 920; a later
     * stored 800, measured 0 gives wasVisible true, heightDelta 800, totalHeight 120.
     */
    public SoftKeyboardSize reCalculate(Window window) {
        SoftKeyboardSize softKeyboardSize = new SoftKeyboardSize();

        int softKeyboardBarH = activity.getResources().getDimensionPixelSize(R.dimen.est_soft_keyboard_height);

        int softKeyboardH = DesktopUtils.getSoftKeyboardHeight(window, inputView);

        boolean heightChanged = softKeyboardHeight != softKeyboardH;
        boolean wasVisible = (softKeyboardH - softKeyboardHeight) != softKeyboardH;
        int heightDelta = softKeyboardHeight - softKeyboardH;
        softKeyboardHeight = softKeyboardH;

        softKeyboardSize.totalHeight = softKeyboardBarH + softKeyboardHeight;
        softKeyboardSize.wasVisible = wasVisible;
        softKeyboardSize.heightDelta = heightDelta;
        softKeyboardSize.heightChanged = heightChanged;

        return softKeyboardSize;
    }

    /**
     * Walks the bar from the last child down to index 1 and restores the est_soft_keyboard_123
     * label on the first common view holding key -1; index 0, the Meta control view in the built
     * bar, is not checked.
     */
    public void resetSoftKeyboardBarContent() {
        if (extraControlBar != null && extraControlBar.getChildCount() > 0) {
            for (int i = extraControlBar.getChildCount() - 1; i > 0; i--) {
                View childView = extraControlBar.getChildAt(i);
                if (childView != null && childView instanceof SoftKeyboardCommonItemView) {
                    SoftKeyboardCommonItemView commonItemView = (SoftKeyboardCommonItemView) childView;
                    SoftKeyboardExtraKey softKeyboardExtraKey = commonItemView.obtainSoftKeyboardExtraKey();
                    if (softKeyboardExtraKey != null) {
                        if (softKeyboardExtraKey.getKeyCode() == -1) {
                            commonItemView.setText(ResourceUtils.getString(activity, R.string.est_soft_keyboard_123));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sizes subPanel to the keyboard height and makes it INVISIBLE, so it keeps its space in
     * layout without being drawn; skipped while the height is 0.
     */
    public void resetSubKeyboardPanelHeight() {
        if (subPanel != null && softKeyboardHeight > 0) {
            FrameLayout.LayoutParams FloatKeyboardLayoutParams = (FrameLayout.LayoutParams) subPanel.getLayoutParams();
            FloatKeyboardLayoutParams.height = softKeyboardHeight;
            subPanel.setLayoutParams(FloatKeyboardLayoutParams);
            subPanel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Moves keyboardBar up by the stored keyboard height through its bottom margin.
     */
    public void setExtraWhenKeyboardEnable() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) keyboardBar.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, softKeyboardHeight);
        keyboardBar.setLayoutParams(layoutParams);
    }

    public void setInputHandler(InputHandler inputHandler) {
        this.inputHandler = inputHandler;
    }

    /**
     * GONE rather than INVISIBLE, so hidden panels take no layout space; both setters need the
     * view fields assigned.
     */
    public void setKeyboardBarShow(boolean show) {
        if (show) {
            keyboardBar.setVisibility(View.VISIBLE);
        } else {
            keyboardBar.setVisibility(View.GONE);
        }
    }

    public void setKeyboardSubShow(boolean show) {
        if (show) {
            subPanel.setVisibility(View.VISIBLE);
        } else {
            subPanel.setVisibility(View.GONE);
        }
    }

    public void setLastActionUpEvent(MotionEvent event) {
        this.lastActionUpEvent = event;
    }

    public void setSoftKeyboardHeight(int sh) {
        this.softKeyboardHeight = sh;
    }

    /**
     * Acts by the system keyboard's state: if it is showing, a visible sub panel is hidden and
     * otherwise only state 1 is recorded; if it is not showing, a hidden sub panel is resized and
     * shown and otherwise state 1 is recorded.
     */
    public void toggleAbc() {
        if (isSoftKeyboardActive()) {
            if (subPanel.getVisibility() == View.VISIBLE) {
                subPanel.setVisibility(View.GONE);
            } else {
                keyboardState = 1;
            }
        } else {
            if (subPanel.getVisibility() != View.VISIBLE) {
                resetSubKeyboardPanelHeight();
                subPanel.setVisibility(View.VISIBLE);
            } else {
                keyboardState = 1;
            }
        }
    }

    /**
     * When the toggle is on, hides the system keyboard if showing, then both panels, with state 0;
     * when off, does the same work as cmdOpen. Returns the new toggle value.
     */
    public boolean toggleFloatBarKeyboard(final Consumer<Boolean> consumer) {
        abcMode = false;
        if (controlKeyboardChecked) {
            if (isSoftKeyboardActive()) {
                LogHelper.d("est_client", "current soft keyboard is active", true);
                DesktopUtils.hideSoftKeyboard(activity, inputView);
                LogHelper.d("est_client", "hide soft keyboard", true);
            }
            setKeyboardBarShow(false);
            setKeyboardSubShow(false);
            controlKeyboardChecked = false;
            keyboardState = 0;
        } else {
            controlKeyboardChecked = true;
            enableSoftKeyboard(true);
            keyboardState = 1;
            LogHelper.d("est_client", "toggle soft keyboard", true);
            DesktopUtils.showSoftKeyboard(activity, inputView);
            resetSoftKeyboardBarContent();
        }
        return controlKeyboardChecked;
    }

    /**
     * Same as the no-argument overload with an explicit height, as the float path passes the
     * minimum key height.
     */
    public void setExtraWhenKeyboardEnable(int height) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) keyboardBar.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, height);
        keyboardBar.setLayoutParams(layoutParams);
    }

    /**
     * Listener for all key views and sink for inputView key events. Checked type 1 keys, and
     * briefly a function key, wait in pendingKeys; sendControlEventsPress and
     * sendControlEventsRelease frame each outgoing key by sending key-down and key-up for every
     * queued key, then clear the queue and the checked marks.
     */
    private class KeyClickHandler implements View.OnClickListener {
        /**
         * Insertion order is the order of both downs and ups; ups are sent in the same order, not
         * reversed.
         */
        public LinkedList<SoftKeyboardExtraKey> pendingKeys = new LinkedList<>();

        /**
         * Composition tracking for newAndroidEngStr: lastCharacters is the text of the last
         * ACTION_MULTIPLE event or null, lastKeyCode the last key code with KEYCODE_0 marking
         * non-English text, previousKeyCode the last code that was not Shift, inEnglishInput
         * whether English text is being sent as deltas.
         */
        private String lastCharacters = null;
        private int lastKeyCode = 0;
        private int previousKeyCode = 0;
        private boolean inEnglishInput = false;

        @Override
        public void onClick(View v) {
            // Only SoftKeyboardItem views carry a key; the -3 key swaps panels and relabels
            // itself, and type 1 keys flip their checked mark, before handleKeyCode runs for every
            // key.
            if (v instanceof SoftKeyboardItem) {
                SoftKeyboardExtraKey softKeyboardExtraKey = ((SoftKeyboardItem) v).obtainSoftKeyboardExtraKey();
                // key code -3 switches between the number panel and the operation panel
                if (softKeyboardExtraKey.getKeyCode() == -3) {
                    keyboardState = 4;
                    // The key name is both label and state: 'Number Keys' means the navigation
                    // panel is showing, so the click shows numberPanel.
                    if ("Number Keys".equals(softKeyboardExtraKey.getKeyName())) {
                        softKeyboardExtraKey.setKeyName("Special Keys");
                        numberPanel.setVisibility(View.VISIBLE);
                        oprPanel.setVisibility(View.GONE);
                    } else {
                        softKeyboardExtraKey.setKeyName("Number Keys");
                        numberPanel.setVisibility(View.GONE);
                        oprPanel.setVisibility(View.VISIBLE);
                    }
                    if (v instanceof SoftKeyboardSubTextItemView) {
                        ((SoftKeyboardSubTextItemView) v).setText(softKeyboardExtraKey.getKeyName());
                    }
                } else if (softKeyboardExtraKey.getKeyType() == 1) {
                    // The mark must flip first, because handleKeyCode queues or unqueues the key
                    // by it.
                    if (v instanceof SoftKeyboardContrlItemView) {
                        ((SoftKeyboardContrlItemView) v).checkReverse();
                    }
                }
                handleKeyCode(v, softKeyboardExtraKey);
            }
        }

        private void handleKeyCode(View v, SoftKeyboardExtraKey softKeyboardExtraKey) {
            // Type 1 keys send nothing here; they only join or leave pendingKeys.
            if (softKeyboardExtraKey.getKeyType() != 1) {
                // key code -1 toggles between the system keyboard and the extra panels
                if (softKeyboardExtraKey.getKeyCode() == -1) {
                    if (v instanceof SoftKeyboardCommonItemView) {
                        SoftKeyboardCommonItemView single = (SoftKeyboardCommonItemView) v;
                        // The label flips between the abc and 123 strings by comparing with the
                        // current text.
                        single.setText((ResourceUtils.getString(activity, R.string.est_soft_keyboard_abc).equals(single.getText())) ? ResourceUtils.getString(activity, R.string.est_soft_keyboard_123)
                                : ResourceUtils.getString(activity, R.string.est_soft_keyboard_abc));
                        abcMode = !abcMode;
                        // State 3 when the table panels take over, 2 when handing back to the
                        // system keyboard.
                        keyboardState = (!abcMode) ? 2 : 3;
                        if (abcMode) {
                            DesktopUtils.hideSoftKeyboard(activity, inputView);
                            // On the float path the stored height is replaced by the minimum key
                            // height, the bar moved up by it and the canvas resized to bar height
                            // plus that height.
                            if (DesktopUtils.isFloatKeyboard(activity.getWindow(), inputView)) {
                                softKeyboardHeight = DesktopUtils.getMinKeyHeight();
                                setExtraWhenKeyboardEnable(softKeyboardHeight);
                                final int canvasHeight = (ResourceUtils.getDimenPixelSize(activity, R.dimen.est_soft_keyboard_height)) + softKeyboardHeight;
                                desktopView.setCanvasWhenKeyboardShow(activity.getWindow(), canvasHeight);
                            }
                        } else {
                            DesktopUtils.showSoftKeyboard(activity, inputView);
                        }
                        // Tables are built after any height change above, so their cells use a
                        // quarter of the final softKeyboardHeight.
                        initSubSoftKeyboardPanel();
                        subPanel.setVisibility(!abcMode ? View.GONE : View.VISIBLE);
                        // subPanel height follows softKeyboardHeight in both directions of the
                        // switch.
                        setSubHeight(softKeyboardHeight);
                    }
                } else if (softKeyboardExtraKey.getKeyCode() == -2) {
                    // right click: long click at the last touch position, or the desktop center
                    if (lastActionUpEvent == null) {
                        // The synthesized ACTION_UP event is stored in lastActionUpEvent, so later
                        // right clicks reuse it until setLastActionUpEvent replaces it.
                        final Point point = desktopView.getBgDesktopPoint();
                        lastActionUpEvent = MotionEvent.obtain(10L, 10L, MotionEvent.ACTION_UP, point.x / 2, point.y / 2, 0);
                    }
                    if (inputHandler != null) {
                        inputHandler.longClick(lastActionUpEvent);
                    }
                } else if (softKeyboardExtraKey.getKeyType() == 3) {
                    // Function keys travel through the queue: with Ctrl checked, pressing F5 sends
                    // Ctrl down, F5 down, Ctrl up, F5 up, then clears the queue and the checks.
                    pendingKeys.add(softKeyboardExtraKey);
                    sendControlEventsPress();
                    sendControlEventsRelease();
                } else {
                    // Other keys, types 2, 4, 5 and 6 including -3, are framed by the queue:
                    // queued downs, key down, a 10 ms pause on the calling thread, key up, queued
                    // ups.
                    sendControlEventsPress();
                    DesktopState.getInstance().getKeyboard().keyEvent(softKeyboardExtraKey.getKeyCode(),
                            new KeyEvent(KeyEvent.ACTION_DOWN, softKeyboardExtraKey.getKeyCode()), softKeyboardExtraKey.getKeyCode());
                    try {
                        Thread.sleep(10l);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    DesktopState.getInstance().getKeyboard().keyEvent(softKeyboardExtraKey.getKeyCode(),
                            new KeyEvent(KeyEvent.ACTION_UP, softKeyboardExtraKey.getKeyCode()), softKeyboardExtraKey.getKeyCode());
                    sendControlEventsRelease();
                }
            } else {
                // Adds when the view is now checked, removes otherwise; remove drops the first
                // equal entry.
                if (v instanceof SoftKeyboardContrlItemView) {
                    if (((SoftKeyboardContrlItemView) v).isChecked()) {
                        pendingKeys.add(softKeyboardExtraKey);
                    } else {
                        pendingKeys.remove(softKeyboardExtraKey);
                    }
                }
            }
        }

        /**
         * Sends downs for queued keys and unchecks the controls if there were any; the queue stays
         * for the matching release.
         */
        private void sendControlEventsPress() {
            if (sendQueueEventsPress()) {
                resetSoftKeyboardExtraControlPanel();
            }
        }

        /**
         * Sends ups for queued keys, unchecks the controls, and always empties the queue, even
         * when nothing was queued.
         */
        private void sendControlEventsRelease() {
            if (sendQueueEventsRelease()) {
                resetSoftKeyboardExtraControlPanel();
            }
            pendingKeys.clear();
        }

        /**
         * Returns whether anything was queued; uses the three-argument keyEvent overload with the
         * key code repeated.
         */
        private boolean sendQueueEventsPress() {
            if (CollectionUtil.notEmpty(pendingKeys)) {
                RemoteKeyboard keyboard = DesktopState.getInstance().getKeyboard();
                for (SoftKeyboardExtraKey softKeyboardExtraKey : pendingKeys) {
                    keyboard.keyEvent(softKeyboardExtraKey.getKeyCode(),
                            new KeyEvent(KeyEvent.ACTION_DOWN, softKeyboardExtraKey.getKeyCode()), softKeyboardExtraKey.getKeyCode());
                }
                return true;
            }
            return false;
        }

        private boolean sendQueueEventsRelease() {
            RemoteKeyboard keyboard = DesktopState.getInstance().getKeyboard();
            if (CollectionUtil.notEmpty(pendingKeys)) {
                for (SoftKeyboardExtraKey softKeyboardExtraKey : pendingKeys) {
                    keyboard.keyEvent(softKeyboardExtraKey.getKeyCode(),
                            new KeyEvent(KeyEvent.ACTION_UP, softKeyboardExtraKey.getKeyCode()), softKeyboardExtraKey.getKeyCode());
                }
                resetSoftKeyboardExtraControlPanel();
                return true;
            }
            return false;
        }

        /**
         * Applies a height to subPanel; the cast needs FrameLayout parameters.
         */
        private void setSubHeight(int softKeyboardH) {
            FrameLayout.LayoutParams floatKeyboardLayoutParams = (FrameLayout.LayoutParams) subPanel.getLayoutParams();
            floatKeyboardLayoutParams.height = softKeyboardH;
            subPanel.setLayoutParams(floatKeyboardLayoutParams);
        }

        /**
         * Reduces IME composing text to the part that still has to be sent.
         * Returns null when the event must not be forwarded.
         */
        private String newAndroidEngStr(KeyEvent event) {
            // Four steps: adjust an English ACTION_MULTIPLE string against the previous one,
            // swallow keys that follow a two-letter English text, record state for the next call,
            // and return the text, empty instead of null. Backspaces and spaces are sent here as
            // side effects through sendKeyCode.
            String curStr = event.getCharacters();
            LogHelper.d("CloudDesktop_Keyboard",
                    "sendKeyEventToServer lastKeyCode " + lastKeyCode + ", lastCharacter " + lastCharacters + ", curStr " + curStr + ", inEngStr " + inEnglishInput);

            // Applies only to text events made of letters and apostrophes that do not follow
            // Space.
            if (lastKeyCode != KeyEvent.KEYCODE_SPACE && event.getAction() == KeyEvent.ACTION_MULTIPLE && curStr != null && strIsEnglish(curStr)) {
                if (lastCharacters != null && inEnglishInput) {
                    // The same text again ends English mode and is dropped.
                    if (lastCharacters.length() == curStr.length() && curStr.equals(lastCharacters)) {
                        inEnglishInput = false;
                        return null;
                    } else if (lastCharacters.length() > curStr.length() && lastCharacters.length() - curStr.length() == 1 && lastCharacters.startsWith(curStr)) {
                        sendKeyCode(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, null);
                        sendKeyCode(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, null);
                        lastCharacters = event.getCharacters();
                        return null;
                    }
                }

                int tmpKey = previousKeyCode;
                if (lastCharacters == null && curStr.length() == 2) {
                    // For a fresh two-character string, tmpKey becomes the key code of its first
                    // letter, since KEYCODE_A is 29 and the letters follow in order: 'Ab' gives
                    // 'a' - 'a' + 29 = 29.
                    tmpKey = (int) (curStr.toLowerCase().charAt(0) - 'a' + 29);
                }
                // Matches when a fresh two-letter string starts with the letter key just typed, or
                // when the text extends the previous text.
                if ((lastCharacters == null && curStr.length() == 2 && previousKeyCode == tmpKey) || (lastCharacters != null && curStr.length() > lastCharacters.length() && curStr.startsWith(lastCharacters))) {
                    // Two letters after an event whose key code was not 0 start English mode.
                    if (curStr.length() == 2 && lastKeyCode != 0) {
                        inEnglishInput = true;
                    }
                    // Growth by more than one character sends only the new tail and ends English
                    // mode: 'he' then 'help' sends 'lp'.
                    if (lastCharacters != null && inEnglishInput && curStr.length() - lastCharacters.length() > 1) {
                        inEnglishInput = false;
                        curStr = curStr.substring(lastCharacters.length());
                    }
                    // One-character growth in English mode sends only the new character: 'he' then
                    // 'hel' sends 'l'.
                    if (lastCharacters != null && inEnglishInput) {
                        curStr = curStr.substring(lastCharacters.length());
                    }
                } else {
                    // Unrelated text ends English mode; if the last event was text (key code 0,
                    // KEYCODE_UNKNOWN) and previousKeyCode equals tmpKey, a Space press is sent
                    // before it.
                    inEnglishInput = false;

                    if (lastKeyCode == 0 && previousKeyCode == tmpKey) {
                        sendKeyCode(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE, null);
                        sendKeyCode(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE, null);
                    }
                }
            }

            // A key event after a two-letter English text is not forwarded: each action of a key
            // other than Shift sends a backspace with that action, and the up also clears the
            // text, ends English mode and records the key.
            if (inEnglishInput && lastKeyCode == 0 && event.getAction() != KeyEvent.ACTION_MULTIPLE
                    && lastCharacters != null && lastCharacters.length() == 2 && strIsEnglish(lastCharacters)) {

                if (event.getKeyCode() != KeyEvent.KEYCODE_SHIFT_LEFT && event.getKeyCode() != KeyEvent.KEYCODE_SHIFT_RIGHT) {
                    sendKeyCode(event.getAction(), KeyEvent.KEYCODE_DEL, null);
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        lastCharacters = null;
                        lastKeyCode = event.getKeyCode();
                        previousKeyCode = lastKeyCode;
                        inEnglishInput = false;
                    }
                }
                return null;
            }

            // Only text events leave lastCharacters set, so any key event breaks the chain of
            // comparisons.
            if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
                lastCharacters = event.getCharacters();
            } else {
                lastCharacters = null;
            }
            // Non-English text records KEYCODE_0 instead of 0, so the space insertion and
            // two-letter checks, which look for 0, skip it on the next call.
            lastKeyCode = (event.getAction() == KeyEvent.ACTION_MULTIPLE && !strIsEnglish(curStr)) ? KeyEvent.KEYCODE_0
                    : event.getKeyCode();
            // Shift leaves previousKeyCode alone, so Shift plus a letter still matches that letter
            // in the tmpKey test.
            if (lastKeyCode != KeyEvent.KEYCODE_SHIFT_LEFT && lastKeyCode != KeyEvent.KEYCODE_SHIFT_RIGHT) {
                previousKeyCode = lastKeyCode;
            }

            // An empty string for events without characters keeps null as the sole 'drop' signal.
            return curStr == null ? "" : curStr;
        }

        /**
         * True when every character is an ASCII letter or apostrophe; an empty string counts as
         * English, null does not.
         */
        private boolean strIsEnglish(String curStr) {
            if (curStr == null) {
                return false;
            }
            for (int i = 0; i < curStr.length(); ++i) {
                if (((curStr.charAt(i) < 'A' || curStr.charAt(i) > 'Z')
                        && curStr.charAt(i) != '\''
                        && (curStr.charAt(i) < 'a' || curStr.charAt(i) > 'z'))) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Space is swallowed while keys are queued; other events pass through newAndroidEngStr and
         * go out as text for KEYCODE_UNKNOWN or as a key down or up framed by the queued keys.
         * Returns false for dropped events and for other actions with a real key code.
         */
        public boolean sendKeyEventToServer(KeyEvent event) {
            LogHelper.d("CloudDesktop_Keyboard",
                    "sendKeyEventToServer action " + event.getAction() + ", keyCode " + event.getKeyCode()
                            + ", getScanCode " + event.getScanCode() + ", getCharacters " + event.getCharacters()
                            + ", getRepeatCount " + event.getRepeatCount());

            boolean result = false;
            if (event.getKeyCode() == KeyEvent.KEYCODE_SPACE && CollectionUtil.notEmpty(pendingKeys)) {
                return false;
            }

            String curStr = newAndroidEngStr(event);
            if (curStr == null) {
                return false;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN) {
                LogHelper.d("CloudDesktop_Keyboard", "event " + event.getCharacters() + ", curStr " + curStr + " , string " + event.getNumber());
                EstSpiceSendMsg.sendSoftKeyboard(curStr);
                sendControlEventsRelease();
                result = true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // The key up goes out before the queued ups, mirroring the down branch where
                // queued downs go first.
                result = DesktopState.getInstance().getKeyboard().keyEvent(event.getKeyCode(), event);
                sendControlEventsRelease();
            } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                sendControlEventsPress();
                result = DesktopState.getInstance().getKeyboard().keyEvent(event.getKeyCode(), event);
            }
            return result;
        }

        /**
         * Used for keys made by newAndroidEngStr: a down is preceded by queued downs; an up or
         * ACTION_MULTIPLE sends the key up, or curStr as text for KEYCODE_UNKNOWN, then queued
         * ups. Callers here pass real key codes with a null curStr.
         */
        private boolean sendKeyCode(int upDown, int keyCode, String curStr) {
            RemoteKeyboard keyboard = DesktopState.getInstance().getKeyboard();
            boolean result = false;
            if (upDown == KeyEvent.ACTION_DOWN) {
                sendControlEventsPress();
                result = keyboard.keyEvent(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            } else if (upDown == KeyEvent.ACTION_UP || upDown == KeyEvent.ACTION_MULTIPLE) {
                if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
                    EstSpiceSendMsg.sendSoftKeyboard(curStr);
                    result = true;
                } else {
                    result = keyboard.keyEvent(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
                }
                sendControlEventsRelease();
            }
            return result;
        }
    }
}
