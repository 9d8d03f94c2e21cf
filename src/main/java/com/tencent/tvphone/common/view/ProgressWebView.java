package com.tencent.tvphone.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top while a page loads; a LoadingPageListener
 * hears when each page starts and finishes.
 */
public class ProgressWebView extends WebView {
    private final ProgressBar progressBar;
    private LoadingPageListener loadingPageListener;

    public interface LoadingPageListener {
        void onLoadingStart();

        void onLoadingFinish();
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density), 0, 0));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (loadingPageListener != null) {
                    loadingPageListener.onLoadingStart();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (loadingPageListener != null) {
                    loadingPageListener.onLoadingFinish();
                }
            }
        });
    }

    public void setLoadingPageListener(LoadingPageListener listener) {
        loadingPageListener = listener;
    }
}
