/*
 * A RelativeLayout cell showing one cover thumbnail, with a border that is shown when the cell is
 * selected and hidden otherwise. Its two child image views are looked up on first use, so the
 * inflated layout must contain both ids. index records the cell's position for its owner.
 */
package com.misanix.weipaipro.ui.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.misanix.weipaipro.R;

public class PreviewSelectCoverCell extends RelativeLayout
{
	private ImageView thumbnailView;
	private ImageView borderView;
	private boolean selected;
	private int index;

	public int getIndex()
	{
		return this.index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public PreviewSelectCoverCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setThumbnail(Bitmap bitmap)
	{
		if (thumbnailView == null) {
			thumbnailView = (ImageView) findViewById(R.id.preview_thumbnail_cell_image);
		}
		thumbnailView.setImageBitmap(bitmap);
	}

	@Override
	public void setSelected(boolean selected)
	{
		if (borderView == null) {
			borderView = (ImageView) findViewById(R.id.preview_thumbnail_cell_border);
		}
		// super.setSelected is not called, so the view's own selected state is unchanged; read
		// this flag with getSelected.
		this.selected = selected;
		if (selected) {
			borderView.setVisibility(View.VISIBLE);
		}
		else {
			borderView.setVisibility(View.GONE);
		}
	}

	public boolean getSelected()
	{
		return this.selected;
	}
}
