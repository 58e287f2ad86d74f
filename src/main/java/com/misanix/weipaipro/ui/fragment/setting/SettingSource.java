/*
 * Ordered list of settings entries backing SettingListAdapter. Heads, foots and items are appended
 * in call order, and adapter positions index straight into the list, so an out-of-range position
 * throws from ArrayList.get.
 */
package com.misanix.weipaipro.ui.fragment.setting;

import java.util.ArrayList;
import java.util.List;

public class SettingSource {

    private List<SettingBaseItem> _items = new ArrayList<SettingBaseItem>();  
    
    public int getCount() {
        return _items.size();
    }
    
    public SettingBaseItem getItem(int location) {
        return _items.get(location);
    }
    
    public void addHead(String headText) {
        SettingItemHead head = new SettingItemHead(headText);
        
        _items.add(head);
    }
    
    public void addFoot(String footText) {
        SettingItemFoot foot = new SettingItemFoot(footText);
        
        _items.add(foot);
    }
    
    public void addItem(SettingItem item) {
        _items.add(item);
    }
}
