/*
 * Dialog for changing a purchase quantity, stepping either by whole units or by one depending on
 * functional. Callers set functional, unitNo, typeMed and the starting number via setNum before
 * showing it. Plus and minus re-read the typed number and then step it: modes 0 and 3 move by
 * unitNo, other modes by one with a floor of 1. OK parses the number and raises 0 to 1. The result
 * goes to the ChangeNumCallback when one is set, or else a CAR_CHANGE_ALL event carrying typeMed
 * and the number is posted.
 */
package com.lanvilix.veldara.module.my.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.widget.AbsDialog;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;

import java.util.ArrayList;

public class ChangeNumDialog extends AbsDialog {

	private TextView mContentTv;
	private EditText tv_num;
	private ImageView iv_add;
	private ImageView iv_jianshao;
	private ArrayList<String> mDataList = null;
	/**
	 * Working quantity shared by the step buttons and OK; it starts at 10 until setNum or a read
	 * of the text replaces it.
	 */
	private int index = 10;

	int functional = 1;// 1-默认  0-单张门诊 3-批量直接调整
	int unitNo = 50;
	String typeMed = "";

	ChangeNumCallback changeNumCallback;

	public ChangeNumDialog(Context context) {
		super(context);
		initDialogLayout();
		setLayout();
	}

	public void setFunctional(int functional) {
		this.functional = functional;
	}

	public void setUnitNo(int unitNo) {
		// 0 is replaced by 50 so whole-unit steps always move; for example, after setUnitNo(0),
		// plus from 10 gives 60.
		this.unitNo = unitNo == 0 ? 50 : unitNo;
	}

	public void setTypeMed(String fullName) {
		typeMed = fullName;
	}

	public void setNum(int num) {
		index = num;
		tv_num.setText(index + "");
	}

	@Override
	public void initDialogLayout() {
		super.initDialogLayout();
		setTitleText("修改数量");
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_change_num, null);

		tv_num = contentView.findViewById(R.id.tv_num);
		iv_add = contentView.findViewById(R.id.iv_add);
		iv_add.setOnClickListener((v) -> {
			getEditTextString();
			// With unitNo 50, mode 0 or 3 takes 120 to 170; any other mode takes 120 to 121.
			if (functional == 0 || functional == 3)
				tv_num.setText((index = index + unitNo) + "");
			else
				tv_num.setText(++index + "");
		});
		iv_jianshao = contentView.findViewById(R.id.iv_jianshao);
		iv_jianshao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getEditTextString();
				// Steps down by a whole unit when possible, otherwise by one while above 0. With
				// unitNo 50: 120 becomes 70, and 30 becomes 29.
				if (functional == 0 || functional == 3) {
					if (index >= unitNo)
						index -= unitNo;
					else if (index > 0)
						index -= 1;
					tv_num.setText(index + "");
				} else {
					// At 1 or below the field shows "1" while index keeps its value until the next
					// read of the text updates it.
					if (index <= 1) {
						tv_num.setText("1");
					} else
						tv_num.setText(--index + "");
				}
			}
		});
		setSubViewToParent(contentView);
	}

	@Override
	protected void onClickOk() {
		if (!getEditTextString()) {
			return;
		}
		// Only exactly 0 is raised to 1, with a toast, before the number is handed on.
		if (index == 0) {
			index = 1;
			ToastUtils.showLong(mContext, "最少购买数量为1！");
		}
		// The callback, when set, takes the place of the broadcast event; only one of the two
		// happens.
		if (changeNumCallback == null) {
			APPUtil.post(new EventCenter(C.CODE.CAR_CHANGE_ALL, typeMed, index));
		} else {
			changeNumCallback.onChangeNum(index);
		}
		dismiss();
	}

	/**
	 * On unparsable text a toast is shown, index keeps its last value and false is returned.
	 */
	private boolean getEditTextString() {
		if (tv_num.getText() != null && tv_num.getText().toString() != null) {
			try {
				index = Integer.parseInt(tv_num.getText().toString().toString());
			} catch (NumberFormatException nfe) {
				ToastUtils.showLong(mContext, "请输入合法的数量！");
				return false;
			}
		} else {
			ToastUtils.showLong(mContext, "请输入要修改的数量！");
		}
		// Null text also returns true after the toast, leaving index as it was.
		return true;
	}

	public void setChangeNumCallback(ChangeNumCallback changeNumCallback) {
		this.changeNumCallback = changeNumCallback;
	}

	public interface ChangeNumCallback {
		void onChangeNum(int num);
	}
}
