/*
 * Builds one-line styled user summaries for a TextView: the name as colored text, then image spans
 * for a level badge and, in some layouts, a gender icon, then age and city text. The public method
 * to picks one private builder by Type and sets its result on the view. All six builders call
 * levelSpan, and four of them also call genderSpan. levelSpan keeps decoded badge bitmaps in a
 * static soft-reference cache shared by every call. It draws the numeric level on a fresh copy for
 * each span, so the cached images are never drawn on.
 */
package com.misanix.weipaipro.Model.Entities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.misanix.weipaipro.R;

import java.lang.ref.SoftReference;

public class UserMultiInfo {

    /**
     * Chooses the layout; each constant is dispatched by to to the private builder of the same
     * name.
     */
    public enum Type {
        mineHeader, userInfoHeader, searchInfoHeader, contributionHeader, liveBarrage, liveFollowHeader
    }

    /**
     * Decoded badge bitmaps by badge index: 0–9 for levels 0–9, 10–19 and so on up to 90 and
     * above, and 10 for negative levels. Soft references let the system reclaim them under memory
     * pressure, after which levelSpan decodes the resource again. The array is static, so it is
     * shared across contexts and calls.
     */
    private static SoftReference<Bitmap>[] levelBitmaps = new SoftReference[11];

    /**
     * Gray name followed by the level badge, with no gender, age or city.
     */
    private static SpannableStringBuilder contributionHeader(Context context, User user) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        SpannableString ss = new SpannableString(user.realmGet$name() + " ");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#494B4C")), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);

        ss = new SpannableString("  ");
        // The span covers only the first of the two spaces, so the image replaces that character
        // and the second space stays as a gap after the badge.
        ss.setSpan(levelSpan(context, user), 0, ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);

