/*
 * Keeps shopping cart state in one process-wide instance: a map of goods keyed by id, a one-item
 * list for buying a single sku directly, a list returned by getNoSelectOrderList, and an order
 * bean whose item list addShopCar merges into. Product and sku beans become line items through
 * addShopCar or tproductSkuBean2TorderDetailsBean. Every collection is handed out live, so callers
 * share and mutate the same objects.
 */
package com.lanvilix.veldara.module.shop.bean;

import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lib.itkr.comm.event.BusProvider;

/**
 * 添加药品进入购物车
 */

public class ShopingCar {

    /**
     * Keyed by goods id; put replaces any item already stored under the same id, and getShopList
     * hands out this same map.
     */
    private HashMap<Integer, ShopCarBean.TorderDetailsBean> buyMedicineList=new HashMap<>();
    private ArrayList<ShopCarBean.TorderDetailsBean> orderList=new ArrayList<>();
    private ArrayList<ShopCarBean.TorderDetailsBean> carNoSelectList=new ArrayList<>();

    private ShopCarBean mShopCarBean=new ShopCarBean();

    /**
     * The holder class is initialized only on the first call, so the single instance is built
     * then, and JVM class initialization runs that just once.
     */
    public static ShopingCar getInstance() {
        return ShopingCar.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final ShopingCar instance = new ShopingCar();
    }

    private ShopingCar() {
    }

    public Map<Integer, ShopCarBean.TorderDetailsBean> getShopList(){
        return buyMedicineList;
    }

    public void addGoods(Integer goodsId, ShopCarBean.TorderDetailsBean detailBean){
        buyMedicineList.put(goodsId,detailBean);
    }

    /**
     * Posts the count-change event after removing, even when the id was absent, so listeners
     * refresh against the updated map.
     */
    public void deletGoods(Integer goodsId){
        buyMedicineList.remove(goodsId);
        BusProvider.getBus().post(new EventCenter(C.CODE.SHOP_CAR_NUM_CHANG));
    }

    /**
     * Clears first, so the list always holds exactly the one item built from this product and sku.
     */
    public void addOrderGoods(ShopRootBean.ListBean listBean, ShopRootBean.ListBean.TproductSkuListBean skuBean){
        orderList.clear();
        orderList.add(tproductSkuBean2TorderDetailsBean(listBean,skuBean));
    }

    public ArrayList<ShopCarBean.TorderDetailsBean> getOrderList(){
        return orderList;
    }

    public ArrayList<ShopCarBean.TorderDetailsBean> getNoSelectOrderList(){
        return carNoSelectList;
    }

    /**
     * The id must already be in the map with a non-null count, since the looked-up item is
     * dereferenced and its count unboxed; for example, a count of 2 becomes 3.
     */
    public void addGoodsNum(Integer goodsId){
        ShopCarBean.TorderDetailsBean detailBean = buyMedicineList.get(goodsId);
        detailBean.setSkuNum(detailBean.getSkuNum()+1);
    }

    /**
     * Same preconditions as addGoodsNum; a count of 1 becomes 0 and the item stays in the map.
     */
    public void subGoodsNum(Integer goodsId){
        ShopCarBean.TorderDetailsBean detailBean = buyMedicineList.get(goodsId);
        detailBean.setSkuNum(detailBean.getSkuNum()-1);
    }

    public ShopCarBean getShopCarBean() {
        return mShopCarBean;
    }

    public void setShopCarBean(ShopCarBean mShopCarBean) {
        this.mShopCarBean = mShopCarBean;
    }

    public void addShopCar(ShopRootBean.ListBean.TproductSkuListBean skuBean) {
        ShopCarBean.TorderDetailsBean newDetail = new ShopCarBean.TorderDetailsBean();
        newDetail.setSkuId(skuBean.getId());
        newDetail.setSkuNum(skuBean.getAddShopCarCount());
        newDetail.setProductId(skuBean.getProductId());
        newDetail.setSkuPrice(skuBean.getPrice());

        // an existing entry for the same product and sku only gets its count replaced
        boolean isExit=false;
        for (int i = 0; i < mShopCarBean.getTorderDetails().size(); i++) {
            ShopCarBean.TorderDetailsBean bean = mShopCarBean.getTorderDetails().get(i);
            // Existing entries need a non-null product id because equals is called on them. For
            // example, a stored count of 2 and a new addShopCarCount of 5 leave 5, not 7, and the
            // stored price is left unchanged.
            if (bean.getProductId().equals(newDetail.getProductId())&& bean.getSkuId().equals(newDetail.getSkuId())){
                bean.setSkuNum(newDetail.getSkuNum());
                isExit=true;
                break;
            }
        }
        if (!isExit){
            mShopCarBean.getTorderDetails().add(newDetail);
        }
    }

    /**
     * Uses the member price when UserDataUtils reports member info, and the plain price otherwise.
     * The name and pictures come from the product; the remaining fields come from the sku.
     */
    public ShopCarBean.TorderDetailsBean tproductSkuBean2TorderDetailsBean(ShopRootBean.ListBean listBean, ShopRootBean.ListBean.TproductSkuListBean skuBean){
        ShopCarBean.TorderDetailsBean detailBean=new ShopCarBean.TorderDetailsBean();
        detailBean.setSkuId(skuBean.getId());
        detailBean.setSkuNum(skuBean.getAddShopCarCount());
        detailBean.setSkuName(skuBean.getSkuName());
        if (UserDataUtils.getInstance().getMemberInfo()==null){
            detailBean.setSkuPrice(skuBean.getPrice());
        }else {
            detailBean.setSkuPrice(skuBean.getVipPrice());
        }
        detailBean.setProductId(skuBean.getProductId());
        detailBean.setPayIntegral(skuBean.getPayIntegral());
        detailBean.setProductName(listBean.getProductName());
        detailBean.setPicList(listBean.getPicList());
        return detailBean;
    }
}
