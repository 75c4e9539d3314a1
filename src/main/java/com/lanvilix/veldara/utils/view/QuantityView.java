/*
 * Stepper built in code from three TextViews. The minus and plus cells go to onClick, which checks
 * the stepped value against minQuantity and maxQuantity before storing it through setQuantity and
 * notifying the change listener. The middle cell only shows the amount; its click action is set by
 * the caller. alertDialogInput offers typed entry through confirmInput, which reports to its own
 * listener instead. Nothing here changes the limits, so they stay 1 and Integer.MAX_VALUE.
 */
package com.lanvilix.veldara.utils.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A "- N +" stepper for an amount of at least 1. A step below 1 does not change the amount and
 * reports onLimitReached; a step that changes it reports onQuantityChanged(old, new, false).
 * setQuantity changes it quietly. A tap on the number calls the quantity click listener, which may
 * open alertDialogInput to type the amount.
 */
public class QuantityView extends LinearLayout implements View.OnClickListener {

    private int minQuantity = 1;
    private int maxQuantity = Integer.MAX_VALUE;
    /**
     * Starts at the minimum, so the view first shows 1.
     */
    private int quantity = minQuantity;
    private TextView mButtonRemove;
    private TextView mTextQuantity;
    private TextView mButtonAdd;
    private OnQuantityChangeListener onQuantityChangeListener;

    public QuantityView(Context context) {
        this(context, null);
    }

    public QuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mButtonRemove = cell(context, "-");
        mTextQuantity = cell(context, String.valueOf(quantity));
        mButtonAdd = cell(context, "+");
        mButtonRemove.setOnClickListener(this);
        mButtonAdd.setOnClickListener(this);
    }

    private TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // 32 dp converted to pixels, so on a density-2.0 screen each cell is at least 64 px wide.
        view.setMinWidth((int) (32 * context.getResources().getDisplayMetrics().density));
        view.setText(text);
        // Cells are added in call order, which gives the minus, number, plus layout.
        addView(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the add cell counts as minus. From 1, a minus tap gives 0, which is
        // below the minimum, so only onLimitReached fires.
        int next = v == mButtonAdd ? quantity + 1 : quantity - 1;
        if (next < minQuantity || next > maxQuantity) {
            if (onQuantityChangeListener != null) onQuantityChangeListener.onLimitReached();
            return;
        }
        int old = quantity;
        // The listener receives the old and new values after the display has updated, with
        // programmatically always false here.
        setQuantity(next);
        if (onQuantityChangeListener != null) onQuantityChangeListener.onQuantityChanged(old, next, false);
    }

    /** Asks for the amount in a dialog; a typed amount outside the limits reports onLimitReached. */
    public void alertDialogInput(final OnConfirmQuantityListener listener) {
        final EditText input = new EditText(getContext());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(String.valueOf(quantity));
        // Puts the cursor after the prefilled amount.
        input.setSelection(input.getText().length());
        new AlertDialog.Builder(getContext())
                .setTitle("请输入数量")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmInput(input.getText().toString().trim(), listener);
                    }
                })
                .show();
    }

    /**
     * Empty or non-numeric text is dropped silently, with no callback.
     */
    void confirmInput(String text, OnConfirmQuantityListener listener) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        long value;
        try {
            // Parsed as a long, so an amount too large for an int, such as 3000000000, still
            // parses and is refused by the limit check. Only text beyond the long range throws and
            // is dropped.
            value = Long.parseLong(text);
        } catch (NumberFormatException e) {
            return;
        }
        if (value < minQuantity || value > maxQuantity) {
            if (listener != null) listener.onLimitReached();
            return;
        }
        int old = quantity;
        // The cast cannot overflow, because the value has already passed the maxQuantity check.
        setQuantity((int) value);
        // Only the confirm listener hears about a typed change; the step listener is not called.
        if (listener != null) listener.OnConfirmQuantityChanged(old, quantity, false);
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Stores and shows the value without checking the limits or calling any listener.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
        mTextQuantity.setText(String.valueOf(quantity));
    }

    public void setQuantityClickListener(OnClickListener listener) {
        // Only the number cell gets this listener; tapping it does nothing until one is set.
        mTextQuantity.setOnClickListener(listener);
    }

    public void setOnQuantityChangeListener(OnQuantityChangeListener listener) {
        onQuantityChangeListener = listener;
    }

    public interface OnQuantityChangeListener {
        void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically);

        void onLimitReached();
    }

    public interface OnConfirmQuantityListener {
        void OnConfirmQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically);

        void onLimitReached();
    }
}
