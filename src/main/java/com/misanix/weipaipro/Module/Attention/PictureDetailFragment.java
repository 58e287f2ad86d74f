/*
 * Shows one picture post: a header with the media and a one-column list of its comments, plus a
 * comment box. The media arrives on model.media and is stored in the media field by onMediaLoaded.
 * Comments load through loadDetail, which runs again after any comment is posted or deleted and on
 * swipe-to-refresh. Posting, sharing and deleting all need a loaded media, and the delete actions
 * also need the media owner to match Account.id(). A successful post deletion also removes
 * matching Channel rows from the local Realm, then leaves the screen.
 */
package com.misanix.weipaipro.Module.Attention;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Channel;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.api.MediaService;
import com.misanix.weipaipro.Model.api.ShareHelper;
import com.misanix.weipaipro.Module.Attention.Adapter.AttentionDetailAdapter;
import com.misanix.weipaipro.Module.Attention.Feed.MediaDetailModel;
import com.misanix.weipaipro.Module.Attention.View.PictureDetailHeader;
import com.misanix.weipaipro.Module.Live.View.LiveSharePopupView;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.util.ToastUtils;

import java.util.List;

public class PictureDetailFragment extends BaseFragment implements AttentionDetailAdapter.CommentLongClickListener, PictureDetailHeader.HeaderListener {

    private AttentionDetailAdapter adapter;
    private PictureDetailHeader header;
    private MediaDetailModel model;

