/*
 * Lists medicines for a purchase and reads the BuyerCar passed in at construction to show each
 * row's state. The car's buy-count map, keyed by medicine id, decides the add icon and whether the
 * manufacturer, stock and prices come from the car's stored MedicineInfo or show zeros. Taps on
 * the add icon and on the whole row are forwarded through the adapter's child-click listener.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.widget.ImageView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.BuyerCar;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;

import java.util.List;

public class MedicineImputAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {
   /**
    * Shared with the caller and only read here, so changes made to it elsewhere appear after the
    * next rebind.
    */
   protected BuyerCar buyerCar;

    public MedicineImputAdapter(int layoutResId, List<MedicineInfo> data, BuyerCar buyerCar) {
        super(layoutResId, data);
        this.buyerCar = buyerCar;
    }

    @Override
    public void setNewData(List<MedicineInfo> medicineInfos) {
        super.setNewData(medicineInfos);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicineInfo item) {
        Integer m0 = 0;
        // Null when the medicine has no entry in the map; a count of 1 or more switches the icon
        // to chufang_jian.
        Integer count = buyerCar.getBuyNumList().get(item.getMedicineId());
        ImageView ic = helper.getView(R.id.add);
        if (count != null && count >= 1) {
            ic.setImageResource(R.drawable.chufang_jian);
        } else {
            ic.setImageResource(R.drawable.chufang_tianjia);

        }
        // Key presence, not the count, chooses the branch, so an entry with count 0 still reads
        // from getBuyMedicineList.
        if (!buyerCar.getBuyNumList().containsKey(item.getMedicineId())) {
            helper.setText(R.id.tv_manufacturer, item.getManufacturer());
            // m0 + "" renders as "0" for stock and both prices when the medicine is not in the
            // car.
            helper.setText(R.id.tv_num_stock, m0 + "");
            helper.setText(R.id.tv_price, m0 + "");
            helper.setText(R.id.tv_price_retail, m0 + "");
        } else {
            // getBuyMedicineList must hold an entry for every id present in getBuyNumList, or
            // medicineInfo is null here.
            MedicineInfo medicineInfo = buyerCar.getBuyMedicineList().get(item.getMedicineId());
            helper.setText(R.id.tv_manufacturer, medicineInfo.getManufacturer());
            helper.setText(R.id.tv_num_stock, medicineInfo.getStock() + "");
            helper.setText(R.id.tv_price, medicineInfo.getPurchasePrice() + "");
            helper.setText(R.id.tv_price_retail, medicineInfo.getRetailPrice() + "");
        }
        helper.setText(R.id.nameMedicine, item.getFullName());
        helper.setText(R.id.amount, item.getAppShowSpec());
        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(R.id.ll_item_root);

    }
}
