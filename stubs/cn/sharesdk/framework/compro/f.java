// Stand-in for the ShareSDK statistics client piece (social share SDK, not available
// from a registry), written from the calls in cn.sharesdk.framework.compro.a.c.
package cn.sharesdk.framework.compro;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/** The device facts reported with the statistics. */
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

	/** The Wi-Fi MAC address, as aa:bb:..., or null when it cannot be read. */
	public String a() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (mac == null || mac.length == 0 || !ni.getName().startsWith("wlan")) continue;
				StringBuilder sb = new StringBuilder();
				for (byte x : mac) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", x));
				return sb.toString();
			}
		} catch (Throwable t) {
			cn.sharesdk.framework.h.c(t);
		}
		return null;
	}

	/** The model. */
	public String b() {
		return Build.MODEL;
	}

	/** The manufacturer. */
	public String c() {
		return Build.MANUFACTURER;
	}

	/** The device id (ANDROID_ID). */
	public String d() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The system version. */
	public String e() {
		return Build.VERSION.RELEASE;
	}

	/** The network type: "wifi", the mobile type name (lower case), or null when offline. */
	public String f() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) return null;
		if (info.getType() == ConnectivityManager.TYPE_WIFI) return "wifi";
		String name = info.getTypeName();
		return name == null || name.length() == 0 ? "mobile" : name.toLowerCase();
	}

	/** The platform code (1: Android). */
	public int g() {
		return 1;
	}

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

	/** The device key: MD5 (hex) of the device id, model and manufacturer. */
	public String i() {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest((d() + "|" + b() + "|" + c()).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte x : md5) sb.append(String.format("%02x", x));
			return sb.toString();
		} catch (Exception x) {
			return null;
		}
	}
}
