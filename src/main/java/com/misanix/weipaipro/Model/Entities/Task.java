/*
 * Holds a task offer built by parse from JSON, with url taken from the "audio" key; a null json
 * gives a task with all default values. parse never sets title or sender, and no code in this
 * class uses the STATE_ constants.
 */
package com.misanix.weipaipro.Model.Entities;

import org.json.JSONObject;

public class Task {
    public static final String STATE_ACCEPT = "accept";  //主播接受
    public static final String STATE_REFUSE = "refuse";  //主播拒绝
    public static final String STATE_FINISH = "finish";  //已完成
    public static final String STATE_TIMEOUT = "timeout";//已超时
    public String id = "";
    public String title = "";
    public String url = "";
    public String desc = "";// 内容
    public User sender;   // 发送者
    public int price = 0;
    public int experience = 0;
    public boolean isSelected = false;// 是否选择
    public static Task parse(JSONObject json) {
        Task task = new Task();
        if (json != null) {
            task.id = json.optString("id", "");
            task.url = json.optString("audio", "");
            task.desc = json.optString("desc", "");
            task.experience = json.optInt("experience", 0);
            task.price = json.optInt("price", 0);
        }
        return task;
    }
}
