/*
 * Base list adapter for settings screens. A subclass fills _source in initItems with head, foot,
 * jump and switch entries, and getView turns each entry into a row, reusing recycled rows through
 * view holders picked by getItemViewType. Switch rows read their state from LocalSettings under
 * the name in the item's Bundle and write each toggle back there. For every name except the two
 * auto-play keys, setSwitchButton also posts the new value to the server through the shared Volley
 * queue.
 */
package com.misanix.weipaipro.ui.fragment.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.response.switchButton.SwitchButtonResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.ui.fragment.setting.messageSwitch.MessageSwitchFragment;
import com.misanix.weipaipro.util.Config;
import com.misanix.weipaipro.util.LocalSettings;

import java.util.HashMap;
import java.util.Map;

import org.jraf.android.backport.switchwidget.Switch;
import org.json.JSONObject;

public class SettingListAdapter extends BaseAdapter {

    protected Context _context;
    /**
     * Assigned by subclasses in initItems. Every adapter method reads it, so it must be set before
     * the list asks for rows.
     */
    protected SettingSource _source;
    /**
     * Shared app-wide Volley queue, fetched once when the adapter is built.
     */
    private RequestQueue mQueue = App.getInstance()
            .getQueue();
    private MessageSwitchFragment messageSwitchFragment;
    public SettingListAdapter(Context context) {
        _context = context;
        // initItems runs inside the superclass constructor. An override therefore sees subclass
        // fields before their initializers have run, and should build its items only from the
        // context and global state.
        initItems();
    }

    @Override
    public int getCount() {
        return _source.getCount();
    }

    @Override
    public Object getItem(int position) {
        return _source.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because ListView recycles rows by getItemViewType, a non-null convertView passed in was
        // built by the same branch below, so the holder cast on its tag matches.
        SettingBaseItem baseItem = (SettingBaseItem) getItem(position);
        if (baseItem.getItemViewType() == SettingBaseItem.ItemViewType.ItemViewTypeHead) {
            SettingItemHeadHolder holder;
            String headText;
            if (convertView == null) {
                convertView = LayoutInflater.from(_context).inflate(R.layout.setting_list_head, null);
                convertView.setClickable(false);
                
                holder = new SettingItemHeadHolder();
                holder.textView = (TextView)convertView.findViewById(R.id.setting_list_head_text);
                
                convertView.setTag(holder);
            }
            else {
                holder = (SettingItemHeadHolder)convertView.getTag();
            }
            
            headText = ((SettingItemHead)baseItem).getHeadText();
            // A head with null text keeps its row but hides the label, as
            // EmailAndPasswordAdapter's leading addHead(null) does.
            if (headText != null) {
                holder.textView.setText(headText);
                holder.textView.setVisibility(View.VISIBLE);
            }
            else {
                holder.textView.setVisibility(View.GONE);
            }
        }
        else if (baseItem.getItemViewType() == SettingBaseItem.ItemViewType.ItemViewTypeFoot) {
            SettingItemFootHolder holder;
            String footText;
            if (convertView == null) {
                convertView= LayoutInflater.from(_context).inflate(R.layout.setting_list_foot, null);
                convertView.setClickable(false);
                
                holder = new SettingItemFootHolder();
                holder.textView = (TextView)convertView.findViewById(R.id.setting_list_foot_text);
                
                convertView.setTag(holder);
            }
            else {
                holder = (SettingItemFootHolder)convertView.getTag();
            }
            
            footText = ((SettingItemFoot)baseItem).getFootText();
            if (footText != null) {
                holder.textView.setText(footText);
                holder.textView.setVisibility(View.VISIBLE);
            }
            else {
                holder.textView.setVisibility(View.GONE);
            }
        }
        else {
            // Item rows dispatch on their ItemType, since jump and switch rows use different
            // layouts and holders.
            SettingItem item = (SettingItem)baseItem;
            if (item.getItemType() == SettingItem.ItemType.ItemJump) {
                convertView = getItemJumpView(item, convertView);
            }
            else if (item.getItemType() == SettingItem.ItemType.ItemSwitch) {
                convertView = getItemSwitchView(item, convertView);
            }
        }
        
        return convertView;
    }
    
    private View getItemJumpView(SettingItem item, View convertView) {
        SettingItemJumpHolder holder;
        
        if (convertView == null) {
        	// The layout is chosen from the title only when a row is inflated: an item titled
        	// VIP中心 gets setting_vip_row, and all others get setting_list_row.
        	if(item.getTitle().equals("VIP中心")){
                convertView = LayoutInflater.from(_context).inflate(R.layout.setting_vip_row, null);
        	}else {
                convertView = LayoutInflater.from(_context).inflate(R.layout.setting_list_row, null);
			}
            
            holder = new SettingItemJumpHolder();
            holder.iconView = (ImageView)convertView.findViewById(R.id.setting_list_row_icon);
            holder.titleView = (TextView)convertView.findViewById(R.id.setting_list_row_title);
            holder.subTitleView = (TextView)convertView.findViewById(R.id.setting_list_row_sub_title);
            
            convertView.setTag(holder);
        }
        else {
            holder = (SettingItemJumpHolder)convertView.getTag();
        }
        // A positive icon resource shows the icon, and zero or negative hides it. Visibility is
        // set on every bind so a recycled row does not keep the previous item's icon state.
        if (item.getIconResourceId() > 0) {
            holder.iconView.setImageResource(item.getIconResourceId());
            holder.iconView.setVisibility(View.VISIBLE);
        }
        else {
            holder.iconView.setVisibility(View.GONE);
        }
        holder.titleView.setText(item.getTitle());
        holder.subTitleView.setText(item.getSubTitle());
        // The background is set on each bind because a recycled row may still carry another item's
        // background.
        convertView.setBackgroundResource(item.getBgResourceId());
        return convertView;
    }

