// Stand-in for AndroidTagView's TagView (co.lujun:androidtagview, not served): one tag's text view.
package co.lujun.androidtagview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Here a TextView; the library's TagView draws its text itself.
 */
public class TagView extends TextView {
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    public TagView(Context context, String text) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        setPadding(20, 8, 20, 8);
        setSingleLine(true);
    }

    public String getText(int ignored) {
        return getText().toString();
    }
}
