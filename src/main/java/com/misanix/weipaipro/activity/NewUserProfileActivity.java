/*
 * Shows a user's profile page: basic info, photos, a short defender strip, and follow, message,
 * report and edit actions. initCustomView sets the layout and then calls loadAll, which runs
 * initData, initViews and two network requests in that order. initViews must follow initData
 * because its bindListeners call registers listeners on adapters that initData creates.
 * parseUserProfile turns a profile JSON response into userBean and pushes it into the views;
 * parseDefenderList fills both the inline defender grid and the paged defender dialog. Those two
 * share nextCursor, loadingMore, firstLoad and searchUsers. onClick ignores every tap until
 * userBean has been loaded.
 */
package com.misanix.weipaipro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.DefendersAdapter;
import com.misanix.weipaipro.adapter.DefenderGridAdapter;
import com.misanix.weipaipro.adapter.PhotoGridAdapter;
import com.misanix.weipaipro.bean.DefenderBean;
import com.misanix.weipaipro.bean.FollowUserBean;
import com.misanix.weipaipro.bean.UserInfoBean;
import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.service.RequestManager.ApiRequest;
import com.misanix.weipaipro.service.UserManager;
import com.misanix.weipaipro.util.ActivityNavigator;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.util.DisplayUtil;
import com.misanix.weipaipro.util.RequestFactory;
import com.misanix.weipaipro.util.StatConstants;
import com.misanix.weipaipro.widget.XsListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import stats.Analytics;

/**
 * The activity is itself the click listener for most profile views, and onClick dispatches on the
 * view id. Back, popup, dialog and adapter events go to separate listener objects that receive
 * this activity.
 */
public class NewUserProfileActivity extends MisaNixBaseActivity implements View.OnClickListener {

    private TextView nicknameTv;
    private TextView fansNumTv;
    private TextView sendNumTv;
    private TextView giftsNumTv;
    private TextView levelTv;
    private TextView ageTv;

    private ImageView backIcon;

    private TextView editTv;// 编辑按钮

    private ImageView moreIcon;// 更多按钮
    private FrameLayout operationLayout;

    private GridView photoGrid;
    /**
     * Set at construction, so context is already non-null when initData passes it to the adapters.
     */
    protected Activity context = this;

    private PhotoGridAdapter photoAdapter;

    /**
     * Slots handed to the photo grid. They are padded with "0" entries and then overwritten with
     * photo URLs, so the first entries match the URL order. photoList receives the same URLs in
     * the same order.
     */
    private List photoSlots = new ArrayList<String>();

    List photoList = new ArrayList<String>();

    private GridView defenderGrid;

    private LinearLayout fansLayout;// 粉丝layout
    private LinearLayout giftsLayout;// 获赠layout
    private LinearLayout sendNumLayout;//送出礼物layout

    private RelativeLayout sexAgeLayout;//性别年龄layout

    private ImageView sexIcon;// 性别icon
    private TextView videoHistoryTv;//视频数量
    /**
     * Read once in initData from the stored "misanix_userid" value. An empty value means no one is
     * logged in, and changeRelation and sendHi then do nothing.
     */
    String loginUserId;//登陆用户id

    /**
     * The id taken from the loaded bean in bindUserInfo. isSelf on this id chooses between the
     * own-profile layout and the other-user layout.
     */
    private String userId;

    private RelativeLayout videoListLayout;// 动态list
    private RelativeLayout followLayout;// 关注layout
    private RelativeLayout messageLayout;//消息layout
    private RelativeLayout defenderLayout;

    ImageView followIcon;// 关注
    private TextView followTv;// 关注状态
    /**
     * Stays null until a profile response with state 1 is parsed. onClick, updateFollowState,
     * showMorePopup and the photo branch of onActivityResult all read it.
     */
    MisaNixUserBean userBean;//用户info bean
    private DefenderGridAdapter defenderAdapter;
    private DefendersAdapter searchUserAdapter;
    /**
     * Null until showDefenderList first runs, which is why parseDefenderList checks it before
     * calling it. After that it points to the list in the most recently built dialog.
     */
    private XsListView searchResultList;

    private TextView propertyValueTv;// 属性value
    private TextView cityValueTv;// 城市value
    private TextView characterValueTv;// 性格value
    private TextView outlookValueTv;// 外貌value
    private TextView hobbyValueTv;// 爱好value
    private TextView moodValueTv;// 宣言value

    private TextView lastLocationTv;
    private TextView lastActiveTimeTv;
    private TextView constellationTv;

