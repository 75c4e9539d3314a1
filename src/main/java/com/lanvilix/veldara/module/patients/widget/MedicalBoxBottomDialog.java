/*
 * Reads the picked medicines of one type from the shared OpenPerscriptionBean store and lists them
 * in a bottom sheet with a running total. The dialog keeps nothing of its own beyond a copy of
 * that list: each change goes to the store first, and showList then reads the store again, so the
 * rows and the total always match it. Clearing only posts an event and leaves the store to whoever
 * listens.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 药箱 of one prescription type ("typeMedicine", "tabIndex"): the picked medicines with their
 * quantity and amount. Removing one posts 723, 清空 posts 517; FragmentPrescription then redraws its
 * cart. 完成 opens the confirm screen for the kinds chosen (16444: the host closes once it is issued).
 */
public class MedicalBoxBottomDialog extends BottomSheetDialogFragment {
    private String typeMedicine;
    private final List<MedicineInfo> list = new ArrayList<>();
    private BaseAdapter<MedicineInfo, BaseViewHolder> mAdapter;
    private TextView tvPrice;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_medical_box, container, false);
        // Without arguments the type is empty, and both the title and the store lookups use that
        // empty type.
        typeMedicine = getArguments() != null ? getArguments().getString("typeMedicine") : "";
        ((TextView) view.findViewById(R.id.tv_title)).setText(typeMedicine);
        tvPrice = view.findViewById(R.id.tv_price);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_medical_box, list) {
            @Override
            protected void convert(BaseViewHolder helper, MedicineInfo item) {
                helper.setText(R.id.tv_name, item.getFullName());
                helper.setText(R.id.tv_num, "x" + item.getAppOpenNum());
                // Each row shows its unit price times its quantity, e.g. 12.5 × 3 = 37.5,
                // formatted to two decimals.
                helper.setText(R.id.tv_price, "¥" + APPUtil.formatDouble(item.getAppShowOpenRetailPrice() * item.getAppOpenNum(), 2));
                helper.addOnClickListener(R.id.iv_delete);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
                // position indexes list directly, which works because the adapter shows this same
                // list object.
                removeMedicine(list.get(position));
            }
        });
        recyclerView.setAdapter(mAdapter);
        view.findViewById(R.id.tv_clean).setOnClickListener(v -> {
            APPUtil.post(new EventCenter(C.CODE.CAR_CLEAN));
            dismiss();
        });
        view.findViewById(R.id.tv_check).setOnClickListener(v -> {
            // The confirm list is copied from the current title list just before the screen opens,
            // so it sees the kinds as they are at that moment.
            OpenPerscriptionBean.getInstance().setComfirmTitlePrescriptionList(OpenPerscriptionBean.getInstance().getTitlePrescriptionList());
            // Started from the host activity because this dialog is dismissed straight after and
            // could not receive the result.
            requireActivity().startActivityForResult(new Intent(getContext(), ComfirmPerscriptionInfoAcitivity.class), 16444);
            dismiss();
        });
        // tvPrice and mAdapter are assigned above, and showList needs both, so it must run last.
        showList();
        return view;
    }

    private void removeMedicine(MedicineInfo item) {
        OpenPerscriptionBean bean = OpenPerscriptionBean.getInstance();
        // Removing through the map's values view also drops the entry from the map itself; the
        // count kept under the medicine id is removed next.
        bean.getOpenMedicineListMap(typeMedicine).values().remove(item);
        bean.removeOpenMedicineNum(typeMedicine, item.getMedicineId());
        APPUtil.post(new EventCenter(723));
        showList();
        // Once the last medicine of the type is gone, the empty box closes itself.
        if (list.isEmpty()) {
            dismiss();
        }
    }

    /**
     * Lists the type's medicines, newest first, and totals the price of the unit each is opened in
     * (a box's or a piece's, as the cart's bar adds them) × quantity.
     */
    private void showList() {
        list.clear();
        list.addAll(OpenPerscriptionBean.getInstance().getOpenMedicineList(typeMedicine));
        double total = 0;
        for (MedicineInfo info : list) {
            total += info.getAppShowOpenRetailPrice() * info.getAppOpenNum();
        }
        tvPrice.setText("¥" + APPUtil.formatDouble(total, 2));
        mAdapter.notifyDataSetChanged();
    }
}
