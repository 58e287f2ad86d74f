// Stand-in for the accessor interface Realm generates for User (io.realm.UserRealmProxyInterface;
// native, cannot run here): the realmGet$/realmSet$ pairs the model class implements over its own fields.
package io.realm;

import com.misanix.weipaipro.Model.Entities.*;

public interface UserRealmProxyInterface {
    String realmGet$_contributions();
    int realmGet$age();
    String realmGet$avatar();
    int realmGet$certificationState();
    String realmGet$city();
    String realmGet$constellation();
    int realmGet$currentExperience();
    int realmGet$diamondCount();
    int realmGet$fansCount();
    int realmGet$followStatus();
    int realmGet$followsCount();
    String realmGet$gender();
    String realmGet$id();
    String realmGet$intro();
    int realmGet$level();
    String realmGet$name();
    String realmGet$pid();
    int realmGet$receiveCount();
    int realmGet$sendCount();
    int realmGet$totalExperience();
    int realmGet$videoVipEndDate();
    void realmSet$_contributions(String __contributions);
    void realmSet$age(int age);
    void realmSet$avatar(String avatar);
    void realmSet$certificationState(int certificationState);
    void realmSet$city(String city);
    void realmSet$constellation(String constellation);
    void realmSet$currentExperience(int currentExperience);
    void realmSet$diamondCount(int diamondCount);
    void realmSet$fansCount(int fansCount);
    void realmSet$followStatus(int followStatus);
    void realmSet$followsCount(int followsCount);
    void realmSet$gender(String gender);
    void realmSet$id(String id);
    void realmSet$intro(String intro);
    void realmSet$level(int level);
    void realmSet$name(String name);
    void realmSet$pid(String pid);
    void realmSet$receiveCount(int receiveCount);
    void realmSet$sendCount(int sendCount);
    void realmSet$totalExperience(int totalExperience);
    void realmSet$videoVipEndDate(int videoVipEndDate);
}
