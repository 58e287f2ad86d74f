/*
 * Lets the streamer enter a live title and pick a share channel before going live. The constructor
 * fills the address field from the cached user's city. The start button maps the checked radio
 * button to a ShareSDK platform name, or null when none of the listed buttons is checked, and
 * hands the title and channel to the listener.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.R;

public class LivePrepareView extends FrameLayout {
    @BindView(R.id.prepare_title)
    EditText titleView;
    @BindView(R.id.prepare_address)
    TextView addressView;
    @BindView(R.id.prepare_group)
    RadioGroup shareGroup;

    /**
     * Must be set before the start button is pressed, since onPrepareStart calls it without a null
     * check.
     */
    private OnLiveStartListener listener;

    public LivePrepareView(Context context) {
        this(context, null, 0);
    }

    public LivePrepareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePrepareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_live_prepare, this);
        ButterKnife.bind(this);
        User user = Account.user();
        addressView.setText(user.city);
    }

    @OnClick(R.id.prepare_start)
    void onPrepareStart() {
        // Passed as typed, so it can be empty.
        String title = titleView.getText().toString();
        switch (shareGroup.getCheckedRadioButtonId()) {
            case R.id.prepare_wechat:
                listener.onStartLive(title, Wechat.NAME);
                break;
            case R.id.prepare_timeline:
                listener.onStartLive(title, WechatMoments.NAME);
                break;
            case R.id.prepare_qq:
                listener.onStartLive(title, QQ.NAME);
                break;
            case R.id.prepare_qzone:
                listener.onStartLive(title, QZone.NAME);
                break;
            case R.id.prepare_weibo:
                listener.onStartLive(title, SinaWeibo.NAME);
                break;
            // Covers no selection, where getCheckedRadioButtonId returns -1, and any id not listed
            // above.
            default:
                listener.onStartLive(title, null);
                break;

        }
    }

    public void setListener(OnLiveStartListener listener) {
        this.listener = listener;
    }

    /**
     * channel is a ShareSDK platform NAME constant, or null for no sharing choice.
     */
    public interface OnLiveStartListener {
        void onStartLive(String title, String channel);
    }
}
