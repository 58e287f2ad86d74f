/*
 * Models one linked social-account row whose key also serves as its social name.
 * UserProfile.setValues fills it through setSocialData. The stored status and show flag then
 * decide which icon resource getResId returns and which label getContent returns.
 */
package com.misanix.weipaipro.ui.fragment.userProfile;

public class ProfileThirdLinkItem extends UserProfileBaseItem {

    /**
     * Drawable resource ids for the bound and unbound icons, fixed at construction.
     */
    private int _availableResId, _unavailableResId;
    private int _socialIsShow;
    private int _socialStatus;
    private String _socialUrl;
    private String _socialNickname;
    private String _socialName;

    public ProfileThirdLinkItem(ProfileType profileType,
            String key,
            String title,
            int availableResId,
            int unavailableResId) {
        super(profileType, key, title);
        _availableResId = availableResId;
        _unavailableResId = unavailableResId;
        _socialName = key;
    }

    public String getSocialUrl() {
        return _socialUrl;
    }

    public String getSocialName() {
        return _socialName;
    }

    public int getResId() {
        // Any positive status counts as bound, so a status of 0 or less selects the unavailable
        // icon.
        return isBinded() ? _availableResId : _unavailableResId;
    }

    public boolean isBinded() {
        return _socialStatus > 0;
    }

    public boolean isShow() {
        return _socialIsShow > 0;
    }

    public String getContent() {
        // An unbound account returns an empty string whatever the show flag is, so the visibility
        // label only appears once the account is bound.
        return isBinded() ? (isShow() ? "公开" : "不公开") : "";
    }
    public void setSocialData(String socialUrl,
    String socialNickname,int socialIsShow,
    int socialStatus){
        this._socialUrl=socialUrl;
        this._socialNickname =socialNickname;
        this._socialIsShow=socialIsShow;
        this._socialStatus=socialStatus;
    }
    /**
     * Unlike setSocialData, this keeps the stored URL and nickname.
     */
    public void setSocialState(int socialIsShow,int socialStatus){
        this._socialIsShow=socialIsShow;
        this._socialStatus=socialStatus;
    }

}
