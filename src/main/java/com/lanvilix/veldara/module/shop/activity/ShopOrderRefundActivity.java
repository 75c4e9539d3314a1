/*
 * Runs the screen where a buyer asks for a refund on one line of a shop order or on the whole
 * order, chosen by the function extra. initData reads the order from the intent, then
 * setRefundType sets the rows, the count and the amount, setPrice copies the form into one shared
 * request body, and computeRefund sends that body to the server for the amount actually
 * refundable. The count field, the plus and minus buttons and the type and receipt-status popups
 * all feed back through setPrice and computeRefund, so the body and the shown amount follow the
 * form. On confirm, refundConfirm checks the reason and remark, uploads the picked pictures to
 * object storage and submits the body only after they succeed, then opens the refund status
 * screen.
 */
package com.lanvilix.veldara.module.shop.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.shop.bean.BodyParameterOrderRefund;
import com.lanvilix.veldara.module.shop.bean.OrderResultBean;
import com.lanvilix.veldara.module.shop.bean.RefundNumBean;
import com.lanvilix.veldara.module.shop.bean.ShopCarBean;
import com.lanvilix.veldara.module.study.adapter.GridImageAdapter;
import com.lanvilix.veldara.module.working.widget.SelectTypeIosBottomPopup;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.SelectImageUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

