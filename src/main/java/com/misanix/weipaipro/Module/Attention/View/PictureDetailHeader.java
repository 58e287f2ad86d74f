/*
 * Custom frame layout for the header of a media detail screen: author avatar, name and city,
 * publish time, cover, description and counts, with like, comment, share and delete buttons.
 * setData must run before any like click, because onLike and updateLikeState read the stored
 * media. Share, comment and delete clicks forward to the listener set through setHeaderListener. A
 * like click asks MediaService for a boolean, then updateLikeState writes the flag and the
 * adjusted count into Realm in one transaction and redraws the stats.
 */
package com.misanix.weipaipro.Module.Attention.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.MediaService;
import com.misanix.weipaipro.Module.Live.View.LiveSharePopupView;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PictureDetailHeader extends FrameLayout {
    @BindView(R.id.picture_user_avatar)
    AvatarView anchorAvatar;
    @BindView(R.id.picture_user_name)
    TextView pictureUserName;
    @BindView(R.id.picture_user_city)
    TextView pictureUserCity;
    @BindView(R.id.picture_publish_time)
    TextView picturePublishTime;
    @BindView(R.id.picture_play_count)
    TextView picturePlayCount;
    @BindView(R.id.picture_cover)
    ImageView pictureCover;
    @BindView(R.id.picture_des)
    TextView pictureDes;
    @BindView(R.id.picture_like_count)
    TextView pictureLikeCount;
    @BindView(R.id.picture_like_image)
    ImageView likeImage;
    @BindView(R.id.picture_comment_count)
    TextView pictureCommentCount;
    @BindView(R.id.picture_comment_count2)
    TextView pictureCommentCount2;

    /**
     * Null until setHeaderListener is called, and the share, comment and delete handlers
     * dereference it, so the listener must be set before those buttons can be clicked.
     */
    private HeaderListener listener;
    /**
     * Set by setData. updateLikeState changes this object in place, so the following bindStats
     * reads the new values from it.
     */
    private Media media;

    public PictureDetailHeader(Context context) {
        this(context, null);
    }

    public PictureDetailHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so the layout is inflated and the views are bound
     * however the view is created.
     */
    public PictureDetailHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Attaches the layout as children of this frame. ButterKnife.bind must come after this so
        // it can find the ids.
        inflate(getContext(), R.layout.item_video_attention_detail_header, this);
        ButterKnife.bind(this);
    }

    private void bindStats(Media media) {
        // Counts are joined to text: a play count of 12 shows "12在看", and a comment count of 5
        // shows "5" in one view and "5条评论" in the other.
        picturePlayCount.setText(media.realmGet$playCount() + "在看");
        likeImage.setBackgroundResource(
                media.realmGet$isLike() ? R.mipmap.fragment_attention_detail_like_selected : R.mipmap.fragment_attention_detail_like);
        pictureLikeCount.setText(media.realmGet$likeCount() + "");
        pictureCommentCount.setText(media.realmGet$commentCount() + "");
        pictureCommentCount2.setText(media.realmGet$commentCount() + "条评论");
    }

    void updateLikeState(Boolean liked) {
        Realm realm = Realm.getDefaultInstance();
        // Realm only allows writes to managed objects inside a transaction, so both the count and
        // the flag change between begin and commit.
        realm.beginTransaction();
        // Example: a count of 10 with liked true becomes 11, and with liked false becomes 9.
        if (liked) {
            media.realmSet$likeCount(media.realmGet$likeCount() + 1);
        } else {
            media.realmSet$likeCount(media.realmGet$likeCount() - 1);
        }
        media.realmSet$isLike(liked);
        realm.commitTransaction();
        // Redraws after the commit so the views show the stored values. The instance opened above
        // is closed only after that.
        bindStats(media);
        realm.close();
    }

    @OnClick(R.id.picture_share)
    void onShare() {
        listener.onShareClicked();
    }

    @OnClick(R.id.picture_comment)
    void onComment() {
        listener.onCommentClicked();
    }

    @OnClick(R.id.picture_delete)
    void onDelete() {
        listener.onDeleteClicked();
    }

    @OnClick(R.id.picture_like)
    void onLike() {
        // The boolean emitted by isLiked, not the icon currently shown, decides whether the count
        // goes up or down. On error nothing changes.
        MediaService.isLiked(media.realmGet$id())
                .subscribe(LikeStateAction.create(this), IgnoreErrorAction.getInstance());
    }

    public void setData(Media media) {
        this.media = media;
        User user = media.realmGet$user();
        anchorAvatar.setUserWithLevel(user, true);
        pictureUserName.setText(user.realmGet$name());
        // A null or empty city shows the fallback text "火星".
        pictureUserCity.setText(TextUtils.isEmpty(user.realmGet$city()) ? "火星" : user.realmGet$city());
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
        // The fixed locale keeps the output independent of the device language.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.UK);
        picturePublishTime.setText(df.format(media.getCreatedAt()));
        pictureDes.setText(media.realmGet$desc());
        // Glide fetches the cover asynchronously and places it into the image view when it is
        // ready.
        Glide.with(getContext()).load(media.realmGet$cover()).into(pictureCover);
        bindStats(media);
    }

    public void setHeaderListener(HeaderListener listener) {
        this.listener = listener;
    }

    /**
     * Extends the share-select callback, so one implementer also receives the choices made in
     * LiveSharePopupView.
     */
    public interface HeaderListener extends LiveSharePopupView.OnShareSelectListener {
        void onShareClicked();

        void onCommentClicked();

        void onDeleteClicked();
    }
}
