package com.misanix.weipaipro.Model.Entities;

import io.realm.RealmObject;

/**
 * One row of a stored list (Realm): the list it belongs to (title, e.g. a channel id, "关注",
 * "预告"), an id that orders it within the list (title prefix, page, position) and the media shown.
 */
public class Channel extends RealmObject {
    public String id;
    public String title;
    public Media media;

    public Channel() {
        realmSet$id("");
        realmSet$title("");
    }

    public String realmGet$id() {
        return id;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public Media realmGet$media() {
        return media;
    }

    public void realmSet$media(Media media) {
        this.media = media;
    }
}
