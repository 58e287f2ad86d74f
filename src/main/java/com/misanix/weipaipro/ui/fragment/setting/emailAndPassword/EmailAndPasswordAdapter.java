/*
 * Settings list for the account email and password screen: a text-less head, a jump row showing
 * the current user's email, a jump row for the password, then an explanatory foot, in that order.
 */
package com.misanix.weipaipro.ui.fragment.setting.emailAndPassword;

import android.content.Context;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.ui.fragment.setting.SettingItem;
import com.misanix.weipaipro.ui.fragment.setting.SettingListAdapter;
import com.misanix.weipaipro.ui.fragment.setting.SettingSource;

public class EmailAndPasswordAdapter extends SettingListAdapter {
    
    public EmailAndPasswordAdapter(Context context) {
        super(context);
    }
    
    @Override
    protected void initItems() {
    	_source = new SettingSource();
    	
        _source.addHead(null);
    	// The email is read from the current user once, when the adapter is built, so a later
    	// change only shows with a new adapter.
    	_source.addItem(new SettingItem(SettingItem.ItemType.ItemJump, 
                 R.drawable.preference_first_item,  0, "邮箱", App.getInstance().getCurMisanixUser().getEmail(), 30));
    	_source.addItem(new SettingItem(SettingItem.ItemType.ItemJump, 
    			R.drawable.preference_last_item,  0, "密码", 31));
    	_source.addFoot("请输入您在微拍独立的邮箱和密码，以便于日后的密码和身份确认，同时此邮箱和密码也可以登录微拍。");

    }
}
