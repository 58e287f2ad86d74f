/*
 * Builds the guide pager from drawables found by name at runtime and finishes with RESULT_OK.
 * onCreate inflates one page per existing image and wires the last page's start button to done().
 * It then hands the page list to a plain PagerAdapter. done() stores the shown flag before
 * finishing.
 */
package com.misanix.weipaipro.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.SharePreUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * First-start guide of WelcomeActivity: pages misanix_common_guide_01, _02, ... (up to the first
 * missing one); the start button of the last page stores "guide_show" and returns RESULT_OK, so
 * the welcome screen goes on. Without guide images it returns at once.
 */
public class GuideActivity extends FragmentActivity {
    /**
     * Pages in display order. The adapter hands out these same View instances, so each page is
     * inflated only once.
     */
    private final List<View> pages = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        Resources res = getResources();
        LayoutInflater inflater = LayoutInflater.from(this);
        // At most five pages are looked up. With images 01 to 03 present, three pages are built
        // and the loop stops at i = 4.
        for (int i = 1; i <= 5; i++) {
            int image = res.getIdentifier(String.format("misanix_common_guide_%02d", i), "drawable", getPackageName());
            // getIdentifier returns 0 for an unknown name, so the first gap ends the loop. With 01
            // and 03 present, only page 01 is built.
            if (image == 0) {
                break;
            }
            // Looks one name ahead: a page is last when the next numbered drawable does not exist.
            // With 01 and 02 present, page 02 is last.
            boolean last = res.getIdentifier(String.format("misanix_common_guide_%02d", i + 1), "drawable", getPackageName()) == 0;
            View page = inflater.inflate(last ? R.layout.guide_last_page_view : R.layout.guide_page_view, null);
            ((ImageView) page.findViewById(R.id.guide_image)).setImageResource(image);
            if (last) {
                // The last-page layout may hold a share option, which is hidden. The null check
                // lets layouts without it work.
                View share = page.findViewById(R.id.guide_share_check_layout);
                if (share != null) {
                    share.setVisibility(View.GONE);
                }
                // Only the last page gets a start handler; the user reaches it by swiping through
                // the earlier pages.
                page.findViewById(R.id.guide_start_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        done();
                    }
                });
            }
            pages.add(page);
        }
        // With no guide images at all, the activity finishes at once with RESULT_OK and never
        // shows an empty pager.
        if (pages.isEmpty()) {
            done();
            return;
        }
        ((ViewPager) findViewById(R.id.guide_viewpager)).setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page View itself as its key, so an identity check
                // matches a page to its key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A View can have only one parent, so destroyItem must remove the page before the
                // pager can add the same View again.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    void done() {
        // Written before finishing, so the flag is already stored when the caller receives
        // RESULT_OK.
        new SharePreUtil(this).setValue("guide_show", true);
        setResult(RESULT_OK);
        finish();
    }
}
