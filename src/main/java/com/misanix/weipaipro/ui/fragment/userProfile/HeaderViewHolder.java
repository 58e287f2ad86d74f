/*
 * Groups a header's nickname text view with its avatar and camera image views.
 */
package com.misanix.weipaipro.ui.fragment.userProfile;

import android.widget.ImageView;
import android.widget.TextView;

public class HeaderViewHolder {
    public TextView nicknameView;
    public ImageView avatarView;
    public ImageView cameraView;
}
