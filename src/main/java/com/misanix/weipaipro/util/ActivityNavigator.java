package com.misanix.weipaipro.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.misanix.weipaipro.activity.MisanixVideoActivity;
import com.misanix.weipaipro.bean.VideoBean;

import java.util.List;

/**
 * Opens the screens of the "activity" version. With forResult the screen is started for a result
 * under the extras' "request_code" (see PageRedirectUtil).
 */
public class ActivityNavigator {

	public static void startActivity(Context context, Class<?> cls) {
		PageRedirectUtil.redirectTo(context, cls, null, false);
	}

	public static void startActivity(Context context, Class<?> cls, Bundle extras) {
		PageRedirectUtil.redirectTo(context, cls, extras, false);
	}

	public static void navigate(Context context, Class<?> cls, Bundle extras) {
		PageRedirectUtil.redirectTo(context, cls, extras, false);
	}

	public static void navigate(Context context, Class<?> cls, Bundle extras, boolean forResult) {
		PageRedirectUtil.redirectTo(context, cls, extras, forResult);
	}

	public static void start(Context context, Class<?> cls, Bundle extras, boolean forResult) {
		PageRedirectUtil.redirectTo(context, cls, extras, forResult);
	}

	/** Opens the screen and closes the calling one when finish is set. */
	public static void startActivityAndFinish(Context context, Class<?> cls, Bundle extras, boolean finish) {
		PageRedirectUtil.redirectTo(context, cls, extras, false);
		if (finish && context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	/** Opens the screen with one text extra ("extra"), e.g. a link. */
	public static void startWithExtra(Context context, Class<?> cls, String extra, boolean forResult) {
		Bundle extras = new Bundle();
		extras.putString("extra", extra);
		PageRedirectUtil.redirectTo(context, cls, extras, forResult);
	}

	/** Opens the video player on the tapped row of a video list (its blog_id). */
	public static void openVideo(Context context, AdapterView<?> parent, List<?> videos, View view, int position, long id) {
		if (videos == null || position < 0 || position >= videos.size() || !(videos.get(position) instanceof VideoBean)) {
			return;
		}
		Bundle extras = new Bundle();
		extras.putString(MisanixVideoActivity.BLOG_ID_KEY, ((VideoBean) videos.get(position)).getBlog_id());
		PageRedirectUtil.redirectTo(context, MisanixVideoActivity.class, extras, false);
	}
}
