// Stand-in for Yixia's model.MediaThemeObject (com.yixia.camera, not served): the chosen theme names.
package com.yixia.camera.model;

import java.io.Serializable;

public class MediaThemeObject implements Serializable {
    public String mMVThemeName;
    public String mMusicThemeName;
    public String mFilterThemeName;
}
