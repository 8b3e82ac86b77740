/*
 * Shows the user's saved desktops as a vertical list, or a guide view with a single edit button
 * when there are none. On each new fragment view, the saved JSON file is read and parsed on an io
 * thread. The result goes to updateDatas on the main thread, which fills mDesktops and inflates
 * one of two ViewStubs. Event-bus messages add, replace, change the protocol of, or remove entries
 * in mDesktops. Each handler then refreshes the adapter that shares that list and calls
 * saveDesktops, which writes a snapshot to the same file without the trailing adding item.
 */
package com.prirarix.est.and.home.desktop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.prirarix.base.util.FileUtil;
import com.prirarix.est.and.R;
import com.prirarix.est.and.Runtimes;
import com.prirarix.est.and.app.EstApplication;
import com.prirarix.est.and.base.MessageEventHandler;
import com.prirarix.est.and.base.SuperFragment;
import com.prirarix.est.and.desktop.edit.DesktopEditActivity;
import com.prirarix.est.and.entity.DesktopEntity;
import com.prirarix.est.and.event.DesktopEditEvent;
import com.prirarix.est.and.event.DesktopRemoveEvent;
import com.prirarix.est.and.event.DesktopUpdateVersionEvent;
import com.prirarix.est.and.util.Assert;
import com.prirarix.est.and.util.GsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;

/**
 * {@code DesktopFragment} could deal with all of desktop business<br>
 * <p>
 * {@link #MAX_DESKTOP_NUM}
 * <p>
 * {@link #mDesktops}
 * {@link #onPrepareView(View)}
 * {@link #parseDesktops(String)}
 * {@link #updateDatas(ArrayList)}
 * {@link #saveDesktops()}
 * {@link #prepareDesktopsView(View)}
 * <p>
 * {@link #findDesktopByKey(String)}
 */
public class DesktopFragment extends SuperFragment implements View.OnClickListener {

    public static final int MAX_DESKTOP_NUM = 10;

    @BindView(R.id.vs_guard)
    /* package */ ViewStub mViewStubGuard;

    @BindView(R.id.vs_desktop)
    /* package */ ViewStub mViewStubDesktops;

    private View rootView;
    private View mGuardView;
    private Button mBtnStepEdit;

