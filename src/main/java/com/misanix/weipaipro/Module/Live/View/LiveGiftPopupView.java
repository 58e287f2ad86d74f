/*
 * Bottom-sheet gift picker for a live room. loadGifts fetches the list, show builds pages of eight
 * gifts in a ViewPager with dot indicators and slides the sheet up over a fading backdrop, and
 * dismiss reverses both animations. Tapping a gift selects it; pressing send either delivers it
 * once and closes, or switches to a combo button whose every tap sends the same Gift to the
 * listener with a rising combo count. A three-second countdown, restarted on each tap, brings the
 * send button back once tapping stops.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Gift;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.AppDataRepository;
import com.misanix.weipaipro.Module.Mine.MineAccountFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.ToastUtils;
import com.misanix.weipaipro.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间的送礼弹出器，带动画效果和delay功能
 */
public class LiveGiftPopupView extends FrameLayout {
    @BindView(R.id.popup_dimmed) View dimmedView;
    @BindView(R.id.popup_container) View popupContainer;
    @BindView(R.id.gift_diamond) TextView diamond;
    @BindView(R.id.gift_view_pager) ViewPager viewPager;
    @BindView(R.id.gift_dots) TabLayout dotsTabLayout;
    @BindView(R.id.gift_combo) Button comboButton;
    @BindView(R.id.gift_send) Button sendButton;

    private int comboCount = 0; // 礼物选中后，用户连击的次数，从1开始
    private Gift selectedGift; // 当前选中的礼物
    /**
     * The same list instance is kept across loads and show captures it into the page adapters, so
     * setGifts after show takes effect only at the next show.
     */
    private List<Gift> gifts = new ArrayList<>();

    public LiveGiftPopupView(Context context) {
        this(context, null, 0);
    }

