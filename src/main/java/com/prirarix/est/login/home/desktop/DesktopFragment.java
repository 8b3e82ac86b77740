/*
 * Shows the user's saved desktops as a list on the home screen, or a guide with a single edit
 * button when there are none. initView reads the desktop file on an io thread, parses it as JSON
 * and hands the result to updateDatas on the main thread, which inflates either the guide stub or
 * the list stub. Event-bus handlers then add, update, re-flag or remove entries in the shared
 * desktops list that backs the adapter, and write the list back through saveDesktops. Loading,
 * adding and removing append an entry of edit type 2 at the end of the list, and saveDesktops
 * drops that entry before writing.
 */
package com.prirarix.est.login.home.desktop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirarix.commonview.EstDesktopItemDecoration;
import com.prirarix.est.login.DesktopEditActivity;
import com.prirarix.est.login.R;
import com.prirarix.est.login.base.EstMsgEventHandler;
import com.prirarix.est.login.base.SuperFragment;
import com.prirarix.est.login.entity.DesktopEntity;
import com.prirarix.est.login.event.DesktopEditEvent;
import com.prirarix.est.login.event.DesktopRemoveEvent;
import com.prirarix.est.login.event.DesktopUpdateVersionEvent;
import com.prirarix.est.login.router.Router;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;

import unnamed.CertFileUtils;
import unnamed.CollectionUtil;
import unnamed.JsonUtils;
import unnamed.LogFileUtils;
import unnamed.LogHelper;

/**
 * @Description 主页桌面Fragment 用于展示桌面列表
 */
public class DesktopFragment extends SuperFragment implements View.OnClickListener {

    private static final String TAG = DesktopFragment.class.getSimpleName();

    /**
     * The one list the adapter shows: prepareDesktopsView passes this same instance to
     * DesktopsAdapter, so every change made here must be followed by a notify call on the adapter.
     */
    private ArrayList<DesktopEntity> desktops = new ArrayList<>();

    /**
     * Null until showGuideView inflates the guide stub, which is why the add handler checks it
     * before hiding it.
     */
    private View guideView;

    /**
     * Null until the list stub is first inflated; showDesktopListView uses that null to inflate
     * only once.
     */
    private View desktopsView;

    /**
     * Created in prepareDesktopsView, so it stays null while only the guide is shown.
     */
    private DesktopsAdapter adapter;

    private RecyclerView desktopRecyclerView;

    private Button stepEditButton;

    /**
     * Both stubs are assigned by DesktopFragment_ViewBinding when initView calls ButterKnife.bind.
     */
    @BindView(R.id.vs_guard)
    ViewStub mViewStubGuard;

    @BindView(R.id.vs_desktop)
    ViewStub mViewStubDesktops;

