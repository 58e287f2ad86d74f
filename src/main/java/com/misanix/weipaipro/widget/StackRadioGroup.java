/*
 * Lays out radio buttons in a grid of equal-width cells, wrapping to a new row when the next cell
 * would pass the available width. onMeasure derives the cell width maxwidth from the column count
 * and stores it in a field. onLayout reuses that field, so it depends on measure having run first.
 * Columns are separated by jiange and rows by VIEW_MARGIN, both 10 dp.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.DeviceUtil;

public class StackRadioGroup extends RadioGroup {

	private Context mContext;

	/**
	 * Read from XML with a default of 3. The code-only constructor uses the same default of 3.
	 */
	private int mColomuCount = 0;
	private int VIEW_MARGIN = 0;
	private int jiange = 0;
	private int padding = 0;
	/**
	 * Cell width shared by measure and layout; it stays 0 when the column count is 0 or less.
	 */
	private int maxwidth = 0;

	public StackRadioGroup(Context context) {
		super(context);
		mContext = context;
		VIEW_MARGIN = DeviceUtil.dip2px(mContext, 10);
		jiange = DeviceUtil.dip2px(mContext, 10);
		mColomuCount = 3;
	}

	public StackRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		VIEW_MARGIN = DeviceUtil.dip2px(mContext, 10);
		jiange = DeviceUtil.dip2px(mContext, 10);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StackRadioGroup);
		// Reads the first attribute of the styleable, defaulting to 3 columns when it is absent.
		mColomuCount = typedArray.getInt(0, 3);
		typedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int almostWidth = MeasureSpec.getSize(widthMeasureSpec);
		int lengthX = 0;
		int lengthY = getPaddingTop();
		int width = 0;

		almostWidth -= getPaddingLeft() + getPaddingRight();
		int childcount = getChildCount();
		int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec((almostWidth), MeasureSpec.UNSPECIFIED);
		// Example: 340 px of content width, 3 columns and a 10 px margin give (340 - 20) / 3 = 106
		// px cells, and 3 * 106 + 20 = 338 still fits in one row.
		if (mColomuCount > 0) {
			maxwidth = (almostWidth - VIEW_MARGIN * (mColomuCount - 1))
			        / mColomuCount;
			childWidthMeasureSpec = MeasureSpec.makeMeasureSpec((maxwidth), MeasureSpec.EXACTLY);
		}

		for (int index = 0; index < childcount; index++) {
			final View child = getChildAt(index);
			measureChild(child, childWidthMeasureSpec, heightMeasureSpec);
			int height = child.getMeasuredHeight();
			if (index == 0) {
				lengthX += maxwidth;
				// Each row's height is counted from the child that starts that row.
				lengthY += height;
			} else {
				lengthX += maxwidth + jiange;
			}

			// On overflow, the width built up before this child is kept as a candidate and the
			// child starts a new row.
			if (lengthX > almostWidth) {
				lengthX -= (maxwidth + jiange);
				width = Math.max(width, lengthX);
				lengthX = maxwidth;
				lengthY += VIEW_MARGIN + height;
			} else {
				width = Math.max(width, lengthX);
			}
		}

		// The spec mode is not checked; the width is the widest row plus padding.
		setMeasuredDimension(getPaddingLeft() + width + getPaddingRight(), getPaddingBottom() + lengthY);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

		final int count = getChildCount();
		int row = 0;// which row lay you view relative to parent
		int lengthX = getPaddingLeft();
		int lengthY = getPaddingTop();
		// Right edge that wrapping is tested against.
		int pwidth = right - left - getPaddingRight();
		int rowHeight = 0;
		for (int i = 0; i < count; i++) {
			final View child = this.getChildAt(i);
			int width = maxwidth;
			int height = child.getMeasuredHeight();
			if (i == 0) {
				lengthX += width;
			} else {
				lengthX += jiange + width;
			}

			// New row when the child's right edge passes the parent width less its right padding.
			if (lengthX > pwidth) {
				lengthX = getPaddingLeft() + width;
				row++;
				// The next row starts below the tallest child of the previous row plus
				// VIEW_MARGIN, whereas onMeasure uses each row's first child.
				lengthY += VIEW_MARGIN + rowHeight;
				rowHeight = height;
			} else {
				rowHeight = Math.max(height, rowHeight);
			}

			child.layout(lengthX - width, lengthY, lengthX, lengthY + height);
			// Writes the cell size and centered gravity back into the child's RadioGroup params.
			LayoutParams lp = ((LayoutParams) child.getLayoutParams());
			lp.width = width;
			lp.height = height;
			lp.gravity = Gravity.CENTER;
			child.setLayoutParams(lp);
		}
	}
}
