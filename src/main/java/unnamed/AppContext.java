/*
 * Keeps a process-wide static Context for code that has no Context of its own.
 */
package unnamed;

import android.content.Context;

public class AppContext {
	
	private static Context appContext;
	
	public static void attachBaseContext(Context baseContext) {
		AppContext.appContext = baseContext;
	}
	
	public static Context getApplicationContext() {
		// attachBaseContext must run first, or appContext is still null and this call throws
		// NullPointerException.
		return appContext.getApplicationContext();
	}
}
