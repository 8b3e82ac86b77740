/*
 * Fixes the order in which a fragment gets ready. onAttach keeps the context, onCreate reads the
 * arguments and registers the subclass's event handler, and onViewCreated passes the new view to
 * initView. onDestroy removes the handler. Because the handler stays registered from onCreate to
 * onDestroy, it can receive events while the fragment has no view, for example between
 * onDestroyView and onDestroy.
 */
package com.prirarix.est.login.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the home tabs: reads its arguments before the view exists, builds the view once it is
 * created, and hears its events while it lives.
 */
public class SuperFragment extends Fragment {

    /**
     * Set in onAttach, so it is already there in handleArguments, initView and the event handler.
     */
    protected Context context;

    private EstMsgEventHandler eventHandler;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments may be null when none were set. Subclasses must allow for that.
        handleArguments(getArguments());
        eventHandler = createEventHandler();
        if (eventHandler != null) {
            EventBus.getDefault().register(eventHandler);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs once for each view the fragment creates, so it can run again after the view is
        // recreated.
        initView(view);
    }

    protected void handleArguments(Bundle arguments) {
    }

    protected void initView(View root) {
    }

    protected EstMsgEventHandler createEventHandler() {
        return null;
    }

    @Override
    public void onDestroy() {
        // A subclass that returned null was never registered, so there is nothing to remove.
        if (eventHandler != null) {
            EventBus.getDefault().unregister(eventHandler);
        }
        super.onDestroy();
    }
}
