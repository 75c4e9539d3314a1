/*
 * Lists the user's bank cards and opens CardAddActivity from the toolbar's add item. The cards
 * come from the card list in the cached user balance held by UserDataUtils when it has one, and
 * otherwise from a getBankCard request. Either way mList, which the adapter wraps, is refilled in
 * place and the adapter notified. initView runs at the end of init and again in every onResume, so
 * coming back from the add screen reloads the list.
 */
package com.lanvilix.veldara.user.wallet;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.user.wallet.adapter.BankCardAdapter;
import com.lanvilix.veldara.user.wallet.bean.BankCard;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class BankCardActivity extends BaseActivity {
     @BindView(R.id.tv_title)
    TextView tvTitle;
    private HttpUtils httpUtils;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.bank_card)
    RecyclerView recycle;
    private BankCardAdapter recycleAdapter;
    /**
     * The adapter holds this same list object, so later loads clear and refill it rather than
     * assign a new one.
     */
    private List<BankCard> mList = new ArrayList<>();

    @Override
    protected Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_bank_card;
    }

    @Override
    protected void init() {
        tvTitle.setText(getResources().getString(R.string.money_bank_card));
        toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.to_add_card:
                        startActivity(CardAddActivity.class);
                        break;
                }
                // Returns false for every item, including the add item after starting
                // CardAddActivity.
                return false;
            }
        });
        httpUtils = HttpUtils.getInstance();
        mList = new ArrayList<>();
        recycleAdapter = new BankCardAdapter(R.layout.bankcard_lv_item, mList);
        APPUtil.onBindEmptyView(this, recycleAdapter);
        //实例化一个Linearlayout
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // 设置布局方式,设置为垂直布局
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // 为recycle设置展示方式,从上至下依次排列
        recycle.setLayoutManager(manager);
        recycle.setAdapter(recycleAdapter);

        initView();
    }

    // 加载ActionBar菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.add_card, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void initView() {
        mList.clear();
       // A non-null cached list, even an empty one, is shown as is and no request is made; only a
       // null list triggers getBankCard. CardAddActivity appends new cards to this same cached
       // list, which is how a card added there appears here on resume.
       if (UserDataUtils.getInstance().getUserTokenBean().getUserBalance().getUserBankCardList() != null) {
            mList.addAll(UserDataUtils.getInstance().getUserTokenBean().getUserBalance()
                    .getUserBankCardList());
            recycleAdapter.notifyDataSetChanged();
        }else{
           httpUtils.getBankCard(UserDataUtils.getInstance().getUserTokenBean().getUserId(),
                            new BaseObserver<List<BankCard>>(this) {
                                @Override
                                protected void onHandleSuccess(List<BankCard> bankCards) {
                                    // Cleared again because the response arrives after initView
                                    // has returned, so the list is rebuilt from the response
                                    // alone.
                                    mList.clear();
                                    mList.addAll(bankCards);
                                    recycleAdapter.notifyDataSetChanged();
                                }
                            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }
}
