/*
 * Lets the user type a code in place of scanning it and hands it on through the event bus.
 * initView reads codeLength from the arguments, caps the input at that length and posts
 * automatically as soon as the text reaches it; the confirm button posts whatever was typed. Both
 * routes go through postCode, which refuses blank input, hides the keyboard and posts the trimmed
 * code.
 */
package com.lanvilix.veldara.module.working.widget;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;

/**
 * Code entry shown in the scan area: the code (a barcode or a write-off code of codeLength
 * characters) is typed instead of scanned. A complete code, or confirm with any code, is posted
 * as event 674.
 */
public class CaptureEdittextFragment extends BaseFragment {

    private EditText et_code;
    private int codeLength;

    /**
     * @param type       kept with the arguments for the host (0: scan screen)
     * @param codeLength number of characters that completes a code
     */
    public static CaptureEdittextFragment newInstance(int type, int codeLength) {
        CaptureEdittextFragment fragment = new CaptureEdittextFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("codeLength", codeLength);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // No subscription is needed because the fragment only posts events.
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_capture_edittext;
    }

    @Override
    public void initView() {
        // With no codeLength argument the value is 0, which turns off both the length cap and the
        // automatic post and leaves only the confirm button.
        codeLength = getArguments().getInt("codeLength", 0);
        et_code = mView.findViewById(R.id.et_code);
        if (codeLength > 0) {
            et_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        }
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with codeLength 12, typing the twelfth character posts at once, and the
                // length filter keeps a thirteenth from being typed.
                if (codeLength > 0 && s.length() == codeLength) {
                    postCode();
                }
            }
        });
        mView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postCode();
            }
        });
    }

    private void postCode() {
        // Trimming means a code made only of spaces counts as empty and gets the toast instead of
        // being posted.
        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(mContext, "请输入编码");
            return;
        }
        APPUtil.hideSystemKeyBoard(mActivity);
        APPUtil.post(new EventCenter(C.CODE.QR_CODE_SUCCESS, code));
    }

    @Override
    public void initData() {

    }

    @Override
    protected void lazyInitData() {

    }
}
