/*
 * Builds and audits every activity declared in the app's manifest, as one parameterized case each,
 * after a single login. activities reads the class names from the manifest and drops the few in
 * UNOPENED. For each case, opens looks up an Opener in OPENERS, which either calls the app's own
 * static opener on a plain host activity or puts extras straight into the intent, and then builds
 * the screen from whichever intent results. The screen is checked with ScreenAudit, and everything
 * the case opened is closed before the next case. filled supplies the beans these openers pass,
 * built by reflection.
 */
package com.lanvilix.veldara;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.lanvilix.veldara.config.ConfigDatas;
import com.lanvilix.veldara.driver.business.OrderDetailActivity;
import com.lanvilix.veldara.module.medstore.activity.MedStoreCheckstandActivity;
import com.lanvilix.veldara.module.medstore.activity.MedStoreOrderComfirmActivity;
import com.lanvilix.veldara.module.medstore.activity.MedStoreOrderDetailAcitivity;
import com.lanvilix.veldara.module.medstore.bean.MedStoreOrderListResultBean;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyOrderDataBean;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.veldara.module.my.activity.CommentEditActivity;
import com.lanvilix.veldara.module.my.activity.OrderInfoActivity;
import com.lanvilix.veldara.module.my.activity.RenewVipActivity;
import com.lanvilix.veldara.module.my.activity.SelectVersionBuyActivity;
import com.lanvilix.veldara.module.my.bean.InventoryRecordResultBean;
import com.lanvilix.veldara.module.my.bean.MemberInfo;
import com.lanvilix.veldara.module.my.bean.OrderBean;
import com.lanvilix.veldara.module.my.bean.OrgInfo;
import com.lanvilix.veldara.module.my.bean.OrgVersionResultBean;
import com.lanvilix.veldara.module.my.widget.FundFlowingWaterFragment;
import com.lanvilix.veldara.module.patients.activity.OpenPerscriptionAcitivity;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.module.shop.activity.LogisticsInfoActivity;
import com.lanvilix.veldara.module.shop.activity.ShopOrderDetailAcitivity;
import com.lanvilix.veldara.module.shop.bean.OrderResultBean;
import com.lanvilix.veldara.module.study.activity.FamousTeachDetailActivity;
import com.lanvilix.veldara.module.study.activity.LiveCheckstandActivity;
import com.lanvilix.veldara.module.study.activity.LiveDetailActivity;
import com.lanvilix.veldara.module.study.activity.VideoPayActivity;
import com.lanvilix.veldara.module.study.activity.VideoStudyDetail2Activity;
import com.lanvilix.veldara.module.study.activity.VideoStudyDetailActivity;
import com.lanvilix.veldara.module.study.activity.VideoStudyDetailAliActivity;
import com.lanvilix.veldara.module.study.bean.FamousTeacherInfo;
import com.lanvilix.veldara.module.study.bean.LiveInfo;
import com.lanvilix.veldara.module.study.bean.LiveOrderResultBean;
import com.lanvilix.veldara.module.study.bean.MeetingInfo;
import com.lanvilix.veldara.module.study.bean.OrderPayBean;
import com.lanvilix.veldara.module.study.bean.UserRoleBean;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.module.visitsonline.InquiryIssueDetailActivity;
import com.lanvilix.veldara.module.visitsonline.OnlineNewPrescription2Activity;
import com.lanvilix.veldara.module.visitsonline.OnlineNewPrescriptionActivity;
import com.lanvilix.veldara.module.visitsonline.OnlineOrderDetail2Acitivity;
import com.lanvilix.veldara.module.visitsonline.OnlineOrderDetailAcitivity;
import com.lanvilix.veldara.module.visitsonline.PrescriptionSignActivity;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineUserBean;
import com.lanvilix.veldara.module.visitsonline.bean.PatientEntity;
import com.lanvilix.veldara.module.working.activity.AddPermissionsActivity;
import com.lanvilix.veldara.module.working.activity.CourseCheckPhoneCodeActivity;
import com.lanvilix.veldara.module.working.activity.CourseRecordDetailActivity;
import com.lanvilix.veldara.module.working.activity.MedDispensingDetailActivity;
import com.lanvilix.veldara.module.working.activity.PurchaseDetilShareAcitivity;
import com.lanvilix.veldara.module.working.activity.QC2PayAcitivity;
import com.lanvilix.veldara.module.working.activity.SystemMessageDetailActivity;
import com.lanvilix.veldara.module.working.bean.BodyParameterCourseChecked;
import com.lanvilix.veldara.module.working.bean.CipherBean;
import com.lanvilix.veldara.module.working.bean.CourseRecordResultBean;
import com.lanvilix.veldara.module.working.bean.DeliverGoodsResultBean;
import com.lanvilix.veldara.module.working.bean.FunctionBean;
import com.lanvilix.veldara.module.working.bean.FunctionMultipleItem;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.module.working.bean.RefundOrderResultBean;
import com.lanvilix.veldara.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.veldara.module.working.bean.StockHistoryRootBean;
import com.lanvilix.veldara.module.working.bean.SystemMessageBean;
import com.lanvilix.veldara.newzhenlian.business.medicalcase.activity.MyselExpertMedicalCaseActivity;
import com.lanvilix.veldara.newzhenlian.business.register.activity.ZLWXLoginRegistMainActivity;
import com.lanvilix.veldara.user.setting.bean.AutUserInfo;
import com.lanvilix.veldara.user.taxi.activity.SearchActivity;
import com.lanvilix.veldara.user.taxi.bean.OrderInfo;
import com.lanvilix.veldara.user.wallet.bean.UserBalance;
import com.lanvilix.veldara.utils.CodeUtils;
import com.lanvilix.veldara.utils.activity.ImageActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import circledemo.bean.ListCircleItem;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every activity the manifest declares and the code opens comes up, after a login, with
 * the extras its openers pass, and shows a user at a phone's size what can be tapped (their static openers are called from a host screen; inline openers'
 * extras are put as they put them, their beans filled as a list row would be).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ManifestActivitiesTest {
    /** Declared, but nothing in the code opens them. */
    private static final Set<String> UNOPENED = new HashSet<>(Arrays.asList(
            "module.study.activity.OnFragmentAcitivity", "module.visitsonline.ConsultationInfoDetailsActivity",
            "module.visitsonline.OnlinePrescription2Activity"));
    /**
     * Keyed by full class name; an activity with no entry opens with a bare intent and no extras.
     */
    private static final Map<String, Opener> OPENERS = new HashMap<>();
    /**
     * Static, so only the first case to run logs in, and later cases reuse that session.
     */
    private static boolean loggedIn;
    /**
     * The full class name from the manifest, which also names the test case.
     */
    private final String name;

    /**
     * An opener does one of two things: it calls the app's static opener with the host, whose
     * started intent opens reads back afterwards, or it edits the given intent or the app's state
     * in place.
     */
    interface Opener {
        void open(Activity host, Intent intent) throws Exception;
    }

    private static void opener(String name, Opener opener) {
        // Callers give names without the app's package prefix, which is added here to match the
        // manifest's names.
        OPENERS.put("com.lanvilix.veldara." + name, opener);
    }

    private static void extra(String name, String key, Object value) {
        // Puts a single extra through put, which picks the Intent overload from the value's
        // runtime type.
        opener(name, (host, i) -> put(i, key, value));
    }

    static {
        opener("driver.info.DriverInfoActivity", (h, i) -> {
            // the city list is the server's own data
            Map<String, Object> city = new HashMap<>();
            // The city code and name as the server stores them.
            city.put("cityCode", "430100");
            city.put("city", "长沙市");
            // Seeded only when the collection is empty, so running the opener again adds no
            // duplicate city.
            if (TestServers.clinic().collection("car_city").isEmpty()) TestServers.clinic().put("car_city", city);
        });
        // getIntent returns an intent whose extras are copied onto the test's intent, which keeps
        // its own target class.
        opener("driver.business.OrderDetailActivity", (h, i) -> i.putExtras(OrderDetailActivity.getIntent(h, filled(OrderInfo.class))));
        extra("module.login.UserAuthenticationConfirmActivity", "AutUserInfo", filled(AutUserInfo.class));
        extra("module.login.UserAuthenticationInfoActivity", "AutUserInfo", filled(AutUserInfo.class));
        // opan starts the activity from the host, so the intent it built is the one opens reads
        // back with getNextStartedActivity.
        opener("module.medstore.activity.MedStoreCheckstandActivity", (h, i) -> MedStoreCheckstandActivity.opan(h, filled(MedStoreOrderListResultBean.ListBean.class)));
        extra("module.medstore.activity.MedStoreMyQualifiAuthActivity", "ReqBodyStoreAptitudetails", filled(ReqBodyStoreAptitudetails.class));
        opener("module.medstore.activity.MedStoreOrderComfirmActivity", (h, i) -> MedStoreOrderComfirmActivity.opan(h, filled(ReqBodyOrderDataBean.class)));
        opener("module.medstore.activity.MedStoreOrderDetailAcitivity", (h, i) -> MedStoreOrderDetailAcitivity.open(h, filled(MedStoreOrderListResultBean.ListBean.class)));
        opener("module.my.activity.CommentEditActivity", (h, i) -> CommentEditActivity.openStart(h, "新增快捷回复", "", "请输入快捷回复", "确定"));
        // put sends the bean as Parcelable if its class is, and otherwise as Serializable.
        extra("module.my.activity.NdfListActivity", "patientinfo", filled(PatientsInfo.class));
        opener("module.my.activity.OrderInfoActivity", (h, i) -> OrderInfoActivity.opan(h, "1", "10.00", "1", "1"));
        opener("module.my.activity.RenewVipActivity", (h, i) -> RenewVipActivity.opan(h, 0, filled(MemberInfo.class)));
        opener("module.my.activity.SelectVersionBuyActivity", (h, i) -> SelectVersionBuyActivity.opan(h, 0, filled(OrgVersionResultBean.class)));
        opener("module.ndf.ScanActivity", (h, i) -> {
            // The action string is set on the test's own intent for ScanActivity.
            i.setAction("1");
            // the NDF SDK set up (it loads OpenCV's library) as the app's start does once the privacy terms are agreed
            alvorio.sdk.NDFUtils.init(h, CodeUtils.appKey, CodeUtils.appSercet);
        });
        extra("module.ndf.SuccedActivity", "result", "1");
        extra("module.patients.activity.MedicalRecordDetail", "recordinfo", filled(RecordInfo.class));
        extra("module.patients.activity.MedicalRecordDetail2Activity", "recordinfo", filled(RecordInfo.class));
        opener("module.patients.activity.OpenPerscriptionAcitivity", (h, i) -> OpenPerscriptionAcitivity.open(h, filled(PatientsInfo.class)));
        // These four screens read the same patientinfo extra, so one loop registers them all.
        for (String patientScreen : new String[]{"module.patients.activity.PatientAddTagActivity", "module.patients.activity.EditPatientActivity",
                "module.patients.activity.MedicalRecord", "module.visitsonline.PatientsOnlineDetailActivity"}) {
            extra(patientScreen, "patientinfo", filled(PatientsInfo.class));
        }
        opener("module.patients.activity.PrescriptionEditActivity", (h, i) -> {
            // the org info of a clinic comes with its medicine-center room clinic
            UserDataUtils.getInstance().getOrgInfo().setMedicineCenterRoomClinic(filled(OrgInfo.MedicineCenterRoomClinicBean.class));
            // Put on the test's own intent after the org info has been changed.
            put(i, "ReceptionListBean", filled(ReceptionRootBean.ListBean.class));
        });
        opener("module.shop.activity.LogisticsInfoActivity", (h, i) -> LogisticsInfoActivity.opan(h, filled(OrderResultBean.ListBean.class)));
        opener("module.shop.activity.ShopOrderDetailAcitivity", (h, i) -> ShopOrderDetailAcitivity.open(h, filled(OrderResultBean.ListBean.class)));
        opener("module.shop.activity.ShopOrderRefundActivity", (h, i) -> {
            // as SelectRefundTypeActivity hands on a whole-order refund (ShopOrderFragment: function 2, no row)
            put(i, "OrderResultBean.ListBean", filled(OrderResultBean.ListBean.class));
            i.putExtra("function", 2);
            i.putExtra("refundGoodPosition", -1);
        });
        opener("module.study.activity.FamousTeachDetailActivity", (h, i) -> FamousTeachDetailActivity.opan(h, 0, filled(FamousTeacherInfo.class)));
        // Passes null and 0 as the third and fourth arguments, next to a filled order bean.
        opener("module.study.activity.LiveCheckstandActivity", (h, i) -> LiveCheckstandActivity.opan(h, filled(LiveOrderResultBean.class), null, 0, "1"));
        opener("module.study.activity.LiveDetailActivity", (h, i) -> LiveDetailActivity.opan(h, filled(LiveInfo.class)));
        extra("module.study.activity.SignUpMeetingActivity", "MeetingInfo", filled(MeetingInfo.class));
        opener("module.study.activity.VideoPayActivity", (h, i) -> VideoPayActivity.opan(h, filled(OrderPayBean.class)));
        opener("module.study.activity.VideoStudyDetail2Activity", (h, i) -> VideoStudyDetail2Activity.opan(h, filled(VideoCourseInfo.class)));
        opener("module.study.activity.VideoStudyDetailActivity", (h, i) -> VideoStudyDetailActivity.opan(h, filled(VideoCourseInfo.class)));
        opener("module.study.activity.VideoStudyDetailAliActivity", (h, i) -> VideoStudyDetailAliActivity.opan(h, filled(VideoCourseInfo.class)));
        // An ArrayList value takes put's ArrayList branch and goes in as a parcelable array list.
        extra("module.visitsonline.DoctorSelectActivity", "TonlineUserList", new ArrayList<>(Arrays.asList(filled(OnlineUserBean.class))));
        opener("module.visitsonline.InquiryIssueDetailActivity", (h, i) -> InquiryIssueDetailActivity.opan(h, filled(OnlineResultBean.ListBean.TpatientUserBean.class), 1, 1L));
        // The three chat screens share the same session key and a filled patient row.
        for (String chat : new String[]{"module.visitsonline.OnlineMessageActivity", "module.visitsonline.OnlineMessage2Activity",
                "module.visitsonline.PersonalVisitsOnlineActivity"}) {
            opener(chat, (h, i) -> {
                i.putExtra("chat_session_key", "1_1");
                i.putExtra("patient", filled(OnlineResultBean.ListBean.class));
            });
        }
        // Opens for a result with request code 100 and a single prescription kind whose third
        // value comes from the app's string resources.
        opener("module.visitsonline.OnlineNewPrescriptionActivity", (h, i) -> OnlineNewPrescriptionActivity.startActivityForResult(h,
                new ArrayList<>(Arrays.asList(new TitlePrescriptionBean("成药", "成药", h.getString(R.string.string77)))), 100));
        opener("module.visitsonline.OnlineNewPrescription2Activity", (h, i) -> OnlineNewPrescription2Activity.startActivityForResult(h,
                new ArrayList<>(Arrays.asList(new TitlePrescriptionBean("成药", "成药", h.getString(R.string.string77)))), 100));
        opener("module.visitsonline.OnlinePrescriptionActivity", (h, i) -> {
            // as OpenPerscriptionFragment opens it: the chosen prescription kinds and the patient
            i.putExtra("typeChuFangList", new ArrayList<>(Arrays.asList(new TitlePrescriptionBean("成药", "成药", h.getString(R.string.string77)))));
            put(i, "patientinfo", filled(PatientsInfo.class));
        });
        opener("module.visitsonline.OnlineOrderDetail2Acitivity", (h, i) -> OnlineOrderDetail2Acitivity.opan(h, filled(SharmacyOrderListResultBean.ListBean.class)));
        opener("module.visitsonline.OnlineOrderDetailAcitivity", (h, i) -> OnlineOrderDetailAcitivity.opan(h, filled(ReceptionRootBean.ListBean.class)));
        opener("module.visitsonline.PrescriptionSignActivity", (h, i) -> PrescriptionSignActivity.open(h, filled(PatientEntity.class)));
        // put unboxes the Integer and stores it as an int extra.
        extra("module.working.activity.AddClinicActivity", "surplusSeatCount", 1);
        opener("module.working.activity.AddPermissionsActivity", (h, i) -> AddPermissionsActivity.opan(h, false, filled(UserRoleBean.class)));
        opener("module.working.activity.CourseCheckPhoneCodeActivity", (h, i) -> CourseCheckPhoneCodeActivity.opan(h,
                filled(CourseRecordResultBean.ListBean.class), filled(BodyParameterCourseChecked.class)));
        opener("module.working.activity.CourseRecordDetailActivity", (h, i) -> CourseRecordDetailActivity.opan(h, filled(CourseRecordResultBean.ListBean.class)));
        extra("module.working.activity.EasyTakeStockRecordDetailActivity", "InventoryRecordResultBean.ListBean", filled(InventoryRecordResultBean.ListBean.class));
        opener("module.working.activity.FunctionEditActivity", (h, i) -> {
            // The main list holds one FunctionBean built from the first entry of the home model
            // arrays, and the type list is empty.
            i.putParcelableArrayListExtra("mainFunctionList", new ArrayList<>(Arrays.asList(
                    new FunctionBean(ConfigDatas.homeModelNameArr[0], ConfigDatas.homeModelImgSrcArr[0]))));
            i.putParcelableArrayListExtra("typeFunctionList", new ArrayList<FunctionMultipleItem>());
        });
        opener("module.working.activity.MedDispensingDetailActivity", (h, i) -> MedDispensingDetailActivity.open(h, filled(ReceptionRootBean.ListBean.class)));
        extra("module.working.activity.PrescripDetilAcitivity", "CipherListBean", filled(CipherBean.ListBean.class));
        extra("module.working.activity.PurchaseDetilAcitivity", "DeliverGoodsResultBean", filled(DeliverGoodsResultBean.ListBean.class));
        opener("module.working.activity.PurchaseDetilShareAcitivity", (h, i) -> PurchaseDetilShareAcitivity.open(h, filled(SharmacyOrderListResultBean.ListBean.class), 0));
        extra("module.working.activity.PurchaseRequstDetilAcitivity", "OrderBean", filled(OrderBean.class));
        extra("module.working.activity.ReturnedPurchaseActivity", "OrderBean", filled(OrderBean.class));
        opener("module.working.activity.QC2PayAcitivity", (h, i) -> QC2PayAcitivity.open(h, filled(SharmacyOrderListResultBean.ListBean.class)));
        extra("module.working.activity.ReturnedPurchaseDetailsActivity", "RefundOrderResultBean", filled(RefundOrderResultBean.ListBean.class));
        extra("module.working.activity.SelectRefundAcitivity", "ReceptionListBean", filled(ReceptionRootBean.ListBean.class));
        extra("module.working.activity.StockHistoryDetilAcitivity", "StockHistoryListBean", filled(StockHistoryRootBean.ListBean.class));
        // The opener's intent extras are copied first, and the message bean is then added under
        // its own key.
        opener("module.working.activity.SystemMessageDetailActivity", (h, i) ->
                i.putExtras(SystemMessageDetailActivity.getIntent(h, 0)).putExtra("SystemMessageBean", filled(SystemMessageBean.class)));
        // The opener is reached through the Kotlin companion object.
        opener("newzhenlian.business.medicalcase.activity.MyselExpertMedicalCaseActivity", (h, i) ->
                MyselExpertMedicalCaseActivity.Companion.startMyselExpertMedicalCaseActivity(h, filled(ListCircleItem.class)));
        opener("newzhenlian.business.register.activity.ZLWXLoginRegistMainActivity", (h, i) ->
                ZLWXLoginRegistMainActivity.Companion.startZLMyselfUserMainActivity(h, new HashMap<>()));
        // Neither card screen gets extras from this opener, so both open with the bare intent once
        // the balance has been set.
        for (String card : new String[]{"user.wallet.BankCardActivity", "user.wallet.CardAddActivity"}) {
            // WalletActivity caches the fetched balance on the user before it opens the cards
            opener(card, (h, i) -> UserDataUtils.getInstance().getUserTokenBean().setUserBalance(filled(UserBalance.class)));
        }
        // The extras of SearchActivity's start intent are copied onto the test's intent.
        opener("user.taxi.activity.SearchActivity", (h, i) -> i.putExtras(SearchActivity.getStartIntent(h, "1")));
        // This opener starts ContainerActivity from the host itself, and opens then reads that
        // intent back.
        opener("utils.activity.ContainerActivity", (h, i) -> FundFlowingWaterFragment.openActivity(h, 0, 0, 1, 0));
        // Extras for a one-element image list holding "1", with both int arguments 0.
        opener("utils.activity.ImageActivity", (h, i) -> i.putExtras(ImageActivity.getIntent(h, new ArrayList<>(Arrays.asList("1")), 0, 0)));
    }

    public ManifestActivitiesTest(String name) {
        // Holds the single element of this case's parameter array.
        this.name = name;
    }

    /**
     * The name pattern reports each case under the activity's class name.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> activities() throws Exception {
        // The path is relative to the working directory, so the tests must run from the module
        // directory that contains src/main.
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        List<Object[]> names = new ArrayList<>();
        // Captures the android:name of every activity tag whose attribute comes before the tag's
        // first '>'; the captured value is later passed to Class.forName as a full class name.
        Matcher m = Pattern.compile("<activity[^>]*android:name=\"([^\"]+)\"").matcher(manifest);
        while (m.find()) {
            // UNOPENED holds names without the package, so the prefix is removed first:
            // com.lanvilix.veldara.module.study.activity.OnFragmentAcitivity becomes
            // module.study.activity.OnFragmentAcitivity and is skipped.
            if (!UNOPENED.contains(m.group(1).replace("com.lanvilix.veldara.", ""))) names.add(new Object[]{m.group(1)});
        }
        return names;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void opens() throws Exception {
        // Runs before the first case's opener, so every opener, including those that change what
        // UserDataUtils returns, runs after the login.
        if (!loggedIn) {
            TestServers.loginHome("13800014001");
            // The home screen the login left open is taken down so that its window does not remain
            // behind.
            TestServers.lastHome.pause().stop().destroy();
            loggedIn = true;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // A bare Activity serves as the host that static openers start from, with setup taking it
        // through create, start and resume.
        ActivityController<Activity> hostController = Robolectric.buildActivity(Activity.class).setup();
        Activity host = hostController.get();
        Intent intent = new Intent(host, type);
        Opener opener = OPENERS.get(name);
        // An opener that throws fails this case.
        if (opener != null) opener.open(host, intent);
        // If an opener started an activity on the host, that recorded intent is used and the
        // prepared intent is ignored; otherwise the prepared intent, with any extras put into it,
        // opens the screen.
        Intent started = shadowOf(host).getNextStartedActivity();
        // setup takes the screen through create, start and resume, so its views exist for the
        // audit.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, started != null ? started : intent).setup();
        try {
            // Lets pending work settle before the first audit.
            TestServers.settle(200);
            // as a user sees it on a phone: every shown control has a size, a word or an image, and is on the screen
            // (pictures come on Glide's threads, which settle does not wait for: a failing screen is looked at again for up to a minute)
            List<String> problems = ScreenAudit.problems(screen.get().getWindow().getDecorView());
            // Timed by the wall clock, not by the looper, so a screen whose problems never clear
            // costs a full minute before it fails.
            for (long end = System.currentTimeMillis() + 60_000; !problems.isEmpty() && System.currentTimeMillis() < end; ) {
                TestServers.settle(200);
                problems = ScreenAudit.problems(screen.get().getWindow().getDecorView());
            }
            // The failure message lists each remaining problem on its own line.
            assertTrue(String.join("\n", problems), problems.isEmpty());
        } finally {
            // nothing of this case may run on into the next one's setup: its windows are closed
            screen.pause().stop().destroy();
            // The host goes through the same pause, stop and destroy steps as the screen.
            hostController.pause().stop().destroy();
            // and so are the dialogs and popups it left showing (e.g. LauncherActivity's privacy dialog)
            WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
            for (View window : windows.getWindowViews()) windows.removeView(window, true);
        }
    }

    /**
     * The order of the checks matters: a Parcelable value goes in as Parcelable even if it is also
     * Serializable, an Integer is unboxed so the screen can read it as an int, an ArrayList is put
     * as a parcelable list, and anything else is cast to Serializable, which throws
     * ClassCastException for a value that is not Serializable.
     */
    private static void put(Intent i, String key, Object value) {
        if (value instanceof Parcelable) i.putExtra(key, (Parcelable) value);
        else if (value instanceof Integer) i.putExtra(key, (int) (Integer) value);
        else if (value instanceof String) i.putExtra(key, (String) value);
        else if (value instanceof ArrayList) i.putParcelableArrayListExtra(key, (ArrayList<Parcelable>) value);
        else i.putExtra(key, (Serializable) value);
    }

    /** A bean as a list row hands it on: text "1" (times a date), numbers 1, lists empty, nested beans filled. */
    static <T> T filled(Class<T> type) {
        try {
            // Starting at depth 2 fills three levels of beans: the top bean at 2, its nested beans
            // at 1 and theirs at 0, where fill stops descending and leaves any deeper bean as its
            // constructor made it.
            return fill(type, 2);
        } catch (Exception e) {
            // Wraps the checked reflection exceptions so that filled can be called where they are
            // not allowed, such as the static initializer, where a failure aborts the class's
            // initialization.
            throw new IllegalStateException(e);
        }
    }

    private static <T> T fill(Class<T> type, int depth) throws Exception {
        // Needs a no-argument constructor of any visibility; without one, getDeclaredConstructor
        // throws NoSuchMethodException, which filled wraps at the top level and which nested
        // fields skip.
        java.lang.reflect.Constructor<T> c = type.getDeclaredConstructor();
        c.setAccessible(true);
        T bean = c.newInstance();
        // Walks up the superclass chain so that inherited fields are filled too, stopping before
        // Object.
        for (Class<?> k = type; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                // Static and final fields keep their values.
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
                f.setAccessible(true);
                Class<?> t = f.getType();
                // A String field whose name contains time or date in any case, such as createTime,
                // gets a date-time text, and any other String, such as userName, gets "1"; numeric
                // fields get 1, booleans false, and list fields a fresh empty ArrayList.
                if (t == String.class) f.set(bean, f.getName().matches("(?i).*(time|date).*") ? "2026-12-14 10:00:00" : "1");
                else if (t == int.class || t == Integer.class) f.set(bean, 1);
                else if (t == long.class || t == Long.class) f.set(bean, 1L);
                else if (t == double.class || t == Double.class) f.set(bean, 1d);
                else if (t == float.class || t == Float.class) f.set(bean, 1f);
                else if (t == boolean.class || t == Boolean.class) f.set(bean, false);
                else if (List.class.isAssignableFrom(t)) f.set(bean, new ArrayList<>());
                else if (depth > 0 && (t.getName().startsWith("com.lanvilix") || t.getName().startsWith("circledemo"))
                        && !t.isInterface() && !t.isEnum() && !Modifier.isAbstract(t.getModifiers())) {
                    // Only concrete classes from the app's own packages are descended into, and
                    // only while depth remains; other field types, such as maps and arrays, keep
                    // their constructor's value.
                    try {
                        // Each level down uses up one unit of depth, so the recursion ends even
                        // for a bean that contains its own type.
                        f.set(bean, fill(t, depth - 1));
                    } catch (NoSuchMethodException ignored) {
                        // no plain constructor: left empty, as the server may leave it
                    }
                }
            }
        }
        return bean;
    }
}
