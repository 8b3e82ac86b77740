/*
 * Holds static helpers shared by the home app's Robolectric tests. Desktops are written to and
 * read from the app's desktop file as JSON through Gson. Screens are started with setup and then
 * the main looper is run, so the work they post has finished before a test checks anything. Toasts
 * are read from their custom layout, and a list row is found after the list has been laid out by
 * hand. `ioInStep` changes a global RxJava hook, which the caller has to reset afterwards.
 */
package com.prirarix.est.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirarix.est.login.entity.DesktopEntity;
import com.prirarix.est.login.home.HomeActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.CertFileUtils;
import unnamed.LogFileUtils;

/** Shared steps of the home app's tests: saved desktops, starting screens as Android would, toasts. */
final class LoginTestSupport {

    /**
     * The class only holds static helpers, so it is never instantiated.
     */
    private LoginTestSupport() {
    }

    /** Work the app sends to the io scheduler runs at once, so the desktop file is read and written in step. */
    static void ioInStep() {
        // The trampoline runs each task on the calling thread, so the file work is done before the
        // call that scheduled it returns. The handler stays in place until `RxJavaPlugins.reset()`
        // is called.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /**
     * Only the address, user, password and remark are set. Every other field keeps its default, so
     * a test depends on nothing else.
     */
    static DesktopEntity desktop(String ip, String user, String password, String remark) {
        DesktopEntity desktop = new DesktopEntity();
        desktop.setIp(ip);
        desktop.setUsername(user);
        desktop.setPassword(password);
        desktop.setRemark(remark);
        return desktop;
    }

    static void saveDesktops(DesktopEntity... desktops) {
        // Replaces the whole file with a JSON array of the given desktops. With no arguments it
        // writes an empty array.
        LogFileUtils.save(CertFileUtils.obtainDesktopFilePath(RuntimeEnvironment.getApplication()),
                new Gson().toJson(Arrays.asList(desktops)));
    }

    static List<DesktopEntity> savedDesktops() {
        String content = LogFileUtils.read(CertFileUtils.obtainDesktopFilePath(RuntimeEnvironment.getApplication()));
        List<DesktopEntity> desktops = new Gson().fromJson(content, new TypeToken<ArrayList<DesktopEntity>>() {
        }.getType());
        // If the file's content parses to null, an empty list is returned, so callers can index or
        // iterate it without a null check.
        return desktops == null ? new ArrayList<>() : desktops;
    }

    static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        // Runs the work that `onCreate` posted, such as loading the saved desktops, before the
        // screen is handed back.
        idle();
        return home;
    }

    /** Starts the activity that the given one asked for, the way Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T startNext(Activity from) {
        // Reads the next intent the activity recorded and builds that intent's component class
        // with that same intent. The caller's `T` has to match that class, or the unchecked cast
        // fails where the value is used.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T next = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return next;
        } catch (ClassNotFoundException e) {
            // The class comes from the app's own intent, so a lookup failure is turned into an
            // unchecked error that fails the test.
            throw new IllegalStateException(e);
        }
    }

    static void idle() {
        // Runs everything that is due on the paused main looper. It does not advance the clock, so
        // delayed tasks stay queued until the clock reaches them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        // Returns null when there is no toast, or when the toast has no custom view. Otherwise it
        // returns the text of the app's toast layout.
        return view == null ? null : ((TextView) view.findViewById(R.id.tvToastContent)).getText().toString();
    }

    /** The row's view, laid out the way the screen shows it. */
    static View row(View list, int position) {
        androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView) list;
        // A zero spec means unspecified with size 0. Laying the list out in a 1000 by 4000 box
        // then creates views for the rows that fit. A position outside that area has no view
        // holder.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1000, 4000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
