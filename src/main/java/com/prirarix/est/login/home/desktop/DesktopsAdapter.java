/*
 * Feeds a RecyclerView from a shared list of desktop entries in which each entry's edit type
 * doubles as its view type: 0 is a normal row, 1 a row in edit mode with a delete icon, and 2 the
 * add tile. A long-click turns a normal row into edit mode and records its index in
 * currentEditPosition. Tapping a normal row or its button first reverts the recorded row and then
 * connects. Edits and removals are not applied here: the adapter starts DesktopEditActivity with
 * the whole list or posts EventBus events, and the delete listeners reach back into its
 * package-private fields.
 */
package com.prirarix.est.login.home.desktop;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarix.commonview.dialogs.EstConfirmDialog;
import com.prirarix.est.login.DesktopEditActivity;
import com.prirarix.est.login.R;
import com.prirarix.est.login.R2;
import com.prirarix.est.login.entity.DesktopEntity;
import com.prirarix.est.login.event.DesktopEditEvent;
import com.prirarix.est.login.router.Router;
import com.prirarix.est.openapi.EstSdkSpModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import unnamed.CollectionUtil;
import unnamed.NetworkUtils;
import unnamed.ResourceUtils;

public class DesktopsAdapter extends RecyclerView.Adapter {
    private static final String TAG = "DesktopsAdapter";

    /**
     * The list is held by reference as passed in; the intents and the delete listeners all work on
     * this same list.
     */
    ArrayList<DesktopEntity> desktops;
    LayoutInflater inflater;
    /**
     * Index of the row currently in edit mode, or -1 when none. Long-click and the delete dialog's
     * cancel set it, while confirm and the no-argument reset clear it.
     */
    int currentEditPosition = -1;
    Context context;

