/*
 * Lets the user write a comment of at most 100 characters on a blog post, optionally as a reply to
 * another comment, and publish it through ApiClient. Callers set the blog id, reply comment id and
 * default text before the view is created, since onCreateView reads the latter two to prefill the
 * box. A text watcher keeps mRemainNum current, and both the clear button and the publish button
 * check it. When the server reports success, the comment may also be reposted to the first bound
 * social platform before the fragment pops itself off the container.
 */
package com.misanix.weipaipro.ui.fragment.commentInput;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.ApiClient;
import com.misanix.weipaipro.api.ApiClientHandler;
import com.misanix.weipaipro.api.response.comment.CommentResponse;
import com.misanix.weipaipro.api.response.commentList.Comment;
import com.misanix.weipaipro.api.response.videoList.VideoInfo;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.db.commentList.CommentListDataSource;
import com.misanix.weipaipro.db.videoList.VideoListDataSource;
import com.misanix.weipaipro.hud.ProgressHUD;
import com.misanix.weipaipro.manager.WPUserManager;
import com.misanix.weipaipro.ui.BaseFragment;
import com.misanix.weipaipro.ui.fragment.userProfile.ProfileThirdLinkItem;
import com.misanix.weipaipro.ui.fragment.userProfile.UserProfile;
import com.misanix.weipaipro.ui.fragment.videoList.ShareCheckedPlatformTask;
import com.misanix.weipaipro.util.LocalSettings;

import java.util.List;

public class CommentInputFragment extends BaseFragment implements ApiClientHandler {
    /**
     * Character limit; the remaining count shown under the box is this value minus the current
     * text length.
     */
    private static final int MAX_INPUT_NUM = 100;

    private String mBlogId;
    private String mCommentId;
    private String mDefaultContent;

    private Button mClearButton;
    private EditText mContentEditText;
    private TextView mRemainNumTextView;
    private CommentInputFragment fragmentContext;
    private ApiClient mApiClient;
    private int mRemainNum;

    private VideoListDataSource mDataSource;
    private VideoInfo videoInfo;
    /**
     * Text captured at publish time and reused as the start of the social share message once the
     * server answers.
     */
    private String niceContent;

    public void setBlogId(String blogId) {
        mBlogId = blogId;
    }

    public void setCommentId(String commentId) {
        mCommentId = commentId;
    }

    public void setDefaultContent(String defaultContent) {
        mDefaultContent = defaultContent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_comment_input, container, false);
        fragmentContext = this;

        initTitleBar(root);
        addTitle("评论");
        addRightButton("发布");

        mContentEditText = (EditText) root.findViewById(R.id.comment_input_content);
        mRemainNumTextView = (TextView) root.findViewById(R.id.comment_input_remain_num);
        mClearButton = (Button) root.findViewById(R.id.comment_input_clear);

