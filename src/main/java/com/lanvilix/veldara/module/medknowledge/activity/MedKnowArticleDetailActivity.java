/*
 * Opens a content item in an in-app WebView. The opan helper packs the item and the address into
 * the intent; init then sets the title from the item and loads the address.
 */
package com.lanvilix.veldara.module.medknowledge.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.module.medknowledge.bean.ContentDataBean;

/**
 * 医享内容详情：网页展示（地址带用户 token）。
 */
public class MedKnowArticleDetailActivity extends BaseActivity {

    /**
     * The item travels as a Serializable extra under the key "ListBean", and init reads it back
     * with getSerializableExtra under that same key.
     */
    public static void opan(Activity activity, ContentDataBean.ListBean bean, String url) {
        Intent intent = new Intent(activity, MedKnowArticleDetailActivity.class);
        intent.putExtra("ListBean", bean);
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
        ContentDataBean.ListBean bean = (ContentDataBean.ListBean) getIntent().getSerializableExtra("ListBean");
        ((TextView) findViewById(R.id.tv_title)).setText(bean != null ? bean.getName() : "");
        WebView webView = findViewById(R.id.wv);
        WebSettings settings = webView.getSettings();
        // Script and DOM storage are switched on for the page. The plain WebViewClient keeps
        // followed links inside this WebView rather than handing them to a browser.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
