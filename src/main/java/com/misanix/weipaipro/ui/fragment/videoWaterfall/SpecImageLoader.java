/*
 * Wraps the Universal Image Loader singleton so list screens can load remote images into
 * ImageViews with placeholders, memory and disk caching and optional rounded corners. Each
 * constructor configures the shared loader through initImageLoader, and the list-based
 * constructors also attach a PauseOnScrollListener so loading waits while the list moves. The
 * loadImage overloads pick a DisplayImageOptions set and hand it to displayImage with
 * AnimateFirstDisplayListener or a caller's listener. That set is either the default one, a
 * rounded one cached per percent in mCornerOptionsMap, or one built on the spot. A static field
 * holds the most recently created object, replaced by forListView and getDefault and filled lazily
 * by getInstance.
 */
package com.misanix.weipaipro.ui.fragment.videoWaterfall;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class SpecImageLoader {
    /**
     * Corner radius in pixels that getCircleOptions uses for cornerPercent 100; smaller percents
     * scale it linearly, so 25 gives 30.
     */
    private static final int FULL_CORNER_RADIUS = 120;
    private static final int SHOW_IMAGE_ANIM_DURATION = 8000;

    static final String TAG = "memorry";
    /**
     * Both flags go to every PauseOnScrollListener this class attaches, so loading pauses during
     * slow scrolls as well as flings.
     */
    private static final boolean pauseOnFling = true;
    private static final boolean pauseOnScroll = true;
    private final ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Static, so one list is shared by all instances; clearCurrentPageCacheWhenExit empties it and
     * AnimateFirstDisplayListener looks URIs up in it. The synchronized wrapper guards single
     * calls such as contains and clear.
     */
    static final List<String> displayedImages = Collections
            .synchronizedList(new LinkedList<String>());
    /**
     * Most recently created loader; forListView and getDefault overwrite it on every call, while
     * getInstance creates one only when it is still null.
     */
    private static SpecImageLoader instance = null;
    /**
     * Comes from ImageLoader.getInstance(), so every SpecImageLoader drives the same process-wide
     * loader even though each runs its own initImageLoader.
     */
    private ImageLoader imageLoader;
    /**
     * Per-instance cache of rounded option sets keyed by corner percent from 1 to 100, so repeated
     * calls with the same percent reuse one DisplayImageOptions.
     */
    private final Map<Integer, DisplayImageOptions> mCornerOptionsMap = Collections.synchronizedMap(new HashMap<Integer, DisplayImageOptions>());
    /**
     * Percent used by the bgColor and ARGB overloads that take none of their own; set by the
     * PullToRefreshListView constructor and by loadImage(uri, imageView, isCircle).
     */
    private int mCornerPercent = 0;
    /**
     * Null until initImageLoader runs. loadImage(uri, imageView) later replaces it with a
     * random-color version, which then also serves getCircleOptions for percents of zero or less
     * and the listener overload.
     */
    private DisplayImageOptions mDefaultOptions = null;
    private DisplayImageOptions mLoadingImageOptions = null;

    private SpecImageLoader(Context context){
        DisplayImageOptions roundedDisplayOptions = getCircleOptions(0);
        initImageLoader(context,roundedDisplayOptions);
    }

    private SpecImageLoader(AbsListView listView, int cornerPercent) {
        // A null list skips all setup, leaving imageLoader and mDefaultOptions null; only
        // clearDiscCache and clearMemoryCache check for that.
        if (listView != null) {
            Context context = listView.getContext();
            DisplayImageOptions roundedDisplayOptions = getCircleOptions(cornerPercent);
            initImageLoader(context,roundedDisplayOptions);

            // Replaces any scroll listener already set on the list. The pause listener suspends
            // image loading while the list scrolls or flings and resumes it when scrolling stops.
            listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, pauseOnScroll, pauseOnFling));
        }
    }

    private SpecImageLoader(PullToRefreshListView listView , int cornerPercent) {
        // Unlike the AbsListView constructor, this one keeps the percent as the default for later
        // loadImage calls that take no percent.
        mCornerPercent = cornerPercent;

        if (listView != null) {
            Context context = listView.getContext();
            DisplayImageOptions roundedDisplayOptions = getCircleOptions(cornerPercent);
            initImageLoader(context, roundedDisplayOptions);
            listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, pauseOnScroll, pauseOnFling));
        }
    }

    private SpecImageLoader(AbsListView listView){
        this(listView, 0);
    }
    private SpecImageLoader(PullToRefreshListView listView){
        this(listView, 0);
    }

    public final static SpecImageLoader forListView(AbsListView listView){
        return forListView(listView, 0);
    }
    public final static SpecImageLoader forListView(AbsListView listView, int cornerPercent){

        // Each call builds a fresh loader and makes it the shared instance, so getInstance
        // afterwards returns this one; earlier instances keep working with their own option sets.
        instance = null;
        synchronized (SpecImageLoader.class) {
            instance = new SpecImageLoader(listView,cornerPercent);
        }
        return instance;
    }

    public final static SpecImageLoader forListView(PullToRefreshListView listView, int cornerPercent){

        instance = null;
        synchronized (SpecImageLoader.class) {
            instance = new SpecImageLoader(listView, cornerPercent);
        }
        return instance;
    }
    public final static SpecImageLoader forListView(PullToRefreshListView listView){
        return forListView(listView, 0);
    }

    /**
     * true maps to 100 percent, a radius of FULL_CORNER_RADIUS pixels, and false to 0, which
     * selects the default unrounded options.
     */
    public final static SpecImageLoader forListView(PullToRefreshListView listView, boolean isCircle){
        return forListView(listView, isCircle ? 100 : 0);
    }

    private final DisplayImageOptions getCircleOptions(int cornerPercent){

        synchronized (mCornerOptionsMap) {
            // Percents above 100 are clamped, so 150 yields the same cached options as 100.
            if (cornerPercent > 100) cornerPercent = 100;//错误百分比
            DisplayImageOptions options ;
            // Zero or negative means no rounding and returns the current default options rather
            // than a cached entry.
            if (cornerPercent <= 0) {
                options = mDefaultOptions;
            } else {
                if (mCornerOptionsMap.containsKey(cornerPercent)) {
                    //use the existing options
                    options = mCornerOptionsMap.get(cornerPercent);
                } else {
                    //create a new options and put it to map
                    int radius = cornerPercent * FULL_CORNER_RADIUS / 100;


                    // Example: cornerPercent 50 gives radius 50 * 120 / 100 = 60 pixels; integer
                    // math truncates, so 99 gives 118. One drawable serves as the loading,
                    // empty-URI and failure placeholder.
                    options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.misanix_common_icon_video_l_loading)
                            .showImageForEmptyUri(R.drawable.misanix_common_icon_video_l_loading)
                            .showImageOnFail(R.drawable.misanix_common_icon_video_l_loading)
                            .cacheInMemory(true)
                            .cacheOnDisc(true)
                            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                            .considerExifParams(true)
                            .displayer(new RoundedBitmapDisplayer(radius))
                            .build();
                    mCornerOptionsMap.put(cornerPercent, options);
                }
            }
            return options;
        }
    }

    /**
     * Always creates a new instance with no list, so no scroll pausing is attached, and it
     * replaces the shared instance.
     */
    public final static SpecImageLoader getDefault(Context context){
        instance = new SpecImageLoader(context);
        return instance;
    }

    /**
     * Creates a context-only loader only when no instance exists yet. Otherwise it returns
     * whichever loader forListView, getDefault or an earlier call left in place, along with that
     * loader's corner default.
     */
    public final static SpecImageLoader getInstance(Context context){
        if (instance == null) {
            instance = new SpecImageLoader(context);
        }

        return instance;
    }

    /**
     * Builds a fresh option set on every call without caching and stores it in
     * mLoadingImageOptions, overwriting the previous one.
     */
    private final DisplayImageOptions getLoadingImageOptions(int imageId, int cornerPercent){

        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        optionsBuilder.showImageOnLoading(imageId)
                .showImageForEmptyUri(imageId)
                .showImageOnFail(imageId)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true);
        // Not scaled by FULL_CORNER_RADIUS, so 20 gives a 20-pixel radius; 0 still installs a
        // RoundedBitmapDisplayer, with radius 0.
        if (cornerPercent >= 0)
            optionsBuilder.displayer(new RoundedBitmapDisplayer(cornerPercent));

        mLoadingImageOptions = optionsBuilder.build();

        return mLoadingImageOptions;
    }

    private void initImageLoader(Context context, DisplayImageOptions roundedDisplayOptions) {
        // Every instance reconfigures this same singleton with identical settings.
        imageLoader = ImageLoader.getInstance();


        // Example: with a 256 MB heap, 0.6 * 268435456 / 16 rounds to about 10,066,330 bytes,
        // roughly 9.6 MB.
        int memCacheSize = setMemCacheSizePercent(0.6F);

        // Images are stored in the weipaipro/Cache directory resolved by StorageUtils for this
        // context; UnlimitedDiskCache below puts no size limit on it.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "weipaipro/Cache");
        // LIFO processing serves the most recently queued requests first, and
        // denyCacheImageMultipleSizesInMemory keeps only one decoded size per URI in memory.
        // Thread priority NORM_PRIORITY - 2 is 3.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCacheSize(memCacheSize)
                .denyCacheImageMultipleSizesInMemory()
                .discCache(new UnlimitedDiskCache(cacheDir))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        // The loader must be initialized before any displayImage call. The defaults built next
        // show a white placeholder, reset the view before each load, scale EXACTLY and fade in
        // over 100 ms.
        imageLoader.init(config);



			/* init default styles */
        mDefaultOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(R.color.white)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(100))
                .build();
    }



    public interface OnImageLoadListener{
        public void onLoadingStarted(String filtName, View view); 
    }
    /*
     * Manually clear the current page image cache
     */
    public void clearCurrentPageCacheWhenExit(){
        // Empties only the static displayedImages list; the loader's memory and disk caches are
        // cleared by clearMemoryCache and clearDiscCache instead.
        displayedImages.clear();
    }
    /*
     * Manually clear the SD card image cache
     */
    public void clearDiscCache(){
        // Guarded because imageLoader stays null when a list constructor received a null list.
        if (imageLoader != null)
            imageLoader.clearDiscCache();
    }
    /*
     * Manually clear the menory cache image 
     */
    public void clearMemoryCache(){
        if (imageLoader != null)
            imageLoader.clearMemoryCache();
    }
    /*
     * Load picture
     */
    public void loadImage(String uri, ImageView imageView) {
        if (imageView != null) {
            // nextInt(9) yields 0 to 8, so the placeholder is one of the color resources
            // load_color_0 through load_color_8.
            Random random = new Random();

            int pos = random.nextInt(9);
            String colorText = "load_color_" + pos;

            Resources resources = App.getInstance().getResources();

            // getIdentifier returns 0 when no color resource with that name exists in the app
            // package.
            int color = resources.getIdentifier(colorText, "color", App.getInstance().getPackageName());

            // Replaces the shared default options on every call. Later users of mDefaultOptions
            // (getCircleOptions with percent 0 or less, and the listener overload) show whichever
            // color was picked last.
            mDefaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .resetViewBeforeLoading(true)
                    .showImageOnLoading(color)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(100))
                    .build();
            imageLoader.displayImage(uri, imageView, mDefaultOptions, animateFirstListener);
        }
    }
	/*
	 * Load picture
	 * @param isCircle Whether circle picture
	 */
    public void loadImage(String uri, ImageView imageView, boolean isCircle) {
        // Also changes the instance default, so later bgColor or ARGB calls without a percent stay
        // circular or square to match.
        mCornerPercent = isCircle ? 100 : 0;
        loadImage(uri, imageView, mCornerPercent);
    }

	/*
	 * Loading pictures
	 * @param cornerPercent Image corner radius, percentage percent, radius = percent * full corner radius / 100, zero show rectangle 
	 */
    public void loadImage(String uri, ImageView imageView, int cornerPercent){

        if (imageView != null) {
            imageLoader.displayImage(uri, imageView, getCircleOptions(cornerPercent), animateFirstListener);
        }
    }

    public void loadImage(String uri, ImageView imageView, String bgColor){

        if (imageView != null) {
            // Color.parseColor throws IllegalArgumentException for an unrecognized string; a null
            // or empty string leaves the current background in place.
            if (!TextUtils.isEmpty(bgColor))
                imageView.setBackgroundColor(Color.parseColor(bgColor));
            // Uses the instance default mCornerPercent, not a per-call value.
            imageLoader.displayImage(uri, imageView, getCircleOptions(mCornerPercent), animateFirstListener);
        }
    }

    public void loadImage(String uri, ImageView imageView, String bgColor, int cornerPercent){

        if (imageView != null) {
            if (!TextUtils.isEmpty(bgColor))
                imageView.setBackgroundColor(Color.parseColor(bgColor));
            imageLoader.displayImage(uri, imageView, getCircleOptions(cornerPercent), animateFirstListener);
        }
    }

    public void loadImage(String uri, ImageView imageView, int alpha, int red, int green, int blue){
        if (imageView != null) {
            // Each channel runs 0 to 255. The background shows while the view has no image and
            // behind transparent or rounded-off areas.
            imageView.setBackgroundColor(Color.argb(alpha, red, green, blue));
            imageLoader.displayImage(uri, imageView, getCircleOptions(mCornerPercent), animateFirstListener);
        }
    }

    public void loadImage(String uri, ImageView imageView, int alpha, int red, int green, int blue, int cornerPercent){
        if (imageView != null) {
            imageView.setBackgroundColor(Color.argb(alpha, red, green, blue));
            imageLoader.displayImage(uri, imageView, getCircleOptions(cornerPercent), animateFirstListener);
        }
    }

	/*
	 * Loading pictures
	 * @param imageId Resource ID
	 * @param cornerPercent Corner radius handed to the displayer as is; negative means no rounding
	 */
    public void loadImage(String uri, ImageView imageView, int imageId, int cornerPercent){

        // A non-positive resource id makes the call do nothing, not even clearing the view.
        if (imageView != null && imageId > 0) {
            DisplayImageOptions imageOptions = getLoadingImageOptions(imageId, cornerPercent);
            imageLoader.displayImage(uri, imageView, imageOptions, animateFirstListener);
        }
    }

    public void loadImage(String uri, ImageView imageView, SimpleImageLoadingListener listener){

        if (imageView != null) {
            // The caller's listener replaces AnimateFirstDisplayListener here, and the current
            // mDefaultOptions may carry a random color from an earlier loadImage(uri, imageView)
            // call.
            imageLoader.displayImage(uri, imageView, mDefaultOptions, listener);
        }
    }

    public void loadImage(String uri, ImageView imageView, int imageId, SimpleImageLoadingListener listener){

        if (imageView != null && imageId > 0) {
            // Radius 0, so the image is square-cornered but still drawn through a
            // RoundedBitmapDisplayer.
            DisplayImageOptions imageOptions = getLoadingImageOptions(imageId, 0);
            imageLoader.displayImage(uri, imageView, imageOptions, listener);
        }
    }



    public void loadImage(String uri, ImageView imageView, boolean cacheInMemory, boolean cacheOnDisk, int cornerPercent){
        // Clamped to 0 to 100 and then used directly as a pixel radius, so 100 gives 100 pixels
        // where getCircleOptions would give 120.
        if (cornerPercent < 0) cornerPercent = 0;
        if (cornerPercent > 100) cornerPercent = 100;

        // Built fresh on each call, not cached, and with no placeholder images, so the view is
        // simply cleared while loading.
        DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheInMemory(cacheInMemory)
                .resetViewBeforeLoading(true)
                .cacheOnDisc(cacheOnDisk)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(cornerPercent))
                .build();

        if (imageView != null) {
            imageLoader.displayImage(uri, imageView, options, animateFirstListener);
        }
    }
	
	/*
	 * Memory cache size: the given fraction of the max heap, divided by 16
	 */
    //Valid ranges (5% - 80%)
    final int setMemCacheSizePercent(float percent) {
    	
    	// Rejects fractions outside 0.05 to 0.8 inclusive; initImageLoader passes 0.6, which is
    	// inside that range.
    	if (percent < 0.05f || percent > 0.8f) {
    		throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "+
    				"between 0.05 and 0.8 (inclusive)");
    	}
        // Example: 0.05 with a 128 MB heap gives 0.05 * 134217728 / 16 = 419430.4, rounded to
        // 419430 bytes.
        return Math.round(percent * Runtime.getRuntime().maxMemory() / 16.0f);
    }
    
    
    /**
     * Attached by most loadImage overloads; it acts only when a non-null bitmap arrives, testing
     * whether that URI is already listed in displayedImages.
     */
    class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                boolean firstDisplay = !displayedImages.contains(imageUri);

                if (firstDisplay) {
                }
            }
        }
    }
}
