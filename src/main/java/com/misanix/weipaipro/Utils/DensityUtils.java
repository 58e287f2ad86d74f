package com.misanix.weipaipro.Utils;

/**
 * dp to pixels under this package's name: see util.DensityUtils.
 */
public class DensityUtils extends com.misanix.weipaipro.util.DensityUtils {
}
