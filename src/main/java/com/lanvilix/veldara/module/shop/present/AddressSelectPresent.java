/*
 * Loads the user's mailing addresses into AddressSelectActivity, deletes one by id, and saves an
 * address as the default, each through a HttpUtils request whose BaseObserver callback updates the
 * view. Saving copies the address into a request body and shows a loading dialog. On a "true"
 * reply it caches the address as JSON on disk and reloads the list, so loadData runs again after
 * every successful save.
 */
package com.lanvilix.veldara.module.shop.present;

import android.content.Context;
import android.widget.Toast;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.bean.BodyParameterLoadAddress;
import com.lanvilix.veldara.module.my.bean.BodyParameterSaveAddress;
import com.lanvilix.veldara.module.my.bean.ReceiveAddressBean;
import com.lanvilix.veldara.module.shop.activity.AddressSelectActivity;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import java.util.List;

import lib.itkr.comm.mvp.XPresent;

public class AddressSelectPresent extends XPresent<AddressSelectActivity> {

    /**
     * 邮寄地址加载
     */
    public void loadData() {
        BodyParameterLoadAddress bodyParameterLoadAddress = new BodyParameterLoadAddress();
        bodyParameterLoadAddress.isDefault = null;
        HttpUtils.getInstance().loadDefaultReceiveAddress(bodyParameterLoadAddress, new BaseObserver<List<ReceiveAddressBean>>(getV()) {
            @Override
            protected void onHandleSuccess(List<ReceiveAddressBean> receiveAddressBean) {
                // A null or empty list skips initListViewData, so the view keeps whatever rows it
                // already shows.
                if (receiveAddressBean != null && !receiveAddressBean.isEmpty()) {
                    getV().initListViewData(receiveAddressBean);
                }
            }
        });
    }

    /**
     * 删除收货地址
     */
    public void deleteReceiveAddress(long id, int position) {
        HttpUtils.getInstance().deleteReceiveAddress(id, new BaseObserver<String>(getV()) {
            @Override
            protected void onHandleSuccess(String flag) {
                // Any non-empty reply counts as success; the position the caller passed is handed
                // back so the view removes that same row without a reload.
                if (flag != null && !flag.isEmpty()) {
                    getV().toastShort("删除成功！");
                    getV().deleteReceiveAddress(position);
                }
            }
        });
    }

    /**
     * 保存默认收货地址
     */
    public void saveDefaultReceiveAddress(ReceiveAddressBean receiveAddressBean) {
        BodyParameterSaveAddress bodyParameterLoadAddress = new BodyParameterSaveAddress();
        bodyParameterLoadAddress.detail = receiveAddressBean.getDetail();
        bodyParameterLoadAddress.provinceName = receiveAddressBean.getProvinceName();
        bodyParameterLoadAddress.provinceId = receiveAddressBean.getProvinceId();
        bodyParameterLoadAddress.cityName = receiveAddressBean.getCityName();
        bodyParameterLoadAddress.cityId = receiveAddressBean.getCityId();
        bodyParameterLoadAddress.countyName = receiveAddressBean.getCountyName();
        bodyParameterLoadAddress.countyId = receiveAddressBean.getCountyId();
        bodyParameterLoadAddress.isDefault = receiveAddressBean.getIsDefault();
        bodyParameterLoadAddress.phone = receiveAddressBean.getPhone();
        bodyParameterLoadAddress.name = receiveAddressBean.getName();
        // A non-positive id is sent as null, so only an address with a positive id goes out with
        // its id set.
        bodyParameterLoadAddress.id = receiveAddressBean.getId() > 0 ? Integer.valueOf(receiveAddressBean.getId()) : null;
        // The dialog is closed in onEndNetwork below, not in onHandleSuccess, so closing it is not
        // tied to the reply being "true".
        getV().showLoadingDialog();
        HttpUtils.getInstance().saveDefaultReceiveAddress(bodyParameterLoadAddress, new BaseObserver<String>(getV()) {
            @Override
            protected void onHandleSuccess(String flag) {
                // Only the exact string "true" counts; the saved address is cached under the key
                // "ReceiveAddressBean" before loadData refreshes the list. getV() is cast to
                // Context for the cache and the toast.
                if ("true".equals(flag)) {
                    DiskCache.getInstance((Context) getV()).put("ReceiveAddressBean", JSON.toJSONString(receiveAddressBean));
                    Toast.makeText((Context) getV(), "设置成功！", Toast.LENGTH_SHORT).show();
                    loadData();
                }
            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                getV().dismissLoadingDialog();
            }
        });
    }

}
