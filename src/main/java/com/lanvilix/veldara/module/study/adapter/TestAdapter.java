/*
 * Binds course rows as editable fields and writes edits to the title field back into the bound
 * course object. Each holder owns one TxtWatcher, which convert repoints at the current position
 * and item on every bind. The watcher is attached to the name field only while it has focus, which
 * limits write-backs to typing by the user. Child clicks open the course detail screen after a
 * double-click guard.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.activity.VideoStudyDetailAliActivity;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

public class TestAdapter extends BaseAdapter<VideoCourseInfo, TestAdapter.TxtWatcherHolder> {
    public TestAdapter(List<VideoCourseInfo> data) {
        super(R.layout.item_test, data);
        // Double taps are filtered with APPUtil.isDoubleClick before the detail activity is
        // opened; mContext is cast to Activity.
        setOnItemChildClickListener((adapter, view, i) -> {
            if (APPUtil.isDoubleClick()) {
                return;
            }
            VideoStudyDetailAliActivity.opan((Activity) mContext, (VideoCourseInfo) adapter.getItem(i));
        });
    }

    @Override
    public int getItemCount() {
        return mData.size() + 1;
    }

    @Override
    protected void convert(TxtWatcherHolder helper, VideoCourseInfo item) {

        int layoutPosition = helper.getLayoutPosition();

        // These setText calls run while no watcher is attached, because the watcher is only added
        // on focus. Filling the fields therefore never writes back to the bean.
        helper.setText(R.id.et_name, item.getTitle());
        helper.setText(R.id.et_num, item.getOrgId() + "");

        // Declared final so the focus listener can add and remove the watcher on this exact field.
        final EditText et_name = helper.getView(R.id.et_name);
        final EditText et_num = helper.getView(R.id.et_num);
        //把当前位置和数据传给该条目的 TxtWatcher
        helper.getTxtWatcher().buildWatcher(layoutPosition, item);

        et_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        //获得焦点时才监听输入，失去焦点时移除
        et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The watcher exists only while focused, so a recycled holder's field cannot edit
                // a course it no longer shows once focus has moved away.
                if (hasFocus) {
                    et_name.addTextChangedListener(helper.getTxtWatcher());
                } else {
                    et_name.removeTextChangedListener(helper.getTxtWatcher());
                }
            }
        });


    }

    /**
     * 输入内容不为空时写回到当前条目的标题
     */
    public class TxtWatcher implements TextWatcher {

        /**
         * Position and target item of the current bind; they are replaced by buildWatcher each
         * time the holder is rebound.
         */
        private int mPosition;
        private VideoCourseInfo bean;

        /**
         * Must be called before the watcher can fire. Otherwise bean is null and afterTextChanged
         * would have nothing to write to.
         */
        public void buildWatcher(int position, VideoCourseInfo item) {
            mPosition = position;
            bean = item;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An emptied field is ignored, so clearing the text keeps the last non-empty title
            // rather than blanking it.
            if (s.length() > 0) {
                bean.setTitle(s.toString());
            }
        }
    }

    public class TxtWatcherHolder extends BaseViewHolder {
        /**
         * One watcher per holder, reused across binds and retargeted through buildWatcher.
         */
        TxtWatcher mTxtWatcher = new TxtWatcher();

        public TxtWatcherHolder(View view) {
            super(view);
        }

        public TxtWatcher getTxtWatcher() {
            return mTxtWatcher;
        }

        public void setTxtWatcher(TxtWatcher txtWatcher) {
            mTxtWatcher = txtWatcher;
        }

    }
}
