/*
 * Lays out a list of videos two to a row, each half showing a cover image loaded from the bean's
 * screenshot URL over a placeholder in the bean's color. getCount halves the list size, rounding
 * up, and getView maps row i to items 2i and 2i+1. ViewHolder keeps both beans, so its click
 * handler can pass the tapped one to OnItemClickListener. After each cover loads, its corners are
 * rounded or left square depending on the bitmap's aspect ratio.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.bean.VideoBaseBean;
import com.misanix.weipaipro.bean.upload.Task;
import com.misanix.weipaipro.util.BitmapUtil;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.widget.NewCircleImageView;
import com.misanix.weipaipro.widget.RationRelativeLayout;
import com.misanix.weipaipro.widget.SelectableRoundedImageView;

public class UserCenterVideoHotAdapter extends XsCustomerBaseAdapter<VideoBaseBean> {
    private Context mContext;

    /**
     * Set once in the constructor; fillData computes the same width and height again in locals of
     * the same names.
     */
    private int screenWidth;
    private int screenshotWidth;

    private int screenshotHeight;

    private OnItemClickListener mOnItemClickListener;
    public static final int MSG_PROGRESS_CHANGE = 0x01;
    public static final int MSG_NUM_CHANGE = 0x02;

    public UserCenterVideoHotAdapter(Activity context) {
        super(context);
        mContext = context;
        screenWidth = DeviceUtil.getAppWidthAndHeight(context).widthPixels;
        // For example, on a 1080 px wide screen where 9 dp is 27 px, the width is 1053 and the
        // height is (int)(1053 * 4 / 3f) = 1404.
        screenshotWidth = screenWidth - DeviceUtil.dip2px(context, 9.0f);
        screenshotHeight = (int) (screenshotWidth * 4 / 3f);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        // Adding 0.5 before truncating rounds the half up: 5 items give (int)3.0 = 3 rows, and 4
        // items give (int)2.5 = 2 rows.
        return mList != null ? (int) (mList.size() * 1.0F / 2 + 0.5) : 0;
    }

    @Override
    public Object getItem(int i) {
        // A row stands for two beans, so no single item is returned; taps reach the caller through
        // OnItemClickListener instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A holder is made only for a newly inflated view; a recycled view already carries its
            // holder in the tag.
            view = View.inflate(mContext, R.layout.item_second_lv_square, null);
            ViewHolder viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Row i is always below ceil(n/2), so 2i < n and a left bean always exists.
        VideoBaseBean left = mList.get(i * 2);
        VideoBaseBean right = null;
        // The right bean exists only when 2i+1 is in range; with 5 items, row 2 gets item 4 on the
        // left and nothing on the right.
        if (i * 2 + 1 < mList.size()) {
            right = mList.get(i * 2 + 1);
        }
        viewHolder.fillData(left, right);
        return view;
    }

    public void updateView(AbsListView view, int pos) {
        // only items between the first and last visible positions are handled
        int first = view.getFirstVisiblePosition();
        int last = view.getLastVisiblePosition();
        if (pos < first || pos > last) {
            return;
        }

        // getChildAt counts only the visible children, so the position is offset by the first
        // visible one; position 7 with first 5 is child 2.
        View itemView = view.getChildAt(pos - first);
        if (itemView.getTag() instanceof ViewHolder) {
            ViewHolder tag = (ViewHolder) itemView.getTag();
            // pos * 2 picks the left bean of the row at that position.
            VideoBaseBean tempBean = mList.get(pos * 2);
            Task _task = tempBean.getTask();
            if (_task != null) {
                if (pos % 2 == 0) {

                } else {

                }
            }

        }
    }

    /**
     * Holds the views for both halves of a row and serves as the click listener for both covers.
     */
    private final class ViewHolder implements View.OnClickListener {
        public RationRelativeLayout leftParentLayout;
        public RationRelativeLayout rightParentLayout;
        public SelectableRoundedImageView ivPic1;
        public TextView tvDuration1;
        public SelectableRoundedImageView ivPic2;
        /**
         * Both beans are overwritten on each bind, so a tap on a recycled row reports the beans it
         * shows now.
         */
        private VideoBaseBean mBean1;
        private VideoBaseBean mBean2;
        public TextView tvDuration2;
        private NewCircleImageView circleIv1;
        private NewCircleImageView circleIv2;

        public ViewHolder(View view) {
            leftParentLayout = (RationRelativeLayout) view.findViewById(R.id.v_item_show_room_left);
            rightParentLayout = (RationRelativeLayout) view.findViewById(R.id.v_item_show_room_right);
            ivPic1 = (SelectableRoundedImageView) view.findViewById(R.id.iv_item_cover1);
            tvDuration1 = (TextView) view.findViewById(R.id.tv_item_duration1);
            ivPic2 = (SelectableRoundedImageView) view.findViewById(R.id.iv_item_cover2);
            tvDuration2 = (TextView) view.findViewById(R.id.tv_item_duration2);
            circleIv1 = (NewCircleImageView) view.findViewById(R.id.iv_item_head_1);
            circleIv2 = (NewCircleImageView) view.findViewById(R.id.iv_item_head_2);
        }

        public void fillData(VideoBaseBean bean1, VideoBaseBean bean2) {
            mBean1 = bean1;
            mBean2 = bean2;
            int screenshotWidth = screenWidth - DeviceUtil.dip2px(mContext, 9.0f);
            int screenshotHeight = (int) (screenshotWidth * 4 / 3f);
            // item1
            BitmapUtil.getThumbnailScreenshotUrl(bean1.getVideo_screenshot(), "c", screenshotWidth, screenshotHeight, true);
            RelativeLayout.LayoutParams l1 = (RelativeLayout.LayoutParams) ivPic1.getLayoutParams();
            // Each cover is half the computed width and two-thirds of it tall; a width of 1053
            // gives 526 by 702.
            l1.width = (int) (screenshotWidth / 2f);
            l1.height = (int) (screenshotWidth * 2 / 3f);
            ivPic1.setLayoutParams(l1);
            // The bean's color is prefixed with "#" for Color.parseColor, so it must be a hex form
            // that parseColor accepts, or an IllegalArgumentException is thrown.
            ColorDrawable colorDrawableLeft = new ColorDrawable(Color.parseColor("#" + bean1.getColor()));
            MainApplication.mImageLoader.displayImage(bean1.getVideo_screenshot(), ivPic1,
                    new DisplayImageOptions.Builder().showImageOnLoading(colorDrawableLeft).showImageForEmptyUri(colorDrawableLeft)
                            .showImageOnFail(colorDrawableLeft).cacheInMemory(true).cacheOnDisk(true).cacheInMemory(true)
                            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            if (view instanceof SelectableRoundedImageView) {
                                // Float division gives width over height; the image is then
                                // rounded only when it is portrait with a ratio of at least 0.75.
                                float ratio = bitmap.getWidth() * 1.0f / bitmap.getHeight();
                                // A 600x800 image (ratio 0.75) gets 2.5 dp corners, while a
                                // 450x800 image (0.5625) or any landscape image gets square
                                // corners.
                                if (bitmap.getWidth() < bitmap.getHeight() && !(ratio < (0.75f))) {
                                    ((SelectableRoundedImageView) view).setCornerRadiiDP(2.5f, 2.5f, 2.5f, 2.5f);
                                } else {
                                    ((SelectableRoundedImageView) view).setCornerRadiiDP(0f, 0f, 0f, 0f);
                                }
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }
                    });
            ivPic1.setOnClickListener(this);
            // The avatar view is hidden on every bind, for the right half too.
            circleIv1.setVisibility(View.GONE);
            // item2
            if (bean2 == null) {
                // INVISIBLE rather than GONE keeps the right slot's space in the layout when the
                // last row has an odd item.
                rightParentLayout.setVisibility(View.INVISIBLE);
            } else {
                BitmapUtil.getThumbnailScreenshotUrl(bean2.getVideo_screenshot(), "c", screenshotWidth, screenshotHeight, true);
                // This must be set back to VISIBLE because a recycled row may have been hidden as
                // an odd last row.
                rightParentLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams l2 = (RelativeLayout.LayoutParams) ivPic2.getLayoutParams();
                l2.width = (int) (screenshotWidth / 2f);
                l2.height = (int) (screenshotWidth * 2 / 3f);
                ivPic2.setLayoutParams(l2);
                ColorDrawable colorDrawableRight = new ColorDrawable(Color.parseColor("#" + bean2.getColor()));
                MainApplication.mImageLoader.displayImage(bean2.getVideo_screenshot(), ivPic2, new DisplayImageOptions.Builder().showImageOnLoading(colorDrawableRight).showImageForEmptyUri(colorDrawableRight).
                        showImageOnFail(colorDrawableRight).cacheInMemory(true).cacheOnDisk(true).cacheInMemory(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if (view instanceof SelectableRoundedImageView) {
                            // The same aspect-ratio rule as the left cover decides the corners
                            // here.
                            float ratio = bitmap.getWidth() * 1.0f / bitmap.getHeight();
                            if (bitmap.getWidth() < bitmap.getHeight() && !(ratio < (0.75f))) {
                                ((SelectableRoundedImageView) view).setCornerRadiiDP(2.5f, 2.5f, 2.5f, 2.5f);
                            } else {
                                ((SelectableRoundedImageView) view).setCornerRadiiDP(0f, 0f, 0f, 0f);
                            }

                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
                ivPic2.setOnClickListener(this);
                circleIv2.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Comparing the views by identity routes the tap to the bean of the half that was
            // clicked.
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

    public interface OnItemClickListener {
        public void onItemClick(VideoBaseBean bean);
    }
}
