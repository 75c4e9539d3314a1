/*
 * Holds the app's single Retrofit ServerAPI and one wrapper method per backend call. reInit reads
 * the saved login from the user_config preferences and builds an OkHttp client whose interceptor
 * adds the access_token and uid headers, so reInit must run again after login or logout before
 * later calls carry the new values. Each wrapper turns its arguments into plain values or, through
 * toBody, a JSON body, chooses the ServerAPI call and passes the Observable to onSubscribe.
 * Results are decoded by Gson into BaseEntity wrappers, and a String result keeps nested JSON as
 * text.
 */
package com.lanvilix.veldara.utils.http;

import android.net.Uri;

import java.io.IOException;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import circledemo.bean.CircleBean;
import circledemo.bean.ListCircleItem;

import com.alibaba.fastjson.JSON;
import com.lanvilix.veldara.BuildConfig;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.config.ConfigDatas;
import com.lanvilix.veldara.driver.bean.AuditInfo;
import com.lanvilix.veldara.driver.bean.CarInfo;
import com.lanvilix.veldara.driver.bean.CityInfo;
import com.lanvilix.veldara.driver.working.bean.MainInfo;
import com.lanvilix.veldara.module.login.bean.BankResultBean;
import com.lanvilix.veldara.module.login.bean.OemConfigBean;
import com.lanvilix.veldara.module.medknowledge.bean.BaseResultBean;
import com.lanvilix.veldara.module.medstore.bean.ActiviResultBean;
import com.lanvilix.veldara.module.medstore.bean.BusinessScopeResultBean;
import com.lanvilix.veldara.module.medstore.bean.CheckMedStorePurchaseGoodsBean;
import com.lanvilix.veldara.module.medstore.bean.DrugTypeBean;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsInfo;
import com.lanvilix.veldara.module.medstore.bean.MedListResultBean;
import com.lanvilix.veldara.module.medstore.bean.MedStoreCarResultBean;
import com.lanvilix.veldara.module.medstore.bean.MedStoreOrderListResultBean;
import com.lanvilix.veldara.module.medstore.bean.MedStoreOrderResult;
import com.lanvilix.veldara.module.medstore.bean.MedStoreOrderResultBean;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyMedList;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyOrderDataBean;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.veldara.module.message.bean.SubjectBean;
import com.lanvilix.veldara.module.my.bean.AccountMoneyPurchaseRootBean;
import com.lanvilix.veldara.module.my.bean.AccountMoneyRootBean;
import com.lanvilix.veldara.module.my.bean.AccountMoneyStreamRootBean;
import com.lanvilix.veldara.module.my.bean.AgreementBean;
import com.lanvilix.veldara.module.my.bean.BalanceBean;
import com.lanvilix.veldara.module.my.bean.BillResultBean;
import com.lanvilix.veldara.module.my.bean.BodyParameterUpdateUser;
import com.lanvilix.veldara.module.my.bean.BtMacRootBean;
import com.lanvilix.veldara.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.veldara.module.my.bean.CouponInfoEntity;
import com.lanvilix.veldara.module.my.bean.CouponResultAllBean;
import com.lanvilix.veldara.module.my.bean.CouponResultBean;
import com.lanvilix.veldara.module.my.bean.CouponsMaxBean;
import com.lanvilix.veldara.module.my.bean.DeliveryBean;
import com.lanvilix.veldara.module.my.bean.DraftOrderMedicine;
import com.lanvilix.veldara.module.my.bean.ExpressNetEntity;
import com.lanvilix.veldara.module.my.bean.InventoryRecordMedicineBean;
import com.lanvilix.veldara.module.my.bean.InventoryRecordResultBean;
import com.lanvilix.veldara.module.my.bean.MemberBean;
import com.lanvilix.veldara.module.my.bean.MemberOrderBean;
import com.lanvilix.veldara.module.my.bean.MyGiftResultBean;
import com.lanvilix.veldara.module.my.bean.NJDetailBean;
import com.lanvilix.veldara.module.my.bean.OrderBean;
import com.lanvilix.veldara.module.my.bean.OrgApplyForResultBean;
import com.lanvilix.veldara.module.my.bean.OrgInfo;
import com.lanvilix.veldara.module.my.bean.OrgListResultBean;
import com.lanvilix.veldara.module.my.bean.OrgReceiveAddressBean;
import com.lanvilix.veldara.module.my.bean.OrgVersionOrderBean;
import com.lanvilix.veldara.module.my.bean.OrgVersionOrderResultBean;
import com.lanvilix.veldara.module.my.bean.OrgVersionResultBean;
import com.lanvilix.veldara.module.my.bean.PayAccountBean;
import com.lanvilix.veldara.module.my.bean.ReceiveAddressBean;
import com.lanvilix.veldara.module.my.bean.RecommendCountBean;
import com.lanvilix.veldara.module.my.bean.ReqBodyGetOrgList;
import com.lanvilix.veldara.module.my.bean.ReqBodyHistoryPrescriptionVo;
import com.lanvilix.veldara.module.my.bean.ReqBodyJoinOrgList;
import com.lanvilix.veldara.module.my.bean.RukuResultBean;
import com.lanvilix.veldara.module.my.bean.SupplierBean;
import com.lanvilix.veldara.module.my.bean.TledgerInfoRootBean;
import com.lanvilix.veldara.module.my.bean.WechatBindStatusBean;
import com.lanvilix.veldara.module.my.bean.WxBindEntity;
import com.lanvilix.veldara.module.my.bean.WxRqCodeUrlEntity;
import com.lanvilix.veldara.module.patients.bean.BodyParameterAddPatient;
import com.lanvilix.veldara.module.patients.bean.BodyParameterMedicineList;
import com.lanvilix.veldara.module.patients.bean.BodyParameterPrefectInfo;
import com.lanvilix.veldara.module.patients.bean.BodyParameterRecordList;
import com.lanvilix.veldara.module.patients.bean.DiseaseBean;
import com.lanvilix.veldara.module.patients.bean.ObjectKaiChufang;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionResultBean;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.module.patients.info.CommonBackInfo;
import com.lanvilix.veldara.module.patients.info.DoctorInfo;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.ParseDoctorsList;
import com.lanvilix.veldara.module.patients.info.ParseMedicineList;
import com.lanvilix.veldara.module.patients.info.ParsePatientsList;
import com.lanvilix.veldara.module.patients.info.ParseRecordList;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.working.bean.AnalysisRootBean;
import com.lanvilix.veldara.module.working.bean.BusinessDataBean;
import com.lanvilix.veldara.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.veldara.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.patients.info.Valid19VResultBean;
import com.lanvilix.veldara.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.veldara.module.shop.bean.AddCarResultBean;
import com.lanvilix.veldara.module.shop.bean.GoodsDetailBean;
import com.lanvilix.veldara.module.shop.bean.OrderStatusBean;
import com.lanvilix.veldara.module.shop.bean.RefundNumBean;
import com.lanvilix.veldara.module.shop.bean.ShopCarBean;
import com.lanvilix.veldara.module.shop.bean.LogsiticsInfoBean;
import com.lanvilix.veldara.module.shop.bean.OrderResultBean;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsCommentResultBean;
import com.lanvilix.veldara.module.medstore.bean.InvoiceBean;
import com.lanvilix.veldara.module.shop.bean.ShopRootBean;
import com.lanvilix.veldara.module.study.bean.AdvertResultBean;
import com.lanvilix.veldara.module.study.bean.AliyunStsResultBean;
import com.lanvilix.veldara.module.study.bean.AliyunVideoBean;
import com.lanvilix.veldara.module.study.bean.ArticleDetailInfo;
import com.lanvilix.veldara.module.study.bean.ArticleRecommendResultBean;
import com.lanvilix.veldara.module.study.bean.ArticleResultBean;
import com.lanvilix.veldara.module.study.bean.CircleMessageBean;
import com.lanvilix.veldara.module.study.bean.CollectCommentList;
import com.lanvilix.veldara.module.study.bean.CollectVideoList;
import com.lanvilix.veldara.module.study.bean.CommentBean;
import com.lanvilix.veldara.module.study.bean.FamousTeacherResultBean;
import com.lanvilix.veldara.module.study.bean.IndexPackageResultBean;
import com.lanvilix.veldara.module.study.bean.LiveInfo;
import com.lanvilix.veldara.module.study.bean.LiveOrderResultBean;
import com.lanvilix.veldara.module.study.bean.LiveResultBean;
import com.lanvilix.veldara.module.study.bean.LiveTypes;
import com.lanvilix.veldara.module.study.bean.MeetingInfo;
import com.lanvilix.veldara.module.study.bean.AliUploadAddressResultBean;
import com.lanvilix.veldara.module.study.bean.ReqBodySaveSmallVideo;
import com.lanvilix.veldara.module.study.bean.MeetingOrderResultBean;
import com.lanvilix.veldara.module.study.bean.MeetingResultBean;
import com.lanvilix.veldara.module.study.bean.MeetintOrderPayBean;
import com.lanvilix.veldara.module.study.bean.ReqBodyArticlePay;
import com.lanvilix.veldara.module.study.bean.ReqBodyCollectVideo;
import com.lanvilix.veldara.module.study.bean.ReqBodyNewsRecommend;
import com.lanvilix.veldara.module.study.bean.ReqBodyRecommendGoods;
import com.lanvilix.veldara.module.study.bean.ReqBodySignLive;
import com.lanvilix.veldara.module.study.bean.ReqBodySmallVideoComment;
import com.lanvilix.veldara.module.study.bean.ReqBodySmallVideoList;
import com.lanvilix.veldara.module.study.bean.ReqBodyVideo;
import com.lanvilix.veldara.module.study.bean.ReqBodyVideoCourse;
import com.lanvilix.veldara.module.study.bean.ReqBodyVideoRecomment;
import com.lanvilix.veldara.module.study.bean.SearchKeyWordBean;
import com.lanvilix.veldara.module.study.bean.SmallVideoBean;
import com.lanvilix.veldara.module.study.bean.SmallVideoCommentResultBean;
import com.lanvilix.veldara.module.study.bean.SmallVideoResultList;
import com.lanvilix.veldara.module.study.bean.UserRoleBean;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.module.study.bean.VideoCourseListBean;
import com.lanvilix.veldara.module.study.bean.VideoInfo;
import com.lanvilix.veldara.module.study.bean.VideoOrderResultBean;
import com.lanvilix.veldara.module.study.bean.VideoResultBean;
import com.lanvilix.veldara.module.study.bean.VideoSearchResultBean;
import com.lanvilix.veldara.module.visitsonline.bean.PostFreightEntity;
import com.lanvilix.veldara.module.visitsonline.bean.ConsultingSetBean;
import com.lanvilix.veldara.module.visitsonline.bean.CourseResultBean;
import com.lanvilix.veldara.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.veldara.module.visitsonline.bean.ExaminerEntity;
import com.lanvilix.veldara.module.visitsonline.bean.IMDataBean;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineInquiryIssueBean;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineInquiryIssueDetailBean;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionCheckingEntity;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.veldara.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.veldara.module.visitsonline.bean.QRCodeBean;
import com.lanvilix.veldara.module.visitsonline.bean.SignPrescriptionEntity;
import com.lanvilix.veldara.module.working.bean.AddCostBean;
import com.lanvilix.veldara.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.veldara.module.working.bean.BodyParameterCoursePrescriptionSave;
import com.lanvilix.veldara.module.working.bean.ChainOrgDataResultBean;
import com.lanvilix.veldara.module.working.bean.CipherBean;
import com.lanvilix.veldara.module.working.bean.ClinicFinancialBean;
import com.lanvilix.veldara.module.working.bean.ClinicOrgDataBean;
import com.lanvilix.veldara.module.working.bean.ClinicTempResultBean;
import com.lanvilix.veldara.module.working.bean.Coin2MoneyRatioBean;
import com.lanvilix.veldara.module.working.bean.CoinTaskResultBean;
import com.lanvilix.veldara.module.working.bean.CourseCategoryBean;
import com.lanvilix.veldara.module.working.bean.CourseCheckedRecordResultBean;
import com.lanvilix.veldara.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.veldara.module.working.bean.CoursePackageResultBean;
import com.lanvilix.veldara.module.working.bean.CourseRecordResultBean;
import com.lanvilix.veldara.module.working.bean.CourseServiceResultBean;
import com.lanvilix.veldara.module.working.bean.DataResultBean;
import com.lanvilix.veldara.module.working.bean.DeliverGoodsResultBean;
import com.lanvilix.veldara.module.working.bean.DepartmentalBean;
import com.lanvilix.veldara.module.working.bean.ExchangeResultBean;
import com.lanvilix.veldara.module.working.bean.IncomeResultBean;
import com.lanvilix.veldara.module.working.bean.MakeMoneyResultBean;
import com.lanvilix.veldara.module.working.bean.OrderDispensingCount;
import com.lanvilix.veldara.module.working.bean.OrderRootBean;
import com.lanvilix.veldara.module.working.bean.PayWayBean;
import com.lanvilix.veldara.module.working.bean.PayWayEntity;
import com.lanvilix.veldara.module.working.bean.PaymentOrderResultBean;
import com.lanvilix.veldara.module.working.bean.PermissionsResultBean;
import com.lanvilix.veldara.module.working.bean.PlatformManufacturerInfo;
import com.lanvilix.veldara.module.working.bean.PrescriptionOrderBean;
import com.lanvilix.veldara.module.working.bean.PurchaseHomeRootBean;
import com.lanvilix.veldara.module.working.bean.ReaBodyAddPrescrip;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.module.working.bean.RefundOrderResultBean;
import com.lanvilix.veldara.module.working.bean.RefundValidCouponBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyCipherPrescription;
import com.lanvilix.veldara.module.working.bean.ReqBodyCipherPrescriptionSupplier;
import com.lanvilix.veldara.module.working.bean.ReqBodyCoinTask;
import com.lanvilix.veldara.module.working.bean.ReqBodyDeliverGoodsLogDetail;
import com.lanvilix.veldara.module.working.bean.ReqBodyPayQC;
import com.lanvilix.veldara.module.working.bean.RetailShopAreaResultBean;
import com.lanvilix.veldara.module.working.bean.RetailShopParentResultBean;
import com.lanvilix.veldara.module.working.bean.RetailShopResultBean;
import com.lanvilix.veldara.module.working.bean.ScanMedicineBean;
import com.lanvilix.veldara.module.working.bean.ShareOrgAccountMoney;
import com.lanvilix.veldara.module.working.bean.ShareOrgConfigInfo;
import com.lanvilix.veldara.module.working.bean.ShareOrgPayConfigBean;
import com.lanvilix.veldara.module.working.bean.SharePharmacyData;
import com.lanvilix.veldara.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.veldara.module.working.bean.StockHistoryDetailRootBean;
import com.lanvilix.veldara.module.working.bean.StockHistoryRootBean;
import com.lanvilix.veldara.module.working.bean.StockMedicineList;
import com.lanvilix.veldara.module.working.bean.SupplierListBean;
import com.lanvilix.veldara.module.working.bean.SystemMessageResultBean;
import com.lanvilix.veldara.module.working.bean.WorkBean;
import com.lanvilix.veldara.user.setting.bean.OrgAuthBean;
import com.lanvilix.veldara.user.setting.bean.OrgResultBean;
import com.lanvilix.veldara.user.setting.bean.SysParamObj;
import com.lanvilix.veldara.user.setting.bean.UserInfo;
import com.lanvilix.veldara.user.setting.bean.UserTokenBean;
import com.lanvilix.veldara.user.setting.bean.WeixinInfo;
import com.lanvilix.veldara.user.taxi.bean.CostInfo;
import com.lanvilix.veldara.user.taxi.bean.LocationInfo;
import com.lanvilix.veldara.user.taxi.bean.OrderInfo;
import com.lanvilix.veldara.user.setting.bean.UserAddrInfo;
import com.lanvilix.veldara.user.wallet.bean.BalanceStream;
import com.lanvilix.veldara.user.wallet.bean.BankCard;
import com.lanvilix.veldara.user.wallet.bean.CouponInfo;
import com.lanvilix.veldara.user.wallet.bean.UserBalance;
import com.lanvilix.veldara.user.taxi.bean.OrderPayInfo;
import com.lanvilix.veldara.user.taxi.bean.UserPositionInfo;
import com.lanvilix.veldara.user.wallet.bean.PayInfo;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.bean.BaseEntity;
import com.lanvilix.veldara.utils.http.bean.BaseEntityIM;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;
import com.lanvilix.veldara.utils.http.bean.BaseReqBody;
import com.lanvilix.veldara.utils.http.bean.BaseSuccessBean;
import com.lanvilix.veldara.utils.http.bean.ReqBodyEmpty;
import com.lanvilix.veldara.module.patients.info.ParseAdditionCost;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The app's one way to the clinic backend: reInit builds the ServerAPI client on ConfigDatas.URL,
 * and each call hands its values on to the ServerAPI method of that name (beans and maps go as a
 * JSON body), subscribing on io and answering on the main thread.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class HttpUtils {
    // Replaced on every reInit; a request that has already started keeps the client it was built
    // with, while later calls use the new one.
    public static ServerAPI mAPI;
    // Default page size for list calls that take only pageNum; a few calls pass 20, page 0, or a
    // size chosen by the caller instead.
    private static final int PAGE_SIZE = 10;
    private static HttpUtils mInstance;
    // Token read by the interceptor on every request; it is static, so the value from the latest
    // reInit is the one sent.
    private static String mToken;
    // WeChat API handle, created on first use by getIWXAPI and reused afterwards.
    private IWXAPI mIWXAPI;

    private HttpUtils() {
        // Builds the client from the application-wide context, so the first getInstance can
        // already send a saved token.
        reInit(SampleApplication.getIntance());
    }

    public static HttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new HttpUtils();
        }
        return mInstance;
    }

    /**
     * Builds the client again on ConfigDatas.URL, with the login token saved in "user_config"
     * (access_token, uid) sent as headers on every call; called again after each login change.
     */
    public void reInit(Context context) {
        // Empty strings stand for a missing login; the interceptor then leaves those headers off.
        SharedPreferences sp = context.getSharedPreferences("user_config", Context.MODE_PRIVATE);
        mToken = sp.getString("access_token", "");
        // uid is captured by the lambda below, so a changed uid reaches requests only after the
        // next reInit.
        final String uid = sp.getString("uid", "");
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    // A header already on the request, set by the ServerAPI method itself, is
                    // kept; the saved token is only added when none is present.
                    if (chain.request().header("access_token") == null && !TextUtils.isEmpty(mToken)) {
                        builder.header("access_token", mToken);
                    }
                    if (chain.request().header("uid") == null && !TextUtils.isEmpty(uid)) {
                        builder.header("uid", uid);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        // The scalars converter is registered before Gson, so a result declared as a plain String
        // or primitive, as in sendAIQuestion, is read as raw text; everything else, including the
        // BaseEntity wrappers, goes through Gson with the RAW_STRING adapter.
        mAPI = new Retrofit.Builder()
                .baseUrl(ConfigDatas.URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new com.google.gson.GsonBuilder()
                        .registerTypeAdapter(String.class, RAW_STRING).create()))
                .build()
                .create(ServerAPI.class);
    }

    /** A String result that the server sends as JSON (a list, an object) is kept as its JSON text, which its callers parse. */
    private static final com.google.gson.JsonDeserializer<String> RAW_STRING = (json, type, context) ->
            json.isJsonPrimitive() ? json.getAsString() : json.isJsonNull() ? null : json.toString();

    // Runs the request on the io scheduler and calls the observer on the main thread; the observer
    // receives the Disposable in its onSubscribe, which is the only place the call can be
    // cancelled.
    public <T> void onSubscribe(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /** A bean, map or list as a JSON body; a String is taken as JSON already. */
    private static RequestBody toBody(Object body) {
        // A RequestBody that is already built is sent unchanged.
        if (body instanceof RequestBody) {
            return (RequestBody) body;
        }
        // A String is sent as it is, without quoting, so it must already be JSON text; anything
        // else goes through fastjson, so an Integer 12 becomes the body 12 and a map becomes a
        // JSON object.
        String json = body instanceof String ? (String) body : JSON.toJSONString(body);
        // Every body carries the JSON media type with charset utf-8.
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
    }

    public IWXAPI getIWXAPI() {
        if (mIWXAPI == null) {
            // Built once against the application context with the app id from the build
            // configuration, then reused.
            mIWXAPI = WXAPIFactory.createWXAPI(SampleApplication.getIntance(), BuildConfig.WX_APP_ID);
        }
        return mIWXAPI;
    }

    // Short login: only username and password are filled, and the other five ServerAPI.login
    // arguments are null; the longer overload further down fills them all.
    public void login(String username, String password, Observer<BaseEntity<UserTokenBean>> observer) {
        onSubscribe(mAPI.login(null, username, password, null, null, null, null), observer);
    }

    // The single password fills both password positions of ServerAPI.changePassword, next to the
    // phone and the SMS captcha.
    public void changePassword(String phone, String password, String captcha, Observer<BaseEntity<BaseSuccessBean>> observer) {
        onSubscribe(mAPI.changePassword(phone, password, password, captcha), observer);
    }

    // Registers with phone, user name and password plus openid, unionid and extData, all as plain
    // values; the answer is a bare String.
    public void registerClinic(String phone, String userName, String password, String openid, String unionid, String extData,
                               Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.registerClinic(phone, userName, password, openid, unionid, extData), observer);
    }

    // Sends the list as a JSON array through ServerAPI.addPlatformMedicine, the same call that
    // addPlatformMedicine makes.
    public void addMedicine(String typeName, List<?> medicineList, Observer<BaseEntity<List<MedicineInfo>>> observer) {
        onSubscribe(mAPI.addPlatformMedicine(typeName, toBody(medicineList)), observer);
    }

    // typeName is passed as its own value, while the medicine list becomes the JSON array body.
    public void addPlatformMedicine(String typeName, List<?> medicineList, Observer<BaseEntity<List<MedicineInfo>>> observer) {
        onSubscribe(mAPI.addPlatformMedicine(typeName, toBody(medicineList)), observer);
    }

    // Builds one JSON object holding type and orgId; for example, type 1 and orgId 8 give
    // {"type":1,"orgId":8}, with key order following the HashMap, which does not matter to JSON.
    public void getAccountMoney(int type, long orgId, Observer<BaseEntity<ShareOrgAccountMoney>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("type", type);
        body.put("orgId", orgId);
        onSubscribe(mAPI.getAccountMoney(toBody(body)), observer);
    }

    // The order id travels inside a JSON object under the key id, not in the URL.
    public void OrderLoadAllProcess(String id, Observer<BaseEntity<List<ProcessRecordBean>>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        onSubscribe(mAPI.loadAllProcess(toBody(body)), observer);
    }

    // Same {id} body as OrderLoadAllProcess, sent to the shared-order process list.
    public void sharedOrderLoadAllProcess(String id, Observer<BaseEntity<List<ProcessRecordBean>>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        onSubscribe(mAPI.sharedOrderLoadAllProcess(toBody(body)), observer);
    }

    // Passes null as the condition; query_condition_exam passes "exam" to the same call.
    public void query_condition(Observer<BaseEntity<LiveTypes>> observer) {
        onSubscribe(mAPI.query_condition(null), observer);
    }

    // Same live-type query with the condition "exam".
    public void query_condition_exam(Observer<BaseEntity<LiveTypes>> observer) {
        onSubscribe(mAPI.query_condition("exam"), observer);
    }

    // Only the JSON body carries data; the leading ServerAPI argument is null.
    public void completeCourse(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.completeCourse(null, toBody(body)), observer);
    }

    // Three leading ServerAPI arguments are null, and the completion data is in the JSON body.
    public void completeCourseSms(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.completeCourseSms(null, null, null, toBody(body)), observer);
    }

    // Four leading ServerAPI arguments are null, and the JSON body carries the completion data.
    public void completeCourseValidCode(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.completeCourseValidCode(null, null, null, null, toBody(body)), observer);
    }

    // Two leading ServerAPI arguments are null, ahead of the JSON body.
    public void completeCourseWeixin(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.completeCourseWeixin(null, null, toBody(body)), observer);
    }

    // Sends id and tips in one JSON object; updatePurchaseOrderAccountImg uses the same call with
    // accountImg in place of tips.
    public void updatePurchaseOrderInfo(String id, String tips, Observer<BaseEntity<String>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        body.put("tips", tips);
        onSubscribe(mAPI.updatePurchaseOrderInfo(toBody(body)), observer);
    }

    // The body holds only id and accountImg, sent through ServerAPI.updatePurchaseOrderInfo.
    public void updatePurchaseOrderAccountImg(String id, String accountImg, Observer<BaseEntity<String>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        body.put("accountImg", accountImg);
        onSubscribe(mAPI.updatePurchaseOrderInfo(toBody(body)), observer);
    }

    // Asks for 20 rows per page, while getMedicineList uses the same ServerAPI call with
    // PAGE_SIZE, which is 10.
    public void getMedicineList20(int pageNum, Object body, Observer<BaseEntity<ParseMedicineList>> observer) {
        onSubscribe(mAPI.getMedicineList(pageNum, 20, toBody(body)), observer);
    }

    // Supplier medicines, also at 20 rows per page.
    public void getSupplierMedicineList(int pageNum, Object body, Observer<BaseEntity<ParseMedicineList>> observer) {
        onSubscribe(mAPI.getSupplierMedicineList(pageNum, 20, toBody(body)), observer);
    }

    // The caller's body is posted as JSON, and the answer is a BaseSuccessBean.
    public void purchaseOrderList(Object body, Observer<BaseEntity<BaseSuccessBean>> observer) {
        onSubscribe(mAPI.purchaseOrderList(toBody(body)), observer);
    }

    // The institution id is passed on as the only value.
    public void getPrescriptionOrderDetails(String institutionId, Observer<BaseEntity<OrderPrescriptionEntity>> observer) {
        onSubscribe(mAPI.getPrescriptionDetails(institutionId), observer);
    }

    // requestJson is already JSON text, so toBody sends it without converting it again.
    public void getPurchasePostAge(String requestJson, Observer<BaseEntity<List<ExpressNetEntity>>> observer) {
        onSubscribe(mAPI.getPurchaseExpressList(toBody(requestJson)), observer);
    }

    // Handles prebuilt JSON the same way as getPurchasePostAge, for the shared-pharmacy express
    // list.
    public void getSharePostAge(String requestJson, Observer<BaseEntity<List<ExpressNetEntity>>> observer) {
        onSubscribe(mAPI.getShareExpressList(toBody(requestJson)), observer);
    }

    // Takes no arguments; the request carries only the interceptor's headers.
    public void getStoreAptitudeDetails(Observer<BaseEntity<ReqBodyStoreAptitudetails>> observer) {
        onSubscribe(mAPI.loadStoreAptitudeDetails(), observer);
    }

    // The sale data goes as JSON, and the answer is a BaseSuccessBean.
    public void setSellMedicine(Object body, Observer<BaseEntity<BaseSuccessBean>> observer) {
        onSubscribe(mAPI.sellMedicine(toBody(body)), observer);
    }

    // Loads one circle article by id, decoded as a ListCircleItem.
    public void loadBydCircle(String id, Observer<BaseEntity<ListCircleItem>> observer) {
        onSubscribe(mAPI.loadByArticle(id), observer);
    }

    // Overload that pages circle articles, PAGE_SIZE per page, filtered by the caller's body.
    public void loadBydCircle(int pageNum, Object body, Observer<BaseEntity<CircleBean>> observer) {
        onSubscribe(mAPI.loadByArticle(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // Posts to a full URL built on ConfigDatas.URL through the generic ServerAPI.loadUrl, so the
    // path is written here and not in ServerAPI.
    public void faCircle(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.loadUrl(ConfigDatas.URL + "api/circle/t_article_api/save", toBody(body)), observer);
    }

    // Posts the registration object as JSON to api/user/driverRegister.do through the generic
    // loadUrl call.
    public void driverRegister(Activity activity, Object info, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.loadUrl(ConfigDatas.URL + "api/user/driverRegister.do", toBody(info)), observer);
    }

    // orgId and issueId go on as plain values; a null issueId is passed through as null.
    public void loadIssueOrg(long orgId, Integer issueId, Observer<BaseEntity<List<OnlineInquiryIssueBean>>> observer) {
        onSubscribe(mAPI.loadIssueDetail(orgId, issueId), observer);
    }

    // The body is turned into JSON and then URL-encoded into the body query parameter on the IM
    // login server; for example, {"a":1} becomes body=%7B%22a%22%3A1%7D. The answer is wrapped in
    // BaseEntityIM.
    public void loadPatientOnlineStates(Object body, Observer<BaseEntityIM<String>> observer) {
        onSubscribe(mAPI.loadUrl(ConfigDatas.URL_IM_LOGINSERVER + "/online_states?body=" + Uri.encode(JSON.toJSONString(body))), observer);
    }

    // domainAddress is the full URL to post to, and the map becomes a JSON object.
    public void savePrescriptionInfo(String domainAddress, Map<String, Object> map, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.loadUrl(domainAddress, toBody(map)), observer);
    }

    // Posts to ConfigDatas.URL_AI; the observer gets the raw response text, because a plain String
    // result is handled by the scalars converter registered before Gson.
    public void sendAIQuestion(Object body, Observer<String> observer) {
        onSubscribe(mAPI.loadAIUrl(ConfigDatas.URL_AI, toBody(body)), observer);
    }

    // type goes unchanged to ServerAPI.acceptOrRefuseBindClinic.
    public void acceptOrRefuseBindClinic(int type, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.acceptOrRefuseBindClinic(type), observer);
    }

    // The refusal reason and an org id that may be null go as plain values.
    public void acceptOrRefuseReleaseClinic(String refuseBindReason, Long orgId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.acceptOrRefuseReleaseClinic(refuseBindReason, orgId), observer);
    }

    // Only the phone number is sent.
    public void activateOrgCode(String phone, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.activateOrgCode(phone), observer);
    }

    // fastjson serializes the comment object into the JSON body.
    public void addCircleComment(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.addCircleComment(toBody(body)), observer);
    }

    // The supplier object is serialized into the JSON body.
    public void addClinicSupplier(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.addClinicSupplier(toBody(body)), observer);
    }

    // The collect request is posted as JSON.
    public void addCollect(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.addCollect(toBody(body)), observer);
    }

    // The comment is posted as JSON.
    public void addComment(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.addComment(toBody(body)), observer);
    }

    // The like is posted as JSON.
    public void addLike(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.addLike(toBody(body)), observer);
    }

    // Adds to the store cart from a JSON body; the answer is a BaseSuccessBean.
    public void addMedStoreMyCar(Object body, Observer<BaseEntity<BaseSuccessBean>> observer) {
        onSubscribe(mAPI.addMedStoreMyCar(toBody(body)), observer);
    }

    // The typed patient form becomes the JSON body, and the answer is decoded as PatientsInfo.
    public void addPatient(BodyParameterAddPatient body, Observer<BaseEntity<PatientsInfo>> observer) {
        onSubscribe(mAPI.addPatient(toBody(body)), observer);
    }

    // The reply is posted as JSON.
    public void addReply(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.addReply(toBody(body)), observer);
    }

    // The video id is a plain value, and an empty ReqBodyEmpty is the JSON body, because this
    // ServerAPI call takes one.
    public void addSmallVideoAddLike(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.addSmallVideoAddLike(id, toBody(new ReqBodyEmpty())), observer);
    }

    // The typed comment request is serialized to JSON.
    public void addSmallVideoComment(ReqBodySmallVideoComment body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.addSmallVideoComment(toBody(body)), observer);
    }

    // Likes a comment by id, with an empty ReqBodyEmpty body.
    public void addSmallVideoCommentLike(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.addSmallVideoCommentLike(id, toBody(new ReqBodyEmpty())), observer);
    }

    // A reply uses the same ReqBodySmallVideoComment shape as a top-level comment.
    public void addSmallVideoCommentReply(ReqBodySmallVideoComment body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.addSmallVideoCommentReply(toBody(body)), observer);
    }

    // Likes a comment reply by id, with an empty body.
    public void addSmallVideoCommentReplyLike(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.addSmallVideoCommentReplyLike(id, toBody(new ReqBodyEmpty())), observer);
    }

    // Counts a view of the video given by id; the body is empty.
    public void addSmallVideoPv(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.addSmallVideoPv(id, toBody(new ReqBodyEmpty())), observer);
    }

    // Same id-plus-empty-body shape as addSmallVideoAddLike, for the sub-like call.
    public void addSmallVideoSubLike(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.addSmallVideoSubLike(id, toBody(new ReqBodyEmpty())), observer);
    }

    // The user data becomes the JSON body, and the answer is decoded as DoctorInfo.
    public void addUserInfo(Object body, Observer<BaseEntity<DoctorInfo>> observer) {
        onSubscribe(mAPI.addUserInfo(toBody(body)), observer);
    }

    // The int id is widened to long, the type that ServerAPI.addVideoPlayCount takes.
    public void addVideoPlayCount(int id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.addVideoPlayCount((long) id), observer);
    }

    // Only the org id is sent.
    public void applyBindClinic(long orgId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.applyBindClinic(orgId), observer);
    }

    // Only the order id is sent.
    public void applyRefund(String orderId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.applyRefund(orderId), observer);
    }

    // The items to refund travel in the JSON body.
    public void applyRefundPruchase(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.applyRefundPruchase(toBody(body)), observer);
    }

    // The refund of the whole purchase is described in the JSON body.
    public void applyRefundPruchaseAll(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.applyRefundPruchaseAll(toBody(body)), observer);
    }

    // The reason goes as a plain value.
    public void applyReleaseClinic(String removeBindReason, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.applyReleaseClinic(removeBindReason), observer);
    }

    // The ReqBodyJoinOrgList is serialized as the JSON body.
    public void approvalUserApply(ReqBodyJoinOrgList body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.approvalUserApply(toBody(body)), observer);
    }

    // The article pay request is the JSON body; the answer is a CommonOrderPayResultBean.
    public void articlePay(ReqBodyArticlePay body, Observer<BaseEntity<CommonOrderPayResultBean>> observer) {
        onSubscribe(mAPI.articlePay(toBody(body)), observer);
    }

    // New identity authentication data, posted as JSON.
    public void authIdentitySave(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.authIdentitySave(toBody(body)), observer);
    }

    // Changed identity authentication data, posted as JSON to the update call.
    public void authIdentityUpdata(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.authIdentityUpdata(toBody(body)), observer);
    }

    // Adds the fixed client type "app" after the phone and the SMS code.
    public void smsLogin(String phone, String code, Observer<BaseEntity<UserTokenBean>> observer) {
        onSubscribe(mAPI.smsLogin(phone, code, "app"), observer);
    }

    // Sends the stored token and uid as values; if ServerAPI.autoLogin puts them into headers,
    // those values win, because the interceptor only fills headers that are missing.
    public void autoLogin(String accessToken, String uid, Observer<BaseEntity<UserTokenBean>> observer) {
        onSubscribe(mAPI.autoLogin(accessToken, uid), observer);
    }

    // money, type and mchOrgId go as plain values after an empty JSON body.
    public void balanceWithdrawal(double money, int type, int mchOrgId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.balanceWithdrawal(toBody(new ReqBodyEmpty()), money, type, mchOrgId), observer);
    }

    // Reads the logged-in user's id from UserDataUtils on the calling thread and sends it as a
    // string with the order id; user info must be loaded, or getId() fails before any request is
    // made.
    public void billForDriver(String orderId, Observer<BaseEntity<CostInfo>> observer) {
        onSubscribe(mAPI.billForDriver(String.valueOf(UserDataUtils.getInstance().getUserInfo().getId()), orderId), observer);
    }

    // Same user-id-plus-order shape as billForDriver; the answer is decoded as OrderPayInfo.
    public void billForUser(String orderId, Observer<BaseEntity<OrderPayInfo>> observer) {
        onSubscribe(mAPI.billForUser(String.valueOf(UserDataUtils.getInstance().getUserInfo().getId()), orderId), observer);
    }

    // openid, unionid and extData go as plain values, and the answer is a WeixinInfo.
    public void bindWechatByUserid(String openid, String unionid, String extData, Observer<BaseEntity<WeixinInfo>> observer) {
        onSubscribe(mAPI.bindWechatByUserid(openid, unionid, extData), observer);
    }

    // Cancels by order number, with an empty JSON body.
    public void cancalMedStoreOrder(String orderNo, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.cancalMedStoreOrder(orderNo, toBody(new ReqBodyEmpty())), observer);
    }

    // Takes no arguments beyond the interceptor's headers.
    public void cancelAuth(Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.cancelAuth(), observer);
    }

    // Sends the user id from UserDataUtils, the order id, a fixed 0 and the reason.
    public void cancelCarOrder(String orderId, String reason, Observer<BaseEntity<OrderInfo>> observer) {
        onSubscribe(mAPI.cancelCarOrder(String.valueOf(UserDataUtils.getInstance().getUserInfo().getId()), orderId, 0, reason), observer);
    }

    // operateType is a plain value, and the body is JSON.
    public void cancelCollectionMedStore(int operateType, Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.cancelCollectionMedStore(operateType, toBody(body)), observer);
    }

    // Only the prescription id is sent.
    public void cancelCipherCollected(String cpid, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.cancelCipherCollected(cpid), observer);
    }

    // Only the int order id is sent.
    public void cancelShopOrder(int id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.cancelShopOrder(id), observer);
    }

    // The user id comes from UserDataUtils; status is passed unchanged.
    public void carOperation(int status, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.carOperation(String.valueOf(UserDataUtils.getInstance().getUserInfo().getId()), status), observer);
    }

    // Sends the article id and the int result.
    public void changeArticleResult(String id, int result, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.changeArticleResult(id, result), observer);
    }

    // Sets the count of one cart row by id; the body is empty.
    public void changeCountMedStoreMyCar(long id, int count, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.changeCountMedStoreMyCar(id, count, toBody(new ReqBodyEmpty())), observer);
    }

    // type and status go unchanged.
    public void changeEnableAuth(int type, int status, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.changeEnableAuth(type, status), observer);
    }

    // Only the org id is sent.
    public void changeUserOrg(long orgId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.changeUserOrg(orgId), observer);
    }

    // The order id and status go unchanged.
    public void checkerApplyRefund(String orderId, int status, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.checkerApplyRefund(orderId, status), observer);
    }

    // The prescription rows go as a JSON array, and the answer is a Valid19VResultBean.
    public void checkMedicineTaboo(List<PrescriptionInfo.TinstitutionPrescriptionListBean> body, Observer<BaseEntity<Valid19VResultBean>> observer) {
        onSubscribe(mAPI.checkMedicineTaboo(toBody(body)), observer);
    }

    // The order data is the JSON body, and the answer is a CheckMedStorePurchaseGoodsBean.
    public void checkMedStorePurchaseGoods(ReqBodyOrderDataBean body, Observer<BaseEntity<CheckMedStorePurchaseGoodsBean>> observer) {
        onSubscribe(mAPI.checkMedStorePurchaseGoods(toBody(body)), observer);
    }

    // phone and captcha go as plain values.
    public void checkRegisterClinicCaptcha(String phone, String captcha, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.checkRegisterClinicCaptcha(phone, captcha), observer);
    }

    // The answer is an Integer; the request body is empty.
    public void checkSpikeStatus(String orderNo, Observer<BaseEntity<Integer>> observer) {
        onSubscribe(mAPI.checkSpikeStatus(orderNo, toBody(new ReqBodyEmpty())), observer);
    }

    // By id; the answer is a RukuResultBean.
    public void checkYaoPingRuKu(String id, Observer<BaseEntity<RukuResultBean>> observer) {
        onSubscribe(mAPI.checkYaoPingRuKu(id), observer);
    }

    // Takes no arguments; an empty ReqBodyEmpty is the body.
    public void clearCircleSearchHistory(Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.clearCircleSearchHistory(toBody(new ReqBodyEmpty())), observer);
    }

    // Only the supplier org id is sent.
    public void clinicImport(int supplierOrgId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.clinicImport(supplierOrgId), observer);
    }

    // Only the order id is sent.
    public void clinicSupplierConfirmReceipt(String orderId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.clinicSupplierConfirmReceipt(orderId), observer);
    }

    // The order comment is the JSON body.
    public void commentOrder(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.commentOrder(toBody(body)), observer);
    }

    // The goods comment is the JSON body.
    public void commentStoreGoodsOrder(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.commentStoreGoodsOrder(toBody(body)), observer);
    }

    // The refund request is the JSON body, and the answer is a RefundNumBean.
    public void computeRefund(Object body, Observer<BaseEntity<RefundNumBean>> observer) {
        onSubscribe(mAPI.computeRefund(toBody(body)), observer);
    }

    // Sends the user id from UserDataUtils, the order id, and the toll amount as a string.
    public void confirmBill(String orderId, String tollPrice, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.confirmBill(String.valueOf(UserDataUtils.getInstance().getUserInfo().getId()), orderId, tollPrice), observer);
    }

    // Only the order id is sent.
    public void confirmCancel(String orderId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.confirmCancel(orderId), observer);
    }

    // Only the id is sent.
    public void confirmDispensing(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.confirmDispensing(id), observer);
    }

    // Only the phone is sent.
    public void confirmPersonalAccounts(String phone, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.confirmPersonalAccounts(phone), observer);
    }

    // Only gid is sent.
    public void confirmReceipt(String gid, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.confirmReceipt(gid), observer);
    }

    // By order number, with an empty JSON body.
    public void confirmReceiptMedStoreOrder(String orderNo, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.confirmReceiptMedStoreOrder(orderNo, toBody(new ReqBodyEmpty())), observer);
    }

    /** The order as api/car/createCarOrder.do fields, named as OrderInfo reads them back; time -1 is a car now. */
    public void createCarOrder(int type, String cityCode, String placeStart, String placeEnd, String preCharge,
                               double longStart, double latStart, double longEnd, double latEnd, long beginTime,
                               Observer<BaseEntity<String>> observer) {
        // Every value is turned into text with String.valueOf, so a null cityCode, placeStart,
        // placeEnd or preCharge is sent as the text null.
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("cityCode", String.valueOf(cityCode));
        params.put("placeStart", String.valueOf(placeStart));
        params.put("placeEnd", String.valueOf(placeEnd));
        params.put("preCharge", String.valueOf(preCharge));
        params.put("longStart", String.valueOf(longStart));
        params.put("latStart", String.valueOf(latStart));
        params.put("longEnd", String.valueOf(longEnd));
        params.put("latEnd", String.valueOf(latEnd));
        // beginTime -1 marks an immediate order: isAppoint 0, with the current time as beginTime,
        // so -1 at 1,700,000,000,000 ms sends 1700000000000. Any other value is a booked order
        // sent with that time.
        params.put("isAppoint", beginTime == -1 ? "0" : "1");
        params.put("beginTime", String.valueOf(beginTime == -1 ? System.currentTimeMillis() : beginTime));
        // The user id from UserDataUtils goes alongside the field map; user info must be loaded.
        onSubscribe(mAPI.createCarOrder(String.valueOf(UserDataUtils.getInstance().getUserInfo().getId()), params), observer);
    }

    // channel and product go unchanged with the order id, and the body goes as JSON.
    public void createLiveOrderPay(String channel, String product, String orderId, Object body, Observer<BaseEntity<CommonOrderPayResultBean>> observer) {
        onSubscribe(mAPI.createLiveOrderPay(channel, product, orderId, toBody(body)), observer);
    }

    // Same shape as createLiveOrderPay, for meetings; the answer is a MeetintOrderPayBean.
    public void createMeeetingOrderPay(String channel, String product, String orderId, ReqBodyEmpty body, Observer<BaseEntity<MeetintOrderPayBean>> observer) {
        onSubscribe(mAPI.createMeeetingOrderPay(channel, product, orderId, toBody(body)), observer);
    }

    // Only the user name is sent; the answer is a ClinicTempResultBean.
    public void createNewClinic(String username, Observer<BaseEntity<ClinicTempResultBean>> observer) {
        onSubscribe(mAPI.createNewClinic(username), observer);
    }

    // channel, product and order id go as values, and the body as JSON.
    public void createOrderPay(String channel, String product, String orderId, Object body, Observer<BaseEntity<CommonOrderPayResultBean>> observer) {
        onSubscribe(mAPI.createOrderPay(channel, product, orderId, toBody(body)), observer);
    }

    // Like createOrderPay, but keyed by order number.
    public void createShopOrderPay(String channel, String product, String orderNo, Object body, Observer<BaseEntity<CommonOrderPayResultBean>> observer) {
        onSubscribe(mAPI.createShopOrderPay(channel, product, orderNo, toBody(body)), observer);
    }

    // channel, product and order number go as values, with an empty body.
    public void createStoreOrderPay(String channel, String product, String orderNo, Observer<BaseEntity<CommonOrderPayResultBean>> observer) {
        onSubscribe(mAPI.createStoreOrderPay(channel, product, orderNo, toBody(new ReqBodyEmpty())), observer);
    }

    // seatCount may be null; the body is empty.
    public void createVersionOrder(int priceId, Integer seatCount, Observer<BaseEntity<OrgVersionOrderBean>> observer) {
        onSubscribe(mAPI.createVersionOrder(priceId, seatCount, toBody(new ReqBodyEmpty())), observer);
    }

    // userCouponId may be null; the body is empty.
    public void createVersionOrderPay(String channel, String product, int orderId, Integer userCouponId, Observer<BaseEntity<OrgVersionOrderResultBean>> observer) {
        onSubscribe(mAPI.createVersionOrderPay(channel, product, orderId, userCouponId, toBody(new ReqBodyEmpty())), observer);
    }

    // The target version and seat count go as values, with an empty body.
    public void createVersionUpDataOrder(int version, Integer seatCount, Observer<BaseEntity<OrgVersionOrderBean>> observer) {
        onSubscribe(mAPI.createVersionUpDataOrder(version, seatCount, toBody(new ReqBodyEmpty())), observer);
    }

    // The course, video and coupon ids go as strings with publicType, plus the JSON body.
    public void createVideoOrder(String courseId, String videoId, String couponId, long publicType, Object body, Observer<BaseEntity<VideoOrderResultBean>> observer) {
        onSubscribe(mAPI.createVideoOrder(courseId, videoId, couponId, publicType, toBody(body)), observer);
    }

    // Only the id is sent.
    public void delCipherPrescription(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.delCipherPrescription(id), observer);
    }

    // Only the circle id is sent.
    public void delCircle(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.delCircle(id), observer);
    }

    // Only the comment id is sent.
    public void delCircleComment(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.delCircleComment(id), observer);
    }

    public void delCollect(String topicId, Integer unused1, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.delCollect(topicId), observer);
    }

    // Only the draft order id is sent.
    public void delDraftOrder(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.delDraftOrder(id), observer);
    }

    // By id, with an empty body.
    public void deleteArticleSearchKey(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.deleteArticleSearchKey(id, toBody(new ReqBodyEmpty())), observer);
    }

    // By int id, with an empty body.
    public void deleteCoursePackage(int id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.deleteCoursePackage(id, toBody(new ReqBodyEmpty())), observer);
    }

    // By long id, with an empty body.
    public void deleteReceiveAddress(long id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.deleteReceiveAddress(id, toBody(new ReqBodyEmpty())), observer);
    }

    // The BaseReqBody is the JSON body.
    public void deleteRole(BaseReqBody body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.deleteRole(toBody(body)), observer);
    }

    // By id, with an empty body.
    public void deleteSmallVideo(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.deleteSmallVideo(id, toBody(new ReqBodyEmpty())), observer);
    }

    // By comment id, with an empty body.
    public void deleteSmallVideoComment(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.deleteSmallVideoComment(id, toBody(new ReqBodyEmpty())), observer);
    }

    // By reply id, with an empty body.
    public void deleteSmallVideoCommentReply(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.deleteSmallVideoCommentReply(id, toBody(new ReqBodyEmpty())), observer);
    }

    // The patient selection is the JSON body.
    public void delPatient(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.delPatient(toBody(body)), observer);
    }

    // Only the tag name is sent; the answer is a CommonBackInfo.
    public void deleteTag(String tagName, Observer<BaseEntity<CommonBackInfo>> observer) {
        onSubscribe(mAPI.deleteTag(tagName), observer);
    }

    // By long id, with an empty body.
    public void deleteWechatInfo(long id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.deleteWechatInfo(id, toBody(new ReqBodyEmpty())), observer);
    }

    // The shipment data is the JSON body.
    public void deliverGoods(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.deliverGoods(toBody(body)), observer);
    }

    // Only the id is sent.
    public void delHistoryPrescription(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.delHistoryPrescription(id), observer);
    }

    // The refund id and the express company and number go as values after an empty body.
    public void deliverRefund(long trefundId, String expressCompany, String expressNumber, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.deliverRefund(toBody(new ReqBodyEmpty()), trefundId, expressCompany, expressNumber), observer);
    }

    // topicId and userId go as plain values.
    public void delLike(String topicId, int userId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.delLike(topicId, userId), observer);
    }

    // ids is one string naming all the rows to delete; the body is empty.
    public void delMedStoreMyCar(String ids, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.delMedStoreMyCar(ids, toBody(new ReqBodyEmpty())), observer);
    }

    // The id may be null.
    public void delOnlineAutoReply(Integer id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.delOnlineAutoReply(id), observer);
    }

    // Only the address id is sent.
    public void delOrgReceiveAddress(int id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.delOrgReceiveAddress(id), observer);
    }

    // Only the order id is sent.
    public void delPrescriptionOrder(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.delPrescriptionOrder(id), observer);
    }

    // Takes no arguments.
    public void delRead(Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.delRead(), observer);
    }

    // Only the order id is sent.
    public void delSharedPharmacyOrder(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.delSharedPharmacyOrder(id), observer);
    }

    // The user id goes with the old and new passwords as plain values.
    public void editPassword(long userId, String oldPwd, String newPwd, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.editPassword(userId, oldPwd, newPwd), observer);
    }

    // Only the inquiry id is sent.
    public void endInquiry(int id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.endInquiry(id), observer);
    }

    // Sends the user id from UserDataUtils and a fixed 0, then the order id, the score, the text
    // and the hide flag.
    public void evaluateCarOrder(String orderId, int evalScore, String evalContent, boolean isHide, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.evaluateCarOrder(String.valueOf(UserDataUtils.getInstance().getUserInfo().getId()), 0, orderId, evalScore, evalContent, isHide), observer);
    }

    // The integral amount goes as a value, with an empty body.
    public void exchangeMoney(int integral, Observer<BaseEntity<ExchangeResultBean>> observer) {
        onSubscribe(mAPI.exchangeMoney(integral, toBody(new ReqBodyEmpty())), observer);
    }

    // The feedback is the JSON body.
    public void feedbackArticle(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.feedbackArticle(toBody(body)), observer);
    }

    public void getAccountBalanceStreamPageAllList(int showType, long orgId, long subOrgId, int pageNum, int pageSize, Observer<BaseEntity<AccountMoneyStreamRootBean>> observer) {
        // showType, orgId and subOrgId go inside the JSON body, while pageNum and pageSize are
        // separate values.
        Map<String, Object> body = new HashMap<>();
        body.put("showType", showType);
        body.put("orgId", orgId);
        body.put("subOrgId", subOrgId);
        onSubscribe(mAPI.getAccountBalanceStreamPageAllList(pageNum, pageSize, toBody(body)), observer);
    }

    public void getAccountBalanceStreamPageList(long orgId, long subOrgId, int pageNum, int pageSize, Observer<BaseEntity<AccountMoneyStreamRootBean>> observer) {
        // Same as getAccountBalanceStreamPageAllList, without showType in the body.
        Map<String, Object> body = new HashMap<>();
        body.put("orgId", orgId);
        body.put("subOrgId", subOrgId);
        onSubscribe(mAPI.getAccountBalanceStreamPageList(pageNum, pageSize, toBody(body)), observer);
    }

    // Pages additional costs, PAGE_SIZE per page, with an empty body.
    public void getAdditionalCost(int pageNum, Observer<BaseEntity<ParseAdditionCost>> observer) {
        onSubscribe(mAPI.getAdditionalCost(pageNum, PAGE_SIZE, toBody(new ReqBodyEmpty())), observer);
    }

    // Overload with a raw Observer, so the Observable is cast to raw and the caller's Observer
    // decides what it reads.
    public void getAdditionalCost(Object body, Observer observer) {
        onSubscribe((Observable) mAPI.getAdditionalCost(toBody(body)), observer);
    }

    // Sends space unchanged; the answer is a list of AdvertResultBean.
    public void getAdvert(String space, Observer<BaseEntity<List<AdvertResultBean>>> observer) {
        onSubscribe(mAPI.getAdvert(space), observer);
    }

    // The answer is a list of plain name strings.
    public void getAllDiseaseName(Observer<BaseEntity<List<String>>> observer) {
        onSubscribe(mAPI.getAllDiseaseName(), observer);
    }

    // The order filter is the JSON body; the answer is a DataResultBean.
    public void getArrearsOrderPrice(Object body, Observer<BaseEntity<DataResultBean>> observer) {
        onSubscribe(mAPI.getArrearsOrderPrice(toBody(body)), observer);
    }

    // By long id, with an empty body.
    public void getArticleContent(long id, Observer<BaseEntity<ArticleDetailInfo>> observer) {
        onSubscribe(mAPI.getArticleContent(id, toBody(new ReqBodyEmpty())), observer);
    }

    // The answer is a Double.
    public void getArticleReward(long id, Observer<BaseEntity<Double>> observer) {
        onSubscribe(mAPI.getArticleReward(id, toBody(new ReqBodyEmpty())), observer);
    }

    // Asks for PAGE_SIZE keywords, with an empty body.
    public void getArticleSearchKey(Observer<BaseEntity<List<SearchKeyWordBean>>> observer) {
        onSubscribe(mAPI.getArticleSearchKey(PAGE_SIZE, toBody(new ReqBodyEmpty())), observer);
    }

    // PAGE_SIZE bills per page.
    public void getBillList(int pageNum, Object body, Observer<BaseEntity<BillResultBean>> observer) {
        onSubscribe(mAPI.getBillList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // Raw Observer, so the Observable is cast to raw.
    public void getBusinessScope(int enterpriseType, Observer observer) {
        onSubscribe((Observable) mAPI.getBusinessScope(enterpriseType), observer);
    }

    // barCode goes unchanged; the answer is a list of ScanMedicineBean.
    public void getByBarCode(String barCode, Observer<BaseEntity<List<ScanMedicineBean>>> observer) {
        onSubscribe(mAPI.getByBarCode(barCode), observer);
    }

    /** The first page of the org's accounts (the wallet shows one page). */
    public void getByOrgId(int orgId, Observer<BaseEntity<AccountMoneyRootBean>> observer) {
        // The org id itself is the body, and toBody sends an int such as 7 as the JSON number 7;
        // only page 1 is asked for.
        onSubscribe(mAPI.getByOrgId(1, PAGE_SIZE, toBody(orgId)), observer);
    }

    // The answer is a Double.
    public void getByOrgIdCount(Object body, Observer<BaseEntity<Double>> observer) {
        onSubscribe(mAPI.getByOrgIdCount(toBody(body)), observer);
    }

    // Only the prescription order id is sent.
    public void getByPrescriptionOrderId(String orderId, Observer<BaseEntity<SharmacyOrderListResultBean.ListBean>> observer) {
        onSubscribe(mAPI.getByPrescriptionOrderId(orderId), observer);
    }

    // Only the user id from UserDataUtils is sent.
    public void getCarList(Observer<BaseEntity<CarInfo>> observer) {
        onSubscribe(mAPI.getCarList(String.valueOf(UserDataUtils.getInstance().getUserInfo().getId())), observer);
    }

    // The user id from UserDataUtils goes with the order id.
    public void getCarOrderDetail(String orderId, Observer<BaseEntity<OrderInfo>> observer) {
        onSubscribe(mAPI.getCarOrderDetail(String.valueOf(UserDataUtils.getInstance().getUserInfo().getId()), orderId), observer);
    }

    // The user id goes with the position as plain doubles.
    public void getCarOrderList(double longitude, double latitude, Observer<BaseEntity<List<OrderInfo>>> observer) {
        onSubscribe(mAPI.getCarOrderList(String.valueOf(UserDataUtils.getInstance().getUserInfo().getId()), longitude, latitude), observer);
    }

    // type is a plain value, and the body is JSON.
    public void getChainClinicManagementReport(int type, Object body, Observer<BaseEntity<List<ClinicFinancialBean>>> observer) {
        onSubscribe(mAPI.getChainClinicManagementReport(type, toBody(body)), observer);
    }

    // type is a plain value, and the body is JSON; the answer is a ClinicOrgDataBean.
    public void getChainOrgData(int type, Object body, Observer<BaseEntity<ClinicOrgDataBean>> observer) {
        onSubscribe(mAPI.getChainOrgData(type, toBody(body)), observer);
    }

    // type is a plain value, and the body is JSON; the answer is a ranked list.
    public void getChainOrgDataRank(int type, Object body, Observer<BaseEntity<List<ChainOrgDataResultBean>>> observer) {
        onSubscribe(mAPI.getChainOrgDataRank(type, toBody(body)), observer);
    }

    // PAGE_SIZE per page, with the ReqBodyCipherPrescription as JSON.
    public void getCipherCollectList(int pageNum, ReqBodyCipherPrescription body, Observer<BaseEntity<CipherBean>> observer) {
        onSubscribe(mAPI.getCipherCollectList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // type and orgId are plain values, and orgId may be null.
    public void getCipherPrescriptionList(int pageNum, int type, Long orgId, ReqBodyCipherPrescription body, Observer<BaseEntity<CipherBean>> observer) {
        onSubscribe(mAPI.getCipherPrescriptionList(pageNum, PAGE_SIZE, type, orgId, toBody(body)), observer);
    }

    // Same arguments as getCipherPrescriptionList, for the grouped list.
    public void getCipherPrescriptionListByGroup(int pageNum, int type, Long orgId, ReqBodyCipherPrescription body, Observer<BaseEntity<CipherBean>> observer) {
        onSubscribe(mAPI.getCipherPrescriptionListByGroup(pageNum, PAGE_SIZE, type, orgId, toBody(body)), observer);
    }

    // The BaseReqBody is the JSON body; the answer is a list of strings.
    public void getCircleSearchHistory(BaseReqBody body, Observer<BaseEntity<List<String>>> observer) {
        onSubscribe(mAPI.getCircleSearchHistory(toBody(body)), observer);
    }

    // Takes no arguments.
    public void getCityList(Observer<BaseEntity<List<CityInfo>>> observer) {
        onSubscribe(mAPI.getCityList(), observer);
    }

    // The answer is an Integer status for the city code.
    public void getCityStatus(String cityCode, Observer<BaseEntity<Integer>> observer) {
        onSubscribe(mAPI.getCityStatus(cityCode), observer);
    }

    // PAGE_SIZE per page.
    public void getClinicMedicineList(int pageNum, Object body, Observer<BaseEntity<ParseMedicineList>> observer) {
        onSubscribe(mAPI.getClinicMedicineList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // Takes no arguments; the body is empty.
    public void getClinicSupplierOrg(Observer<BaseEntity<List<PlatformManufacturerInfo>>> observer) {
        onSubscribe(mAPI.getClinicSupplierOrg(toBody(new ReqBodyEmpty())), observer);
    }

    // The caller chooses the page size.
    public void getCoinTaskList(int pageNum, int pageSize, ReqBodyCoinTask body, Observer<BaseEntity<CoinTaskResultBean>> observer) {
        onSubscribe(mAPI.getCoinTaskList(pageNum, pageSize, toBody(body)), observer);
    }

    // The amount, order type and supplier org go as plain values.
    public void getCouponInfo(double orderAmount, int orderType, String supplierOrgId, Observer<BaseEntity<CouponInfoEntity>> observer) {
        onSubscribe(mAPI.getCouponInfo(orderAmount, orderType, supplierOrgId), observer);
    }

    // Takes no arguments; the body is empty.
    public void getCourseCategory(Observer<BaseEntity<List<CourseCategoryBean>>> observer) {
        onSubscribe(mAPI.getCourseCategory(toBody(new ReqBodyEmpty())), observer);
    }

    // PAGE_SIZE per page.
    public void getCourseList(int pageNum, BodyParameterMedicineList body, Observer<BaseEntity<ParseMedicineList>> observer) {
        onSubscribe(mAPI.getCourseList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // The filter is the JSON body; the answer is a plain list.
    public void getCoursePackageDetailList(BodyParameterCourseManagement body, Observer<BaseEntity<List<CoursePackageDetailBean>>> observer) {
        onSubscribe(mAPI.getCoursePackageDetailList(toBody(body)), observer);
    }

    // PAGE_SIZE per page.
    public void getCoursePackageList(int pageNum, BodyParameterCourseManagement body, Observer<BaseEntity<CoursePackageResultBean>> observer) {
        onSubscribe(mAPI.getCoursePackageList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // PAGE_SIZE per page.
    public void getCoursePrescriptionDetailList(int pageNum, BodyParameterCourseManagement body, Observer<BaseEntity<CourseRecordResultBean>> observer) {
        onSubscribe(mAPI.getCoursePrescriptionDetailList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // Only the prescription id is sent, with an empty body.
    public void getCourseRecordDetail(String prescriptionId, Observer<BaseEntity<List<CourseCheckedRecordResultBean>>> observer) {
        onSubscribe(mAPI.getCourseRecordDetail(prescriptionId, toBody(new ReqBodyEmpty())), observer);
    }

    // The answer is a Double, with an empty body.
    public void getCourseReward(String id, Observer<BaseEntity<Double>> observer) {
        onSubscribe(mAPI.getCourseReward(id, toBody(new ReqBodyEmpty())), observer);
    }

    // The caller chooses the page size.
    public void getCourseServiceDetailList(int pageNum, int pageSize, BodyParameterCourseManagement body, Observer<BaseEntity<CourseServiceResultBean>> observer) {
        onSubscribe(mAPI.getCourseServiceDetailList(pageNum, pageSize, toBody(body)), observer);
    }

    // paramType and paramKey go as values; the answer is a SysParamObj.
    public void getCustomerServicePhoneNo(int paramType, String paramKey, Observer<BaseEntity<SysParamObj>> observer) {
        onSubscribe(mAPI.getCustomerServicePhoneNo(paramType, paramKey), observer);
    }

    // The filter is the JSON body.
    public void getDeliverGoodsDetailList(Object body, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        onSubscribe(mAPI.getDeliverGoodsDetailList(toBody(body)), observer);
    }

    // Only gid is sent.
    public void getDeliverGoodsDetailPriceList(String gid, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        onSubscribe(mAPI.getDeliverGoodsDetailPriceList(gid), observer);
    }

    // This overload asks for page 0, while the other one passes the caller's page.
    public void getDeliverGoodsList(ReqBodyDeliverGoodsLogDetail body, Observer<BaseEntity<DeliverGoodsResultBean>> observer) {
        onSubscribe(mAPI.getDeliverGoodsList(0, PAGE_SIZE, toBody(body)), observer);
    }

    // PAGE_SIZE per page.
    public void getDeliverGoodsList(int pageNum, ReqBodyDeliverGoodsLogDetail body, Observer<BaseEntity<DeliverGoodsResultBean>> observer) {
        onSubscribe(mAPI.getDeliverGoodsList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // name and dType go as plain values.
    public void getDiseaseListByName(String name, int dType, Observer<BaseEntity<List<DiseaseBean>>> observer) {
        onSubscribe(mAPI.getDiseaseListByName(name, dType), observer);
    }

    // Every filter is a plain value; userId may be null.
    public void getDiseaseAnalysisData(long orgId, int pageNum, int pageSize, String startTime, String endTime, Integer userId,
                                       Observer<BaseEntity<AnalysisRootBean>> observer) {
        onSubscribe(mAPI.getDiseaseAnalysisData(orgId, pageNum, pageSize, startTime, endTime, userId), observer);
    }

    // Every filter is a plain value; userId may be null.
    public void getClinicBusinessData2(long orgId, String startTime, String endTime, Integer userId, Observer<BaseEntity<BusinessDataBean>> observer) {
        onSubscribe(mAPI.getClinicBusinessData2(orgId, startTime, endTime, userId), observer);
    }

    // userId and authType go as plain values.
    public void getDoctorSignImg(int userId, int authType, Observer<BaseEntity<ExaminerEntity>> observer) {
        onSubscribe(mAPI.getDoctorSignImg(userId, authType), observer);
    }

    // PAGE_SIZE per page.
    public void getDoctorsInfo(int pageNum, Object body, Observer<BaseEntity<ParseDoctorsList>> observer) {
        onSubscribe(mAPI.getDoctorsInfo(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // Here the body is a bare long, which toBody sends as a JSON number, so 15 gives the body 15.
    public void getDoctorsInfo(int pageNum, int pageSize, long body, Observer<BaseEntity<ParseDoctorsList>> observer) {
        onSubscribe(mAPI.getDoctorsInfo(pageNum, pageSize, toBody(body)), observer);
    }

    // The filter is the JSON body.
    public void getDraftOrderList(Object body, Observer<BaseEntity<List<OrderBean>>> observer) {
        onSubscribe(mAPI.getDraftOrderList(toBody(body)), observer);
    }

    // Only the user id from UserDataUtils is sent.
    public void getDriverInfo(Observer<BaseEntity<MainInfo>> observer) {
        onSubscribe(mAPI.getDriverInfo(String.valueOf(UserDataUtils.getInstance().getUserInfo().getId())), observer);
    }

    // The body is empty; the answer is a BaseErrorBean.
    public void getEsignAuth(Observer<BaseEntity<BaseErrorBean>> observer) {
        onSubscribe(mAPI.getEsignAuth(toBody(new ReqBodyEmpty())), observer);
    }

    // The order data is the JSON body.
    public void getGenerateOrder(ReqBodyOrderDataBean body, Observer<BaseEntity<MedStoreOrderResultBean>> observer) {
        onSubscribe(mAPI.getGenerateOrder(toBody(body)), observer);
    }

    // Same order data, sent to the second generate-order call.
    public void getGenerateOrder2(ReqBodyOrderDataBean body, Observer<BaseEntity<MedStoreOrderResultBean>> observer) {
        onSubscribe(mAPI.getGenerateOrder2(toBody(body)), observer);
    }

    // Raw Observer, so the Observable is cast to raw.
    public void getGoodsById(int id, Observer observer) {
        onSubscribe((Observable) mAPI.getGoodsById(id), observer);
    }

    // Only the product id is sent.
    public void getGoodsDetail(int productId, Observer<BaseEntity<GoodsDetailBean>> observer) {
        onSubscribe(mAPI.getGoodsDetail(productId), observer);
    }

    // By id, with an empty body.
    public void getHistoryPrescriptionById(String id, Observer<BaseEntity<RecordInfo>> observer) {
        onSubscribe(mAPI.getHistoryPrescriptionById(id, toBody(new ReqBodyEmpty())), observer);
    }

    // PAGE_SIZE per page.
    public void getHistoryPrescriptionList(int pageNum, ReqBodyHistoryPrescriptionVo body, Observer<BaseEntity<ParseRecordList>> observer) {
        onSubscribe(mAPI.getHistoryPrescriptionList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // Only the online user id is sent.
    public void getIMData(int onlineUserId, Observer<BaseEntity<IMDataBean>> observer) {
        onSubscribe(mAPI.getIMData(onlineUserId), observer);
    }

    // The caller chooses the page size; the body is empty.
    public void getIncomeList(int pageNum, int pageSize, Observer<BaseEntity<IncomeResultBean>> observer) {
        onSubscribe(mAPI.getIncomeList(pageNum, pageSize, toBody(new ReqBodyEmpty())), observer);
    }

    // The body is empty.
    public void getIndexPackage(Observer<BaseEntity<IndexPackageResultBean>> observer) {
        onSubscribe(mAPI.getIndexPackage(toBody(new ReqBodyEmpty())), observer);
    }

    // Same as getIndexPackage, for the exam package.
    public void getIndexPackageExam(Observer<BaseEntity<IndexPackageResultBean>> observer) {
        onSubscribe(mAPI.getIndexPackageExam(toBody(new ReqBodyEmpty())), observer);
    }

    // Only the live id is sent.
    public void getIsWhiteListForLive(String liveId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.getIsWhiteListForLive(liveId), observer);
    }

    // The filter is the JSON body.
    public void getInvoiceList(Object body, Observer<BaseEntity<List<InvoiceBean>>> observer) {
        onSubscribe(mAPI.getInvoiceList(toBody(body)), observer);
    }

    // The courier code and express number go as plain values.
    public void getLogisticsDetail(String phoneticTranscription, String expressNum, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.getLogisticsDetail(phoneticTranscription, expressNum), observer);
    }

    // The filter is the JSON body.
    public void getLogisticsInfo(Object body, Observer<BaseEntity<List<LogsiticsInfoBean>>> observer) {
        onSubscribe(mAPI.getLogisticsInfo(toBody(body)), observer);
    }

    // Same two values as getLogisticsDetail, sent to the detail call.
    public void getLogisticsInfoDetail(String phoneticTranscription, String expressNum, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.getLogisticsInfoDetail(phoneticTranscription, expressNum), observer);
    }

    // Takes no arguments.
    public void getMakeMoneyData(Observer<BaseEntity<MakeMoneyResultBean>> observer) {
        onSubscribe(mAPI.getMakeMoneyData(), observer);
    }

    // Takes no arguments; the body is empty.
    public void getManufacturerList(Observer<BaseEntity<List<PlatformManufacturerInfo>>> observer) {
        onSubscribe(mAPI.getManufacturerList(toBody(new ReqBodyEmpty())), observer);
    }

    // PAGE_SIZE per page.
    public void getMedicinalRecipeList(int pageNum, ReqBodyCipherPrescriptionSupplier body, Observer<BaseEntity<CipherBean>> observer) {
        onSubscribe(mAPI.getMedicinalRecipeList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // PAGE_SIZE, 10, per page, through the same ServerAPI call as getMedicineList20.
    public void getMedicineList(int pageNum, BodyParameterMedicineList body, Observer<BaseEntity<ParseMedicineList>> observer) {
        onSubscribe(mAPI.getMedicineList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // The goods id goes with PAGE_SIZE paging and the JSON body.
    public void getMedStoreCommentList(long goodsId, int pageNum, Object body, Observer<BaseEntity<MedGoodsCommentResultBean>> observer) {
        onSubscribe(mAPI.getMedStoreCommentList(goodsId, pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // PAGE_SIZE per page.
    public void getMedStoreActivi(int pageNum, Object body, Observer<BaseEntity<ActiviResultBean>> observer) {
        onSubscribe(mAPI.getMedStoreActivi(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // The caller chooses the page size.
    public void getMedStoreActivityGoods(int pageNum, int pageSize, Object body, Observer<BaseEntity<MedListResultBean>> observer) {
        onSubscribe(mAPI.getMedStoreActivityGoods(pageNum, pageSize, toBody(body)), observer);
    }

    // PAGE_SIZE per page.
    public void getMedStoreGoods(int pageNum, ReqBodyMedList body, Observer<BaseEntity<MedListResultBean>> observer) {
        onSubscribe(mAPI.getMedStoreGoods(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // id and excludZeroActivity go as plain values.
    public void getMedStoreGoodsById(long id, int excludZeroActivity, Observer<BaseEntity<MedGoodsInfo>> observer) {
        onSubscribe(mAPI.getMedStoreGoodsById(id, excludZeroActivity), observer);
    }

    // Always page 0 with PAGE_SIZE rows, and an empty body.
    public void getMedStoreMyCar(Observer<BaseEntity<MedStoreCarResultBean>> observer) {
        onSubscribe(mAPI.getMedStoreMyCar(0, PAGE_SIZE, toBody(new ReqBodyEmpty())), observer);
    }

    // A null userCouponId stays null; any other value is widened to long.
    public void getMemberOrder(long memberPriceId, Integer userCouponId, Observer<BaseEntity<MemberOrderBean>> observer) {
        onSubscribe(mAPI.getMemberOrder(memberPriceId, userCouponId == null ? null : userCouponId.longValue()), observer);
    }

    // Raw Observer, so the Observable is cast to raw.
    public void getMemberStates(Observer observer) {
        onSubscribe((Observable) mAPI.getMemberStates(), observer);
    }

    // The body is empty.
    public void getMoneyExchangeConfig(Observer<BaseEntity<Coin2MoneyRatioBean>> observer) {
        onSubscribe(mAPI.getMoneyExchangeConfig(toBody(new ReqBodyEmpty())), observer);
    }

    // The caller chooses the page size.
    public void getMyCoursePage(int pageNum, int pageSize, ReqBodyVideoCourse body, Observer<BaseEntity<VideoCourseListBean>> observer) {
        onSubscribe(mAPI.getMyCoursePage(pageNum, pageSize, toBody(body)), observer);
    }

    // Only the position is sent, as plain doubles.
    public void getNearbyCarList(double longitude, double latitude, Observer<BaseEntity<List<UserPositionInfo>>> observer) {
        onSubscribe(mAPI.getNearbyCarList(longitude, latitude), observer);
    }

    // Raw Observer, so the Observable is cast to raw.
    public void getOnlineAutoReplyList(Observer observer) {
        onSubscribe((Observable) mAPI.getOnlineAutoReplyList(), observer);
    }

    // The IM user id goes as a value, plus the JSON body.
    public void getOnlineInquiryByImUserId(int imUserId, Object body, Observer<BaseEntity<OnlineResultBean.ListBean>> observer) {
        onSubscribe(mAPI.getOnlineInquiryByImUserId(imUserId, toBody(body)), observer);
    }

    // The inquiry data is the JSON body.
    public void getOnlineInquiryByUserCreate(Object body, Observer<BaseEntity<OnlineResultBean.ListBean>> observer) {
        onSubscribe(mAPI.getOnlineInquiryByUserCreate(toBody(body)), observer);
    }

    // Only the org id is sent.
    public void getOnlineOrgSet(long orgId, Observer<BaseEntity<ConsultingSetBean>> observer) {
        onSubscribe(mAPI.getOnlineOrgSet(orgId), observer);
    }

    // userId may be null.
    public void getOnlineQRCode(long orgId, Integer userId, Observer<BaseEntity<QRCodeBean>> observer) {
        onSubscribe(mAPI.getOnlineQRCode(orgId, userId), observer);
    }

    // Only the order id is sent.
    public void getOrderDetail(String orderId, Observer<BaseEntity<List<DraftOrderMedicine>>> observer) {
        onSubscribe(mAPI.getOrderDetail(orderId), observer);
    }

    // Takes no arguments.
    public void getOrderDispensingCount(Observer<BaseEntity<List<OrderDispensingCount>>> observer) {
        onSubscribe(mAPI.getOrderDispensingCount(), observer);
    }

    // Only the phone is sent.
    public void getOrgByPhone(String phone, Observer<BaseEntity<OrgResultBean>> observer) {
        onSubscribe(mAPI.getOrgByPhone(phone), observer);
    }

    // Takes no arguments.
    public void getOrgGatheringAll(Observer<BaseEntity<List<PayWayBean>>> observer) {
        onSubscribe(mAPI.getOrgGatheringAll(), observer);
    }

    // Takes no arguments; the overload below names the org by id.
    public void getOrgInfo(Observer<BaseEntity<OrgInfo>> observer) {
        onSubscribe(mAPI.getOrgInfo(), observer);
    }

    // Only the int org id is sent.
    public void getOrgInfo(int id, Observer<BaseEntity<OrgInfo>> observer) {
        onSubscribe(mAPI.getOrgInfo(id), observer);
    }

    // PAGE_SIZE per page.
    public void getOrgList(int pageNum, ReqBodyGetOrgList body, Observer<BaseEntity<OrgListResultBean>> observer) {
        onSubscribe(mAPI.getOrgList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // Only the phone is sent.
    public void getOrgLoadByPhone(String phone, Observer<BaseEntity<OrgResultBean>> observer) {
        onSubscribe(mAPI.getOrgLoadByPhone(phone), observer);
    }

    // The BaseReqBody is the JSON body.
    public void getOrgPayment(BaseReqBody body, Observer<BaseEntity<List<PayAccountBean>>> observer) {
        onSubscribe(mAPI.getOrgPayment(toBody(body)), observer);
    }

    // The body is empty.
    public void getOrgReceiveAddress(Observer<BaseEntity<List<OrgReceiveAddressBean>>> observer) {
        onSubscribe(mAPI.getOrgReceiveAddress(toBody(new ReqBodyEmpty())), observer);
    }

    // PAGE_SIZE per page.
    public void getPancunMedicineHisList(int pageNum, Object body, Observer<BaseEntity<StockMedicineList>> observer) {
        onSubscribe(mAPI.getPancunMedicineHisList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // This overload returns the full list without paging.
    public void getPancunRecordList(Object body, Observer<BaseEntity<List<InventoryRecordMedicineBean>>> observer) {
        onSubscribe(mAPI.getPancunRecordList(toBody(body)), observer);
    }

    // This overload pages with PAGE_SIZE.
    public void getPancunRecordList(int pageNum, Object body, Observer<BaseEntity<InventoryRecordResultBean>> observer) {
        onSubscribe(mAPI.getPancunRecordList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // Only the long user id is sent.
    public void getPatientInfo(long userId, Observer<BaseEntity<PatientsInfo>> observer) {
        onSubscribe(mAPI.getPatientInfo(userId), observer);
    }

    // PAGE_SIZE per page.
    public void getPatrolPrescriptionOrderList(int pageNum, Object body, Observer<BaseEntity<ReceptionRootBean>> observer) {
        onSubscribe(mAPI.getPatrolPrescriptionOrderList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // Only the bank name is sent.
    public void getPaymentBankByName(String bankName, Observer<BaseEntity<BankResultBean>> observer) {
        onSubscribe(mAPI.getPaymentBankByName(bankName), observer);
    }

    // arg0 and arg1 are put into one JSON object under those same key names.
    public void getPaySign(String arg0, int arg1, Observer<BaseEntity<PayInfo>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("arg0", arg0);
        body.put("arg1", arg1);
        onSubscribe(mAPI.getPaySign(toBody(body)), observer);
    }

    /** Taxi payment sign (api/payment/getPaySign.do): payMode 1 balance, 2 Alipay, 3 WeChat; type 1 order, 2 recharge (amount in orderId), VIP with money and vipType. */
    public void getPaySign(int payMode, String orderId, int money, int vipType, int type, Observer<BaseEntity<PayInfo>> observer) {
        // Only orderId, money and vipType go into the field map; payMode, type and the user id
        // from the stored token bean are separate values.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("money", String.valueOf(money));
        params.put("vipType", String.valueOf(vipType));
        onSubscribe(mAPI.getPaySign(UserDataUtils.getInstance().getUserTokenBean().getUserId(), payMode, type, params), observer);
    }

    // distance, duration, car type and city code go as plain values; the answer is a list of
    // CostInfo.
    public void preCharge(int distance, int duration, int carType, String cityCode, Observer<BaseEntity<List<CostInfo>>> observer) {
        onSubscribe(mAPI.preCharge(distance, duration, carType, cityCode), observer);
    }

    // The caller chooses the page size.
    public void getPlatformManufacturer(int pageNum, int pageSize, Object body, Observer<BaseEntity<PurchaseHomeRootBean>> observer) {
        onSubscribe(mAPI.getPlatformManufacturer(pageNum, pageSize, toBody(body)), observer);
    }

    // Only the inquiry id is sent, with an empty body.
    public void getPrescriptionByInquiryId(String inquiryId, Observer<BaseEntity<RecordInfo>> observer) {
        onSubscribe(mAPI.getPrescriptionByInquiryId(inquiryId, toBody(new ReqBodyEmpty())), observer);
    }

    // The caller chooses the page size.
    public void getPatientsList(int pageNum, int pageSize, Object body, Observer<BaseEntity<ParsePatientsList>> observer) {
        onSubscribe(mAPI.getPatientsList(pageNum, pageSize, toBody(body)), observer);
    }

    // The patient user id goes as a value, plus the JSON body.
    public void getPrescriptionByPatient(int patientUserId, BodyParameterRecordList body, Observer<BaseEntity<RecordInfo>> observer) {
        onSubscribe(mAPI.getPrescriptionByPatient(patientUserId, toBody(body)), observer);
    }

    /** Grabs the review of this prescription for the caller (the answer "true" when it is theirs). */
    public void getPrescriptionOrder(int id, Observer<BaseEntity<String>> observer) {
        // Calls ServerAPI.graspPrescription; the overload below with the same name pages through
        // prescription orders instead.
        onSubscribe(mAPI.graspPrescription(id), observer);
    }

    // The caller chooses the page size.
    public void getPrescriptionOrder(int pageNum, int pageSize, BaseReqBody body, Observer<BaseEntity<OrderPrescriptionCheckingEntity>> observer) {
        onSubscribe(mAPI.getPrescriptionOrder(pageNum, pageSize, toBody(body)), observer);
    }

    // PAGE_SIZE per page.
    public void getPrescriptionOrderList(int pageNum, Object body, Observer<BaseEntity<ReceptionRootBean>> observer) {
        onSubscribe(mAPI.getPrescriptionOrderList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // The caller chooses the page size.
    public void getPrescriptionOrderList(int pageNum, int pageSize, Object body, Observer<BaseEntity<ReceptionRootBean>> observer) {
        onSubscribe(mAPI.getPrescriptionOrderList(pageNum, pageSize, toBody(body)), observer);
    }

    // supplierOrgId may be null.
    public void getPurchaseCommodity(String prescriptionId, Long supplierOrgId, String priceSystemId, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        onSubscribe(mAPI.getPurchaseCommodity(prescriptionId, supplierOrgId, priceSystemId), observer);
    }

    // Only the order id is sent.
    public void getPurchaseOrderDetailList(String orderId, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        onSubscribe(mAPI.getPurchaseOrderDetailList(orderId), observer);
    }

    // The caller chooses the page size.
    public void getPurchaseOrderList(int pageNum, int pageSize, Object body, Observer<BaseEntity<OrderRootBean>> observer) {
        onSubscribe(mAPI.getPurchaseOrderList(pageNum, pageSize, toBody(body)), observer);
    }

    // The answer is a Double.
    public void getPurchasePageCount(Object body, Observer<BaseEntity<Double>> observer) {
        onSubscribe(mAPI.getPurchasePageCount(toBody(body)), observer);
    }

    /** The first page of the org's purchase accounts (the wallet shows one page). */
    public void getPurchasePageList(int orgId, Observer<BaseEntity<AccountMoneyPurchaseRootBean>> observer) {
        // The org id itself is the JSON number body; only page 1 with PAGE_SIZE rows is asked for.
        onSubscribe(mAPI.getPurchasePageList(1, PAGE_SIZE, toBody(orgId)), observer);
    }

    // The body is empty.
    public void getRecipeGroup(Observer<BaseEntity<List<TypeInfo>>> observer) {
        onSubscribe(mAPI.getRecipeGroup(toBody(new ReqBodyEmpty())), observer);
    }

    // The body is empty.
    public void getRecommendCount(Observer<BaseEntity<RecommendCountBean>> observer) {
        onSubscribe(mAPI.getRecommendCount(toBody(new ReqBodyEmpty())), observer);
    }

    // PAGE_SIZE per page.
    public void getRecordList(int pageNum, BodyParameterRecordList body, Observer<BaseEntity<ParseRecordList>> observer) {
        onSubscribe(mAPI.getRecordList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // orgId may be null.
    public void getRecordMedicineInstitution(String institutionId, Long orgId, Observer<BaseEntity<List<RecordMedicineResultBean>>> observer) {
        onSubscribe(mAPI.getRecordMedicineInstitution(institutionId, orgId), observer);
    }

    // medicineOrgId may be null.
    public void getRecordMedicineListInstitution(String institutionId, Long medicineOrgId, Observer<BaseEntity<List<RecordMedicineResultBean>>> observer) {
        onSubscribe(mAPI.getRecordMedicineListInstitution(institutionId, medicineOrgId), observer);
    }

    // The order and patient ids go as values, plus the JSON body.
    public void getRefundAdditionalCostList(String orderId, String patientId, Object body, Observer<BaseEntity<List<AddCostBean>>> observer) {
        onSubscribe(mAPI.getRefundAdditionalCostList(orderId, patientId, toBody(body)), observer);
    }

    // The answer is a String, so if the server sends a list, it arrives as its JSON text kept by
    // RAW_STRING.
    public void getRefundMedicineList(String orderId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.getRefundMedicineList(orderId), observer);
    }

    // Same String answer as getRefundMedicineList.
    public void getRefundMedicineListByOpenBatch(String orderId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.getRefundMedicineListByOpenBatch(orderId), observer);
    }

    // Both ids go as values, with an empty body.
    public void getRefundOrderDetail(String refundOrderId, String orderId, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        onSubscribe(mAPI.getRefundOrderDetail(refundOrderId, orderId, toBody(new ReqBodyEmpty())), observer);
    }

    // PAGE_SIZE per page.
    public void getPlatformMedicineLibList(int pageNum, Object body, Observer<BaseEntity<ParseMedicineList>> observer) {
        onSubscribe(mAPI.getPlatformMedicineLibList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // PAGE_SIZE per page.
    public void getRefundOrderList(int pageNum, Object body, Observer<BaseEntity<RefundOrderResultBean>> observer) {
        onSubscribe(mAPI.getRefundOrderList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // Takes no arguments.
    public void getReportCount(Observer<BaseEntity<WorkBean>> observer) {
        onSubscribe(mAPI.getReportCount(), observer);
    }

    // The user id from UserDataUtils goes with the order id.
    public void getShareCoupon(String orderId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.getShareCoupon(String.valueOf(UserDataUtils.getInstance().getUserInfo().getId()), orderId), observer);
    }

    // Only the org id is sent.
    public void getSharedOrderInfo(long orgId, Observer<BaseEntity<SharePharmacyData>> observer) {
        onSubscribe(mAPI.getSharedOrderInfo(orgId), observer);
    }

    // Only the org id is sent.
    public void getSharedPayConfig(long orgId, Observer<BaseEntity<ShareOrgPayConfigBean>> observer) {
        onSubscribe(mAPI.getSharedPayConfig(orgId), observer);
    }

    // Only the order id is sent.
    public void getSharedPharmacyOrderDetail2(String orderId, Observer<BaseEntity<List<SharmacyOrderMedicineBean>>> observer) {
        onSubscribe(mAPI.getSharedPharmacyOrderDetail2(orderId), observer);
    }

    // PAGE_SIZE per page.
    public void getSharedPharmacyOrderList(int pageNum, Object body, Observer<BaseEntity<SharmacyOrderListResultBean>> observer) {
        onSubscribe(mAPI.getSharedPharmacyOrderList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // Takes no arguments.
    public void getShopCar(Observer<BaseEntity<ShopCarBean>> observer) {
        onSubscribe(mAPI.getShopCar(), observer);
    }

    // PAGE_SIZE per page.
    public void getShopList(int pageNum, Object body, Observer<BaseEntity<ShopRootBean>> observer) {
        onSubscribe(mAPI.getShopList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // PAGE_SIZE per page.
    public void getShopOrderList(int pageNum, Object body, Observer<BaseEntity<OrderResultBean>> observer) {
        onSubscribe(mAPI.getShopOrderList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // The postage request is the JSON body, and the answer is a String.
    public void getShopPostage(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.getShopPostage(toBody(body)), observer);
    }

    // The body is empty.
    public void getSignStates(Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.getSignStates(toBody(new ReqBodyEmpty())), observer);
    }

    // The caller chooses the page size.
    public void getSmallVideoComment(int pageNum, int pageSize, ReqBodySmallVideoComment body, Observer<BaseEntity<SmallVideoCommentResultBean>> observer) {
        onSubscribe(mAPI.getSmallVideoComment(pageNum, pageSize, toBody(body)), observer);
    }

    // By id, with an empty body.
    public void getSmallVideoDetail(String id, Observer<BaseEntity<SmallVideoBean>> observer) {
        onSubscribe(mAPI.getSmallVideoDetail(id, toBody(new ReqBodyEmpty())), observer);
    }

    // The caller chooses the page size.
    public void getSmallVideoList(int pageNum, int pageSize, ReqBodySmallVideoList body, Observer<BaseEntity<SmallVideoResultList>> observer) {
        onSubscribe(mAPI.getSmallVideoList(pageNum, pageSize, toBody(body)), observer);
    }

    // Only the phone is sent.
    public void getSMS(String phone, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.getSMS(phone), observer);
    }

    // Only the institution id is sent.
    public void getSourcePrescription(String institutionId, Observer<BaseEntity<SignPrescriptionEntity>> observer) {
        onSubscribe(mAPI.getSourcePrescription(institutionId), observer);
    }

    // PAGE_SIZE per page.
    public void getStockHistoryDetailList(int pageNum, Object body, Observer<BaseEntity<StockHistoryDetailRootBean>> observer) {
        onSubscribe(mAPI.getStockHistoryDetailList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // PAGE_SIZE per page.
    public void getStockHistoryList(int pageNum, Object body, Observer<BaseEntity<StockHistoryRootBean>> observer) {
        onSubscribe(mAPI.getStockHistoryList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // The body is empty.
    public void getStsAuth(Observer<BaseEntity<AliyunStsResultBean>> observer) {
        onSubscribe(mAPI.getStsAuth(toBody(new ReqBodyEmpty())), observer);
    }

    // PAGE_SIZE per page.
    public void getSubjectList(int pageNum, BaseReqBody body, Observer<BaseEntity<SubjectBean>> observer) {
        onSubscribe(mAPI.getSubjectList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // The filter is the JSON body.
    public void getSupplierList(Object body, Observer<BaseEntity<List<SupplierBean>>> observer) {
        onSubscribe(mAPI.getSupplierList(toBody(body)), observer);
    }

    // PAGE_SIZE per page.
    public void getSupplierOrgList(int pageNum, Object body, Observer<BaseEntity<SupplierListBean>> observer) {
        onSubscribe(mAPI.getSupplierOrgList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // Only the tag name is sent.
    public void getTPList(String tagName, Observer<BaseEntity<List<PatientsInfo>>> observer) {
        onSubscribe(mAPI.getTPList(tagName), observer);
    }

    // Raw Observer, so the Observable is cast to raw.
    public void getTagList(long orgId, Observer observer) {
        onSubscribe((Observable) mAPI.getTagList(orgId), observer);
    }

    // Always page 0 with PAGE_SIZE rows.
    public void getTeqMacList(Object body, Observer<BaseEntity<BtMacRootBean>> observer) {
        onSubscribe(mAPI.getTeqMacList(0, PAGE_SIZE, toBody(body)), observer);
    }

    // Only the type code is sent; the answer is a list of TypeInfo.
    public void getTypeCode(String typeCode, Observer<BaseEntity<List<TypeInfo>>> observer) {
        onSubscribe(mAPI.getTypeCode(typeCode), observer);
    }

    // Same type code; the answer is a String.
    public void getTypeInfo(String typeCode, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.getTypeInfo(typeCode), observer);
    }

    // Only the user id from UserDataUtils is sent.
    public void getUserDriverRemarks(Observer<BaseEntity<AuditInfo>> observer) {
        onSubscribe(mAPI.getUserDriverRemarks(String.valueOf(UserDataUtils.getInstance().getUserInfo().getId())), observer);
    }

    // Takes no arguments; the overload below looks up a given uid.
    public void getUserInfo(Observer<BaseEntity<UserInfo>> observer) {
        onSubscribe(mAPI.getUserInfo(), observer);
    }

    // The uid goes as given; the answer is a UserTokenBean.
    public void getUserInfo(String uid, Observer<BaseEntity<UserTokenBean>> observer) {
        onSubscribe(mAPI.getUserInfo(uid), observer);
    }

    // The filter is the JSON body.
    public void getUserOrgList(Object body, Observer<BaseEntity<List<OrgInfo>>> observer) {
        onSubscribe(mAPI.getUserOrgList(toBody(body)), observer);
    }

    // The uid goes as given.
    public void getUserPosition(String uid, Observer<BaseEntity<LocationInfo>> observer) {
        onSubscribe(mAPI.getUserPosition(uid), observer);
    }

    // The request is the JSON body.
    public void getValidateCode(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.getValidateCode(toBody(body)), observer);
    }

    // Only the phone is sent.
    public void getVerifCode(String phone, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.getVerifCode(phone), observer);
    }

    // Only the video id is sent.
    public void getVideoAliYunInfo(String videoId, Observer<BaseEntity<AliyunVideoBean>> observer) {
        onSubscribe(mAPI.getVideoAliYunInfo(videoId), observer);
    }

    // Only the course id is sent.
    public void getVideoCourseInfo(String id, Observer<BaseEntity<VideoCourseInfo>> observer) {
        onSubscribe(mAPI.getVideoCourseInfo(id), observer);
    }

    // Only the long video id is sent.
    public void getVideoUrl(long id, Observer<BaseEntity<VideoInfo>> observer) {
        onSubscribe(mAPI.getVideoUrl(id), observer);
    }

    // Takes no arguments.
    public void getWxAuthorization(Observer<BaseEntity<WxBindEntity>> observer) {
        onSubscribe(mAPI.getWxAuthorization(), observer);
    }

    // type and t go as plain values.
    public void getWxRqCode(int type, long t, Observer<BaseEntity<WxRqCodeUrlEntity>> observer) {
        onSubscribe(mAPI.getWxRqCode(type, t), observer);
    }

    // The user id from UserDataUtils goes with the order id.
    public void grabCarOrder(String orderId, Observer<BaseEntity<OrderInfo>> observer) {
        onSubscribe(mAPI.grabCarOrder(String.valueOf(UserDataUtils.getInstance().getUserInfo().getId()), orderId), observer);
    }

    // id and content, of any type, are put under those keys in one JSON object.
    public void guidanceArticle(Object id, Object content, Observer<BaseEntity<String>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        body.put("content", content);
        onSubscribe(mAPI.guidanceArticle(toBody(body)), observer);
    }

    // The detail is the JSON body.
    public void insertNJDetil(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.insertNJDetil(toBody(body)), observer);
    }

    // orgId and userId go as plain values.
    public void invitePatients(long orgId, int userId, Observer<BaseEntity<QRCodeBean>> observer) {
        onSubscribe(mAPI.invitePatients(orgId, userId), observer);
    }

    // By id, with an empty body.
    public void isRead(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.isRead(id, toBody(new ReqBodyEmpty())), observer);
    }

    // Only the org id is sent.
    public void joinOrg(long orgId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.joinOrg(orgId), observer);
    }

    // PAGE_SIZE per page.
    public void joinOrgUserList(int pageNum, ReqBodyJoinOrgList body, Observer<BaseEntity<OrgApplyForResultBean>> observer) {
        onSubscribe(mAPI.joinOrgUserList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // The prescription object is the JSON body.
    public void kaiChuFang(ObjectKaiChufang body, Observer<BaseEntity<OpenPerscriptionResultBean>> observer) {
        onSubscribe(mAPI.kaiChuFang(toBody(body)), observer);
    }

    // The PrescriptionInfo is the JSON body, sent to the online variant.
    public void kaiChuFangOnline(PrescriptionInfo body, Observer<BaseEntity<OpenPerscriptionResultBean>> observer) {
        onSubscribe(mAPI.kaiChuFangOnline(toBody(body)), observer);
    }

    // Only the int id is sent.
    public void loadAgreement(int id, Observer<BaseEntity<AgreementBean>> observer) {
        onSubscribe(mAPI.loadAgreement(id), observer);
    }

    // The area data comes back in a String, which RAW_STRING keeps as JSON text even when the
    // server sends an array or an object.
    public void loadAllAreaRStr(Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.loadAllAreaRStr(), observer);
    }

    // Only the prescription id is sent.
    public void loadAllByEntityId(String prescriptionId, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        onSubscribe(mAPI.loadAllByEntityId(prescriptionId), observer);
    }

    // arg0 and the caller's coupon filter are nested in one JSON object under the keys arg0 and
    // bodyParameterLoadCoupon.
    public void loadAllCoupon(int arg0, int pageNum, int pageSize, Object bodyParameterLoadCoupon, Observer<BaseEntity<CouponResultAllBean>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("arg0", arg0);
        body.put("bodyParameterLoadCoupon", bodyParameterLoadCoupon);
        onSubscribe(mAPI.loadAllCoupon(pageNum, pageSize, toBody(body)), observer);
    }

    // Takes no arguments.
    public void loadAllDepartmental(Observer<BaseEntity<List<DepartmentalBean>>> observer) {
        onSubscribe(mAPI.loadAllDepartmental(), observer);
    }

    // Takes no arguments.
    public void loadAllModel(Observer<BaseEntity<List<PermissionsResultBean>>> observer) {
        onSubscribe(mAPI.loadAllModel(), observer);
    }

    // The filter is the JSON body, and the answer is a String.
    public void loadAllOrderDetailsByEntity(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.loadAllOrderDetailsByEntity(toBody(body)), observer);
    }

    // The BaseReqBody is the JSON body.
    public void loadAllProcess(BaseReqBody body, Observer<BaseEntity<List<ProcessRecordBean>>> observer) {
        onSubscribe(mAPI.loadAllProcess(toBody(body)), observer);
    }

    // The body is empty.
    public void loadAllRead(Observer<BaseEntity<List<CircleMessageBean>>> observer) {
        onSubscribe(mAPI.loadAllRead(toBody(new ReqBodyEmpty())), observer);
    }

    // The filter is the JSON body.
    public void loadAllStockDetailsByEntity(Object body, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        onSubscribe(mAPI.loadAllStockDetailsByEntity(toBody(body)), observer);
    }

    // The body is empty.
    public void loadAllVersionPrice(Observer<BaseEntity<List<OrgVersionResultBean>>> observer) {
        onSubscribe(mAPI.loadAllVersionPrice(toBody(new ReqBodyEmpty())), observer);
    }

    // The id goes as a value after an empty body.
    public void loadBalance(long id, Observer<BaseEntity<BalanceBean>> observer) {
        onSubscribe(mAPI.loadBalance(toBody(new ReqBodyEmpty()), id), observer);
    }

    // userId and authType go as plain values.
    public void loadByAuthType(int userId, int authType, Observer<BaseEntity<DoctorAutBean>> observer) {
        onSubscribe(mAPI.loadByAuthType(userId, authType), observer);
    }

    // Same values as loadByAuthType, sent to the user variant.
    public void loadByAuthTypeUser(int userId, int authType, Observer<BaseEntity<DoctorAutBean>> observer) {
        onSubscribe(mAPI.loadByAuthTypeUser(userId, authType), observer);
    }

    // The caller chooses the page size; the body is empty.
    public void loadByDirectedArticle(int pageNum, int pageSize, Observer<BaseEntity<CircleBean>> observer) {
        onSubscribe(mAPI.loadByDirectedArticle(pageNum, pageSize, toBody(new ReqBodyEmpty())), observer);
    }

    // PAGE_SIZE per page.
    public void loadByEntity(int pageNum, BaseReqBody body, Observer<BaseEntity<TledgerInfoRootBean>> observer) {
        onSubscribe(mAPI.loadByEntity(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // Raw Observer, so the Observable is cast to raw.
    public void loadByInquiryId(int inquiryId, Observer observer) {
        onSubscribe((Observable) mAPI.loadByInquiryId(inquiryId), observer);
    }

    // PAGE_SIZE per page, with an empty body.
    public void loadByNotDirectedArticle(int pageNum, Observer<BaseEntity<CircleBean>> observer) {
        onSubscribe(mAPI.loadByNotDirectedArticle(pageNum, PAGE_SIZE, toBody(new ReqBodyEmpty())), observer);
    }

    // Only the phone is sent.
    public void loadByPhoneForClinic(String phone, Observer<BaseEntity<OrgInfo>> observer) {
        onSubscribe(mAPI.loadByPhoneForClinic(phone), observer);
    }

    // pid and a nullable orgId go as values.
    public void loadByPrescriptionId(String pid, Long orgId, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        onSubscribe(mAPI.loadByPrescriptionId(pid, orgId), observer);
    }

    // Sends the same two values as the overload above, pid and orgId.
    public void loadByPrescriptionId(String unused0, String pid, Long orgId, Observer<BaseEntity<List<RecordMedicineInfo>>> observer) {
        onSubscribe(mAPI.loadByPrescriptionId(pid, orgId), observer);
    }

    // typeName, pid and a nullable orgId go as values.
    public void loadByPrescriptionId4org(String typeName, String pid, Long orgId, Observer<BaseEntity<List<ValidStateMedicineInfo>>> observer) {
        onSubscribe(mAPI.loadByPrescriptionId4org(typeName, pid, orgId), observer);
    }

    // Takes no arguments.
    public void loadByUser(Observer<BaseEntity<List<UserRoleBean>>> observer) {
        onSubscribe(mAPI.loadByUser(), observer);
    }

    // Only the version is sent.
    public void loadByVersion(int version, Observer<BaseEntity<OrgVersionResultBean>> observer) {
        onSubscribe(mAPI.loadByVersion(version), observer);
    }

    // The filter is the JSON body.
    public void loadDefaultReceiveAddress(Object body, Observer<BaseEntity<List<ReceiveAddressBean>>> observer) {
        onSubscribe(mAPI.loadDefaultReceiveAddress(toBody(body)), observer);
    }

    // The filter is the JSON body.
    public void loadGroupOrderDetailsByEntity(Object body, Observer<BaseEntity<List<SharmacyOrderMedicineBean>>> observer) {
        onSubscribe(mAPI.loadGroupOrderDetailsByEntity(toBody(body)), observer);
    }

    // The filter is the JSON body.
    public void loadIssuePatient(Object body, Observer<BaseEntity<OnlineInquiryIssueDetailBean>> observer) {
        onSubscribe(mAPI.loadIssuePatient(toBody(body)), observer);
    }

    // useType goes as a value, with an empty body.
    public void loadMedicineType(int useType, Observer<BaseEntity<List<OrgMedicineTypeBean>>> observer) {
        onSubscribe(mAPI.loadMedicineType(useType, toBody(new ReqBodyEmpty())), observer);
    }

    // Only the org id is sent.
    public void loadMedStoreIdDetail(long orgId, Observer<BaseEntity<ReqBodyStoreAptitudetails>> observer) {
        onSubscribe(mAPI.loadMedStoreIdDetail(orgId), observer);
    }

    // By order number, with an empty body.
    public void loadMedStoreOrderDetail(String orderNo, Observer<BaseEntity<MedStoreOrderListResultBean.ListBean>> observer) {
        onSubscribe(mAPI.loadMedStoreOrderDetail(orderNo, toBody(new ReqBodyEmpty())), observer);
    }

    // The caller chooses the page size.
    public void loadMedStoreOrderList(int pageNum, int pageSize, Object body, Observer<BaseEntity<MedStoreOrderListResultBean>> observer) {
        onSubscribe(mAPI.loadMedStoreOrderList(pageNum, pageSize, toBody(body)), observer);
    }

    // The body is empty.
    public void loadMemberPrice(Observer<BaseEntity<List<MemberBean>>> observer) {
        onSubscribe(mAPI.loadMemberPrice(toBody(new ReqBodyEmpty())), observer);
    }

    // The filter is the JSON body.
    public void loadNJDetail(Object body, Observer<BaseEntity<List<NJDetailBean.DataBean.DetailDataBean>>> observer) {
        onSubscribe(mAPI.loadNJDetail(toBody(body)), observer);
    }

    // The filter is the JSON body.
    public void loadNJList(Object body, Observer<BaseEntity<List<NJDetailBean.DataBean>>> observer) {
        onSubscribe(mAPI.loadNJList(toBody(body)), observer);
    }

    // Takes no arguments.
    public void loadOemConfig(Observer<BaseEntity<OemConfigBean>> observer) {
        onSubscribe(mAPI.loadOemConfig(), observer);
    }

    // The id goes as a value after an empty body.
    public void loadOrderDetail(long orderDetailId, Observer<BaseEntity<OrderStatusBean>> observer) {
        onSubscribe(mAPI.loadOrderDetail(toBody(new ReqBodyEmpty()), orderDetailId), observer);
    }

    // Raw Observer, so the Observable is cast to raw.
    public void loadOrderStateById(String id, Observer observer) {
        onSubscribe((Observable) mAPI.loadOrderStateById(id), observer);
    }

    // Only the org id is sent.
    public void loadOrgAuthIdentity(long orgId, Observer<BaseEntity<OrgAuthBean>> observer) {
        onSubscribe(mAPI.loadOrgAuthIdentity(orgId), observer);
    }

    // Only the version reaches ServerAPI.loadOrgVersionPrice.
    public void loadOrgVersionPrice(int version, BaseReqBody unused1, Observer<BaseEntity<OrgVersionResultBean>> observer) {
        onSubscribe(mAPI.loadOrgVersionPrice(version), observer);
    }

    // The int itself is the JSON number body.
    public void loadPayWay(int body, Observer<BaseEntity<PayWayEntity>> observer) {
        onSubscribe(mAPI.loadPayWay(toBody(body)), observer);
    }

    // Only the id is sent.
    public void loadPrescriptionCount(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.loadPrescriptionCount(id), observer);
    }

    // Only the id is sent.
    public void loadSharedOrderStateById(String id, Observer<BaseEntity<PrescriptionOrderBean>> observer) {
        onSubscribe(mAPI.loadSharedOrderStateById(id), observer);
    }

    // Only the org id is sent.
    public void loadSharedPharmacyConfig(long orgId, Observer<BaseEntity<ShareOrgConfigInfo>> observer) {
        onSubscribe(mAPI.loadSharedPharmacyConfig(orgId), observer);
    }

    // The caller chooses the page size.
    public void loadSystemMessage(int pageNum, int pageSize, Object body, Observer<BaseEntity<SystemMessageResultBean>> observer) {
        onSubscribe(mAPI.loadSystemMessage(pageNum, pageSize, toBody(body)), observer);
    }

    // The body is empty.
    public void loadTypeTree(Observer<BaseEntity<List<DrugTypeBean>>> observer) {
        onSubscribe(mAPI.loadTypeTree(toBody(new ReqBodyEmpty())), observer);
    }

    // supplierOrgId, orderType and orderAmount go as values, with an empty body.
    public void loadUsableCoupon(long supplierOrgId, int orderType, double orderAmount, Observer<BaseEntity<CouponsMaxBean>> observer) {
        onSubscribe(mAPI.loadUsableCoupon(supplierOrgId, orderType, orderAmount, toBody(new ReqBodyEmpty())), observer);
    }

    // userId and type go as values, with an empty body.
    public void loadUserBindStatus(long userId, int type, Observer<BaseEntity<WechatBindStatusBean>> observer) {
        onSubscribe(mAPI.loadUserBindStatus(userId, type, toBody(new ReqBodyEmpty())), observer);
    }

    // A null fills the second ServerAPI argument, between status and the paging values.
    public void loadUserCoupon(int status, int pageNum, int pageSize, Object body, Observer<BaseEntity<CouponResultBean>> observer) {
        onSubscribe(mAPI.loadUserCoupon(status, null, pageNum, pageSize, toBody(body)), observer);
    }

    // Takes no arguments.
    public void loadUserRoles(Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.loadUserRoles(), observer);
    }

    // Full login: every ServerAPI.login argument is filled from the caller, including the
    // third-party identifiers and type.
    public void login(String appId, String username, String password, String openid, String unionid, String extData, String type, Observer<BaseEntity<UserTokenBean>> observer) {
        onSubscribe(mAPI.login(appId, username, password, openid, unionid, extData, type), observer);
    }

    // The token to end is passed explicitly; later requests keep the interceptor's token until
    // reInit runs with the saved login changed.
    public void logout(String token, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.logout(token), observer);
    }

    // The caller chooses the page size.
    public void luckyCurrPersonPageList(int pageNum, int pageSize, Observer<BaseEntity<MyGiftResultBean>> observer) {
        onSubscribe(mAPI.luckyCurrPersonPageList(pageNum, pageSize), observer);
    }

    // Both the user id and the current order id come from UserDataUtils, the order id from the
    // stored token bean.
    public void modifyDestination(String newAddr, double longitude, double latitude, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.modifyDestination(String.valueOf(UserDataUtils.getInstance().getUserInfo().getId()), UserDataUtils.getInstance().getUserTokenBean().getOrderId(), newAddr, longitude, latitude), observer);
    }

    // The user id from UserDataUtils goes with the order id and the status.
    public void modifyOrderStatus(String orderId, int status, Observer<BaseEntity<OrderInfo>> observer) {
        onSubscribe(mAPI.modifyOrderStatus(String.valueOf(UserDataUtils.getInstance().getUserInfo().getId()), orderId, status), observer);
    }

    // The id goes as a value after an empty body.
    public void onlineCandelOrder(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.onlineCandelOrder(toBody(new ReqBodyEmpty()), id), observer);
    }

    // The id goes as a value after an empty body.
    public void onlineDeleteOrder(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.onlineDeleteOrder(toBody(new ReqBodyEmpty()), id), observer);
    }

    // The order id and express name, code and number go as values after an empty body.
    public void onlineDeliverGoods(String orderId, String expressName, String expressCode, String expressNo, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.onlineDeliverGoods(toBody(new ReqBodyEmpty()), orderId, expressName, expressCode, expressNo), observer);
    }

    // The freight request is the JSON body.
    public void getPostFreight(Object body, Observer<BaseEntity<List<PostFreightEntity>>> observer) {
        onSubscribe(mAPI.getPostFreight(toBody(body)), observer);
    }

    // PAGE_SIZE per page; search goes as a plain value.
    public void getOnlieDoctorPatientsList(int pageNum, String search, Observer<BaseEntity<com.lanvilix.veldara.module.patients.info.ParsePatientsList>> observer) {
        onSubscribe(mAPI.getOnlieDoctorPatientsList(pageNum, PAGE_SIZE, search), observer);
    }

    // PAGE_SIZE per page.
    public void getOnlineInquiryList(int pageNum, Object body, Observer<BaseEntity<OnlineResultBean>> observer) {
        onSubscribe(mAPI.getOnlineInquiryList(pageNum, PAGE_SIZE, toBody(body)), observer);
    }

    // Only the order number is sent.
    public void orderConfirmReceipt(String orderNo, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.orderConfirmReceipt(orderNo), observer);
    }

    // The ReqBodyPayQC is the JSON body; orderPayQC sends the same type to its own call.
    public void orderPayMake(ReqBodyPayQC body, Observer<BaseEntity<PaymentOrderResultBean>> observer) {
        onSubscribe(mAPI.orderPayMake(toBody(body)), observer);
    }

    // A fixed 0 fills the fifth ServerAPI argument; the body is empty.
    public void orderPayment(String orderId, String barCode, String orderType, int payType, Observer<BaseEntity<CommonOrderPayResultBean>> observer) {
        onSubscribe(mAPI.orderPayment(orderId, barCode, orderType, payType, 0, toBody(new ReqBodyEmpty())), observer);
    }

    // The ReqBodyPayQC is the JSON body.
    public void orderPayQC(ReqBodyPayQC body, Observer<BaseEntity<PaymentOrderResultBean>> observer) {
        onSubscribe(mAPI.orderPayQC(toBody(body)), observer);
    }

    // The order id, bar code, derate amount, order type, pay type and a coupon id that may be null
    // go as values, plus the JSON body.
    public void orderPpayment(String orderId, String barCode, double derateMoney, String orderType, int payType, Long userCouponId, Object body, Observer<BaseEntity<PaymentOrderResultBean>> observer) {
        onSubscribe(mAPI.orderPpayment(orderId, barCode, derateMoney, orderType, payType, userCouponId, toBody(body)), observer);
    }

    // The org data is the JSON body.
    public void orgUpdate(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.orgUpdate(toBody(body)), observer);
    }

    // id and payMoney go as values, with an empty body.
    public void payVersionOrder(int id, double payMoney, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.payVersionOrder(id, payMoney, toBody(new ReqBodyEmpty())), observer);
    }

    // The clinic info is the JSON body.
    public void perfectClinicInfo(BodyParameterPrefectInfo body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.perfectClinicInfo(toBody(body)), observer);
    }

    // Sends the user id from UserDataUtils and a fixed 0, then the order id.
    public void preCancelCarOrder(String orderId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.preCancelCarOrder(String.valueOf(UserDataUtils.getInstance().getUserInfo().getId()), 0, orderId), observer);
    }

    // channel, product and order id go as values, with an empty body.
    public void purchaseOrderPay(String channel, String product, String orderId, Observer<BaseEntity<CommonOrderPayResultBean>> observer) {
        onSubscribe(mAPI.purchaseOrderPay(channel, product, orderId, toBody(new ReqBodyEmpty())), observer);
    }

    // The caller chooses the page size.
    public void queryAppIndexPackageList(int pageNum, int pageSize, ReqBodyVideoCourse body, Observer<BaseEntity<VideoResultBean>> observer) {
        onSubscribe(mAPI.queryAppIndexPackageList(pageNum, pageSize, toBody(body)), observer);
    }

    // The caller chooses the page size.
    public void queryApplyReleasePageList(int pageNum, int pageSize, Observer<BaseEntity<RetailShopResultBean>> observer) {
        onSubscribe(mAPI.queryApplyReleasePageList(pageNum, pageSize), observer);
    }

    // Takes no arguments.
    public void queryChildAreaList(Observer<BaseEntity<List<RetailShopAreaResultBean>>> observer) {
        onSubscribe(mAPI.queryChildAreaList(), observer);
    }

    // Raw Observer, so the Observable is cast to raw.
    public void queryChildByOrgId(Observer observer) {
        onSubscribe((Observable) mAPI.queryChildByOrgId(), observer);
    }

    // The caller chooses the page size.
    public void queryChildPageList(int pageNum, int pageSize, Object body, Observer<BaseEntity<RetailShopResultBean>> observer) {
        onSubscribe(mAPI.queryChildPageList(pageNum, pageSize, toBody(body)), observer);
    }

    // The caller chooses the page size.
    public void queryCollectVideoList(int pageNum, int pageSize, ReqBodyCollectVideo body, Observer<BaseEntity<CollectVideoList>> observer) {
        onSubscribe(mAPI.queryCollectVideoList(pageNum, pageSize, toBody(body)), observer);
    }

    // The caller chooses the page size; the answer is a CollectCommentList.
    public void queryCommentList(int pageNum, int pageSize, Object body, Observer<BaseEntity<CollectCommentList>> observer) {
        onSubscribe(mAPI.queryCommentList(pageNum, pageSize, toBody(body)), observer);
    }

    // Overload that adds topicId as a value; the answer is a CommentBean.
    public void queryCommentList(int pageNum, int pageSize, String topicId, Object body, Observer<BaseEntity<CommentBean>> observer) {
        onSubscribe(mAPI.queryCommentList(pageNum, pageSize, topicId, toBody(body)), observer);
    }

    // Takes no arguments.
    public void queryDeliveryInfo(Observer<BaseEntity<DeliveryBean>> observer) {
        onSubscribe(mAPI.queryDeliveryInfo(), observer);
    }

    // The caller chooses the page size.
    public void queryFamousTeacherList(int pageNum, int pageSize, ReqBodyVideoCourse body, Observer<BaseEntity<VideoResultBean>> observer) {
        onSubscribe(mAPI.queryFamousTeacherList(pageNum, pageSize, toBody(body)), observer);
    }

    // Only the org id is sent.
    public void queryIsBind(long orgId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.queryIsBind(orgId), observer);
    }

    // By id, with an empty body.
    public void queryLiveDetail(String id, Observer<BaseEntity<LiveInfo>> observer) {
        onSubscribe(mAPI.queryLiveDetail(id, toBody(new ReqBodyEmpty())), observer);
    }

    // By int id, with an empty body.
    public void queryMeetingDetail(int id, Observer<BaseEntity<MeetingInfo>> observer) {
        onSubscribe(mAPI.queryMeetingDetail(id, toBody(new ReqBodyEmpty())), observer);
    }

    // title and fileName go as values, with an empty body.
    public void getAddressAndAuth(String title, String fileName, Observer<BaseEntity<AliUploadAddressResultBean>> observer) {
        onSubscribe(mAPI.getAddressAndAuth(title, fileName, toBody(new ReqBodyEmpty())), observer);
    }

    // The video data is the JSON body.
    public void saveSmallVideo(ReqBodySaveSmallVideo body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.saveSmallVideo(toBody(body)), observer);
    }

    // The body comes first here, while the ServerAPI call takes the paging values first.
    public void queryLiveList(BaseReqBody body, int pageNum, int pageSize, Observer<BaseEntity<LiveResultBean>> observer) {
        onSubscribe(mAPI.queryLiveList(pageNum, pageSize, toBody(body)), observer);
    }

    // Same argument order as queryLiveList.
    public void queryMeetingList(BaseReqBody body, int pageNum, int pageSize, Observer<BaseEntity<MeetingResultBean>> observer) {
        onSubscribe(mAPI.queryMeetingList(pageNum, pageSize, toBody(body)), observer);
    }

    // Same argument order as queryLiveList.
    public void queryNewsRecommendList(ReqBodyNewsRecommend body, int pageNum, int pageSize, Observer<BaseEntity<ArticleRecommendResultBean>> observer) {
        onSubscribe(mAPI.queryNewsRecommendList(pageNum, pageSize, toBody(body)), observer);
    }

    // Raw Observer, so the Observable is cast to raw.
    public void queryParentBind(Observer observer) {
        onSubscribe((Observable) mAPI.queryParentBind(), observer);
    }

    // Takes no arguments.
    public void queryParentByOrgId(Observer<BaseEntity<RetailShopParentResultBean>> observer) {
        onSubscribe(mAPI.queryParentByOrgId(), observer);
    }

    // The caller chooses the page size.
    public void queryPlatformVideoList(int pageNum, int pageSize, ReqBodyVideo body, Observer<BaseEntity<VideoCourseListBean>> observer) {
        onSubscribe(mAPI.queryPlatformVideoList(pageNum, pageSize, toBody(body)), observer);
    }

    // The caller chooses the page size.
    public void queryRecommentVideoList(int pageNum, int pageSize, ReqBodyVideoRecomment body, Observer<BaseEntity<VideoCourseListBean>> observer) {
        onSubscribe(mAPI.queryRecommentVideoList(pageNum, pageSize, toBody(body)), observer);
    }

    // The caller chooses the page size.
    public void queryTeacherList(int pageNum, int pageSize, BaseReqBody body, Observer<BaseEntity<FamousTeacherResultBean>> observer) {
        onSubscribe(mAPI.queryTeacherList(pageNum, pageSize, toBody(body)), observer);
    }

    // Raw Observer, so the Observable is cast to raw.
    public void queryVideoList(int pageNum, int pageSize, Object body, Observer observer) {
        onSubscribe((Observable) mAPI.queryVideoList(pageNum, pageSize, toBody(body)), observer);
    }

    // orderId, payment, payMoney and derateMoney go as values, plus the JSON body.
    public void receivablesPrescriptionOrder(String orderId, String payment, double payMoney, double derateMoney, Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.receivablesPrescriptionOrder(orderId, payment, payMoney, derateMoney, toBody(body)), observer);
    }

    // couponId goes as a value, with an empty body.
    public void receiveCoupon(long couponId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.receiveCoupon(couponId, toBody(new ReqBodyEmpty())), observer);
    }

    // The refund is the JSON body.
    public void refund(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.refund(toBody(body)), observer);
    }

    // Only the order id is sent.
    public void refundPrescriptionOrder(String orderId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.refundPrescriptionOrder(orderId), observer);
    }

    // The request is the JSON body.
    public void refundValidCoupon(Object body, Observer<BaseEntity<RefundValidCouponBean>> observer) {
        onSubscribe(mAPI.refundValidCoupon(toBody(body)), observer);
    }

    // Same request shape as refundValidCoupon, for the whole order.
    public void refundValidCouponAll(Object body, Observer<BaseEntity<RefundValidCouponBean>> observer) {
        onSubscribe(mAPI.refundValidCouponAll(toBody(body)), observer);
    }

    // Only the id is sent.
    public void rejectUser(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.rejectUser(id), observer);
    }

    // Only the id is sent.
    public void revokeWarehousing(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.revokeWarehousing(id), observer);
    }

    // Only the int id is sent.
    public void roleDelete(int id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.roleDelete(id), observer);
    }

    // The package is the JSON body.
    public void saveCoursePackage(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.saveCoursePackage(toBody(body)), observer);
    }

    // The typed prescription is the JSON body; the answer is a CourseResultBean.
    public void saveCoursePrescription(BodyParameterCoursePrescriptionSave body, Observer<BaseEntity<CourseResultBean>> observer) {
        onSubscribe(mAPI.saveCoursePrescription(toBody(body)), observer);
    }

    // The service is the JSON body.
    public void saveCourseService(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.saveCourseService(toBody(body)), observer);
    }

    // The type is the JSON body.
    public void saveCourseType(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.saveCourseType(toBody(body)), observer);
    }

    // The address is the JSON body.
    public void saveDefaultReceiveAddress(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.saveDefaultReceiveAddress(toBody(body)), observer);
    }

    // The recipe is the JSON body.
    public void saveMedicinalRecipe(ReaBodyAddPrescrip body, Observer<BaseEntity<BaseSuccessBean>> observer) {
        onSubscribe(mAPI.saveMedicinalRecipe(toBody(body)), observer);
    }

    // The captcha goes as a value, plus the JSON body.
    public void saveMeetingSign(String captcha, Object body, Observer<BaseEntity<MeetingOrderResultBean>> observer) {
        onSubscribe(mAPI.saveMeetingSign(captcha, toBody(body)), observer);
    }

    // The reply is the JSON body.
    public void saveOnlineAutoReply(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.saveOnlineAutoReply(toBody(body)), observer);
    }

    // The address bean is the JSON body.
    public void saveOrgReceiveAddress(OrgReceiveAddressBean body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.saveOrgReceiveAddress(toBody(body)), observer);
    }

    // The aptitude details are the JSON body.
    public void saveStoreAptitude(ReqBodyStoreAptitudetails body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.saveStoreAptitude(toBody(body)), observer);
    }

    // Same bean as saveStoreAptitude, sent to the picture call.
    public void saveStoreAptitudePic(ReqBodyStoreAptitudetails body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.saveStoreAptitudePic(toBody(body)), observer);
    }

    // tagName goes as a value, plus the JSON body.
    public void saveTag(String tagName, Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.saveTag(tagName, toBody(body)), observer);
    }

    // userId goes as a value, plus the JSON body.
    public void saveUserTags(int userId, Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.saveUserTags(userId, toBody(body)), observer);
    }

    // The info is the JSON body.
    public void saveWechatInfo(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.saveWechatInfo(toBody(body)), observer);
    }

    // isSave goes after the JSON body.
    public void saveZeroPurchaseOrder(ReqBodyOrderDataBean body, int isSave, Observer<BaseEntity<MedStoreOrderResult>> observer) {
        onSubscribe(mAPI.saveZeroPurchaseOrder(toBody(body), isSave), observer);
    }

    // The body comes first here, while the ServerAPI call takes the paging values first.
    public void searchArticleList(ReqBodyNewsRecommend body, int pageNum, int pageSize, Observer<BaseEntity<ArticleResultBean>> observer) {
        onSubscribe(mAPI.searchArticleList(pageNum, pageSize, toBody(body)), observer);
    }

    // Every filter goes as a plain value, with an empty body.
    public void searchVideoList(int pageNum, int pageSize, long userId, String keyword, String type, String showEntrance, Observer<BaseEntity<VideoSearchResultBean>> observer) {
        onSubscribe(mAPI.searchVideoList(pageNum, pageSize, userId, keyword, type, showEntrance, toBody(new ReqBodyEmpty())), observer);
    }

    // phone and prescriptionId go as values, with an empty body.
    public void sendCompleteCourseCode(String phone, String prescriptionId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.sendCompleteCourseCode(phone, prescriptionId, toBody(new ReqBodyEmpty())), observer);
    }

    // Only the phone is sent.
    public void sendMeetingVerificationCode(String phone, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.sendMeetingVerificationCode(phone), observer);
    }

    // The stock-in data is the JSON body.
    public void sendYaoPingRuKu(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.sendYaoPingRuKu(toBody(body)), observer);
    }

    // A String is wrapped as {"appList": "a,b"} before serializing, while any other object is sent
    // as JSON unchanged.
    public void setAppList(Object body, Observer<BaseEntity<String>> observer) {
        // the workbench hands over the pinned apps' tags ("a,b") alone
        onSubscribe(mAPI.setAppList(toBody(body instanceof String ? java.util.Collections.singletonMap("appList", body) : body)), observer);
    }

    // The request is the JSON body.
    public void setCollectionMedStore(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.setCollectionMedStore(toBody(body)), observer);
    }

    // Only the prescription id is sent.
    public void setCipherCollected(String pid, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.setCipherCollected(pid), observer);
    }

    // The ReqBodyRecommendGoods is the JSON body.
    public void setRecommendGoodsStatus(ReqBodyRecommendGoods body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.setRecommendGoodsStatus(toBody(body)), observer);
    }

    // isTop and both org ids go as plain values.
    public void setSupplierOrgTop(int isTop, long clinicOrgId, long supplierOrgId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.setSupplierOrgTop(isTop, clinicOrgId, supplierOrgId), observer);
    }

    // Only the id is sent.
    public void shareCipherPrescription(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.shareCipherPrescription(id), observer);
    }

    // Only the id is sent.
    public void shareClinicCipherPrescription(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.shareClinicCipherPrescription(id), observer);
    }

    // Only the order id is sent.
    public void sharedOrderConfirmReceipt(String orderId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.sharedOrderConfirmReceipt(orderId), observer);
    }

    // The request is the JSON body.
    public void showMakeMoneyDialog(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.showMakeMoneyDialog(toBody(body)), observer);
    }

    // The body is empty; the answer is a UserInfo.
    public void signIn(Observer<BaseEntity<UserInfo>> observer) {
        onSubscribe(mAPI.signIn(toBody(new ReqBodyEmpty())), observer);
    }

    // The ReqBodySignLive is the JSON body.
    public void signLive(ReqBodySignLive body, Observer<BaseEntity<LiveOrderResultBean>> observer) {
        onSubscribe(mAPI.signLive(toBody(body)), observer);
    }

    // orgId and type may be null; the body is empty.
    public void stopOrStartClinic(Long orgId, Integer type, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.stopOrStartClinic(orgId, type, toBody(new ReqBodyEmpty())), observer);
    }

    // The order is the JSON body.
    public void submitOrder(Object body, Observer<BaseEntity<BaseSuccessBean>> observer) {
        onSubscribe(mAPI.submitOrder(toBody(body)), observer);
    }

    // The order info is the JSON body.
    public void submitOrderInfo(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.submitOrderInfo(toBody(body)), observer);
    }

    // The ShopCarBean is the JSON body; the answer is an AddCarResultBean.
    public void submitOrderList(ShopCarBean body, Observer<BaseEntity<AddCarResultBean>> observer) {
        onSubscribe(mAPI.submitOrderList(toBody(body)), observer);
    }

    // The refund is the JSON body.
    public void submitRefund(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.submitRefund(toBody(body)), observer);
    }

    // The order is the JSON body.
    public void submitZeroPurchaseOrder(Object body, Observer<BaseEntity<BaseSuccessBean>> observer) {
        onSubscribe(mAPI.submitZeroPurchaseOrder(toBody(body)), observer);
    }

    // By id, with an empty body.
    public void subSmallVideoCommentLike(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.subSmallVideoCommentLike(id, toBody(new ReqBodyEmpty())), observer);
    }

    // By id, with an empty body.
    public void subSmallVideoCommentReplyLike(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.subSmallVideoCommentReplyLike(id, toBody(new ReqBodyEmpty())), observer);
    }

    // A fixed 0 comes first; stockType may be null.
    public void takeInventory(int batchManage, int calculation, Integer stockType, Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.takeInventory(0, batchManage, calculation, stockType, toBody(body)), observer);
    }

    // retailPrice is a string and stock an int, both plain values.
    public void takeStockClinicMedicineList(String medicineId, String retailPrice, int stock, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.takeStockClinicMedicineList(medicineId, retailPrice, stock), observer);
    }

    // Only the appid is sent.
    public void unbindWechatByUserid(String appid, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.unbindWechatByUserid(appid), observer);
    }

    // The request is the JSON body.
    public void unlockStock(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.unlockStock(toBody(body)), observer);
    }

    // Only the id is sent.
    public void unShareCipherPrescription(String id, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.unShareCipherPrescription(id), observer);
    }

    // status goes as a value, and the ids go as a JSON array.
    public void updateClinicMedicineStatus(int status, List<String> body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.updateClinicMedicineStatus(status, toBody(body)), observer);
    }

    // The BaseReqBody is the JSON body.
    public void updateFeedback(BaseReqBody body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.updateFeedback(toBody(body)), observer);
    }

    // id and status go as plain values.
    public void upDateInquiryStatus(int id, int status, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.upDateInquiryStatus(id, status), observer);
    }

    // newPhone and captcha go as plain values.
    public void updateNewPhone(String newPhone, String captcha, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.updateNewPhone(newPhone, captcha), observer);
    }

    // The request is the JSON body.
    public void updateOnlineOrg(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.updateOnlineOrg(toBody(body)), observer);
    }

    // userId and onlineStatus go as values after an empty body.
    public void updateOnlineStatus(int userId, int onlineStatus, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.updateOnlineStatus(toBody(new ReqBodyEmpty()), userId, onlineStatus), observer);
    }

    // id, tips and date are put into one JSON object.
    public void updateOrderInfo(String id, String tips, String date, Observer<BaseEntity<String>> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        body.put("tips", tips);
        body.put("date", date);
        onSubscribe(mAPI.updateOrderInfo(toBody(body)), observer);
    }

    // The caller's body alone is the JSON body.
    public void updatePriceClinicMedicine(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.updatePriceClinicMedicine(toBody(body)), observer);
    }

    // Overload that adds scale as a value before the body.
    public void updatePriceClinicMedicine(String scale, Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.updatePriceClinicMedicine(scale, toBody(body)), observer);
    }

    // id and status go as plain values.
    public void updateReceptionStatus(int id, int status, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.updateReceptionStatus(id, status), observer);
    }

    // The permissions are the JSON body.
    public void updateRolePermisss(Object body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.updateRolePermisss(toBody(body)), observer);
    }

    // Both tag names go as plain values.
    public void updateTag(String oldTagName, String newTagName, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.updateTag(oldTagName, newTagName), observer);
    }

    // The BodyParameterUpdateUser is the JSON body.
    public void updateUser(BodyParameterUpdateUser body, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.updateUser(toBody(body)), observer);
    }

    // The answer is an Integer.
    public void userSignInContinuousCountForShow(Observer<BaseEntity<Integer>> observer) {
        onSubscribe(mAPI.userSignInContinuousCountForShow(), observer);
    }

    // goodsId goes as a value, with an empty body.
    public void validMedStorePurchaseGoods(long goodsId, Observer<BaseEntity<BaseSuccessBean>> observer) {
        onSubscribe(mAPI.validMedStorePurchaseGoods(goodsId, toBody(new ReqBodyEmpty())), observer);
    }

    // The JSON body goes with an orgId that may be null.
    public void validPrescriptionInfo(Object body, Long orgId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.validPrescriptionInfo(toBody(body), orgId), observer);
    }

    // pid and a nullable orgId go as values.
    public void validPrescriptionMedicine(String pid, Long orgId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.validPrescriptionMedicine(pid, orgId), observer);
    }

    // orderId and a nullable orgId go as values.
    public void validReceivablesMedicine(String orderId, Long orgId, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.validReceivablesMedicine(orderId, orgId), observer);
    }

    // Only the phone is sent.
    public void validSaveOrgPicCode(String phone, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.validSaveOrgPicCode(phone), observer);
    }

    // The URL passes through vDaiFuUrl first; the Observer is raw, so the Observable is cast to
    // raw.
    public void vDaiFuGetData(String url, Object unused1, Observer observer) {
        onSubscribe((Observable) mAPI.vDaiFuGetData(vDaiFuUrl(url)), observer);
    }

    // The map is sent as JSON to the URL as rewritten by vDaiFuUrl.
    public void vDaiFuPostData(String url, HashMap<String, Object> body, Observer observer) {
        onSubscribe((Observable) mAPI.vDaiFuPostData(vDaiFuUrl(url), toBody(body)), observer);
    }

    /** The 医享 server's URL, its host replaced by the setting veldara.url.medknow where that is set. */
    private static String vDaiFuUrl(String url) {
        // Read from the JVM system properties; when it is not set, the URL is used as given.
        String host = System.getProperty("veldara.url.medknow");
        // The scheme, the host and one following slash are replaced by the setting, so the path
        // follows the setting directly, and the setting needs a trailing slash for the path to
        // start cleanly.
        return host == null ? url : url.replaceFirst("^https?://[^/]+/?", host);
    }

    // phone and captcha go as plain values.
    public void verifyCode(String phone, String captcha, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.verifyCode(phone, captcha), observer);
    }

    // uid goes as given, not read from UserDataUtils as in addBankCard.
    public void getBankCard(String uid, Observer<BaseEntity<List<BankCard>>> observer) {
        onSubscribe(mAPI.getBankCards(uid), observer);
    }

    // Calls ServerAPI.addBackCard with the stored token bean's user id and the card id.
    public void addBankCard(String cardId, Observer<BaseEntity<BankCard>> observer) {
        onSubscribe(mAPI.addBackCard(UserDataUtils.getInstance().getUserTokenBean().getUserId(), cardId), observer);
    }

    // The user id comes from the stored token bean; name and id card go as values.
    public void certifRealName(String userName, String idCard, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.certifRealName(UserDataUtils.getInstance().getUserTokenBean().getUserId(), userName, idCard), observer);
    }

    // uid goes as given.
    public void getCouponNum(String uid, Observer<BaseEntity<String>> observer) {
        onSubscribe(mAPI.getCouponNum(uid), observer);
    }

    // uid goes as given.
    public void getMemberList(String uid, Observer<BaseEntity<List<com.lanvilix.veldara.user.setting.bean.MemberInfo>>> observer) {
        onSubscribe(mAPI.getMemberList(uid), observer);
    }

    /** The trips of the logged-in user, as passenger (1) or driver (2). */
    public void getTravelList(int identityType, Observer<BaseEntity<List<OrderInfo>>> observer) {
        // Calls ServerAPI.marchList with the token bean's user id and the identity type.
        onSubscribe(mAPI.marchList(UserDataUtils.getInstance().getUserTokenBean().getUserId(), identityType), observer);
    }

    // Only the user id from the stored token bean is sent.
    public void getUserBalanceDetail(Observer<BaseEntity<UserBalance>> observer) {
        onSubscribe(mAPI.getUserBalanceDetail(UserDataUtils.getInstance().getUserTokenBean().getUserId()), observer);
    }

    /** Saves a common address (home/company) as longitude, latitude and address fields. */
    public void setCommonAddr(String uid, UserAddrInfo addrInfo, Observer<BaseEntity<String>> observer) {
        // The coordinates and the address are turned into text, so a null address is sent as the
        // text null.
        Map<String, String> params = new HashMap<>();
        params.put("longitude", String.valueOf(addrInfo.getLongitude()));
        params.put("latitude", String.valueOf(addrInfo.getLatitude()));
        params.put("address", String.valueOf(addrInfo.getAddress()));
        onSubscribe(mAPI.setCommonAddr(uid, params), observer);
    }

    // uid and type go as plain values.
    public void getBalanceDetail(String uid, int type, Observer<BaseEntity<List<BalanceStream>>> observer) {
        onSubscribe(mAPI.getBalanceDetail(uid, type), observer);
    }

    // uid goes as given.
    public void getCouponList(String uid, Observer<BaseEntity<List<CouponInfo>>> observer) {
        onSubscribe(mAPI.getCouponList(uid), observer);
    }
}
