/*
 * Builds the soft-keyboard JSON message and hands it to the native bridge, and keeps a
 * synchronized wrapping counter for message serial numbers.
 */
package com.prirarix.est.client;

import com.bradetro.frame.noproguard.NoProguardInterface;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogHelper;

public class EstSpiceSendMsg implements NoProguardInterface {
    private static final String TAG = "SendSpiceMsg";
    public static final String INPUT_VALUE = "InputValue";
    public static final String CLIENT_TYPE = "ClientType";
    public static final int EST_AGENT_MSG_PLATFORM_ANDROID = 0;
    private static int serialNum = 0;

    /**
     * Yields 1 through Integer.MAX_VALUE; once MAX_VALUE has been returned, the next call resets
     * to 0 and returns 1.
     */
    public static synchronized int getSerialNum() {
        if (serialNum == Integer.MAX_VALUE) {
            serialNum = 0;
        }
        return ++serialNum;
    }

    public static boolean sendSoftKeyboard(String inputValue) {

        try {
            JSONObject json = new JSONObject();
            json.put(INPUT_VALUE, inputValue);
            json.put(CLIENT_TYPE, EST_AGENT_MSG_PLATFORM_ANDROID);
            String jsonMsg = json.toString();
            // Length is the string's char count; true is returned even when the bridge drops the
            // message because the agent has not started.
            SpiceNativeBridge.sendSoftKeyboardToSpice(jsonMsg, jsonMsg.length());
            return true;
        } catch (JSONException e) {
            LogHelper.error("JSONException", "send soft keyboard value error", e);
        }
        return false;
    }

}