    /**
     * In showHiDialog, MODE_SEND selects the send label and the greeting hint. Any other mode gets
     * the report label and an empty hint.
     */
    static final int MODE_REPORT = 1;
    static final int MODE_SEND = 2;
    private static final int MODE_NONE = 0;
    /**
     * Limits the inline defender grid to at most three items and three columns. The dialog list
     * has no such limit.
     */
    private static final int LIST_MAX_COLUMNS = 3;

    /**
     * Passed as "request_code" to the fans screen and matched in onActivityResult. It must stay
     * different from REQUEST_EDIT_PROFILE.
     */
    private static final int REQUEST_FANS = 5001;
    /**
     * Comes from the intent's "user_id" extra. When it is null or empty, loadUserInfo,
     * loadDefenders, sendUserAction and submitOperation return without sending anything.
     */
    String targetUserId; // 目标用户id

    private View dataLine;

    private int currentYear;

    private static final int UNUSED_LIMIT = 8;

    /**
     * Given to PhotoGridAdapter when initData creates it, so the adapter gets whatever value this
     * field holds at that moment.
     */
    private boolean editable = false;

    private boolean refreshing;

    /**
     * Built on the first showMorePopup call and reused on every later call.
     */
    PopupWindow morePopup;

    /**
     * Matched by index with REPORT_REASONS. showMoreMenu tags each reason label with the code at
     * the same index, so both arrays need the same length and order.
     */
    public static final String[] REPORT_REASON_CODES = {
            "2", "3", "4", "5", "6"
    };

    public static final String[] REPORT_REASONS = {
            "广告欺诈",
            "淫秽色情", "骚扰谩骂",
            "反动政治", "其他内容"
    };

    /**
     * Paging cursor for defender requests. "" asks for the first page, and each response
     * overwrites it with its next_cursor. An empty next_cursor marks the list as complete.
     */
    String nextCursor = "";

    /**
     * When false, parseDefenderList clears searchUsers before appending, so a fresh load replaces
     * the list instead of extending it.
     */
    boolean loadingMore = false;

    /**
     * Only the first non-empty defender response fills the inline grid; later pages only feed the
     * dialog list. loadAll sets this back to true.
     */
    private boolean firstLoad = true;

    /**
     * Defenders gathered across pages for the dialog list. The same list object is handed to
     * searchUserAdapter each time.
     */
    List searchUsers = new ArrayList();

    /**
     * Reads the login id and the target id, builds the three adapters, and caches the current
     * calendar year. The intent must carry extras, because getExtras() is dereferenced directly.
     */
    private void initData() {
        loginUserId = sp.getValue("misanix_userid", "");
        Bundle extras = getIntent().getExtras();
        targetUserId = extras.getString("user_id");
        // The photo adapter exists before any data arrives. initViews attaches it to the grid
        // right away, and bindUserInfo fills it later.
        photoAdapter = new PhotoGridAdapter(context, editable);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        currentYear = calendar.get(Calendar.YEAR);
        defenderAdapter = new DefenderGridAdapter(context);
        searchUserAdapter = new DefendersAdapter(context, targetUserId);
    }

