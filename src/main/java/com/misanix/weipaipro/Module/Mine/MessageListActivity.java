/*
 * Shows the message list screen, with ButterKnife wiring the back view to finish. Finishing
 * publishes the shared badge entity to its subscribers. onDestroy asynchronously makes sure a
 * private conversation with a fixed id exists, and seeds it with a welcome text when it does not.
 * Page visits are reported to Umeng analytics in onResume and onPause.
 */
package com.misanix.weipaipro.Module.Mine;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.Model.Entities.BadgeEntity;
import com.misanix.weipaipro.R;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

public class MessageListActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, the back button included, so badge subscribers are told to
        // recompute whenever the list is left.
        BadgeEntity.sharedInstance.dataChanged.onNext(BadgeEntity.sharedInstance);
    }

    @OnClick(R.id.back)
    void onBack() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The lookup completes after the activity is gone, so the callback touches only the IM
        // client and no view.
        if (io.rong.imlib.RongIMClient.getInstance() != null) {
            io.rong.imlib.RongIMClient.getInstance().getConversation(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, "4eac2f484846a1312646809f", new RongIMClient.ResultCallback() {
                public void onConversationLoaded(Conversation conversation) {
                    // When no conversation exists, stored messages for that id are cleared and a
                    // local welcome message is inserted. The same id is used as both target and
                    // sender.
                    if (conversation == null) {
                        // 会话不存在时插入一条欢迎消息
                        io.rong.imlib.RongIMClient.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, "4eac2f484846a1312646809f");
                        TextMessage textMessage = new TextMessage("贴心客服小安欢迎您使用演示");
                        io.rong.imlib.RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, "4eac2f484846a1312646809f", "4eac2f484846a1312646809f", textMessage, null);
                    } else {
                        // An existing conversation is only marked as top on the returned object.
                        conversation.setTop(true);
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    onConversationLoaded((Conversation) result);
                }

                // Failures are ignored; the welcome message is then not seeded, and the next
                // onDestroy tries again.
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call below so the analytics session for this screen is closed.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
