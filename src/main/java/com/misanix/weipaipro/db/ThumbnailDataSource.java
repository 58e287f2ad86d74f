/*
 * Stores video thumbnail records in the FinalDb store, keyed by the video's uuid. Each save adds a
 * new row, a lookup returns all rows for a uuid, and the clear method removes them.
 */
package com.misanix.weipaipro.db;

import android.content.Context;
import android.database.DatabaseUtils;

import com.misanix.weipaipro.bean.ThumbnailBean;
import com.misanix.weipaipro.service.MisaNixBaseService;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class ThumbnailDataSource extends MisaNixBaseService {
	private static ThumbnailDataSource instance;
	private ThumbnailDataSource(Context cxt) {
		setmDb(FinalDb.create(cxt, 1));
	}

	public static ThumbnailDataSource getInstance(Context cxt) {
		if (instance == null) {
			instance = new ThumbnailDataSource(cxt);
		}
		return instance;
	}

	public void insertThumbnailToLocalDB(ThumbnailBean thumbnailBean) {
		// There is no duplicate check, so saving the same thumbnail twice stores two rows.
		getmDb().save(thumbnailBean);
	}
	
	public List<ThumbnailBean> getThumbnailBean(String videoUuid){
		return getmDb().findAllByWhere(ThumbnailBean.class, " videoUuid = " + quote(videoUuid));
	}

	public void clearUserProfileBeanDb(String videoUuid) {
		// Removes every ThumbnailBean row with this videoUuid and leaves other tables untouched.
		getmDb().deleteByWhere(ThumbnailBean.class, " videoUuid = " + quote(videoUuid));
	}

	private static String quote(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

}
