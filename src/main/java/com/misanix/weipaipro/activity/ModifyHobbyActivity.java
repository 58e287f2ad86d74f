/*
 * Lets the user pick hobbies from a fixed list and returns the choice as a comma-separated string
 * in the "hobby" extra of the starting intent. The incoming "hobby" extra is split on commas to
 * tick matching entries. checkedStates holds one flag per position of hobbyItems, and
 * selectedHobbies keeps the chosen names in the order they were picked. Item clicks update both,
 * then redraw through HobbyAdapter. Save, the back icon and the back key each finish with
 * RESULT_OK: save returns the current picks, and both back paths return the starting value, or
 * 都感兴趣 when it was empty.
 */
package com.misanix.weipaipro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.misanix.weipaipro.R;

import java.util.ArrayList;

//爱好修改页面
public class ModifyHobbyActivity extends MisaNixBaseActivity implements View.OnClickListener
{
	private String logTag = getClass().getSimpleName ();
	
	//初始爱好字符串
	private String initialHobby;
	
	/**
	 * Indexed by list position, parallel to hobbyItems; sized in initSelection.
	 */
	boolean[] checkedStates;
	ArrayList hobbyItems;
	/**
	 * When the start string is empty or 都感兴趣, item 0 is ticked but its name is not added here.
	 */
	ArrayList selectedHobbies;
	
	private ListView hobbyListView;
	private ImageView backButton;
	private TextView saveButton;
	private String[] splitHobbies;
	/**
	 * Index 0 is the "any" option. Selecting any other item clears it, but selecting it does not
	 * clear the others.
	 */
	private String[] hobbyNames = { "随便咯", "购物", "美食", "摄像", "音乐",
			"电影", "旅行", "游戏", "聊天", "睡觉", "唱歌", "泡吧", "运动", "交友" };
    
	private void initData ()
    {
    	
		//取出初始爱好
     	initialHobby =  getIntent().getStringExtra("hobby");
		// Views are bound before listeners are attached and before initSelection sets the adapter
		// on the list.
		bindViews ();
		bindListeners();
		
		initSelection();
    }
	
	HobbyAdapter adapter;

	@Override
	protected void initCustomView (Bundle savedInstanceState)
	{
		setContentLayout(R.layout.activity_edit_selection);
		initData();
	}
	@Override
	protected void initCustomData ()
	{
		
	}
	
