/*
 * Renders a two-level permission tree: each row binds a module check box and builds a nested
 * three-column grid of sub-module check boxes. Clicks write the isChecked flag, 1 or 0, straight
 * into the beans of the adapter's data list. Apart from the addPermissRole flag, which enables or
 * disables every box, the adapter keeps no state of its own.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.working.bean.PermissionsResultBean;

import java.util.List;

/**
 * Modules of a role with their sub-modules as check boxes (isChecked 1 = granted). While
 * addPermissRole is set the boxes can be changed; checking a module checks all its sub-modules.
 */
public class PermissionsListAdapter extends BaseAdapter<PermissionsResultBean, BaseViewHolder> {

    /**
     * The edit-mode flag; changing it through the setter rebinds all rows so that every box's
     * enabled state follows.
     */
    private boolean addPermissRole;

    public PermissionsListAdapter(int layoutResId, List<PermissionsResultBean> data, boolean addPermissRole) {
        super(layoutResId, data);
        this.addPermissRole = addPermissRole;
    }

    public boolean isAddPermissRole() {
        return addPermissRole;
    }

    public void setAddPermissRole(boolean addPermissRole) {
        this.addPermissRole = addPermissRole;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final PermissionsResultBean item) {
        CheckBox cb_model = helper.getView(R.id.cb_model);
        cb_model.setText(item.getModelName());
        cb_model.setChecked(item.getIsChecked() == 1);
        cb_model.setEnabled(addPermissRole);
        // Writes the new state to the module and cascades it to every child, then rebinds all rows
        // so the nested grids show the children. Unchecking a module therefore also clears all of
        // its sub-modules.
        cb_model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checked = ((CheckBox) v).isChecked() ? 1 : 0;
                item.setIsChecked(checked);
                if (item.getChildlist() != null) {
                    for (PermissionsResultBean.ChildlistBean child : item.getChildlist()) {
                        child.setIsChecked(checked);
                    }
                }
                notifyDataSetChanged();
            }
        });
        RecyclerView rv_child = helper.getView(R.id.rv_child);
        rv_child.setLayoutManager(new GridLayoutManager(mContext, 3));
        // A new child adapter is built on each bind over the module's own child list, so child
        // clicks change the same beans that the module cascade sets.
        rv_child.setAdapter(new BaseAdapter<PermissionsResultBean.ChildlistBean, BaseViewHolder>(R.layout.item_permissions_child, item.getChildlist()) {
            @Override
            protected void convert(BaseViewHolder childHelper, final PermissionsResultBean.ChildlistBean child) {
                CheckBox cb_child = childHelper.getView(R.id.cb_child);
                cb_child.setText(child.getModelName());
                cb_child.setChecked(child.getIsChecked() == 1);
                cb_child.setEnabled(addPermissRole);
                cb_child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A child click changes only that child; the parent module's flag is never
                        // recomputed from its children.
                        child.setIsChecked(((CheckBox) v).isChecked() ? 1 : 0);
                    }
                });
            }
        });
    }
}