    protected View getItemSwitchView(SettingItem item, View convertView) {
        SettingItemSwitchHolder holder;
        
        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.setting_switch_row, null);
            holder = new SettingItemSwitchHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.setting_switch_row_title);
            holder.switchView = (Switch)convertView.findViewById(R.id.setting_switch_row_switch);
            convertView.setTag(holder);
        }
        else {
            holder = (SettingItemSwitchHolder)convertView.getTag();
        }
        // Switch items must carry a Bundle built by getSwitchBundle. default_value is only the
        // fallback passed to LocalSettings.getBool for the stored name.
        Bundle bundle = (Bundle) item.getData();
        final String name =  bundle.getString("name");
        boolean value = LocalSettings.getBool(name, bundle.getBoolean("default_value"));

        holder.titleView.setText(item.getTitle());
        // A reused row still holds the previous row's listener: it comes off before setChecked, and
        // the listener is replaced on every bind, so each row writes only to the name it shows.
        holder.switchView.setOnCheckedChangeListener(null);
        holder.switchView.setChecked(value);
        holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LocalSettings.putBool(name, isChecked);
                // auto-play settings are kept local only, the rest is sent to the server
                if(!(name.equals("auto_play_current_at_wifi"))&&!(name.equals("auto_play_next_at_wifi"))){
                    // The current user's id is read when the switch is toggled, not when the row
                    // was bound.
                    setSwitchButton(App.getInstance().getCurMisanixUser().getUserId(), name, isChecked);
                }
            }
        });
        
        convertView.setBackgroundResource(item.getBgResourceId());
        
        return convertView;
    }
    /**
     * Sends one switch change as a form POST to /set_switch and returns at once, since the queue
     * runs the request asynchronously. For key x and value true, the form carries
     * switches_status=[{"key":"x","value":"1"}] plus misanix_userid.
     */
    public void setSwitchButton(final String userId, final String key, final Boolean value) {
        String url = Config.getHttpServer() + "/set_switch";

        StringRequest req = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            // The reply is parsed into a SwitchButtonResponse, and any JSON or
                            // parse failure is caught and printed.
                            JSONObject jsobj = new JSONObject(s);
                            SwitchButtonResponse setCamerasResponse = new SwitchButtonResponse();
                            setCamerasResponse.parse(jsobj);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                String switch_value;
                // The switch state is sent as 1 for true and 0 for false.
                if(value){
                    switch_value = "1";
                }else {
                    switch_value = "0";
                }

                Map<String, String> map = new HashMap<String, String>();
                // A null user id or key drops that field from the form instead of sending an empty
                // value.
                if(userId!=null){
                    map.put("misanix_userid", userId);
                }
                if(key!=null){
                    map.put("switches_status","[{\"key\":\"" +key+ "\",\"value\":\""+switch_value+"\"}]");
                }
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Content-Type", "application/x-www-form-urlencoded");
                return map;
            }
        };
        // Volley retry policy: 20000 ms first timeout, one retry and backoff 2.0, so the retry
        // allows 20000 + 20000 × 2 = 60000 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2.0f));
        mQueue.add(req);
    }

    @Override
    public int getItemViewType(int position) {
        // Codes are 1 for head, 2 for foot, 3 for a jump item and 4 for a switch item. 0 is left
        // for an item of any other ItemType. getView relies on these codes to receive only
        // matching recycled rows.
        int ret = 0;
        SettingBaseItem baseItem = _source.getItem(position);
        switch (baseItem.getItemViewType()) {
            case ItemViewTypeHead: {
                ret = 1;
            }
            break;
            
            case ItemViewTypeFoot: {
                ret = 2;
            }
            break;
            
            case ItemViewTypeItem: {
                SettingItem item = (SettingItem)baseItem;
                if (item.getItemType() == SettingItem.ItemType.ItemJump) {
                    ret = 3;
                }
                else if (item.getItemType() == SettingItem.ItemType.ItemSwitch) {
                    ret = 4;
                }
            }
            break;
            
            default:
                break;
        }
        
        return ret;
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed the largest code from getItemViewType. With the three ItemViewType constants
        // used there, this gives at least 5 slots, covering codes 0 to 4.
        return SettingBaseItem.ItemViewType.values().length + 2;
    }

    @Override
    public boolean isEnabled(int position) {
        int viewType = getItemViewType(position);
        // Heads, foots and switch rows are disabled as list items, and switch rows change through
        // their Switch instead. As a result, only jump rows and code 0 reach an item click
        // listener.
        if (viewType == 1|| viewType == 2 || viewType == 4) {
            return false;
        }

        return true;
    }
    
    
    
    /**
     * Hook for subclasses to create _source and add their rows, in display order.
     */
    protected void initItems() {
        
    }
    
    /**
     * Builds the data Bundle that getItemSwitchView expects. name is both the LocalSettings key
     * and the server switch key, and default_value is the state used as fallback.
     */
    protected Bundle getSwitchBundle(String name, boolean defValue) {
        Bundle bundle = new Bundle();
        
        bundle.putString("name", name);
        bundle.putBoolean("default_value", defValue);
        
        return bundle;
    }
}
