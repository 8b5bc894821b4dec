/*
 * Persists switch changes: the sound switch's checked value goes to prefs.setMusicOn and the shake
 * switch's to setSensorOn; any other switch is ignored.
 */
package cn.garvidex.truthdare.activitys;

import cn.garvidex.truthdare.widgets.SwitchButton;

class SettingSwitchListener implements SwitchButton.OnValueChangeListener {
	final SettingActivity settings;

	SettingSwitchListener(SettingActivity settingactivity) {
		settings = settingactivity;
	}

	@Override
	public void onValueChanged(SwitchButton switchButton, boolean checked) {
		if (switchButton == settings.soundSwitch)
			settings.prefs.setMusicOn(checked);
		else if (switchButton == settings.shakeSwitch)
			settings.prefs.setSensorOn(checked);
	}
}
