/*
 * Dialog that edits one medicine's retail price and stock count and sends both to the server.
 * setListBean fills the name, price and stock fields from a MedicineInfo, and it must run before
 * OK because onClickOk reads the stored item's id. The plus and minus icons re-read the typed
 * count into index and then step it by one. On OK, a count that is not a whole number shows a
 * toast and keeps the dialog open. Otherwise the price text is taken as typed, the request is sent
 * and the dialog closes at once; EventCenter code 514 is posted after a successful reply.
 */
package com.lanvilix.veldara.module.my.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.widget.AbsDialog;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;

public class ChangeCunDialog extends AbsDialog {

	private TextView tv_name;
	private EditText tv_price;
	private EditText tv_num;
	private ImageView iv_add;
	private ImageView iv_jianshao;
	private MedicineInfo listBean;
	private ArrayList<String> mDataList = null;
	/**
	 * Last parsed count, shared by the step buttons and OK; it starts at 10 until text is first
	 * read.
	 */
	private int index = 10;
	private String price = "0";
	/**
	 * Records whether the most recent count parse succeeded; onClickOk stops when it is false.
	 */
	private boolean numValid = false;

	public ChangeCunDialog(Context context) {
		super(context);
		initDialogLayout();
		setLayout();
	}
	public MedicineInfo getListBean() {
		return listBean;
	}

	public void setListBean(MedicineInfo listBean1) {
		listBean = listBean1;
		// The price is kept as text; for example, a retail price of 12.5 becomes "12.5".
		price = listBean.getRetailPrice()+"";
		tv_name.setText(listBean.getFullName()+"");
		tv_price.setText(price);
		tv_num.setText(listBean.getStock()+"");
	}

	@Override
	public void initDialogLayout() {
		super.initDialogLayout();
		setTitleText("批量改价");
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_change_cun, null);
		tv_name = contentView.findViewById(R.id.tv_name);
		tv_price = contentView.findViewById(R.id.tv_price);
		tv_num = contentView.findViewById(R.id.tv_num);
		iv_add = contentView.findViewById(R.id.iv_add);
		iv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-reading first means a hand-typed 25 becomes 26 rather than the older index
				// plus one. If the text fails to parse, a toast appears and index still steps from
				// its old value.
				getEditTextString();
				tv_num.setText(++index + "");
			}
		});
		iv_jianshao = contentView.findViewById(R.id.iv_jianshao);
		iv_jianshao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getEditTextString();
				tv_num.setText(--index + "");
			}
		});
		setSubViewToParent(contentView);

	}

	@Override
	protected void onClickOk() {
		getEditTextString();
		if (!numValid) {
			return;
		}
		getEditTextPrice();
		// Sends the price as the typed string and index as the parsed count; dismiss runs without
		// waiting for the reply.
		HttpUtils.getInstance().takeStockClinicMedicineList(listBean.getId(),
				price,
				index, new BaseObserver<String>(((Activity) mContext)) {
					@Override
					protected void onHandleSuccess(String responseJson) {
						APPUtil.post(new EventCenter(514));
					}
				});
		dismiss();
	}
	/**
	 * Clears numValid before parsing so that input such as "abc" or an empty field leaves it false
	 * and index unchanged.
	 */
	private void getEditTextString() {
		numValid = false;
		if (tv_num.getText() != null && tv_num.getText().toString() != null) {
			try {
				index = Integer.parseInt(tv_num.getText().toString().toString());
				numValid = true;

			} catch (NumberFormatException nfe) {
				ToastUtils.showLong(mContext, "请输入要统一修改的数量！");
			}
		} else {
			ToastUtils.showLong(mContext, "请输入要统一修改的数量！");
		}
	}
	/**
	 * Copies the price field's text into price as is.
	 */
	private void getEditTextPrice() {
		if (tv_price.getText() != null && tv_price.getText().toString() != null) {
			try {
				price = tv_price.getText().toString().toString();

			} catch (NumberFormatException nfe) {
				ToastUtils.showLong(mContext, "请输入要统一修改的价格！");
			}
		} else {
			ToastUtils.showLong(mContext, "请输入要统一修改的价格！");
		}
	}
}
