/*
 * Static helpers shared across screens, holding no state except the time of the last accepted
 * click. Session values go to one private SharedPreferences file through userConfig, and clearing
 * the access token or user name also clears the org data in UserDataUtils. Money and rounding use
 * a BigDecimal built from the decimal text of the double, so values round as they print rather
 * than by their binary form. Asynchronous results (the payment hand-off, QR saving) reach callers
 * through RxJava observers, and notices between screens go out on EventBus.
 */
package com.lanvilix.veldara.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.BuildConfig;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.config.ConfigDatas;
import com.lanvilix.veldara.module.study.bean.AdvertResultBean;
import com.lanvilix.veldara.module.working.widget.ChangeDosageDialog;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.driver.working.activity.DriverRegisterActivity;
import com.lanvilix.veldara.driver.working.activity.WaitOrderActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.user.setting.activity.LoginChooseActivity;
import com.lanvilix.veldara.user.taxi.activity.MainActivity;
import com.lanvilix.veldara.user.taxi.bean.OrderInfo;
import com.lanvilix.veldara.user.wallet.bean.PayInfo;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.utils.http.WebActivity;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.listener.DialogListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's shared helpers: resources, dialogs, events, number and date formatting, the session
 * kept in SharedPreferences "user_config", images and pay hand-off.
 */
public class APPUtil {

    /**
     * Every session key used below lives in this one file; renaming it leaves the old values
     * unread, and every getter returns its default.
     */
    private static final String USER_CONFIG = "user_config";
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * One timestamp for the whole app, so an accepted tap on one button also blocks a quick tap on
     * any other; only the synchronized isDoubleClick(long) reads and writes it.
     */
    private static long lastClickTime;

