/*
 * Holds the views of one defender row so getView can fill them after a single lookup each.
 */
package com.misanix.weipaipro.ui.fragment.defenderList;

import android.widget.ImageView;
import android.widget.TextView;

public class DefenderListRowHolder {
    public ImageView avatarImageView;
    public TextView nicknameTextView;
    public ImageView defenderVipLogo;
    public ImageView defenderStarLogo;
    public TextView defenderStarNum;
    public TextView defenderRank;
}
