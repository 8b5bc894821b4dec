/*
 * On click, runs SettingActivity.earnPoints and then closes the unlock dialog through closeDialog.
 */
package cn.garvidex.truthdare.activitys;

import android.view.View;

class SettingEarnPointsListener implements View.OnClickListener {
	final SettingActivity settings;

	SettingEarnPointsListener(SettingActivity settingactivity) {
		settings = settingactivity;
	}

	public void onClick(View view) {
		settings.earnPoints();
		SettingActivity.closeDialog(settings, settings.unlockDialog);
	}
}
