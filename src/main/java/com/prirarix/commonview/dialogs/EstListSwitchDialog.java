/*
 * Shows a list of titled rows in a dialog where each row has its own toggle, so any number of rows
 * can be on at once. The Builder copies data, colors, listeners and cancel flags into a new
 * dialog. onCreate inflates the shared list layout and wires a RecyclerView adapter over the
 * caller's beans. Tapping a row's toggle flips that bean's selected flag, redraws the row and
 * passes the bean to the select listener. The dialog stays open until it is dismissed, and every
 * dismiss call first notifies the dismiss listener.
 */
package com.prirarix.commonview.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.prirarix.commonview.EstDesktopItemDecoration;
import com.prirarix.est.commonview.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.CollectionUtil;
import unnamed.ResourceUtils;

public class EstListSwitchDialog<T> extends AppCompatDialog {
    private static final String TAG = EstListSwitchDialog.class.getSimpleName();
    /**
     * Same list object that was passed to the Builder; toggles change the caller's beans in place.
     */
    private ArrayList<EstDialogItemBean> datas;
    /**
     * Negative (default -1) keeps the layout's text color; otherwise the value is resolved with
     * ResourceUtils.getColor when a row is bound.
     */
    private int itemTextColor = -1;
    /**
     * Applied only when greater than zero; the Builder's default is 0.
     */
    private int backgroundResId = -1;
    /**
     * Negative values (default -1) make rows in that state fall back to the white color resource.
     */
    private int itemSelectedBgColor = -1;
    private int itemBgColor = -1;
    private RecyclerView mRecyclerviewItems;
    private ItemAdapter mItemAdapter;
    private OnSelectChangeListener selectChangeListener;
    /**
     * Called from dismiss before the dialog closes.
     */
    private OnDismissListener dismissListener;
    private Handler mHandler = new Handler();
    private View container;
    private boolean isDismiss;

    private EstListSwitchDialog(Context context) {
        super(context, R.style.EstBaseDialog);
    }

    /**
     * Returns a raw Builder, so the element type is not checked through this entry point.
     */
    public static Builder newBuilder(Context context) {
        return new Builder<>(context);
    }