    public LiveGiftPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveGiftPopupView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.popup_view_live_gift, this);
        ButterKnife.bind(this);

        // Starts hidden; show and dismiss toggle visibility around their animations.
        setVisibility(INVISIBLE);
    }

    public void refreshDiamonds() {
        User me = Account.user();
        // Appending to an empty string turns the count into text, since passing the int directly
        // would be read as a string resource id.
        diamond.setText(me.realmGet$diamondCount()+"");
    }

    void onPopupSlideInStart(Animator animator) {
        popupContainer.setVisibility(VISIBLE);
    }
    void onDimmedFadeInStart(Animator animator) {
        dimmedView.setVisibility(VISIBLE);
    }
    void onDimmedFadeOutStart(Animator animator) {
        dimmedView.setVisibility(INVISIBLE);
    }
    void onDismissEnd(Animator animator) {
        popupContainer.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
    }

    public void loadGifts(String anchor_id) {
        AppDataRepository.loadGifts(anchor_id)
            .subscribe(this::setGifts, throwable -> ToastUtils.showToast(throwable.getMessage()));
    }

    void setGifts(List<Gift> gifts) {
        if (this.gifts.size() > 0) this.gifts.clear();
        this.gifts.addAll(gifts);
    }

    public void show() {
        refreshDiamonds();

        final List<GridView> views = new ArrayList<>();
        // Eight gifts per page (4 columns by 2 rows): 10 gifts give ceil(1.25) = 2 pages, the
        // second holding indices 8 and 9, while an empty list gives zero pages and no selection.
        int num_pages = (int) Math.ceil(gifts.size() / 8.0);
        for (int i_page = 0; i_page < num_pages; i_page++) {
            GridView grid = new GridView(getContext());
            grid.setNumColumns(4);
            grid.setVerticalSpacing(0);
            grid.setHorizontalSpacing(0);
            // Columns stretch to fill the width from a base of 80 dp each.
            grid.setColumnWidth(ScreenUtils.dp2px(getContext(), 80f));
            grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            grid.setGravity(Gravity.CENTER);

            final List<Gift> pageGifts = new ArrayList<>();
            int start_index = i_page * 8;
            for (int i_gift = start_index; i_gift < Math.min(start_index + 8, gifts.size()); i_gift++) {
                Gift gift = gifts.get(i_gift);
                gift.selected = false;
                pageGifts.add(gift);
            }
            // Each show with at least one gift resets the selection to the first gift of the full
            // list, so a gift picked before the last dismiss is not kept.
            selectedGift = gifts.get(0);
            selectedGift.selected = true;

            grid.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() { return pageGifts.size(); }
                @Override
                public Object getItem(int i) { return pageGifts.get(i); }
                @Override
                public long getItemId(int i) { return i; }
                @Override
                public View getView(int i, View view, ViewGroup viewGroup) {
                    // A recycled view keeps its old contents, and each branch below rewrites the
                    // background and texts.
                    if (view == null)
                        view = inflate(viewGroup.getContext(), R.layout.item_gift_view, null);
                    TextView experience = (TextView) view.findViewById(R.id.gift_experience);
                    TextView price = (TextView) view.findViewById(R.id.gift_price);
                    ImageView icon = (ImageView) view.findViewById(R.id.gift_icon);

                    Gift gift = (Gift) getItem(i);
                    if (gift.selected) view.setBackgroundResource(R.drawable.bg_gift_selected);
                    else view.setBackgroundResource(R.drawable.bg_gift);

                    // Gift ids "1" and "11" show fixed captions instead of experience points and
                    // price, with the price icon drawable removed.
                    if (gift.id.equals("1")) {
                        experience.setText("手气红包");
                        price.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        price.setText("发红包");
                    } else if (gift.id.equals("11")) {
                        experience.setText("展现个性");
                        price.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        price.setText("手绘礼物");
                    } else {
                        experience.setText(String.format("+%d点经验值", gift.experience));
                        price.setText(gift.price+"");
                    }

                    Glide.with(icon.getContext())
                        .load(gift.image)
                        .into(icon);
                    return view;
                }
            });
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Selection is cleared on the whole list, not just this page, and every page's
                    // adapter is refreshed so the old highlight disappears on other pages too.
                    for (Gift gift : gifts) gift.selected = false;
                    Gift gift = (Gift) adapterView.getItemAtPosition(i);
                    gift.selected = true;
                    // Switching gifts restarts the combo count for the new gift.
                    comboCount = 0;
                    selectedGift = gift;
                    for (GridView g : views)
                        ((BaseAdapter) g.getAdapter()).notifyDataSetChanged();

                    // Type 3 gifts go to the listener's onSpecialGiftSelected and the sheet
                    // closes, with no onGiftSent call.
                    if (selectedGift.type == 3 && listener != null) {
                        listener.onSpecialGiftSelected();
                        dismiss();
                    }
                }
            });
            views.add(grid);
        }

        PagerAdapter viewPagerAdap = new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object)
            { container.removeView(views.get(position)); }

            @Override
            public int getCount() { return views.size(); }

            // The page views themselves serve as the pager's keys, which is why isViewFromObject
            // compares identity.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return views.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        viewPager.setAdapter(viewPagerAdap);
        // Passing true lets the dot tabs follow later adapter changes.
        dotsTabLayout.setupWithViewPager(viewPager, true);

        setVisibility(VISIBLE);
        // The backdrop stays hidden until its fade-in starts, so it does not flash at full opacity
        // first.
        dimmedView.setVisibility(INVISIBLE);

        YoYo.with(Techniques.SlideInUp)
            .interpolate(new AccelerateDecelerateInterpolator())
            .duration(450) // 表示动画执行的时间是450ms
            .onStart(this::onPopupSlideInStart).playOn(popupContainer);
        YoYo.with(Techniques.FadeIn)
            .duration(250)
            .onStart(this::onDimmedFadeInStart).playOn(dimmedView);
    }

    @OnClick(R.id.popup_dimmed)
    public void dismiss() {
        // A hidden sheet ignores the call, so a backdrop tap or special-gift selection after
        // closing does nothing.
        if (getVisibility() == VISIBLE) {
            YoYo.with(Techniques.FadeOut)
                .duration(250)
                .onEnd(this::onDimmedFadeOutStart)
                .playOn(dimmedView);
            YoYo.with(Techniques.SlideOutDown)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(450).onEnd(this::onDismissEnd).playOn(popupContainer);
        }
    }

    @OnClick(R.id.gift_recharge)
    void onRecharge() {
        // Posts a new account fragment on the default EventBus; the fragment is only posted here,
        // not shown.
        EventBus.getDefault().post(MineAccountFragment.newInstance());
    }

    /**
     * Seconds left before the combo button gives way to send again; reset to 3 on every combo tap.
     */
    private int comboCountdown = 3;

    private Runnable comboTicker = new Runnable() {
        @Override
        public void run() {
            // The pre-decrement makes the label read 3, then 2, then 1, one second apart; at the
            // third tick the count hits 0 and send returns, about 3 s after the last tap.
            if (--comboCountdown > 0) {
                comboButton.setText(comboCountdown+"秒");
                postDelayed(this, 1000);
            } else {
                // 结束连击
                comboButton.setVisibility(INVISIBLE);
                sendButton.setVisibility(VISIBLE);
            }
        }
    };

    @OnClick(R.id.gift_combo)
    void onCombo(Button combo) {
        // Cancelling the pending tick before reposting keeps one countdown chain alive, so rapid
        // taps do not speed it up.
        removeCallbacks(comboTicker);
        comboCount++;
        YoYo.with(Techniques.BounceIn).duration(200).playOn(combo);
        comboCountdown = 3;
        comboButton.setText(comboCountdown+"秒");
        postDelayed(comboTicker, 1000);

        if (listener != null && selectedGift != null) {
            // The same Gift object is sent on each tap with its running count: the first tap sends
            // combo 1, the fifth sends combo 5.
            selectedGift.combo = comboCount;
            if (selectedGift.sender == null) selectedGift.sender = Account.user();
            listener.onGiftSent(selectedGift);
        }
    }

    @OnClick(R.id.gift_send)
    void onSend(Button send) {
        if (selectedGift == null) return;
        if (selectedGift.type == 2) {
            // 该类型礼物不连击，直接发送
            if (listener != null && selectedGift != null) {
                selectedGift.combo = 0;
                if (selectedGift.sender == null) selectedGift.sender = Account.user();
                listener.onGiftSent(selectedGift);
            }
            dismiss();
        } else {
            // 隐藏发送按钮，显示连击按钮
            send.setVisibility(INVISIBLE);
            comboButton.setVisibility(VISIBLE);
            // Resetting to 0 before onCombo makes this first send count as combo 1.
            comboCount = 0;

            onCombo(comboButton);
        }
    }

    private GiftPopupListener listener;
    public void setListener(GiftPopupListener listener) { this.listener = listener; }

    public interface GiftPopupListener {
        void onSpecialGiftSelected();
        void onGiftSent(Gift gift);
    }
}
