// Stand-in for the RongCloud IM kit screens (io.rong.imkit.fragment): plain lists over the in-memory conversations.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;

/** One chat (from rong://.../conversation/<type>?targetId=..): its messages and a text input. */
public class ConversationFragment extends Fragment {
    private Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private ArrayAdapter<String> adapter;
    private final Runnable redraw = this::refresh;

    public void setUri(Uri uri) {
        targetId = uri.getQueryParameter("targetId");
        String last = uri.getLastPathSegment();
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            if (t.name().equalsIgnoreCase(last)) type = t;
        }
    }

    /**
     * This stub builds a plain list and a text box in code and sends only TextMessage, whereas the
     * kit's ConversationFragment inflates its own layout with an input bar that also offers voice,
     * emoji and plugin messages.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        // filled before its first layout, where the transcript mode does not move it: it opens at its newest line
        list.setStackFromBottom(true);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        LinearLayout bar = new LinearLayout(getContext());
        final EditText input = new EditText(getContext());
        Button send = new Button(getContext());
        send.setText(android.R.string.ok);
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.isEmpty() || targetId == null) return;
            if (RongIMClient.getInstance().sendMessage(type, targetId, new TextMessage(text)) != null) {
                input.setText("");
                refresh();
            }
        });
        bar.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(send);
        root.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (targetId != null) RongIMClient.openConversationKey = RongIMClient.keyOf(type, targetId);
        RongIMClient.receiveWatchers.add(redraw);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.openConversationKey = null;
        RongIMClient.receiveWatchers.remove(redraw);
    }

    public void refresh() {
        if (adapter == null || targetId == null) return;
        RongIMClient.getInstance().clearUnread(type, targetId);
        Conversation c = RongIMClient.getInstance().conversation(type, targetId, false);
        adapter.clear();
        if (c != null) {
            for (Message m : c.getMessages()) {
                UserInfo u = m.getSenderUserId() == null ? null : RongIM.userInfo(m.getSenderUserId());
                adapter.add((u != null ? u.getName() : String.valueOf(m.getSenderUserId())) + ": " + m.getContent().summary());
            }
        }
        adapter.notifyDataSetChanged();
    }
}
