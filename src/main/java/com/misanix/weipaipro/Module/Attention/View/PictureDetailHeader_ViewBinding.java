/*
 * Connects a PictureDetailHeader to its inflated layout. The constructor looks up each required
 * view by id, assigns it to the matching header field, and attaches debounced click listeners that
 * call onLike, onComment, onShare and onDelete. It keeps the four clickable views so unbind can
 * detach their listeners and clear every field. unbind works only once; a second call throws
 * IllegalStateException.
 */
package com.misanix.weipaipro.Module.Attention.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class PictureDetailHeader_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null marks the bindings as already cleared.
     */
    private PictureDetailHeader target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View likeButton;
    private View commentButton;
    private View shareButton;
    private View deleteButton;

    public PictureDetailHeader_ViewBinding(PictureDetailHeader target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has a different type. The description string
        // names the field in that error.
        target.anchorAvatar = Utils.findRequiredViewAsType(source, R.id.picture_user_avatar, "field 'anchorAvatar'", AvatarView.class);
        target.pictureUserName = Utils.findRequiredViewAsType(source, R.id.picture_user_name, "field 'pictureUserName'", TextView.class);
        target.pictureUserCity = Utils.findRequiredViewAsType(source, R.id.picture_user_city, "field 'pictureUserCity'", TextView.class);
        target.picturePublishTime = Utils.findRequiredViewAsType(source, R.id.picture_publish_time, "field 'picturePublishTime'", TextView.class);
        target.picturePlayCount = Utils.findRequiredViewAsType(source, R.id.picture_play_count, "field 'picturePlayCount'", TextView.class);
        target.pictureCover = Utils.findRequiredViewAsType(source, R.id.picture_cover, "field 'pictureCover'", ImageView.class);
        target.pictureDes = Utils.findRequiredViewAsType(source, R.id.picture_des, "field 'pictureDes'", TextView.class);
        target.pictureLikeCount = Utils.findRequiredViewAsType(source, R.id.picture_like_count, "field 'pictureLikeCount'", TextView.class);
        target.likeImage = Utils.findRequiredViewAsType(source, R.id.picture_like_image, "field 'likeImage'", ImageView.class);
        target.pictureCommentCount = Utils.findRequiredViewAsType(source, R.id.picture_comment_count, "field 'pictureCommentCount'", TextView.class);
        target.pictureCommentCount2 = Utils.findRequiredViewAsType(source, R.id.picture_comment_count2, "field 'pictureCommentCount2'", TextView.class);

        View view;
        // The same local is reused for each clickable view, and each one is saved to its field
        // before the local is reassigned.
        view = Utils.findRequiredView(source, R.id.picture_like, "method 'onLike'");
        likeButton = view;
        // The debouncing listener ignores clicks that come in quick succession, so a double tap
        // does not send two like requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLike();
            }
        });
        view = Utils.findRequiredView(source, R.id.picture_comment, "method 'onComment'");
        commentButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onComment();
            }
        });
        view = Utils.findRequiredView(source, R.id.picture_share, "method 'onShare'");
        shareButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.picture_delete, "method 'onDelete'");
        deleteButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDelete();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the rest of the method can still reach
        // the header.
        PictureDetailHeader target = this.target;
        // Fails fast on a repeated unbind, before any cleared view would be touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.anchorAvatar = null;
        target.pictureUserName = null;
        target.pictureUserCity = null;
        target.picturePublishTime = null;
        target.picturePlayCount = null;
        target.pictureCover = null;
        target.pictureDes = null;
        target.pictureLikeCount = null;
        target.likeImage = null;
        target.pictureCommentCount = null;
        target.pictureCommentCount2 = null;

        // The anonymous listeners hold the header. Detaching them from views that may outlive it
        // drops that reference.
        likeButton.setOnClickListener(null);
        likeButton = null;
        commentButton.setOnClickListener(null);
        commentButton = null;
        shareButton.setOnClickListener(null);
        shareButton = null;
        deleteButton.setOnClickListener(null);
        deleteButton = null;
    }
}
