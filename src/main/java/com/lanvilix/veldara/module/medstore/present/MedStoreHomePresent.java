/*
 * Drives the medicine store home fragment: a refresh starts several independent requests (adverts,
 * store qualification, coupons, seckill activities, zero-price goods, shopping cart) alongside the
 * paged goods list, and each response fills its own part of the view. Seckill data comes in two
 * stages: getMedStoreActivi sorts activities by their begin and end times, then
 * getMedStoreActivityGoods fetches goods for each running activity into medMap, and fillAllData
 * merges them once enough responses have arrived. Advert lists are kept in fields that the
 * fragment reads back through the two getters.
 */
package com.lanvilix.veldara.module.medstore.present;

import android.os.Handler;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.medstore.bean.ActiviResultBean;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsActivityInfo;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsInfo;
import com.lanvilix.veldara.module.medstore.bean.MedListResultBean;
import com.lanvilix.veldara.module.medstore.bean.MedStoreShopingCar;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyActivi;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyMedList;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyMedListActivi;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreHomeFragment;
import com.lanvilix.veldara.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.veldara.module.my.bean.CouponResultAllBean;
import com.lanvilix.veldara.module.study.bean.AdvertResultBean;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.itkr.comm.mvp.XPresent;

/**
 * Builds the store home screen; one pageNum is shared by coupons, seckill activities and
 * activity goods, so each of their load-more calls advances the same counter. The goods list
 * keeps its own page counter, advanced only when a page has loaded.
 */
public class MedStoreHomePresent extends XPresent<MedStoreHomeFragment> {
    private int pageNum = 1;
    private int goodsPageNum = 1;
    /**
     * Ids of seckill activities running when the last activity response arrived; this list also
     * sets the order in which fillAllData merges goods.
     */
    List<Long> seckillActivi = new ArrayList<>();
    /**
     * Ids of seckill activities whose begin time is still in the future; its size is the second
     * count that getMedStoreActivityGoods compares against.
     */
    List<Long> seckillActiviNotBegin = new ArrayList<>();
    /**
     * Goods for each running activity id, filled one entry per getMedStoreActivityGoods response
     * and cleared when a new activity list arrives.
     */
    Map<Long, List<MedGoodsInfo>> medMap = new HashMap<>();

    /**
     * Picture ads (type 2) from the latest advert response, returned to the fragment by
     * getAdImageList.
     */
    List<Object> adImageList = new ArrayList<>();
    /**
     * Banner ads (type 4) from the latest advert response, returned by getAdBannerImageList.
     */
    List<Object> adBannerImageList = new ArrayList<>();

