package com.misanix.weipaipro.Module.Mine;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misanix.weipaipro.R;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * A private chat, opened by RongIM (startPrivateChat / startConversation) with a conversation Uri
 * carrying targetId and title: the title bar shows the other user's name over the conversation.
 */
public class MessageActivity extends AppCompatActivity {
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);

        Uri uri = getIntent().getData();
        if (uri != null) {
            titleView.setText(uri.getQueryParameter("title"));
            if (savedInstanceState == null) {
                ConversationFragment fragment = new ConversationFragment();
                fragment.setUri(uri);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.message_container, fragment)
                        .commit();
            }
        }
    }

    void onBack() {
        finish();
    }
}
