// Stand-in for Yixia's MediaRecorderSystem (com.yixia.camera, not served): see MediaRecorderBase.
package com.yixia.camera;

public class MediaRecorderSystem extends MediaRecorderBase {
}
