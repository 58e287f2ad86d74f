/*
 * Shows one image from a URL with zoom support, a progress bar view and a tap listener.
 * newInstance stores the URL under "url", and onCreate reads it back, getting null when there are
 * no arguments. onCreateView inflates the layout and wraps the image view in a PhotoViewAttacher,
 * and onActivityCreated starts the load. The fragment lifecycle runs these in that order, so the
 * URL and the view both exist before loading begins.
 */
package com.misanix.weipaipro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.view.photobrowser.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {
    private String            imageUrl;

    private ImageView         imageView;

    ProgressBar               loadingBar;

    PhotoViewAttacher         photoAttacher;

    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ImageLoader.getInstance().displayImage(imageUrl, imageView, new ImageLoadListener(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.fragment_image_detail, container, false);

        imageView = (ImageView) v.findViewById(R.id.image);

        // The attacher is created before the tap listener is set on it, and each new view gets a
        // fresh attacher.
        photoAttacher = new PhotoViewAttacher(imageView);
        photoAttacher.setOnPhotoTapListener(new PhotoTapListener(this));

        loadingBar = (ProgressBar) v.findViewById(R.id.loading);

        return v;
    }

}
