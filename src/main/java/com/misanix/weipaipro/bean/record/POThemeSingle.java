package com.misanix.weipaipro.bean.record;

import java.io.File;
import java.io.Serializable;

/**
 * One recording theme unpacked in the theme cache: its folder (under "MusicVideoAssets" for a music
 * video, "FilterAssets" for a filter), name, icon and optional music.
 */
public class POThemeSingle implements Serializable {
	public String themeName;
	public String themeFolder;
	public String themeIcon;
	public int themeIconResource;
	public String musicName;
	public String musicPath;
	public String musicTitle;

	private boolean under(String assets) {
		return themeFolder != null && new File(themeFolder).getParentFile() != null
				&& assets.equals(new File(themeFolder).getParentFile().getName());
	}

	public boolean isMV() {
		return under("MusicVideoAssets");
	}

	public boolean isFilter() {
		return under("FilterAssets");
	}

	/** The filter's files are its theme folder. */
	public String getFilterPath() {
		return themeFolder;
	}
}
