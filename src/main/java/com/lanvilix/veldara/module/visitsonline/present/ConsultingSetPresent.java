/*
 * Presenter for the consultation settings screen: it uploads per-user consultation prices, loads
 * the organisation's current settings, and lists, saves and deletes common auto-replies. Each
 * method sends one HttpUtils request with a BaseObserver bound to the view's activity and reports
 * results back to ConsultingSetActivity. Saving a reply reloads the whole reply list, while
 * deleting one only notifies the view.
 */
package com.lanvilix.veldara.module.visitsonline.present;

import android.text.TextUtils;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.visitsonline.ConsultingSetActivity;
import com.lanvilix.veldara.module.visitsonline.bean.BodyParameterConsultingSet;
import com.lanvilix.veldara.module.visitsonline.bean.BodyParameterSaveReply;
import com.lanvilix.veldara.module.visitsonline.bean.ConsultingSetBean;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineUserBean;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XPresent;

public class ConsultingSetPresent extends XPresent<ConsultingSetActivity> {

    //保存 上传值
    public void upData(double onlineCharge, ArrayList<OnlineUserBean> onlineUserBeans, int templateVersion) {
        // The two buffers build parallel comma-separated lists, with ids and costs appended in the
        // same order, so the nth cost belongs to the nth user id.
        StringBuffer idBuffer = new StringBuffer();
        StringBuffer ciBuffer = new StringBuffer();
        BodyParameterConsultingSet onlineInquirySetting = new BodyParameterConsultingSet();
        onlineInquirySetting.templateVersion = templateVersion;
        //机构绑定用户没登录
        if (UserDataUtils.getInstance().isBoss() && !UserDataUtils.getInstance().isDoctorOnline()) {
            onlineInquirySetting.isAssignUser = 1;    //接诊方式为机构接诊时,inquiryCost图文咨询是传机构收取咨询费用
            onlineInquirySetting.inquiryCost = onlineCharge;
            for (OnlineUserBean beans : onlineUserBeans) {
                if (beans.getStatus() == 1) {
                    idBuffer.append(beans.getUserId()).append(",");
                    ciBuffer.append(onlineCharge).append(",");
                }
            }
        } else {
            // Otherwise every user is sent, whatever their status.
            for (OnlineUserBean beans : onlineUserBeans) {
                int status = beans.getStatus();
                idBuffer.append(beans.getUserId()).append(",");
                //机构登录才打开开关(只有机构登录时能看图文价，机构用户登录文本框不显示，图文咨询价格不变)
                if (UserDataUtils.getInstance().isBoss() && !UserDataUtils.getInstance().isDoctorOnline()) {
                    ciBuffer.append(onlineCharge).append(",");
                } else {
                    //用户登录时用户当前用户金额传回后台
                    if (beans.getUserId() == UserDataUtils.getInstance().getUserInfo().getId())
                        ciBuffer.append(onlineCharge).append(",");
                    else
                        ciBuffer.append(beans.getImageTextPrice()).append(",");
                }
            }
        }
        // Drops the trailing comma; an empty list is sent as null instead of an empty string.
        String id = idBuffer.length() > 0 ? idBuffer.substring(0, idBuffer.length() - 1) : null;
        String ciId = ciBuffer.length() > 0 ? ciBuffer.substring(0, ciBuffer.length() - 1) : null;
        onlineInquirySetting.inquiryUserIds = id;
        onlineInquirySetting.inquiryUserCosts = ciId;
        HttpUtils.getInstance().updateOnlineOrg(onlineInquirySetting, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String responseBean) {
                // The screen closes only on the literal response "true"; any other response gives
                // no message and leaves the screen open.
                if ("true".equals(responseBean)) {
                    ToastUtils.showShort(getV().getActivity(), "保存咨询设置成功！");
                    getV().finish();
                }
            }
        });
    }

    //列表刷新请求
    public void loadData() {
        // Settings are fetched for the current organisation's id; a null response leaves the
        // screen unchanged.
        HttpUtils.getInstance().getOnlineOrgSet(UserDataUtils.getInstance().getOrgInfo().getId(), new BaseObserver<ConsultingSetBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ConsultingSetBean responseBean) {
                if (responseBean != null) {
                    getV().fillData(responseBean);
                }
            }
        });
    }

    //获取在线咨询常用回复
    public void getOnlineAutoReplyList() {
        HttpUtils.getInstance()
                .getOnlineAutoReplyList(new BaseObserver<List<OnlineReplyResultBean.ListBean>>(getV().getActivity()) {
                    @Override
                    protected void onHandleSuccess(List<OnlineReplyResultBean.ListBean> responseBean) {
                        // A null or empty list is not passed on, so the view keeps whatever
                        // replies it already shows.
                        if (responseBean != null && !responseBean.isEmpty()) {
                            getV().fillReplyData(responseBean);
                        }
                    }
                });
    }

    //保存
    public void saveOnlineAutoReply(Integer id, String autoReply) {
        // The id is sent exactly as given, including null, together with the current organisation
        // id.
        BodyParameterSaveReply bodyParameterReply = new BodyParameterSaveReply();
        bodyParameterReply.id = id;
        bodyParameterReply.autoReply = autoReply;
        bodyParameterReply.orgId = UserDataUtils.getInstance().getOrgInfo().getId();

        HttpUtils.getInstance().saveOnlineAutoReply(bodyParameterReply, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String responseBean) {
                // Any non-empty response counts as success here and reloads the reply list from
                // the server.
                if (!TextUtils.isEmpty(responseBean)) {
                    getOnlineAutoReplyList();
                }
            }
        });

    }

    //删除
    public void delOnlineAutoReply(Integer id) {
        HttpUtils.getInstance().delOnlineAutoReply(id, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String responseBean) {
                // On "true" the view is told to remove the reply itself; the list is not fetched
                // again.
                if ("true".equals(responseBean)) {
                    getV().delOnlineAutoReply();
                }
            }
        });
    }
}
