package com.misanix.weipaipro.Module.Message;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseSimpleFragment;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * The messages tab: the RongCloud list of private conversations. Clicks on a row or a portrait go
 * through the listener RongSession registers (portrait opens the user's home page, a row the chat).
 */
public class MessageFragment extends BaseSimpleFragment {

    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.message_list_container) == null) {
            Uri uri = Uri.parse("rong://" + getContext().getPackageName()).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter("private", "false")
                    .build();
            ConversationListFragment fragment = new ConversationListFragment();
            fragment.setUri(uri);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.message_list_container, fragment)
                    .commit();
        }
    }

    /** The tab shown again: the list takes in the conversations and messages that came meanwhile. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        android.support.v4.app.Fragment list = getChildFragmentManager().findFragmentById(R.id.message_list_container);
        if (!hidden && list instanceof ConversationListFragment) {
            ((ConversationListFragment) list).refresh();
        }
    }
}
