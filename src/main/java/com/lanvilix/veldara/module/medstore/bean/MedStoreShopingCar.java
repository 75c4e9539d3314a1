/*
 * Keeps one app-wide copy of the user's medicine-store cart, fetched from the server and grouped
 * by shop. getStoreCar replaces carList and carSize from the server reply and posts
 * MEDSTORE_SHOPING_CAR_DATA_CHANGE so screens redraw, and addStoreCar calls it again after a
 * successful add. reGroup drops shops whose item lists became empty after local edits and posts
 * the same event. Callers read the shared state through getCarList and getCarSize.
 */
package com.lanvilix.veldara.module.medstore.bean;

import android.app.Activity;
import android.text.TextUtils;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseSuccessBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 购物车管理：主要提供购物车数量，商品内容
 */
public class MedStoreShopingCar {
    /**
     * The holder class is only initialised on the first getInstance call, and JVM class
     * initialisation creates the single instance exactly once, even across threads.
     */
    private static class SingletonHolder {
        private static final MedStoreShopingCar instance = new MedStoreShopingCar();
    }

    public static MedStoreShopingCar getInstance() {
        return MedStoreShopingCar.SingletonHolder.instance;
    }

    /**
     * 商品数据
     */
    List<MedStoreCarBean> carList = new ArrayList<>();
    /**
     * Counts cart items across every shop in carList, not their quantities; getStoreCar and
     * reGroup reset it to 0 and rebuild it alongside the list.
     */
    int carSize = 0;

    private MedStoreShopingCar() {
    }

    /**
     * 查询购物车里面的数据
     * @param activity
     */
    public void getStoreCar(Activity activity) {
        HttpUtils.getInstance().getMedStoreMyCar(new BaseObserver<MedStoreCarResultBean>(activity) {
            @Override
            protected void onHandleSuccess(MedStoreCarResultBean medStoreCarResultBean) {
                // Old data is cleared first, so a null or empty reply leaves an empty cart and the
                // change event still fires.
                carList.clear();
                carSize = 0;
                if (medStoreCarResultBean != null && !medStoreCarResultBean.getList().isEmpty()) {
                    // 按店铺分组
                    HashMap<Object, MedStoreCarBean> map = new HashMap<>();
                    for (MedStoreCarInfo carInfo : medStoreCarResultBean.getList()) {
                        // Items are keyed by shop org id; for example, items from shops A, A and B
                        // give two shop beans holding two items and one item, and carSize 3.
                        MedStoreCarBean carBean = map.get(carInfo.getShopOrgId());
                        if (carBean == null) {
                            carBean = new MedStoreCarBean();
                            carBean.setShopName(carInfo.getShopName());
                            carBean.setShopOrgId(carInfo.getShopOrgId());
                        }
                        carBean.getList().add(carInfo);
                        map.put(carInfo.getShopOrgId(), carBean);
                    }
                    // Shops are added in HashMap iteration order, so shop order need not follow
                    // the server's order, while items inside a shop keep it.
                    for (MedStoreCarBean carBean : map.values()) {
                        carList.add(carBean);
                        carSize += carBean.getList().size();
                    }
                }
                APPUtil.post(new EventCenter(C.CODE.MEDSTORE_SHOPING_CAR_DATA_CHANGE));//重新刷新界面
            }
        });
    }

    /**
     * 加入购物车
     */
    public void addStoreCar(ReqBodyMedCarAdd bodyMedCarAdd,Activity activity){
        HttpUtils.getInstance().addMedStoreMyCar(bodyMedCarAdd, new BaseObserver<BaseSuccessBean>(activity) {
            @Override
            protected void onHandleSuccess(BaseSuccessBean baseSuccessBean) {
                if (baseSuccessBean != null) {
                    // Only result code 200 counts as success; any other code shows the server
                    // message, or a generic retry text when that message is empty.
                    if (baseSuccessBean.getResultCode() == 200) {//购物车添加成功
                        ToastUtils.showShort(activity, "添加购物车成功！");
                        // The refetch rebuilds the cart and fires the refresh event, so the shown
                        // count updates without the caller doing it.
                        getStoreCar(activity);
                    }else{
                        if (!TextUtils.isEmpty(baseSuccessBean.getMessage())) {
                            ToastUtils.showShort(activity,baseSuccessBean.getMessage());
                        }else{
                            ToastUtils.showShort(activity, "添加失败，请重试");
                        }
                    }
                }else{
                    ToastUtils.showShort(activity, "添加失败，请重试");
                }
            }
        });
    }
    /**
     * 通过购物车表ID删除购物车中的药品列表
     */
    public void delStoreCar(String ids,Activity activity){
        HttpUtils.getInstance().delMedStoreMyCar(ids, new BaseObserver<String>(activity) {
            @Override
            protected void onHandleSuccess(String bean) {
                "true".equals(bean);
            }
        });
    }

    /**
     * 变化购物车中的药品数
     * @param id
     * @param num
     * @param activity
     */
    public void changeCountMedStoreMyCar(long id,int num,Activity activity){
        HttpUtils.getInstance().changeCountMedStoreMyCar(id,num, new BaseObserver<String>(activity) {
            @Override
            protected void onHandleSuccess(String bean) {
                "true".equals(bean);
            }
        });
    }


    /**
     * 重新分组数据
     */
    public void reGroup(){
        // Works on a copy so carList can be cleared and refilled; for example, shops holding 2, 0
        // and 1 items leave two shops and carSize 3.
        List<MedStoreCarBean> list = new ArrayList<>();
        list.addAll(carList);
        carList.clear();
        carSize = 0;
        for (MedStoreCarBean carBean : list) {
            if (!carBean.getList().isEmpty()) {
                carList.add(carBean);
                carSize += carBean.getList().size();
            }
        }
        APPUtil.post(new EventCenter(C.CODE.MEDSTORE_SHOPING_CAR_DATA_CHANGE));//重新刷新界面
    }


    public int getCarSize() {
        return carSize;
    }

    /**
     * Returns the live list, so callers' edits change the cart directly; after emptying a shop's
     * items, reGroup removes that shop.
     */
    public List<MedStoreCarBean> getCarList() {
        return carList;
    }

    /**
     * Replaces the list reference without touching carSize; reGroup recomputes the count.
     */
    public void setCarList(List<MedStoreCarBean> carList) {
        this.carList = carList;
    }
}
