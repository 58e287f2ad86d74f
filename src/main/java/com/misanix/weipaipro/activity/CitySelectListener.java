package com.misanix.weipaipro.activity;

import android.app.Activity;
import android.content.Intent;

import com.misanix.weipaipro.adapter.CityListAdapter;
import com.misanix.weipaipro.bean.MenuCityListBean;

/**
 * A city picked in CityListActivity goes back to the caller as the "city" extra, with the
 * "local_type" the screen was opened with.
 */
public class CitySelectListener implements CityListAdapter.OnCitySelectListener {
    private final CityListActivity activity;

    public CitySelectListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitySelect(MenuCityListBean city) {
        Intent data = new Intent();
        data.putExtra("city", city.getCityName());
        data.putExtra("local_type", activity.localType);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
