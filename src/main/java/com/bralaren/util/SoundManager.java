package com.bralaren.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.bralaren.activity.sutong.R;

public class SoundManager {

	private SoundPool soundPool;
	private int soundId;

	public SoundManager(Context context) {
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(context, R.raw.scan_ok, 1);
	}

	public void playFailureSound() {
		soundPool.play(soundId, 1, 1, 0, 0, 1);
	}
}
