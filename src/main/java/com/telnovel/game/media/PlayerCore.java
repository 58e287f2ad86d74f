// Stand-in for the native player SDK's player interface (a native player is a device; plain
// working stand-ins): every call goes to the view's MediaPlayerCore, which plays with
// android.media.MediaPlayer.
package com.telnovel.game.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.Map;

public interface PlayerCore {
	MediaPlayerCore core();

	default void createPlayer() {
		core().create();
	}

	default void setLooping(boolean looping) {
		core().player().setLooping(looping);
	}

	default void setVolume(float left, float right) {
		core().player().setVolume(left, right);
	}

	default void setDataSource(Context context, Uri uri, boolean restartable) throws java.io.IOException {
		core().player().setDataSource(context, uri);
	}

	default void setAudioStreamType(int streamType) {
		core().player().setAudioStreamType(streamType);
	}

	default void setScreenOnWhilePlaying(boolean screenOn) {
		core().player().setScreenOnWhilePlaying(screenOn);
	}

	default void prepareAsync() {
		core().player().prepareAsync();
	}

	default void start() {
		core().player().start();
	}

	default void pause() {
		core().player().pause();
	}

	default void stop() {
		core().player().stop();
	}

	default void seekTo(int msec) {
		core().player().seekTo(msec);
	}

	default boolean isPlaying() {
		return core().player().isPlaying();
	}

	default int getCurrentPosition() {
		return core().player().getCurrentPosition();
	}

	default int getDuration() {
		return core().player().getDuration();
	}

	default int getVideoWidth() {
		return core().player().getVideoWidth();
	}

	default int getVideoHeight() {
		return core().player().getVideoHeight();
	}

	/** The media player keeps no metadata table here. */
	default Map getMetadata() {
		return null;
	}

	/** Frames are drawn straight to the surface, so there is no copy to hand out. */
	default Bitmap getScreenShot() {
		return null;
	}

	default void release() {
		core().release();
	}

	/** Releases at once and then reports onReleased. */
	default void releaseAsync() {
		core().release();
		core().listener().onReleased(this);
	}
}