	public void bindListeners()
	{
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		hobbyListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			// Position indexes checkedStates and hobbyItems directly, since the list shows
			// hobbyItems in order. Example: with item 0 ticked, clicking 购物 at position 1 ticks
			// it, adds 购物, then unticks item 0 and removes its name.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				//点击第一项（都感兴趣）
				if (position == 0)
				{
					if (checkedStates[0])
					{
						checkedStates[0] = false;
						
						if(selectedHobbies.contains(hobbyItems.get(0)))
						{
							selectedHobbies.remove(hobbyItems.get(0));
						}
					}else 
					{
						checkedStates[0] = true;
						if(!selectedHobbies.contains(hobbyItems.get(0)))
						{
							selectedHobbies.add(hobbyItems.get(0));
						}
					}
				}else if (checkedStates[position]){
					checkedStates[position] = false;
					if (selectedHobbies.contains(hobbyItems.get(position)))
					{
						selectedHobbies.remove(hobbyItems.get(position));
					}
				}else 
				{
					checkedStates[position] = true;
					if(!selectedHobbies.contains(hobbyItems.get(position)))
					{
					selectedHobbies.add(hobbyItems.get(position));
					}
					if (checkedStates[0])
					{
						checkedStates[0] = false;
						selectedHobbies.remove(hobbyItems.get(0));
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
		
		
	}
	
	public class HobbyAdapter extends BaseAdapter
	{

		public int getCount()
		{
			return hobbyItems.size();
		}

		public Object getItem(int position)
		{
			// Returns no item; rows read hobbyItems directly by position.
			return null;
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			LayoutInflater mInflater = null;
			
			if (convertView == null)
			{	
				//得到一个LayoutInfalter对象用来导入布局对象
				mInflater = mInflater == null ? LayoutInflater.from(ModifyHobbyActivity.this) : null;
				
				//加载布局对象
				convertView = mInflater.inflate(R.layout.selection_style_item, null, false);
				
				holder = new ViewHolder();		
				//为TextView去实例化
				holder.textView = (TextView) convertView.findViewById(R.id.simple_text);
				//为CheckBox去实例化
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.selection_check);
				
				//设置Holder对象
				convertView.setTag(holder);
			}else{
				// A recycled row carries its ViewHolder as its tag, so the child views are not
				// looked up again.
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.textView.setText((CharSequence) hobbyItems.get(position));
			// Text and check state are both set on every call, so a recycled row never keeps the
			// state of its previous position.
			holder.checkBox.setChecked(checkedStates[position]);
			
			return convertView;
		}
		
		class ViewHolder
		{
			TextView textView;
			CheckBox checkBox;
		}
	}
	
	public void initSelection()
	{
		hobbyItems = new ArrayList();
		selectedHobbies = new ArrayList();
		
		adapter = new HobbyAdapter();
		hobbyListView.setAdapter(adapter);
		
		//初始化爱好数组
		for (int i = 0; i < hobbyNames.length; i++)
		{
			hobbyItems.add(hobbyNames[i]);
		}
		
		// Created after hobbyItems is filled, so it has exactly one flag per hobby name.
		checkedStates = new boolean[hobbyItems.size()];
		
		//根据字符串设置选择状态
		if (initialHobby.equals("都感兴趣") || initialHobby.equals(""))
		{
			checkedStates[0] = true;
		}else
		{
			// Each comma-separated part ticks the entry whose name matches exactly, and parts with
			// no match are ignored. Example: "购物,音乐" ticks positions 1 and 4 and adds both names.
			splitHobbies = initialHobby.split(",");
			
			if (splitHobbies.length > 0)
			{
				for (int i = 0; i < splitHobbies.length; i++)
				{
					for (int y = 0; y < hobbyItems.size(); y++)
					{
						if (hobbyItems.get(y).equals(splitHobbies[i]))
						{
							checkedStates[y] = true;
							selectedHobbies.add(splitHobbies[i]);
						}
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void bindViews ()
	{
		hobbyListView = (ListView) findViewById(R.id.edit_selection_listview);
		backButton = (ImageView) findViewById(R.id.profile_back_iv);
		saveButton = (TextView) findViewById(R.id.save_profile_tv);
	}

	@Override
	protected void settingInfo()
	{
		supportFullScreen = true;
	}

	
	public void onClick(View v)
	{
		switch (v.getId())
		{
		//保存
		case R.id.save_profile_tv:
				if (selectedHobbies.size() > 0 )
				{
					// ArrayList.toString gives "[购物, 美食]". Taking the text between the first
					// bracket and the first "]" and removing spaces yields "购物,美食".
					getIntent().putExtra ("hobby",selectedHobbies.toString().substring(1,selectedHobbies.toString().indexOf("]")).replaceAll(" ",""));
				}else 
				{
					// With nothing picked, item 0 is ticked on screen and 都感兴趣 is returned.
					checkedStates[0] = true;
					adapter.notifyDataSetChanged();
					getIntent().putExtra ("hobby","都感兴趣");
				}
			// The result goes back in the same intent that started this screen, with its "hobby"
			// extra overwritten.
			setResult (Activity.RESULT_OK,getIntent());
			finish ();
			break;
		//返回
		case R.id.profile_back_iv:
			// Back discards changes: a non-empty start value is returned as is, otherwise 都感兴趣.
			if (initialHobby != null && !initialHobby.equals(""))
			{
				getIntent().putExtra ("hobby",initialHobby);
			}else 
			{
				// The null check skips the redraw when the array was never built.
				if (checkedStates != null)
				{
					checkedStates[0] = true;
					adapter.notifyDataSetChanged();
				}
				getIntent().putExtra ("hobby","都感兴趣");
			}
			
			setResult (Activity.RESULT_OK,getIntent());
			finish ();
			break;
		}
	}
	
	@Override
    public boolean onKeyDown (int keyCode, KeyEvent event)
    {
    	//点击【返回】
    	if(keyCode==KeyEvent.KEYCODE_BACK)
        {
    		// Gives the same result as the back icon.
    		if (initialHobby != null && !initialHobby.equals(""))
			{
				getIntent().putExtra ("hobby",initialHobby);
			}else 
			{
				if (checkedStates != null)
				{
					checkedStates[0] = true;
					adapter.notifyDataSetChanged();
				}
				getIntent().putExtra ("hobby","都感兴趣");
			}
			
			setResult (Activity.RESULT_OK,getIntent());
			finish ();
        }else 
        {
        	return super.onKeyDown (keyCode,event);
        }
		// Reached only for the back key, after finish; every other key returns through super.
		return false;
	}
}
