/*
 * Runs a video page for one blog id: it plays the video, shows the author, a top-three defender
 * grid and a paged comment list with an input box, and handles gifts, menus and dialogs. init sets
 * things up in a fixed order (instance, data, views, listeners), registers a connectivity receiver
 * and a state observer, and then requests the video info; onDestroy undoes those registrations and
 * stops playback. Every network call goes through RequestManager with a listener object built with
 * a reference to this page; parseComments and parseDefenders take raw response text and merge it
 * into the adapters. Gift sends update a shown total, the local top-three ranking and a fly-in
 * animation, while menus are built at runtime from parallel label and code arrays.
 */
package com.misanix.weipaipro.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.DefendersAdapter;
import com.misanix.weipaipro.adapter.TopDefenderAdapter;
import com.misanix.weipaipro.adapter.VideoCommentAdapter;
import com.misanix.weipaipro.bean.DefenderBean;
import com.misanix.weipaipro.bean.GiftBean;
import com.misanix.weipaipro.bean.VideoCommentBean;
import com.misanix.weipaipro.bean.VideoStarInfoBean;
import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.db.LocalDbManager;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.service.UserManager;
import com.misanix.weipaipro.util.ClickEvents;
import com.misanix.weipaipro.util.DisplayUtil;
import com.misanix.weipaipro.util.NetUtil;
import com.misanix.weipaipro.util.RequestFactory;
import com.misanix.weipaipro.util.StateObservable;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.view.GiftListPopupWindow;
import com.misanix.weipaipro.view.StarPriceDialog;
import com.misanix.weipaipro.view.MisaNixLoginUI;
import com.misanix.weipaipro.widget.ConfirmDialog;
import com.misanix.weipaipro.widget.EmoticonsEditText;
import com.misanix.weipaipro.widget.NewCircleImageView;
import com.misanix.weipaipro.widget.RationFrameLayout;
import com.misanix.weipaipro.widget.XsListView;

import callback.VideoCallback;
import effects.AnimationType;
import stats.Analytics;

