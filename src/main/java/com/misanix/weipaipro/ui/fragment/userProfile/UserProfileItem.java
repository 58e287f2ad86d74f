/*
 * Extends the base row with a content string that UserProfile.setValues fills in. It also keeps a
 * display ItemType and click and edit flags, all fixed at construction.
 */
package com.misanix.weipaipro.ui.fragment.userProfile;

public class UserProfileItem extends UserProfileBaseItem {
    /**
     * Stays null until setContent is first called.
     */
    private String content;

    private ItemType type;
    private boolean enableClick;
    /**
     * Takes the constructor's enableEdit argument and is read back through isEnalbeEdit.
     */
    private boolean enalbeEdit;

    public enum ItemType {
        TypeImage, TypeVideo, TypeMultiLinesText, TypeSingleLineText, TypeGender, TypeAge
    }

    public UserProfileItem(ProfileType profileType, String key, String title, ItemType type, boolean enableClick, boolean enableEdit) {
        super(profileType, key, title);
        this.type = type;
        this.enableClick = enableClick;
        this.enalbeEdit = enableEdit;
    }

    public String getContent() {
        return content;
    }

    public ItemType getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isEnableClick() {
        return enableClick;
    }

    public boolean isEnalbeEdit() {
        return enalbeEdit;
    }
}
