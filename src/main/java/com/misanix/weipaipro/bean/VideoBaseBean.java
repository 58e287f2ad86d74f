/*
 * Carries the basic data of a shot or played video: its play URL, screenshot URL, blog id and
 * screenshot colour value, plus an upload Task. createFromJSON fills the four string fields from
 * same-named keys. The Task is set only through setTask.
 */
package com.misanix.weipaipro.bean;

import com.misanix.weipaipro.bean.upload.Task;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍摄播放 封面图  颜色色值
 */
public class VideoBaseBean implements Serializable {

    //视频播放地址
    private String video_url;
    //视频截图地址
    private String video_screenshot;
    //blogid
    private String blog_id;
    //截图上传数据
    private Task task;
    //截图色值
    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Never set by createFromJSON, so it is null on any bean built from JSON until setTask is
     * called.
     */
    public Task getTask() {
        return task;
    }

    public void setTask(Task task) {
        this.task = task;
    }

    public String getVideo_screenshot() {
        return video_screenshot;
    }

    public void setVideo_screenshot(String video_screenshot) {
        this.video_screenshot = video_screenshot;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getBlog_id() {
        return blog_id;
    }

    public void setBlog_id(String blog_id) {
        this.blog_id = blog_id;
    }

    /**
     * Null input gives null. The other keys are read with optString, so absent keys become empty
     * strings.
     */
    public static VideoBaseBean createFromJSON(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        } else {
            VideoBaseBean videoBaseBean = new VideoBaseBean();
            videoBaseBean.setBlog_id(jsonObject.optString("blog_id"));
            videoBaseBean.setVideo_screenshot(jsonObject.optString("video_screenshot"));
            videoBaseBean.setVideo_url(jsonObject.optString("video_url"));
            videoBaseBean.setColor(jsonObject.optString("color"));
            return videoBaseBean;
        }
    }
}
