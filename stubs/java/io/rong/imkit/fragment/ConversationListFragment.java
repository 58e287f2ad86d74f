// Stand-in for the RongCloud IM kit screens (io.rong.imkit.fragment): plain lists over the in-memory conversations.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/** The list of conversations (top ones first); a tap opens the chat. */
public class ConversationListFragment extends Fragment {
    /**
     * The uri is stored but never read in this stub, so every conversation type is listed, whereas
     * the kit's list reads the uri's query parameters to choose which types to show and whether to
     * merge them.
     */
    private Uri uri;
    private ArrayAdapter<String> adapter;
    private final List<Conversation> shown = new ArrayList<>();
    private final Runnable redraw = this::refresh;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Conversation c = shown.get(position);
            RongIM.ConversationListBehaviorListener l = RongIM.conversationListBehaviorListener;
            if (l != null && l.onConversationClick(getContext(), view, new UIConversation(c))) return;
            RongIM.getInstance().startConversation(getContext(), c.getConversationType(), c.getTargetId(), c.getConversationTitle());
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.userInfoWatchers.add(redraw);
        RongIMClient.receiveWatchers.add(redraw);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIM.userInfoWatchers.remove(redraw);
        RongIMClient.receiveWatchers.remove(redraw);
    }

    /** Reloads the rows from the in-memory conversations. */
    public void refresh() {
        if (adapter == null) return;
        shown.clear();
        for (Conversation c : RongIMClient.getInstance().getConversationList()) {
            if (c.isTop()) shown.add(0, c);
            else shown.add(c);
        }
        adapter.clear();
        for (Conversation c : shown) {
            UserInfo u = RongIM.userInfo(c.getTargetId());
            Message last = c.getLatestMessage();
            // the kit titles a conversation (and the chat it opens) with its user's name
            if (u != null) c.setConversationTitle(u.getName());
            String name = c.getConversationTitle();
            int unread = c.getUnreadMessageCount();
            adapter.add(name + (unread > 0 ? " (" + unread + ")" : "") + (last != null ? ": " + last.getContent().summary() : ""));
        }
        adapter.notifyDataSetChanged();
    }
}