    /**
     * Looks up every profile view in the layout that initCustomView set, then wires the listeners.
     * Some lookups go through the inherited rootView and others through the activity; both search
     * the content set by setContentLayout.
     */
    private void initViews() {
        editTv = (TextView) rootView.findViewById(R.id.user_profile_go_edit_tv);
        backIcon = (ImageView) rootView.findViewById(R.id.profile_back_iv);
        photoGrid = (GridView) findViewById(R.id.drag_head_grid_view);
        nicknameTv = (TextView) rootView.findViewById(R.id.profile_nickname_tv);
        fansNumTv = (TextView) rootView.findViewById(R.id.user_center_fans_num_tv);
        sendNumTv = (TextView) rootView.findViewById(R.id.user_center_send_num_tv);
        levelTv = (TextView) rootView.findViewById(R.id.data_lv_tv);
        giftsNumTv = (TextView) rootView.findViewById(R.id.user_center_gifts_num_tv);
        photoGrid.setAdapter(photoAdapter);

        fansLayout = (LinearLayout) rootView.findViewById(R.id.user_center_fans_ll);
        giftsLayout = (LinearLayout) rootView.findViewById(R.id.user_center_gifts_ll);
        moreIcon = (ImageView) rootView.findViewById(R.id.user_profile_more_iv);
        operationLayout = (FrameLayout) rootView.findViewById(R.id.other_profile_operation_fl);

        propertyValueTv = (TextView) rootView.findViewById(R.id.user_property_value_tv);
        cityValueTv = (TextView) rootView.findViewById(R.id.user_city_value_tv);
        characterValueTv = (TextView) rootView.findViewById(R.id.user_character_value_tv);
        outlookValueTv = (TextView) rootView.findViewById(R.id.user_outlook_value_tv);
        hobbyValueTv = (TextView) rootView.findViewById(R.id.user_hobby_value_tv);
        moodValueTv = (TextView) rootView.findViewById(R.id.user_mood_value_tv);
        defenderGrid = (GridView) rootView.findViewById(R.id.video_user_defender_gv1);

        sexAgeLayout = (RelativeLayout) rootView.findViewById(R.id.data_sex_age_lay);
        sexIcon = (ImageView) rootView.findViewById(R.id.data_sex_iv);
        ageTv = (TextView) rootView.findViewById(R.id.data_age_tv);
        videoHistoryTv = (TextView) rootView.findViewById(R.id.video_history_tv);

        followLayout = (RelativeLayout) rootView.findViewById(R.id.other_profile_follow_rl);
        messageLayout = (RelativeLayout) rootView.findViewById(R.id.other_profile_message_rl);

        followIcon = (ImageView) rootView.findViewById(R.id.other_profile_follow_iv);
        followTv = (TextView) rootView.findViewById(R.id.other_profile_follow_tv);

        defenderLayout = (RelativeLayout) rootView.findViewById(R.id.user_defender_list_rl);
        lastLocationTv = (TextView) rootView.findViewById(R.id.user_profile_last_location);
        lastActiveTimeTv = (TextView) rootView.findViewById(R.id.user_profile_last_time);
        constellationTv = (TextView) rootView.findViewById(R.id.user_constel_tv);

        videoListLayout = (RelativeLayout) findViewById(R.id.user_video_list_rl);

        sendNumLayout = (LinearLayout) findViewById(R.id.user_center_send_ll);

        dataLine = findViewById(R.id.data_line1);
        // This has to come last: bindListeners dereferences views found above and adapters created
        // in initData.
        bindListeners();
    }

    /**
     * Shows the progress dialog before the request goes out. All four arguments pass unchanged
     * into the report request, with a null final argument, and the result goes to
     * SubmitReportCallback.
     */
    protected void submitReport(int mode, String param1, String filePath, String contentType) {
        getProgressDialog().show();
        ApiRequest apiRequest = RequestFactory.createReportRequest(mode, param1, filePath, contentType, null);
        RequestManager.getInstance(context).execute(apiRequest, new SubmitReportCallback(this), 502);
    }

    /**
     * Requests the page at the current nextCursor for the target user. The dialog goes to the
     * callback along with the request; loadAll passes null, and showDefenderList passes its list
     * dialog.
     */
    public void loadDefenders(final Dialog dialog){
        if(TextUtils.isEmpty(targetUserId)){
            return;
        }
        ApiRequest apiRequest = RequestFactory.createDefendersRequest(targetUserId, nextCursor);
        RequestManager.getInstance(context).execute(apiRequest, new LoadDefendersCallback(this, dialog), 502);
    }

    @Override
    protected void initCustomView(Bundle savedInstanceState) {
        // The layout must be in place before loadAll, because initViews looks up its views.
        setContentLayout(R.layout.activity_user_profile_new);
        loadAll();
    }

    /**
     * Does nothing when no user is logged in. The target id comes from whichever bean type target is;
     * any other type sends an empty target id.
     */
    public void changeRelation(Object target, String type) {
        if (!TextUtils.isEmpty(loginUserId)) {
            String targetId = "";
            if (target instanceof UserInfoBean) {
                targetId = ((UserInfoBean) target).getUser_id();
            } else if (target instanceof FollowUserBean) {
                targetId = ((FollowUserBean) target).getUser_id();
            } else if (target instanceof MisaNixUserBean) {
                targetId = ((MisaNixUserBean) target).getMisanix_userid();
            }
            // type is sent as the relation action; onClick passes "add" or "delete". The callback
            // also gets type and target.
            ApiRequest apiRequest = RequestFactory.createRelationRequest(type, loginUserId, targetId);
            RequestManager.getInstance(context).execute(apiRequest, new ChangeRelationCallback(this, type, target), 502);
        }
    }

    /**
     * Skipped when no one is logged in. mode goes both into the request and to SendHiCallback.
     */
    protected void sendHi(String data, int mode, String content) {
        if (!TextUtils.isEmpty(loginUserId)) {
            ApiRequest apiRequest = RequestFactory.createHiRequest(loginUserId, data, mode, content);
            RequestManager.getInstance(this).execute(apiRequest, new SendHiCallback(this, mode), 502);
        }
    }

