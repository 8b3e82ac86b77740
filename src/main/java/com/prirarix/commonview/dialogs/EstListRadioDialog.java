/*
 * Shows a list of titled rows in a dialog in which a click moves a single mark from one row to
 * another, using a RecyclerView adapter over beans whose selected flag drives each row's radio
 * button and background. A Builder collects data, colors, starting position, listener and cancel
 * flags, and build() copies them into a new dialog. onCreate then inflates the layout, wires the
 * list and marks the starting row. A row click clears the previously marked bean, marks the new
 * one, stores its index in currentPosition and, when a listener is set, reports the bean and
 * closes the dialog after 400 ms. The beans are the caller's own objects, so their selected flags
 * change in place.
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
import android.widget.RadioButton;
import android.widget.TextView;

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

/**
 * @Description EstListRadioDialog
 */

public class EstListRadioDialog<T> extends AppCompatDialog {
    private static final String TAG = EstListRadioDialog.class.getSimpleName();
    /**
     * Same list object the Builder was given; the adapter reads and writes it, and nothing copies
     * it.
     */
    private ArrayList<EstDialogItemBean> datas;
    /**
     * Negative (default -1) keeps the text color from the row layout; otherwise the value is
     * passed to ResourceUtils.getColor when a row is bound.
     */
    private int itemTextColor = -1;
    /**
     * Applied to the container only when greater than zero; the Builder's default is 0, so leaving
     * it unset keeps the layout background.
     */
    private int backgroundResId = -1;
    /**
     * Negative values (default -1) make rows in that state fall back to the white color resource
     * in onBindViewHolder.
     */
    private int itemSelectedBgColor = -1;
    private int itemBgColor = -1;
    private WeakReference<Context> weakReference;
    private RecyclerView mRecyclerviewItems;
    private ItemAdapter mItemAdapter;
    private OnSelectChangeListener selectChangeListener;
    /**
     * Index of the marked row, where -1 means none. initData marks this row on create, and each
     * click replaces it.
     */
    private int currentPosition = -1;
    /**
     * Bound to the looper of the thread that creates the dialog; used only for the delayed close
     * after a click.
     */
    private Handler mHandler = new Handler();;
    private View container;
    /**
     * Set by dismiss so that a delayed close posted by a click does not dismiss a second time.
     */
    private boolean isDismiss;

    /**
     * Private so instances come only from Builder.build, which fills the fields before show()
     * triggers onCreate.
     */
    private EstListRadioDialog(Context context) {
        super(context, R.style.EstBaseDialog);
    }

    public static <T> Builder<T> newBuilder(Context context) {
        return new Builder<>(context);
    }

    @Override
    public void dismiss() {
        // The flag is set before the real dismiss so a pending delayed runnable sees it even when
        // the user closed the dialog first.
        isDismiss = true;
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the adapter must exist before initData marks the starting row through it.
        setContentView(R.layout.est_dialog_list_radio);
        initViews();
        initData();
    }

