package unnamed;

/**
 * android key events to windows virtual key event converter.
 */
public class VirtualKeyTable {
    /**
     * Mapping between Android keycodes and virtual keycodes.
     */
    private static int[] m;

    /**
     * The table is static, so every construction refills the same shared array. Several keys are
     * assigned twice with identical values, so order does not matter. Unlisted codes stay 0.
     */
    public VirtualKeyTable() {
        m = new int[256];
        /* Mapping of scancodes for gray keys. */
        m[92] = 289; /* VK_PRIOR */
        m[93] = 290; /* VK_NEXT */
        m[111] = 27; /* VK_ESCAPE */
        m[112] = 302; /* VK_DELETE */
        m[113] = 162; /* VK_LCONTROL */
        m[114] = 163; /* VK_RCONTROL */
        m[115] = 20; /* VK_CAPITAL */
        m[116] = 145; /* VK_SCROLL */
        m[120] = 42; /* VK_PRINT */
        m[121] = 19; /* VK_PAUSE */
        m[122] = 292; /* VK_HOME */
        m[123] = 291; /* VK_END */
        m[124] = 301; /* VK_INSERT */
        m[131] = 0x70; /* VK_F1 */
        m[132] = 0x71; /* VK_F2 */
        m[133] = 0x72; /* VK_F3 */
        m[134] = 0x73; /* VK_F4 */
        m[135] = 0x74; /* VK_F5 */
        m[136] = 0x75; /* VK_F6 */
        m[137] = 0x76; /* VK_F7 */
        m[138] = 0x77; /* VK_F8 */
        m[139] = 0x78; /* VK_F9 */
        m[140] = 0x79; /* VK_F10 */
        m[141] = 0x7a; /* VK_F11 */
        m[142] = 0x7b; /* VK_F12 */
        m[143] = 0x90; /* VK_NUMLOCK */
        m[75] = 222; /* ' KEYCODE_APOSTROPHE VK_OEM_7 */
        m[4] = 27; /* KEYCODE_BACK VK_ESCAPE */
        m[73] = 220; /* \ KEYCODE_BACKSLASH  VK_OEM_5 */
        m[55] = 188; /* , KEYCODE_COMMA VK_OEM_COMMA */
        m[67] = 8; /* KEYCODE_DEL VK_BACK */
        m[20] = 296; /* KEYCODE_DPAD_DOWN VK_DOWN */
        m[21] = 293; /* KEYCODE_DPAD_LEFT VK_LEFT */
        m[22] = 295; /* KEYCODE_DPAD_RIGHT VK_RIGHT */
        m[19] = 294; /* KEYCODE_DPAD_UP VK_UP */
        m[66] = 13; /* KEYCODE_ENTER VK_RETURN */
        m[70] = 187; /* = KEYCODE_EQUALS VK_OEM_PLUS */
        m[131] = 112; /* F1 */
        m[132] = 113; /* F2 */
        m[133] = 114; /* F3 */
        m[134] = 115; /* F4 */
        m[135] = 116; /* F5 */
        m[136] = 117; /* F6 */
        m[137] = 118; /* F7 */
        m[138] = 119; /* F8 */
        m[139] = 120; /* F9 */
        m[140] = 121; /* F10 */
        m[141] = 122; /* F11 */
        m[142] = 123; /* F12 */
        m[112] = 302; /* forwards delete VK_DELETE */
        m[68] = 192; /* KEYCODE_GRAVE VK_OEM_3 */
        m[124] = 301; /* INSERT VK_INSERT */
        m[71] = 219; /* KEYCODE_LEFT_BRACKET VK_OEM_4 */
        m[69] = 189; /* - KEYCODE_MINUS VK_OEM_MINUS */
        m[123] = 291; /* END VK_END */
        m[122] = 292; /* HOME VK_HOME */
        m[143] = 144; /* num lock VK_NUMLOCK */
        m[144] = 96; /* 0 KEYCODE_NUMPAD_0 VK_NUMPAD0 */
        m[145] = 97; /* KEYCODE_NUMPAD_1 VK_NUMPAD1 */
        m[146] = 98; /* KEYCODE_NUMPAD_2 VK_NUMPAD2 */
        m[147] = 99; /* KEYCODE_NUMPAD_3 VK_NUMPAD3 */
        m[148] = 100; /* KEYCODE_NUMPAD_4 VK_NUMPAD4 */
        m[149] = 101; /* KEYCODE_NUMPAD_5 VK_NUMPAD5 */
        m[150] = 102;  /* KEYCODE_NUMPAD_6 VK_NUMPAD6 */
        m[151] = 103; /* KEYCODE_NUMPAD_7 VK_NUMPAD7 */
        m[152] = 104; /* KEYCODE_NUMPAD_8 VK_NUMPAD8 */
        m[153] = 105; /* KEYCODE_NUMPAD_9 VK_NUMPAD9  */
        m[157] = 107; /* KEYCODE_NUMPAD_ADD VK_ADD */
        m[154] = 191; /* / KEYCODE_NUMPAD_DIVIDE VK_OEM_2 */
        m[158] = 110; /* . KEYCODE_NUMPAD_DOT VK_DECIMAL */
        m[160] = 13; /* KEYCODE_NUMPAD_ENTER VK_RETURN */
        // No key name is given for this entry. It shares the value used for KEYCODE_EQUALS.
        m[161] = 187;
        m[155] = 106; /* KEYCODE_NUMPAD_MULTIPLY VK_MULTIPLY */
        m[156] = 109; /* KEYCODE_NUMPAD_SUBTRACT VK_SUBTRACT */
        m[93] = 290; /* KEYCODE_PAGE_DOWN VK_NEXT */
        m[92] = 289; /* KEYCODE_PAGE_UP VK_PRIOR */
        m[56] = 190; /* . KEYCODE_PERIOD VK_OEM_PERIOD */
        m[81] = 107; /* KEYCODE_PLUS VK_ADD */
        m[72] = 221; /* KEYCODE_RIGHT_BRACKET VK_OEM_6 */
        m[74] = 186; /* ; KEYCODE_SEMICOLON VK_OEM_1 */
        m[59] = 160; /* KEYCODE_SHIFT_LEFT VK_LSHIFT */
        m[60] = 161; /* KEYCODE_SHIFT_RIGHT VK_RSHIFT */
        m[76] = 191; /* / KEYCODE_SLASH VK_OEM_2 */
        m[62] = 32; /* ' ' KEYCODE_SPACE VK_SPACE */
        m[120] = 42; /* KEYCODE_SYSRQ VK_PRINT */
        m[61] = 9; /* KEYCODE_TAB VK_TAB */
        // Digits and letters map to their ASCII uppercase codes. Keycode 7 gives '0' = 48, and 29
        // gives 'A' = 65.
        m[7] = 48; /* 0 KEYCODE_0 */
        m[8] = 49; /* 1 */
        m[9] = 50; /* 2 */
        m[10] = 51; /* 3 */
        m[11] = 52; /* 4 */
        m[12] = 53; /* 5 */
        m[13] = 54; /* 6 */
        m[14] = 55; /* 7 */
        m[15] = 56; /* 8 */
        m[16] = 57; /* 9 */
        m[29] = 65; /* a */
        m[30] = 66; /* b */
        m[31] = 67; /* c */
        m[32] = 68; /* d */
        m[33] = 69; /* e */
        m[34] = 70; /* f */
        m[35] = 71; /* g */
        m[36] = 72; /* h */
        m[37] = 73; /* i */
        m[38] = 74; /* j */
        m[39] = 75; /* k */
        m[40] = 76; /* l */
        m[41] = 77; /* m */
        m[42] = 78; /* n */
        m[43] = 79; /* o */
        m[44] = 80; /* p */
        m[45] = 81; /* q */
        m[46] = 82; /* r */
        m[47] = 83; /* s */
        m[48] = 84; /* t */
        m[49] = 85; /* u */
        m[50] = 86; /* v */
        m[51] = 87; /* w */
        m[52] = 88; /* x */
        m[53] = 89; /* y */
        m[54] = 90; /* z */
    }

    /**
     * Get windows virtual key code for an Android key event.
     *
     * @param scancode The scan code of Android.
     */
    public int getVirtKey(int scancode) {

        // In security context, the input parameter must be within a certain scope.
        if (scancode < 0 || scancode > 255) {
            // Out-of-range codes return 0, the same value as an unmapped code, so callers cannot
            // tell the two apart.
            return 0;
        }

        // Reads the static table, so it is valid only after a VirtualKeyTable has been constructed
        // at least once.
        return m[scancode];
    }
}
