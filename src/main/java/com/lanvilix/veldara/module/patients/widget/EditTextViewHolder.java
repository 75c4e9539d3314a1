/*
 * Passes a list row's text edits to an adapter-level listener, tagged with the row's position. The
 * adapter takes the holder's single watcher, calls buildWatcher with the current position and text
 * view, and attaches it to the field. Typed text then reaches onEditTextChanged as a string.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.veldara.base.BaseViewHolder;

public class EditTextViewHolder extends BaseViewHolder {

    private EditAbleListAdapterListener mListener;
    TxtWatcher mTxtWatcher = new TxtWatcher();

    public EditTextViewHolder(View view) {
        super(view);
    }
    public  void setListener(EditAbleListAdapterListener listener){
        this.mListener=listener;
    }

    public TxtWatcher getTxtWatcher() {
        return mTxtWatcher;
    }
    public interface EditAbleListAdapterListener{
        public void onEditTextChanged(int position,String numbers);
    }

    /**
     * As an inner class, the watcher reads the holder's mListener when the text changes, so the
     * listener may be set before or after the watcher is attached.
     */
    public class TxtWatcher implements TextWatcher {
        private TextView mTextView;
        private int mPosition;

        /**
         * Must be called on each rebind; otherwise changes are reported against the position from
         * the previous bind, or 0 before any bind.
         */
        public void buildWatcher(int position,TextView textView){
            mPosition=position;
            mTextView=textView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the field to empty sends nothing, so the receiver keeps the last non-empty
            // value for that position.
            if(s.length()>0){//当有输入时才去更新数据
                if(mListener!=null)
                    mListener.onEditTextChanged(mPosition,s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s){}
    }

}
