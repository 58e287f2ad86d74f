package com.misanix.weipaipro.db.contact;

import android.content.Context;

import com.misanix.weipaipro.db.JsonCacheDataSource;
import com.misanix.weipaipro.ui.bean.Contact;

import java.util.List;

/**
 * The private-message contacts of each signed-in user (owner).
 */
public class ContactDataSource extends JsonCacheDataSource {

	public ContactDataSource(Context context) {
		super(context, "contact");
	}

	/** Stores or replaces the owner's contact. */
	public void saveContact(Contact contact) {
		String key = contact.getOwnerUserId() + "/" + contact.getUserId();
		removeKey(key);
		put(contact.getOwnerUserId(), 0, key, contact.getUserId(), contact);
	}

	public List<Contact> getContacts(String ownerUserId) {
		return list(ownerUserId, -1, Contact.class);
	}

	/** The owner's contact with userId; an empty contact when there is none. */
	public Contact getContactInfo(String ownerUserId, String userId) {
		Contact contact = find("key1", ownerUserId + "/" + userId, Contact.class);
		return contact != null ? contact : new Contact();
	}
}
