// Stand-in for RxBinding 1's RxTextView under an invented name (textChanges), over the real one.
package com.binding.view.widget;

import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;

public final class TextObservables {
    private TextObservables() {}

    public static e.d_2<CharSequence> textChanges(TextView view) {
        return e.d_2.wrap(RxTextView.textChanges(view));
    }
}
