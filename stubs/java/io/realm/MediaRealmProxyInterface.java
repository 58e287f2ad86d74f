// Stand-in for the accessor interface Realm generates for Media (io.realm.MediaRealmProxyInterface;
// native, cannot run here): the realmGet$/realmSet$ pairs the model class implements over its own
// fields.
package io.realm;

import com.misanix.weipaipro.Model.Entities.*;

public interface MediaRealmProxyInterface {
    String realmGet$cover();
    void realmSet$cover(String value);
    String realmGet$url();
    void realmSet$url(String value);
    int realmGet$width();
    void realmSet$width(int value);
    int realmGet$height();
    void realmSet$height(int value);
    String realmGet$desc();
    void realmSet$desc(String value);
    String realmGet$id();
    void realmSet$id(String value);
    int realmGet$_type();
    void realmSet$_type(int value);
    long realmGet$_createdAt();
    void realmSet$_createdAt(long value);
    String realmGet$_extra();
    void realmSet$_extra(String value);
    int realmGet$playCount();
    void realmSet$playCount(int value);
    User realmGet$user();
    void realmSet$user(User value);
    int realmGet$commentCount();
    void realmSet$commentCount(int value);
    int realmGet$receiveCount();
    void realmSet$receiveCount(int value);
    int realmGet$likeCount();
    void realmSet$likeCount(int value);
    boolean realmGet$isLike();
    void realmSet$isLike(boolean value);
}
