/*
 * Holds one media item, such as a recorded video, a live stream, a forecast, a post or a game, as
 * a Realm-persisted, serializable entity. The constructor seeds every string and counter with an
 * empty or zero value and the type with -1, so unset items read as unknown. The raw stored fields
 * are an integer type code, a creation time in seconds and extra JSON text. Accessors translate
 * them into MediaType, Date and JSONObject, and getAspectRadio derives a clamped width-to-height
 * ratio. The realmGet$/realmSet$ pairs implement the Realm proxy interface by reading and writing
 * the plain fields directly.
 */
package com.misanix.weipaipro.Model.Entities;

import android.text.TextUtils;

import io.realm.internal.RealmObjectProxy;
import io.realm.MediaRealmProxyInterface;
import io.realm.RealmObject;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Media extends RealmObject implements MediaRealmProxyInterface, Serializable {

    /**
     * Bounds for getAspectRadio: 16/9 is about 1.778 and 9/16 is 0.5625.
     */
    public static final double MaxAspectRatio = 16.0 / 9.0;
    public static final double MinAspectRatio = 9.0 / 16.0;
    public String cover;
    public String url;
    public int width;
    public int height;
    public String desc;
    public String id;
    /**
     * Raw type code; getType maps 0 to 4 onto MediaType and any other value onto unknown.
     */
    private int _type;
    private long _createdAt;
    /**
     * Extra data stored as JSON text and parsed again on each getExtra call.
     */
    private String _extra;
    public int playCount;
    public User user;
    public int commentCount;
    public int receiveCount;
    public int likeCount;
    public boolean isLike;

    public Media() {
        // Realm proxy setup
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults are written through the realmSet$ methods, so a subclass that overrides those
        // setters receives them. user is not seeded and stays null.
        this.realmSet$id("");
        this.realmSet$cover("");
        this.realmSet$url("");
        this.realmSet$desc("");
        this.realmSet$width(0);
        this.realmSet$height(0);
        // -1 falls outside 0 to 4, so a new item reports MediaType.unknown until setType is
        // called.
        this.realmSet$_type(-1);
        this.realmSet$_createdAt(0L);
        this.realmSet$_extra("");
        this.realmSet$playCount(0);
        this.realmSet$likeCount(0);
        this.realmSet$commentCount(0);
        this.realmSet$receiveCount(0);
        this.realmSet$isLike(false);
    }

    /**
     * Example: code 2 gives liveForecast, while -1 or 7 give unknown.
     */
    public MediaType getType() {
        switch (this.realmGet$_type()) {
            case 0:
                return MediaType.recordVideo;
            case 1:
                return MediaType.liveVideo;
            case 2:
                return MediaType.liveForecast;
            case 3:
                return MediaType.microBlog;
            case 4:
                return MediaType.liveGame;
        }
        return MediaType.unknown;
    }

    public void setType(int type) {
        this.realmSet$_type(type);
    }

    /**
     * Returns a new object on every call, so edits to it are not stored back. Null, empty or
     * invalid text all yield an empty JSONObject; invalid text is logged first.
     */
    public JSONObject getExtra() {
        if (!TextUtils.isEmpty(this.realmGet$_extra())) {
            try {
                return new JSONObject(this.realmGet$_extra());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    /**
     * The stored value is in seconds and is multiplied by 1000 for Date's milliseconds, so 1500
     * becomes 1,500,000 ms. Zero means unset and returns the current time instead.
     */
    public Date getCreatedAt() {
        if (realmGet$_createdAt() == 0) {
            return new Date();
        }
        return new Date(realmGet$_createdAt() * 1000);
    }

    public void set_createdAt(long _createdAt) {
        this.realmSet$_createdAt(_createdAt);
    }

    /**
     * Width divided by height, clamped to the range from 9/16 to 16/9. Example: 1920x1080 gives
     * about 1.778 and stays; 1080x2400 gives 0.45 and is raised to 0.5625. A height of zero or
     * less returns 0.5625 without dividing.
     */
    public double getAspectRadio() {
        if (realmGet$height() > 0) {
            return Math.max(Math.min(realmGet$width() / (double) realmGet$height(), MaxAspectRatio), MinAspectRatio);
        }
        return MinAspectRatio;
    }

    public enum MediaType {
        unknown,
        recordVideo,
        liveVideo,
        liveForecast,
        microBlog,
        liveGame,
    }

    @Override
    public String realmGet$cover() {
        return cover;
    }

    @Override
    public void realmSet$cover(String value) {
        this.cover = value;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String value) {
        this.url = value;
    }

    @Override
    public int realmGet$width() {
        return this.width;
    }

    @Override
    public void realmSet$width(int value) {
        this.width = value;
    }

    @Override
    public int realmGet$height() {
        return this.height;
    }

    @Override
    public void realmSet$height(int value) {
        this.height = value;
    }

    @Override
    public String realmGet$desc() {
        return this.desc;
    }

    @Override
    public void realmSet$desc(String value) {
        this.desc = value;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public int realmGet$_type() {
        return this._type;
    }

    @Override
    public void realmSet$_type(int value) {
        this._type = value;
    }

    @Override
    public long realmGet$_createdAt() {
        return this._createdAt;
    }

    @Override
    public void realmSet$_createdAt(long value) {
        this._createdAt = value;
    }

    @Override
    public String realmGet$_extra() {
        return this._extra;
    }

    @Override
    public void realmSet$_extra(String value) {
        this._extra = value;
    }

    @Override
    public int realmGet$playCount() {
        return this.playCount;
    }

    @Override
    public void realmSet$playCount(int value) {
        this.playCount = value;
    }

    @Override
    public User realmGet$user() {
        return this.user;
    }

    @Override
    public void realmSet$user(User value) {
        this.user = value;
    }

    @Override
    public int realmGet$commentCount() {
        return this.commentCount;
    }

    @Override
    public void realmSet$commentCount(int value) {
        this.commentCount = value;
    }

    @Override
    public int realmGet$receiveCount() {
        return this.receiveCount;
    }

    @Override
    public void realmSet$receiveCount(int value) {
        this.receiveCount = value;
    }

    @Override
    public int realmGet$likeCount() {
        return this.likeCount;
    }

    @Override
    public void realmSet$likeCount(int value) {
        this.likeCount = value;
    }

    @Override
    public boolean realmGet$isLike() {
        return this.isLike;
    }

    @Override
    public void realmSet$isLike(boolean value) {
        this.isLike = value;
    }
}
