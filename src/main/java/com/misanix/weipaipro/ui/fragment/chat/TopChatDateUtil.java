package com.misanix.weipaipro.ui.fragment.chat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The time of a chat message as the lists show it: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd"
 * this year, else "yyyy-MM-dd". Times below 10^12 are taken as seconds, others as milliseconds.
 */
public class TopChatDateUtil {
	private final long time;

	public TopChatDateUtil(long time) {
		this.time = time < 1000000000000L ? time * 1000 : time;
	}

	@Override
	public String toString() {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		Date date = new Date(time);
		Calendar yesterday = (Calendar) now.clone();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
				&& yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
				&& now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
			return "\u6628\u5929 " + new SimpleDateFormat("HH:mm").format(date);
		}
		if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
			int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
			if (days == 0) {
				return new SimpleDateFormat("HH:mm").format(date);
			} else if (days == 1) {
				return "\u6628\u5929 " + new SimpleDateFormat("HH:mm").format(date);
			}
			return new SimpleDateFormat("MM-dd").format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}
