/*
 * Opens ImagePagerActivity over NewUserProfileActivity's photo list, starting at the tapped photo.
 */
package com.misanix.weipaipro.activity;

import android.content.Intent;
import com.misanix.weipaipro.adapter.PhotoGridAdapter;

/**
 * A photo in NewUserProfileActivity's grid: shows the user's photos full screen from that one.
 */
public class PhotoItemListener implements PhotoGridAdapter.OnItemClickListener {
    private final NewUserProfileActivity activity;

    public PhotoItemListener(NewUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // Positions outside photoList are ignored, so the pager never receives an index it cannot
        // show. With an empty list, every tap is ignored.
        if (position < 0 || position >= activity.photoList.size()) {
            return;
        }
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        // The whole list goes as a String array together with the tapped index, so the user can
        // swipe to neighbouring photos.
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, (String[]) activity.photoList.toArray(new String[0]));
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, position);
        activity.startActivity(intent);
    }
}
