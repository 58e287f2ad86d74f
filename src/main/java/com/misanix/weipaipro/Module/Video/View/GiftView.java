/*
 * Shows a paged grid of gifts the user can send, together with the current diamond balance and a
 * recharge button. The constructor inflates the layout and draws any cached gift list at once. It
 * requests a fresh list from the API when there is no cache or the last successful fetch is older
 * than thirty minutes. Fetched categories are flattened into one list, saved to the cache on a
 * background thread and redrawn. Taps on a gift or on recharge go to the optional
 * GiftViewListener.
 */
package com.misanix.weipaipro.Module.Video.View;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.misanix.weipaipro.Model.Entities.UserEntity;
import com.misanix.weipaipro.Application;
import com.misanix.weipaipro.Model.CacheStore;
import com.misanix.weipaipro.Model.DAL;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.GiftEntity;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.Utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftView extends FrameLayout {

    /**
     * Time of the last successful gift-list fetch, in milliseconds. Being static, it is shared by
     * every GiftView in the process, so a view created within thirty minutes of a fetch reuses the
     * cache. Starting at zero makes the first view in a process fetch even when a cache exists.
     */
    private static long refreshTime = 0;

    @BindView(R.id.gift_view_pager)
    ViewPager viewPager;
    @BindView(R.id.gift_view_diamond)
    TextView diamond;

    /**
     * May be null. Every callback checks for null first, so gift taps and recharge do nothing
     * until a listener is set.
     */
    private GiftViewListener listener;

    public GiftViewListener getListener() {
        return listener;
    }

    public void setListener(GiftViewListener listener) {
        this.listener = listener;
    }

    public GiftView(Context context) {
        this(context, null);
    }

    public GiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_gift_view, this);
        // Binding must follow the inflate so the views exist. updateGifts and refreshDiamonds
        // below both need viewPager and diamond bound.
        ButterKnife.bind(this);

        List<GiftEntity.Gift> gifts = (List<GiftEntity.Gift>)CacheStore.getInstance(Application.instance).get("GiftView_cache");
        if (gifts != null) {
            updateGifts(gifts);
        }
        // 1800 * 1000 ms is thirty minutes. For example, with a cache present and a fetch twenty
        // minutes ago, neither condition holds and no request is made. With no cache, the request
        // is made whatever refreshTime holds.
        if (System.currentTimeMillis() - refreshTime > 1800 * 1000 || gifts == null) {
            DAL.shareDAL.baseAPIService().giftList()
                    .map(x -> {
                        // refreshTime changes only when a response is mapped, so a failed request
                        // leaves it as it was and the next view tries again.
                        refreshTime = System.currentTimeMillis();
                        ArrayList<GiftEntity.Gift> gifts1 = new ArrayList<>();
                        // The response groups gifts by category. The categories are concatenated,
                        // in response order, into one flat list for paging.
                        for (GiftEntity categories : x.items) {
                            gifts1.addAll(categories.gifts);
                        }
                        return gifts1;
                    }).subscribe(gifts1 -> {
                // The cache write runs on a new thread, keeping it off the thread that goes on to
                // update the views.
                new Thread(() -> CacheStore.getInstance(Application.instance).put("GiftView_cache", gifts1)).start();
                updateGifts(gifts1);
                Log.v("", gifts1.toString());
            }, e -> Log.e("GiftView", e.toString()));
        }
        refreshDiamonds();
    }

    public void refreshDiamonds() {
        // Reads the balance from UserEntity.current() at call time. The label does not update by
        // itself when the balance changes.
        diamond.setText(String.valueOf(UserEntity.current().diamond));
    }

    @OnClick(R.id.gift_view_recharge)
    void onRecharge(View v) {
        if (listener != null) {
            listener.onRecharge();
        }
    }

    /**
     * Rebuilds the pager from scratch. The list is cut into pages of eight gifts, each shown as a
     * four-column GridView with two rows of four, and a new PagerAdapter replaces the previous
     * one.
     */
    private void updateGifts(List<GiftEntity.Gift> gifts) {
        final List<View> gridViews = new ArrayList<>();
        // Dividing by 8.0 keeps the fraction, so ceil rounds a partial last page up. For example,
        // 19 gifts give ceil(2.375) = 3 pages holding 8, 8 and 3 gifts, and an empty list gives
        // zero pages.
        int count = (int) Math.ceil(gifts.size() / 8.0);
        for (int i = 0; i < count; i++) {
            GridView gridView = new GridView(getContext());
            gridView.setNumColumns(4);
            gridView.setVerticalSpacing(0);
            gridView.setHorizontalSpacing(0);
            gridView.setColumnWidth(DensityUtils.dp2px(getContext(), 80));
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setGravity(Gravity.CENTER);
            final int offset = i * 8;
            final List<GiftEntity.Gift> data = new ArrayList<>();
            // The upper bound is the smaller of the page end and the list size, so the last page
            // stops at the list end. For page index 2 of 19 gifts, that covers indices 16 to 18.
            for (int j = offset; j < Math.min((i + 1) * 8, gifts.size()); j++) {
                GiftEntity.Gift gift = gifts.get(j);
                data.add(gift);
            }
            gridView.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return data.size();
                }

                @Override
                public Object getItem(int position) {
                    return data.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A recycled cell is reused when the grid supplies one, and a new cell is
                    // inflated only otherwise. Name, price and icon are set on every call, since a
                    // recycled cell still shows its previous gift.
                    if (convertView == null) {
                        convertView = View.inflate(parent.getContext(), R.layout.item_gift_view, null);
                    }
                    TextView giftName = (TextView)convertView.findViewById(R.id.gift_name);
                    TextView giftPrice = (TextView)convertView.findViewById(R.id.gift_price);
                    ImageView giftImage = (ImageView)convertView.findViewById(R.id.gift_icon);
                    GiftEntity.Gift gift = (GiftEntity.Gift) getItem(position);
                    giftName.setText(gift.name);
                    giftPrice.setText(String.valueOf(gift.price));
                    // Glide loads the icon asynchronously into this cell's ImageView. Because the
                    // load is tied to that view, a recycled cell's older load is replaced rather
                    // than landing on the wrong gift.
                    Glide.with(giftImage.getContext()).load(Uri.parse(gift.image)).into(giftImage);

                    return convertView;
                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        // The drawable already shown in the tapped cell is passed along with the
                        // gift, so the listener receives the image as displayed.
                        ImageView imageView = (ImageView) view.findViewById(R.id.gift_icon);
                        listener.onSendGift((GiftEntity.Gift) parent.getItemAtPosition(position), imageView.getDrawable());
                    }
                }
            });
            gridViews.add(gridView);
        }
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return gridViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The pages are the GridViews themselves, so instantiateItem returns the view it
                // adds and identity comparison matches them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(gridViews.get(position), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return gridViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing a page only detaches it. The GridView stays in gridViews and is added
                // again when the pager returns to that position.
                container.removeView(gridViews.get(position));
            }
        });
    }

    public interface GiftViewListener {
        void onSendGift(GiftEntity.Gift gift, Drawable icon);
        void onRecharge();
    }
}
