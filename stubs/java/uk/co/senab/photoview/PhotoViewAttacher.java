// Stand-in for PhotoView's PhotoViewAttacher (com.github.chrisbanes.photoview, not served): holds the
// tap listener interface.
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }

    private PhotoViewAttacher() {
    }
}
