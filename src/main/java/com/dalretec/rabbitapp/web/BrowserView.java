/*
 * WebView with JavaScript on and its own WebViewClient, which reports each finished page to a
 * LoadListener: hideWebView when the main frame failed since the page started, showWebView
 * otherwise. failed is cleared at every page start and set only by main-frame errors, so a failing
 * image or script does not hide the page.
 */
package com.dalretec.rabbitapp.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web view: pages open inside it, not in an outside browser.
 */
public class BrowserView extends WebView {
    /**
     * Told when a page loaded by load() is ready to be seen, or failed.
     */
    public interface LoadListener {
        void showWebView();

        void hideWebView();
    }

    private LoadListener loadListener;
    /**
     * Whether the main frame of the current load failed; read by onPageFinished.
     */
    private boolean failed;

    public BrowserView(Context context) {
        this(context, null);
    }

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Cleared here so an error on an earlier page does not carry over to this one.
                failed = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors for subresources are ignored.
                if (request.isForMainFrame()) failed = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // With no listener set, finished pages are not reported.
                if (loadListener == null) return;
                if (failed) loadListener.hideWebView();
                else loadListener.showWebView();
            }
        });
    }

    public void setLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    public void load(String url) {
        loadUrl(url);
    }

    public void onDestroy() {
        // The listener is dropped first, so no page-finished report reaches it once the view is
        // being destroyed.
        loadListener = null;
        destroy();
    }
}
