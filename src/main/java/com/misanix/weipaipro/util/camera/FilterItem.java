package com.misanix.weipaipro.util.camera;

/**
 * One entry of the camera's filter strip: its filter type (-1 for the "none" entry), whether it is
 * chosen and whether it is a favourite.
 */
public class FilterItem {
	private int filterType;
	private boolean selected;
	private boolean favorite;

	public FilterItem(int filterType) {
		this.filterType = filterType;
	}

	public int getFilterType() {
		return filterType;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}
}
