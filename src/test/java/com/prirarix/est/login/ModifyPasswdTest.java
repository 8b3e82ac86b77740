/*
 * Tests the password-change screen against a host given in its intent. Each test fills in the old,
 * new and confirm fields, taps confirm through `confirm`, and then checks the toast and whether
 * the screen finished. The cases cover local field checks in the order they apply, answers from
 * the server, a 15-second timeout measured on a `TestScheduler`, and ending a pending login when
 * the screen is destroyed. A password change is kept on the server side, so the second change in
 * the same test must use the new password as the old one.
 */
package com.prirarix.est.login;

import static com.prirarix.est.login.LoginTestSupport.idle;
import static com.prirarix.est.login.LoginTestSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.EditText;

import com.prirarix.est.SpReset;
import com.prirarix.est.stubs.ShadowLoginNativeFacade;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Changing a desktop account's password on the stand-in management server. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswdTest {

    @Before
    public void setUp() {
        // Clears preferences so that no state from another test reaches the screen.
        SpReset.clearAll();
    }

    /**
     * The second change only succeeds if the first one was stored, because it has to present
     * "Secret[2025" as the current password.
     */
    @Test
    public void changesThePasswordAndTheServerKeepsIt() {
        ModifyPasswdActivity screen = open("desktops.example.test");
        confirm(screen, "Alice#2024", "Secret[2025", "Secret[2025");
        assertEquals("The password is changed", lastToast());
        assertTrue(screen.isFinishing());

        ModifyPasswdActivity again = open("desktops.example.test");
        confirm(again, "Secret[2025", "Other#2026x", "Other#2026x");
        assertEquals("The password is changed", lastToast());
    }

    /**
     * Checks run in this order: empty field, new passwords that differ, complexity, and same as
     * current. The screen stays open through every failure.
     */
    @Test
    public void checksItsFieldsAndShowsTheFirstThatFails() {
        ModifyPasswdActivity screen = open("desktops.example.test");
        confirm(screen, "", "Secret#2025", "Secret#2025");
        assertEquals("Enter the passwords", lastToast());
        confirm(screen, "Alice#2024", "Secret#2025", "Secret#2026");
        assertEquals("The new passwords differ", lastToast());
        String tooSimple = "Use 8 to 32 characters with a lower-case letter, a capital, a digit and a symbol";
        // Each weak value breaks exactly one rule. "Sec#25" has 6 characters, under the 8 needed,
        // and the others lack a capital, a lower-case letter, a digit and a symbol in turn.
        for (String weak : new String[]{"Sec#25", "secret#2025", "SECRET#2025", "Secret#abcd", "Secret2025"}) {
            confirm(screen, "Alice#2024", weak, weak);
            // The weak value is passed as the assertion message, so a failure shows which case
            // broke.
            assertEquals(weak, tooSimple, lastToast());
        }
        confirm(screen, "Alice#2024", "Alice#2024", "Alice#2024");
        assertEquals("The new password is the current one", lastToast());
        assertFalse(screen.isFinishing());
    }

    /**
     * Both answers come back from the server. "myAlice#2025" passes every local rule from the
     * previous test, so its refusal is a server answer. Neither answer closes the screen.
     */
    @Test
    public void serverAnswersEndOnTheirMessage() {
        ModifyPasswdActivity wrongOld = open("desktops.example.test");
        confirm(wrongOld, "Wrong#2024", "Secret#2025", "Secret#2025");
        assertEquals("Wrong user name or password", lastToast());
        confirm(wrongOld, "Alice#2024", "myAlice#2025", "myAlice#2025");
        assertEquals("The server refused the new password", lastToast());
        assertFalse(wrongOld.isFinishing());
    }

    @Test
    public void noAnswerWithinFifteenSecondsTimesOut() {
        // The screen's computation-scheduler timer is replaced with a clock the test controls. 14
        // seconds show no toast yet, and the fifteenth second brings the timeout message.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            ModifyPasswdActivity screen = open("silent.example.test");
            confirm(screen, "Alice#2024", "Secret#2025", "Secret#2025");
            clock.advanceTimeBy(14, TimeUnit.SECONDS);
            idle();
            assertEquals(null, lastToast());
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle();
            assertEquals("The server did not answer in time", lastToast());
        } finally {
            // Restores the real schedulers even when an assertion fails, because `setUp` does not
            // reset RxJava hooks.
            RxJavaPlugins.reset();
        }
    }

    /**
     * Confirming against the silent host leaves the login pending. Destroying the screen must then
     * end it once, which is measured against a snapshot because the counter is static.
     */
    @Test
    public void leavingWhileTheServerHasNotAnsweredEndsTheLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPasswdActivity.class)
                .putExtra("host", "silent.example.test").putExtra("userName", "alice");
        ActivityController<ModifyPasswdActivity> screen = Robolectric.buildActivity(ModifyPasswdActivity.class, intent).setup();
        confirm(screen.get(), "Alice#2024", "Secret#2025", "Secret#2025");
        int ended = ShadowLoginNativeFacade.destroyCount;
        screen.pause().stop().destroy();
        assertEquals(ended + 1, ShadowLoginNativeFacade.destroyCount);
    }

    /**
     * Both the header's back icon and the system back button finish the screen.
     */
    @Test
    public void headerAndBackLeave() {
        ModifyPasswdActivity screen = open("desktops.example.test");
        screen.findViewById(R.id.iv_header_left).performClick();
        assertTrue(screen.isFinishing());
        ModifyPasswdActivity other = open("desktops.example.test");
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    private static ModifyPasswdActivity open(String host) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPasswdActivity.class)
                .putExtra("host", host).putExtra("userName", "alice");
        // The screen is set up without running the main looper. `confirm` runs it after each tap.
        return Robolectric.buildActivity(ModifyPasswdActivity.class, intent).setup().get();
    }

    /** Types the three fields and taps confirm; taps closer than half a second apart are ignored by the screen. */
    private static void confirm(ModifyPasswdActivity screen, String old, String fresh, String again) {
        ((EditText) screen.findViewById(R.id.mf_passwd_old)).setText(old);
        ((EditText) screen.findViewById(R.id.mf_passwd_new)).setText(fresh);
        ((EditText) screen.findViewById(R.id.mf_passwd_new_confirm)).setText(again);
        // 600 ms is more than the half-second gap, with 100 ms to spare, so each call to `confirm`
        // counts even when calls follow one another in the same test.
        SystemClock.sleep(600);
        screen.findViewById(R.id.confirm_btn).performClick();
        idle();
    }
}
