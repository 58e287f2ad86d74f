/*
 * Holds the views of one ranking row so TopTuHaoUserListAdapter can fill them after a single
 * lookup; the holder is set as the row's tag.
 */
package com.misanix.weipaipro.ui.fragment.topTuhaoList;

import android.widget.ImageView;
import android.widget.TextView;

public class TopTuhaoListRowHolder {
	
	public ImageView avatarImageView;
	public TextView nicknameTextView;
	public TextView defenderStarNum;
	public TextView defenderRank;
	public ImageView defenderVipLogo;
	public ImageView defenderStarLogo;
	public ImageView defenderRankImage;

}
