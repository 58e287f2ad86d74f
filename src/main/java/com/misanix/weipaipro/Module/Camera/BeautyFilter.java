/*
 * Sets up a GPU image filter by handing both shader sources to the GPUImageFilter constructor. The
 * vertex shader only passes the position and texture coordinate through. The fragment shader
 * computes a weighted average of 5×5 samples around each pixel and mixes it with the original
 * pixel. There is no state of its own and nothing to configure.
 */
package com.misanix.weipaipro.Module.Camera;

/**
 * 美颜滤镜: smooths the picture by averaging the neighbouring texels whose colour is close to the
 * centre one (edges keep their sharpness), then blends the result with the original.
 */
public class BeautyFilter extends jp.co.cyberagent.android.gpuimage.GPUImageFilter {
    static final String VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";

    /**
     * The grid spans x and y from -2 to 2, so it includes the centre itself; the centre therefore
     * counts with weight 2 in total. A sample's weight falls linearly with its RGB distance and
     * reaches 0 at a distance of 0.25. For example, a distance of 0.1 gives 1 - 0.4 = 0.6. The
     * final mix keeps 30% of the original colour and 70% of the average, and alpha is never
     * changed.
     */
    static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const vec2 texelStep = vec2(0.0015, 0.0015);\n"
            + "void main() {\n"
            + "    vec4 centre = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 sum = centre.rgb;\n"
            + "    float weights = 1.0;\n"
            + "    for (int x = -2; x <= 2; x++) {\n"
            + "        for (int y = -2; y <= 2; y++) {\n"
            + "            vec3 s = texture2D(inputImageTexture, textureCoordinate + vec2(float(x), float(y)) * texelStep).rgb;\n"
            + "            float w = 1.0 - min(distance(s, centre.rgb) * 4.0, 1.0);\n"
            + "            sum += s * w;\n"
            + "            weights += w;\n"
            + "        }\n"
            + "    }\n"
            + "    gl_FragColor = vec4(mix(centre.rgb, sum / weights, 0.7), centre.a);\n"
            + "}";

    public BeautyFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
