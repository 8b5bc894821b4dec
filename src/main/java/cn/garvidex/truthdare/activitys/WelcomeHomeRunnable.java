/*
 * Moves from the welcome screen to HomeActivity with a fade transition. It then finishes
 * WelcomeActivity, so back navigation does not return to it.
 */
package cn.garvidex.truthdare.activitys;

import android.content.Intent;

class WelcomeHomeRunnable implements Runnable {
	final WelcomeActivity welcome;

	WelcomeHomeRunnable(WelcomeActivity welcomeactivity) {
		welcome = welcomeactivity;
	}

	public void run() {
		Intent intent = new Intent();
		intent.setClass(welcome, HomeActivity.class);
		welcome.startActivity(intent);
		welcome.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		welcome.finish();
	}
}
