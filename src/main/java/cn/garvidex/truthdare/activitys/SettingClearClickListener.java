package cn.garvidex.truthdare.activitys;

import android.view.View;

class SettingClearClickListener implements View.OnClickListener {
	final SettingActivity settings;

	SettingClearClickListener(SettingActivity settingactivity) {
		settings = settingactivity;
	}

	/**
	 * Calls earnPoints before closing the unlock dialog; no click sound plays here.
	 */
	public void onClick(View view) {
		settings.earnPoints();
		SettingActivity.closeDialog(settings, settings.unlockDialog);
	}
}
