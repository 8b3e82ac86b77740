/*
 * Shows a grid or list of gesture guides read from a bundled JSON asset, then hands off to the
 * connection screen. onPrepareData takes the desktop entity from the launching intent and parses
 * the asset into guides. onPrepareView binds the views, picks the layout from a resource and gives
 * guides to a GestureGuideAdapter. The start button passes the same entity to Router and closes
 * this screen, and the entity also survives recreation through the state bundle under the intent's
 * key.
 */
package com.prirarix.est.login.home.gesture;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirarix.est.login.R;
import com.prirarix.est.login.R2;
import com.prirarix.est.login.base.SuperActivity;
import com.prirarix.est.login.entity.DesktopEntity;
import com.prirarix.est.login.entity.GestureGuideEntity;
import com.prirarix.est.login.router.Router;

import java.lang.reflect.Type;
import java.util.ArrayList;

import unnamed.JsonUtils;
import unnamed.ResourceUtils;

/**
 * 手势指导界面
 */
public class GestureGuideActivity extends SuperActivity {

    @BindView(R2.id.recyclerview_guide)
    RecyclerView mRecyclerViewGuide;

    @BindView(R2.id.btn_start)
    Button mBtnStart;

    /**
     * Passed by reference to the adapter; once onPrepareData has run it is never null, because an
     * unreadable asset yields an empty list.
     */
    private ArrayList<GestureGuideEntity> guides;

    private GestureGuideAdapter adapter;

    private DesktopEntity desktopEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gesture_guide;
    }

    @Override
    protected void onPrepareData(Intent intentData) {
        super.onPrepareData(intentData);
        Log.d("GestureGuideActivity","mDesktopEtity ");
        // Any failure reading the extra, including a null intent, is only printed, leaving
        // desktopEntity null so the guide still shows.
        try {
            desktopEntity = intentData.getParcelableExtra("desktop_detail");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = ResourceUtils.getAssertFile(this, "gesture/guide");
        if (json != null) {
            Gson gson = JsonUtils.obtainGson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // GestureGuideEntity objects instead of untyped maps.
            Type listType = new TypeToken<ArrayList<GestureGuideEntity>>() {
            }.getType();
            guides = gson.fromJson(json, listType);
        } else {
            guides = new ArrayList<GestureGuideEntity>();
        }
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        ButterKnife.bind(this);
        // A value of 1 gives a single vertical column; any other value becomes the grid's column
        // count, e.g. 2 lays the guides out two per row.
        int spanCount = ResourceUtils.getInteger(this, R.integer.gesture_guide_row_number);
        if (spanCount == 1) {
            mRecyclerViewGuide.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        } else {
            mRecyclerViewGuide.setLayoutManager(new GridLayoutManager(GestureGuideActivity.this, spanCount));
        }
        mRecyclerViewGuide.getItemAnimator().setAddDuration(0);
        mRecyclerViewGuide.getItemAnimator().setChangeDuration(0);
        mRecyclerViewGuide.getItemAnimator().setMoveDuration(0);
        mRecyclerViewGuide.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRecyclerViewGuide.getItemAnimator()).setSupportsChangeAnimations(false);
        // Relies on onPrepareData having already set guides.
        adapter = new GestureGuideAdapter(GestureGuideActivity.this, guides);
        mRecyclerViewGuide.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void createModel() {
        GestureGuideEntity model = new GestureGuideEntity();
        model.setTitle("");
    }

    @OnClick(R2.id.btn_start)
    void onClickStart(View v) {
        Router.jump2ConnectEx(this, desktopEntity);
        // finish drops this screen from the back stack, so Back from the connection screen does
        // not return to the guide.
        finish();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Uses the same key as the intent extra, so a recreated activity still forwards the entity
        // when the start button is pressed.
        desktopEntity = savedInstanceState.getParcelable("desktop_detail");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("desktop_detail", desktopEntity);
    }
}
