/*
 * Robolectric tests that drive the home screen's desktop list and the desktop edit screen through
 * real clicks, then check both the list adapter and the desktop file as read back by
 * savedDesktops. Most tests seed the file with saveDesktops, start HomeActivity, click a row or
 * icon, follow the activity it started with startNext, and call idle so queued work has run before
 * asserting. In every list shown here the adapter holds the saved desktops plus one trailing add
 * row, so two saved desktops give a count of 3. Stored state is cleared before each test and the
 * RxJava hooks are reset after it.
 */
package com.prirarix.est.login;

import static com.prirarix.est.login.LoginTestSupport.desktop;
import static com.prirarix.est.login.LoginTestSupport.idle;
import static com.prirarix.est.login.LoginTestSupport.lastToast;
import static com.prirarix.est.login.LoginTestSupport.row;
import static com.prirarix.est.login.LoginTestSupport.saveDesktops;
import static com.prirarix.est.login.LoginTestSupport.savedDesktops;
import static com.prirarix.est.login.LoginTestSupport.startHome;
import static com.prirarix.est.login.LoginTestSupport.startNext;
import static com.prirarix.est.login.LoginTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.est.SpReset;
import com.prirarix.est.login.entity.DesktopEntity;
import com.prirarix.est.login.home.HomeActivity;
import com.prirarix.est.login.home.gesture.GestureGuideActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CertFileUtils;
import unnamed.LogFileUtils;

/** The desktops tab: saved desktops listed, added, edited, deleted, and the visitor auto-login. */
@RunWith(RobolectricTestRunner.class)
public class DesktopsTabTest {

    @Before
    public void setUp() {
        // Clears stored preferences so no test sees desktops or flags left by an earlier one, then
        // applies the support class's ioInStep before any activity starts.
        SpReset.clearAll();
        LoginTestSupport.ioInStep();
    }

    @After
    public void tearDown() {
        // Undoes the error handler installed by anUnreadableDesktopFileShowsTheGuide, and any
        // other RxJava hook, so it cannot catch errors in later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void listsSavedDesktopsWithAnAddRowOrTheGuide() {
        // With no saved desktops the home screen shows btn_step_edit instead of a list of
        // desktops.
        HomeActivity empty = startHome();
        assertTrue(empty.findViewById(R.id.btn_step_edit).isShown());
        // Finishing lets the next startHome create a fresh activity that reads the newly saved
        // file.
        empty.finish();

        saveDesktops(desktop("desktops.example.test", "alice", "Alice#2024", "office"),
                desktop("desktops.example.test", "bob", "Bob#2024x", ""));
        RecyclerView list = startHome().findViewById(R.id.recyclerview_desktop);
        // Two saved desktops plus the add row give 3 items, with the desktops in file order and
        // the add row last.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("office", text(row(list, 0), R.id.tv_remark));
        assertEquals("bob", text(row(list, 1), R.id.tv_username));
        assertEquals("Add a desktop", text(row(list, 2), R.id.tv_tips));
    }

    @Test
    public void addedDesktopGoesOnTopAndIntoTheFile() {
        saveDesktops(desktop("desktops.example.test", "alice", "Alice#2024", "office"));
        HomeActivity home = startHome();
        RecyclerView list = home.findViewById(R.id.recyclerview_desktop);
        // With one saved desktop, index 1 is the add row, and clicking it opens the edit screen
        // empty.
        row(list, 1).performClick();
        DesktopEditActivity edit = startNext(home);
        type(edit, "desktops.example.test", "bob", "Bob#2024x", "second");
        edit.findViewById(R.id.btn_step).performClick();
        // Lets the save and the list refresh run before the edit screen's finish and the new row
        // are checked.
        idle();
        assertTrue(edit.isFinishing());
        // The new desktop is inserted at index 0, pushing alice to index 1, and the file keeps the
        // same order.
        assertEquals("second", text(row(list, 0), R.id.tv_remark));
        List<DesktopEntity> saved = savedDesktops();
        assertEquals(2, saved.size());
        assertEquals("bob", saved.get(0).getUsername());

        HomeActivity restarted = startHome();
        // A fresh home screen reads the two saved desktops from the file, plus the add row, giving
        // 3.
        assertEquals(3, ((RecyclerView) restarted.findViewById(R.id.recyclerview_desktop)).getAdapter().getItemCount());
    }

