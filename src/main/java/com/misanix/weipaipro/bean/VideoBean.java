/*
 * Describes one video in a feed. It is built from a server JSON object by createFromJSON and is
 * also mapped by afinal to the local table w1_videobean. Timestamps are longs, counters are
 * Integer wrappers and sizes, duration and distance are Double wrappers. The parsing means the
 * wrapper fields are never null after createFromJSON, but a missing double key turns into NaN. The
 * colour value is kept out of the table, so it survives only in memory and in Java serialization.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "w1_videobean")
public class VideoBean implements Serializable {

    /**
     * Local afinal primary key, distinct from blog_id and video_id; createFromJSON does not set
     * it, so parsed beans hold 0.
     */
    @Id
    private int id;
    //微拍id
    private String blog_id;
    //视频id
    private String video_id;
    //用户id
    private String user_id;
    //用户昵称
    private String nickname;
    //用户头像
    private String user_avatar;
    //是否为vip
    private int is_vip;
    //发布时间
    private long video_release_time;
    //视频封面
    private String video_screenshots;
    //封面上传时间
    private long img_last_modified;
    //视频描述
    private String video_desc;
    //拍摄地址
    private String video_capture_location;
    //拍摄时间
    private long video_capture_time;
    //设备类型
    private String video_capture_device;
    //播放数量
    private Integer video_play_num;
    //点赞数量
    private Integer video_like_num;
    //回复数量
    private Integer video_reply_num;
    //视频长度
    private Double video_duration;
    //广场入场时间
    private long into_plaza_time;
    //封面宽度
    private Double video_screenshots_width;
    //封面高度
    private Double video_screenshots_height;
    //视频视择的价格
    private String s_receive;
    //视频地址
    private String video_url;
    //距离
    private Double distance;

    @Transient
    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBlog_id() {
        return blog_id;
    }

    public void setBlog_id(String blog_id) {
        this.blog_id = blog_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public long getVideo_release_time() {
        return video_release_time;
    }

    public void setVideo_release_time(long video_release_time) {
        this.video_release_time = video_release_time;
    }

    public String getVideo_screenshots() {
        return video_screenshots;
    }

    public void setVideo_screenshots(String video_screenshots) {
        this.video_screenshots = video_screenshots;
    }

    public long getImg_last_modified() {
        return img_last_modified;
    }

    public void setImg_last_modified(long img_last_modified) {
        this.img_last_modified = img_last_modified;
    }

    public String getVideo_desc() {
        return video_desc;
    }

    public void setVideo_desc(String video_desc) {
        this.video_desc = video_desc;
    }

    public String getVideo_capture_location() {
        return video_capture_location;
    }

    public void setVideo_capture_location(String video_capture_location) {
        this.video_capture_location = video_capture_location;
    }

    public long getVideo_capture_time() {
        return video_capture_time;
    }

    public void setVideo_capture_time(long video_capture_time) {
        this.video_capture_time = video_capture_time;
    }

    public String getVideo_capture_device() {
        return video_capture_device;
    }

    public void setVideo_capture_device(String video_capture_device) {
        this.video_capture_device = video_capture_device;
    }

    /**
     * Wrapper type: after createFromJSON it is never null, but a bean built another way may return
     * null here, and unboxing that into an int throws NullPointerException.
     */
    public Integer getVideo_play_num() {
        return video_play_num;
    }

    public void setVideo_play_num(Integer video_play_num) {
        this.video_play_num = video_play_num;
    }

    public Integer getVideo_like_num() {
        return video_like_num;
    }

    public void setVideo_like_num(Integer video_like_num) {
        this.video_like_num = video_like_num;
    }


    public Integer getVideo_reply_num() {
        return video_reply_num;
    }

    public void setVideo_reply_num(Integer video_reply_num) {
        this.video_reply_num = video_reply_num;
    }

    /**
     * After createFromJSON this is never null; a missing or non-numeric "video_duration" gives
     * Double.NaN, so test with Double.isNaN rather than against null or zero.
     */
    public Double getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(Double video_duration) {
        this.video_duration = video_duration;
    }

    public long getInto_plaza_time() {
        return into_plaza_time;
    }

    public void setInto_plaza_time(long into_plaza_time) {
        this.into_plaza_time = into_plaza_time;
    }

    public Double getVideo_screenshots_width() {
        return video_screenshots_width;
    }

    public void setVideo_screenshots_width(Double video_screenshots_width) {
        this.video_screenshots_width = video_screenshots_width;
    }

    public Double getVideo_screenshots_height() {
        return video_screenshots_height;
    }

    public void setVideo_screenshots_height(Double video_screenshots_height) {
        this.video_screenshots_height = video_screenshots_height;
    }

    public String getS_receive() {
        return s_receive;
    }

    public void setS_receive(String s_receive) {
        this.s_receive = s_receive;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    /**
     * Null input gives null. Otherwise a new bean is filled key by key with the opt methods, so
     * nothing throws for missing keys. The defaults are an empty string for strings, 0 for ints
     * and longs, and NaN for doubles.
     */
    public static VideoBean createFromJSON(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null) {
            return null;
        } else {
            VideoBean videoBean = new VideoBean();
            videoBean.setBlog_id(jsonObject.optString("blog_id"));
            videoBean.setVideo_id(jsonObject.optString("video_id"));
            videoBean.setUser_id(jsonObject.optString("user_id"));
            videoBean.setNickname(jsonObject.optString("nickname"));
            videoBean.setUser_avatar(jsonObject.optString("user_avatar"));
            videoBean.setIs_vip(jsonObject.optInt("is_vip"));
            // optLong yields 0 when the key is absent or not numeric; this also holds for the
            // other time fields below.
            videoBean.setVideo_release_time(jsonObject.optLong("video_release_time"));
            videoBean.setVideo_screenshots(jsonObject.optString("video_screenshots"));
            videoBean.setImg_last_modified(jsonObject.optLong("img_last_modified"));
            videoBean.setVideo_desc(jsonObject.optString("video_desc"));
            videoBean.setVideo_capture_location(jsonObject.optString("video_capture_location"));
            videoBean.setVideo_capture_time(jsonObject.optLong("video_capture_time"));
            videoBean.setVideo_capture_device(jsonObject.optString("video_capture_device"));
            // optInt returns a primitive that is autoboxed, so these three Integer counters hold 0
            // rather than null when their keys are missing.
            videoBean.setVideo_play_num(jsonObject.optInt("video_play_num"));
            videoBean.setVideo_like_num(jsonObject.optInt("video_like_num"));
            videoBean.setVideo_reply_num(jsonObject.optInt("video_reply_num"));
            videoBean.setVideo_duration(jsonObject.optDouble("video_duration"));
            videoBean.setInto_plaza_time(jsonObject.optLong("into_plaza_time"));
            // Both screenshot dimensions become NaN when absent, so any aspect-ratio division must
            // check for NaN first; for example, NaN divided by 480.0 is still NaN.
            videoBean.setVideo_screenshots_width(jsonObject.optDouble("video_screenshots_width"));
            videoBean.setVideo_screenshots_height(jsonObject
                    .optDouble("video_screenshots_height"));
            videoBean.setS_receive(jsonObject.optString("s_receive"));
            videoBean.setVideo_url(jsonObject.optString("video_url"));
            // Same NaN rule as the duration: a response without "distance" leaves NaN here, not
            // null or 0.
            videoBean.setDistance(jsonObject.optDouble("distance"));
            // Copied from JSON but held only in memory, because the field is @Transient.
            videoBean.setColor(jsonObject.optString("color"));

            return videoBean;
        }

    }

}