        // 返回评论或回复评论, mCommentId != null
        if (mCommentId != null && !mCommentId.equals("")) {
            CommentListDataSource commentListDataSource = new CommentListDataSource(App.getInstance().getApplicationContext());
            commentListDataSource.open();
            Comment comment = commentListDataSource.getComment(mCommentId);
            commentListDataSource.close();
            if (comment != null && comment.getNickname() != null) {
                mDefaultContent = String.format("回复@%s:", comment.getNickname());
            }
        }
        mContentEditText.setText(mDefaultContent);
        mContentEditText.requestFocus();
        // The keyboard is requested 200 ms after focus is set instead of immediately, giving the
        // freshly inflated view time to be attached before the input method is asked to show.
        mContentEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)root.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mContentEditText, 0);
            }
        }, 200);

        // Example: a 9-character reply prefix leaves 91 remaining.
        mRemainNum = MAX_INPUT_NUM - mContentEditText.getText().length();
        mRemainNumTextView.setText(String.valueOf(mRemainNum));

        // 文本框数量实时改变代码
        mContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mRemainNum = MAX_INPUT_NUM - mContentEditText.getText().length();
                mRemainNumTextView.setText(String.valueOf(mRemainNum));
                // The colour is reset on every change, so the count is red only at exactly 0
                // remaining and grey otherwise, including when it goes negative.
                mRemainNumTextView.setTextColor(0x66000000);
                if (mRemainNum == 0) {
                    mRemainNumTextView.setTextColor(0xFFFF0000);
                }
            }
        });

        mClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog appears only for 1 to 100 characters; an empty box or
                // text over the limit makes the button do nothing.
                if ((mRemainNum < MAX_INPUT_NUM) && (mRemainNum >= 0)) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(fragmentContext.getActivity());
                    alert.setTitle("是否清除所有文字");
                    alert.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // 文本设置默认文字
                            mContentEditText.setText(mDefaultContent);
                            dialog.dismiss();
                        }
                    });
                    alert.setNegativeButton("否", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    // Any exception from creating or showing the dialog is swallowed, leaving the
                    // text unchanged.
                    try {
                        AlertDialog dialog = alert.create();
                        dialog.show();
                    } catch (Exception e) {
                    }
                }
            }
        });

        mDataSource = new VideoListDataSource(App.getInstance().getApplicationContext());
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CommentInputFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommentInputFragment");
    }

    @Override
    public void onClickTitleRightButton() {
        MobclickAgent.onEvent(_containerFragment.getActivity(), "comment_publish");
        // Same range as the clear button. Example: 100 remaining means an empty box and is refused
        // with a toast, while 70 remaining (30 characters) is posted.
        if ((mRemainNum < MAX_INPUT_NUM) && (mRemainNum >= 0)) {
            _progressHUD = ProgressHUD.show(getActivity(), "请稍候...", true, true, this);
            // 获取插入法实例
            InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // 隐藏输入法
            inputManager.hideSoftInputFromWindow(mContentEditText.getWindowToken(), 0);

            if (mApiClient == null) {
                mApiClient = new ApiClient(this);
            }
            // Cancels any request this fragment still has on the client, so repeated taps leave
            // only the newest post in flight.
            mApiClient.cancel(this);

            // 用于转发保存评论
            niceContent = mContentEditText.getText().toString();
            mApiClient.asyncPostComment(this, "add", mBlogId, App.getInstance().getCurMisanixUser().getUserId(), mContentEditText.getText().toString(), mCommentId, null);
        } else {
            Toast.makeText(getActivity(), "请正确输入内容", Toast.LENGTH_SHORT).show();
        }
    }

    // 评论转发的第三方链接
    public void thirdLikeShare(VideoInfo videoInfo) {
        String misanixId = App.getInstance().getCurMisanixUser().getUserId();
        WPUserManager wpUserManager = WPUserManager.getInstance(getActivity());
        UserProfile currentUser = wpUserManager.getUserProfileById(misanixId);
        // Nothing is shared when no profile has been fetched for the current user.
        if (currentUser == null) {
            return;
        }
        List<ProfileThirdLinkItem> listThirdLink = currentUser.getSocialShareItems();
        // Only the first platform marked as bound gets a share task, because the loop breaks right
        // after starting it.
        for (ProfileThirdLinkItem item : listThirdLink) {
            String platformName = item.getSocialName();
            boolean checked = item.isBinded();

            // Example: comment "Nice", nickname Ann and description Sunset give
            // "Nice//@Ann:Sunset".
            String shareString = String.format("//@%s:%s", videoInfo.getNickname(), videoInfo.getVideoDesc());
            String myShareContent = niceContent + shareString;

            if(checked){

                Bundle args = new Bundle();
                args.putString("platformName", platformName);
                args.putString("blogId", videoInfo.getBlogId());
                args.putString("shareContent", myShareContent);
                args.putString("remoteImageUrl", videoInfo.getVideoScreenShots());
                args.putLong("publishDate", videoInfo.getVideoReleaseTime());
                args.putString("blogContent", videoInfo.getVideoDesc());
                args.putDouble("duration", videoInfo.getVideoDuration());
                args.putString("nickname", videoInfo.getNickname());

                ShareCheckedPlatformTask task = new ShareCheckedPlatformTask();
                task.execute(args);

                break;
            }
            else{
                continue;
            }

        }

    }

    @Override
    public void requestFinished(Object client, Object result) {
        // The HUD is dismissed before the response is read, so it closes on failure too.
        dismissHUD();
        // 评论成功
        CommentResponse commentResponse = (CommentResponse)result;
        // State 1 marks success; any other state shows the server's reason and keeps the fragment
        // open so the text can be edited and sent again.
        if (commentResponse.getState() == 1) {

            // 条件是被设置打开的
            if (LocalSettings.getBool("switch_share_when_comment", true)) {

                        // The share setting counts as on when it was never saved; the video is
                        // looked up locally by blog id, and nothing is shared if it is not stored
                        // there.
                        mDataSource.open();
                        videoInfo = mDataSource.getVideoById(mBlogId);
                        mDataSource.close();

                        if(videoInfo != null){
                            thirdLikeShare(videoInfo);
                        }

            }

            // The input screen is left only after success, whether or not a share task was
            // started.
            FragmentContainerManager.getInstance().popBackView(_containerFragment, true);

        } else {
            Toast.makeText(getActivity(), commentResponse.getReason(), Toast.LENGTH_SHORT).show();
        }
    }
}
