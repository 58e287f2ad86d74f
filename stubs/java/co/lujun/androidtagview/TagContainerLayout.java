// Stand-in for AndroidTagView's TagContainerLayout (co.lujun:androidtagview, not served): lays its tags
// out in rows that wrap, and reports a tap or long press on a tag to the listener.
package co.lujun.androidtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class TagContainerLayout extends ViewGroup {
    private final List<String> tags = new ArrayList<>();
    private TagView.OnTagClickListener listener;
    /**
     * This one fixed pixel gap serves both between tags and between rows, while the library takes
     * separate horizontal and vertical intervals from XML attributes or setters.
     */
    private int spacing = 12;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to ViewGroup, so no tag styling attributes are read, unlike the
     * library.
     */
    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(List<String> tags) {
        this.tags.clear();
        if (tags != null) this.tags.addAll(tags);
        removeAllViews();
        for (String tag : this.tags) addTagView(tag);
    }

    public void addTag(String text) {
        tags.add(text);
        addTagView(text);
    }

    public void removeAllTags() {
        setTags(null);
    }

    public List<String> getTags() {
        return new ArrayList<>(tags);
    }

    public String getTagText(int position) {
        return tags.get(position);
    }

    /**
     * No cross button is added, so onTagCrossClick is never called here, whereas the library can
     * show one on each tag.
     */
    private void addTagView(String text) {
        TagView view = new TagView(getContext(), text);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onTagClick(indexOfChild(v), text);
        });
        view.setOnLongClickListener(v -> {
            if (listener != null) listener.onTagLongClick(indexOfChild(v), text);
            return listener != null;
        });
        addView(view);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (!unbounded && x > getPaddingLeft() && x + child.getMeasuredWidth() > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