    private View mDesktopsView;
    private RecyclerView mRecyclerviewDesktop;
    private DesktopsAdapter mDesktopAdapter;
    /**
     * The one list the adapter displays; it is never reassigned, so every change is made in place
     * and followed by notifyDataSetChanged. When the list view is showing, its last element is an
     * adding item of edit type 2 rather than a real desktop.
     */
    private ArrayList<DesktopEntity> mDesktops = new ArrayList<DesktopEntity>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_desktop_fragment, container, false);
        return rootView;
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
        super.onPrepareData(savedInstanceState);
    }

    @Override
    protected void onPrepareView(View rootView) {
        ButterKnife.bind(this, rootView);
        // Views inflated for an earlier fragment view do not belong to this one.
        mGuardView = null;
        mDesktopsView = null;

        // Reading and parsing run on an io thread because they touch the file; updateDatas must
        // run on the main thread since it inflates views.
        final Observable<ArrayList<DesktopEntity>> observableReadPersistence = Observable
                .create(new ObservableOnSubscribe<ArrayList<DesktopEntity>>() {
                    @Override
                    public void subscribe(ObservableEmitter<ArrayList<DesktopEntity>> emitter)
                            throws Exception {
                        String json = readDesktops();
                        ArrayList<DesktopEntity> list = parseDesktops(json);
                        emitter.onNext(list);
                    }
                });

        observableReadPersistence.subscribeOn(Schedulers.io())// 线程控制，被观察者的工作在哪个线程
                .observeOn(AndroidSchedulers.mainThread())// 线程控制，观察者观察着的结果作用在哪个线程
                .doOnNext(new Consumer<ArrayList<DesktopEntity>>() {
                    @Override
                    public void accept(ArrayList<DesktopEntity> desktopEntities) throws Exception {
                        updateDatas(desktopEntities);
                    }
                }).subscribe(new Consumer<ArrayList<DesktopEntity>>() {
                    @Override
                    public void accept(ArrayList<DesktopEntity> desktopEntities) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A desktop file that cannot be read or parsed leaves the list as it is.
                    }
                });
    }

    @Override
    protected MessageEventHandler onPrepareEventHandler() {
        return new MessageEventHandler() {
            @Subscribe
            public void onMessageEvent(DesktopEditEvent event) {
                // Edit mode 0 inserts a new desktop and mode 1 overwrites the desktop whose key
                // matches the source key; any other mode is ignored.
                if (event.getEditMode() == 0) {
                    // An empty list means the guide view is up and the list view may never have
                    // been inflated. Inflating it here also creates mDesktopAdapter, which the
                    // lines below dereference.
                    if (Assert.isEmpty(mDesktops)) {
                        if (mGuardView != null) {
                            mGuardView.setVisibility(View.GONE);
                        }
                        showDesktopListView();
                    }
                    // New desktops go to the front, so the adding item stays last: [A, add] plus B
                    // gives [B, A, add], and an empty list plus B gives [B], then [B, add] after
                    // the next call.
                    mDesktops.add(0, event.getDesktopEntity());
                    changeDesktopAddingItemData(mDesktops);
                    mDesktopAdapter.notifyDataSetChanged();
                    mRecyclerviewDesktop.scrollToPosition(0);
                    saveDesktops();
                } else if (event.getEditMode() == 1) {
                    // Copying into the existing object keeps its identity in the shared list; if
                    // no desktop matches, nothing is redrawn or saved.
                    DesktopEntity desktop = findDesktopByKey(event.getSourceKey());
                    if (desktop != null) {
                        desktop.copy(event.getDesktopEntity());
                        mDesktopAdapter.notifyDataSetChanged();
                        saveDesktops();
                    }
                }
            }

            @Subscribe
            public void onMessageEvent(DesktopUpdateVersionEvent event) {
                // The lookup, the change and the save all run on an io thread, and the file is
                // written only when the stored protocol actually differs.
                Observable.create(
                        new ObservableOnSubscribe<DesktopUpdateVersionEvent>() {
                            @Override
                            public void subscribe(
                                    ObservableEmitter<DesktopUpdateVersionEvent> emitter)
                                    throws Exception {
                                DesktopEntity desktop = findDesktopByKey(event.getDesktopKey());
                                // An EST version of 1 maps to protocol 1; every other version,
                                // such as 2 or 0, maps to 0.
                                int protocol = event.getEstVersion() == 1 ? 1 : 0;
                                if (desktop != null && desktop.getPriorTransportProtocol() != protocol) {
                                    desktop.setPriorTransportProtocol(protocol);
                                    saveDesktops();
                                }
                            }
                        }).subscribeOn(Schedulers.io()).subscribe();

            }

            @Subscribe
            public void onMessageEvent(DesktopRemoveEvent event) {
                // Every entry with a matching key is removed, not just the first. The file is
                // rewritten even when nothing matched.
                if (Assert.notEmpty(mDesktops) && event.getKey() != null) {
                    ArrayList<DesktopEntity> removedDesktops = new ArrayList<DesktopEntity>();
                    for(DesktopEntity desktop: mDesktops){
                        if(event.getKey().equals(desktop.generateKey()))
                            removedDesktops.add(desktop);
                    }
                    if(removedDesktops.size() > 0) {
                        mDesktops.removeAll(removedDesktops);
                        // Re-adds the adding item if the entries removed included the last one, so
                        // the list always ends with it.
                        changeDesktopAddingItemData(mDesktops);
                        mDesktopAdapter.notifyDataSetChanged();
                    }
                    saveDesktops();
                }
            }

        };
    }

    /**
     * Query the {@code desktop} with the specified <b>key</b> from the current list
     *
     * @param key the desired desktop's key, and the key could be generated by
     *            {@link DesktopEntity#generateKey()}
     * @return the desktop which has been found out, or {@code null} when does not exist this record
     */
    private DesktopEntity findDesktopByKey(String key) {
        // Returns the first desktop whose generated key equals the given key. It returns null for
        // a null list, an empty key, or no match.
        DesktopEntity result = null;
        if (mDesktops != null && Assert.notEmpty(key)) {
            for (DesktopEntity desktop : mDesktops) {
                if (key.equals(desktop.generateKey())) {
                    result = desktop;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the guide view's button has this fragment as its click listener.
        if (id == R.id.btn_step_edit) {
            Intent intent = new Intent(getActivity(), DesktopEditActivity.class);
            // Mode 0 opens the editor to create a new desktop, and the current list goes along
            // with it.
            intent.putExtra("desktop_edit_mode", 0);
            intent.putParcelableArrayListExtra("desktop_list", mDesktops);
            startActivity(intent);
        }
    }

    /**
     * 准备桌面icon列表的视图
     */
    private void prepareDesktopsView(View desktopsView) {
        mRecyclerviewDesktop = (RecyclerView) desktopsView
                .findViewById(R.id.recyclerview_desktop);
        // A LinearLayoutManager built with only a context lays items out vertically.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerviewDesktop.setLayoutManager(manager);
        int space = EstApplication.getInstance().getResources()
                .getDimensionPixelSize(R.dimen.item_desktop_margin);
        DesktopItemDecoration desktopItemDecoration = new DesktopItemDecoration(space);
        mRecyclerviewDesktop.addItemDecoration(desktopItemDecoration);

        // With every animation duration at zero and change animations off, each
        // notifyDataSetChanged after an edit redraws at once.
        mRecyclerviewDesktop.getItemAnimator().setAddDuration(0);
        mRecyclerviewDesktop.getItemAnimator().setChangeDuration(0);
        mRecyclerviewDesktop.getItemAnimator().setMoveDuration(0);
        mRecyclerviewDesktop.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRecyclerviewDesktop.getItemAnimator()).setSupportsChangeAnimations(false);

        // The adapter receives the same mDesktops instance, so the in-place edits made elsewhere
        // show up after a notify.
        mDesktopAdapter = new DesktopsAdapter(getActivity(), mDesktops);
        mRecyclerviewDesktop.setAdapter(mDesktopAdapter);

        mDesktopAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The adapter exists only once the list view has been inflated; a fragment that only ever
        // showed the guide has none.
        if (mDesktopAdapter != null) {
            mDesktopAdapter.resetCurrentEditView();
        }
    }

    /**
     * show guide view
     */
    private void showGuideView() {
        // A ViewStub can be inflated only once; the stub fields are rebound for each new fragment
        // view in onPrepareView.
        mGuardView = mViewStubGuard.inflate();
        mBtnStepEdit = (Button) mGuardView.findViewById(R.id.btn_step_edit);
        mBtnStepEdit.setOnClickListener(this);
    }

    /**
     * inflate desktops view
     */
    private void showDesktopListView() {
        // mDesktopsView being non-null means the stub was already inflated for this fragment view,
        // and inflating it again would fail. onPrepareView resets the field for a new view.
        if (mDesktopsView == null) {
            mDesktopsView = mViewStubDesktops.inflate();
            mDesktopsView.setVisibility(View.VISIBLE);
            prepareDesktopsView(mDesktopsView);
        }
    }

    /**
     * check desktops-list for {@code adding-btn} whether has existed at the end, if not append the
     * adding-btn
     */
    private void changeDesktopAddingItemData(ArrayList<DesktopEntity> desktops){
        // A null list is left alone. Otherwise an adding item is appended unless one is already
        // last: [A, B] becomes [A, B, add], [A, B, add] is unchanged, and [] becomes [add].
        if(desktops != null){
            if(Assert.size(desktops) > 0){
                if(!isTypeDesktopAdd(desktops.get(Assert.size(desktops)-1))){
                    DesktopEntity adding = new DesktopEntity();
                    adding.setEditType(2);
                    desktops.add(adding);
                }
            }else{
                DesktopEntity adding = new DesktopEntity();
                adding.setEditType(2);
                desktops.add(adding);
            }
        }
    }

    /**
     * is adding-btn
     */
    private boolean isTypeDesktopAdd(DesktopEntity entity) {
        return entity != null && entity.getEditType() == 2;
    }

    /**
     * path of the local desktops file
     */
    private String obtainDesktopFilePath(){
        // The file named "desktop" is resolved through Runtimes; readDesktops and saveDesktops
        // both rely on this same path.
        return Runtimes.obtainAppFilePath(getContext(), null, "desktop");
    }

    /**
     * save desktops to local persistence, without the trailing adding-btn
     */
    private void saveDesktops(){
        // A copy taken on the calling thread, so later changes to the shown list do not touch it.
        final ArrayList<DesktopEntity> mDesktops = new ArrayList<DesktopEntity>(this.mDesktops);
        final Observable<Void> observableWritePersistence = Observable
                .create(new ObservableOnSubscribe<Void>() {
                    @Override
                    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                        String json = null;
                        // The trailing adding item is stripped so that only real desktops reach
                        // the file; updateDatas appends a fresh one on load.
                        if(Assert.size(mDesktops) > 0){
                            if(mDesktops.get(mDesktops.size() - 1) != null
                                    && mDesktops.get(mDesktops.size() - 1).getEditType() == 2){
                                if(Assert.size(mDesktops) > 1){
                                    // Copies every element except the last: [A, B, add] is
                                    // serialized as [A, B]. Gson writes the Object array as a JSON
                                    // array, just as it would a list.
                                    Object[] destination = Arrays.copyOfRange(mDesktops.toArray(), 0, mDesktops.size() - 1);
                                    json = GsonUtils.obtainGson().toJson(destination);
                                }else{
                                    // A list holding only the adding item is saved as an empty
                                    // JSON array.
                                    json = "[]";
                                }
                            }else{
                                json = GsonUtils.obtainGson().toJson(mDesktops);
                            }
                        }else{
                            // An empty list also serializes to "[]".
                            json = GsonUtils.obtainGson().toJson(mDesktops);
                        }
                        // One write at a time, so two saves never interleave in the file.
                        synchronized (DesktopFragment.class) {
                            FileUtil.save(obtainDesktopFilePath(), json);
                        }
                    }
                });

        // The write is fire-and-forget on an io thread; the caller never waits for it or hears
        // about its outcome.
        observableWritePersistence.subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * the method do read desktops from the specified data file.
     */
    private String readDesktops(){
        return FileUtil.read(obtainDesktopFilePath());
    }

    /**
     * do parse the json input through the GSON
     */
    private ArrayList<DesktopEntity> parseDesktops(String json){
        // Gson returns null for null or empty input, which the check below replaces with an empty
        // list. Malformed JSON throws instead, and that exception reaches the error consumer in
        // onPrepareView.
        ArrayList<DesktopEntity> bean = GsonUtils.obtainGson().fromJson(
                json, new TypeToken<ArrayList<DesktopEntity>>(){}.getType());
        if(Assert.isEmpty(json) || bean == null){
            bean = new ArrayList<DesktopEntity>();
        }
        return bean;
    }

    /**
     * update the display list
     */
    private void updateDatas(ArrayList<DesktopEntity> data){
        if (data == null) {
            data = new ArrayList<DesktopEntity>();
        }
        // Old contents are cleared before the new ones are applied, so a reload never mixes two
        // lists.
        mDesktops.clear();
        // A missing or empty file produces an empty list, which shows the guide instead of the
        // list.
        if (Assert.size(data) == 0) {
            showGuideView();
        } else {
            // 查看列表中是否有增加按钮，没有则添加
            changeDesktopAddingItemData(data);
            mDesktops.addAll(data);
            showDesktopListView();
        }
    }
}
