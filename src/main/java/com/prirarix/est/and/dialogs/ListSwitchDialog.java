/*
 * Shows a dialog with a vertical list of titled rows, each carrying a ToggleButton; tapping a
 * toggle flips that entry's isChecked, redraws the row and reports the entry to a checked-change
 * listener. Unlike a single choice, any number of rows can be on, and the dialog stays open after
 * each tap. Builder gathers colors, background, data and two listeners, and build() copies them
 * into a new dialog. dismiss() calls the dismiss listener before closing, and the adapter changes
 * the caller's own ItemEntity objects.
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
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarix.est.and.R;
import com.prirarix.est.and.home.desktop.DesktopItemDecoration;
import com.prirarix.est.and.util.Assert;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ListSwitchDialog<T> extends AppCompatDialog {
	private static final String TAG = ListSwitchDialog.class.getSimpleName();
	private View container;
	private boolean isDismiss;
	private int itemTextColor = -1;
	private int backgroundResId = -1;
	private int itemSelectedBgColor = -1;
	private int itemBgColor = -1;
	private ArrayList<ItemEntity> datas;
	private WeakReference<Context> weakReference;
	private RecyclerView mRecyclerviewItems;
	private ListSwitchDialog<T>.ItemAdapter mItemAdapter;
	private ListSwitchDialog.OnCheckedChangeListener selectChangeListener;
	/**
	 * Called from dismiss() before the dialog closes, including the early dismiss in initViews
	 * when there is no window.
	 */
	private ListSwitchDialog.OnDismissListener dismissListener;
	private Handler mHandler = new Handler();

	private ListSwitchDialog(Context context) {
		super(context, R.style.BaseDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the radio dialog's layout, so it needs the same container and recyclerview_items
		// ids; only the row layout differs.
		setContentView(R.layout.view_list_radio_dialog);
		initViews();
		initData();
	}

	public static Builder newBuilder(Context context) {
		return new Builder(context);
	}

	private void initViews() {
		// With no window the adapter is never created and the list stays unbound.
		if (getWindow() == null) {
			dismiss();
			return;
		}

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		getWindow().setAttributes(lp);
		container = (View) findViewById(R.id.container);

		mRecyclerviewItems = findViewById(R.id.recyclerview_items);
		mItemAdapter = new ItemAdapter(getContext(), this.datas);
		mRecyclerviewItems.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		mRecyclerviewItems.addItemDecoration(new DesktopItemDecoration(0));
		mRecyclerviewItems.setHasFixedSize(true);
		// Zero durations and no change animations make notifyItemChanged redraw a toggled row at
		// once.
		mRecyclerviewItems.getItemAnimator().setAddDuration(0);
		mRecyclerviewItems.getItemAnimator().setChangeDuration(0);
		mRecyclerviewItems.getItemAnimator().setMoveDuration(0);
		mRecyclerviewItems.getItemAnimator().setRemoveDuration(0);
		((SimpleItemAnimator) mRecyclerviewItems.getItemAnimator()).setSupportsChangeAnimations(false);
		mRecyclerviewItems.setAdapter(mItemAdapter);
		// Builder's default of 0 fails this check, leaving the layout's background.
		if (backgroundResId > 0) {
			container.setBackgroundResource(backgroundResId);
		}
	}

	@Override
	public void dismiss() {
		// The flag is set before the listener runs, so the listener already sees the dialog as
		// dismissed.
		isDismiss = true;
		if(dismissListener != null) {
			dismissListener.onDismiss();
		}
		super.dismiss();
	}

	/**
	 * Nothing to prepare here: each toggle starts from its entity's isChecked value when the row
	 * is bound.
	 */
	private void initData() {

	}

	public static class Builder<T> {
		private ArrayList<ItemEntity<T>> datas;
		private WeakReference<Context> weakReference;
		private int itemTextColor = -1;
		/**
		 * Defaults to 0 rather than -1; either value leaves the layout background in place.
		 */
		private int backgroundResId;
		private int itemSelectedBgColor = -1;
		private int itemBgColor = -1;
		private boolean isCancelable = true;
		private boolean isCanceledOnTouchOutside = true;


		private ListSwitchDialog.OnCheckedChangeListener selectChangeListener;
		private ListSwitchDialog.OnDismissListener dismissListener;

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
		/**
		 * A null list becomes an empty one; a non-null list is kept by reference and later edited
		 * in place.
		 */
		public Builder setDatas(@NonNull ArrayList<ItemEntity<T>> datas) {
			this.datas = datas == null ? new ArrayList<ItemEntity<T>>() : datas;
			return this;
		}
		public Builder setCheckedChangeListener(ListSwitchDialog.OnCheckedChangeListener selectChangeListener) {
			this.selectChangeListener = selectChangeListener;
			return this;
		}

		public Builder setDismissListener(ListSwitchDialog.OnDismissListener dismissListener) {
			this.dismissListener = dismissListener;
			return this;
		}
		/**
		 * The context is read from the weak reference at this moment, and the typed list goes to
		 * the dialog through a raw cast.
		 */
		public ListSwitchDialog build() {
			ListSwitchDialog listSwitchDialog = new ListSwitchDialog(weakReference.get());
			listSwitchDialog.backgroundResId = this.backgroundResId;
			listSwitchDialog.itemTextColor = this.itemTextColor;
			listSwitchDialog.weakReference = this.weakReference;
			listSwitchDialog.itemSelectedBgColor = this.itemSelectedBgColor;
			listSwitchDialog.itemBgColor = this.itemBgColor;
			listSwitchDialog.datas = (ArrayList) this.datas;
			listSwitchDialog.selectChangeListener = this.selectChangeListener;
			listSwitchDialog.dismissListener = this.dismissListener;
			listSwitchDialog.setCanceledOnTouchOutside(this.isCanceledOnTouchOutside);
			listSwitchDialog.setCancelable(this.isCancelable);
			return listSwitchDialog;
		}

		/**
		 * Builds a fresh dialog on each call; only the dismiss listener tells the caller when it
		 * closes.
		 */
		public void show() {
			build().show();
		}
	}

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
					mLayoutInflater.inflate(R.layout.view_item_switch, parent, false));
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
			if (viewHolder instanceof ItemViewHolder) {
				ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
				// Positions past the end of the list are not bound.
				if (position < Assert.size(mDatas)) {
					ItemEntity entity = mDatas.get(position);
					itemViewHolder.getItemTitle().setText(
							entity != null && entity.getItemTitle() != null ? entity.getItemTitle() : "");
					if (itemTextColor >= 0) {
						itemViewHolder.getItemTitle().setTextColor(mContext.getResources().getColor(itemTextColor));
					}
					itemViewHolder.getToggleButton().setChecked(entity.isChecked);

					// Recycled rows need an explicit background each time: the selected color when
					// set, else white for an on toggle; the plain color when set, else white
					// otherwise.
					if (itemViewHolder.getToggleButton().isChecked()) {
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

					viewHolder.itemView.setTag(position);
					// The listener is on the toggle, not the row, so taps elsewhere in the row
					// change nothing.
					itemViewHolder.getToggleButton().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Example: entry 3 is off; a tap flips it to on and rebinds row 3,
							// which sets the toggle and the selected background from the entity,
							// and only then does the listener receive entry 3 with isChecked
							// already true.
							toggleCheck(position);
							if (selectChangeListener != null) {
								selectChangeListener.onChecked(getEntity(position));
							}
						}
					});
				}
			}
		}

		/**
		 * Flips the entity flag and rebinds the row so the toggle and background follow the
		 * entity; out-of-range positions are ignored.
		 */
		private void toggleCheck(int pos) {
			ItemEntity entity = getEntity(pos);
			if(entity != null) {
				entity.setChecked(!entity.isChecked);
				notifyItemChanged(pos);
			}

		}

		/**
		 * Any index outside 0..size-1 yields null, which makes toggleCheck a no-op.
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

	/**
	 * ButterKnife.bind fills the title, toggle and container fields from the row view; they are
	 * package-private so the binding class can assign them.
	 */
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

		public ToggleButton getToggleButton() {
			return toggleButton;
		}

		@BindView(R.id.tb_switch)
		ToggleButton toggleButton;
	}

	/**
	 * Title is shown in the row, key travels back to the caller through the listener, and
	 * isChecked holds the toggle state across rebinds.
	 */
	public static class ItemEntity<T> {
		private String itemTitle;
		private T key;
		private boolean isChecked;

		public ItemEntity(String itemTitle, T key, boolean isChecked) {
			this.itemTitle = itemTitle;
			this.key = key;
			this.isChecked = isChecked;
		}

		public String getItemTitle() {
			return itemTitle;
		}

		public T getKey() {
			return key;
		}

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean checked) {
			isChecked = checked;
		}
	}

	/**
	 * Receives the entity whose toggle was just tapped, with its flag already flipped.
	 */
	public interface OnCheckedChangeListener<T> {
		void onChecked(ItemEntity<T> t);
	}

	/**
	 * Fires once per dismiss() call, before the dialog closes.
	 */
	public interface OnDismissListener {
		void onDismiss();
	}

}
