/*
 * Connects four TabBarButtons, looked up by id inside this layout, and a separate record button.
 * Clicking a tab selects it, deselects the other three and scrolls the main ScrollLayout to the
 * screen with that tab's index. initButtons has to be called after the children are inflated,
 * because it finds them by id.
 */
package com.misanix.weipaipro.widget.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.ui.MainActivity;
import com.misanix.weipaipro.widget.ScrollLayout;

public class TabBarContainer extends LinearLayout
{
	public TabBarButton[] _buttons;
	private Button _recordButton;
	
	public TabBarContainer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	public void initButtons(int defaultIndex)
	{
		// The array index is the screen position passed to snapToScreen, so each id is stored at
		// its own slot even though the calls are not in index order.
		_buttons = new TabBarButton[4];
		this.setButton(0, R.id.tabbar_button_plaza, defaultIndex == 0);
		this.setButton(2, R.id.tabbar_button_search, defaultIndex == 2);
		this.setButton(1, R.id.tabbar_button_talk, defaultIndex == 1);
		this.setButton(3, R.id.tabbar_button_my, defaultIndex == 3);
		this.setRecordButton();
	}
	private void setButton(final int i, final int id, boolean isSelected)
	{
		_buttons[i] = (TabBarButton)findViewById(id);
		// The view id is kept as the tag so the shared click handler can tell which button was
		// tapped.
		_buttons[i].setTag(id);
		if (isSelected)
		{
			_buttons[i].setSelected(true);
			// The default tab scrolls its screen during init, so main_scrolllayout must already be
			// reachable from the root view.
			this.clickButton(i, id);
		}
		
		_buttons[i].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = (Integer)v.getTag();
				
				// Each click goes through all four slots, selecting and scrolling to the one whose
				// tag matches and deselecting the rest.
				for (int j = 0; j < 4 ; j++) {
					int jId = (Integer)_buttons[j].getTag();
					if (jId == id) {
						_buttons[j].setSelected(true);
						clickButton(j, id);
					} else {
						_buttons[j].setSelected(false);
					}
				}
			}
		});
	}
	
	public void clickButton(int pos, int id)
	{
		// The ScrollLayout is searched from the root view because it lies outside this container.
		ScrollLayout scrollLayout = (ScrollLayout) this.getRootView().findViewById(R.id.main_scrolllayout);
		scrollLayout.snapToScreen(pos);
	}
	private void setRecordButton()
	{
		_recordButton = (Button)findViewById(R.id.tabbar_button_record);
		
		_recordButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Context _context = TabBarContainer.this.getContext();
				// The action sheet opens only when the hosting context is a MainActivity; in any
				// other context the click does nothing.
				if (_context instanceof MainActivity)
				{
					MainActivity mainActivity = ((MainActivity)_context);
			        mainActivity.popupRecordActionSheet();
				}
			}
		});
	}
}