    private void initViews() {
        // Without a window there is nothing to lay out, so the dialog closes and the adapter stays
        // null, which initData checks for.
        if (null == getWindow()) {
            dismiss();
            return;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setAttributes(params);

        container = findViewById(R.id.layoutRadio);

        mRecyclerviewItems = findViewById(R.id.recyclerviewRadio);
        // The adapter shares datas with the dialog, so selection changes are written straight into
        // the caller's beans.
        mItemAdapter = new ItemAdapter(getContext(), datas);
        mRecyclerviewItems.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerviewItems.addItemDecoration(new EstDesktopItemDecoration(0));
        mRecyclerviewItems.setHasFixedSize(true);
        // Zero durations and no change animations make notifyItemChanged redraw a row in place, so
        // moving the mark does not fade or flash.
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
        // Example: with currentPosition -1 or past the end, getEntity returns null and nothing is
        // marked; with 2 and five items, bean 2 is flagged and its row redrawn.
        if (mItemAdapter != null) {
            mItemAdapter.notifyCheck(currentPosition);
        }
    }


    /**
     * Collects options and copies them into a new dialog in build(); each setter returns this for
     * chaining, though several return the raw Builder type.
     */
    public static class Builder<T> {
        private ArrayList<EstDialogItemBean<T>> datas;
        private int itemTextColor = -1;
        private int backgroundResId;
        private int itemSelectedBgColor = -1;
        private int itemBgColor = -1;
        private OnSelectChangeListener selectChangeListener;
        /**
         * The context is held weakly and build() reads it once, so it must still be reachable
         * elsewhere when build() runs or the dialog gets null.
         */
        private WeakReference<Context> weakReference;
        private int currentPosition = -1;
        private boolean isCancelable = true;
        private boolean isCanceledOnTouchOutside = true;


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

        public Builder<T> setData(@NonNull ArrayList<EstDialogItemBean<T>> data) {
            // Null becomes an empty list; if setData is never called, datas stays null and
            // getItemCount reports 0.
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
        public Builder<T> setSelectChangeListener(OnSelectChangeListener<T> listener) {
            this.selectChangeListener = listener;
            return this;
        }

        public EstListRadioDialog build() {
            // Fields are assigned directly after construction; they are read in onCreate, which
            // runs only once the dialog is shown.
            EstListRadioDialog<T> dialog = new EstListRadioDialog<>(weakReference.get());
            dialog.backgroundResId = this.backgroundResId;
            dialog.itemTextColor = this.itemTextColor;
            dialog.weakReference = this.weakReference;
            dialog.itemSelectedBgColor = this.itemSelectedBgColor;
            dialog.itemBgColor = this.itemBgColor;
            // The double cast changes only the static type, so the dialog receives the same list
            // object, not a copy.
            dialog.datas = (ArrayList<EstDialogItemBean>) (ArrayList) this.datas;
            dialog.selectChangeListener = this.selectChangeListener;
            dialog.currentPosition = this.currentPosition;
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            dialog.setCancelable(isCancelable);
            return dialog;
        }

        /**
         * 设置默认的选中index，开始的默认index为-1
         * @param pos
         * @return
         */
        public Builder<T> setCurrentPosition(int pos) {
            // An out-of-range value is ignored later by getEntity, so no row is marked.
            this.currentPosition = pos;
            return this;
        }


        /**
         * Builds a fresh dialog on each call, so calling show() twice opens two dialogs.
         */
        public void show() {
            this.build().show();
        }
    }

    /**
     * Looks up the row's three child views once, when the row layout is inflated, so binding does
     * not search the view tree again.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView itemTitle;
        RadioButton radioButton;
        LinearLayout mLLItem;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mLLItem = itemView.findViewById(R.id.layoutRadioItem);
            itemTitle = itemView.findViewById(R.id.tvRadioItemTitle);
            radioButton = itemView.findViewById(R.id.radioButtonRadioItem);
        }

        public TextView getItemTitle() {
            return itemTitle;
        }

        public LinearLayout getLLItem() {
            return mLLItem;
        }

        public RadioButton getRadioButton() {
            return radioButton;
        }
    }


    /**
     * Inner (non-static) class so it can read the dialog's colors, currentPosition, listener and
     * handler directly.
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
         * Bounds-checked lookup: any index below 0 or at or past the list size yields null, e.g.
         * -1 or 5 with five items.
         */
        private EstDialogItemBean getEntity(int pos){
            if (pos >= CollectionUtil.size(mDatas) || pos < 0){

                return null;
            }
            return mDatas.get(pos);
        }

        /**
         * Sets only the bean's flag and redraws its row; the caller updates currentPosition.
         */
        private void notifyCheck(int pos) {
            EstDialogItemBean dialogItemBean = getEntity(pos);
            if(dialogItemBean != null){
                dialogItemBean.setSelected(true);
                notifyItemChanged(pos);
            }
        }

        /**
         * Clears the flag on one bean and redraws that row; an invalid index such as the initial
         * -1 does nothing.
         */
        private void notifyUnCheck(int pos) {
            EstDialogItemBean dialogItemBean = getEntity(pos);
            if(dialogItemBean != null){
                dialogItemBean.setSelected(false);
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
                    // A negative value means unset, and the layout's text color stays.
                    if(itemTextColor >= 0){
                        itemViewHolder.getItemTitle().setTextColor(ResourceUtils.getColor(mContext, itemTextColor));
                    }
                    // The radio button shows the bean's flag, and the background choice below
                    // reads the button back, so both follow the same flag.
                    itemViewHolder.getRadioButton().setChecked(dialogItem.isSelected());
                    if(itemViewHolder.getRadioButton().isChecked()){
                        // Example: a marked row with itemSelectedBgColor -1 gets the white color
                        // resource; a non-negative value is resolved through
                        // ResourceUtils.getColor.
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

                    // The position goes into the tag and is read back on click; rebinding a
                    // recycled row overwrites it, so a click reports the row's last bound index.
                    holder.itemView.setTag(position);
                    itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = (int) v.getTag();
                            // Example: with currentPosition 2, tapping row 5 clears bean 2, marks
                            // bean 5 and sets currentPosition to 5; tapping row 5 again skips the
                            // clear and marks it again.
                            if(currentPosition != pos){
                                notifyUnCheck(currentPosition);
                            }
                            notifyCheck(pos);
                            currentPosition = pos;
                            // Without a listener the mark moves but the dialog stays open.
                            if(selectChangeListener != null){
                                selectChangeListener.onSelected(getEntity(pos));
                                if(mHandler != null){
                                    // 选中后延迟关闭弹窗
                                    mHandler.removeCallbacksAndMessages(null);
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(!isDismiss){
                                                dismiss();
                                            }
                                        }
                                    }, 400);
                                }
                            }
                        }
                    });
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // There is a single view type, so every row uses the radio item layout.
            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.est_item_radio, parent, false));
        }


    }

}
