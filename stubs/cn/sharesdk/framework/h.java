// Stand-in for the ShareSDK statistics client piece (social share SDK, not available from a registry),
// written from the calls in compro/a/c.java.
package cn.sharesdk.framework;

import android.util.Log;

/** Log helper: b = info, c = debug, d = verbose; a format with arguments or a Throwable. */
public class h {
	private static final String TAG = "ShareSDK";

	public static void b(String format, Object... args) { Log.i(TAG, String.format(format, args)); }
	public static void c(String format, Object... args) { Log.d(TAG, String.format(format, args)); }
	public static void d(String format, Object... args) { Log.v(TAG, String.format(format, args)); }
	public static void b(Throwable t) { Log.i(TAG, Log.getStackTraceString(t)); }
	public static void c(Throwable t) { Log.d(TAG, Log.getStackTraceString(t)); }
}
