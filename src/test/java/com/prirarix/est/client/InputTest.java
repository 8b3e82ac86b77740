/*
 * Drives input on the started desktop screen and checks what reaches the VirtualDesktop: pointer
 * events as text entries in its pointer log, keys as down/up scancode entries in its key log, plus
 * typed text and lock modifiers. Helpers convert view coordinates to desktop ones through the
 * current canvas scale, build touch, mouse and key events, and read the log only past a count
 * taken before each gesture, after settling, so each check sees just that gesture's events.
 * FloatSpSetting holds the mouse mode the tests set before start or toggle through the float bar.
 */
package com.prirarix.est.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.est.client.databinding.EstActivityCloudDesktopBinding;
import com.prirarix.est.client.widget.desktop.DesktopState;
import com.prirarix.est.consts.EstMouseInteractionEnum;
import com.prirarix.stubs.client.VirtualDesktop;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FloatSpSetting;

/** Mouse, touch and keyboard input reaching the desktop. */
@RunWith(RobolectricTestRunner.class)
public class InputTest {
    private final Session session = new Session();

    @After
    public void tearDown() {
        session.close();
    }

    private EstActivityCloudDesktopBinding binding() {
        return session.activity.getBinding();
    }

    private static VirtualDesktop desktop() {
        return Session.desktop();
    }

    /**
     * The cursor image is the desktop view's first child; its left margin is its x position in
     * view pixels.
     */
    private View cursor() {
        return binding().layoutMouse.getChildAt(0);
    }

    /** Where a point of the screen's desktop view lands on the remote desktop. */
    private static int remote(float viewX) {
        // Truncates toward zero: with a scale of 0.6, view x 40 gives 40 / 0.6 = 66.7, so 66.
        return (int) (viewX / DesktopState.getInstance().getCanvasScale().getCanvasScaleX());
    }

    private void touch(int action, float... xy) {
        binding().layoutMouse.dispatchTouchEvent(Session.touch(action, xy));
    }

    /** Pointer events the desktop got since the given count, settled first. */
    private List<String> pointerSince(int from) {
        // Settling first lets queued pointer events reach the log; the count taken before the
        // gesture marks where it begins.
        Session.settle();
        List<String> log = desktop().getPointerLog();
        return log.subList(from, log.size());
    }

    @Test
    public void theFloatBarMouseButtonSwitchesModeKeepsItAndShowsTheCursorToMatch() {
        session.start("secret");
        // Touch mode is the starting mode and hides the cursor; each float-bar click flips between
        // touch and draw, and the mode is stored in FloatSpSetting.
        assertEquals(View.GONE, cursor().getVisibility());
        ImageView mouse = session.activity.findViewById(R.id.ivBarMouse);
        mouse.performClick();
        Session.idle();
        assertEquals(EstMouseInteractionEnum.DRAW, FloatSpSetting.getInstance().getMouseType());
        assertEquals(View.VISIBLE, cursor().getVisibility());
        mouse.performClick();
        Session.idle();
        assertEquals(EstMouseInteractionEnum.TOUCH, FloatSpSetting.getInstance().getMouseType());
        assertEquals(View.GONE, cursor().getVisibility());
    }

    @Test
    public void touchModeTapsClickAtTheFingerAndALongPressClicksRight() {
        session.start("secret");
        int start = desktop().getPointerLog().size();
        touch(MotionEvent.ACTION_DOWN, 40, 50);
        touch(MotionEvent.ACTION_UP, 40, 50);
        // 400 ms after a single tap the click has gone out: a move to the point, then a left press
        // and release there.
        session.advance(400);
        String at = " " + remote(40) + "," + remote(50);
        assertEquals(Arrays.asList("move" + at, "press left" + at, "release left" + at), pointerSince(start));

        start = desktop().getPointerLog().size();
        touch(MotionEvent.ACTION_DOWN, 40, 50);
        touch(MotionEvent.ACTION_UP, 40, 50);
        // A second tap 100 ms later still gives two separate left clicks, and the expected log
        // holds no move entry, the pointer being at that point already.
        session.advance(100);
        touch(MotionEvent.ACTION_DOWN, 40, 50);
        touch(MotionEvent.ACTION_UP, 40, 50);
        session.advance(400);
        assertEquals(Arrays.asList("press left" + at, "release left" + at, "press left" + at, "release left" + at),
                pointerSince(start));

        start = desktop().getPointerLog().size();
        touch(MotionEvent.ACTION_DOWN, 40, 50);
        // Holding 600 ms before lifting turns the press into a right click at the finger.
        session.advance(600);
        touch(MotionEvent.ACTION_UP, 40, 50);
        assertEquals(Arrays.asList("move" + at, "press right" + at, "release right" + at), pointerSince(start));
    }

