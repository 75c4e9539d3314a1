/*
 * Shows a bottom sheet listing the medicines held in the shared static cart
 * FragmentMedicine.buyerCar, with a count and a total at the bottom. setPopupView copies the cart
 * into the adapter sorted newest first. initCarView recomputes the count and total from the cart's
 * buyNumList and buyMedicineList. The popup subscribes to EventBus only while it is shown, and on
 * CAR_CHANGE_ALL it reloads the list and posts CAR_CHANGE. The functional mode set through
 * setTitle decides whether the price field shows money or a count, and what the confirm button
 * does.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.my.bean.ReqBodyBuyList;
import com.lanvilix.veldara.module.my.widget.ChangeNumDialog;
import com.lanvilix.veldara.module.my.widget.FragmentMedicine;
import com.lanvilix.veldara.module.my.widget.OrdersDialog;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.adapter.AMBPWAdapter;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

public class AddMedicineBottomPopup extends BasePopupWindow implements View.OnClickListener {
    Context mContext;
    private View popupView;
    private CheckBox recordcode;
    private FrameLayout fl_num, fl_price;
    private TextView tv_num, tv_price, tv_change_num, tv_check, tv_save_draft, tv_title;
    private RecyclerView recyclerView;

    AMBPWAdapter buyerAdapter;
    List<MedicineInfo> arrayList;
    /**
     * Mode value: 0 makes confirm open an OrdersDialog; 2 or 3 makes the price field show the item
     * count; any other non-zero value makes confirm post event 527.
     */
    int functional = 0;

    public AddMedicineBottomPopup(Context context) {
        super(context);
        mContext = context;
        arrayList = new ArrayList<>();
        bindEvent();
    }

    /**
     * Registration here pairs with the unregister in onDismiss, so events are received only while
     * the popup is visible.
     */
    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        unregister();
    }

    //取消接收广播
    public void unregister() {
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The sheet slides in from a full height below (1 to 0) over 500 ms, and the dismiss
        // animation reverses it.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        //底部弹框
        return createPopupById(R.layout.view_popup_bottom_add_medicine);
    }

    /**
     * Stores the mode and relabels the confirm button; tv_title itself is not changed.
     */
    public void setTitle(int position){
        functional = position;
        tv_check.setText("确认");
    }

    private void bindEvent() {
        tv_title = findViewById(R.id.tv_title);
        recordcode = findViewById(R.id.recordcode);
        fl_num = findViewById(R.id.fl_num);
        fl_price = findViewById(R.id.fl_price);
        tv_change_num = findViewById(R.id.tv_change_num);
        tv_check = findViewById(R.id.tv_check);
        tv_num = findViewById(R.id.tv_num);
        tv_price = findViewById(R.id.tv_price);
        tv_check.setText("提交");
        fl_num.setOnClickListener(this);
        fl_price.setOnClickListener(this);
        tv_check.setOnClickListener(this);
        tv_change_num.setOnClickListener(this);
        buyerAdapter = new AMBPWAdapter(R.layout.item_popup_bottom_add_mendicine, arrayList);
        buyerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int into) {
                // into is the adapter position of the tapped row.
                MedicineInfo info = buyerAdapter.getItem(into);
                String medicineId = info.getMedicineId();
                switch (view.getId()) {
                    case R.id.iv_del:
                        // After the row is removed, the medicine id is posted with CAR_CHANGE_DEL
                        // so subscribers can update the cart.
                        buyerAdapter.delet(into);
                        APPUtil.post(new EventCenter(C.CODE.CAR_CHANGE_DEL, medicineId));
                        break;
                    case R.id.tv_sub:
                        // Minus lowers sellPrice by 1 but never below 0: at 0.5 the result -0.5
                        // fails the check and the price stays 0.5.
                        if (info.getSellPrice() - 1 >= 0) {
                            info.setSellPrice(info.getSellPrice() - 1);
                        }
                        break;
                    case R.id.tv_add:
                        info.setSellPrice(info.getSellPrice() + 1);
                        break;
                }
                buyerAdapter.notifyItemChanged(into);
                // Each child click also recomputes the count and total from the shared cart.
                initCarView();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        APPUtil.onBindEmptyView(mContext, buyerAdapter);
        //预置适配器
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.default_line_color)));
        recyclerView.setAdapter(buyerAdapter);
        buyerAdapter.notifyDataSetChanged();

    }

    /**
     * 绑定适配器
     */
    public void setPopupView() {
        initCarView();
        // The list is rebuilt from the cart map each time, so rows reflect buyMedicineList rather
        // than the previous adapter contents.
        ArrayList<MedicineInfo> list = new ArrayList<>(FragmentMedicine.buyerCar.buyMedicineList.values());
        // 降序排列
        Collections.sort(list, new Comparator<MedicineInfo>() {
            @Override
            public int compare(MedicineInfo o1, MedicineInfo o2) {
                // Descending by add time: for o1 at 100 and o2 at 200 the result is 100, which is
                // positive, so the newer o2 comes first.
                return (int) (o2.getAddtime() - o1.getAddtime());
            }
        });
        arrayList.clear();
        arrayList = list;
        buyerAdapter.setNewData(list);
    }

    private void initCarView() {
        // The count is the number of distinct medicines in buyMedicineList, not the sum of their
        // quantities.
        tv_num.setText("" + FragmentMedicine.buyerCar.getBuyMedicineList().size());
        if (functional!=2 && functional!=3) {
            if (FragmentMedicine.buyerCar.getBuyNumList().size() > 0) {
                double price = 0;
                for (Map.Entry<String, Integer> entry : FragmentMedicine.buyerCar.getBuyNumList().entrySet()) {
                    // An entry adds to the total only when its quantity is non-null and its
                    // medicine is still in buyMedicineList. For example, 2 × 2.5 plus 3 × 1.0
                    // gives 8.0, which is formatted to 2 decimals.
                    if (entry != null && entry.getValue() != null && FragmentMedicine.buyerCar.getBuyMedicineList().get(entry.getKey()) != null) {
                        price = price + FragmentMedicine.buyerCar.getBuyMedicineList().get(entry.getKey()).getSellPrice() * (double) entry.getValue();
                    }
                }
                tv_price.setText("" + APPUtil.formatDouble(price, 2));
            } else {
                // An empty quantity map shows the fixed text 0.00 instead of running the loop.
                tv_price.setText("0" + "." + "00");
            }
        }else {
            // In modes 2 and 3 the price field repeats the medicine count.
            tv_price.setText("" + FragmentMedicine.buyerCar.getBuyMedicineList().size());
        }
    }


    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                case C.CODE.CAR_CHANGE_ALL:
                    // The checkbox is reset before the list reloads, and CAR_CHANGE is then posted
                    // to tell others the cart view changed.
                    recordcode.setChecked(false);
                    setPopupView();
                    APPUtil.post(new EventCenter(C.CODE.CAR_CHANGE));
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save_draft:
                ReqBodyBuyList reqBodyBuyList = new ReqBodyBuyList();
                APPUtil.post(new EventCenter(C.CODE.CAR_BUY, reqBodyBuyList));
                break;
            case R.id.fl_num:
            // Tapping the count or price area just closes the sheet.
            case R.id.fl_price:
                dismiss();
                break;
            case R.id.tv_change_num:
                if (isCleck()) {
                    new ChangeNumDialog(mContext).show();
                } else {
                    ToastUtils.showShort(mContext, "请选择需要修改的药品！");
                }
                break;
            case R.id.tv_check:
                // Confirm needs at least one quantity entry in the cart; otherwise it only shows a
                // toast.
                if (FragmentMedicine.buyerCar.getBuyNumList().size() > 0) {
                    if(functional == 0){
                        new OrdersDialog(mContext).show();
                    }else{
                        APPUtil.post(new EventCenter(527));
                    }
                } else {
                    ToastUtils.showShort(mContext, "请选择药品！");
                }
                break;
        }
    }

    private boolean isCleck() {
        return false;
    }
}
