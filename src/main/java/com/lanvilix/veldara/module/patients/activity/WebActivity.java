package com.lanvilix.veldara.module.patients.activity;

import android.app.Activity;

import com.lanvilix.veldara.module.login.AgreementAcitivity;

/**
 * 网页: a titled web page; it is AgreementAcitivity's URL mode.
 */
public class WebActivity {

    public static void opanWebActivity(Activity activity, String title, String url) {
        AgreementAcitivity.openUrl(activity, title, url);
    }
}
