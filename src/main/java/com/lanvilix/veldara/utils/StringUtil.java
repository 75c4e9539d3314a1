/*
 * Text helpers for the UI: blank checks, turning reply text with markdown-like markers into styled
 * SpannableStringBuilders, highlighting each occurrence of a search key, HTML parsing across API
 * levels, zero padding and number formatting. Both styling methods split the input, on "**" or on
 * newlines, and style each piece with spans sized through APPUtil.dip2px against the
 * SampleApplication instance. If anything throws, they append the raw text instead.
 * showSearchKeyStytle relies on getIndex for the offsets it colors.
 */
package com.lanvilix.veldara.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {



    /**
     * 判断字符串是否为空
     *
     * @param str
     * @return true为空、null，false为有字符
     */
    public static boolean isEmpty(String str) {
        // The literal text "null" also counts as empty, so isEmpty("null") is true.
        if (str == null || "".equals(str) || "null".equals(str)) {
            return true;
        }
        // Any character other than space, tab, CR or LF makes the string non-blank: " \t\n"
        // returns true and " x " returns false.
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) != ' ') && (str.charAt(i) != '\t')
                    && (str.charAt(i) != '\r') && (str.charAt(i) != '\n')) {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits on "**". Pieces at odd indices lie between a pair of markers and are set in bold
     * black at 14dp. Even pieces stay plain, with each "- " turned into a bullet. Example:
     * "a**b**c" splits to [a, b, c] and only b is bold, while "**b**" splits to ["", "b"] because
     * split drops trailing empties, giving a line break and then a bold b.
     */
    public static SpannableStringBuilder getAIAnswerStytle(String str){
        if(TextUtils.isEmpty(str))return new SpannableStringBuilder("");
        SpannableStringBuilder builder=new SpannableStringBuilder();
        try {
            String[] s1=str.split("\\*\\*");
            for (int i=0;i<s1.length;i++){
                String temp=s1[i];
                // An empty piece comes from a leading marker or two adjacent ones ("a****b" gives
                // [a, "", b]) and becomes a line break; it still counts toward the index, so b
                // stays plain.
                if(TextUtils.isEmpty(temp)){
                    builder.append("\n");
                }else{
                    if(i%2!=0){
                        SpannableString temp2=new SpannableString(temp);
                        temp2.setSpan(new AbsoluteSizeSpan(APPUtil.dip2px(SampleApplication.getIntance(),14)),0,temp2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        temp2.setSpan(new StyleSpan(Typeface.BOLD),0,temp2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        temp2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SampleApplication.getIntance(),
                                android.R.color.black)),0,temp2.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(temp2);
                    }else{
                        if(temp.contains("- ")){
                            builder.append(temp.replace("- ","  •  "));
                        }else{
                            builder.append(temp);
                        }
                    }
                }
            }
        }catch (Exception e){
            // On any exception the unformatted input is appended after whatever was already built.
            builder.append(str);
        }

        return builder;
    }

    /**
     * Formats the text line by line. A heading marker is removed and sets the size, from 10dp for
     * seven # up to 22dp for one #; five # or fewer, and "#*#*#", are also bold black, while six
     * or seven # use text_color_333.
     */
    public static SpannableStringBuilder getAIOriginStytle(String str){
        if(TextUtils.isEmpty(str))return new SpannableStringBuilder("");
        SpannableStringBuilder builder=new SpannableStringBuilder();
        try{
            int index1=0;
            // index1 is the number of lines before the marker text when splitting on it yields
            // exactly two parts, otherwise 0. Example: "a\nb\n知识片段\nc" splits into "a\nb\n" and
            // "\nc", whose first part has 2 lines, so index1 = 2.
            String[] s3=str.split("知识片段");
            if(s3.length==2){
                String s4=s3[0];
                index1=s4.split("\n").length;
            }

            // split drops trailing empty strings, so trailing newlines in str produce no output
            // lines.
            String[] s1=str.split("\n");
            for (int i=0;i<s1.length;i++){
                String temp=s1[i];
                if(TextUtils.isEmpty(temp)){
                    builder.append("\n");
                }else{
                    // Markers are tested longest first because each shorter marker is a substring
                    // of the longer ones. For example, "####### x" tested against "###### " first
                    // would become "#x". replace also strips the marker anywhere else in the line.
                    if(temp.contains("####### ")){
                        temp=temp.replace("####### ","");
                        SpannableString temp1=new SpannableString(temp);
                        temp1.setSpan(new AbsoluteSizeSpan(APPUtil.dip2px(SampleApplication.getIntance(),10)),0,temp1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        temp1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SampleApplication.getIntance(),
                                R.color.text_color_333)),0,temp1.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(temp1).append("\n");
                    }else if(temp.contains("###### ")){
                        temp=temp.replace("###### ","");
                        SpannableString temp1=new SpannableString(temp);
                        temp1.setSpan(new AbsoluteSizeSpan(APPUtil.dip2px(SampleApplication.getIntance(),12)),0,temp1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        temp1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SampleApplication.getIntance(),
                                R.color.text_color_333)),0,temp1.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(temp1).append("\n");
                    }else if(temp.contains("##### ")){
                        temp=temp.replace("##### ","");
                        SpannableString temp1=new SpannableString(temp);
                        temp1.setSpan(new AbsoluteSizeSpan(APPUtil.dip2px(SampleApplication.getIntance(),14)),0,temp1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        temp1.setSpan(new StyleSpan(Typeface.BOLD),0,temp1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        temp1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SampleApplication.getIntance(),
                                android.R.color.black)),0,temp1.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(temp1).append("\n");
                    }else if(temp.contains("#### ")){
                        temp=temp.replace("#### ","");
                        SpannableString temp1=new SpannableString(temp);
                        temp1.setSpan(new AbsoluteSizeSpan(APPUtil.dip2px(SampleApplication.getIntance(),16)),0,temp1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        temp1.setSpan(new StyleSpan(Typeface.BOLD),0,temp1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        temp1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SampleApplication.getIntance(),
                                android.R.color.black)),0,temp1.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(temp1).append("\n");
                    }else if(temp.contains("### ")){
                        temp=temp.replace("### ","");
                        SpannableString temp1=new SpannableString(temp);
                        temp1.setSpan(new AbsoluteSizeSpan(APPUtil.dip2px(SampleApplication.getIntance(),18)),0,temp1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        temp1.setSpan(new StyleSpan(Typeface.BOLD),0,temp1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        temp1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SampleApplication.getIntance(),
                                android.R.color.black)),0,temp1.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(temp1).append("\n");
                    }else if(temp.contains("## ")){
                        temp=temp.replace("## ","");
                        SpannableString temp1=new SpannableString(temp);
                        temp1.setSpan(new AbsoluteSizeSpan(APPUtil.dip2px(SampleApplication.getIntance(),20)),0,temp1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        temp1.setSpan(new StyleSpan(Typeface.BOLD),0,temp1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        temp1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SampleApplication.getIntance(),
                                android.R.color.black)),0,temp1.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(temp1).append("\n");
                    }else if(temp.contains("# ")){
                        temp=temp.replace("# ","");
                        SpannableString temp1=new SpannableString(temp);
                        temp1.setSpan(new AbsoluteSizeSpan(APPUtil.dip2px(SampleApplication.getIntance(),22)),0,temp1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        temp1.setSpan(new StyleSpan(Typeface.BOLD),0,temp1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        temp1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SampleApplication.getIntance(),
                                android.R.color.black)),0,temp1.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(temp1).append("\n");
                    }else if (temp.contains("#*#*#")){
                        temp=temp.replace("#*#*#","");
                        SpannableString temp1=new SpannableString(temp);
                        temp1.setSpan(new AbsoluteSizeSpan(APPUtil.dip2px(SampleApplication.getIntance(),14)),0,temp1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        temp1.setSpan(new StyleSpan(Typeface.BOLD),0,temp1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        temp1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SampleApplication.getIntance(),
                                android.R.color.black)),0,temp1.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(temp1).append("\n");
                    } else{
                        // Plain lines get an extra blank line only past index1. In the example
                        // above, "c" at index 3 is spaced, but "a", "b" and the marker line at
                        // index 2 are not; when index1 is 0, every plain line after the first is
                        // spaced.
                        builder.append(temp).append("\n");
                        if(i>index1){
                            builder.append("\n");
                        }
                    }
                }
            }
        }catch (Exception e){
            // As in getAIAnswerStytle, a failure appends the raw input after any partial output.
            builder.append(str);
        }
        return builder;
    }


    /**
     * 替换指定区间的文字样式
     * @param str
     * @param key
     * @return
     */
    public static CharSequence showSearchKeyStytle(String str,String key){
        // Blank text yields "". A blank key, including "null", or a key that is not present
        // returns the text unstyled as a plain String.
        if(isEmpty(str))return "";
        if(isEmpty(key))return str;
        if(!str.contains(key))return str;
        List<Integer> ll=getIndex(str,key);
        SpannableStringBuilder builder=new SpannableStringBuilder(str);
        for (Integer i:ll
        ) {
            int start=i;
            int end=i+key.length();
            try {
                // Each offset from getIndex, e.g. [0, 2] for key "ab" in "abab", is colored with
                // main_color over [start, start + key length). A setSpan failure skips only that
                // match.
                builder.setSpan(new ForegroundColorSpan(APPUtil.getColor(SampleApplication.getIntance(),
                        R.color.main_color)),start,end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }catch (Exception e){

            }
        }
        return builder;
    }


    /**
     * Returns the start offset of each non-overlapping occurrence of str1, left to right, by
     * cutting MC after each match and adding the consumed length to allindex. For "abab" and "ab":
     * allindex becomes 2 and 0 is added, then MC is "ab", allindex becomes 4 and 2 is added. "aaa"
     * with "aa" gives only [0].
     */
    public static List<Integer> getIndex(String str, String str1) {
        List<Integer> integerList=new ArrayList<>();
        int allindex = 0;
        String MC=str;
        while (MC.indexOf(str1)!=-1){
            int tempindex=MC.substring(0,MC.indexOf(str1)+str1.length()).length();
            allindex+=tempindex;
            integerList.add(allindex-str1.length());
            MC=MC.substring(MC.indexOf(str1)+str1.length());
        }
        return integerList;

    }



    /**
     * 处理html中的富文本标签
     *
     * @param html
     * @return
     */
    public static CharSequence fromHtml(String html) {
        // From API 24 the two-argument overload with FROM_HTML_MODE_LEGACY is used; older releases
        // only have the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }


    /**
     * 给数字前面补0
     * @param key 数字
     * @param width 总长度
     * @return
     */
    public static String addzero(int key,int width){
        // Builds a pattern like "%03d": addzero(7, 3) gives "007". Wider numbers are not cut, so
        // addzero(1234, 2) gives "1234", and a minus sign counts toward the width, so addzero(-5,
        // 3) gives "-05".
        String format = "%0"+width+ "d";
        return String.format(format,key);
    }

    public static String getStringRes(Context context,int res){
        return context.getString(res)==null?"":context.getString(res);
    }


    public static String getString(double num){
        // num % 1 is 0 only for whole values, which print through an int cast without ".0": 3.0
        // gives "3", 2.5 gives "2.5".
        if(num%1==0){
            //为整数
            return String.valueOf((int) num);
        }else{
            return String.valueOf(num);
        }
    }


}
