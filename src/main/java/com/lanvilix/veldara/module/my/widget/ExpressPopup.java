/*
 * Centered popup that lists express entries and reports the one the user taps. setData swaps the
 * adapter's data and setSelectIndex marks a row. A tap marks that row and then passes its position
 * and entity to the registered listener.
 */
package com.lanvilix.veldara.module.my.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.my.adapter.SelectExpressAdapter;
import com.lanvilix.veldara.module.my.bean.ExpressNetEntity;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ExpressPopup extends BasePopupWindow implements View.OnClickListener {

    private Context context;
    private RecyclerView expressRv;
    private SelectExpressAdapter selectExpressAdapter;

    public ExpressPopup(Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.CENTER);
        // bindEvent runs after super(context) because it looks up ex_rv in the popup's content
        // view, which comes from onCreateContentView.
        bindEvent();
    }

    public void setData(List<ExpressNetEntity> data){
        // This replaces the list shown by the adapter rather than adding to it.
        selectExpressAdapter.setNewData(data);
    }

    public void setSelectIndex(int index){
        selectExpressAdapter.setSelectIndex(index);
    }

    private void bindEvent() {
        expressRv = (RecyclerView) findViewById(R.id.ex_rv);
        expressRv.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no data until setData supplies a list.
        selectExpressAdapter = new SelectExpressAdapter(R.layout.item_select_express, null);
        expressRv.setAdapter(selectExpressAdapter);
        selectExpressAdapter.notifyDataSetChanged();
        selectExpressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is marked even when no listener is registered, so the highlight is
                // always updated.
                selectExpressAdapter.setSelectIndex(position);
                ExpressNetEntity entity = (ExpressNetEntity) adapter.getData().get(position);
                // The entity is read from the adapter's current data at the tapped position, so it
                // matches whatever list setData last supplied.
                if (listener != null) listener.onPopupItemClick(position, entity);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateContentView() {

        return createPopupById(R.layout.select_express_layout);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    private onItemClickListener listener;

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public interface onItemClickListener {
        void onPopupItemClick(int index, ExpressNetEntity expressEntity);
    }
}
