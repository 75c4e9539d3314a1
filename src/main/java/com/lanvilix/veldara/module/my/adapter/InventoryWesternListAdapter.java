/*
 * Overrides only the stock text. With a positive units-per-pack value it splits the stock into
 * whole packs and loose units; otherwise it falls back to the parent's count-and-unit text.
 */
package com.lanvilix.veldara.module.my.adapter;

import com.lanvilix.veldara.module.patients.info.MedicineInfo;

import java.util.List;

/**
 * 药品信息 list for 中西成药: as InventoryListAdapter, the stock shown in whole packs and loose
 * units (e.g. 34 at 10 per pack reads "3盒4片").
 */
public class InventoryWesternListAdapter extends InventoryListAdapter {

    public InventoryWesternListAdapter(int layoutResId, List<MedicineInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected String stockText(MedicineInfo item) {
        // A zero unitNo would throw on the division below, so zero and negative values take the
        // plain form. A null pack unit or unit is left out of the text.
        if (item.getUnitNo() <= 0) {
            return super.stockText(item);
        }
        String packUnit = item.getPackUnit() == null ? "" : item.getPackUnit();
        String unit = item.getUnit() == null ? "" : item.getUnit();
        return item.getStock() / item.getUnitNo() + packUnit + item.getStock() % item.getUnitNo() + unit;
    }
}
