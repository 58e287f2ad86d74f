// Stand-in for appcompat's AppCompatActivity under its shrunken name android.support.v7.app.c_2;
// its nested a_2 stands in for AlertDialog.Builder: a(title) = setTitle, b(message) = setMessage,
// a(boolean) = setCancelable, a(text, listener) = setPositiveButton, b(text, listener) =
// setNegativeButton, c() = show().
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class c_2 extends AppCompatActivity {

    public static class a_2 extends AlertDialog.Builder {
        public a_2(Context context) {
            super(context);
        }

        public a_2 a(String title) { setTitle(title); return this; }
        public a_2 b(String message) { setMessage(message); return this; }
        public a_2 a(boolean cancelable) { setCancelable(cancelable); return this; }
        public a_2 a(String text, DialogInterface.OnClickListener listener) { setPositiveButton(text, listener); return this; }
        public a_2 b(String text, DialogInterface.OnClickListener listener) { setNegativeButton(text, listener); return this; }
        public AlertDialog c() { return show(); }
    }
}
