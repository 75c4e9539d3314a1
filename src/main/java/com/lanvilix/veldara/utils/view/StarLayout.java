/*
 * A clickable row of star images for picking a rating. XML attributes set how many stars are
 * built, how many start checked, their size and margins, and the two drawables. Each star is
 * tagged with its 1-based position, and a click passes that position to onChangeStar, which
 * redraws only the stars whose state changes and stores the new count. getStarNumber then reports
 * that count.
 */
package com.lanvilix.veldara.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvilix.veldara.R;

public class StarLayout extends LinearLayout {
	private Drawable mChecked;
	private Drawable mUncheck;
	/**
	 * Count of checked stars; the checked stars always form a prefix of mViews.
	 */
	private int mNum;
	private ImageView[] mViews;

	public StarLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public StarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * Builds no stars: init is skipped, so mViews stays null and mNum stays 0.
	 */
	public StarLayout(Context context) {
		super(context);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.start_layout, this, true);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StarLayout);
		if (a != null) {
			// attributes are read by their index in R.styleable.StarLayout
			int num = a.getInt(R.styleable.StarLayout_star_num, 5);
			int totalNum = a.getInt(R.styleable.StarLayout_star_count, 5);
			int margin = a.getDimensionPixelOffset(R.styleable.StarLayout_star_margin, 0);
			int marginLeft = a.getDimensionPixelOffset(R.styleable.StarLayout_star_marginLeft, margin);
			int marginRight = a.getDimensionPixelOffset(R.styleable.StarLayout_star_marginRight, margin);
			int marginTop = a.getDimensionPixelOffset(R.styleable.StarLayout_star_marginTop, margin);
			int marginBottom = a.getDimensionPixelOffset(R.styleable.StarLayout_star_marginBottom, margin);
			int width = a.getDimensionPixelOffset(R.styleable.StarLayout_star_width, 48);
			int height = a.getDimensionPixelOffset(R.styleable.StarLayout_star_height, 48);
			mChecked = a.getDrawable(R.styleable.StarLayout_star_checked);
			mUncheck = a.getDrawable(R.styleable.StarLayout_star_uncheck);
			mViews = new ImageView[totalNum];
			for (int i = 0; i < totalNum; i++) {
				ImageView iv = new ImageView(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
				lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
				iv.setLayoutParams(lp);
				// The click listener reads this 1-based position back as the new star count.
				iv.setTag(i + 1);
				iv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						onChangeStar((Integer) v.getTag());
					}
				});
				// The margin values are also applied as padding inside each star.
				iv.setPadding(marginLeft, marginTop, marginRight, marginBottom);
				// Stars whose index is below num start checked; e.g. num 3 checks indices 0, 1 and
				// 2.
				if (num > i) {
					iv.setImageDrawable(mChecked);
				} else {
					iv.setImageDrawable(mUncheck);
				}
				mViews[i] = iv;
				addView(iv);
			}
			mNum = num;
			a.recycle();
		}
	}

	private void onChangeStar(int sNum) {
		// Lowering: e.g. with mNum 4, a click on star 2 unchecks indices 2 and 3.
		if (mNum > sNum) {
			for (int i = sNum; i < mNum; i++) {
				mViews[i].setImageDrawable(mUncheck);
			}
			mNum = sNum;
		} else if (mNum < sNum) {
			// Raising starts one before mNum, clamped to 0, so the last checked star is redrawn
			// too; e.g. with mNum 2, a click on star 4 checks indices 1 to 3.
			for (int i = Math.max(mNum - 1, 0); i < sNum; i++) {
				mViews[i].setImageDrawable(mChecked);
			}
			mNum = sNum;
		} else if (sNum != 1) {
			// clicking the last checked star unchecks it, but at least one star stays checked
			mViews[--mNum].setImageDrawable(mUncheck);
		}
	}

	public int getStarNumber() {
		return mNum;
	}
}
