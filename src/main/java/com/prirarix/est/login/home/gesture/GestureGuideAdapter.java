/*
 * Feeds a list of GestureGuideEntity items to a RecyclerView, one view_item_gesture_guide row per
 * item showing an image, a title and a detail text. onCreateViewHolder inflates a row, and the
 * holder binds its views through ButterKnife; onBindViewHolder then copies the entity at that
 * position into them. The list is held by reference, so the caller's later changes appear after a
 * notify call.
 */
package com.prirarix.est.login.home.gesture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarix.est.login.R;
import com.prirarix.est.login.R2;
import com.prirarix.est.login.entity.GestureGuideEntity;

import java.util.List;

import unnamed.CollectionUtil;
import unnamed.ResourceUtils;

public class GestureGuideAdapter extends RecyclerView.Adapter{

    private List<GestureGuideEntity> items;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Keeps the caller's list rather than a copy and builds one inflater from the given context
     * for every row.
     */
    public GestureGuideAdapter(Context c , @NonNull List<GestureGuideEntity> list) {
        items = list;
        context = c;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(items);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // A holder of another type, a position past the end of the list or a null entry is
        // skipped, leaving that row's views as they were.
        if (viewHolder instanceof GestureGuideViewHolder) {
            if (i < CollectionUtil.size(items)) {
                GestureGuideEntity data = items.get(i);
                if (data != null) {
                    GestureGuideViewHolder holder = (GestureGuideViewHolder) viewHolder;
                    holder.mIvGesture.setImageDrawable(ResourceUtils.getDrawable(context, data.getImage()));
                    holder.mTvTitle.setText(data.getTitle());
                    holder.mTvDetail.setText(data.getDetail());
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params. The view-type argument i is ignored, since every row uses one layout.
        View view = inflater.inflate(R.layout.view_item_gesture_guide, viewGroup, false);
        GestureGuideViewHolder holder = new GestureGuideViewHolder(view);
        return holder;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class GestureGuideViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.iv_gesture)
        ImageView mIvGesture;

        @BindView(R2.id.tv_title)
        TextView mTvTitle;

        @BindView(R2.id.tv_detail)
        TextView mTvDetail;

        public GestureGuideViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
