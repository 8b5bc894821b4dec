/*
 * Closes the unlock dialog on click, after playing a click sound when sound is enabled and a sound
 * player exists.
 */
package cn.garvidex.truthdare.activitys;

import android.view.View;

class SettingUnlockCloseListener implements View.OnClickListener {
	final SettingActivity settings;

	SettingUnlockCloseListener(SettingActivity settingactivity) {
		settings = settingactivity;
	}

	public void onClick(View view) {
		if (settings.soundEnabled && settings.soundPlayer != null)
			settings.soundPlayer.play(4);
		SettingActivity.closeDialog(settings, settings.unlockDialog);
	}
}
