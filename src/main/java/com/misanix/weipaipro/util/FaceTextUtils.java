/*
 * Turns emoticon codes such as "[汗]" in chat text into pictures. faceTexts lists the known codes,
 * and parse puts a backslash before each occurrence of them. toSpannableString scans the text with
 * a regex and keeps only tokens found in tag2Res. For each kept token it decodes that resource,
 * shrinks it and lays an ImageSpan over the token. isSupportEmo and getResByText share tag2Res,
 * and the first must succeed before the second is called.
 */
package com.misanix.weipaipro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.misanix.weipaipro.bean.FaceText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字表情处理类
 */
public class FaceTextUtils {
    /**
     * Each entry's text, brackets included, is what parse escapes; the list is public and mutable,
     * so entries added later are escaped too.
     */
    public static List<FaceText> faceTexts = new ArrayList<FaceText>();
    /**
     * Maps a bracketed token to a drawable resource id; toSpannableString draws only tokens
     * present here.
     */
    private static HashMap<String, Integer> tag2Res = new HashMap<String, Integer>();

    static {
        faceTexts.add(new FaceText("[狂笑]"));
        faceTexts.add(new FaceText("[大笑]"));
        faceTexts.add(new FaceText("[惊讶]"));
        faceTexts.add(new FaceText("[害羞]"));
        faceTexts.add(new FaceText("[窃笑]"));
        faceTexts.add(new FaceText("[发怒]"));
        faceTexts.add(new FaceText("[大哭]"));
        faceTexts.add(new FaceText("[色色]"));
        faceTexts.add(new FaceText("[坏笑]"));
        faceTexts.add(new FaceText("[火大]"));
        faceTexts.add(new FaceText("[汗]"));
        faceTexts.add(new FaceText("[奸笑]"));
        faceTexts.add(new FaceText("[欢迎]"));
        faceTexts.add(new FaceText("[再见]"));
        faceTexts.add(new FaceText("[白眼]"));
        faceTexts.add(new FaceText("[挖鼻]"));
        faceTexts.add(new FaceText("[顶]"));
        faceTexts.add(new FaceText("[胜利]"));
        faceTexts.add(new FaceText("[欧耶]"));
        faceTexts.add(new FaceText("[抱拳]"));
        faceTexts.add(new FaceText("[开心]"));
        faceTexts.add(new FaceText("[飞吻]"));
        faceTexts.add(new FaceText("[来吧]"));
        faceTexts.add(new FaceText("[地雷]"));
        faceTexts.add(new FaceText("[菜刀]"));
        faceTexts.add(new FaceText("[审视]"));
        faceTexts.add(new FaceText("[无语]"));
        faceTexts.add(new FaceText("[无奈]"));
        faceTexts.add(new FaceText("[亲亲]"));
        faceTexts.add(new FaceText("[勾引]"));
        faceTexts.add(new FaceText("[吼吼]"));
        faceTexts.add(new FaceText("[吐血]"));
        faceTexts.add(new FaceText("[媚眼]"));
        faceTexts.add(new FaceText("[愁人]"));
        faceTexts.add(new FaceText("[肿么了]"));
        faceTexts.add(new FaceText("[调戏]"));
        faceTexts.add(new FaceText("[抽]"));
        faceTexts.add(new FaceText("[哼哼]"));
        faceTexts.add(new FaceText("[bs]"));
        faceTexts.add(new FaceText("[鸡冻]"));
        faceTexts.add(new FaceText("[眼馋]"));
        faceTexts.add(new FaceText("[热汗]"));
        faceTexts.add(new FaceText("[输]"));
        faceTexts.add(new FaceText("[石化]"));
        faceTexts.add(new FaceText("[蔑视]"));
        faceTexts.add(new FaceText("[哭]"));
        faceTexts.add(new FaceText("[骂]"));
        faceTexts.add(new FaceText("[狂汗]"));
        faceTexts.add(new FaceText("[摇头]"));
    }

    /**
     * 给文字中的每个表情加上一个转义符 "\"
     */
    public static String parse(String string) {
        for (FaceText ft : faceTexts) {
            // Removing any existing backslash before adding one keeps the result single-escaped,
            // so "a[汗]b" and "a\[汗]b" both become "a\[汗]b" and a second call changes nothing.
            string = string.replace("\\" + ft.text, ft.text);
            string = string.replace(ft.text, "\\" + ft.text);
        }
        return string;
    }

    public static int getResByText(String text) {
        // A token absent from the map makes get return null and intValue throw
        // NullPointerException, so check isSupportEmo first.
        return tag2Res.get(text).intValue();
    }

    public static boolean isSupportEmo(String src) {
        return tag2Res.containsKey(src);
    }

    public static SpannableString toSpannableString(Context context, String text) {
        SpannableString spannableString = null;
        // Null or empty text yields an empty SpannableString, so callers never receive null.
        if (!TextUtils.isEmpty(text)) {
            spannableString = new SpannableString(text);
            int start = 0;

            // Matches a bracketed run of CJK ideographs or Latin letters; CASE_INSENSITIVE lets
            // lowercase tokens such as "[bs]" match, while digits or spaces inside the brackets
            // never do.
            Pattern pattern = Pattern.compile("\\[[\u4E00-\u9FA5A-Z]+\\]", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(text);


            while (matcher.find()) {
                String key = matcher.group();
                if (isSupportEmo(key)) {
                    int resId = getResByText(key);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId, options);
                    Matrix matrix = new Matrix();  //创建操作图片用的Matrix对象
                    // Each emoticon is drawn at 60% of its decoded size, e.g. a 100x100 bitmap
                    // becomes 60x60.
                    float scaleWidth = ((float) 0.6);
                    float scaleHeight = ((float) 0.6);
                    matrix.postScale(scaleWidth, scaleHeight);   //执行图片的缩放
                    Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true); //创建缩放后的图片对象

                    ImageSpan span = new ImageSpan(context, resizeBmp);

                    // 根据文本认识，查找文本起点下标与结束下标
                    int startIndex = text.indexOf(key, start);
                    int endIndex = startIndex + key.length();

                    // 在文本中添加图片
                    if (startIndex >= 0) {
                        // The image covers the token's characters from startIndex up to but not
                        // including endIndex, and the exclusive flags keep text typed at either
                        // edge outside the span.
                        spannableString.setSpan(span,
                                startIndex, endIndex,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // start moves to the token's last character so the next indexOf finds the
                    // following occurrence: in "[汗][汗]" the first token spans 0 to 3, start
                    // becomes 2, and the search from 2 finds the second at 3.
                    start = endIndex - 1;


                }
            }
        } else {
            spannableString = new SpannableString("");
        }
        return spannableString;
    }
}
