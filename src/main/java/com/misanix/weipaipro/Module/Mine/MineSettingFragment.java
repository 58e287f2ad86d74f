/*
 * Shows the image-cache size and clears it on request. Opens the agreement and about pages by
 * posting WebViewFragment instances on the EventBus, and logs out after a confirmation dialog. The
 * switch has no effect of its own: a tap opens the system settings, and onResume sets its checked
 * state from whether the app may show notifications, so it reflects any change made there once the
 * user returns. After logout, every object in the default Realm is deleted.
 */
package com.misanix.weipaipro.Module.Mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.misanix.weipaipro.Model.api.UserApi;
import com.misanix.weipaipro.Module.Web.WebViewFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.util.ImageCacheManager;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

public class MineSettingFragment extends BaseFragment {
    @BindView(R.id.app_cache)
    TextView appCache;
    @BindView(R.id.setting_switch_button)
    SwitchButton switchButton;

    public static MineSettingFragment newInstance() {
        Bundle args = new Bundle();
        MineSettingFragment fragment = new MineSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_setting;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        appCache.setText(ImageCacheManager.getInstance().getCacheSize(_mActivity));
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SETTINGS opens the top-level system settings screen, not a page for this
                // app.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
    }

    @OnClick(R.id.back)
    public void onBack() {
        _mActivity.onBackPressed();
    }

    /**
     * One handler serves four ids and tells them apart by the clicked view's id.
     */
    @OnClick({ R.id.clean_cache, R.id.setting_agreement, R.id.setting_about, R.id.setting_quit })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clean_cache:{
                ImageCacheManager.getInstance().clearAllCaches(_mActivity);
                // The label is set to "0M" directly rather than by measuring the cache again.
                appCache.setText("0M");
                break;
            }
            case R.id.setting_agreement:{
                String url = "http://www.site.example/agreement.do";
                String title = "用户协议";
                // The page opens only through a subscriber of WebViewFragment events; this method
                // just posts the instance.
                EventBus.getDefault().post(WebViewFragment.newInstance(url, title));
                break;
            }
            case R.id.setting_about:{
                String url = "http://www.site.example/aboutMe.do?version=2.2.0";
                String title = "关于示例";
                EventBus.getDefault().post(WebViewFragment.newInstance(url, title));
                break;
            }
            case R.id.setting_quit:{
                new AlertDialog.Builder(getActivity())
                        .setTitle("温馨提示")
                        .setMessage("确认退出账号?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The logout result is ignored: the database wipe runs once the
                                // server has answered, whatever it answers (the request carries
                                // the account it signs out, read when it is sent).
                                UserApi.logout()
                                        .subscribe(object -> clearAccount(), throwable -> clearAccount());
                            }

                            // deleteAll removes every object of every model in the default Realm,
                            // not only the user. The callback runs on whichever thread logout
                            // delivers on, and the instance opened here is closed before
                            // returning.
                            void clearAccount() {
                                // 退出后清空本地数据库
                                Realm realm = Realm.getDefaultInstance();
                                realm.beginTransaction();
                                realm.deleteAll();
                                realm.commitTransaction();
                                realm.close();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including a return from the system settings opened by the
        // switch, so the switch follows the current notification permission.
        switchButton.setChecked(android.support.v4.app.NotificationManagerCompat.from(_mActivity).areNotificationsEnabled());
    }
}
