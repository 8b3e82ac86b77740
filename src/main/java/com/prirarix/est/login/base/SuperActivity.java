package com.prirarix.est.login.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the home app's screens: sets the layout, then lets the screen read its intent, build its
 * views, and hear its events while it lives.
 */
public abstract class SuperActivity extends AppCompatActivity {

    private EstMsgEventHandler eventHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so that onPrepareView finds its views. Data is read before the
        // views are built.
        setContentView(getLayoutId());
        onPrepareData(getIntent());
        onPrepareView();
        // Registration comes after data and views are ready. A null handler means the screen hears
        // no events.
        eventHandler = createEventHandler();
        if (eventHandler != null) {
            EventBus.getDefault().register(eventHandler);
        }
    }

    protected abstract int getLayoutId();

    protected void onPrepareData(Intent intent) {
    }

    protected void onPrepareView() {
    }

    protected EstMsgEventHandler createEventHandler() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // The same object that was registered is unregistered, before super.onDestroy.
        if (eventHandler != null) {
            EventBus.getDefault().unregister(eventHandler);
        }
        super.onDestroy();
    }
}
