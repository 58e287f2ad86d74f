// Stand-in for RxBinding 1's RxTextView under its shrunken name com.e.a.b.a_2 (a = textChanges),
// handing on to the real RxTextView.
package com.e.a.b;

import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;

public final class a_2 {
    private a_2() {}

    public static e.d_2<CharSequence> a(TextView view) {
        return e.d_2.wrap(RxTextView.textChanges(view));
    }
}
