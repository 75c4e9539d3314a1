/*
 * Collects a bank card number, sends it to the server, and on success adds the returned card to
 * the cached user balance's card list before finishing, which BankCardActivity reads when it
 * resumes. The name field is prefilled from the cached balance's real name, but only the card
 * number is sent. Back presses go through onBackEvent, which warns on the first press.
 */
package com.lanvilix.veldara.user.wallet;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.user.wallet.bean.BankCard;
import com.lanvilix.veldara.user.wallet.bean.UserBalance;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class CardAddActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.et_name)
    EditText etName;

    private HttpUtils httpUtils;
    private MaterialDialog dialog;

    @Override
    protected Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_card_add;
    }

    @Override
    protected void init() {
        tvTitle.setText(getResources().getString(R.string.add_card));


        etName.setText(UserDataUtils.getInstance().getUserTokenBean().getUserBalance().getRealName());
        this.httpUtils = HttpUtils.getInstance();
        // Created once here and reused by every addCard call.
        dialog = APPUtil.getLoadingDialog(this, R.string.add_card, R.string.please_wait);
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        String number = etCard.getText().toString();
        // Only emptiness is checked; the number is sent exactly as typed.
        if (TextUtils.isEmpty(number)) {
            ToastUtils.showShort(this, APPUtil.getString(this, R.string.warn_card_number_null));
            return;
        }
        addCard(number);
    }

    public void addCard(String number) {
        dialog.show();
        httpUtils.addBankCard(number, new BaseObserver<BankCard>(this) {
            @Override
            protected void onHandleSuccess(BankCard bankCard) {
                dialog.dismiss();

                UserBalance userBalance = UserDataUtils.getInstance().getUserTokenBean().getUserBalance();
                List<BankCard> bankCardList = userBalance.getUserBankCardList();
                // A null list is replaced by a new one holding the card; otherwise the card is
                // appended to the cached list in place, the same list BankCardActivity shows from
                // its cache branch.
                if (bankCardList == null) {
                    List<BankCard> cards = new ArrayList<>();
                    cards.add(bankCard);
                    userBalance.setUserBankCardList(cards);
                } else {
                    bankCardList.add(bankCard);
                }
                finish();
            }

            @Override
            protected void onEndNetwork() {
                // Dismissed here as well as on success, so the dialog closes whatever the outcome.
                dialog.dismiss();
            }
        });
    }

    @Override
    protected boolean onBackEvent() {
        long time = System.currentTimeMillis();
        // Returns false for a press within 2000 ms of the last recorded one, otherwise records the
        // time, warns and returns true. Example: a press at 10000 ms returns true; one at 11500 ms
        // gives 1500 < 2000 and returns false.
        if (time - mLastBackTime < 2000) {
            return false;
        } else {
            mLastBackTime = time;
            ToastUtils.showShort(this, R.string.warn_add_bank_finished);
            return true;
        }
    }
}
