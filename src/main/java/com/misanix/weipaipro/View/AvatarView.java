/*
 * Shows a circle-cropped avatar loaded by Glide, with the default user icon while loading and on
 * error, plus an optional level badge over it. Both User and UserEntity callers end in one of the
 * two loading methods. Only setUserWithLevel with showLevel true makes the badge visible.
 */
package com.misanix.weipaipro.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.Entities.UserEntity;
import com.misanix.weipaipro.R;

public class AvatarView extends FrameLayout {
    private ImageView avatarImage;
    private ImageView levelImage;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_avatar, this);
        avatarImage = (ImageView) findViewById(R.id.avatar_image_view);
        levelImage = (ImageView) findViewById(R.id.level_image_view);
    }

    public void setUser(User user) {
        setUserWithLevel(user, false);
    }

    /**
     * Module-era callers: the user's picture, no level badge.
     */
    public void setUser(UserEntity user) {
        // Only the avatar url is read from the entity.
        setAvatar(user.avatarUrl, false);
    }

    public void configWithUser(UserEntity user) {
        setUser(user);
    }

    /**
     * Shows the picture at the url; without a level to show, the badge stays hidden.
     */
    public void setAvatar(String url, boolean showLevel) {
        // CropCircleTransformation clips the loaded image to a circle before it fills avatarImage.
        Glide.with(getContext())
            .load(url)
            .placeholder(R.mipmap.user_icon_default)
            .error(R.mipmap.user_icon_default)
            .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(getContext())})
            .into(avatarImage);
        levelImage.setVisibility(GONE);
    }

    public void setUserWithLevel(User user, boolean showLevel) {
        // Loads with the same placeholder, error image and circle crop as setAvatar, but reads the
        // url from the User.
        Glide.with(getContext())
            .load(user.realmGet$avatar())
            .placeholder(R.mipmap.user_icon_default)
            .error(R.mipmap.user_icon_default)
            .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(getContext())})
            .into(avatarImage);

        if (!showLevel) {
            levelImage.setVisibility(GONE);
        } else {
            // Badges go by tens: 10 to 19 picks level_10_19, and so on up to 90 to 99. Every other
            // level, including 0 to 9, negatives and 100 upward, falls to level_1_9.
            int level = user.realmGet$level();
            int iconId;

            if (level >= 10 && level <= 19) {
                iconId = R.mipmap.level_10_19;
            } else if (level >= 20 && level <= 29) {
                iconId = R.mipmap.level_20_29;
            } else if (level >= 30 && level <= 39) {
                iconId = R.mipmap.level_30_39;
            } else if (level >= 40 && level <= 49) {
                iconId = R.mipmap.level_40_49;
            } else if (level >= 50 && level <= 59) {
                iconId = R.mipmap.level_50_59;
            } else if (level >= 60 && level <= 69) {
                iconId = R.mipmap.level_60_69;
            } else if (level >= 70 && level <= 79) {
                iconId = R.mipmap.level_70_79;
            } else if (level >= 80 && level <= 89) {
                iconId = R.mipmap.level_80_89;
            } else if (level >= 90 && level <= 99) {
                iconId = R.mipmap.level_90_99;
            } else {
                iconId = R.mipmap.level_1_9;
            }

            // The badge is set and made visible only on this branch.
            levelImage.setImageResource(iconId);
            levelImage.setVisibility(VISIBLE);
        }
    }
}
