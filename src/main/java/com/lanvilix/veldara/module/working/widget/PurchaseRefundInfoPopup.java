/*
 * A centred popup that shows a receiver's name, phone and address and asks for an express company
 * and a tracking number. The constructor finds the views in the layout that onCreateContentView
 * inflates, wires the two clicks and starts loading the express company list. setOrgInfo or
 * setItemInfo fills the address lines. Choosing a company only writes its name into
 * tv_express_company. The complete button reads that text back and passes it, with the trimmed
 * tracking number, to the callback set through setCompeleteCallBack.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.my.bean.OrgInfo;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.working.bean.RefundOrderResultBean;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PurchaseRefundInfoPopup extends BasePopupWindow implements View.OnClickListener {

    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_express_company;
    private EditText et_express_no;
    SelectTypeIosBottomPopup mSelectTypeIosBottomPopup;
    private TypeInfo express;
    private List<TypeInfo> expressList = new ArrayList<>();
    private Button mCompeleteButton;
    private compeleteCallBack mCompeleteCallBack;

    public PurchaseRefundInfoPopup(Context context) {
        super(context);

        setPopupGravity(Gravity.CENTER);
        setAdjustInputMethod(false);

        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        tv_express_company = findViewById(R.id.tv_express_company);
        et_express_no = findViewById(R.id.et_express_no);
        mCompeleteButton = findViewById(R.id.btn_Compelete);
        bindEvent();
        getListExperss();
    }

    private void bindEvent() {
        tv_express_company.setOnClickListener(this);
        mCompeleteButton.setOnClickListener(this);
    }

    private void getListExperss() {
        // getContext() is cast to Activity, so the popup has to be built with an Activity.
        // expressList is replaced only when the reply arrives; until then the picker is given the
        // empty initial list.
        NetDataManager.loadTypeInfo("express", (Activity) getContext(), new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String json) {
                List<TypeInfo> arrayList = JSON.parseArray(json, TypeInfo.class);
                expressList = arrayList;
            }
        });
    }

    private void showSelectTypeIosBottomPopup(String title, List<TypeInfo> data) {
        // The picker is created once and reused. Its listener, title and data are set again on
        // every open, so it always shows the current expressList.
        if (mSelectTypeIosBottomPopup == null) {
            mSelectTypeIosBottomPopup = new SelectTypeIosBottomPopup(getContext());
        }
        mSelectTypeIosBottomPopup.setOnItemClickListener(new SelectTypeIosBottomPopup.onItemClickListener() {
            @Override
            public void onPopupItemClick(String name, int position) {
                // The chosen position is ignored; only the name is kept, and it is all the
                // complete button reads back.
                tv_express_company.setText(name);
            }
        });
        mSelectTypeIosBottomPopup.setTitle(title);
        mSelectTypeIosBottomPopup.setData(data);
        mSelectTypeIosBottomPopup.showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_express_company:
                showSelectTypeIosBottomPopup("选择快递公司", expressList);
                break;
            case R.id.btn_Compelete:
                String companyName = tv_express_company.getText().toString();

                // Checks run in order, company first and then tracking number. Each failure shows
                // a toast and leaves the switch without calling the callback. The number is
                // trimmed, so input made only of spaces counts as empty.
                if (TextUtils.isEmpty(companyName)) {
                    ToastUtils.showLong(getContext(), "请选择快递公司");
                    break;
                }
                String expressNo = et_express_no.getText().toString().trim();
                if (org.apache.http.util.TextUtils.isEmpty(expressNo)) {
                    ToastUtils.showShort(getContext(), "请输入快递单号");
                    break;
                }
                // The popup does not close itself here. With no callback set, a valid submit does
                // nothing.
                if (mCompeleteCallBack != null)
                    mCompeleteCallBack.CallBack(companyName, expressNo);
                break;
            default:
                break;
        }

    }

    public void setOrgInfo(OrgInfo info) {
        // replace removes every occurrence of "中国," from the region name, and the address follows
        // after a space. For example, region "中国,X,Y" with address "Z" shows "X,Y Z".
        tv_address.setText(info.getRegionName().replace("中国,", "") + " " + info.getOrgAddress());
        tv_name.setText(info.getUserName());
        tv_phone.setText(info.getPhone());

    }

    public void setItemInfo(RefundOrderResultBean.ListBean info) {
        // Same layout as setOrgInfo, but the name, phone and address come from the receiver fields
        // of a refund order row.
        tv_address.setText(info.getRegionName().replace("中国,", "") + " " + info.getReceiveAddress());
        tv_name.setText(info.getReceiver());
        tv_phone.setText(info.getReceiverPhone());

    }

    /**
     * 设置完成编辑回调
     */
    public void setCompeleteCallBack(compeleteCallBack callBack) {
        mCompeleteCallBack = callBack;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_purchase_refund_info);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // The false argument gives the hiding version of the default scale animation that opens
        // the popup.
        return getDefaultScaleAnimation(false);
    }

    public interface compeleteCallBack {
        void CallBack(String expireCompany, String expressNo);
    }
}
