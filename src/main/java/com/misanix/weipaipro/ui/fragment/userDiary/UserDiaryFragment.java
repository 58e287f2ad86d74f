/*
 * Shows a user's profile page as a pull-to-refresh list driven by a UserDiaryAdapter, with a
 * title-bar menu for messages, blacklisting and reporting. The setters (user id, type, nickname,
 * vid, follower flag) must be called before onCreate, because onCreate passes their current values
 * into the adapter it builds. onCreateView then binds that adapter to the list, shows a progress
 * HUD and starts the first read. dataReady copies the adapter's user id back into the fragment,
 * and the menu built in onClickTitleRightButton depends on that id and on the adapter's blacklist
 * relation.
 */
package com.misanix.weipaipro.ui.fragment.userDiary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.hud.ProgressHUD;
import com.misanix.weipaipro.ui.MyBaseActivity;
import com.misanix.weipaipro.ui.actionSheet.ActionSheet;
import com.misanix.weipaipro.ui.actionSheet.ActionSheetItem;
import com.misanix.weipaipro.ui.fragment.BaseListFragment;
import com.misanix.weipaipro.util.UIHelper;

import java.util.ArrayList;

public class UserDiaryFragment extends BaseListFragment implements ActionSheet.ActionSheetListener {
    /**
     * Item ids for the action sheet; onClickItem switches on these same values.
     */
    private static final int Action_My_Message = 1;
    private static final int Action_Add_Black = 2;
    private static final int Action_Remove_Black = 3;
    private static final int Action_Report = 4;

    private static final int TYPE_OTHER = 0;
    private static final int TYPE_FRIEND = 1;

    private String _userId;
    private int _type;
    private String _nickname;
    private boolean _isFollower;
    private String _vid;

    public String getUserId() {
        return _userId;
    }

    public void setUserId(String userId) {
        this._userId = userId;
    }

    public void setNickname(String value) {
        _nickname = value;
    }

    /**
     * Takes the type as text; a null or non-numeric string makes Integer.parseInt throw
     * NumberFormatException.
     */
    public void setType(String type) {
        _type = Integer.parseInt(type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_diary, container, false);

        initTitleBar(view);
        addTitle("个人主页");
        addRightButton(R.drawable.misanix_common_titlebar_button_more, UIHelper.dip2px(36), UIHelper.dip2px(36), null);

        initListView(view, R.id.user_diary, _listAdapter);
        // Pulling from the start is enabled only when _hideMoreButton is false.
        enablePullToRefresh(true, !_hideMoreButton);
        // The HUD is shown before the first read starts, with this fragment passed as its
        // listener.
        _progressHUD = ProgressHUD.show(getActivity(), "请稍候...", true, true, this);
        _listAdapter.reReadListBoth(350);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built here, before any view exists, from the setter values as they are at this moment;
        // changing those fields afterwards does not reach the adapter.
        _listAdapter = new UserDiaryAdapter(this, _userId, _type, _nickname, _vid, _isFollower, _containerFragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserDiaryFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserDiaryFragment");
    }

    @Override
    public void onClickTitleRightButton() {
        ArrayList<ActionSheetItem> list = new ArrayList<>();
        // The user's own profile offers only messages; for anyone else the sheet holds one
        // blacklist entry chosen by the adapter's relation (0 gives add, any other value gives
        // remove), followed by report.
        if (App.getInstance().isCurrentUser(_userId) == true) {
            list.add(new ActionSheetItem(Action_My_Message, "我的消息"));
        } else {
            int blackRelation = ((UserDiaryAdapter) _listAdapter).getBlackRelation();
            if (blackRelation == 0)
                list.add(new ActionSheetItem(Action_Add_Black, "加入黑名单"));
            else
                list.add(new ActionSheetItem(Action_Remove_Black, "移出黑名单"));

            list.add(new ActionSheetItem(Action_Report, "举报"));
        }

        ActionSheet.popup((MyBaseActivity) getActivity(), this, "", list);
    }

    @Override
    public void onClickItem(int itemId) {

        switch (itemId) {
            case Action_My_Message: {
                Bundle bundle = new Bundle();
                bundle.putString("title", "消息");
                bundle.putString("url", "/my_messages?count=20&relative=after");
                FragmentContainerManager.getInstance().addView(_containerFragment, 39, bundle);
                break;
            }
            // Blacklist changes are delegated to the adapter, whose getBlackRelation decides which
            // entry the next menu shows.
            case Action_Add_Black:
                ((UserDiaryAdapter) _listAdapter).addBlack();
                break;
            case Action_Remove_Black:
                ((UserDiaryAdapter) _listAdapter).removeBlack();
                break;
            case Action_Report: {
                Bundle report = new Bundle();
                report.putString("report_type", "user");
                // The reported id is the fragment's _userId, which dataReady may already have
                // replaced with the adapter's id.
                report.putString("report_id", _userId);
                FragmentContainerManager.getInstance().addView(_containerFragment, 20, report);
                break;
            }
        }
    }

    @Override
    public void dataReady() {
        // The id is copied before the base dataReady runs, so anything the base class triggers
        // already sees the adapter's id; a null adapter leaves _userId unchanged.
        if (_listAdapter != null) {
            String userid = ((UserDiaryAdapter) _listAdapter).getUserId();
            setUserId(userid);
        }
        super.dataReady();
    }

    public boolean is_isFollower() {
        return _isFollower;
    }

    public void set_isFollower(boolean isFollower) {
        this._isFollower = isFollower;
    }

    public String getVid() {
        return _vid;
    }

    public void setVid(String vid) {
        this._vid = vid;
    }
}
