/*
 * Maps a MagicFilterType to three Android resource ids used when showing a filter: a color id, a
 * string id for its label and a mipmap id for its thumbnail. The three static methods are separate
 * lookups that share no state, so they can be called in any order. Each one starts from a fallback
 * id and lets a switch overwrite it. Its default case repeats that same fallback, so a type with
 * no case of its own gets the grey color, the none label or the original thumbnail.
 */
package com.misanix.weipaipro.Module.Camera.View;

import com.seu.magicfilter.filter.helper.MagicFilterType;
import com.misanix.weipaipro.R;

/**
 * Has only static methods and no fields, so nothing needs creating or setting up before use.
 */
public class FilterTypeHelper {

    /**
     * Returns an R.color resource id, not a resolved ARGB value; the id still has to go through
     * Resources before it can be painted. Several types share one color through case fall-through,
     * so the colors group filters into families.
     */
    public static int FilterType2Color(MagicFilterType type) {
        // Every branch below assigns colorId again, so this first value only matters if a case is
        // added later without an assignment.
        int colorId = R.color.filter_color_grey_light;
        // Switching on a null enum throws NullPointerException before any case runs, so the type
        // passed in must not be null.
        switch (type) {
            case NONE:
                colorId = R.color.filter_color_grey_light;
                break;
            case COOL:
                colorId = R.color.filter_color_blue_dark;
                break;
            case EMERALD:
            // EMERALD falls through to EVERGREEN's assignment, so both get
            // filter_color_blue_dark_dark.
            case EVERGREEN:
                colorId = R.color.filter_color_blue_dark_dark;
                break;
            case FAIRYTALE:
                colorId = R.color.filter_color_blue;
                break;
            case WARM:
            case ROMANCE:
            case SAKURA:
                colorId = R.color.filter_color_pink;
                break;
            case WHITECAT:
            case BLACKCAT:
            case SUNRISE:
            case SUNSET:
                colorId = R.color.filter_color_brown_light;
                break;
            // These twenty types fall through to one assignment, so every one of them shows
            // filter_color_brown_dark; moving a type to another group means moving its case label,
            // not adding a second assignment.
            case AMARO:
            case BRANNAN:
            case INKWELL:
            case XPROII:
            case HEFE:
            case HUDSON:
            case BROOKLYN:
            case EARLYBIRD:
            case FREUD:
            case LOMO:
            case N1977:
            case NASHVILLE:
            case PIXAR:
            case RISE:
            case SIERRA:
            case SUTRO:
            case TOASTER2:
            case VALENCIA:
            case WALDEN:
            case KEVIN:
                colorId = R.color.filter_color_brown_dark;
                break;
            case ANTIQUE:
            case NOSTALGIA:
                colorId = R.color.filter_color_green_dark;
                break;
            // SKINWHITEN and HEALTHY share filter_color_red, while SWEETS just below has the
            // darker red on its own.
            case SKINWHITEN:
            case HEALTHY:
                colorId = R.color.filter_color_red;
                break;
            case SWEETS:
                colorId = R.color.filter_color_red_dark;
                break;
            case TENDER:
            case LATTE:
            case CALM:
                colorId = R.color.filter_color_brown;
                break;
            // CRAYON and SKETCH have labels and thumbnails in the other two methods but no case
            // here, so they land on this default. For example, FilterType2Color(SKETCH) returns
            // filter_color_grey_light, the same id as NONE.
            default:
                colorId = R.color.filter_color_grey_light;
                break;
        }
        return colorId;
    };

