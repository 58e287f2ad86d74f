/*
 * Shows live-room comment lines in a ListView backed by an in-memory list and an inner adapter.
 * New comments are appended, and transcript mode scrolls to the bottom on each change. Touch
 * scrolling or a fling turns auto-scroll off, and it comes back 5 s after scrolling goes idle. A
 * run of room-enter events collapses to the latest one, and appending trims the list once it grows
 * past 400. Tapping a comment that has a user passes that user and the comment's clickEvent to the
 * listener.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.misanix.weipaipro.Model.Entities.LiveComment;
import com.misanix.weipaipro.Model.Entities.LiveEvent;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.R;

import java.util.ArrayList;
import java.util.List;

public class LiveCommentView extends ListView {

    public interface CommentClickListener {
        void onCommentClick(User user, String clickEvent);
    }

    private CommentClickListener listener;
    private List<LiveComment> comments = new ArrayList<>();

    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int i) {
            return comments.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position is used as the id, so ids are not stable across inserts, removals or
            // trimming.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows keep their CommentViewHolder in the tag, so findViewById runs only
            // once per inflated row.
            if (view == null) {
                view = View.inflate(viewGroup.getContext(), R.layout.item_live_comment, null);
                view.setTag(new CommentViewHolder(view));
            }

            CommentViewHolder holder = (CommentViewHolder) view.getTag();
            LiveComment item = comments.get(i);
            // Each comment carries its prebuilt styled text; no formatting happens here.
            holder.text.setText(item.spannableStringBuilder);
            return view;
        }
    };

    public LiveCommentView(Context context) {
        super(context);
        initView(context);
    }

    public LiveCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setAdapter(adapter);
        // ALWAYS_SCROLL jumps to the last row on every data change.
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);

        // hook click event
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes comments directly; no headers are added here, so positions
                // match list indices.
                LiveComment item = comments.get(i);
                User user = item.user;
                if (user != null && listener != null) {
                    listener.onCommentClick(user, item.clickEvent);
                }
            }
        });

        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                switch (i) {
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        // Each idle state posts a reset; the list resumes auto-scroll 5000 ms
                        // later unless the user scrolls again first.
                        postDelayed(transcriptResetTask, 5000);
                        break;
                    case OnScrollListener.SCROLL_STATE_FLING:
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // Cancelling the pending reset and disabling transcript mode keeps new
                        // comments from pulling the list away from what the user is reading.
                        removeCallbacks(transcriptResetTask);
                        setTranscriptMode(TRANSCRIPT_MODE_DISABLED);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Instance initializers run before the constructor body, so this is already set when
     * initView's listener can post it.
     */
    private final Runnable transcriptResetTask = new Runnable() {
        @Override
        public void run() {
            setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
            // The notify makes the re-enabled transcript mode scroll to the latest comment.
            adapter.notifyDataSetChanged();
        }
    };

    public void addComment(LiveComment comment) {
        if (comment != null) {
            // 如果前一个也是进入房间，替换掉
            if (comment.event.type == LiveEvent.Type.enter && comments.size() > 0) {
                LiveComment last = comments.get(comments.size() - 1);
                if (last.event.type == LiveEvent.Type.enter) {
                    comments.remove(last);
                }
            }
            comments.add(comment);
            // Once a 401st entry is added, the first 200 are removed, leaving 201.
            if (comments.size() > 400){
                comments.removeAll(comments.subList(0, 200));
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Prepended comments skip both the enter collapsing and the 400-entry trim.
     */
    public void prependComment(LiveComment comment) {
        if (comment != null) {
            comments.add(0, comment);
            adapter.notifyDataSetChanged();
        }
    }

    public void setListener(CommentClickListener listener) {
        this.listener = listener;
    }

    static class CommentViewHolder {
        TextView text;

        public CommentViewHolder(View view) {
            text = (TextView) view.findViewById(R.id.textView);
        }
    }
}
