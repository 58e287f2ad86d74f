package com.misanix.weipaipro.Module.Camera.View;

/**
 * The Boxing picker's media loader set up by Application: thumbnails and raw images through Glide,
 * as GlideImageLoader does.
 */
public class BoxingImageLoader extends GlideImageLoader {
}
