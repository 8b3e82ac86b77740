/*
 * Shows a list of guide entries parsed from a bundled JSON asset, laid out as one column or a grid
 * depending on an integer resource. onPrepareData fills mFindGuideData. onPrepareView binds the
 * views and builds the list. The data must therefore already be parsed when prepareFindGuideView
 * hands it to FindGuideAdapter.
 */
package com.prirarix.est.and.home.find;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirarix.est.and.R;
import com.prirarix.est.and.base.SuperFragment;
import com.prirarix.est.and.entity.FindGuideEntity;
import com.prirarix.est.and.home.desktop.DesktopItemDecoration;
import com.prirarix.est.and.util.GsonUtils;
import com.prirarix.est.and.util.ResourceUtils;

import java.util.ArrayList;

public class FindFragment extends SuperFragment {

    @BindView(R.id.recyclerview_guide)
    RecyclerView mRecyclerViewGuide;

    /**
     * Stays null when the asset text is null, and is then passed to the adapter as it is.
     */
    ArrayList<FindGuideEntity> mFindGuideData;

    FindGuideAdapter mFindGuideAdapter;


    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_find_fragment, container, false);
        return rootView;
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
        super.onPrepareData(savedInstanceState);
        String json = ResourceUtils.getAssertFile(getActivity(), "find/beginner_guide");
        if (null != json) {
            Gson gson = GsonUtils.obtainGson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // FindGuideEntity objects rather than untyped maps.
            mFindGuideData = gson.fromJson(json, new TypeToken<ArrayList<FindGuideEntity>>() {
            }.getType());
        }
    }

    @Override
    protected void onPrepareView(View rootView) {
        super.onPrepareView(rootView);
        // mRecyclerViewGuide is null until this binding runs, so it must come before
        // prepareFindGuideView.
        ButterKnife.bind(this, rootView);
        prepareFindGuideView();
    }

    private void prepareFindGuideView() {
        // A count of 1 gives a vertical list spaced by DesktopItemDecoration. Any other value
        // gives a grid with that many columns, and FindItemDecoration needs the same count to
        // place its half gaps.
        int row = ResourceUtils.getInteger(getContext(), R.integer.find_row_number);
        if (row == 1) {
            mRecyclerViewGuide.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            int space = getContext().getResources().getDimensionPixelSize(R.dimen.home_find_item_guide_margin);
            mRecyclerViewGuide.addItemDecoration(new DesktopItemDecoration(space));
        } else {
            mRecyclerViewGuide.setLayoutManager(new GridLayoutManager(getContext(), row));
            int space = getContext().getResources().getDimensionPixelSize(R.dimen.home_find_item_guide_margin);
            mRecyclerViewGuide.addItemDecoration(new FindItemDecoration(space, row));
        }
        // Zero durations make inserts, changes, moves and removals apply at once. The cast assumes
        // a SimpleItemAnimator, and turning off change animations stops a rebound row from
        // cross-fading.
        mRecyclerViewGuide.getItemAnimator().setAddDuration(0);
        mRecyclerViewGuide.getItemAnimator().setChangeDuration(0);
        mRecyclerViewGuide.getItemAnimator().setMoveDuration(0);
        mRecyclerViewGuide.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRecyclerViewGuide.getItemAnimator()).setSupportsChangeAnimations(false);

        mFindGuideAdapter = new FindGuideAdapter(getContext(), mFindGuideData);
        mRecyclerViewGuide.setAdapter(mFindGuideAdapter);
        mFindGuideAdapter.notifyDataSetChanged();
    }
}
