package com.misanix.weipaipro.api.response.imageLinkList;

import com.misanix.weipaipro.api.response.BaseResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Image link (banner) list reply ("list").
 */
public class ImageLinkListResponse extends BaseResponse {
	private List<ImageLink> list = new ArrayList<ImageLink>();

	public List<ImageLink> getLinkList() {
		return list;
	}

	/** False unless the state is 1; a missing "list" array leaves the list empty. */
	@Override
	public boolean parse(JSONObject object) {
		if (!super.parse(object) || getState() != 1) {
			return false;
		}
		try {
			list = new ArrayList<ImageLink>();
			JSONArray array = object.optJSONArray("list");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					ImageLink item = new ImageLink();
					item.parse(array.getJSONObject(i));
					list.add(item);
				}
			}
		} catch (JSONException e) {
			jsonError();
			return false;
		}
		return true;
	}

	/** One banner: the picture and the page it opens. */
	public static class ImageLink {
		private String imageUrl;
		private String linkUrl;

		public String getImageUrl() {
			return imageUrl;
		}

		public String getLinkUrl() {
			return linkUrl;
		}

		public void parse(JSONObject object) {
			imageUrl = object.optString("image_url");
			linkUrl = object.optString("link_url");
		}
	}
}
