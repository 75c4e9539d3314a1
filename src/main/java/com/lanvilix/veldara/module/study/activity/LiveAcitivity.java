/*
 * Shows a live stream page in a WebView. open starts this screen with the title and URL as extras,
 * and init puts the title into the toolbar's text view and loads the URL.
 */
package com.lanvilix.veldara.module.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;

/**
 * 观看直播：在网页中打开直播间地址。
 */
public class LiveAcitivity extends BaseActivity {

    public static void open(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, LiveAcitivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected int getView() {
        return R.layout.activity_live;
    }

    @Override
    protected Toolbar getToolbar() {
        return findViewById(R.id.tool_bar);
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.wv);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled for the loaded page; without them, its scripts
        // and web storage would not run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
