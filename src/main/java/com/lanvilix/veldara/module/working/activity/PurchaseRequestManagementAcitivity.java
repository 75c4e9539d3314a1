/*
 * Shows the purchase management screen: a ViewPager of purchase fragments driven by two tab bars,
 * only one of which is visible. A left title button opens a popup that loads a historical or
 * agreed prescription into the first page. initView builds the tabs. A fifth tab appears only for
 * a clinic owner holding the sharing_drug_orders permission, and that tab count decides which tab
 * bar is shown. Page swipes, tab taps and EventCenter events all go through setCurrentItem and
 * setTitleCurrentTab, so both bars and the pager stay in step. Popup actions start activities with
 * request code 9530, and their result is handed to the PurchaseRequestFragment on the first page.
 */
package com.lanvilix.veldara.module.working.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.my.widget.SelectDraftActivity;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.bean.CipherBean;
import com.lanvilix.veldara.module.working.widget.PurchaseRequestFragment;
import com.lanvilix.veldara.module.working.widget.PurchaseRequestHistoryFragment;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PurchaseRequestManagementAcitivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.live_sliding_tab)
    CommonTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    ViewPager liveViewpager;
    BaseFragmentPagerAdapter mTabPagerAdapter;
    /**
     * Tab titles in page order. Its size sets the tab count, the offscreen page limit and which
     * tab bar is used.
     */
    private List<String> mTilte = new ArrayList<>();
    @BindView(R.id.stl_title)
    SlidingTabLayout stl_title;
    @BindView(R.id.tv_title_left)
    TextView tv_title_left;
    /**
     * Optional type extra from the launching intent. When it is null, the first page gets the
     * plain index-only fragment.
     */
    private String type;
    /**
     * Created on the first tap of the left title button and reused afterwards.
     */
    PopupMenu popup;

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so both calls must use the same page
        // name.
        UMengUtil.onPageStart(mContext, "PurchaseRequestManagement");
    }
    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "PurchaseRequestManagement");
    }

    @Override
    protected int getView() {
        return R.layout.activity_reception;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText("采购管理");
        tv_title_left.setText("药品添加");
        initView();
    }

    /**
     * Moves to tab 0 on PUT_IN_STORAGE and to tab 1 on GOTOHISTORYPAGE. Other codes and a null
     * event do nothing. Both tab bars are set directly as well as the pager.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == C.CODE.PUT_IN_STORAGE) {
                setTitleCurrentTab(0);
                liveViewpager.setCurrentItem(0);
            }else if (eventCenter.getEventCode() == C.CODE.GOTOHISTORYPAGE) {
                setTitleCurrentTab(1);
                liveViewpager.setCurrentItem(1);
            }
        }
    }


    @OnClick({R.id.tv_title_left})
    public void onViewClicked(View view) {
        // Only the left title button is bound to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.tv_title_left:
                initPopupMenu();
                break;
        }
    }

    /**
     * Builds the menu once, anchored to tv_title_left; later calls only show it again. The
     * listener returns true for every item, so it consumes the click even for ids it does not
     * handle.
     */
    protected void initPopupMenu() {

        if (popup == null) {
            popup = new PopupMenu(mContext, tv_title_left);
            popup.getMenuInflater().inflate(R.menu.popup_menu_prescription_and_draft_calls, popup.getMenu());

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();

                    switch (id) {
                        case R.id.lishichuf:
                            go2DraftActivity();
                            //历史处方
                            break;
                        case R.id.xiedingchuf:
                            //开协定处方
                            go2CipherPrescription();
                            break;

                    }

                    return true;
                }
            });
        }

        popup.show();
    }

    private void initView() {
        mTilte.add("采购申请");
        mTilte.add("采购历史");
        mTilte.add("收货管理");
        mTilte.add("退货管理");
        // The intent may carry no extras, in which case type stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        // For example, a clinic owner with the permission gets five titles; anyone else gets four.
        if(UserDataUtils.getInstance().getUserTokenBean().getIs_clinic_owner() == 1 && UserDataUtils.getInstance().getPermissionsList().contains("sharing_drug_orders")){
            mTilte.add("共享药房订单");
        }
        // With the limit equal to the page count, no page leaves the retained range, so the first
        // page stays alive while the other tabs are viewed.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        List<Fragment> fragments = new ArrayList<>();
        // Index 0 gets a PurchaseRequestFragment. Every other index gets a
        // PurchaseRequestHistoryFragment that is told its own index, for example 1 to 4 when there
        // are five titles.
        for (int i = 0; i < mTilte.size(); i++) {
            if (i == 0) {
                // With a type extra present, the fragment gets its index, the type and, for type
                // "item", the intent's purchaseHome.
                if (type != null) {
                    Bundle args = new Bundle();
                    args.putInt("function", i);
                    args.putString("type",type);
                    if (type.equals("item")){
                        args.putParcelable("purchaseHome",getIntent().getParcelableExtra("purchaseHome"));
                    }
                    PurchaseRequestFragment fragment2 = PurchaseRequestFragment.getInstance(args);
                    fragments.add(fragment2);
                } else {
                    // Without a type extra, the fragment receives only its index.
                    PurchaseRequestFragment fragment = PurchaseRequestFragment.getInstance(i);
                    fragments.add(fragment);
                }
            } else {
                PurchaseRequestHistoryFragment fragment = PurchaseRequestHistoryFragment.getInstance(i);
                fragments.add(fragment);
            }

        }
        mTabPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTilte, fragments);
        mTabPagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(mTabPagerAdapter);
        // SlidingTabLayout takes the titles as an array bound to the pager.
        String[] tilte = new String[mTilte.size()];
        mTilte.toArray(tilte);
        stl_title.setViewPager(liveViewpager, tilte);
        stl_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // CommonTabLayout takes one tab entry per title instead of an array.
        ArrayList<CustomTabEntity> tabEntityList = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            TabEntity tabEntity = new TabEntity(mTilte.get(i), 0, 0);
            tabEntityList.add(tabEntity);
        }
        liveSlidingTab.setTabData(tabEntityList);
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Keeps the tab bars in step when the user swipes the pager rather than tapping a tab.
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTitleCurrentTab(position);
                // The left button is shown only on the first page, the page its popup actions read
                // from and write to.
                tv_title_left.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                // Hides the soft keyboard on every page change.
                APPUtil.hideSoftInputFromWindow(mActivity);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Five titles select the scrolling SlidingTabLayout; four fit the fixed CommonTabLayout.
        if (mTilte.size() > 4) {
            stl_title.setVisibility(View.VISIBLE);
            liveSlidingTab.setVisibility(View.GONE);
        } else {
            stl_title.setVisibility(View.GONE);
            liveSlidingTab.setVisibility(View.VISIBLE);
        }
        setTitleCurrentTab(0);
    }

    /**
     * Sets both bars, including the hidden one, so neither falls behind the pager.
     */
    private void setTitleCurrentTab(int position) {
        liveSlidingTab.setCurrentTab(position);
        stl_title.setCurrentTab(position);
    }

    /**
     * Casts page 0 to PurchaseRequestFragment, which initView always places there, to read the
     * medicine type and manufacturer for the new screen.
     */
    private void go2CipherPrescription() {
        Intent intent = new Intent(mContext, CipherPrescriptionActivity.class);
        intent.putExtra("function", 1);
        intent.putExtra("medicineType",((PurchaseRequestFragment)(mTabPagerAdapter.getItem(0))).getTypeMedicine());
        intent.putExtra("manufacturer",((PurchaseRequestFragment)(mTabPagerAdapter.getItem(0))).getManufacturer());
        // Request code 9530 is shared with go2DraftActivity, so onActivityResult handles both
        // results the same way.
        startActivityForResult(intent,9530);
    }
    //跳转至历史处方界面
    private void go2DraftActivity() {
        // Passes function 0 together with the first page's supplier org id and medicine type.
        Intent intent = new Intent(mContext, SelectDraftActivity.class);
        intent.putExtra("function", 0);
        intent.putExtra("supplierOrgId",((PurchaseRequestFragment)(mTabPagerAdapter.getItem(0))).getSupplierOrgId());
        intent.putExtra("medicineType",((PurchaseRequestFragment)(mTabPagerAdapter.getItem(0))).getTypeMedicine());
        startActivityForResult(intent, 9530);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with code 9530 and a non-null CipherListBean extra reaches the first
        // page. Cancelled results, other codes, missing data or a missing bean are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 9530) {
                if (data != null) {
                    CipherBean.ListBean cipherDetailPrescription = (CipherBean.ListBean)data.getSerializableExtra("CipherListBean");
                    if (cipherDetailPrescription != null) {
                        ((PurchaseRequestFragment)(mTabPagerAdapter.getItem(0))).setCipherMedinceList(cipherDetailPrescription);
                    }
                }
            }
        }
    }
}
