/*
 * Displays the current user's level, the experience still needed for the next level, and a
 * percentage progress bar. The user is read once when the fragment is constructed, and
 * onViewCreated derives every displayed value from it. The back arrow leaves the screen.
 */
package com.misanix.weipaipro.Module.Mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.base.BaseFragment;

import java.text.DecimalFormat;

public class MineLevelFragment extends BaseFragment {

    @BindView(R.id.mine_level_avatar)
    AvatarView mineLevelAvatar;
    @BindView(R.id.mine_level)
    TextView mineLevel;
    @BindView(R.id.mine_level_progress)
    ProgressBar mineLevelProgress;
    @BindView(R.id.mine_level_d_value)
    TextView levelDValue;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Read from Account.user() in the constructor, so that value must be available when the
     * fragment is created, not only when its view is.
     */
    private User user;

    public MineLevelFragment() {
        user = Account.user();
    }

    public static MineLevelFragment newInstance() {

        Bundle args = new Bundle();

        MineLevelFragment fragment = new MineLevelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_mine_level;
    }


    // The click is bound to the back arrow
    @OnClick(R.id.back)
    public void onBack() {
        _mActivity.onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mineLevelAvatar.setUser(user);

        // Pads single-digit levels to two characters: level 7 becomes "07", and level 12 stays
        // "12".
        String level_text = user.realmGet$level() < 10 ? "0" + user.realmGet$level() : user.realmGet$level()+"";
        mineLevel.setText(level_text);

        // Remaining experience is total minus current. For example, a total of 120 and a current
        // value of 30 show 90 after the label and a space.
        String durationStr = "距离升级还差" + " " + (user.realmGet$totalExperience() - user.realmGet$currentExperience());
        levelDValue.setText(durationStr);
        DecimalFormat df2 = new DecimalFormat("##");
        // A total of zero would divide by zero, so that case shows a full bar instead.
        if (user.realmGet$totalExperience() == 0) {
            mineLevelProgress.setProgress(100);
        } else {
            // The ratio is scaled to a percentage, so 30 of 120 gives 25.0. The "##" format keeps
            // no fraction digits and rounds half-even, so 66.666… becomes "67", which parseInt
            // turns into the bar value.
            double progress = (user.realmGet$currentExperience() * 1.00) / (user.realmGet$totalExperience() * 1.00)*100 ;
            String levelProgress = df2.format(progress);
            mineLevelProgress.setProgress(Integer.parseInt(levelProgress));
        }
    }
}
