// Stand-in for the ShareSDK statistics client piece (social share SDK, not available from a registry),
// written from the calls in compro/a/c.java.
package cn.sharesdk.framework.compro.a;

import android.content.Context;
import android.content.SharedPreferences;

/** The stored statistics settings: the server time offset and the server switches. */
public class d {
	private final SharedPreferences prefs;

	private d(Context context) {
		prefs = context.getSharedPreferences("sharesdk_statistics", Context.MODE_PRIVATE);
	}

	public static d a(Context context) {
		return new d(context);
	}

	/** The offset between local and server time (ms), 0 when not yet known. */
	public long a() {
		return prefs.getLong("service_time", 0);
	}

	public void a(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	/** The server switches: device, auth, share ("1" or "true": on). */
	public void a(String device) { prefs.edit().putString("device", device).commit(); }
	public void b(String auth) { prefs.edit().putString("auth", auth).commit(); }
	public void c(String share) { prefs.edit().putString("share", share).commit(); }

	/** Device data may be uploaded (device switch). */
	public boolean b() { return on("device"); }

	/** Shared text is kept, encrypted (share switch). */
	public boolean c() { return on("share"); }

	/** Shared images are uploaded (auth switch: the one left once device and share are matched). */
	public boolean d() { return on("auth"); }

	private boolean on(String name) {
		String v = prefs.getString(name, null);
		return "1".equals(v) || "true".equalsIgnoreCase(v);
	}
}
