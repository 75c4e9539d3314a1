/*
 * Shows a sliding popup with a four-column grid of checkboxes, one for each of ten fixed
 * prescription fields, plus "all select", cancel and confirm controls. The ticked state lives in
 * the adapter's mCBFlag map, keyed by grid position. The all-select toggle, each item click and
 * setDefaultValue all write to that map. Confirm passes the map and the adapter's item list to the
 * registered listener, then dismisses. The all-select state is held twice: as a "true"/"false"
 * string tag on boxAllSelect and as that view's left drawable, and every branch here updates both
 * together.
 */
package com.lanvilix.veldara.module.visitsonline.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.visitsonline.adapter.SelectPerscriptionTextStyleAdapter;
import com.lanvilix.veldara.newzhenlian.business.login.util.ViewControlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class SelectPrescriptionDynamicFieldPopup extends BasePopupWindow {
    private View popupView;
    private RecyclerView tabRecyclerView;
    private StateSelectListener selectListener;
    List<String> arrayList = new ArrayList<>();
    Context mContext;
    /**
     * Holds the checkbox state for the popup: its mCBFlag map, keyed by position, is read and
     * written by the all-select, item-click and confirm handlers and by setDefaultValue.
     */
    SelectPerscriptionTextStyleAdapter mSelectPerscriptionTextStyleAdapter;
    private TextView tvCancle, tvComfire,boxAllSelect;

    /**
     * All views and the adapter are wired in bindView, so the popup is fully set up once the
     * constructor returns and setDefaultValue can be called right away.
     */
    public SelectPrescriptionDynamicFieldPopup(Context context) {
        super(context);
        this.mContext = context;
        bindView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_prescribe_dynamic_field);
    }

    private void bindView() {
        tvCancle = findViewById(R.id.tvCancle);
        tvComfire = findViewById(R.id.tvComfire);
        boxAllSelect = findViewById(R.id.boxAllSelect);
        tabRecyclerView = findViewById(R.id.recyclerView);
        // Four columns with ten items gives three rows: 4, 4 and 2.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        tabRecyclerView.setLayoutManager(manager);
        tabRecyclerView.setNestedScrollingEnabled(false);
        tvComfire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != selectListener) {
                    // Passes the adapter's own mCBFlag map, not a copy taken here, together with
                    // the item list in grid order, so position i in the map matches item i in the
                    // list; the listener runs before dismiss().
                    selectListener.SelectedOnClick(mSelectPerscriptionTextStyleAdapter.mCBFlag,
                            mSelectPerscriptionTextStyleAdapter.getData());
                }
                dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        boxAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between the two states: a tag of "true" becomes "false" with the normal
                // icon and clears every flag, and anything else becomes "true" with the selected
                // icon and sets every flag.
                if(boxAllSelect.getTag().equals("true")){
                    boxAllSelect.setTag("false");
                    ViewControlUtil.INSTANCE.setTextViewValueLeftDrawable(R.drawable.icon_dynamic_field_normal,boxAllSelect);
                    // Writes keys 0 to size-1, so it reaches every item only while mCBFlag holds
                    // exactly one entry per position.
                    for(int i=0;i<mSelectPerscriptionTextStyleAdapter.mCBFlag.size();i++){
                        mSelectPerscriptionTextStyleAdapter.mCBFlag.put(i,false);
                    }
                }else {
                    boxAllSelect.setTag("true");
                    ViewControlUtil.INSTANCE.setTextViewValueLeftDrawable(R.drawable.icon_dynamic_field_select,boxAllSelect);
                    for (int i=0;i<mSelectPerscriptionTextStyleAdapter.mCBFlag.size();i++){
                        mSelectPerscriptionTextStyleAdapter.mCBFlag.put(i,true);
                    }
                }
                // Every row may have changed, so a full refresh is used instead of per-item
                // updates.
                mSelectPerscriptionTextStyleAdapter.notifyDataSetChanged();

            }
        });
        mSelectPerscriptionTextStyleAdapter = new SelectPerscriptionTextStyleAdapter(R.layout.item_checkbox_select, initDynamicField());
        mSelectPerscriptionTextStyleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the tapped position's flag.
                if (mSelectPerscriptionTextStyleAdapter.mCBFlag.get(position)) {
                    mSelectPerscriptionTextStyleAdapter.mCBFlag.put(position, false);
                } else {
                    mSelectPerscriptionTextStyleAdapter.mCBFlag.put(position, true);
                }
                // Runs before the row refresh so that unticking one item also drops the all-select
                // header state.
                reinitAllSelect();
                mSelectPerscriptionTextStyleAdapter.notifyItemChanged(position);
            }
        });

        setRVAdapter(mSelectPerscriptionTextStyleAdapter);
    }
    /**
     * Only ever clears the all-select state, when it is on and at least one flag is false; it does
     * not turn all-select on even when every item ends up ticked one by one.
     */
    private void reinitAllSelect(){
        if(boxAllSelect.getTag().equals("true")){
            for(Map.Entry<Integer, Boolean> e : mSelectPerscriptionTextStyleAdapter.mCBFlag.entrySet()){
                if(e.getValue()) continue;//只要有一项未选中，就取消全选
                boxAllSelect.setTag("false");
                ViewControlUtil.INSTANCE.setTextViewValueLeftDrawable(R.drawable.icon_dynamic_field_normal,boxAllSelect);
                break;
            }
        }
    }

    /**
     * Builds the fixed field list. The third argument is the key that setDefaultValue matches
     * against map keys, and the order fixes each field's grid position, from familyAddress at 0 to
     * illnessDate at 9.
     */
    private List<TitlePrescriptionBean> initDynamicField() {
        List<TitlePrescriptionBean> list = new ArrayList<>();
            list.add(new TitlePrescriptionBean("家庭地址","","familyAddress"));
            list.add(new TitlePrescriptionBean("过敏史","","allergyHistory"));
            list.add(new TitlePrescriptionBean("个人史","","selfHistory"));
            list.add(new TitlePrescriptionBean("现病史","","presentHistory"));
            list.add(new TitlePrescriptionBean("家族史","","familyHistory"));
            list.add(new TitlePrescriptionBean("既往史","","pastHistory"));
            list.add(new TitlePrescriptionBean("科室","","keshi"));
            list.add(new TitlePrescriptionBean("医嘱","","illnessTreatment"));
            list.add(new TitlePrescriptionBean("身份证号","","idCard"));
            list.add(new TitlePrescriptionBean("发病日期","","illnessDate"));
        return list;
    }

    /**
     * Stores the adapter and attaches it to the grid; bindView passes in the field itself, so the
     * assignment leaves it unchanged.
     */
    private void setRVAdapter(SelectPerscriptionTextStyleAdapter mSelectPerscriptionTextStyleAdapter) {
        this.mSelectPerscriptionTextStyleAdapter = mSelectPerscriptionTextStyleAdapter;
        tabRecyclerView.setAdapter(mSelectPerscriptionTextStyleAdapter);
        mSelectPerscriptionTextStyleAdapter.notifyDataSetChanged();
    }
    /**
     * Restores an earlier selection. Map keys are field keys and values become the shown titles.
     * For example, a map holding "keshi" and "idCard" has size 2, not 10, so all-select is left as
     * is, while positions 6 and 8 are ticked and retitled.
     */
    public void setDefaultValue(Map<String, String> map){
        // All-select is decided by entry count alone, before any key is matched, so ten entries
        // turn it on whatever their keys are.
        if(map.size()==mSelectPerscriptionTextStyleAdapter.getData().size()){
            boxAllSelect.setTag("true");
            ViewControlUtil.INSTANCE.setTextViewValueLeftDrawable(R.drawable.icon_dynamic_field_select,boxAllSelect);
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Scans every item for each map entry and never clears flags, so positions already
            // ticked stay ticked.
            for (int i = 0; i <  mSelectPerscriptionTextStyleAdapter.getData().size(); i++) {
                TitlePrescriptionBean titlePrescriptionBean =  mSelectPerscriptionTextStyleAdapter.getData().get(i);
                if(titlePrescriptionBean.getPrescription().equals(entry.getKey())){
                    mSelectPerscriptionTextStyleAdapter.mCBFlag.put(i,true);
                    titlePrescriptionBean.setTitle(entry.getValue());
                }
            }
        }
        mSelectPerscriptionTextStyleAdapter.notifyDataSetChanged();
    }


    public void setStateSelectListener(StateSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Receives the position-to-ticked map and the items, whose titles may have been replaced by
     * setDefaultValue.
     */
    public interface StateSelectListener {
        void SelectedOnClick(Map<Integer, Boolean> mCBFlag,List<TitlePrescriptionBean> titlePrescriptionBeans);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from one full height below to its resting place over 500 ms; dismissal
        // reverses the motion.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

}
