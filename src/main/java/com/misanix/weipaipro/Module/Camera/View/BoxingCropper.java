package com.misanix.weipaipro.Module.Camera.View;

/**
 * The Boxing picker's cropper set up by Application: crops through uCrop, as UCropHandler does.
 */
public class BoxingCropper extends UCropHandler {
}
