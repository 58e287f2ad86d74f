/*
 * Shows a flat list of VideoStarInfoBean items two per row, each cell with a cover image and a
 * small round avatar. getView reuses rows through a ViewHolder kept in the view tag and passes it
 * items 2p and 2p+1, or only 2p for an odd last row. The holder sizes the covers from the screen
 * width and loads a thumbnail URL that BitmapUtil builds from the bean's getVideo_screenshots_v,
 * with a solid-colour placeholder. It then loads the avatar and serves as the click listener for
 * all four images. Cover taps go to onItemClick and avatar taps to onItemUserCenterClick on the
 * listener set through setOnItemClickListener.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.bean.VideoStarInfoBean;
import com.misanix.weipaipro.util.BitmapUtil;
import com.misanix.weipaipro.util.ConstantUtil;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.widget.NewCircleImageView;
import com.misanix.weipaipro.widget.RationRelativeLayout;
import com.misanix.weipaipro.widget.SelectableRoundedImageView;

public class SquareSecondGridViewAdapter extends XsCustomerBaseAdapter<VideoStarInfoBean> {


    private Context mContext;
    /**
     * Optional and read only at tap time; while it is null, every tap is ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public SquareSecondGridViewAdapter(Activity context) {
        super(context);
        this.mContext = context;

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;

    }

    public interface OnItemClickListener {
        /**
         * Called when a cell's cover is tapped; avatar taps go to onItemUserCenterClick instead.
         * Both callbacks receive only the bean of the tapped cell.
         */
        void onItemClick(VideoStarInfoBean bean);

        void onItemUserCenterClick(VideoStarInfoBean bean);
    }

    @Override
    public int getCount() {
        // Rounds size/2 up to get the row count. 7 items give 3.5+0.5 = 4.0 → 4 rows, 6 items give
        // 3.5 → 3 rows, and a null list gives 0.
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
        // A holder is created only for a fresh inflate. Recycled rows fetch theirs back from the
        // tag on the next line.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_second_lv_square, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();


        // Row p binds items 2p and 2p+1. With 7 items, row 3 gives 2*3+1 = 7, which is not < 7, so
        // item 6 is shown alone on the left.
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
        public FrameLayout headFl1;
        public FrameLayout headFl2;
        /**
         * The beans this row currently shows. onClick reads them, so taps on a recycled row report
         * its current items.
         */
        private VideoStarInfoBean mBean1;
        private VideoStarInfoBean mBean2;
        private NewCircleImageView circleIv1;
        private NewCircleImageView circleIv2;

        public ViewHolder(View view) {

            leftParentLayout = (RationRelativeLayout) view.findViewById(R.id.v_item_show_room_left);
            rightParentLayout = (RationRelativeLayout) view.findViewById(R.id.v_item_show_room_right);
            ivPic1 = (SelectableRoundedImageView) view.findViewById(R.id.iv_item_cover1);
            ivPic2 = (SelectableRoundedImageView) view.findViewById(R.id.iv_item_cover2);
            headFl1 = (FrameLayout) view.findViewById(R.id.iv_item_fl);
            headFl2 = (FrameLayout) view.findViewById(R.id.iv_item_fl2);
            circleIv1 = (NewCircleImageView) view.findViewById(R.id.iv_item_head_1);
            circleIv2 = (NewCircleImageView) view.findViewById(R.id.iv_item_head_2);
        }

        public void fillData(final VideoStarInfoBean bean1, final VideoStarInfoBean bean2) {


            mBean1 = bean1;
            mBean2 = bean2;
            // Usable width is the app width less 9dp; every size below derives from it.
            int currentWidth = DeviceUtil.getAppWidthAndHeight(mContext).widthPixels;
            currentWidth = currentWidth - DeviceUtil.dip2px(mContext, 9);

            int imageWidth = currentWidth;
            // imageWidth and imageHeight (the full width, and 4/3 of it) are only the size
            // requested from BitmapUtil for the thumbnail URL; 1053 gives 1053 x 1404. The views
            // themselves are sized below.
            int imageHeight = (int) (4 * imageWidth / 3.0f);
            String screenshotUrl1 = BitmapUtil.getThumbnailScreenshotUrl(bean1.getVideo_screenshots_v(), "c",
                    imageWidth, imageHeight, true);
            RelativeLayout.LayoutParams imageParams1 = (RelativeLayout.LayoutParams) ivPic1.getLayoutParams();
            // For a positive width, (int)(w/2.0f) truncates the same as integer division. 1053
            // gives a 526 px wide, 702 px tall cover.
            imageParams1.width = (int) (currentWidth / 2.0f);
            imageParams1.height = (int) (2 * currentWidth / 3.0f);
            ivPic1.setLayoutParams(imageParams1);
            // Builds the placeholder colour from the bean's hex string with a '#' prefixed.
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            ColorDrawable cd1 = new ColorDrawable(Color.parseColor("#" + bean1.getColor()));
            // Unlike the loads that use the raw screenshot field, this passes the URL built by
            // BitmapUtil. The placeholder covers loading, an empty URI and failure.
            MainApplication.mImageLoader.displayImage(screenshotUrl1, ivPic1, new
                    DisplayImageOptions.Builder().showImageOnLoading(cd1).showImageForEmptyUri(cd1).showImageOnFail
                    (cd1).cacheInMemory(true).cacheOnDisk(true).cacheInMemory(true).considerExifParams(true)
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
                    // Square corners for images with w >= h or w/h < 0.75; 2.5dp rounded corners
                    // for portraits from 3:4 up to just under square, or when the bitmap is null.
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
            // Made visible on every bind, so the avatar frame shows whatever state a recycled row
            // was left in.
            headFl1.setVisibility(View.VISIBLE);
            // Requests the avatar at the ConstantUtil.IMAGE_SMALL size.
            circleIv1.loadImage(bean1.getUser_avatar(), ConstantUtil.IMAGE_SMALL);
            // Avatar taps reach the same onClick and are told apart from cover taps by reference.
            circleIv1.setOnClickListener(this);

            ivPic1.setOnClickListener(this);

            if (bean2 == null) {
                // INVISIBLE keeps the right cell's space reserved while hiding its cover and
                // avatar.
                rightParentLayout.setVisibility(View.INVISIBLE);
            } else {
                String screenshotUrl2 = BitmapUtil.getThumbnailScreenshotUrl(bean2.getVideo_screenshots_v(), "c",
                        imageWidth, imageHeight, true);
                // Turned back on for every row that has a right item, since a recycled row may
                // have been hidden for an odd tail.
                rightParentLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams imageParams2 = (RelativeLayout.LayoutParams) ivPic2.getLayoutParams();

                imageParams2.width = (int) (currentWidth / 2.0f);
                imageParams2.height = (int) (2 * currentWidth / 3.0f);

                ivPic2.setLayoutParams(imageParams2);

                ColorDrawable cd2 = new ColorDrawable(Color.parseColor("#" + bean2.getColor()));
                // Same thumbnail load, placeholder and corner rule as the left cell.
                MainApplication.mImageLoader.displayImage(screenshotUrl2, ivPic2, new
                        DisplayImageOptions.Builder().showImageOnLoading(cd2).showImageForEmptyUri(cd2)
                        .showImageOnFail(cd2).cacheInMemory(true).cacheOnDisk(true).cacheInMemory(true)
                        .considerExifParams(true).bitmapConfig(Bitmap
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
                // Same avatar handling as the left cell: the frame is shown, a small image loaded
                // and the tap routed to onClick.
                headFl2.setVisibility(View.VISIBLE);
                circleIv2.loadImage(bean2.getUser_avatar(), ConstantUtil.IMAGE_SMALL);
                circleIv2.setOnClickListener(this);

                ivPic2.setOnClickListener(this);

            }

        }

        @Override
        public void onClick(View v) {
            // Dispatches by which of the four views was tapped. Taps on the right side of a
            // half-filled row find mBean2 null and are dropped.
            if (ivPic1 == v) {

                if (mBean1 != null && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mBean1);
                }
            } else if (ivPic2 == v) {
                if (mBean2 != null && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mBean2);
                }
            } else if (circleIv1 == v) {
                if (mBean1 != null && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemUserCenterClick(mBean1);
                }
            } else if (circleIv2 == v) {
                if (mBean2 != null && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemUserCenterClick(mBean2);
                }
            }
        }
    }
}
