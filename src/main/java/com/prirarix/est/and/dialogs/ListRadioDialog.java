/*
 * Shows a dialog with a vertical list of titled rows, each with a radio button; tapping a row
 * selects it, clears the previous selection, reports the row to a listener and closes the dialog
 * 400 ms later. Builder gathers colors, background, data, the starting position and the listener,
 * and build() copies them into a new dialog. onCreate then sets the layout, wires the RecyclerView
 * to an ItemAdapter over the same list, and marks the starting row. Selection is held twice: in
 * currentPosition and in each ItemEntity's isSelected flag, which the adapter changes on the
 * caller's own entries.
 */
package com.prirarix.est.and.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarix.est.and.R;
import com.prirarix.est.and.home.desktop.DesktopItemDecoration;
import com.prirarix.est.and.util.Assert;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ListRadioDialog<T> extends AppCompatDialog {
	private static final String TAG = ListRadioDialog.class.getSimpleName();
	private View container;
	/**
	 * Set by dismiss(); the delayed close checks it so a dialog already closed by other means is
	 * not dismissed again.
	 */
	private boolean isDismiss;
	/**
	 * -1 means "not set" for the color resource ids: binding applies a value only when it is >= 0,
	 * otherwise backgrounds fall back to white and the text keeps the layout's color.
	 */
	private int itemTextColor = -1;
	private int backgroundResId = -1;
	private int itemSelectedBgColor = -1;
	private int itemBgColor = -1;
	private ArrayList<ItemEntity> datas;
	private WeakReference<Context> weakReference;
	private RecyclerView mRecyclerviewItems;
	private ListRadioDialog<T>.ItemAdapter mItemAdapter;
	private ListRadioDialog.OnSelectChangeListener selectChangeListener;
	private Handler mHandler = new Handler();
	/**
	 * Index of the selected row, -1 for none; getEntity returns null for -1, so check and uncheck
	 * calls do nothing at that value.
	 */
	private int currentPosition = -1;

	private ListRadioDialog(Context context) {
		super(context, R.style.BaseDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_list_radio_dialog);
		initViews();
		initData();
	}

	public static Builder newBuilder(Context context) {
		return new Builder(context);
	}

	private void initViews() {
		// Without a window there is nothing to lay out; mItemAdapter stays null, which is why
		// initData tests it.
		if (getWindow() == null) {
			dismiss();
			return;
		}

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		getWindow().setAttributes(lp);
		container = (View) findViewById(R.id.container);

		mRecyclerviewItems = findViewById(R.id.recyclerview_items);
		// The adapter holds the same list reference as datas; if setDatas was never called the
		// list is null and getItemCount reports 0 rows.
		mItemAdapter = new ItemAdapter(getContext(), this.datas);
		mRecyclerviewItems.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		mRecyclerviewItems.addItemDecoration(new DesktopItemDecoration(0));
		mRecyclerviewItems.setHasFixedSize(true);
		// Zero durations and no change animations make notifyItemChanged redraw a row at once, so
		// the radio mark jumps between rows without a crossfade.
		mRecyclerviewItems.getItemAnimator().setAddDuration(0);
		mRecyclerviewItems.getItemAnimator().setChangeDuration(0);
		mRecyclerviewItems.getItemAnimator().setMoveDuration(0);
		mRecyclerviewItems.getItemAnimator().setRemoveDuration(0);
		((SimpleItemAnimator) mRecyclerviewItems.getItemAnimator()).setSupportsChangeAnimations(false);
		mRecyclerviewItems.setAdapter(mItemAdapter);
		// Builder leaves this at 0 by default, which fails the check and keeps the layout's own
		// background.
		if (backgroundResId > 0) {
			container.setBackgroundResource(backgroundResId);
		}
	}

	@Override
	public void dismiss() {
		isDismiss = true;
		super.dismiss();
	}

	/**
	 * Marks the starting row selected in its entity and redraws it; e.g. currentPosition 2 sets
	 * entry 2's isSelected, while -1 or an index past the end changes nothing.
	 */
	private void initData() {
		if (mItemAdapter != null) {
			mItemAdapter.notifyCheck(currentPosition);
		}
	}

	/**
	 * Fluent setters store options; nothing reaches a dialog until build() copies them over.
	 */
	public static class Builder<T> {
		private ArrayList<ItemEntity<T>> datas;
		private WeakReference<Context> weakReference;
		private int itemTextColor = -1;
		/**
		 * Defaults to 0 rather than -1; both values are ignored by the > 0 check in initViews.
		 */
		private int backgroundResId;
		private int itemSelectedBgColor = -1;
		private int itemBgColor = -1;
		private boolean isCancelable = true;
		private boolean isCanceledOnTouchOutside = true;
		private int currentPosition = -1;


		private ListRadioDialog.OnSelectChangeListener selectChangeListener;

		private Builder(Context context) {
			weakReference = new WeakReference<>(context);
		}

		public Builder setCancelable(boolean cancelable) {
			isCancelable = cancelable;
			return this;
		}

		public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
			isCanceledOnTouchOutside = canceledOnTouchOutside;
			return this;
		}

		public Builder setItemTextColor(int itemTextColor) {
			this.itemTextColor = itemTextColor;

			return this;
		}

		public Builder setBackgroudResId(int resId) {
			this.backgroundResId = resId;
			return this;
		}
		public Builder setItemSelectedBgColor(int color) {
			this.itemSelectedBgColor = color;
			return this;
		}
		public Builder setItemBgColor(int color) {
			this.itemBgColor = color;
			return this;
		}
		public Builder setDatas(@NonNull ArrayList<ItemEntity<T>> datas) {
			this.datas = datas == null ? new ArrayList<ItemEntity<T>>() : datas;
			return this;
		}
		public Builder setCurrentPosition(int position) {
			this.currentPosition = position;
			return this;
		}
		public Builder setSelectChangeListener(ListRadioDialog.OnSelectChangeListener selectChangeListener) {
			this.selectChangeListener = selectChangeListener;
			return this;
		}

		/**
		 * The dialog gets whatever context the weak reference holds at this moment, and the list
		 * is passed through a raw cast to the dialog's untyped field.
		 */
		public ListRadioDialog build() {
			ListRadioDialog listRadioDialog = new ListRadioDialog(weakReference.get());
			listRadioDialog.backgroundResId = this.backgroundResId;
			listRadioDialog.itemTextColor = this.itemTextColor;
			listRadioDialog.weakReference = this.weakReference;
			listRadioDialog.itemSelectedBgColor = this.itemSelectedBgColor;
			listRadioDialog.itemBgColor = this.itemBgColor;
			listRadioDialog.datas = (ArrayList) this.datas;
			listRadioDialog.selectChangeListener = this.selectChangeListener;
			listRadioDialog.currentPosition = this.currentPosition;
			listRadioDialog.setCanceledOnTouchOutside(this.isCanceledOnTouchOutside);
			listRadioDialog.setCancelable(this.isCancelable);
			return listRadioDialog;
		}

		/**
		 * Builds a new dialog on every call and keeps no reference to it, so the caller cannot
		 * close it from here.
		 */
		public void show() {
			build().show();
		}
	}

	/**
	 * Inner class, so it reads the dialog's colors, currentPosition, listener and handler
	 * directly.
	 */
	public class ItemAdapter extends RecyclerView.Adapter {
		LayoutInflater mLayoutInflater;
		Context mContext;

		ArrayList<ItemEntity> mDatas;

		public ItemAdapter(Context context, @NonNull ArrayList<ItemEntity> datas) {
			mContext = context;
			mLayoutInflater = LayoutInflater.from(context);
			mDatas = datas;
		}


		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			ItemViewHolder viewHolder = new ItemViewHolder(
					mLayoutInflater.inflate(R.layout.view_item_selector, parent, false));
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
			if (viewHolder instanceof ItemViewHolder) {
				ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
				// Skips rows whose position is past the end of the list.
				if (position < Assert.size(mDatas)) {
					ItemEntity entity = mDatas.get(position);
					// A null title is shown as empty text.
					itemViewHolder.getItemTitle().setText(
							entity != null && entity.getItemTitle() != null ? entity.getItemTitle() : "");
					if (itemTextColor >= 0) {
						itemViewHolder.getItemTitle().setTextColor(mContext.getResources().getColor(itemTextColor));
					}
					itemViewHolder.getRadioButton().setChecked(entity.isSelected);

					// Rows are recycled, so every bind sets the background explicitly: the
					// selected color when set, else white for a checked row; the plain color when
					// set, else white otherwise.
					if (itemViewHolder.getRadioButton().isChecked()) {
						if(itemSelectedBgColor >= 0) {
							itemViewHolder.itemView.setBackgroundColor(mContext.getResources().getColor(itemSelectedBgColor));
						} else {
							itemViewHolder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
						}
					} else {
						if(itemBgColor >= 0){
							itemViewHolder.itemView.setBackgroundColor(mContext.getResources().getColor(itemBgColor));
						} else {
							itemViewHolder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
						}
					}

					// The row index is stored on the view so the click handler reads it at click
					// time.
					viewHolder.itemView.setTag(position);
					itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Example: with row 2 selected, a tap on row 5 unchecks and redraws
							// row 2, checks row 5 and sets currentPosition to 5; tapping row 5
							// again only re-checks it and reports it once more.
							int pos = (int) v.getTag();

							if(currentPosition != pos) {
								notifyUnCheck(currentPosition);
							}

							notifyCheck(pos);

							currentPosition = pos;
							// With no listener the tap still moves the selection, but the dialog
							// does not close by itself.
							if (selectChangeListener != null) {
								selectChangeListener.onSelected(getEntity(pos));
								if (mHandler != null) {
									// Clearing pending messages restarts the 400 ms timer on each
									// tap, so quick repeated taps close the dialog once, after the
									// last one.
									mHandler.removeCallbacksAndMessages(null);
									// close the dialog shortly after a selection
									mHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											if (!isDismiss) {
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

		/**
		 * Clears the entity's flag and rebinds the row; out-of-range positions, including -1, are
		 * ignored.
		 */
		private void notifyUnCheck(int pos) {
			ItemEntity entity = getEntity(pos);
			if(entity != null) {
				entity.setSelected(false);
				notifyItemChanged(pos);
			}

		}
		private void notifyCheck(int pos) {
			ItemEntity entity = getEntity(pos);
			if(entity != null) {
				entity.setSelected(true);
				notifyItemChanged(pos);
			}

		}

		/**
		 * Bounds-checked against Assert.size(mDatas); any index outside 0..size-1 yields null.
		 */
		private ItemEntity getEntity(int position) {
			if(position < Assert.size(mDatas) && position >= 0) {
				return mDatas.get(position);
			}

			return null;
		}
		@Override
		public int getItemCount() {
			return mDatas == null ? 0 : mDatas.size();
		}
	}

	static class ItemViewHolder extends RecyclerView.ViewHolder {

		public ItemViewHolder(@NonNull View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
		public LinearLayout getLLItem() {
			return mLLItem;
		}

		@BindView(R.id.ll_item)
		LinearLayout mLLItem;

		public TextView getItemTitle() {
			return itemTitle;
		}

		@BindView(R.id.tv_title)
		TextView itemTitle;

		public RadioButton getRadioButton() {
			return radioButton;
		}

		@BindView(R.id.rd_selector)
		RadioButton radioButton;
	}

	/**
	 * Title is shown in the row, key is carried back to the caller through the listener, and
	 * isSelected is the flag the adapter flips when rows are tapped.
	 */
	public static class ItemEntity<T> {
		private String itemTitle;
		private T key;
		private boolean isSelected;

		public ItemEntity(String itemTitle, T key, boolean isSelected) {
			this.itemTitle = itemTitle;
			this.key = key;
			this.isSelected = isSelected;
		}

		public String getItemTitle() {
			return itemTitle;
		}

		public T getKey() {
			return key;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean selected) {
			isSelected = selected;
		}

	}

	/**
	 * Receives the entity of the row just tapped, after its isSelected has been set to true.
	 */
	public interface OnSelectChangeListener {
		void onSelected(ItemEntity t);
	}

}
