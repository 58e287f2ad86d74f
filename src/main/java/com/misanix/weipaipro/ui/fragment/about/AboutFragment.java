/*
 * Shows an About screen with the client's version name and build code, and lets the user check for
 * an app update from the title bar's right button. The fragment registers on the default EventBus
 * in onCreate and unregisters in onDestroy, so update results reach onEventMainThread only while
 * it exists. UpdateManager.checkUpdate starts the check, and the answer comes back later as a
 * WPEvent.UpdateAppEvent on the main thread.
 */
package com.misanix.weipaipro.ui.fragment.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.WPEvent;
import com.misanix.weipaipro.update.UpdateManager;
import com.misanix.weipaipro.ui.BaseFragment;

import de.greenrobot.event.EventBus;

public class AboutFragment extends BaseFragment {

    public Button updateButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        initTitleBar(view);
        String title = getActivity().getString(R.string.about_title);
        addTitle(title);
        addRightButton("更新");
        
        TextView versionText = (TextView) view.findViewById(R.id.about_version);
        // Two lines of text: the version name on the first, then "Build" and the numeric version
        // code on the second.
        versionText.setText("版本："+UpdateManager.getClientVersionName()+"\nBuild "+UpdateManager.getClientVersionCode());

        return view;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause keep the analytics page events paired for each
        // visible period.
        MobclickAgent.onPageStart("AboutFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AboutFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than onCreateView so the subscription spans the whole
        // fragment lifetime and matches the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClickTitleRightButton() {
        // No result is returned here; the outcome arrives asynchronously through
        // onEventMainThread.
        UpdateManager.getInstance().checkUpdate(getActivity());
    }
    
    public void onEventMainThread(WPEvent.UpdateAppEvent event) {
        // Only a getNeedUpdate value of 3 produces feedback here; any other value is ignored by
        // this fragment.
        if (event.getNeedUpdate() == 3) {
            String msg = "已经是最新版本，不需要升级";
            Toast.makeText(getActivity(), ""+msg, Toast.LENGTH_SHORT).show();
        }
    }
}
