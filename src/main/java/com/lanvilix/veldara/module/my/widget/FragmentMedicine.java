package com.lanvilix.veldara.module.my.widget;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.module.my.activity.OrderInfoActivity;
import com.lanvilix.veldara.module.my.bean.BuyerCar;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Map;

import qdx.indexbarlayout.IndexLayout;

/**
 * 选药页（入库、采购、售药共用）：buyerCar 是本次选中的药品和数量，页底显示件数与合计。
 * functional 0 为采购：结算打开 OrderInfoActivity（供应商、合计、厂家、药品类型）。
 */
public class FragmentMedicine extends BaseFragment {
    public static BuyerCar buyerCar = new BuyerCar();

    TextView tv_check;
    ImageView iv_shop_car;
    TextView tv_num;
    TextView heji;
    TextView tv_price;
    LinearLayout ll_type_select;
    CommonSearchView csv_search;
    RadioGroup radio_group_button;
    SmartRefreshLayout refresh;
    RecyclerView recyclerView;
    RecyclerView rv_left_type;
    IndexLayout ilIndex;
    LinearLayout saotiaoma;
    FrameLayout fl_bottom;
    View v_bottom;
    ImageView iv_shop_h5;

    private int functional;
    private Parcelable parcelable;
    private int typeIndex;

    public static FragmentMedicine newInstance(int functional, Parcelable parcelable, Integer typeIndex) {
        FragmentMedicine fragment = new FragmentMedicine();
        Bundle bundle = new Bundle();
        bundle.putInt("functional", functional);
        bundle.putParcelable("parcelable", parcelable);
        bundle.putInt("typeIndex", typeIndex == null ? 0 : typeIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FragmentMedicine newInstance(int functional, Bundle args) {
        FragmentMedicine fragment = new FragmentMedicine();
        Bundle bundle = args == null ? new Bundle() : new Bundle(args);
        bundle.putInt("functional", functional);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_medicine;
    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        if (args != null) {
            functional = args.getInt("functional");
            parcelable = args.getParcelable("parcelable");
            typeIndex = args.getInt("typeIndex");
        }
        buyerCar = new BuyerCar();
    }

    @Override
    public void initData() {
        updateCar();
    }

    /**
     * 页底的件数与合计（售价 × 数量）
     */
    public void updateCar() {
        int count = 0;
        double price = 0;
        for (Map.Entry<String, Integer> entry : buyerCar.getBuyNumList().entrySet()) {
            MedicineInfo info = buyerCar.getBuyMedicineList().get(entry.getKey());
            if (entry.getValue() != null && info != null) {
                count += entry.getValue();
                price += info.getSellPrice() * entry.getValue();
            }
        }
        tv_num.setText(String.valueOf(count));
        tv_price.setText(StringUtil.getString(price));
        tv_check.setEnabled(count > 0);
    }

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check://结算
                if (buyerCar.getBuyMedicineList().isEmpty()) {
                    ToastUtils.showShort(mActivity, "请选择药品");
                    return;
                }
                if (functional == 0) {
                    MedicineInfo first = buyerCar.getMedicineList().get(0);
                    OrderInfoActivity.opan(mActivity, String.valueOf(first.getOrgId()),
                            tv_price.getText().toString(), first.getManufacturer(), first.getTypeName());
                }
                break;
            case R.id.saotiaoma://扫码
                go2ZXingCheckPermission();
                break;
            default:
                updateCar();
                break;
        }
    }
}
