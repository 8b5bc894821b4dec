// Stand-in for the ShareSDK statistics client piece (social share SDK, not available from a registry),
// written from the calls in compro/a/c.java.
package cn.sharesdk.framework.compro;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;

/** The device facts reported with the statistics: a mac, b model, c manufacturer, d device id, e system version. */
public class f {
	private static f instance;
	private final Context context;

	private f(Context context) {
		this.context = context;
	}

	public static synchronized f a(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) instance = new f(app);
		return instance;
	}

	/** The Wi-Fi (wlan0) MAC address, as aa:bb:..., or null when it cannot be read. */
	public String a() {
		try {
			NetworkInterface ni = NetworkInterface.getByName("wlan0");
			byte[] mac = ni == null ? null : ni.getHardwareAddress();
			if (mac == null) return null;
			StringBuilder sb = new StringBuilder();
			for (byte x : mac) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", x));
			return sb.toString();
		} catch (Throwable t) {
			cn.sharesdk.framework.h.c(t);
			return null;
		}
	}

	public String b() { return Build.MODEL; }
	public String c() { return Build.MANUFACTURER; }
	public String d() { return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); }
	public String e() { return Build.VERSION.RELEASE; }

	/** The network type: "wifi", the mobile type name (lower case), or null when offline. */
	@SuppressWarnings("deprecation")
	public String f() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) return null;
		if (info.getType() == ConnectivityManager.TYPE_WIFI) return "wifi";
		String name = info.getTypeName();
		return name == null || name.length() == 0 ? "mobile" : name.toLowerCase();
	}

	/** The platform code (1: Android). */
	public int g() { return 1; }

	/** The names of the running processes. */
	public JSONArray h() {
		JSONArray list = new JSONArray();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procs = am == null ? null : am.getRunningAppProcesses();
		if (procs != null) {
			for (ActivityManager.RunningAppProcessInfo p : procs) list.put(p.processName);
		}
		return list;
	}

	/** The device key: a name-based (MD5) UUID of the device id, model and manufacturer. */
	public String i() {
		return UUID.nameUUIDFromBytes((d() + "|" + b() + "|" + c()).getBytes()).toString();
	}
}
