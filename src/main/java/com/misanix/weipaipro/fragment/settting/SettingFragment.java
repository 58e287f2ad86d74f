/*
 * Builds the settings screen as an expandable menu of three groups, then sends each child click to
 * a sub-screen, a version check or a cache clear according to the item's menu id. The adapter is
 * both the data source and shared state: the version-check callbacks and the cache refresh find
 * their items by fixed group and child positions, so those positions rely on the order initMenu
 * adds items. Opening the screen starts an automatic version check that only updates the menu
 * text; once the user taps the check item, mIsFirst turns false and later results show a dialog or
 * a toast instead. A switch request fills mSwitchMap and shared preferences, and cache clearing
 * reports back through mHandler on the fragment's creating thread.
 */
package com.misanix.weipaipro.fragment.settting;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.adapter.SettingMenuAdapter;
import com.misanix.weipaipro.bean.AppVersionBean;
import com.misanix.weipaipro.fragment.MisaNixBaseFragment;
import com.misanix.weipaipro.service.CacheService;
import com.misanix.weipaipro.service.CheckVersionService;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.FileSizeUtil;
import com.misanix.weipaipro.util.FileUtils;
import com.misanix.weipaipro.util.FragmentExchangeUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.util.UpdateUtils;
import com.misanix.weipaipro.view.UpdateUI;
import com.misanix.weipaipro.widget.XsDialog;
import com.misanix.weipaipro.widget.menu.IMenuItem;
import com.misanix.weipaipro.widget.menu.MenuGroup;
import com.misanix.weipaipro.widget.menu.MenuItem;
import com.misanix.weipaipro.widget.menu.MenuListView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设置中心的fragment
 */
public class SettingFragment extends MisaNixBaseFragment implements ExpandableListView.OnChildClickListener {

    // 设置我的账号
    private MineAccountFragment mMineAccountFragment;
    // 通用设置
    private CommonUseSetFragment mCommonUseSetFragment;
    // 视频设置
    private VideoUseSetFragment mVideoUseSetFragment;
    // 关于微拍
    private AboutMisaNixFragment mAboutMisaNixFragment;
    // 反馈
    private QuestionFeedbackFragment mQuestionFeedbackFragment;

    // 菜单listview
    private MenuListView mMenuLsv;
    /**
     * Holds the menu groups in the order initMenu adds them; lookups such as getChild(2,2) address
     * group index 2 and child index 2, so inserting an item earlier in that group changes what
     * these lookups return.
     */
    private SettingMenuAdapter mSettingMenuAdapter;

    /**
     * Message codes posted to mHandler once cache clearing ends; both codes lead to a toast and a
     * refresh of the cache size.
     */
    private static final int MSG_CLEAR_CACHE_DATA_SUCC = 3201;
    private static final int MSG_CLEAR_CACHE_DATA_FAIL = 3202;
    /**
     * The version result is processed only while this is 0; otherwise the response goes to the
     * reset branch.
     */
    private int mIsUpdate;
    // false:用户点击了检查更新
    private boolean mIsFirst = true;
    /**
     * Created on the first user-triggered check that finds an update and reused for later ones.
     */
    private UpdateUI mUpdaterUI;
    /**
     * Filled by parseSwitchContent from the switch response, keyed by each entry's "key".
     */
    private HashMap<String, String> mSwitchMap;
    /**
     * Read from the "user_id" argument; when null or empty, getSwitchAllRequest sends nothing.
     */
    private String mUserId;

    @Override
    protected void settingInfo() {
        mFragmentName = "设置中心";
    }

    @Override
    protected void initCustomView() {
        // The layout must be set before init, because findViewByIds searches contentLayout.
        setXsContentView(R.layout.settting_fagment_layout);
        init();
    }

    @Override
    protected void initCustomData() {

    }

    /**
     * 初始化
     */
    protected void init() {
        // Order matters: initData creates the adapter that initMenu fills, and initMenu must
        // finish before updateAppVersion, which reads child (2,2) at once.
        initData();
        initTitle();
        findViewByIds();
        initMenu();
        mMenuLsv.setAdapter(mSettingMenuAdapter);
        setListeners();
        //检测版本更新
        updateAppVersion();
        // 请求开关接口
        getSwitchAllRequest();
    }

