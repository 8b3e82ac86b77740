/*
 * Requests the record-audio permission when the remote session asks for it and starts native
 * recording setup once the permission is held. A bus event carrying the RECORD_AUDIO permission
 * name triggers the request. A grant calls the native bridge directly, while a denial shows a
 * dialog that can open the permission settings page. onActivityResult, for request code 1025,
 * rechecks the permission and starts recording setup if it is now held. The bus registration
 * follows the owner's create and destroy callbacks.
 */
package com.prirarix.est.client.mvp.presenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.prirarix.est.client.R;
import com.prirarix.est.client.event.EstSpicePermissionEvent;
import com.prirarix.est.client.SpiceNativeBridge;
import com.prirarix.est.client.mvp.EstDesktopBaseSubP;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.LogHelper;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;

public class EstPermissionsManager extends EstDesktopBaseSubP {
    private String TAG = "PermissionsManager";
    Context context;

    public EstPermissionsManager(Context context ) {
        this.context = context;
    }

    /**
     * 请求录音权限
     */
    public void requestRecordPermission() {
        PermissionHelper.with(context)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new PermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean neverAsk) {
                        /**
                         * 权限被拒绝，提示跳转到设置页
                         */
                        LogHelper.debug(TAG, "录音权限被拒绝 never=" + neverAsk);
                        // The dialog cannot be dismissed by back or an outside touch, so the user
                        // must pick settings or cancel; cancel does nothing and leaves recording
                        // unstarted.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_DayNight_Dialog);
                        builder.setMessage(R.string.est_client_record_permission_msg);
                        builder.setPositiveButton(R.string.est_client_set_permission, (dialog, which) -> PermissionHelper.startPermissionActivity(context, permissions));
                        builder.setNegativeButton(R.string.est_client_set_cancel, (dialog, which) -> {
                        });
                        builder.setCancelable(false);
                        builder.show();
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean neverAsk) {
                        // A grant goes straight to native recording setup without any dialog.
                        jniCallRecordStartInit();
                    }
                });
    }

    private void jniCallRecordStartInit() {
        SpiceNativeBridge.canPermissionStartRecord();
    }


    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EstSpicePermissionEvent event) {
        // Permission events with any other code are ignored.
        if (Manifest.permission.RECORD_AUDIO.equals(event.getCode())) {
            requestRecordPermission();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        boolean granted = false;
        // Only request code 1025 is handled. The permission is read from the system again rather
        // than from the result code or intent, so the outcome depends only on what the user chose
        // on the settings page.
        if (requestCode == 1025) {
            switch (requestCode) {
                default:
                    if (PermissionHelper.isGranted(context, Manifest.permission.RECORD_AUDIO)) {
                        granted = true;
                    }
                    break;
            }
            if (granted) {
                LogHelper.debug(TAG, "用户已经在权限设置页授予了录音");
                jniCallRecordStartInit();
            } else {
                LogHelper.debug(TAG, "用户没有在权限设置页授予权限");
            }
        }
    }

}
