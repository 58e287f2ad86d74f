/*
 * Exposes the raw payload of a custom Tencent IM element as JSON, decoding the bytes as UTF-8 and
 * wrapping them as {"content": text}. Any failure yields an empty string.
 */
package com.misanix.weipaipro.Model.Entities;

import com.tencent.imsdk.TIMCustomElem;

import org.json.JSONObject;

public class CustomElem extends TIMCustomElem {
    public String getContent() {
        String message = "";
        try {
            JSONObject json = new JSONObject();
            json.put("content", new String(getData(), "UTF-8"));
            message = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }
}
