// Stand-in for Yixia's MediaRecorderNative (com.yixia.camera, not served): see MediaRecorderBase.
package com.yixia.camera;

public class MediaRecorderNative extends MediaRecorderBase {
}