    @Test
    public void touchModeLongPressAndMoveDragsAndTwoFingersScroll() {
        session.start("secret");
        int start = desktop().getPointerLog().size();
        touch(MotionEvent.ACTION_DOWN, 40, 50);
        // The 600 ms hold makes the following move a drag; every entry lands at the destination,
        // including the left press and release logged after the drag.
        session.advance(600);
        touch(MotionEvent.ACTION_MOVE, 80, 90);
        touch(MotionEvent.ACTION_UP, 80, 90);
        String to = " " + remote(80) + "," + remote(90);
        assertEquals(Arrays.asList("drag" + to, "press left" + to, "release left" + to), pointerSince(start));

        // a drag along one axis drags too
        start = desktop().getPointerLog().size();
        touch(MotionEvent.ACTION_DOWN, 40, 50);
        session.advance(600);
        touch(MotionEvent.ACTION_MOVE, 80, 50);
        touch(MotionEvent.ACTION_UP, 80, 50);
        String along = " " + remote(80) + "," + remote(50);
        assertEquals(Arrays.asList("drag" + along, "press left" + along, "release left" + along), pointerSince(start));

        // a second finger during a drag lets the button go
        start = desktop().getPointerLog().size();
        touch(MotionEvent.ACTION_DOWN, 40, 50);
        session.advance(600);
        touch(MotionEvent.ACTION_MOVE, 80, 90);
        // A second finger during the drag releases the left button at the drag's last point, and
        // that release is the final entry.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 80, 90, 200, 90);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << 8), 80, 90, 200, 90);
        touch(MotionEvent.ACTION_UP, 80, 90);
        List<String> dragged = pointerSince(start);
        assertEquals(dragged.toString(), "release left" + to, dragged.get(dragged.size() - 1));

        start = desktop().getPointerLog().size();
        // Two fingers moving up together in six 40 px steps, from y 300 to 80, must produce at
        // least one wheel entry.
        touch(MotionEvent.ACTION_DOWN, 100, 300);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 300, 200, 300);
        for (int y = 280; y >= 80; y -= 40) {
            touch(MotionEvent.ACTION_MOVE, 100, y, 200, y);
        }
        List<String> wheel = pointerSince(start);
        assertTrue(wheel.toString(), wheel.stream().anyMatch(e -> e.startsWith("wheel")));
    }

    @Test
    public void theVirtualMouseMovesRelativeToTheFingerClampedAndTapsClickAtTheCursor() {
        // Draw mode is stored before start so the screen opens with the virtual cursor.
        FloatSpSetting.getInstance().putMouseType(EstMouseInteractionEnum.DRAW);
        session.start("secret");
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 110, 100);   // the first small move is only jitter
        touch(MotionEvent.ACTION_MOVE, 150, 100);
        touch(MotionEvent.ACTION_UP, 150, 100);
        Session.settle();
        // 50 px of finger moves the cursor 1.8 times as far
        assertEquals(90, ((android.widget.FrameLayout.LayoutParams) cursor().getLayoutParams()).leftMargin);
        // The desktop pointer follows the cursor's view position through the scale, within a
        // pixel.
        assertEquals(remote(90), desktop().getPointerX(), 1);

        // A huge move to the right is clamped: the pointer stops at the desktop's last column,
        // width - 1, within two pixels.
        touch(MotionEvent.ACTION_DOWN, 0, 100);
        touch(MotionEvent.ACTION_MOVE, 10, 100);
        touch(MotionEvent.ACTION_MOVE, 2000, 100);
        touch(MotionEvent.ACTION_UP, 2000, 100);
        Session.settle();
        assertEquals(desktop().getWidth() - 1, desktop().getPointerX(), 2);

        int start = desktop().getPointerLog().size();
        // In draw mode the tap's own position is ignored; the click lands where the cursor is, the
        // left press being the second log entry.
        touch(MotionEvent.ACTION_DOWN, 20, 400);
        touch(MotionEvent.ACTION_UP, 20, 400);
        session.advance(400);
        List<String> click = pointerSince(start);
        assertEquals("press left " + desktop().getPointerX() + "," + desktop().getPointerY(), click.get(1));
    }

    /**
     * Builds one mouse-tool pointer at (x, y) with the given source, button state and vertical
     * scroll value; meta state, device id, edge flags and flags are all 0.
     */
    private static MotionEvent mouse(int action, int source, int buttons, float x, float y, float wheel) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties()};
        props[0].toolType = MotionEvent.TOOL_TYPE_MOUSE;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        coords[0].x = x;
        coords[0].y = y;
        coords[0].setAxisValue(MotionEvent.AXIS_VSCROLL, wheel);
        long now = android.os.SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 1, props, coords, 0, buttons, 1f, 1f, 0, 0, source, 0);
    }

    @Test
    public void aCapturedMouseMovesClicksAndScrollsAndAStylusHoverMoves() throws Exception {
        FloatSpSetting.getInstance().putMouseType(EstMouseInteractionEnum.DRAW);
        session.start("secret");
        // the system grants the pointer capture the screen asked for
        Object viewRoot = session.activity.getWindow().getDecorView().getParent();
        java.lang.reflect.Method grant = viewRoot.getClass().getDeclaredMethod("handlePointerCaptureChanged", boolean.class);
        grant.setAccessible(true);
        grant.invoke(viewRoot, true);
        binding().editInput.requestFocus();
        int start = desktop().getPointerLog().size();
        // With a relative source, x and y are deltas, not positions.
        int relative = android.view.InputDevice.SOURCE_MOUSE_RELATIVE;
        binding().layoutMouse.dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_MOVE, relative, 0, 50, 20, 0));
        binding().layoutMouse.dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_BUTTON_PRESS, relative, 1, 0, 0, 0));
        binding().layoutMouse.dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_BUTTON_RELEASE, relative, 0, 0, 0, 0));
        // A value of -1 on the vertical scroll axis is logged as wheel down.
        binding().layoutMouse.dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_SCROLL, relative, 0, 0, 0, -1));
        // A delta of (50, 20) moves the cursor 1.8 times as far from the origin, to view (90, 36),
        // which remote converts to desktop pixels.
        String at = " " + remote(90) + "," + remote(36);
        assertEquals(Arrays.asList("move" + at, "press left" + at, "release left" + at, "wheel down" + at),
                pointerSince(start));

        // middle and right held together, then let go one at a time
        start = desktop().getPointerLog().size();
        // Button states are bit sets: 136 is 128 and 8 held together, and the release to 8 drops
        // 128; the expected log ties 128 to middle and 8 to right.
        binding().layoutMouse.dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_BUTTON_PRESS, relative, 128, 0, 0, 0));
        binding().layoutMouse.dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_BUTTON_PRESS, relative, 136, 0, 0, 0));
        binding().layoutMouse.dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_BUTTON_RELEASE, relative, 8, 0, 0, 0));
        binding().layoutMouse.dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_BUTTON_RELEASE, relative, 0, 0, 0, 0));
        assertEquals(Arrays.asList("press middle" + at, "press right" + at, "release middle" + at, "release right" + at),
                pointerSince(start));

        start = desktop().getPointerLog().size();
        // The stylus hover goes through the activity, not the desktop view, and moves the pointer
        // to the hover point itself rather than by a delta.
        session.activity.dispatchGenericMotionEvent(
                mouse(MotionEvent.ACTION_HOVER_MOVE, android.view.InputDevice.SOURCE_STYLUS, 0, 30, 40, 0));
        assertEquals(Arrays.asList("move " + remote(30) + "," + remote(40)), pointerSince(start));
    }

    /**
     * Builds a key event with repeat count 0 and the given meta state and sends it through the
     * activity's dispatch.
     */
    private void key(int action, int code, int meta) {
        long now = android.os.SystemClock.uptimeMillis();
        session.activity.dispatchKeyEvent(new KeyEvent(now, now, action, code, 0, meta));
    }

    @Test
    public void hardwareKeysReachTheDesktopAsScancodesAndLockKeysSetModifiers() {
        session.start("secret");
        // The shift key is sent with its own meta bit on; the log shows each key once per action,
        // in dispatch order, with shift's down and up around the A.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.META_SHIFT_ON);
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, KeyEvent.META_SHIFT_ON);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, KeyEvent.META_SHIFT_ON);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT, 0);
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
        assertEquals(Arrays.asList("down 42", "down 30", "up 30", "up 42", "down 333", "up 333"), desktop().getKeyLog());

        // Caps lock adds no key log entry, still six after it, but sets the desktop's lock
        // modifiers.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAPS_LOCK, KeyEvent.META_CAPS_LOCK_ON);
        assertEquals(4, desktop().getLockModifiers());
        assertEquals(6, desktop().getKeyLog().size());
    }

    /** Stands in for the input method: while shown it takes the bottom of the visible frame. */
    private void imeCovers(int height) {
        // The handler shrinks the default display by the given height while the soft input is
        // shown and restores it when hidden, then requests a layout so the screen can measure the
        // change.
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                session.activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        android.view.Display display = org.robolectric.shadows.ShadowDisplay.getDefaultDisplay();
        int full = session.activity.getWindow().getDecorView().getHeight();
        org.robolectric.Shadows.shadowOf(imm).setSoftInputVisibilityHandler(visible -> {
            org.robolectric.Shadows.shadowOf(display).setHeight(visible ? full - height : full);
            session.activity.getWindow().getDecorView().requestLayout();
        });
    }

    private boolean imeShown() {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                session.activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        return org.robolectric.Shadows.shadowOf(imm).isSoftInputVisible();
    }

    @Test
    public void theFloatBarKeyboardButtonOpensAndClosesTheInputMethodWithTheKeyBar() {
        session.start("secret");
        imeCovers(200);
        ImageView keyboard = session.activity.findViewById(R.id.ivBarKeyboard);
        keyboard.performClick();
        // 300 ms lets the delayed show or hide of the input method run; the key bar follows the
        // input method's visibility.
        session.advance(300);
        assertTrue(imeShown());
        assertEquals(View.VISIBLE, binding().scrollViewKeyboardBar.getVisibility());
        keyboard.performClick();
        session.advance(300);
        assertTrue(!imeShown());
        assertEquals(View.GONE, binding().scrollViewKeyboardBar.getVisibility());
    }

    /**
     * Rows of a TableLayout are its children, each a ViewGroup of cells.
     */
    private static View cell(android.widget.TableLayout panel, int row, int column) {
        return ((android.view.ViewGroup) panel.getChildAt(row)).getChildAt(column);
    }

    /**
     * Sends a key down and up through a fresh input connection of the input field, as the soft
     * keyboard would.
     */
    private void typeOnInputMethod(int code) {
        android.view.inputmethod.InputConnection input =
                binding().editInput.onCreateInputConnection(new android.view.inputmethod.EditorInfo());
        input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    @Test
    public void theExtraKeyBarAndSubPanelsSendKeysAndCombinations() {
        session.start("secret");
        android.widget.LinearLayout bar = binding().layoutKeyboardBar;
        // Ctrl from the bar wraps the next key: its down comes first and its up last, around the
        // C.
        bar.getChildAt(2).performClick();               // Ctrl, held for the next key
        typeOnInputMethod(KeyEvent.KEYCODE_C);
        bar.getChildAt(6).performClick();               // Esc
        assertEquals(Arrays.asList("down 29", "down 46", "up 46", "up 29", "down 1", "up 1"), desktop().getKeyLog());

        // The 123 button shows the sub panels; from here the key log is read from entry 6, past
        // the first six entries.
        bar.getChildAt(8).performClick();               // 123: the sub panels replace the input method
        assertEquals(View.VISIBLE, binding().layoutKeyboardSub.getVisibility());
        // Win wraps F5 but its up is logged before F5's up; Home and 7 follow with no modifier,
        // and the pad switch adds no key.
        bar.getChildAt(0).performClick();               // Win, held for the next key
        cell(binding().tableLayoutFunction, 1, 1).performClick();   // F5
        cell(binding().tableLayoutOpr, 0, 0).performClick();        // Home
        cell(binding().tableLayoutSpecial, 3, 0).performClick();    // switch to the number pad
        cell(binding().tableLayoutNumber, 0, 0).performClick();     // 7
        assertEquals(Arrays.asList("down 347", "down 63", "up 347", "up 63", "down 327", "up 327", "down 8", "up 8"),
                desktop().getKeyLog().subList(6, 14));

        // the special panel's right-click key clicks right on the desktop
        int start = desktop().getPointerLog().size();
        cell(binding().tableLayoutSpecial, 0, 0).performClick();
        assertTrue(pointerSince(start).get(1).startsWith("press right"));

        // back closes the sub panels and leaves the session open
        session.activity.onBackPressed();
        // Back with the sub panels open only closes them: afterward no dialog exists.
        assertEquals(View.GONE, binding().layoutKeyboardSub.getVisibility());
        assertTrue(!session.activity.isFinishing());
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void textThatIsNotAKeyGoesToTheAgentAndTheGuestOpensTheInputMethodWithAutoKeyboard() {
        // Auto keyboard is switched on before start; with it on, the desktop's keyboard tip is
        // open once connected.
        com.prirarix.est.model.sp.InnerEstSpSetsModel.INSTANCE.setAutoKeyboard(true);
        session.start("secret");
        // Committed text goes to the desktop as typed text rather than as key presses.
        binding().editInput.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("你好", 1);
        Session.settle();
        assertEquals("你好", desktop().getTypedText());

        assertTrue(desktop().isKeyboardTipOpen());
        imeCovers(200);
        // Focus on a guest text field opens the input method and losing focus closes it, after
        // settling each time.
        desktop().focusTextField(true);
        Session.settle();
        assertTrue(imeShown());
        desktop().focusTextField(false);
        Session.settle();
        assertTrue(!imeShown());
    }
}
