// Stand-in for ShareSDK's entry point (a social share and sign-in service, not rebuilt): it only
// keeps the application context between initSDK and stopSDK.
package cn.sharesdk.framework;

import android.content.Context;

public abstract class AbstractWeibo {
	private static Context appContext;

	public static void initSDK(Context context) {
		appContext = context.getApplicationContext();
	}

	public static void stopSDK(Context context) {
		appContext = null;
	}
}
