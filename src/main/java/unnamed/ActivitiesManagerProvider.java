package unnamed;

import android.app.Activity;

import java.util.Stack;

/**
 * Holds the stack of open activities that EstKtBaseActivity pushes on create and pops on destroy.
 */
public class ActivitiesManagerProvider {

    private static final ActivitiesManager ACTIVITIES_MANAGER = new ActivitiesManager();

    public static ActivitiesManager getActivitiesManager() {
        return ACTIVITIES_MANAGER;
    }

    public static class ActivitiesManager {
        /**
         * Kept in push order. Pop removes the given activity wherever it sits, not only from the
         * top; removing an absent one changes nothing.
         */
        private final Stack<Activity> activities = new Stack<>();

        public synchronized void pushActivity(Activity activity) {
            activities.push(activity);
        }

        public synchronized void popActivity(Activity activity) {
            activities.remove(activity);
        }
    }
}
