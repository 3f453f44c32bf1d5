/*
 * Shows a web page in a WebView, taking its URL from the KEY extra that launch puts in the intent.
 * onCreate finds the views, enables JavaScript, zoom, DOM storage and file access, installs the
 * clients, then loads the URL. The chrome client drives an animated progress bar and copies each
 * page title into the toolbar. The WebView is destroyed together with the activity.
 */
package com.dorvevia.pigdating.controller.web;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;

public class WebActivity extends BaseActivity {

    public static final String KEY="WebActivity";
    private ProgressBar mProgressBar;
    private WebView webView;
    private Toolbar toolbar;

    /**
     * The URL is stored under KEY, and onCreate reads it back with getStringExtra(KEY).
     */
    public static void launch(Context context,String url){
        Intent intent=new Intent(context,WebActivity.class);
        intent.putExtra(KEY,url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressBar = this.findViewById(R.id.progress_bar);
        webView = this.findViewById(R.id.webView);
        toolbar = this.findViewById(R.id.title);
        webView = this.findViewById(R.id.webView);
        webView.setVerticalScrollbarOverlay(true);
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                setAnimation(mProgressBar, newProgress);
                // Hide the bar at 100, and show it again for a later page. The animation started
                // just above may still be moving toward 100 when it disappears.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                //动态获取当前网页的标题
                getWebTitle();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }
        });

        webView.loadUrl(getIntent().getStringExtra(KEY));
    }

    /**
     * Reads the title from the current back/forward history entry rather than from the callback
     * argument. If there is no current entry, the toolbar is left unchanged.
     */
    private void getWebTitle() {
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        WebHistoryItem historyItem = backForwardList.getCurrentItem();
        if (historyItem != null) {
            String title = historyItem.getTitle();//获取当前加载的标题
            initToolbar(toolbar,title);
        }
    }

    /**
     * Shared across progress updates so that each new update can cancel the animation still
     * running from the previous one.
     */
    ValueAnimator animator;

    /**
     * Animates over 2000 ms from the bar's current value, not from the last target. For example,
     * if the bar shows 30 while heading to 50 and 70 arrives, the old animation is cancelled and a
     * new 30→70 one starts, so the bar never jumps backwards.
     */
    private void setAnimation(final ProgressBar view, int newProgress) {
        try {
            if(animator!=null){
                animator.cancel();
            }
            animator = ValueAnimator.ofInt(view.getProgress(), newProgress).setDuration(2000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    view.setProgress((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        }catch (Exception e){}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            try {
                // An exception from destroy is printed and not rethrown.
                webView.destroy();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
