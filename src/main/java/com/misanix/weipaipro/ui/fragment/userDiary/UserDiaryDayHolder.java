/*
 * Public field holder for a diary day row's week, month, day and city text views.
 */
package com.misanix.weipaipro.ui.fragment.userDiary;

import android.widget.TextView;

public class UserDiaryDayHolder{
    public TextView weekTextView;
    public TextView monthTextView;
    public TextView dayTextView;
    public TextView cityTextView;
}
