/*
 * Presenter for DeliverOrderFragment. Two paged loaders map a tab number to a status filter and
 * fetch prescription orders or shared-pharmacy orders. Both loaders read and write the same
 * pageNum, so a successful refresh in either one resets paging for both. The detail, cancel and
 * delete calls show a loading indicator and hide it in onEndNetwork, and the list loaders stop the
 * list animations there through endRefreshList. loadExpressData passes the express company list
 * straight to the view.
 */
package com.lanvilix.veldara.module.visitsonline.present;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.bean.ReqBodyGetSharmacyOrderList;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.visitsonline.fragment.DeliverOrderFragment;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyPrecriptionOrderList;
import com.lanvilix.veldara.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.List;

import lib.itkr.comm.mvp.XPresent;

public class DeliverOrderPresent extends XPresent<DeliverOrderFragment> {

    /**
     * Load-more requests the page after this one and advances it only on success; a successful
     * refresh resets it to 1.
     */
    private int pageNum = 1;//当前分页页码

    /**
     * 处方订单列表
     */
    public void loadData(int tabType, final boolean refreshBool) {
        ReqBodyPrecriptionOrderList object = new ReqBodyPrecriptionOrderList(null);
        object.isConsultation = 1;      // 网络接诊
        // Tabs 1 to 5 map to status codes; any other tab leaves orderStatus as the request
        // constructor set it.
        if (tabType == 1) {
            object.orderStatus = 6;    // 全部
        } else if (tabType == 2) {
            object.orderStatus = 0;   // 待媒体号接单
        } else if (tabType == 3) {
            object.orderStatus = 1;   // 待接单
        } else if (tabType == 4) {
            object.orderStatus = 4;   // 退单
        } else if (tabType == 5) {
            object.orderStatus = 5;   // 取消
        }
        // Example: with pageNum 3, load-more asks for page 4 and refresh asks for page 1; pageNum
        // changes only in onHandleSuccess, so a failed load-more asks for page 4 again next time.
        final int page = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getPrescriptionOrderList(page, object, new BaseObserver<ReceptionRootBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ReceptionRootBean responseBean) {
                pageNum = page;
                getV().fillData(responseBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                // The list animations are stopped here, through endRefreshList, once the request
                // has ended.
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }

    /**
     * 共享药房订单列表
     */
    public void refreshShareRoomData(int tabType, final boolean refreshBool) {
        ReqBodyGetSharmacyOrderList bodyCommon = new ReqBodyGetSharmacyOrderList();
        // Shared-pharmacy orders are filtered to those created by the logged-in user.
        bodyCommon.createUserId = UserDataUtils.getInstance().getUserInfo().getId();
        // The same tab mapping as in loadData, shifted by the 待录药 tab these users get at 1
        // ("-1"); status is sent as a string.
        if (tabType == 1) {
            bodyCommon.status = "-1";// 待录药
        } else if (tabType == 2) {
            bodyCommon.status = "6";   // 待审核
        } else if (tabType == 3) {
            bodyCommon.status = "0";   // 待付款
        } else if (tabType == 4) {
            bodyCommon.status = "1";   // 待发货
        } else if (tabType == 5) {
            bodyCommon.status = "4";   // 待收货
        } else if (tabType == 6) {
            bodyCommon.status = "5";   // 已完成
        }
        // Same paging rule as loadData, using the same pageNum field.
        final int page = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getSharedPharmacyOrderList(page, bodyCommon, new BaseObserver<SharmacyOrderListResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(SharmacyOrderListResultBean responseBean) {
                pageNum = page;
                getV().fillSharedPharmacyData(responseBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }

    /**
     * 跳转处方详情
     */
    public void getPersriptionDetail(String consultationApplyId) {
        // The loading indicator shown here is hidden in onEndNetwork; a null result opens nothing.
        getV().showLoading();
        HttpUtils.getInstance().loadOrderStateById(consultationApplyId, new BaseObserver<ReceptionRootBean.ListBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ReceptionRootBean.ListBean responseBean) {
                if (responseBean != null) {
                    getV().go2PersriptionDetail(responseBean);
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                getV().hideLoading();
            }
        });
    }

    /**
     * 取消订单
     */
    public void onlineCandelOrder(String conversationId) {
        getV().showLoading();
        HttpUtils.getInstance().onlineCandelOrder(conversationId, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String responseBean) {
                // Only the literal "true" counts as cancelled; anything else shows a failure
                // toast.
                if ("true".equals(responseBean))
                    getV().onlineCandelOrder();
                else
                    getV().getvDelegate().toastShort("取消失败，请稍后再试！");
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                getV().hideLoading();
            }
        });
    }


    /**
     * 删除订单
     */
    public void onlineDeleteOrder(String patientId, int position) {
        // The list position is carried through the callback so the view knows which row the
        // deletion refers to.
        getV().showLoading();
        HttpUtils.getInstance().onlineDeleteOrder(patientId, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String responseBean) {
                if ("true".equals(responseBean))
                    getV().onlineDeleteOrder(position);
                else
                    getV().getvDelegate().toastShort("删除失败，请稍后再试！");
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                getV().hideLoading();
            }
        });
    }

    /**
     * 加载快递公司
     */
    public void loadExpressData() {
        // Type info is requested under the "express" key, and the list is forwarded to the view
        // unchanged.
        NetDataManager.loadTypeInfo("express", getV().getActivity(), new NetDataManager.SimpleCallback<List<TypeInfo>>() {
            @Override
            public void onCallBack(List<TypeInfo> list) {
                getV().fillExpressData(list);
            }
        });
    }
}
