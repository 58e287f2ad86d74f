/*
 * Runs a live-room dice game popup where the user picks small (1) or big (2) with a stake, through
 * two animation chains in which each step starts the next from a YoYo start or end callback.
 * showBettingPanel fills the balance and stake options, restores an earlier pick, then fades the
 * stake hint and starts a countdown whose completion hides the panel. showResult sets dice faces,
 * rank rows and result images, then rolls, drops and uncovers the dice, shows the result badge and
 * the rank list, and plays a win effect when the result equals the user's pick. selectedChoice,
 * selectedStake and selectedGift carry the user's picks between these calls and reach the host
 * through StakeListener.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.DiceGame;
import com.misanix.weipaipro.Model.Entities.Gift;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Module.Live.View.Effect.SoundEffectPlayer;
import com.misanix.weipaipro.Module.Mine.MineAccountFragment;
import com.misanix.weipaipro.Module.Mine.View.InsetDividerDecoration;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.util.FormatUtils;
import com.misanix.weipaipro.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscription;
import rx.Observable;

public class LiveDiceGamePopupView extends FrameLayout {

    @BindView(R.id.stake_result)
    ImageView stakeResult;
    @BindView(R.id.stake_area_select)
    TextView stakeAreaSelect;

    @BindView(R.id.dice)
    ImageView dice;
    @BindView(R.id.dice_container)
    View diceContainer;

    @BindView(R.id.dice_base)
    ImageView diceBase;
    @BindView(R.id.ll_dice_container)
    RelativeLayout rlDiceContainer;
    @BindView(R.id.dice_cover)
    ImageView diceCover;

    @BindView(R.id.dice_small_stake)
    TextView smallStake;
    @BindView(R.id.dice_big_stake)
    TextView bigStake;
    @BindView(R.id.ll_stake_container)
    LinearLayout stakeContainer;
    @BindView(R.id.betting_container)
    View bettingContainer;

    @BindView(R.id.gratuity_container)
    LinearLayout gratuityContainer;
    @BindView(R.id.gratuity_gift_container)
    LinearLayout gratuityGiftContainer;


    @BindView(R.id.time_count_down)
    TextView timeCountDown;
    @BindView(R.id.user_balance)
    TextView userBalance;

    @BindView(R.id.stake_no1)
    ImageView stakeNo1;
    @BindView(R.id.stake_no2)
    ImageView stakeNo2;
    @BindView(R.id.stake_no3)
    ImageView stakeNo3;
    @BindView(R.id.stake_big_num)
    TextView stakeBigNum;
    @BindView(R.id.stake_small_num)
    TextView stakeSmallNum;

    @BindView(R.id.win_light)
    ImageView winLight;
    @BindView(R.id.win_ribbon_left_up)
    ImageView ribbonLeftUp;
    @BindView(R.id.win_ribbon_left_down)
    ImageView ribbonLeftDown;
    @BindView(R.id.win_ribbon_right_up)
    ImageView ribbonRightUp;
    @BindView(R.id.win_ribbon_right_down)
    ImageView ribbonRightDown;

    @BindView(R.id.rank_list_container)
    View rankListContainer;
    @BindView(R.id.rank_result)
    ImageView rankResult;
    @BindView(R.id.rank_recycler_view)
    RecyclerView rankRecyclerView;

    /**
     * Holds the running countdown so hideBettingPanel and cancelCountdown can stop it; null while
     * no countdown runs.
     */
    private Subscription countdownSubscription;
    /**
     * 0 means no pick, 1 small and 2 big; showResult and showWinEffect compare it with
     * game.result, and showBettingPanel resets it to 0 each round.
     */
    private int selectedChoice;
    /**
     * Amount sent with a pick; showStakeOptions sets it to the first option and option clicks
     * change it, and it stays 0 if no options ever arrived.
     */
    private int selectedStake;
    /**
     * Gift sent by the gratuity button; showGratuityGifts preselects the first one.
     */
    private Gift selectedGift;

    /**
     * Created on the first non-empty rank list by updateRankList.
     */
    private RankAdapter rankAdapter;

    public LiveDiceGamePopupView(Context context) {
        this(context, null);
    }

    public LiveDiceGamePopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated into this view before ButterKnife.bind, because binding looks
     * the ids up in the inflated tree; the popup stays invisible until showBettingPanel shows it.
     */
    public LiveDiceGamePopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.popup_view_live_game_dice, this);
        ButterKnife.bind(this);
        setVisibility(View.INVISIBLE);
    }

    /**
     * Last step of the dice chain: stakeResult rises 100 px while scaling from 0 to full size, its
     * start hides the dice cover and shows the badge, and its end hides the badge again. The rank
     * list is scheduled at the same moment, not after this animation ends.
     */
    void showStakeResult(DiceGame game, Animator animator) {
        YoYo.with(new BaseViewAnimator() {

            @Override
            protected void prepare(View target) {
                getAnimatorAgent().playTogether(
                        ObjectAnimator.ofFloat(target, "translationY", 0, -50, -100),
                        ObjectAnimator.ofFloat(target, "scaleX", 0, 1),
                        ObjectAnimator.ofFloat(target, "scaleY", 0, 1)
                );
            }
        }).interpolate(new DecelerateInterpolator()).onStart(anim -> revealResult(anim)).onEnd(anim -> hideStakeResult(anim)).playOn(stakeResult);
        showRankList(game.result);
    }

    private void showDiceResult(int[] result) {

        // Fewer than three values, or null, leave the faces from the previous round.
        if (result == null || result.length < 3) {
            return;
        }

        setDiceFace(stakeNo1, result[0]);
        setDiceFace(stakeNo2, result[1]);
        setDiceFace(stakeNo3, result[2]);
    }

    /**
     * The rank list fades in after a 1500 ms delay; its end callbacks call showWinEffect with the
     * round's result and hideRankList.
     */
    private void showRankList(int result) {
        YoYo.with(Techniques.FadeIn).onEnd(anim -> showWinEffect(result, anim)).onEnd(anim -> hideRankList(anim)).delay(1500L).playOn(rankListContainer);
    }

    /**
     * Only 1 to 6 have a face; any other value leaves the view's current background.
     */
    private void setDiceFace(ImageView imageView, int result) {
        switch (result) {
            case 1:
                imageView.setBackgroundResource(R.mipmap.ic_live_game_dice1);
                break;
            case 2:
                imageView.setBackgroundResource(R.mipmap.ic_live_game_dice2);
                break;
            case 3:
                imageView.setBackgroundResource(R.mipmap.ic_live_game_dice3);
                break;
            case 4:
                imageView.setBackgroundResource(R.mipmap.ic_live_game_dice4);
                break;
            case 5:
                imageView.setBackgroundResource(R.mipmap.ic_live_game_dice5);
                break;
            case 6:
                imageView.setBackgroundResource(R.mipmap.ic_live_game_dice6);
                break;
        }
    }

    private void updateRankList(List<User> users) {
        // Null or empty data keeps the previous rows on screen.
        if (users == null || users.size() == 0) {
            return;
        }
        // The layout manager, the 20/20 inset divider and the adapter are set up once, so later
        // rounds don't add a second divider decoration.
        if (rankAdapter == null) {
            rankAdapter = new RankAdapter();
            rankRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            rankRecyclerView.addItemDecoration(new InsetDividerDecoration(getContext(), 20, 20));
            rankRecyclerView.setAdapter(rankAdapter);
        }
        rankAdapter.setUsers(users);

    }

    private void showStakeOptions(List<Integer> stakes) {
        if (stakes == null || stakes.size() == 0) {
            return;
        }
        // Removing the old options first keeps each round from appending to the previous row of
        // buttons.
        stakeContainer.removeAllViews();
        for (int i = 0; i < stakes.size(); i++) {
            View stake = LayoutInflater.from(getContext()).inflate(R.layout.item_stake_num, null);
            // Each click listener captures its own position in this copy, since the loop variable
            // changes.
            final int index = i;
            TextView stakeNum = (TextView) stake.findViewById(R.id.dice_stake_num);
            stakeNum.setText(FormatUtils.formatCount(stakes.get(i)));
            // The first option starts highlighted and preselected, so a pick made without touching
            // the options sends stakes.get(0).
            if (i == 0) {
                stakeNum.setTextColor(Color.parseColor("#FEF43B"));
                selectedStake = stakes.get(0);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every option after the first gets a 12 dp gap on its left.
            if (i > 0) {
                lp.setMargins(ScreenUtils.dp2px(getContext(), 12.0F), 0, 0, 0);
            }
            stake.setLayoutParams(lp);
            stakeContainer.addView(stake);
            stake.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recolors every option, highlighting only the clicked one, then records its
                    // amount; with stakes [10, 100, 1000], tapping the third sets selectedStake to
                    // 1000.
                    int size = stakeContainer.getChildCount();
                    for (int j = 0; j < size; j++) {
                        if (j == index) {
                            ((TextView) (stakeContainer.getChildAt(j).findViewById(R.id.dice_stake_num))).setTextColor(Color.parseColor("#FEF43B"));
                        } else {
                            ((TextView) (stakeContainer.getChildAt(j).findViewById(R.id.dice_stake_num))).setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                    selectedStake = stakes.get(index);
                }
            });

        }
    }

    private void showGratuityGifts(List<Gift> gifts) {
        // Null or empty data keeps the previous gift row and selectedGift.
        if (gifts == null || gifts.size() == 0) {
            return;
        }
        gratuityGiftContainer.removeAllViews();
        for (int i = 0; i < gifts.size(); i++) {
            final int index = i;
            View giftView = LayoutInflater.from(getContext()).inflate(R.layout.item_dice_gratuity_gift, null);
            ImageView giftImage = (ImageView) giftView.findViewById(R.id.gift_image);
            TextView gitfPrice = (TextView) giftView.findViewById(R.id.gift_price);
            gitfPrice.setText(gifts.get(i).price + "");
            Glide.with(getContext()).load(gifts.get(i).image).into(giftImage);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first gift gets a 24 dp leading margin, the selection background and the default
            // selection; the rest get 10 dp gaps.
            if (i == 0) {
                lp.setMargins(ScreenUtils.dp2px(getContext(), 24.0F), 0, 0, 0);
                giftView.setBackgroundResource(R.drawable.bg_gift_dice_gratuity);
                selectedGift = gifts.get(i);
            } else {
                lp.setMargins(ScreenUtils.dp2px(getContext(), 10.0F), 0, 0, 0);
            }
            giftView.setLayoutParams(lp);
            gratuityGiftContainer.addView(giftView);
            giftView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same selection pattern as the stake options: only the clicked gift keeps the
                    // selection background.
                    int size = gratuityGiftContainer.getChildCount();
                    for (int j = 0; j < size; j++) {
                        if (j == index) {
                            gratuityGiftContainer.getChildAt(j).setBackgroundResource(R.drawable.bg_gift_dice_gratuity);
                        } else {
                            // Resource id 0 removes the background, which clears the selection
                            // mark.
                            gratuityGiftContainer.getChildAt(j).setBackgroundResource(0);
                        }
                    }
                    selectedGift = gifts.get(index);
                }
            });
        }

    }

    /**
     * Reads the diamond count of the current account on each call, so it reflects the balance at
     * that moment.
     */
    public void showBalance() {
        User user = Account.user();
        userBalance.setText(user.realmGet$diamondCount() + "");
    }

    public void showStakeTotals(int big, int small) {
        stakeBigNum.setText(big + "");
        stakeSmallNum.setText(small + "");
    }

    /**
     * Called when the rank list fade-in ends: hides every dice layer and, only if the result
     * equals the pick, plays the win sound and shows the light and four ribbons. The light blinks
     * through alpha 1, 0 three times over 4000 ms while each ribbon flies outward in 300 ms, left
     * ones to negative x and right ones to positive x.
     */
    void showWinEffect(int diceResult, Animator anim) {
        rankListContainer.setVisibility(View.VISIBLE);
        diceBase.setVisibility(View.INVISIBLE);
        diceCover.setVisibility(View.INVISIBLE);
        rlDiceContainer.setVisibility(View.INVISIBLE);
        diceContainer.setVisibility(View.INVISIBLE);
        if (diceResult == selectedChoice) {
            SoundEffectPlayer.play(SoundEffectPlayer.SoundEffect.diceWin);
            winLight.setVisibility(View.VISIBLE);
            ribbonLeftDown.setVisibility(View.VISIBLE);
            ribbonLeftUp.setVisibility(View.VISIBLE);
            ribbonRightDown.setVisibility(View.VISIBLE);
            ribbonRightUp.setVisibility(View.VISIBLE);
            YoYo.with(new BaseViewAnimator() {
                @Override
                protected void prepare(View target) {
                    getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 1, 0, 1, 0, 1, 0, 1));
                }
            }).onStart(animator -> showWinLight(animator)).duration(4000).playOn(winLight);

            YoYo.with(new BaseViewAnimator() {
                @Override
                protected void prepare(View target) {
                    getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "translationY", 0, -20, -60, -50), ObjectAnimator.ofFloat(target, "translationX", 0, -20, -30, -50, -86));
                }
            }).duration(300).playOn(ribbonLeftUp);
            YoYo.with(new BaseViewAnimator() {
                @Override
                protected void prepare(View target) {
                    getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "translationY", 0, 5, 15), ObjectAnimator.ofFloat(target, "translationX", 0, -50, -92));
                }
            }).duration(300).playOn(ribbonLeftDown);
            YoYo.with(new BaseViewAnimator() {
                @Override
                protected void prepare(View target) {
                    getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "translationY", 0, -30, -78, -90, -78), ObjectAnimator.ofFloat(target, "translationX", 0, 20, 40));
                }
            }).duration(300).playOn(ribbonRightUp);
            YoYo.with(new BaseViewAnimator() {
                @Override
                protected void prepare(View target) {
                    getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "translationY", 0, 10, 20), ObjectAnimator.ofFloat(target, "translationX", 0, 20, 90));
                }
            }).duration(300).playOn(ribbonRightDown);

        } else {
            // A pick of 0 means the user placed no bet, so a non-matching result plays no losing
            // sound.
            if (selectedChoice != 0) {
                SoundEffectPlayer.play(SoundEffectPlayer.SoundEffect.diceLose);
            }
        }
    }

    /**
     * Runs as the panel starts fading out: both buttons become clickable again with their first
     * labels and backgrounds, and both totals return to "0" in their default colors, so the next
     * round starts unpicked.
     */
    void resetBettingButtons(Animator anim) {
        bettingContainer.setVisibility(View.INVISIBLE);
        if (smallStake != null) {
            smallStake.setClickable(true);
            smallStake.setBackgroundResource(R.mipmap.ic_live_game_small_bg);
            smallStake.setText("押小");
        }
        if (bigStake != null) {
            bigStake.setClickable(true);
            bigStake.setBackgroundResource(R.mipmap.ic_live_game_big_bg);
            bigStake.setText("押大");
        }
        if (stakeSmallNum != null) {
            stakeSmallNum.setText("0");
            stakeSmallNum.setTextColor(Color.parseColor("#55C6FF"));
        }
        if (stakeBigNum != null) {
            stakeBigNum.setText("0");
            stakeBigNum.setTextColor(Color.parseColor("#FF72B1"));
        }
    }

    /**
     * Starts a betting round: clears the pick, fills balance and options, hides the sub-panels,
     * then slides the betting panel up over 450 ms. The fade's start restores game.choice and its
     * end hands off to fadeStakeArea, which starts the countdown.
     */
    public void showBettingPanel(DiceGame game) {
        selectedChoice = 0;
        showBalance();
        showStakeOptions(game.stakes);
        setVisibility(View.VISIBLE);
        bettingContainer.setVisibility(View.INVISIBLE);
        rankListContainer.setVisibility(View.INVISIBLE);
        diceContainer.setVisibility(View.INVISIBLE);

        YoYo.with(Techniques.FadeInUp).interpolate(new AccelerateDecelerateInterpolator()).duration(450).onStart(anim -> showChosenStake(game, anim)).onEnd(anim -> fadeStakeArea(game, anim)).playOn(bettingContainer);

    }

    /**
     * Swings the dice to -30 and +30 degrees twice around its top edge (pivotY 0) over 1000 ms;
     * the start shows the dice and plays the rolling sound, the end drops it.
     */
    void startDiceRoll(DiceGame game, Animator anim) {

        YoYo.with(new BaseViewAnimator() {

            @Override
            protected void prepare(View target) {

                getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "rotation", 0, -30, 0, 30, 0, -30, 0, 30, 0));

            }
        }).onStart(animator -> showDiceRolling(animator)).pivotY(0).interpolate(new DecelerateInterpolator()).duration(1000).onEnd(animator -> dropDice(game, animator)).playOn(dice);
    }

    /**
     * Plays the countdown sound only at 5 and 2 seconds left; with game.count 10 the display runs
     * 10 to 0 and the sound plays twice.
     */
    void updateCountdown(Long num) {
        this.timeCountDown.setText(String.valueOf(num));
        if (num == 5 || num == 2) {
            SoundEffectPlayer.play(SoundEffectPlayer.SoundEffect.countDown);
        }

    }

    void onCountdownError(Throwable e) {
        //倒计时出现异常，隐藏押注面板
        hideBettingPanel();
    }

    /**
     * Stopping the countdown before the fade-out means no later tick or completion calls back into
     * the panel; it also works when no countdown is running.
     */
    public void hideBettingPanel() {
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
        YoYo.with(Techniques.FadeOutDown).interpolate(new AccelerateDecelerateInterpolator()).duration(450).onStart(anim -> resetBettingButtons(anim)).playOn(bettingContainer);
    }

    /**
     * Keeps the rank list on screen for 10 s, then fades it out and clears the win effect.
     */
    void hideRankList(Animator anim) {
        YoYo.with(Techniques.FadeOut).onEnd(animator -> hideWinEffect(animator)).delay(10000).playOn(rankListContainer);
    }

    /**
     * Starts the result sequence; gratuity is hidden first and shown again only on a win.
     * game.result 1 shows the small badge and 2 the big one, any other value keeps the previous
     * badge.
     */
    public void showResult(DiceGame game) {
        showDiceResult(game.results);
        updateRankList(game.charts);
        gratuityContainer.setVisibility(View.GONE);
        if (game.result == 1) {
            stakeResult.setBackgroundResource(R.mipmap.ic_live_game_dice_result_small);
        } else if (game.result == 2) {
            stakeResult.setBackgroundResource(R.mipmap.ic_live_game_dice_result_big);
        }
        // The no-pick check below runs after this, so with selectedChoice 0 the plain ranking
        // header replaces whichever win or lose header was set here.
        if (game.result == selectedChoice) {
            rankResult.setBackgroundResource(R.mipmap.ic_live_game_dice_rank_win);
            gratuityContainer.setVisibility(View.VISIBLE);
            showGratuityGifts(game.gifts);
        } else {
            rankResult.setBackgroundResource(R.mipmap.ic_live_game_dice_rank_lose);
        }
        //如果没有选，排行榜标题背景为普通背景
        if (selectedChoice == 0) {
            rankResult.setBackgroundResource(R.mipmap.ic_live_game_dice_ranking_head);
        }
        // Fades the dice container down over 450 ms, then the chain runs roll, drop, cover throw
        // and result badge.
        YoYo.with(Techniques.FadeInDown).duration(450).onStart(anim -> showDiceContainer(anim)).onEnd(anim -> startDiceRoll(game, anim)).playOn(diceContainer);
    }

    /**
     * Drops the dice 200 px in 500 ms, then throws the cover off.
     */
    void dropDice(DiceGame game, Animator anim) {

        YoYo.with(new BaseViewAnimator() {
            @Override
            protected void prepare(View target) {
                getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "translationY", 0, 200.0F));
            }
        }).onEnd(animator -> throwDice(game, animator)).duration(500).playOn(dice);
    }

    /**
     * Stops the countdown without hiding the panel, unlike hideBettingPanel.
     */
    public void cancelCountdown() {
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
    }

    /**
     * Hides the light, the four ribbons and the rank list after the 10 s display.
     */
    void hideWinEffect(Animator anim) {
        winLight.setVisibility(View.INVISIBLE);
        ribbonLeftDown.setVisibility(View.INVISIBLE);
        ribbonLeftUp.setVisibility(View.INVISIBLE);
        ribbonRightDown.setVisibility(View.INVISIBLE);
        ribbonRightUp.setVisibility(View.INVISIBLE);
        rankListContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Slides the cover 200 px up and 100 px right in 500 ms; its start swaps the rolling dice for
     * base, cover and container and hides any old rank list, its end shows the result badge.
     */
    void throwDice(DiceGame game, Animator anim) {
        YoYo.with(new BaseViewAnimator() {
            @Override
            protected void prepare(View target) {
                getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "translationY", 0, -200.0F), ObjectAnimator.ofFloat(target, "translationX", 0, 100.0F));
            }
        }).onStart(animator -> resetDice(animator)).onEnd(animator -> showStakeResult(game, animator)).duration(500).playOn(diceCover);
    }

    /**
     * Reached when the countdown completes after showing 0.
     */
    void dismissBetting() {
        hideBettingPanel();
    }

    void showWinLight(Animator anim) {
        winLight.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the stake hint for 2000 ms, then fades it over 200 ms; the countdown starts when that
     * fade starts.
     */
    void fadeStakeArea(DiceGame game, Animator anim) {
        YoYo.with(Techniques.FadeOut).onStart(animator -> startCountdown(game, animator)).duration(200).delay(2000).playOn(stakeAreaSelect);
    }

    void revealResult(Animator anim) {
        diceCover.setVisibility(View.INVISIBLE);
        stakeResult.setVisibility(View.VISIBLE);
    }

    /**
     * take(count + 1) with count - tick yields count down to 0: for count 10, values 10, 9, ..., 0
     * arrive one second apart, the first after 1 s, and completion after 0 calls dismissBetting.
     * Ticks run on the io scheduler and move to the main thread before touching views; the stored
     * subscription lets hideBettingPanel cancel it.
     */
    void startCountdown(DiceGame game, Animator anim) {

        // ticks once a second and emits the seconds left, down to 0
        countdownSubscription = Observable.interval(1L, TimeUnit.SECONDS, Schedulers.io()).take(game.count + 1).map(tick -> game.count - tick).observeOn(AndroidSchedulers.mainThread()).subscribe(remaining -> updateCountdown(remaining), error -> onCountdownError(error), () -> dismissBetting());

    }

    /**
     * Hides the rolling dice and shows the static base, cover and container; the rank list is
     * hidden so it can fade in fresh.
     */
    void resetDice(Animator anim) {
        dice.setVisibility(View.INVISIBLE);
        diceBase.setVisibility(View.VISIBLE);
        diceCover.setVisibility(View.VISIBLE);
        rlDiceContainer.setVisibility(View.VISIBLE);
        rankListContainer.setVisibility(View.INVISIBLE);
    }

    void hideStakeResult(Animator anim) {
        stakeResult.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores a pick already held in game.choice when the panel appears, disabling the other
     * side; any other value leaves the buttons as resetBettingButtons left them. Both buttons must
     * be bound for the restore to run.
     */
    void showChosenStake(DiceGame game, Animator anim) {
        bettingContainer.setVisibility(View.VISIBLE);
        if (game.choice == 1 && smallStake != null && bigStake != null) {
            selectedChoice = 1;
            smallStake.setText("已押");
            smallStake.setBackgroundResource(R.mipmap.ic_live_game_big_staked);
            bigStake.setBackgroundResource(R.mipmap.ic_live_game_small_staked);
            stakeBigNum.setTextColor(Color.parseColor("#B8B8B8"));
            stakeSmallNum.setTextColor(Color.parseColor("#A37CF7"));
            bigStake.setClickable(false);
        } else if (game.choice == 2 && bigStake != null && smallStake != null) {
            selectedChoice = 2;
            bigStake.setText("已押");
            bigStake.setBackgroundResource(R.mipmap.ic_live_game_big_staked);
            smallStake.setBackgroundResource(R.mipmap.ic_live_game_small_staked);
            stakeBigNum.setTextColor(Color.parseColor("#A37CF7"));
            stakeSmallNum.setTextColor(Color.parseColor("#B8B8B8"));
            smallStake.setClickable(false);
        }
    }

    void showDiceRolling(Animator anim) {
        dice.setVisibility(View.VISIBLE);
        SoundEffectPlayer.play(SoundEffectPlayer.SoundEffect.diceRoll);
    }

    void showDiceContainer(Animator anim) {
        diceContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Posts a new MineAccountFragment instance on the default EventBus for its subscribers to
     * show.
     */
    @OnClick(R.id.add_balance)
    void onAddBalance() {
        EventBus.getDefault().post(MineAccountFragment.newInstance());
    }

    /**
     * Marks big (2) as picked, disables small so only one side can be chosen, and reports the pick
     * with the current selectedStake.
     */
    @OnClick(R.id.dice_big_stake)
    void onBigStake() {
        if (bigStake != null && smallStake != null) {
            bigStake.setText("已押");
            bigStake.setBackgroundResource(R.mipmap.ic_live_game_big_staked);
            smallStake.setBackgroundResource(R.mipmap.ic_live_game_small_staked);
            stakeBigNum.setTextColor(Color.parseColor("#A37CF7"));
            stakeSmallNum.setTextColor(Color.parseColor("#B8B8B8"));
            smallStake.setClickable(false);
            selectedChoice = 2;
            if (listener != null) {
                listener.onStakeSelected(selectedChoice, selectedStake);
            }
        }
    }


    @OnClick(R.id.gratuity)
    void onGratuity() {
        // Needs both a listener and a selected gift; combo is set to 1 on the shared Gift object
        // before it is passed on.
        if (listener != null && selectedGift != null) {
            selectedGift.combo = 1;
            listener.onGratuitySelected(selectedGift);
        }
    }

    @OnClick(R.id.rank_close)
    void onRankClose() {
        rankListContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirror of onBigStake for small (1), disabling the big button.
     */
    @OnClick(R.id.dice_small_stake)
    void onSmallStake() {
        if (smallStake != null && bigStake != null) {
            smallStake.setText("已押");
            smallStake.setBackgroundResource(R.mipmap.ic_live_game_big_staked);
            bigStake.setBackgroundResource(R.mipmap.ic_live_game_small_staked);
            stakeBigNum.setTextColor(Color.parseColor("#B8B8B8"));
            stakeSmallNum.setTextColor(Color.parseColor("#A37CF7"));
            bigStake.setClickable(false);
            selectedChoice = 1;
            if (listener != null) {
                listener.onStakeSelected(selectedChoice, selectedStake);
            }
        }
    }

    private StakeListener listener;

    public void setListener(StakeListener listener) {
        this.listener = listener;
    }

    /**
     * Host callback: choice is 1 or 2 with the stake amount, or a gift for gratuity.
     */
    public interface StakeListener {
        void onStakeSelected(int choice, int stake);

        void onGratuitySelected(Gift gift);
    }

    /**
     * Shows the ranking rows from game.charts in list order.
     */
    private class RankAdapter extends RecyclerView.Adapter {
        private List<User> users = new ArrayList<>();

        @Override
        public int getItemCount() {
            return users.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((RankListViewHolder) holder, position);
        }

        public void bindHolder(RankListViewHolder holder, int position) {
            // Holders are never recycled, so each bind starts from a freshly inflated row without
            // leftover colors or visibility.
            holder.setIsRecyclable(false);
            holder.bind(users.get(position), position);
        }

        /**
         * Clears and refills the same list object instead of replacing it, because each holder
         * keeps a reference to it and reads its current size.
         */
        public void setUsers(List<User> users) {
            if (this.users != null && this.users.size() > 0) {
                this.users.clear();
            }
            if (this.users != null) {
                this.users.addAll(users);
            }
            notifyDataSetChanged();
        }


        public RankListViewHolder createHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Each holder receives the adapter's own list so bind can tell whether a row is the
            // last one.
            return new RankListViewHolder(inflater.inflate(R.layout.item_live_game_rank, parent, false), users);
        }
    }

    class RankListViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.stake_place)
        ImageView stakePlace;
        @BindView(R.id.stake_level)
        TextView stakeLevel;
        @BindView(R.id.stake_avatar)
        AvatarView stakeAvatar;
        @BindView(R.id.stake_name)
        TextView stakeName;
        @BindView(R.id.stake_win)
        TextView stakeWin;

        List<User> users = new ArrayList<>();

        public RankListViewHolder(View itemView, List<User> users) {

            super(itemView);
            this.users = users;
            ButterKnife.bind(this, itemView);
        }

        /**
         * The current account's row gets a medal like the others unless it is the last row, where
         * it gets a grey background and its level instead. Medals exist only for positions 0 to 2;
         * with five rows and the own id at index 4, that row shows the level, and at index 1 the
         * second-place medal.
         */
        public void bind(User user, int position) {
            if (user != null) {
                if (user.realmGet$id().equals(Account.id())) {
                    if (position < users.size() - 1) {
                        stakeLevel.setVisibility(View.INVISIBLE);
                        stakePlace.setVisibility(View.VISIBLE);
                        if (position == 0) {
                            stakePlace.setBackgroundResource(R.mipmap.place_first);
                        } else if (position == 1) {
                            stakePlace.setBackgroundResource(R.mipmap.place_second);
                        } else if (position == 2) {
                            stakePlace.setBackgroundResource(R.mipmap.place_third);
                        }
                    } else {
                        itemView.setBackgroundColor(Color.parseColor("#F0F0F0"));
                        stakePlace.setVisibility(View.INVISIBLE);
                        stakeLevel.setVisibility(View.VISIBLE);
                        stakeLevel.setTextColor(Color.parseColor("#FC682A"));
                        stakeLevel.setText(user.realmGet$level() + "");
                    }

                } else {
                    stakeLevel.setVisibility(View.INVISIBLE);
                    stakePlace.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        stakePlace.setBackgroundResource(R.mipmap.place_first);
                    } else if (position == 1) {
                        stakePlace.setBackgroundResource(R.mipmap.place_second);
                    } else if (position == 2) {
                        stakePlace.setBackgroundResource(R.mipmap.place_third);
                    }

                }
                // The win column shows the user's totalExperience value.
                stakeWin.setText(user.realmGet$totalExperience() + "");
                stakeAvatar.setUser(user);
                stakeName.setText(user.realmGet$name());
            }
        }
    }


}
