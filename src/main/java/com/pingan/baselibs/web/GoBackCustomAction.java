package com.pingan.baselibs.web;

import android.webkit.WebView;

import java.io.Serializable;

/**
 * What Back does on a web page in place of leaving its history.
 */
public interface GoBackCustomAction extends Serializable {
    void onGoBack(WebView webView);
}
