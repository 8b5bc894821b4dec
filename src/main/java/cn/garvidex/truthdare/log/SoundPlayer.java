/*
 * Loads five raw sound clips into a SoundPool when constructed and plays a requested sound at the
 * music-stream volume read at construction time.
 */
package cn.garvidex.truthdare.log;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import cn.garvidex.truthdare.R;

import java.util.HashMap;

/**
 * 播放音乐类
 * 
 */

public class SoundPlayer {
	// 音量
	private int volume;
	// SoundPool对象
	private SoundPool soundPool;
	/**
	 * Keys 1 to 5 map to the sample IDs that SoundPool.load returns; play does not consult this
	 * map.
	 */
	private HashMap soundIds;

	public SoundPlayer(Context context) {
		// Allows up to 5 sounds to play at once on the music stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// 获取声音的大小
		volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		soundIds = new HashMap();
		soundIds.put(1, soundPool.load(context, R.raw.next, 1));
		soundIds.put(2, soundPool.load(context, R.raw.unlock, 1));
		soundIds.put(3, soundPool.load(context, R.raw.result, 1));
		soundIds.put(4, soundPool.load(context, R.raw.click, 1));
		soundIds.put(5, soundPool.load(context, R.raw.roll, 1));
	}

	/**
	 * Passes soundId straight to SoundPool.play with equal left and right volume, priority 1, no
	 * loop and normal rate.
	 */
	public void play(int soundId) {
		soundPool.play(soundId,
				volume, volume, 1, 0, 1);
	}

}
