/*
 * A link span drawn in the text's link colour with no underline, whose tap opens a fragment
 * through FragmentContainerManager, chosen by the first character of its text.
 */
package com.misanix.weipaipro.clickText;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;

public class NoLineClickSpan extends ClickableSpan {
	private String _text;
	private ContainerFragment _containerFragment;
	
	
	public NoLineClickSpan(String text, ContainerFragment containerFragment) {
		_text = text;
		_containerFragment = containerFragment;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(ds.linkColor);
		ds.setUnderlineText(false); // 去掉下划线
	}

	@Override
	public void onClick(View widget) {
		// Text starting with @ passes the rest as nickname to view 12. Text starting with # drops
		// its first and last characters, so "#cats#" gives keyword "cats", and opens view 19 with
		// a search path. Any other first character does nothing.
		if(_text.substring(0, 1).equals("@")){
			Bundle data = new Bundle();
			data.putString("nickname", _text.substring(1));
			
			FragmentContainerManager.getInstance().addView(_containerFragment, 12, data);
		} else if (_text.substring(0, 1).equals("#")){
			String keyword = _text.substring(1, _text.length()-1);
			
			String baseUrl = "/search_video?count=20&relative=after&keyword="+keyword;
			Bundle bundle = new Bundle(); 
			bundle.putString("url", baseUrl);
			bundle.putString("title", "话题");
			FragmentContainerManager.getInstance().addView(_containerFragment, 19, bundle);
			
		}
	}
}
