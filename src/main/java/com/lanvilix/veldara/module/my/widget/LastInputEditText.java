/*
 * Keeps the caret pinned after the last character by moving any other selection back to the end,
 * so ranges collapse and taps in the middle never leave the cursor there.
 */
package com.lanvilix.veldara.module.my.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input whose cursor always stands after the last character, so typing appends.
 */
public class LastInputEditText extends AppCompatEditText {

    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // setSelection re-enters this method with start and end both equal to the length, so the
        // test fails and the loop stops; e.g. tapping at 1 in "abc" moves the caret to 3.
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
        }
    }
}
