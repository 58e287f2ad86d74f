/*
 * Builds a horizontal strip with one column per MagicFilterType, in enum order. Each column has a
 * square thumbnail and a coloured name label, all taken from FilterTypeHelper. Because the
 * children are added in the same order as the types array, a position is at once a child index and
 * an index into types. Selection lives in currentItem. A tap or a direct call to setCurrentItem
 * dims every other column, scrolls the chosen one towards the centre and reports its type to the
 * listener.
 */
package com.misanix.weipaipro.Module.Camera.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seu.magicfilter.filter.helper.MagicFilterType;

/**
 * 滤镜选择条: one thumbnail with its name per filter type, in a horizontal strip. Tapping an item
 * or setting the current item selects that filter and tells the listener.
 */
public class FilterView extends HorizontalScrollView {
    private final LinearLayout container;
    private final MagicFilterType[] types = MagicFilterType.values();
    private FilterViewListener listener;
    /**
     * Starts at 0, the first type. The listener is never told about this initial choice.
     */
    private int currentItem = 0;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
        // Thumbnails and labels share one width of 64dp, so the columns line up.
        int size = dp(64);
        for (int i = 0; i < types.length; i++) {
            // This copy of the loop index is what each click lambda captures.
            final int index = i;
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setPadding(dp(2), dp(2), dp(2), dp(2));

            ImageView thumb = new ImageView(context);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumb.setImageResource(FilterTypeHelper.FilterType2Thumb(types[i]));
            item.addView(thumb, new LinearLayout.LayoutParams(size, size));

            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(Color.WHITE);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            name.setText(FilterTypeHelper.FilterType2Name(types[i]));
            name.setBackgroundResource(FilterTypeHelper.FilterType2Color(types[i]));
            item.addView(name, new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.WRAP_CONTENT));

            item.setOnClickListener(v -> {
                // Taps are ignored while the view is disabled. setCurrentItem called in code still
                // works then.
                if (isEnabled()) setCurrentItem(index);
            });
            container.addView(item);
        }
        // Applies the starting dimming before any selection is made.
        markSelected();
    }

    private int dp(int value) {
        // The converted value is truncated to whole pixels, so 2dp at density 1.5 gives 3px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setListener(FilterViewListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Positions outside the list are ignored, so swiping past either end changes nothing.
     */
    public void setCurrentItem(int position) {
        // Re-selecting the current item returns here as well, so the listener only hears of real
        // changes.
        if (position < 0 || position >= types.length || position == currentItem) return;
        currentItem = position;
        markSelected();
        View item = container.getChildAt(position);
        // The target puts the item's centre at the view's centre. For example, left 300, view
        // width 1000 and item width 200 give 300 - 400 = -100, and the scroll view clamps that to
        // 0.
        smoothScrollTo(item.getLeft() - (getWidth() - item.getWidth()) / 2, 0);
        if (listener != null) {
            listener.onSelectedFilterType(types[position]);
        }
    }

    private void markSelected() {
        for (int i = 0; i < container.getChildCount(); i++) {
            // Only the selected column is fully opaque; the others are drawn at 60%.
            container.getChildAt(i).setAlpha(i == currentItem ? 1f : 0.6f);
        }
    }

    public interface FilterViewListener {
        void onSelectedFilterType(MagicFilterType type);
    }
}
