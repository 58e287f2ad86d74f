/*
 * A RelativeLayout cell for one music choice that looks up its icon, title and border child views
 * by id the first time each is needed, so the layout must already hold those children before
 * setType or setSelected runs. setType picks one of three icons from the SelectType and shows the
 * title, setSelected shows or hides the border, and setClickListener passes the cell itself to the
 * listener so one listener can serve many cells.
 */
package com.misanix.weipaipro.ui.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misanix.weipaipro.R;

public class PreviewSelectMusicCell extends RelativeLayout {
    private ImageView imageView;
    private TextView titleView;
    private ImageView borderView;

    private SelectType type;
    private String title;
    private String url;
    private boolean selected;

    public interface PreviewSelectMusicCellClickListener {
        void clickMusicCell(PreviewSelectMusicCell cell);
    }

    /**
     * Any value other than SelectTypeLive or SelectTypeSelect, null included, falls to the music
     * icon in setType.
     */
    enum SelectType {
        SelectTypeLive, SelectTypeSelect, SelectTypeSong
    }

    public PreviewSelectMusicCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(SelectType type, String title) {
        this.type = type;
        if (imageView == null) {
            imageView = (ImageView)findViewById(R.id.preview_music_cell_image);
        }
        if (type == SelectType.SelectTypeLive) {
            imageView.setImageResource(R.drawable.misanix_record_icon_live);
        } else if (type == SelectType.SelectTypeSelect) {
            imageView.setImageResource(R.drawable.misanix_record_icon_more);
        } else {
            imageView.setImageResource(R.drawable.misanix_record_icon_music);
        }

        if (titleView == null) {
            titleView = (TextView)findViewById(R.id.preview_music_cell_title);
        }
        this.title = title;
        titleView.setText(title);
    }

    /**
     * Returns the cell's own flag, which only setSelected here changes; setSelected does not call
     * the View version, so View's selected state is left as it was.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        if (borderView == null) {
            borderView = (ImageView)findViewById(R.id.preview_music_cell_border);
        }
        if (selected)
            borderView.setVisibility(View.VISIBLE);
        else
            borderView.setVisibility(View.GONE);
    }


    public SelectType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Unlike setType, this only stores the value; the shown title text stays as it was.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setClickListener(final PreviewSelectMusicCellClickListener listener) {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickMusicCell(PreviewSelectMusicCell.this);
            }
        });
    }
}
