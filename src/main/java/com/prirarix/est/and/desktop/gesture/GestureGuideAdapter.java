/*
 * Adapts a list of gesture guide entries into RecyclerView items, each showing an image, a title
 * and a detail text. The list given to the constructor is kept by reference rather than copied.
 * Its size, taken from Assert.size, sets the item count.
 */
package com.prirarix.est.and.desktop.gesture;

import android.content.Context;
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
import com.prirarix.est.and.entity.GestureGuideEntity;
import com.prirarix.est.and.util.Assert;
import com.prirarix.est.and.util.ResourceUtils;

import java.util.List;

public class GestureGuideAdapter extends RecyclerView.Adapter {
    /**
     * 数据源
     */
    private List<GestureGuideEntity> mDatas;

    /**
     * 上下文对象
     */
    private Context mContext;

    /**
     * xml布局生成View工具
     */
    private LayoutInflater mLayoutInflater;

    /**
     * 构造方法
     *
     * @param context 上下文对象
     * @param datas   当前Adapter数据源
     */
    public GestureGuideAdapter(final Context context, @NonNull final List<GestureGuideEntity> datas) {
        super();
        mDatas = datas;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Passing parent with attachToRoot set to false applies the parent's layout params without
        // adding the view; RecyclerView attaches it itself.
        final View view = mLayoutInflater.inflate(R.layout.view_item_gesture_guide, parent, false);
        return new GestureGuideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // This check uses the same Assert.size bound as getItemCount, so a position past the end
        // of the list is skipped rather than read.
        if (holder instanceof GestureGuideViewHolder && position < Assert.size(mDatas)) {
            final GestureGuideEntity entity = mDatas.get(position);
            // A null entry leaves the holder showing whatever it last displayed, because recycled
            // holders are not reset here.
            if (entity != null) {
                GestureGuideViewHolder mHolder = (GestureGuideViewHolder) holder;
                mHolder.mIvGesture.setImageDrawable(ResourceUtils.getDrawable(mContext, entity.getImage()));
                mHolder.mTvTitle.setText(entity.getTitle());
                mHolder.mTvDetail.setText(entity.getDetail());
            }
        }
    }

    @Override
    public int getItemCount() {
        return Assert.size(mDatas);
    }


    /**
     * 手势引导界面ViewHolder
     */
    public class GestureGuideViewHolder extends RecyclerView.ViewHolder {

        /**
         * 手势引导标题
         */
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        /**
         * 手势说明
         */
        @BindView(R.id.tv_detail)
        TextView mTvDetail;

        @BindView(R.id.iv_gesture)
        ImageView mIvGesture;

        /**
         * 绑定子控件
         */
        public GestureGuideViewHolder(@NonNull final View view) {
            super(view);
            // Binding here fills mTvTitle, mTvDetail and mIvGesture once per holder, so
            // onBindViewHolder only has to set their content.
            ButterKnife.bind(this, view);

        }

    }
}
