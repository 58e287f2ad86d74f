/*
 * Sets up a fragment screen that inflates the shared mine layout, hides the inherited title bar
 * and puts the empty view in type 1. Its data, view-lookup and listener hooks are empty, so it
 * shows no content of its own.
 */
package com.misanix.weipaipro.activity;

import android.view.View;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.fragment.MisaNixBaseFragment;

public class RankFragment extends MisaNixBaseFragment {
	
    @Override
	protected void settingInfo() {
		
	}
    
	@Override
	protected void initCustomView() {
		setXsContentView(R.layout.fragment_mine_layout);
		init();
	}

	@Override
	protected void initCustomData() {
		
	}

    /**
     * Runs the four setup steps in a fixed order; initCustomView calls it only after the layout is
     * in place.
     */
    protected void init() {
        initTitle();
        initData();
        findViewByIds();
        setListeners();
    }
    
    protected void initTitle() {
    	globalTitleView.setVisibility(View.GONE);
    	mEmptyView.setEmptyType(1);
    }
    
    protected void initData() {
    }
    
    protected void findViewByIds() {
    }
    
    protected void setListeners() {
    	
    }
}