    private View rootView;

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_desktop, container, false);
        return rootView;
    }

    @Override
    protected EstMsgEventHandler createEventHandler() {
        return new EstMsgEventHandler() {

            @Subscribe
            public void onMessageEvent(DesktopEditEvent event) {
                // edit mode 0 adds a desktop, edit mode 1 updates an existing one
                if (event.getEditMode() == 0) {
                    // The first desktop added to an empty list hides the guide and inflates the
                    // list view, which also creates the adapter used just below.
                    if (CollectionUtil.isEmpty(desktops)) {
                        if (guideView != null) {
                            guideView.setVisibility(View.GONE);
                        }
                        showDesktopListView();
                    }
                    // Inserting at index 0 keeps the add entry last, so the next call appends one
                    // only when it is missing. Example: [] becomes [new] and then [new, add]; [a,
                    // add] becomes [new, a, add] and is left unchanged.
                    desktops.add(0, event.getDesktopEntity());
                    changeDesktopAddingItemData(desktops);
                    adapter.notifyDataSetChanged();
                    desktopRecyclerView.scrollToPosition(0);
                    saveDesktops();
                } else if (event.getEditMode() == 1) {
                    // The entity is changed in place, so the adapter already holds the updated
                    // object and only needs a redraw.
                    DesktopEntity desktopEntity = findDesktopByKey(event.getSourceKey());
                    if (desktopEntity != null) {
                        desktopEntity.copy(event.getDesktopEntity());
                        adapter.notifyDataSetChanged();
                        saveDesktops();
                    }
                }
            }

            @Subscribe
            public void onMessageEvent(DesktopUpdateVersionEvent event) {
                Observable.create(new ObservableOnSubscribe<DesktopUpdateVersionEvent>() {

                    @Override
                    public void subscribe(ObservableEmitter<DesktopUpdateVersionEvent> emitter) throws Exception {
                        // The lookup and the change run on an io thread and do not refresh the
                        // list. Version 1 maps to prior protocol 1 and any other version maps to
                        // 0, for example version 2 gives 0. The file is saved only when the stored
                        // value differs.
                        DesktopEntity desktopEntity = findDesktopByKey(event.getDesktopKey());
                        int estVersion = event.getEstVersion();
                        int priorProtocol = estVersion == 1 ? 1 : 0;
                        if (desktopEntity != null && desktopEntity.getPriorTransportProtocol() != priorProtocol) {
                            desktopEntity.setPriorTransportProtocol(priorProtocol);
                            saveDesktops();
                        }
                    }
                }).subscribeOn(Schedulers.io()).subscribe();
            }

            @Subscribe
            public void onMessageEvent(DesktopRemoveEvent event) {
                if (CollectionUtil.notEmpty(desktops) && event.getKey() != null) {
                    // Matches are gathered first and removed afterwards, because removing while
                    // the for-each loop runs would throw ConcurrentModificationException. Every
                    // entry with the key is removed, duplicates included.
                    ArrayList<DesktopEntity> removeDesktopEntity = new ArrayList<>();
                    for (DesktopEntity desktopEntity : desktops) {
                        if (event.getKey().equals(desktopEntity.generateKey())) {
                            removeDesktopEntity.add(desktopEntity);
                        }
                    }
                    if (removeDesktopEntity.size() > 0) {
                        desktops.removeAll(removeDesktopEntity);
                        // If the removal empties the list, an add entry is appended, so the list
                        // view stays up with only that entry instead of going back to the guide.
                        changeDesktopAddingItemData(desktops);
                        adapter.notifyDataSetChanged();
                    }
                    // The file is rewritten even when no entry matched the key.
                    saveDesktops();
                }
            }
        };
    }

    @Override
    protected void initView(View root) {
        ButterKnife.bind(this, root);
        LogHelper.d(TAG, "DesktopFragment onCreate taskid= " + getActivity().getTaskId());
        // If reading or parsing throws, the error consumer calls updateDatas(null) on the main
        // thread, and the guide is shown.
        Observable.create(new ObservableOnSubscribe<ArrayList<DesktopEntity>>() {

            @Override
            public void subscribe(ObservableEmitter<ArrayList<DesktopEntity>> emitter) throws Exception {
                String content = readDesktops();
                emitter.onNext(parseDesktops(content));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Consumer<ArrayList<DesktopEntity>>() {

                @Override
                public void accept(ArrayList<DesktopEntity> desktopEntities) throws Exception {
                    Log.d("est prirarix", "updateDatas");
                    updateDatas(desktopEntities);
                }
            }).subscribe(desktopEntities -> { }, throwable -> {
                // A desktop file that cannot be read or parsed shows as no saved desktops.
                LogHelper.d(TAG, "read desktops failed " + throwable);
                updateDatas(null);
            });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_step_edit:
                Intent intent = new Intent(getActivity(), DesktopEditActivity.class);
                // Mode 0 is the add mode, which the DesktopEditEvent handler reads back as an
                // insert at the top of the list.
                intent.putExtra("desktop_edit_mode", 0);
                intent.putParcelableArrayListExtra("desktop_list", desktops);
                startActivity(intent);
                break;
        }
    }

    /**
     * Appends an entry of edit type 2 when the list is empty or its last entry is not of that
     * type, and leaves a null list alone. Example: [a, b] becomes [a, b, add], [a, add] stays as
     * it is, and [] becomes [add].
     */
    private void changeDesktopAddingItemData(ArrayList<DesktopEntity> desktops) {
        if (desktops != null) {
            if (CollectionUtil.size(desktops) > 0) {
                if (!isTypeDesktopAdd(desktops.get(CollectionUtil.size(desktops) - 1))) {
                    DesktopEntity desktopEntity = new DesktopEntity();
                    desktopEntity.setEditType(2);
                    desktops.add(desktopEntity);
                }
            } else {
                DesktopEntity desktopEntity = new DesktopEntity();
                desktopEntity.setEditType(2);
                desktops.add(desktopEntity);
            }
        }
    }

    private DesktopEntity findDesktopByKey(String key) {
        // A null list or an empty key gives null; otherwise the first entry whose generated key
        // matches wins.
        if (desktops == null || !CollectionUtil.notEmpty(key)) {
            return null;
        }
        for (DesktopEntity desktopEntity : desktops) {
            if (key.equals(desktopEntity.generateKey())) {
                return desktopEntity;
            }
        }
        return null;
    }

    // edit type 2 marks the trailing "add desktop" item of the list
    private boolean isTypeDesktopAdd(DesktopEntity desktopEntity) {
        return desktopEntity != null && desktopEntity.getEditType() == 2;
    }

    private String obtainDesktopFilePath() {
        return CertFileUtils.obtainDesktopFilePath(getContext());
    }

    private ArrayList<DesktopEntity> parseDesktops(String content) {
        Gson gson = JsonUtils.obtainGson();
        // Gson returns null for null or empty input, and that result is replaced with an empty
        // list. Malformed JSON throws instead and reaches the error path in initView.
        ArrayList<DesktopEntity> desktops = gson.fromJson(content, new TypeToken<ArrayList<DesktopEntity>>() {
        }.getType());
        if (CollectionUtil.isEmpty(content) || desktops == null) {
            desktops = new ArrayList<>();
        }
        return desktops;
    }

    private void prepareDesktopsView(View root) {
        desktopRecyclerView = root.findViewById(R.id.recyclerview_desktop);
        desktopRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        int margin = getResources().getDimensionPixelSize(R.dimen.item_desktop_margin);
        EstDesktopItemDecoration decoration = new EstDesktopItemDecoration(margin);
        desktopRecyclerView.addItemDecoration(decoration);
        // Zero durations and no change animations make inserts, removals and redraws appear at
        // once. The cast below relies on the default animator being a SimpleItemAnimator.
        desktopRecyclerView.getItemAnimator().setAddDuration(0);
        desktopRecyclerView.getItemAnimator().setChangeDuration(0);
        desktopRecyclerView.getItemAnimator().setMoveDuration(0);
        desktopRecyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) desktopRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter receives the fragment's own desktops list rather than a copy.
        adapter = new DesktopsAdapter(getActivity(), getActivity().getWindow(), desktops);
        desktopRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private String readDesktops() {
        LogHelper.d(TAG, "read content ");
        return LogFileUtils.read(obtainDesktopFilePath());
    }

    /**
     * Saves the desktops to the local desktop file, leaving out the trailing "add desktop" item
     **/
    private void saveDesktops() {
        // A copy taken on the calling thread, so later changes to the shown list do not touch it.
        final ArrayList<DesktopEntity> desktops = new ArrayList<>(this.desktops);
        Observable.create(new ObservableOnSubscribe<Void>() {

            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                String content = null;
                // When the last entry is the add entry it is cut off before writing. For example,
                // [a, add] writes [a], and a list holding only the add entry writes "[]". Any
                // other list is written whole.
                if (CollectionUtil.size(desktops) > 0 && desktops.get(desktops.size() - 1) != null && desktops
                    .get(desktops.size() - 1).getEditType() == 2) {
                    if (CollectionUtil.size(desktops) > 1) {
                        Object[] cutDesktops = Arrays.copyOfRange(desktops.toArray(), 0, desktops.size() - 1);
                        Gson gson = JsonUtils.obtainGson();
                        content = gson.toJson(cutDesktops);
                    } else {
                        content = "[]";
                    }
                } else {
                    Gson gson = JsonUtils.obtainGson();
                    content = gson.toJson(desktops);
                }
                LogHelper.d(TAG, "save content " + content);
                // One write at a time, so two saves never interleave in the file.
                synchronized (DesktopFragment.class) {
                    LogFileUtils.save(obtainDesktopFilePath(), content);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    private void showDesktopListView() {
        Log.d("est prirarix", "showDesktopListView" + desktopsView);
        if (desktopsView == null) {
            // A ViewStub can be inflated only once, since a second inflate throws
            // IllegalStateException, so the null check on desktopsView guards this.
            desktopsView = mViewStubDesktops.inflate();
            desktopsView.setVisibility(View.VISIBLE);
            prepareDesktopsView(desktopsView);
            // Tapping the empty home space puts every entry of edit type 1 back to 0 and refreshes
            // only those rows; pos follows each entry's index in the list.
            View.OnClickListener listener = view -> {
                if (desktops == null || desktops.isEmpty()) {
                    return;
                }
                int pos = -1;
                for (DesktopEntity entity : desktops) {
                    pos++;
                    if (entity.getEditType() == 1) {
                        entity.setEditType(0);
                        adapter.notifyItemChanged(pos);
                    }
                }
            };
            desktopsView.findViewById(R.id.view_home_space).setOnClickListener(listener);
        }
    }

    private void showGuideView() {
        guideView = mViewStubGuard.inflate();
        // The guide's button is wired to onClick, which opens DesktopEditActivity in add mode.
        stepEditButton = guideView.findViewById(R.id.btn_step_edit);
        stepEditButton.setOnClickListener(this);
        Log.d("est prirarix", "showGuideView id " + R.id.btn_step_edit);
    }

    private void updateDatas(ArrayList<DesktopEntity> desktopEntities) {
        if (desktopEntities == null) {
            desktopEntities = new ArrayList<>();
        }
        // A null or empty result shows the guide. Otherwise the add entry is appended to the
        // loaded list before it is copied into desktops, and then the list view is shown.
        if (CollectionUtil.size(desktopEntities) == 0) {
            showGuideView();
        } else {
            changeDesktopAddingItemData(desktopEntities);
            desktops.addAll(desktopEntities);
            showDesktopListView();
        }

        // Only the first entry that is both a visitor and auto-login triggers a connect jump; the
        // loop stops there.
        for (DesktopEntity desktopEntity : desktopEntities) {
            if (desktopEntity.isVisitor() && desktopEntity.isAutoLogin()) {
                Router.jump2ConnectEx(getActivity(), desktopEntity);
                break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The adapter exists only after the list view has been shown, so this check skips the
        // reset when only the guide was ever displayed.
        if (adapter != null) {
            adapter.resetCurrentEditView();
        }
    }
}