        return ssb;
    }

    /**
     * Only the exact string "m" picks the male icon; any other value, including null or "M", gets
     * the female icon. Unlike the level badges, this bitmap is decoded from resources on every
     * call, with no caching.
     */
    private static ImageSpan genderSpan(Context context, String gender) {
        int res = "m".equals(gender) ? R.mipmap.mine_gender_man : R.mipmap.mine_gender_women;
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), res);
        return new ImageSpan(context, bm, ImageSpan.ALIGN_BASELINE);
    }

    /**
     * Returns an image span for the user's level badge, or null if anything inside throws. Levels
     * are grouped by tens: level 37 gives index 3, the 30–39 badge and the label "37"; level 5
     * gives index 0 and the label "05" from the two-digit format; level 150 is capped to index 9
     * and keeps the label "150".
     */
    public static ImageSpan levelSpan(Context context, User user) {
        int[] levels = { R.mipmap.text_level_1_9,
                R.mipmap.text_level_10_19,
                R.mipmap.text_level_20_29,
                R.mipmap.text_level_30_39,
                R.mipmap.text_level_40_49,
                R.mipmap.text_level_50_59,
                R.mipmap.text_level_60_69,
                R.mipmap.text_level_70_79,
                R.mipmap.text_level_80_89,
                R.mipmap.text_level_90_99,
                R.mipmap.text_level_0 };

        int lv = user.realmGet$level();

        // Negative levels use the plain badge at index 10 without a number
        int res = R.mipmap.text_level_0;
        String levelLabel = null;
        int index = 10;
        if (lv >= 0) {
            index = Math.min(Math.max(lv / 10, 0), 9);
            res = levels[index];
            levelLabel = String.format("%02d", lv);
        }
        try {
            // A cache hit skips decoding; a reference that was cleared or never set yields null,
            // so the resource is decoded below.
            SoftReference<Bitmap> bitmapRef = levelBitmaps[index];
            Bitmap bm = bitmapRef != null ? bitmapRef.get() : null;

            Resources resources = context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            float scale = dm.density;

            if (bm == null) {
                bm = BitmapFactory.decodeResource(resources, res);
                // Only the plain decoded bitmap is cached, never a labeled copy, so one cached
                // badge serves every level in its group.
                levelBitmaps[index] = new SoftReference<>(bm);
            }

            if (levelLabel != null) {
                // Draw the level number on a mutable copy so the cached bitmap stays untouched
                Bitmap.Config bitmapConfig = bm.getConfig();
                // getConfig() returns null for some bitmaps; ARGB_8888 is used then so the copy
                // has a defined pixel format.
                if(bitmapConfig == null) {
                    bitmapConfig = Bitmap.Config.ARGB_8888;
                }
                bm = bm.copy(bitmapConfig, true);
                Canvas canvas = new Canvas(bm);

                Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setColor(Color.WHITE);
                // 9 dp converted to pixels and truncated; at density 2.0 that is 18 px.
                textPaint.setTextSize((int) (9 * scale));

                Rect textBounds = new Rect();
                textPaint.getTextBounds(levelLabel, 0, levelLabel.length(), textBounds);
                // Right-aligns the label with a 5 dp inset: a 120 px wide badge at density 2.0
                // with 24 px wide text gives x = 120 - 24 - 10 = 86.
                int textX = (bm.getWidth() - textBounds.width() - (int)(5 * scale));
                // Places the baseline so the text bounds sit centered vertically: a 40 px tall
                // badge with 12 px tall text gives y = (40 + 12) / 2 = 26, so the text spans 14 to
                // 26.
                int textY = (bm.getHeight() + textBounds.height()) / 2;
                canvas.drawText(levelLabel, textX, textY, textPaint);
            }

            return new ImageSpan(context, bm, ImageSpan.ALIGN_BASELINE);
        } catch (Exception e) {
            // Any exception above returns null instead of reaching the builders. This includes the
            // NullPointerException raised when decodeResource yields no bitmap for a non-negative
            // level.
            return null;
        }
    }

    /**
     * Same layout as contributionHeader, but with the name in white.
     */
    private static SpannableStringBuilder liveBarrage(Context context, User user) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        SpannableString ss = new SpannableString(user.realmGet$name() + " ");
        ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);

        ss = new SpannableString("  ");
        ss.setSpan(levelSpan(context, user), 0, ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);

        return ssb;
    }

    /**
     * Name, then gender icon, then level badge; the only builder that puts gender before level.
     */
    private static SpannableStringBuilder liveFollowHeader(Context context, User user) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        SpannableString ss = new SpannableString(user.realmGet$name() + " ");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#494B4C")), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);

        ss = new SpannableString("  ");
        ss.setSpan(genderSpan(context, user.realmGet$gender()), 0, ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);

        ss = new SpannableString("  ");
        ss.setSpan(levelSpan(context, user), 0, ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);

        return ssb;
    }

    /**
     * Name, level badge, gender icon, age and city, with all text in gray; the only builder that
     * adds the city.
     */
    private static SpannableStringBuilder mineHeader(Context context, User user) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        SpannableString ss = new SpannableString(user.realmGet$name() + " ");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#494B4C")), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);

        ss = new SpannableString("  ");
        ss.setSpan(levelSpan(context, user), 0, ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);

        ss = new SpannableString("  ");
        ss.setSpan(genderSpan(context, user.realmGet$gender()), 0, ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);

        // The trailing space separates the age from the city appended next.
        ss = new SpannableString(user.realmGet$age() + " ");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#494B4C")), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);

        ss = new SpannableString(user.realmGet$city());
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#494B4C")), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);

        return ssb;
    }

    /**
     * Same as mineHeader without the city.
     */
    private static SpannableStringBuilder searchInfoHeader(Context context, User user) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        SpannableString ss = new SpannableString(user.realmGet$name() + " ");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#494B4C")), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);

        ss = new SpannableString("  ");
        ss.setSpan(levelSpan(context, user), 0, ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);

        ss = new SpannableString("  ");
        ss.setSpan(genderSpan(context, user.realmGet$gender()), 0, ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);

        ss = new SpannableString(user.realmGet$age() + " ");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#494B4C")), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);

        return ssb;
    }

    /**
     * Same layout as searchInfoHeader, but with name and age in white.
     */
    private static SpannableStringBuilder userInfoHeader(Context context, User user) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        SpannableString ss = new SpannableString(user.realmGet$name() + " ");
        ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);

        ss = new SpannableString("  ");
        ss.setSpan(levelSpan(context, user), 0, ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);

        ss = new SpannableString("  ");
        ss.setSpan(genderSpan(context, user.realmGet$gender()), 0, ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);

        ss = new SpannableString(user.realmGet$age() + " ");
        ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);

        return ssb;
    }

    /**
     * Builds the text for the given layout and sets it on the view, replacing any previous text.
     * Nothing happens when the view or its context is null. A null type throws
     * NullPointerException at the switch, as Java does for switches on a null enum.
     */
    public static void to(TextView textView, User user, Type type) {
        if(textView == null || textView.getContext() == null) {
            return;
        }

        Context context = textView.getContext();

        switch (type) {
            case mineHeader:
                textView.setText(mineHeader(context, user));
                break;
            case userInfoHeader:
                textView.setText(userInfoHeader(context, user));
                break;
            case searchInfoHeader:
                textView.setText(searchInfoHeader(context, user));
                break;
            case contributionHeader:
                textView.setText(contributionHeader(context, user));
                break;
            case liveBarrage:
                textView.setText(liveBarrage(context, user));
                break;
            case liveFollowHeader:
                textView.setText(liveFollowHeader(context, user));
                break;
        }
    }
}
