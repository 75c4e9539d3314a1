/*
 * Drives MedStoreMedDetailActivity: it loads the goods detail, pages through its reviews, and adds
 * the goods to or removes them from the favorites. Each method sends one HttpUtils request and, on
 * success, calls a matching method on the activity. Only the review list keeps state: the pageNum
 * that refreshes and load-mores share.
 */
package com.lanvilix.veldara.module.medstore.present;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.medstore.activity.MedStoreMedDetailActivity;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsCommentResultBean;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsInfo;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import lib.itkr.comm.mvp.XPresent;

/**
 * 药品详情：商品信息、评价分页、收藏与取消收藏
 */
public class MedStoreMedDetailPresent extends XPresent<MedStoreMedDetailActivity> {
    /**
     * Last review page shown. It changes only in onHandleSuccess, so it stays in step with what
     * the activity holds.
     */
    private int pageNum = 1;

    public void loadDetail(long productId) {
        // 普通详情不含0元购活动（0元购商品另有详情页）
        HttpUtils.getInstance().getMedStoreGoodsById(productId, 1, new BaseObserver<MedGoodsInfo>(getV()) {
            @Override
            protected void onHandleSuccess(MedGoodsInfo result) {
                // A null result leaves the screen as it was.
                if (result != null) {
                    getV().setData(result);
                }
            }
        });
    }

    public void loadCommentData(long productId, boolean refreshBool) {
        // A refresh fetches page 1 and resets pageNum; a load-more fetches pageNum + 1 and then
        // increments it, e.g. pages 1, 2, 3 in turn. The request body is empty.
        HttpUtils.getInstance().getMedStoreCommentList(productId, refreshBool ? 1 : pageNum + 1, new HashMap<String, Object>(), new BaseObserver<MedGoodsCommentResultBean>(getV()) {
            @Override
            protected void onHandleSuccess(MedGoodsCommentResultBean result) {
                if (refreshBool) {
                    pageNum = 1;
                } else {
                    pageNum++;
                }
                getV().setCommentData(result, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Runs after success or failure, so the list's refresh or load-more spinner always
                // stops.
                getV().endRefreshList();
            }
        });
    }

    //收藏
    public void setCollectionMedStore(long goodsId, Integer shopOrgId) {
        Map<String, Object> body = new HashMap<>();
        body.put("goodsId", goodsId);
        // shopOrgId is boxed and may be null; it goes into the body as it is.
        body.put("shopOrgId", shopOrgId);
        HttpUtils.getInstance().setCollectionMedStore(body, new BaseObserver<String>(getV()) {
            @Override
            protected void onHandleSuccess(String result) {
                // The activity's favorite state changes only when the server answers "true".
                if ("true".equals(result)) {
                    getV().getvDelegate().toastShort("收藏成功");
                    getV().setCollectionSuccess();
                }
            }
        });
    }

    //取消收藏，operateType 1 为收藏
    public void cancelCollectionMedStore(long goodsId) {
        Map<String, Object> body = new HashMap<>();
        body.put("goodsId", goodsId);
        // Only goodsId goes in the body; no shop is sent when cancelling.
        HttpUtils.getInstance().cancelCollectionMedStore(1, body, new BaseObserver<String>(getV()) {
            @Override
            protected void onHandleSuccess(String result) {
                if ("true".equals(result)) {
                    getV().getvDelegate().toastShort("已取消收藏");
                    getV().cancelCollectionSuccess();
                }
            }
        });
    }
}
