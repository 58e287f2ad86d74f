/*
 * Builds a VideoView as the whole content, gives it the URL and a MediaController, then seeks to
 * the saved place and starts once the player is prepared; pause and release follow the activity's
 * lifecycle.
 */
package com.misanix.weipaipro.ui;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

/** Full-screen play of "videoUrl", starting at "position" (ms); closes at the end. */
public class VideoPlayActivity extends Activity {
	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		videoView = new VideoView(this);
		setContentView(videoView);
		String url = getIntent().getStringExtra("videoUrl");
		final int position = (int) getIntent().getLongExtra("position", 0); // the video page puts the place it was at as a long
		videoView.setMediaController(new MediaController(this));
		// With no URL nothing is set, so the view has nothing to prepare and the screen stays
		// empty.
		if (url != null) {
			videoView.setVideoURI(Uri.parse(url));
		}
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Runs after preparation, so the seek applies to a loaded stream; a position of 0
				// starts from the beginning.
				videoView.seekTo(position);
				videoView.start();
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the player when the screen goes away, including after completion has called
		// finish.
		videoView.stopPlayback();
	}
}