    /**
     * The inflater is taken once from this context and reused for every row.
     */
    public DesktopsAdapter(Context context, Window window, ArrayList<DesktopEntity> desktops) {
        this.desktops = desktops;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty RecyclerView instead of failing.
        return desktops == null ? 0 : desktops.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's edit type is returned as the view type, so changing it and calling
        // notifyDataSetChanged makes the row rebind with a different holder. A null entry or list
        // falls back to 0, the normal row.
        if (desktops != null && desktops.get(position) != null) {
            return desktops.get(position).getEditType();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions at or past the end give a null entity, which the edit branch treats as nothing
        // to fill.
        DesktopEntity entity = position < (desktops == null ? 0 : desktops.size()) ? desktops.get(position) : null;
        Log.d(TAG, "onBindViewHolder ");
        if (holder instanceof DesktopNormalViewHolder) {
            // fillNormal reads desktops.get(position) itself instead of using the entity computed
            // above.
            fillNormal(holder, position);
        } else if (holder instanceof DesktopEditViewHolder) {
            DesktopEditViewHolder editViewHolder = ((DesktopEditViewHolder) holder);
            if (entity != null) {
                //服务器ip
                editViewHolder.getTvServerAddr().setText(entity.getIp());
                //备注
                editViewHolder.getTvRemark().setText(CollectionUtil.isEmpty(entity.getRemark()) ? ResourceUtils.getString(context, R.string.item_desktop_unremard) : entity.getRemark());
                //username
                editViewHolder.getTvUsername().setText(entity.getUsername() == null ? "" : entity.getUsername());
                // A new delete listener is made on each bind, capturing this bind's position and
                // entity for the dialog.
                editViewHolder.getIvDelete().setOnClickListener(new DesktopsAdapter$DeleteClickListener(this, position, entity));
                // Tapping the edit icon, the connect button or the row itself leaves edit mode by
                // setting the type back to 0 and rebinding; currentEditPosition keeps its value.
                View.OnClickListener connectlister = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        entity.setEditType(0);
                        notifyDataSetChanged();
                    }
                };
                editViewHolder.getIvEdit().setOnClickListener(connectlister);
                editViewHolder.getBtnIntoDesktop().setOnClickListener(connectlister);
                editViewHolder.itemView.setOnClickListener(connectlister);
            }
        } else if (holder instanceof DesktopAddViewHolder) {
            DesktopAddViewHolder addViewHolder = (DesktopAddViewHolder) holder;
            // isFull is true while there is room. The add tile counts, since it is itself an
            // entry. With 10 entries, 10 < 11, so adding is enabled. With 11, the tile switches to
            // the limit text and disabled icon, and its listeners are removed.
            boolean isFull = CollectionUtil.size(desktops) < 11;
            if (isFull) {
                View.OnClickListener connectListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DesktopEditActivity.class);
                        // Mode 0 sends only the list, as opposed to the edit icon's mode 1, which
                        // also sends the chosen entry.
                        intent.putExtra("desktop_edit_mode", 0);
                        intent.putParcelableArrayListExtra("desktop_list", desktops);
                        context.startActivity(intent);
                    }
                };
                addViewHolder.getTvTips().setText(R.string.item_desktop_add);
                addViewHolder.getIvAdd().setImageResource(R.drawable.item_desktop_icon_add_enable);
                addViewHolder.getIvAdd().setOnClickListener(connectListener);
                addViewHolder.itemView.setOnClickListener(connectListener);
            } else {
                addViewHolder.getTvTips().setText(R.string.item_desktop_add_limit);
                addViewHolder.getIvAdd().setImageResource(R.drawable.item_desktop_icon_add_disable);
                // Listeners are cleared explicitly because a recycled holder may still carry the
                // enabled tile's listener.
                addViewHolder.getIvAdd().setOnClickListener(null);
                addViewHolder.itemView.setOnClickListener(null);
            }
        }
    }

    private void fillNormal(RecyclerView.ViewHolder holder, int position) {
        DesktopEntity desktop = desktops.get(position);
        // Null entries map to view type 0 and land here, where binding stops without touching the
        // views.
        if (desktop == null) {
            return;
        } else {
            DesktopNormalViewHolder viewHolder = ((DesktopNormalViewHolder) holder);
            Log.d("est prirarix", "entity ");
            // 是否是游客账号
            if (desktop.isVisitor()) {
                viewHolder.ivVisitor.setVisibility(View.VISIBLE);
                viewHolder.chbVisitor.setVisibility(View.VISIBLE);
                // The old listener is removed before setChecked, so restoring the saved state on a
                // recycled holder does not fire a listener and post an edit event for another
                // entry.
                viewHolder.chbVisitor.setOnCheckedChangeListener(null);
                viewHolder.chbVisitor.setChecked(desktop.isAutoLogin());
                viewHolder.chbVisitor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        desktop.setAutoLogin(isChecked);
                        // Checking one entry turns off auto-login on every other entry in the
                        // list, so at most one stays set. Unchecking changes only this entry.
                        if (isChecked) {
                            for (DesktopEntity entity : desktops) {
                                if (entity.isAutoLogin() && entity != desktop) {
                                    entity.setAutoLogin(false);
                                }
                            }
                        }
                        // The event is posted for both checking and unchecking, carrying 1, this
                        // entry's key and the entry itself.
                        EventBus.getDefault().post(new DesktopEditEvent(1, desktop.generateKey(), desktop));
                    }
                });
            } else {
                // Rows that are not visitor accounts detach the listener before hiding the
                // checkbox, so a listener left from a recycled visitor row cannot fire for this
                // entry.
                viewHolder.chbVisitor.setOnCheckedChangeListener(null);
                viewHolder.chbVisitor.setVisibility(View.GONE);
                viewHolder.ivVisitor.setVisibility(View.GONE);
            }
            //服务器ip
            viewHolder.getTvServerAddr().setText(desktop.getIp());
            //备注
            viewHolder.getTvRemark().setText(CollectionUtil.isEmpty(desktop.getRemark()) ? ResourceUtils.getString(context, R.string.item_desktop_unremard) : desktop.getRemark());
            //username
            viewHolder.getTvUsername().setText(desktop.getUsername() == null ? "" : desktop.getUsername());
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The previously recorded edit row goes back to normal first, so a second
                    // long-click does not leave two rows in edit mode.
                    resetCurrentEditView(currentEditPosition);
                    desktop.setEditType(1);
                    DesktopsAdapter.this.notifyDataSetChanged();
                    // This is the position captured at this bind. It becomes the row that the next
                    // reset returns to normal.
                    setCurrentEditPosition(position);
                    // Consumed, so the row's click listener does not also fire on release.
                    return true;
                }
            });
            viewHolder.getIvEdit().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DesktopEditActivity.class);
                    intent.putExtra("desktop_edit_mode", 1);
                    intent.putParcelableArrayListExtra("desktop_list", desktops);
                    intent.putExtra("desktop_detail", desktop);
                    context.startActivity(intent);
                }
            });
            View.OnClickListener connectListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any row in edit mode is reverted before connecting, whether or not the
                    // dialog below ends up connecting.
                    resetCurrentEditView(currentEditPosition);
                    // ask for confirmation before connecting over mobile data
                    boolean isMobileNotice = EstSdkSpModel.INSTANCE.isMobileNetNotice();
                    // The dialog appears only when the mobile network is active and the saved
                    // notice setting is on. Otherwise, including on other networks, the connection
                    // starts at once.
                    if (NetworkUtils.isMobileNetworkActive(context) && isMobileNotice) {
                        // Confirm connects, while cancel runs an empty action, so nothing
                        // connects.
                        EstConfirmDialog dialog = EstConfirmDialog.newBuilder(context).setCanceledOnTouchOutside(false)
                                .setCancelable(false)
                                .setMessage(R.string.est_dialog_need_mobile_network)
                                .setPositiveButton(R.string.est_dialog_confirm, view -> onConnectDesktop(desktop))
                                .setNegativeButton(R.string.est_dialog_cancel, view -> {
                                })
                                .build();
                        dialog.show();
                    } else {
                        onConnectDesktop(desktop);
                    }
                }
            };
            viewHolder.getBtnIntoDesktop().setOnClickListener(connectListener);
            viewHolder.itemView.setOnClickListener(connectListener);
        }
    }

    private void onConnectDesktop(DesktopEntity entity) {
        // Both the direct path and the mobile-network dialog's confirm button end here.
        Router.jump2ConnectEx(context, entity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d(TAG, "viewTYpe " + viewType);
        RecyclerView.ViewHolder holder;
        // The cases follow the edit types from getItemViewType. Any other value gets the normal
        // layout, which fillNormal then binds.
        switch (viewType) {
            case 0:
                // attachToRoot is false because RecyclerView adds the row itself; parent is passed
                // only so the row gets its layout params.
                holder = new DesktopNormalViewHolder(inflater.inflate(R.layout.view_item_home_desktop_normal, parent, false));
                break;
            case 1:
                holder = new DesktopEditViewHolder(inflater.inflate(R.layout.view_item_home_desktop_edit, parent, false));
                break;
            case 2:
                holder = new DesktopAddViewHolder(inflater.inflate(R.layout.view_item_home_desktop_add, parent, false));
                break;
            default:
                holder = new DesktopNormalViewHolder(inflater.inflate(R.layout.view_item_home_desktop_normal, parent, false));
        }
        return holder;
    }

    //重置之前的编辑的view
    public void resetCurrentEditView() {
        // The bounds check skips -1 and positions past the end of the list. The recorded position
        // is cleared with the reset, so it cannot point at another row once the list changes.
        if (currentEditPosition != -1 && currentEditPosition < CollectionUtil.size(desktops)) {
            desktops.get(currentEditPosition).setEditType(0);
            notifyDataSetChanged();
        }
        // This runs even when nothing was reset, so currentEditPosition is -1 afterwards in every
        // case.
        resetCurrentEditPosition();
    }

    /**
     * Unlike the no-argument reset, this leaves currentEditPosition unchanged, and long-click and
     * the dialog's cancel follow it with setCurrentEditPosition. Example: with currentEditPosition
     * 3 and a long-click on row 5, row 3 goes back to type 0, then 5 is recorded.
     */
    final void resetCurrentEditView(int curEditPos) {
        if (curEditPos != -1 && curEditPos < CollectionUtil.size(desktops)) {
            desktops.get(curEditPos).setEditType(0);
            notifyDataSetChanged();
        }
    }

    final void resetCurrentEditPosition() {
        // -1 is the value every bounds check here treats as no row in edit mode.
        currentEditPosition = -1;
    }

    final void setCurrentEditPosition(int position) {
        this.currentEditPosition = position;
    }

    /**
     * Holder for the add tile, view type 2. ButterKnife.bind fills its fields in the constructor,
     * which must run before the getters return views.
     */
    protected class DesktopAddViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_tips)
        TextView mTvTips;
        @BindView(R2.id.iv_add)
        ImageView mIvAdd;

        public DesktopAddViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public ImageView getIvAdd() {
            return mIvAdd;
        }

        public TextView getTvTips() {
            return mTvTips;
        }
    }

    /**
     * Holder for view type 0. fillNormal reads the two visitor fields directly and reaches the
     * other views through getters.
     */
    protected class DesktopNormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_server_addr_edit)
        LinearLayout mTvServerAddrEdit;
        @BindView(R2.id.tv_server_addr)
        TextView mTvServerAddr;
        @BindView(R2.id.iv_edit)
        ImageView mIvEdit;
        @BindView(R2.id.tv_username)
        TextView mTvUsername;
        @BindView(R2.id.tv_remark)
        TextView mTvRemark;
        @BindView(R2.id.btn_into_desktop)
        TextView mBtnIntoDesktop;
        @BindView(R2.id.iv_visitor)
        public ImageView ivVisitor;
        @BindView(R2.id.chb_visitor)
        public CheckBox chbVisitor;

        public DesktopNormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            Log.d("est prirarix", "DesktopEditViewHolder");
        }

        public TextView getBtnIntoDesktop() {
            return mBtnIntoDesktop;
        }

        public ImageView getIvEdit() {
            return mIvEdit;
        }

        public TextView getTvRemark() {
            return mTvRemark;
        }

        public TextView getTvServerAddr() {
            return mTvServerAddr;
        }

        public TextView getTvUsername() {
            return mTvUsername;
        }
    }

    /**
     * Holder for view type 1. It has the same views as the normal row minus the visitor pair, plus
     * the delete icon that opens the confirmation dialog.
     */
    protected class DesktopEditViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_server_addr_edit)
        LinearLayout mTvServerAddrEdit;
        @BindView(R2.id.tv_server_addr)
        TextView mTvServerAddr;
        @BindView(R2.id.iv_edit)
        ImageView mIvEdit;
        @BindView(R2.id.tv_username)
        TextView mTvUsername;
        @BindView(R2.id.tv_remark)
        TextView mTvRemark;
        @BindView(R2.id.btn_into_desktop)
        TextView mBtnIntoDesktop;
        @BindView(R2.id.iv_delete)
        ImageView mIvDelete;

        public DesktopEditViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            Log.d("est prirarix", "DesktopEditViewHolder");
        }

        public TextView getBtnIntoDesktop() {
            return mBtnIntoDesktop;
        }

        public ImageView getIvDelete() {
            return mIvDelete;
        }

        public ImageView getIvEdit() {
            return mIvEdit;
        }

        public TextView getTvRemark() {
            return mTvRemark;
        }

        public TextView getTvServerAddr() {
            return mTvServerAddr;
        }

        public TextView getTvUsername() {
            return mTvUsername;
        }
    }
}
