package com.misanix.weipaipro.activity;

import com.misanix.weipaipro.ui.HTML5WebViewActivity;

/**
 * The web page screen under the name this version's screens start it by: shows the "url" extra
 * under the "title" extra, as HTML5WebViewActivity does.
 */
public class WebViewActivity extends HTML5WebViewActivity {
}
