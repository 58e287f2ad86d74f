/*
 * Builds one tappable share toggle for a social platform: an inflated icon-and-label view with 10
 * dp side margins, showing the logged-in image when checked and the other image when not. The
 * checked state starts out as whether ShareSDK already holds valid authorization for the platform.
 * Tapping a checked cell unchecks it; tapping an unchecked one checks it if already authorized, or
 * else starts authorization and checks it only when that completes. The owner reads isChecked and
 * getPlatformName at publish time.
 */
package com.misanix.weipaipro.ui.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.android.volley.RequestQueue;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.util.UIHelper;

import java.util.HashMap;

public class PublishVideoShareCell {
    private ImageView _iconView;
    private boolean _isChecked;

    public RequestQueue mQueue = App.getInstance().getQueue();
    private String _platformName;
    private int _loginedResId;
    private int _unloginResId;
    private Context _context;
    private LinearLayout _cellView;
    private Platform _platform;

    public PublishVideoShareCell(Context context, String platformName,
            int loginedResId, int unloginResId, String text) {
        _context = context;
        _platformName = platformName;
        _loginedResId = loginedResId;
        _unloginResId = unloginResId;

        LayoutInflater inflater = LayoutInflater.from(context);
        _cellView = (LinearLayout) inflater.inflate(
                R.layout.publish_video_share_cell, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = UIHelper.dip2px(10);
        layoutParams.rightMargin = UIHelper.dip2px(10);
        _cellView.setLayoutParams(layoutParams);

        _iconView = (ImageView) _cellView
                .findViewById(R.id.publish_video_cell_icon);
        TextView textView = (TextView) _cellView
                .findViewById(R.id.publish_video_cell_title);
        textView.setText(text);

        // The listener is attached before _platform is assigned below, but taps can arrive only
        // after the constructor has returned, when _platform is set.
        _cellView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_isChecked) {
                    _isChecked = false;
                } else {
                    // isValid reports whether stored authorization exists; only then is the cell
                    // checked on the spot.
                    if (_platform.isValid()) {
                        _isChecked = true;
                    } else {
                        // 未授权时先授权，成功后再选中
                        _platform
                                .setPlatformActionListener(new PlatformActionListener() {
                                    @Override
                                    public void onError(Platform platform,
                                            int action, Throwable t) {
                                    }

                                    @Override
                                    public void onComplete(Platform platform,
                                            int action,
                                            HashMap<String, Object> res) {
                                        // Only a completed authorization checks the cell; errors
                                        // and cancels leave it unchecked. The icon is redrawn here
                                        // because the redraw after authorize() ran before this
                                        // callback.
                                        _isChecked = true;

                                        showIcon();
                                    }

                                    @Override
                                    public void onCancel(Platform platform,
                                            int action) {
                                    }
                                });
                        // Each unauthorized tap replaces the platform's listener before asking for
                        // authorization again.
                        _platform.authorize();
                    }
                }

                // Runs on every tap; while authorization is still pending it shows the unchecked
                // icon.
                showIcon();
            }
        });

        // The SDK is initialized before the platform is fetched, and every cell does this in its
        // own constructor.
        ShareSDK.initSDK(_context);
        _platform = ShareSDK.getPlatform(_context, _platformName);
        _isChecked = _platform.isValid();
        showIcon();
    }

    public View getView() {
        return _cellView;
    }

    public boolean isChecked() {

        return _isChecked;
    }

    private void showIcon() {
        if (_isChecked) {
            _iconView.setImageResource(_loginedResId);
        } else {
            _iconView.setImageResource(_unloginResId);
        }
    }

    public String getPlatformName() {
        return _platformName;
    }
}
