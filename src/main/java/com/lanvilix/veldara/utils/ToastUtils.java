/*
 * Shows toasts centered on screen, short or long, from a String or a string resource id. toastView
 * instead shows a short toast built from the toast_view layout with a success icon and the given
 * text.
 */
package com.lanvilix.veldara.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lanvilix.veldara.R;

public class ToastUtils {

    /**
     * 显示进行提示
     */
    public static void showShort(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    /**
     * 显示进行提示
     */
    public static void showShort(Context context, int message) {
        // This makeText overload treats message as a string resource id and resolves it through
        // the context's resources.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    /**
     * 显示进行提示
     */
    public static void showLong(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    /**
     * 显示进行提示
     */
    public static void showLong(Context context, int message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    /**
     * 统一样式提示
     */
    public static void toastView(Context context, String msg){
        // Inflated with no parent and attached only through setView. The icon is always
        // ic_tip_success, whatever the message.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view, null, false);
        ImageView image = view.findViewById(R.id.toast_image);
        image.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_tip_success));
        TextView text = view.findViewById(R.id.toast_text);
        text.setText(msg);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setView(view);
        toast.show();
    }

}
