/*
 * Keeps per-owner contact records in the FinalDb store. Each query or delete filters
 * MisaNixContact rows by ownerUserId, sometimes narrowed by userId, and escapes every string value
 * through quote. The upsert looks up the existing row with getContactInfo and copies its id onto
 * the incoming object, so update rewrites that row instead of adding another.
 */
package com.misanix.weipaipro.db;

import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.misanix.weipaipro.bean.chat.MisaNixContact;
import com.misanix.weipaipro.service.MisaNixBaseService;
import com.misanix.weipaipro.util.SharePreUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class ContactDataSource extends MisaNixBaseService {
	private SharePreUtil sp;
	private static ContactDataSource instance;

	private ContactDataSource(Context cxt) {
		setmDb(FinalDb.create(cxt, 1));
		this.sp = new SharePreUtil(cxt);
	}

	/**
	 * The first call's Context builds the single instance, and the Context passed on later calls
	 * is ignored.
	 */
	public static ContactDataSource getInstance(Context cxt) {
		if (instance == null) {
			instance = new ContactDataSource(cxt);
		}
		return instance;
	}

	public void drop() {
		getmDb().delete(MisaNixContact.class);
	}

	public List<MisaNixContact> getContacts(String ownerUserId) {
		List<MisaNixContact> list = new ArrayList<MisaNixContact>();
		// A null or empty owner skips the query and returns the empty list, never null.
		if (!TextUtils.isEmpty(ownerUserId)) {

			list = getmDb().findAllByWhere(MisaNixContact.class,
					" ownerUserId = " + quote(ownerUserId));
		}
		return list;
	}

	public MisaNixContact getContactInfo(String ownerId, String userId) {
		List<MisaNixContact> list = new ArrayList<MisaNixContact>();
		if (!TextUtils.isEmpty(ownerId) && !TextUtils.isEmpty(userId)) {

			list = getmDb().findAllByWhere(MisaNixContact.class,
					" ownerUserId = " + quote(ownerId) + " AND userId = " + quote(userId));
		}
		// Only the first matching row is returned, or null when none match or either id is empty.
		return list.size() > 0 ? list.get(0) : null;
	}

	public void inserOrUpdateContact(MisaNixContact contact, String ownerUserId) {
		// ownerUserId is used only for this lookup and is not written onto contact, so the caller
		// must set it there.
		MisaNixContact misaNixContact = getContactInfo(ownerUserId, contact.getUserId());
		if (misaNixContact != null) {
			contact.setId(misaNixContact.getId());
			getmDb().update(contact);
		} else {
			getmDb().save(contact);
		}
	}

	public void deleteContact(String ownerUserId, String userId) {
		getmDb().deleteByWhere(MisaNixContact.class,
				" userId = " + quote(userId) + " AND ownerUserId = " + quote(ownerUserId));
	}
	
	public void deleteContacts(String ownerUserId){
		getmDb().deleteByWhere(MisaNixContact.class," ownerUserId = " + quote(ownerUserId));
	}

	/**
	 * sqlEscapeString wraps the text in single quotes and doubles any inner quote, so O'Neil
	 * becomes 'O''Neil'. A null value becomes the literal text 'null' through String.valueOf.
	 */
	private static String quote(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
