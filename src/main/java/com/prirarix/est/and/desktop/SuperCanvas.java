/*
 * Image view base class that shows its image under a matrix scale type and holds the
 * SpiceCommunicator instance. Subclasses plug in an EventBus subscriber by overriding
 * registerEventMessage; the constructor registers it and destory unregisters it.
 * disconnectAndShowMessage logs two string resources and posts a DisconnectEvent carrying the
 * first.
 */
package com.prirarix.est.and.desktop;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prirarix.base.log.Logger;
import com.prirarix.est.and.SpiceCommunicator;
import com.prirarix.est.and.base.MessageEventHandler;
import com.prirarix.est.and.event.DisconnectEvent;

import org.greenrobot.eventbus.EventBus;

public class SuperCanvas extends AppCompatImageView {
    public static final String TAG = "SuperCanvas";
    MessageEventHandler events;
    SpiceCommunicator spicecomm;
    Context mContext;

    public SuperCanvas(Context context) {
        this(context, null);
    }

    public SuperCanvas(Context context, AttributeSet attr) {
        this(context, attr, -1);
    }

    public SuperCanvas(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        mContext = context;
        // registerEventMessage runs inside the base constructor, so an override runs before the
        // subclass's own field initializers and constructor body, and must not rely on them.
        this.events = registerEventMessage();
        if (this.events != null) {
            EventBus.getDefault().register(this.events);
        }
        setScaleType(ImageView.ScaleType.MATRIX);
        this.spicecomm = SpiceCommunicator.getInstance();
    }

    void disconnectAndShowMessage(int i, int i2) {
        Logger.e(TAG, "disconnectAndShowMEssage!: " + getResources().getString(i) + ", " + getResources().getString(i2));
        // Only the first resource string reaches the DisconnectEvent; the second one is only
        // logged.
        EventBus.getDefault().post(new DisconnectEvent(getResources().getString(i)));
    }

    public void destory() {
        if (this.events != null) {
            EventBus.getDefault().unregister(this.events);
            // Clearing the field makes a repeated destory call skip the unregister.
            this.events = null;
        }
    }

    public MessageEventHandler registerEventMessage() {
        return null;
    }

}
