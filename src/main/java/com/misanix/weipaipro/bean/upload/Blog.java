/*
 * Holds one post being prepared for upload: video and audio UUIDs, the location and time when
 * recording starts and when it is published, text, two display flags, a progress state and the
 * user's id and token. The afinal annotations map the class to the SQLite table w1_blog, with id
 * as the primary key. Fields marked @Transient, here only the four constants, are kept out of the
 * table's columns. The STATE_ constants run from 0 to 3 and give the values for the state field; a
 * new object starts at 0, which equals STATE_INIT.
 */
package com.misanix.weipaipro.bean.upload;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "w1_blog")
public class Blog {

    /**
     * 首次初始化
     */
    @Transient
    public static final int STATE_INIT = 0;
    /**
     * 视频准备完成
     */
    @Transient
    public static final int STATE_VIDEO_READY = 1;
    /**
     * 音频准备完成
     */
    @Transient
    public static final int STATE_AUDIO_READY = 2;
    /**
     * 微拍准备就绪
     */
    @Transient
    public static final int STATE_BLOG_READY = 3;

    /**
     * Primary key for the w1_blog row; as an int it reads 0 on a new object until something
     * assigns it.
     */
    @Id
    private int id;
    /**
     * 视频UUID
     */
    private String videoUuid;
    /**
     * 音频UUID
     */
    private String audioUuid;
    /**
     * 开始纬度
     */
    private double publishStartLatitude;
    /**
     * 开始经度
     */
    private double publishStartLongitude;
    /**
     * 开拍时间
     */
    private long publishStartTime;
    /**
     * 发布微拍的时候的纬度
     */
    private double publishStopLatitude;
    /**
     * 发布微拍的时候的经度
     */
    private double publishStopLongitude;
    /**
     * 发布微拍的时候的时间
     */
    private long publishStopTime;
    /**
     * 文本内容
     */
    private String content;
    /**
     * 显示GPS
     */
    private boolean isShowGps;
    /**
     * 是否需要录制音频
     */
    private boolean isNeedAudio;
    /**
     * 当前任务的状态
     */
    private int state;

    /**
     * 用户Id
     */
    private String userId;
    /**
     * 用户Token
     */
    private String token;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoUuid() {
        return videoUuid;
    }

    public void setVideoUuid(String videoUuid) {
        this.videoUuid = videoUuid;
    }

    public String getAudioUuid() {
        return audioUuid;
    }

    public void setAudioUuid(String audioUuid) {
        this.audioUuid = audioUuid;
    }

    /**
     * Stays 0.0 until set, which is the same value as a real zero coordinate, so an unset position
     * looks like latitude 0.
     */
    public double getPublishStartLatitude() {
        return publishStartLatitude;
    }

    public void setPublishStartLatitude(double publishStartLatitude) {
        this.publishStartLatitude = publishStartLatitude;
    }

    public double getPublishStartLongitude() {
        return publishStartLongitude;
    }

    public void setPublishStartLongitude(double publishStartLongitude) {
        this.publishStartLongitude = publishStartLongitude;
    }

    /**
     * The time is a raw long with no unit fixed here; publishStopTime is stored the same way.
     */
    public long getPublishStartTime() {
        return publishStartTime;
    }

    public void setPublishStartTime(long publishStartTime) {
        this.publishStartTime = publishStartTime;
    }

    public double getPublishStopLatitude() {
        return publishStopLatitude;
    }

    public void setPublishStopLatitude(double publishStopLatitude) {
        this.publishStopLatitude = publishStopLatitude;
    }

    public double getPublishStopLongitude() {
        return publishStopLongitude;
    }

    public void setPublishStopLongitude(double publishStopLongitude) {
        this.publishStopLongitude = publishStopLongitude;
    }

    public long getPublishStopTime() {
        return publishStopTime;
    }

    public void setPublishStopTime(long publishStopTime) {
        this.publishStopTime = publishStopTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The getter keeps the field's is prefix, while the setter drops it (setShowGps), so the
     * property pair reads as showGps.
     */
    public boolean isShowGps() {
        return isShowGps;
    }

    public void setShowGps(boolean isShowGps) {
        this.isShowGps = isShowGps;
    }

    public boolean isNeedAudio() {
        return isNeedAudio;
    }

    public void setNeedAudio(boolean isNeedAudio) {
        this.isNeedAudio = isNeedAudio;
    }

    /**
     * Returns the stored int as is; setState below does not check that a value is one of
     * STATE_INIT to STATE_BLOG_READY, so any int passes through.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
