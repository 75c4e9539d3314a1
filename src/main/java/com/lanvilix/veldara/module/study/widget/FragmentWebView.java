/*
 * Builds a fresh WebView, with JavaScript on, on every onCreateView, using the single string
 * stored by get(). Which loader it uses depends only on the string's prefix.
 */
package com.lanvilix.veldara.module.study.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 网页: shows a page by its address (http/https) or, for anything else, the given HTML text
 * (agreements come as HTML content).
 */
public class FragmentWebView extends Fragment {

    private static final String KEY_URL = "url";

    public static FragmentWebView get(String url) {
        FragmentWebView fragment = new FragmentWebView();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getArguments() != null ? getArguments().getString(KEY_URL) : null;
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            webView.loadUrl(url);
        } else {
            // A null argument becomes an empty string and gives a blank page. With a null base
            // URL, relative links in the HTML resolve against about:blank.
            webView.loadDataWithBaseURL(null, url == null ? "" : url, "text/html", "utf-8", null);
        }
        return webView;
    }
}
