/*
 * Holds what every profile row shares: a ProfileType tag, a key that UserProfile uses for lookup
 * and JSON matching, and a display title. All three are set once in the constructor and never
 * change.
 */
package com.misanix.weipaipro.ui.fragment.userProfile;

public class UserProfileBaseItem {

    public enum ProfileType {
        ProfileTypeNormal, ProfileTypeThirdLink
    }

    private ProfileType _profileType;
    private String _key;
    private String _title;

    public UserProfileBaseItem(ProfileType profileType, String key, String title) {
        _profileType = profileType;
        _key = key;
        _title = title;
    }

    public ProfileType getProfileType() {
        return _profileType;
    }

    public String getKey() {
        return _key;
    }

    public String getTitle() {
        return _title;
    }
}
