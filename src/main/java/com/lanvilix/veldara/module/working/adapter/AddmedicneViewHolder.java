/*
 * A row holder for medicine entries that carries an inner TextWatcher type. The watcher logs each
 * stage of an edit through APPUtil.i, with the text and its start and count figures. It then tries
 * to read the finished text as a double.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.bean.ReplyListBean;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

public class AddmedicneViewHolder extends BaseViewHolder {

    public AddmedicneViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 设置数据
     */
    public void setData(List<ReplyListBean> mDatas) {
    }


    /**
     * 输入框监听器
     */
    public class MyTextWatcher implements TextWatcher {

        /**
         * The holder this watcher was created for, passed in through the constructor.
         */
        BaseViewHolder mViewHolder;

        public MyTextWatcher(BaseViewHolder viewHolder) {
            mViewHolder = viewHolder;
        }

        /**
         * Logs the text before the change: count characters starting at start are about to be
         * replaced by after new ones.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 输入前的监听
            APPUtil.i("lll输入前", "开始输入 " + s+ " start: " + start + " count: " + count + " after: " + after);

        }

        /**
         * Logs the text after the change: count new characters at start have replaced before old
         * ones.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 输入中的监听
            APPUtil.i("lll输入中" , "文字变化 " + s +" start: "+start+ " before: " + before + " count: " + count);

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 输入后的监听
            APPUtil.i("lll输入后", "输入结束");

            // Non-numeric text, such as an empty field, throws NumberFormatException, and the
            // catch swallows it so the edit continues.
            try {
                double money = Double.parseDouble(s.toString());
            } catch (NumberFormatException e) {
                // 非数字输入时不做处理
            }
        }
    }
}
