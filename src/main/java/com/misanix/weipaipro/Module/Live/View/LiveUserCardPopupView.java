/*
 * Shows a slide-up card for one user in a live room, with counts, intro and buttons to follow,
 * mute, make manager, link mic, open the profile, message or report. show stores the target user,
 * currentUser and the room id, binds at once with no manager rights, then binds again when
 * fetchManagerInfo returns the target user and whether the viewer is a manager. The action
 * handlers read the user and roomId stored by show. The view's own visibility marks whether the
 * card is open: show sets it VISIBLE, and the end of the dismiss slide sets it INVISIBLE again.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.Entities.UserMultiInfo;
import com.misanix.weipaipro.Model.api.LiveApi;
import com.misanix.weipaipro.Model.api.UserApi;
import com.misanix.weipaipro.Model.api.UserApi2;
import com.misanix.weipaipro.Module.Mine.UserHomeFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.View.ProgressDialog;
import com.misanix.weipaipro.util.FormatUtils;
import com.misanix.weipaipro.util.ToastUtils;

import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.EventBus;

public class LiveUserCardPopupView extends FrameLayout
{
    @BindView(R.id.popup_dimmed)
    View dimmedView;

    @BindView(R.id.popup_container)
    View popupContainer;

    @BindView(R.id.user_avatar)
    AvatarView avatarView;

    @BindView(R.id.live_user_fans_count)
    TextView fansCount;

    @BindView(R.id.live_user_follow_count)
    TextView followCount;

    @BindView(R.id.live_user_receive_count)
    TextView receiveCount;

    @BindView(R.id.live_user_send_count)
    TextView sendCount;

    @BindView(R.id.live_user_pid)
    TextView userPid;

    @BindView(R.id.live_user_desc)
    TextView userDesc;

    @BindView(R.id.live_user_follow)
    TextView followButton;

    @BindView(R.id.live_user_manager)
    TextView managerButton;

    @BindView(R.id.live_user_forbid)
    TextView forbidButton;

    @BindView(R.id.live_user_name)
    TextView nameView;

    @BindView(R.id.live_user_mic)
    TextView micButton;

    /**
     * Target user of the card; null until the first show call, then replaced by the user returned
     * from the manager-info fetch.
     */
    private User user;
    /**
     * Set by show; bindUser reads it to decide which admin buttons appear, so it must be set
     * before any bind.
     */
    private User currentUser;
    /**
     * Room the card belongs to; sent with mute requests and passed to the mic-link callback.
     */
    private String roomId;

    /**
     * Notified only by onLinkMic; may stay null, in which case the mic button only closes the
     * card.
     */
    private UserCardListener listener;

    public LiveUserCardPopupView(Context context)
    {
        this(context, null);
    }

    public LiveUserCardPopupView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LiveUserCardPopupView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.popup_view_live_user_card, this);
        ButterKnife.bind(this);
        // Starting INVISIBLE makes dismiss do nothing until show has run.
        setVisibility(INVISIBLE);
    }

    /**
     * Fills every field from u and sets up the admin buttons; isManager says whether the viewer
     * has manager rights in this room, and it only affects the mute button.
     */
    private void bindUser(User u,boolean isManager)
    {
        user = u;
        avatarView.setUser(u);

        fansCount.setText(FormatUtils.formatCount(u.realmGet$fansCount()));
        followCount.setText(FormatUtils.formatCount(u.realmGet$followsCount()));
        receiveCount.setText(FormatUtils.formatCount(u.realmGet$receiveCount()));
        sendCount.setText(FormatUtils.formatCount(u.realmGet$sendCount()));

        // A null or empty intro gets the fixed default signature text.
        if (TextUtils.isEmpty(u.realmGet$intro()))
        {
            userDesc.setText("这个人太忙了，忘记了签名");
        }
        else
        {
            userDesc.setText(u.realmGet$intro());
        }
        // Follow is disabled when followStatus is positive or when u is the signed-in user.
        if(u.realmGet$followStatus()>0||u.isMe()){
         followButton.setText("已关注");
            followButton.setEnabled(false);
        }else {
            followButton.setText("+关注");
            followButton.setEnabled(true);
        }
        UserMultiInfo.to(nameView,u, UserMultiInfo.Type.mineHeader);
        if(u.isForbidden){
            forbidButton.setText("已禁言");
        }else {
            forbidButton.setText("禁言");
        }
        // Manager and mic buttons appear only when currentUser is the signed-in user and the card
        // is for someone else; the mic button goes INVISIBLE rather than GONE, so it keeps its
        // layout space.
        if(currentUser.isMe()&&!u.isMe()){
            managerButton.setVisibility(VISIBLE);
            micButton.setVisibility(VISIBLE);
        }else {
            managerButton.setVisibility(GONE);
            micButton.setVisibility(INVISIBLE);
        }
        if(u.isManager){
            managerButton.setText("-管理员");
        }else {
            managerButton.setText("+管理员");
        }
        // Mute is hidden when the target is the signed-in user or has currentUser's id, and also
        // when currentUser is not the signed-in user unless the viewer is a manager and the target
        // is not. Example: currentUser not signed-in, isManager true, target another non-manager
        // gives shown; the same with a manager target gives hidden.
        if((!currentUser.isMe()&&(!isManager||u.isManager))||u.isMe()||u.realmGet$id().equals(currentUser.realmGet$id())){
            forbidButton.setVisibility(GONE);
        }else {
            forbidButton.setVisibility(VISIBLE);
        }
        userPid.setText("微拍号：" + u.realmGet$pid());
    }

    public void show(User u, String r, User currentUser)
    {
        // Any null argument leaves the card closed and unchanged.
        if (u == null || currentUser==null|| r==null) return;

        // Fields are set before binding because bindUser and the click handlers read them.
        user = u;
        this.currentUser=currentUser;
        roomId = r;



        // Bind
        bindUser(u,false);

        // Until this fetch returns, the card shows the data passed in with isManager false; the
        // result replaces the user and may reveal the mute button. A failed fetch only shows a
        // toast.
        LiveApi.fetchManagerInfo(r, u.realmGet$id()).subscribe(this::onUserCardEvent, e -> ToastUtils.showToast(e.getMessage()));


        setVisibility(VISIBLE);

        // The backdrop is hidden here and made visible by onDimmedShown when its 250 ms fade
        // starts; the container likewise appears through onContainerShown at the start of its 450
        // ms slide.
        dimmedView.setVisibility(INVISIBLE);

        // Animations
        YoYo.with(Techniques.SlideInUp)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(450)
                .onStart(this::onContainerShown)
                .playOn(popupContainer);

        YoYo.with(Techniques.FadeIn)
                .duration(250)
                .onStart(this::onDimmedShown)
                .playOn(dimmedView);
    }

    /**
     * End of the closing slide; hiding the whole view here is what makes later dismiss calls do
     * nothing until show runs again.
     */
    void onPopupHidden(Animator animation)
    {
        popupContainer.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
    }

    /**
     * Result of fetchManagerInfo; the returned user becomes the stored user through bindUser.
     */
    void onUserCardEvent(LiveApi.ManagerInfo e)
    {
        bindUser(e.user,e.selfManager);

    }

    void onDimmedHidden(Animator animation)
    {
        dimmedView.setVisibility(INVISIBLE);
    }

    void onDimmedShown(Animator animation)
    {
        dimmedView.setVisibility(VISIBLE);
    }

    void onContainerShown(Animator animation)
    {
        popupContainer.setVisibility(VISIBLE);
    }

    /**
     * Tapping the backdrop closes the card; calls while hidden do nothing, but a call during the
     * closing animation starts it again, since visibility changes only when the slide ends.
     */
    @OnClick(R.id.popup_dimmed)
    public void dismiss()
    {
        if (getVisibility() == VISIBLE)
        {
            // Animate
            YoYo.with(Techniques.FadeOut)
                    .duration(250)
                    .onEnd(this::onDimmedHidden)
                    .playOn(dimmedView);

            YoYo.with(Techniques.SlideOutDown)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .duration(450)
                    .onEnd(this::onPopupHidden)
                    .playOn(popupContainer);
        }
    }

    /**
     * Uses the user stored by show.
     */
    @OnClick(R.id.live_user_follow)
    void onFollow(TextView sender)
    {
        sender.setText("已关注");
        // A successful follow request shows nothing further; a failure restores the label
        UserApi.follow(user.realmGet$id())
                .subscribe(result -> {
                }, error -> {
                    sender.setText("+关注");
                    ToastUtils.showToast(error.getMessage());
                });


    }

    /**
     * The current label picks the direction: '禁言' sends toggleBlock with false and, on success,
     * shows '已禁言'; any other label sends true and restores '禁言'. A progress dialog covers each
     * request and is dismissed on success and on error; on error the label stays unchanged.
     */
    @OnClick(R.id.live_user_forbid)
    void onForbid(TextView sender){
        if(sender.getText().toString().equals("禁言")){
            ProgressDialog pd=new ProgressDialog(getContext());
            pd.show();
            LiveApi.toggleBlock(roomId, user.realmGet$id(), false).subscribe(result -> {
                pd.dismiss();
                sender.setText("已禁言");
            }, error -> {
                pd.dismiss();
                ToastUtils.showToast(error.getMessage());
            });

        }else {
            final ProgressDialog pd=new ProgressDialog(getContext());
            pd.show();
            LiveApi.toggleBlock(roomId, user.realmGet$id(), true).subscribe(result -> {
                pd.dismiss();
                sender.setText("禁言");
            }, error -> {
                pd.dismiss();
                ToastUtils.showToast(error.getMessage());
            });
        }
    }

    /**
     * Opens the profile by posting a new UserHomeFragment on the default EventBus; whichever
     * subscriber receives that event shows it.
     */
    @OnClick(R.id.live_user_home)
    void onHome(){
        if(user!=null){
            EventBus.getDefault().post(UserHomeFragment.newInstance(user.realmGet$id()));
        }
    }

    /**
     * The card starts closing before the listener is told the user and room.
     */
    @OnClick(R.id.live_user_mic)
    void onLinkMic(){
        dismiss();
        if(listener!=null){
            listener.onUserLinkMic(user,roomId);
        }
    }
    /**
     * As in onForbid, the label decides the action: '+管理员' adds the user as manager and flips the
     * label to '-管理员'; any other label removes and flips back. The request carries only the user
     * id, not roomId.
     */
    @OnClick(R.id.live_user_manager)
    void onManager(TextView sender){
        if (user != null) {
        boolean is_add=(sender.getText().toString().equals("+管理员"));
        ProgressDialog pd=new ProgressDialog(getContext());
        pd.show();
        LiveApi.setManager(user.realmGet$id(),is_add).subscribe(result -> {
            pd.dismiss();
            if (is_add) {
                sender.setText("-管理员");
            } else {
                sender.setText("+管理员");
            }
        }, error -> {
            pd.dismiss();
            ToastUtils.showToast(error.getMessage());
        });

    }}

    /**
     * Opens a private RongIM chat with the user's id and name; skipped when there is no user or no
     * RongIM instance.
     */
    @OnClick(R.id.live_user_message)
    void onMessage()
    {
        if (user != null && RongIM.getInstance() != null)
        {
            RongIM.getInstance().startPrivateChat(getContext(), user.realmGet$id(), user.realmGet$name());
        }
    }

    /**
     * Files a report of type 'user' for the shown user and toasts the outcome either way.
     */
    @OnClick(R.id.live_user_report)
    void onReport()
    {
        if (user != null)
        {
            UserApi2.report("user", user.realmGet$id(), "直播中举报用户")
                    .subscribe(result -> ToastUtils.showToast("举报成功"), error -> ToastUtils.showToast(error.getMessage()));
        }
    }

    public void setListener(UserCardListener l)
    {
        listener = l;
    }

    /**
     * Callback for the mic button; receives the card's user and roomId.
     */
    public interface UserCardListener
    {
        void onUserLinkMic(User user, String roomId);
    }
}
