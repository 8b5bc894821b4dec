/*
 * On click, sets unlockTarget to 2, asks SettingActivity to spend 100 points, and then closes the
 * unlock dialog.
 */
package cn.garvidex.truthdare.activitys;

import android.view.View;

class SettingLevelUnlockListener implements View.OnClickListener {
	final SettingActivity settings;

	SettingLevelUnlockListener(SettingActivity settingactivity) {
		settings = settingactivity;
	}

	public void onClick(View view) {
		settings.unlockTarget = 2;
		SettingActivity.spendPoints(settings, 100);
		SettingActivity.closeDialog(settings, settings.unlockDialog);
	}
}
