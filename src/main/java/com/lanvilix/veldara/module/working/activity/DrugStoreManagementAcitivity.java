/*
 * Runs the pharmacy management screen with two pager tabs, the Chinese herbal pharmacy and the
 * patent medicine pharmacy. Each tab is a DrugStoreFragment created with its tab index. The tab
 * strip and the pager keep each other in step. Every change of tab, or of the function value set
 * by a DRUG_TYPE_SWITCH event, goes through showAddMed, which rewrites the left title button's
 * label. That label then decides what a tap does: a label containing "标准库" opens a popup offering
 * add-medicine or the standard library, and any other label adds a medicine directly for the
 * current tab.
 */
package com.lanvilix.veldara.module.working.activity;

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
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.widget.DrugStoreFragment;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.UMengUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 药房管理
 */
public class DrugStoreManagementAcitivity extends BaseActivity {
  @BindView(R.id.tool_bar)
  Toolbar mToolBar;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.tv_title_left)
  TextView tv_title_left;
  @BindView(R.id.live_sliding_tab)
  CommonTabLayout liveSlidingTab;
  @BindView(R.id.live_viewpager)
  ViewPager liveViewpager;

  private List<String> mTilte = new ArrayList<>();
  BaseFragmentPagerAdapter mTabPagerAdapter;
  /**
   * Drug type index from the last DRUG_TYPE_SWITCH event. Values 0, 1 and 2 choose a label in
   * showAddMed, and the value is passed to AddMedicineChineseActivity on tab 0.
   */
  int function = 0;

  @Override
  protected void onResume() {
    super.onResume();
    UMengUtil.onPageStart(mContext, "DrugStoreManagement");
  }

  @Override
  public void onPause() {
    super.onPause();
    UMengUtil.onPageEnd(mContext, "DrugStoreManagement");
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
    initView();
  }

  @Subscribe
  public void onEventMainThread(EventCenter eventCenter) {
    // Only DRUG_TYPE_SWITCH events are handled, and their position becomes function. Below 2 the
    // label follows function; from 2 up it follows the current tab. For example, function 2 on tab
    // 0 gives "新增饮片/标准库".
    if (eventCenter != null && eventCenter.getEventCode() == C.CODE.DRUG_TYPE_SWITCH) {
      function = eventCenter.getEventPosition();
      showAddMed((function) < 2);
    }
  }

  private void initView() {
    mTvTitle.setText("药品信息");
    mTilte.add("中药房");
    mTilte.add("成药房");
    // A limit equal to the tab count, 2, keeps both fragments alive while switching.
    liveViewpager.setOffscreenPageLimit(mTilte.size());
    List<Fragment> fragments = new ArrayList<>();
    for (int i = 0; i < mTilte.size(); i++) {
      // Each fragment gets its tab index i, so index 0 is the herbal pharmacy and 1 the patent
      // medicine pharmacy, matching the tab order that addMed checks.
      fragments.add(DrugStoreFragment.newInstance(null, i, -1));
    }
    mTabPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTilte, fragments);
    mTabPagerAdapter.notifyDataSetChanged();
    liveViewpager.setAdapter(mTabPagerAdapter);
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    for (int i = 0; i < mTilte.size(); i++) {
      // Tab entities take their text from mTilte in the same order as the fragments, so a tab
      // position and a pager position name the same page.
      mTabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
    }
    liveSlidingTab.setTabData(mTabEntities);
    liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        liveViewpager.setCurrentItem(position);
        // On tab 0 the label follows function; any other tab takes the tab-based branch of
        // showAddMed.
        showAddMed(position == 0);
      }

      @Override
      public void onTabReselect(int position) {

      }
    });
    // Swiping syncs the tab strip and refreshes the left button label for the new tab.
    liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int i) {
        liveSlidingTab.setCurrentTab(i);
        showAddMed(i == 0);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    // Starts on the first tab with the label for function 0, which is what showAddMed(true) gives
    // before any event arrives.
    liveSlidingTab.setCurrentTab(0);
    tv_title_left.setVisibility(View.VISIBLE);
    tv_title_left.setText("新增袋装");
  }

  @OnClick({R.id.tv_title_left})
  public void onViewClicked(View view) {
    // A tap inside the double-click window is dropped before any branch runs, on top of the
    // binding's own debouncing.
    if (APPUtil.isDoubleClick()) {
      return;
    }
    switch (view.getId()) {
      case R.id.tv_title_left:
        // 添加药品，标准库药品，需要选择跳转
        if (tv_title_left.getText().toString().contains("标准库")) {
          showPopupMenu();
        } else {
          addMed();
        }
        break;
      default:
        break;
    }
  }

  private void addMed() {
    // Tab 0 opens the Chinese medicine form with the current function and an empty string; other
    // tabs open AddMedicineActivity with no arguments.
    if (liveSlidingTab.getCurrentTab() == 0) {
      AddMedicineChineseActivity.opan(mActivity, function, "");
    } else {
      startActivity(AddMedicineActivity.class);
    }
  }

  private void go2MedicineStandLibActivity() {
    // The category follows the current tab: "中药饮片" for tab 0, "中西成药" otherwise.
    MedicineStandLibActivity.opan(mActivity, liveSlidingTab.getCurrentTab() == 0 ? "中药饮片" : "中西成药");
  }

  /**
   * Created on the first popup request and reused afterwards, always anchored to the left title
   * button.
   */
  PopupMenu popup;

  protected void showPopupMenu() {
    if (popup == null) {
      // View当前PopupMenu显示的相对View的位置
      popup = new PopupMenu(mContext, tv_title_left);
      // menu布局
      popup.getMenuInflater().inflate(R.menu.popup_menu_add_med_and_med_libs, popup.getMenu());
      // menu的item点击事件
      popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
          switch (item.getItemId()) {
            case R.id.to_add_med:
              addMed();
              break;
            case R.id.to_med_libs:
              go2MedicineStandLibActivity();
              break;
            default:
              break;
          }
          // Returning true marks every menu click as handled, including ids not listed above.
          return true;
        }
      });
    }
    popup.show();
  }

  /**
   * A true argument labels by function: 0 bagged, 1 bottled, 2 herbal pieces or library, and any
   * other value leaves the label unchanged. A false argument labels by the current tab, and both
   * of those labels include the library option.
   */
  private void showAddMed(boolean is) {
    if (is) {
      if (function == 0) {
        tv_title_left.setText("新增袋装");
      }
      if (function == 1) {
        tv_title_left.setText("新增瓶装");
      }
      if (function == 2) {
        tv_title_left.setText("新增饮片/标准库");
      }
    } else {
      if (liveSlidingTab.getCurrentTab() == 0) {
        tv_title_left.setText("新增饮片/标准库");
      } else {
        tv_title_left.setText("新增成药/标准库");
      }
    }
  }

}
