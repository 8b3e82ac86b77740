package com.prirarix.est.stubs;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.prirarix.est.login.R;
import com.prirarix.est.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host that starts the app (README: the start command): Android's part is played by Robolectric.
 * It starts the manifest's launcher the way Android does (the Application first), prints what each
 * screen shows, accepts the privacy agreement of the first run, and starts the launcher once more
 * (the next run goes straight on).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("== first run");
        Activity next = follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        next.findViewById(R.id.pa_ok_btn).performClick();
        follow(next);
        System.out.println("== next run");
        follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Prints the activity's screen, then follows the activity it started, if any, and prints that one. */
    private static Activity follow(Activity activity) {
        print(activity);
        android.content.Intent started = shadowOf(activity).getNextStartedActivity();
        if (started == null) {
            return activity;
        }
        ActivityController<?> controller = Robolectric.buildActivity(
                classOf(started.getComponent().getClassName()), started).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return follow(controller.get());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One line per shown view: its type, id, text and checked state, indented by depth. */
    public static void print(Activity activity) {
        System.out.println("-- " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), 1);
    }

    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
                // a view id made in code has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof Checkable) {
            line.append(((Checkable) view).isChecked() ? " [x]" : " [ ]");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
