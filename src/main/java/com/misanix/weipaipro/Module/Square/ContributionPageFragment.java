/*
 * Hosts four contribution list pages for one content type in a single container and switches
 * between them with a radio group. onLazyInitView reads the type from arguments, then either
 * builds the four pages or recovers them after a restore, placing each in a fixed slot. It then
 * wires the radio group so that each checked tab shows the page in its slot. The fragments array
 * is the state shared by the restore path and the tab listener, and the listener is set only after
 * the array is filled.
 */
package com.misanix.weipaipro.Module.Square;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseSimpleFragment;

import me.yokeyword.fragmentation.ISupportFragment;

public class ContributionPageFragment extends BaseSimpleFragment {
    @BindView(R.id.tab_day)
    RadioButton tabDay;
    @BindView(R.id.tab_week)
    RadioButton tabWeek;
    @BindView(R.id.tab_month)
    RadioButton tabMonth;
    @BindView(R.id.tab_total)
    RadioButton tabTotal;
    @BindView(R.id.tab_group)
    RadioGroup tabGroup;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * Read from arguments in onLazyInitView; it stays null until then.
     */
    public String contentType;

    /**
     * Slots 0 to 3 match the day, week, month and total tabs. On restore, each page's "type" int
     * argument is used as its slot index, so that value must stay within 0 to 3 or the store
     * throws ArrayIndexOutOfBoundsException.
     */
    private ISupportFragment[] fragments = new ISupportFragment[4];

    /**
     * Stores the type under "type", which onLazyInitView reads back and passes to every child page.
     */
    public static ContributionPageFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        ContributionPageFragment fragment = new ContributionPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceData) {
        contentType = getArguments().getString("type");
        // Child pages are created and loaded only when there is no saved state; on restore the
        // pages the child manager brought back fill the array, each in the slot of its period.
        if (savedInstanceData == null) {
            fragments[0] = ContributionListFragment.newInstance(contentType, 0);
            fragments[1] = ContributionListFragment.newInstance(contentType, 1);
            fragments[2] = ContributionListFragment.newInstance(contentType, 2);
            fragments[3] = ContributionListFragment.newInstance(contentType, 3);
            // Show index 0 makes the day page the visible one at first, and the other three pages
            // are added to the container hidden.
            loadMultipleRootFragment(R.id.fl_container, 0, fragments);
        } else {
            // Every child of this page is taken to be a contribution page with a "type" argument;
            // any other child would fail the cast or the lookup.
            for (android.support.v4.app.Fragment page : getChildFragmentManager().getFragments()) {
                fragments[page.getArguments().getInt("type")] = (ISupportFragment) page;
            }
        }
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Radio button ids map to slots 0 to 3, and an id not listed here leaves the
                // current page showing.
                switch (i) {
                    case R.id.tab_day:
                        showHideFragment(fragments[0]);
                        break;
                    case R.id.tab_week:
                        showHideFragment(fragments[1]);

                        break;
                    case R.id.tab_month:
                        showHideFragment(fragments[2]);

                        break;
                    case R.id.tab_total:
                        showHideFragment(fragments[3]);

                        break;

                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contribution_page;
    }
}
