/*
 * Feeds a list of PictureComment items to rows that show the commenter's avatar, name, time and
 * text. BaseListAdapter inflates item_attention_detail_comment for each normal row, newViewHolder
 * wraps it in an AttentionDetailViewHolder, and bindNormal hands the item to that holder's bind. A
 * long press on a row goes through the holder to the CommentLongClickListener set with
 * setListener, carrying the comment's id. Header rows get a plain UltimateRecyclerviewViewHolder.
 */
package com.misanix.weipaipro.Module.Attention.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnLongClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.misanix.weipaipro.Model.Entities.PictureComment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.base.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AttentionDetailAdapter
        extends BaseListAdapter<PictureComment, UltimateRecyclerviewViewHolder>{

    /**
     * Set through setListener, and it must be set before the first long press on a row with a
     * comment, since onLongClick calls it without a check.
     */
    private AttentionDetailAdapter.CommentLongClickListener listener;

    @Override
    protected void bindNormal(UltimateRecyclerviewViewHolder holder, PictureComment item, int position) {
        // This cast holds only for holders made by newItemViewHolder; a plain holder from newHeaderHolder()
        // throws ClassCastException here.
        AttentionDetailViewHolder viewHolder = (AttentionDetailViewHolder) holder;
        viewHolder.bind(item);
    }

    public void setListener(CommentLongClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing, so all per-item binding rests on bindNormal.
     */
    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder holder, PictureComment item, int position) {
    }

    @Override
    protected UltimateRecyclerviewViewHolder newViewHolder(View view) {
        return new AttentionDetailAdapter.AttentionDetailViewHolder(view);
    }

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.item_attention_detail_comment;
    }

    @Override
    public RecyclerView.ViewHolder f(View view) {
        return newHeaderHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder newHeaderHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    class AttentionDetailViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.comment_avatar)
        AvatarView commentAvatar;
        @BindView(R.id.comment_name)
        TextView commentName;
        @BindView(R.id.comment_time)
        TextView commentTime;
        @BindView(R.id.comment_desc)
        TextView commentDesc;

        /**
         * The comment bound last, kept so onLongClick can report its id. A null bind stores null
         * here and leaves the row's views as they were.
         */
        PictureComment comment;

        public AttentionDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(PictureComment comment) {
            // A comment with no user shows no avatar and an empty name.
            this.comment = comment;
            if (comment == null) return;
            // 将评论的内容绑定到view上
            this.commentAvatar.setVisibility(comment.user == null ? View.INVISIBLE : View.VISIBLE);
            if (comment.user != null) this.commentAvatar.setUser(comment.user);
            this.commentName.setText(comment.user == null ? "" : comment.user.realmGet$name());
            // The pattern gives year-month-day followed by 24-hour hours and minutes, formatted
            // with the US locale.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            this.commentTime.setText(formatter.format(comment.getCreatedAt()));
            this.commentDesc.setText(comment.desc);
        }

        @OnLongClick(R.id.ll_parent)
        boolean onLongClick() {
            // Returns true only when a comment is bound, which tells Android the long press was
            // handled. With no comment the press is not consumed and the listener is not called.
            boolean isNull = false;
            if(null != comment){
                isNull = true;
                listener.onCommentLongClick(comment.id);
            }

            return isNull;
        }
    }

    /**
     * 评论长按监听器
     */
    public interface CommentLongClickListener {

        /**
         * Receives the id of the comment that was long-pressed.
         */
        void onCommentLongClick(String id);
    }

}
