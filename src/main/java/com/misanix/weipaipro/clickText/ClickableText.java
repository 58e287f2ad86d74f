/*
 * Turns a message string into clickable text in a TextView. It first strips <nickname>…</nickname>
 * tags, keeping their bodies and recording where each body lands. It then scans the stripped text
 * for @name mentions and #topic# tags, and gives every hit and every recorded link a
 * NoLineClickSpan bound to the given fragment. Last, it sets the text colours and
 * LinkMovementMethod so that taps reach the spans.
 */
package com.misanix.weipaipro.clickText;

import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClickableText {

	/**
	 * 设置文本解析
	 * @param textView
	 */
	public static void setClickableText(final ContainerFragment containerFragment, TextView textView, final String text) {
		// Passes null for the extra links, which the four-argument form treats as an empty list.
		setClickableText(containerFragment, textView, text, null);
	}
	

	/**
	 * 设置文本解析
	 * @param textView
	 */
	public static void setClickableText(final ContainerFragment containerFragment, TextView textView, final String text, final List<LinkText> linkTextList_) {
		List<LinkText> linkTextList = new ArrayList<LinkText>();
		if(linkTextList_!=null){
			linkTextList.addAll(linkTextList_);
		}
				
		// 设置默认@列表
		Pattern pattern_nickname = Pattern.compile("<nickname>([A-Za-z0-9_\u4E00-\u9fa5\uFF10-\uFF19\uFF21-\uFF3A\uFF41-\uFF5A\\-]+)</nickname>");
		Matcher matcher_nickname = pattern_nickname.matcher(text);
		StringBuffer sb = new StringBuffer();
		// appendReplacement writes the text before the tag plus the bare body, so the body fills
		// the last group1.length() characters of sb. For "hi <nickname>bob</nickname>!", sb
		// becomes "hi bob" and the link spans 3 to 6, offsets that match the stripped string spStr
		// is built on.
		while(matcher_nickname.find()){
			String group1 = matcher_nickname.group(1);
			matcher_nickname.appendReplacement(sb, Matcher.quoteReplacement(group1));
			LinkText lt = new LinkText(group1, sb.length()-group1.length(), sb.length());
			linkTextList.add(lt);
		}
		// Copies the text after the last tag; without it the rest of the message would be lost.
		matcher_nickname.appendTail(sb);
		String text2 = sb.toString();
		
		SpannableString spStr = new SpannableString(text2);

		
		Pattern pattern = Pattern.compile("@[A-Za-z0-9_\u4E00-\u9fa5\uFF10-\uFF19\uFF21-\uFF3A\uFF41-\uFF5A\\-]+");
		Matcher matcher = pattern.matcher(text2);
		Log.v("matcher", "matcher:"+text2);
		while (matcher.find()) {
			LinkText lt = new LinkText(matcher.group(), matcher.start(), matcher.end());
			Log.v("matcher3", "matcher3:"+matcher.end());

			NoLineClickSpan clickSpan = new NoLineClickSpan(lt.getUrl(), containerFragment);
			spStr.setSpan(clickSpan, lt.getStart(), lt.getEnd(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			

		}
		// This matcher had no appendReplacement calls, so appendTail copies its whole input and
		// text2 stays the same, which keeps the # offsets below valid for spStr.
		sb = new StringBuffer();
		matcher.appendTail(sb);
		text2 = sb.toString();
		Log.v("matcher2", "matcher2:"+text2);
		pattern = Pattern.compile("#([A-Za-z0-9_\u4E00-\u9fa5\uFF00-\uFFEF\\-]+)#");
		matcher = pattern.matcher(text2);
		
		
		while (matcher.find()) {
			LinkText lt = new LinkText(matcher.group(), matcher.start(), matcher.end());

			NoLineClickSpan clickSpan = new NoLineClickSpan(lt.getUrl(), containerFragment);
			spStr.setSpan(clickSpan, lt.getStart(), lt.getEnd(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			
		}
		
		if(linkTextList!=null){
			for(LinkText l:linkTextList){
				NoLineClickSpan clickSpan = new NoLineClickSpan(l.getUrl(), containerFragment);
				spStr.setSpan(clickSpan, l.getStart(), l.getEnd(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
		
		// If parsing the colour XML fails, the exception is swallowed and the TextView keeps its
		// current colour; the parser is still closed afterwards.
		XmlResourceParser xrp = App.getInstance().getResources().getXml(R.drawable.text_color);  
		
		ColorStateList csl;
		try {
			csl = ColorStateList.createFromXml(App.getInstance().getResources(), xrp); 
			textView.setTextColor(csl);
		} catch (Exception e) {
			
		}

		xrp.close();

		// 设置可以被选择的文本
		textView.setClickable(true);
		textView.setLinkTextColor(Color.rgb(11, 198, 225));
		textView.setText(spStr);
		// Without LinkMovementMethod the spans would be drawn but would never receive taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
