/*
 * Fills a horizontal row with exactly three slots: avatars for up to the first three users, then
 * placeholder seat images for any remaining slots. Each setUsers call removes all existing
 * children and rebuilds the row, so the view holds no state beyond its children. A null list
 * throws at the first size check.
 */
package com.misanix.weipaipro.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.ScreenUtils;

import java.util.List;

public class UserAvatarLinearLayout extends LinearLayout {

    public UserAvatarLinearLayout(Context context) {
        super(context);
    }

    public UserAvatarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserAvatarLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUsers(List<User> users) {
        int displayCount;
        // Caps the avatars at three; extra users are ignored.
        if (users.size() >= 3) {
            displayCount = 3;
        } else {
            displayCount = users.size();
        }
        this.setOrientation(LinearLayout.HORIZONTAL);
        // Clearing first keeps repeated calls from stacking additional slots onto the row.
        this.removeAllViews();
        for (int i = 0; i < displayCount; i++) {
            AvatarView avatar = new AvatarView(getContext());
            avatar.setUser(users.get(i));
            // Avatars get a fixed 24 dp square, converted to pixels for the current screen
            // density.
            LinearLayout.LayoutParams LP = new LayoutParams(ScreenUtils.dp2px(getContext(), 24.0F), ScreenUtils.dp2px(getContext(), 24.0F));
            // A 10 dp left margin separates every slot from the one before it, so the first slot
            // gets none.
            if (i != 0) {
                LP.setMargins(ScreenUtils.dp2px(getContext(), 10.0F), 0, 0, 0);
            }
            this.addView(avatar, LP);
        }
        // Fills the row out to three. Example: one user gives one avatar followed by two seats;
        // zero users give three seats, and the first seat, with j equal to 0, gets no margin.
        for (int j = displayCount; j < 3; j ++) {
            ImageView seat = new ImageView(getContext());
            seat.setBackgroundResource(R.mipmap.fragment_mine_seat);
            // Seats take their own content size, which may differ from the 24 dp avatars.
            LinearLayout.LayoutParams LP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (j != 0) {
                LP.setMargins(ScreenUtils.dp2px(getContext(), 10.0F), 0, 0, 0);
            }
            this.addView(seat, LP);
        }
    }
}
