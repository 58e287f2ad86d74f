/*
 * Extends ListResponse with the live and forecast lists. One response thus carries paged items
 * with a cursor and these two extra lists.
 */
package com.misanix.weipaipro.Model.Entities.Responses;

import com.google.gson.annotations.SerializedName;
import com.misanix.weipaipro.Model.Entities.ForecastEntry;
import com.misanix.weipaipro.Model.Entities.VideoEntity;

import java.util.List;

public class TopVideoListResponse<T> extends ListResponse<T> {

    @SerializedName("live")
    public List<VideoEntity> live;

    @SerializedName("forecast")
    public List<ForecastEntry> forecast;

}
