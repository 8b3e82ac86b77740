/*
 * Checks two rows of SettingMainActivity: the terminal name typed into an input dialog, and the
 * log upload that zips the app's log folder and sends it to a local log server whose address is
 * mapped into EstHostSetting.hosts. Each test clears preferences and opens the screen, and
 * tearDown empties the host map so no mapping reaches other tests. Upload tests tap the row, poll
 * the main looper with short sleeps until the upload dialog is gone, then read the outcome from
 * the latest toast, which is either a custom-view toast or a plain text one.
 */
package com.prirarix.est.login.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.bradetro.frame.retrofit.EstHostSetting;
import com.prirarix.commonview.dialogs.EstInputDialog;
import com.prirarix.commonview.dialogs.EstUploadLogFileDialog;
import com.prirarix.est.SpReset;
import com.prirarix.est.login.R;
import com.prirarix.est.openapi.EstSdkFilePathModel;
import com.prirarix.est.openapi.EstSdkSpModel;
import com.prirarix.est.stubs.LogUploadServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

/** The settings screen's terminal name row and its log upload to the (stand-in) log server. */
@RunWith(RobolectricTestRunner.class)
public class SettingUploadAndNameTest {

    /**
     * Gives each test a fresh directory for the server's received files, deleted after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SettingMainActivity activity;

    @Before
    public void setUp() {
        SpReset.clearAll();
        activity = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        EstHostSetting.hosts.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toastText() {
        // EstToast shows its own view; the upload dialog's result is a plain text toast
        Toast toast = ShadowToast.getLatestToast();
        // With no toast, or one without a custom view, Robolectric's recorded toast text is used
        // instead.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(com.prirarix.est.commonview.R.id.tvToastContent)).getText().toString();
    }

    private void typeName(String name) {
        activity.findViewById(R.id.ll_terminla_name).performClick();
        idle();
        // The cast relies on the name row opening an EstInputDialog as the newest dialog.
        EstInputDialog dialog = (EstInputDialog) ShadowDialog.getLatestDialog();
        dialog.getEditText().setText(name);
        // The dialog's confirm button is what submits the typed name.
        dialog.findViewById(com.prirarix.est.commonview.R.id.tvInputConfirm).performClick();
        idle();
    }

    @Test
    public void typedTerminalNameIsKeptAndAnEmptyOneRefused() {
        TextView value = activity.findViewById(R.id.tv_screen_terminal_na_value);
        typeName("Office tablet");
        assertEquals("Office tablet", EstSdkSpModel.INSTANCE.getCloudName("none"));
        assertEquals("Office tablet", value.getText().toString());

        // Only spaces count as empty: the stored and shown name keep the earlier value and a toast
        // gives the refusal.
        typeName("   ");
        assertEquals("Office tablet", EstSdkSpModel.INSTANCE.getCloudName("none"));
        assertEquals("Office tablet", value.getText().toString());
        assertEquals("The terminal name cannot be empty", toastText());
    }

    /** Taps "upload log" and waits until the screen's poller has reported and hidden the dialog. */
    private Dialog uploadAndWait() throws InterruptedException {
        activity.findViewById(R.id.ll_upload_orientation).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Up to 200 rounds of 50 ms give the upload about ten seconds; each round idles the main
        // looper so results posted from the upload's thread are handled.
        for (int i = 0; i < 200 && dialog.isShowing(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Fails the test if the dialog is still showing once the wait runs out.
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void uploadLogSendsTheZippedLogFolder() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Writes one log file into the folder the app reads logs from, so the uploaded archive has
        // a known entry.
        File logDir = new File(EstSdkFilePathModel.getLogDir(app));
        logDir.mkdirs();
        Files.write(new File(logDir, "session.log").toPath(), "connected\n".getBytes(StandardCharsets.UTF_8));
        try (LogUploadServer server = new LogUploadServer(tmp.newFolder("server"))) {
            // Maps the host name to the local server so the upload request reaches it.
            EstHostSetting.hosts.put("logs.example", server.address());
            uploadAndWait();
            assertEquals("Log uploaded", toastText());
            assertEquals(1, server.received().size());
            List<String> names = new ArrayList<>();
            try (ZipFile zip = new ZipFile(server.received().get(0))) {
                zip.stream().forEach(e -> names.add(e.getName()));
            }
            // Entries sit under the log folder's own name, so the archive keeps the folder as its
            // top level; the list of names is the failure message.
            assertTrue(names.toString(), names.contains(logDir.getName() + "/session.log"));
        }
    }

    @Test
    public void progressPostedJustBeforeTheDialogIsDismissedIsDropped() {
        EstUploadLogFileDialog dialog = new EstUploadLogFileDialog(activity);
        dialog.show();
        // Progress posted right before dismiss stays queued until the looper is idled; running it
        // after dismissal must neither show the dialog again nor throw.
        dialog.updateProgress(100);
        dialog.dismiss();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void uploadToAnUnreachableServerReportsTheFailure() throws Exception {
        // Closing the server right after reading its address leaves an address where connections
        // are refused.
        LogUploadServer server = new LogUploadServer(tmp.newFolder("gone"));
        String address = server.address();
        server.close();
        EstHostSetting.hosts.put("logs.example", address);
        uploadAndWait();
        assertEquals("Log upload failed", toastText());
    }

    @Test
    public void uploadWithoutNetworkIsRefused() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so the tap is refused with a toast before any
        // dialog is created.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.ll_upload_orientation).performClick();
        idle();
        assertEquals("No network is available", toastText());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
