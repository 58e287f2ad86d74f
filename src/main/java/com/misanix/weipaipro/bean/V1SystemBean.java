/*
 * Holds in memory three system settings: whether visitors may speak, whether the guide
 * advertisement is shown, and a style number. Nothing here parses JSON or persists data, so other
 * code must set each value.
 */
package com.misanix.weipaipro.bean;

/**
 * 系统配置
 */
public class V1SystemBean {

    //游客是否能说话
    private boolean isVisitorCanSpeak;
    //是否显示导航广告
    private boolean isDisplayGuideAdv;
    //样式
    private int styleNum;

    public int getStyleNum() {
        return styleNum;
    }

    public void setStyleNum(int styleNum) {
        this.styleNum = styleNum;
    }

    public boolean isVisitorCanSpeak() {
        return isVisitorCanSpeak;
    }

    public void setVisitorCanSpeak(boolean isVisitorCanSpeak) {
        this.isVisitorCanSpeak = isVisitorCanSpeak;
    }

    public boolean isDisplayGuideAdv() {
        return isDisplayGuideAdv;
    }

    public void setDisplayGuideAdv(boolean isDisplayGuideAdv) {
        this.isDisplayGuideAdv = isDisplayGuideAdv;
    }

}