    // ------------------------------------------------------------------ resources

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static String getString(Context context, int stringRes) {
        return context.getResources().getString(stringRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, and adding 0.5 gives 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** text with every occurrence of highlight in colorRes. */
    public static SpannableString getSpannableString(Context context, int colorRes, String text, String highlight) {
        SpannableString spannable = new SpannableString(text);
        // The SpannableString is built first, so empty text or an empty highlight comes back with
        // no colour.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(highlight)) {
            return spannable;
        }
        int start = text.indexOf(highlight);
        while (start >= 0) {
            // Each match needs its own ForegroundColorSpan, because setting a span object that is
            // already attached only moves it.
            spannable.setSpan(new ForegroundColorSpan(getColor(context, colorRes)), start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts after the match, so matches don't overlap: "aaaa" with "aa"
            // colours 0-2 and 2-4, never 1-3.
            start = text.indexOf(highlight, start + highlight.length());
        }
        return spannable;
    }

    public static void setImageViewColor(ImageView imageView, int colorRes) {
        // SRC_IN keeps the image's alpha and replaces its colours with the tint, so transparent
        // parts stay transparent.
        imageView.setColorFilter(getColor(imageView.getContext(), colorRes), PorterDuff.Mode.SRC_IN);
    }

    public static View getNoPermissionsView(Context context) {
        // Inflated with no parent, so the root's layout_ attributes are ignored and the container
        // the caller adds it to applies its own defaults.
        return LayoutInflater.from(context).inflate(R.layout.view_no_permissions, null);
    }

    public static void onBindEmptyView(Context context, BaseQuickAdapter adapter) {
        onBindEmptyView(context, adapter, R.layout.view_empty_data);
    }

    public static void onBindEmptyView(Context context, BaseQuickAdapter adapter, int layoutRes) {
        adapter.setEmptyView(LayoutInflater.from(context).inflate(layoutRes, null));
    }

    // ------------------------------------------------------------------ images

    public static void onLoadUrlImage(ImageView imageView, String url) {
        onLoadUrlImage(imageView.getContext(), imageView, url);
    }

    public static void onLoadUrlImage(Context context, ImageView imageView, String url) {
        // The same placeholder shows while loading and if loading fails; Glide.with(context) ties
        // the request to that context's lifecycle.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.core_image_placeholder).error(R.drawable.core_image_placeholder))
                .into(imageView);
    }

    /** Loads url with no placeholder, so the view keeps what it showed until the image is in. */
    public static void onLoadDefUrlImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void onLoadFileImage(Context context, ImageView imageView, String path) {
        Glide.with(context).load(new File(path))
                .apply(new RequestOptions().placeholder(R.drawable.core_image_placeholder).error(R.drawable.core_image_placeholder))
                .into(imageView);
    }

    // ------------------------------------------------------------------ dialogs

    public static MaterialDialog getLoadingDialog(Context activity, String title, String content) {
        // Both loading overloads only delegate to ZLCommonLoading.INSTANCE; nothing here changes
        // the dialog it returns.
        return com.veldara.base.loading.ZLCommonLoading.INSTANCE.getLoadingDialog(activity, title, content);
    }

    public static MaterialDialog getLoadingDialog(Context context, int title, int content) {
        return com.veldara.base.loading.ZLCommonLoading.INSTANCE.getLoadingDialog(context, title, content);
    }

    public static MaterialDialog getConfirmDialog(Context context, int title, int content) {
        // Resource ids are resolved here and passed to the String overload; this form has only a
        // confirm button and no callback.
        return getConfirmDialog(context, context.getString(title), context.getString(content));
    }

    public static MaterialDialog getConfirmDialog(Context context, String title, String content) {
        // build() only creates the dialog; the caller must call show().
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText("确定")
                .build();
    }

    public static MaterialDialog getConfirmDialog(Context context, int title, int content, DialogListener listener) {
        return getConfirmDialog(context, context.getString(title), context.getString(content), listener);
    }

    public static MaterialDialog getConfirmDialog(Context context, String title, String content, DialogListener listener) {
        // Fills in 确定 and 取消 as the two button labels.
        return getConfirmDialog(context, title, content, "确定", "取消", listener);
    }

    public static MaterialDialog getConfirmDialog(Context context, String title, String content, String positive, String negative, final DialogListener listener) {
        // listener must not be null: both button callbacks call it without a check.
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(positive)
                .negativeText(negative)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        listener.onPositive(dialog);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        listener.onNegative(dialog);
                    }
                })
                .build();
    }

    public static MaterialDialog getConfirmDialog(Context context, int title, int content, MaterialDialog.SingleButtonCallback callback) {
        return getConfirmDialog(context, context.getString(title), context.getString(content), callback);
    }

    public static MaterialDialog getConfirmDialog(Context context, String title, CharSequence content, MaterialDialog.SingleButtonCallback callback) {
        // onAny sends every button press to the one callback, which tells them apart by its
        // DialogAction. Taking content as a CharSequence keeps any spans, such as those from
        // getSpannableString.
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText("确定")
                .negativeText("取消")
                .onAny(callback)
                .build();
    }

    /** A two-button tips dialog; the left button confirms. */
    public static void showCommonTipsDialog(Context context, String title, String tips, String left, String right, final ChangeDosageDialog.ConfirmClickListener listener) {
        // Unlike the other dialog helpers, this one is shown at once and returns nothing; only the
        // left button has a callback, and listener may be null.
        new MaterialDialog.Builder(context)
                .title(title)
                .content(tips)
                .positiveText(left)
                .negativeText(right)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        if (listener != null) {
                            // Passes the left button's label, so the listener can tell what was
                            // confirmed by its text.
                            listener.ConfirmClick(left);
                        }
                    }
                })
                .show();
    }

    // ------------------------------------------------------------------ events, log, clicks

    public static void post(Object event) {
        // Goes to EventBus's default instance; every registered subscriber for the event's type
        // receives it, and posting with none registered is not an error.
        EventBus.getDefault().post(event);
    }

    /** An event code alone, as the screens subscribing to EventCenter receive it. */
    public static void post(int eventCode) {
        // Wraps the code in EventCenter and goes through post(Object), so subscribers must take
        // EventCenter, not int.
        post(new com.lanvilix.veldara.module.study.bean.EventCenter(eventCode));
    }

    public static void i(String tag, String msg) {
        // Logs only when isDebug() is true; String.valueOf makes a null msg log as the text
        // "null".
        if (isDebug()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void buriedPoint(String eventId) {
        buriedPoint(eventId, SampleApplication.getIntance());
    }

    public static void buriedPoint(String eventId, Context context) {
        // A null context skips the event instead of reaching MobclickAgent.
        if (context != null) {
            MobclickAgent.onEvent(context, eventId);
        }
    }

    public static boolean isDoubleClick() {
        return isDoubleClick(MIN_CLICK_DELAY_TIME);
    }

    /** true when the last click was less than time ms ago (the click is then to be ignored). */
    public static synchronized boolean isDoubleClick(long time) {
        long now = System.currentTimeMillis();
        // With time 1000, taps at t and t+1500 are both accepted. A tap at t+1800 is refused and
        // leaves lastClickTime at t+1500, so the next accepted tap is at t+2500 or later.
        if (now - lastClickTime < time) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    // ------------------------------------------------------------------ keyboard

    public static void hideSystemKeyBoard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view's window token is used, so the keyboard can
            // still be closed.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInputFromWindow(Activity activity) {
        // Unlike hideSystemKeyBoard, this needs a non-null activity, does nothing when no view has
        // focus, and uses HIDE_NOT_ALWAYS, which leaves a keyboard shown with SHOW_FORCED open.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    // ------------------------------------------------------------------ numbers

    /** Rounds half up to scale places. */
    public static double formatDouble(double d, int scale) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 at scale 2 gives 2.68, where
        // rounding the exact binary value would give 2.67. NaN or an infinity throws
        // NumberFormatException.
        return BigDecimal.valueOf(d).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** Rounds half up (四舍五入) to scale places, from the decimal text of d. */
    public static double formatDouble4Down5Up(double d, int scale) {
        // String.valueOf(double) gives the same text as Double.toString, so this returns the same
        // value as formatDouble for every input.
        return new BigDecimal(String.valueOf(d)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** d rounded half up to 4 places, without trailing zeros (1.50 -> "1.5", 2.0 -> "2"). */
    public static String formatDouble4Lenth(double d) {
        // For example 1.23456 gives "1.2346"; toPlainString avoids exponent form, so 1.0E7 prints
        // "10000000", not "1E+7".
        return new BigDecimal(String.valueOf(d)).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** d rounded up to scale places. */
    public static double formatDoubleCeil(double d, int scale) {
        // CEILING moves toward positive infinity, so negative values move toward zero: 1.231 gives
        // 1.24, and -1.239 gives -1.23.
        return new BigDecimal(String.valueOf(d)).setScale(scale, RoundingMode.CEILING).doubleValue();
    }

    /** d rounded down to scale places. */
    public static double formatDoubleFloor(double d, int scale) {
        // FLOOR moves toward negative infinity: 1.239 gives 1.23, and -1.231 gives -1.24.
        return new BigDecimal(String.valueOf(d)).setScale(scale, RoundingMode.FLOOR).doubleValue();
    }

    /** d to a whole number by its first decimal: 五舍六入 (4.5 gives 4, 4.6 gives 5), as the dose prompts say. */
    public static int formatDoubleRounding(double d) {
        // Cut to one place with DOWN, then rounded HALF_DOWN to a whole number, so later digits
        // never matter: 4.59 becomes 4.5 then 4, and 4.61 becomes 4.6 then 5. A result beyond int
        // range wraps in intValue().
        return new BigDecimal(String.valueOf(d)).setScale(1, RoundingMode.DOWN).setScale(0, RoundingMode.HALF_DOWN).intValue();
    }

    /** The exact sum of amounts given as text; an empty one or one that is not a number counts 0. */
    public static double add(String... values) {
        // For example add("1.10", " 2.2 ", "", "x") gives 3.3. Summing in BigDecimal and
        // converting once means 0.1 plus 0.2 gives 0.3, not 0.30000000000000004.
        BigDecimal sum = BigDecimal.ZERO;
        for (String value : values) {
            // Null and "" are skipped here; all-blank text passes this check but fails parsing
            // after trim, so it also counts 0.
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            try {
                sum = sum.add(new BigDecimal(value.trim()));
            } catch (NumberFormatException e) {
                // not a number: counts 0
            }
        }
        return sum.doubleValue();
    }

    public static boolean isInt(double d) {
        // An infinity equals its own floor, hence the second check; NaN fails the == test, so both
        // give false.
        return d == Math.floor(d) && !Double.isInfinite(d);
    }

    public static boolean isNumeric(String str) {
        // Plain decimals only: "-12" and "3.5" match; "+1", ".5", "1.", "1e3" and text with spaces
        // do not.
        return str != null && Pattern.matches("-?[0-9]+(\\.[0-9]+)?", str);
    }

    /** 最大公约数 */
    public static int maxDivisor2(int a, int b) {
        // Euclid's algorithm on absolute values: (12, -18) runs (12,18), (18,12), (12,6), (6,0)
        // and returns 6. With one zero, the other's absolute value comes back, and (0,0) gives 0.
        a = Math.abs(a);
        b = Math.abs(b);
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        return a;
    }

    /** fmt (with one %s) filled with money at two places, rounded half up like the other amounts. */
    public static String getFormatMoney(String fmt, double money) {
        // For example, fmt "%s元" with 3.456 gives "3.46元"; toPlainString keeps the scale, so 3.0
        // gives "3.00元".
        return String.format(fmt, new BigDecimal(String.valueOf(money)).setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    /** The same for a money string (the taxi bills send amounts as strings). */
    public static String getFormatMoney(String fmt, String money) {
        // Goes through add, so null, blank or non-numeric text formats as 0.00 instead of
        // throwing.
        return getFormatMoney(fmt, add(money));
    }

    // ------------------------------------------------------------------ dates

    public static String getFormatTime(String pattern) {
        return getFormatTime(pattern, System.currentTimeMillis());
    }

    public static String getFormatTime(String pattern, long millis) {
        // A new SimpleDateFormat per call, so no formatter is shared between threads; the locale
        // is fixed, but the device's default time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** A date in text, read with pattern, as milliseconds; 0 when it does not match. */
    public static long getFormatTime(String pattern, String time) {
        Date date = DateUtil.string2Date(time, pattern);
        // Only a null Date from DateUtil.string2Date is turned into 0.
        return date == null ? 0 : date.getTime();
    }

    /** Milliseconds in text as yyyy-MM-dd; text that is not a number comes back as it is. */
    public static String formatLongStringTime(String millis) {
        try {
            // Trims before parsing; a null argument is caught and returned as null.
            return getFormatTime("yyyy-MM-dd", Long.parseLong(millis.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return millis;
        }
    }

    /** type 1: the date part (yyyy-MM-dd) of time; otherwise time as it is. */
    public static String getFormatData(String time, int type) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Cut only when longer than 10 characters, so a date-time string keeps its first 10 and a
        // shorter one comes back whole.
        if (type == 1 && time.length() > 10) {
            return time.substring(0, 10);
        }
        return time;
    }

    private static int[] ageOf(String birthday) {
        // Anything after the first 10 characters, such as a time part, is dropped so the
        // yyyy-MM-dd pattern can read the rest.
        Date birth = DateUtil.string2Date(birthday != null && birthday.length() > 10 ? birthday.substring(0, 10) : birthday, "yyyy-MM-dd");
        if (birth == null) {
            return null;
        }
        Calendar now = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTime(birth);
        // Calendar months between the two dates; for example, birth month 3 and current month 5 of
        // the same year give 2.
        int months = (now.get(Calendar.YEAR) - b.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - b.get(Calendar.MONTH);
        // Before the birth day of the month, the current month isn't complete yet: for someone
        // born on day 20, on day 10 the 2 becomes 1.
        if (now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        // A birthday in the future gives 0 instead of a negative age.
        months = Math.max(months, 0);
        // Full years and total months; for example, 26 months gives {2, 26}.
        return new int[]{months / 12, months};
    }

    /** Age from a yyyy-MM-dd birthday: "N岁", under one year "N个月"; "" when unreadable. */
    public static String getFormatBirthday(String birthday) {
        int[] age = ageOf(birthday);
        if (age == null) {
            return "";
        }
        // For example, 26 months gives "2岁", 11 months gives "11个月", and a birth this month gives
        // "0个月".
        return age[0] > 0 ? age[0] + "岁" : age[1] + "个月";
    }

    /** The same age in the form the age inputs take: "N-岁" or "N-月". */
    public static String getFormatBirthday_(String birthday) {
        int[] age = ageOf(birthday);
        if (age == null) {
            return "";
        }
        // Same thresholds as getFormatBirthday: 26 months gives "2-岁", and 11 months gives "11-月".
        return age[0] > 0 ? age[0] + "-岁" : age[1] + "-月";
    }

    /** Seconds as 小时/分钟 text. */
    public static String getFriendlyTime(long seconds) {
        long minutes = seconds / 60;
        // Less than a minute, zero or negative seconds all give 1分钟, since the integer division
        // leaves minutes below 1.
        if (minutes < 1) {
            return "1分钟";
        }
        if (minutes < 60) {
            return minutes + "分钟";
        }
        // For example, 3900 s is 65 minutes and gives "1小时5分钟"; 7200 s gives "2小时" with the
        // minutes part left out.
        return minutes / 60 + "小时" + (minutes % 60 > 0 ? minutes % 60 + "分钟" : "");
    }

    /** Metres as 米 below 1 km, else 公里 with one place. */
    public static String getFriendlyLength(double metres) {
        if (metres < 1000) {
            // The cast truncates, so 999.9 m shows "999米".
            return (int) metres + "米";
        }
        // DecimalFormat rounds half-even, so 1250 m shows "1.2公里", and the decimal mark follows
        // the device locale.
        return new DecimalFormat("0.0").format(metres / 1000) + "公里";
    }

    /** The state a tracking line tells: 已签收, 派送中, 已揽件 or 运输中. */
    public static String getFormatLogisticsStatus(String context) {
        if (TextUtils.isEmpty(context)) {
            return "";
        }
        // Checked in this order, so a line with both 签收 and 派送 gives 已签收; a non-empty line with
        // none of the words gives 运输中.
        if (context.contains("签收")) {
            return "已签收";
        }
        if (context.contains("派送") || context.contains("派件")) {
            return "派送中";
        }
        if (context.contains("揽收") || context.contains("揽件")) {
            return "已揽件";
        }
        return "运输中";
    }

    // ------------------------------------------------------------------ validation

    /** 11 digits starting with 1. */
    public static boolean isMobile(String mobile) {
        // Trimmed first, so surrounding spaces pass; only the shape of the number is checked.
        return mobile != null && Pattern.matches("^1[0-9]{10}$", mobile.trim());
    }

    /** Whether msg has Latin letters (a server text not meant for users). */
    public static boolean isENChar(String msg) {
        // find() stops at the first Latin letter anywhere, so a single letter inside Chinese text
        // already gives true.
        return msg != null && Pattern.compile("[a-zA-Z]").matcher(msg).find();
    }

    // ------------------------------------------------------------------ session

    public static SharedPreferences getReadSharedPreferences(Context context, String name) {
        // MODE_PRIVATE keeps the file to this app; despite the method name, the returned object
        // can be edited too.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences userConfig(Context context) {
        return getReadSharedPreferences(context, USER_CONFIG);
    }

    /**
     * An empty token is a way out (logout, password changed, forced re-login): the user's org and membership go too.
     */
    public static void saveUserInfo(Context context, String accessToken, String refreshToken) {
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // getAccessToken called right after sees the new token.
        userConfig(context).edit().putString("access_token", accessToken).putString("refresh_token", refreshToken).apply();
        // putString with null removes the key, so getAccessToken then returns its default.
        if (TextUtils.isEmpty(accessToken)) {
            UserDataUtils.getInstance().clearOrgInfo();
        }
    }

    public static String getAccessToken(Context context) {
        return userConfig(context).getString("access_token", "");
    }

    /** No user name kept is a way out too (logout, switching account or server): the org and membership go. */
    public static void saveUserPassword(Context context, String username, String password) {
        userConfig(context).edit().putString("username", username).putString("password", password).apply();
        if (TextUtils.isEmpty(username)) {
            UserDataUtils.getInstance().clearOrgInfo();
        }
    }

    public static String getUsername(Context context) {
        return userConfig(context).getString("username", "");
    }

    public static String getPassword(Context context) {
        return userConfig(context).getString("password", "");
    }

    public static void saveUserIdentity(Context context, int identity) {
        userConfig(context).edit().putInt("identity", identity).apply();
    }

    public static int getUserIdentity(Context context) {
        // -1 when nothing was saved; onLoginJump treats any value other than 1 or 2 as the
        // identity choice.
        return userConfig(context).getInt("identity", -1);
    }

    public static String getPushid(Context context) {
        return userConfig(context).getString("push_id", "");
    }

    /**
     * Opens the home of the identity: 1 passenger, 2 driver (the registration screen until the
     * driver audit has passed, status 2), otherwise the identity choice.
     */
    public static void onLoginJump(Activity activity, int identity) {
        Class<?> cls;
        if (identity == 1) {
            cls = MainActivity.class;
        } else if (identity == 2) {
            // The cached UserTokenBean is dereferenced directly, so it must be non-null here; any
            // status other than 2 goes to registration.
            cls = UserDataUtils.getInstance().getUserTokenBean().getDriverRegistStatus() == 2 ? WaitOrderActivity.class : DriverRegisterActivity.class;
        } else {
            cls = LoginChooseActivity.class;
        }
        // Starts the screen with no flags and leaves the caller open; finishing it is up to the
        // caller.
        activity.startActivity(new Intent(activity, cls));
    }

    // ------------------------------------------------------------------ app

    public static boolean isDebug() {
        // BuildConfig.DEBUG is fixed when the app is built, so i() logs in debug builds only.
        return BuildConfig.DEBUG;
    }

    public static String getAppName() {
        return ConfigDatas.getAppName();
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to this build's own version code if the package lookup fails.
            return BuildConfig.VERSION_CODE;
        }
    }

    public static int getServiceAddressIndex(Context context) {
        return userConfig(context).getInt("service_address_index", 0);
    }

    public static void saveServiceAddressIndex(Context context, int index) {
        userConfig(context).edit().putInt("service_address_index", index).apply();
    }

    /** Ends the app: every screen gets the exit event, then the process ends. */
    public static void onExitApp() {
        // Only the handling done during post itself happens before killProcess; any work a
        // subscriber queues for later never runs.
        post(new com.lanvilix.veldara.driver.working.event.ExitEvent());
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** From Android P on, a WebView in a second process needs its own data directory. */
    public static void dealH5DataDirectory(Context context) {
        // Must run before any WebView is created in the process; the main process, whose name
        // equals the package name, keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String process = getProcessName(context);
            if (process != null && !context.getPackageName().equals(process)) {
                WebView.setDataDirectorySuffix(process);
            }
        }
    }

    private static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Null when the system gives no process list; the caller then skips the suffix.
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    public static void openFragment(Activity activity, String className) {
        ContainerActivity.open(activity, className);
    }

    /** Opens what an advert links to in the web screen; an advert without a link opens nothing. */
    public static void advertStart(AdvertResultBean.TadvertsBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getLinkUrl())) {
            return;
        }
        Context context = SampleApplication.getIntance();
        Intent intent = WebActivity.getIntent(context, WebActivity.QR_CODE, bean.getLinkUrl());
        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required to
        // start the screen from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ------------------------------------------------------------------ media, files

    /** The file path behind a content:// or file:// uri (a plain path comes back as it is). */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri with no scheme is taken as a plain file path.
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        // Asks the provider for the MediaStore DATA column. If the provider lacks it,
        // getColumnIndexOrThrow throws, the exception is caught, and the uri's own path comes back
        // instead, as it also does when the query finds no row.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finally closes the cursor on every path, including the return inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSavePath(Context context) {
        // The app's own pictures folder on external storage; when that storage isn't available
        // this is null, so internal app files are used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Whether storage may be read and written; if not, asks for it. */
    public static boolean isGrantExternalRW(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Checks only write permission but requests read and write together, with request code
            // 1. The answer arrives later in the activity's onRequestPermissionsResult, and false
            // is returned meanwhile; below Android M this always returns true.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
        return true;
    }

    public static void onStartAlbum(Activity activity, int requestCode) {
        // The picked image comes back through onActivityResult as a uri, which getRealPathFromUri
        // can turn into a file path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void onStartCamera(Activity activity, File file, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority is the package name plus ".fileprovider" and must match the FileProvider
        // in the manifest, and file must sit under a path it shares, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        // Lets the camera app write to the uri; with EXTRA_OUTPUT set, the photo is stored in file
        // rather than returned in the result Intent.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
    }

    /** A scanned code: a link opens in the web screen, anything else is shown as text. */
    public static void go2ZXing(Intent data, Activity activity, String userId) {
        if (data == null) {
            return;
        }
        String content = data.getStringExtra(com.yzq.zxinglibrary.common.Constant.CODED_CONTENT);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Any text starting with http, so https too, opens with userId added, using "&" when a "?"
        // is already present and "?" otherwise; for example "a?x=1" with userId 7 becomes
        // "a?x=1&userId=7".
        if (content.startsWith("http")) {
            String url = content + (content.contains("?") ? "&" : "?") + "userId=" + userId;
            activity.startActivity(WebActivity.getIntent(activity, WebActivity.QR_CODE, url));
        } else {
            ToastUtils.showShort(activity, content);
        }
    }

    /** Writes a base64 png to the pictures folder off the main thread; the observer gets the file. */
    public static void saveQrCode(final String base64, Observer<File> observer) {
        // fromCallable runs the decode and write on the io scheduler and delivers to the observer
        // on the main thread: the File on success, or the IOException or bad-base64
        // IllegalArgumentException through onError.
        Observable.fromCallable(() -> {
            File file = new File(getSavePath(SampleApplication.getIntance()), "qrcode_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(Base64.decode(base64, Base64.DEFAULT));
            }
            return file;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    // ------------------------------------------------------------------ pay

    /** Hands a signed WeChat order to the WeChat app; the result comes back as a PayEvent. */
    public static void onStarWeiXinPay(PayInfo payInfo, Observer observer) {
        // The seven fields are copied unchanged; the signature in sign covers these values, so
        // none may be reformatted here.
        PayReq req = new PayReq();
        req.appId = payInfo.getAppid();
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepayid();
        req.nonceStr = payInfo.getNoncestr();
        req.timeStamp = payInfo.getTimestamp();
        req.packageValue = payInfo.getPackageX();
        req.sign = payInfo.getSign();
        boolean sent = HttpUtils.getInstance().getIWXAPI().sendReq(req);
        // Observable.just hands sent to the observer synchronously on the calling thread and then
        // completes; sent only says whether the request went to the WeChat app.
        Observable.just(sent).subscribe(observer);
    }

    /**
     * Alipay hand-off. No Alipay SDK is part of the app, so the order is not paid: the observer gets
     * an empty result map.
     */
    public static void onStartAliPay(final Activity activity, final PayInfo payInfo, Observer<Map<String, String>> observer) {
        Map<String, String> result = new HashMap<>();
        // just() delivers the empty map synchronously; a PayEvent built from it is never a
        // success, since there is no resultStatus entry.
        Observable.just(result).subscribe(observer);
    }

    /** Distance from the driver's last location to the order's start, as 米/公里 text. */
    public static String getOrderDistance(OrderInfo order) {
        // order must not be null; the current position comes from UpdateLocationUtils.
        double lat1 = com.lanvilix.veldara.utils.localtion.UpdateLocationUtils.getInstance().getNowLatitude();
        double lng1 = com.lanvilix.veldara.utils.localtion.UpdateLocationUtils.getInstance().getNowLongitude();
        double lat2 = order.getLatStart();
        double lng2 = order.getLongStart();
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Haversine: a and b are the latitude and longitude differences in radians, and s is the
        // central angle between the two points.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // Scaling by 6378137.0 gives metres: 0.01 degree of longitude on the equator gives about
        // 1113 m, shown as "1.1公里".
        return getFriendlyLength(s * 6378137.0);
    }
}