    /**
     * Returns an R.string resource id for the filter's label; unlike the color lookup, every
     * listed type here gets its own string, including CRAYON and SKETCH.
     */
    public static int FilterType2Name(MagicFilterType type){
        int resId = R.string.filter_none;
        switch(type){
            case NONE:
                resId = R.string.filter_none;
                break;
            case WARM:
                resId = R.string.filter_warm;
                break;
            case COOL:
                resId = R.string.filter_cool;
                break;
            case EMERALD:
                resId = R.string.filter_emerald;
                break;
            case EVERGREEN:
                resId = R.string.filter_evergreen;
                break;
            case FAIRYTALE:
                resId = R.string.filter_fairytale;
                break;
            case ROMANCE:
                resId = R.string.filter_romance;
                break;
            case SAKURA:
                resId = R.string.filter_sakura;
                break;
            case WHITECAT:
                resId = R.string.filter_whitecat;
                break;
            case BLACKCAT:
                resId = R.string.filter_blackcat;
                break;
            case SKINWHITEN:
                resId = R.string.filter_skinwhiten;
                break;
            case CRAYON:
                resId = R.string.filter_crayon;
                break;
            case SKETCH:
                resId = R.string.filter_sketch;
                break;
            case AMARO:
                resId = R.string.filter_amaro;
                break;
            case ANTIQUE:
                resId = R.string.filter_antique;
                break;
            case BRANNAN:
                resId = R.string.filter_brannan;
                break;
            case BROOKLYN:
                resId = R.string.filter_brooklyn;
                break;
            case CALM:
                resId = R.string.filter_calm;
                break;
            case EARLYBIRD:
                // The resource is named filter_Earlybird, with a capital E unlike its neighbours,
                // so the key in the strings resources must match that case exactly.
                resId = R.string.filter_Earlybird;
                break;
            case FREUD:
                resId = R.string.filter_freud;
                break;
            case HEALTHY:
                resId = R.string.filter_healthy;
                break;
            case HEFE:
                resId = R.string.filter_hefe;
                break;
            case HUDSON:
                resId = R.string.filter_hudson;
                break;
            case INKWELL:
                resId = R.string.filter_inkwell;
                break;
            case KEVIN:
                resId = R.string.filter_kevin;
                break;
            case LATTE:
                resId = R.string.filter_latte;
                break;
            case LOMO:
                resId = R.string.filter_lomo;
                break;
            case N1977:
                resId = R.string.filter_n1977;
                break;
            case NASHVILLE:
                resId = R.string.filter_nashville;
                break;
            case NOSTALGIA:
                resId = R.string.filter_nostalgia;
                break;
            case PIXAR:
                resId = R.string.filter_pixar;
                break;
            case RISE:
                resId = R.string.filter_rise;
                break;
            case SIERRA:
                resId = R.string.filter_sierra;
                break;
            case SUNRISE:
                resId = R.string.filter_sunrise;
                break;
            case SUNSET:
                resId = R.string.filter_sunset;
                break;
            case SUTRO:
                resId = R.string.filter_sutro;
                break;
            case SWEETS:
                resId = R.string.filter_sweets;
                break;
            case TENDER:
                resId = R.string.filter_tender;
                break;
            case TOASTER2:
                // TOASTER2 maps to a resource named filter_toastero, and the thumbnail method uses
                // filter_thumb_toastero, so searching the resources for the constant's name will
                // not find either one.
                resId = R.string.filter_toastero;
                break;
            case VALENCIA:
                resId = R.string.filter_valencia;
                break;
            case WALDEN:
                resId = R.string.filter_walden;
                break;
            case XPROII:
                resId = R.string.filter_xproii;
                break;
            // Any type with no case above gets the filter_none label, so it reads as the
            // unfiltered option.
            default:
                resId = R.string.filter_none;
                break;
        }
        return resId;
    }