    @Test
    public void tenDesktopsDisableTheAddRow() {
        DesktopEntity[] ten = new DesktopEntity[10];
        for (int i = 0; i < 10; i++) {
            ten[i] = desktop("desktops.example.test", "user" + i, "Pass#2024", "");
        }
        saveDesktops(ten);
        HomeActivity home = startHome();
        // Rows 0 to 9 hold the ten desktops, so index 10 is the add row, which now shows the limit
        // text.
        View addRow = row(home.findViewById(R.id.recyclerview_desktop), 10);
        assertEquals("At most ten desktops", text(addRow, R.id.tv_tips));
        addRow.performClick();
        // A null next activity means the click on the full add row opened no edit screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void editedDesktopChangesTheRowAndTheFile() {
        saveDesktops(desktop("desktops.example.test", "alice", "Alice#2024", "office"),
                desktop("desktops.example.test", "bob", "Bob#2024x", "lab"));
        HomeActivity home = startHome();
        RecyclerView list = home.findViewById(R.id.recyclerview_desktop);
        // The edit icon on row 1 opens the edit screen already filled in with bob's entry, as the
        // next assertion shows.
        row(list, 1).findViewById(R.id.iv_edit).performClick();
        DesktopEditActivity edit = startNext(home);
        assertEquals("bob", ((EditText) edit.findViewById(R.id.et_user_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_remark)).setText("home lab");
        edit.findViewById(R.id.btn_step).performClick();
        idle();
        // Unlike an added desktop, an edited one keeps its position 1 in both the list and the
        // file.
        assertEquals("home lab", text(row(list, 1), R.id.tv_remark));
        assertEquals("home lab", savedDesktops().get(1).getRemark());
    }

    @Test
    public void anEditSurvivesTheEditScreenBeingStopped() {
        saveDesktops(desktop("desktops.example.test", "alice", "Alice#2024", "office"),
                desktop("desktops.example.test", "bob", "Bob#2024x", "lab"));
        HomeActivity home = startHome();
        row(home.findViewById(R.id.recyclerview_desktop), 1).findViewById(R.id.iv_edit).performClick();
        // The edit screen is built from the intent home just started, rather than with startNext,
        // so the test holds its controller and can drive its lifecycle.
        ActivityController<DesktopEditActivity> edit = Robolectric.buildActivity(DesktopEditActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        ((EditText) edit.get().findViewById(R.id.et_remark)).setText("home lab");
        // Pausing, saving state, stopping and resuming the edit screen between typing and saving
        // must not lose the typed remark.
        edit.pause().saveInstanceState(new Bundle()).stop().restart().resume();
        edit.get().findViewById(R.id.btn_step).performClick();
        idle();
        assertEquals("home lab", savedDesktops().get(1).getRemark());
    }

    @Test
    public void anUnreadableDesktopFileShowsTheGuide() {
        // Writes text that is not a desktop list to the file the home screen reads its desktops
        // from.
        LogFileUtils.save(CertFileUtils.obtainDesktopFilePath(RuntimeEnvironment.getApplication()), "not a list");
        List<Throwable> errors = new ArrayList<>();
        // Errors that reach RxJava's global handler are collected, so the empty list asserted
        // below shows the failed read never got there.
        RxJavaPlugins.setErrorHandler(errors::add);
        HomeActivity home = startHome();
        assertEquals(new ArrayList<Throwable>(), errors);
        assertTrue(home.findViewById(R.id.btn_step_edit).isShown());
    }

    @Test
    public void deleteAsksAndRemovesOnlyWhenConfirmed() {
        saveDesktops(desktop("desktops.example.test", "alice", "Alice#2024", "office"),
                desktop("desktops.example.test", "bob", "Bob#2024x", "lab"));
        HomeActivity home = startHome();
        RecyclerView list = home.findViewById(R.id.recyclerview_desktop);
        // The long press must return true; the message explains that a consumed press means no
        // click follows on release.
        assertTrue("the long press is consumed, so no click follows on release", row(list, 0).performLongClick());
        idle();
        row(list, 0).findViewById(R.id.iv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The negative button cancels, so both the file (2 desktops) and the list (2 plus the add
        // row) stay unchanged.
        dialog.findViewById(R.id.btnNegative).performClick();
        idle();
        assertEquals(2, savedDesktops().size());
        assertEquals(3, list.getAdapter().getItemCount());

        row(list, 0).performLongClick();
        idle();
        row(list, 0).findViewById(R.id.iv_delete).performClick();
        // Confirming removes alice: the list drops to bob plus the add row, and bob moves to index
        // 0 in the file.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("bob", savedDesktops().get(0).getUsername());
        assertEquals(1, savedDesktops().size());
    }

    @Test
    public void editScreenHeaderDeleteRemovesTheDesktop() {
        saveDesktops(desktop("desktops.example.test", "alice", "Alice#2024", "office"),
                desktop("desktops.example.test", "bob", "Bob#2024x", "lab"));
        HomeActivity home = startHome();
        RecyclerView list = home.findViewById(R.id.recyclerview_desktop);
        row(list, 0).findViewById(R.id.iv_edit).performClick();
        DesktopEditActivity edit = startNext(home);
        // The header's right icon asks for deletion, and the positive button confirms it and
        // closes the edit screen.
        edit.findViewById(R.id.iv_header_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        idle();
        assertTrue(edit.isFinishing());
        assertEquals(1, savedDesktops().size());
        assertEquals("bob", savedDesktops().get(0).getUsername());
    }

    @Test
    public void aStaleEditPositionLeavesTheAddRowLast() {
        saveDesktops(desktop("desktops.example.test", "alice", "Alice#2024", "office"),
                desktop("desktops.example.test", "bob", "Bob#2024x", "lab"),
                desktop("desktops.example.test", "carol", "Carol#2024", "den"));
        // Built through a controller rather than startHome so the test can stop and restart the
        // home screen around each edit.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        idle();
        HomeActivity home = controller.get();
        RecyclerView list = home.findViewById(R.id.recyclerview_desktop);
        // Long-pressing row 2 and tapping view_home_space come before either edit, so both edits
        // below begin after that sequence.
        row(list, 2).performLongClick();
        idle();
        home.findViewById(R.id.view_home_space).performClick();
        // delete the first desktop on its edit screen, the home screen stopped meanwhile
        row(list, 0).findViewById(R.id.iv_edit).performClick();
        // Home is stopped while the edit screen deletes alice, so it learns of the deletion only
        // after it restarts.
        controller.pause().stop();
        DesktopEditActivity edit = startNext(home);
        edit.findViewById(R.id.iv_header_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        idle();
        controller.restart().resume();
        // the next stop and save: a remark changed on the edit screen
        row(list, 0).findViewById(R.id.iv_edit).performClick();
        controller.pause().stop();
        edit = startNext(home);
        ((EditText) edit.findViewById(R.id.et_remark)).setText("home lab");
        edit.findViewById(R.id.btn_step).performClick();
        idle();
        controller.restart().resume();
        idle();

        List<DesktopEntity> saved = savedDesktops();
        assertEquals(2, saved.size());
        assertEquals("home lab", saved.get(0).getRemark());
        assertEquals("carol", saved.get(1).getUsername());
        // Two remaining desktops plus the add row give 3, and the add row must be the last row at
        // index 2.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Add a desktop", text(row(list, 2), R.id.tv_tips));
    }

    @Test
    public void visitorDesktopMarkedForAutoLoginIsConnectedAtNextStart() {
        // The guest entry has an empty password, unlike alice's.
        saveDesktops(desktop("desktops.example.test", "guest", "", "kiosk"),
                desktop("desktops.example.test", "alice", "Alice#2024", "office"));
        HomeActivity home = startHome();
        RecyclerView list = home.findViewById(R.id.recyclerview_desktop);
        // Alice's row, which has a password, does not show the visitor checkbox.
        assertFalse(row(list, 1).findViewById(R.id.chb_visitor).isShown());
        ((CheckBox) row(list, 0).findViewById(R.id.chb_visitor)).setChecked(true);
        // Checking the box on the guest row writes the auto-login flag to the file, which idle
        // lets finish first.
        idle();
        assertTrue(savedDesktops().get(0).isAutoLogin());

        HomeActivity next = startHome();
        // Because the guest desktop is flagged, a fresh home screen goes straight to the gesture
        // guide, carrying that desktop under "desktop_detail".
        GestureGuideActivity guide = startNext(next);
        assertEquals("guest", guide.getIntent().<DesktopEntity>getParcelableExtra("desktop_detail").getUsername());
    }

    @Test
    public void editScreenRefusesWhatItChecks() {
        saveDesktops(desktop("desktops.example.test", "alice", "Alice#2024", "office"));
        HomeActivity home = startHome();
        row(home.findViewById(R.id.recyclerview_desktop), 1).performClick();
        DesktopEditActivity edit = startNext(home);

        // The checks run in order: empty address, then an address with a space and '!', then a
        // user name with a space, then an exact copy of alice's saved entry.
        type(edit, "", "bob", "", "");
        step(edit);
        assertEquals("Enter the server address", lastToast());
        type(edit, "bad host!", "bob", "", "");
        step(edit);
        assertEquals("The server address is not valid", lastToast());
        type(edit, "desktops.example.test", "bob smith", "", "");
        step(edit);
        assertEquals("The user name is not valid", lastToast());
        type(edit, "desktops.example.test", "alice", "Alice#2024", "office");
        step(edit);
        assertEquals("This desktop is already in the list", lastToast());
        // Each refusal leaves the edit screen open, and the file still holds only alice.
        assertFalse(edit.isFinishing());
        assertEquals(1, LoginTestSupport.savedDesktops().size());
    }

    /** The step button drops a click that follows another before the main thread runs again. */
    private static void step(DesktopEditActivity edit) {
        // idle after each click lets the main thread run, so the next step's click is not dropped.
        edit.findViewById(R.id.btn_step).performClick();
        idle();
    }

    /**
     * Overwrites all four fields, so each check in editScreenRefusesWhatItChecks starts from
     * exactly the text it passes.
     */
    private static void type(DesktopEditActivity edit, String host, String user, String password, String remark) {
        ((EditText) edit.findViewById(R.id.et_server_addr)).setText(host);
        ((EditText) edit.findViewById(R.id.et_user_name)).setText(user);
        ((EditText) edit.findViewById(R.id.et_password)).setText(password);
        ((EditText) edit.findViewById(R.id.et_remark)).setText(remark);
    }
}
