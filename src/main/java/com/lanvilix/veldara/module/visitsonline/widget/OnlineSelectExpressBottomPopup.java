/*
 * Subclass of SelectExpressBottomPopup that overrides only send. It routes the chosen express
 * company and tracking number to the online delivery endpoint, together with the id set
 * beforehand.
 */
package com.lanvilix.veldara.module.visitsonline.widget;

import android.content.Context;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.working.widget.SelectExpressBottomPopup;
import com.lanvilix.veldara.utils.http.HttpUtils;

/**
 * The express picker of the online order screens: the workbench's picker, sending the delivery of
 * the online order by its id.
 */
public class OnlineSelectExpressBottomPopup extends SelectExpressBottomPopup {
    private String deliverGoodsId;

    public OnlineSelectExpressBottomPopup(Context context) {
        super(context);
    }

    public void setDeliverGoodsId(String id) {
        this.deliverGoodsId = id;
    }

    @Override
    protected void send(TypeInfo typeInfo, String expressNumber, BaseObserver<String> observer) {
        // setDeliverGoodsId must be called before sending, or a null id is sent; the company's
        // name and code both come from the chosen TypeInfo.
        HttpUtils.getInstance().onlineDeliverGoods(deliverGoodsId, typeInfo.getOptionName(), typeInfo.getOptionCode(), expressNumber, observer);
    }
}
