/*
 * Wraps one private SharedPreferences file, truth_dare_shared, behind typed getter and setter
 * pairs, one pair per key. getInstance lazily builds a single shared instance and returns it on
 * every later call. Each setter stages its value on the one editor created in the constructor and
 * commits it at once, so the value is written before the setter returns. Each getter returns a
 * fixed default when its key has never been stored.
 */
package cn.garvidex.truthdare.log;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 封装SharedPreference
 * 
 */

public class Prefs {
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	private static Prefs instance;

	/**
	 * The first Context passed decides the instance; on later calls the argument is ignored.
	 */
	public static Prefs getInstance(final Context context) {
		if (instance == null) {
			instance = new Prefs(context);
		}
		return instance;
	}

	/**
	 * Public, so callers may also build separate instances; every instance reads and writes the
	 * same file.
	 */
	public Prefs(final Context context) {
		prefs = context.getSharedPreferences("truth_dare_shared", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public int getLevel() {
        return this.prefs.getInt("level", 1);
    }

    public void setLevel(int level) {
        editor.putInt("level", level);
        editor.commit();
    }

	public boolean isMusicOn() {
		return prefs.getBoolean("music", true);
	}

	public void setMusicOn(boolean on) {
		editor.putBoolean("music", on);
		editor.commit();
	}

	public boolean isSensorOn() {
		return prefs.getBoolean("sensor", true);
	}

	public void setSensorOn(boolean on) {
		editor.putBoolean("sensor", on);
		editor.commit();
	}

	public int getPlayType() {
		return prefs.getInt("play_type", 0);
	}

	public void setPlayType(int playType) {
		editor.putInt("play_type", playType);
		editor.commit();
	}

	public int getUnlockLevel() {
		return prefs.getInt("unlock_level", 0);
	}

	public void setUnlockLevel(int unlockLevel) {
		editor.putInt("unlock_level", unlockLevel);
		editor.commit();
	}

	public int getUnlockAd() {
		return prefs.getInt("unlock_ad", 0);
	}

	public void setUnlockAd(int unlockAd) {
		editor.putInt("unlock_ad", unlockAd);
		editor.commit();
	}

	public boolean isFirstEnter() {
		return prefs.getBoolean("first_enter", true);
	}

	public void setFirstEnter(boolean firstEnter) {
		editor.putBoolean("first_enter", firstEnter);
		editor.commit();
	}

	/**
	 * Defaults to 10 when never stored; StoryDbHelper.copyDatabase copies when this is below 12
	 * and stores 15 after a full copy.
	 */
	public int getVersion() {
		return prefs.getInt("version", 10);
	}

	public void setVersion(int version) {
		editor.putInt("version", version);
		editor.commit();
	}
}