public class ShopOrderRefundActivity extends XActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    /**
     * Pictures picked for the application; onActivityResult replaces the whole list, and
     * refundConfirm uploads every entry, using its index in the object key.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Cap handed to the grid adapter in initrv.
     */
    private int  maxSelectNum = 9;
    private GridImageAdapter adapter;
    private int themeId;

    LinearLayout ll_apply_status,ll_apply_result,ll_apply_num;
    TextView tv_apply_status,tv_apply_result,tv_apply_type,tv_sub,tv_add,tv_phone,tv_refund_money,tv_msg1,tv_msg2;
    EditText et_explain,et_num;
    /**
     * function is 2 for a whole-order refund and otherwise refunds one detail line;
     * refund_and_goods is 0 for return-and-refund and 1 for refund only; receiveStatus goes into
     * the body as 0 (not asked), 1 (not received) or 2 (received); selectType tells the shared
     * popup's listener which list was shown: 0 type, 1 reason, 2 receipt status.
     */
    int function,refund_and_goods,refundGoodPosition,receiveStatus=0,selectType;
    /**
     * refundActualMoney is the server's answer from computeRefund and goes into the body on
     * submit; refundAmount is the local total, the order total for a whole-order refund or unit
     * price times count otherwise.
     */
    double refundActualMoney=0,refundAmount=0;
    /** computeRefund calls made: only the last one's answer is shown (and sent with the application). */
    private int refundsAsked;
    /**
     * reFundGoodsNumMax is the units still refundable on the chosen line, its sku count minus
     * units already refunded; it stays 1 when no line index is passed.
     */
    int reFundGoodsNum=1,reFundGoodsNumMax=1;
    List<TypeInfo> refundResanList = new ArrayList<>();
    List<TypeInfo> refundTypeList = new ArrayList<>();
    List<TypeInfo> goodsStatusList = new ArrayList<>();
    /**
     * The chosen detail line; stays null when refundGoodPosition is negative, so single-line paths
     * need a line index to have been passed.
     */
    ShopCarBean.TorderDetailsBean mOrderDetailsBean;
    OrderResultBean.ListBean mOrder;
    MaterialDialog loadingDialog;
    SelectTypeIosBottomPopup mSelectTypeIosBottomPopup;
    /**
     * One request body shared by setPrice, the popup listener and the submit step; it is filled
     * field by field as the form changes rather than built once on confirm.
     */
    BodyParameterOrderRefund bodyParameterOrderRefund;

    public ShopOrderRefundActivity() {
        receiveStatus = 0;
        refundActualMoney = 0;
        refundAmount = 0;
        reFundGoodsNum = 1;
        reFundGoodsNumMax = 1;
        // Created here so setPrice can write into it the first time setRefundType runs.
        bodyParameterOrderRefund = new BodyParameterOrderRefund();
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        loadingDialog = APPUtil.getLoadingDialog((Activity) mContext, "请稍等", "加载中...");
        // The phone shown is the logged-in user's, read from the cached user info.
        tv_phone.setText(UserDataUtils.getInstance().getUserInfo().getPhone());
        function = getIntent().getIntExtra("function", 0);
        refund_and_goods = getIntent().getIntExtra("refund_and_goods", 0);
        // A negative position, the default, means no single line was picked.
        refundGoodPosition = getIntent().getIntExtra("refundGoodPosition", -1);
        mOrder = getIntent().getParcelableExtra("OrderResultBean.ListBean");
        if (refundGoodPosition >= 0) {
            mOrderDetailsBean = mOrder.getTorderDetails().get(refundGoodPosition);
            // Example: a line with 5 units, 2 of them already refunded, allows at most 3.
            reFundGoodsNumMax = mOrderDetailsBean.getSkuNum()-mOrderDetailsBean.getRefundCount();
        }
        // Runs before the popup lists are filled; those lists are only read when a popup opens.
        setRefundType();
        refundTypeList.add(new TypeInfo("我要退货退款"));
        refundTypeList.add(new TypeInfo("我要退款(无需退货)"));
        goodsStatusList.add(new TypeInfo("已收到货"));
        goodsStatusList.add(new TypeInfo("未收到货"));

        // The reason list comes from the server; the reason popup does not open until it arrives.
        getTypeCode("refund_reason");
    }

    private void getTypeCode(String typeCode) {
        HttpUtils.getInstance().getTypeCode(typeCode, new BaseObserver<List<TypeInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<TypeInfo> typeInfoList) {
                // A null or empty answer leaves the list empty, so tapping the reason row opens
                // nothing.
                if (typeInfoList != null && !typeInfoList.isEmpty()) {
                    refundResanList.addAll(typeInfoList);
                }
            }
        });
    }

    /**
     * Applies the current refund type to the rows, resets the count and the amount, and asks the
     * server for a fresh refundable amount.
     */
    private void setRefundType() {
        if(refund_and_goods ==0){
            tv_apply_type.setText("我要退货退款");
            if (function==1) {
                ll_apply_num.setVisibility(View.VISIBLE);
            } else {
                ll_apply_num.setVisibility(View.GONE);
            }
            // For return-and-refund the receipt-status row is shown only when the order status is
            // 2 or 3; otherwise its visibility is left as it was.
            if (mOrder.getOrderStatus() == 2 || mOrder.getOrderStatus() == 3) {
                ll_apply_status.setVisibility(View.VISIBLE);
            }
        }else{
            tv_apply_type.setText("我要退款(无需退货)");
            ll_apply_num.setVisibility(View.GONE);
            ll_apply_status.setVisibility(View.GONE);
            tv_apply_status.setText("");
            // Refund-only clears any receipt answer so the body sends 0 again.
            receiveStatus = 0;
        }
        // A whole-order refund starts at one unit of the order total; a single-line refund starts
        // at the full remaining count.
        if(function==2){
            reFundGoodsNum = 1;
            refundAmount = mOrder.getTotalMoney();
        } else {
            reFundGoodsNum = reFundGoodsNumMax;
            // This product is overwritten by setPrice below, which uses the remaining count
            // instead: with 5 units at 10 and 2 already refunded it becomes 3 × 10 = 30.
            refundAmount = mOrderDetailsBean.getSkuNum() * mOrderDetailsBean.getSkuPrice();
        }
        // When the watcher from bindEvent is attached, this setText also runs setPrice and
        // computeRefund; the refundsAsked counter then lets only the last of these calls update
        // the amount.
        et_num.setText(String.valueOf(reFundGoodsNum));
        // Clears the shown amount so no earlier answer stays visible while the new request is out.
        setVoidRefundMoney();
        setPrice();
        computeRefund();
    }

    /**
     * Blanks the server-side amount and its two notes; used when the count field is emptied and
     * whenever the refund type is applied.
     */
    private void setVoidRefundMoney() {
        refundActualMoney = 0;
        tv_refund_money.setText("￥");
        tv_msg1.setText("");
        tv_msg2.setText("");
    }

    /**
     * Recomputes refundAmount for single-line refunds and copies order number, refund type,
     * receipt status and detail lines into the shared body; computeRefund and the submit step both
     * send this body, so it has to run before them.
     */
    private void setPrice() {
        mOrder.getTotalMoney();
        mOrder.getPayMoney();
        mOrder.getRefundActualMoney();
        mOrder.getRefundMoney();

        //退款总金额：单件退款时按商品单价乘以退货数量计算
        if(function!=2) {
            refundAmount = mOrderDetailsBean.getSkuPrice() * reFundGoodsNum + 0;
        }

        bodyParameterOrderRefund.orderNo = mOrder.getOrderNo();
        bodyParameterOrderRefund.refundType = function;
        bodyParameterOrderRefund.receiveStatus = receiveStatus;
        // A whole-order refund sends no detail lines; a single-line one sends exactly one, the
        // chosen line with the current count, replacing any earlier entry.
        if(function==2){//整单
            bodyParameterOrderRefund.trefundDetails.clear();
        } else {//_1
            bodyParameterOrderRefund.trefundDetails.clear();
            BodyParameterOrderRefund.TrefundDetailsBean tBean = new BodyParameterOrderRefund.TrefundDetailsBean();
            tBean.orderDetailId = mOrderDetailsBean.getId();
            tBean.refundCount = reFundGoodsNum;
            bodyParameterOrderRefund.trefundDetails.add(tBean);
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        tv_apply_status.setOnClickListener(this);
        tv_apply_result.setOnClickListener(this);
        tv_apply_type.setOnClickListener(this);
        tv_sub.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        // Every count typed, or written by the plus and minus buttons, passes through here, so
        // this is where count changes reach the body and the server.
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // The field may hold more digits than an int can take; such a value is
                    // treated as above the maximum.
                    int num;
                    try {
                        num = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        num = Integer.MAX_VALUE;
                    }
                    // Out-of-range values are replaced, and the replacement fires this watcher
                    // again with a valid count. Example: max 3, typing 7 writes "3", which then
                    // takes the last branch with num 3.
                    if(num<1){
                        et_num.setText("1");
                    } else if(num>reFundGoodsNumMax){
                        et_num.setText(String.valueOf(reFundGoodsNumMax));
                    } else{
                        // Keeps the cursor at the end after the field is rewritten.
                        et_num.setSelection(s.length());//重置光标位置
                        reFundGoodsNum = num;
                        setPrice();
                        computeRefund();
                    }
                } else {
                    // An empty field leaves reFundGoodsNum and the body as they were and only
                    // blanks the shown amount.
                    setVoidRefundMoney();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        initrv();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each case records selectType before opening the shared popup, so its listener knows
            // how to read the pick.
            case R.id.tv_apply_type:
                selectType=0;
                showSelectTypeIosBottomPopup("退款类型", refundTypeList);
                break;
            case R.id.tv_apply_result:
                selectType=1;
                // Nothing opens until getTypeCode has filled the reason list.
                if(!refundResanList.isEmpty()){
                    showSelectTypeIosBottomPopup("申请原因", refundResanList);
                }
                break;
            case R.id.tv_apply_status:
                selectType=2;
                showSelectTypeIosBottomPopup("收货状态", goodsStatusList);
                break;
            case R.id.tv_add:
                // The limit is the same remaining count held in reFundGoodsNumMax; past it the
                // step is undone with a notice. Writing the field fires the watcher, which updates
                // the body and asks for the new amount.
                reFundGoodsNum++;
                if (reFundGoodsNum > mOrderDetailsBean.getSkuNum()-mOrderDetailsBean.getRefundCount()) {
                    ToastUtils.showShort(mContext,"已经达到最大退货数量！");
                    reFundGoodsNum--;
                    return;
                }
                et_num.setText(String.valueOf(reFundGoodsNum));
                break;
            case R.id.tv_sub:
                reFundGoodsNum--;
                // A count below 1 is undone the same way.
                if(reFundGoodsNum<1){
                    reFundGoodsNum++;
                    ToastUtils.showShort(mContext,"已经达到最小退货数量！");
                    return;
                }
                et_num.setText(String.valueOf(reFundGoodsNum));
                break;
            case R.id.tv_confirm:
                // refundConfirm validates before anything else, so a tap with a missing field only
                // shows a notice.
                refundConfirm();
                break;
            case R.id.back:
                this.finish();
                break;
            default:
                break;
        }
    }
    private void showSelectTypeIosBottomPopup(String title, List<TypeInfo> list) {
        // One popup instance is reused for all three lists; its listener, title and data are
        // replaced on every call so they match the list just shown.
        if(mSelectTypeIosBottomPopup==null){
            mSelectTypeIosBottomPopup = new SelectTypeIosBottomPopup(mContext);
        }
        mSelectTypeIosBottomPopup.setOnItemClickListener(new SelectTypeIosBottomPopup.onItemClickListener() {
            @Override
            public void onPopupItemClick(String text, int pos) {
                if(selectType==0){//退款类型
                    // The pick is matched by label text; any label other than return-and-refund
                    // counts as refund only, and setRefundType then resets count and amount for
                    // the new type.
                    if("我要退货退款".equals(text)){
                        refund_and_goods = 0;
                    } else {
                        refund_and_goods = 1;
                    }
                    setRefundType();
                } else if(selectType==1){//申请原因
                    // The reason is kept only as the row text; refundConfirm reads it back from
                    // there.
                    tv_apply_result.setText(text);
                } else if(selectType==2){//收货状态
                    if("已收到货".equals(text)){
                        // Received maps to 2 and any other pick to 1.
                        receiveStatus = 2;
                    }  else {
                        receiveStatus = 1;
                    }
                    // receiveStatus is copied into the body here as well as in setPrice.
                    bodyParameterOrderRefund.receiveStatus = receiveStatus;
                    tv_apply_status.setText(text);
                }
            }
        });
        mSelectTypeIosBottomPopup.setTitle(title);
        mSelectTypeIosBottomPopup.setData(list);
        mSelectTypeIosBottomPopup.showPopupWindow();
    }

    /**
     * Checks the reason and remark first, then builds the image links and starts the uploads, then
     * submits the refund once every upload has succeeded; a failed upload submits nothing.
     */
    private void refundConfirm() {
        String reason = tv_apply_result.getText().toString().trim();
        if(TextUtils.isEmpty(reason)){
            ToastUtils.showLong(mContext,"请选择申请原因！");
            return;
        }
        String reasonRemark = et_explain.getText().toString().trim();
        if(TextUtils.isEmpty(reasonRemark)){
            ToastUtils.showLong(mContext,"请填写说明理由！");
            return;
        }
        // The dialog stays up across the uploads and is dismissed by the first failed upload or at
        // the end of the submit request.
        loadingDialog.show();
        StringBuffer reasonImages = new StringBuffer();
        // uploading counts files still in flight and submit holds the send step; both are
        // one-element arrays so the upload callbacks can change and read them.
        final int[] uploading = {selectList.size()};
        final Runnable[] submit = new Runnable[1];
        // Each file gets its own object key from the current time, the user id and its place in
        // the list. The link is added to reasonImages right away, before its upload finishes, and
        // the list keeps a trailing comma.
        for (int i=0;i<selectList.size();i++){
            LocalMedia media = selectList.get(i);
            //key路径
            String currDate = DateUtil.getCurrDate("yyyyMMddHHmmss");
            StringBuffer mOssObjectKey = new StringBuffer();
            mOssObjectKey.append("refund/refund_");
            mOssObjectKey.append(currDate);
            mOssObjectKey.append("0000_");
            mOssObjectKey.append("app_");
            mOssObjectKey.append(UserDataUtils.getInstance().getUserInfo().getId());
            mOssObjectKey.append("_");
            mOssObjectKey.append(AliYunOssUploadOrDownFileConfig.getInstance(mContext).getSimpleDateFormat().format(new Date(System.currentTimeMillis())));
            mOssObjectKey.append("_");
            mOssObjectKey.append(i);
            // A picture-library type of 2 gets an .mp4 key, any other type .jpg.
            int type = PictureMimeType.getMimeType(media.getMimeType());
            if (type == 2) {
                mOssObjectKey.append(".mp4");
            } else {
                mOssObjectKey.append(".jpg");
            }
            StringBuffer url = new StringBuffer();
            url.append("http://");
            url.append("files-bucket");
            url.append(".");
            url.append("storage.example");
            url.append("/");
            url.append(mOssObjectKey);
            // Links are added in list order, so reasonImages follows the order of selectList.
            reasonImages.append(url);
            reasonImages.append(",");
            //--------------------------------------------------上传oss文件服务器---
            String mUploadFilePath = "";
            // Path choice: a cut but uncompressed file uploads its cut path, any compressed file
            // its compress path, and otherwise the original path is used, with a path not starting
            // with http or file turned into a file path by APPUtil.getRealPathFromUri.
            if (media.isCut() && !media.isCompressed()) {
                mUploadFilePath = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                mUploadFilePath = media.getCompressPath();
            } else {
                String path = media.getPath();
                if(path.startsWith("http") || path.startsWith("file")) {
                    mUploadFilePath = media.getPath();
                }else {
                    mUploadFilePath = APPUtil.getRealPathFromUri(mContext, Uri.parse(media.getPath()));
                }
            }
            Log.e("oss", "url:" + url.toString());
            // The refund is submitted after the last upload succeeds; the first failure stops it
            // and tells the user, and the next tap uploads every file again.
            AliYunOssUploadOrDownFileConfig.getInstance(SampleApplication.getIntance()).upLoadPresImg(mUploadFilePath, mOssObjectKey.toString(), new AliYunOssUploadOrDownFileConfig.OnUploadFile() {
                @Override
                public void onUploadFileSuccess(String name) {
                    // Callbacks hop to the UI thread, so the counter is only touched there, and
                    // they run after refundConfirm has returned and set submit[0].
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Example with three files: the counter goes 3, 2, 1, and reaching 0
                            // runs the submit.
                            if (--uploading[0] == 0) {
                                submit[0].run();
                            }
                        }
                    });
                }
                @Override
                public void onUploadFileFailed(String name) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Setting -1 makes later successes count down from -1 and never reach
                            // 0, and the check keeps later failures silent, so one failure gives
                            // one notice and no submit.
                            if (uploading[0] > 0) {
                                uploading[0] = -1;
                                loadingDialog.dismiss();
                                Toast.makeText(mContext, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }

        // Assigned after the loop has started the uploads; callbacks reach it later through
        // runOnUiThread, by which time it is set.
        submit[0] = new Runnable() {
            @Override
            public void run() {
                // Amount, reason, remark and links are written into the shared body only now,
                // after every upload has succeeded.
                bodyParameterOrderRefund.refundAmount = refundAmount;
                bodyParameterOrderRefund.refundActualMoney = refundActualMoney;
                bodyParameterOrderRefund.reasonName = reason;
                bodyParameterOrderRefund.reasonRemark = reasonRemark;
                bodyParameterOrderRefund.reasonImages = reasonImages.toString();

                HttpUtils.getInstance().submitRefund(bodyParameterOrderRefund, new BaseObserver<String>(mActivity) {
                    @Override
                    protected void onHandleSuccess(String state) {
                        // Only the string "true" counts as success; any other answer leaves the
                        // screen open, with the dialog dismissed by onEndNetwork.
                        if("true".equals(state)) {
                            long orderDetailId;
                            // The status screen takes one detail id, so a whole-order refund
                            // passes the first line's id.
                            if (function == 2) {//all 取第一条记录的id
                                orderDetailId = mOrder.getTorderDetails().get(0).getId();
                            } else {//_1
                                orderDetailId = mOrderDetailsBean.getId();
                            }
                            ShopOrderRefundStatusActivity.open(mActivity, orderDetailId);
                            // RESULT_OK tells the caller the refund was filed.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    protected void onEndNetwork() {
                        super.onEndNetwork();
                        loadingDialog.dismiss();
                    }
                });
            }
        };
        // With no pictures no upload callback will run, so the send step runs directly with an
        // empty link list.
        if (selectList.isEmpty()) {
            submit[0].run();
        }

    }


    /**
     * Asks the server, with the current body, how much can actually be refunded and shows it; each
     * call shows the loading dialog, and onEndNetwork dismisses it whether or not the answer is
     * used.
     */
    private void computeRefund() {
        loadingDialog.show();
        final int asked = ++refundsAsked;
        HttpUtils.getInstance().computeRefund(bodyParameterOrderRefund, new BaseObserver<RefundNumBean>(mActivity) {
            @Override
            protected void onHandleSuccess(RefundNumBean vo) {
                if (asked != refundsAsked) return; // a later count's amount is on its way: this late one is stale
                // Code 1 gives the amount and two notes; any other code zeroes the amount, shows
                // ￥* and puts the server's message in the first note, leaving the second note as
                // it was.
                if(vo.getCode()==1){
                    refundActualMoney = vo.getRefundActualMoney();
                    tv_refund_money.setText("￥"+refundActualMoney);
                    tv_msg1.setText(vo.getMsg1());
                    tv_msg2.setText(vo.getMsg2());
                } else {
                    refundActualMoney = 0;
                    tv_refund_money.setText("￥*");
                    tv_msg1.setText(vo.getMsg());
                }

            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * Sets up the five-column picture grid, its preview on tap and its add button, then asks for
     * storage write permission.
     */
    private void initrv() {
        this.themeId = R.style.picture_QQ_style;
        GridLayoutManager manager = new GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new GridImageAdapter(mContext, onAddPicClickListener);
        // The adapter starts with this same list object; onActivityResult hands it the new list
        // when the selection changes.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getMimeType();
                    // Tapped items are previewed by their media type; other types do nothing.
                    switch (PictureMimeType.getMimeType(pictureType)) {
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            SelectImageUtils.previewVideo(mActivity, media);
                            break;
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            SelectImageUtils.previewImage(mActivity, position, selectList);
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频文件
                            SelectImageUtils.previewAudio(mActivity, media);
                            break;
                    }
                }
            }
        });
        // 权限
        RxPermissions permissions = new RxPermissions((FragmentActivity) mActivity);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {}
            @Override
            public void onNext(Boolean aBoolean) {
                // With permission granted, the picture library's cached image files are deleted;
                // without it a notice is shown and the screen keeps working.
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(mContext, PictureMimeType.ofImage());
                } else {
                    Toast.makeText(mContext, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Throwable e) {}
            @Override
            public void onComplete() {}
        });
    }
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            setAddPic();// 相册
        }
    };

    private void setAddPic() {
        // Opens the picker for images only, without cropping.
        commonAction(PictureMimeType.ofImage(), false);
    }

    //通用调用图库和照相机
    private void commonAction(int type, boolean isCrop) {
        // The request code is CHOOSE_REQUEST, which onActivityResult matches to take the result.
        SelectImageUtils.selectImageMultiple(ShopOrderRefundActivity.this, type, isCrop, selectList, PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the current selection.
        if (resultCode == RESULT_OK) {
            data.getExtras();
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported to UMeng in pairs, on resume and on pause.
        UMengUtil.onPageStart(mContext,"ShopOrderRefundActivity");
    }
    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext,"ShopOrderRefundActivity");
    }


    @Override
    public void bindUI(View rootView) {
        // Looks up the form views; the count and receipt-status rows start hidden until
        // setRefundType decides on them.
        super.bindUI(rootView);
        recyclerView = findViewById(R.id.recycler);
        ll_apply_status = findViewById(R.id.ll_apply_status);
        tv_apply_status = findViewById(R.id.tv_apply_status);
        ll_apply_result = findViewById(R.id.ll_apply_result);
        tv_apply_result = findViewById(R.id.tv_apply_result);
        ll_apply_num = findViewById(R.id.ll_apply_num);
        tv_sub = findViewById(R.id.tv_sub);
        et_num = findViewById(R.id.et_num);
        tv_add = findViewById(R.id.tv_add);
        tv_refund_money = findViewById(R.id.tv_refund_money);
        tv_msg1 = findViewById(R.id.tv_msg1);
        tv_msg2 = findViewById(R.id.tv_msg2);
        et_explain = findViewById(R.id.et_explain);
        tv_phone = findViewById(R.id.tv_phone);
        tv_apply_type = findViewById(R.id.tv_apply_type);
        ll_apply_status.setVisibility(View.GONE);
        ll_apply_num.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_refund;
    }

    @Override
    public Object newP() {
        // No presenter is used; the screen calls HttpUtils directly.
        return null;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}
