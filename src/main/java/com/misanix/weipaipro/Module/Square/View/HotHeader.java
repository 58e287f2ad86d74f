/*
 * A FrameLayout that inflates its banner layout and feeds a ConvenientBanner from a list of
 * Advertisement items. setItems stores the list and hands it to the banner with a holder factory.
 * The click listener reads the same list to find the tapped ad. BannerImageHolder builds a
 * center-cropped ImageView per page and loads the ad's image into it with Glide.
 */
package com.misanix.weipaipro.Module.Square.View;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.misanix.weipaipro.Model.Entities.Advertisement;
import com.misanix.weipaipro.Module.Web.WVJSFragment;
import com.misanix.weipaipro.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Banner header of the hot channel: one page per advertisement, turning every 5 s; a tap opens the
 * advertisement's link in a web fragment.
 */
public class HotHeader extends FrameLayout {
    @BindView(R.id.convenient_banner)
    ConvenientBanner banner;

    /**
     * Starts empty and is never set to null, so the click listener can index it before setItems
     * runs.
     */
    private List<Advertisement> items = new ArrayList<>();

    public HotHeader(Context context) {
        super(context);
        inflate(context, R.layout.view_hot_header, this);
        ButterKnife.bind(this);
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions outside the current list are ignored, such as a click while the list
                // is empty.
                if (position < 0 || position >= items.size()) return;
                Advertisement ad = items.get(position);
                // Ads without a url do nothing on tap.
                if (!TextUtils.isEmpty(ad.url)) {
                    EventBus.getDefault().post(WVJSFragment.newInstance(ad.url, ad.title));
                }
            }
        });
    }

    public void setItems(List<Advertisement> items) {
        // The caller's list itself is stored, so the banner pages and the click listener read the
        // same list.
        this.items = items == null ? new ArrayList<Advertisement>() : items;
        // Each call passes a new holder factory and calls startTurning with 5000 ms.
        banner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        }, this.items).startTurning(5000L);
    }

    static class BannerImageHolder implements Holder<Advertisement> {
        /**
         * Set by createView and used by UpdateUI, so createView must run first on each holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Advertisement data) {
            Glide.with(context).load(data.image).into(imageView);
        }
    }
}
