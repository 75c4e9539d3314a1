/*
 * Loads the user's store orders twenty per page, filtered by a tab state, and removes a row from
 * the fragment's list once a cancel or confirm-receipt call succeeds.
 */
package com.lanvilix.veldara.module.medstore.present;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.medstore.bean.MedStoreOrderListResultBean;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyOrderList;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreOrderMineFragment;
import com.lanvilix.veldara.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

public class MedStoreOrderMineFragmentPresent extends XPresent<MedStoreOrderMineFragment> {

    private int pageNum = 1;

    public void loadData(int state, boolean refreshBool) {
        ReqBodyOrderList reqBodyOrderList = new ReqBodyOrderList();
        // States 1 to 4 map to the server's composite order states; any other value, such as 0,
        // leaves compositiveState at the request body's default.
        if (state == 1) {
            reqBodyOrderList.compositiveState = "UN_PAY";
        } else if (state == 2) {
            reqBodyOrderList.compositiveState = "UN_SEND";
        } else if (state == 3) {
            reqBodyOrderList.compositiveState = "SEND";
        } else if (state == 4) {
            reqBodyOrderList.compositiveState = "UN_COMMENT";
        }
        // The requested page is captured so that pageNum is set to exactly that page on success:
        // from 3, a load-more asks for 4, and a refresh resets it to 1.
        final int page = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().loadMedStoreOrderList(page, 20, reqBodyOrderList,
                new BaseObserver<MedStoreOrderListResultBean>(getV().getActivity()) {
                    @Override
                    protected void onHandleSuccess(MedStoreOrderListResultBean result) {
                        pageNum = page;
                        getV().fillData(result, refreshBool);
                    }
                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        getV().endRefreshList();
                    }
                });
    }

    public void cancleStoreOrder(String id, int pos) {
        HttpUtils.getInstance().cancalMedStoreOrder(id, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String result) {
                if ("true".equals(result)) {
                    // pos is the row the caller passed in; it is removed only when the server
                    // answers "true", and otherwise the list is left as it is.
                    getV().removeListData(pos);
                }
            }
        });
    }

    public void confirmReceipt(String id, int pos) {
        HttpUtils.getInstance().confirmReceiptMedStoreOrder(id, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String result) {
                if ("true".equals(result)) {
                    // Same rule as cancelling: the confirmed order leaves this list only when the
                    // answer is "true".
                    getV().removeListData(pos);
                }
            }
        });
    }

}
