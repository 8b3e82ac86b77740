/*
 * Formats a throwable as its full stack trace text using Android's Log helper.
 */
package unnamed;

import android.util.Log;

public class StackTraceFormatter2 implements ObjectFormatter3<Throwable> {

    @Override
    public String format(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
