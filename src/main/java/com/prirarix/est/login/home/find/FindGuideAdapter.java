/*
 * Shows FindGuideEntity guides as title-and-image rows and opens the tapped guide in
 * WebViewActivity. Each row is inflated from view_item_find_guide into a FindGuideViewHolder whose
 * fields ButterKnife fills. onBindViewHolder sets the title, loads the image through
 * ResourceUtils.getDrawable from the entity's image value, and attaches a click handler that
 * passes the guide's URL and title as intent extras.
 */
package com.prirarix.est.login.home.find;

import android.content.Context;
import android.content.Intent;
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
import com.prirarix.est.login.entity.FindGuideEntity;
import com.prirarix.est.login.web.WebViewActivity;

import java.util.ArrayList;

import unnamed.CollectionUtil;
import unnamed.ResourceUtils;

public class FindGuideAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<FindGuideEntity> guideEntities;
    LayoutInflater inflater;

    public FindGuideAdapter(Context context,ArrayList<FindGuideEntity> guideEntities){
        this.context = context;
        this.guideEntities = guideEntities;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(guideEntities);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped when the holder is of another type, the list is empty, or the
        // position is past the end. In those cases the row keeps whatever content it had before.
        if(holder instanceof FindGuideViewHolder && CollectionUtil.notEmpty(guideEntities) && position < CollectionUtil.size(guideEntities)){
            FindGuideViewHolder findGuideViewHolder = (FindGuideViewHolder)holder;
            FindGuideEntity entity = guideEntities.get(position);
            findGuideViewHolder.getTvTitle().setText(entity.getTitle());
            findGuideViewHolder.getIvImage().setImageDrawable(ResourceUtils.getDrawable(context,entity.getImage()));
            // A fresh listener is set on every bind, replacing the previous entity's listener when
            // a recycled view is reused.
            findGuideViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,WebViewActivity.class);
                    // web_type is 1 for every guide; only the URI and title change from row to
                    // row.
                    intent.putExtra("web_type",1);
                    intent.putExtra("web_uri",entity.getUrl());
                    intent.putExtra("web_title",entity.getTitle());
                    // The activity is started from the context passed to the constructor.
                    context.startActivity(intent);
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FindGuideViewHolder(inflater.inflate(R.layout.view_item_find_guide,parent,false));
    }

    @Override
    public int getItemViewType(int position) {
        // Delegating to super returns 0 for every position, so all rows share one view type and
        // one layout.
        return super.getItemViewType(position);
    }

    protected class FindGuideViewHolder extends RecyclerView.ViewHolder{

        @BindView(R2.id.tv_title)
        TextView mTvTitle;
        @BindView(R2.id.iv_content)
        ImageView mIvImage;

        /**
         * ButterKnife fills both fields by view id and throws during construction if the inflated
         * layout lacks either one.
         */
        public FindGuideViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public ImageView getIvImage() {
            return mIvImage;
        }

        public TextView getTvTitle() {
            return mTvTitle;
        }
    }
}
