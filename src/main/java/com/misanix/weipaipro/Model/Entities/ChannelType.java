package com.misanix.weipaipro.Model.Entities;

/**
 * A square tab from the config: id (sent as channel_id), shown name, and uiType (1 grid, 2 hot
 * with ads, 3 live with forecasts, other values a single list).
 */
public class ChannelType {
    public String id;
    public String name;
    public int uiType;

    public ChannelType() {
    }

    public ChannelType(String id, String name, int uiType) {
        this.id = id;
        this.name = name;
        this.uiType = uiType;
    }
}
