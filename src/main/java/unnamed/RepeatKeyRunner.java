package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

/**
 * Run a key repeater on the main thread.
 * <p>
 * Once started, this will call the keyEvent() function of the keyboard class repeatedly to simulate the key press.
 */

public class RepeatKeyRunner implements Runnable {
    private RemoteKeyboard sender = null;
    private Handler handler = null;
    private int keyCode = 0;
    private KeyEvent keyEvent = null;
    private int initialDelay = 400;
    private int repeatDelay = 100;
    private boolean initialPending = false;

    public RepeatKeyRunner(RemoteKeyboard sender) {
        this.sender = sender;
        // Uses the main looper, so run always executes on the UI thread whatever thread calls
        // start.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The first run after start only waits 400ms. Each later run sends a down/up pair and
     * reschedules after 100ms, so presses come at 0, 400, 500, 600ms.
     */
    @Override
    public void run() {
        int delay = repeatDelay;
        if (initialPending) {
            // Adjust the trigger rate for long presses.
            initialPending = false;
            delay = initialDelay;
        } else {
            // Generate the 'down' and `up` events for a single key.
            sender.keyEvent(keyCode, KeyEvent.changeAction(keyEvent, KeyEvent.ACTION_DOWN));
            sender.keyEvent(keyCode, KeyEvent.changeAction(keyEvent, KeyEvent.ACTION_UP));
        }
        // Run the handler again in the repeat delay time.
        handler.postDelayed(this, delay);
    }

    // Start repeating the key sequence.
    public void start(int keyCode, KeyEvent keyEvent) {
        // Stopping first keeps at most one pending callback chain.
        stop();  // Stop any previous request.
        this.keyCode = keyCode;
        this.keyEvent = keyEvent;
        sender.keyEvent(keyCode, KeyEvent.changeAction(keyEvent, KeyEvent.ACTION_DOWN));
        sender.keyEvent(keyCode, KeyEvent.changeAction(keyEvent, KeyEvent.ACTION_UP));
        // Start the clock for a long key press activity.
        initialPending = true;
        handler.post(this);
    }

    // Stops the repeater if it is in progress.
    public void stop() {
        // Drops the pending run; key events already sent are not undone.
        handler.removeCallbacks(this);
    }
};
