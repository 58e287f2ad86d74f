/*
 * A thumbnail cell that holds an index set by its owner, shows a bitmap, and marks selection with
 * a red background and a border image; both child views are looked up lazily on first use.
 */
package com.misanix.weipaipro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.misanix.weipaipro.R;

public class VideoScreenShotCell extends RelativeLayout {
    /**
     * Holds whatever index the owner assigns; nothing inside the cell reads it.
     */
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public VideoScreenShotCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ImageView thumbnailView;

    /**
     * The lazy lookup requires the cell's children to be inflated before the first call.
     */
    public void setThumbnail(Bitmap thumbnail) {
        if (thumbnailView == null) {
            thumbnailView = (ImageView) findViewById(R.id.preview_thumbnail_cell_image);
        }
        thumbnailView.setImageBitmap(thumbnail);
    }

    private boolean selected;
    private ImageView borderView;

    /**
     * Does not call super, so View's own selected flag and drawable state stay unchanged; read the
     * selection through getSelected.
     */
    @Override
    public void setSelected(boolean selected) {
        if (borderView == null) {
            borderView = (ImageView) findViewById(R.id.preview_thumbnail_cell_border);
        }
        this.selected = selected;
        if (selected) {
            setBackgroundResource(R.drawable.layout_no_round_red_bg);
            borderView.setVisibility(View.VISIBLE);
        } else {
            setBackgroundResource(android.R.color.transparent);
            borderView.setVisibility(View.GONE);
        }
    }

    public boolean getSelected() {
        return selected;
    }
}
