/*
 * An AppCompatImageView base that fixes the scale type to MATRIX, so subclasses position content
 * only through the image matrix. showDisconnectMessage logs the message and title and posts an
 * EstSpiceDisconnectEvent on the default EventBus that carries only the message text.
 */
package com.prirarix.est.client.widget.desktop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.prirarix.est.client.event.EstSpiceDisconnectEvent;

import org.greenrobot.eventbus.EventBus;

import unnamed.LogHelper;

// 主要扩展go本地断开通知消息
public class EstSuperImageView extends AppCompatImageView {

    public static final String TAG = EstSuperImageView.class.getSimpleName();

    public EstSuperImageView(Context context) {
        // The shorter constructors both lead into the three-argument one, passing null attrs and
        // -1 as defStyleAttr.
        this(context, null);
    }

    public EstSuperImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public EstSuperImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With MATRIX, the matrix set by setImageMatrix is used as given, with no fitting or
        // centring by the view.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    /**
     * The title resource appears only in the log; subscribers receive just the resolved message
     * string.
     */
    void showDisconnectMessage(@StringRes final int msgResId, int titleResId) {
        LogHelper.error(TAG, "disconnectAndShowMEssage!: " + this.getResources().getString(msgResId)
                + ", " + this.getResources().getString(titleResId));
        EventBus.getDefault()
                .post(new EstSpiceDisconnectEvent(this.getResources().getString(msgResId)));
    }
}
