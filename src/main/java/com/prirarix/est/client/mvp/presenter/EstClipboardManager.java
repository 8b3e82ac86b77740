/*
 * Syncs text between the Android clipboard and the remote desktop. On pause it pulls the guest's
 * clipboard into the system clipboard; when focus returns it pushes the system clipboard text to
 * the guest. lastClipboardStr records the last text moved in either direction, so the same text is
 * not sent back to the guest. onCreate must run first, because both directions use the
 * ClipboardManager it fetches.
 */
package com.prirarix.est.client.mvp.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.prirarix.commonview.EstToastEx;
import com.prirarix.est.client.R;
import com.prirarix.est.client.SpiceNativeBridge;
import com.prirarix.est.client.mvp.EstDesktopBaseSubP;

import unnamed.LogHelper;

public class EstClipboardManager extends EstDesktopBaseSubP {
    private Context mContext;
    private ClipboardManager clipboard;
    private String TAG = "EstClipboarManager";
    private String lastClipboardStr;
    private int MAX_NUM = 5000;
    private boolean firstAppFocus = true;

    public EstClipboardManager(Context context) {
        this.mContext = context;
    }

    private void copyVir2Clip() {
        LogHelper.debug("est_client", "CloudDesktopActivity onPause");
        String text = SpiceNativeBridge.clipboardRequestFromGuest();
        // If the guest text is null or empty, the system clipboard is left alone; text over 5000
        // characters only shows a notice.
        if (text != null && !text.equals("")) {
            if (text.length() > MAX_NUM) {
                EstToastEx.show(mContext, "剪贴板已超过最大拷贝5000个字");
            } else {
                ClipData clip = ClipData.newPlainText("text", text);
                lastClipboardStr = text;
                clipboard.setPrimaryClip(clip);
                EstToastEx.show(mContext, "云桌面中文字已设置至剪贴板");
            }

        }
    }

    private void copyClip2Vir() {
        try {
            // A missing clip, item or text throws here and is caught below, which skips the sync.
            String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            if (!text.equals(lastClipboardStr)) {
                if (text.length() > MAX_NUM) {
                    EstToastEx.show(mContext, R.string.est_clipboard_max_tip);
                } else {
                    SpiceNativeBridge.clipboardOwnerChange(text);
                }
            }
            // The text is recorded even when it is too long, so the same oversized text does not
            // show the notice again on the next focus.
            lastClipboardStr = text;
        } catch (Exception e) {
            Log.e(TAG, "onWindowFocusChanged: exception" + e.toString());
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        copyVir2Clip();
    }

    public void onWindowFocusChanged(boolean hasFocus, boolean isObscured) {
        // Focus changes while the window is obscured are ignored entirely and do not use up the
        // first-focus skip.
        if (isObscured) {
            return;
        }
        if (hasFocus) {
            // 第一次获得焦点时不同步剪贴板
            if (firstAppFocus) {
                firstAppFocus = false;
                return;
            }
            copyClip2Vir();
        }
    }
}
