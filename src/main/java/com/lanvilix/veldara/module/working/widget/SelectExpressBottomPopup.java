/*
 * Collects the express company and tracking number for one shared-pharmacy order and posts them to
 * deliverGoods. Companies appear in a three-column grid, and a tap only marks one. Confirm runs
 * deliver, which checks the marked index and the trimmed number and then calls send. send reads
 * the order given to setDeliverGoodsItem, so that must be set before confirm. The listener and the
 * closing of the sheet wait for the server's answer, and a failed answer leaves the sheet open
 * with its inputs.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.patients.widget.AdapterKeshi;
import com.lanvilix.veldara.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

/**
 * "填写快递信息" sheet of a shared-pharmacy order: pick the express company, type the tracking
 * number, and the order is shipped (deliverGoods). The listener hears of it after the server
 * answers "true".
 */
public class SelectExpressBottomPopup extends BasePopupWindow {

    public interface onItemClickListener {
        void onPopupItemClick(int position, TypeInfo typeInfo);
    }

    private onItemClickListener onItemClickListener;
    private TextView tv_title;
    private EditText et_express_no;
    private AdapterKeshi mAdapter;
    private List<TypeInfo> list = new ArrayList<>();
    private SharmacyOrderListResultBean.ListBean deliverGoodsItem;

    public SelectExpressBottomPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        // Lets the sheet move with the soft keyboard so the tracking number field stays reachable
        // while typing.
        setAdjustInputMethod(true);
        tv_title = findViewById(R.id.tv_title);
        et_express_no = findViewById(R.id.et_express_no);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mAdapter = new AdapterKeshi(R.layout.item_textview_select, list);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // Only marks the choice; nothing is sent until confirm, which reads the mark
                    // back through getIndex.
                    mAdapter.setIndex(position);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void deliver() {
        final int index = mAdapter.getIndex();
        // Catches the -1 set by setDate when nothing is marked yet, and also an index left over
        // after a shorter list was loaded.
        if (index < 0 || index >= list.size()) {
            ToastUtils.showShort(getContext(), "请选择快递公司");
            return;
        }
        // Trimmed, so a number made only of spaces counts as empty and is refused.
        String expressNumber = et_express_no.getText().toString().trim();
        if (TextUtils.isEmpty(expressNumber)) {
            ToastUtils.showShort(getContext(), "请输入快递单号");
            return;
        }
        final TypeInfo typeInfo = list.get(index);
        // The observer needs an Activity, so the popup must be built with an Activity context or
        // this cast throws.
        send(typeInfo, expressNumber, new BaseObserver<String>((Activity) getContext()) {
            @Override
            protected void onHandleSuccess(String s) {
                // Only the exact string "true" counts as shipped; any other answer shows the retry
                // toast and keeps the sheet and its inputs as they were.
                if ("true".equals(s)) {
                    ToastUtils.showShort(getContext(), "发货成功");
                    if (onItemClickListener != null) {
                        // Reports the index and option captured when confirm was pressed, not
                        // whatever is marked when the answer arrives.
                        onItemClickListener.onPopupItemClick(index, typeInfo);
                    }
                    dismiss();
                } else {
                    ToastUtils.showShort(getContext(), "发货失败，请重试");
                }
            }
        });
    }

    /** Sends the delivery of the shared-pharmacy order; the online order screens send theirs by id. */
    protected void send(TypeInfo typeInfo, String expressNumber, BaseObserver<String> observer) {
        Map<String, Object> body = new HashMap<>();
        // deliverGoodsItem must already be set by setDeliverGoodsItem, otherwise getId is called
        // on null.
        body.put("id", deliverGoodsItem.getId());
        body.put("expressName", typeInfo.getOptionName());
        body.put("expressCode", typeInfo.getOptionCode());
        body.put("expressNumber", expressNumber);
        HttpUtils.getInstance().deliverGoods(body, observer);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setDate(List<TypeInfo> data) {
        list.clear();
        list.addAll(data);
        // Clears the mark so an index from an earlier list is not carried onto the new options.
        mAdapter.setIndex(-1);
    }

    /**
     * The order to ship; the tracking number field is cleared for it.
     */
    public void setDeliverGoodsItem(SharmacyOrderListResultBean.ListBean item) {
        this.deliverGoodsItem = item;
        // Clearing the field stops a number typed for the previous order from being sent with this
        // one.
        et_express_no.setText("");
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Moves from one full height below into place over 300 ms, and dismissal reverses it.
        return getTranslateVerticalAnimation(1, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 300);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_express);
    }
}
