/*
 * Handles share-popup choices after the page has called actionShare. Copy puts the fragment's page
 * url on the clipboard; any other channel shares the personalised shareUrl with the page-supplied
 * description and cover and then reports the share through ShareHelper. The fragment's url, title
 * and shareUrl are read when a choice is made, so they reflect the latest page title and share
 * call.
 */
package com.misanix.weipaipro.Module.Web;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.misanix.weipaipro.Model.api.ShareHelper;
import com.misanix.weipaipro.Module.Live.View.LiveSharePopupView;
import com.misanix.weipaipro.util.ToastUtils;
import rx.Observable;

class ShareSelectListener implements LiveSharePopupView.OnShareSelectListener {
    final ShareActionHandler handler;
    final String description;
    final String cover;

    ShareSelectListener(ShareActionHandler h, String d, String c) {
        handler = h;
        description = d;
        cover = c;
    }

    Observable buildShareObservable(String which, String title) {
        // Reports the fragment's page url, not the personalised shareUrl, for the given channel.
        return ShareHelper.reportShare(handler.fragment.url, which);
    }

    @Override
    public void onShareSelected(final String which, boolean isPrivate) {
        // Needs the fragment attached: getActivity() is null otherwise and the call chain throws.
        if ("Copy".equals(which)) {
            ClipboardManager systemService = (ClipboardManager) handler.fragment.getActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied text is the page url; shareUrl is used only by the share branch below.
            ClipData clipData = ClipData.newPlainText("示例分享链接", handler.fragment.url);
            systemService.setPrimaryClip(clipData);
            ToastUtils.showToast("复制链接成功");
        } else {
            // Errors from sharing or reporting end in ErrorLogAction's toast; the report's own
            // result is dropped by ShareEmptyJsonAction.
            ShareHelper.shareObservable(which, handler.fragment.title, description, handler.fragment.shareUrl, cover)
                    .filter(ShareNotCopyFilter.getInstance())
                    .flatMap(ShareRequestMapper.create(this, which))
                    .subscribe(ShareEmptyJsonAction.getInstance(), ErrorLogAction.getInstance());
        }
    }
}