import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class MisanixVideoActivityOld
        extends MisaNixBaseActivity
        implements VideoCallback
{

    private static final String TAG = "MisanixVideoActivity";

    /**
     * Intent extra key read in initData and onNewIntent. Its value becomes blogId, which every
     * request method here checks for before it sends anything.
     */
    public final static String EXTRA_BLOG_ID = "blog_id";
    /**
     * Comment request type strings. sendComment compares its type to the literal "add", so only an
     * add insists on non-empty input text.
     */
    public final static String ACTION_ADD = "add";
    public final static String ACTION_DELETE = "delete";
    public final static String ACTION_COMMENT = "comment";
    /**
     * 网络
     */
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * Set by init and cleared by onDestroy only while it still points at the page being destroyed,
     * so an older page's teardown never wipes a newer page's reference.
     */
    private static MisanixVideoActivityOld instance = null;

    /**
     * Menu tables are parallel arrays: the row showing labels[i] is tagged with codes[i], so both
     * arrays of a pair must keep the same length and order. These one-entry pairs feed
     * showMoreMenu for the video itself. Codes are distinct between pairs except 7, 8 and 9, which
     * the comment menus share.
     */
    public static final String[] REPORT_ONLY_CODES = new String[]{"0"};
    public static final String[] REPORT_ONLY_LABELS = new String[]{"举报"};
    public static final String[] DELETE_ONLY_CODES = new String[]{"1"};
    public static final String[] DELETE_ONLY_LABELS = new String[]{"删除"};
    public static final String[] REPORT_REASON_CODES = new String[]{"2", "3",
            "4", "5", "6"};
    public static final String[] REPORT_REASON_LABELS = new String[]{"广告欺诈",
            "淫秽色情", "骚扰谩骂", "反动政治", "其他内容"};

    /**
     * Comment menu pairs used by showCommentMenu. Each pair starts with code 7, and the report and
     * delete rows keep codes 8 and 9 in whichever pair holds them.
     */
    public static final String[] ALL_MENU_CODES = new String[]{"7", "8", "9"};
    public static final String[] ALL_MENU_LABELS = new String[]{"个人空间", "举报",
            "删除"};
    public static final String[] REPORT_MENU_CODES = new String[]{"7", "8"};
    public static final String[] REPORT_MENU_LABELS = new String[]{"个人空间", "举报"};
    public static final String[] DELETE_MENU_CODES = new String[]{"7", "9"};
    public static final String[] DELETE_MENU_LABELS = new String[]{"个人空间", "删除"};

    private LinearLayout videoContainer;
    RationFrameLayout videoFrame;
    VideoView videoView;
    MediaController mediaController;
    private ImageView backButton;
    private ImageView moreButton;
    private ImageView shareButton;
    ImageView screenShotButton;
    TextView headerIntroText;
    RelativeLayout guideLayout;
    ImageView firstGuideImage;
    ImageView secondGuideImage;
    ImageView thirdGuideImage;
    ImageView fourthGuideImage;
    TopDefenderAdapter topDefendersAdapter;
    DefendersAdapter defendersAdapter;
    boolean isLandscape;
    MisaNixUserBean currentUser;
    String defenderQueryId;
    String blogId;
    // 本地保存的当前用户id
    String currentUserId;
    /**
     * When true, parseDefenders appends the page it parsed to defenderList. When false, the page
     * replaces the list.
     */
    boolean isLoadingMoreDefenders;
    boolean isSubmitting;
    /**
     * Reply target and selected comment. onNewIntent clears both, so a reply started under one
     * video does not carry over to the next.
     */
    String pendingReplyId;
    VideoCommentBean selectedComment;
    NewCircleImageView headerAvatar;
    ImageView headerVipIcon;
    TextView headerNickText;
    Button headerSubscribeButton;
    ImageView headerMoreDefendersButton;
    GridView headerDefendersGrid;
    EmoticonsEditText commentInput;
    private Button commentSendButton;
    TextView giftCountText;
    TextView headerCommentCountText;
    TextView introText;
    NewCircleImageView avatarView;
    ImageView vipIcon;
    TextView nickText;
    Button subscribeButton;
    ImageView moreDefendersButton;
    GridView defendersGrid;
    TextView commentCountText;
    XsListView commentList;
    ImageView giftImage;
    TextView playCountText;
    TextView shareCountText;
    private TextView locationText;
    private XsListView searchResultList;
    // listview下面的遮罩
    private ImageView commentShadow;
    private LinearLayout commentInputLayout;
    private InputMethodManager inputMethodManager;
    private StateObservable stateObservable;
    GiftListPopupWindow giftPopup;
    String pendingBlogId;
    String pendingVideoId;
    String pendingUserId;
    private LocalDbManager localDbManager;
    VideoStarInfoBean videoInfo;
    private Animation giftAnimIn;
    Animation giftAnimOut;
    TranslateAnimation giftMoveAnim;
    private int screenWidth;
    private int screenHeight;
    /**
     * Running total of gift prices sent from this page. Within this class it only grows, in
     * onGiftSent, and updateTopDefenders uses it as the current user's spend.
     */
    int totalGiftSpend;
    float touchStartX;
    float touchStartY;
    float touchDelta;
    public VideoCommentAdapter commentAdapter;
    /**
     * Comments hidden locally. parseComments strips them from the adapter after every response,
     * and removeAll matches them through VideoCommentBean equals.
     */
    public List<VideoCommentBean> removedComments = new ArrayList<VideoCommentBean>();
    List<DefenderBean> defenderList = new ArrayList<DefenderBean>();
    /**
     * While this is empty, showCommentMenu builds and shows no menu.
     */
    String ownerId = "";
    /**
     * Paging cursors. An empty value requests the first page, and an empty next_cursor in a
     * response marks the last page.
     */
    String defenderNextCursor = "";
    private String commentNextCursor = "";
    boolean shouldFinishOnClose = false;
    //wifi环境下是否自动播放的标识，1为自动播放
    String autoPlayAtWifi = "1";
    private boolean isPendingSeek = false;
    private String pendingTitle = "";
    private String pendingDescription = "";
    int currentGuideIndex = 0;
    private String pendingShareUrl = "";
    /**
     * 180000 ms is 3 minutes. It is both the first delay and the period of the refresh task.
     */
    private long refreshIntervalMs = 180000;
    private Timer refreshTimer = null;
    /**
     * startRefreshTimer schedules only while this is true. stopRefreshTimer resets it to false.
     */
    private boolean refreshEnabled = false;
    int pendingGiftCount = 0;
    long lastTouchTime = 0;
    /**
     * Both objects are created with the page and registered in init. onDestroy unregisters and
     * removes them, so it relies on init having run.
     */
    private BroadcastReceiver connectivityReceiver = new OldVideoConnectivityReceiver(this);
    private Observer stateObserver = new OldVideoStateObserver(this);

    /**
     * Returns the most recently initialised instance, or null before any init or after it is
     * destroyed.
     */
    public static MisanixVideoActivityOld getInstance()
    {
        if (instance != null)
        {
            return instance;
        } else
        {
            return null;
        }
    }

    /**
     * Pauses playback. The null check covers calls made after onDestroy has stopped playback and
     * dropped videoView.
     */
    final void C()
    {
        if (videoView != null)
        {
            videoView.pause();
        }

    }

    /**
     * Starts or resumes playback, with the same null guard as C.
     */
    final void D()
    {
        if (videoView != null)
        {
            videoView.start();
        }
    }

    /**
     * Reports whether the player is running. It returns false once videoView is null.
     */
    final boolean E()
    {
        if (videoView != null)
        {
            return videoView.isPlaying();
        }
        return false;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState)
    {
        // Hides the status bar for this window before the content layout is set and init runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentLayout(R.layout.misanix_video_activity_layout);
        // init must follow setContentLayout, because initViews looks up the layout's views by id.
        init();
    }

    protected void adjustResizeInput()
    {
        // Asks the window to show the soft keyboard and shrink the layout to fit above it.
        // hideKeyboard switches to the opposite mode.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onPagePause()
    {
        pagePaused = true;
    }

    public void onGiftSent(GiftBean gift, float endX, float endY)
    {
        // An empty price counts as 0. The text is parsed as a whole number, and only a non-zero
        // price touches the local ranking.
        String priceText = gift.getPrice();
        if (TextUtils.isEmpty(priceText))
        {
            priceText = "0";
        }
        int price = Integer.parseInt(priceText);
        totalGiftSpend += price;
        if (price != 0)
        {
            updateTopDefenders();
        }
        String countText;
        // Starts from the received total as videoInfo shows it. Empty text counts as 0.
        if (TextUtils.isEmpty(videoInfo.getS_receive()))
        {
            countText = "0";
        } else
        {
            countText = videoInfo.getS_receive();
        }
        double newTotal = 0;
        // A shown total may end in a thousand or ten-thousand suffix, and the number before it is
        // scaled back. Example: "2.5千" gives 2.5 × 1000 = 2500, and "1.2万" gives 1.2 × 10000 =
        // 12000.
        if (countText.endsWith("千"))
        {
            double value = Double.parseDouble(countText.substring(0, countText.length() - 1));
            double total = value * 1000d;
            newTotal += total;
        }
        else if (countText.endsWith("万"))
        {
            double value = Double.parseDouble(countText.substring(0, countText.length() - 1));
            double total = value * 10000d;
            newTotal += total;
        } else
        {
            newTotal += Double.parseDouble(countText);
        }

        // Example: 12000 + 300 = 12300, shown as "1.2万" (12300 / 10000 = 1.23, one decimal). A
        // total under 1000 is shown as a whole number.
        newTotal += price;
        double oldTotal = newTotal;
        if (oldTotal >= 10000)
        {
            String count = String.format("%.1f", oldTotal / 10000d);
            countText = count + "万";
        } else if (oldTotal < 10000 && oldTotal >= 1000)
        {
            String count = String.format("%.1f", oldTotal / 1000d);
            countText = count + "千";
        } else
        {
            countText = String.valueOf(Math.round(oldTotal));
        }
        giftCountText.setText(countText);
        giftImage.setVisibility(View.VISIBLE);
        // The start point is read from the image's screen position. The move animation travels
        // from there to the target minus 30 px across and 50 px down.
        int[] location = new int[2];
        giftImage.getLocationOnScreen(location);
        int startX = location[0];
        int startY = location[1];
        MainApplication.mImageLoader.
                displayImage(gift.getImage(), giftImage, MainApplication.mImgOptions);
        // Animations are built on first use and kept in fields, so later gifts reuse the same
        // objects, including the move offsets set when it was first created.
        if (giftAnimIn == null)
        {
            giftAnimIn = AnimationUtils
                    .loadAnimation(activity, R.anim.gift_anim1);
        }

        if (giftAnimOut == null)
        {
            giftAnimOut = AnimationUtils
                    .loadAnimation(activity, R.anim.gift_anim2);
        }
        if (giftMoveAnim == null)
        {
            giftMoveAnim = new TranslateAnimation(0, endX - startX - 30, 0,
                    endY - startY - 50);
            giftMoveAnim.setDuration(500);
        }
        // The three listeners are attached right after the fade-in starts. Each call replaces them
        // with fresh listener objects bound to this page.
        giftImage.startAnimation(giftAnimIn);
        giftAnimIn.setAnimationListener(new OldVideoGiftInListener(this));
        giftAnimOut.setAnimationListener(new OldVideoGiftOutListener(this));
        giftMoveAnim.setAnimationListener(new OldVideoGiftMoveListener(this));
    }

    /**
     * Sizes a list to show every row without scrolling by measuring each row and adding the
     * dividers between rows. Example: three rows of 60 px with a 2 px divider give 180 + 2 × 2 =
     * 184 px. A list without an adapter is left unchanged.
     */
    public static void adjustListViewHeight(ListView listView)
    {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null)
        {
            return;
        }
        int count = adapter.getCount();
        int totalHeight = 0;
        for (int index = 0; index < count; index++)
        {
            View itemView = adapter.getView(index, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size rather
            // than one limited by the list.
            itemView.measure(0, 0);
            totalHeight += itemView.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int itemHeight = listView.getDividerHeight();
        params.height = totalHeight + itemHeight * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Opens a full-screen menu for one comment. The current user's own comment gets codes 7 and 9.
     * Someone else's comment gets 7, 8 and 9 on a page whose owner is the current user, and 7 and
     * 8 on any other page. With an empty ownerId no dialog is made.
     */
    protected void showCommentMenu(final VideoCommentBean comment)
    {
        int height;
        int textSize;
        LinearLayout.LayoutParams lp;
        String[] labels = ALL_MENU_LABELS;
        String[] codes = ALL_MENU_CODES;
        if (!TextUtils.isEmpty(ownerId))
        {
            // 当前页是当前登录用户的主页
            if (ownerId.equals(currentUserId))
            {
                // 评论是当前用户发表的
                if (isCurrentUser(comment.getUser_id()))
                {
                    labels = DELETE_MENU_LABELS;
                    codes = DELETE_MENU_CODES;
                } else
                {
                    labels = ALL_MENU_LABELS;
                    codes = ALL_MENU_CODES;
                }
            } else
            {
                // 评论是当前用户发表的
                if (isCurrentUser(comment.getUser_id()))
                {
                    labels = DELETE_MENU_LABELS;
                    codes = DELETE_MENU_CODES;
                } else
                {
                    labels = REPORT_MENU_LABELS;
                    codes = REPORT_MENU_CODES;
                }
            }
            // The dialog is created before the rows so that every row listener and the cancel
            // listener get the same instance to close.
            final Dialog dialog = new Dialog(activity,
                    R.style.Dialog_Fullscreen);
            View contentView = LayoutInflater.from(activity).inflate(
                    R.layout.layout_more_operate_layout, null);
            LinearLayout itemsll = (LinearLayout) contentView
                    .findViewById(R.id.more_operate_list_ll);
            TextView cancelTv = (TextView) contentView
                    .findViewById(R.id.more_operate_cancel_tv);
            // Row i shows labels[i] and keeps codes[i] as its tag. A 1 px line separates rows,
            // with none after the last one.
            for (int i = 0; i < labels.length; i++)
            {
                TextView tv = new TextView(activity);
                // The row height is 40dp converted to pixels. Example: at density 2.0 it is 80px.
                height = (int) ((float) DisplayUtil
                        .getDensity(activity) * 40.0f);
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                tv.setText(labels[i]);
                tv.setTag(codes[i]);
                tv.setGravity(Gravity.CENTER);
                textSize = activity.getResources().getDimensionPixelSize(
                        R.dimen.text_size_big);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tv.setTextColor(activity.getResources().getColor(R.color.theme_color4));
                tv.setOnClickListener(new OldVideoCommentMenuClickListener(this, comment, dialog));
                itemsll.addView(tv, lp);
                if (i != labels.length - 1)
                {
                    View underLine = new View(activity);
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    underLine.setLayoutParams(lp);
                    underLine.setBackgroundResource(R.drawable.ic_line);
                    itemsll.addView(underLine, lp);
                }
            }
            cancelTv.setOnClickListener(new OldVideoCommentMenuCancelListener(this, dialog));
            dialog.setContentView(contentView);
            // Showing is skipped while the activity is finishing, so no window is opened for a
            // page that is going away.
            if (!activity
                    .isFinishing())
            {
                dialog.show();
            }

        }

    }

    /**
     * Asks the user to confirm an action on a comment. The confirm listener receives the dialog,
     * the action type and the comment.
     */
    private void showConfirmDialog(String message, final String actionType,
                                   final VideoCommentBean comment)
    {
        final ConfirmDialog dialog = new ConfirmDialog(activity,
                "小秘书提示", message, true, true, true);
        dialog.setConfirmText("确定");
        dialog.setListener(new OldVideoCommentConfirmListener(this, dialog, actionType, comment));
        dialog.setListener(new OldVideoCommentCancelListener(this));
        if (!activity
                .isFinishing())
        {
            dialog.show();
        }

    }

    // 余额不足等情况下提示充值
    final void showRechargeDialog(String message)
    {
        // Prompts a recharge. It cannot be closed by touching outside, gets its own key listener,
        // and its confirm and cancel listeners both receive the dialog.
        ConfirmDialog dialog = new ConfirmDialog(activity,
                "小秘书提示", message, true, true, true);
        dialog.setConfirmText("充值");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new OldVideoRechargeKeyListener(this, dialog));
        dialog.setListener(new OldVideoRechargeConfirmListener(this, dialog));
        dialog.setListener(new OldVideoRechargeCancelListener(this, dialog));
        if (!activity.isFinishing())
        {
            dialog.show();
        }
    }

    /**
     * Titled dialog like the confirm dialog, with confirm and cancel listeners. Only the confirm
     * listener receives the dialog.
     */
    final void showTipDialog(String message)
    {
        ConfirmDialog dialog = new ConfirmDialog(activity,
                "小秘书提示", message, true, true, true);
        dialog.setConfirmText("确定");
        dialog.setListener(new OldVideoTipConfirmListener(this, dialog));
        dialog.setListener(new OldVideoTipCancelListener(this));
        if (!activity.isFinishing())
        {
            dialog.show();
        }
    }

    /**
     * Passes false as the fifth flag, unlike the confirm and tip dialogs, and attaches only a
     * confirm listener.
     */
    final void showAlertDialog(String message)
    {
        ConfirmDialog dialog = new ConfirmDialog(activity,
                "小秘书提示", message, true, false, true);
        dialog.setConfirmText("确定");
        dialog.setListener(new OldVideoAlertConfirmListener(this, dialog));
        if (!activity.isFinishing())
        {
            dialog.show();
        }
    }

    /**
     * Same single-listener form as showAlertDialog, under a different title.
     */
    final void showSystemAlert(String message)
    {
        ConfirmDialog dialog = new ConfirmDialog(activity,
                "系统提示", message, true, false, true);
        dialog.setConfirmText("确定");
        dialog.setListener(new OldVideoSystemAlertListener(this, dialog));
        if (!activity.isFinishing())
        {
            dialog.show();
        }
    }

    /**
     * Sends nothing when id is empty. Type and content go into the request as given.
     */
    protected void sendReport(String type, String id, String content)
    {

        if (!TextUtils.isEmpty(id))
        {
            RequestManager.ApiRequest request = RequestFactory.reportRequest(type,
                    id, content);
            RequestManager.getInstance(activity).send(request,
                    new OldVideoReportListener(this), 502);
        }
    }

    /**
     * Checks run in order: login first, opening the login dialog if needed, then a loaded blogId,
     * then non-empty text when type is "add". Other types may send empty text. Type and comment go
     * to the result listener along with this page.
     */
    public void sendComment(String type, String id, String replayId,
                            final VideoCommentBean comment)
    {
        if (!UserManager.getInstance(activity).isLogin())
        {
            showLoginDialog();
            return;
        }
        if (TextUtils.isEmpty(blogId))
        {
            return;
        }
        // The text is read from the input for every type, not only for adds.
        String content = commentInput.getText().toString();
        if (type.equals("add") && TextUtils.isEmpty(content))
        {
            ToastUtil.show(activity, "评论内容不能为空哟~");
            return;
        }
        RequestManager.ApiRequest request = RequestFactory.commentRequest(
                type, blogId, currentUserId, content, replayId,
                id);
        RequestManager.getInstance(activity).send(request,
                new OldVideoCommentSendResultListener(this, type, comment), 502);
    }

    /**
     * Two empty ids never match, so a user with no saved id owns nothing. Example: currentUserId
     * "" with userId "" gives false, and "12" with "12" gives true.
     */
    protected boolean isCurrentUser(String userId)
    {
        return !TextUtils.isEmpty(currentUserId)
                && !TextUtils.isEmpty(userId) && currentUserId.equals(userId);
    }

    @Override
    protected void initTitle()
    {
    }

    /**
     * Parses one page of the full defender list. Entries are merged only while the dialog is still
     * showing, and a state other than 1 skips the merge. The cursor and load-more state still
     * update after the dialog has closed. Any exception is printed and that page is dropped.
     */
    public void parseDefenders(String responseData, Dialog dialog)
    {
        try
        {
            JSONObject jo = new JSONObject(responseData);
            int state = jo.optInt("state");
            String reason = jo.optString("reason");
            if (state == 1)
            {
                List<DefenderBean> list = new ArrayList<DefenderBean>();
                JSONArray defenderArray = jo
                        .optJSONArray("defender_list");
                if (defenderArray != null && defenderArray.length() > 0)
                {
                    int len = defenderArray.length();
                    for (int index = 0; index < len; index++)
                    {
                        JSONObject defenderObject = defenderArray
                                .getJSONObject(index);
                        DefenderBean defenderInfo = DefenderBean
                                .createFromJSON(defenderObject);
                        list.add(defenderInfo);
                    }
                }
                // Replaces the list on a plain load and appends when paging, then hands the same
                // list back to the adapter.
                if (dialog.isShowing())
                {
                    if (!isLoadingMoreDefenders)
                    {
                        defenderList.clear();
                    }
                    defenderList.addAll(list);
                    defendersAdapter.setData(defenderList);
                }
            }
            if (searchResultList != null)
            {
                searchResultList.stopLoad();
            }
            // An empty next_cursor also means the next loadDefenders call asks for the first page
            // again.
            defenderNextCursor = jo.optString("next_cursor");
            // 没有下一页了
            if (TextUtils.isEmpty(defenderNextCursor) && searchResultList != null)
            {
                searchResultList.disableLoadMore();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Requests the page after defenderNextCursor for defenderQueryId. Without a query id nothing
     * is sent and the dialog stays as it is.
     */
    public void loadDefenders(final Dialog dialog)
    {
        if (!TextUtils.isEmpty(defenderQueryId))
        {
            RequestManager.ApiRequest request = RequestFactory.defenderListRequest(defenderQueryId,
                    defenderNextCursor);
            RequestManager.getInstance(activity).send(request,
                    new OldVideoDefendersListener(this, dialog), 502);
        }
    }

    /**
     * Appends one comment page to the adapter. An empty page or a missing next_cursor turns off
     * load more. Removed comments are filtered after every response, even one whose state is not
     * 1. On an exception the load indicator still stops.
     */
    public void parseComments(String responseData)
    {
        try
        {
            JSONObject jo = new JSONObject(responseData);
            int state = jo.optInt("state");
            String reason = jo.optString("reason");
            if (state == 1)
            {
                List<VideoCommentBean> list = new ArrayList<VideoCommentBean>();
                JSONArray commentArray = jo
                        .optJSONArray("comment_list");
                if (commentArray != null && commentArray.length() > 0)
                {
                    int len = commentArray.length();
                    for (int index = 0; index < len; index++)
                    {
                        JSONObject commentObject = commentArray
                                .getJSONObject(index);
                        VideoCommentBean commentInfo = VideoCommentBean
                                .createFromJSON(commentObject);
                        list.add(commentInfo);
                    }
                    commentAdapter.addData(list);
                } else
                {
                    commentList.disableLoadMore();
                }
            }
            if (removedComments.size() > 0)
            {
                commentAdapter.getData()
                        .removeAll(removedComments);
                commentAdapter.notifyDataSetChanged();
            }
            commentList.stopLoad();
            commentNextCursor = jo.optString("next_cursor");
            // 没有下一页了
            if (TextUtils.isEmpty(commentNextCursor))
            {
                commentList.disableLoadMore();
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            commentList.stopLoad();
        }
    }

    /**
     * Takes either bean type and uses its user id as the target. Any other object or null, an
     * empty target id or an empty currentUserId sends nothing.
     */
    public void requestDefenderAction(final Object objectData,
                                      final String action)
    {
        String userIdForUpdate = "";
        if (objectData instanceof DefenderBean)
        {
            userIdForUpdate = ((DefenderBean) objectData)
                    .getUid();
        } else if (objectData instanceof VideoStarInfoBean)
        {
            userIdForUpdate = ((VideoStarInfoBean) objectData)
                    .getUser_id();
        }
        if (!TextUtils.isEmpty(currentUserId)
                && !TextUtils.isEmpty(userIdForUpdate))
        {
            RequestManager.ApiRequest request = RequestFactory.userActionRequest(action,
                    currentUserId, userIdForUpdate);
            RequestManager.getInstance(activity).send(request,
                    new OldVideoUserActionListener(this, action, objectData), 502);
        }
    }

    /**
     * Order matters: initData builds the adapters that initViews attaches, and initListeners needs
     * the views from initViews. instance is set first so other code can reach the page during
     * setup.
     */
    protected void init()
    {
        instance = this;
        initDefaults();
        initData();
        initViews();
        initListeners();

        // The action string is the same value as CONNECTIVITY_ACTION.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, myIntentFilter);
        // 当前被观察者
        stateObservable = StateObservable.getInstance();
        stateObservable.addObserver(stateObserver);

        // true asks for the loading view on first open, while onNewIntent passes false.
        loadVideoInfo(true);
    }

    protected void initDefaults()
    {

    }

    /**
     * Preferences supply the autoplay flag (default "1") and the saved user id (default empty).
     * blogId comes from the launch extras. The adapters are made here because later setup steps
     * attach them.
     */
    protected void initData()
    {

        autoPlayAtWifi = sp.getValue("auto_play_current_at_wifi", "1");
        currentUserId = sp.getValue("misanix_userid", "");
        currentUser = UserManager.getInstance(activity).getUserInfo();
        Bundle extras = getIntent().getExtras();
        blogId = extras.getString(EXTRA_BLOG_ID);
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        topDefendersAdapter = new TopDefenderAdapter(activity);
        defendersAdapter = new DefendersAdapter(activity,
                currentUserId);
        commentAdapter = new VideoCommentAdapter(
                activity);
        localDbManager = LocalDbManager.getInstance(activity);
        // Screen size in pixels, read once when the page is set up.
        screenHeight = DisplayUtil.getDisplayMetrics(
                activity).heightPixels;
        screenWidth = DisplayUtil.getDisplayMetrics(
                activity).widthPixels;
    }

    protected void initViews()
    {
        guideLayout = (RelativeLayout) rootView
                .findViewById(R.id.guide_rl);

        //是否显示视频默认曾经指导弹窗
        boolean isGuideShow = sp.getValue("video_guide_show", false);
        // The guide covers the page until the pref is true. When shown, it takes focus and clicks
        // so taps reach its listener instead of the views under it.
        if (!isGuideShow)
        {
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.requestFocus();
            guideLayout.setClickable(true);
        } else
        {
            guideLayout.setVisibility(View.GONE);
            guideLayout.setClickable(false);
        }
        guideLayout.setOnClickListener(new OldVideoGuideClickListener(this));

        firstGuideImage = (ImageView) rootView
                .findViewById(R.id.first_video_guid);
        secondGuideImage = (ImageView) rootView
                .findViewById(R.id.second_video_guid);
        thirdGuideImage = (ImageView) rootView
                .findViewById(R.id.third_video_guid);
        fourthGuideImage = (ImageView) rootView
                .findViewById(R.id.forth_video_guid);

        videoContainer = (LinearLayout) rootView
                .findViewById(R.id.svv_ll);
        videoFrame = (RationFrameLayout) rootView
                .findViewById(R.id.svv_fl);
        videoView = (VideoView) rootView
                .findViewById(R.id.svv);
        // 3 / 4f evaluates to 0.75 because the float literal forces float division, whereas 3 / 4
        // would be 0. onNewIntent applies the same layout again.
        videoView.setVideoLayout(5, 3 / 4f);

        mediaController = (MediaController) rootView
                .findViewById(R.id.video_mc);
        mediaController.setFitsSystemWindows(true);
        playCountText = (TextView) rootView.findViewById(R.id.vidoe_play_num_tv);
        shareCountText = (TextView) rootView.findViewById(R.id.video_share_num_tv);
        locationText = (TextView) rootView.findViewById(R.id.video_location_tv);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();

        //视频返回按钮
        backButton = (ImageView) rootView.findViewById(R.id.back_btn);
        //视频更多按钮
        moreButton = (ImageView) rootView.findViewById(R.id.other_operate_btn);
        shareButton = (ImageView) rootView.findViewById(R.id.share_iv);
        screenShotButton = (ImageView) rootView.findViewById(R.id.screen_shot_iv);
        //视频评论框右端发送按钮
        commentSendButton = (Button) rootView.findViewById(R.id.comment_send_btn);
        //视频评论框
        commentInput = (EmoticonsEditText) rootView.findViewById(R.id.comment_input_edittext);

        //视频底部操作栏右下角的礼物数量
        giftCountText = (TextView) rootView.findViewById(R.id.video_user_gift_num_tv);
        //视频底部评论列表Listview
        commentList = (XsListView) rootView.findViewById(R.id.comment_lv);
        commentList.setup();
        commentList.setPullLoadEnable(true);
        commentList.setScrollable(true);
        //点击礼物之后中间飞的礼物img
        giftImage = (ImageView) rootView.findViewById(R.id.snow);
        //视频名字下面的简介TextView
        introText = (TextView) rootView.findViewById(R.id.video_user_intro_tv1);
        //视频名字下面的头像View
        avatarView = (NewCircleImageView) rootView
                .findViewById(R.id.video_user_head_iv1);
        //vip的img
        vipIcon = (ImageView) rootView.findViewById(R.id.video_user_vip_iv1);
        //视频名字TextView
        nickText = (TextView) rootView.findViewById(R.id.video_user_nick_tv1);
        //订阅button
        subscribeButton = (Button) rootView.findViewById(R.id.video_user_subsribe_bt1);
        //更多守护者按钮的img
        moreDefendersButton = (ImageView) rootView
                .findViewById(R.id.video_user_more_defender_iv1);
        //视频名字下面的守护者列表Grid
        defendersGrid = (GridView) rootView.findViewById(R.id.video_user_defender_gv1);
        //底部评论数文本
        commentCountText = (TextView) rootView.findViewById(R.id.video_comment_num_tv1);
        //listview下的背景img
        commentShadow = (ImageView) rootView.findViewById(R.id.comment_shadow_iv);
        //评论布局
        commentInputLayout = (LinearLayout) rootView
                .findViewById(R.id.comment_input_layout);


        //底部评论listview中的顶部布局
        View headerView = activity.getLayoutInflater().inflate(
                R.layout.video_intro_head, null);
        //底部评论简介
        headerIntroText = (TextView) headerView
                .findViewById(R.id.video_user_intro_tv);

        headerAvatar = (NewCircleImageView) headerView
                .findViewById(R.id.video_user_head_iv);
        headerVipIcon = (ImageView) headerView
                .findViewById(R.id.video_user_vip_iv);
        headerNickText = (TextView) headerView
                .findViewById(R.id.video_user_nick_tv);
        headerSubscribeButton = (Button) headerView
                .findViewById(R.id.video_user_subsribe_bt);
        headerMoreDefendersButton = (ImageView) headerView
                .findViewById(R.id.video_user_more_defender_iv);
        headerDefendersGrid = (GridView) headerView
                .findViewById(R.id.video_user_defender_gv);
        headerCommentCountText = (TextView) headerView
                .findViewById(R.id.video_comment_num_tv);

        // The header is added before setAdapter, because older platform releases of ListView
        // reject a header added after an adapter is set.
        commentList.addHeaderView(headerView);

        commentList.setAdapter(commentAdapter);

    }

    /**
     * Needs a user id and loaded videoInfo. The popup is built once with the ids of the videoInfo
     * at that time; later calls run initData on it, and every call passes the current videoInfo.
     */
    protected void showGiftPopup()
    {
        if (currentUserId != null && videoInfo != null)
        {
            if (giftPopup == null)
            {
                giftPopup = new GiftListPopupWindow(
                        activity, currentUserId,
                        videoInfo.getVideo_id(), videoInfo.getUser_id(),
                        videoInfo.getBlog_id());

            } else
            {
                giftPopup.initData();
            }
            giftPopup.setVideoInfo(videoInfo);
            if (!activity
                    .isFinishing())
            {
                giftPopup.showAtLocation(activity.getWindow()
                                .getDecorView(), Gravity.BOTTOM, 0,
                        0);
            }
        }
    }

    /**
     * Each listener object is built with this page. The method must run after initViews and
     * initData, since it touches the views and adapters they create.
     */
    protected void initListeners()
    {

        //给videoView添加OnTouchListener的接口实现
        videoView.setOnTouchListener(new OldVideoTouchListener(this));
        //给headerSubscribeButton添加OnClickListener的接口实现
        headerSubscribeButton.setOnClickListener(new OldVideoHeaderSubscribeListener(this));
        //给subscribeButton添加OnClickListener的接口实现
        subscribeButton.setOnClickListener(new OldVideoSubscribeListener(this));
        //给commentInput添加OnTouchListener的接口实现
        commentInput.setOnTouchListener(new OldVideoInputTouchListener(this));
        //给commentInput添加TextWatcher的接口实现
        commentInput.addTextChangedListener(new OldVideoInputWatcher(this));
        //给backButton添加OnClickListener的接口实现
        backButton.setOnClickListener(new OldVideoBackListener(this));
        //给moreButton添加OnClickListener的接口实现
        moreButton.setOnClickListener(new OldVideoMoreListener(this));
        //给shareButton添加OnClickListener的接口实现
        shareButton.setOnClickListener(new OldVideoShareListener(this));
        //给videoView添加OnCompletionListener的接口实现
        videoView.setOnCompletionListener(new OldVideoCompletionListener(this));
        //给videoView添加OnErrorListener的接口实现
        videoView.setOnErrorListener(new OldVideoErrorListener(this));
        //给videoView添加OnInfoListener的接口实现
        videoView.setOnInfoListener(new OldVideoPlayerInfoListener(this));
        //给commentSendButton添加OnClickListener的接口实现
        commentSendButton.setOnClickListener(new OldVideoSendListener(this));
        giftCountText.setOnClickListener(new OldVideoGiftClickListener(this));
        //给commentList添加OnScrollListener的接口实现
        commentList.setOnScrollListener(new OldVideoScrollListener(this));
        //给commentList添加XListViewListener的接口实现
        commentList.setXListViewListener(new OldVideoCommentListViewListener(this));
        topDefendersAdapter
                .setOnItemClickListener(new OldVideoTopDefenderClickListener(this));
        headerMoreDefendersButton
                .setOnClickListener(new OldVideoHeaderMoreDefendersListener(this));
        moreDefendersButton
                .setOnClickListener(new OldVideoMoreDefendersListener(this));
        headerAvatar.setOnClickListener(new OldVideoHeaderAvatarListener(this));
        avatarView.setOnClickListener(new OldVideoAvatarListener(this));
        commentAdapter.setOnItemClickListener(new OldVideoCommentItemListener(this));

    }

    public void refreshKeyContent()
    {
    }

    /**
     * Runs only when the page is not finishing and a user is loaded. It passes an empty VIP price
     * list and the user bean, and shows the dialog inside try so a failed show is printed instead
     * of thrown.
     */
    protected void showStarPrice()
    {
        if (!((MisanixVideoActivityOld) activity).isFinishing()
                && currentUser != null)
        {
            Analytics.onEvent(activity, ClickEvents.VideoPage.STAR_PRICE);
            StarPriceDialog starPriceDialog = new StarPriceDialog(
                    activity,
                    currentUser.getMisanix_userid());
            starPriceDialog.setmVipPriceList(new ArrayList<>());
            if (starPriceDialog != null && !starPriceDialog.isShowing())
            {
                starPriceDialog.setmUserBaseBean(currentUser);
                try
                {
                    starPriceDialog.show();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Sets the window to keep the keyboard hidden and to pan instead of resize. It then hides the
     * keyboard from the focused view's window, but only if some view has focus.
     */
    protected void hideKeyboard()
    {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (getCurrentFocus() != null)
        {

            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Builds a new full-screen dialog on every call but reuses defendersAdapter and defenderList,
     * so entries from an earlier open show until a response replaces them.
     */
    protected void showDefenderList()
    {
        final Dialog dialog = new Dialog(activity,
                R.style.Dialog_Fullscreen);
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.layout_more_search_user_result, null);

        // searchResultList is pointed at this dialog's list, so parseDefenders stops loading and
        // disables paging on the newest dialog.
        searchResultList = (XsListView) contentView
                .findViewById(R.id.more_search_user_result_lv);
        TextView titleTv = (TextView) contentView
                .findViewById(R.id.more_search_user_result_title_tv);
        titleTv.setText(R.string.defender_title);
        searchResultList.setup();
        searchResultList.setPullLoadEnable(true);
        searchResultList.setScrollable(true);
        searchResultList.setVisibileFooterView(false);

        searchResultList.setXListViewListener(new OldVideoDefenderListViewListener(this, dialog));
        ImageButton backBtn = (ImageButton) contentView
                .findViewById(R.id.more_search_user_result_back_btn);
        defendersAdapter.setData(defenderList);
        searchResultList.setAdapter(defendersAdapter);

        defendersAdapter
                .setOnItemClickListener(new OldVideoDefenderItemListener(this, dialog));
        backBtn.setOnClickListener(new OldVideoDefenderBackListener(this, dialog));
        dialog.setOnDismissListener(new OldVideoDefenderDismissListener(this));
        dialog.setContentView(contentView);
        if (!activity
                .isFinishing())
        {
            dialog.show();
        }
        // Loading starts after show. parseDefenders merges only while the dialog is showing, so a
        // dialog that was not shown gets no entries.
        loadDefenders(dialog);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Undoes init: stops playback and drops the view, so the play helpers then do nothing. It also
     * unregisters the receiver, removes the observer, dismisses the gift popup, cancels the
     * refresh timer and clears instance if it still points here.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (videoView != null)
        {
            videoView.stopPlayback();
            videoView = null;

        }
        // Both removals are needed because init registered them. Without them the receiver and the
        // Observable would keep referring to this page after destroy.
        unregisterReceiver(connectivityReceiver);
        stateObservable.deleteObserver(stateObserver);
        if (giftPopup != null)
        {
            giftPopup.dismiss();
            giftPopup = null;
        }
        stopRefreshTimer();
        if (instance == this)
        {
            instance = null;
        }
    }

    /**
     * Reuses this page for another video. With the same id, nothing is reset or reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);

        Bundle extras = intent.getExtras();
        String newBlogId = extras.getString(EXTRA_BLOG_ID);
        // When no blog is loaded yet, a non-empty new id is adopted. Otherwise the toast is shown
        // and loadVideoInfo then returns early, because blogId stays empty.
        if (!TextUtils.isEmpty(blogId))
        {
            if (blogId.equals(newBlogId))
            {
                return;
            } else
            {
                // 如果不同，则记录新视频的id
                blogId = newBlogId;
            }

        } else if (!TextUtils.isEmpty(newBlogId))
        {
            blogId = newBlogId;
        } else
        {
            ToastUtil.show(activity, "该视频不能播放！");
        }

        // 置空表示从第一页开始加载评论
        commentNextCursor = "";
        // Input, reply target and old comments are cleared before loading, so the new video starts
        // with an empty list and no reply pending.
        commentInput.setText("");
        pendingReplyId = null;
        selectedComment = null;
        commentAdapter.clearData();
        videoView.setVideoLayout(5, 3 / 4f);
        loadVideoInfo(false);

    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        onPageResume();
    }


    /**
     * Menu for the video itself: code 1 for its owner and code 0 for everyone else, including when
     * videoInfo is not loaded yet.
     */
    protected void showMoreMenu()
    {
        final Dialog dialog = new Dialog(activity,
                R.style.Dialog_Fullscreen);
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.layout_more_operate_layout, null);
        LinearLayout itemsll = (LinearLayout) contentView
                .findViewById(R.id.more_operate_list_ll);
        TextView cancelTv = (TextView) contentView
                .findViewById(R.id.more_operate_cancel_tv);
        String[] labels = REPORT_ONLY_LABELS;
        String[] codes = REPORT_ONLY_CODES;
        if (videoInfo != null && isCurrentUser(videoInfo.getUser_id()))
        {
            labels = DELETE_ONLY_LABELS;
            codes = DELETE_ONLY_CODES;
        } else
        {
            labels = REPORT_ONLY_LABELS;
            codes = REPORT_ONLY_CODES;
        }
        LinearLayout.LayoutParams lp;
        for (int i = 0; i < labels.length; i++)
        {
            TextView tv = new TextView(activity);
            int height = (int) ((float) DisplayUtil
                    .getDensity(activity) * 40.0f);
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            tv.setText(labels[i]);
            tv.setTag(codes[i]);
            tv.setGravity(Gravity.CENTER);
            int textSize = activity.getResources().getDimensionPixelSize(
                    R.dimen.text_size_big);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setTextColor(activity.getResources().getColor(R.color.theme_color4));
            tv.setOnClickListener(new OldVideoMoreMenuClickListener(this, itemsll, dialog));
            itemsll.addView(tv, lp);
            if (i != labels.length - 1)
            {
                View underLine = new View(activity);
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                underLine.setLayoutParams(lp);
                underLine.setBackgroundResource(R.drawable.ic_line);
                itemsll.addView(underLine, lp);
            }
        }
        cancelTv.setOnClickListener(new OldVideoMoreMenuCancelListener(this, dialog));
        dialog.setContentView(contentView);
        if (!activity
                .isFinishing())
        {
            dialog.show();
        }
    }

    /**
     * The network check comes first, so an offline page shows the toast even without a blogId. The
     * loading view appears only after both checks pass.
     */
    private void loadVideoInfo(boolean isShowProgress)
    {

        if (!NetUtil.isNetworkAvailable(this))
        {
            ToastUtil.show(activity, R.string.network_error);
            return;
        }
        if (TextUtils.isEmpty(blogId))
        {
            return;
        }
        showLoading();
        RequestManager.ApiRequest request = RequestFactory
                .videoInfoRequest(blogId);
        RequestManager.getInstance(this).send(request,
                new OldVideoLoadListener(this), 502);
    }

    /**
     * Requires a blogId. It sends the details request with its own listener and shows no loading
     * view.
     */
    protected void loadVideoDetails()
    {
        if (!TextUtils.isEmpty(blogId))
        {
            RequestManager.ApiRequest request = RequestFactory
                    .videoDetailsRequest(blogId);
            RequestManager.getInstance(activity).send(request,
                    new OldVideoDetailsListener(this), 502);
        }
    }

    /**
     * Retries the info request with the loading view.
     */
    @Override
    public void onReload()
    {
        loadVideoInfo(true);
    }

    /**
     * Finishes the page only when shouldFinishOnClose is true; otherwise the page stays open.
     */
    @Override
    public void onClose()
    {
        if (shouldFinishOnClose)
        {
            finish();
        }
    }

    /**
     * Login dialog with a falling animation. Back and an outside touch can both dismiss it.
     */
    protected void showLoginDialog()
    {
        MisaNixLoginUI loginAuthDialog = new MisaNixLoginUI(
                activity,
                R.layout.login_view_stub_layout, AnimationType.Fall);
        loginAuthDialog.show();
        loginAuthDialog.setCancelable(true);
        loginAuthDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Places the current user, with totalGiftSpend as their spend, into the top-three grid. The
     * list from getData is edited and handed back through setData. Nothing happens without a
     * loaded user. An empty grid gets just this user, and higher spend ranks first.
     */
    public void updateTopDefenders()
    {
        if (currentUser == null)
        {
            return;
        }
        DefenderBean defenderInfo = new DefenderBean();
        defenderInfo.setAvatar(currentUser.getAvatar());
        defenderInfo.setUid(currentUser.getMisanix_userid());
        // Empty VIP text counts as 0.
        defenderInfo.setIs_vip(Integer
                .parseInt(TextUtils.isEmpty(currentUser
                        .getIs_vip()) ? "0" : currentUser.getIs_vip()));
        defenderInfo.setNickname(currentUser.getNickname());
        defenderInfo.setS_spend(totalGiftSpend);

        List<DefenderBean> newDefenders = new ArrayList<DefenderBean>();
        newDefenders.add(defenderInfo);
        int count = 0;
        count = topDefendersAdapter.getCount();
        if (count > 0)
        {
            List<DefenderBean> oldDefenders = topDefendersAdapter
                    .getData();
            // 如果不是空的，则先将自己和列表中的成员信息作比较
            if (count == 1)
            {
                // One entry: the same user updates the spend in place, and another user goes in
                // front only when outspent. Example: existing [300], you 500 gives [you 500, 300],
                // while you 200 leaves [300].
                DefenderBean info1 = (DefenderBean) topDefendersAdapter.getItem(0);
                if (info1.getUid().equals(defenderInfo.getUid()))
                {
                    info1.setS_spend(defenderInfo.getS_spend());
                } else
                {
                    if (info1.getS_spend() < defenderInfo.getS_spend())
                    {
                        oldDefenders.add(0, defenderInfo);
                        topDefendersAdapter.setData(oldDefenders);
                    }
                }
            } else if (count == 2)
            {
                // Two entries: a new spender always makes the list three long. Example: existing
                // [500, 300], you 400 gives [500, 400, 300], and you 100 gives [500, 300, 100].
                DefenderBean info1 = (DefenderBean) topDefendersAdapter.getItem(0);
                DefenderBean info2 = (DefenderBean) topDefendersAdapter.getItem(1);
                if (info1.getUid().equals(defenderInfo.getUid()))
                {
                    info1.setS_spend(defenderInfo.getS_spend());
                } else if (info2.getUid().equals(defenderInfo.getUid()))
                {
                    info2.setS_spend(defenderInfo.getS_spend());
                    // Raising the second entry above the first swaps them, and an equal spend
                    // keeps the order.
                    if (info2.getS_spend() > info1.getS_spend())
                    {
                        oldDefenders.set(0, info2);
                        oldDefenders.set(1, info1);
                    }
                } else
                {
                    // 排名是第一的位置
                    if (defenderInfo.getS_spend() > info1
                            .getS_spend())
                    {
                        oldDefenders.set(0, defenderInfo);
                        oldDefenders.set(1, info1);
                        oldDefenders.add(info2);
                        // 排名是第二的位置
                    } else if (defenderInfo.getS_spend() > info2
                            .getS_spend()
                            && defenderInfo.getS_spend() <= info1
                            .getS_spend())
                    {
                        oldDefenders.set(0, info1);
                        oldDefenders.set(1, defenderInfo);
                        oldDefenders.add(info2);
                    } else
                    {
                        oldDefenders.add(defenderInfo);
                    }

                }
                topDefendersAdapter.setData(oldDefenders);
            } else if (count == 3)
            {
                // Three entries: a new spender takes a slot only by beating the third, and the old
                // third drops off. Example: [500, 300, 100] with you at 200 gives [500, 300, 200],
                // while you at 50 changes nothing.
                DefenderBean info1 = (DefenderBean) topDefendersAdapter.getItem(0);
                DefenderBean info2 = (DefenderBean) topDefendersAdapter.getItem(1);
                DefenderBean info3 = (DefenderBean) topDefendersAdapter.getItem(2);
                if (info1.getUid().equals(defenderInfo.getUid()))
                {
                    info1.setS_spend(defenderInfo.getS_spend());
                } else if (info2.getUid().equals(defenderInfo.getUid()))
                {
                    info2.setS_spend(defenderInfo.getS_spend());
                    if (info2.getS_spend() > info1.getS_spend())
                    {
                        oldDefenders.set(0, info2);
                        oldDefenders.set(1, info1);
                        oldDefenders.set(2, info3);
                    }
                } else if (info3.getUid().equals(defenderInfo.getUid()))
                {
                    // The third entry can climb to first or second. An equal spend keeps the lower
                    // place, so with [500, 300, 100] a new 300 stays third.
                    info3.setS_spend(defenderInfo.getS_spend());
                    // 排名是第一的位置
                    if (info3.getS_spend() > info1.getS_spend())
                    {
                        oldDefenders.set(0, info3);
                        oldDefenders.set(1, info1);
                        oldDefenders.set(2, info2);
                        // 排名是第二的位置
                    } else if (info3.getS_spend() > info2.getS_spend()
                            && info3.getS_spend() <= info1.getS_spend())
                    {
                        oldDefenders.set(0, info1);
                        oldDefenders.set(1, info3);
                        oldDefenders.set(2, info2);
                    }

                } else
                {
                    if (defenderInfo.getS_spend() > info1
                            .getS_spend())
                    {
                        oldDefenders.set(0, defenderInfo);
                        oldDefenders.set(1, info1);
                        oldDefenders.set(2, info2);
                    } else if (defenderInfo.getS_spend() > info2
                            .getS_spend()
                            && defenderInfo.getS_spend() <= info1
                            .getS_spend())
                    {
                        oldDefenders.set(0, info1);
                        oldDefenders.set(1, defenderInfo);
                        oldDefenders.set(2, info2);
                    } else if (defenderInfo.getS_spend() > info3
                            .getS_spend()
                            && defenderInfo.getS_spend() <= info2
                            .getS_spend())
                    {
                        oldDefenders.set(0, info1);
                        oldDefenders.set(1, info2);
                        oldDefenders.set(2, defenderInfo);
                    }
                }
                topDefendersAdapter.setData(oldDefenders);
            }

        } else
        // 如果本来是空的，则只更新自己的信息
        {
            // First entry ever: both grids and both more buttons become visible, and the one
            // shared adapter is attached to both grids, so they always show the same data.
            headerMoreDefendersButton
                    .setVisibility(View.VISIBLE);
            moreDefendersButton
                    .setVisibility(View.VISIBLE);
            headerDefendersGrid
                    .setVisibility(View.VISIBLE);
            defendersGrid
                    .setVisibility(View.VISIBLE);
            topDefendersAdapter.setData(newDefenders);
            headerDefendersGrid
                    .setAdapter(topDefendersAdapter);
            defendersGrid
                    .setAdapter(topDefendersAdapter);
        }

    }

    /**
     * Requests the page after commentNextCursor. With an empty cursor, as after onNewIntent, this
     * is the first page.
     */
    public void loadMoreComments()
    {

        if (!TextUtils.isEmpty(blogId))
        {
            RequestManager.ApiRequest request = RequestFactory
                    .commentListRequest(blogId, commentNextCursor);
            RequestManager.getInstance(activity).send(request,
                    new OldVideoCommentPageListener(this), 502);
        }
    }

    enum ScreenMode
    {
        SMALL_SCRENN, NORMAL_SCREEN
    }

    /**
     * Always replaces refreshTimer with a new Timer but schedules the task only when
     * refreshEnabled. The task runs on the Timer's own background thread, first after 3 minutes
     * and then every 3 minutes.
     */
    private void startRefreshTimer()
    {
        refreshTimer = new java.util.Timer();
        if (refreshEnabled)
        {
            refreshTimer.schedule(new OldVideoRefreshTask(this), refreshIntervalMs, refreshIntervalMs);
        }
    }

    /**
     * Clearing refreshEnabled means a later startRefreshTimer schedules nothing until the flag is
     * set again. cancel discards any run still scheduled.
     */
    private void stopRefreshTimer()
    {
        refreshEnabled = false;
        if (refreshTimer != null)
        {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }
}