    @Override
    public void dismiss() {
        isDismiss = true;
        // The listener runs on every dismiss call, including the one initViews makes when there is
        // no window, and before super.dismiss closes the dialog.
        if(dismissListener != null){
            dismissListener.onDismiss();
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the radio dialog's list layout; only the row layout differs.
        setContentView(R.layout.est_dialog_list_radio);
        initViews();
        initData();
    }

    private void initViews() {
        // Without a window the dialog closes before the list and adapter are created.
        if (null == getWindow()) {
            dismiss();
            return;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setAttributes(params);

        container = findViewById(R.id.layoutRadio);

        mRecyclerviewItems = findViewById(R.id.recyclerviewRadio);
        // The adapter shares the caller's list; no copy is made.
        mItemAdapter = new ItemAdapter(getContext(), datas);
        mRecyclerviewItems.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerviewItems.addItemDecoration(new EstDesktopItemDecoration(0));
        mRecyclerviewItems.setHasFixedSize(true);
        // Zero durations and no change animations, so a toggled row redraws in place when
        // notifyItemChanged fires.
        mRecyclerviewItems.getItemAnimator().setAddDuration(0);
        mRecyclerviewItems.getItemAnimator().setChangeDuration(0);
        mRecyclerviewItems.getItemAnimator().setMoveDuration(0);
        mRecyclerviewItems.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRecyclerviewItems.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerviewItems.setAdapter(mItemAdapter);

        if (backgroundResId > 0) {
            container.setBackgroundResource(backgroundResId);
        }
    }

    private void initData() {
    }


    /**
     * Follows the same pattern as the radio dialog's builder but has no starting position; toggle
     * state comes only from each bean's selected flag.
     */
    public static class Builder<T> {
        private ArrayList<EstDialogItemBean<T>> datas;
        private int itemTextColor = -1;
        private int backgroundResId;
        private int itemSelectedBgColor = -1;
        private int itemBgColor = -1;
        private OnSelectChangeListener selectChangeListener;
        /**
         * build() reads this once, so the context must still be reachable when build() runs or the
         * dialog gets null.
         */
        private WeakReference<Context> weakReference;
        private boolean isCancelable = true;
        private boolean isCanceledOnTouchOutside = true;
        private OnDismissListener dismissListener;


        private Builder(Context context) {
            this.weakReference = new WeakReference<>(context);
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
            this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
            return this;
        }

        public Builder setDatas(@NonNull ArrayList<EstDialogItemBean<T>> data) {
            // Null becomes an empty list; if setDatas is never called, the adapter's item count is
            // 0.
            this.datas = data == null ? new ArrayList<>() : data;
            return this;
        }

        public Builder setBackgroudResId(int backgroudResId) {
            this.backgroundResId = backgroudResId;
            return this;
        }

        /**
         * 设置item文字颜色
         * @param itemTextColor
         * @return
         */
        public Builder setItemTextColor(int itemTextColor) {
            this.itemTextColor = itemTextColor;
            return this;
        }

        /**
         * 设置选中后背景色
         * @param itemSelectedBgColor
         * @return
         */
        public Builder setItemSelectedBgColor(int itemSelectedBgColor) {
            this.itemSelectedBgColor = itemSelectedBgColor;
            return this;
        }

        /**
         * 设置item未选中背景色
         */
        public Builder setItemBgColor(int itemBgColor) {
            this.itemBgColor = itemBgColor;
            return this;
        }

        /**
         * 选中回调函数
         * @param listener
         * @return
         */
        public Builder setCheckedChangeListener(OnSelectChangeListener listener){
            this.selectChangeListener = listener;
            return this;
        }

        public Builder setDismissListener(OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public EstListSwitchDialog build() {
            EstListSwitchDialog<T> dialog = new EstListSwitchDialog<>(weakReference.get());
            dialog.backgroundResId = this.backgroundResId;
            dialog.itemTextColor = this.itemTextColor;
            dialog.itemSelectedBgColor = this.itemSelectedBgColor;
            dialog.itemBgColor = this.itemBgColor;
            // The cast through a raw ArrayList changes only the static type; the dialog holds the
            // caller's list.
            dialog.datas = (ArrayList<EstDialogItemBean>) (ArrayList) this.datas;
            dialog.selectChangeListener = this.selectChangeListener;
            dialog.dismissListener = this.dismissListener;
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            dialog.setCancelable(isCancelable);
            return dialog;
        }


        /**
         * Each call builds and shows a new dialog.
         */
        public void show() {
            this.build().show();
        }
    }

    /**
     * Finds the row's title, toggle and container once per inflated row.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView itemTitle;
        public ToggleButton toggleButton;
        public LinearLayout mLLItem;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mLLItem = itemView.findViewById(R.id.layoutSwitchItem);
            itemTitle = itemView.findViewById(R.id.tvSwitchItemTitle);
            toggleButton = itemView.findViewById(R.id.toggleButtonSwitchItem);
        }

        public TextView getItemTitle() {
            return itemTitle;
        }

        public LinearLayout getLLItem() {
            return mLLItem;
        }

        public ToggleButton getToggleButton() {
            return toggleButton;
        }
    }


    /**
     * Inner class so it can read the dialog's colors and select listener directly.
     */
    public class ItemAdapter extends RecyclerView.Adapter {
        Context mContext;
        LayoutInflater mLayoutInflater;
        ArrayList<EstDialogItemBean> mDatas;

        public ItemAdapter(Context context, @NonNull ArrayList<EstDialogItemBean> datas) {
            this.mContext = context;
            mLayoutInflater = LayoutInflater.from(context);
            this.mDatas = datas;
        }

        /**
         * Returns null for any index outside 0..size-1.
         */
        private EstDialogItemBean getEntity(int pos){
            if (pos >= CollectionUtil.size(mDatas) || pos < 0){

                return null;
            }
            return mDatas.get(pos);
        }

        /**
         * Flips the flag, e.g. false to true, then rebinds the row so the toggle and background
         * match; an out-of-range index does nothing.
         */
        private void toggleCheck(int pos) {
            EstDialogItemBean dialogItemBean = getEntity(pos);
            if(dialogItemBean != null){
                dialogItemBean.setSelected(!dialogItemBean.isSelected());
                notifyItemChanged(pos);
            }
        }


        @Override
        public int getItemCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                if (position < CollectionUtil.size(mDatas)) {
                    EstDialogItemBean dialogItem = mDatas.get(position);
                    // A null bean or a null title shows as an empty string.
                    itemViewHolder.getItemTitle().setText(dialogItem == null || dialogItem.getItemTitle() == null ? "" : dialogItem.getItemTitle());
                    if(itemTextColor >= 0){
                        itemViewHolder.getItemTitle().setTextColor(ResourceUtils.getColor(mContext, itemTextColor));
                    }
                    // The toggle shows the bean's flag, and the background below follows the
                    // toggle, so both agree.
                    itemViewHolder.getToggleButton().setChecked(dialogItem.isSelected());
                    if(itemViewHolder.getToggleButton().isChecked()){
                        // Example: a selected row with itemSelectedBgColor -1 gets the white color
                        // resource; unselected rows use itemBgColor in the same way.
                        if(itemSelectedBgColor >= 0){
                            itemViewHolder.itemView.setBackgroundColor(ResourceUtils.getColor(mContext,itemSelectedBgColor));
                        }
                        else {
                            itemViewHolder.itemView.setBackgroundColor(ResourceUtils.getColor(mContext, R.color.est_white));
                        }
                    }
                    else {
                        if(itemBgColor >= 0){
                            itemViewHolder.itemView.setBackgroundColor(ResourceUtils.getColor(mContext,itemBgColor));
                        }
                        else {
                            itemViewHolder.itemView.setBackgroundColor(ResourceUtils.getColor(mContext, R.color.est_white));
                        }
                    }

                    holder.itemView.setTag(position);
                     // Only the toggle reacts to clicks, not the whole row. The ToggleButton flips
                     // its own checked state on click, then toggleCheck flips the bean and rebinds
                     // the row, so the shown state is taken from the bean. The handler uses the
                     // position captured when the row was bound.
                     itemViewHolder.getToggleButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleCheck(position);
                            // The listener gets the bean after the flip, so isSelected reports the
                            // new state; the dialog is not closed.
                            if(selectChangeListener != null){
                                selectChangeListener.onSelected(getEntity(position));
                            }
                        }
                    });
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row uses the switch item layout.
            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.est_item_switch, parent, false));
        }

    }

    /**
     * Notified from dismiss, before the dialog closes, on every dismiss call.
     */
    public
    interface OnDismissListener{
        void onDismiss();
    }

}
