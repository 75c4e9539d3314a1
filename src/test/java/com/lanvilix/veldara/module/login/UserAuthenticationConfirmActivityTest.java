/*
 * Drives the payee authentication form from a draft AutUserInfo passed as the AutUserInfo extra.
 * It fills the fields, taps save and reads back the toast each rejected save shows. The first test
 * corrects one bad field per round, in the order the form checks them: bank card, ID number, then
 * the dates. It then checks that the accepted save finishes with RESULT_OK, writes a payment_mch
 * row for the user and caches the draft on disk. The second test starts from a fully filled draft
 * and checks that retyping the branch stops the picked branch's bank number and id from being
 * sent.
 */
package com.lanvilix.veldara.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.user.setting.bean.AutUserInfo;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The clinic owner's payee authentication: checked field by field, then saved. */
@RunWith(RobolectricTestRunner.class)
public class UserAuthenticationConfirmActivityTest {
    static {
        // Called in the static initializer, so it runs once when the class loads, before any test
        // builds an activity.
        TestServers.clinic();
    }

    /**
     * The cast assumes every id passed names a TextView or a subclass such as EditText.
     */
    private static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps 保存; answers the toast it showed. */
    private static String save(Activity a) {
        a.findViewById(R.id.save).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next click
        return toast;
    }

    @Test
    public void payeeDetailsAreCheckedThenSaved() {
        HomeActivity home = TestServers.loginHome("13806010802");
        // Only the two ID photo URLs are set, so every other value the save needs comes from the
        // fields filled below.
        AutUserInfo draft = new AutUserInfo(); // as 我的 builds it, with the ID photos already uploaded
        draft.setIdFrontUrl("http://127.0.0.1/front.jpg");
        draft.setIdBackUrl("http://127.0.0.1/back.jpg");
        Intent intent = new Intent(home, UserAuthenticationConfirmActivity.class).putExtra("AutUserInfo", draft);
        UserAuthenticationConfirmActivity form = Robolectric.buildActivity(UserAuthenticationConfirmActivity.class, intent).setup().get();
        TestServers.settle(300);
        set(form, R.id.tv_bank_name, "中国工商银行");
        set(form, R.id.et_idcard_branch, "西湖支行");
        set(form, R.id.tv_bank_address, "浙江,杭州");
        set(form, R.id.et_idcard_no, "6222021234567895"); // fails the card checksum
        set(form, R.id.et_name, "李四");
        set(form, R.id.et_id_no, "110105194912310021"); // fails the ID checksum
        set(form, R.id.et_id_sign_date, "2015-01-01");
        set(form, R.id.et_id_expiry_date, "明年");
        set(form, R.id.et_phone, "13806010802");

        // The card number is checked first: the ID number is also wrong at this point, yet only
        // the card message appears.
        assertEquals("请填写正确的银行卡号", save(form));
        set(form, R.id.et_idcard_no, "6222021234567894");
        // Only the card's last digit changed, which is enough to pass its check, so the ID number
        // is now the first field rejected.
        assertEquals("请填写正确的身份证号码", save(form));
        set(form, R.id.et_id_no, "11010519491231002X");
        // The ID now ends in X and passes its check, so the dates come next; the expiry 明年 is not
        // a date and is turned away with this message.
        assertEquals("请按例子格式填写身份证发证日期", save(form));
        set(form, R.id.et_id_expiry_date, "长期"); // no end date
        // 长期 is accepted where 明年 was not; this save's toast is not checked, because the save goes
        // on to the server.
        save(form);
        // Settled longer than the rejected rounds, since the accepted save has a request to finish
        // before the form closes.
        TestServers.settle(600);

        // The accepted save closes the form and reports RESULT_OK to its caller.
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        int userId = UserDataUtils.getInstance().getUserInfo().getId();
        // The row is looked up by the id UserDataUtils holds for the user loginHome signed in.
        List<Map<String, Object>> saved = TestServers.clinic().matching("payment_mch", Collections.singletonMap("userId", userId));
        assertEquals("6222021234567894", saved.get(0).get("bankAccountNo"));
        // bankName is the picked bank and the typed branch joined with no separator.
        assertEquals("中国工商银行西湖支行", saved.get(0).get("bankName"));
        // idCardValidTime holds both dates as a JSON array, sign date first, with 长期 kept as text.
        assertEquals("[\"2015-01-01\",\"长期\"]", saved.get(0).get("idCardValidTime"));
        assertEquals(2, ((Number) saved.get(0).get("type")).intValue()); // the clinic owner
        // The draft is also cached under the user id followed by -AutUserInfo, and the stored text
        // must contain the accepted card number.
        assertTrue(DiskCache.getInstance(form).get(userId + "-AutUserInfo").contains("6222021234567894"));
    }

    /**
     * A draft whose branch came from the list carries that branch's bank number and id; typing
     * another branch over it must leave both unsent.
     */
    @Test
    public void aBranchTypedOverThePickedOneIsNotSentWithItsBankNumber() {
        HomeActivity home = TestServers.loginHome("13806010803");
        AutUserInfo draft = new AutUserInfo(); // a cached draft whose branch was picked from the list
        draft.setIdFrontUrl("http://127.0.0.1/front.jpg");
        draft.setIdBackUrl("http://127.0.0.1/back.jpg");
        draft.setDepositBank("中国工商银行");
        draft.setIssuingBank("西湖支行");
        // bankNo and bankId belong to the picked 西湖支行, not to any branch typed later.
        draft.setBankNo("102331000123");
        draft.setBankId("7");
        draft.setBankAddress("浙江,杭州");
        draft.setBankAccountNo("6222021234567894");
        draft.setBankAccountName("李四");
        draft.setIdNo("11010519491231002X");
        draft.setIdSignDate("2015-01-01");
        draft.setIdExpiryDate("长期");
        draft.setPhone("13806010803");
        Intent intent = new Intent(home, UserAuthenticationConfirmActivity.class).putExtra("AutUserInfo", draft);
        UserAuthenticationConfirmActivity form = Robolectric.buildActivity(UserAuthenticationConfirmActivity.class, intent).setup().get();
        TestServers.settle(300);
        set(form, R.id.et_idcard_branch, "滨江支行"); // typed, none picked
        TestServers.settle(300);
        save(form);
        TestServers.settle(600);

        int userId = UserDataUtils.getInstance().getUserInfo().getId();
        Map<String, Object> saved = TestServers.clinic().matching("payment_mch", Collections.singletonMap("userId", userId)).get(0);
        // The typed branch replaces the picked one in bankName, and neither bankNo nor bankId
        // reaches the server row.
        assertEquals("中国工商银行滨江支行", saved.get("bankName"));
        assertNull(saved.get("bankNo"));
        assertNull(saved.get("bankId"));
    }
}
