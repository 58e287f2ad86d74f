/*
 * A click finishes CityListActivity without setting a result here, so the caller gets no city
 * back.
 */
package com.misanix.weipaipro.activity;

import android.view.View;

/**
 * Back arrow of CityListActivity: closes the screen.
 */
public class CityBackClickListener implements View.OnClickListener {
    private final CityListActivity activity;

    public CityBackClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