    protected void initTitle() {
        globalTitleView.setTitle(R.string.setting_title);
        globalTitleView.setBackVisible(true);
    }

    protected void initData() {
        // getArguments() returns null when no Bundle was set, so this line throws unless the
        // caller supplies arguments.
        mUserId = getArguments().getString("user_id");
        mSettingMenuAdapter = new SettingMenuAdapter(mContext, this);
        mSwitchMap = new HashMap<String, String>();
    }

    protected void findViewByIds() {
        mMenuLsv = (MenuListView) contentLayout.findViewById(R.id.menu_lsv);
        mMenuLsv.setmDrawLastDividerLine(false);
    }

    protected void setListeners() {
        mMenuLsv.setOnChildClickListener(this);
    }

    /**
     * 获取菜单子项数组
     */
    private void initMenu() {
        // Item ids 0 to 6 are the values onChildClick switches on; group ids are not read there.
        // Group index 2 ends up holding about (child 0), feedback (1), check update (2) and clear
        // cache (3).
        MenuGroup menuGroup;
        MenuItem menuItem;

        // 我的账号
        menuGroup = new MenuGroup();
        menuItem = new MenuItem();
        menuGroup.setId(0);
        menuGroup.setName("我的账号");

        menuItem.setId(0);
        menuItem.setClickable(true);
        menuItem.setmShowArrow(true);
        menuItem.setTitle(getString(R.string.setting_mine_account_title));
        menuGroup.addSubMenu(menuItem);
        mSettingMenuAdapter.addMenuGroup(menuGroup);

        // 应用设置
        menuGroup = new MenuGroup();
        menuGroup.setId(1);
        menuGroup.setName("应用设置");

        // 通用设置
        menuItem = new MenuItem();
        menuItem.setId(1);
        menuItem.setClickable(true);
        menuItem.setmShowArrow(true);
        menuItem.setTitle(getString(R.string.setting_common_use_set_title));
        menuGroup.addSubMenu(menuItem);

        // 视频设置
        menuItem = new MenuItem();
        menuItem.setId(2);
        menuItem.setClickable(true);
        menuItem.setmShowArrow(true);
        menuItem.setTitle(getString(R.string.setting_video_use_set_title));
        menuGroup.addSubMenu(menuItem);
        mSettingMenuAdapter.addMenuGroup(menuGroup);

        // 其他
        menuGroup = new MenuGroup();
        menuGroup.setId(2);
        menuGroup.setName("其他功能");

        // 关于微拍
        menuItem = new MenuItem();
        menuItem.setId(3);
        menuItem.setClickable(true);
        menuItem.setmShowArrow(true);
        menuItem.setTitle(getString(R.string.setting_abount_misanix_title));
        menuGroup.addSubMenu(menuItem);

        // 问题反馈
        menuItem = new MenuItem();
        menuItem.setId(4);
        menuItem.setClickable(true);
        menuItem.setmShowArrow(true);
        menuItem.setTitle(getString(R.string.setting_question_feedback_title));
        menuGroup.addSubMenu(menuItem);

        // 检查更新
        menuItem = new MenuItem();
        menuItem.setId(5);
        menuItem.setType(1);
        menuItem.setClickable(true);
        menuItem.setmShowArrow(false);
        // This is the starting state that the version callbacks restore after a failed or unusable
        // result.
        menuItem.setUserData("0:0");
        //置空
        mSettingMenuAdapter.setmNewVersion("");
        menuItem.setTitle(getString(R.string.setting_check_update_title));
        menuGroup.addSubMenu(menuItem);

        // 清除缓存
        menuItem = new MenuItem();
        menuItem.setId(6);
        // The current disk cache size is measured synchronously while the menu is built and shown
        // as the item's sub text.
        menuItem.setSub(getCacheTotalSize());
        menuItem.setClickable(true);
        menuItem.setmShowArrow(true);
        menuItem.setTitle(getString(R.string.setting_clear_cache));
        menuGroup.addSubMenu(menuItem);
        mSettingMenuAdapter.addMenuGroup(menuGroup);

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // Dispatch uses the item's menu id, not its position, so reordering items does not change
        // which action runs.
        IMenuItem item = mSettingMenuAdapter.getChild(groupPosition,
                childPosition);
        int menuid = item.getMenuId();

        switch (menuid) {
            case 0:
                MobclickAgent.onEvent(mContext,
                        EventUtil.SETTING_CENTER.SETTING_CENTER_MINE_ACCOUNT);
                // Each sub-screen fragment is created once and reused on later clicks for this
                // fragment's lifetime.
                if (mMineAccountFragment == null) {
                    mMineAccountFragment = new MineAccountFragment();
                }
                // Passes this fragment's own argument Bundle, which includes "user_id".
                mMineAccountFragment.setArguments(getArguments());// 传递参数
                FragmentExchangeUtil.addFragment(getFragmentManager(),
                        mMineAccountFragment, R.id.fragment_conainer,
                        "mine_account_fragment", true);
                break;
            case 1:
                // 通用设置
                MobclickAgent.onEvent(mContext,
                        EventUtil.SETTING_CENTER.SETTING_CENTER_COMMON_SET);
                if (mCommonUseSetFragment == null) {
                    mCommonUseSetFragment = new CommonUseSetFragment();
                }
                mCommonUseSetFragment.setArguments(getArguments());
                FragmentExchangeUtil.addFragment(getFragmentManager(),
                        mCommonUseSetFragment, R.id.fragment_conainer,
                        "mine_account_fragment", true);
                break;
            case 2:
                // 视频设置
                MobclickAgent.onEvent(mContext,
                        EventUtil.SETTING_CENTER.SETTING_CENTER_VIDEO_SET);
                if (mVideoUseSetFragment == null) {
                    mVideoUseSetFragment = new VideoUseSetFragment();
                }
                mVideoUseSetFragment.setArguments(getArguments());
                FragmentExchangeUtil.addFragment(getFragmentManager(),
                        mVideoUseSetFragment, R.id.fragment_conainer,
                        "mine_account_fragment", true);
                break;
            case 3:
                // 关于微拍
                MobclickAgent.onEvent(mContext,
                        EventUtil.SETTING_CENTER.SETTING_CENTER_ABOUT_MISANIX);
                if (mAboutMisaNixFragment == null) {
                    mAboutMisaNixFragment = new AboutMisaNixFragment();
                }
                // Unlike the other entries, no arguments are set on this fragment.
                FragmentExchangeUtil.addFragment(getFragmentManager(),
                        mAboutMisaNixFragment, R.id.fragment_conainer,
                        "mine_account_fragment", true);
                break;
            case 4:
                // 问题和反馈
                MobclickAgent.onEvent(mContext,
                        EventUtil.SETTING_CENTER.SETTING_CENTER_FEEDBACK);
                if (mQuestionFeedbackFragment == null) {
                    mQuestionFeedbackFragment = new QuestionFeedbackFragment();
                }
                mQuestionFeedbackFragment.setArguments(getArguments());
                FragmentExchangeUtil.addFragment(getFragmentManager(),
                        mQuestionFeedbackFragment, R.id.fragment_conainer,
                        "mine_account_fragment", true);
                break;
            case 5:
                // 检查更新
                MobclickAgent.onEvent(mContext,EventUtil.SETTING_CENTER.SETTING_CENTER_CHECK_NEW_VERSION);
                // mIsFirst is never set back to true, so every later check on this screen,
                // automatic path included, uses the dialog and toast behaviour.
                mIsFirst = false;
                updateAppVersion();
                break;
            case 6:
                // 清除缓存
                MobclickAgent.onEvent(mContext,
                        EventUtil.SETTING_CENTER.SETTING_CENTER_CLEAR_CACHE);
                clearCache();
                break;
            default:
                break;
        }

        // Returning true tells the ExpandableListView that the click was handled.
        return true;
    }

