package unnamed;

import android.content.res.Resources;
import android.view.KeyEvent;

import com.prirarix.est.client.SpiceNativeBridge;
import com.prirarix.est.client.widget.desktop.DesktopState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class RemoteKeyboardHandler extends RemoteKeyboard {
    /*--------------------------record lock state----------------------------*/
    private static int scrollLockFlag = 0x0001;
    /**
     * Mask indicating that the num lock key is engaged.
     */
    private static int numLockFlag = 0x0002;
    /**
     * Mask indicating that the caps lock key is engaged.
     */
    private static int capsLockFlag = 0x0004;
    /**
     * Bit-vector representing the current client lock states.
     */
    private static int clientModifiers;
    /**
     * Set to 1 after the first modifier sync, so keyLedLock re-sends lock states only once unless
     * a lock key is pressed.
     */
    private static int modifiersSent;
    private HashMap<Integer, Integer[]> keyMap;

    /**
     * The layout argument is ignored and US English is always loaded. The VirtualKeyTable
     * constructor fills the static table.
     */
    public RemoteKeyboardHandler(Resources resources, String layout) throws IOException {
        new VirtualKeyTable();
        keyMap = loadKeyMap(resources, "layouts/English (US)");

    }

    /**
     * Each line is "key code1 code2 ...". A bad number throws NumberFormatException. A duplicate
     * key keeps the last line. The reader is not closed.
     */
    private HashMap<Integer, Integer[]> loadKeyMap(Resources resources, String layout) throws IOException {
        InputStream actuallyUsed;

        try {
            actuallyUsed = resources.getAssets().open(layout);
        } catch (IOException ex) {
            actuallyUsed = resources.getAssets().open("layouts/English (US)");
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(actuallyUsed));
        String line;
        line = reader.readLine();

        HashMap<Integer, Integer[]> result = new HashMap<Integer, Integer[]>(500);
        while (line != null) {
            String[] mapping = line.split(" ");
            // A line with only a key yields an empty array, which writeKeyEvent treats as "look up
            // by unicode".
            Integer[] target = new Integer[mapping.length - 1];
            for (int i = 1; i < mapping.length; i++) {
                target[i - 1] = Integer.parseInt(mapping[i]);
            }
            result.put(Integer.parseInt(mapping[0]), target);
            line = reader.readLine();
        }
        return result;
    }

    /**
     * Updates the hardware meta state for a key that is pressed or released.
     *
     * @param keyCode Java key code for key which state is determined.
     * @param event   Java key event.
     * @param state   whether the key is being pressed or released.
     */
    private void setHardwareMetaState(int keyCode, KeyEvent event, boolean state) {
        /* Get the meta code from the keycode (code is 0 if no meta). */
        int jmeta = 0;
        // 29 left ctrl and 97 right ctrl
        if (event.getScanCode() == 29 || event.getScanCode() == 97) {
            // The scan code check marks ctrl for both physical ctrl keys regardless of keyCode.
            jmeta = 4;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                jmeta |= 4;
                break;

            case KeyEvent.KEYCODE_ALT_RIGHT:
                jmeta |= 2;
                break;
        }

        // On release, the bits are cleared. On press, they are set.
        if (!state) {
            hardwareMetaState &= ~jmeta;
        } else {
            hardwareMetaState |= jmeta;
        }
    }

    private void setKeyModifiers(KeyEvent event, boolean isPressed) {
        // Reset on every call, so the bitmask reflects the event's current lock state rather than
        // accumulating.
        clientModifiers = 0;
        if (isPressed) {
            if (event.isCapsLockOn()) {
                clientModifiers |= capsLockFlag;
            }
            if (event.isScrollLockOn()) {
                clientModifiers |= scrollLockFlag;
            }
            if (event.isNumLockOn()) {
                clientModifiers |= numLockFlag;
            }
            LogHelper.d("RemoteSpiceKeyboard", "clientModifiers:" + clientModifiers + ", SPICE_INPUTS_CAPS_LOCK:" + capsLockFlag + ", SPICE_INPUTS_SCROLL_LOCK:" + scrollLockFlag + ", SPICE_INPUTS_NUM_LOCK:" + numLockFlag);
            SpiceNativeBridge.keyModifiersChanged(clientModifiers, false);
            modifiersSent = 1;
        }
    }

    private void writeKeyEvent(int unicode, int keyCode, int scanCode, boolean isKeyDown, boolean needUp) {
        // The power key is never forwarded.
        if (keyCode == 26) {
            // keycode is power
            LogHelper.e("RemoteSpiceKeyboard", "return shut down code " + keyCode);
            return;
        }

        try {
            Integer[] codes = keyMap.get(keyCode);
            // A key with no entry gives null here, and the NullPointerException is swallowed
            // below, so the key is dropped silently.
            if (codes.length <= 0) {
                // Unicode lookups use keys offset by 0x100000 so they do not collide with
                // keycodes. For example, 'a' = 97 becomes 0x100061.
                if (unicode > 0) unicode |= 0x100000;
                LogHelper.e("RemoteSpiceKeyboard", "scan code no in edit table unicode: " + unicode + ", code: " + keyCode);
                codes = keyMap.get(unicode);
            }

            for (int i = 0; i < codes.length; i++) {
                int code = codes[i];
                LogHelper.e("RemoteSpiceKeyboard", "keycode code: " + keyCode + ", Will send scanCode: " + code + ", keyDown: " + isKeyDown);
                SpiceNativeBridge.writeKeyEvent(scanCode, code, isKeyDown);
                // needUp sends an immediate release after each press, which is used for characters
                // with no separate up event.
                if (needUp) {
                    SpiceNativeBridge.writeKeyEvent(scanCode, code, false);
                    LogHelper.d("RemoteSpiceKeyboard", "UNsetting lastDownMetaState");
                }
            }
        } catch (NullPointerException ex) {
            // the key has no entry in the key map
        }
    }

    @Override
    public boolean keyEvent(int keyCode, KeyEvent event) {
        return keyEvent(keyCode, event, 0);
    }

    public boolean keyLedLock(KeyEvent event) {
        int keyCode = event.getKeyCode();
        LogHelper.d("RemoteSpiceKeyboard", "keyLedLock keyCode " + keyCode);
        //because the NUM_LOCK, SCROLL_LOCK, CAPS_LOCK can't get from KeyEvent.getUnicodeChar(...)
        //Handle the CAPSLOCK, NUM_LOCK and SCROL_LOCK
        switch (keyCode) {
            case KeyEvent.KEYCODE_CAPS_LOCK:
            case KeyEvent.KEYCODE_SCROLL_LOCK:
            case KeyEvent.KEYCODE_NUM_LOCK:
                LogHelper.e("RemoteSpiceKeyboard", "Led scan code: " + keyCode);
                setKeyModifiers(event, true);
                return true;
        }
        // Ensures lock states are sent before the first ordinary key.
        if (modifiersSent == 0) {
            setKeyModifiers(event, true);
        }
        return false;
    }

    /**
     * Sends to server key press/release events.
     * <p>
     * Lock keys are handled first; other keys are sent with the current
     * meta state unless the pointer consumes them as mouse events.
     */
    @Override
    public boolean keyEvent(int unicode, KeyEvent event, int server_scan_code) {
        // Get the state of the key - pressed or not.
        int action = event.getAction();
        int keyCode = unicode;
        LogHelper.d("RemoteSpiceKeyboard", "keyEvent keyCode " + keyCode);
        // Lock keys are consumed here and never reach writeKeyEvent.
        if (keyLedLock(event)) {
            return true;
        }

        boolean isKeyDown = (action == KeyEvent.ACTION_DOWN) ? true : false;

        int aMeta = convertEventMetaState(event, event.getMetaState());

        // Meta bits are ORed into the scan code argument and passed along with it.
        server_scan_code |= aMeta;

        // If the pointer treats the key as a mouse button, nothing is sent to the keyboard path.
        if (!DesktopState.getInstance().getPointer().hardwareButtonsAsMouseEvents(keyCode, event, server_scan_code | onScreenMetaState | this.hardwareMetaState)) {
            server_scan_code |= (onScreenMetaState | this.hardwareMetaState);

            if (action == KeyEvent.ACTION_MULTIPLE) {
                String multiChar = event.getCharacters();
                if (multiChar != null) {
                    int len = multiChar.length();
                    // For multi-character events, each character is sent as a press and release
                    // pair. If sendUnicodeChar declines a character, it falls back to keymap
                    // lookup.
                    for (int i = getFirstCharIndex(len, event); i < len; i++) {

                        LogHelper.e("RemoteSpiceKeyboard", "Trying to convert unicode to KeyEvent: " + ((int) multiChar.charAt(i)));

                        if (!sendUnicodeChar(multiChar.charAt(i))) {
                            writeKeyEvent(multiChar.charAt(i), multiChar.charAt(i), server_scan_code, true, true);
                        }
                    }
                }

            } else {
                // Strip caps lock, meta and ctrl before mapping the key to a character
                writeKeyEvent(event.getUnicodeChar(event.getMetaState() & ~(KeyEvent.META_CAPS_LOCK_ON | KeyEvent.META_META_MASK | KeyEvent.META_CTRL_MASK)), event.getKeyCode(), server_scan_code, isKeyDown, false);
            }
        }

        // Always reports the event as handled, even when no key was sent.
        return true;
    }
}
