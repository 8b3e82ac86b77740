/*
 * Shows a list of ImageEntity records as RecyclerView rows, each with an OS icon, a remark line
 * and a desk name line. onCreateViewHolder inflates view_item_image into an ImageViewHolder, whose
 * fields ButterKnife fills from the inflated row, and onBindViewHolder then copies one entity's
 * values into those views. The optional OnImageClickListener is shared state that is read at bind
 * time, so it must be set before rows are bound for them to report clicks.
 */
package com.prirarix.est.login.home.desktop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarix.est.login.R;
import com.prirarix.est.login.R2;
import com.prirarix.est.login.entity.ImageEntity;

import java.util.List;

import unnamed.CollectionUtil;
import unnamed.ResourceUtils;

public class ImageAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Only the reference is stored, so later changes to the caller's list show up only after the
     * adapter is notified.
     */
    List<ImageEntity> items;
    OnImageClickListener clickListener;
    LayoutInflater inflater;
    public ImageAdapter(@NonNull Context context,@NonNull List<ImageEntity> items){
        this.items = items;
        this.context =context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Maps an OS type code to a drawable selector: 0 and 7 both give the win7 selector, 9 gives
     * the win10 one, and any other code, including negatives, gives the unknown selector.
     */
    @DrawableRes
    private int getOSImage(int osType){
        switch (osType){
            case 0:
                return R.drawable.selector_image_win7;
            case 7:
                return R.drawable.selector_image_win7;
            case 9:
                return R.drawable.selector_image_win10;
            default:
                return R.drawable.selector_image_unknown;
        }
    }

    /**
     * Uses the same codes as getOSImage: 0, 7 and 9 each have their own name string, and every
     * other code gets the unknown name.
     */
    private String getOSName(int osType){
        switch (osType){
            case 0:
                return ResourceUtils.getString(context,R.string.os_type_xp_name);
            case 7:
                return ResourceUtils.getString(context,R.string.os_type_win7_name);
            case 9:
                return ResourceUtils.getString(context,R.string.os_type_win10_name);
            default:
                return ResourceUtils.getString(context,R.string.os_type_unknown_name);
        }
    }


    @Override
    public int getItemCount() {
        return CollectionUtil.size(items);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates ImageViewHolder, so this check passes for every row
        // this adapter creates and skips any other holder type untouched.
        if(holder instanceof ImageViewHolder){
            ImageViewHolder imageViewHolder = (ImageViewHolder)holder;
            // RecyclerView keeps position below getItemCount, so the index is used directly
            // without a bounds check.
            ImageEntity entity = items.get(position);
            imageViewHolder.getLLContainer().setBackgroundResource(R.drawable.selector_image_bg);
            imageViewHolder.getIvOS().setImageResource(getOSImage(entity.getOsType()));
            imageViewHolder.getTvImageTitle().setText(entity.getRemark());
            imageViewHolder.getTvImageSubTitle().setText(entity.getDeskName());
            // A listener set after a row is bound reaches that row only when it is bound again,
            // for example after notifyDataSetChanged.
            if(clickListener!=null){
                imageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // entity is the local captured at bind time, so a click reports the record
                        // that was shown when the row was last bound.
                        clickListener.onImageClick(entity);
                    }
                });
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflater.inflate(R.layout.view_item_image,parent,false));
    }

    /**
     * Because this is an inner class, each holder keeps a reference to its adapter.
     * ButterKnife.bind in the constructor fills the four fields by view id, and construction
     * throws if the layout lacks any of those ids.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder{

        @BindView(R2.id.ll_container)
        LinearLayout mLLContainer;
        @BindView(R2.id.iv_os)
        ImageView mIvOS;
        @BindView(R2.id.tv_image_sub_title)
        TextView mTvImageTitle;
        @BindView(R2.id.tv_os_title)
        TextView mTvImageSubTitle;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public ImageView getIvOS() {
            return mIvOS;
        }

        public LinearLayout getLLContainer() {
            return mLLContainer;
        }

        public TextView getTvImageSubTitle() {
            return mTvImageSubTitle;
        }

        public TextView getTvImageTitle() {
            return mTvImageTitle;
        }
    }

    public void setOnImageClickListener(OnImageClickListener listener){
        this.clickListener = listener;
    }
    public interface  OnImageClickListener {
        void onImageClick(ImageEntity image);
    }
}
