/*
 * Maps an openRedPacket response to a RedPacket by passing the whole response, not its "entity",
 * to RedPacket.parse.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.RedPacket;

import org.json.JSONObject;
import rx.functions.Func1;

final class RedPacketMapper implements Func1<JSONObject, RedPacket> {

    private static final RedPacketMapper INSTANCE = new RedPacketMapper();

    private RedPacketMapper() {}

    public static Func1<JSONObject, RedPacket> getInstance() {
        return INSTANCE;
    }

    @Override
    public RedPacket call(JSONObject response) {
        return RedPacket.parse(response);
    }
}
