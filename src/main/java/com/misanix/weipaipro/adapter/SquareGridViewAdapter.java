/*
 * Lays out a flat list of VideoBean items as rows of two cover images, so N items fill ceil(N/2)
 * rows. getView reuses row views through a ViewHolder kept in the view tag and hands that holder
 * the row's two items, or one item for an odd last row. The holder sizes each cover from the
 * screen width, loads the screenshot with a solid colour placeholder, and squares or rounds the
 * corners from the loaded bitmap's shape. It also acts as the click listener and forwards the bean
 * under the tapped cover to the listener set through setOnItemClickListener.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.bean.VideoBean;
import com.misanix.weipaipro.util.BitmapUtil;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.widget.RationRelativeLayout;
import com.misanix.weipaipro.widget.SelectableRoundedImageView;

public class SquareGridViewAdapter extends XsCustomerBaseAdapter<VideoBean> {


    private Context mContext;
    /**
     * Optional; while it is null, taps are dropped. onClick reads it at tap time, so a listener
     * set later also applies to rows already bound.
     */
    private OnItemClickListener mOnItemClickListener;

    public SquareGridViewAdapter(Activity context) {
        super(context);
        this.mContext = context;

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;

    }

    public interface OnItemClickListener {
        /**
         * Receives only the single item whose cover was tapped, never the whole row.
         */
        void onItemClick(VideoBean bean);

    }

    @Override
    public int getCount() {
        // Counts rows, not items: adding 0.5 before truncating rounds size/2 up. 4 items give 2.5
        // → 2 rows, and 5 items give 3.0 → 3 rows, with the last row holding one item. A null list
        // gives 0 rows.
        return mList != null ? (int) (mList.size() * 1.0f / 2 + 0.5) : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Only a fresh inflate creates a holder. A recycled view reuses the holder stored in its
        // tag, so setting the tag here is what makes the cast below work.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_second_lv_square, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();


        // Row p shows items 2p and 2p+1, and when 2p+1 runs past the list only the left cell is
        // filled. With 5 items, row 2 gives 2*2+1 = 5, which is not < 5, so item 4 goes left and
        // the right cell gets null.
        if (position * 2 + 1 < mList.size()) {
            holder.fillData(mList.get(position * 2), mList.get(position * 2 + 1));
        } else {
            holder.fillData(mList.get(position * 2), null);
        }
        return convertView;
    }


    private final class ViewHolder implements View.OnClickListener {
        public RationRelativeLayout leftParentLayout;
        public RationRelativeLayout rightParentLayout;
        public SelectableRoundedImageView ivPic1;
        public SelectableRoundedImageView ivPic2;
        /**
         * The beans currently bound to this row. onClick reads these rather than the views, so a
         * recycled row reports the items it shows now.
         */
        private VideoBean mBean1;
        private VideoBean mBean2;

        public ViewHolder(View view) {

            leftParentLayout = (RationRelativeLayout) view.findViewById(R.id.v_item_show_room_left);
            rightParentLayout = (RationRelativeLayout) view.findViewById(R.id.v_item_show_room_right);
            ivPic1 = (SelectableRoundedImageView) view.findViewById(R.id.iv_item_cover1);
            ivPic2 = (SelectableRoundedImageView) view.findViewById(R.id.iv_item_cover2);

        }

        public void fillData(final VideoBean bean1, final VideoBean bean2) {


            mBean1 = bean1;
            mBean2 = bean2;
            // Both covers are sized from the app width less 9dp.
            int currentWidth = DeviceUtil.getAppWidthAndHeight(mContext).widthPixels;
            currentWidth = currentWidth - DeviceUtil.dip2px(mContext, 9);

            int imageWidth = currentWidth;
            int imageHeight = (int) (4 * imageWidth / 3.0f);
            String screenshotUrl1 = BitmapUtil.getThumbnailScreenshotUrl(bean1.getVideo_screenshots(), "c",
                    imageWidth, imageHeight, true);
            RelativeLayout.LayoutParams imageParams1 = (RelativeLayout.LayoutParams) ivPic1.getLayoutParams();
            // Each cover gets half that width and two thirds of it as height, a 3:4 cell. If 1053
            // px remain, the cover is 1053/2 = 526 px wide and (int)(2*1053/3.0) = 702 px tall.
            imageParams1.width = currentWidth / 2;
            imageParams1.height = (int) (2 * currentWidth / 3.0f);
            ivPic1.setLayoutParams(imageParams1);
            // The placeholder is a solid colour built from the bean's colour string, which must be
            // hex digits without the '#'. Color.parseColor throws IllegalArgumentException for
            // anything it cannot parse. The placeholder shows while loading, for an empty URI and
            // on failure.
            ColorDrawable cd1 = new ColorDrawable(Color.parseColor("#" + bean1.getColor()));
            // Loads the bean's screenshot URL as given into the left cover, cached in memory and
            // on disk and decoded as RGB_565.
            MainApplication.mImageLoader.displayImage(bean1.getVideo_screenshots(), ivPic1, new
                    DisplayImageOptions.Builder().showImageOnLoading(cd1).showImageForEmptyUri(cd1).showImageOnFail(
                    cd1).cacheInMemory(true).cacheOnDisk(true).cacheInMemory(true).considerExifParams(true)
                    .bitmapConfig(Bitmap
                            .Config.RGB_565).build(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Corners stay square for landscape or square images (w >= h), such as
                    // 1280x720, and for images narrower than 3:4 (w/h < 0.75), such as 500x1000.
                    // Portraits from 3:4 up to just under 1:1 get 2.5dp rounded corners; 720x960
                    // is exactly 0.75, so it is rounded. A null bitmap also takes the rounded
                    // branch.
                    if (view instanceof SelectableRoundedImageView) {
                        if (bitmap != null && (bitmap.getWidth() >= bitmap.getHeight() || (((bitmap
                                .getWidth() * 1.0f) / bitmap.getHeight()) < 3 / 4.0f))) {
                            ((SelectableRoundedImageView) view).setCornerRadiiDP(0, 0, 0, 0);
                        } else {
                            ((SelectableRoundedImageView) view).setCornerRadiiDP(2.5f, 2.5f,
                                    2.5f, 2.5f);
                        }
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            // The holder itself is the listener, and onClick tells the two covers apart by
            // reference.
            ivPic1.setOnClickListener(this);

            if (bean2 == null) {
                // INVISIBLE, unlike GONE, still reserves the right cell's space in the layout. A
                // row that is later reused for a full pair is made visible again in the else
                // branch.
                rightParentLayout.setVisibility(View.INVISIBLE);
            } else {
                String screenshotUrl2 = BitmapUtil.getThumbnailScreenshotUrl(bean2.getVideo_screenshots(), "c",
                        imageWidth, imageHeight, true);
                RelativeLayout.LayoutParams imageParams2 = (RelativeLayout.LayoutParams) ivPic2.getLayoutParams();

                imageParams2.width = currentWidth / 2;
                imageParams2.height = (int) (2 * currentWidth / 3.0f);

                ivPic2.setLayoutParams(imageParams2);
                rightParentLayout.setVisibility(View.VISIBLE);
                ColorDrawable cd2 = new ColorDrawable(Color.parseColor("#" + bean2.getColor()));
                // Same placeholder, caching and corner rule as the left cover, applied to the
                // right item.
                MainApplication.mImageLoader.displayImage(bean2.getVideo_screenshots(), ivPic2, new
                        DisplayImageOptions.Builder().showImageOnLoading(cd2).showImageForEmptyUri(cd2).showImageOnFail(cd2).cacheInMemory(true).cacheOnDisk(true).cacheInMemory(true).considerExifParams(true).bitmapConfig(Bitmap
                        .Config.RGB_565).build(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if (view instanceof SelectableRoundedImageView) {
                            if (bitmap != null && (bitmap.getWidth() >= bitmap.getHeight() || (((bitmap
                                    .getWidth() * 1.0f) / bitmap.getHeight()) < 3 / 4.0f))) {
                                ((SelectableRoundedImageView) view).setCornerRadiiDP(0, 0, 0, 0);
                            } else {
                                ((SelectableRoundedImageView) view).setCornerRadiiDP(2.5f, 2.5f,
                                        2.5f, 2.5f);
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
                ivPic2.setOnClickListener(this);

            }

        }

        @Override
        public void onClick(View v) {
            // A tap on the right cover of a half-filled row finds mBean2 null and does nothing,
            // even if a listener remains from an earlier binding.
            if (ivPic1 == v) {

                if (mBean1 != null && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mBean1);
                }
            } else if (ivPic2 == v) {
                if (mBean2 != null && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mBean2);
                }
            }
        }
    }
}
