// Stand-in for ActionSheet (com.baoyz.actionsheet:ActionSheet, not served) under its shrunken name
// com.b.a.a_2: static a(Context, FragmentManager) = createBuilder; builder a(String) = setCancelButtonTitle,
// a(String...) = setOtherButtonTitles, a(boolean) = setCancelableOnTouchOutside, a(listener) =
// setListener, b() = show; a_3 = ActionSheetListener (a(sheet, int) = onOtherButtonClick,
// a(sheet, boolean) = onDismiss).
package com.b.a;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import com.baoyz.actionsheet.ActionSheet;

public class a_2 extends ActionSheet {
    public interface a_3 {
        void a(a_2 actionSheet, int index);

        void a(a_2 actionSheet, boolean isCancel);
    }

    public static b_3 a(Context context, FragmentManager fragmentManager) {
        return new b_3(context, fragmentManager);
    }

    public static class b_3 extends ActionSheet.Builder {
        b_3(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager);
        }

        public b_3 a(String cancelTitle) {
            setCancelButtonTitle(cancelTitle);
            return this;
        }

        public b_3 a(String... otherTitles) {
            setOtherButtonTitles(otherTitles);
            return this;
        }

        public b_3 a(boolean cancelableOnTouchOutside) {
            setCancelableOnTouchOutside(cancelableOnTouchOutside);
            return this;
        }

        public b_3 a(final a_3 listener) {
            setListener(listener == null ? null : new ActionSheetListener() {
                @Override
                public void onDismiss(ActionSheet sheet, boolean isCancel) {
                    listener.a((a_2) sheet, isCancel);
                }

                @Override
                public void onOtherButtonClick(ActionSheet sheet, int index) {
                    listener.a((a_2) sheet, index);
                }
            });
            return this;
        }

        public a_2 b() {
            return show(new a_2());
        }
    }
}
