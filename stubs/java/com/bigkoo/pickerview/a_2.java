// Stand-in for Android-PickerView's OptionsPickerView under its shrunken name (com.bigkoo.pickerview.a_2):
// a_3 = Builder, b_2 = OnOptionsSelectListener (a = onOptionsSelect); a(List, List) = setPicker, d() = show.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

public class a_2 extends OptionsPickerView {
    public interface b_2 {
        void a(int options1, int options2, int options3, View v);
    }

    a_2(Context context, b_2 listener) {
        super(context, listener == null ? null : listener::a);
    }

    public static class a_3 extends OptionsPickerView.Builder {
        private final b_2 shrunkenListener;

        public a_3(Context context, b_2 listener) {
            super(context, null);
            shrunkenListener = listener;
        }

        @Override public a_3 a(String submitText) { super.a(submitText); return this; }
        @Override public a_3 b(String cancelText) { super.b(cancelText); return this; }
        @Override public a_3 c(String titleText) { super.c(titleText); return this; }
        @Override public a_3 a(int color) { super.a(color); return this; }
        @Override public a_3 b(int color) { super.b(color); return this; }
        @Override public a_3 c(int color) { super.c(color); return this; }
        @Override public a_3 d(int color) { super.d(color); return this; }
        @Override public a_3 e(int textSize) { super.e(textSize); return this; }
        @Override public a_3 f(int color) { super.f(color); return this; }
        @Override public a_3 g(int color) { super.g(color); return this; }
        @Override public a_3 a(boolean cyclic) { super.a(cyclic); return this; }
        @Override public a_3 b(boolean cancelable) { super.b(cancelable); return this; }

        @Override
        public a_2 a() {
            a_2 view = new a_2(context, shrunkenListener);
            settings.applyTo(view);
            return view;
        }
    }
}
