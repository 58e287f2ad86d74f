/*
 * Holds the state of one video upload and fills in defaults on construction: the current
 * Account.id(), a fresh random UUID for each instance, "0" coordinates and a stock description.
 * All fields are public, so callers may overwrite them before use.
 */
package com.misanix.weipaipro.Model.Entities;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class UploadInfo implements Serializable
    {
        public File videoFile;
        public String userID;
        public String videoUUID;
        public String videoDesc;
        public String recordLatitude;
        public String recordLongtitude;
        public boolean isFromAlbum;

        public UploadInfo()
            {
                new Date(System.currentTimeMillis());
                recordLatitude = "0";
                recordLongtitude = "0";
                userID = Account.id();
                videoUUID = UUID.randomUUID().toString();
                videoDesc = "我上传了新视频快来关注我吧!";
            }
    }
