/*
 * Bottom popup where the user picks a processing method and its auxiliary ingredients for up to
 * three medicine forms, each keyed by its Chinese type string in the map held by the shared
 * OpenPerscriptionBean singleton. bindEvent looks up the views and wires each RadioGroup, and
 * initViews builds one ProcessAdapter per form and hides the forms the constructor flags turn off.
 * Choosing a method either reloads the stored list for that method or opens a reused
 * SelectIngredientsBottomPopup, whose selection is written to the map and copied into that form's
 * display list. Each change recomputes one price total over all three display lists, and ok()
 * validates every visible form before telling the listener.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.adapter.ProcessAdapter;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

public class SelectIngredientsProcessBottomPopup extends BasePopupWindow {
    private TextView tv_all_price_ingredients;
    private LinearLayout mLl_med_d, mLl_med_p, mLl_med_y;
    private LinearLayout mLl_process_d, mLl_process_p, mLl_process_y;
    private RadioGroup mRg_process_d, mRg_process_p, mRg_process_y;
    private RadioButton mRb_process_no_d, mRb_process_g_d, mRb_process_w_d;
    private RadioButton mRb_process_no_p, mRb_process_g_p, mRb_process_w_p;
    private RadioButton mRb_process_no_y, mRb_process_g_y, mRb_process_w_y;
    private RecyclerView rv_process_d, rv_process_p, rv_process_y;
    private Button mBtn_cancel, mBtn_compelete;
    /**
     * Flags from the constructor. A false flag hides both the medicine row and the processing row
     * of that form in initViews, which also makes ok() skip that form, since every check there
     * first tests that the medicine row is VISIBLE.
     */
    boolean showProcessd = false, showProcessp = false, showProcessy = false;
    ProcessAdapter mDProcessAdapter, mPProcessAdapter, mYProcessAdapter;
    /**
     * Display lists behind the three adapters. They hold the same bean objects as the map entries
     * but are separate list instances, so clearing one leaves the map entry untouched.
     */
    List<ProcessRecordBean> mDProcesslist = new ArrayList<>();
    List<ProcessRecordBean> mPProcesslist = new ArrayList<>();
    List<ProcessRecordBean> mYProcesslist = new ArrayList<>();
    Context mContext;

    /**
     * May stay null; ok() then validates but neither dismisses nor reports, while cancel still
     * dismisses.
     */
    onItemSelectListener onItemClickListener;

    public void setOnItemClickListener(onItemSelectListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * The three flags choose which forms are shown. bindEvent must run before initViews because
     * initViews reads the views it looks up; the RadioGroup listeners bound first touch the
     * adapters only when a check changes, by which time initViews has created them.
     */
    public SelectIngredientsProcessBottomPopup(Context context,boolean showProcessd, boolean showProcessp, boolean showProcessy) {
        super(context);
        // Outside touches do not close the popup, so it closes through the cancel or complete
        // buttons or an explicit dismiss call.
        setAllowDismissWhenTouchOutside(false);
        this.mContext = context;
        this.showProcessd = showProcessd;
        this.showProcessp = showProcessp;
        this.showProcessy = showProcessy;
        bindEvent();
        initViews();
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Only the price total is recomputed here; the lists are not reloaded. Events arrive only
        // while registered, between showPopupWindow and onDismiss.
        if (eventCenter != null && eventCenter.getEventCode() == C.CODE.CHANGE_PROCESS) {
            mProcessAdapterNotifyDataSetChanged();
        }
    }

    @Override
    public void showPopupWindow() {
        // Registration happens after showing, so non-sticky events posted before this call are not
        // delivered to this instance.
        super.showPopupWindow();
        //注册广播
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDismiss() {
        // Unregisters on every dismiss path, whether from cancel, from ok() or from a direct
        // dismiss call.
        super.onDismiss();
        //注销广播
        unregister();
    }

    /**
     * Public so a caller can unregister without dismissing; onDismiss calls it as well.
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }


    private void initViews() {
        //初始化rv
        initRvDProcess();
        initRvPProcess();
        initRvYProcess();
        //初始化加工选项按钮
        showProcessRb();
        //组件显示隐藏
        if (!showProcessd) {
            mLl_med_d.setVisibility(View.GONE);
            mLl_process_d.setVisibility(View.GONE);

        }
        if (!showProcessp) {
            mLl_med_p.setVisibility(View.GONE);
            mLl_process_p.setVisibility(View.GONE);
        }
        if (!showProcessy) {
            mLl_med_y.setVisibility(View.GONE);
            mLl_process_y.setVisibility(View.GONE);
        }
    }

    /**
     * @description 初始化加工选项按钮
     */
    private void showProcessRb() {
        // The G option shows in all three forms only when the shared G list has entries, and the W
        // option likewise depends on the W list; with both lists empty only the no-processing
        // option is left.
        if (OpenPerscriptionBean.getInstance().getgProcessList().isEmpty()) {
            mRb_process_g_d.setVisibility(View.GONE);
            mRb_process_g_p.setVisibility(View.GONE);
            mRb_process_g_y.setVisibility(View.GONE);
        } else {
            mRb_process_g_d.setVisibility(View.VISIBLE);
            mRb_process_g_p.setVisibility(View.VISIBLE);
            mRb_process_g_y.setVisibility(View.VISIBLE);
        }
        if (OpenPerscriptionBean.getInstance().getwProcessList().isEmpty()) {
            mRb_process_w_d.setVisibility(View.GONE);
            mRb_process_w_p.setVisibility(View.GONE);
            mRb_process_w_y.setVisibility(View.GONE);
        } else {
            mRb_process_w_d.setVisibility(View.VISIBLE);
            mRb_process_w_p.setVisibility(View.VISIBLE);
            mRb_process_w_y.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @description 初始化辅料RV
     */
    private void initRvDProcess() {
        // Row changes reported by the adapter reopen the picker for the 中药颗粒袋装 key, with useG
        // deciding whether the G or the W option list is offered.
        mDProcessAdapter = new ProcessAdapter(mDProcesslist);
        mDProcessAdapter.setChangeListener(new ProcessAdapter.changeListener() {
            @Override
            public void onChange(boolean useG) {
                showSelectIngredientsBottomPopup("中药颗粒袋装", useG);
            }
        });
        rv_process_d.setNestedScrollingEnabled(false);
        rv_process_d.setLayoutManager(new LinearLayoutManager(mContext));
        // Divider decoration built with 1, 1 and the gray_bg_t color; the other two forms repeat
        // the same setup.
        DeflateItemDecoration deflateItemDecoration = new DeflateItemDecoration(1, 1
                , APPUtil.getColor(mContext, R.color.gray_bg_t));
        rv_process_d.addItemDecoration(deflateItemDecoration);
        rv_process_d.setAdapter(mDProcessAdapter);
    }

    /**
     * @description 初始化辅料RV
     */
    private void initRvPProcess() {
        mPProcessAdapter = new ProcessAdapter(mPProcesslist);
        mPProcessAdapter.setChangeListener(new ProcessAdapter.changeListener() {
            @Override
            public void onChange(boolean useG) {
                // Same wiring as the 袋装 form, but the picker is opened for the 中药颗粒瓶装 key.
                showSelectIngredientsBottomPopup("中药颗粒瓶装", useG);
            }
        });
        rv_process_p.setNestedScrollingEnabled(false);
        rv_process_p.setLayoutManager(new LinearLayoutManager(mContext));
        DeflateItemDecoration deflateItemDecoration = new DeflateItemDecoration(1, 1
                , APPUtil.getColor(mContext, R.color.gray_bg_t));
        rv_process_p.addItemDecoration(deflateItemDecoration);
        rv_process_p.setAdapter(mPProcessAdapter);

    }

    /**
     * @description 初始化辅料RV
     */
    private void initRvYProcess() {
        mYProcessAdapter = new ProcessAdapter(mYProcesslist);
        mYProcessAdapter.setChangeListener(new ProcessAdapter.changeListener() {
            @Override
            public void onChange(boolean useG) {
                // Same wiring again, for the 中药饮片 key.
                showSelectIngredientsBottomPopup("中药饮片", useG);
            }
        });
        rv_process_y.setNestedScrollingEnabled(false);
        rv_process_y.setLayoutManager(new LinearLayoutManager(mContext));
        DeflateItemDecoration deflateItemDecoration = new DeflateItemDecoration(1, 1
                , APPUtil.getColor(mContext, R.color.gray_bg_t));
        rv_process_y.addItemDecoration(deflateItemDecoration);
        rv_process_y.setAdapter(mYProcessAdapter);

    }

    /**
     * @description 绑定控件
     */
    private void bindEvent() {
        // These ids are looked up in the view returned by onCreateContentView; each form uses the
        // same id pattern with its d, p or y suffix.
        tv_all_price_ingredients = findViewById(R.id.tv_all_price_ingredients);
        mLl_med_d = findViewById(R.id.ll_med_d);
        mLl_process_d = findViewById(R.id.ll_process_d);
        mRg_process_d = findViewById(R.id.rg_process_d);
        mRb_process_no_d = findViewById(R.id.rb_process_no_d);
        mRb_process_g_d = findViewById(R.id.rb_process_g_d);
        mRb_process_w_d = findViewById(R.id.rb_process_w_d);
        rv_process_d = findViewById(R.id.rv_process_d);

        mLl_med_p = findViewById(R.id.ll_med_p);
        mLl_process_p = findViewById(R.id.ll_process_p);
        mRg_process_p = findViewById(R.id.rg_process_p);
        mRb_process_no_p = findViewById(R.id.rb_process_no_p);
        mRb_process_g_p = findViewById(R.id.rb_process_g_p);
        mRb_process_w_p = findViewById(R.id.rb_process_w_p);
        rv_process_p = findViewById(R.id.rv_process_p);

        mLl_med_y = findViewById(R.id.ll_med_y);
        mLl_process_y = findViewById(R.id.ll_process_y);
        mRg_process_y = findViewById(R.id.rg_process_y);
        mRb_process_no_y = findViewById(R.id.rb_process_no_y);
        mRb_process_g_y = findViewById(R.id.rb_process_g_y);
        mRb_process_w_y = findViewById(R.id.rb_process_w_y);
        rv_process_y = findViewById(R.id.rv_process_y);

        mBtn_cancel = findViewById(R.id.btn_cancel);
        mBtn_compelete = findViewById(R.id.btn_compelete);
        // Handler for the d form; the p and y handlers below repeat it with their own key and
        // views. No stores an empty list under the key. G and W first clear the display list, then
        // reload the stored list if its first bean's processType matches the option (1 for G, 2
        // for W), and otherwise open the picker.
        mRg_process_d.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_process_no_d:
                        rv_process_d.setVisibility(View.GONE);
                        //清空数据
                        OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒袋装", new ArrayList<ProcessRecordBean>());
                        cleanIngredientsView(mDProcesslist, mDProcessAdapter);
                        break;
                    case R.id.rb_process_g_d:
                        rv_process_d.setVisibility(View.VISIBLE);
                        //清空数据
                        cleanIngredientsView(mDProcesslist, mDProcessAdapter);
                        //回显数据
                        List<ProcessRecordBean> listg = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒袋装");
                        // Only the first bean's processType is checked; the stored list is taken
                        // to hold one method throughout.
                        if (listg != null && !listg.isEmpty()
                                && listg.get(0).getProcessType() == 1) {
                            setIngredientsView(mDProcesslist, listg, mDProcessAdapter);
                        } else {
                            // Reached when nothing is stored or the stored list belongs to W. The
                            // checked id is G here, so useG is true and the G options are offered.
                            showSelectIngredientsBottomPopup("中药颗粒袋装",
                                    mRg_process_d.getCheckedRadioButtonId() == R.id.rb_process_g_d);
                        }
                        break;
                    case R.id.rb_process_w_d:
                        rv_process_d.setVisibility(View.VISIBLE);
                        //清空数据
                        cleanIngredientsView(mDProcesslist, mDProcessAdapter);
                        //回显数据
                        List<ProcessRecordBean> listw = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒袋装");
                        if (listw != null && !listw.isEmpty()
                                && listw.get(0).getProcessType() == 2) {
                            setIngredientsView(mDProcesslist, listw, mDProcessAdapter);
                        } else {
                            // The checked id is W here, so the comparison yields false and the W
                            // options are offered; for example, a stored list with processType 1
                            // and W chosen opens the picker with nothing preselected.
                            showSelectIngredientsBottomPopup("中药颗粒袋装",
                                    mRg_process_d.getCheckedRadioButtonId() == R.id.rb_process_g_d);
                        }
                        break;
                }
            }
        });
        // Same logic as the d handler, for the 中药颗粒瓶装 key and the p views.
        mRg_process_p.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_process_no_p:
                        rv_process_p.setVisibility(View.GONE);
                        //清空数据
                        OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒瓶装", new ArrayList<ProcessRecordBean>());
                        cleanIngredientsView(mPProcesslist, mPProcessAdapter);
                        break;
                    case R.id.rb_process_g_p:
                        rv_process_p.setVisibility(View.VISIBLE);
                        //清空数据
                        cleanIngredientsView(mPProcesslist, mPProcessAdapter);
                        //回显数据
                        List<ProcessRecordBean> listg = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒瓶装");
                        if (listg != null && !listg.isEmpty()
                                && listg.get(0).getProcessType() == 1) {
                            setIngredientsView(mPProcesslist, listg, mPProcessAdapter);
                        } else {

                            showSelectIngredientsBottomPopup("中药颗粒瓶装",
                                    mRg_process_p.getCheckedRadioButtonId() == R.id.rb_process_g_p);
                        }
                        break;
                    case R.id.rb_process_w_p:
                        rv_process_p.setVisibility(View.VISIBLE);
                        //清空数据
                        cleanIngredientsView(mPProcesslist, mPProcessAdapter);
                        //回显数据
                        List<ProcessRecordBean> listw = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒瓶装");
                        if (listw != null && !listw.isEmpty()
                                && listw.get(0).getProcessType() == 2) {
                            setIngredientsView(mPProcesslist, listw, mPProcessAdapter);
                        } else {

                            showSelectIngredientsBottomPopup("中药颗粒瓶装",
                                    mRg_process_p.getCheckedRadioButtonId() == R.id.rb_process_g_p);
                        }
                        break;
                }
            }
        });
        // Same logic as the d handler, for the 中药饮片 key and the y views.
        mRg_process_y.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_process_no_y:
                        rv_process_y.setVisibility(View.GONE);
                        //清空数据
                        OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药饮片", new ArrayList<ProcessRecordBean>());
                        cleanIngredientsView(mYProcesslist, mYProcessAdapter);
                        break;
                    case R.id.rb_process_g_y:
                        rv_process_y.setVisibility(View.VISIBLE);
                        //清空数据
                        cleanIngredientsView(mYProcesslist, mYProcessAdapter);
                        //回显数据
                        List<ProcessRecordBean> listg = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药饮片");
                        if (listg != null && !listg.isEmpty()
                                && listg.get(0).getProcessType() == 1) {
                            setIngredientsView(mYProcesslist, listg, mYProcessAdapter);
                        } else {

                            showSelectIngredientsBottomPopup("中药饮片",
                                    mRg_process_y.getCheckedRadioButtonId() == R.id.rb_process_g_y);
                        }
                        break;
                    case R.id.rb_process_w_y:
                        rv_process_y.setVisibility(View.VISIBLE);
                        //清空数据
                        cleanIngredientsView(mYProcesslist, mYProcessAdapter);
                        //回显数据
                        List<ProcessRecordBean> listw = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药饮片");
                        if (listw != null && !listw.isEmpty()
                                && listw.get(0).getProcessType() == 2) {
                            setIngredientsView(mYProcesslist, listw, mYProcessAdapter);
                        } else {

                            showSelectIngredientsBottomPopup("中药饮片",
                                    mRg_process_y.getCheckedRadioButtonId() == R.id.rb_process_g_y);
                        }
                        break;
                }
            }
        });
        mBtn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses even when no listener is set; with a listener, dismiss is called again
                // before onProcessgCancel. Map entries changed while the popup was open are left
                // as they are.
                dismiss();
                if (null != onItemClickListener) {
                    dismiss();
                    onItemClickListener.onProcessgCancel();
                }
            }
        });
        mBtn_compelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok();
            }
        });

    }

    /**
     * @description 清空当前加工辅料
     */
    private void cleanIngredientsView(List<ProcessRecordBean> mDProcesslist, BaseAdapter adapter) {
        // The parameter shadows the field of the same name, so the list passed in is the one
        // cleared; the total is then recomputed from all three fields.
        mDProcesslist.clear();
        adapter.notifyDataSetChanged();
        //刷新辅料总价
        mProcessAdapterNotifyDataSetChanged();
    }

    /**
     * @description 加载数据到rv
     */
    private void setIngredientsView(List<ProcessRecordBean> mDProcesslist, List<ProcessRecordBean> listg, BaseAdapter adapter) {
        // Copies references from listg, so the display list and the map entry share bean objects
        // but not the list itself.
        mDProcesslist.clear();
        mDProcesslist.addAll(listg);
        adapter.notifyDataSetChanged();
        //刷新辅料总价
        mProcessAdapterNotifyDataSetChanged();
    }

    /**
     * @description 刷新辅料总价
     */
    private void mProcessAdapterNotifyDataSetChanged() {
        // Sums price times appAddNum over beans with a positive processType in all three lists;
        // for example, one bean at 2.5 with count 3 and another at 4 with count 1 give 11.5, shown
        // as ￥ followed by the value formatted with 2 as the digit argument.
        double total = 0;
        for (ProcessRecordBean bean : mDProcesslist) {
            if (bean.getProcessType() > 0) {
                total += bean.getPrice() * bean.getAppAddNum();
            }
        }
        for (ProcessRecordBean bean : mPProcesslist) {
            if (bean.getProcessType() > 0) {
                total += bean.getPrice() * bean.getAppAddNum();
            }
        }
        for (ProcessRecordBean bean : mYProcesslist) {
            if (bean.getProcessType() > 0) {
                total += bean.getPrice() * bean.getAppAddNum();
            }
        }
        tv_all_price_ingredients.setText(String.format("￥%s", StringUtil.getString(APPUtil.formatDouble(total, 2))));
    }

    /**
     * Created once and reused; its listener is replaced on every call, so a selection goes to the
     * key of the most recent request.
     */
    SelectIngredientsBottomPopup selectIngredientsBottomPopup;

    /**
     * @description 显示辅料选择弹窗
     */
    private void showSelectIngredientsBottomPopup(String typeMedicine, boolean useG) {
        if (selectIngredientsBottomPopup == null) {
            selectIngredientsBottomPopup = new SelectIngredientsBottomPopup(mContext);
        }
        selectIngredientsBottomPopup.setOnItemClickListener(new SelectIngredientsBottomPopup.onItemSelectListener() {
            @Override
            public void onPopupItemSelect(Set<String> selected) {
                // Keeps only the picker's current beans whose medicineName is in the selected set,
                // resetting typeName to the key and appAddNum to 1, so counts set earlier are lost
                // on reselection.
                List<ProcessRecordBean> listSelected = new ArrayList<>();
                // The map put runs inside this loop with the same list object each time, so the
                // key ends up holding listSelected; when the picker's list is empty no put happens
                // and the map keeps its previous entry.
                for (ProcessRecordBean addition : selectIngredientsBottomPopup.getList()) {
                    if (selected.contains(addition.getMedicineName())) {
                        addition.setTypeName(typeMedicine);
                        addition.setAppAddNum(1);
                        listSelected.add(addition);
                    }
                    //放入Map
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(typeMedicine, listSelected);
                }
                //处理rv数据，用于显示
                List<ProcessRecordBean> mlist;
                BaseAdapter adapter;
                // Sends the result to the matching display list; any key other than the two
                // granule strings goes to the 中药饮片 list.
                if ("中药颗粒袋装".equals(typeMedicine)) {
                    mlist = mDProcesslist;
                    adapter = mDProcessAdapter;

                } else if ("中药颗粒瓶装".equals(typeMedicine)) {
                    mlist = mPProcesslist;
                    adapter = mPProcessAdapter;
                } else {
                    mlist = mYProcesslist;
                    adapter = mYProcessAdapter;
                }
                setIngredientsView(mlist, listSelected, adapter);
            }
        });

        // Names are preselected only when the stored list's first bean has the processType of the
        // option being shown; the TreeSet sorts the names and drops duplicates.
        Set<String> selectedSet = new TreeSet<>();
         List<ProcessRecordBean> listg = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
        if (useG) {
            // setDate swaps the picker's options between the shared G and W lists before the
            // selection set is applied.
            selectIngredientsBottomPopup.setDate(OpenPerscriptionBean.getInstance().getgProcessList());
            if (listg != null && !listg.isEmpty() && listg.get(0).getProcessType() == 1) {
                for (ProcessRecordBean addition : listg) {
                    selectedSet.add(addition.getMedicineName());
                }
            }
        } else {
            selectIngredientsBottomPopup.setDate(OpenPerscriptionBean.getInstance().getwProcessList());
            if (listg != null && !listg.isEmpty() && listg.get(0).getProcessType() == 2) {
                for (ProcessRecordBean addition : listg) {
                    selectedSet.add(addition.getMedicineName());
                }
            }
        }
        selectIngredientsBottomPopup.setSelectSet(selectedSet);
        selectIngredientsBottomPopup.showPopupWindow();
    }

    /**
     * @description 点击完成
     */
    private void ok() {
        //数据验证
        if (mLl_med_d.getVisibility() == View.VISIBLE
                && mRg_process_d.getCheckedRadioButtonId() == -1) {
            // Checks run in the order d, p, y, and the first failure shows a toast and returns; -1
            // is the RadioGroup value when no button is checked.
            ToastUtils.showShort(mContext, "请选择袋装药品的加工方式！");
            return;
        }
        List<ProcessRecordBean> listd = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒袋装");
        // A visible form set to G or W fails when its map entry is missing or empty or its display
        // list is empty; for example, the user picks G, closes the picker without confirming, and
        // gets this toast because the display list was cleared.
        if (mLl_med_d.getVisibility() == View.VISIBLE
                && !(mRg_process_d.getCheckedRadioButtonId() == R.id.rb_process_no_d)
                && (listd == null || listd.isEmpty() || mDProcesslist.isEmpty())) {
            ToastUtils.showShort(mContext, "请选择袋装药品的加工辅料！");
            return;
        }
        if (mLl_med_p.getVisibility() == View.VISIBLE
                && mRg_process_p.getCheckedRadioButtonId() == -1) {
            ToastUtils.showShort(mContext, "请选择瓶装药品的加工方式！");
            return;
        }
        List<ProcessRecordBean> listp = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒瓶装");
        if (mLl_med_p.getVisibility() == View.VISIBLE
                && !(mRg_process_p.getCheckedRadioButtonId() == R.id.rb_process_no_p)
                && (listp == null || listp.isEmpty() || mPProcesslist.isEmpty())) {
            ToastUtils.showShort(mContext, "请选择瓶装药品的加工辅料！");
            return;
        }
        if (mLl_med_y.getVisibility() == View.VISIBLE
                && mRg_process_y.getCheckedRadioButtonId() == -1) {
            ToastUtils.showShort(mContext, "请选择饮片药品的加工方式！");
            return;
        }
        List<ProcessRecordBean> listy = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药饮片");
        if (mLl_med_y.getVisibility() == View.VISIBLE
                && !(mRg_process_y.getCheckedRadioButtonId() == R.id.rb_process_no_y)
                && (listy == null || listy.isEmpty() || mYProcesslist.isEmpty())) {
            ToastUtils.showShort(mContext, "请选择饮片药品的加工辅料！");
            return;
        }

        // With no listener set, passing every check has no effect.
        if (null != onItemClickListener) {
            dismiss();
            onItemClickListener.onProcessgSelect();
        }

    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Vertical translate from 1 to 0 over 500 ms on show; dismiss runs the reverse, 0 to 1.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        // The inflated layout is the view that the findViewById calls in bindEvent search, so
        // every id used there must exist in it.
        return createPopupById(R.layout.view_popup_bottom_select_ingredients_p);
    }

    /**
     * Implemented by the caller: onProcessgSelect after ok() passes, onProcessgCancel from the
     * cancel button. Neither passes data, so the caller reads the result from the
     * OpenPerscriptionBean map.
     */
    public interface onItemSelectListener {
        void onProcessgSelect();

        void onProcessgCancel();
    }

}
