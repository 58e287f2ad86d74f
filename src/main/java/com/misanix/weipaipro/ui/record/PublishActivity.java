/*
 * Shows the publish screen for one recorded video. It installs an empty page container, then, on a
 * later main-loop turn, asks the shared container manager to add the publish page with the video's
 * id in a Bundle. Back presses go to the container first. Default key handling runs only when
 * popBackView returns false.
 */
package com.misanix.weipaipro.ui.record;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.FragManager;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.ui.MyBaseActivity;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;

/** Publishes the recorded video "video_uuid": hosts the publish page in a page container. */
public class PublishActivity extends MyBaseActivity {
	private final ContainerFragment _containerFragment = new ContainerFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_frag);
		getSupportFragmentManager().beginTransaction().replace(R.id.frame_frag, _containerFragment).commit();
		final Bundle bundle = new Bundle();
		bundle.putString("video_uuid", getIntent().getStringExtra("video_uuid"));
		// Posting queues the add behind the commit above, so the container fragment is attached
		// before a page is added to it.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				FragmentContainerManager.getInstance().addView(_containerFragment, FragManager.widget.publish_video, bundle);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && FragmentContainerManager.getInstance().popBackView(_containerFragment)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
