/*
 * Bridge handler behind the page's actionShare call. It reads the link, description and cover from
 * the JSON the page sends, builds a personalised share link on the fragment from the signed-in
 * user, and opens the share popup with a ShareSelectListener that carries the page's description
 * and cover.
 */
package com.misanix.weipaipro.Module.Web;

import com.gzsll.jsbridge.WVJBWebView;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.User;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ShareActionHandler implements WVJBWebView.WVJBHandler {
    final WVJSFragment fragment;

    ShareActionHandler(WVJSFragment f) {
        fragment = f;
    }

    @Override
    public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
        String financeInfoUrl;
        String financeInfoTitle;
        String financeInfoCover;
        try {
            // A payload that is not a JSONObject throws here and falls to the catch, so the popup
            // is not shown.
            JSONObject json_data = (JSONObject) data;
            financeInfoUrl = json_data.optString("url", "");
            financeInfoTitle = json_data.optString("description", "");
            financeInfoCover = json_data.optString("cover", "");

            //配置分享链接
            User user = Account.user();
            fragment.shareUrl = financeInfoUrl + "?userId=" +
                    enc(user.realmGet$id()) + "&avatar=" + enc(user.realmGet$avatar())
                    + "&nickname=" + enc(user.realmGet$name());

            if (fragment.sharePopupView != null) {
                fragment.sharePopupView.show(false);
                // The popup keeps this listener, so later choices, also from the fragment's More
                // menu, reach it until onViewCreated runs again or another actionShare call
                // replaces it.
                fragment.sharePopupView.setListener(new ShareSelectListener(this, financeInfoTitle, financeInfoCover));
            }
        } catch (Exception e) {
            // Any failure, for example a null user from Account.user(), is only printed and
            // nothing is sent back through callback.
            e.printStackTrace();
        }
    }

    /**
     * String.valueOf turns null into the text "null" before encoding; UTF-8 is always supported,
     * but the checked exception must still be declared.
     */
    private static String enc(Object value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
}
