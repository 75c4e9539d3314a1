/*
 * Backs the medicine category screen: loadTypeData fetches a category tree and prunes disabled
 * nodes, selectType and setItemType record the chosen first- and second-level positions, and
 * loadData sends those choices with a paged goods query. childsList stays empty until selectType
 * runs after the tree has loaded. The view is notified through initViewTab, setTabSelect and
 * selectType.
 */
package com.lanvilix.veldara.module.medstore.present;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.medstore.bean.DrugTypeBean;
import com.lanvilix.veldara.module.medstore.bean.MedListResultBean;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyMedList;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreTypeMedFragment;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XPresent;

public class MedStoreTypeMedPresent extends XPresent<MedStoreTypeMedFragment> {
    /**
     * Top-level categories whose status is not 0, each already pruned by loadTypeData; indexed by
     * classifyOnePosition.
     */
    ArrayList<DrugTypeBean> mDrugTypeList = new ArrayList<>();
    /**
     * Second-level categories of the currently selected top-level entry, indexed by
     * classifyTwoPosition.
     */
    ArrayList<DrugTypeBean> childsList = new ArrayList<>();
    String itemType = "";
    private int pageNum = 1;
    private int classifyOnePosition = 0;
    private int classifyTwoPosition = 0;

    public void selectType( int position) {
        classifyOnePosition = position;
        // get throws if position is outside mDrugTypeList, so this call depends on loadTypeData
        // having filled the list.
        DrugTypeBean drugTypeBean = mDrugTypeList.get(position);
        childsList.clear();
        childsList.addAll(drugTypeBean.getChilds());
        // Switching the top level always moves the second level back to its first entry.
        setItemType(0);
    }

    public void loadFuncionList() {
        loadTypeData();
    }

    public void loadTypeData() {
        HttpUtils.getInstance().loadTypeTree(new BaseObserver<List<DrugTypeBean>>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(List<DrugTypeBean> result) {
                if (result != null && !result.isEmpty()) {
                    mDrugTypeList.clear();
                    for (DrugTypeBean bean : result) {
                        // The first two levels drop only status 0, while the third keeps only
                        // status 1; the pruned child lists are written back into the same beans.
                        if (bean.getStatus()==0) continue;
                        List<DrugTypeBean> child1 = new ArrayList<>();
                        for (DrugTypeBean childBean : bean.getChilds()) {
                            if (childBean.getStatus()==0) continue;
                            List<DrugTypeBean> child11 = new ArrayList<>();
                            for (DrugTypeBean childBean1 : childBean.getChilds()) {
                                if (childBean1.getStatus()==1){
                                    child11.add(childBean1);
                                }
                            }
                            childBean.setChilds(child11);
                            child1.add(childBean);
                        }
                        bean.setChilds(child1);
                        mDrugTypeList.add(bean);
                    }
                    // The view builds tabs and selects the first one only when at least one
                    // enabled top-level category survives filtering.
                    if (!mDrugTypeList.isEmpty()) {
                        getV().initViewTab();
                        getV().setTabSelect(0);
                    }
                }
            }
        });
    }

    public void loadData(ReqBodyMedList reqBody, boolean refreshBool) {
        // All four classify fields are cleared first, so a reused body never carries an old
        // category when the tree is empty.
        reqBody.classifyOneId = null;
        reqBody.classifyOneName = null;
        reqBody.classifyTwoId = null;
        reqBody.classifyTwoName = null;
        if (!mDrugTypeList.isEmpty()) {
            DrugTypeBean bean = mDrugTypeList.get(classifyOnePosition);
            reqBody.classifyOneId = bean.getId();
            reqBody.classifyOneName = bean.getName();
            if (!bean.getChilds().isEmpty()) {
                // Reads the selected top-level entry's own children, which hold the same items
                // that selectType copied into childsList.
                DrugTypeBean childBean = bean.getChilds().get(classifyTwoPosition);
                reqBody.classifyTwoId = childBean.getId();
                reqBody.classifyTwoName = childBean.getName();
            }
        }

        // Same paging as the coupon list: a refresh asks for page 1, a load-more for pageNum + 1,
        // and pageNum changes only on success.
        HttpUtils.getInstance().getMedStoreGoods(refreshBool ? 1 : pageNum + 1, reqBody, new BaseObserver<MedListResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(MedListResultBean result) {
                if (refreshBool) {
                    pageNum = 1;
                } else {
                    pageNum++;
                }
                getV().fillData(result, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }

    public ArrayList<DrugTypeBean> getDrugTypeList() {
        return mDrugTypeList;
    }

    public ArrayList<DrugTypeBean> getChildsList() {
        return childsList;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(int position) {
        classifyTwoPosition = position;
        // An empty second level gives an empty item type instead of an index error.
        if (!childsList.isEmpty()) {
            itemType = childsList.get(position).getName();
        } else {
            itemType = "";
        }
        getV().selectType();
    }

}
