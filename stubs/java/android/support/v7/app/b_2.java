// Stand-in for appcompat's AlertDialog under its shrunken name android.support.v7.app.b_2; its nested
// a_2 is the Builder (same shrunken members as c_2.a_2).
package android.support.v7.app;

import android.content.Context;

public class b_2 {
    private b_2() {}

    public static class a_2 extends c_2.a_2 {
        public a_2(Context context) {
            super(context);
        }
    }
}
