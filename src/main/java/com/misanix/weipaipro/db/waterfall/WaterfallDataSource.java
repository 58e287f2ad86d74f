/*
 * Holds two fixed lists in the "waterfall" cache, "videos" and "ads", each written at page 0.
 * Videos carry their blog id as a key while ads carry none, and each list is read whole and
 * cleared on its own.
 */
package com.misanix.weipaipro.db.waterfall;

import android.content.Context;

import com.misanix.weipaipro.api.response.imageLinkList.ImageLinkListResponse;
import com.misanix.weipaipro.api.response.videoFlow.VideoInfo;
import com.misanix.weipaipro.db.JsonCacheDataSource;

import java.util.List;

/**
 * The cached video waterfall of the square and its advertisement images.
 */
public class WaterfallDataSource extends JsonCacheDataSource {

	public WaterfallDataSource(Context context) {
		super(context, "waterfall");
	}

	public void addVideo(VideoInfo video) {
		put("videos", 0, video.getBlogId(), null, video);
	}

	public List<VideoInfo> getVideos() {
		return list("videos", -1, VideoInfo.class);
	}

	public void clear() {
		// Leaves the ads list in place; clearADs removes that one separately.
		removeList("videos");
	}

	public void addAD(ImageLinkListResponse.ImageLink ad) {
		put("ads", 0, null, null, ad);
	}

	public List<ImageLinkListResponse.ImageLink> getADs() {
		return list("ads", -1, ImageLinkListResponse.ImageLink.class);
	}

	public void clearADs() {
		removeList("ads");
	}
}
