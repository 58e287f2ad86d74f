/*
 * Feeds a list of gifts to a grid, one cell per gift, reusing cells through a GiftItemHolder
 * stored as each view's tag. getView fills a cell from its GiftInfo. It loads the image through
 * the shared ImageLoader and picks the price background by whether the price is zero.
 */
package com.misanix.weipaipro.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.response.giftList.GiftInfo;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.util.ImageLoadOptions;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	public RequestQueue mQueue = App.getInstance().getQueue(); 

	private List<GiftInfo> giftItems = new ArrayList<GiftInfo>();

	/**
	 * This constructor keeps neither the context nor any items, so the list stays empty and
	 * getCount returns 0.
	 */
	public GridViewAdapter(Context context) {
	}
	
	public GridViewAdapter(List<GiftInfo> giftItems) {
		this.giftItems = giftItems;
	}


	@Override
	public int getCount() {
		return giftItems.size();
	}

	@Override
	public Object getItem(int position) {
		return giftItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are only stable while the list is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(	App.getInstance().getApplicationContext()).inflate( R.layout.popmenu_item, null);
			holder = new GiftItemHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.imgbtn_img);
			holder.giftDescription = (TextView) convertView.findViewById(R.id.imgbtn_description);
			holder.giftPrice = (TextView) convertView.findViewById(R.id.textbtn_price);
			holder.giftPriceBackground = (ImageView) convertView.findViewById(R.id.imgbtn_price);
			holder.giftPriceBackground.setTag(holder.giftPriceBackground.getDrawable());

			convertView.setTag(holder);
		} else {
			holder = (GiftItemHolder) convertView.getTag();
		}
		GiftInfo gift = (GiftInfo) getItem(position);
		String url = gift.getImageUrl();
		// A null or empty URL skips loading and clears the image view.
		if (url != null && !url.equals("")) {
			ImageLoader.getInstance()
					.displayImage(url, holder.imageView, ImageLoadOptions.getRoundOptions());
		} else {
			// Cancelling first stops an earlier load for this reused ImageView from landing after
			// it has been cleared.
			ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
			holder.imageView.setImageDrawable(null);
		}
		
		int price = gift.getPrice();
		// Every cell sets its background in both branches, so a recycled view never keeps the
		// previous gift's image.
		if (price == 0) {
			holder.giftPriceBackground.setImageResource(R.drawable.misanix_giftsend_button_free);
		} else {
			holder.giftPriceBackground.setImageDrawable((Drawable) holder.giftPriceBackground.getTag());
		}
		holder.giftPrice.setText(String.valueOf(price));
		holder.giftDescription.setText(gift.getDescript());

		return convertView;

	}


}
