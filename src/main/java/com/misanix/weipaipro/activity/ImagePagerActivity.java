/*
 * Full-screen pager for browsing images from the URL array in the "image_urls" extra. Each page is
 * an ImageDetailFragment built from one URL. The starting page comes from "image_index", or from
 * the saved position when the activity is recreated. The indicator text starts at page 1 of the
 * total count.
 */
package com.misanix.weipaipro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.fragment.ImageDetailFragment;
import com.misanix.weipaipro.view.photobrowser.HackyViewPager;

/**
 * description: 主要为了点击查看大图功能准备 多张图片
 */
public class ImagePagerActivity extends FragmentActivity {
    private static final String STATE_POSITION_KEY = "STATE_POSITION";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";

    HackyViewPager viewPager;
    TextView indicatorView;
    private int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);

        currentPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        String[] imageUrls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);

        viewPager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
        viewPager.setAdapter(adapter);
        // Formatted with 1 and the page count, so 5 URLs give 1 and 5, whatever the starting index
        // is.
        CharSequence text = getString(R.string.viewpager_indicator, 1, viewPager.getAdapter().getCount());
        indicatorView = (TextView) findViewById(R.id.indicator);
        indicatorView.setText(text);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        // On recreation the saved page replaces the index from the intent.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(STATE_POSITION_KEY);
        }

        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the page the pager is showing so onCreate can restore it.
        outState.putInt(STATE_POSITION_KEY, viewPager.getCurrentItem());
    }

    /**
     * FragmentStatePagerAdapter keeps only the saved state of pages that are off screen, which
     * limits memory when there are many images.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public String[] imageUrls;

        public ImagePagerAdapter(FragmentManager fm, String[] imageUrls) {
            super(fm);
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            // A missing URL array gives an empty pager instead of an exception.
            return imageUrls == null ? 0 : imageUrls.length;
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions from 0 to getCount() - 1, so the index always
            // falls inside the array.
            String url = imageUrls[position];
            return ImageDetailFragment.newInstance(url);
        }

    }
}
