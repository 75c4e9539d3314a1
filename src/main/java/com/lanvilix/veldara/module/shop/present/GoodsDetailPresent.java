/*
 * Drives GoodsDetailActivity: fetches a product's description for the web view, fetches the
 * product itself and then its postage, and sends the shared cart to the server. loadDetail chains
 * into getPostage. submitOrderList chains into getShopCar, which rebuilds the ShopingCar singleton
 * from the server's cart and announces the change on the event bus. The cart singleton is shared
 * state: submitOrderList sends its current bean, and getShopCar replaces its contents.
 */
package com.lanvilix.veldara.module.shop.present;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.shop.activity.GoodsDetailActivity;
import com.lanvilix.veldara.module.shop.bean.AddCarResultBean;
import com.lanvilix.veldara.module.shop.bean.BodyParameterShopPostage;
import com.lanvilix.veldara.module.shop.bean.GoodsDetailBean;
import com.lanvilix.veldara.module.shop.bean.ShopCarBean;
import com.lanvilix.veldara.module.shop.bean.ShopRootBean;
import com.lanvilix.veldara.module.shop.bean.ShopingCar;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.event.BusProvider;
import lib.itkr.comm.mvp.XPresent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailPresent extends XPresent<GoodsDetailActivity> {

    public void loadData(int id) {
        HttpUtils.getInstance().getGoodsDetail(id, new BaseObserver<GoodsDetailBean>(getV()) {
            @Override
            protected void onHandleSuccess(GoodsDetailBean goodsDetailBean) {
                if (goodsDetailBean != null) {
                    getV().loadUrl(goodsDetailBean.getDescription());
                }
            }
        });
    }

    public void loadDetail(int id) {
        HttpUtils.getInstance().getGoodsById(id, new BaseObserver<ShopRootBean.ListBean>(getV()) {
            @Override
            protected void onHandleSuccess(ShopRootBean.ListBean goodsDetailBean) {
                if (goodsDetailBean != null) {
                    getV().setData(goodsDetailBean);
                    // Postage is only requested once the product has arrived, since its id and
                    // first SKU price go into the postage body.
                    getPostage(goodsDetailBean);
                }
            }
        });
    }


    /**
     * Asks the server for postage on one unit of the product. The price sent is the first SKU's
     * regular price when no member info is stored, and its VIP price otherwise. With an empty SKU
     * list, skuTotalMoney is left unset.
     */
    public void getPostage(ShopRootBean.ListBean data) {
        List<BodyParameterShopPostage> body = new ArrayList<>();
        BodyParameterShopPostage bodyParameterShopPostage = new BodyParameterShopPostage();
        bodyParameterShopPostage.productId = data.getId();
        bodyParameterShopPostage.skuNum = 1;
        if (!data.getTproductSkuList().isEmpty()) {
            if (UserDataUtils.getInstance().getMemberInfo() == null) {
                bodyParameterShopPostage.skuTotalMoney = data.getTproductSkuList().get(0).getPrice();
            } else {
                bodyParameterShopPostage.skuTotalMoney = data.getTproductSkuList().get(0).getVipPrice();
            }
        }
        body.add(bodyParameterShopPostage);
        HttpUtils.getInstance().getShopPostage(body, new BaseObserver<String>(getV()) {
            @Override
            protected void onHandleSuccess(String flag) {
                if (flag != null) {
                    try {
                        // The reply is a JSON array of objects keyed "1", "2" or "3". The first
                        // object whose text contains one of these quoted keys decides the label,
                        // checking "1" before "2" before "3" within that object. For example
                        // [{"2":12}] gives "顺丰快递: 12.0元", since a double is printed with its
                        // decimal part.
                        JSONArray mListJson = new JSONArray(flag);
                        double skuNum = 0;
                        TypeInfo object = null;
                        for (int i = 0; i < mListJson.length(); i++) {
                            JSONObject object0 = mListJson.getJSONObject(i);
                            if (object0.toString().contains("\"1\"")) {
                                skuNum = object0.getDouble("1");
                                object = new TypeInfo("普通快递: " + skuNum + "元");
                                break;
                            } else if (object0.toString().contains("\"2\"")) {
                                skuNum = object0.getDouble("2");
                                object = new TypeInfo("顺丰快递: " + skuNum + "元");
                                break;
                            } else if (object0.toString().contains("\"3\"")) {
                                skuNum = object0.getDouble("3");
                                object = new TypeInfo("物流配送: " + skuNum + "元");
                                break;
                            }
                        }
                        // When no object matches, including an empty array, the free-shipping
                        // label is shown.
                        if (object != null) {
                            getV().setShopPostage(object.getOptionName());
                        } else {
                            getV().setShopPostage("快递：免邮");
                        }

                    } catch (JSONException e) {
                        // A malformed reply is only logged, leaving the postage text as it was.
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    public void submitOrderList() {
        // Sends the ShopingCar singleton's current cart bean. On a non-null result the add-success
        // event is posted and the cart is fetched again to refresh counts.
        HttpUtils.getInstance().submitOrderList(ShopingCar.getInstance().getShopCarBean(), new BaseObserver<AddCarResultBean>(getV()) {
            @Override
            protected void onHandleSuccess(AddCarResultBean shopCarBean) {
                if (shopCarBean != null) {
                    getV().getvDelegate().toastShort("添加购物车成功！");
                    BusProvider.getBus().post(new EventCenter(C.CODE.SHOP_CAR_ADD_SUCCESS));
                    getShopCar();
                }
            }
        });
    }

    private void getShopCar() {
        // Unlike the other requests in this presenter, this observer is built from the view's
        // activity rather than from the view itself.
        HttpUtils.getInstance().getShopCar(new BaseObserver<ShopCarBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ShopCarBean shopCarBean) {
                if (shopCarBean != null && shopCarBean.getTorderDetails() != null) {
                    getV().fillShopCarNum(shopCarBean.getTorderDetails().size());
                    // The singleton's list is cleared before the server's details are re-added by
                    // id, so it mirrors the server cart instead of accumulating entries. The
                    // count-change event is posted only after this rebuild, so listeners read the
                    // new contents.
                    ShopingCar.getInstance().getShopList().clear();
                    ShopingCar.getInstance().setShopCarBean(shopCarBean);
                    for (int i = 0; i < shopCarBean.getTorderDetails().size(); i++) {
                        ShopCarBean.TorderDetailsBean torderDetailsBean = shopCarBean.getTorderDetails().get(i);
                        ShopingCar.getInstance().addGoods(torderDetailsBean.getId(), torderDetailsBean);
                    }
                    BusProvider.getBus().post(new EventCenter(C.CODE.SHOP_CAR_NUM_CHANG));
                }
            }
        });
    }


}