    public void loadData(boolean refreshBool) {
        // Only a refresh reloads the side sections; a load-more requests nothing but the next
        // goods page below.
        if (refreshBool) {
            getAdvert();
            getStoreAptitudeDetails();
            loadAllCoupon(true);
            getMedStoreActivi(true);
            loadFreeData();
            MedStoreShopingCar.getInstance().getStoreCar(getV().getActivity());
        }
        ReqBodyMedList bodyMedList = new ReqBodyMedList();
        bodyMedList.orderColumnList.add(new ReqBodyMedList.OrderColumnVo("new_product", "asc"));
        // Kept final so the callback can store the page it asked for: with goodsPageNum at 1, a
        // load-more requests 2, and goodsPageNum becomes 2 only on success, so a failed load-more
        // asks for 2 again next time.
        final int requestPage = refreshBool ? 1 : goodsPageNum + 1;
        HttpUtils.getInstance().getMedStoreGoods(requestPage, bodyMedList, new BaseObserver<MedListResultBean>(getV().getActivity()) {
                    @Override
                    protected void onHandleSuccess(MedListResultBean result) {
                        if (refreshBool) {
                            // A refresh also resets the counter shared with the coupon and
                            // activity requests.
                            pageNum = 1;
                        }
                        goodsPageNum = requestPage;
                        getV().fillData(result, refreshBool);
                    }
                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        getV().endRefreshList();
                    }
                });
    }

    public void loadAllCoupon(boolean refreshBool) {
        BodyParameterLoadCoupon bodyParameterLoadCoupon = new BodyParameterLoadCoupon();
        bodyParameterLoadCoupon.useSection = 7;
        // On load-more, pageNum is pre-incremented while the request is built, so from 1 it asks
        // for page 2 and the counter stays at 2 whatever the outcome.
        HttpUtils.getInstance().loadAllCoupon(0, refreshBool ? 1 : ++pageNum, 10, bodyParameterLoadCoupon, new BaseObserver<CouponResultAllBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(CouponResultAllBean result) {
                if (refreshBool) {
                    pageNum = 1;
                }
                getV().fillCouponData(result, refreshBool);
            }
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }

    public void receiveCoupon(long code) {
        HttpUtils.getInstance().receiveCoupon(code, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String result) {
                // The server reports success as the string "true"; any other value shows no toast.
                if ("true".equals(result)) {
                    getV().getvDelegate().toastShort("领取优惠券成功！");
                    // The success event goes out through APPUtil.post 300 ms after the toast, on a
                    // Handler bound to the looper of the thread running this callback.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            APPUtil.post(C.CODE.RECEIVE_COUPON_SUCCESS);
                        }
                    }, 300);
                }
            }
        });
    }

    public void getMedStoreActivi(boolean refreshBool) {
        ReqBodyActivi medGoodsActivityInfo = new ReqBodyActivi();
        medGoodsActivityInfo.atype = "SECKILL";
        HttpUtils.getInstance().getMedStoreActivi(refreshBool ? 1 : ++pageNum, medGoodsActivityInfo, new BaseObserver<ActiviResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ActiviResultBean result) {
                // A new activity list replaces the previous running ids and their goods, so
                // entries from earlier responses cannot reach fillAllData.
                seckillActivi.clear();
                medMap.clear();
                if (result != null) {
                    for (MedGoodsActivityInfo activityInfo : result.getList()) {
                        // Begin and end are parsed with the yyyy-MM-dd HH:mm:ss pattern; an
                        // activity is running when begin <= now < end, and one that has already
                        // ended goes into neither list.
                        long newDateL1 = DateUtil.string2Date(activityInfo.getBeginDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                        long newDateL2 = DateUtil.string2Date(activityInfo.getEndDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                        //未开始
                        if (System.currentTimeMillis()<newDateL1){
                            seckillActiviNotBegin.add(activityInfo.getId());
                        }else if (System.currentTimeMillis()>=newDateL1&&System.currentTimeMillis()<newDateL2){//正在开始
                            seckillActivi.add(activityInfo.getId());
                        }
                    }
                    // One goods request per running activity; each response lands in medMap and
                    // may trigger fillAllData.
                    for (Long activityId : seckillActivi) {
                        getMedStoreActivityGoods(activityId, refreshBool);
                    }
                    // With no running activities there are no goods requests to wait for, so the
                    // seckill view is filled right away, here with an empty list.
                    if (seckillActivi.isEmpty()) {
                        fillAllData();
                    }
                } else {
                    // A null result also produces an empty seckill section instead of leaving the
                    // view untouched.
                    fillAllData();
                }
            }
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }

    public void getMedStoreActivityGoods(long id, boolean refreshBool) {
        ReqBodyMedListActivi bodyMedList = new ReqBodyMedListActivi();
        bodyMedList.atype = "SECKILL";
        bodyMedList.isActive = null;
        bodyMedList.activityId = id;
        // Five goods per activity; on a load-more this call also pre-increments the shared
        // pageNum.
        HttpUtils.getInstance().getMedStoreActivityGoods(refreshBool ? 1 : ++pageNum,5, bodyMedList, new BaseObserver<MedListResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(MedListResultBean result) {
                // Entries are keyed by activity id, so a repeated id overwrites its entry instead
                // of adding one, and medMap.size() counts distinct activities answered.
                medMap.put(id, result.getList());
                // Fills when the answered count equals either list size; for example, with two
                // running activities and one upcoming, fillAllData runs after the first response
                // and again after the second, the second time with goods from both activities.
                if (medMap.size() == seckillActivi.size()||medMap.size()==seckillActiviNotBegin.size()) {
                    fillAllData();
                }
            }
        });
    }

    private void fillAllData() {
        // Goods are joined in seckillActivi order, not in response order; activities with no entry
        // or a null list are skipped.
        List<MedGoodsInfo> arrayList = new ArrayList<>();
        for (Long activityId : seckillActivi) {
            if (medMap.get(activityId) != null) {
                arrayList.addAll(medMap.get(activityId));
            }
        }
        getV().fillSkillData(arrayList);
    }

    public void loadFreeData() {
        ReqBodyMedListActivi bodyMedListActivi = new ReqBodyMedListActivi();
        bodyMedListActivi.atype = "ZERO_PURCHASE";
        bodyMedListActivi.excludZeroActivity = null;
        // Zero-price goods are always requested as page 1 with eight items, and no page counter is
        // involved.
        HttpUtils.getInstance().getMedStoreActivityGoods(1,8, bodyMedListActivi, new BaseObserver<MedListResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(MedListResultBean result) {
                //0元购
                getV().fillFreeData(result.getList());
            }
        });
    }
    public void loadRecommendData(boolean refreshBool) {
        ReqBodyMedList bodyMedList = new ReqBodyMedList();
        bodyMedList.recommend = true;
        // Always requests page 1 of recommended goods; refreshBool only decides whether pageNum is
        // reset and how the fragment applies the result.
        HttpUtils.getInstance().getMedStoreGoods(1, bodyMedList, new BaseObserver<MedListResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(MedListResultBean result) {
                if (refreshBool) {
                    pageNum = 1;
                }
                getV().fillRecommendData(result, refreshBool);
            }
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }

    public void loadData() {

    }

    //获取广告数据：2图片广告，4首页Banner图，1文字广告弹窗
    private void getAdvert() {
        // Only the first advert group in the response is used, and its type decides which of the
        // three branches runs.
        HttpUtils.getInstance().getAdvert("app-\u836f\u4f18\u9009\u9996\u9875", new BaseObserver<List<AdvertResultBean>>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(List<AdvertResultBean> list) {
                adImageList.clear();
                adBannerImageList.clear();
                // Both lists are cleared first, so an empty or missing response leaves no ads from
                // the previous refresh.
                if (list != null && !list.isEmpty() && list.get(0).getTadverts() != null && !list.get(0).getTadverts().isEmpty()) {
                    AdvertResultBean resultBean = list.get(0);
                    if (resultBean.getType() == 2) {//图片广告
                        adImageList.addAll(resultBean.getTadverts());
                    } else if (resultBean.getType() == 4) {//首页banner广告
                        adBannerImageList.addAll(resultBean.getTadverts());
                    } else if (resultBean.getType() == 1) {
                        String currDay = DateUtil.currDay();
                        // The date the text ad was last shown is stored under the user's id, so
                        // each user sees the dialog at most once per day.
                        String showMedStoreTextAdDialogTime = DiskCache.getInstance(getV().getActivity()).get(UserDataUtils.getInstance().getUserInfo().getId() + "showMedStoreTextAdDialogTime");
                        if (currDay.equals(showMedStoreTextAdDialogTime)){
                            // Returns before setBannerData, so on later loads in the same day a
                            // type 1 response skips the banner update call.
                            return;
                        }
                        DiskCache.getInstance(getV().getActivity()).put(UserDataUtils.getInstance().getUserInfo().getId() + "showMedStoreTextAdDialogTime", currDay);
                        //文字广告
                        AdvertResultBean.TadvertsBean tadvertsBean = resultBean.getTadverts().get(0);
                        APPUtil.getConfirmDialog(getV().getActivity(), tadvertsBean.getTitle(), tadvertsBean.getIntroduce(),
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        if (which.equals(DialogAction.POSITIVE)) {
                                            APPUtil.advertStart(tadvertsBean);
                                        }
                                    }
                                }).show();
                    }
                }
                // Reached in every case except the same-day text ad return above, including when
                // no adverts came back.
                getV().setBannerData();
            }
        });
    }

    //资质查询
    private void getStoreAptitudeDetails() {
        HttpUtils.getInstance().getStoreAptitudeDetails(new BaseObserver<ReqBodyStoreAptitudetails>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ReqBodyStoreAptitudetails reqBodyStoreAptitudetails) {
                if (reqBodyStoreAptitudetails != null) {
                    // A missing shopStatus is stored as 0; status 1 also marks the organisation as
                    // audited, and no branch here clears that flag.
                    UserDataUtils.getInstance().setMedStoreAuth(reqBodyStoreAptitudetails.shopStatus == null ? 0 : reqBodyStoreAptitudetails.shopStatus);
                    if (reqBodyStoreAptitudetails.shopStatus != null && reqBodyStoreAptitudetails.shopStatus == 1) {
                        UserDataUtils.getInstance().getOrgInfo().setAudit(true);
                    }
                }
            }
        });
    }

    public List<Object> getAdImageList() {
        return adImageList;
    }

    public List<Object> getAdBannerImageList() {
        return adBannerImageList;
    }
}