    @BindView(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;
    @BindView(R.id.comment_edit)
    EditText commentEdit;
    @BindView(R.id.picture_share)
    LiveSharePopupView popupView;

    /**
     * Read from the "id" argument in onViewCreated; newInstance always sets it.
     */
    private String mediaId;

    /**
     * Stays null until the media stream emits while the header and activity exist; every action
     * that uses it checks for null first.
     */
    Media media;

    public static PictureDetailFragment newInstance(final String mediaId) {

        Bundle args = new Bundle();
        args.putString("id", mediaId);
        PictureDetailFragment fragment = new PictureDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Results go to onCommentsLoaded or onLoadError through small callback objects, both of which
     * turn the refresh spinner off.
     */
    final void loadDetail(){
        model
                .loadComments(mediaId)
                .subscribe(PictureListCallback.create(this),
                        PictureErrorCallback.create(this));
    }

    private void setupCommentEditor() {
        commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // SEND, DONE or an Enter key-down each count as a submit; an Enter key-up falls
                // through as unhandled, so one press does not post twice.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String content = commentEdit.getText().toString();
                    // Empty text or a media not yet loaded still marks the action handled, but
                    // nothing is sent.
                    if (media != null && !TextUtils.isEmpty(content)) {
                        MediaService
                                .addComment(media.realmGet$id(), content)
                                .subscribe(result -> onCommentPosted(result),
                                        error -> ToastUtils.showToast("评论失败"));
                    }
                    handled = true;
                }
                return handled;
            }

            // commentEdit is null after unbind, so a reply arriving later is dropped before it can
            // touch the view.
            void onCommentPosted(Object event){
                if (commentEdit == null) return;
                hideSoftInput();
                commentEdit.setText("");
                // Reloads comments so the new one appears in the list.
                loadDetail();
                ToastUtils.showToast("评论成功");
            }
        });
    }

    /**
     * The media is stored only while the header and activity exist, so a late emission after
     * detach leaves the field unchanged.
     */
    void onMediaLoaded(Media media) {
        if (header != null && getActivity() != null) {
            this.media = media;
            header.setData(media);
            header.setHeaderListener(this);
        }
    }

    /**
     * The check compares the media's owner with the current account, so only the owner of the post
     * gets the delete dialog; for anyone else a long press does nothing.
     */
    @Override
    public void onCommentLongClick(final String commentId) {
        if (media == null || !media.realmGet$user().realmGet$id().equals(Account.id())) return;
        new android.support.v7.app.AlertDialog.Builder(_mActivity)
                .setTitle("温馨提示")
                .setMessage("确认删除评论吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        MediaService
                                .deleteComment(commentId)
                                .subscribe(result -> onCommentDeleted(dialog, result),
                                        error -> {
                                            ToastUtils.showToast("删除失败");
                                            dialog.dismiss();
                                        });
                    }

                    // The comment list is reloaded before the dialog closes, so the deleted
                    // comment disappears from the list.
                    void onCommentDeleted(DialogInterface dialog, Object event){
                        loadDetail();
                        ToastUtils.showToast("删除成功");
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Needs a loaded media; isLiked is not used.
     */
    @Override
    public void onShareSelected(String target, boolean isLiked) {
        if(media != null){
            ShareHelper.shareVideo(target, media, _mActivity)
                    .subscribe(PictureUrlCallback.getInstance(),
                            PictureThrowableCallback.getInstance());
        }
    }

    /**
     * Skips the update once the view is unbound, so late results do not reach a cleared adapter
     * view.
     */
    void onCommentsLoaded(List items){
        if(ultimateRecyclerView != null){
            adapter.setData(items);
            ultimateRecyclerView.setRefreshing(false);
        }
    }

    void onLoadError(Throwable throwable){
        if(ultimateRecyclerView != null){
            ultimateRecyclerView.setRefreshing(false);
            ToastUtils.showToast(throwable.getMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attention_detail;
    }

    /**
     * The fragment registers as the popup's listener, so a chosen share target comes back to
     * onShareSelected.
     */
    @Override
    public void onShareClicked() {
        popupView.show(false);
        popupView.setListener(this);
    }

    @Override
    public void onCommentClicked() {
        showSoftInput(commentEdit);
    }

    /**
     * Same owner check as for comments: only the post's owner can delete it.
     */
    @Override
    public void onDeleteClicked() {
        if(media != null && media.realmGet$user().realmGet$id().equals(Account.id())){
            new android.support.v7.app.AlertDialog.Builder(_mActivity)
                    .setTitle("温馨提示")
                    .setMessage("确定要删除该动态吗?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            MediaService
                                    .deletePicture(media.realmGet$id())
                                    .subscribe(result -> onMediaDeleted(dialog, result),
                                            error -> {
                                                ToastUtils.showToast("删除失败");
                                                dialog.dismiss();
                                            });
                        }

                        // drops the deleted media's channels from the local Realm before leaving
                        void onMediaDeleted(DialogInterface dialog, Object empty){
                            // Channel rows whose media.id equals the deleted post are removed
                            // inside one transaction, so the feed no longer shows them.
                            getRealm().beginTransaction();
                            getRealm()
                                    .where(Channel.class)
                                    .equalTo("media.id", media.realmGet$id())
                                    .findAll()
                                    .deleteAllFromRealm();
                            getRealm().commitTransaction();

                            dialog.dismiss();
                            ToastUtils.showToast("删除成功");
                            // Leaves the detail screen once the post is gone.
                            _mActivity.onBackPressed();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /**
     * Called by the swipe-to-refresh listener; it reloads only the comments.
     */
    void reload(){
        loadDetail();
    }

    @OnClick(R.id.back)
    void onBack() {
        _mActivity.onBackPressed();
    }

    /**
     * Order matters: mediaId must be read before the model is built, and the header must exist
     * before the media stream can emit into onMediaLoaded. The spinner is turned on before
     * loadDetail so it stays visible until onCommentsLoaded or onLoadError clears it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            mediaId = bundle.getString("id");
        }
        model = new MediaDetailModel(mediaId);
        header = new PictureDetailHeader(_mActivity);
        getSubscriptions().add(model.media.subscribe(PictureDetailMediaAction.create(this),
                PictureDetailErrorAction.getInstance()));

        adapter = new AttentionDetailAdapter();

        adapter.setSpanColumns(1);

        // The header sits above the comment items as the list's first row.
        ultimateRecyclerView.setNormalHeader(header);

        BasicGridLayoutManager gridLayoutManager = new BasicGridLayoutManager(getActivity(), 1, adapter);
        ultimateRecyclerView.setLayoutManager(gridLayoutManager);

        ultimateRecyclerView.setHasFixedSize(false);
        ultimateRecyclerView.setSaveEnabled(true);
        ultimateRecyclerView.setDefaultOnRefreshListener(PictureDetailRefreshListener.create(this));
        ultimateRecyclerView.setOnLoadMoreListener(PictureDetailScrollListener.getInstance());

        ultimateRecyclerView.setAdapter(adapter);
        ultimateRecyclerView.mSwipeRefreshLayout.setColorSchemeResources(R.color.MainTabBarCheckedTitleColor);

        ultimateRecyclerView.setRefreshing(true);
        // The comment list is never paged, so load-more is turned off right away.
        ultimateRecyclerView.disableLoadmore();

        loadDetail();

        // Registers this fragment so that a long press on a comment calls onCommentLongClick.
        adapter.setListener(this);

        setupCommentEditor();
    }

}
