/*
 * Shows a popup where the user picks a paint gift, draws it on a PaintingGiftView and sends the
 * drawing to a live room. The constructor loads the gift list from AppDataRepository and leaves
 * the view hidden. show() refreshes the diamond balance, rebuilds one tile per gift with the first
 * selected, and fades in; the fade-in start then loads the selected gift into the drawing area.
 * The drawing view reports its item count through onCountChanged, which updates the hint text.
 * Sending needs at least 10 drawn items, and on success the listener gets the gift and values read
 * from the response before the popup closes and clears.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.PaintGift;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.AppDataRepository;
import com.misanix.weipaipro.Model.api.LiveApi;
import com.misanix.weipaipro.Module.Mine.MineAccountFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.PaintingGiftView;
import com.misanix.weipaipro.View.ProgressDialog;
import com.misanix.weipaipro.util.ScreenUtils;
import com.misanix.weipaipro.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LivePaintingGiftPopupView extends FrameLayout implements PaintingGiftView.CountListener {

    @BindView(R.id.area_paint)
    PaintingGiftView paintingGiftView;
    @BindView(R.id.gift_diamond)
    TextView giftDiamond;
    @BindView(R.id.draw_total_count)
    TextView drawTotalCount;
    @BindView(R.id.paint_gift_container)
    LinearLayout giftContainer;
    @BindView(R.id.draw_icon)
    ImageView drawIcon;
    @BindView(R.id.draw_tips)
    TextView drawTips;

    /**
     * Room id passed to LiveApi.sendDrawGift; set through setRoomId before sending.
     */
    private String roomId;
    /**
     * Replaced in the constructor by the repository list, which populateGiftList treats like an
     * empty list when null.
     */
    private List<PaintGift> gifts = new ArrayList<>();
    /**
     * Gift whose id is sent and whose price drives the cost text; set to the first gift on each
     * rebuild and to the tapped tile on click.
     */
    private PaintGift selectedGift;
    private OnGiftDrawListener listener;

    public LivePaintingGiftPopupView(Context context) {
        this(context, null);
    }

    public LivePaintingGiftPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePaintingGiftPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.popup_view_live_painting_gift, this);
        ButterKnife.bind(this);
        paintingGiftView.setListener(this);
        // Read once here, so the tiles built by later show() calls reuse this same list.
        gifts = AppDataRepository.getPaintGifts();
        // Starts hidden until show() is called.
        setVisibility(INVISIBLE);
    }

    /**
     * Runs on every show(), so the first gift becomes selected again each time the popup opens.
     * Each tile shows price, experience points and a Glide-loaded image, with a 24dp left margin
     * for the first tile and 10dp for the rest.
     */
    private void populateGiftList() {
        // Returning here leaves the previous tiles and selection in place.
        if (gifts == null || gifts.size() == 0) return;
        giftContainer.removeAllViews();
        for (int i = 0; i < gifts.size(); i++) {
            // Captured so each click handler knows its own tile's index.
            final int position = i;
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_draw_gift_view, null);
            ImageView iconView = (ImageView) view.findViewById(R.id.gift_icon);
            TextView priceView = (TextView) view.findViewById(R.id.gift_price);
            TextView experienceView = (TextView) view.findViewById(R.id.gift_experience);
            priceView.setText("" + gifts.get(i).price);
            experienceView.setText("+" + gifts.get(i).experience + "点经验值");
            Glide.with(getContext()).load(gifts.get(i).image).asBitmap().into(iconView);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            // The first tile gets the highlight background and becomes the selection.
            if (i == 0) {
                lp.setMargins(ScreenUtils.dp2px(getContext(), 24), 0, 0, 0);
                view.setBackgroundResource(R.drawable.bg_gift_dice_gratuity);
                selectedGift = gifts.get(0);
            } else {
                lp.setMargins(ScreenUtils.dp2px(getContext(), 10), 0, 0, 0);
            }
            view.setLayoutParams(lp);
            giftContainer.addView(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Child index matches the gifts index because tiles are added in list order;
                    // only the tapped tile keeps the highlight.
                    int count = giftContainer.getChildCount();
                    for (int i = 0; i < count; i++) {
                        if (i == position) {
                            giftContainer.getChildAt(i).setBackgroundResource(R.drawable.bg_gift_dice_gratuity);
                        } else {
                            giftContainer.getChildAt(i).setBackgroundResource(0);
                        }
                    }
                    selectedGift = gifts.get(position);
                    if (paintingGiftView != null) {
                        paintingGiftView.loadGift(selectedGift);
                        // Switching gifts starts the drawing over, so one drawing never mixes two
                        // gifts.
                        paintingGiftView.reset();
                    }
                }
            });
        }
    }

    /**
     * Shows the cached account's diamond balance; called on show and after a successful send.
     */
    private void updateDiamondCount() {
        User user = Account.user();
        giftDiamond.setText("" + user.diamondCount);
    }

    /**
     * Order matters: tiles are built first so selectedGift is set before the fade-in start
     * callback loads it. Being clickable makes the popup consume taps instead of passing them to
     * views below.
     */
    public void show() {
        updateDiamondCount();
        populateGiftList();
        setVisibility(VISIBLE);
        drawTips.setVisibility(VISIBLE);
        setClickable(true);
        YoYo.with(Techniques.FadeInDown)
                .onStart(this::onShowAnimationStart)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(450)
                .playOn(this);
    }

    /**
     * Called by PaintingGiftView as the drawing changes. The icon shows only on an empty canvas;
     * under 10 items a minimum-count prompt is shown, otherwise count and cost, e.g. 12 items of a
     * gift priced 5 shows 12 and 60 diamonds.
     */
    @Override
    public void onCountChanged(int count) {
        drawIcon.setVisibility(count == 0 ? VISIBLE : INVISIBLE);
        drawTips.setVisibility(INVISIBLE);
        if (count < 10) {
            drawTotalCount.setText("至少绘制10个礼物才可以发送哦");
        } else {
            drawTotalCount.setText(
                    "已经绘制了" + count + "个礼物," + "消耗" + selectedGift.price * count + "钻石");
        }
    }

    /**
     * Fades out without clearing the drawing, unlike onClosePaint.
     */
    public void hide() {
        setVisibility(INVISIBLE);
        YoYo.with(Techniques.FadeOut)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(450)
                .playOn(this);
    }

    /**
     * Start callback of the fade-in; skipped when the gift list was empty and nothing was
     * selected.
     */
    void onShowAnimationStart(Animator animation) {
        if (selectedGift != null) {
            paintingGiftView.loadGift(selectedGift);
        }
    }

    @OnClick(R.id.clear_paint)
    void onClearPaint() {
        if (paintingGiftView != null) {
            paintingGiftView.reset();
        }
    }

    /**
     * Clears the drawing and fades out; also called after a successful send.
     */
    @OnClick(R.id.close_paint)
    void onClosePaint() {
        setVisibility(INVISIBLE);
        //清空绘制
        onClearPaint();
        YoYo.with(Techniques.FadeOut)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(450)
                .playOn(this);
    }

    /**
     * Posts a new account fragment on the EventBus; whoever subscribes to that type is what opens
     * it.
     */
    @OnClick(R.id.gift_recharge)
    void onRecharge(){
        // 跳入充值界面
        EventBus.getDefault().post(MineAccountFragment.newInstance());
    }

    /**
     * With fewer than 10 items, shakes the count text instead of sending.
     */
    @OnClick(R.id.gift_send)
    void onGiftSend() {
        if (paintingGiftView == null) return;
        if (paintingGiftView.getCount() < 10) {
            YoYo.with(new BaseViewAnimator() {
                @Override
                protected void prepare(View target) {
                    // Offsets 0, -30, 0, 30, 0, -30, 0 over 500ms make a sideways shake that ends
                    // where it started.
                    getAnimatorAgent().playTogether(
                            ObjectAnimator.ofFloat(target, "translationX", 0, -30, 0, 30, 0, -30, 0)
                    );
                }
            }).interpolate(new AccelerateDecelerateInterpolator())
                    .duration(500).playOn(drawTotalCount);
            return;
        }
        else {
            // Copied into new lists so the request and the success handler keep this snapshot even
            // if the drawing view's own lists change afterwards.
            List<PointF> points = new ArrayList<>();
            points.addAll(paintingGiftView.getPoints());
            List<Long> durations = new ArrayList<Long>();
            durations.addAll(paintingGiftView.getDurations());
            // If either list is empty nothing is sent and no dialog appears.
            if (points.size() > 0 && durations.size() > 0) {
                int width = ScreenUtils.getScreenWidth();
                ProgressDialog dialog = new ProgressDialog(getContext());
                dialog.show();
                // The progress dialog is dismissed by both the success and the error callback.
                LiveApi
                        .sendDrawGift(roomId, selectedGift.id, points, durations, width)
                        .subscribe(data -> onSendSuccess(points, durations, dialog, data),
                                error -> onSendError(dialog, error));
            }
        }
    }

    /**
     * Stores the drawn points and durations on the gift and gives the listener the sender's
     * account value and the response total, each 0 when absent. Without a listener none of that
     * runs, but the popup still closes and the dialog is dismissed.
     */
    void onSendSuccess(List points, List durations, ProgressDialog dialog,
                       JSONObject data) {
        if (listener != null) {
            selectedGift.pionts = points;
            selectedGift.duration = durations;
            int count = 0, diamond = 0;
            if (data != null) {
                JSONObject sender = data.optJSONObject("sender");
                count = data.optInt("total", 0);
                if (sender != null) {
                    diamond = sender.optInt("account", 0);
                }
            }
            listener.onGiftSent(selectedGift, diamond, count);
            updateDiamondCount();
        }
        // 发送成功之后立即关闭弹窗和清空绘制
        onClosePaint();
        dialog.dismiss();
    }

    /**
     * When the error's cause message is 8013, shows a non-cancelable dialog with the error message
     * whose positive button posts the same recharge event as onRecharge; any other error becomes a
     * toast.
     */
    void onSendError(ProgressDialog dialog, Throwable e) {
        dialog.dismiss();
        if (e.getCause() != null && "8013".equals(e.getCause().getMessage())) {
            new AlertDialog.Builder(getContext())
                    .setCancelable(false)
                    .setTitle("温馨提示")
                    .setMessage(e.getMessage())
                    .setNegativeButton("稍后充", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            EventBus.getDefault().post(MineAccountFragment.newInstance());
                        }
                    })
                    .show();
        } else {
            ToastUtils.showToast(e.getMessage());
        }
    }

    public void setListener(OnGiftDrawListener listener) {
        this.listener = listener;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Receives the sent gift plus the account and total values read from the send response.
     */
    public interface OnGiftDrawListener {
        void onGiftSent(PaintGift gift, int diamond, int experience);
    }
}
