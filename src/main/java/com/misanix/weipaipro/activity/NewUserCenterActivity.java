/*
 * Shows one user's profile page with that user's video history beneath it. initAll reads the
 * profile id from the intent and the signed-in id from DataCache, binds the views, then sends the
 * profile request and the first video-page request. handleUserInfo parses the reply into user, and
 * fillUserInfo renders it in one of two layouts: an edit button for the signed-in user's own
 * profile, or follow, message and more-menu controls for anyone else. Video paging goes through
 * the cursor string that loadVideos, handleVideoList and resetCursor share: an empty cursor means
 * the first page, and each reply's next_cursor sets the next one. Follow, message, report and
 * blacklist actions each send one RequestManager request and show the JSON state or reason in a
 * toast.
 */
package com.misanix.weipaipro.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerLanchWidget;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.HistoryVideoAdapter;
import com.misanix.weipaipro.adapter.PhotoGridAdapter;
import com.misanix.weipaipro.bean.FollowUserBean;
import com.misanix.weipaipro.bean.UserInfoBean;
import com.misanix.weipaipro.bean.VideoBaseBean;
import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.service.UserManager;
import com.misanix.weipaipro.util.ActivityNavigator;
import com.misanix.weipaipro.util.ClickEvents;
import com.misanix.weipaipro.util.DataCache;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.util.DisplayUtil;
import com.misanix.weipaipro.util.RequestFactory;
import com.misanix.weipaipro.widget.XsImageLoadView;
import com.misanix.weipaipro.widget.XsListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stats.Analytics;

public class NewUserCenterActivity extends MisaNixBaseActivity implements OnClickListener {
    /**
     * Holds the follow and message rows; fillUserInfo shows it only when the profile belongs to
     * someone other than the signed-in user.
     */
    private FrameLayout otherOpLayout;
    private TextView followText;
    private RelativeLayout followRow;
    private RelativeLayout messageRow;
    private ImageView moreView;
    private TextView goEditView;
    private ViewPager photosPager;
    private XsImageLoadView avatarView;
    private TextView moodView;
    private TextView extraView1;
    private TextView extraView2;
    private TextView ageView;
    private ImageView sexIcon;
    private TextView levelView;
    private TextView lastLocationView;
    private TextView lastTimeView;
    private ImageView ltIcon;
    private TextView videoHistoryView;
    RelativeLayout titleBar;
    private TextView nicknameView;
    private ImageView backView;
    private TextView fansNumView;
    private TextView profileNumView;
    private PagerLanchWidget photoLanchWidget;
    private LinearLayout fansLayout;
    private LinearLayout giftsLayout;
    private RelativeLayout photoLayout;
    private ImageView topBgImage;
    public DataCache dataCache;

    /**
     * Profile last parsed by handleUserInfo. It stays null until the first successful profile
     * reply, so click handlers test it before use.
     */
    MisaNixUserBean user;
    private HistoryVideoAdapter videoAdapter;
    private PhotoPageAdapter photoPageAdapter;

    XsListView listView;
    ImageView topBgView;
    /**
     * Id of the displayed profile, copied from user each time fillUserInfo runs.
     */
    private String currentMisanixUserId;

    /**
     * currentUserId is the signed-in id read from DataCache, or "" when none is stored.
     * targetUserId is the profile id taken from the intent extra "user_id".
     */
    String currentUserId, targetUserId;
    /**
     * Both pull listeners test this flag and skip the load while it is true.
     */
    boolean isLoading;
    /**
     * Paging position for loadVideos. Empty means the next reply is a first page that replaces the
     * list, and handleVideoList overwrites it with each reply's next_cursor.
     */
    private String cursor = "";

    /**
     * Sent as "request_code" in the bundle that opens the fans and followers screens.
     */
    private static final int REQUEST_CODE_FANS = 5001;

    /**
     * Of these, only TYPE_TWO is compared anywhere: in showHiDialog it selects greeting mode, and
     * any other value gives report mode.
     */
    private static final int TYPE_THREE = 3;
    private static final int TYPE_TWO = 2;
    private static final int TYPE_ONE = 1;
    private static final int TYPE_ZERO = 0;

    /**
     * Paired with REPORT_REASON_LABELS by index, so code i belongs to label i.
     * showMoreOperateDialog stores the code as the tag of the row that shows the label.
     */
    public static final String[] REPORT_REASON_CODES = new String[] {
        "2", "3", "4", "5", "6"
    };
    public static final String[] REPORT_REASON_LABELS = new String[] {
        "广告欺诈", "淫秽色情", "骚扰谩骂", "反动政治", "其他内容"
    };
    /**
     * Created on the first showMoreMenu call and reused after that.
     */
    PopupWindow moreMenu;

    private int pendingFlag;

