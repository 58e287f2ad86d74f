/*
 * Extends the settings menu adapter with a custom row for version checking. getChildTypeCount
 * reports two child types, and getChildViewUserType builds the type 1 row from
 * layout_check_version. That row shows mNewVersion as text and toggles a new-version icon and a
 * progress bar from the child's user data string. mNewVersion is set from outside and appears on
 * the next bind.
 */
package com.misanix.weipaipro.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.widget.menu.MenuGroupAdapter;

/**
 * 设置界面的适配器
 *
 */
public class SettingMenuAdapter extends MenuGroupAdapter {

    private Context mContext;
    private Fragment mFragment;
    private String mNewVersion;

    /**
     * Holder of the row bound last, reassigned on every type 1 bind.
     */
    private VersionHolder mVersionHolder;

    public void setmNewVersion(String mNewVersion) {
        this.mNewVersion = mNewVersion;
    }

    public SettingMenuAdapter(Context context) {
        mContext = context;
    }

    public SettingMenuAdapter(Context context, Fragment fragment) {
        mContext = context;
        mFragment = fragment;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    protected View getChildViewUserType(int groupPosition, int childPosition,
                                        boolean isLastChild, View convertView, ViewGroup parent) {
        super.getGroupView(groupPosition, isLastChild, convertView, parent);
        // Only type 1 is handled here; for other types convertView is returned as received.
        int type = getChildType(groupPosition, childPosition);
        if (type == 1) {
            if (convertView == null) {
                // Inflates against parent without attaching, so the layout parameters from the XML
                // apply.
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_check_version, parent, false);
                mVersionHolder = new VersionHolder();
                mVersionHolder.versionNewIv = (ImageView) convertView.findViewById(R.id.version_new_iv);
                mVersionHolder.versionNameCode = (TextView)convertView.findViewById(R.id.version_name_tv);
                mVersionHolder.versionProgressBar = (ProgressBar) convertView.findViewById(R.id.version_pb);
                convertView.setTag(mVersionHolder);
            } else {
                mVersionHolder = (VersionHolder) convertView.getTag();
            }
            // user data has the form "<hasNewVersion>:<isLoading>"
            String[] arr = ((String)getChild(groupPosition, childPosition).getUserData()).split(":");
            mVersionHolder.versionNameCode.setText(mNewVersion);
            // Each half is compared exactly with "1"; "1:0" shows the new-version icon and hides
            // the progress bar, while "0:1" hides the icon and shows the bar.
            if(arr[0].equals("1")){
                //可以更新
                mVersionHolder.versionNewIv.setVisibility(View.VISIBLE);
            }else{
                mVersionHolder.versionNewIv.setVisibility(View.GONE);
            }
            if(arr[1].equals("1")){
                //加载中
                mVersionHolder.versionProgressBar.setVisibility(View.VISIBLE);
            }else{
                mVersionHolder.versionProgressBar.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private static class VersionHolder{
        ImageView versionNewIv;
        TextView versionNameCode;
        ProgressBar versionProgressBar;
    }
}
