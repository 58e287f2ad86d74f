/*
 * Picks a ShareSDK platform from the type, fetches the matching template through
 * ShareContentTask.getTemplate on whatever thread runs the task, and shares its text; nothing is
 * posted when the template or its content is null.
 */
package com.misanix.weipaipro.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.misanix.weipaipro.api.response.getTemplate.GetTemplateResponse;
import com.misanix.weipaipro.app.App;

/**
 * Tells the followers on one platform ("sina", "qq", "ren" or "wechat") that the user joined: the
 * platform's share template (from get_template) is posted there.
 */
public class InstallShareTask implements Runnable {
    private final String _type;

    public InstallShareTask(String type) {
        this._type = type;
    }

    @Override
    public void run() {
        // Any type other than "qq", "ren" or "wechat", including null, falls through to Sina
        // Weibo.
        String platformName;
        if ("qq".equals(_type)) {
            platformName = QZone.NAME;
        } else if ("ren".equals(_type)) {
            platformName = Renren.NAME;
        } else if ("wechat".equals(_type)) {
            platformName = WechatMoments.NAME;
        } else {
            platformName = SinaWeibo.NAME;
        }
        // WeChat Moments reuses the Sina template; e.g. "ren" asks for "third_share_ren" and
        // "wechat" for "third_share_sina".
        String tplType = "wechat".equals(_type) ? "third_share_sina" : "third_share_" + _type;
        GetTemplateResponse template = ShareContentTask.getTemplate(tplType, null);
        if (template == null || template.getTplContent() == null) {
            return;
        }
        Platform platform = ShareSDK.getPlatform(App.getInstance().getApplicationContext(), platformName);
        Platform.ShareParams sp = new Platform.ShareParams();
        // The "$input$" placeholder is removed, leaving only the template's own text.
        sp.text = template.getTplContent().replace("$input$", "");
        platform.share(sp);
    }
}
