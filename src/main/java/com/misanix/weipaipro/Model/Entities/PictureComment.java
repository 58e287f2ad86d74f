/*
 * Holds a picture comment's author and text; the creation time is stored in seconds and returned
 * as a Date, with 0 meaning now.
 */
package com.misanix.weipaipro.Model.Entities;

import java.util.Date;

public class PictureComment {
    public String id = "";
    public User user;
    public String desc = "";
    private long _createdAt = 0;

    public Date getCreatedAt() {
        return _createdAt == 0 ? new Date() : new Date(_createdAt * 1000);
    }

    public void setCreatedAt(long createdAt) {
        _createdAt = createdAt;
    }
}
