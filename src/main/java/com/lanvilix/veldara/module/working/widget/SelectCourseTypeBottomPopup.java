/*
 * Shows a bottom popup with a grid of course types, and passes the chosen TypeInfo to a listener.
 * The user can pick a row, type a new name, or add one through a second popup. bindEvent wires the
 * views and an adapter over the shared list, which setDate refills in place. The change flag
 * records whether the list was edited since the last setDate. ok() and the add-popup confirm
 * deliver the choice, dismiss, and then call edit(), which saves the whole list to the server only
 * when change is set.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.adapter.AdapterCourseType;
import com.lanvilix.veldara.module.working.bean.BodyParameterCourseType;
import com.lanvilix.veldara.rvhelper.FullyGridLayoutManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectCourseTypeBottomPopup extends BasePopupWindow {
    Context mContext;
    private TextView tv_confirm;
    private TextView tv_cancel;
    private TextView tv_title;
    private EditText et_name;
    private RecyclerView recyclerView;
    AdapterCourseType mAdapter;
    int spanCount = 4;
    /**
     * Backing list of the adapter built in bindEvent. It must be changed in place, as setDate
     * does, and not reassigned, or the adapter would go on showing the old list.
     */
    List<TypeInfo> list = new ArrayList<>();
    onItemClickListener onItemClickListener;
    /**
     * Set when a row is deleted, a name is typed, or a name is added through AddCourseTypePopup.
     * Only setDate clears it, and edit() sends nothing while it is false.
     */
    boolean change = false;

    public void setOnItemClickListener(SelectCourseTypeBottomPopup.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * spanCount is assigned before bindEvent because bindEvent reads it to build the grid. The
     * one-argument constructor passes 3, so the field's initial 4 is always overwritten.
     */
    public SelectCourseTypeBottomPopup(Context context, int spanCount) {
        super(context);
        this.setAllowDismissWhenTouchOutside(true);
        this.mContext = context;
        this.spanCount = spanCount;
        bindEvent();
    }

    public SelectCourseTypeBottomPopup(Context context) {
        this(context, 3);
    }

    public List<TypeInfo> getList() {
        return list;
    }

    /**
     * Resets change because the refilled list now mirrors the given data, so edit() has nothing to
     * save until the user changes something.
     */
    public void setDate(List<TypeInfo> list) {
        change = false;
        this.list.clear();
        this.list.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    private void bindEvent() {
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        et_name = (EditText) findViewById(R.id.et_name);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok();
            }
        });
        findViewById(R.id.tv_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddCourseTypePopup();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, spanCount);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mAdapter = new AdapterCourseType(R.layout.item_textview_select_and_del, list);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_del:
                        change = true;
                        // Removing a row shifts each later position down by one, so the selection
                        // is cleared instead of left at the old index. For example, with row 2
                        // selected, deleting row 0 would otherwise leave index 2 pointing at the
                        // former row 3.
                        mAdapter.remove(position);
                        mAdapter.setIndex(-1);
                        break;
                    case R.id.ll_item_root:
                        mAdapter.setIndex(position);
                        break;
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, mAdapter);
        recyclerView.setAdapter(mAdapter);
    }

    AddCourseTypePopup addTagPopup;

    /**
     * Created on first use and then reused; edit() sets it to null after a successful save, so the
     * next tap builds a new one. Its confirm writes the new name into et_name first, so edit()
     * appends that name to the saved list unless a row already has it.
     */
    private void showAddCourseTypePopup() {
        if (addTagPopup == null) {
            addTagPopup = new AddCourseTypePopup(mContext);
            addTagPopup.setOnConfirmListener(s -> {
                et_name.setText(s);
                change = true;
                selectConfirm(new TypeInfo(s, 0));
                edit();
            });
        }
        addTagPopup.showPopupWindow();
    }

    private void selectConfirm(TypeInfo typeInfo) {
        if (onItemClickListener != null) {
            onItemClickListener.onPopupItemClick(typeInfo);
        }
        dismiss();
    }

    /**
     * Typed text takes priority over any row selection: a non-empty et_name is delivered as a new
     * TypeInfo with 0 and marks the list as changed.
     */
    private void ok() {
        String str = et_name.getText().toString();
        if (!"".equals(str)) {
            change = true;
            selectConfirm(new TypeInfo(str, 0));
            edit();
        } else {
            // The toast shows only when there is neither an index nor a selected string. If only
            // the string is set, the index may still be -1 and the selected string is delivered.
            if (mAdapter.getIndex() < 0 && TextUtils.isEmpty(mAdapter.getIndexStr()))
                ToastUtils.showShort(mContext, "请选择");
            else {
                // The outer test ensures the selected string is non-empty whenever the index is
                // negative, so that branch wraps the string. Otherwise the selected row object
                // itself is delivered.
                selectConfirm(mAdapter.getIndex() < 0
                        ? new TypeInfo(mAdapter.getIndexStr().toString(), 0)
                        : mAdapter.getItem(mAdapter.getIndex()));
                edit();
            }
        }
    }

    /**
     * Builds the request from every adapter row's name and appends the typed name only if no row
     * has exactly that name. For example, rows A and B with typed B send [A, B]; typed C sends [A,
     * B, C].
     */
    private void edit() {
        if (!change) return;
        String str = et_name.getText().toString();
        List<BodyParameterCourseType> bodyParams = new ArrayList<>();
        for (TypeInfo info :
                mAdapter.getData()) {
            bodyParams.add(new BodyParameterCourseType(info.getOptionName()));
            if (str.equals(info.getOptionName())) str = "";
        }
        if (!"".equals(str))
            bodyParams.add(new BodyParameterCourseType(str));
        HttpUtils.getInstance().saveCourseType(bodyParams, new BaseObserver<String>(((Activity) mContext)) {
            @Override
            protected void onHandleSuccess(String s) {
                // Only a non-empty response counts as saved: the typed name is then cleared, the
                // add popup is dropped and a COURSE_TYPE_CHANGE_SUCCESS event is posted. An empty
                // response leaves all three as they were.
                if (!TextUtils.isEmpty(s)) {
                    et_name.setText("");
                    addTagPopup = null;
                    APPUtil.post(new EventCenter(C.CODE.COURSE_TYPE_CHANGE_SUCCESS));
                }
            }
        });
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in vertically from offset 1 to 0 over 500 ms; the dismiss animation runs the same
        // path in reverse.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_course_type);
    }

    public interface onItemClickListener {
        void onPopupItemClick(TypeInfo info);
    }

    /**
     * Both overloads delegate to the adapter, one choosing a row by position and the other by
     * string. ok() falls back to the string when the index stays negative.
     */
    public void setSelectItem(int index) {
        mAdapter.setIndex(index);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setSelectItem(String s) {
        mAdapter.setIndex(s);
    }
}
