/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit.create turns each
 * abstract method into one request: the annotations give the verb, path, query, form fields,
 * headers and body, and the reply is parsed into the declared type and delivered through an RxJava
 * Observable. Two request styles sit side by side. Form-encoded calls go mostly to paths ending in
 * .do and often carry a uid field; the other calls put scalar arguments in the query string, while
 * a caller-built RequestBody carries the payload. Paths that start with a slash resolve from the
 * host root, other paths resolve under the base URL's path, and the @Url methods replace the
 * address entirely. The interface holds no state, and each subscription to a returned Observable
 * sends a fresh request.
 */
package com.lanvilix.veldara.utils.http;

import circledemo.bean.CircleBean;
import circledemo.bean.ListCircleItem;

import com.alibaba.fastjson.JSONArray;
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
import com.lanvilix.veldara.module.medstore.bean.InvoiceBean;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsCommentResultBean;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsInfo;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsUserCommentResultBean;
import com.lanvilix.veldara.module.medstore.bean.MedListResultBean;
import com.lanvilix.veldara.module.medstore.bean.MedShopInfo;
import com.lanvilix.veldara.module.medstore.bean.MedShopResultBean;
import com.lanvilix.veldara.module.medstore.bean.MedStoreCarResultBean;
import com.lanvilix.veldara.module.medstore.bean.MedStoreOrderListResultBean;
import com.lanvilix.veldara.module.medstore.bean.MedStoreOrderResult;
import com.lanvilix.veldara.module.medstore.bean.MedStoreOrderResultBean;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.veldara.module.message.bean.SubjectBean;
import com.lanvilix.veldara.module.my.bean.AccountMoneyPurchaseRootBean;
import com.lanvilix.veldara.module.my.bean.AccountMoneyRootBean;
import com.lanvilix.veldara.module.my.bean.AccountMoneyStreamRootBean;
import com.lanvilix.veldara.module.my.bean.AgreementBean;
import com.lanvilix.veldara.module.my.bean.BalanceBean;
import com.lanvilix.veldara.module.my.bean.BillResultBean;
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
import com.lanvilix.veldara.module.my.bean.RukuResultBean;
import com.lanvilix.veldara.module.my.bean.SupplierBean;
import com.lanvilix.veldara.module.my.bean.TledgerInfoRootBean;
import com.lanvilix.veldara.module.my.bean.WechatBindStatusBean;
import com.lanvilix.veldara.module.my.bean.WxBindEntity;
import com.lanvilix.veldara.module.my.bean.WxRqCodeUrlEntity;
import com.lanvilix.veldara.module.patients.bean.BodyParameterPatientsList;
import com.lanvilix.veldara.module.patients.bean.DiseaseBean;
import com.lanvilix.veldara.module.patients.bean.OpenNewPerscriptionResultBean;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionResultBean;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.module.patients.bean.UpDateBean;
import com.lanvilix.veldara.module.patients.info.CommonBackInfo;
import com.lanvilix.veldara.module.patients.info.DoctorInfo;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.ParseAdditionCost;
import com.lanvilix.veldara.module.patients.info.ParseDoctorsList;
import com.lanvilix.veldara.module.patients.info.ParseMedicineList;
import com.lanvilix.veldara.module.patients.info.ParsePatientsList;
import com.lanvilix.veldara.module.patients.info.ParseRecordList;
import com.lanvilix.veldara.module.patients.info.ParseStep1;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.veldara.module.patients.info.SearchResultBean;
import com.lanvilix.veldara.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.patients.info.Valid19VResultBean;
import com.lanvilix.veldara.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.veldara.module.shop.bean.AddCarResultBean;
import com.lanvilix.veldara.module.shop.bean.GoodsDetailBean;
import com.lanvilix.veldara.module.shop.bean.LogsiticsInfoBean;
import com.lanvilix.veldara.module.shop.bean.OrderResultBean;
import com.lanvilix.veldara.module.shop.bean.OrderStatusBean;
import com.lanvilix.veldara.module.shop.bean.RefundNumBean;
import com.lanvilix.veldara.module.shop.bean.ShopCarBean;
import com.lanvilix.veldara.module.shop.bean.ShopRootBean;
import com.lanvilix.veldara.module.study.bean.AdvertResultBean;
import com.lanvilix.veldara.module.study.bean.AliUploadAddressResultBean;
import com.lanvilix.veldara.module.study.bean.AliyunStsResultBean;
import com.lanvilix.veldara.module.study.bean.AliyunVideoBean;
import com.lanvilix.veldara.module.study.bean.ArticleDetailInfo;
import com.lanvilix.veldara.module.study.bean.ArticleRecommendResultBean;
import com.lanvilix.veldara.module.study.bean.ArticleResultBean;
import com.lanvilix.veldara.module.study.bean.CircleMessageBean;
import com.lanvilix.veldara.module.study.bean.CollectCommentList;
import com.lanvilix.veldara.module.study.bean.CollectVideoList;
import com.lanvilix.veldara.module.study.bean.CommentBean;
import com.lanvilix.veldara.module.study.bean.FamousTeacherInfo;
import com.lanvilix.veldara.module.study.bean.FamousTeacherResultBean;
import com.lanvilix.veldara.module.study.bean.IndexPackageResultBean;
import com.lanvilix.veldara.module.study.bean.LiveInfo;
import com.lanvilix.veldara.module.study.bean.LiveOrderResultBean;
import com.lanvilix.veldara.module.study.bean.LiveResultBean;
import com.lanvilix.veldara.module.study.bean.LiveTypes;
import com.lanvilix.veldara.module.study.bean.MeetingInfo;
import com.lanvilix.veldara.module.study.bean.MeetingOrderResultBean;
import com.lanvilix.veldara.module.study.bean.MeetingResultBean;
import com.lanvilix.veldara.module.study.bean.MeetintOrderPayBean;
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
import com.lanvilix.veldara.module.visitsonline.bean.ConsultingSetBean;
import com.lanvilix.veldara.module.visitsonline.bean.CourseResultBean;
import com.lanvilix.veldara.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.veldara.module.visitsonline.bean.ExaminerEntity;
import com.lanvilix.veldara.module.visitsonline.bean.IMDataBean;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineDoctorInfo;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineInquiryIssueBean;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineInquiryIssueDetailBean;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineUserDataBean;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionCheckingEntity;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.veldara.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.veldara.module.visitsonline.bean.PostFreightEntity;
import com.lanvilix.veldara.module.visitsonline.bean.QRCodeBean;
import com.lanvilix.veldara.module.visitsonline.bean.SignPrescriptionEntity;
import com.lanvilix.veldara.module.working.bean.AddCostBean;
import com.lanvilix.veldara.module.working.bean.AnalysisRootBean;
import com.lanvilix.veldara.module.working.bean.AreaBean;
import com.lanvilix.veldara.module.working.bean.BusinessDataBean;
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
import com.lanvilix.veldara.module.working.bean.DomainBean;
import com.lanvilix.veldara.module.working.bean.ExchangeResultBean;
import com.lanvilix.veldara.module.working.bean.FinanceDataBean;
import com.lanvilix.veldara.module.working.bean.ImputMedicineResultBean;
import com.lanvilix.veldara.module.working.bean.IncomeResultBean;
import com.lanvilix.veldara.module.working.bean.LuckyResultBean;
import com.lanvilix.veldara.module.working.bean.MakeMoneyResultBean;
import com.lanvilix.veldara.module.working.bean.ManufacturerListEntity;
import com.lanvilix.veldara.module.working.bean.OrderDispensingCount;
import com.lanvilix.veldara.module.working.bean.OrderRootBean;
import com.lanvilix.veldara.module.working.bean.PayWayBean;
import com.lanvilix.veldara.module.working.bean.PayWayEntity;
import com.lanvilix.veldara.module.working.bean.PaymentOrderResultBean;
import com.lanvilix.veldara.module.working.bean.PermissionsResultBean;
import com.lanvilix.veldara.module.working.bean.PlatformManufacturer;
import com.lanvilix.veldara.module.working.bean.PlatformManufacturerInfo;
import com.lanvilix.veldara.module.working.bean.PrescriptionOrderBean;
import com.lanvilix.veldara.module.working.bean.PurchaseHomeBean;
import com.lanvilix.veldara.module.working.bean.PurchaseHomeRootBean;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.module.working.bean.RefundOrderResultBean;
import com.lanvilix.veldara.module.working.bean.RefundValidCouponBean;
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
import com.lanvilix.veldara.module.working.bean.TaskMemberRuleBean;
import com.lanvilix.veldara.module.working.bean.WorkBean;
import com.lanvilix.veldara.user.setting.bean.MemberInfo;
import com.lanvilix.veldara.user.setting.bean.OrgAuthBean;
import com.lanvilix.veldara.user.setting.bean.OrgResultBean;
import com.lanvilix.veldara.user.setting.bean.SysParamObj;
import com.lanvilix.veldara.user.setting.bean.UserAddrInfo;
import com.lanvilix.veldara.user.setting.bean.UserInfo;
import com.lanvilix.veldara.user.setting.bean.UserTokenBean;
import com.lanvilix.veldara.user.setting.bean.WeixinInfo;
import com.lanvilix.veldara.user.taxi.bean.AdvertisementInfo;
import com.lanvilix.veldara.user.taxi.bean.CostInfo;
import com.lanvilix.veldara.user.taxi.bean.LocationInfo;
import com.lanvilix.veldara.user.taxi.bean.OrderInfo;
import com.lanvilix.veldara.user.taxi.bean.OrderPayInfo;
import com.lanvilix.veldara.user.taxi.bean.UserPositionInfo;
import com.lanvilix.veldara.user.wallet.bean.BalanceStream;
import com.lanvilix.veldara.user.wallet.bean.BankCard;
import com.lanvilix.veldara.user.wallet.bean.CashInfo;
import com.lanvilix.veldara.user.wallet.bean.CouponInfo;
import com.lanvilix.veldara.user.wallet.bean.PayInfo;
import com.lanvilix.veldara.user.wallet.bean.UserBalance;
import com.lanvilix.veldara.utils.http.bean.BaseEntity;
import com.lanvilix.veldara.utils.http.bean.BaseEntityIM;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;
import com.lanvilix.veldara.utils.http.bean.BaseSuccessBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ServerAPI {
    /**
     * The int type is always sent as a query parameter, and the POST carries an empty body.
     * acceptOrRefuseReleaseClinic is the matching call for release requests; it passes a reason
     * and an orgId instead of a type.
     */
    @POST("api/base/t_clinic_chain_api/acceptOrRefuseBindClinic")
    Observable<BaseEntity<String>> acceptOrRefuseBindClinic(@Query("type") int type);

    /**
     * orgId is a boxed Long, so a null leaves it out of the URL and only refuseBindReason is sent.
     * A null reason is dropped the same way.
     */
    @POST("api/base/t_clinic_chain_api/acceptOrRefuseReleaseClinic")
    Observable<BaseEntity<String>> acceptOrRefuseReleaseClinic(@Query("refuseBindReason") String refuseBindReason, @Query("orgId") Long orgId);

    /**
     * All four values travel in the query string of a POST with no body. A null String leaves its
     * key out, so passing a null confirm sends only phone, password and code.
     */
    @POST("api/base/t_clinic_chain_api/activateBindClinic")
    Observable<BaseEntity<String>> activateBindClinic(@Query("phone") String phone, @Query("password") String password,
                                                      @Query("confirm") String confirm, @Query("code") String code);

    /**
     * This GET sends phone as its only query value. It is one of several paths under f/ on
     * user_api that the app calls with a phone number before any other state exists.
     */
    @GET("api/base/user_api/f/activate_org_code")
    Observable<BaseEntity<String>> activateOrgCode(@Query("phone") String phone);

    /**
     * advertId is a primitive int, so it is always present. Retrofit appends it after the literal
     * "?" that already ends the path.
     */
    @POST("api/openplatform/t_advert_api/add_pv?")
    Observable<BaseEntity<String>> addAdvertPv(@Query("advertId") int advertId);

    @FormUrlEncoded
    @POST("api/user/addBankCard.do")
    Observable<BaseEntity<BankCard>> addBackCard(@Field("uid") String uid, @Field("cardid") String cardId);

    /**
     * The caller builds the RequestBody, and Retrofit passes it through unchanged, together with
     * its media type. Deleting a comment goes through delCircleComment, which needs only the
     * comment's id in the query.
     */
    @POST("api/circle/t_comment_api/comment")
    Observable<BaseEntity<String>> addCircleComment(@Body RequestBody body);

    /**
     * The caller-built body is the only input; nothing about the clinic or supplier goes in the
     * URL.
     */
    @POST("api/base/t_org_api/addClinicSupplier")
    Observable<BaseEntity<String>> addClinicSupplier(@Body RequestBody body);

    /**
     * Adding a collect entry posts a body, but removing one goes through delCollect, which puts
     * the topic id in the path instead.
     */
    @POST("api/learning/collect_api/add")
    Observable<BaseEntity<String>> addCollect(@Body RequestBody body);

    /**
     * Comments go to comment_api/add. Replies use the separate add_reply path in addReply, even
     * though both send only a caller-built body.
     */
    @POST("api/learning/comment_api/add")
    Observable<BaseEntity<String>> addComment(@Body RequestBody body);

    /**
     * Likes are added with a body but removed through delLike, whose topicId and userId are path
     * segments rather than body content.
     */
    @POST("api/learning/like_api/like")
    Observable<BaseEntity<String>> addLike(@Body RequestBody body);

    /**
     * The reply is parsed as BaseSuccessBean, unlike most add calls here, which expect a plain
     * String payload. changeCountMedStoreMyCar and delMedStoreMyCar act on the same cart items
     * afterwards.
     */
    @POST("api/shop/t_mc_store_goods_car_item_api/add_car")
    Observable<BaseEntity<BaseSuccessBean>> addMedStoreMyCar(@Body RequestBody body);

    /**
     * Posts a caller-built body to the clinic medicine store. repeatMedicine, which checks for
     * duplicate medicines, targets the same medicine_clinic_api resource.
     */
    @POST("api/medicine/medicine_clinic_api/add")
    Observable<BaseEntity<String>> addMedicine(@Body RequestBody body);

    /**
     * The server path is save_or_update, so one call both creates and edits a patient, depending
     * on the body. The reply is parsed as the resulting PatientsInfo.
     */
    @POST("api/base/user_api/save_or_update_patient")
    Observable<BaseEntity<PatientsInfo>> addPatient(@Body RequestBody body);

    /**
     * typeName rides in the query next to the body; a null typeName drops that key. The reply is a
     * list of MedicineInfo rather than a single record.
     */
    @POST("api/medicine/medicine_clinic_api/add_platform_medicine")
    Observable<BaseEntity<List<MedicineInfo>>> addPlatformMedicine(@Query("typeName") String typeName, @Body RequestBody body);

    /**
     * Separate from addComment: the same comment_api resource, but its add_reply path.
     */
    @POST("api/learning/comment_api/add_reply")
    Observable<BaseEntity<String>> addReply(@Body RequestBody body);

    /**
     * seatCount is a boxed Integer. For example, passing 3 sends seatCount=3, while passing null
     * omits the key, so the body alone defines the order. createSeatCountOrderPay then pays for
     * the order this call creates.
     */
    @POST("api/order/t_clinic_chain_order_api/create_order")
    Observable<BaseEntity<OrgVersionOrderBean>> addSeatCountOrder(@Query("seatCount") Integer seatCount, @Body RequestBody body);

    /**
     * The video id goes in the query and a body is still sent. addSmallVideoSubLike posts to the
     * matching sub_like path with the same shape.
     */
    @POST("api/learning/t_small_video_api/add_like")
    Observable<BaseEntity<String>> addSmallVideoAddLike(@Query("id") String id, @Body RequestBody body);

    /**
     * Top-level comments on short videos go here. Replies to them use addSmallVideoCommentReply,
     * which targets a separate comment_reply resource.
     */
    @POST("api/learning/t_small_video_comment_api/add_comment")
    Observable<BaseEntity<String>> addSmallVideoComment(@Body RequestBody body);

    /**
     * Likes a video comment by id; subSmallVideoCommentLike posts to the mirror sub_like path with
     * the same arguments.
     */
    @POST("api/learning/t_small_video_comment_api/add_like")
    Observable<BaseEntity<String>> addSmallVideoCommentLike(@Query("id") String id, @Body RequestBody body);

    /**
     * Replies to a short-video comment, again with the whole payload in the body.
     */
    @POST("api/learning/t_small_video_comment_reply_api/add_comment_reply")
    Observable<BaseEntity<String>> addSmallVideoCommentReply(@Body RequestBody body);

    /**
     * Like on a comment reply; subSmallVideoCommentReplyLike undoes it through sub_like.
     */
    @POST("api/learning/t_small_video_comment_reply_api/add_like")
    Observable<BaseEntity<String>> addSmallVideoCommentReplyLike(@Query("id") String id, @Body RequestBody body);

    /**
     * Reports a view for the video id given in the query; the path is add_pv on the small video
     * resource.
     */
    @POST("api/learning/t_small_video_api/add_pv")
    Observable<BaseEntity<String>> addSmallVideoPv(@Query("id") String id, @Body RequestBody body);

    /**
     * The request goes to sub_like on the short-video resource, the counterpart of add_like in
     * addSmallVideoAddLike. Only the path differs between the two methods.
     */
    @POST("api/learning/t_small_video_api/sub_like")
    Observable<BaseEntity<String>> addSmallVideoSubLike(@Query("id") String id, @Body RequestBody body);

    /**
     * Posts to admin_save_or_update_user_info, which is separate from updateUser's save_or_update.
     * The reply is parsed as DoctorInfo.
     */
    @POST("api/base/user_api/admin_save_or_update_user_info")
    Observable<BaseEntity<DoctorInfo>> addUserInfo(@Body RequestBody body);

    /**
     * A GET whose id is put into the path, so id 42 yields video_list_api/play/42. A null Long
     * makes Retrofit throw IllegalArgumentException before any request is sent.
     */
    @GET("api/learning/video_list_api/play/{id}")
    Observable<BaseEntity<String>> addVideoPlayCount(@Path("id") Long id);

    /**
     * The leading slash resolves the path from the host root, dropping any path segment in the
     * base URL, and every call carries the fixed from=app.
     */
    @POST("/api/base/app_login/f/appPhoneLogin?from=app")
    Observable<BaseEntity<UserTokenBean>> appPhoneLogin(@Body RequestBody body);

    /**
     * The overload adds appId, openid, unionid, type and extData as query values. Nulls are
     * dropped, so passing null for all five gives the same request as the one-argument version.
     */
    @POST("/api/base/app_login/f/appPhoneLogin?from=app")
    Observable<BaseEntity<UserTokenBean>> appPhoneLogin(@Body RequestBody body, @Query("appId") String appId,
                                                        @Query("openid") String openid, @Query("unionid") String unionid,
                                                        @Query("type") String type, @Query("extData") String extData);

    /**
     * orgId is a primitive long, so a caller that holds a null Long gets a NullPointerException
     * while unboxing, before Retrofit runs.
     */
    @POST("api/base/t_clinic_chain_api/applyBindClinic")
    Observable<BaseEntity<String>> applyBindClinic(@Query("orgId") long orgId);

    /**
     * The shared pharmacy order's refund request takes only the order id. checkerApplyRefund
     * answers it on the same resource by adding a status.
     */
    @POST("api/order/t_shared_pharmacy_order_api/apply_refund")
    Observable<BaseEntity<String>> applyRefund(@Query("orderId") String orderId);

    /**
     * This refund is for purchase orders placed with suppliers. The partial form posts here, and
     * applyRefundPruchaseAll posts the whole-order form.
     */
    @POST("api/order/t_supplier_refund_order_api/apply_refund")
    Observable<BaseEntity<String>> applyRefundPruchase(@Body RequestBody body);

    /**
     * Whole-order counterpart of applyRefundPruchase. refundValidCouponAll is the matching coupon
     * check before this call.
     */
    @POST("api/order/t_supplier_refund_order_api/apply_refund_all")
    Observable<BaseEntity<String>> applyRefundPruchaseAll(@Body RequestBody body);

    /**
     * Only the reason is sent; no org id goes with it. A null reason sends a request with no query
     * at all.
     */
    @POST("api/base/t_clinic_chain_api/applyReleaseClinic")
    Observable<BaseEntity<String>> applyReleaseClinic(@Query("removeBindReason") String removeBindReason);

    /**
     * Approves a join application with a body; rejecting one uses rejectUser, which passes only
     * the id in the query.
     */
    @POST("api/base/t_user_org_rel_apply_api/approval")
    Observable<BaseEntity<String>> approvalUserApply(@Body RequestBody body);

    /**
     * duration is an int form field. The reply type is Object, so the parsed payload has no
     * declared shape and callers must not cast it blindly.
     */
    @FormUrlEncoded
    @POST("api/car/arriveBeginAddrForecast.do")
    Observable<BaseEntity<Object>> arriveBeginAddrForecast(@Field("orderId") String orderId, @Field("duration") int duration);

    /**
     * Pays for learning content through the order_pay path and returns the same
     * CommonOrderPayResult shape as the other create-pay calls.
     */
    @POST("api/learning/t_learning_order_api/order_pay")
    Observable<BaseEntity<CommonOrderPayResultBean>> articlePay(@Body RequestBody body);

    /**
     * phone and captcha go in the query of a POST with no body, under the public f/ path.
     */
    @POST("api/base/user_api/f/audit_code")
    Observable<BaseEntity<String>> auditCode(@Query("phone") String phone, @Query("captcha") String captcha);

    /**
     * Saves identity data to t_identity_auth_api. authIdentityUpdata, despite the similar name,
     * posts to a different resource: t_payment_mch_api.
     */
    @POST("api/base/t_identity_auth_api/save")
    Observable<BaseEntity<String>> authIdentitySave(@Body RequestBody body);

    /**
     * The target is t_payment_mch_api/save, and loadOrgAuthIdentity reads the same resource by
     * orgId afterwards.
     */
    @POST("api/base/t_payment_mch_api/save")
    Observable<BaseEntity<String>> authIdentityUpdata(@Body RequestBody body);

    /**
     * The token and uid travel as HTTP headers named access_token and uid, not as form fields. A
     * null value omits that header.
     */
    @POST("api/user/autoLogin.do")
    Observable<BaseEntity<UserTokenBean>> autoLogin(@Header("access_token") String accessToken, @Header("uid") String uid);

    /**
     * money is a double and Retrofit sends it through Double.toString. For example, 12.5 is sent
     * as 12.5 and a whole 100 as 100.0; type and mchOrgId are always-present ints next to the
     * body.
     */
    @POST("api/base/t_user_withdrawal_api/withdraw")
    Observable<BaseEntity<String>> balanceWithdrawal(@Body RequestBody body, @Query("money") double money,
                                                     @Query("type") int type, @Query("mchOrgId") int mchOrgId);

    /**
     * Fetches the bill as the driver sees it, parsed as CostInfo. billForUser takes the same two
     * fields but returns OrderPayInfo.
     */
    @FormUrlEncoded
    @POST("api/car/billForDriver.do")
    Observable<BaseEntity<CostInfo>> billForDriver(@Field("uid") String uid, @Field("orderId") String orderId);

    /**
     * The passenger-side bill takes the same uid and orderId fields as billForDriver, with a
     * different reply type.
     */
    @FormUrlEncoded
    @POST("api/car/billForUser.do")
    Observable<BaseEntity<OrderPayInfo>> billForUser(@Field("uid") String uid, @Field("orderId") String orderId);

    /**
     * Sends phone as a query parameter on a GET; the path lies under the public f/ branch of
     * sms_api.
     */
    @GET("api/base/sms_api/f/bindActiveSendCode")
    Observable<BaseEntity<String>> bindActiveSendCode(@Query("phone") String phone);

    /**
     * Registers a device for push through a caller-built body. savePushCid posts to a different
     * push resource with the same shape.
     */
    @POST("api/openplatform/push_api/bind_user_device")
    Observable<BaseEntity<String>> bindPush(@Body RequestBody body);

    /**
     * openid, unionid and extData are sent in the query; any that is null is dropped. The reply is
     * parsed as WeixinInfo.
     */
    @POST("api/base/t_user_wxbind_api/bind_by_userid")
    Observable<BaseEntity<WeixinInfo>> bindWechatByUserid(@Query("openid") String openid, @Query("unionid") String unionid,
                                                          @Query("extData") String extData);

    /**
     * type=1 is fixed in the path. getWxRqCode calls the same endpoint but lets the caller pass
     * type and t.
     */
    @GET("api/openplatform/qr_code_api/bing_org_user?type=1")
    Observable<BaseEntity<String>> bingOrgUser();

    /**
     * orderNo goes in the query and a body is still posted; the path is cancel_order on the store
     * order resource.
     */
    @POST("api/shop/t_mc_store_goods_order_api/cancel_order")
    Observable<BaseEntity<String>> cancalMedStoreOrder(@Query("orderNo") String orderNo, @Body RequestBody body);

    /**
     * The call has no parameters, so Retrofit posts an empty body.
     */
    @POST("api/base/t_user_wxbind_api/cancel_auth")
    Observable<BaseEntity<String>> cancelAuth();

    /**
     * All four values are form fields; a null reason is left out of the form, while the type int
     * is always present.
     */
    @FormUrlEncoded
    @POST("api/car/cancelCarOrder.do")
    Observable<BaseEntity<OrderInfo>> cancelCarOrder(@Field("uid") String uid, @Field("orderId") String orderId,
                                                     @Field("type") int type, @Field("reason") String reason);

    /**
     * The key sent here is cpid, while setCipherCollected sends the collection under the key pid,
     * so the two calls do not share a parameter name.
     */
    @POST("api/medicine/t_medicinal_recipe_api/cancel_collection")
    Observable<BaseEntity<String>> cancelCipherCollected(@Query("cpid") String cpid);

    /**
     * operateType is always sent as an int. cleanCollectionMedStore takes the same pair of
     * arguments but posts to clear_by_operate.
     */
    @POST("api/shop/t_mc_store_user_actions_api/cancel_collection")
    Observable<BaseEntity<String>> cancelCollectionMedStore(@Query("operateType") int operateType, @Body RequestBody body);

    /**
     * Although the method is named for cancelling, the request goes to del_comment, with the
     * target described only by the body.
     */
    @POST("api/shop/t_mc_store_comment_api/del_comment")
    Observable<BaseEntity<String>> cancelCommentMedStore(@Body RequestBody body);

    /**
     * An int id in the query, for shop orders rather than store orders; cancalMedStoreOrder
     * handles the latter by orderNo.
     */
    @POST("api/shop/t_shop_order_api/cancel_order")
    Observable<BaseEntity<String>> cancelShopOrder(@Query("id") int id);

    /**
     * The status is an int form field sent with uid; the reply payload is a String.
     */
    @FormUrlEncoded
    @POST("api/car/carOperation.do")
    Observable<BaseEntity<String>> carOperation(@Field("uid") String uid, @Field("status") int status);

    /**
     * sum is an int form field, so a fractional amount cannot be expressed; the card goes as the
     * field bankCard.
     */
    @FormUrlEncoded
    @POST("api/user/cash.do")
    Observable<BaseEntity<String>> cashWithdrawals(@Field("uid") String uid, @Field("sum") int sum,
                                                   @Field("bankCard") String bankCard);

    /**
     * Three form fields; a null userName or idCard is simply left out of the form.
     */
    @FormUrlEncoded
    @POST("api/user/certifRealName.do")
    Observable<BaseEntity<String>> certifRealName(@Field("uid") String uid, @Field("userName") String userName, @Field("idCard") String idCard);

    /**
     * Both the article id and the int result travel in the query.
     */
    @POST("api/circle/t_article_api/change_article_result")
    Observable<BaseEntity<String>> changeArticleResult(@Query("id") String id, @Query("result") int result);

    /**
     * id is a long and count an int, both always present in the query; the body is posted as well.
     */
    @POST("api/shop/t_mc_store_goods_car_item_api/change_count")
    Observable<BaseEntity<String>> changeCountMedStoreMyCar(@Query("id") long id, @Query("count") int count,
                                                            @Body RequestBody body);

    /**
     * Two ints in the query toggle a setting. getWxAuthorization reads the state back from the
     * same wxbind resource.
     */
    @POST("api/base/t_user_wxbind_api/change_enable_auth")
    Observable<BaseEntity<String>> changeEnableAuth(@Query("type") int type, @Query("status") int status);

    /**
     * Calls the public forget_password path, with four values in the query. A null confirm drops
     * that key, and the reply is parsed as BaseSuccessBean.
     */
    @POST("api/base/user_api/f/forget_password")
    Observable<BaseEntity<BaseSuccessBean>> changePassword(@Query("phone") String phone, @Query("password") String password,
                                                           @Query("confirm") String confirm, @Query("captcha") String captcha);

    /**
     * Switches the current org by a primitive long id. Callers usually refresh org data afterwards
     * through getOrgInfo.
     */
    @POST("api/base/user_api/change_user_org")
    Observable<BaseEntity<String>> changeUserOrg(@Query("orgId") long orgId);

    /**
     * Loads an import task by id, so it can follow importPlatformMedicine and check that import's
     * progress. The reply is ImputMedicineResultBean.
     */
    @POST("api/medicine/t_import_medicine_task_api/load_by_id")
    Observable<BaseEntity<ImputMedicineResultBean>> checkImportPlatformMedicine(@Query("id") String id,
                                                                                @Body RequestBody body);

    /**
     * check_goods on the store order resource; the reply is CheckMedStorePurchaseGoodsBean.
     */
    @POST("api/shop/t_mc_store_goods_order_api/check_goods")
    Observable<BaseEntity<CheckMedStorePurchaseGoodsBean>> checkMedStorePurchaseGoods(@Body RequestBody body);

    /**
     * Sends the medicines to check in the body and returns Valid19VResultBean.
     */
    @POST("api/medicine/t_medicine_taboo_rel_api/check_medicine_taboo")
    Observable<BaseEntity<Valid19VResultBean>> checkMedicineTaboo(@Body RequestBody body);

    /**
     * A GET that checks the captcha sendRegisterClinicCaptcha sent, with phone and captcha in the
     * query.
     */
    @GET("api/base/sms_api/f/fast/click_register_clinic_captcha")
    Observable<BaseEntity<String>> checkRegisterClinicCaptcha(@Query("phone") String phone, @Query("captcha") String captcha);

    /**
     * A GET with no parameters; userSignInContinuousCountForShow reads the streak count from the
     * same lucky-activity resource.
     */
    @GET("api/base/t_lucky_activity_api/checkSignIn")
    Observable<BaseEntity<String>> checkSignIn();

    /**
     * The reply payload is parsed as an Integer. A JSON null in it reaches subscribers as a null
     * Integer, so unboxing it would throw.
     */
    @POST("api/shop/t_mc_store_goods_order_api/check_spike_status")
    Observable<BaseEntity<Integer>> checkSpikeStatus(@Query("orderNo") String orderNo, @Body RequestBody body);

    /**
     * Loads a stock history record by id; revokeWarehousing acts on the same record by that id.
     */
    @POST("api/order/t_stock_history_api/load_by_id?")
    Observable<BaseEntity<RukuResultBean>> checkYaoPingRuKu(@Query("id") String id);

    /**
     * Answers a refund request that applyRefund raised, with the order id and an int status.
     */
    @POST("api/order/t_shared_pharmacy_order_api/checker_apply_refund")
    Observable<BaseEntity<String>> checkerApplyRefund(@Query("orderId") String orderId, @Query("status") int status);

    /**
     * Clears every collection entry of one operateType through clear_by_operate, where
     * cancelCollectionMedStore removes only the entries the body describes.
     */
    @POST("api/shop/t_mc_store_user_actions_api/clear_by_operate")
    Observable<BaseEntity<String>> cleanCollectionMedStore(@Query("operateType") int operateType, @Body RequestBody body);

    /**
     * The whole request is the body; getCircleSearchHistory reads the same history.
     */
    @POST("api/circle/t_search_history_api/clear_history")
    Observable<BaseEntity<String>> clearCircleSearchHistory(@Body RequestBody body);

    /**
     * supplierOrgId is a primitive long in the query, and no body is sent.
     */
    @POST("api/medicine/medicine_clinic_api/clinic_import")
    Observable<BaseEntity<String>> clinicImport(@Query("supplierOrgId") long supplierOrgId);

    /**
     * Same path as sharedOrderConfirmReceipt. Both methods send an identical request, so either
     * can be used.
     */
    @POST("api/order/t_shared_pharmacy_order_api/confirm_receipt")
    Observable<BaseEntity<String>> clinicSupplierConfirmReceipt(@Query("orderId") String orderId);

    /**
     * Stores a comment through save_or_update; cancelCommentMedStore removes one through
     * del_comment.
     */
    @POST("api/shop/t_mc_store_comment_api/save_or_update")
    Observable<BaseEntity<String>> commentOrder(@Body RequestBody body);

    /**
     * evaluate on the store order resource, which is separate from commentOrder's comment
     * resource.
     */
    @POST("api/shop/t_mc_store_goods_order_api/evaluate")
    Observable<BaseEntity<String>> commentStoreGoodsOrder(@Body RequestBody body);

    /**
     * Marks a course detail complete; detailId goes in the query beside the body. The sms and
     * weixin variants below add proof values.
     */
    @POST("api/medicine/t_course_record_api/complete_course")
    Observable<BaseEntity<String>> completeCourse(@Query("detailId") String detailId, @Body RequestBody body);

    /**
     * Like completeCourse but goes through the sms_complete_course path, adding phone and code.
     * sendCompleteCourseCode sends that code.
     */
    @POST("api/medicine/t_course_record_api/sms_complete_course")
    Observable<BaseEntity<String>> completeCourseSms(@Query("detailId") String detailId, @Query("phone") String phone,
                                                     @Query("code") String code, @Body RequestBody body);

    /**
     * A standalone check of a code before completion; all four values go in the query.
     */
    @POST("api/medicine/t_course_record_api/valid_code")
    Observable<BaseEntity<String>> completeCourseValidCode(@Query("code") String code, @Query("type") String type,
                                                           @Query("detailId") String detailId, @Query("phone") String phone,
                                                           @Body RequestBody body);

    /**
     * Weixin variant: activeCode replaces the sms phone and code pair.
     */
    @POST("api/medicine/t_course_record_api/weixin_complete_course")
    Observable<BaseEntity<String>> completeCourseWeixin(@Query("detailId") String detailId, @Query("activeCode") String activeCode,
                                                        @Body RequestBody body);

    /**
     * Asks the server to compute a refund amount from the body; the result is parsed as
     * RefundNumBean.
     */
    @POST("api/shop/t_refund_api/compute_refund")
    Observable<BaseEntity<RefundNumBean>> computeRefund(@Body RequestBody body);

    /**
     * tollPrice is a String form field, so the amount is sent exactly as the caller formats it.
     */
    @FormUrlEncoded
    @POST("api/car/confirmBill.do")
    Observable<BaseEntity<String>> confirmBill(@Field("uid") String uid, @Field("orderId") String orderId,
                                               @Field("tollPrice") String tollPrice);

    /**
     * Unlike the other car calls, this one sends no uid field, only orderId.
     */
    @FormUrlEncoded
    @POST("api/car/confirmCancel.do")
    Observable<BaseEntity<String>> confirmCancel(@Field("orderId") String orderId);

    /**
     * A GET acting on a prescription order through its id in the query.
     */
    @GET("api/order/t_prescription_order_api/confirm_dispensing")
    Observable<BaseEntity<String>> confirmDispensing(@Query("id") String id);

    /**
     * Only a phone number goes in the query of this POST.
     */
    @POST("api/base/t_payment_account_api/confirm_personal_accounts")
    Observable<BaseEntity<String>> confirmPersonalAccounts(@Query("phone") String phone);

    /**
     * Confirms receipt of a delivery log entry identified by gid.
     */
    @POST("api/order/t_deliver_goods_log_api/confirm_receipt")
    Observable<BaseEntity<String>> confirmReceipt(@Query("gid") String gid);

    /**
     * Despite the receipt name, the request goes to deliver on the store order resource, with
     * orderNo in the query.
     */
    @POST("api/shop/t_mc_store_goods_order_api/deliver")
    Observable<BaseEntity<String>> confirmReceiptMedStoreOrder(@Query("orderNo") String orderNo, @Body RequestBody body);

    /**
     * The map entries are added as form fields next to uid. A null map, key or value makes
     * Retrofit throw IllegalArgumentException, and a map key "uid" would send uid twice.
     */
    @FormUrlEncoded
    @POST("api/car/createCarOrder.do")
    Observable<BaseEntity<String>> createCarOrder(@Field("uid") String uid, @FieldMap Map<String, String> params);

    /**
     * Eight form fields; beginDate and endDate are sent as the caller's strings with no
     * formatting. roomsNum is always present, even when it is 0.
     */
    @FormUrlEncoded
    @POST("api/hotel/createHotelOrder.do")
    Observable<BaseEntity<String>> createHotelOrder(@Field("uid") String uid, @Field("hotelId") int hotelId,
                                                    @Field("roomsId") int roomsId, @Field("beginDate") String beginDate,
                                                    @Field("endDate") String endDate, @Field("linkmanName") String linkmanName,
                                                    @Field("linkmanPhone") String linkmanPhone, @Field("roomsNum") int roomsNum);

    /**
     * publicType=1 is fixed in the path, so every request carries it next to channel, product and
     * orderId.
     */
    @POST("api/learning/t_live_sign_api/f/create_order_pay?publicType=1")
    Observable<BaseEntity<CommonOrderPayResultBean>> createLiveOrderPay(@Query("channel") String channel,
                                                                        @Query("product") String product, @Query("orderId") String orderId,
                                                                        @Body RequestBody body);

    /**
     * Same three query values as the live order pay, on the meeting sign resource; the reply type
     * is MeetintOrderPayBean.
     */
    @POST("api/learning/t_meeting_sign_api/f/create_order_pay")
    Observable<BaseEntity<MeetintOrderPayBean>> createMeeetingOrderPay(@Query("channel") String channel,
                                                                       @Query("product") String product, @Query("orderId") String orderId,
                                                                       @Body RequestBody body);

    /**
     * username in the query is the only input; the reply is ClinicTempResultBean.
     */
    @POST("api/base/t_clinic_chain_api/createNewClinic")
    Observable<BaseEntity<ClinicTempResultBean>> createNewClinic(@Query("username") String username);

    /**
     * Pays for a learning course order with channel, product and a String orderId.
     */
    @POST("api/learning/t_course_api/create_order_pay")
    Observable<BaseEntity<CommonOrderPayResultBean>> createOrderPay(@Query("channel") String channel,
                                                                    @Query("product") String product, @Query("orderId") String orderId,
                                                                    @Body RequestBody body);

    /**
     * orderId is a primitive int here, unlike the String ids of the learning pay calls.
     * userCouponId is a boxed Integer, left out of the URL when null.
     */
    @POST("api/order/t_clinic_chain_order_api/create_order_pay")
    Observable<BaseEntity<OrgVersionOrderResultBean>> createSeatCountOrderPay(@Query("channel") String channel,
                                                                              @Query("product") String product, @Query("orderId") int orderId,
                                                                              @Query("userCouponId") Integer userCouponId,
                                                                              @Body RequestBody body);

    /**
     * The shop order is identified by orderNo. createStoreOrderPay uses the same shape for the
     * store resource.
     */
    @POST("api/shop/t_shop_order_api/create_order_pay")
    Observable<BaseEntity<CommonOrderPayResultBean>> createShopOrderPay(@Query("channel") String channel,
                                                                        @Query("product") String product, @Query("orderNo") String orderNo,
                                                                        @Body RequestBody body);

    /**
     * Store counterpart of createShopOrderPay; the only difference is the path.
     */
    @POST("api/shop/t_mc_store_goods_order_api/create_order_pay")
    Observable<BaseEntity<CommonOrderPayResultBean>> createStoreOrderPay(@Query("channel") String channel,
                                                                         @Query("product") String product, @Query("orderNo") String orderNo,
                                                                         @Body RequestBody body);

    /**
     * Uses the same path as createVersionUpDataOrder but sends priceId, while that method sends
     * version instead. seatCount is dropped when null.
     */
    @POST("api/order/t_org_version_order_api/create_order")
    Observable<BaseEntity<OrgVersionOrderBean>> createVersionOrder(@Query("priceId") int priceId,
                                                                   @Query("seatCount") Integer seatCount, @Body RequestBody body);

    /**
     * Same shape as createSeatCountOrderPay, posted to the org version order resource.
     */
    @POST("api/order/t_org_version_order_api/create_order_pay")
    Observable<BaseEntity<OrgVersionOrderResultBean>> createVersionOrderPay(@Query("channel") String channel,
                                                                            @Query("product") String product, @Query("orderId") int orderId,
                                                                            @Query("userCouponId") Integer userCouponId,
                                                                            @Body RequestBody body);

    /**
     * The version int replaces priceId, and otherwise the request matches createVersionOrder.
     */
    @POST("api/order/t_org_version_order_api/create_order")
    Observable<BaseEntity<OrgVersionOrderBean>> createVersionUpDataOrder(@Query("version") int version,
                                                                         @Query("seatCount") Integer seatCount, @Body RequestBody body);

    /**
     * couponId and the boxed publicType are each left out when null, so an order without a coupon
     * sends only courseId and videoId, plus publicType if given.
     */
    @POST("api/learning/t_course_api/video_pay_order")
    Observable<BaseEntity<VideoOrderResultBean>> createVideoOrder(@Query("courseId") String courseId,
                                                                  @Query("videoId") String videoId, @Query("couponId") String couponId,
                                                                  @Query("publicType") Long publicType, @Body RequestBody body);

    /**
     * Deletes a saved recipe by id; the POST carries no body.
     */
    @POST("api/medicine/t_medicinal_recipe_api/delete")
    Observable<BaseEntity<String>> delCipherPrescription(@Query("id") String id);

    /**
     * Deletes a circle article by its id in the query.
     */
    @POST("api/circle/t_article_api/delete")
    Observable<BaseEntity<String>> delCircle(@Query("id") String id);

    /**
     * Removes a circle comment, the counterpart of addCircleComment.
     */
    @POST("api/circle/t_comment_api/delete")
    Observable<BaseEntity<String>> delCircleComment(@Query("id") String id);

    /**
     * topicId is put into the path and URL-encoded, so a value containing a slash becomes %2F
     * rather than a new segment.
     */
    @POST("api/learning/collect_api/cancel/{topicId}")
    Observable<BaseEntity<String>> delCollect(@Path("topicId") String topicId);

    /**
     * The leading slash resolves from the host root. The fixed "?" is followed by the id query
     * parameter.
     */
    @POST("/api/order/t_purchase_order_api/delete?")
    Observable<BaseEntity<String>> delDraftOrder(@Query("id") String id);

    /**
     * Deletes a history prescription entry; getHistoryPrescriptionById loads one from the same
     * resource.
     */
    @POST("api/medicine/t_institution_patient_api/delete")
    Observable<BaseEntity<String>> delHistoryPrescription(@Query("id") String id);

    /**
     * Both values are path segments. Topic 7 and user 3 give like_api/cancel/7/3, and userId is a
     * primitive int, so it is always filled.
     */
    @POST("api/learning/like_api/cancel/{topicId}/{userId}")
    Observable<BaseEntity<String>> delLike(@Path("topicId") String topicId, @Path("userId") int userId);

    /**
     * ids is a single String sent as-is, so the caller must combine several cart item ids into one
     * value before the call.
     */
    @POST("api/shop/t_mc_store_goods_car_item_api/del_car")
    Observable<BaseEntity<String>> delMedStoreMyCar(@Query("ids") String ids, @Body RequestBody body);

    /**
     * The id is a boxed Integer. Passing null drops it, and the request then carries no id at all.
     */
    @POST("api/base/t_online_auto_reply_api/delete")
    Observable<BaseEntity<String>> delOnlineAutoReply(@Query("id") Integer id);

    /**
     * Shop addresses are deleted by an int id with no body. deleteReceiveAddress removes receive
     * addresses through a different resource, with a long id and a body.
     */
    @POST("api/shop/t_shop_user_addr_api/delete")
    Observable<BaseEntity<String>> delOrgReceiveAddress(@Query("id") int id);

    /**
     * The patient to delete is described only in the body.
     */
    @POST("api/base/t_patient_user_api/delete")
    Observable<BaseEntity<String>> delPatient(@Body RequestBody body);

    /**
     * Deletes a prescription order by its String id in the query.
     */
    @POST("api/order/t_prescription_order_api/delete")
    Observable<BaseEntity<String>> delPrescriptionOrder(@Query("id") String id);

    /**
     * No parameters; the POST carries an empty body.
     */
    @POST("api/circle/t_read_api/delete")
    Observable<BaseEntity<String>> delRead();

    /**
     * Deletes a shared pharmacy order by id.
     */
    @POST("api/order/t_shared_pharmacy_order_api/delete")
    Observable<BaseEntity<String>> delSharedPharmacyOrder(@Query("id") String id);

    /**
     * Removes one saved search keyword by id; getArticleSearchKey lists them.
     */
    @POST("api/learning/t_search_history_api/delete?")
    Observable<BaseEntity<String>> deleteArticleSearchKey(@Query("id") String id, @Body RequestBody body);

    /**
     * int id in the query plus a body; saveCoursePackage creates and edits packages.
     */
    @POST("api/base/t_course_package_api/delete")
    Observable<BaseEntity<String>> deleteCoursePackage(@Query("id") int id, @Body RequestBody body);

    /**
     * The path is shift_delete on the course price resource, with the id as an int.
     */
    @POST("api/base/t_course_price_api/shift_delete")
    Observable<BaseEntity<String>> deleteCourseService(@Query("id") int id, @Body RequestBody body);

    /**
     * The id is a primitive long here, unlike the int id in delOrgReceiveAddress.
     */
    @POST("api/base/t_receive_address_api/delete")
    Observable<BaseEntity<String>> deleteReceiveAddress(@Query("id") long id, @Body RequestBody body);

    /**
     * The role to delete is given only in the body. roleDelete posts to another resource,
     * t_role_api, with an int id.
     */
    @POST("api/base/t_user_role_api/delete_role")
    Observable<BaseEntity<String>> deleteRole(@Body RequestBody body);

    /**
     * Deletes a short video by id; saveSmallVideo creates and edits them.
     */
    @POST("api/learning/t_small_video_api/delete")
    Observable<BaseEntity<String>> deleteSmallVideo(@Query("id") String id, @Body RequestBody body);

    /**
     * Deletes one short-video comment by id.
     */
    @POST("api/learning/t_small_video_comment_api/delete_comment")
    Observable<BaseEntity<String>> deleteSmallVideoComment(@Query("id") String id, @Body RequestBody body);

    /**
     * Deletes one reply to a short-video comment by id.
     */
    @POST("api/learning/t_small_video_comment_reply_api/delete_comment_reply")
    Observable<BaseEntity<String>> deleteSmallVideoCommentReply(@Query("id") String id, @Body RequestBody body);

    /**
     * The tag is identified by name, not id. The reply is parsed as CommonBackInfo rather than a
     * String.
     */
    @POST("api/base/t_tags_api/delete")
    Observable<BaseEntity<CommonBackInfo>> deleteTag(@Query("tagName") String tagName);

    /**
     * Posts to t_user_bank_api/delete with a long id; saveWechatInfo and loadUserBindStatus use
     * the same resource.
     */
    @POST("api/base/t_user_bank_api/delete")
    Observable<BaseEntity<String>> deleteWechatInfo(@Query("id") long id, @Body RequestBody body);

    /**
     * Ships a shared pharmacy order, with everything carried in the body.
     */
    @POST("api/order/t_shared_pharmacy_order_api/deliver_goods")
    Observable<BaseEntity<String>> deliverGoods(@Body RequestBody body);

    /**
     * trefundId is a primitive long; a null expressCompany or expressNumber drops that key.
     */
    @POST("api/shop/t_refund_api/deliver_refund")
    Observable<BaseEntity<String>> deliverRefund(@Body RequestBody body, @Query("trefundId") long trefundId,
                                                 @Query("expressCompany") String expressCompany, @Query("expressNumber") String expressNumber);

    /**
     * userId, oldPwd and newPwd all travel in the query of a POST with no body.
     */
    @POST("api/base/user_api/edit_password")
    Observable<BaseEntity<String>> editPassword(@Query("userId") long userId, @Query("oldPwd") String oldPwd, @Query("newPwd") String newPwd);

    /**
     * Ends an online inquiry by its int id.
     */
    @POST("api/base/t_online_inquiry_api/end_inquiry")
    Observable<BaseEntity<String>> endInquiry(@Query("id") int id);

    /**
     * isHide is a boolean form field sent as the text true or false; evalScore is always present
     * as an int.
     */
    @FormUrlEncoded
    @POST("api/car/evaluateCarOrder.do")
    Observable<BaseEntity<String>> evaluateCarOrder(@Field("uid") String uid, @Field("type") int type,
                                                    @Field("orderId") String orderId, @Field("evalScore") int evalScore,
                                                    @Field("evalContent") String evalContent, @Field("isHide") boolean isHide);

    /**
     * The points are given as an int, so only whole numbers can be exchanged.
     * getMoneyExchangeConfig provides the ratio.
     */
    @POST("api/base/t_user_wallet_api/integral_convert_money")
    Observable<BaseEntity<ExchangeResultBean>> exchangeMoney(@Query("integral") int integral, @Body RequestBody body);

    /**
     * Feedback on a circle article, entirely in the body.
     */
    @POST("api/circle/t_article_feedback_api/feedback")
    Observable<BaseEntity<String>> feedbackArticle(@Body RequestBody body);

    /**
     * Follows an expert by id; unFollowFamousTeacher reverses it.
     */
    @POST("api/learning/expert_api/follow")
    Observable<BaseEntity<String>> followFamousTeacher(@Query("id") String id);

    /**
     * The page_stream_all variant of getAccountBalanceStreamPageList; both take the same paging
     * ints and body.
     */
    @POST("api/base/t_account_balance_stream_api/page_stream_all")
    Observable<BaseEntity<AccountMoneyStreamRootBean>> getAccountBalanceStreamPageAllList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Paged by pageNum and pageSize in the query, with filters in the body.
     */
    @POST("api/base/t_account_balance_stream_api/page")
    Observable<BaseEntity<AccountMoneyStreamRootBean>> getAccountBalanceStreamPageList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * The account is described by the body; the reply is ShareOrgAccountMoney.
     */
    @POST("api/base/t_account_balance_api/get_account_money")
    Observable<BaseEntity<ShareOrgAccountMoney>> getAccountMoney(@Body RequestBody body);

    /**
     * The paged overload reads t_org_additional_cost_api. The unpaged overload of the same name
     * reads another resource and returns a list.
     */
    @POST("api/base/t_org_additional_cost_api/load_by_entity")
    Observable<BaseEntity<ParseAdditionCost>> getAdditionalCost(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * This overload is unpaged and reads t_additional_cost_api, returning list items typed by
     * PrescriptionInfo's nested bean.
     */
    @POST("api/base/t_additional_cost_api/load_all_by_entity")
    Observable<BaseEntity<List<PrescriptionInfo.TadditionalCostListBean>>> getAdditionalCost(@Body RequestBody body);

    /**
     * title and fileName go in the query; either is dropped when null. The reply holds the upload
     * address and auth.
     */
    @POST("api/learning/t_aliyun_video_api/get_address_and_auth")
    Observable<BaseEntity<AliUploadAddressResultBean>> getAddressAndAuth(@Query("title") String title,
                                                                         @Query("fileName") String fileName, @Body RequestBody body);

    /**
     * The space name is the only query value; the reply is a list of adverts.
     */
    @POST("api/openplatform/t_advert_space_api/load_by_space?")
    Observable<BaseEntity<List<AdvertResultBean>>> getAdvert(@Query("space") String space);

    /**
     * cityCode and advPosition are form fields, with no uid.
     */
    @FormUrlEncoded
    @POST("api/sys/getAdvertising.do")
    Observable<BaseEntity<AdvertisementInfo>> getAdvertisement(@Field("cityCode") String cityCode,
                                                               @Field("advPosition") int advPosition);

    /**
     * type selects which saved addresses to load; setCommonAddr writes them.
     */
    @FormUrlEncoded
    @POST("api/user/getCommonAddr.do")
    Observable<BaseEntity<List<UserAddrInfo>>> getAllAddr(@Field("uid") String uid, @Field("type") int type);

    /**
     * No parameters; the reply is a plain list of names.
     */
    @POST("api/medicine/t_disease_info_api/get_all_disease_name")
    Observable<BaseEntity<List<String>>> getAllDiseaseName();

    /**
     * The body describes the orders; the reply is DataResultBean.
     */
    @POST("api/order/t_prescription_order_api/arrears_order_price")
    Observable<BaseEntity<DataResultBean>> getArrearsOrderPrice(@Body RequestBody body);

    /**
     * The long id goes in the query and a body is posted too.
     */
    @POST("api/learning/t_article_api/article_content")
    Observable<BaseEntity<ArticleDetailInfo>> getArticleContent(@Query("id") long id, @Body RequestBody body);

    /**
     * The reply is parsed as a Double; a JSON null arrives as a null Double.
     */
    @POST("api/learning/t_article_api/getReward")
    Observable<BaseEntity<Double>> getArticleReward(@Query("id") long id, @Body RequestBody body);

    /**
     * limit is an int, always present, so the server receives whatever count the caller passes,
     * including 0.
     */
    @POST("api/learning/t_search_history_api/get_history")
    Observable<BaseEntity<List<SearchKeyWordBean>>> getArticleSearchKey(@Query("limit") int limit, @Body RequestBody body);

    /**
     * The uid form field is the only input.
     */
    @FormUrlEncoded
    @POST("api/user/getBalance.do")
    Observable<BaseEntity<UserBalance>> getBalance(@Field("uid") String uid);

    /**
     * type is an int form field beside uid.
     */
    @FormUrlEncoded
    @POST("api/user/getBalanceDetail.do")
    Observable<BaseEntity<List<BalanceStream>>> getBalanceDetail(@Field("uid") String uid, @Field("type") int type);

    /**
     * Lists the cards for uid; addBackCard adds one.
     */
    @FormUrlEncoded
    @POST("api/user/myBankCards.do")
    Observable<BaseEntity<List<BankCard>>> getBankCards(@Field("uid") String uid);

    /**
     * Reads the wallet log page by page.
     */
    @POST("api/base/t_user_wallet_log_api/load_by_entity")
    Observable<BaseEntity<BillResultBean>> getBillList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                       @Body RequestBody body);

    /**
     * The GET overload returns a plain list for one enterpriseType. The POST overload with paging
     * returns a page wrapper instead.
     */
    @GET("api/shop/t_mc_store_business_scope_api/load_business_scope")
    Observable<BaseEntity<List<BusinessScopeResultBean.ListBean>>> getBusinessScope(@Query("enterpriseType") int enterpriseType);

    /**
     * Paged overload of getBusinessScope, posting to load_by_entity.
     */
    @POST("api/shop/t_mc_store_business_scope_api/load_by_entity")
    Observable<BaseEntity<BusinessScopeResultBean>> getBusinessScope(@Query("pageNum") int pageNum,
                                                                     @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Looks up clinic medicines by bar code through a GET; several may match, so the reply is a
     * list.
     */
    @GET("api/medicine/medicine_clinic_api/getByBarCode")
    Observable<BaseEntity<List<ScanMedicineBean>>> getByBarCode(@Query("barCode") String barCode);

    /**
     * Pages the org's account balance entries; getByOrgIdCount posts the same kind of body to
     * page_count.
     */
    @POST("api/base/t_account_balance_api/page")
    Observable<BaseEntity<AccountMoneyRootBean>> getByOrgId(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * The reply is a single Double, parsed from the page_count path.
     */
    @POST("api/base/t_account_balance_api/page_count")
    Observable<BaseEntity<Double>> getByOrgIdCount(@Body RequestBody body);

    /**
     * A GET by orderId; the reply is a single list item bean, not a page.
     */
    @GET("api/order/t_shared_pharmacy_order_api/get_by_prescription_order_id")
    Observable<BaseEntity<SharmacyOrderListResultBean.ListBean>> getByPrescriptionOrderId(@Query("orderId") String orderId);

    /**
     * The int version in the query selects the publish record; the reply is UpDateBean.
     */
    @POST("api/base/app_publish_api/getByVersion")
    Observable<BaseEntity<UpDateBean>> getByVersion(@Query("version") int version);

    /**
     * Loads car info for uid.
     */
    @FormUrlEncoded
    @POST("api/user/myCarInfo.do")
    Observable<BaseEntity<CarInfo>> getCarList(@Field("uid") String uid);

    /**
     * Detail of one car order.
     */
    @FormUrlEncoded
    @POST("api/car/getCarOrderDetail.do")
    Observable<BaseEntity<OrderInfo>> getCarOrderDetail(@Field("uid") String uid, @Field("orderId") String orderId);

    /**
     * longitude and latitude are double form fields sent through Double.toString, so 116.4 becomes
     * 116.4.
     */
    @FormUrlEncoded
    @POST("api/car/getCarOrderList.do")
    Observable<BaseEntity<List<OrderInfo>>> getCarOrderList(@Field("uid") String uid, @Field("longitude") double longitude,
                                                            @Field("latitude") double latitude);

    /**
     * Reads the withdrawable cash for uid.
     */
    @FormUrlEncoded
    @POST("api/user/getCashMoney.do")
    Observable<BaseEntity<CashInfo>> getCashMoney(@Field("uid") String uid);

    /**
     * The reply payload is an Integer, which is null when the server sends JSON null.
     */
    @FormUrlEncoded
    @POST("api/user/getCertificationStatus.do")
    Observable<BaseEntity<Integer>> getCertifyStatus(@Field("uid") String uid);

    /**
     * type is always sent; the reply is a list of ClinicFinancialBean.
     */
    @POST("api/analysis/clinic_report_api/get_chain_clinic_management_report")
    Observable<BaseEntity<List<ClinicFinancialBean>>> getChainClinicManagementReport(@Query("type") int type,
                                                                                    @Body RequestBody body);

    /**
     * Same arguments as getChainOrgDataRank, but this path returns one summary bean instead of a
     * ranking list.
     */
    @POST("api/analysis/clinic_report_api/chain_org_data")
    Observable<BaseEntity<ClinicOrgDataBean>> getChainOrgData(@Query("type") int type, @Body RequestBody body);

    /**
     * The ranking counterpart of getChainOrgData.
     */
    @POST("api/analysis/clinic_report_api/chain_org_data_rank")
    Observable<BaseEntity<List<ChainOrgDataResultBean>>> getChainOrgDataRank(@Query("type") int type,
                                                                            @Body RequestBody body);

    /**
     * Pages the recipes the user has collected.
     */
    @POST("api/medicine/t_medicinal_recipe_api/load_collection_prescription_list")
    Observable<BaseEntity<CipherBean>> getCipherCollectList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                            @Body RequestBody body);

    /**
     * orgId is a boxed Long, left out when null, while type is always sent.
     */
    @POST("api/medicine/t_medicinal_recipe_api/get_medicinal_recipe_list")
    Observable<BaseEntity<CipherBean>> getCipherPrescriptionList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                 @Query("type") int type, @Query("orgId") Long orgId, @Body RequestBody body);

    /**
     * The grouped variant of getCipherPrescriptionList, with identical arguments.
     */
    @POST("api/medicine/t_medicinal_recipe_api/get_medicinal_recipe_list_by_group")
    Observable<BaseEntity<CipherBean>> getCipherPrescriptionListByGroup(@Query("pageNum") int pageNum,
                                                                        @Query("pageSize") int pageSize, @Query("type") int type,
                                                                        @Query("orgId") Long orgId, @Body RequestBody body);

    /**
     * Reads search history, the counterpart of clearCircleSearchHistory.
     */
    @POST("api/circle/t_search_history_api/get_user_history")
    Observable<BaseEntity<List<String>>> getCircleSearchHistory(@Body RequestBody body);

    // 从服务器查询所有城市列表
    @POST("api/sys/getCityList.do")
    Observable<BaseEntity<List<CityInfo>>> getCityList();

    /**
     * The reply is an Integer for the given cityCode form field.
     */
    @FormUrlEncoded
    @POST("api/car/getCityStatus.do")
    Observable<BaseEntity<Integer>> getCityStatus(@Field("cityCode") String cityCode);

    /**
     * Reads statistics_api. getClinicBusinessData2 takes identical arguments but reads
     * analysis/clinic_report_api, and a null userId drops that key in both.
     */
    @GET("api/base/statistics_api/clinic_business_data")
    Observable<BaseEntity<BusinessDataBean>> getClinicBusinessData(@Query("orgId") long orgId,
                                                                   @Query("startTime") String startTime, @Query("endTime") String endTime,
                                                                   @Query("userId") Integer userId);

    /**
     * Alternate source for the same BusinessDataBean; only the path differs from
     * getClinicBusinessData.
     */
    @GET("api/analysis/clinic_report_api/clinic_business_data")
    Observable<BaseEntity<BusinessDataBean>> getClinicBusinessData2(@Query("orgId") long orgId,
                                                                    @Query("startTime") String startTime, @Query("endTime") String endTime,
                                                                    @Query("userId") Integer userId);

    /**
     * A POST with all arguments in the query and an empty body; userId is dropped when null.
     */
    @POST("api/base/statistics_api/clinic_finance_data")
    Observable<BaseEntity<FinanceDataBean>> getClinicFinanceData(@Query("orgId") long orgId, @Query("startTime") String startTime,
                                                                 @Query("endTime") String endTime, @Query("userId") Integer userId);

    /**
     * Same path and reply type as getMedicineList, so the two methods send identical requests.
     */
    @POST("api/medicine/medicine_clinic_api/page")
    Observable<BaseEntity<ParseMedicineList>> getClinicMedicineList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                    @Body RequestBody body);

    /**
     * Returns supplier org info for the clinic as a list of PlatformManufacturerInfo.
     */
    @POST("api/medicine/t_medicinal_recipe_api/get_clinic_supplier_org")
    Observable<BaseEntity<List<PlatformManufacturerInfo>>> getClinicSupplierOrg(@Body RequestBody body);

    /**
     * Pages the member experience history.
     */
    @POST("api/base/t_member_experience_history_api/load_by_entity")
    Observable<BaseEntity<CoinTaskResultBean>> getCoinTaskList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                               @Body RequestBody body);

    /**
     * Same path as loadUsableCoupon, but supplierOrgId is a String here, no body is sent, and the
     * reply is parsed as CouponInfoEntity.
     */
    @POST("api/base/t_user_coupon_api/get_maximum_user_coupons")
    Observable<BaseEntity<CouponInfoEntity>> getCouponInfo(@Query("orderAmount") double orderAmount, @Query("orderType") int orderType,
                                                           @Query("supplierOrgId") String supplierOrgId);

    /**
     * Lists coupons for uid.
     */
    @FormUrlEncoded
    @POST("api/user/getCouponList.do")
    Observable<BaseEntity<List<CouponInfo>>> getCouponList(@Field("uid") String uid);

    /**
     * Counts coupons for uid; the count comes back as a String.
     */
    @FormUrlEncoded
    @POST("api/user/getCouponNum.do")
    Observable<BaseEntity<String>> getCouponNum(@Field("uid") String uid);

    /**
     * Unpaged; saveCourseType writes to the same category resource.
     */
    @POST("api/base/t_course_category_api/load_all_by_entity")
    Observable<BaseEntity<List<CourseCategoryBean>>> getCourseCategory(@Body RequestBody body);

    /**
     * Same path as getCourseServiceDetailList. This method parses the reply as ParseMedicineList,
     * and that method parses it as CourseServiceResultBean.
     */
    @POST("api/base/t_course_price_api/load_by_entity")
    Observable<BaseEntity<ParseMedicineList>> getCourseList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                            @Body RequestBody body);

    /**
     * Unpaged list of course package details.
     */
    @POST("api/base/t_course_package_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<CoursePackageDetailBean>>> getCoursePackageDetailList(@Body RequestBody body);

    /**
     * Paged course packages.
     */
    @POST("api/base/t_course_package_api/load_by_entity")
    Observable<BaseEntity<CoursePackageResultBean>> getCoursePackageList(@Query("pageNum") int pageNum,
                                                                         @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Pages course prescription details.
     */
    @POST("api/medicine/t_institution_prescription_detail_api/get_course_prescription_detail_list")
    Observable<BaseEntity<CourseRecordResultBean>> getCoursePrescriptionDetailList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                                   @Body RequestBody body);

    /**
     * prescriptionId in the query plus a body; the reply is a list of checked records.
     */
    @POST("api/medicine/t_course_record_api/load_all_by_prescription_id")
    Observable<BaseEntity<List<CourseCheckedRecordResultBean>>> getCourseRecordDetail(@Query("prescriptionId") String prescriptionId,
                                                                                      @Body RequestBody body);

    /**
     * The reply is parsed as a Double, like getArticleReward.
     */
    @POST("api/learning/t_course_api/getReward")
    Observable<BaseEntity<Double>> getCourseReward(@Query("id") String id, @Body RequestBody body);

    /**
     * See getCourseList: same request, different reply type.
     */
    @POST("api/base/t_course_price_api/load_by_entity")
    Observable<BaseEntity<CourseServiceResultBean>> getCourseServiceDetailList(@Query("pageNum") int pageNum,
                                                                               @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Reads a system parameter selected by an int paramType and a String paramKey.
     */
    @FormUrlEncoded
    @POST("api/sys/getParamList.do")
    Observable<BaseEntity<SysParamObj>> getCustomerServicePhoneNo(@Field("paramType") int paramType, @Field("paramKey") String paramKey);

    /**
     * Three query values, each dropped when null, so passing only orderId sends just that key.
     */
    @POST("api/order/t_deliver_goods_details_api/load_deliver_goods_details")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getDeliverGoodsDetailList(@Query("orderId") String orderId,
                                                                               @Query("expressNumber") String expressNumber,
                                                                               @Query("expressName") String expressName);

    /**
     * Overload of getDeliverGoodsDetailList that takes a body and reads load_all_by_entity.
     */
    @POST("api/order/t_deliver_goods_details_api/load_all_by_entity")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getDeliverGoodsDetailList(@Body RequestBody body);

    /**
     * Reads history prices for one delivery by gid.
     */
    @POST("api/order/t_deliver_goods_details_api/load_all_history_price")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getDeliverGoodsDetailPriceList(@Query("gid") String gid);

    /**
     * Paged delivery log list.
     */
    @POST("api/order/t_deliver_goods_log_api/get_deliver_goods_list")
    Observable<BaseEntity<DeliverGoodsResultBean>> getDeliverGoodsList(@Query("pageNum") int pageNum,
                                                                       @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * All six values go in the query; userId is the only nullable one, while orgId, pageNum and
     * pageSize are primitives.
     */
    @POST("api/base/statistics_api/disease_analysis")
    Observable<BaseEntity<AnalysisRootBean>> getDiseaseAnalysisData(@Query("orgId") long orgId, @Query("pageNum") int pageNum,
                                                                    @Query("pageSize") int pageSize, @Query("startTime") String startTime,
                                                                    @Query("endTime") String endTime, @Query("userId") Integer userId);

    /**
     * A GET by name and an int dType.
     */
    @GET("api/medicine/t_disease_info_api/get_list_by_name")
    Observable<BaseEntity<List<DiseaseBean>>> getDiseaseListByName(@Query("name") String name, @Query("dType") int dType);

    /**
     * Pages a doctor's patients, with filters in the body.
     */
    @POST("api/base/t_patient_user_api/load_doctor_patient")
    Observable<BaseEntity<ParsePatientsList>> getDoctorPatientsList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                    @Body RequestBody body);

    /**
     * Same path and arguments as loadByAuthTypeUser; this method parses the reply as
     * ExaminerEntity.
     */
    @GET("api/base/t_identity_auth_api/load_by_auth_type_user")
    Observable<BaseEntity<ExaminerEntity>> getDoctorSignImg(@Query("userId") int userId, @Query("authType") int authType);

    /**
     * Pages user_api/getList, with filters in the body.
     */
    @POST("api/base/user_api/getList")
    Observable<BaseEntity<ParseDoctorsList>> getDoctorsInfo(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * The leading slash resolves from the host root; the reply is a list of OrderBean.
     */
    @POST("/api/order/t_purchase_order_api/load_all_by_entity")
    Observable<BaseEntity<List<OrderBean>>> getDraftOrderList(@Body RequestBody body);

    /**
     * Reads the driver index for uid.
     */
    @FormUrlEncoded
    @POST("api/car/driverIndex.do")
    Observable<BaseEntity<MainInfo>> getDriverInfo(@Field("uid") String uid);

    /**
     * The payload type is BaseErrorBean inside the usual BaseEntity wrapper.
     */
    @POST("api/base/user_api/esign_auth")
    Observable<BaseEntity<BaseErrorBean>> getEsignAuth(@Body RequestBody body);

    /**
     * The expert id goes into the path, so a null id throws before sending.
     */
    @GET("api/learning/expert_api/{id}")
    Observable<BaseEntity<FamousTeacherInfo>> getFamousTeacherDetial(@Path("id") String id);

    /**
     * get_generate_order_data; getGenerateOrder2 posts the same body type to a second path.
     */
    @POST("api/shop/t_mc_store_goods_order_api/get_generate_order_data")
    Observable<BaseEntity<MedStoreOrderResultBean>> getGenerateOrder(@Body RequestBody body);

    /**
     * The data2 path, with the same body and reply types as getGenerateOrder.
     */
    @POST("api/shop/t_mc_store_goods_order_api/get_generate_order_data2")
    Observable<BaseEntity<MedStoreOrderResultBean>> getGenerateOrder2(@Body RequestBody body);

    /**
     * A POST by an int id; the reply is one item of ShopRootBean's list type.
     */
    @POST("api/shop/t_product_api/load_by_id_more")
    Observable<BaseEntity<ShopRootBean.ListBean>> getGoodsById(@Query("id") int id);

    /**
     * A POST by productId, returning GoodsDetailBean.
     */
    @POST("api/shop/t_product_api/get_by_product_id")
    Observable<BaseEntity<GoodsDetailBean>> getGoodsDetail(@Query("productId") int productId);

    /**
     * Loads one institution patient record by id.
     */
    @POST("api/medicine/t_institution_patient_api/load_by_id")
    Observable<BaseEntity<RecordInfo>> getHistoryPrescriptionById(@Query("id") String id, @Body RequestBody body);

    /**
     * Same path as getRecordList, with identical arguments and reply type.
     */
    @POST("api/medicine/t_institution_patient_api/get_patient_list")
    Observable<BaseEntity<ParseRecordList>> getHistoryPrescriptionList(@Query("pageNum") int pageNum,
                                                                       @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * onlineUserId is a primitive int on a public f/ path.
     */
    @POST("api/base/t_online_user_api/f/get_im_data")
    Observable<BaseEntity<IMDataBean>> getIMData(@Query("onlineUserId") int onlineUserId);

    /**
     * Paged income entries from the wallet log resource.
     */
    @POST("api/base/t_user_wallet_log_api/income_list")
    Observable<BaseEntity<IncomeResultBean>> getIncomeList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                           @Body RequestBody body);

    /**
     * The app_index_package path. getIndexPackageExam posts to get_index_package with the same
     * shapes.
     */
    @POST("api/learning/t_course_api/app_index_package")
    Observable<BaseEntity<IndexPackageResultBean>> getIndexPackage(@Body RequestBody body);

    /**
     * A different path from getIndexPackage, with the same reply type.
     */
    @POST("api/learning/t_course_api/get_index_package")
    Observable<BaseEntity<IndexPackageResultBean>> getIndexPackageExam(@Body RequestBody body);

    /**
     * Unpaged invoice list; updateInvoice saves one.
     */
    @POST("api/shop/t_mc_store_invoice_api/load_all_by_entity")
    Observable<BaseEntity<List<InvoiceBean>>> getInvoiceList(@Body RequestBody body);

    /**
     * A GET by liveId; the reply is a plain String.
     */
    @GET("api/learning/t_live_api/isWhiteListForLive")
    Observable<BaseEntity<String>> getIsWhiteListForLive(@Query("liveId") String liveId);

    /**
     * Unpaged; the reply is a list of DomainBean.
     */
    @POST("api/base/t_corss_domain_interface_api/load_all_by_entity")
    Observable<BaseEntity<List<DomainBean>>> getLoadDomainEntity(@Body RequestBody body);

    /**
     * Form-encoded with a phone field, posted to a root-anchored public path.
     */
    @FormUrlEncoded
    @POST("/api/base/sms_api/f/login_captcha")
    Observable<BaseEntity<String>> getLoginSMS(@Field("phone") String phone);

    /**
     * Both arguments go in the query. getLogisticsInfoDetail calls the same tracking path under
     * the purchase order resource.
     */
    @POST("api/openplatform/express_logistics_api/search_by_trackingNumber2")
    Observable<BaseEntity<String>> getLogisticsDetail(@Query("phoneticTranscription") String phoneticTranscription,
                                                      @Query("expressNum") String expressNum);

    /**
     * Unpaged delivery info for the caller-built body.
     */
    @POST("api/shop/t_deliver_api/load_all_by_entity")
    Observable<BaseEntity<List<LogsiticsInfoBean>>> getLogisticsInfo(@Body RequestBody body);

    /**
     * Same query pair as getLogisticsDetail, on the purchase order resource.
     */
    @POST("api/order/t_purchase_order_api/search_by_trackingNumber2")
    Observable<BaseEntity<String>> getLogisticsInfoDetail(@Query("phoneticTranscription") String phoneticTranscription,
                                                          @Query("expressNum") String expressNum);

    /**
     * No parameters; getTaskMoneyData reads the task list from a sibling path.
     */
    @POST("api/shop/t_make_money_user_api/clinic/get_make_money_data")
    Observable<BaseEntity<MakeMoneyResultBean>> getMakeMoneyData();

    /**
     * This GET overload sends orgIds as one String and returns PurchaseHomeBean items. The POST
     * overload of the same name reads medicine_api with a body.
     */
    @GET("api/medicine/commodity_api/get_manufacturer")
    Observable<BaseEntity<List<PurchaseHomeBean>>> getManufacturer(@Query("orgIds") String orgIds);

    /**
     * Body-driven overload of getManufacturer, returning a list of PlatformManufacturer.
     */
    @POST("api/medicine/medicine_api/get_manufacturer")
    Observable<BaseEntity<List<PlatformManufacturer>>> getManufacturer(@Body RequestBody body);

    /**
     * Reads t_org_api's manufacturer list.
     */
    @POST("api/base/t_org_api/get_manufacturer_list")
    Observable<BaseEntity<List<PlatformManufacturerInfo>>> getManufacturerList(@Body RequestBody body);

    /**
     * Pages the goods the user has acted on; getMedStoreActionShopList returns shops instead.
     */
    @POST("api/shop/t_mc_store_user_actions_api/load_by_entity")
    Observable<BaseEntity<MedListResultBean>> getMedStoreActionList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                    @Body RequestBody body);

    /**
     * Shop variant of getMedStoreActionList.
     */
    @POST("api/shop/t_mc_store_user_actions_api/load_shop_by_entity")
    Observable<BaseEntity<MedShopResultBean>> getMedStoreActionShopList(@Query("pageNum") int pageNum,
                                                                        @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Paged store activities.
     */
    @POST("api/shop/t_mc_store_activity_api/load_by_entity")
    Observable<BaseEntity<ActiviResultBean>> getMedStoreActivi(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                               @Body RequestBody body);

    /**
     * Pages goods inside activities, parsed as MedListResultBean like getMedStoreGoods.
     */
    @POST("api/shop/t_mc_store_goods_activity_api/load_by_entity")
    Observable<BaseEntity<MedListResultBean>> getMedStoreActivityGoods(@Query("pageNum") int pageNum,
                                                                       @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * goodsId is a long, always sent together with the paging ints.
     */
    @POST("api/shop/t_mc_store_comment_api/load_by_goods_id")
    Observable<BaseEntity<MedGoodsCommentResultBean>> getMedStoreCommentList(@Query("goodsId") long goodsId,
                                                                             @Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                             @Body RequestBody body);

    /**
     * Paged store goods.
     */
    @POST("api/shop/t_mc_store_goods_api/load_by_entity")
    Observable<BaseEntity<MedListResultBean>> getMedStoreGoods(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                               @Body RequestBody body);

    /**
     * excludZeroActivity is a boxed Integer. null drops it, so only id is sent.
     */
    @POST("api/shop/t_mc_store_goods_api/get_by_id")
    Observable<BaseEntity<MedGoodsInfo>> getMedStoreGoodsById(@Query("id") long id,
                                                              @Query("excludZeroActivity") Integer excludZeroActivity);

    /**
     * expressType, commodityCount and commodityPrice are fixed in the path, so every call sends
     * those three values along with the template id.
     */
    @POST("api/order/t_freight_template_api/get_postage?&expressType=1&commodityCount=1&commodityPrice=0")
    Observable<BaseEntity<String>> getMedStoreGoodsFreight(@Query("id") int id);

    /**
     * Pages the cart that addMedStoreMyCar fills.
     */
    @POST("api/shop/t_mc_store_goods_car_item_api/get_my_car")
    Observable<BaseEntity<MedStoreCarResultBean>> getMedStoreMyCar(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                   @Body RequestBody body);

    /**
     * Pages the user's own comments.
     */
    @POST("api/shop/t_mc_store_comment_api/load_user_comment")
    Observable<BaseEntity<MedGoodsUserCommentResultBean>> getMedStoreUserCommentList(@Query("pageNum") int pageNum,
                                                                                     @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Pages recipes through the get_list path.
     */
    @POST("api/medicine/t_medicinal_recipe_api/get_list")
    Observable<BaseEntity<CipherBean>> getMedicinalRecipeList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                              @Body RequestBody body);

    /**
     * Looks up a clinic medicine by medicineId.
     */
    @POST("api/medicine/medicine_clinic_api/get_by_medicine_id")
    Observable<BaseEntity<MedicineInfo>> getMedicineDetail(@Query("medicineId") String medicineId);

    /**
     * See getClinicMedicineList: identical request.
     */
    @POST("api/medicine/medicine_clinic_api/page")
    Observable<BaseEntity<ParseMedicineList>> getMedicineList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * A GET where keyWord and typeName are each dropped when null.
     */
    @GET("api/medicine/medicine_clinic_api/get_medicine_list_by_name")
    Observable<BaseEntity<SearchResultBean>> getMedicineListByName(@Query("keyWord") String keyWord,
                                                                   @Query("typeName") String typeName);

    /**
     * Lists members for uid; the type is the MemberInfo imported from user.setting.bean.
     */
    @FormUrlEncoded
    @POST("api/user/myMemberList.do")
    Observable<BaseEntity<List<MemberInfo>>> getMemberList(@Field("uid") String uid);

    /**
     * memberPriceId is a primitive long, while userCouponId is a boxed Long left out when null.
     */
    @GET("api/order/t_member_order_api/get_member_order")
    Observable<BaseEntity<MemberOrderBean>> getMemberOrder(@Query("memberPriceId") long memberPriceId,
                                                           @Query("userCouponId") Long userCouponId);

    /**
     * Unpaged member rules.
     */
    @POST("api/base/t_member_rule_api/app_list")
    Observable<BaseEntity<List<TaskMemberRuleBean>>> getMemberRuleList(@Body RequestBody body);

    /**
     * Uses the fully qualified MemberInfo from module.my.bean, because the simple name MemberInfo
     * already refers to the user.setting.bean class imported above.
     */
    @GET("api/base/t_member_api/load_by_user_id")
    Observable<BaseEntity<com.lanvilix.veldara.module.my.bean.MemberInfo>> getMemberStates();

    /**
     * Reads the exchange ratio that exchangeMoney relies on.
     */
    @POST("api/base/t_money_exchange_api/load_config")
    Observable<BaseEntity<Coin2MoneyRatioBean>> getMoneyExchangeConfig(@Body RequestBody body);

    /**
     * Paged list of the user's courses.
     */
    @POST("api/learning/t_course_api/get_my_course_page")
    Observable<BaseEntity<VideoCourseListBean>> getMyCoursePage(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Two double form fields and no uid.
     */
    @FormUrlEncoded
    @POST("api/car/getNearbyCarList.do")
    Observable<BaseEntity<List<UserPositionInfo>>> getNearbyCarList(@Field("longitude") double longitude,
                                                                    @Field("latitude") double latitude);

    /**
     * A POST whose search text goes in the query instead of a body; a null search drops the key.
     */
    @POST("api/base/t_patient_user_api/load_patient_by_doctor")
    Observable<BaseEntity<ParsePatientsList>> getOnlieDoctorPatientsList(@Query("pageNum") int pageNum,
                                                                         @Query("pageSize") int pageSize, @Query("search") String search);

    /**
     * No arguments; the reply is a list of reply items. The paged overload uses load_by_entity.
     */
    @POST("api/base/t_online_auto_reply_api/get_use_auto_reply")
    Observable<BaseEntity<List<OnlineReplyResultBean.ListBean>>> getOnlineAutoReplyList();

    /**
     * Paged overload of getOnlineAutoReplyList.
     */
    @POST("api/base/t_online_auto_reply_api/load_by_entity")
    Observable<BaseEntity<OnlineReplyResultBean>> getOnlineAutoReplyList(@Query("pageNum") int pageNum,
                                                                         @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Both ids are primitive longs on a public f/ path.
     */
    @POST("api/base/t_online_user_api/f/public_load_by_id")
    Observable<BaseEntity<OnlineDoctorInfo>> getOnlineDoctorInfo(@Query("userId") long userId,
                                                                 @Query("onlinePatientId") long onlinePatientId);

    /**
     * imUserId is an int in the query, and a body is sent as well.
     */
    @POST("api/base/t_online_inquiry_api/load_by_im_user_id")
    Observable<BaseEntity<OnlineResultBean.ListBean>> getOnlineInquiryByImUserId(@Query("imUserId") int imUserId,
                                                                                 @Body RequestBody body);

    /**
     * The patient lookup is driven by the body alone.
     */
    @POST("api/base/t_online_inquiry_api/load_by_patient")
    Observable<BaseEntity<OnlineResultBean.ListBean>> getOnlineInquiryByUserCreate(@Body RequestBody body);

    /**
     * Paged online inquiry list.
     */
    @POST("api/base/t_online_inquiry_api/load_by_entity")
    Observable<BaseEntity<OnlineResultBean>> getOnlineInquiryList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Reads the online org settings; initOnlineOrgSet creates them and updateOnlineOrg saves them.
     */
    @POST("api/base/t_online_org_api/load_by_id")
    Observable<BaseEntity<ConsultingSetBean>> getOnlineOrgSet(@Query("orgId") long orgId);

    /**
     * userId is a boxed Integer, dropped when null. invitePatients passes a primitive int on a
     * different QR path.
     */
    @GET("api/openplatform/qr_code_api/online_qr_code")
    Observable<BaseEntity<QRCodeBean>> getOnlineQRCode(@Query("orgId") long orgId, @Query("userId") Integer userId);

    /**
     * Root-anchored path ending in "?"; getPurchaseOrderDetailList calls the same name without the
     * leading slash and parses a different type.
     */
    @POST("/api/order/t_purchase_order_details_api/get_purchase_order_detail_list?")
    Observable<BaseEntity<List<DraftOrderMedicine>>> getOrderDetail(@Query("orderId") String orderId);

    /**
     * No parameters; the reply is a list of counts.
     */
    @GET("api/order/t_prescription_order_api/order_dispensing_count")
    Observable<BaseEntity<List<OrderDispensingCount>>> getOrderDispensingCount();

    /**
     * payType is an int; the reply is PayInfo.
     */
    @POST("api/shop/t_payment_api/app_payment")
    Observable<BaseEntity<PayInfo>> getOrderPaySign(@Query("orderNo") String orderNo, @Query("payType") int payType);

    /**
     * A public f/ path that looks up an org by phone.
     */
    @POST("api/base/t_org_api/f/load_by_phone")
    Observable<BaseEntity<OrgResultBean>> getOrgByPhone(@Query("phone") String phone);

    /**
     * Paged users of an org.
     */
    @POST("api/base/user_api/get_org_user")
    Observable<BaseEntity<ParseDoctorsList>> getOrgDoctorsInfo(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * No parameters; the reply is a list of PayWayBean.
     */
    @POST("api/base/t_org_gathering_api/load_org_gathering_all")
    Observable<BaseEntity<List<PayWayBean>>> getOrgGatheringAll();

    /**
     * The root-anchored current_org path. getOrgLoadByPhone hits current_org relative to the base
     * URL with a phone value.
     */
    @POST("/api/base/t_org_api/current_org")
    Observable<BaseEntity<OrgInfo>> getOrgInfo();

    /**
     * Overload that loads an org by a long id from a root-anchored path.
     */
    @POST("/api/base/t_org_api/load_by_id?")
    Observable<BaseEntity<OrgInfo>> getOrgInfo(@Query("id") long id);

    /**
     * Paged org list, also root-anchored.
     */
    @POST("/api/base/t_org_api/list")
    Observable<BaseEntity<OrgListResultBean>> getOrgList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Same endpoint name as getOrgInfo() but relative to the base URL, with a phone query that is
     * dropped when null.
     */
    @POST("api/base/t_org_api/current_org")
    Observable<BaseEntity<OrgResultBean>> getOrgLoadByPhone(@Query("phone") String phone);

    /**
     * Unpaged payment accounts.
     */
    @POST("api/base/t_org_payment_api/load_all_by_entity")
    Observable<BaseEntity<List<PayAccountBean>>> getOrgPayment(@Body RequestBody body);

    /**
     * Unpaged shop addresses; saveOrgReceiveAddress and delOrgReceiveAddress write them.
     */
    @POST("api/shop/t_shop_user_addr_api/load_all_by_entity")
    Observable<BaseEntity<List<OrgReceiveAddressBean>>> getOrgReceiveAddress(@Body RequestBody body);

    /**
     * Same path as loadByEntity, with the reply parsed as StockMedicineList instead of
     * TledgerInfoRootBean.
     */
    @POST("api/medicine/t_ledger_info_api/load_by_entity")
    Observable<BaseEntity<StockMedicineList>> getPancunMedicineHisList(@Query("pageNum") int pageNum,
                                                                       @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * The paged overload returns a page of records; the unpaged overload reads record details.
     */
    @POST("api/medicine/t_inventory_record_api/load_by_entity")
    Observable<BaseEntity<InventoryRecordResultBean>> getPancunRecordList(@Query("pageNum") int pageNum,
                                                                          @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Unpaged overload of getPancunRecordList that reads the detail resource.
     */
    @POST("api/medicine/t_inventory_record_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<InventoryRecordMedicineBean>>> getPancunRecordList(@Body RequestBody body);

    /**
     * userId is a primitive long.
     */
    @POST("api/base/user_api/get_patient_info")
    Observable<BaseEntity<PatientsInfo>> getPatientInfo(@Query("userId") long userId);

    /**
     * The body is a BodyParameterPatientsList, not a RequestBody, so a registered converter must
     * serialize it.
     */
    @POST("api/base/user_api/get_patient_list")
    Observable<BaseEntity<ParsePatientsList>> getPatientsList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                              @Body BodyParameterPatientsList body);

    /**
     * Overload that takes a prebuilt RequestBody for the same path.
     */
    @POST("api/base/user_api/get_patient_list")
    Observable<BaseEntity<ParsePatientsList>> getPatientsList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                              @Body RequestBody body);

    /**
     * Paged patrol patient list.
     */
    @POST("api/base/t_patient_user_api/get_patrol_patient_list")
    Observable<BaseEntity<ParsePatientsList>> getPatrolPatientsList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                    @Body RequestBody body);

    /**
     * Paged patrol prescription orders.
     */
    @POST("api/order/t_prescription_order_api/get_patrol_prescription_order_list")
    Observable<BaseEntity<ReceptionRootBean>> getPatrolPrescriptionOrderList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * uid, payPlatType and type are fields, and the map adds more fields. Null keys or values in
     * the map make Retrofit throw.
     */
    @FormUrlEncoded
    @POST("api/payment/getPaySign.do")
    Observable<BaseEntity<PayInfo>> getPaySign(@Field("uid") String uid, @Field("payPlatType") int payPlatType,
                                               @Field("type") int type, @FieldMap Map<String, String> params);

    /**
     * Overload of getPaySign with a JSON-style body on video_appPayment instead of a form.
     */
    @POST("api/learning/t_course_api/video_appPayment")
    Observable<BaseEntity<PayInfo>> getPaySign(@Body RequestBody body);

    /**
     * No arguments; the reply is a raw String.
     */
    @POST("api/base/t_payment_bank_api/load_by_entity")
    Observable<BaseEntity<String>> getPaymentBank();

    /**
     * bankName is sent in the query.
     */
    @POST("api/base/t_payment_bank_api/load_by_name")
    Observable<BaseEntity<BankResultBean>> getPaymentBankByName(@Query("bankName") String bankName);

    /**
     * Same path as loadOrderStateById, but the payload is left as a String.
     */
    @POST("api/order/t_prescription_order_api/load_by_id")
    Observable<BaseEntity<String>> getPersriptionDetail(@Query("id") String id);

    /**
     * Paged OEM manufacturer list.
     */
    @POST("api/base/t_oem_manufacturer_set_api/getList")
    Observable<BaseEntity<PurchaseHomeRootBean>> getPlatformManufacturer(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                         @Body RequestBody body);

    /**
     * Pages the platform medicine library.
     */
    @POST("api/medicine/medicine_api/get_list")
    Observable<BaseEntity<ParseMedicineList>> getPlatformMedicineLibList(@Query("pageNum") int pageNum,
                                                                         @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Pages platform medicines as seen by the clinic.
     */
    @POST("api/medicine/medicine_clinic_api/get_platform_medicine")
    Observable<BaseEntity<ParseMedicineList>> getPlatformMedicineList(@Query("pageNum") int pageNum,
                                                                      @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Unpaged postage list.
     */
    @POST("api/order/t_postage_api/load_all_by_entity")
    Observable<BaseEntity<List<PostFreightEntity>>> getPostFreight(@Body RequestBody body);

    /**
     * inquiryId is a String in the query, with a body.
     */
    @POST("api/medicine/t_institution_patient_api/load_by_inquiry_id")
    Observable<BaseEntity<RecordInfo>> getPrescriptionByInquiryId(@Query("inquiryId") String inquiryId, @Body RequestBody body);

    /**
     * patientUserId is a primitive int.
     */
    @POST("api/medicine/t_institution_patient_api/get_prescription_by_patient")
    Observable<BaseEntity<RecordInfo>> getPrescriptionByPatient(@Query("patientUserId") int patientUserId, @Body RequestBody body);

    /**
     * A GET by institutionId returning the latest review.
     */
    @GET("api/medicine/t_review_prescription_api/getLast")
    Observable<BaseEntity<OrderPrescriptionEntity>> getPrescriptionDetails(@Query("institutionId") String institutionId);

    /**
     * Paged review list.
     */
    @POST("api/medicine/t_review_prescription_api/load_by_entity")
    Observable<BaseEntity<OrderPrescriptionCheckingEntity>> getPrescriptionOrder(@Query("pageNum") int pageNum,
                                                                                 @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Paged prescription orders.
     */
    @POST("api/order/t_prescription_order_api/get_prescription_order_list")
    Observable<BaseEntity<ReceptionRootBean>> getPrescriptionOrderList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * supplierOrgId is a boxed Long dropped when null; the other two Strings are dropped the same
     * way.
     */
    @POST("api/medicine/commodity_price_api/get_purchase_commodity")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getPurchaseCommodity(@Query("prescriptionId") String prescriptionId, @Query("supplierOrgId") Long supplierOrgId,
                                                                          @Query("priceSystemId") String priceSystemId);

    /**
     * Express list for purchases; getShareExpressList reads the shared one.
     */
    @POST("api/order/t_freight_template_api/get_purchase_express_list")
    Observable<BaseEntity<List<ExpressNetEntity>>> getPurchaseExpressList(@Body RequestBody body);

    /**
     * Root-anchored; the id goes in the query and a body is posted.
     */
    @POST("/api/order/t_purchase_order_api/load_by_id")
    Observable<BaseEntity<OrderBean>> getPurchaseOrderDetail(@Query("id") String id, @Body RequestBody body);

    /**
     * Same path name as getOrderDetail but relative, with the reply parsed as RecordMedicineInfo.
     */
    @POST("api/order/t_purchase_order_details_api/get_purchase_order_detail_list")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getPurchaseOrderDetailList(@Query("orderId") String orderId);

    /**
     * Paged purchase orders.
     */
    @POST("api/order/t_purchase_order_api/get_purchase_order_list")
    Observable<BaseEntity<OrderRootBean>> getPurchaseOrderList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * The reply is a single Double from purchase_page_count.
     */
    @POST("api/base/t_account_balance_api/purchase_page_count")
    Observable<BaseEntity<Double>> getPurchasePageCount(@Body RequestBody body);

    /**
     * Page counterpart of getPurchasePageCount.
     */
    @POST("api/base/t_account_balance_api/purchase_page")
    Observable<BaseEntity<AccountMoneyPurchaseRootBean>> getPurchasePageList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Unpaged recipe groups, typed as TypeInfo.
     */
    @POST("api/base/t_medicinal_recipe_group_api/load_all_by_entity")
    Observable<BaseEntity<List<TypeInfo>>> getRecipeGroup(@Body RequestBody body);

    /**
     * The body drives the count.
     */
    @POST("api/base/t_user_recommend_api/get_recommend_count")
    Observable<BaseEntity<RecommendCountBean>> getRecommendCount(@Body RequestBody body);

    /**
     * See getHistoryPrescriptionList: identical request.
     */
    @POST("api/medicine/t_institution_patient_api/get_patient_list")
    Observable<BaseEntity<ParseRecordList>> getRecordList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                          @Body RequestBody body);

    /**
     * pid in the query; the reply is a list.
     */
    @POST("api/medicine/t_institution_prescription_detail_api/get_prescription_detail_list")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getRecordMedicine(@Query("pid") String pid);

    /**
     * A GET where orgId is a boxed Long dropped when null.
     */
    @GET("api/medicine/t_institution_prescription_api/get_list_by_institution_id")
    Observable<BaseEntity<List<RecordMedicineResultBean>>> getRecordMedicineInstitution(@Query("institutionId") String institutionId, @Query("orgId") Long orgId);

    /**
     * medicineOrgId is dropped when null.
     */
    @GET("api/medicine/t_institution_prescription_api/get_institution_medicine_list")
    Observable<BaseEntity<List<RecordMedicineResultBean>>> getRecordMedicineListInstitution(@Query("institutionId") String institutionId,
                                                                                            @Query("medicineOrgId") Long medicineOrgId);

    /**
     * Both ids are Strings in the query, with a body.
     */
    @POST("api/order/t_prescription_order_details_api/get_refund_additional_cost_list")
    Observable<BaseEntity<List<AddCostBean>>> getRefundAdditionalCostList(@Query("orderId") String orderId, @Query("patientId") String patientId, @Body RequestBody body);

    /**
     * Payload left as a String; the open_batch variant follows.
     */
    @POST("api/order/t_prescription_order_details_api/get_refund_medicine_list")
    Observable<BaseEntity<String>> getRefundMedicineList(@Query("orderId") String orderId);

    /**
     * Batch variant of getRefundMedicineList, with the same argument.
     */
    @POST("api/order/t_prescription_order_details_api/get_refund_medicine_list_by_open_batch")
    Observable<BaseEntity<String>> getRefundMedicineListByOpenBatch(@Query("orderId") String orderId);

    /**
     * Two ids in the query plus a body.
     */
    @POST("api/order/t_supplier_refund_order_detail_api/getByRefundId")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getRefundOrderDetail(@Query("refundOrderId") String refundOrderId, @Query("orderId") String orderId, @Body RequestBody body);

    /**
     * Paged supplier refund orders.
     */
    @POST("api/order/t_supplier_refund_order_api/load_by_entity")
    Observable<BaseEntity<RefundOrderResultBean>> getRefundOrderList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * No parameters; a GET returning WorkBean.
     */
    @GET("api/base/statistics_api/report_count")
    Observable<BaseEntity<WorkBean>> getReportCount();

    /**
     * A GET to valid_pic_code with phone in the query.
     */
    @GET("api/base/user_api/f/valid_pic_code")
    Observable<BaseEntity<String>> getSMS(@Query("phone") String phone);

    /**
     * A GET to sms_api's registe_clinic path.
     */
    @GET("api/base/sms_api/f/registe_clinic")
    Observable<BaseEntity<String>> getSaveOrgPicCodd(@Query("phone") String phone);

    /**
     * Form fields uid and orderId.
     */
    @FormUrlEncoded
    @POST("api/car/getShareCoupon.do")
    Observable<BaseEntity<String>> getShareCoupon(@Field("uid") String uid, @Field("orderId") String orderId);

    /**
     * Shared counterpart of getPurchaseExpressList.
     */
    @POST("api/order/t_freight_template_api/get_express_list")
    Observable<BaseEntity<List<ExpressNetEntity>>> getShareExpressList(@Body RequestBody body);

    /**
     * orgId is a primitive long.
     */
    @POST("api/analysis/order_api/get_shared_order_info")
    Observable<BaseEntity<SharePharmacyData>> getSharedOrderInfo(@Query("orgId") long orgId);

    /**
     * A GET of every pay type for orgId.
     */
    @GET("api/base/t_shared_pay_config_api/load_all_pay_type")
    Observable<BaseEntity<ShareOrgPayConfigBean>> getSharedPayConfig(@Query("orgId") long orgId);

    /**
     * A GET by orderId that returns flat items; the group_by variant follows.
     */
    @GET("api/order/t_shared_pharmacy_order_detail_api/get_by_order_id?")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getSharedPharmacyOrderDetail(@Query("orderId") String orderId);

    /**
     * Grouped variant of getSharedPharmacyOrderDetail.
     */
    @GET("api/order/t_shared_pharmacy_order_detail_api/get_group_by_order_id?")
    Observable<BaseEntity<List<SharmacyOrderMedicineBean>>> getSharedPharmacyOrderDetail2(@Query("orderId") String orderId);

    /**
     * Paged shared pharmacy orders.
     */
    @POST("api/order/t_shared_pharmacy_order_api/load_by_entity")
    Observable<BaseEntity<SharmacyOrderListResultBean>> getSharedPharmacyOrderList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * No parameters; the POST is empty.
     */
    @POST("api/shop/t_shop_order_api/get_shop_car")
    Observable<BaseEntity<ShopCarBean>> getShopCar();

    /**
     * Paged products.
     */
    @POST("api/shop/t_product_api/load_by_entity")
    Observable<BaseEntity<ShopRootBean>> getShopList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                     @Body RequestBody body);

    /**
     * Paged shop orders.
     */
    @POST("api/shop/t_shop_order_api/load_by_entity")
    Observable<BaseEntity<OrderResultBean>> getShopOrderList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                             @Body RequestBody body);

    /**
     * Postage comes back as a String.
     */
    @POST("api/shop/t_shop_order_api/get_shop_postage")
    Observable<BaseEntity<String>> getShopPostage(@Body RequestBody body);

    /**
     * Posts a body to check_sign_in; signIn performs the sign-in itself.
     */
    @POST("api/base/user_api/check_sign_in")
    Observable<BaseEntity<String>> getSignStates(@Body RequestBody body);

    /**
     * supplierOrgId is a String in the query.
     */
    @POST("api/base/t_clinic_supplier_sale_rel_api/get_manufacturerList")
    Observable<BaseEntity<ManufacturerListEntity>> getSingleManufacturer(@Query("supplierOrgId") String supplierOrgId);

    /**
     * Paged short-video comments.
     */
    @POST("api/learning/t_small_video_comment_api/load_by_entity")
    Observable<BaseEntity<SmallVideoCommentResultBean>> getSmallVideoComment(@Query("pageNum") int pageNum,
                                                                             @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * id in the query plus a body.
     */
    @POST("api/learning/t_small_video_api/load_by_id")
    Observable<BaseEntity<SmallVideoBean>> getSmallVideoDetail(@Query("id") String id, @Body RequestBody body);

    /**
     * Paged short videos.
     */
    @POST("api/learning/t_small_video_api/load_by_entity")
    Observable<BaseEntity<SmallVideoResultList>> getSmallVideoList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                   @Body RequestBody body);

    /**
     * A GET by institutionId.
     */
    @GET("api/medicine/t_review_prescription_api/getReviewPrescription")
    Observable<BaseEntity<SignPrescriptionEntity>> getSourcePrescription(@Query("institutionId") String institutionId);

    /**
     * Paged stock details.
     */
    @POST("api/order/t_stock_detail_api/pages")
    Observable<BaseEntity<StockHistoryDetailRootBean>> getStockHistoryDetailList(@Query("pageNum") int pageNum,
                                                                                 @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Paged stock history; checkYaoPingRuKu loads one entry.
     */
    @POST("api/order/t_stock_history_api/get_stock_history_list")
    Observable<BaseEntity<StockHistoryRootBean>> getStockHistoryList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Body-driven STS auth; getAddressAndAuth handles uploads.
     */
    @POST("api/learning/t_aliyun_video_api/get_sts_auth")
    Observable<BaseEntity<AliyunStsResultBean>> getStsAuth(@Body RequestBody body);

    /**
     * Paged circle subjects.
     */
    @POST("api/circle/t_subject_api/load_by_entity")
    Observable<BaseEntity<SubjectBean>> getSubjectList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                       @Body RequestBody body);

    /**
     * Root-anchored supplier list.
     */
    @POST("/api/base/t_clinic_supplier_sale_rel_api/getSupplierList")
    Observable<BaseEntity<List<SupplierBean>>> getSupplierList(@Body RequestBody body);

    /**
     * Paged supplier commodities.
     */
    @POST("api/medicine/commodity_api/page")
    Observable<BaseEntity<ParseMedicineList>> getSupplierMedicineList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Price lookup driven by the body.
     */
    @POST("api/medicine/commodity_price_api/one")
    Observable<BaseEntity<MedicineInfo>> getSupplierMedicinePrcie(@Body RequestBody body);

    /**
     * Paged commodities with clinic stock.
     */
    @POST("api/medicine/commodity_api/get_list_and_clinic_stock")
    Observable<BaseEntity<ParseMedicineList>> getSupplierMedicineStockList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Paged supplier orgs; setSupplierOrgTop reorders them.
     */
    @POST("api/base/t_clinic_supplier_sale_rel_api/get_supplier_org_list")
    Observable<BaseEntity<SupplierListBean>> getSupplierOrgList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Patients by tag name; saveTag and updateTag use the same tag names.
     */
    @POST("api/base/user_api/get_patient_list_by_tag_name")
    Observable<BaseEntity<List<PatientsInfo>>> getTPList(@Query("tagName") String tagName);

    /**
     * The payload is a fastjson JSONArray, left unmapped to beans.
     */
    @POST("api/base/t_tags_api/load_tag_name_list_by_org_id")
    Observable<BaseEntity<JSONArray>> getTagList(@Query("orgId") long orgId);

    /**
     * No parameters; the reply is a list of TaskMoneyBean.
     */
    @POST("api/shop/t_make_money_user_api/clinic/get_task_money")
    Observable<BaseEntity<List<MakeMoneyResultBean.TaskMoneyBean>>> getTaskMoneyData();

    /**
     * Paged equipment detail list.
     */
    @POST("api/shop/t_tequipmentDetail_detail_api/load_by_entity?")
    Observable<BaseEntity<BtMacRootBean>> getTeqMacList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                        @Body RequestBody body);

    /**
     * 获取词典项 根据词典类型编码
     *
     * @param typeCode 要获取的字典类型编码
     * @return 获取到的字典项集合
     */
    @GET("api/base/t_dict_option_api/load_by_type_code")
    Observable<BaseEntity<List<TypeInfo>>> getTypeCode(@Query("typeCode") String typeCode);

    /**
     * Same GET as getTypeCode, but the payload is kept as a raw String instead of being parsed
     * into TypeInfo items.
     */
    @GET("api/base/t_dict_option_api/load_by_type_code")
    Observable<BaseEntity<String>> getTypeInfo(@Query("typeCode") String typeCode);

    /**
     * Form field uid.
     */
    @FormUrlEncoded
    @POST("api/user/getUserBalanceDetail.do")
    Observable<BaseEntity<UserBalance>> getUserBalanceDetail(@Field("uid") String uid);

    /**
     * Form field uid; the reply is AuditInfo.
     */
    @FormUrlEncoded
    @POST("api/user/getUserDriverRemarks.do")
    Observable<BaseEntity<AuditInfo>> getUserDriverRemarks(@Field("uid") String uid);

    /**
     * A GET with no arguments, returning UserInfo. The overload posts uid to getUserInfo.do and
     * returns UserTokenBean.
     */
    @GET("api/base/user_api/info")
    Observable<BaseEntity<UserInfo>> getUserInfo();

    /**
     * Form-encoded overload of getUserInfo.
     */
    @FormUrlEncoded
    @POST("api/user/getUserInfo.do")
    Observable<BaseEntity<UserTokenBean>> getUserInfo(@Field("uid") String uid);

    /**
     * A body is posted to a path ending in "?".
     */
    @POST("api/base/t_org_api/get_user_org_list?")
    Observable<BaseEntity<List<OrgInfo>>> getUserOrgList(@Body RequestBody body);

    /**
     * Form field uid.
     */
    @FormUrlEncoded
    @POST("api/user/getUserPosition.do")
    Observable<BaseEntity<LocationInfo>> getUserPosition(@Field("uid") String uid);

    /**
     * Body-driven request on the payment account resource.
     */
    @POST("api/base/t_payment_account_api/get_validate_code")
    Observable<BaseEntity<String>> getValidateCode(@Body RequestBody body);

    // 获取验证码
    @FormUrlEncoded
    @POST("api/user/getVerifCode.do")
    Observable<BaseEntity<String>> getVerifCode(@Field("phone") String phone);

    /**
     * The videoId is sent in the query.
     */
    @POST("api/learning/t_aliyun_video_api/get_play_auth")
    Observable<BaseEntity<AliyunVideoBean>> getVideoAliYunInfo(@Query("videoId") String videoId);

    /**
     * The course id is a path segment, so null throws.
     */
    @GET("api/learning/t_course_api/{id}")
    Observable<BaseEntity<VideoCourseInfo>> getVideoCourseInfo(@Path("id") String id);

    /**
     * id is a boxed Long, dropped when null.
     */
    @POST("api/learning/video_list_api/load_by_id")
    Observable<BaseEntity<VideoInfo>> getVideoUrl(@Query("id") Long id);

    /**
     * No arguments; changeEnableAuth changes the state this call reads.
     */
    @POST("api/base/t_user_wxbind_api/get_enable_auth_status")
    Observable<BaseEntity<WxBindEntity>> getWxAuthorization();

    /**
     * type and t are always sent. For example, type 1 and t 123 give bing_org_user?type=1&t=123.
     */
    @GET("api/openplatform/qr_code_api/bing_org_user")
    Observable<BaseEntity<WxRqCodeUrlEntity>> getWxRqCode(@Query("type") int type, @Query("t") long t);

    /**
     * No parameters; the reply is a String count.
     */
    @POST("api/shop/t_mc_store_activity_api/get_zero_purchase_count")
    Observable<BaseEntity<String>> getZeroPurchaseCount();

    /**
     * loginType=2 is fixed in the path, and the POST body is empty.
     */
    @POST("api/base/app_login_api/burying_point?loginType=2")
    Observable<BaseEntity<String>> go2HomePage();

    /**
     * Form fields uid and orderId.
     */
    @FormUrlEncoded
    @POST("api/car/grabCarOrder.do")
    Observable<BaseEntity<OrderInfo>> grabCarOrder(@Field("uid") String uid, @Field("orderId") String orderId);

    /**
     * An int id in the query.
     */
    @POST("api/medicine/t_review_prescription_api/graspPrescription")
    Observable<BaseEntity<String>> graspPrescription(@Query("id") int id);

    /**
     * Body-driven call on the miniprogram comment resource.
     */
    @POST("api/miniprogram/t_comment_api/guidance")
    Observable<BaseEntity<String>> guidanceArticle(@Body RequestBody body);

    /**
     * Body-driven import; checkImportPlatformMedicine loads the resulting task.
     */
    @POST("api/medicine/medicine_clinic_api/import_platform_medicine")
    Observable<BaseEntity<String>> importPlatformMedicine(@Body RequestBody body);

    /**
     * No parameters; it creates the online org settings read by getOnlineOrgSet.
     */
    @POST("api/base/t_online_org_api/init_online_org")
    Observable<BaseEntity<String>> initOnlineOrgSet();

    /**
     * Inserts an urinalysis result; loadNJList and loadNJDetail read that resource.
     */
    @POST("api/base/t_urinalysis_result_api/insert")
    Observable<BaseEntity<String>> insertNJDetil(@Body RequestBody body);

    /**
     * Body-driven insert on the circle article resource.
     */
    @POST("api/circle/t_article_api/insert")
    Observable<BaseEntity<String>> insertarticle(@Body RequestBody body);

    /**
     * userId is a primitive int here, on a different QR path from getOnlineQRCode.
     */
    @GET("api/openplatform/qr_code_api/admin_clinic_template_bind_qrcode")
    Observable<BaseEntity<QRCodeBean>> invitePatients(@Query("orgId") long orgId, @Query("userId") int userId);

    /**
     * id in the query with a body.
     */
    @POST("api/base/t_notices_api/already_read")
    Observable<BaseEntity<String>> isRead(@Query("id") String id, @Body RequestBody body);

    /**
     * orgId is a primitive long.
     */
    @POST("api/base/t_user_org_rel_apply_api/apply")
    Observable<BaseEntity<String>> joinOrg(@Query("orgId") long orgId);

    /**
     * Paged join applications; approvalUserApply and rejectUser act on them.
     */
    @POST("api/base/t_user_org_rel_apply_api/page")
    Observable<BaseEntity<OrgApplyForResultBean>> joinOrgUserList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Posts to save_prescription.
     */
    @POST("api/medicine/t_institution_patient_api/save_prescription")
    Observable<BaseEntity<OpenPerscriptionResultBean>> kaiChuFang(@Body RequestBody body);

    /**
     * Same path as savePatientPrescription, parsed as OpenPerscriptionResultBean.
     */
    @POST("api/medicine/t_institution_patient_api/save_patient_prescription")
    Observable<BaseEntity<OpenPerscriptionResultBean>> kaiChuFangOnline(@Body RequestBody body);

    /**
     * Posts to save_pic_prescription.
     */
    @POST("api/medicine/t_institution_patient_api/save_pic_prescription")
    Observable<BaseEntity<OpenPerscriptionResultBean>> kaiChuFangOnlinePic(@Body RequestBody body);

    @POST
    Observable<String> loadAIUrl(@Url String url, @Body RequestBody body);

    /**
     * Root-anchored public path; id is an int.
     */
    @POST("/api/base/t_agreement_api/f/load_by_id")
    Observable<BaseEntity<AgreementBean>> loadAgreement(@Query("id") int id);

    /**
     * Typed list of AreaBean; loadAllAreaRStr fetches the same path as text.
     */
    @POST("api/base/sys_area_info_api/load_all_area")
    Observable<BaseEntity<List<AreaBean>>> loadAllArea();

    /**
     * Same request as loadAllArea, with the payload kept as a String.
     */
    @POST("api/base/sys_area_info_api/load_all_area")
    Observable<BaseEntity<String>> loadAllAreaRStr();

    /**
     * A GET where prescriptionId is dropped when null.
     */
    @GET("api/medicine/t_medicinal_recipe_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<RecordMedicineInfo>>> loadAllByEntityId(@Query("prescriptionId") String prescriptionId);

    /**
     * Paged coupons; receiveCoupon claims one.
     */
    @POST("api/base/t_coupon_api/get_coupon_list")
    Observable<BaseEntity<CouponResultAllBean>> loadAllCoupon(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                              @Body RequestBody body);

    /**
     * No parameters; the reply is a tree list.
     */
    @POST("api/base/t_departmental_positions_api/load_tree")
    Observable<BaseEntity<List<DepartmentalBean>>> loadAllDepartmental();

    /**
     * No parameters; the reply is a list of permission models.
     */
    @POST("api/base/t_role_model_api/load_all_model")
    Observable<BaseEntity<List<PermissionsResultBean>>> loadAllModel();

    /**
     * Payload left as a String.
     */
    @POST("api/order/t_prescription_order_details_api/load_all_by_entity")
    Observable<BaseEntity<String>> loadAllOrderDetailsByEntity(@Body RequestBody body);

    /**
     * Process records; sharedOrderLoadAllProcess reads a detail resource instead.
     */
    @POST("api/medicine/t_process_medicine_api/load_all_by_entity")
    Observable<BaseEntity<List<ProcessRecordBean>>> loadAllProcess(@Body RequestBody body);

    /**
     * Read entries; delRead clears them.
     */
    @POST("api/circle/t_read_api/load_all_by_entity")
    Observable<BaseEntity<List<CircleMessageBean>>> loadAllRead(@Body RequestBody body);

    /**
     * Stock details.
     */
    @POST("api/order/t_stock_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<RecordMedicineInfo>>> loadAllStockDetailsByEntity(@Body RequestBody body);

    /**
     * Version list; createVersionOrder uses the chosen priceId.
     */
    @POST("api/base/t_org_version_api/load_all_version")
    Observable<BaseEntity<List<OrgVersionResultBean>>> loadAllVersionPrice(@Body RequestBody body);

    /**
     * id is a primitive long, placed after the body.
     */
    @POST("api/base/t_user_wallet_api/load_or_create_by_id")
    Observable<BaseEntity<BalanceBean>> loadBalance(@Body RequestBody body, @Query("id") long id);

    /**
     * Paged articles; the overload loads one article by id.
     */
    @POST("api/circle/t_article_api/load_by_entity")
    Observable<BaseEntity<CircleBean>> loadByArticle(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Overload of loadByArticle that returns a single ListCircleItem.
     */
    @POST("api/circle/t_article_api/load_by_id")
    Observable<BaseEntity<ListCircleItem>> loadByArticle(@Query("id") String id);

    /**
     * Uses load_by_auth_type, not the _user variant that loadByAuthTypeUser calls.
     */
    @GET("api/base/t_identity_auth_api/load_by_auth_type")
    Observable<BaseEntity<DoctorAutBean>> loadByAuthType(@Query("userId") int userId, @Query("authType") int authType);

    /**
     * Same request as getDoctorSignImg, parsed as DoctorAutBean.
     */
    @GET("api/base/t_identity_auth_api/load_by_auth_type_user")
    Observable<BaseEntity<DoctorAutBean>> loadByAuthTypeUser(@Query("userId") int userId, @Query("authType") int authType);

    /**
     * Paged directed articles; loadByNotDirectedArticle is the counterpart.
     */
    @POST("api/miniprogram/t_article_api/load_by_AlrInstructOrder")
    Observable<BaseEntity<CircleBean>> loadByDirectedArticle(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * See getPancunMedicineHisList: same path.
     */
    @POST("api/medicine/t_ledger_info_api/load_by_entity")
    Observable<BaseEntity<TledgerInfoRootBean>> loadByEntity(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * inquiryId is a primitive int.
     */
    @POST("api/order/t_prescription_order_api/load_by_inquiry_id")
    Observable<BaseEntity<ReceptionRootBean.ListBean>> loadByInquiryId(@Query("inquiryId") int inquiryId);

    /**
     * Counterpart of loadByDirectedArticle.
     */
    @POST("api/miniprogram/t_article_api/load_by_notDirectedOrder")
    Observable<BaseEntity<CircleBean>> loadByNotDirectedArticle(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * typeName, pid and orgId are each dropped when null.
     */
    @POST("api/medicine/t_medicinal_recipe_detail_api/load_by_pid")
    Observable<BaseEntity<List<RecordMedicineInfo>>> loadByPId(@Query("typeName") String typeName, @Query("pid") String pid, @Query("orgId") Long orgId);

    /**
     * A GET by phone.
     */
    @GET("api/base/t_org_api/loadByPhoneForClinic")
    Observable<BaseEntity<OrgInfo>> loadByPhoneForClinic(@Query("phone") String phone);

    /**
     * orgId is dropped when null.
     */
    @POST("api/medicine/t_medicinal_recipe_detail_api/load_all_by_prescription_id")
    Observable<BaseEntity<List<RecordMedicineInfo>>> loadByPrescriptionId(@Query("pid") String pid,
                                                                          @Query("orgId") Long orgId);

    /**
     * Same three arguments as loadByPId; the reply lists ValidStateMedicineInfo.
     */
    @POST("api/medicine/t_medicinal_recipe_api/load_prescription_not_org_medicine_id_list")
    Observable<BaseEntity<List<ValidStateMedicineInfo>>> loadByPrescriptionId4org(@Query("typeName") String typeName,
                                                                                  @Query("pid") String pid, @Query("orgId") Long orgId);

    /**
     * pageNum=1 and pageSize=200 are fixed in the path, so callers cannot page the roles.
     */
    @POST("api/base/t_role_api/load_by_user?pageNum=1&pageSize=200")
    Observable<BaseEntity<List<UserRoleBean>>> loadByUser();

    /**
     * Same GET as loadOrgVersionPrice.
     */
    @GET("api/base/t_org_version_api/load_by_version")
    Observable<BaseEntity<OrgVersionResultBean>> loadByVersion(@Query("version") int version);

    /**
     * Receive addresses; saveDefaultReceiveAddress writes them.
     */
    @POST("api/base/t_receive_address_api/load_by_use_list")
    Observable<BaseEntity<List<ReceiveAddressBean>>> loadDefaultReceiveAddress(@Body RequestBody body);

    /**
     * Grouped order details, as SharmacyOrderMedicineBean.
     */
    @POST("api/order/t_prescription_order_details_api/load_group_by_entity")
    Observable<BaseEntity<List<SharmacyOrderMedicineBean>>> loadGroupOrderDetailsByEntity(@Body RequestBody body);

    /**
     * issueId is a boxed Integer, dropped when null.
     */
    @POST("api/circle/t_online_issue_org_api/f/load_issue_org")
    Observable<BaseEntity<List<OnlineInquiryIssueBean>>> loadIssueDetail(@Query("orgId") long orgId,
                                                                        @Query("issueId") Integer issueId);

    /**
     * Body-driven call on a public f/ path.
     */
    @POST("api/circle/t_online_issue_user_api/f/load_issue_patient")
    Observable<BaseEntity<OnlineInquiryIssueDetailBean>> loadIssuePatient(@Body RequestBody body);

    /**
     * id in the query, with a body.
     */
    @POST("api/shop/t_mc_store_shop_api/load_by_id?")
    Observable<BaseEntity<MedShopInfo>> loadMedStoreDetail(@Query("id") long id, @Body RequestBody body);

    /**
     * A GET by orgId.
     */
    @GET("api/shop/t_mc_store_shop_api/load_shop_by_id")
    Observable<BaseEntity<ReqBodyStoreAptitudetails>> loadMedStoreIdDetail(@Query("orgId") long orgId);

    /**
     * orderNo with a body; the reply is a single list item.
     */
    @POST("api/shop/t_mc_store_goods_order_api/load_by_order_no")
    Observable<BaseEntity<MedStoreOrderListResultBean.ListBean>> loadMedStoreOrderDetail(@Query("orderNo") String orderNo,
                                                                                         @Body RequestBody body);

    /**
     * Paged store orders.
     */
    @POST("api/shop/t_mc_store_goods_order_api/load_by_entity")
    Observable<BaseEntity<MedStoreOrderListResultBean>> loadMedStoreOrderList(@Query("pageNum") int pageNum,
                                                                              @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * useType is an int, with a body.
     */
    @POST("api/base/t_clinic_medicine_type_rel_api/load_medicine_type")
    Observable<BaseEntity<List<OrgMedicineTypeBean>>> loadMedicineType(@Query("useType") int useType, @Body RequestBody body);

    /**
     * Member grades, typed with the module.my.bean MemberInfo.
     */
    @POST("api/base/t_member_grade_api/load_all_by_entity")
    Observable<BaseEntity<List<com.lanvilix.veldara.module.my.bean.MemberInfo>>> loadMemberGrade(@Body RequestBody body);

    /**
     * Member prices; getMemberOrder uses the chosen id.
     */
    @POST("api/order/t_member_price_api/load_all_by_entity")
    Observable<BaseEntity<List<MemberBean>>> loadMemberPrice(@Body RequestBody body);

    /**
     * Detail items nested under NJDetailBean.DataBean.
     */
    @POST("api/base/t_urinalysis_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<NJDetailBean.DataBean.DetailDataBean>>> loadNJDetail(@Body RequestBody body);

    /**
     * Result list; insertNJDetil adds to it.
     */
    @POST("api/base/t_urinalysis_result_api/load_all_by_entity")
    Observable<BaseEntity<List<NJDetailBean.DataBean>>> loadNJList(@Body RequestBody body);

    /**
     * Root-anchored public config load with no arguments.
     */
    @POST("/api/base/t_oem_config_clinic_api/f/load_config")
    Observable<BaseEntity<OemConfigBean>> loadOemConfig();

    /**
     * orderDetailId is a long placed after the body.
     */
    @POST("api/shop/t_refund_api/load_by_order_detail_id_newest")
    Observable<BaseEntity<OrderStatusBean>> loadOrderDetail(@Body RequestBody body, @Query("orderDetailId") long orderDetailId);

    /**
     * Same path as getPersriptionDetail, parsed into a list item bean.
     */
    @POST("api/order/t_prescription_order_api/load_by_id")
    Observable<BaseEntity<ReceptionRootBean.ListBean>> loadOrderStateById(@Query("id") String id);

    /**
     * A GET by orgId.
     */
    @GET("api/base/t_payment_mch_api/load_by_id")
    Observable<BaseEntity<OrgAuthBean>> loadOrgAuthIdentity(@Query("orgId") long orgId);

    /**
     * Same GET as loadByVersion.
     */
    @GET("api/base/t_org_version_api/load_by_version")
    Observable<BaseEntity<OrgVersionResultBean>> loadOrgVersionPrice(@Query("version") int version);

    /**
     * Body-driven pay way setup.
     */
    @POST("api/base/t_sale_set_api/load_init")
    Observable<BaseEntity<PayWayEntity>> loadPayWay(@Body RequestBody body);

    /**
     * Count returned as a String.
     */
    @POST("api/medicine/t_medicinal_recipe_api/load_prescription_count")
    Observable<BaseEntity<String>> loadPrescriptionCount(@Query("id") String id);

    /**
     * Shared order by id.
     */
    @POST("api/order/t_shared_pharmacy_order_api/load_by_id")
    Observable<BaseEntity<PrescriptionOrderBean>> loadSharedOrderStateById(@Query("id") String id);

    /**
     * orgId is a primitive long.
     */
    @POST("api/base/t_shared_pharmacy_config_api/load_by_org_id")
    Observable<BaseEntity<ShareOrgConfigInfo>> loadSharedPharmacyConfig(@Query("orgId") long orgId);

    /**
     * No parameters; the reply is the aptitude details.
     */
    @GET("api/shop/t_mc_store_aptitude_api/load_by_id_all")
    Observable<BaseEntity<ReqBodyStoreAptitudetails>> loadStoreAptitudeDetails();

    /**
     * Paged notices; isRead marks one.
     */
    @POST("api/base/t_notices_api/load_by_entity")
    Observable<BaseEntity<SystemMessageResultBean>> loadSystemMessage(@Query("pageNum") int pageNum,
                                                                      @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Goods type tree.
     */
    @POST("api/shop/t_mc_store_goods_type_api/load_tree")
    Observable<BaseEntity<List<DrugTypeBean>>> loadTypeTree(@Body RequestBody body);

    @POST
    Observable<BaseEntityIM<String>> loadUrl(@Url String url);

    /**
     * Overload of loadUrl that posts a body and parses into BaseEntity.
     */
    @POST
    Observable<BaseEntity<String>> loadUrl(@Url String url, @Body RequestBody body);

    /**
     * All three scalars are primitives and go in the query, with a body. Same path as
     * getCouponInfo.
     */
    @POST("api/base/t_user_coupon_api/get_maximum_user_coupons")
    Observable<BaseEntity<CouponsMaxBean>> loadUsableCoupon(@Query("supplierOrgId") long supplierOrgId, @Query("orderType") int orderType,
                                                            @Query("orderAmount") double orderAmount,
                                                            @Body RequestBody body);

    /**
     * userId and type are always sent.
     */
    @POST("api/base/t_user_bank_api/load_by_user_id")
    Observable<BaseEntity<WechatBindStatusBean>> loadUserBindStatus(@Query("userId") long userId, @Query("type") int type, @Body RequestBody body);

    /**
     * onlineUserId is an int.
     */
    @POST("api/base/t_online_inquiry_api/load_user_count")
    Observable<BaseEntity<OnlineUserDataBean>> loadUserCount(@Query("onlineUserId") int onlineUserId);

    /**
     * useSection is a boxed Integer, dropped when null, while status and paging are always sent.
     */
    @POST("api/base/t_user_coupon_api/load_by_status")
    Observable<BaseEntity<CouponResultBean>> loadUserCoupon(@Query("status") int status, @Query("useSection") Integer useSection,
                                                            @Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                            @Body RequestBody body);

    /**
     * Payload left as a String.
     */
    @POST("api/base/t_role_api/load_user_menu_role")
    Observable<BaseEntity<String>> loadUserRoles();

    /**
     * Seven form fields on a public path with a fixed from=app query. Null wechat fields are left
     * out of the form.
     */
    @FormUrlEncoded
    @POST("api/base/app_login/f/login?from=app")
    Observable<BaseEntity<UserTokenBean>> login(@Field("appId") String appId, @Field("username") String username,
                                                @Field("password") String password, @Field("openid") String openid,
                                                @Field("unionid") String unionid, @Field("extData") String extData,
                                                @Field("type") String type);

    /**
     * The token goes in the query.
     */
    @POST("api/base/app_login_api/f/logout")
    Observable<BaseEntity<String>> logout(@Query("token") String token);

    /**
     * activityTypeCode is fixed in the path.
     */
    @GET("api/base/t_lucky_activity_api/luckyActivityAndPrizeFront?activityTypeCode=app_circle_lucky")
    Observable<BaseEntity<LuckyResultBean>> luckyActivityAndPrize();

    /**
     * Paged GET of the user's prizes.
     */
    @GET("api/base/t_lucky_activity_api/luckyCurrPersonPageList")
    Observable<BaseEntity<MyGiftResultBean>> luckyCurrPersonPageList(@Query("pageNum") int pageNum,
                                                                     @Query("pageSize") int pageSize);

    /**
     * type is an int form field.
     */
    @FormUrlEncoded
    @POST("api/car/marchList.do")
    Observable<BaseEntity<List<OrderInfo>>> marchList(@Field("uid") String uid, @Field("type") int type);

    /**
     * Position doubles go through Double.toString.
     */
    @FormUrlEncoded
    @POST("api/car/modifyDestination.do")
    Observable<BaseEntity<String>> modifyDestination(@Field("uid") String uid, @Field("orderId") String orderId,
                                                     @Field("newAddr") String newAddr, @Field("longitude") double longitude,
                                                     @Field("latitude") double latitude);

    /**
     * status is an int form field.
     */
    @FormUrlEncoded
    @POST("api/car/modifyOrderStatus.do")
    Observable<BaseEntity<OrderInfo>> modifyOrderStatus(@Field("uid") String uid, @Field("orderId") String orderId,
                                                        @Field("status") int status);

    /**
     * id is placed after the body.
     */
    @POST("api/order/t_prescription_order_api/cancel_order")
    Observable<BaseEntity<String>> onlineCandelOrder(@Body RequestBody body, @Query("id") String id);

    /**
     * The delete_order path, with the same shape as onlineCandelOrder.
     */
    @POST("api/order/t_prescription_order_api/delete_order")
    Observable<BaseEntity<String>> onlineDeleteOrder(@Body RequestBody body, @Query("id") String id);

    /**
     * Four query values plus a body; any null String is dropped.
     */
    @POST("api/order/t_prescription_order_api/deliver_goods")
    Observable<BaseEntity<String>> onlineDeliverGoods(@Body RequestBody body, @Query("orderId") String orderId,
                                                      @Query("expressName") String expressName, @Query("expressCode") String expressCode,
                                                      @Query("expressNo") String expressNo);

    /**
     * orderNo in the query.
     */
    @POST("api/shop/t_deliver_api/confirm_receipt")
    Observable<BaseEntity<String>> orderConfirmReceipt(@Query("orderNo") String orderNo);

    /**
     * make_payment, with the same reply type as orderPayQC.
     */
    @POST("api/order/base_order_api/make_payment")
    Observable<BaseEntity<PaymentOrderResultBean>> orderPayMake(@Body RequestBody body);

    /**
     * The payment path on base_order_api.
     */
    @POST("api/order/base_order_api/payment")
    Observable<BaseEntity<PaymentOrderResultBean>> orderPayQC(@Body RequestBody body);

    /**
     * Same path as orderPpayment, but without userCouponId, in a different argument order, and
     * parsed as CommonOrderPayResultBean.
     */
    @POST("api/order/t_prescription_order_api/payment")
    Observable<BaseEntity<CommonOrderPayResultBean>> orderPayment(@Query("orderId") String orderId,
                                                                  @Query("barCode") String barCode, @Query("orderType") String orderType,
                                                                  @Query("payType") int payType, @Query("derateMoney") double derateMoney,
                                                                  @Body RequestBody body);

    /**
     * userCouponId is a boxed Long dropped when null. derateMoney goes through Double.toString, so
     * 0 is sent as 0.0.
     */
    @POST("api/order/t_prescription_order_api/payment")
    Observable<BaseEntity<PaymentOrderResultBean>> orderPpayment(@Query("orderId") String orderId,
                                                                 @Query("barCode") String barCode, @Query("derateMoney") double derateMoney,
                                                                 @Query("orderType") String orderType, @Query("payType") int payType,
                                                                 @Query("userCouponId") Long userCouponId, @Body RequestBody body);

    /**
     * Org save_or_update.
     */
    @POST("api/base/t_org_api/save_or_update")
    Observable<BaseEntity<String>> orgUpdate(@Body RequestBody body);

    /**
     * payMoney is a double; 99.5 is sent as 99.5.
     */
    @POST("api/order/t_org_version_order_api/payment")
    Observable<BaseEntity<String>> payVersionOrder(@Query("id") int id, @Query("payMoney") double payMoney,
                                                   @Body RequestBody body);

    /**
     * Public f/ path, driven by the body.
     */
    @POST("api/base/t_org_api/f/perfect_clinic_info")
    Observable<BaseEntity<String>> perfectClinicInfo(@Body RequestBody body);

    /**
     * Three form fields.
     */
    @FormUrlEncoded
    @POST("api/car/preCancelCarOrder.do")
    Observable<BaseEntity<String>> preCancelCarOrder(@Field("uid") String uid, @Field("type") int type,
                                                     @Field("orderId") String orderId);

    /**
     * distance, duration and carType are ints, always sent.
     */
    @FormUrlEncoded
    @POST("api/car/preCharge.do")
    Observable<BaseEntity<List<CostInfo>>> preCharge(@Field("distance") int distance, @Field("duration") int duration,
                                                     @Field("carType") int carType, @Field("cityCode") String cityCode);

    /**
     * Root-anchored purchase_order; the reply is BaseSuccessBean.
     */
    @POST("/api/order/t_purchase_order_api/purchase_order")
    Observable<BaseEntity<BaseSuccessBean>> purchaseOrderList(@Body RequestBody body);

    /**
     * Pays a purchase order with channel, product and orderId.
     */
    @POST("api/order/base_order_api/purchase_order_payment")
    Observable<BaseEntity<CommonOrderPayResultBean>> purchaseOrderPay(@Query("channel") String channel,
                                                                      @Query("product") String product, @Query("orderId") String orderId,
                                                                      @Body RequestBody body);

    /**
     * Paged package list.
     */
    @POST("api/learning/t_course_api/app_package")
    Observable<BaseEntity<VideoResultBean>> queryAppIndexPackageList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Paged GET with no body.
     */
    @GET("api/base/t_clinic_chain_api/queryApplyReleasePageList")
    Observable<BaseEntity<RetailShopResultBean>> queryApplyReleasePageList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * No parameters.
     */
    @GET("api/base/t_clinic_chain_api/queryChildAreaList")
    Observable<BaseEntity<List<RetailShopAreaResultBean>>> queryChildAreaList();

    /**
     * No parameters; the reply is one list item.
     */
    @GET("api/base/t_clinic_chain_api/queryChildByOrgId")
    Observable<BaseEntity<RetailShopResultBean.ListBean>> queryChildByOrgId();

    /**
     * Paged POST with a body.
     */
    @POST("api/base/t_clinic_chain_api/queryChildPageList")
    Observable<BaseEntity<RetailShopResultBean>> queryChildPageList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Paged collected videos.
     */
    @POST("api/learning/collect_api/list?")
    Observable<BaseEntity<CollectVideoList>> queryCollectVideoList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                   @Body RequestBody body);

    /**
     * topicId is dropped when null; the reply is CommentBean. The overload has no topicId and
     * parses CollectCommentList.
     */
    @POST("api/learning/comment_api/list?")
    Observable<BaseEntity<CommentBean>> queryCommentList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                         @Query("topicId") String topicId, @Body RequestBody body);

    /**
     * Overload on the same path without topicId, with a different reply type.
     */
    @POST("api/learning/comment_api/list?")
    Observable<BaseEntity<CollectCommentList>> queryCommentList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                @Body RequestBody body);

    /**
     * No parameters.
     */
    @GET("api/base/t_lucky_activity_api/queryDeliveryInfo")
    Observable<BaseEntity<DeliveryBean>> queryDeliveryInfo();

    /**
     * Same path as queryVideoListNoLogin, with the same arguments and reply type.
     */
    @POST("api/learning/t_course_api/get_package")
    Observable<BaseEntity<VideoResultBean>> queryFamousTeacherList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                   @Body RequestBody body);

    /**
     * A GET by orgId.
     */
    @GET("api/base/t_clinic_chain_api/queryIsBind?")
    Observable<BaseEntity<String>> queryIsBind(@Query("orgId") long orgId);

    /**
     * id with a body.
     */
    @POST("api/learning/t_live_api/load_by_id_more")
    Observable<BaseEntity<LiveInfo>> queryLiveDetail(@Query("id") String id, @Body RequestBody body);

    /**
     * Paged live list.
     */
    @POST("api/learning/t_live_api/load_by_show_entity")
    Observable<BaseEntity<LiveResultBean>> queryLiveList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                         @Body RequestBody body);

    /**
     * id is a primitive int on a public f/ path.
     */
    @POST("api/learning/t_meeting_api/f/load_by_id")
    Observable<BaseEntity<MeetingInfo>> queryMeetingDetail(@Query("id") int id, @Body RequestBody body);

    /**
     * Paged meetings.
     */
    @POST("api/learning/t_meeting_api/load_by_show_entity")
    Observable<BaseEntity<MeetingResultBean>> queryMeetingList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                               @Body RequestBody body);

    /**
     * Paged recommendations.
     */
    @POST("api/learning/t_learning_api/load_by_entity")
    Observable<BaseEntity<ArticleRecommendResultBean>> queryNewsRecommendList(@Query("pageNum") int pageNum,
                                                                              @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * No parameters.
     */
    @GET("api/base/t_clinic_chain_api/queryParentBind")
    Observable<BaseEntity<RetailShopResultBean.ListBean>> queryParentBind();

    /**
     * No parameters.
     */
    @GET("api/base/t_clinic_chain_api/queryParentByOrgId")
    Observable<BaseEntity<RetailShopParentResultBean>> queryParentByOrgId();

    /**
     * Paged platform videos.
     */
    @POST("api/learning/t_course_api/get_platform_video_list")
    Observable<BaseEntity<VideoCourseListBean>> queryPlatformVideoList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                       @Body RequestBody body);

    /**
     * Paged recommended videos.
     */
    @POST("api/learning/t_course_api/recomment_list")
    Observable<BaseEntity<VideoCourseListBean>> queryRecommentVideoList(@Query("pageNum") int pageNum,
                                                                        @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Paged experts.
     */
    @POST("api/learning/expert_api/page_list")
    Observable<BaseEntity<FamousTeacherResultBean>> queryTeacherList(@Query("pageNum") int pageNum,
                                                                     @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Paged course list.
     */
    @POST("api/learning/t_course_api/list?")
    Observable<BaseEntity<VideoCourseListBean>> queryVideoList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                               @Body RequestBody body);

    /**
     * Identical request to queryFamousTeacherList.
     */
    @POST("api/learning/t_course_api/get_package")
    Observable<BaseEntity<VideoResultBean>> queryVideoListNoLogin(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                  @Body RequestBody body);

    /**
     * typeCode in the query of a POST.
     */
    @POST("api/learning/t_course_api/query_condition")
    Observable<BaseEntity<LiveTypes>> query_condition(@Query("typeCode") String typeCode);

    /**
     * payMoney and derateMoney are doubles sent through Double.toString; 0.1 plus 0.2 computed in
     * Java would be sent as 0.30000000000000004.
     */
    @POST("api/order/t_prescription_order_api/receivables")
    Observable<BaseEntity<String>> receivablesPrescriptionOrder(@Query("orderId") String orderId,
                                                                @Query("payment") String payment, @Query("payMoney") double payMoney,
                                                                @Query("derateMoney") double derateMoney, @Body RequestBody body);

    /**
     * couponId is a primitive long.
     */
    @POST("api/base/t_user_coupon_api/receive_coupon")
    Observable<BaseEntity<String>> receiveCoupon(@Query("couponId") long couponId, @Body RequestBody body);

    /**
     * Body-driven clinic refund.
     */
    @POST("api/order/t_clinic_refund_api/refund")
    Observable<BaseEntity<String>> refund(@Body RequestBody body);

    /**
     * orderId in the query.
     */
    @POST("api/order/t_prescription_order_api/refund")
    Observable<BaseEntity<String>> refundPrescriptionOrder(@Query("orderId") String orderId);

    /**
     * Partial-refund coupon check; the _all variant follows.
     */
    @POST("api/order/t_supplier_refund_order_api/valid_coupon")
    Observable<BaseEntity<RefundValidCouponBean>> refundValidCoupon(@Body RequestBody body);

    /**
     * Whole-order coupon check.
     */
    @POST("api/order/t_supplier_refund_order_api/valid_coupon_all")
    Observable<BaseEntity<RefundValidCouponBean>> refundValidCouponAll(@Body RequestBody body);

    /**
     * Six query values on the fast registration path; null wechat values are dropped.
     */
    @POST("api/base/t_org_api/f/fast/register_clinic?")
    Observable<BaseEntity<String>> registerClinic(@Query("phone") String phone, @Query("userName") String userName,
                                                  @Query("password") String password, @Query("openid") String openid,
                                                  @Query("unionid") String unionid, @Query("extData") String extData);

    /**
     * Overload where the captcha goes in the query and the clinic data in the body.
     */
    @POST("api/base/t_org_api/f/register_clinic?")
    Observable<BaseEntity<String>> registerClinic(@Query("captcha") String captcha, @Body RequestBody body);

    /**
     * id in the query.
     */
    @POST("api/base/t_user_org_rel_apply_api/reject")
    Observable<BaseEntity<String>> rejectUser(@Query("id") String id);

    /**
     * The reply is a list of Strings.
     */
    @POST("api/medicine/medicine_clinic_api/repeat_medicine")
    Observable<BaseEntity<List<String>>> repeatMedicine(@Body RequestBody body);

    /**
     * Reverts the warehousing by id.
     */
    @POST("api/order/t_stock_history_api/revoke_warehousing")
    Observable<BaseEntity<String>> revokeWarehousing(@Query("id") String id);

    /**
     * An int id after a trailing "?" in the path.
     */
    @POST("api/base/t_role_api/delete?")
    Observable<BaseEntity<String>> roleDelete(@Query("id") int id);

    /**
     * Course package save.
     */
    @POST("api/base/t_course_package_api/save_or_update")
    Observable<BaseEntity<String>> saveCoursePackage(@Body RequestBody body);

    /**
     * The reply is CourseResultBean.
     */
    @POST("api/medicine/t_institution_patient_api/save_course_prescription")
    Observable<BaseEntity<CourseResultBean>> saveCoursePrescription(@Body RequestBody body);

    /**
     * Course price save.
     */
    @POST("api/base/t_course_price_api/save_or_update")
    Observable<BaseEntity<String>> saveCourseService(@Body RequestBody body);

    /**
     * Batch save of categories.
     */
    @POST("api/base/t_course_category_api/batch_save")
    Observable<BaseEntity<String>> saveCourseType(@Body RequestBody body);

    /**
     * Receive address save.
     */
    @POST("api/base/t_receive_address_api/save_or_update")
    Observable<BaseEntity<String>> saveDefaultReceiveAddress(@Body RequestBody body);

    /**
     * The reply is BaseSuccessBean.
     */
    @POST("api/medicine/t_medicinal_recipe_api/save_or_update")
    Observable<BaseEntity<BaseSuccessBean>> saveMedicinalRecipe(@Body RequestBody body);

    /**
     * captcha in the query with a body; sendMeetingVerificationCode sends that captcha.
     */
    @POST("api/learning/t_meeting_sign_api/f/save_meeting_sign")
    Observable<BaseEntity<MeetingOrderResultBean>> saveMeetingSign(@Query("captcha") String captcha, @Body RequestBody body);

    /**
     * Auto reply save.
     */
    @POST("api/base/t_online_auto_reply_api/save_or_update")
    Observable<BaseEntity<String>> saveOnlineAutoReply(@Body RequestBody body);

    /**
     * Shop address save.
     */
    @POST("api/shop/t_shop_user_addr_api/save_or_update")
    Observable<BaseEntity<String>> saveOrgReceiveAddress(@Body RequestBody body);

    /**
     * Same path as kaiChuFangOnline, parsed as OpenNewPerscriptionResultBean.
     */
    @POST("api/medicine/t_institution_patient_api/save_patient_prescription")
    Observable<BaseEntity<OpenNewPerscriptionResultBean>> savePatientPrescription(@Body RequestBody body);

    /**
     * Push info save.
     */
    @POST("api/openplatform/t_push_user_info_api/save_or_update")
    Observable<BaseEntity<String>> savePushCid(@Body RequestBody body);

    /**
     * Short video save.
     */
    @POST("api/learning/t_small_video_api/save_or_update")
    Observable<BaseEntity<String>> saveSmallVideo(@Body RequestBody body);

    /**
     * Stock order save.
     */
    @POST("api/medicine/medicine_clinic_api/save_stock_order")
    Observable<BaseEntity<String>> saveStockOrder(@Body RequestBody body);

    /**
     * Aptitude save; saveStoreAptitudePic saves its items.
     */
    @POST("api/shop/t_mc_store_aptitude_api/save_or_update")
    Observable<BaseEntity<String>> saveStoreAptitude(@Body RequestBody body);

    /**
     * Saves auth items by aptitude.
     */
    @POST("api/shop/t_mc_store_shop_auth_item_api/save_or_update_by_aptitude")
    Observable<BaseEntity<String>> saveStoreAptitudePic(@Body RequestBody body);

    /**
     * tagName in the query, with the users in the body.
     */
    @POST("api/base/t_tags_api/set_user_list_by_tags")
    Observable<BaseEntity<String>> saveTag(@Query("tagName") String tagName, @Body RequestBody body);

    /**
     * userId is an int.
     */
    @POST("api/base/t_tags_api/set_user_tags")
    Observable<BaseEntity<String>> saveUserTags(@Query("userId") int userId, @Body RequestBody body);

    /**
     * Saves to t_user_bank_api.
     */
    @POST("api/base/t_user_bank_api/save_or_update")
    Observable<BaseEntity<String>> saveWechatInfo(@Body RequestBody body);

    /**
     * isSave is an int placed after the body.
     */
    @POST("api/shop/t_mc_store_goods_order_api/save_zero_purchase_order")
    Observable<BaseEntity<MedStoreOrderResult>> saveZeroPurchaseOrder(@Body RequestBody body, @Query("isSave") int isSave);

    /**
     * Paged articles.
     */
    @POST("api/learning/t_article_api/app_list")
    Observable<BaseEntity<ArticleResultBean>> searchArticleList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                @Body RequestBody body);

    /**
     * userId is a boxed Long, and it and the Strings are each dropped when null.
     */
    @POST("api/learning/t_course_api/f/search")
    Observable<BaseEntity<VideoSearchResultBean>> searchVideoList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                  @Query("userId") Long userId, @Query("keyword") String keyword,
                                                                  @Query("type") String type, @Query("showEntrance") String showEntrance,
                                                                  @Body RequestBody body);

    /**
     * The reply is BaseSuccessBean.
     */
    @POST("api/order/t_prescription_order_api/drug_sale_type")
    Observable<BaseEntity<BaseSuccessBean>> sellMedicine(@Body RequestBody body);

    /**
     * Body-driven send_back.
     */
    @POST("api/order/t_supplier_refund_order_api/send_back")
    Observable<BaseEntity<String>> sendBack(@Body RequestBody body);

    /**
     * A GET with phone.
     */
    @GET("api/base/sms_api/f/fast/binding_we_chat")
    Observable<BaseEntity<String>> sendBindingWechatCaptcha(@Query("phone") String phone);

    /**
     * phone and prescriptionId in the query.
     */
    @POST("api/base/sms_api/send_complete_course_code")
    Observable<BaseEntity<String>> sendCompleteCourseCode(@Query("phone") String phone, @Query("prescriptionId") String prescriptionId,
                                                          @Body RequestBody body);

    /**
     * Public f/ path with phone.
     */
    @POST("api/learning/t_meeting_sign_api/f/send_meeting_verification_code")
    Observable<BaseEntity<String>> sendMeetingVerificationCode(@Query("phone") String phone);

    /**
     * A GET with phone; checkRegisterClinicCaptcha verifies the code.
     */
    @GET("api/base/sms_api/f/fast/send_register_clinic_captcha")
    Observable<BaseEntity<String>> sendRegisterClinicCaptcha(@Query("phone") String phone);

    /**
     * Adds a code next to phone.
     */
    @GET("api/base/sms_api/f/fast/send_register_clinic_captcha2")
    Observable<BaseEntity<String>> sendRegisterClinicCaptcha2(@Query("phone") String phone, @Query("code") String code);

    /**
     * The reply is ParseStep1.
     */
    @POST("api/medicine/t_institution_patient_api/diagnosis")
    Observable<BaseEntity<ParseStep1>> sendStep1(@Body RequestBody body);

    /**
     * Warehousing is driven by the body.
     */
    @POST("api/medicine/medicine_clinic_api/warehousing")
    Observable<BaseEntity<String>> sendYaoPingRuKu(@Body RequestBody body);

    /**
     * Body-driven.
     */
    @POST("api/base/user_api/setAppList")
    Observable<BaseEntity<String>> setAppList(@Body RequestBody body);

    /**
     * code in the query.
     */
    @POST("api/base/t_system_burying_log_api/buried_point")
    Observable<BaseEntity<String>> setBuriedPoint(@Query("code") String code);

    /**
     * Sends key pid, which differs from cancelCipherCollected's cpid.
     */
    @POST("api/medicine/t_medicinal_recipe_api/collection")
    Observable<BaseEntity<String>> setCipherCollected(@Query("pid") String pid);

    /**
     * Adds a collection; cancelCollectionMedStore removes it.
     */
    @POST("api/shop/t_mc_store_user_actions_api/collection")
    Observable<BaseEntity<String>> setCollectionMedStore(@Body RequestBody body);

    /**
     * Null map entries make Retrofit throw, and a key "uid" would send uid twice.
     */
    @FormUrlEncoded
    @POST("api/user/setCommonAddr.do")
    Observable<BaseEntity<String>> setCommonAddr(@Field("uid") String uid, @FieldMap Map<String, String> params);

    /**
     * Body-driven.
     */
    @POST("api/learning/t_learning_api/learning_shop_rel")
    Observable<BaseEntity<String>> setRecommendGoodsStatus(@Body RequestBody body);

    /**
     * isTop is an int, and both org ids are longs.
     */
    @POST("api/base/t_clinic_supplier_sale_rel_api/updateTop")
    Observable<BaseEntity<String>> setSupplierOrgTop(@Query("isTop") int isTop, @Query("clinicOrgId") long clinicOrgId,
                                                     @Query("supplierOrgId") long supplierOrgId);

    /**
     * share; shareClinicCipherPrescription uses share_clinic.
     */
    @POST("api/medicine/t_medicinal_recipe_api/share")
    Observable<BaseEntity<String>> shareCipherPrescription(@Query("id") String id);

    /**
     * share_clinic.
     */
    @POST("api/medicine/t_medicinal_recipe_api/share_clinic")
    Observable<BaseEntity<String>> shareClinicCipherPrescription(@Query("id") String id);

    /**
     * Same request as clinicSupplierConfirmReceipt.
     */
    @POST("api/order/t_shared_pharmacy_order_api/confirm_receipt")
    Observable<BaseEntity<String>> sharedOrderConfirmReceipt(@Query("orderId") String orderId);

    /**
     * Process details.
     */
    @POST("api/order/t_process_medicine_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<ProcessRecordBean>>> sharedOrderLoadAllProcess(@Body RequestBody body);

    /**
     * Body-driven.
     */
    @POST("api/shop/t_make_money_user_log_api/update_list")
    Observable<BaseEntity<String>> showMakeMoneyDialog(@Body RequestBody body);

    /**
     * The reply is UserInfo.
     */
    @POST("api/base/user_api/sign_in")
    Observable<BaseEntity<UserInfo>> signIn(@Body RequestBody body);

    /**
     * The reply is LiveOrderResultBean.
     */
    @POST("api/learning/t_live_sign_api/f/save_live_sign")
    Observable<BaseEntity<LiveOrderResultBean>> signLive(@Body RequestBody body);

    /**
     * from is sent both as the fixed query value app and as a form field holding the caller's
     * value.
     */
    @FormUrlEncoded
    @POST("/api/base/app_login/f/smsLogin?from=app")
    Observable<BaseEntity<UserTokenBean>> smsLogin(@Field("userName") String userName, @Field("captcha") String captcha,
                                                   @Field("from") String from);

    /**
     * Seven form fields; a null wechat value is omitted.
     */
    @FormUrlEncoded
    @POST("/api/base/app_login/f/smsLogin?from=app")
    Observable<BaseEntity<UserTokenBean>> smsWXLogin(@Field("userName") String userName, @Field("captcha") String captcha,
                                                     @Field("appId") String appId, @Field("openid") String openid,
                                                     @Field("unionid") String unionid, @Field("type") String type,
                                                     @Field("extData") String extData);

    /**
     * orgId is dropped when null, while type is always sent.
     */
    @POST("api/base/t_clinic_chain_api/stopOrStartClinic")
    Observable<BaseEntity<String>> stopOrStartClinic(@Query("orgId") Long orgId, @Query("type") int type, @Body RequestBody body);

    /**
     * Counterpart of addSmallVideoCommentLike.
     */
    @POST("api/learning/t_small_video_comment_api/sub_like")
    Observable<BaseEntity<String>> subSmallVideoCommentLike(@Query("id") String id, @Body RequestBody body);

    /**
     * Counterpart of addSmallVideoCommentReplyLike.
     */
    @POST("api/learning/t_small_video_comment_reply_api/sub_like")
    Observable<BaseEntity<String>> subSmallVideoCommentReplyLike(@Query("id") String id, @Body RequestBody body);

    /**
     * The reply is BaseSuccessBean.
     */
    @POST("api/shop/t_mc_store_goods_order_api/submit_order")
    Observable<BaseEntity<BaseSuccessBean>> submitOrder(@Body RequestBody body);

    /**
     * editReviewPrescription.
     */
    @POST("api/medicine/t_review_prescription_api/editReviewPrescription")
    Observable<BaseEntity<String>> submitOrderInfo(@Body RequestBody body);

    /**
     * The reply is AddCarResultBean.
     */
    @POST("api/shop/t_shop_order_api/submit_order")
    Observable<BaseEntity<AddCarResultBean>> submitOrderList(@Body RequestBody body);

    /**
     * Refund submit.
     */
    @POST("api/shop/t_refund_api/submit_refund")
    Observable<BaseEntity<String>> submitRefund(@Body RequestBody body);

    /**
     * Zero purchase submit.
     */
    @POST("api/shop/t_mc_store_goods_order_api/submit_zero_purchase_order")
    Observable<BaseEntity<BaseSuccessBean>> submitZeroPurchaseOrder(@Body RequestBody body);

    /**
     * stockType is a boxed Integer dropped when null, while the other three ints are always sent.
     */
    @POST("api/medicine/t_batch_medicine_clinic_api/take_inventory")
    Observable<BaseEntity<String>> takeInventory(@Query("inventoryType") int inventoryType, @Query("batchManage") int batchManage, @Query("calculation") int calculation,
                                                 @Query("stockType") Integer stockType, @Body RequestBody body);

    /**
     * stock is a long; retailPrice is a String sent as given.
     */
    @POST("api/medicine/medicine_clinic_api/take_stock")
    Observable<BaseEntity<String>> takeStockClinicMedicineList(@Query("medicineId") String medicineId, @Query("retailPrice") String retailPrice, @Query("stock") long stock);

    /**
     * Reverses followFamousTeacher.
     */
    @POST("api/learning/expert_api/unFollow")
    Observable<BaseEntity<String>> unFollowFamousTeacher(@Query("id") String id);

    /**
     * Reverses shareCipherPrescription.
     */
    @POST("api/medicine/t_medicinal_recipe_api/unShare")
    Observable<BaseEntity<String>> unShareCipherPrescription(@Query("id") String id);

    /**
     * appid in the query.
     */
    @POST("api/base/t_user_wxbind_api/unbind_by_userid")
    Observable<BaseEntity<String>> unbindWechatByUserid(@Query("appid") String appid);

    /**
     * Body-driven unlock.
     */
    @POST("api/order/base_order_api/unlock_medicine_stock")
    Observable<BaseEntity<String>> unlockStock(@Body RequestBody body);

    /**
     * Two ints in the query.
     */
    @POST("api/base/t_online_inquiry_api/update_status")
    Observable<BaseEntity<String>> upDateInquiryStatus(@Query("id") int id, @Query("status") int status);

    /**
     * distance is a long; the doubles go through Double.toString, and the reply is Object.
     */
    @FormUrlEncoded
    @POST("api/car/positionReport.do")
    Observable<BaseEntity<Object>> updataTravelinglocation(@Field("uid") String uid, @Field("orderId") String orderId,
                                                           @Field("type") int type, @Field("longitude") double longitude,
                                                           @Field("latitude") double latitude, @Field("distance") long distance);

    /**
     * The reply is Object.
     */
    @FormUrlEncoded
    @POST("api/user/updataUserPosition.do")
    Observable<BaseEntity<Object>> updatalocation(@Field("uid") String uid, @Field("type") int type,
                                                  @Field("longitude") double longitude, @Field("latitude") double latitude);

    /**
     * status is an int, with a body.
     */
    @POST("api/medicine/medicine_clinic_api/batch_update_status")
    Observable<BaseEntity<String>> updateClinicMedicineStatus(@Query("status") int status, @Body RequestBody body);

    /**
     * Feedback save.
     */
    @POST("api/base/t_feedback_api/save_or_update")
    Observable<BaseEntity<String>> updateFeedback(@Body RequestBody body);

    /**
     * The reply is InvoiceBean.
     */
    @POST("api/shop/t_mc_store_invoice_api/save_or_update")
    Observable<BaseEntity<InvoiceBean>> updateInvoice(@Body RequestBody body);

    /**
     * Two Strings in the query.
     */
    @POST("api/base/user_api/update_new_phone")
    Observable<BaseEntity<String>> updateNewPhone(@Query("newPhone") String newPhone, @Query("captcha") String captcha);

    /**
     * Online org save.
     */
    @POST("api/base/t_online_org_api/save_or_update")
    Observable<BaseEntity<String>> updateOnlineOrg(@Body RequestBody body);

    /**
     * Two ints after the body.
     */
    @POST("api/base/t_online_user_api/update_online_status")
    Observable<BaseEntity<String>> updateOnlineStatus(@Body RequestBody body, @Query("userId") int userId,
                                                      @Query("onlineStatus") int onlineStatus);

    /**
     * Shared order save.
     */
    @POST("api/order/t_shared_pharmacy_order_api/save_or_update")
    Observable<BaseEntity<String>> updateOrderInfo(@Body RequestBody body);

    /**
     * Org settings.
     */
    @POST("api/base/t_org_api/update_setting")
    Observable<BaseEntity<String>> updateOrgSetting(@Body RequestBody body);

    /**
     * scale is a String, dropped when null.
     */
    @POST("api/medicine/medicine_clinic_api/update_price")
    Observable<BaseEntity<String>> updatePriceClinicMedicine(@Query("scale") String scale, @Body RequestBody body);

    /**
     * Overload without scale, posted to batch_update_medicine.
     */
    @POST("api/medicine/medicine_clinic_api/batch_update_medicine")
    Observable<BaseEntity<String>> updatePriceClinicMedicine(@Body RequestBody body);

    /**
     * Purchase order save.
     */
    @POST("api/order/t_purchase_order_api/save_or_update")
    Observable<BaseEntity<String>> updatePurchaseOrderInfo(@Body RequestBody body);

    /**
     * Two ints in the query.
     */
    @POST("api/base/t_online_inquiry_api/update_reception_status")
    Observable<BaseEntity<String>> updateReceptionStatus(@Query("id") int id, @Query("status") int status);

    /**
     * Role save.
     */
    @POST("api/base/t_role_api/save_or_update")
    Observable<BaseEntity<String>> updateRolePermisss(@Body RequestBody body);

    /**
     * Body-driven.
     */
    @POST("api/base/user_api/update_selective")
    Observable<BaseEntity<String>> updateSelective(@Body RequestBody body);

    /**
     * Both names go in the query.
     */
    @POST("api/base/t_tags_api/edit_tag_name")
    Observable<BaseEntity<String>> updateTag(@Query("oldTagName") String oldTagName, @Query("newTagName") String newTagName);

    /**
     * user_api save_or_update.
     */
    @POST("api/base/user_api/save_or_update")
    Observable<BaseEntity<String>> updateUser(@Body RequestBody body);

    /**
     * The reply is an Integer.
     */
    @GET("api/base/t_lucky_activity_api/userSignInContinuousCountForShow")
    Observable<BaseEntity<Integer>> userSignInContinuousCountForShow();

    @GET
    Observable<BaseResultBean<String>> vDaiFuGetData(@Url String url);

    @POST
    Observable<BaseResultBean<String>> vDaiFuPostData(@Url String url, @Body RequestBody body);

    /**
     * goodsId is a long.
     */
    @POST("api/shop/t_mc_store_goods_api/valid_purchase_goods")
    Observable<BaseEntity<BaseSuccessBean>> validMedStorePurchaseGoods(@Query("goodsId") long goodsId, @Body RequestBody body);

    /**
     * orgId is dropped when null.
     */
    @POST("api/medicine/t_institution_patient_api/valid_prescription_info")
    Observable<BaseEntity<String>> validPrescriptionInfo(@Body RequestBody body, @Query("orgId") Long orgId);

    /**
     * pid and orgId, each dropped when null.
     */
    @POST("api/medicine/t_institution_patient_api/valid_prescription_medicine")
    Observable<BaseEntity<String>> validPrescriptionMedicine(@Query("pid") String pid, @Query("orgId") Long orgId);

    /**
     * orderId and orgId.
     */
    @POST("api/medicine/t_institution_patient_api/valid_receivables_medicine")
    Observable<BaseEntity<String>> validReceivablesMedicine(@Query("orderId") String orderId, @Query("orgId") Long orgId);

    /**
     * A GET with phone.
     */
    @GET("api/base/user_api/f/valid_save_org_pic_code")
    Observable<BaseEntity<String>> validSaveOrgPicCode(@Query("phone") String phone);

    /**
     * Six query values; any null ones are dropped.
     */
    @GET("api/base/sms_api/f/fast/verify_binding_we_chat")
    Observable<BaseEntity<String>> verifyBindingWechat(@Query("appId") String appId, @Query("phone") String phone,
                                                       @Query("captcha") String captcha, @Query("openid") String openid,
                                                       @Query("unionid") String unionid, @Query("extData") String extData);

    /**
     * phone and captcha in the query.
     */
    @POST("api/base/user_api/verify_code")
    Observable<BaseEntity<String>> verifyCode(@Query("phone") String phone, @Query("captcha") String captcha);
}
