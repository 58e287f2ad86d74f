/*
 * Holds two separate lists, live videos under live and forecast entries under forecast, beside the
 * shared state and reason.
 */
package com.misanix.weipaipro.Model.Entities.Responses;

import com.google.gson.annotations.SerializedName;
import com.misanix.weipaipro.Model.Entities.ForecastEntry;
import com.misanix.weipaipro.Model.Entities.VideoEntity;

import java.util.List;

public class LiveForecastResponse extends BaseResponse {
    @SerializedName("live")
    public List<VideoEntity> live;

    @SerializedName("forecast")
    public List<ForecastEntry> forecast;
}
