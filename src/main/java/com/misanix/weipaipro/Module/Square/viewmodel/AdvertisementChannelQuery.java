/*
 * Channel query that also exposes an advertisement list for the view.
 */
package com.misanix.weipaipro.Module.Square.viewmodel;

import com.misanix.weipaipro.Model.Entities.Advertisement;
import com.misanix.weipaipro.Model.api.FeedRepository;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementChannelQuery extends ChannelQuery {
    public List<Advertisement> advertisements = new ArrayList<>();

    public AdvertisementChannelQuery(String title) {
        super(title);
        // The field shares FeedRepository's list object when that list is set; otherwise it keeps
        // its own empty list.
        if (FeedRepository.advertisements != null) advertisements = FeedRepository.advertisements;
    }
}
