/*
 * Feeds guide entries to a RecyclerView, one row per entry, each showing a title and a drawable.
 * Tapping a row opens the entry's URL in WebViewActivity. All rows share one view type and one
 * layout. FindGuideViewHolder attaches the row's views, and onBindViewHolder fills them from the
 * list, which the adapter holds by reference.
 */
package com.prirarix.est.and.home.find;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarix.est.and.R;
import com.prirarix.est.and.entity.FindGuideEntity;
import com.prirarix.est.and.util.Assert;
import com.prirarix.est.and.util.ResourceUtils;
import com.prirarix.est.and.web.WebViewActivity;

import java.util.ArrayList;

public class FindGuideAdapter extends RecyclerView.Adapter {

    Context mContext;
    /**
     * Assigned directly in the constructor, so later changes to the caller's list show here after
     * a notify call.
     */
    ArrayList<FindGuideEntity> mFindGuideDatas;
    LayoutInflater mLayoutInflater;

    public FindGuideAdapter(Context context, ArrayList<FindGuideEntity> datas) {
        mContext = context;
        mFindGuideDatas = datas;
        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one type lets any recycled holder serve any position.
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new FindGuideViewHolder(mLayoutInflater.inflate(R.layout.view_item_find_guide, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (!(viewHolder instanceof FindGuideViewHolder)) {
            return;
        }

        // Skips binding when the list is empty or the position is past its end, which leaves the
        // recycled holder's old content in place.
        if (!Assert.notEmpty(mFindGuideDatas) || position >= Assert.size(mFindGuideDatas)) {
            return;
        }

        FindGuideViewHolder holder = (FindGuideViewHolder) viewHolder;
        final FindGuideEntity entity = mFindGuideDatas.get(position);

        holder.getTvTitle().setText(entity.getTitle());
        holder.getIvImage().setImageDrawable(ResourceUtils.getDrawable(mContext, entity.getImage()));

        // The listener captures this position's entity, so rebinding a recycled holder replaces it
        // with the new row's target. The extras pass WebViewActivity a type, the address and the
        // title to show.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web_type", 1);
                intent.putExtra("web_uri", entity.getUrl());
                intent.putExtra("web_title", entity.getTitle());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Uses Assert.size, like the bind guard, so the count and the bounds check agree.
        return Assert.size(mFindGuideDatas);
    }

    protected class FindGuideViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.iv_content)
        ImageView mIvImage;

        public FindGuideViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public TextView getTvTitle() {
            return mTvTitle;
        }

        public ImageView getIvImage() {
            return mIvImage;
        }
    }
}
