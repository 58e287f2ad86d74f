package com.misanix.weipaipro.activity;

import android.os.Bundle;

/**
 * One photo of a user centre's photo pages full screen: the photo address comes as the "extra"
 * string (ActivityNavigator.startWithExtra) and is shown by ImagePagerActivity.
 */
public class VaneerActivity extends ImagePagerActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(EXTRA_IMAGE_URLS, new String[] {getIntent().getStringExtra("extra")});
        super.onCreate(savedInstanceState);
    }
}
