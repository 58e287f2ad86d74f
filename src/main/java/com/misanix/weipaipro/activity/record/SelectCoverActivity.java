/*
 * Lets the user pick one frame of a recorded video as its cover, place overlays on it, and save
 * the result before moving on to publishing. initCustomView runs init, which reads the intent
 * extras, starts background decoding of the thumbnail files, sizes the 3:4 cover area, wires the
 * listeners and requests the watermark list. Worker threads hand decoded thumbnails and extracted
 * frames back through mHandler on the UI thread. The overlay lists and profile/location flags are
 * shared by addWaterMark, setMarkUnEditable, the delete methods and createBitmap. Finishing clears
 * edit state, waits 600 ms, crops the cover region from the screen to a JPEG, stores it as the
 * video's cover and opens PublishActivity.
 */
package com.misanix.weipaipro.activity.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerLanchWidget;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.activity.MisaNixBaseActivity;
import com.misanix.weipaipro.adapter.GiftViewPagerAdapter;
import com.misanix.weipaipro.adapter.MarkAdapter;
import com.misanix.weipaipro.bean.MarkBean;
import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.bean.upload.Video;
import com.misanix.weipaipro.bean.upload.VideoCover;
import com.misanix.weipaipro.db.VideoDataSource;
import com.misanix.weipaipro.service.LocationServer;
import com.misanix.weipaipro.service.LoginService;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.ConstantUtil;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.StorageUtil;
import com.misanix.weipaipro.util.StringUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.view.EditTagTouchView;
import com.misanix.weipaipro.view.SingleTouchView;
import com.misanix.weipaipro.view.VideoScreenShotCell;
import com.misanix.weipaipro.widget.NewCircleImageView;
import com.misanix.weipaipro.widget.XsDialog;

import io.vov.vitamio.MediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发布视频编辑界面(添加标签和封面)
 */
public class SelectCoverActivity extends MisaNixBaseActivity {

    private static final String TAG = "PreviewActivity";

    /**
     * Message codes for mHandler: worker threads post these so their results are applied on the UI
     * thread.
     */
    private static final int MESSAGE_LOAD_THUMBNAILS = 1;
    private static final int SAVE_SCREEN_SHOT = 2;
    private static final int DRAW_TAG_CONTENT = 3;
    private static final int MESSAGE_LOAD_LOCAL_THUMBNAILS = 4;

    private static final int THUMBNAIL_NUM = 16;
    private static final int COVER_NUM = 3;

    private ImageView mBackIv;
    private Button mFinishBt;

    /**
     * Drawing-cache snapshots of the location and profile cards, taken in addWaterMark;
     * createBitmap draws and then recycles them.
     */
    private Bitmap mLocationBitmap;
    private Bitmap mProfileBitmap;

    private HorizontalScrollView cover_sv;
    private LinearLayout cover_ll;
    private ViewPager mark_vp;

    private ImageView cover_image; // 新设置的封面
    private RelativeLayout cover_rl;

    private PagerLanchWidget mark_indiactor;
    private LayoutInflater mLayoutInflater;

    //水印相关
    private RelativeLayout mLocationSingleTouchView;
    private RelativeLayout mProfileSingleTouchView;
    /**
     * Toggle flags for the single profile card and location card; they count toward the
     * five-overlay limit in addWaterMark even though neither card is in the overlay lists.
     */
    private boolean mIsAddProfile;
    private boolean mIsAddLocation;

    //编辑标签相关
    private LinearLayout tag_input_layout;
    private EditText tag_input_et;
    private Button tag_complete_btn;

    /**
     * Rotation in degrees from the intent extra camera_rotate, applied to each extracted frame so
     * the cover matches the camera orientation.
     */
    private int mRotate;
    private Video mVideoBean;
    private String mCurrentUserId;
    private String mVideoUuid;

    /**
     * Paths of the thumbnail image files passed in the intent; they are decoded into mThumbnails
     * and deleted in deleteBitmapFromCache.
     */
    private List<String> mThumbnailsPath = new ArrayList<String>();
    /**
     * Filled by the decoding thread in file order, so its index equals a strip cell's index and
     * the frame index passed to createVideoThumbnails.
     */
    private List<Bitmap> mThumbnails = new ArrayList<Bitmap>();
    private List<MarkBean> mLocalMarkList = new ArrayList<MarkBean>();
    /**
     * Marks parsed from the server response; initGiftView appends them after the two local
     * entries.
     */
    private List<MarkBean> mMarkList = new ArrayList<MarkBean>();

    /**
     * Image-mark views and their bitmaps are parallel lists: createBitmap pairs entry i of one
     * with entry i of the other, so additions and removals must keep them aligned.
     */
    private List<SingleTouchView> mMarkTagSingleTouchViewList = new ArrayList<SingleTouchView>();
    private List<EditTagTouchView> mEditTagSingleTouchViewList = new ArrayList<EditTagTouchView>();
    private List<Bitmap> mMarkBitmapList = new ArrayList<Bitmap>();

    /**
     * Frame currently shown as the cover; replaced only by a frame whose index still matches the
     * selection, and recycled in onDestroy.
     */
    private Bitmap mCoverBitmap;
    private int mScreenW;
    private int mScreenH;
    private int mCoverHeight; //实时加载的画布高度
    private File mScreenShotStorageDir;
    private String _mediaStorageDir;
    private String mImagePath;
    private String newImagePath;
    private MisaNixUserBean mMisaNixUserBean;

    //添加水印相关
    private int mPagerMarkSize = 10;
    /**
     * Number of equal slots the video duration is divided into: 15 for videos of 12 s or less,
     * otherwise 30; set on the extraction thread.
     */
    private int mThumbnailNum = 0;
    /**
     * Video duration in milliseconds, read from the file's metadata each time a frame is
     * extracted.
     */
    private long mDurationMillisecond;

    //编辑标签相关
    private EditTagTouchView mSelectEditTagTouchView;
    /**
     * Index of the chosen strip cell; the handler uses it to discard frames for cells that are no
     * longer selected.
     */
    private int mSelectCoverIndex;

