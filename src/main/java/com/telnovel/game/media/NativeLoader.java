// Stand-in for the native player SDK's library loader (a native player is a device; plain working
// stand-ins): there is no native library to load, playback goes through android.media.MediaPlayer.
package com.telnovel.game.media;

public class NativeLoader {
	public NativeLoader() {
	}
}
