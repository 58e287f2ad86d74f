/*
 * Plays short sound effects through one shared static SoundPool. loadSounds rebuilds the pool and
 * queues the four bundled clips, and play looks up the stored ID for an enum value. playFile plays
 * .mp3 files from a path and caches each ID against its filename. release frees the pool and
 * forgets the file cache; play does nothing until loadSounds has built a pool.
 */
package com.misanix.weipaipro.Module.Live.View.Effect;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.misanix.weipaipro.R;

import java.util.HashMap;
import java.util.Map;

public class SoundEffectPlayer {

	private static SoundPool soundPool;

	private static int diceRollSoundId;
	private static int diceLoseSoundId;
	private static int diceWinSoundId;
	private static int countDownSoundId;

	/**
	 * Maps SoundPool IDs to the file paths they were loaded from. The IDs only mean something in
	 * the pool that issued them, so release clears this map along with the pool.
	 */
	private static Map<Integer, String> loadedFileSounds = new HashMap<>();

	public static void release() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		loadedFileSounds.clear();
	}

	public static void loadSounds(Context context) {
		// Releasing first keeps repeated calls from leaving an old pool and its cached IDs behind.
		release();
		// At most three streams play at once.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		// load built-in sound effects
		diceRollSoundId = soundPool.load(context, R.raw.sound_dice_roll, 1);
		diceLoseSoundId = soundPool.load(context, R.raw.sound_dice_lose, 1);
		diceWinSoundId = soundPool.load(context, R.raw.sound_dice_win, 1);
		countDownSoundId = soundPool.load(context, R.raw.sound_countdown, 1);
	}

	public static void play(SoundEffect soundEffect) {
		if (soundPool != null) {
			switch (soundEffect) {
			case diceRoll:
				// A zero ID is treated as not loaded and skipped; the same check guards each case
				// below.
				if (diceRollSoundId != 0) {
					soundPool.play(diceRollSoundId, 1, 1, 0, 0, 1);
				}
				break;
			case diceWin:
				if (diceWinSoundId != 0) {
					soundPool.play(diceWinSoundId, 1, 1, 0, 0, 1);
				}
				break;
			case diceLose:
				if (diceLoseSoundId != 0) {
					soundPool.play(diceLoseSoundId, 1, 1, 0, 0, 1);
				}
				break;
			case countDown:
				if (countDownSoundId != 0) {
					soundPool.play(countDownSoundId, 1, 1, 0, 0, 1);
				}
				break;
			}
		}
	}

	public static void playFile(String filename) {
		// load user sound effect
		if (soundPool == null) {
			// Builds the pool on demand with the same three-stream limit, so playFile works even
			// if loadSounds was never called.
			soundPool = new SoundPool(3, 3, 0);
		}
		// check if already loaded
		for (Map.Entry<Integer, String> entry : loadedFileSounds.entrySet()) {
			if (entry.getValue().equals(filename)) {
				soundPool.play(entry.getKey(), 1, 1, 0, 0, 1);
				return;
			}
		}
		// play new sound
		if (filename != null && filename.endsWith(".mp3")) {
			// Loading is asynchronous, so the clip is played from the load-complete callback
			// rather than right away. The ID is cached first, so the next call with the same path
			// takes the replay branch above.
			int soundId = soundPool.load(filename, 1);
			loadedFileSounds.put(soundId, filename);
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					soundPool.play(sampleId, 1, 1, 0, 0, 1);
				}
			});
		}
	}

	public enum SoundEffect {
		diceLose, diceRoll, diceWin, countDown;
	}
}
