/*
 * Shows an agreement page whose text is either fetched from the server by a numeric id or loaded
 * from a URL. Callers start it through open or openUrl, which put the title and routing extras
 * into the intent. init reads those extras, shows the title, and then takes one of three paths: it
 * stops early, it mounts a FragmentWebView straight from the URL, or it fetches the agreement and
 * mounts a FragmentWebView with the returned content. Page timing is reported through UMengUtil
 * between onResume and onPause.
 */
package com.lanvilix.veldara.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.driver.working.event.ExitEvent;
import com.lanvilix.veldara.module.my.bean.AgreementBean;
import com.lanvilix.veldara.module.study.widget.FragmentWebView;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;

public class AgreementAcitivity extends BaseActivity {

    TextView tv_title;

    /**
     * Opens a server-side agreement. init stops early for ids of zero or below and treats 100000
     * as the URL case, so the id passed here should be another positive value.
     */
    public static void open(Activity activity, String title, int agreementId) {
        Intent intent = new Intent(activity, AgreementAcitivity.class);
        intent.putExtra("title", title);
        intent.putExtra("agreementId", agreementId);
        activity.startActivity(intent);
    }
    public static void openUrl(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, AgreementAcitivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // init routes on this id alone and never checks whether the url extra is present. A null
        // url would still be passed to FragmentWebView.get.
        intent.putExtra("agreementId", 100000);//100000 表示用 Url 加载
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "AgreementAcitivity");

    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "AgreementAcitivity");
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_agreement;
    }


    @Override
    public void onExitEvent(ExitEvent event) {

    }

    @Override
    protected void init() {
        tv_title = findViewById(R.id.tv_title);
        String title_attr = getIntent().getStringExtra("title");
        tv_title.setText(title_attr);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra reads as 0. The next check turns that into an early return, so the page
        // shows only the title and the back button.
        int agreementId = getIntent().getIntExtra("agreementId", 0);
        if(agreementId <= 0) return;
        if(agreementId == 100000) {//100000 表示用 Url 加载
            addWebview(getIntent().getStringExtra("url"));
            return;
        }
        // On success the server's title replaces the one from the intent. A null bean, or content
        // that is empty, leaves the page with no web view.
        HttpUtils.getInstance().loadAgreement(
                agreementId, new BaseObserver<AgreementBean>(mActivity) {
            @Override
            protected void onHandleSuccess(AgreementBean agreementBean) {
                if(agreementBean == null) return;
                tv_title.setText(agreementBean.getTitle());
                if (!TextUtils.isEmpty(agreementBean.getContent())) {
                    addWebview(agreementBean.getContent());
                }

            }
        });
    }

    /**
     * Uses add rather than replace, so each call puts one more FragmentWebView into fl_container.
     * Within init at most one branch reaches this method.
     */
    private void addWebview(String url) {
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, FragmentWebView.get(url)).commit();
    }



}
