// Stand-in for MagicFilter's filter.helper.MagicFilterType (com.seu.magicfilter, not served): the names
// of the camera filters.
package com.seu.magicfilter.filter.helper;

public enum MagicFilterType {
    NONE, FAIRYTALE, SUNRISE, SUNSET, WHITECAT, BLACKCAT, SKINWHITEN, HEALTHY, SWEETS, ROMANCE, SAKURA,
    WARM, ANTIQUE, NOSTALGIA, CALM, LATTE, TENDER, COOL, EMERALD, EVERGREEN, CRAYON, SKETCH, AMARO,
    BRANNAN, BROOKLYN, EARLYBIRD, FREUD, HEFE, HUDSON, INKWELL, KEVIN, LOMO, N1977, NASHVILLE, PIXAR,
    RISE, SIERRA, SUTRO, TOASTER2, VALENCIA, WALDEN, XPROII
}
