/*
 * Models a red packet in two shapes. parse reads one packet's result, with its counts, amount,
 * success flag, sender and the users who received a share. parsePacketsList reads a list of
 * summaries that carry only id, detail, totalCount and sender. In both, sender is always a User
 * object, left at its constructor defaults when the "user" object is missing.
 */
package com.misanix.weipaipro.Model.Entities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedPacket {
    public String id = "";           //红包id
    public User sender;              //发送者
    public String detail = "";       //红包说明
    public int redCount = 0;
    public int totalCount = 0;
    public int receiveCount = 0;     //领取数量
    public int account = 0;          //领取金额
    public int isSuccess = 0;        //是否领取成功
    public List<User> userList = new ArrayList<>();

    /**
     * parse leaves id at its empty default and does not check json for null.
     */
    public static RedPacket parse(JSONObject json) {
        RedPacket packet = new RedPacket();
        packet.totalCount = json.optInt("totalCount", 0);
        packet.receiveCount = json.optInt("receiveCount", 0);
        packet.account = json.optInt("account", 0);
        packet.isSuccess = json.optInt("isSuccess", 0);
        packet.redCount = json.optInt("redCount", 0);
        packet.detail = json.optString("detail", "");
        JSONObject userObj = json.optJSONObject("user");
        User user = new User();
        if (userObj != null) {
            user.realmSet$id(userObj.optString("id", ""));
            user.realmSet$name(userObj.optString("name", ""));
            user.realmSet$avatar(userObj.optString("avatar", ""));
        }
        packet.sender = user;
        List<User> userList = new ArrayList<>();
        JSONArray array = json.optJSONArray("list");
        // Each receiver's share count goes into that user's receiveCount; a missing or empty list
        // leaves userList empty rather than null.
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject userJson = array.optJSONObject(i);
                User u = new User();
                u.realmSet$id(userJson.optString("id", ""));
                u.realmSet$avatar(userJson.optString("avatar", ""));
                u.realmSet$name(userJson.optString("name", ""));
                u.realmSet$receiveCount(userJson.optInt("receiveCount", 0));
                userList.add(u);
            }
        }
        packet.userList = userList;
        return packet;
    }

    /**
     * A null or empty array gives an empty list; each summary leaves redCount, receiveCount,
     * account, isSuccess and userList at their defaults.
     */
    public static List<RedPacket> parsePacketsList(JSONArray array) {
        List<RedPacket> plist = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject packetJson = array.optJSONObject(i);
                RedPacket packet = new RedPacket();
                packet.id = packetJson.optString("id", "");
                packet.detail = packetJson.optString("detail", "");
                packet.totalCount = packetJson.optInt("totalCount", 0);
                User user = new User();
                JSONObject userObj = packetJson.optJSONObject("user");
                if (userObj != null) {
                    user.realmSet$id(userObj.optString("id", ""));
                    user.realmSet$name(userObj.optString("name", ""));
                    user.realmSet$avatar(userObj.optString("avatar", ""));
                }
                packet.sender = user;
                plist.add(packet);
            }
        }
        return plist;
    }

}
