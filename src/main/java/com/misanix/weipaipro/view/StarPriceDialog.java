package com.misanix.weipaipro.view;

import android.content.Context;

/**
 * The diamond price list with its pay buttons: the same dialog as VipProfileDialog.
 */
public class StarPriceDialog extends VipProfileDialog {

	public StarPriceDialog(Context context, String userId) {
		super(context, userId);
	}
}