    //缓存封面图片数据
    private HashMap<Integer, Bitmap> mCacheFrameBitmap = new HashMap<Integer, Bitmap>();

    private NewCircleImageView user_gridview_item_head_iv;
    private ImageView vip_logo_iv;
    private TextView name_tv;
    private TextView mood_tv;
    private TextView time_tv;
    private TextView location_tv;

    @Override
    protected void settingInfo() {
        // Read by the base activity to enable full-screen support before the layout is set.
        supportFullScreen = true;
    }
    @Override
    protected void initCustomView(Bundle savedInstanceState) {
        // Hides the status bar for this window before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setXsContentView(R.layout.activity_select_cover);
        init();
    }

    @Override
    protected void initCustomData() {

    }

    /**
     * Order matters: initData sets mCoverHeight and mThumbnailsPath, which findViewByIds needs to
     * size the cover area, and the views must exist before setListeners and loadShowGifts touch
     * them.
     */
    protected void init() {
        initTitle();
        initData();
        findViewByIds();
        setListeners();
        loadShowGifts();
    }

    /**
     * Decodes each thumbnail file on a background thread, then posts MESSAGE_LOAD_LOCAL_THUMBNAILS
     * so the strip is built on the UI thread.
     */
    protected void getBitmapFromServer(){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // BitmapFactory.decodeFile returns null for a file it cannot decode, so such a
                    // path adds a null entry instead of stopping the loop.
                    for(String path:mThumbnailsPath){
                        mThumbnails.add(BitmapFactory.decodeFile(path));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted even after an exception, so the strip is built from whatever was decoded
                // before the failure.
                Message message = mHandler.obtainMessage();
                message.what = MESSAGE_LOAD_LOCAL_THUMBNAILS;
                mHandler.sendMessage(message);
            }
        });
        thread.start();

    }

    protected void initTitle(){}

    /**
     * Reads the intent extras and screen metrics and computes the cover height used by all later
     * layout and cropping math.
     */
    protected void initData() {
        mRotate = getIntent().getExtras().getInt("camera_rotate");
        mVideoUuid = getIntent().getExtras().getString("video_uuid");

        // The thumbnail directory is created at most once per activity instance, since
        // _mediaStorageDir caches its absolute path.
        if (_mediaStorageDir == null) {
            File mediaStorageDir = new File(StorageUtil.getStorageDcimDir(mContext) + ConstantUtil.VIDEO_THUMBNAIL_PATH);

            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
            _mediaStorageDir = mediaStorageDir.getAbsolutePath();
        }
        
        // Decoding starts only when at least one path was passed; with none, the strip stays empty
        // and the placeholder cover remains.
        mThumbnailsPath = (List<String>)getIntent().getExtras().getSerializable("thumbnails_bitmap_path");
        if(mThumbnailsPath != null && mThumbnailsPath.size() > 0){
            getBitmapFromServer();
        }
        mVideoBean = VideoDataSource.getInstance(mContext).getVideo(mVideoUuid);
        mScreenW = DeviceUtil.getAppWidthAndHeight(mContext).widthPixels;
        mScreenH = DeviceUtil.getAppWidthAndHeight(mContext).heightPixels;
        // The cover takes the screen height minus 286 dp of surrounding controls; for example, a
        // 1920 px screen where 286 dp is 858 px gives a 1062 px cover height.
        mCoverHeight = mScreenH - DeviceUtil.dip2px(mContext, 286);
        mLayoutInflater = LayoutInflater.from(mContext);

        mCurrentUserId = sp.getValue("misanix_userid", "");
        mMisaNixUserBean = LoginService.getInstance(mContext).getMisaNixUserBean();
    }

    /**
     * Besides finding views, fixes the cover area at a 3:4 width-to-height ratio and shows an
     * initial cover.
     */
    protected void findViewByIds() {
        mBackIv = (ImageView) contentLayout.findViewById(R.id.back_iv);
        mFinishBt = (Button) contentLayout.findViewById(R.id.finish_edit_tv);

        cover_sv = (HorizontalScrollView) contentLayout.findViewById(R.id.cover_sv);
        cover_ll = (LinearLayout) contentLayout.findViewById(R.id.cover_ll);
        mark_vp = (ViewPager) contentLayout.findViewById(R.id.mark_vp);
        mark_indiactor = (PagerLanchWidget) contentLayout.findViewById(R.id.mark_indiactor);
        mark_indiactor.setViewPager(mark_vp);

        cover_rl = (RelativeLayout) contentLayout.findViewById(R.id.cover_rl);
        cover_image = (ImageView) contentLayout.findViewById(R.id.cover_image);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cover_rl.getLayoutParams();
        // Width is three quarters of the height: 1062 px tall gives 796 px wide after truncating
        // 796.5.
        lp.width = (int) (mCoverHeight*3/4f);
        lp.height = mCoverHeight;
        cover_rl.setLayoutParams(lp);

        mSelectCoverIndex = 0;
        // The decoding thread started in initData may not have added anything yet; then a
        // placeholder drawable is shown, and the MESSAGE_LOAD_LOCAL_THUMBNAILS handler starts
        // frame extraction later.
        if(mThumbnails != null && mThumbnails.size() > 0 ){
            createVideoThumbnails(mSelectCoverIndex);
        } else {
            mCoverBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.welcome);
            cover_image.setImageBitmap(mCoverBitmap);
        }

        //编辑标签
        tag_input_layout = (LinearLayout) contentLayout.findViewById(R.id.tag_input_layout);
        tag_input_et = (EditText) contentLayout.findViewById(R.id.tag_input_et);
        tag_complete_btn = (Button) contentLayout.findViewById(R.id.tag_complete_btn);
    }

    protected void setListeners() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelSelectCoverDialog("确定放弃编辑封面吗?");
            }
        });

        //完成封面编辑
        mFinishBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	closeInput();
                // Tags and marks lose their edit handles here, so the screen capture in
                // forwardPublish shows only the overlay content.
                for(int i=0;i<mEditTagSingleTouchViewList.size();i++){
                    mEditTagSingleTouchViewList.get(i).setOperateAble(false);
                }

                for(int i=0;i<mMarkTagSingleTouchViewList.size();i++){
                    mMarkTagSingleTouchViewList.get(i).setEditable(false);
                }
                tag_input_layout.setVisibility(View.GONE);

                // Gives the views time to redraw without handles and the keyboard time to close
                // before getScreenShot reads the window's drawing cache.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        forwardPublish();
                    }
                }, 600);
            }
        });

        //完成标签编辑
        tag_complete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires mSelectEditTagTouchView to have been set by showTagEdit; the edited tag
                // is locked and all overlay layouts are refreshed.
                closeInput();
                tag_input_layout.setVisibility(View.GONE);
                mSelectEditTagTouchView.setOperateAble(false);
                setMarkUnEditable(true);
            }
        });

        //编辑输入框监听
        tag_input_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each keystroke is copied into the selected tag view, so the tag on the cover
                // updates while the user types.
                mSelectEditTagTouchView.setEditTagText(charSequence.toString());
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });

        //封面水印滑动切换reset状态
        mark_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Switching mark pages drops any active edit handles and re-applies the overlays'
                // stored positions.
                setMarkUnEditable(true);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * Makes a tag view the edit target and opens the text panel with the keyboard; flag only
     * controls whether the panel is shown.
     */
    public void showTagEdit(boolean flag,EditTagTouchView editTagTouchView){
    	// Assigned before setText below, because setText fires the TextWatcher, which writes into
    	// mSelectEditTagTouchView.
    	mSelectEditTagTouchView = editTagTouchView;
        setMarkUnEditable(true);
    	mSelectEditTagTouchView.setOperateAble(true);

    	// With flag false the panel stays hidden, but focus, the keyboard request and the text
    	// sync below still run.
    	tag_input_layout.setVisibility(flag ? View.VISIBLE : View.GONE);
    	tag_input_et.performClick();
    	tag_input_et.requestFocus();
    	tag_input_et.setFocusableInTouchMode(true);
    	tag_input_et.setFocusable(true);
        InputMethodManager inputManager = (InputMethodManager) tag_input_et.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(tag_input_et, 0);

    	// Empty or null tag content clears the field; otherwise the existing text is loaded and
    	// the cursor is placed after its last character.
    	String content = mSelectEditTagTouchView.getmEidtContent();
    	if(TextUtils.isEmpty(content)){
        	tag_input_et.setText("");
    	}else {
    		tag_input_et.setText(content);
    		tag_input_et.setSelection(content.length());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the current cover bitmap and drops the frame cache, then deletes the thumbnail
        // files passed in the intent.
        super.onDestroy();

        if(mCoverBitmap != null){
            mCoverBitmap.recycle();
            mCoverBitmap = null;
        }

        mCacheFrameBitmap.clear();
        System.gc();
        deleteBitmapFromCache();
    }
    
    @Override
    public void onBackPressed() {
        cancelSelectCoverDialog("确定放弃编辑封面吗?");
    }

    /**
     * 点击选择封面,加载选定封面
     */
    private void clickCoverCell(VideoScreenShotCell cell) {
        if (cell != null) {
            // Every child of cover_ll is cast to VideoScreenShotCell, which holds because the
            // handler only adds such cells there.
            for (int i = 0; i < cover_ll.getChildCount(); i++) {
                ((VideoScreenShotCell) cover_ll.getChildAt(i)).setSelected(false);
            }
            cell.setSelected(true);
            // The cell's index selects which evenly spaced frame createVideoThumbnails extracts;
            // the handler later shows it only if this index is still selected.
            mSelectCoverIndex = cell.getIndex();
            createVideoThumbnails(mSelectCoverIndex);
            setMarkUnEditable(true);
        }
    }

    /**
     * ************************** 加载水印 *****************************
     */
    public void loadShowGifts() {
        // Requests the watermark list; a cached result and a fresh result both go through
        // initSuccessResult, and a failure still builds the pager with the two local marks.
        RequestService.Request req = RequestBuilderUtil.getWaterMarkListReq();
        RequestService.getInstance(mContext).requestData(req, new RequestService.XsCallBackListener() {
            @Override
            public void onSuccess(String content) {
                initSuccessResult(content);
            }

            @Override
            public void onFailure(Throwable error, String errMsg) {
                // On failure mMarkList keeps whatever it held before, so an earlier cached list
                // stays on screen.
                ToastUtil.showToast(mContext, errMsg);
                initGiftView();
            }

            @Override
            public void onCacheLoaded(String content) {
                initSuccessResult(content);
            }
        }, 500);
    }

    public void initSuccessResult(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            int state = jsonObject.optInt("state");
            jsonObject.optString("reason");
            // The mark list is replaced only when state is 1; otherwise it keeps its previous
            // content. The pager is rebuilt in every case. Cached and fresh results both arrive
            // here, so the grid may be rebuilt twice.
            if (state == 1) {
                mMarkList = new ArrayList<MarkBean>();
                JSONArray jsonArray = jsonObject.optJSONArray("warterMarkList");
                // A missing array counts as length zero, so state 1 with no marks gives an empty
                // server list.
                int jsonArrayLength = jsonArray == null ? 0 : jsonArray.length();
                if (jsonArray != null && jsonArrayLength > 0) {
                    for (int i = 0; i < jsonArrayLength; ++i) {
                        MarkBean markBean = MarkBean.createFromJSON(jsonArray.getJSONObject(i));
                        mMarkList.add(markBean);
                    }
                }
            }
            initGiftView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initGiftView() {

        List<View> views = new ArrayList<View>();

        // Rebuilt on every call: the profile mark is always first and the location mark second,
        // followed by the server marks.
        mLocalMarkList.clear();
        MarkBean profileMarkBean =  new MarkBean();
        profileMarkBean.setMarkType("profile");
        profileMarkBean.setEditStatus(0);
        profileMarkBean.setImg(mMisaNixUserBean==null?"":mMisaNixUserBean.getAvatar());
        profileMarkBean.setLittleImg(mMisaNixUserBean==null?"":mMisaNixUserBean.getAvatar());
        profileMarkBean.setSelected(false);
        mLocalMarkList.add(profileMarkBean);

        MarkBean locationMarkBean =  new MarkBean();
        locationMarkBean.setMarkType("location");
        locationMarkBean.setEditStatus(0);
        locationMarkBean.setImg("location_img");
        locationMarkBean.setLittleImg("location_img");
        locationMarkBean.setSelected(false);
        mLocalMarkList.add(locationMarkBean);
        mLocalMarkList.addAll(mMarkList);

        // Page count is the ceiling of items over page size: 2 local + 13 server = 15 items at 10
        // per page gives 1 with remainder 5, so 2 pages.
        int giftPage = mLocalMarkList.size() / mPagerMarkSize;
        if (mLocalMarkList.size() % mPagerMarkSize != 0) {
            giftPage = giftPage + 1;
        }

        // With only the two local marks there is one page and the indicator is hidden.
        if (giftPage <= 1) {
            mark_indiactor.setVisibility(View.GONE);
        } else {
            mark_indiactor.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < giftPage; i++) {
            views.add(getGridView(i));
        }
        mark_vp.setAdapter(new GiftViewPagerAdapter(views));
    }

    /**
     * 获得gridview
     */
    private View getGridView(int i) {
        View view = View.inflate(mContext, R.layout.gridview_mark_layout, null);
        GridView gridview = (GridView) view.findViewById(R.id.common_gridview);

        // Page i shows items from 10·i up to 10·(i+1), capped at the list size; page 1 of 15 items
        // is subList(10, 15).
        int endGift = (i + 1) * mPagerMarkSize;
        if (endGift > mLocalMarkList.size()) {
            endGift = mLocalMarkList.size();
        }

        MarkAdapter giftAdapter = new MarkAdapter(mContext);
        giftAdapter.setList(mLocalMarkList.subList(mPagerMarkSize * i, endGift));
        gridview.setAdapter(giftAdapter);

        giftAdapter.setOnItemClickListener(new MarkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MarkBean markBean) {

                Bitmap markBitmap = null;

                // The location mark uses a bundled drawable; every other type, the profile
                // included, needs its image already in the image loader's disk cache.
                if(markBean.getMarkType().equals("location")){
                    markBitmap = decodeAndClose(
                            getResources().openRawResource(R.drawable.location_inf));
                } else {
                    File file = MainApplication.mImageLoader.getDiskCache().get(markBean.getImg());
                    try {
                        markBitmap = decodeAndClose(new FileInputStream(file));
                    } catch (FileNotFoundException e) {
                        if (!TextUtils.isEmpty(markBean.getImg())) {
                            MainApplication.mImageLoader.loadImage(markBean.getImg(),
                                    MainApplication.mHeadOptions, null);
                        }
                    }
                }

                // A null bitmap, from an undecodable stream or a failed lookup, means the tap
                // changes nothing on the cover.
                if(markBitmap != null){
                    addWaterMark(markBitmap, markBean.getMarkType());
                }


            }
        });

        return view;
    }


    /**
     * Decodes the stream and closes it even if decoding throws; a failure to close is printed, not
     * rethrown.
     */
    private Bitmap decodeAndClose(InputStream in) {
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns off edit handles on every overlay; with isRefreshView true it first rebuilds each
     * view's layout params from the size and offsets the view reports.
     */
    protected void setMarkUnEditable(boolean isRefreshView){
        for (int j = 0; j < mMarkTagSingleTouchViewList.size(); j++) {
            SingleTouchView temp = mMarkTagSingleTouchViewList.get(j);

            // Pins the view's layout to its content plus handle size at its dragged offset, so it
            // stays where the user left it.
            if(isRefreshView){
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)temp.getLayoutParams();
                lp.width = temp.getmViewWidth()+temp.getmDrawableWidth();
                lp.height = temp.getmViewHeight()+temp.getmDrawableHeight();
                lp.leftMargin = temp.getmViewPaddingLeft();
                lp.topMargin = temp.getmViewPaddingTop();
                temp.setLayoutParams(lp);
            }

            temp.setEditable(false);
        }

        for (int j = 0; j < mEditTagSingleTouchViewList.size(); j++) {

            EditTagTouchView temp = mEditTagSingleTouchViewList.get(j);

            if(isRefreshView){

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)temp.getLayoutParams();

                // A fresh params object drops the CENTER_IN_PARENT rule set in addWaterMark, so a
                // tag that has been moved is placed by its margins, not re-centered.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(lp.width,lp.height);
                params.width = temp.getmViewWidth()+temp.getmDrawableWidth();
                params.height = temp.getmViewHeight()+temp.getmDrawableHeight();

                /**
                 *特殊标示，判断是否需要居中
                 */
                if(temp.getmViewPaddingLeft() == 0 && temp.getmViewPaddingTop() ==0){
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                }else{
                    params.leftMargin = temp.getmViewPaddingLeft();
                    params.topMargin = temp.getmViewPaddingTop();
                }

                temp.setLayoutParams(params);

            }

            temp.setOperateAble(false);
        }
    }

    /**
     * Deletes an image mark from the cover and from both parallel lists, then refreshes the
     * remaining overlays.
     */
    public void deleteCurrentSingleTouchView(SingleTouchView singleTouchView){
        MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_EDIT_COVER_DELETE_MARK);
        mMarkTagSingleTouchViewList.remove(singleTouchView);
        // createBitmap reads mMarkBitmapList by the same index as the view list, so the bitmap
        // must be removed together with its view.
        mMarkBitmapList.remove(singleTouchView.getmBitmap());
        cover_rl.removeView(singleTouchView);
        setMarkUnEditable(true);
    }

    /**
     * Deletes a text tag and closes the text panel, since the tag being deleted may be the one
     * under edit.
     */
    public void deleteCurrentEditTagTouchView(EditTagTouchView singleTouchView){
        MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_EDIT_COVER_DELETE_TAG);
        mEditTagSingleTouchViewList.remove(singleTouchView);
    	closeInput();
        tag_input_layout.setVisibility(View.GONE);
        cover_rl.removeView(singleTouchView);
        setMarkUnEditable(true);
    }

    /**
     * 添加封面水印
     */
    private void addWaterMark(Bitmap markBitmap, String markType) {
        setMarkUnEditable(true);

        // Profile and location cards count toward the limit even though they are not in either
        // list.
        int totalCount = mMarkTagSingleTouchViewList.size() + mEditTagSingleTouchViewList.size();
        if(mIsAddProfile)
            totalCount++;
        if(mIsAddLocation)
            totalCount++;

        // A new overlay is allowed only while 4 or fewer exist, giving at most 5: two marks, one
        // tag and the profile card make 4, so a fifth is added and a sixth is refused.
        if(totalCount <= 4){
            if(markType.equals("mark_tag")){
                MobclickAgent.onEvent(mContext,EventUtil.RECORD_VIDEO.RECORD_VIDEO_EDIT_COVER_ADD_OTHER_MARK);
                int markWidth = markBitmap.getWidth();
                int markHeight = markBitmap.getHeight();

                // An image mark starts at its bitmap's own size at the top-left of the cover area;
                // later drags and scales are read back through the touch view.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(markWidth, markHeight);

                SingleTouchView touchImageView = new SingleTouchView(SelectCoverActivity.this);
                touchImageView.setTag(false);
                // Horizontal gap between the screen edge and the cover area: (1080 - 796.5) / 2 =
                // 141.75, truncated to 141 for a 1080 px wide screen and a 1062 px cover height.
                touchImageView.setmPaddingParent((int)((mScreenW - mCoverHeight * 3 / 4f) / 2));
                touchImageView.setImageBitamp(markBitmap);

                touchImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setMarkUnEditable(false);
                        ((SingleTouchView)view).setEditable(true);
                    }
                });
                //将touchImageView添加到布局中
                cover_rl.addView(touchImageView,params);
                // Added to both lists in the same order so their indexes stay paired for
                // createBitmap.
                mMarkTagSingleTouchViewList.add(touchImageView);
                mMarkBitmapList.add(markBitmap);
            } else if(markType.equals("edit_tag")) {
                MobclickAgent.onEvent(mContext,EventUtil.RECORD_VIDEO.RECORD_VIDEO_EDIT_COVER_ADD_TAG);
                int markWidth = markBitmap.getWidth();
                int markHeight = markBitmap.getHeight();

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(markWidth, markHeight);
                // A new tag starts centered and immediately opens the text panel for its content.
                params.addRule(RelativeLayout.CENTER_IN_PARENT);

                EditTagTouchView touchImageView = new EditTagTouchView(SelectCoverActivity.this);
                touchImageView.setTag(true);
                touchImageView.setmPaddingParent((int)((mScreenW - mCoverHeight * 3 / 4f) / 2));
                touchImageView.setImageBitamp(markBitmap);
                touchImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setMarkUnEditable(false);
                        ((EditTagTouchView)view).setOperateAble(true);
                    }
                });
                cover_rl.addView(touchImageView,params);
                mEditTagSingleTouchViewList.add(touchImageView);

                showTagEdit(true, touchImageView);
            } else if(markType.equals("profile")) {
                // The profile card toggles: a tap adds it if absent and removes it if present.
                if(!mIsAddProfile){
                    MobclickAgent.onEvent(mContext,EventUtil.RECORD_VIDEO.RECORD_VIDEO_EDIT_COVER_ADD_PROFILE);

                    // Inflated once and reused on every add, so its child views are looked up only
                    // the first time.
                    if(mProfileSingleTouchView == null){
                        mProfileSingleTouchView = (RelativeLayout) mLayoutInflater.inflate(
                                R.layout.profile_item, null);
                        user_gridview_item_head_iv = (NewCircleImageView)mProfileSingleTouchView.findViewById(R.id.user_gridview_item_head_iv);
                        vip_logo_iv = (ImageView)mProfileSingleTouchView.findViewById(R.id.vip_logo_iv);
                        name_tv = (TextView)mProfileSingleTouchView.findViewById(R.id.name_tv);
                        mood_tv = (TextView)mProfileSingleTouchView.findViewById(R.id.mood_tv);
                    }

                    user_gridview_item_head_iv.loadImage(mMisaNixUserBean.getAvatar(),MainApplication.mHeadOptions);
                    // An empty VIP value counts as 0; any positive value shows the VIP badge.
                    int vipStatus = Integer.parseInt(TextUtils.isEmpty(mMisaNixUserBean.getIs_vip())?"0":mMisaNixUserBean.getIs_vip());
                    vip_logo_iv.setVisibility(vipStatus > 0?View.VISIBLE:View.GONE);
                    name_tv.setText(mMisaNixUserBean==null?"":mMisaNixUserBean.getNickname());
                    mood_tv.setText(mMisaNixUserBean==null?"":mMisaNixUserBean.getSelf_intro());

                    // Placed at 168 × 47 dp, centered at the bottom with a 15 dp margin;
                    // createBitmap uses the same numbers to draw the snapshot 62 dp (47 + 15)
                    // above the bottom.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DeviceUtil.dip2px(mContext, 168), DeviceUtil.dip2px(mContext, 47));
                    lp.bottomMargin = DeviceUtil.dip2px(mContext, 15);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    cover_rl.addView(mProfileSingleTouchView,lp);
                    // The snapshot is taken when the card is added, so later changes to the user's
                    // data do not reach the composed image.
                    mProfileBitmap = getLayoutBitmap(mProfileSingleTouchView);
                    mIsAddProfile = true;
                }else{
                    mIsAddProfile = false;
                    cover_rl.removeView(mProfileSingleTouchView);
                }
            } else if(markType.equals("location")) {
                if(!mIsAddLocation){
                    MobclickAgent.onEvent(mContext,EventUtil.RECORD_VIDEO.RECORD_VIDEO_EDIT_COVER_ADD_LOCATION);

                    if(mLocationSingleTouchView == null){
                        mLocationSingleTouchView = (RelativeLayout) mLayoutInflater.inflate(
                                R.layout.location_item, null);
                        time_tv = (TextView)mLocationSingleTouchView.findViewById(R.id.time_tv);
                        location_tv = (TextView)mLocationSingleTouchView.findViewById(R.id.location_tv);
                    }

                    // Time and city are refreshed on each add, so re-adding the card shows the
                    // current values.
                    time_tv.setText(DateUtil.getCalendarStrBySimpleDateFormat(Calendar.getInstance(), 13));
                    location_tv.setText(LocationServer.getInstance().getCityName());
                    // Added with no alignment rules, so the card sits at the cover's top-left,
                    // matching where createBitmap draws its snapshot at (0, 0).
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    cover_rl.addView(mLocationSingleTouchView,lp);
                    mLocationBitmap = getLayoutBitmap(mLocationSingleTouchView);
                    mIsAddLocation = true;
                }else{
                    mIsAddLocation = false;
                    cover_rl.removeView(mLocationSingleTouchView);
                }
            }
        } else {
            // At the limit, a tap on a profile or location card that is present still removes it;
            // every other tap shows the limit toast.
            if(markType.equals("profile")) {
                if(mIsAddProfile) {
                    mIsAddProfile = false;
                    cover_rl.removeView(mProfileSingleTouchView);
                    return;
                }
            } else if(markType.equals("location")) {
                if (mIsAddLocation) {
                    mIsAddLocation = false;
                    cover_rl.removeView(mLocationSingleTouchView);
                    return;
                }
            }
            ToastUtil.showToast(mContext,"亲，最多添加5个标签和水印哦");
        }
    }

    /**
     * Returns the cached frame for the selected index, composed with the overlays when any exist;
     * with no overlays the cached frame is returned as is, and with no cache entry the result is
     * null.
     */
    public Bitmap getWaterMarkImage() {
        Bitmap bgBitmap = mCacheFrameBitmap.get(mSelectCoverIndex);
        if ((mMarkTagSingleTouchViewList != null && mMarkTagSingleTouchViewList.size() > 0) || mIsAddLocation || mIsAddProfile || (mEditTagSingleTouchViewList != null && mEditTagSingleTouchViewList.size() > 0)) {
            Bitmap newBitmap = createBitmap(bgBitmap);
            bgBitmap = newBitmap;
        }

        return bgBitmap;

    }

    /**
     * 获取屏幕截图
     */
    public Bitmap getScreenShot() {
        View view;
        Bitmap bmp = null;
        try {
            // Crops the cover area out of the window's drawing cache, so the saved cover shows
            // exactly what is on screen, overlays included.
            view = getWindow().getDecorView();
            view.buildDrawingCache();
            Rect rect = new Rect();
            view.getWindowVisibleDisplayFrame(rect);
            // The top of the visible frame is the status bar height, which shifts the cover's
            // on-screen position down.
            int statusBarHeights = rect.top;
            Display display = getWindowManager().getDefaultDisplay();
            display.getWidth();
            display.getHeight();
            view.setDrawingCacheEnabled(true);
            // For a 1080 px screen and a 796 px cover width, x is 142; y adds a 45 dp offset to
            // the status bar height, and the height drops by that bar height. Any failure, such as
            // a crop outside the bitmap, leaves the result null.
            bmp = Bitmap.createBitmap(view.getDrawingCache(), (mScreenW - (int) (mCoverHeight * 3 / 4f)) / 2, DeviceUtil.dip2px(mContext, 45) + statusBarHeights, (int) (mCoverHeight * 3 / 4f), mCoverHeight - statusBarHeights);
            view.destroyDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * 获得布局的bitmap样式
     */
    public Bitmap getLayoutBitmap(View view) {
        view.invalidate();
        view.setDrawingCacheEnabled(true);
        // Measures unconstrained, then lays out at the natural size, so a view not yet attached to
        // a window can still be drawn into its cache.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }


    /**
     * 合成图片的方法
     */
    private Bitmap createBitmap(Bitmap src) {
        // Draws src onto a new bitmap of the same size, then draws each overlay at the place its
        // view occupies in the cover area.
        if (src != null) {
            int w = src.getWidth();
            int h = src.getHeight();

            int currentH = mCoverHeight;
            int currentW = (int) (mCoverHeight * 3 / 4f);

            Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888); // 创建一个新的和SRC长度宽度一样的位图
            Canvas cv = new Canvas(newb);
            cv.drawBitmap(src, 0, 0, null); // 在 0，0坐标开始画入src

            //加水印
            if (mProfileBitmap != null) {
                // Horizontally centered and 62 dp above the bottom, the same spot the profile card
                // takes on screen.
                cv.drawBitmap(mProfileBitmap, (w - DeviceUtil.dip2px(mContext, 168)) / 2, h - DeviceUtil.dip2px(mContext, 62), null);
                cv.save();
                cv.restore();
                mProfileBitmap.recycle();
            }

            if (mLocationBitmap != null) {
                // Each snapshot is recycled once drawn, so it can't be drawn again until the card
                // is re-added.
                cv.drawBitmap(mLocationBitmap, 0, 0, null);
                cv.save();
                cv.restore();
                mLocationBitmap.recycle();
            }

            // Mark views and bitmaps are paired by index; the view supplies position, scale and
            // rotation, and the bitmap supplies the pixels.
            for (int i = 0; i < mMarkTagSingleTouchViewList.size(); i++) {
                SingleTouchView singleTouchView = mMarkTagSingleTouchViewList.get(i);
                Bitmap watermark = mMarkBitmapList.get(i);

                float[] touchIvMatrix = new float[9];
                singleTouchView.getTouchViewMatrix().getValues(touchIvMatrix);

                Matrix newMatrix = new Matrix();
                int ww = watermark.getWidth();
                int wh = watermark.getHeight();
                // Rebuilds the view's transform from its matrix values, then rotates about the
                // bitmap's center by the view's angle.
                newMatrix.postTranslate(touchIvMatrix[Matrix.MTRANS_X], touchIvMatrix[Matrix.MTRANS_Y]);
                newMatrix.postScale(touchIvMatrix[Matrix.MSCALE_X], touchIvMatrix[Matrix.MSCALE_Y]);
                newMatrix.postRotate(singleTouchView.getImageDegree(), ww / 2, wh / 2);
                Bitmap resizeBitmap = Bitmap.createBitmap(watermark, 0, 0, ww, wh, newMatrix, false);
                // The source bitmap is recycled after transforming, so it can't be reused once
                // this call has run.
                watermark.recycle();

                PointF centerPointF = singleTouchView.getCenterPoint();
                // Converts the view's center from screen x to cover x by removing the side gap; ly
                // stays equal to center.y because (currentH - currentH) is zero.
                float lx = centerPointF.x - (mScreenW - currentW) / 2f;
                float ly = centerPointF.y - (currentH - currentH) / 2f;

                // Moves from cover coordinates into src coordinates and subtracts half the scaled
                // size, so the bitmap is drawn centered on the view's center. For example, screen
                // 1080, cover 796, src width 720: center x 540 gives lx 398, then 398 + 38 = 436
                // before the half-width shift.
                cv.drawBitmap(resizeBitmap, lx - (w - currentW) / 2f - (ww * touchIvMatrix[Matrix.MSCALE_X]) / 2, (h - currentH) / 2f + ly - (wh * touchIvMatrix[Matrix.MSCALE_Y]) / 2, null);
                cv.save(Canvas.ALL_SAVE_FLAG);
                cv.restore();
                resizeBitmap.recycle();
            }

            // Text tags go through the same transform and placement as image marks, but take their
            // bitmap from the tag view itself.
            for (int j = 0; j < mEditTagSingleTouchViewList.size(); j++) {
                EditTagTouchView singleTouchView = mEditTagSingleTouchViewList.get(j);
                Bitmap tagmark = singleTouchView.getmBitmap();

                float[] touchIvMatrix = new float[9];
                singleTouchView.getTouchViewMatrix().getValues(touchIvMatrix);

                Matrix newMatrix = new Matrix();
                int ww = tagmark.getWidth();
                int wh = tagmark.getHeight();
                newMatrix.postTranslate(touchIvMatrix[Matrix.MTRANS_X], touchIvMatrix[Matrix.MTRANS_Y]);
                newMatrix.postScale(touchIvMatrix[Matrix.MSCALE_X], touchIvMatrix[Matrix.MSCALE_Y]);
                newMatrix.postRotate(singleTouchView.getImageDegree(), ww / 2, wh / 2);
                Bitmap resizeBitmap = Bitmap.createBitmap(tagmark, 0, 0, ww, wh, newMatrix, false);
                tagmark.recycle();

                PointF centerPointF = singleTouchView.getCenterPoint();
                float lx = centerPointF.x - (mScreenW - currentW) / 2f;
                float ly = centerPointF.y - (currentH - currentH) / 2f;

                cv.drawBitmap(resizeBitmap, lx - (w - currentW) / 2f - (ww * touchIvMatrix[Matrix.MSCALE_X]) / 2, (h - currentH) / 2f + ly - (wh * touchIvMatrix[Matrix.MSCALE_Y]) / 2, null);
                cv.save(Canvas.ALL_SAVE_FLAG);
                cv.restore();
                resizeBitmap.recycle();
            }

            return newb;
        } else {
            return null;
        }
    }

    /**
     * Created on the UI thread, so every branch runs there and may touch views.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MESSAGE_LOAD_THUMBNAILS) {
                // Frames that arrive for a cell no longer selected are dropped, so a slow
                // extraction cannot overwrite a newer choice.
                if (message.obj != null && message.arg1 == mSelectCoverIndex) {
                    mCoverBitmap = (Bitmap) message.obj;
                }
                // Runs even when the frame is dropped or null, re-showing the current cover.
                cover_image.setImageBitmap(mCoverBitmap);

            } else if (message.what == SAVE_SCREEN_SHOT) {
                // Reached after the cover file is written and stored, so the publish screen
                // receives its path and the video uuid.
                Bundle bundle = new Bundle();
                bundle.putString("screen_shot_path", newImagePath);
                bundle.putString("video_uuid", mVideoUuid);
                PageRedirectUtil.redirectTo(mContext, PublishActivity.class, bundle, false);

                // Deletes the thumbnail files and finishes this screen once the publish screen has
                // been started.
                deleteBitmapFromCache();
            } else if (message.what == DRAW_TAG_CONTENT) {

            } else if (message.what == MESSAGE_LOAD_LOCAL_THUMBNAILS){

                // Frame extraction starts only now, once decoded thumbnails exist, for the cell
                // selected so far.
                if(mThumbnails != null && mThumbnails.size() > 0){
                    createVideoThumbnails(mSelectCoverIndex);
                }

                // Builds one 26 × 44 dp strip cell per decoded thumbnail, with the first cell
                // preselected.
                for (int i = 0; i < mThumbnails.size(); i++) {

                    Bitmap thumbnail = mThumbnails.get(i);

                    VideoScreenShotCell cell = (VideoScreenShotCell) LayoutInflater.from(mContext).inflate(R.layout.video_screen_shot_cell_layout, null);
                    cell.setThumbnail(thumbnail);
                    cell.setSelected(i == 0);
                    cell.setIndex(i);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtil.dip2px(mContext, 26), DeviceUtil.dip2px(mContext, 44));
                    // Only the outer cells get a 13 dp margin on their outer side; a single
                    // thumbnail gets both.
                    if (i == 0) {
                        params.leftMargin = DeviceUtil.dip2px(mContext, 13);
                    } else {
                        params.leftMargin = 0;
                    }

                    if (i == mThumbnails.size()-1) {
                        params.rightMargin = DeviceUtil.dip2px(mContext, 13);
                    } else {
                        params.rightMargin = 0;
                    }

                    params.gravity = Gravity.CENTER_VERTICAL;
                    cover_ll.addView(cell, params);
                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickCoverCell((VideoScreenShotCell)view);
                        }
                    });
                }
            }
            return false;
        }
    });


    /**
     * The path is generated on first use and then reused, so repeated saves overwrite the same
     * file.
     */
    private File getOutputMediaFile() {
        if (mImagePath == null) {
            generateUuid();
        }
        return new File(mImagePath);
    }

    /**
     * Creates the screenshot directory at most once and builds a new random file name under it.
     */
    private void generateUuid() {
        if (mScreenShotStorageDir == null) {
            mScreenShotStorageDir = new File(StorageUtil.getStorageDcimDir(mContext) + ConstantUtil.SCREENSHOT_PATH);
            if (!mScreenShotStorageDir.exists()) {
                mScreenShotStorageDir.mkdirs();
            }
        }

        String mScreenshotUUID = StringUtil.generateUUID();
        // Names the file SID_ plus a UUID with a .jpg extension, matching the JPEG written by
        // saveDrawableToCache.
        mImagePath = mScreenShotStorageDir.getAbsolutePath() + File.separator + "SID_" + mScreenshotUUID + ".jpg";
    }

    /**
     * Captures on the UI thread, where the drawing cache must be read, then writes the file and
     * the database row on a worker thread.
     */
    private void forwardPublish() {
        newImagePath = getOutputMediaFile().getAbsolutePath();
        // If the capture returned null, no file is written, but the cover row is still stored and
        // the publish screen still opens.
        final Bitmap screenShot = getScreenShot();
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveDrawableToCache(screenShot, newImagePath);

                VideoCover cover = new VideoCover();
                cover.setVideoUuid(mVideoUuid);
                cover.setCoverPath(newImagePath);
                cover.setUploaded(false);
                // Stored before SAVE_SCREEN_SHOT is posted, so the cover row exists before the
                // publish screen opens, marked as not yet uploaded.
                VideoDataSource.getInstance(mContext).insertOrUpdateVideoCoverToLocalDB(cover);

                Message message = Message.obtain();
                message.what = SAVE_SCREEN_SHOT;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Writes the bitmap as a JPEG at quality 100; a null bitmap writes nothing.
     */
    private void saveDrawableToCache(Bitmap bitmap, String filePath) {
        if (bitmap != null) {
            try {
                File file = new File(filePath);
                // Leaves an existing file in place; the stream below truncates and overwrites it.
                file.createNewFile();
                OutputStream outStream = new FileOutputStream(file);
                try {
                    // The stream is closed in finally even if compress or flush throws; I/O errors
                    // are printed and not passed to the caller.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                } finally {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 获取选定位置的视频帧作为封面
     */
    private void createVideoThumbnails(int index) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                System.gc();

                MediaMetadataRetriever retriever = null;
                Bitmap frameBitmap = null;
                try {
                    retriever = new MediaMetadataRetriever(mContext);
                    Uri uri = Uri.parse(mVideoBean.getPath());
                    retriever.setDataSource(mContext, uri);

                    // A missing duration counts as 0 ms, which makes every frame time 0.
                    String timeString = retriever.extractMetadata("duration");

                    mDurationMillisecond = Long.parseLong(TextUtils.isEmpty(timeString) ? "0" : timeString);
                    int videoTime = Integer.valueOf(TextUtils.isEmpty(timeString) ? "0" : timeString) / 1000;
                    // A 10 000 ms video gives videoTime 10, so 15 slots; a 20 s video gives 30.
                    if (videoTime <= 12) {
                        mThumbnailNum = 15;
                    } else {
                        mThumbnailNum = 30;
                    }

                    // With 10 000 ms and 15 slots the interval is 666 ms, so index 3 asks for 1998
                    // ms; the last index, 14, asks for the full 10 000 ms.
                    long interval = mDurationMillisecond / mThumbnailNum;
                    long frameTime = interval * index;
                    if (index == mThumbnailNum - 1) {
                        frameTime = mDurationMillisecond;
                    }

                    // Returning here skips posting the message, so the cover stays as it was.
                    if (frameTime > mDurationMillisecond) {
                        return;
                    }

                    // getFrameAtTime takes microseconds, hence the conversion from milliseconds.
                    Bitmap generateBitmap = retriever.getFrameAtTime(frameTime * 1000);

                    int srcWidth = generateBitmap.getWidth();
                    int srcHeight = generateBitmap.getHeight();

                    Matrix matrix = new Matrix();
                    // Rotates the frame by the camera rotation; createBitmap then returns a new
                    // bitmap, which lets the unrotated one be recycled.
                    matrix.postRotate(1.0f * mRotate);

                    System.gc();
                    frameBitmap = Bitmap.createBitmap(generateBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
                    generateBitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The retriever is released whether or not extraction succeeded.
                    retriever.release();
                    System.gc();
                }

                // Sent with the frame index in arg1 so the handler can drop it if the selection
                // has changed; a failed extraction sends a null frame.
                Message message = Message.obtain();
                message.what = MESSAGE_LOAD_THUMBNAILS;
                message.arg1 = index;
                message.obj = frameBitmap;
                mHandler.sendMessage(message);
            }
        });
        thread.start();
    }

    /**
     * Deletes each thumbnail file that still exists, then finishes the activity.
     */
    private void deleteBitmapFromCache(){
        try {
            if (mThumbnailsPath != null) {
                for(int i=0;i<mThumbnailsPath.size();i++){
                    File file = new File(mThumbnailsPath.get(i));
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }

            // Called even when no paths were passed, so every caller ends this screen.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 放弃编辑封面,重拍提示
     */
    private void cancelSelectCoverDialog(String text){
        final XsDialog mDialog = new XsDialog(mContext,"小秘书提示",text,true,true,true);
        mDialog.setBtnOkText("确定");
        mDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
            @Override
            public void clickOk() {
                mDialog.dismiss();
                // Confirming deletes the thumbnails and finishes this screen, then reopens the
                // camera screen.
                deleteBitmapFromCache();

                // Reuses this activity's intent, extras included, and clears the activities above
                // an existing camera screen.
                Intent intent = getIntent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(mContext, CameraActivity.class);
                startActivity(intent);
            }
        });
        mDialog.setBtnCancelListener(new XsDialog.BtnCancelListener() {
            @Override
            public void clickCancel() {
                mDialog.dismiss();
            }
        });
        // The dialog is shown only while the activity is not finishing.
        if (!mContext.isFinishing())
            mDialog.show();
    }
}
