/*
 * Sends soft-keyboard text to the remote session as a small JSON message through the
 * SpiceCommunicator singleton, and hands out message serial numbers. The serial counter is static
 * and guarded by the class lock, so all callers share one sequence.
 */
package com.prirarix.est.and.est;

import com.prirarix.base.log.Logger;
import com.prirarix.est.and.SpiceCommunicator;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSpiceMsg {

    // 0表示消息来自软键盘
    public static final String ClientType = "ClientType";
    public static final String InputValue = "InputValue";
    private static final String TAG = "SendSpiceMsg";

    private static int serialNum = 0;


    /**
     * Builds {"InputValue": message, "ClientType": 0} and passes the JSON text with its length
     * counted in chars, not bytes. Returns true whenever the JSON was built, even when no
     * communicator instance exists and nothing is sent; it returns false only on JSONException.
     */
    public static boolean sendSoftKeyboard(String message) {
        try {
            // JSONObject 是无序的
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(InputValue, message);
            jsonObject.put(ClientType, 0);
            String messageJson = jsonObject.toString();
            if (SpiceCommunicator.getInstance() != null) {
                SpiceCommunicator.getInstance().sendSoftKeyboardToSpice(messageJson, messageJson.length());
            }
            return true;
        } catch (JSONException e) {
            Logger.e("JSONException", "send soft keyboard value error", e);
        }
        return false;
    }

    /**
     * 获取消息序列编号
     */
    public static synchronized int getSerialNum() {
        // Wraps before overflow: results run 1, 2, and so on up to Integer.MAX_VALUE, and the call
        // after that returns 1 again.
        if (serialNum == Integer.MAX_VALUE) {
            serialNum = 0;
        }
        return ++serialNum;
    }

}
