/*
 * Keeps the pay page's four lists in the "pay" cache, each under a fixed list name at page 0 and
 * without keys. The save methods add one item at a time, and each getter copies its list into a
 * new ArrayList. getCount passes the cache's count through, and clear wipes all four lists
 * together.
 */
package com.misanix.weipaipro.db.pay;

import android.content.Context;

import com.misanix.weipaipro.api.response.userPay.VipBannerInfo;
import com.misanix.weipaipro.api.response.userPay.VipPrivilegeInfo;
import com.misanix.weipaipro.api.response.userPay.VipStarInfo;
import com.misanix.weipaipro.db.JsonCacheDataSource;

import java.util.ArrayList;

/**
 * The cached price lists of the pay page: VIP prices, star (diamond) prices, VIP privileges and
 * banners.
 */
public class PayDataSource extends JsonCacheDataSource {

	public PayDataSource(Context context) {
		super(context, "pay");
	}

	public int getCount() {
		return count();
	}

	public void clear() {
		removeAll();
	}

	public void saveVipPrice(VipStarInfo price) {
		put("vip_price", 0, null, null, price);
	}

	public void saveStarPrice(VipStarInfo price) {
		put("star_price", 0, null, null, price);
	}

	public void saveVipPrivilege(VipPrivilegeInfo privilege) {
		put("vip_privilege", 0, null, null, privilege);
	}

	public void saveVipBanner(VipBannerInfo banner) {
		put("vip_banner", 0, null, null, banner);
	}

	public ArrayList<VipStarInfo> getVipPriceMessages() {
		// Copying into a new ArrayList hands callers their own list typed as ArrayList, apart from
		// the list the cache returned.
		return new ArrayList<VipStarInfo>(list("vip_price", -1, VipStarInfo.class));
	}

	public ArrayList<VipStarInfo> getStarPriceMessages() {
		return new ArrayList<VipStarInfo>(list("star_price", -1, VipStarInfo.class));
	}

	public ArrayList<VipPrivilegeInfo> getPrivilegeMessages() {
		return new ArrayList<VipPrivilegeInfo>(list("vip_privilege", -1, VipPrivilegeInfo.class));
	}

	public ArrayList<VipBannerInfo> getBannerMessages() {
		return new ArrayList<VipBannerInfo>(list("vip_banner", -1, VipBannerInfo.class));
	}
}
