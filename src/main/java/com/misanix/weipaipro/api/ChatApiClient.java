/*
 * Chat requests against the PM server: fetching new messages, fetching the contact list, and
 * posting a message. The current user's id is read from App at call time and appended to the query
 * string unencoded, and the page size is fixed at 20.
 */
package com.misanix.weipaipro.api;

import com.loopj.android.http.RequestParams;
import com.misanix.weipaipro.api.response.chat.ContactResponse;
import com.misanix.weipaipro.api.response.chat.PmNewResponse;
import com.misanix.weipaipro.api.response.chat.PmSendResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.db.chat.ChatMessage;
import com.misanix.weipaipro.util.Config;

public class ChatApiClient extends BaseApiClient {

    public ChatApiClient(ApiClientHandler clientHandler) {
        super(clientHandler);
    }

    public void asyncNew(Object tag) {
        String userId = App.getInstance().getCurMisanixUser().getUserId();
        String url = Config.getPmServer() + "/pm/new?count=20&" + "misanix_userid=" + userId;
        asyncGet(tag, url, new PmNewResponse());
    }

    public void asyncContact(Object tag, String cursor) {
        String userId = App.getInstance().getCurMisanixUser().getUserId();
        String url = Config.getPmServer() + "/pm/contact?count=20&relative=after&" + "misanix_userid=" + userId;
        // A null cursor leaves the cursor parameter out of the URL.
        if (cursor != null) {
            url += "&cursor=" + cursor;
        }
        asyncGet(tag, url, new ContactResponse());
    }

    public void asyncSend(Object tag, ChatMessage message) {
        String url = Config.getPmServer() + "/pm/send";
        RequestParams params = new RequestParams();
        // When isSend() is false, nothing is posted and the tag records no request.
        if (message.isSend()) {
            params.put("from_userid", message.getOwnerUserId());
            params.put("to_userid", message.getUserId());
            params.put("pm_content", message.getContent());
            params.put("pm_type", String.valueOf(message.getPmType()));
            // The send key goes out under the field name "key", and the report message is sent as
            // its String.valueOf form.
            params.put("key", message.getSendKey());
            params.put("userinfo", String.valueOf(message.getReportMessage()));
            asyncPost(tag, url, params, new PmSendResponse());
        }
    }
}
