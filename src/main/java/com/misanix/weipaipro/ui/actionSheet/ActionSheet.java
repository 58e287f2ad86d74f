/*
 * Launches ActionSheetActivity for a result, passing the title and the serializable item list as
 * intent extras. The handler is registered on the calling activity first, and the int that call
 * returns becomes the request code.
 */
package com.misanix.weipaipro.ui.actionSheet;

import android.content.Intent;

import com.misanix.weipaipro.ui.MyBaseActivity;

import java.util.ArrayList;

public class ActionSheet {

	public interface ActionSheetListener {
		public void onClickItem(int itemId);
	}
	
	public  static void popup(MyBaseActivity calleeActivity,
										ActionSheetListener handler, 
										String title, 
										ArrayList<ActionSheetItem> items) {
		int requestCode = calleeActivity.addActionSheetListener(handler);									
		Intent i = new Intent(calleeActivity, ActionSheetActivity.class);
		i.putExtra("title", title);
		i.putExtra("items", items);
		calleeActivity.startActivityForResult(i, requestCode);
	}

}