    /**
     * 更新app版本
     */
    protected void updateAppVersion() {
        // The in-progress mark is set only on the automatic check; a user-triggered check leaves
        // the item unchanged until a result arrives.
        if (mIsFirst){
            // 检查更新菜单项标记为正在检查
            ((MenuItem) mSettingMenuAdapter.getChild(2,2)).setUserData("0:1");
            mSettingMenuAdapter.notifyDataSetChanged();
        }
        // The request carries the platform, the installed version code and the channel, so the
        // server decides whether this build needs an update.
        RequestService.Request req = RequestBuilderUtil.checkVersionControlReq(MainApplication.PLATFORM_ANDROID,UpdateUtils.getVersionCode(mContext), MainApplication.CHANNEL_STR);
        RequestService.getInstance(mContext).requestData(req, new RequestService.XsCallBackListener() {
            @Override
            public void onSuccess(String content) {
                CheckVersionService mService = CheckVersionService.getInstance();
                AppVersionBean appVersionBean = mService.getAppVersionBeanFromSever(content);
                // A null bean, meaning the content did not parse into a version, goes to the else
                // branch below, which resets the item and shows a toast only for a user-triggered
                // check.
                if (appVersionBean != null && mIsUpdate == 0) {
                    // Version states 1 and 2 both count as an update being available; any other
                    // value counts as up to date.
                    if (appVersionBean.getVersion_state() == 1
                            || appVersionBean.getVersion_state() == 2) {
                        // On the automatic check an available update only marks the menu item; the
                        // dialog is shown only after the user tapped check update.
                        if (mIsFirst) {
                            ((MenuItem) mSettingMenuAdapter.getChild(2, 2)).setUserData("1:0");
                            mSettingMenuAdapter.setmNewVersion("有版本可更新");
                            mSettingMenuAdapter.notifyDataSetChanged();
                        } else {
                            //用户点击更新按钮 弹窗
                            if (!mContext.isFinishing()) {
                                if (mUpdaterUI == null) {
                                    mUpdaterUI = new UpdateUI(mContext, R.layout.update_dialog);
                                }
                                // The cancel listener is set again on each show and simply
                                // dismisses the dialog.
                                mUpdaterUI.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        dialog.dismiss();
                                    }
                                });
                                mUpdaterUI.setCanceledOnTouchOutside(false);
                                mUpdaterUI.show(appVersionBean);
                            }
                        }
                    } else {
                        // When the user asked and no update exists, the menu is left as it is and
                        // no message is shown.
                        if (mIsFirst) {
                            ((MenuItem) mSettingMenuAdapter.getChild(2, 2)).setUserData("0:0");
                            mSettingMenuAdapter.setmNewVersion("已是最新版本");
                            mSettingMenuAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ((MenuItem) mSettingMenuAdapter.getChild(2, 2)).setUserData("0:0");
                    mSettingMenuAdapter.setmNewVersion("");
                    mSettingMenuAdapter.notifyDataSetChanged();
                    if (!mIsFirst) {
                        ToastUtil.showToast(mContext, "检查更新失败，稍后重试", false);
                    }
                }
            }

            @Override
            public void onCacheLoaded(String content) {
            }

            @Override
            public void onFailure(Throwable error, String errMsg) {
                Log.v("maintab", errMsg);
                // Only the automatic check is reset on failure; a user-triggered failure is logged
                // and nothing else is shown.
                if (mIsFirst) {
                    // 数据加载异常 恢复到初始菜单项
                    ((MenuItem) mSettingMenuAdapter.getChild(2, 2)).setUserData("0:0");
                    mSettingMenuAdapter.setmNewVersion("");
                    mSettingMenuAdapter.notifyDataSetChanged();
                }
            }
        }, 502);
    }

    /**
     * 开关配置接口
     */
    protected void getSwitchAllRequest() {
        // Without a user id, no switch request is sent and the map and preferences keep their
        // earlier values.
        if (!TextUtils.isEmpty(mUserId)) {
            RequestService.Request req = RequestBuilderUtil.getSwitchAllReq(mUserId);
            RequestService.getInstance(mContext).requestData(req,
                    new RequestService.XsCallBackListener() {
                        @Override
                        public void onSuccess(String content) {
                            // Network content and cached content go through the same parser; each
                            // call overwrites entries with the same key.
                            parseSwitchContent(content);
                        }

                        @Override
                        public void onFailure(Throwable error, String errMsg) {

                        }

                        @Override
                        public void onCacheLoaded(String content) {
                            parseSwitchContent(content);
                        }
                    }, 502);
        }
    }

    protected void parseSwitchContent(String switchContent) {
        JSONObject jsonObject;
        try {
            // Content that is not valid JSON is dropped silently, leaving the map and preferences
            // unchanged.
            jsonObject = new JSONObject(switchContent);
        } catch (Exception exception) {
            return;
        }
        try {
            int state = jsonObject.optInt("state");
            jsonObject.optString("reason");
            // Only state 1 applies switches; any other state, or a missing state (optInt gives 0),
            // changes nothing.
            if (state == 1) {
                JSONArray switchJsonArray = jsonObject.optJSONArray("switches_status");
                if (switchJsonArray != null && switchJsonArray.length() > 0) {
                    int switchJsonArrayLen = switchJsonArray.length();
                    // The map is cleared only when the array has entries, so an empty or missing
                    // array keeps the previous switches.
                    mSwitchMap.clear();
                    for (int i = 0; i < switchJsonArrayLen; i++) {
                        // A non-object entry throws ClassCastException and an entry without "key"
                        // or "value" throws JSONException; either ends the loop in the outer
                        // catch. For example, with [{"key":"a","value":"1"},{"value":"0"}], "a" is
                        // stored and then the loop stops at the second entry.
                        JSONObject switchJsonObject = (JSONObject) switchJsonArray.get(i);
                        if (switchJsonObject == null) {
                            continue;
                        }
                        String key = switchJsonObject.getString("key");
                        String value = switchJsonObject.getString("value");
                        mSwitchMap.put(key, value);
                        // 数据保存到sp中
                        mSharePreUtil.setValue(key, value);
                    }
                }
            }
        } catch (Exception exception) {
        }
    }

    //----------刷新CacheSize-------------------
    private void refreshCacheSize() {
        // Child index 3 of group index 2 is the clear-cache item added last in initMenu.
        IMenuItem item = mSettingMenuAdapter.getChild(2, 3);
        item.setSub(getCacheTotalSize());
        mSettingMenuAdapter.notifyDataSetChanged();
    }

    //-----------------获取缓存大小-------------------------------
    private String getCacheTotalSize() {
        // Only the image loader's disk cache directory is measured; the local database cleared by
        // clearCache is not counted.
        long cacheSize = FileSizeUtil.dirSize(MainApplication.mImageLoader.getDiskCache().getDirectory());
        return FileUtils.convertFileSize(cacheSize);
    }

    //----------------------清除缓存-------------------
    public void clearCache() {
        final XsDialog noticeDialog = new XsDialog(mContext, mContext.getString(R.string.confirm_title),
                "是否清除所有缓存数据？", true, true, true);
        noticeDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
            @Override
            public void clickOk() {
                try {
                    // The steps run in order inside one try: if a later step throws, the fail
                    // message is sent but the caches cleared before it stay cleared.
                    MainApplication.mImageLoader.clearDiskCache();
                    MainApplication.mImageLoader.clearMemoryCache();
                    CacheService cacheService = CacheService.getInstance(mContext);
                    // 清除db中的所有数据
                    cacheService.deleteAllFromLocalDB();
                    // Success is reported after a 1000 ms delay, while failure is reported at
                    // once.
                    mHandler.sendEmptyMessageDelayed(MSG_CLEAR_CACHE_DATA_SUCC, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(MSG_CLEAR_CACHE_DATA_FAIL);
                }
            }
        });

        noticeDialog.setBtnCancelListener(new XsDialog.BtnCancelListener() {
            @Override
            public void clickCancel() {
                if (noticeDialog != null) {
                    noticeDialog.dismiss();
                }

            }
        });
        noticeDialog.show();
    }

    /**
     * A Handler made with no Looper argument binds to the Looper of the thread that creates this
     * fragment, so the toasts and the size refresh run on that thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CLEAR_CACHE_DATA_SUCC:
                    ToastUtil.showToast(mContext, "清除数据完成", false);
                    break;
                case MSG_CLEAR_CACHE_DATA_FAIL:
                    ToastUtil.showToast(mContext, "清除数据失败，稍后重试", false);
                    break;
                default:
                    break;
            }
            // Runs for every message, so after a failure the shown size reflects whatever clearing
            // was done before the exception.
            refreshCacheSize();
        }
    };
}
