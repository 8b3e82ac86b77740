package unnamed;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

/**
 * Base of the remote keyboard: keeps the modifier state of the hardware keyboard and of the
 * on-screen modifier keys, and turns characters into key presses.
 */
public abstract class RemoteKeyboard {
    /**
     * Remote modifier bits.
     */
    public static final int SHIFT_MASK = 0x01;
    /**
     * Distinct bits, so they combine with OR: SHIFT and CTRL together are 0x05.
     */
    public static final int ALT_MASK = 0x02;
    public static final int CTRL_MASK = 0x04;
    public static final int SUPER_MASK = 0x08;

    /**
     * Modifiers held on the hardware keyboard.
     */
    protected int hardwareMetaState = 0;
    /**
     * Modifiers latched from the on-screen keys.
     */
    protected int onScreenMetaState = 0;

    public abstract boolean keyEvent(int keyCode, KeyEvent event);

    public abstract boolean keyEvent(int unicode, KeyEvent event, int scanCode);

    /**
     * Either source sets a bit: hardware 0x01 with on-screen 0x04 gives 0x05.
     */
    public int getMetaState() {
        return onScreenMetaState | hardwareMetaState;
    }

    /**
     * Only the latched keys are cleared; hardwareMetaState is left as it is.
     */
    public void clearOnScreenMetaState() {
        onScreenMetaState = 0;
    }

    /**
     * Maps the Android meta state of an event to the remote modifier bits.
     */
    protected int convertEventMetaState(KeyEvent event, int eventMetaState) {
        // The META_*_MASK values cover left and right keys, so either side sets the bit.
        int meta = 0;
        if ((eventMetaState & KeyEvent.META_SHIFT_MASK) != 0) {
            meta |= SHIFT_MASK;
        }
        if ((eventMetaState & KeyEvent.META_CTRL_MASK) != 0) {
            meta |= CTRL_MASK;
        }
        if ((eventMetaState & KeyEvent.META_ALT_MASK) != 0) {
            meta |= ALT_MASK;
        }
        if ((eventMetaState & KeyEvent.META_META_MASK) != 0) {
            meta |= SUPER_MASK;
        }
        return meta;
    }

    /**
     * Index of the first character of a multi-character event still to be sent.
     */
    protected int getFirstCharIndex(int length, KeyEvent event) {
        // The base always starts from the first character.
        return 0;
    }

    /**
     * Types one character as the key presses the virtual keyboard map gives for it; false when
     * the map has none.
     */
    protected boolean sendUnicodeChar(char c) {
        // getEvents gives null when the map cannot type the character. The events include modifier
        // presses and releases, each forwarded in order. keyEvent's results are ignored.
        KeyCharacterMap map = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
        KeyEvent[] events = map.getEvents(new char[]{c});
        if (events == null || events.length == 0) {
            return false;
        }
        for (KeyEvent event : events) {
            keyEvent(event.getKeyCode(), event);
        }
        return true;
    }
}