    /**
     * 获取fitler页面中大小icon对应的图标Id，原始图片
     * @param type 图片对应的fitler类型
     * @return 图片对应的资源Id
     */
    public static int FilterType2Thumb(MagicFilterType type){
        int resId = R.mipmap.filter_thumb_original;
        // As in the other lookups, a null type makes this switch throw NullPointerException.
        switch(type){
            case NONE:
                resId = R.mipmap.filter_thumb_original;
                break;
            case WARM:
                resId = R.mipmap.filter_thumb_warm;
                break;
            case COOL:
                resId = R.mipmap.filter_thumb_cool;
                break;
            case EMERALD:
                resId = R.mipmap.filter_thumb_emerald;
                break;
            case EVERGREEN:
                resId = R.mipmap.filter_thumb_evergreen;
                break;
            case FAIRYTALE:
                resId = R.mipmap.filter_thumb_fairytale;
                break;
            case ROMANCE:
                resId = R.mipmap.filter_thumb_romance;
                break;
            case SAKURA:
                resId = R.mipmap.filter_thumb_sakura;
                break;
            case WHITECAT:
                resId = R.mipmap.filter_thumb_whitecat;
                break;
            case BLACKCAT:
                resId = R.mipmap.filter_thumb_blackcat;
                break;
            case CRAYON:
                resId = R.mipmap.filter_thumb_crayon;
                break;
            case SKETCH:
                resId = R.mipmap.filter_thumb_sketch;
                break;
            // The drawable name drops the N: N1977 maps to filter_thumb_1977.
            case N1977:
                resId = R.mipmap.filter_thumb_1977;
                break;
            case AMARO:
                resId = R.mipmap.filter_thumb_amoro;
                break;
            case ANTIQUE:
                resId = R.mipmap.filter_thumb_antique;
                break;
            case BRANNAN:
                resId = R.mipmap.filter_thumb_brannan;
                break;
            case BROOKLYN:
                resId = R.mipmap.filter_thumb_brooklyn;
                break;
            case CALM:
                resId = R.mipmap.filter_thumb_calm;
                break;
            case EARLYBIRD:
                resId = R.mipmap.filter_thumb_earlybird;
                break;
            case FREUD:
                resId = R.mipmap.filter_thumb_freud;
                break;
            case HEALTHY:
                resId = R.mipmap.filter_thumb_healthy;
                break;
            case HEFE:
                resId = R.mipmap.filter_thumb_hefe;
                break;
            case HUDSON:
                resId = R.mipmap.filter_thumb_hudson;
                break;
            case INKWELL:
                resId = R.mipmap.filter_thumb_inkwell;
                break;
            case KEVIN:
                resId = R.mipmap.filter_thumb_kevin;
                break;
            case LATTE:
                resId = R.mipmap.filter_thumb_latte;
                break;
            case LOMO:
                resId = R.mipmap.filter_thumb_lomo;
                break;
            case NASHVILLE:
                resId = R.mipmap.filter_thumb_nashville;
                break;
            case NOSTALGIA:
                resId = R.mipmap.filter_thumb_nostalgia;
                break;
            case PIXAR:
                resId = R.mipmap.filter_thumb_piaxr;
                break;
            case RISE:
                resId = R.mipmap.filter_thumb_rise;
                break;
            case SIERRA:
                resId = R.mipmap.filter_thumb_sierra;
                break;
            // SKINWHITEN uses the filter_thumb_beauty image, while HEALTHY above has its own
            // filter_thumb_healthy.
            case SKINWHITEN:
                resId = R.mipmap.filter_thumb_beauty;
                break;
            case SUNRISE:
                resId = R.mipmap.filter_thumb_sunrise;
                break;
            case SUNSET:
                resId = R.mipmap.filter_thumb_sunset;
                break;
            case SUTRO:
                resId = R.mipmap.filter_thumb_sutro;
                break;
            case SWEETS:
                resId = R.mipmap.filter_thumb_sweets;
                break;
            case TENDER:
                resId = R.mipmap.filter_thumb_tender;
                break;
            case TOASTER2:
                resId = R.mipmap.filter_thumb_toastero;
                break;
            case VALENCIA:
                resId = R.mipmap.filter_thumb_valencia;
                break;
            case WALDEN:
                resId = R.mipmap.filter_thumb_walden;
                break;
            case XPROII:
                resId = R.mipmap.filter_thumb_xpro;
                break;
            // Types with no case fall back to the original, unfiltered thumbnail, the same image
            // as NONE.
            default:
                resId = R.mipmap.filter_thumb_original;
                break;
        }
        return resId;
    }


}
