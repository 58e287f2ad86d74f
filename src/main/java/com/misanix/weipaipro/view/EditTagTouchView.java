package com.misanix.weipaipro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A text tag over the cover image: the tag's background bitmap with the typed text drawn on it,
 * moved, scaled and turned like any sticker.
 */
public class EditTagTouchView extends SingleTouchView {
	private Bitmap mBackground;
	private String mEidtContent = "";

	public EditTagTouchView(Context context) {
		super(context);
	}

	@Override
	public void setImageBitamp(Bitmap bitmap) {
		mBackground = bitmap;
		super.setImageBitamp(render());
	}

	public void setOperateAble(boolean operateAble) {
		setEditable(operateAble);
	}

	public String getmEidtContent() {
		return mEidtContent;
	}

	public void setEditTagText(String text) {
		mEidtContent = text == null ? "" : text;
		mBitmap = render();
		invalidate();
	}

	private Bitmap render() {
		if (mBackground == null) {
			return null;
		}
		Bitmap bitmap = mBackground.copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xffffffff);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(bitmap.getHeight() * 0.45f);
		float y = bitmap.getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
		new Canvas(bitmap).drawText(mEidtContent, bitmap.getWidth() / 2f, y, paint);
		return bitmap;
	}
}
