/*
 * Shows a list of gesture tips read from a JSON asset and then opens the cloud desktop.
 * onPrepareData takes the desktop entity from the launching intent under "desktop_detail" and
 * parses the asset into mDatas. onPrepareView builds the list from mDatas, so it depends on that
 * list already being filled. The start button, wired through the binding class, passes the same
 * entity on to CloudDesktopActivity. The entity is also saved and restored under the same key when
 * the activity's state is lost.
 */
package com.prirarix.est.and.desktop.gesture;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.prirarix.est.and.R;
import com.prirarix.est.and.app.EstApplication;
import com.prirarix.est.and.base.CommonToast;
import com.prirarix.est.and.base.SuperActivity;
import com.prirarix.est.and.desktop.CloudDesktopActivity;
import com.prirarix.est.and.entity.DesktopEntity;
import com.prirarix.est.and.entity.GestureGuideEntity;
import com.prirarix.est.and.util.GsonUtils;
import com.prirarix.est.and.util.NetworkUtils;
import com.prirarix.est.and.util.ResourceUtils;

import java.util.ArrayList;

/**
 * 桌面手势引导界面
 */
public class GestureGuideActivity extends SuperActivity {

    /**
     * 手势指引界面
     */
    @BindView(R.id.recyclerview_guide)
    RecyclerView mRecyclerViewGuide;

    /**
     * 进入桌面按钮
     */
    @BindView(R.id.btn_start)
    Button mBtnStart;


    /**
     * 桌面实体类
     */
    DesktopEntity mDesktopEtity;

    /**
     * 指引页适配器
     */
    GestureGuideAdapter mGestureGuideAdapter;

    /**
     * 指引页数据源
     */
    ArrayList<GestureGuideEntity> mDatas;

    /**
     * The layout must contain both recyclerview_guide and btn_start, because the binding looks up
     * each of them as required.
     */
    @Override
    protected int onPrepareLayoutResID() {
        return R.layout.gesture_guide_activity;
    }

    @Override
    protected void onPrepareData(Intent intent) {
        super.onPrepareData(intent);
        mDesktopEtity = intent.getParcelableExtra("desktop_detail");
        final String content = ResourceUtils.getAssertFile(this, "gesture/guide");
        // If the asset read returns null, the code falls back to an empty list, so the adapter is
        // never given a null data source.
        if (content != null) {
            mDatas = GsonUtils.obtainGson().fromJson(content, new TypeToken<ArrayList<GestureGuideEntity>>() {
            }.getType());
        } else {
            mDatas = new ArrayList<>();
        }
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        ButterKnife.bind(this);

        // The resource value is used as the span count. A value of 1 gives a vertical list; a
        // value of 2, for example, gives a two-column grid filled row by row.
        final int row = ResourceUtils.getInteger(this, R.integer.gesture_guide_row_number);
        if (row == 1) {
            mRecyclerViewGuide.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        } else {
            mRecyclerViewGuide.setLayoutManager(new GridLayoutManager(this, row));
        }
        // Setting every duration to zero and turning off change animations makes updates appear at
        // once. The cast that follows assumes the default animator, which is a SimpleItemAnimator.
        mRecyclerViewGuide.getItemAnimator().setAddDuration(0);
        mRecyclerViewGuide.getItemAnimator().setChangeDuration(0);
        mRecyclerViewGuide.getItemAnimator().setMoveDuration(0);
        mRecyclerViewGuide.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator)mRecyclerViewGuide.getItemAnimator()).setSupportsChangeAnimations(false);
        // mDatas is passed by reference and must not be null, which onPrepareData ensures.
        mGestureGuideAdapter = new GestureGuideAdapter(this, mDatas);
        mRecyclerViewGuide.setAdapter(mGestureGuideAdapter);
        mGestureGuideAdapter.notifyDataSetChanged();
    }

    /**
     * Both branches finish this screen. With a network, the desktop opens with the same entity.
     * Without one, a toast explains the error and the user leaves without entering the desktop.
     */
    @OnClick(R.id.btn_start)
    void onClickStart(final View view) {
        if (NetworkUtils.isAvailable(EstApplication.getInstance())) {
            final Intent intent = new Intent();
            intent.setClass(this, CloudDesktopActivity.class);
            intent.putExtra("desktop_detail", mDesktopEtity);
            startActivity(intent);
            finish();
        } else {
            CommonToast.newBuilder(this).setText(ResourceUtils.getString(EstApplication.getInstance(), R.string.network_disable_error)).build().show();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("desktop_detail", mDesktopEtity);
    }

    /**
     * Android calls this after onCreate, and only when saved state exists. It brings back the
     * entity that onSaveInstanceState stored under the same key.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mDesktopEtity = savedInstanceState.getParcelable("desktop_detail");
    }

}
