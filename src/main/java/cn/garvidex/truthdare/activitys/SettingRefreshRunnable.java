/*
 * When run, writes the current points total into pointsView as decimal text.
 */
package cn.garvidex.truthdare.activitys;

class SettingRefreshRunnable implements Runnable {
	final SettingActivity settings;

	SettingRefreshRunnable(SettingActivity settingactivity) {
		settings = settingactivity;
	}

	public void run() {
		settings.pointsView.setText(String.valueOf(settings.points));
	}
}
