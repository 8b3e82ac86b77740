/*
 * Loads a beginner-guide list from a JSON asset and shows it in a RecyclerView. handleArguments
 * parses the asset into guideEntities, onCreateView inflates the layout, and initView binds the
 * RecyclerView field and calls prepareFindGuideView. That method picks a linear or grid layout
 * from an integer resource, turns off item animations, and attaches a FindGuideAdapter over
 * guideEntities. The adapter gets whatever guideEntities holds at that moment, so the parse must
 * already have run for the list to show content.
 */
package com.prirarix.est.login.home.find;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.prirarix.commonview.EstDesktopItemDecoration;
import com.prirarix.est.login.R;
import com.prirarix.est.login.R2;
import com.prirarix.est.login.base.SuperFragment;
import com.prirarix.est.login.entity.FindGuideEntity;

import java.util.ArrayList;

import unnamed.JsonUtils;
import unnamed.ResourceUtils;

public class FindFragment extends SuperFragment {
    @BindView(R2.id.recyclerview_guide)
    RecyclerView mRecyclerViewGuide;
    private View rootView;
    ArrayList<FindGuideEntity> guideEntities;
    FindGuideAdapter adapter;

    /**
     * The column count comes from R.integer.find_row_number, so it can differ by resource
     * qualifier. A value of 1 selects a vertical list, and any other value selects a grid with
     * that many columns.
     */
    private void prepareFindGuideView(){
        //如果 row==1   则用线性列表
        int row = ResourceUtils.getInteger(getContext(), R.integer.find_row_number);
        Log.d("est prirarix","prepareFindGuideView row "+row);
        if(row == 1){
            mRecyclerViewGuide.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
            int marginLeftRight = getContext().getResources().getDimensionPixelSize(R.dimen.home_find_item_guide_margin);
            mRecyclerViewGuide.addItemDecoration(new EstDesktopItemDecoration(marginLeftRight));
        }else{//如果row>1则用GridView
            // With row 3, FindItemDecoration puts half the margin on each side facing a
            // neighbouring column and nothing on the outer edges.
            mRecyclerViewGuide.setLayoutManager(new GridLayoutManager(getContext(),row));
            int marginLeft = getContext().getResources().getDimensionPixelSize(R.dimen.home_find_item_guide_margin);
            mRecyclerViewGuide.addItemDecoration(new FindItemDecoration(marginLeft,row));

        }
        // Zero durations make inserts, changes, moves and removals take effect at once instead of
        // animating.
        mRecyclerViewGuide.getItemAnimator().setAddDuration(0);
        mRecyclerViewGuide.getItemAnimator().setChangeDuration(0);
        mRecyclerViewGuide.getItemAnimator().setMoveDuration(0);
        mRecyclerViewGuide.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRecyclerViewGuide.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new FindGuideAdapter(getContext(),guideEntities);
        mRecyclerViewGuide.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    @Override
    protected void handleArguments(Bundle savedInstanceState) {
        super.handleArguments(savedInstanceState);
        // A null result leaves guideEntities as it was, so the adapter is built over that earlier
        // value.
        String json = ResourceUtils.getAssertFile(getActivity(),"find/beginner_guide");
        if(json!=null){
            // The anonymous TypeToken subclass carries the full generic type, so Gson builds
            // FindGuideEntity elements instead of generic maps.
            guideEntities = JsonUtils.obtainGson().fromJson(json, new TypeToken<ArrayList<FindGuideEntity>>(){}.getType());


        }
    }



    @Override
    protected void initView(View fragmentRootView) {
        super.initView(fragmentRootView);
        // Binding must come first, because prepareFindGuideView dereferences mRecyclerViewGuide.
        ButterKnife.bind(this,fragmentRootView);
        prepareFindGuideView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_home_find,container,false);
        return rootView;
    }
}
