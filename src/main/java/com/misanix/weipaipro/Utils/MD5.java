package com.misanix.weipaipro.Utils;

/**
 * MD5 under this package's name: see util.MD5.
 */
public class MD5 extends com.misanix.weipaipro.util.MD5 {
}
