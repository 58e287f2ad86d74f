/*
 * Records that the video with a given UUID was shared to a named platform, stored by afinal in the
 * SQLite table w1_blogshare with id as the key.
 */
package com.misanix.weipaipro.bean.upload;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "w1_blogshare")
public class BlogShare implements Serializable {
    @Transient
    private static final long serialVersionUID = -847302557366884811L;

    @Id
    private int id;
    private String video_uuid;
    private String platform_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideo_uuid() {
        return video_uuid;
    }

    public void setVideo_uuid(String video_uuid) {
        this.video_uuid = video_uuid;
    }

    public String getPlatform_name() {
        return platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }
}
