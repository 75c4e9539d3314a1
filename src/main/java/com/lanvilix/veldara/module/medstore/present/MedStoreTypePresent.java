/*
 * Loads a drug category tree and keeps the state the category screen shows. loadTypeData fetches
 * the tree, drops disabled nodes at three levels and rebuilds functionList from the top-level
 * entries, then selects the first one. selectType copies the chosen entry's children into
 * childsList for the view to show, or opens the medicine list screen when the entry has no
 * children. The view reads functionList, childsList and itemType through the getters, which hand
 * out the same list instances this presenter fills.
 */
package com.lanvilix.veldara.module.medstore.present;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.medstore.bean.DrugTypeBean;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyMedList;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreMedListFragment;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreTypeFragment;
import com.lanvilix.veldara.module.shop.bean.ShopRootBean;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XPresent;

public class MedStoreTypePresent extends XPresent<MedStoreTypeFragment> {
    /**
     * Returned by reference from getList, so callers share this instance with the presenter.
     */
    private List<ShopRootBean.ListBean> list = new ArrayList<>();
    /**
     * 一级列表
     */
    ArrayList<DrugTypeBean> functionList = new ArrayList<>();
    /**
     * 分级列表
     */
    ArrayList<DrugTypeBean> childsList = new ArrayList<>();
    /**
     * Name of the last selected top-level category; stays empty until selectType runs.
     */
    String itemType = "";
    private int pageNum = 1;


    public void loadFuncionList() {
        loadTypeData();
    }

    /**
     * 选择主分类
     */
    public void selectType(int position){
        // position must index functionList, or get throws IndexOutOfBoundsException.
        DrugTypeBean bean= functionList.get(position);
        itemType = bean.getName();
        // Cleared and refilled in place rather than replaced, so a reference taken earlier from
        // getChildsList sees the new children.
        childsList.clear();
        childsList.addAll(bean.getChilds());
        getV().selectType(bean);
        // A leaf category has nothing to drill into, so the medicine list opens at once, filtered
        // only by this level-one id and name.
        if (childsList.isEmpty()){
            ReqBodyMedList reqBodyMedList=new ReqBodyMedList();
            reqBodyMedList.classifyOneId=bean.getId();
            reqBodyMedList.classifyOneName=bean.getName();
            MedStoreMedListFragment.opanActivity(getV().getActivity(),0,reqBodyMedList);
        }
    }

    /**
     * 药品分类
     */
    public void loadTypeData() {
        HttpUtils.getInstance().loadTypeTree(new BaseObserver<List<DrugTypeBean>>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(List<DrugTypeBean> typeBeans) {
                // A null or empty response leaves functionList and the current selection as they
                // were.
                if (!(typeBeans == null || typeBeans.isEmpty())) {
                    functionList.clear();
                    for (DrugTypeBean typeBean : typeBeans) {
                            // Levels filter differently: the first two levels skip only status 0,
                            // while the third keeps only status 1. A node with status 2 therefore
                            // survives at level one or two but is dropped at level three.
                            if (typeBean.getStatus()==0) {
                                continue;
                            }
                        List<DrugTypeBean> d = new ArrayList<>();
                        for (DrugTypeBean bean : typeBean.getChilds()) {
                            if (bean.getStatus()==0) {
                                continue;
                            }
                            List<DrugTypeBean> d1 = new ArrayList<>();
                            for (DrugTypeBean t : bean.getChilds()) {
                                if (t.getStatus()==1) {
                                    d1.add(t);
                                }
                            }
                            // The response beans are changed in place, so later reads of getChilds
                            // return only the filtered children.
                            bean.setChilds(d1);
                            d.add(bean);
                        }
                        typeBean.setChilds(d);
                        functionList.add(typeBean);
                    }
                    // Selecting index 0 refreshes childsList and can open the medicine list at
                    // once if that first category is a leaf.
                    if (!functionList.isEmpty()){
                        selectType(0);
                    }
                }
            }
        });
    }


    private void fillData(ShopRootBean centerBean, boolean refresh) {
        if (centerBean != null && centerBean.getList() != null && centerBean.getList().size() > 0) {
            if (refresh) {
                list.clear();
                list.addAll(centerBean.getList());
                getV().refreshSetNoMoreData(false);
            } else {
                int nextPage = list.size();
                if (nextPage >= centerBean.getTotal()) {
                    getV().listAdapterloadMoreEnd();
                    getV().refreshFinishLoadMoreWithNoMoreData();
                } else {
                    list.addAll(centerBean.getList());
                }
            }
            getV().ListAdapterNotifyDataSetChanged();
        } else {
            list.clear();
            getV().ListAdapterNotifyDataSetChanged();
            getV().getvDelegate().toastShort("没有查询到相关信息！");
        }
    }

    public List<ShopRootBean.ListBean> getList() {
        return list;
    }


    public ArrayList<DrugTypeBean> getFunctionList() {
        return functionList;
    }

    public ArrayList<DrugTypeBean> getChildsList() {
        return childsList;
    }


    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