    /**
     * Requests one page of the profile's videos, passing the current cursor, the profile id and
     * "time" to RequestFactory.getUserVideos. Without a profile id it only stops the list's
     * loading state and hides the footer, so the list does not wait on a request that was never
     * sent.
     */
    final void loadVideos() {
        if (TextUtils.isEmpty(targetUserId)) {
            listView.stopLoading();
            listView.setVisibileFooterView(false);
            return;
        }
        RequestManager.ApiRequest request = RequestFactory.getUserVideos(
            cursor, targetUserId, "time"
        );
        RequestManager.getInstance(context).send(request, new RequestManager.Callback() {
            public void onSuccess(String response) {
                // A non-empty body goes to handleVideoList, which appends or replaces items and
                // moves the cursor.
                if (!TextUtils.isEmpty(response)) {
                    handleVideoList(response);
                }
            }

            public void onFailure(RequestManager.RequestInfo error) {
                // On failure only the loading state ends. The cursor is untouched, so the next
                // load asks for the same page again.
                listView.stopLoading();
            }

            public void onFinish() {
            }
        }, 502);
    }

    /**
     * Shows the loading dialog for the whole request; the success and failure paths both hide it.
     * A state of 1 shows the success toast, any other state shows the server's reason, and a body
     * that is not JSON is only logged, with no toast.
     */
    protected void reportContent(int type, String toTargetId, String reason, String content) {
        getLoadingDialog().show();
        RequestManager.ApiRequest request = RequestFactory.report(type,
            toTargetId, reason, content, null
        );
        RequestManager.getInstance(context).send(request, new RequestManager.Callback() {
            public void onSuccess(String response) {
                getLoadingDialog().hide();
                try {
                    JSONObject object = new JSONObject(response);
                    // This local reason hides the method's own reason parameter inside the
                    // callback.
                    String reason = object.optString("reason");
                    int state = object.optInt("state");
                    if (state == 1) {
                        Toast.makeText(context, "举报用户成功", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(RequestManager.RequestInfo error) {
                getLoadingDialog().hide();
                Toast.makeText(context, "举报用户发生错误", Toast.LENGTH_SHORT).show();
            }

            public void onFinish() {
            }
        }, 502);
    }

    @Override
    protected void initCustomView(Bundle savedInstanceState) {
        // The content layout must be set before initAll, because findViews looks up its views in
        // rootView.
        setContentLayout(R.layout.activity_usercenter_new);
        initAll();
    }

    /**
     * Sends a follow change only when someone is signed in. method goes to RequestFactory.follow
     * unchanged, and onClick passes "add" or "delete" based on the current relation. The target id
     * is read from whichever of the three bean types data is; any other object leaves it as "".
     */
    public void toggleFollow(Object data, final String method) {
        if(!TextUtils.isEmpty(currentUserId)){
            // This local targetUserId hides the field of the same name for the rest of the method.
            String targetUserId = "";
            if (data instanceof UserInfoBean) {
                targetUserId = ((UserInfoBean)data).getUser_id();
            }
            else if (data instanceof FollowUserBean) {
                targetUserId = ((FollowUserBean)data).getUser_id();
            }
            else if (data instanceof MisaNixUserBean) {
                targetUserId = ((MisaNixUserBean)data).getMisanix_userid();
            }
            RequestManager.ApiRequest request = RequestFactory
                .follow(method, currentUserId, targetUserId);
            RequestManager.getInstance(context).send(request, new RequestManager.Callback() {
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        String reason = object.optString("reason");
                        int state = object.optInt("state");
                        if (state == 1) {
                            // 关注 / 取消关注 成功，重新获取用户信息
                            loadUserInfo();
                        }
                        else {
                            Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
                        }

                    }catch (JSONException e) {
                        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                }

                // Network failures are ignored, so the follow button keeps its old state.
                public void onFailure(RequestManager.RequestInfo fillIn) {
                }

                public void onFinish() {
                }
            }, 502);
        }
    }

    /**
     * Applies one page of video results. When state is not 1, the list and the cursor stay as they
     * were.
     */
    protected void handleVideoList(String response) {
        try {
            JSONObject object = new JSONObject(response);
            int state = object.optInt("state");
            object.optString("reason");
            if (state == 1) {
                // The cursor is still empty for a first page (the first load or a pull to refresh):
                // its videos take the place of those shown.
                if (TextUtils.isEmpty(cursor)) {
                    videoAdapter.clearData();
                }
                // A missing or empty array adds nothing, but loading still stops and the cursor
                // still takes next_cursor.
                JSONArray list = object.optJSONArray("user_video_list");
                if (list != null && list.length() > 0) {
                    int size = list.length();
                    List<VideoBaseBean> emptyList = new ArrayList<VideoBaseBean>();
                    // Every item is parsed before anything reaches the adapter. If one item fails
                    // to parse, the exception skips the whole page, including items already
                    // parsed.
                    for (int i = 0; i < size; i++) {
                        JSONObject item = list.getJSONObject(i);
                        VideoBaseBean bean = VideoBaseBean.createFromJSON(item);
                        emptyList.add(bean);
                    }
                    videoAdapter.addVideos(emptyList); // 不停加
                    videoAdapter.notifyDataSetChanged();
                }
                listView.stopLoading();
                // optString returns "" when next_cursor is absent, so a reply without one leads to
                // the no-more-data footer.
                cursor = object.optString("next_cursor");
                if (TextUtils.isEmpty(cursor)) {
                    listView.stopLoading();
                    listView.showNoMoreData();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an operation of the given type for the signed-in user, and does nothing when no one is
     * signed in. Success shows a toast only for type 2; other types succeed silently. A rejected
     * state shows the server reason, and network failure is silent.
     */
    protected void submitOperate(String value, final int type) {
        if(!TextUtils.isEmpty(currentUserId)){
            RequestManager.ApiRequest request = RequestFactory.submitOperate(currentUserId, value, type);
            RequestManager.getInstance(this).send(request, new RequestManager.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        int state = object.optInt("state");
                        String reason = object.optString("reason");
                        if (state == 1) {
                            if(type == 2){
                                Toast.makeText(context, "打招呼成功", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(RequestManager.RequestInfo error) {

                }

                @Override
                public void onFinish() {

                }
            }, 502);
        }
    }

    /**
     * Builds one full-screen text dialog for two uses. With TYPE_TWO it sends a message to
     * toTargetId; with any other type it reports that user. The title argument becomes the dialog
     * heading.
     */
    protected void showHiDialog(final String toTargetId, final int type, String title) {
        final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.layout_post_hi, null);
        ImageView hiBackBtn = (ImageView) dialogView.findViewById(R.id.hi_back_iv);
        TextView hiTitle = (TextView) dialogView.findViewById(R.id.hi_title_tv);
        hiTitle.setText(title);
        final Button send = (Button) dialogView.findViewById(R.id.send_hi_tv);
        // The button label and the hint depend on the mode; the report mode gets an empty hint.
        send.setText(type == TYPE_TWO ? R.string.send : R.string.report);
        dialogView.requestFocus();
        final EditText hiET = (EditText) dialogView.findViewById(R.id.hi_et);
        hiET.setHint(type == TYPE_TWO ? getString(R.string.say_hi_hint) : "");

        hiET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables send only for 1 to 140 characters. For example, 0 characters disables
                // it, 140 enables it, and 141 disables it again.
                if (s.toString().length() <= 140 && s.toString().length() > 0) {
                    send.setEnabled(true);
                }
                else {
                    send.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        hiET.requestFocus();
        // The keyboard request runs on the Timer's own thread after 998 ms. By then the dialog,
        // shown at the end of this method, has had time to put the field on screen.
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) hiET.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE
                );
                inputManager.showSoftInput(hiET, 0);
            }
        }, 998L);

        hiBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the keyboard is hidden using the field's
                // window token.
                dialog.dismiss();
                InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE
                );
                imm.hideSoftInputFromWindow(hiET.getWindowToken(), 0);
            }
        });
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = hiET.getText().toString();
                if (type == TYPE_TWO) {
                    // 打招呼
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(context, R.string.app_share_content, Toast.LENGTH_SHORT).show();
                    }
                    else if (content.length() >= 140) {
                        Toast.makeText(context, R.string.say_hi_warn, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // The dialog closes only after a greeting is handed to sendMessage.
                        // Rejected input leaves it open for editing.
                        sendMessage(toTargetId, content);
                        dialog.dismiss();
                    }
                }
                else {
                    // Report mode always sends the first label as the tag along with the typed
                    // text, and it does not dismiss the dialog.
                    reportUser(toTargetId, REPORT_REASON_LABELS[0], content);
                }
            }
        });
        // The clear icon empties the field, which disables send through the watcher.
        dialogView.findViewById(R.id.clear_hi_iv).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                hiET.setText("");
            }
        });


        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * The guard tests the targetUserId field, but the message goes to the toUserId argument. State
     * 1 confirms with a toast, any other state shows the reason, and network failure is silent.
     */
    protected void sendMessage(String toUserId, String content) {
        if(!TextUtils.isEmpty(targetUserId)){
            RequestManager.ApiRequest request = RequestFactory.sendMessage(toUserId, content);
            RequestManager.getInstance(this).send(request, new RequestManager.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        int state = object.optInt("state");
                        String reason = object.optString("reason");
                        if (state == 1) {
                            Toast.makeText(context, "私信已发送", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(RequestManager.RequestInfo error) {

                }

                @Override
                public void onFinish() {

                }
            }, 502);
        }
    }

    /**
     * 举报用户
     * @param toTargetId  被举报用户的id
     * @param tag  举报的tag
     * @param content 举报内容
     */
    protected void reportUser(String toTargetId, String tag, String content) {
        // Sends only when the targetUserId field is non-empty, while the report names toTargetId.
        // State 1 shows a success toast, any other state shows the server reason, a non-JSON body
        // shows a generic failure toast, and network failure shows nothing.
        if(!TextUtils.isEmpty(targetUserId)){
            RequestManager.ApiRequest request = RequestFactory.reportUser(toTargetId, tag, content);
            RequestManager.getInstance(context).send(request, new RequestManager.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        int state = object.optInt("state");
                        String reason = object.optString("reason");
                        if (state == 1) {
                            Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(RequestManager.RequestInfo error) {

                }

                @Override
                public void onFinish() {

                }
            }, 502);
        }
    }

    @Override
    protected void settingInfo() {
        // Sets the inherited supportFullScreen flag during setup.
        supportFullScreen = true;
    }

    protected boolean isCurrentUser(String userId) {
        // A null or empty id returns false before equals runs. Otherwise the result is true only
        // when the id matches the signed-in id exactly; for example, with currentUserId "" and
        // userId "12" it returns false.
        return !TextUtils.isEmpty(userId) && currentUserId.equals(userId);
    }

    protected void initAll() {
        // Order matters here. initData creates videoAdapter before findViews attaches it to the
        // list. The views and listeners are in place before the two requests, whose callbacks
        // write into those views.
        initData();
        findViews();
        showEmpty();
        setListeners();
        loadUserInfo();
        loadVideos();
    }

    /**
     * On state 1, replaces user with the parsed profile and re-renders the page. Any other state,
     * or any exception, leaves the previous user and views as they were.
     */
    protected void handleUserInfo(String response) {
        try {
            JSONObject object = new JSONObject(response);
            int state = object.optInt("state");
            object.optString("reason");
            if (state == 1) {
                user = MisaNixUserBean.createFromJSON(object, false);
                // When the profile fetched is the signed-in user's own, it is also stored through
                // UserManager, so the saved copy follows the newest server data.
                if (user.getMisanix_userid().equals(currentUserId)) {
                    UserManager.getInstance(context).saveUser(user);
                }
                fillUserInfo();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showEmpty() {
        // Hides the inherited emptyView, sets its type to 1, then shows it again.
        emptyView.setVisibility(View.GONE);
        emptyView.setEmptyType(1);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Lists the report reasons in a full-screen dialog, one 40dp row per label, with its code kept
     * as the row's tag. Tapping a row reports the targetUserId parameter with that code and empty
     * content, then dismisses the dialog.
     */
    protected void showMoreOperateDialog(final String targetUserId) {
        final Dialog dlg = new Dialog(context, R.style.Dialog_Fullscreen);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_more_operate_layout, null);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.more_operate_list_ll);
        final TextView cancelView = (TextView) view.findViewById(R.id.more_operate_cancel_tv);
        for (int i = 0; i < REPORT_REASON_LABELS.length; i++) {
            TextView menu = new TextView(context);
            // The row height is 40 times the screen density in pixels; for example, 40 × 3.0 gives
            // 120 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, (int)(40 *
                    DisplayUtil.getDensity(context))
            );
            menu.setText(REPORT_REASON_LABELS[i]);
            menu.setTag(REPORT_REASON_CODES[i]);
            menu.setGravity(Gravity.CENTER);
            menu.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.text_size_big)
            );
            menu.setTextColor(context.getResources().getColor(R.color.theme_color4));
            menu.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportUser(targetUserId, v.getTag().toString(), "");
                    if (dlg != null) {
                        dlg.dismiss();
                    }
                }
            });
            ll.addView(menu, params);

            // Separators go only between rows, so the five labels get four one-pixel lines.
            if (i != REPORT_REASON_LABELS.length - 1) {
                View line = new View(context);
                LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, 1
                );
                line.setLayoutParams(lineLp);
                line.setBackgroundResource(R.drawable.ic_line);
                ll.addView(line, lineLp);
            }
        }

        cancelView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (dlg != null) {
                    dlg.dismiss();
                }
            }
        });
        dlg.setContentView(view);
        dlg.show();
    }

    protected void initData() {
        // The launching intent must carry extras; getExtras() returns null when there are none,
        // and this line would then throw.
        targetUserId = getIntent().getExtras().getString("user_id");
        dataCache = new DataCache(context);
        currentUserId = dataCache.getString("misanix_userid", "");
        // The adapter must exist before findViews, which gives it the list and sets it as the
        // list's adapter.
        videoAdapter = new HistoryVideoAdapter(this, context);
    }

    protected void findViews() {
        listView = (XsListView)rootView.findViewById(R.id.contentLv);
        // The list starts with pull-to-load enabled but its footer hidden. handleVideoList later
        // shows the end-of-data state.
        listView.setDivider(null);

        listView.setupHeader();
        listView.setPullLoadEnable(true);
        listView.setScrollable(true);
        listView.setVisibileFooterView(false);
        listView.setIsCustomHeader(true);

        titleBar = (RelativeLayout)rootView.findViewById(R.id.profile_title_rl);

        nicknameView = (TextView)rootView.findViewById(R.id.profile_nickname_tv);
        backView = (ImageView)rootView.findViewById(R.id.profile_back_iv);
        backView.setOnClickListener(this);

        otherOpLayout = (FrameLayout)rootView.findViewById(R.id.other_profile_operation_fl);

        moreView = (ImageView)rootView.findViewById(R.id.user_profile_more_iv);
        goEditView = (TextView)rootView.findViewById(R.id.user_profile_go_edit_tv);

        followRow = (RelativeLayout)rootView.findViewById(R.id.other_profile_follow_rl);
        followRow.setOnClickListener(this);

        messageRow = (RelativeLayout)rootView.findViewById(R.id.other_profile_message_rl);
        messageRow.setOnClickListener(this);

        followIcon = (ImageView)rootView.findViewById(R.id.other_profile_follow_iv);
        followText = (TextView)rootView.findViewById(R.id.other_profile_follow_tv);

        // The profile header is a separate layout added as a list header, so it scrolls with the
        // videos. Its views are found in headerRow, not in rootView.
        View headerRow = context.getLayoutInflater()
            .inflate(R.layout.layout_usercenter_new_head1, null);
        LinearLayout followersRow = (LinearLayout)headerRow.findViewById(
            R.id.user_center_followers_ll
        );
        // The followers row has its own listener instead of this, and does nothing until a profile
        // has loaded.
        followersRow.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (user != null) {
                    Analytics.onEvent(context, ClickEvents.StatEvent.USER_CENTER_FOLLOWERS);
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", user.getMisanix_userid());
                    bundle.putString("nick_name", user.getNickname());
                    bundle.putInt("request_code", REQUEST_CODE_FANS);
                    ActivityNavigator.start(context,
                        UserCenterFollowersActivity.class, bundle, true);
                }
            }
        });

        avatarView = (XsImageLoadView)headerRow.findViewById(R.id.user_head_iv);
        vipLogo = (ImageView)headerRow.findViewById(R.id.vip_logo);
        ltIcon = (ImageView)headerRow.findViewById(R.id.data_lt_iv);
        lastLocationView = (TextView)headerRow.findViewById(R.id.user_profile_last_location);
        lastTimeView = (TextView)headerRow.findViewById(R.id.user_profile_last_time);

        videoListRow = (RelativeLayout)headerRow.findViewById(R.id.user_video_list_rl);
        videoListRow.setOnClickListener(this);

        moodView = (TextView)headerRow.findViewById(R.id.user_mood_value_tv);
        videoHistoryView = (TextView)headerRow.findViewById(R.id.video_history_tv);
        sexIcon = (ImageView)headerRow.findViewById(R.id.data_sex_iv);
        ageView = (TextView)headerRow.findViewById(R.id.data_age_tv);
        levelView = (TextView)headerRow.findViewById(R.id.data_lv_tv);

        fansNumView = (TextView)headerRow.findViewById(R.id.user_center_fans_num_tv);
        profileNumView = (TextView)headerRow.findViewById(R.id.user_center_profileNum_tv);
        photoLanchWidget = (PagerLanchWidget)headerRow.findViewById(R.id.user_center_photo_lanch_widget);
        photosPager = (ViewPager)headerRow.findViewById(R.id.photos_vp);

        fansLayout = (LinearLayout)headerRow.findViewById(R.id.user_center_fans_ll);
        fansLayout.setOnClickListener(this);
        giftsLayout = (LinearLayout)headerRow.findViewById(R.id.user_center_gifts_ll);
        giftsLayout.setOnClickListener(this);

        photoLayout = (RelativeLayout)headerRow.findViewById(R.id.photo_lay);
        topBgView = (ImageView)headerRow.findViewById(R.id.top_bg_iv);
        // Binds the page indicator to the photo pager, so the indicator follows the pages that
        // fillUserInfo builds.
        photoLanchWidget.setViewPager(photosPager);

        // topBgImage and topBgView are looked up by the same id, so both fields refer to one
        // ImageView.
        topBgImage = (ImageView)headerRow.findViewById(R.id.top_bg_iv);
        listView.addHeaderView(headerRow);
        videoAdapter.setListView(listView);
        listView.setAdapter(videoAdapter);
        // The title background starts fully transparent; the scroll-change listener raises its
        // alpha as the header scrolls away.
        titleBar.getBackground().setAlpha(0);
    }

    protected void setListeners() {
        // Load-more continues from the current cursor. Refresh first empties the cursor, so
        // handleVideoList replaces the list with the first page.
        listView.setXListViewListener(new XsListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                if (isLoading) {
                    return;
                }
                loadVideos();
            }

            @Override
            public void onRefresh() {
                if (isLoading) {
                    return;
                }
                resetCursor();
                loadVideos();
            }
        });

        videoAdapter.setOnElementClickListener(new HistoryVideoAdapter.OnElementClickListener() {
            @Override
            public void OnUserAvatarClicked(MisaNixUserBean userBean) {
                if (userBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", userBean.getMisanix_userid());
                    ActivityNavigator.start(context, NewUserCenterActivity.class,
                            bundle, true);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        listView.setOnXScrollChangedListener(new XsListView.OnXScrollChangedListener() {
            // Remembers the last alpha handled, so repeated scroll callbacks with the same value
            // do nothing.
            private int lastTitleAlpha;

            @Override
            public void showTitleLayout(int alpha) {
                if (lastTitleAlpha != alpha) {
                    lastTitleAlpha = alpha;
                    // Up to 255, the top background moves by alpha/80 pixels; for example, alpha
                    // 160 scrolls it to its top minus 2. Values above 255 leave it in place and
                    // are capped at 255 for the title bar.
                    if (alpha <= 255) {
                        topBgView.scrollTo(0, (int) (topBgView.getTop() - alpha / 80.0f));
                        topBgView.setVisibility(View.VISIBLE);
                    }
                    if (alpha > 255) {
                        alpha = 255;
                    }
                    // Any positive alpha shows the title bar at that opacity, while 0 hides it.
                    // For example, 400 becomes a fully opaque bar, and 0 removes it.
                    if (alpha > 0) {
                        titleBar.setVisibility(View.VISIBLE);
                        titleBar.getBackground().setAlpha(alpha);
                    }
                    else {
                        titleBar.setVisibility(View.GONE);
                        titleBar.getBackground().setAlpha(0);
                    }
                }
            }
        });
    }

    public void resetCursor() {
        // The next loadVideos call then fetches the first page, and its results replace the
        // current list.
        cursor = "";
    }

    protected void loadUserInfo() {
        // Without a profile id no request is sent. Network failure is ignored, so user keeps its
        // last value.
        if (TextUtils.isEmpty(targetUserId)) return;
        RequestManager.ApiRequest request = RequestFactory
            .getUserInfo(targetUserId, "");
        RequestManager.getInstance(context).send(request, new RequestManager.Callback() {
            @Override
            public void onSuccess(String response) {
                handleUserInfo(response);
            }

            @Override
            public void onFailure(RequestManager.RequestInfo error) {

            }

            @Override
            public void onFinish() {

            }
        }, 502);
    }

    protected void fillUserInfo() {
        // Does nothing until handleUserInfo has set user. Each call rebuilds the photo pages and
        // the adapter from scratch.
        if (user != null) {
            currentMisanixUserId = user.getMisanix_userid();
            // Own profile shows the edit button and hides the more menu, the follow and message
            // controls, and the last-active details. Anyone else gets the more menu, the follow
            // and message controls, and a count of posts.
            if (isCurrentUser(currentMisanixUserId)) {
                goEditView.setVisibility(View.VISIBLE);
                moreView.setVisibility(View.GONE);
                goEditView.setOnClickListener(this);
                otherOpLayout.setVisibility(View.GONE);
                ltIcon.setVisibility(View.GONE);
                lastLocationView.setVisibility(View.GONE);
                lastTimeView.setVisibility(View.GONE);
                videoHistoryView.setVisibility(View.GONE);
                topBgImage.setImageResource(R.drawable.userdata_top_bg_my);
            }
            else {
                ltIcon.setVisibility(View.VISIBLE);
                goEditView.setVisibility(View.GONE);
                moreView.setVisibility(View.VISIBLE);
                moreView.setOnClickListener(this);
                otherOpLayout.setVisibility(View.VISIBLE);
                videoHistoryView.setVisibility(View.VISIBLE);
                videoHistoryView.setText(user.getVideo_num() + "条动态");
                topBgImage.setImageResource(R.drawable.userdata_top_bg_other);
            }
            nicknameView.setText(user.getNickname());

            lastLocationView.setText(user.getLast_active_location());
            nicknameView.setText(user.getNickname());
            avatarView.loadImage(user.getAvatar());

            // is_vip must be numeric. If it is not, parseInt throws and handleUserInfo catches it,
            // so the remaining views keep their old values.
            vipLogo.setVisibility(Integer.parseInt(user.getIs_vip()) > 0 ? View.VISIBLE:View.GONE);

            moodView.setText(TextUtils.isEmpty(user.getMood()) ? "..." : user.getMood());
            fansNumView.setText(String.valueOf(user.getFans_num()));
            profileNumView.setText(String.valueOf(user.getFollow_num()));

            // "0" means the last-active time is unknown. Any other value is read as seconds and
            // multiplied by 1000 to give milliseconds for DateUtil; for example, 1700 becomes
            // 1,700,000.
            if ("0".equals(user.getLast_active_time())) {
                lastTimeView.setText("未知");
            }
            else {
                lastTimeView.setText(DateUtil.formatTime(Long.parseLong(user.getLast_active_time()) * 1000L));
            }

            // An empty level shows as "0".
            levelView.setText(user.getLevel().equals("") ? "0" : user.getLevel());
            ageView.setText(user.getAge());
            // Only "m" gets the boy icon; any other gender value gets the girl icon.
            if (user.getGender().equals("m")) {
                sexIcon.setImageResource(R.drawable.sex_boy_icon);
            }
            else {
                sexIcon.setImageResource(R.drawable.sex_girl_icon);
            }

            // photo view pager
            String photoStr = user.getPhotos();
            // An empty photo string still splits into one empty entry, so there is always at least
            // one grid page.
            String[] photos = photoStr.split(",");
            List<String> photoList = new ArrayList<String>();
            for(int i =0;i < photos.length;i++){
                photoList.add(photos[i]);
            }

            // 照片少于4张时隐藏翻页指示器，并降低照片区域的高度
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            LinearLayout.LayoutParams photosPagerParams = (LinearLayout.LayoutParams) photoLayout.getLayoutParams();
            // For example, with widthPixels 1080 and densityDpi 480, fewer than four photos gives
            // 270 + 45 = 315 px, and four or more gives 270 + 75 = 345 px.
            if(photos.length<4){
                photoLanchWidget.setVisibility(View.GONE);
                photosPagerParams.height = (displayMetrics.widthPixels/4) + (15*displayMetrics.densityDpi/160);
            }else{
                photoLanchWidget.setVisibility(View.VISIBLE);
                photosPagerParams.height = (displayMetrics.widthPixels/4) + (25*displayMetrics.densityDpi/160);
            }
            photoLayout.setLayoutParams(photosPagerParams);

            List<View> photoPageViews= new ArrayList<View>();
            photoPageAdapter = new PhotoPageAdapter(context, photoPageViews);
            photosPager.setAdapter(photoPageAdapter);

            // Ceiling division gives one page for every four photos. For example, 9 photos give (9
            // + 3) / 4 = 3 pages, holding photos 0–3, 4–7 and 8.
            int len = (photos.length + 4 - 1)/4;
            for (int i = 0; i < len ; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.photo_grid, null);
                final GridView photoGrid = (GridView) view.findViewById(R.id.photo_grid);
                List<String> gridItemsAfterSub = new ArrayList<String>();

                // 判断剩余照片是否够一屏（每屏4张）
                if(i*4+4 > photoList.size()){
                    // 不够一屏，取剩余的全部照片
                    gridItemsAfterSub = photoList.subList(i*4, photoList.size());

                } else{
                    gridItemsAfterSub = photoList.subList(i*4, i*4 + 4);
                }
                PhotoGridAdapter adapterGrid = new PhotoGridAdapter(context,false);
                photoGrid.setAdapter(adapterGrid);
                // Each grid is tagged with its page index.
                photoGrid.setTag(i);
                adapterGrid.setPhotos(gridItemsAfterSub);
                adapterGrid.notifyDataSetChanged();
                adapterGrid.setOnPhotoClickListener(new PhotoGridAdapter.CommonPhotoGirdAdapterLisener() {
                    @Override
                    public void onClickAvatar(View v, View contentView) {
                        // The tapped photo view's tag, cast to String, is passed as the extra to
                        // VaneerActivity.
                        ActivityNavigator.startWithExtra(
                                context, VaneerActivity.class, (String)v.getTag(),
                                true);
                    }
                });

                photoPageViews.add(view);
            }
            // The adapter holds the same list that was just filled, so it must be told the pages
            // changed.
            photoPageAdapter.notifyDataSetChanged();

            updateFollowState();
        }
    }

    /**
     * Needs user to be non-null; in the code shown, fillUserInfo calls it only inside its null
     * check. A relation above 0 shows the followed state, and anything else shows the follow
     * prompt.
     */
    public void updateFollowState() {
        if (user.getRelation() > 0) {
            followText.setText("已关注");
            followText.setTextColor(Color.parseColor("#65646d")); // 灰色
            followIcon.setImageResource(R.drawable.other_profile_followed_icon);
        }
        else {
            followText.setText("关注");
            followText.setTextColor(Color.parseColor("#b597ff")); // 紫色
            followIcon.setImageResource(R.drawable.other_profile_follow_icon);
        }
    }

    protected void showMoreMenu() {
        // The first call builds the popup and its listeners. Later calls only update the blacklist
        // label from is_blacklist before showing it again.
        if (moreMenu == null) {
            View moreMenuView = LayoutInflater.from(context).inflate(R.layout.profile_more_pop_lay,
                    null);
            RelativeLayout reportRow = (RelativeLayout)moreMenuView.findViewById(R.id.report_rl);
            RelativeLayout blackListRow = (RelativeLayout)moreMenuView
                .findViewById(R.id.addtoblacklist_rl);
            reportRow.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (moreMenu != null) {
                        moreMenu.dismiss();
                    }
                    // Opens the report-reason dialog for the displayed user.
                    showMoreOperateDialog(user.getMisanix_userid());
                }
            });
            blackListRow.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (moreMenu != null) {
                        moreMenu.dismiss();
                    }
                    getLoadingDialog().show();
                    // A value of 0 or less means the user is not blacklisted, so this tap adds
                    // them. A positive value means this tap removes them.
                    final boolean adding = Integer.parseInt(user.getIs_blacklist()) <= 0;
                    String act = adding ? "add" : "remove";
                    RequestManager
                        .getInstance(context).send(RequestFactory.blacklist(act, currentUserId, targetUserId),
                        new RequestManager.Callback() {
                            public void onSuccess(String response) {
                                getLoadingDialog().hide();
                                try {
                                    JSONObject object = new JSONObject(response);
                                    int state = object.optInt("state");
                                    String reason = object.optString("reason");
                                    if (state == 1) {
                                        if (adding) {
                                            Toast.makeText(context, "用户已被拉黑", Toast.LENGTH_SHORT)
                                                .show();
                                            // The flag is updated locally after success, so the
                                            // next label refresh and the next tap take the
                                            // opposite action without reloading the profile.
                                            user.setIs_blacklist("1");
                                        }
                                        else {
                                            Toast.makeText(context, "取消拉黑成功", Toast.LENGTH_SHORT)
                                                .show();
                                            user.setIs_blacklist("-1");
                                        }
                                    }
                                    else {
                                        Toast.makeText(context, reason,
                                            Toast.LENGTH_SHORT).show();
                                    }
                                }
                                catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            public void onFailure(RequestManager.RequestInfo error) {
                                getLoadingDialog().hide();
                            }

                            public void onFinish() {

                            }
                        }, 502);
                }
            });
            // The popup is 300 × 155 dp, can take focus, and gets a background drawable.
            moreMenu = new PopupWindow(moreMenuView, DisplayUtil.dipToPx(context, 300.0F),
                DisplayUtil.dipToPx(context, 155.0F), true);
            moreMenu.setTouchable(true);
            moreMenu.setBackgroundDrawable(new BitmapDrawable());
        }
        else {
            TextView tv = (TextView)moreMenu.getContentView().findViewById(R.id.addtoblacklist_tv);
            if (Integer.parseInt(user.getIs_blacklist()) > 0) {
                tv.setText("取消拉黑");
            }
            else {
                tv.setText("拉黑");
            }
        }
        // Anchored below the more icon, 20 px lower.
        moreMenu.showAsDropDown(moreView, 0, 20);
    }

    @Override
    protected void initCustomData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly.
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id; handlers that need profile data stop while user is still
        // null.
        switch (v.getId()) {
            case R.id.profile_back_iv:
                this.finish();
                break;
            case R.id.user_profile_go_edit_tv:
                // 编辑用户中心
                if (targetUserId != null && isCurrentUser(targetUserId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", targetUserId);
                    bundle.putInt("request_code", 4001);
                    ActivityNavigator.start(context, EditUserProfileActivity.class, bundle, true);
                }
                break;
            case R.id.user_profile_more_iv:
                showMoreMenu();
                break;
            case R.id.user_center_gifts_ll:
                Toast.makeText(NewUserCenterActivity.this, "收到的礼物越多，人气值越高，等级也越高", Toast.LENGTH_SHORT).show();
                break;
            case R.id.user_center_fans_ll:
                if (user == null) {
                    break;
                }
                Analytics.onEvent(context, ClickEvents.StatEvent.USER_CENTER_FANS);
                Bundle bundle = new Bundle();
                bundle.putString("user_id", user.getMisanix_userid());
                bundle.putString("nick_name", user.getNickname());
                bundle.putInt("request_code", REQUEST_CODE_FANS);
                ActivityNavigator.start(context, UserCenterFansActivity.class, bundle,true);
                break;
            case R.id.user_video_list_rl:
                // 用户历史视频
                if (user == null) {
                    break;
                }
                Bundle videoBundle = new Bundle();
                videoBundle.putString("user_id", user.getMisanix_userid());
                ActivityNavigator.start(context, HistoryVideosActivity.class, videoBundle, true);
                break;
            case R.id.user_defender_list_rl:
                // 我的守护者
                if (user == null) {
                    return;
                }
                Bundle bundleFS = new Bundle();
                bundleFS.putString("user_id", user.getMisanix_userid());
                ActivityNavigator.start(context, DefendersActivity.class, bundleFS, true);
                break;
            case R.id.other_profile_follow_rl:
                if (user != null) {
                    // A positive relation means the user is already followed, so the tap unfollows
                    // with "delete"; otherwise it follows with "add".
                    if (user.getRelation() > 0) {
                        toggleFollow(user, "delete");
                    }
                    else {
                        toggleFollow(user, "add");
                    }
                }
                break;
            case R.id.other_profile_message_rl:
                if (user != null) {
                    // Opens the dialog in greeting mode, titled with the profile's nickname.
                    showHiDialog(targetUserId, TYPE_TWO, user.getNickname());
                }
                break;
            case R.id.user_center_followers_ll:
                if (user == null) {
                    return;
                }
                if(user==null){
                    return;
                }
                Analytics.onEvent(context, ClickEvents.StatEvent.USER_CENTER_FOLLOWERS);
                    Bundle b = new Bundle();
                        b.putString("user_id", user.getMisanix_userid());
                        b.putString("nick_name", user.getNickname());
                        b.putInt("request_code", REQUEST_CODE_FANS);
                        ActivityNavigator.start(context,
                            UserCenterFollowersActivity.class, b,true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Video adapter resources are released when the screen is destroyed, as they also are in
        // onPause.
        if (videoAdapter != null) {
            videoAdapter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the video adapter whenever the screen leaves the foreground.
        if (videoAdapter != null) {
            videoAdapter.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Assigned in findViews together with the other header views.
     */
    ImageView followIcon;
    private ImageView vipLogo;
    private RelativeLayout videoListRow;
    private RelativeLayout defenderRow;
    private LinearLayout headerLayout;

    /**
     * Pages through views already built by fillUserInfo. instantiateItem attaches the stored view
     * and returns it as the page key, so isViewFromObject is an identity check. destroyItem only
     * detaches the view, which stays in the list, and the same view is attached again when its
     * page returns.
     */
    public class PhotoPageAdapter extends PagerAdapter {
        private List<View> items;
        Context context;

        public PhotoPageAdapter(Context context, List<View> photoPageViews) {
            this.items = photoPageViews;
            this.context = context;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Reads the list size on each call, so pages added after the adapter was created
            // appear once notifyDataSetChanged runs.
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(items.get(position));
            return items.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
