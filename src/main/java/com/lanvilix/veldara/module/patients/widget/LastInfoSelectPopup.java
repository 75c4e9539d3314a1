/*
 * Shows a centred popup asking whether to load the previous visit's record, with one checkable row
 * per section of that record. The constructor inflates popup_org_select, wires an adapter over
 * arrayList, and adds a tap handler that toggles selectList. setRecordLastInfo must then be called
 * to fill the rows. The confirm button passes selectList to the registered callback before the
 * popup closes.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.RelativeDateFormat;

import java.util.ArrayList;
import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

public class LastInfoSelectPopup extends BasePopupWindow implements View.OnClickListener{

    private TextView tv_cancel;
    private Button mCompeleteButton;
    private RecyclerView rv_live;
    private TextView tv_title;
    BaseAdapter mAdapter;
    /**
     * Row labels in display order; the adapter reads this same list, so a row appears by adding
     * its label here and notifying the adapter.
     */
    ArrayList<String> arrayList  = new ArrayList<>();
    /**
     * Maps each row label to 1 for checked or 0 for unchecked; every label in arrayList gets an
     * entry, which convert and the tap handler rely on when they unbox the value.
     */
    HashMap<String, Integer> selectList = new HashMap<>();

    RecordInfo recordLastInfo;

    /**
     * Must run after the constructor, since it uses tv_cancel found there. A section gets a row
     * only when its text in the record is non-empty, in this order: onset date, department, chief
     * complaint, diagnosis, tongue-coating picture. The prescription row is always added, and
     * every row starts checked. A record with only a department and a diagnosis yields three rows:
     * department, diagnosis, prescription.
     */
    public void setRecordLastInfo(RecordInfo recordLastInfo) {
        this.recordLastInfo = recordLastInfo;
        tv_cancel.setVisibility(View.VISIBLE);
        if(tv_title!=null)
        {
            tv_title.setText("是否载入上次就诊信息");
            // When a creation time is present, it is parsed with pattern yyyy-MM-dd HH:mm:ss and
            // shown as a relative time inside the title; otherwise the generic question stays.
            if(!TextUtils.isEmpty(recordLastInfo.getCreateTime())){
                tv_title.setText("是否载入上次("+RelativeDateFormat.format(DateUtil.string2Date(recordLastInfo.getCreateTime(),"yyyy-MM-dd HH:mm:ss"))+")就诊信息");
            }
        }
        if(!TextUtils.isEmpty(recordLastInfo.getIllnessDate())){
            arrayList.add("发病日期");
        }
        if(!TextUtils.isEmpty(recordLastInfo.getKeshi())){
            arrayList.add("科室");
        }
        if(!TextUtils.isEmpty(recordLastInfo.getIllnessReason())){
            arrayList.add("主诉");
        }
        if(!TextUtils.isEmpty(recordLastInfo.getIllnessResult())){
            arrayList.add("诊断信息");
        }
        if(!TextUtils.isEmpty(recordLastInfo.getSymptomPic())){
            arrayList.add("舌苔图片");
        }
        arrayList.add("处方");
        for (String s : arrayList) {
            selectList.put(s,1);
        }
        mAdapter.notifyDataSetChanged();
    }
    compeleteCallBack compeleteCallBack;
    public LastInfoSelectPopup(Context context) {
        // The base popup builds its content view through onCreateContentView during this call, so
        // the findViewById lookups below work only after super.
        super(context);
        setPopupGravity(Gravity.CENTER);
        mCompeleteButton = (Button) findViewById(R.id.btn_Compelete);
        rv_live = (RecyclerView) findViewById(R.id.rv_live);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        mAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_org_select, arrayList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Rows use item_org_select with its iv_function icon hidden. Checked rows show the
                // tick icon and darker text; unchecked rows show the empty box and lighter text.
                helper.getView(R.id.iv_function).setVisibility(View.GONE);
                Integer integerInteger = selectList.get(item);
                ImageView imageView  = helper.getView(R.id.checkBox);
                if(integerInteger==1){
                    imageView.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
                }else {
                    imageView.setImageResource(R.drawable.ic_shop_shangc_weigoux);
                }
                helper.setText(R.id.tv_name,item);
                TextView tv_name =  helper.getView(R.id.tv_name);
                if(integerInteger==1){
                    tv_name.setTextColor(APPUtil.getColor(mContext,R.color.text_color_333));
                }else {
                    tv_name.setTextColor(APPUtil.getColor(mContext,R.color.text_color_666));
                }
                // Registers the row root as a child-click target, so taps reach the item-child
                // listener below.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the tapped label between 1 and 0 and redraws only that row; the map keeps
                // both states, so the callback sees unchecked sections as 0 rather than missing.
                String item = arrayList.get(position);
                Integer integerInteger = selectList.get(item);
                if(integerInteger==1){
                    selectList.put(item,0);
                }else {
                    selectList.put(item,1);
                }
                mAdapter.notifyItemChanged(position);
            }
        });

        APPUtil.onBindEmptyView(getContext(), mAdapter);
        rv_live.setLayoutManager(new LinearLayoutManager(context));
        rv_live.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        bindEvent();
    }

    private void bindEvent(){
        mCompeleteButton.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    /**
     * Confirm hands the whole selectList map, checked and unchecked, to the callback if one is
     * set, then closes; cancel closes without a callback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_Compelete:
                if(compeleteCallBack!=null)
                    compeleteCallBack.CallBack(selectList);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;

        }
    }

    public interface  compeleteCallBack{
        void CallBack(HashMap<String, Integer> selectList);
    }

    public void setCompeleteCallBack(compeleteCallBack selectCallback){
        this.compeleteCallBack=selectCallback;
    }

    /**
     * Supplies the popup_org_select layout that the constructor's lookups search.
     */
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_org_select);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}
