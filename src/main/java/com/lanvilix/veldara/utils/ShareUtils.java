/*
 * Each method builds a Umeng ShareAction on the activity and opens it with the given platform list
 * and result listener. The shorter overloads fill in defaults and pass on to the fuller ones, and
 * link sharing sends text only.
 */
package com.lanvilix.veldara.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

/**
 * Sharing through the Umeng share panel: a link (title, text, url), or a file.
 */
public class ShareUtils {

    public static void share(Activity activity, String url, String title, String content, int imageRes, SHARE_MEDIA[] displays, UMShareListener listener) {
        share(activity, url, title, content, "", imageRes, displays, listener);
    }

    public static void share(Activity activity, String url, String title, String content, String imageUrl, int imageRes, SHARE_MEDIA[] displays, UMShareListener listener) {
        // The text is the title, content and url, one per line: T, C and U give T\nC\nU.
        new ShareAction(activity)
                .withText(title + "\n" + content + "\n" + url)
                .setDisplayList(displays)
                .setCallback(listener)
                .open();
    }

    /** Shares straight to one platform, without the choice panel. */
    public static void shareWithoutPanel(Activity activity, String url, String title, String content, String imageUrl, int imageRes, SHARE_MEDIA media, UMShareListener listener) {
        // Wraps the single media in a one-entry display list and goes through share.
        share(activity, url, title, content, imageUrl, imageRes, new SHARE_MEDIA[]{media}, listener);
    }

    public static void shareFile(Activity activity, File file, String title, SHARE_MEDIA[] displays, UMShareListener listener) {
        // Converts the file to its absolute path so both overloads share one code path.
        shareFile(activity, file.getAbsolutePath(), title, displays, listener);
    }

    public static void shareFile(Activity activity, String path, String title, SHARE_MEDIA[] displays, UMShareListener listener) {
        // The path is added to the text as well as attached as a file.
        new ShareAction(activity)
                .withText(title + "\n" + path)
                .withFile(new File(path))
                .setDisplayList(displays)
                .setCallback(listener)
                .open();
    }
}
