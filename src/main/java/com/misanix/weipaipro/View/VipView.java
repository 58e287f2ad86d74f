/*
 * Image view that shows one of four VIP level badges or a no-VIP image. showUserVip and
 * showVideoVip check the entity's VIP flag and pass its level to showVipLevel. A null entity or a
 * flag other than 1 passes -128, which lands in the default branch.
 */
package com.misanix.weipaipro.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.misanix.weipaipro.Model.Entities.UserEntity;
import com.misanix.weipaipro.Model.Entities.VideoEntity;
import com.misanix.weipaipro.R;

public class VipView extends ImageView {
    public VipView(Context context) {
        super(context);
    }

    public VipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Levels 0 to 3 each have their own badge; every other byte, negative or above 3, shows
     * ic_vip_none.
     */
    public void showVipLevel(byte level) {
        switch (level) {
            case 0: {
                this.setImageResource(R.mipmap.ic_vip_level0);
                break;
            }
            case 1: {
                this.setImageResource(R.mipmap.ic_vip_level1);
                break;
            }
            case 2: {
                this.setImageResource(R.mipmap.ic_vip_level2);
                break;
            }
            case 3: {
                this.setImageResource(R.mipmap.ic_vip_level3);
                break;
            }
            default:{
                this.setImageResource(R.mipmap.ic_vip_none);
                break;
            }
        }
    }

    public void showUserVip(UserEntity userEntity) {
        // A VIP user with vipLevel 7 still shows ic_vip_none, since showVipLevel knows only 0 to
        // 3.
        if (userEntity != null && userEntity.isVip == 1) {
            showVipLevel(userEntity.vipLevel);
        } else {
            showVipLevel((byte) -128);
        }
    }

    public void showVideoVip(VideoEntity videoEntity) {
        // Uses the uploader's VIP fields stored on the video, with the same rules as showUserVip.
        if (videoEntity != null && videoEntity.userIsVip == 1) {
            showVipLevel(videoEntity.userVipLevel);
        } else {
            showVipLevel((byte) -128);
        }
    }
}