    /**
     * Builds a full-screen text-entry dialog for a greeting or a report. The send button's
     * listener receives the text field, the mode and targetId.
     */
    protected void showHiDialog(final String targetId, final int mode, String popTitle) {
        final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
        LayoutInflater inflater = LayoutInflater.from(context);
        // This local rootView hides the inherited field, so the lookups below search the dialog's
        // layout and not the activity's.
        View rootView = inflater.inflate(R.layout.layout_post_hi, null); // 加载视图容器

        ImageView backIcon = (ImageView) rootView.findViewById(R.id.hi_back_iv);
        TextView popTitleTv = (TextView) rootView.findViewById(R.id.hi_title_tv);
        popTitleTv.setText(popTitle);
        final Button sendTv = (Button) rootView.findViewById(R.id.send_hi_tv);
        sendTv.setText(mode == MODE_SEND ? R.string.send : R.string.report);
        rootView.requestFocus();
        final EditText hiTv = (EditText) rootView.findViewById(R.id.hi_et);
        hiTv.setHint(mode == MODE_SEND ? getString(R.string.say_hi_hint) : "");
        hiTv.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Send is enabled only when the trimmed text is non-empty; "   " disables it. The
                // watcher fires only on edits, so the button's state before the first keystroke
                // comes from the layout.
                String text = s.toString().trim();
                // 如果用户还没编辑好内容将确认按钮回复为默认状态
                if (TextUtils.isEmpty(text)) {
                    sendTv.setEnabled(false);
                } else {
                    sendTv.setEnabled(true);
                }

            }
        });

        hiTv.requestFocus();
        // Requests the soft keyboard from a Timer thread 998 ms later, after dialog.show() below
        // has run. Each call creates a new Timer.
        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) hiTv.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(hiTv, 0);
            }
        }, 998L);
        backIcon.setOnClickListener(new CloseDialogListener(this, dialog));

        sendTv.setOnClickListener(new SendHiClickListener(this, hiTv, mode, targetId));
        View clearIcon = rootView.findViewById(R.id.clear_hi_iv);
        clearIcon.setOnClickListener(new ClearHiListener(this,hiTv));
        dialog.setContentView(rootView);
        dialog.show();
    }

    /**
     * Parses one defender page. With state 1, it fills the inline grid on the first non-empty page
     * and fills the dialog list when a dialog is showing. Stopping load-more and updating the
     * cursor happen whatever the state. An exception is printed and skips the remaining steps,
     * including the cursor update.
     */
    public void parseDefenderList(String source, Dialog parentDialog) {
        try {
            JSONObject jresult = new JSONObject(source);
            int state = jresult.optInt("state");
            jresult.optString("reason");
            if (state == 1) {
                List defenderList = new ArrayList();
                JSONArray defendersArray = jresult.optJSONArray("defender_list");
                if (null != defendersArray && defendersArray.length() > 0) {
                    for (int i = 0, size = defendersArray.length(); i < size; i++) {
                        defenderList.add(DefenderBean.createFromJSON(defendersArray.getJSONObject(i)));
                    }
                    if (firstLoad) {
                        defenderGrid.setVisibility(View.VISIBLE);

                        // With 5 defenders the grid gets the first 3 and uses 3 columns; with 2
                        // defenders it gets both and uses 2 columns. subList is a view of the
                        // local defenderList.
                        defenderAdapter.setData(defenderList.size() > LIST_MAX_COLUMNS ? defenderList.subList(0, LIST_MAX_COLUMNS) : defenderList);
                        defenderGrid.setAdapter(defenderAdapter);
                        defenderGrid.setNumColumns(defenderList.size() > LIST_MAX_COLUMNS ? LIST_MAX_COLUMNS : defenderList.size());
                        int lineWidth = defenderList.size();
                        lineWidth = lineWidth <= LIST_MAX_COLUMNS ? lineWidth : LIST_MAX_COLUMNS;
                        ViewGroup.LayoutParams layoutParams = defenderGrid.getLayoutParams();
                        // Each item is 40dp converted to pixels, so the grid width is the item
                        // count times that value, for example 3 × 40dp.
                        int itemWidth = DisplayUtil.dip2px(this.context, 40.0F);
                        layoutParams.width = lineWidth * itemWidth;
                        defenderGrid.setLayoutParams(layoutParams);

                        firstLoad = false;
                    }
                } else {
                    // The empty view appears only for an empty first page (nextCursor still "")
                    // while the list dialog is open.
                    if (null != parentDialog && parentDialog.isShowing() && nextCursor.equals("")) {
                        emptyView.setEmptyType(3);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                // The dialog list gets every defender in the page, uncapped, and is updated only
                // while the dialog is showing.
                if (null != parentDialog && parentDialog.isShowing()) {
                    if (!loadingMore){
                        searchUsers.clear();
                    }
                    searchUsers.addAll(defenderList);
                    searchUserAdapter.setData(searchUsers);
                }
            }

            if (null != searchResultList) {
                searchResultList.stopLoadMore();
            }

            // A missing next_cursor gives "", which marks the list as finished below.
            nextCursor = jresult.optString("next_cursor");

            if (TextUtils.isEmpty(nextCursor)) {
                if (null != searchResultList) {
                    searchResultList.setLoadFinished();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The guard checks targetUserId, but the request uses the targetId argument; onClick passes
     * targetUserId with "add".
     */
    protected void sendUserAction(String type, String targetId) {
        if (TextUtils.isEmpty(targetUserId)) {
            return;
        }
        ApiRequest apiRequest = RequestFactory.createUserActionRequest(type, targetId);
        RequestManager.getInstance(this).execute(apiRequest, new SendUserActionCallback(this), 502);
    }

    /**
     * Like sendUserAction, this is guarded by targetUserId. The two parameters pass unchanged into
     * the operation request.
     */
    protected void submitOperation(String operationType, String param1, String param2) {
        if (TextUtils.isEmpty(targetUserId)) {
            return;
        }
        ApiRequest apiRequest = RequestFactory.createOperationRequest(operationType, param1, param2);
        RequestManager.getInstance(context).execute(apiRequest, new SubmitOperationCallback(this), 502);
    }

    /**
     * Rereads the stored login id on each call. A null or empty targetId returns false, so an
     * empty stored id never matches.
     */
    protected boolean isSelf(String targetId) {
        String selfId = sp.getValue("misanix_userid", "");
        return !TextUtils.isEmpty(targetId) && selfId.equals(targetId);
    }

    @Override
    protected void settingInfo() {
    }

    /**
     * On state 1, builds userBean from the whole response and binds it to the views. An exception
     * is printed and leaves the previous userBean in place.
     */
    protected void parseUserProfile(String data) {
        try {
            JSONObject jret = new JSONObject(data);
            int state = jret.optInt("state");
            jret.optString("reason");
            if (state == 1) {
                userBean = MisaNixUserBean.createFromJSON(jret, false);
                // 当前登录用户的资料同步到本地
                if (userBean.getMisanix_userid().equals(loginUserId)) {
                    UserManager.getInstance(context).saveUser(userBean);
                }
                this.bindUserInfo();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The paging state is reset before loadDefenders, so that request asks for the first page and,
     * being the first load, fills the inline grid.
     */
    protected void loadAll() {
        initData();
        initViews();
        loadUserInfo();
        nextCursor = "";
        loadingMore = false;
        firstLoad = true;
        loadDefenders(null);
    }

    /**
     * Builds a full-screen menu with one label per report reason. Each label is density × 40 px
     * high and tagged with its reason code. One-pixel divider lines go between labels but not
     * after the last, so five reasons give five labels and four lines. reportType goes to every
     * label's listener.
     */
    protected void showMoreMenu(final String reportType) {
        final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_more_operate_layout, null);
        LinearLayout optionsLayout = (LinearLayout) rootView.findViewById(R.id.more_operate_list_ll);
        TextView cancelTv = (TextView) rootView.findViewById(R.id.more_operate_cancel_tv);
        for (int i = 0; i < REPORT_REASONS.length; i++) {
            TextView item = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (DisplayUtil.getDensity(context) * 40.0F));
            item.setText(REPORT_REASONS[i]);
            item.setTag(REPORT_REASON_CODES[i]);
            item.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimensionPixelSize(R.dimen.text_size_big));
            item.setTextColor(context.getResources().getColor(R.color.theme_color4));
            item.setOnClickListener(new MoreOperateItemClickListener(this, dialog, reportType));
            optionsLayout.addView(item, layoutParams);
            if (i != REPORT_REASONS.length - 1) {
                View line = new View(context);
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                line.setLayoutParams(lineParams);
                line.setBackgroundResource(R.drawable.ic_line);
                optionsLayout.addView(line, lineParams);
            }
        }
        cancelTv.setOnClickListener(new CancelClickListener(this, dialog));
        dialog.setContentView(rootView);
        dialog.show();
    }

    /**
     * The back icon has its own listener, and every other view here goes to onClick. Both adapters
     * must already exist, so this runs only after initData.
     */
    public void bindListeners() {
        sendNumLayout.setOnClickListener(this);
        defenderLayout.setOnClickListener(this);
        editTv.setOnClickListener(this);
        backIcon.setOnClickListener(new BackClickListener(this));
        fansLayout.setOnClickListener(this);
        giftsLayout.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        videoListLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        defenderAdapter.setOnItemClickListener(new DefenderItemClickListener(this));
        photoAdapter.setOnItemClickListener(new PhotoItemListener(this));
    }

    protected void onDataLoaded() {
    }

    /**
     * Requests profile data for targetUserId with an empty second argument. Nothing is sent when
     * the id is empty.
     */
    protected void loadUserInfo() {
        if(TextUtils.isEmpty(targetUserId)){
            return;
        }
        ApiRequest apiRequest = RequestFactory.createUserInfoRequest(targetUserId, "");
        RequestManager.getInstance(context).execute(apiRequest, new LoadUserInfoCallback(this), 502);
    }

    /**
     * Copies userBean into the views. It does nothing while userBean is null.
     */
    protected void bindUserInfo() {
        if (userBean != null) {
            propertyValueTv.setText(userBean.getAttribute());
            cityValueTv.setText(userBean.getCity());
            characterValueTv.setText(userBean.getCharacter());
            outlookValueTv.setText(userBean.getAppearance());
            hobbyValueTv.setText(userBean.getInterest());
            lastLocationTv.setText(userBean.getLast_active_location());
            // A last active time of "0" shows 未知 ("unknown"). Any other value is treated as
            // seconds and multiplied by 1000 for DateUtil, so "60" becomes 60000 ms. A non-numeric
            // value throws NumberFormatException, which parseUserProfile's catch absorbs when the
            // call comes from there.
            if("0".equals(userBean.getLast_active_time())){
                lastActiveTimeTv.setText("未知");
            }else{
                lastActiveTimeTv.setText(DateUtil.formatTime(Long.parseLong(userBean.getLast_active_time())*1000L));
            }

            constellationTv.setText(userBean.getConstellation());
            // An empty mood is shown as "...".
            moodValueTv.setText(TextUtils.isEmpty(userBean.getMood()) ? "..." : userBean.getMood());

            if (userBean != null) {

                userId = userBean.getMisanix_userid();
                nicknameTv.setText(userBean.getNickname());

                // On your own profile, the edit entry shows and the more menu, operation bar,
                // divider, location, time and video count are hidden. On other profiles, edit
                // hides and the more menu, operation bar and a video count such as "5条动态" ("5
                // posts") show.
                if (isSelf(userId)) {
                    editTv.setVisibility(View.VISIBLE);

                    moreIcon.setVisibility(View.GONE);
                    operationLayout.setVisibility(View.GONE);
                    dataLine.setVisibility(View.GONE);
                    lastLocationTv.setVisibility(View.GONE);
                    lastActiveTimeTv.setVisibility(View.GONE);
                    videoHistoryTv.setVisibility(View.GONE);

                } else {
                    editTv.setVisibility(View.GONE);

                    moreIcon.setVisibility(View.VISIBLE);
                    operationLayout.setVisibility(View.VISIBLE);
                    videoHistoryTv.setVisibility(View.VISIBLE);
                    videoHistoryTv.setText(userBean.getVideo_num()+"条动态");
                }

                ageTv.setText(userBean.getAge());
                // Only "m" gets the male background and icon. Any other value, including "", gets
                // the female ones.
                if (userBean.getGender().equals("m")) {
                    sexAgeLayout.setBackground(getResources().getDrawable(R.drawable.sex_boy_bg));
                    sexIcon.setImageResource(R.drawable.sex_boy_icon_w);

                } else {
                    sexAgeLayout.setBackground(getResources().getDrawable(R.drawable.sex_girl_bg));
                    sexIcon.setImageResource(R.drawable.sex_girl_icon_w);
                }

                // An empty level, gift-given score or gift-received score is shown as "0";
                // fans_num is shown as it is.
                levelTv.setText(userBean.getLevel().equals("")?"0":userBean.getLevel());
                fansNumTv.setText(String.valueOf(userBean.getFans_num()));
                sendNumTv.setText(userBean.getTuhao_score().equals("")?"0":userBean.getTuhao_score());
                giftsNumTv.setText(userBean.getStar_score().equals("")?"0":userBean.getStar_score());

                // Photos arrive as one comma-separated string, so "a,b,c" fills three slots. ""
                // splits into a single empty entry, which still occupies one slot.
                String[] photos = userBean.getPhotos().split(",");
                for (int i = 0; i < photos.length; i++) {
                    photoSlots.add("0");
                }
                for (int i = 0; i < photos.length; i++) {
                    photoSlots.set(i, photos[i]);
                    photoList.add(photos[i]);
                }
                photoAdapter.setData(photoSlots);

                updateFollowState();
            }
        }
    }

    /**
     * A relation above 0 shows 已关注 ("following") with the followed icon; 0 or below shows 关注TA
     * ("follow") with the follow icon. userBean must be non-null.
     */
    public void updateFollowState() {
        if (userBean.getRelation() > 0) {
            followTv.setText("已关注");
            followIcon.setImageResource(R.drawable.other_profile_followed_icon);
        } else {
            followTv.setText("关注TA");
            followIcon.setImageResource(R.drawable.other_profile_follow_icon);
        }
    }

    /**
     * Creates the popup on the first call, 300×155 dp, focusable, with report and blacklist rows.
     * Only on later calls is the blacklist label set from is_blacklist: above 0 gives 取消拉黑
     * ("unblock"), otherwise 拉黑 ("block"). is_blacklist must parse as an int. The popup opens 20
     * px below the more icon.
     */
    protected void showMorePopup() {
        if (morePopup == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.profile_more_pop_lay, null);
            RelativeLayout reportRlay = (RelativeLayout) contentView.findViewById(R.id.report_rl);
            RelativeLayout addToBlackListRlay = (RelativeLayout) contentView.findViewById(R.id.addtoblacklist_rl);
            reportRlay.setOnClickListener(new ReportClickListener(this));
            addToBlackListRlay.setOnClickListener(new BlacklistClickListener(this));
            morePopup = new PopupWindow(contentView, DisplayUtil.dip2px(context, 300.0F), DisplayUtil.dip2px(context, 155.0F), true);
            morePopup.setTouchable(true);
            morePopup.setBackgroundDrawable(new BitmapDrawable());
        } else {
            View contentView = morePopup.getContentView();
            TextView blackTv = (TextView) contentView.findViewById(R.id.addtoblacklist_tv);
            if (Integer.parseInt(userBean.getIs_blacklist()) > 0) {
                blackTv.setText("取消拉黑");
            } else {
                blackTv.setText("拉黑");
            }
        }
        morePopup.showAsDropDown(moreIcon, 0, 20);
    }

    /**
     * Each call builds a new defender dialog and points searchResultList at its list. Any entries
     * already in searchUsers show until the first response arrives.
     */
    protected void showDefenderList() {
        final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.layout_more_search_user_result, null); // 加载视图容器
        searchResultList = (XsListView) rootView.findViewById(R.id.more_search_user_result_lv);
        TextView defenderTitleTv = (TextView) rootView.findViewById(R.id.more_search_user_result_title_tv);
        defenderTitleTv.setText(R.string.defender_title);
        searchResultList.initState();
        searchResultList.setPullLoadEnable(true);
        searchResultList.setScrollable(true);
        searchResultList.setVisibileFooterView(false);
        searchResultList.setXListViewListener(new DefenderListLoadListener(this, dialog));
        ImageButton backBtn = (ImageButton) rootView.findViewById(R.id.more_search_user_result_back_btn);

        searchUserAdapter.setData(searchUsers);
        searchResultList.setAdapter(searchUserAdapter);
        searchUserAdapter.setOnItemClickListener(new SearchUserItemClickListener(this, dialog));

        backBtn.setOnClickListener(new BackButtonListener(this, dialog));
        dialog.setOnDismissListener(new DismissListener(this));
        dialog.setContentView(rootView);
        // The dialog is shown only if the activity is not finishing, but the first-page request
        // below is sent either way.
        if (!context.isFinishing()) {
            dialog.show();
        }
        // Resetting the cursor makes this dialog start from the first page, even after the inline
        // load has moved the cursor forward.
        nextCursor = "";
        loadDefenders(dialog);
    }

    @Override
    protected void initCustomData() {
        // Only sets the inherited resumed flag.
        resumed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sent as "request_code" when the edit screen opens and matched in onActivityResult. It must
     * stay different from REQUEST_FANS.
     */
    private static final int REQUEST_EDIT_PROFILE = 4001;

    /**
     * Acts only on RESULT_OK. A result with no data or no extras returns early in either case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_EDIT_PROFILE: // 修改用户信息
                    if (data == null || data.getExtras() == null) {
                        return;
                    } else {
                        String nickName = data.getStringExtra("nick_name");
                        String photoUrl = data.getStringExtra("user_photos");
                        String userMood = data.getStringExtra("user_mood");
                        String property = data.getStringExtra("property");
                        String character = data.getStringExtra("character");
                        String hobby = data.getStringExtra("hobby");
                        String city = data.getStringExtra("hometown");
                        String appearance = data.getStringExtra("appearance");

                        // Each non-empty extra replaces its text view, and an empty or missing
                        // extra leaves the old text in place.
                        if (!TextUtils.isEmpty(nickName)) {
                            nicknameTv.setText(nickName);
                        }

                        if (!TextUtils.isEmpty(userMood)) {
                            moodValueTv.setText(userMood);
                        }
                        if (!TextUtils.isEmpty(hobby)) {
                            hobbyValueTv.setText(hobby);
                        }
                        if (!TextUtils.isEmpty(appearance)) {
                            outlookValueTv.setText(appearance);
                        }
                        if (!TextUtils.isEmpty(character)) {
                            characterValueTv.setText(character);
                        }
                        if (!TextUtils.isEmpty(city)) {
                            cityValueTv.setText(city);
                        }
                        if (!TextUtils.isEmpty(property)) {
                            propertyValueTv.setText(property);
                        }

                        // userBean must be loaded here. The photo list is rebuilt from scratch and
                        // its first URL becomes the avatar, so "x,y" makes x the avatar and fills
                        // slots [x, y].
                        if(!TextUtils.isEmpty(photoUrl)){
                            Log.e("photo", photoUrl);
                            String[] photoUrls = photoUrl.split(",");
                            userBean.setPhotos(photoUrl);
                            userBean.setAvatar(photoUrls[0]);
                            photoSlots.clear();
                            photoList.clear();
                            for (int i = 0; i < photoUrls.length; i++) {
                                photoSlots.add("0");
                            }
                            for (int i = 0; i < photoUrls.length; i++) {
                                photoSlots.set(i, photoUrls[i]);
                                photoList.add(photoUrls[i]);
                            }
                            photoAdapter.setData(photoSlots);
                        }
                    }
                    break;
                case REQUEST_FANS: // 从粉丝页返回
                    if (data == null || data.getExtras() == null) {
                        return;
                    } else {
                        // The returned subscribe_count defaults to 0, and the current follow count
                        // is read from userBean when it exists.
                        int subscribeCount = data.getIntExtra("subscribe_count", 0);
                        int currentScribeCount = 0;
                        if (null != userBean && null != userBean) {
                            currentScribeCount = userBean.getFollow_num();
                        }
                        if (isSelf(userBean.getMisanix_userid())) {
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Every tap is ignored until userBean is loaded, so the null checks inside the cases always
     * pass.
     */
    @Override
    public void onClick(View v) {
        if (userBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.user_profile_go_edit_tv:
                // The edit screen opens only when the target is the logged-in user, and it returns
                // through REQUEST_EDIT_PROFILE.
                if (targetUserId != null) {
                    if (isSelf(targetUserId)) {
                        Bundle args = new Bundle();
                        args.putString("user_id", targetUserId);
                        args.putInt("request_code", REQUEST_EDIT_PROFILE);
                        ActivityNavigator.start(context, EditUserProfileActivity.class, args, true);
                    }
                }
                break;

            case R.id.user_profile_more_iv:
                showMorePopup();
                break;

            case R.id.user_center_send_ll:// 富豪值说明
                Toast.makeText(this,"送出的礼物越多，富豪值越高，等级也越高",Toast.LENGTH_SHORT).show();
                break;

            case R.id.user_center_gifts_ll:// 人气值说明
                Toast.makeText(this,"收到的礼物越多，人气值越高，等级也越高",Toast.LENGTH_SHORT).show();
                break;

            case R.id.user_center_fans_ll:
                if (userBean != null) {
                    // Records an analytics event, then opens the fans list with REQUEST_FANS so
                    // that its result comes back to onActivityResult.
                    Analytics.onEvent(context, StatConstants.StatEvent.PROFILE_FANS_CLICK);
                    Bundle args = new Bundle();
                    args.putString("user_id", userBean.getMisanix_userid());
                    args.putString("nick_name", userBean.getNickname());
                    args.putInt("request_code", REQUEST_FANS);
                    ActivityNavigator.start(context, UserCenterFansActivity.class, args, true);
                }
                break;

            case R.id.user_video_list_rl://我的动态
                if (userBean != null) {
                    Bundle args = new Bundle();
                    args.putString("user_id", userBean.getMisanix_userid());
                    ActivityNavigator.start(context, HistoryVideosActivity.class, args, true);
                }
                break;

            case R.id.user_defender_list_rl://守护列表
                if (userBean != null) {
                    Bundle args = new Bundle();
                    args.putString("user_id", userBean.getMisanix_userid());
                    ActivityNavigator.start(context, DefendersActivity.class, args, true);
                }
                break;

            case R.id.other_profile_follow_rl:
                if (userBean != null) {
                    // Follow toggles on the current relation: above 0 sends "delete", otherwise
                    // "add".
                    if (userBean.getRelation() > 0) {
                        changeRelation(userBean, "delete");
                    }else {
                        changeRelation(userBean, "add");
                    }
                }
                break;

            case R.id.other_profile_message_rl:
                // The message entry sends the user action "add" for the target user.
                sendUserAction("add", targetUserId);
                break;

            default:
                break;

        }
    }
}
