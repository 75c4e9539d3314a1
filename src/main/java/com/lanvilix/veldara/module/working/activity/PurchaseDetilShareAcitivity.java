/*
 * Shows one shared-pharmacy order passed in through open() and lets the user act on it. It fills a
 * price summary, a receiver or patient panel, a five-step status timeline and two action buttons,
 * choosing among them by the "function" extra (0 or 4) and the order's numeric status. Actions
 * such as shipping, confirming delivery or receipt, refunds, deletion and changing the delivery
 * time go to the server through HttpUtils. After a server "true", the code updates mBean in place,
 * redraws the label and buttons, and posts EventCenter 539, a code the subscriber in this class
 * answers by finishing the activity. The print button checks Bluetooth, fetches the order's
 * medicine detail, encodes an 80mm receipt grouped by medicine type, and adds the byte chunks to
 * PrintQueue. init() must run bindViews before initView, because initView writes to the views that
 * bindViews looks up.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xmwdkk.boothprint.SearchBluetoothActivity;
import com.xmwdkk.boothprint.base.AppInfo;
import com.xmwdkk.boothprint.bt.BtInterface;
import com.xmwdkk.boothprint.bt.BtUtil;
import com.xmwdkk.boothprint.print.GPrinterCommand;
import com.xmwdkk.boothprint.print.PrintMsgEvent;
import com.xmwdkk.boothprint.print.PrintQueue;
import com.xmwdkk.boothprint.print.PrintUtil;
import com.xmwdkk.boothprint.printutil.PrinterWriter;
import com.xmwdkk.boothprint.printutil.PrinterWriter80mm;
import com.xmwdkk.boothprint.util.ToastUtil;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.BtMacRootBean;
import com.lanvilix.veldara.module.my.bean.ReqBodyMacList;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.working.adapter.GoodsDeliverAdapter;
import com.lanvilix.veldara.module.working.bean.DeliverGoodsResultBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyDeliverGoodsLogDetail;
import com.lanvilix.veldara.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.veldara.module.working.widget.SelectExpressBottomPopup;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonCashierPrescriptionDetailView;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;
import com.lanvilix.veldara.utils.view.WheelPickerTheTimeLayout;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BtInterface so that mBtReceiver can route Bluetooth broadcasts to the bt* callbacks,
 * and implements the wheel picker listener so the delivery-time sheet reports back through
 * onSubmit and onCancel.
 */
public class PurchaseDetilShareAcitivity extends BaseActivity implements BtInterface, WheelPickerTheTimeLayout.PickerClickListener {

    /**
     * Loads and renders the order's medicine detail itself when refreshData passes it the order
     * id.
     */
    @BindView(R.id.ccpdv_detail)
    CommonCashierPrescriptionDetailView ccpdv_detail;
    Integer countyId;
    @BindView(R.id.iv_tjdn)
    ImageView iv_tjdn;
    @BindView(R.id.tv_tjdn)
    TextView tv_tjdn;
    /**
     * Visible only when the order status is 0 or 11 (set in initOptionButton); tapping it opens
     * the delete confirmation.
     */
    @BindView(R.id.tv_check)
    TextView tv_check;
    /**
     * Views looked up by hand in bindViews rather than bound by annotation. mIv_tjdn uses the same
     * id as the bound iv_tjdn, and initTimeLine selects the bound field. Each mIv_lineN /
     * mTv_lineN pair draws the link between timeline step N and step N+1.
     */
    private ImageView mIv_tjdn;
    private ImageView mIv_line1;
    private TextView mTv_line1;
    private ImageView mIv_fkcg;
    private ImageView mIv_line2;
    private TextView mTv_line2;
    private ImageView mIv_spck;
    private ImageView mIv_line3;
    private TextView mTv_line3;
    private ImageView mIv_ddsh;
    private ImageView mIv_line4;
    private TextView mTv_line4;
    private ImageView mIv_wc;
    private TextView mTv_tjdn;
    private TextView mTv_tjdn_time;
    private TextView mTv_fkcg;
    private TextView mTv_fkcg_time;
    private TextView mTv_spck;
    private TextView mTv_spck_time;
    private TextView mTv_ddsh;
    private TextView mTv_ddsh_time;
    private TextView mTv_wancheng;
    private TextView mTv_wancheng_time;
    /**
     * Views for the top panel and the price summary, filled in initView; which of them stay
     * visible depends on the function value.
     */
    private ImageView iv_avatar;
    private TextView tv_fukuan;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView pay_time;
    private TextView tv_pay_time;
    private TextView tv_youhui;
    private TextView tv_zhenjin;
    private TextView tv_yifu1;
    private TextView tv_caozuoren1;
    private TextView tv_youhui1;
    private TextView tv_yingfujine1;
    private TextView tv_zongjie;
    private RelativeLayout rl_jine;
    private RelativeLayout rl_receiver;
    private LinearLayout ll_zongjia;
    private RelativeLayout rl_zongjia;
    private LinearLayout ll_express_info;
    private TextView tv_lianxidianhua;
    private TextView tv_souhuodizhi;
    /**
     * Fetched lazily in initBluetooth. printRecord reaches it only through initBluetooth, after
     * the null check there, so it is set before printRecord calls getState().
     */
    BluetoothAdapter mAdapter;

    /**
     * Registration here is paired with unregistration in onStop, so the receiver is attached only
     * while the activity is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //注册广播
        BtUtil.registerBluetoothReceiver(mBtReceiver, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BtUtil.unregisterBluetoothReceiver(mBtReceiver, this);
    }
    /**
     * Runs on the main thread, so the toast can be shown directly. Only events of type 2 show a
     * message; every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintMsgEvent event) {
        if (event.type == 2) {
            ToastUtils.showLong(mContext, event.msg);
        }
    }
    /**
     * No thread mode is given, so EventBus's default delivers on the posting thread. Code 539 is
     * posted after every successful order action in this class and by the express popup, so each
     * of these ends with this screen closing.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null && eventCenter.getEventCode() == 539) {
            mActivity.finish();
        }
    }
    //初始化蓝牙相关
    private void initBluetooth(SharmacyOrderListResultBean.ListBean bean) {
        // getDefaultAdapter returns null on hardware without Bluetooth; the next check turns that
        // into a toast and stops.
        if (mAdapter == null) {
            mAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mAdapter == null) {
            ToastUtils.showShort(mContext,"该设备没有蓝牙模块");
            return;
        }
        Log.d("Bluetooth-State()", "BluetoothAdapter.getState()" + mAdapter.getState());
        // A disabled adapter that is fully STATE_OFF gets an enable() request, and the flow
        // continues while the radio is still starting. Any other disabled state, such as turning
        // on or off, shows "蓝牙未打开" and stops.
        if (!mAdapter.isEnabled()) {
            if (mAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                mAdapter.enable();
            } else {
                ToastUtils.showShort(mContext,"蓝牙未打开");
                return;
            }
        }
        // An empty saved printer address only produces a warning toast; printing is still
        // attempted below.
        if (TextUtils.isEmpty(PrintUtil.getDefaultBluethoothDeviceAddress(mActivity.getApplicationContext()))) {
            ToastUtils.showShort(mContext,"尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
        }
        PrintUtil.getDefaultBluetoothDeviceName(mActivity.getApplicationContext());
        // This toast appears on every print attempt, just before printRecord.
        ToastUtils.showShort(mContext,"目前打印功能仅支持80mm蓝牙热敏票据打印机");
        printRecord(bean);
    }

    /**
     * 打印记录打印
     */
    private void printRecord(SharmacyOrderListResultBean.ListBean bean) {
        // With no connected printer address, nothing is printed on this tap. The server's
        // equipment list is fetched and passed to the search screen as the "macList" extra, so the
        // user has to tap print again once connected.
        if (TextUtils.isEmpty(AppInfo.btAddress)) {
            ToastUtil.showToast(mContext,"请连接蓝牙...");
            HttpUtils.getInstance().getTeqMacList(new ReqBodyMacList(null), new BaseObserver<BtMacRootBean>(mActivity) {
                @Override
                protected void onHandleSuccess(BtMacRootBean btMacRootBean) {
                    ArrayList<String> macList = new ArrayList<>();
                    // A null or empty server list still opens the search screen, with an empty
                    // macList.
                    if (btMacRootBean!=null&&btMacRootBean.getList()!=null&&btMacRootBean.getList().size()>0){
                        for (int i = 0; i <btMacRootBean.getList().size() ; i++) {
                            macList.add(btMacRootBean.getList().get(i).getEquipmentId());
                        }
                    }
                    Intent intent = new Intent(mContext, SearchBluetoothActivity.class);
                    intent.putExtra("macList", macList);
                    startActivity(intent);
                }
            });
        } else {
            if (bean == null) {
                return;
            }

            // If the radio was switched off after initBluetooth, enabling is requested again and
            // this tap prints nothing.
            if (mAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                mAdapter.enable();
                ToastUtil.showToast(mContext,"蓝牙被关闭请打开...");
            } else {
                // The loading dialog is dismissed in onEndNetwork below, not in the success
                // handler, so it closes when the request ends.
                MaterialDialog dialog = APPUtil.getLoadingDialog((Activity) mContext, "请稍等", "准备打印...");
                dialog.show();
                HttpUtils.getInstance().getSharedPharmacyOrderDetail2(bean.getId(), new BaseObserver<List<SharmacyOrderMedicineBean>>(mActivity) {
                    @Override
                    protected void onHandleSuccess(List<SharmacyOrderMedicineBean> sharmacyOrderMedicineBeans) {
                        // A null detail list is replaced with an empty one, so print still
                        // produces a receipt with the header, receiver block and an empty medicine
                        // section.
                        if (sharmacyOrderMedicineBeans == null) {
                            sharmacyOrderMedicineBeans = new ArrayList<>();
                        }
                        print(bean,sharmacyOrderMedicineBeans);
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        dialog.dismiss();
                    }
                });

            }
        }
    }

    /**
     * Builds a short test ticket: the user's organisation name centered and emphasized, then a
     * reset command, then three test lines encoded as GBK. If an IOException is thrown partway,
     * whatever chunks were already added are still queued.
     */
    private void printTestReceipt() {
        // 创建打印数据集合
        ArrayList<byte[]> printData = new ArrayList<>();

        PrinterWriter printer80 = null;
        try {
            printer80 = new PrinterWriter80mm(80, 255);
            printer80.setFontSize(0);
            // 开头空行
            printer80.printLineFeed();

            // 打印标题
            printer80.setAlignCenter();
            printer80.setEmphasizedOn();
            printer80.print(UserDataUtils.getInstance().getUserInfo().getOrgName());
            printer80.printLineFeed();
            printer80.setEmphasizedOff();
            printData.add(printer80.getDataAndClose());
            printData.add(GPrinterCommand.reset);

            printData.add("蓝牙打印测试\n蓝牙打印测试\n蓝牙打印测试\n\n".getBytes("gbk"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        PrintQueue.getQueue(getApplicationContext()).add(printData);
    }

    /**
     * Builds the delivery-note receipt as a list of byte chunks and adds it to PrintQueue. The
     * body is one try block that catches Exception. If anything throws, the chunks added before
     * that point are still queued, which can be just the first writer chunk and the reset command.
     */
    private void print(SharmacyOrderListResultBean.ListBean bean,List<SharmacyOrderMedicineBean> sharmacyOrderList) {
        // 创建打印数据集合
        ArrayList<byte[]> printData = new ArrayList<>();

        PrinterWriter printer80 = null;
        try {
            printer80 = new PrinterWriter80mm(80, 255);
            printer80.setAlignCenter();
            // The bytes drained here (only the center-align command so far) go into the list ahead
            // of GPrinterCommand.reset. Everything written after this is collected later by
            // getDataAndClose, so it follows the reset.
            printData.add(printer80.getDataAndReset());
            printData.add(GPrinterCommand.reset);
            printer80.printLine();
            printer80.printLineFeed();
            // The title is written at font size 1 with emphasis on, then both are turned back off;
            // all later lines use size 0.
            printer80.setFontSize(1);
            printer80.printLineFeed();
            printer80.setAlignCenter();
            printer80.setEmphasizedOn();
            printer80.print("发货单");

            printer80.printLineFeed();
            printer80.printLineFeed();
            printer80.setEmphasizedOff();

            printer80.setFontSize(0);

            printer80.setAlignCenter();
            // Each header field is the label plus the getter value in the left column, with an
            // empty right column. Java string concatenation prints a null value as "null".
            printer80.printInOneLine("开方诊所："+bean.getPurchaseClinicName(), "", 0);
            printer80.printLineFeed();
            printer80.setAlignCenter();
            printer80.printInOneLine("开方医生："+bean.getCreateUserName(), "", 0);
            printer80.printLineFeed();
            printer80.setAlignCenter();
            printer80.printInOneLine("订单号："+bean.getId(), "", 0);
            printer80.printLineFeed();

            printer80.setAlignCenter();
            printer80.printInOneLine("订单时间："+bean.getCreateTime(), "", 0);
            printer80.printLineFeed();

            printer80.printLine();

            printer80.printLineFeed();

            printer80.setAlignCenter();
            printer80.printInOneLine("收货人："+bean.getReceiver(), "", 0);
            printer80.printLineFeed();

            printer80.setAlignCenter();
            printer80.printInOneLine("联系电话："+bean.getReceiverPhone(), "", 0);
            printer80.printLineFeed();

            printer80.setAlignCenter();
            printer80.printInOneLine("收货地址："+bean.getReceiverAddress(), "", 0);
            printer80.printLineFeed();
            printer80.printLine();
            printer80.printLineFeed();

            printer80.setAlignCenter();
            printer80.printInOneLine("药品明细：", "", 0);
            printer80.printLineFeed();

            // stringBuffer holds one medicine line and is cleared after each item. stringBuffer2
            // holds one group's processing line and is cleared after each group.
            StringBuffer stringBuffer = new StringBuffer();
            StringBuffer stringBuffer2 = new StringBuffer();
            // Medicines from all prescriptions are merged by getMedicinalType, and processing
            // records by getTypeName. Because these are HashMaps, groups print in hash order, not
            // in the order they arrived.
            HashMap<String, List<RecordMedicineInfo>> map = new HashMap<>();
            HashMap<String, List<ProcessRecordBean>> processMap = new HashMap<>();

            for (int i = 0; i < sharmacyOrderList.size(); i++) {//处方列表
                List<RecordMedicineInfo> medList = sharmacyOrderList.get(i).getDataList();
                List<ProcessRecordBean> processList = sharmacyOrderList.get(i).getProcessDetail();
                for (int j = 0; j < medList.size(); j++) {//medicineInfos
                    RecordMedicineInfo medicineInfo = medList.get(j);
                    //按药品类型分组
                    if (map.containsKey(medicineInfo.getMedicinalType())) {

                        // The first item of a type creates the list; later ones are appended. For
                        // example, two prescriptions that each hold one "中西成药" item give a single
                        // group with two entries.
                        map.get(medicineInfo.getMedicinalType()).add(medicineInfo);

                    } else {
                        List<RecordMedicineInfo> medicineInfos = new ArrayList<>();
                        medicineInfos.add(medicineInfo);
                        map.put(medicineInfo.getMedicinalType(), medicineInfos);
                    }

                }
                // A null or empty processing list is skipped, so prescriptions without processing
                // add only medicines.
                if (processList != null && processList.size() > 0) {
                    for (int j = 0; j < processList.size(); j++) {//processDetail
                        ProcessRecordBean medicineInfo = processList.get(j);
                        if (processMap.containsKey(medicineInfo.getTypeName())) {
                            processMap.get(medicineInfo.getTypeName()).add(medicineInfo);
                        } else {
                            List<ProcessRecordBean> processListTemp = new ArrayList<>();
                            processListTemp.add(medicineInfo);
                            processMap.put(medicineInfo.getTypeName(), processListTemp);
                        }
                    }
                }

            }


            // Each medicine group prints a bracketed header, one or two lines per item, an
            // optional processing line, then blank lines.
            for (Map.Entry<String, List<RecordMedicineInfo>> entry : map.entrySet()) {

                List<RecordMedicineInfo> listMedicineInfo = map.get(entry.getKey());
                // Groups named "中西成药" or "输液" print only their header. Every other group adds
                // "总剂数", taken from the first item's getSaleTotal; the int cast drops any
                // fractional part.
                if (entry.getKey().equals("中西成药")||entry.getKey().equals("输液")){
                    printer80.printInOneLine("【" + entry.getKey() + "】", "", 0);
                }else {
                    printer80.printInOneLine("【" + entry.getKey() + "】", "总剂数: " + (int) entry.getValue().get(0).getSaleTotal() + "剂", 0);
                }
                printer80.printLineFeed();
                for (int i = 0; i < listMedicineInfo.size(); i++) {
                    RecordMedicineInfo medicineInfo = listMedicineInfo.get(i);
                    stringBuffer.append(medicineInfo.getFullName());
                    //由于规格显示是详细的，这里需要显示规格参数*剂量*单位/复数单位
                    if (medicineInfo.getMedicineType().equals("中药颗粒袋装")) {//需要处理100g*6袋/40袋
                        // Bagged-granule items print their equivalent (formatted by
                        // StringUtil.getString), the weight unit, "*", the unit count, "/" and the
                        // pack unit inside brackets after the full name.
                        stringBuffer.append(" [")
                                .append(StringUtil.getString(medicineInfo.getEquivalent()))
                                .append(medicineInfo.getWeightUnit())
                                .append("*")
                                .append(medicineInfo.getUnitNo())
                                .append("/")
                                .append(medicineInfo.getPackUnit())//复数单位
                                .append("]");
                    } else if (medicineInfo.getMedicineType().equals("中西成药")){
                        // Patent medicines show only their spec string in brackets.
                        stringBuffer.append(" [")
                                .append(medicineInfo.getSpec())
                                .append("]");
                    } else {
                        // For other types, unitNo 10, weightUnit "g" and packUnit "包" give "
                        // [10g/包]".
                        stringBuffer.append(" [")
                                .append(medicineInfo.getUnitNo())
                                .append(medicineInfo.getWeightUnit())
                                .append("/")
                                .append(medicineInfo.getPackUnit())//复数单位
                                .append("]");
                    }

                    //中西成药按复数单位打印总数，其他打印总量和每剂用量
                    if (!medicineInfo.getMedicineType().equals("中西成药")) {
                        // The right column holds the total and the per-dose amount. For example,
                        // total 30, unit "g" and commodity count 10 give "30g|10g/剂".
                        int count = medicineInfo.getMedicineTotalSale();
                        printer80.printInOneLine(stringBuffer.toString(), count + medicineInfo.getUnit() + "|" + medicineInfo.getCommodityCount() + medicineInfo.getUnit() + "/剂", 0);
                    } else {
                        // Patent medicines print the total sale with the pack unit, for example 2
                        // and "盒" give "2盒".
                        int countPill = medicineInfo.getMedicineTotalSale();
                        printer80.printInOneLine(stringBuffer.toString(), countPill + medicineInfo.getPackUnit(), 0);
                    }

                    printer80.printLineFeed();
                    // A manufacturer line is added only when the name is non-null and non-empty.
                    if (medicineInfo.getManufacturer()!=null&&medicineInfo.getManufacturer().length()>0) {
                        printer80.printInOneLine(medicineInfo.getManufacturer(), "", 0);
                        printer80.printLineFeed();
                    }

                    // Clearing the buffer keeps the next item's name from being appended to this
                    // one.
                    stringBuffer.setLength(0);
                }
                // Processing records are looked up with the medicine group's key. They print only
                // under a medicine group whose type string equals their type name, and a
                // processing type with no such group is not printed.
                List<ProcessRecordBean> listProcessInfo = processMap.get(entry.getKey());
                if (listProcessInfo != null && listProcessInfo.size() > 0) {
                    for (int i = 0; i < listProcessInfo.size(); i++) {
                        ProcessRecordBean medicineInfo = listProcessInfo.get(i);
                        // The processing type label is written once, before the first record; each
                        // record then adds "name x total " to the same single line.
                        if (i == 0) {
                            stringBuffer2.append(medicineInfo.getAppShowProcessType());
                        }
                        stringBuffer2.append(medicineInfo.getMedicineName()).append(" x ").append(medicineInfo.getSaleTotal()).append(" ");
                    }
                    printer80.printInOneLine(stringBuffer2.toString(), "", 0);
                    stringBuffer2.setLength(0);
                }

                // Patent-medicine groups are followed by one blank line, all other groups by two.
                if (entry.getKey().equals("中西成药")) {
                    printer80.printLineFeed();
                } else {
                    printer80.printLineFeed();
                    printer80.printLineFeed();

                }

            }

            printer80.printLineFeed();
            printer80.printLineFeed();
            printer80.printLineFeed();
            // Three line feeds move the last text past the cutter before the partial cut.
            printer80.feedPaperCutPartial();


            printData.add(printer80.getDataAndClose());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The chunks are queued even if the try block failed, so a partial receipt can still be
        // printed.
        PrintQueue.getQueue(getApplicationContext()).add(printData);
    }

    private void bindViews() {
        mIv_tjdn = (ImageView) findViewById(R.id.iv_tjdn);
        mIv_line1 = (ImageView) findViewById(R.id.iv_line1);
        mTv_line1 = (TextView) findViewById(R.id.tv_line1);
        mIv_fkcg = (ImageView) findViewById(R.id.iv_fkcg);
        mIv_line2 = (ImageView) findViewById(R.id.iv_line2);
        mTv_line2 = (TextView) findViewById(R.id.tv_line2);
        mIv_spck = (ImageView) findViewById(R.id.iv_spck);
        mIv_line3 = (ImageView) findViewById(R.id.iv_line3);
        mTv_line3 = (TextView) findViewById(R.id.tv_line3);
        mIv_ddsh = (ImageView) findViewById(R.id.iv_ddsh);
        mIv_line4 = (ImageView) findViewById(R.id.iv_line4);
        mTv_line4 = (TextView) findViewById(R.id.tv_line4);
        mIv_wc = (ImageView) findViewById(R.id.iv_wc);
        mTv_tjdn = (TextView) findViewById(R.id.tv_tjdn);
        mTv_tjdn_time = (TextView) findViewById(R.id.tv_tjdn_time);
        mTv_fkcg = (TextView) findViewById(R.id.tv_fkcg);
        mTv_fkcg_time = (TextView) findViewById(R.id.tv_fkcg_time);
        mTv_spck = (TextView) findViewById(R.id.tv_spck);
        mTv_spck_time = (TextView) findViewById(R.id.tv_spck_time);
        mTv_ddsh = (TextView) findViewById(R.id.tv_ddsh);
        mTv_ddsh_time = (TextView) findViewById(R.id.tv_ddsh_time);
        mTv_wancheng = (TextView) findViewById(R.id.tv_wancheng);
        mTv_wancheng_time = (TextView) findViewById(R.id.tv_wancheng_time);
        tv_lianxidianhua = (TextView) findViewById(R.id.tv_lianxidianhua);
        tv_souhuodizhi = (TextView) findViewById(R.id.tv_souhuodizhi);
        tv_fukuan = (TextView) findViewById(R.id.tv_fukuan);

        tv_state = (TextView) findViewById(R.id.tv_state);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        pay_time = findViewById(R.id.pay_time);
        tv_pay_time = findViewById(R.id.tv_pay_time);
        tv_youhui = findViewById(R.id.tv_youhui);
        tv_zhenjin = findViewById(R.id.tv_zhenjin);
        tv_yifu1 = (TextView) findViewById(R.id.tv_yifu1);
        tv_caozuoren1 = (TextView) findViewById(R.id.tv_caozuoren1);
        tv_youhui1 = (TextView) findViewById(R.id.tv_youhui1);
        tv_yingfujine1 = (TextView) findViewById(R.id.tv_yingfujine1);
        tv_zongjie = (TextView) findViewById(R.id.tv_zongjie);
        rl_jine = findViewById(R.id.rl_jine);
        rl_receiver = findViewById(R.id.rl_receiver);
        ll_zongjia = findViewById(R.id.ll_zongjia);
        rl_zongjia = findViewById(R.id.rl_zongjia);
        ll_express_info = findViewById(R.id.ll_express_info);
    }

    /**
     * Gets the label "总金额" in both function branches, with tv_shouhuodizhi beside it showing the
     * payable amount.
     */
    @BindView(R.id.shouhuodizhi)
    TextView shouhuodizhi;
    @BindView(R.id.tv_func)
    TextView tv_func;
    @BindView(R.id.tv_shoukuan)
    TextView tv_shoukuan;
    @BindView(R.id.tv_shouhuodizhi)
    TextView tv_shouhuodizhi;
    /**
     * Secondary action button; its text and visibility are set in initOptionButton and its clicks
     * are handled in the tv_tuikuan case of onViewClicked.
     */
    @BindView(R.id.tv_tuikuan)
    TextView tv_tuikuan;
    @BindView(R.id.tv_caigouren)
    TextView tv_caigouren;
    @BindView(R.id.tv_yifu)
    TextView tv_yifu;
    /**
     * Shows the order's process-medicine price.
     */
    @BindView(R.id.tv_fuliao)
    TextView tv_fuliao;
    /**
     * Shows the postage.
     */
    @BindView(R.id.tv_caozuoren)
    TextView tv_caozuoren;
    @BindView(R.id.tv_yingfujine)
    TextView tv_yingfujine;
    private TextView tv_state;
    @BindView(R.id.iv_bg_transparent)
    ImageView iv_bg_transparent;
    @BindView(R.id.iv_order_state)
    ImageView iv_order_state;
    @BindView(R.id.tv_tips)
    TextView tv_tips;


    /**
     * The bean goes in as a Parcelable (init reads it with getParcelableExtra) and state as
     * "function". Only 0 and 4 are handled later; a missing extra reads as 0.
     */
    public static void open(Activity activity, SharmacyOrderListResultBean.ListBean bean, int state) {
        Intent intent = new Intent();
        intent.putExtra("SharmacyOrderListBean", bean);
        intent.setClass(activity, PurchaseDetilShareAcitivity.class);
        intent.putExtra("function", state);
        activity.startActivity(intent);
    }

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Shared order state: action callbacks change its status or refund flag in place, then
     * changeOrderStatus redraws from it.
     */
    SharmacyOrderListResultBean.ListBean mBean;
    @Override
    protected int getView() {
        return R.layout.activity_purchase_share_detil;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * Chooses the layout and button set; 0 and 4 are the only values the branches handle.
     */
    int function = 0;

    /**
     * The order matters: views are found first, the extras are read, then initView fills goosList,
     * and only after that is the adapter created over goosList and attached, so any express row
     * shows on the first layout.
     */
    @Override
    protected void init() {
        bindViews();
        function = getIntent().getIntExtra("function", 0);
        mBean = getIntent().getParcelableExtra("SharmacyOrderListBean");
        initView();
        // initData turns both pull gestures off right after this, so these listeners are not
        // triggered by pulling.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        // An empty view is bound, so the express list shows a placeholder when goosList stays
        // empty.
        mGoodsAdapter = new GoodsDeliverAdapter(goosList);
        APPUtil.onBindEmptyView(mContext, mGoodsAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mGoodsAdapter);
        mGoodsAdapter.notifyDataSetChanged();
        initData();
    }

    @BindView(R.id.iv_select_tips)
    ImageView iv_select_tips;
    @BindView(R.id.iv_select)
    ImageView iv_select;

    private void initView() {
        mTvTitle.setText("订单详情");
        tv_caigouren.setText(mBean.getId());
        tv_func.setText(mBean.getCreateTime());
        // Goods subtotal is total price minus process-medicine price, for example 120 − 20 = 100,
        // then formatted by formatDouble4Lenth.
        String totalProcess = APPUtil.formatDouble4Lenth(mBean.getTotalPrice() - mBean.getProcessMedicinePrice());
        tv_zongjie.setText("￥" + totalProcess);
        tv_yifu.setText(totalProcess);
        tv_fuliao.setText(mBean.getProcessMedicinePrice() + "");
        tv_caozuoren.setText(mBean.getPostage() + "");
        // The discount is derate plus coupon, rounded to 2 places.
        double discount = APPUtil.formatDouble(mBean.getDeratePrice() + mBean.getCouponPrice(), 2);
        tv_youhui.setText(discount + "");
        tv_zhenjin.setText(mBean.getConsultation() + "");
        // The payable amount starts from the full total, including processing, minus the discount,
        // floored at 0, then adds postage and consultation. Example: total 120, derate 10, coupon
        // 5 → discount 15, remain 105; plus postage 8 and consultation 0 → payable 113. With a
        // discount of 150, remain becomes 0 and payable is 8.
        double remainPrice = mBean.getTotalPrice() - discount;
        if (remainPrice < 0) {
            remainPrice = 0;
        }
        double payable = APPUtil.formatDouble(remainPrice + mBean.getPostage() + mBean.getConsultation(), 2);
        tv_yingfujine.setText("￥" + payable);
        tv_yifu1.setText(APPUtil.formatDouble4Lenth(mBean.getTotalPrice() - mBean.getProcessMedicinePrice()) + "");
        tv_caozuoren1.setText(mBean.getPostage() + "");
        tv_youhui1.setText(discount + "");
        tv_yingfujine1.setText("￥" + payable);
        // tv_beizhu shows the receiver name.
        tv_beizhu.setText(mBean.getReceiver());
        tv_lianxidianhua.setText(mBean.getReceiverPhone());
        tv_souhuodizhi.setText(mBean.getReceiverAddress());
        tv_pay_time.setText(mBean.getPayTime());
        tv_tips.setText(mBean.getOrderBak());
        //处理送达的字符串
        String expectedDeliveryTime = mBean.getExpectedDeliveryTime();
        // A value longer than 16 characters is cut to 16, so "yyyy-MM-dd HH:mm:ss" shows as
        // "yyyy-MM-dd HH:mm". Values of 16 characters or fewer, and empty ones, show "未知".
        if (!TextUtils.isEmpty(expectedDeliveryTime) && expectedDeliveryTime.length() > 16) {
            expectedDeliveryTime = expectedDeliveryTime.substring(0, 16);
            tv_send_time.setText("大约 " + expectedDeliveryTime + " 送达");
        } else {
            tv_send_time.setText("未知");
        }

        // The status is read once here and passed to initTimeLine; the timeline is drawn only from
        // initView.
        int status = mBean.getOrderStatus();
        if (function == 0) {
            shouhuodizhi.setText("总金额");
            // Function 0 shows the receiver with an address icon and hides the receiver row, the
            // total row and both delivery-time and tips icons.
            tv_shouhuodizhi.setText(payable + "元");
            tv_fukuan.setVisibility(View.VISIBLE);
            tv_fukuan.setText("打印");
            iv_avatar.setImageResource(R.drawable.ic_shop_shangc_dizhi);

            tv_name.setText(!TextUtils.isEmpty(mBean.getReceiver()) ? mBean.getReceiver() : "未知");
            tv_phone.setText(mBean.getReceiverPhone());

            tv_address.setText(mBean.getReceiverAddress());
            rl_receiver.setVisibility(View.GONE);

            rl_zongjia.setVisibility(View.GONE);
            // The express panel is hidden for status 1 or lower and for 11; any other status
            // leaves it as the layout sets it.
            if (mBean.getOrderStatus() > 1 && mBean.getOrderStatus() != 11) {
            } else {
                ll_express_info.setVisibility(View.GONE);
            }
            iv_select_tips.setVisibility(View.GONE);
            iv_select.setVisibility(View.GONE);
        } else if (function == 4) {
            //采购方
            shouhuodizhi.setText("总金额");
            tv_shouhuodizhi.setText(payable + "元");
            tv_fukuan.setVisibility(View.VISIBLE);
            tv_fukuan.setText("打印");
            // Function 4 shows the patient instead. The avatar is the male one for "男" and the
            // female one for any other value, including null. Below it come the formatted birthday
            // with the phone or "未知", and the prescribing doctor; the amount row, the pay time and
            // the total panel are hidden.
            tv_name.setText(mBean.getPatientName());
            if ("男".equals(mBean.getSex())) {
                iv_avatar.setImageResource(R.drawable.headmale_doc);
            } else {
                iv_avatar.setImageResource(R.drawable.headfemale_doc);
            }
            String birthday = APPUtil.getFormatBirthday(mBean.getBirthday());
            tv_phone.setText(birthday + " " + (!TextUtils.isEmpty(mBean.getPhone()) ? mBean.getPhone() : "未知"));
            tv_address.setText("开方医生：" + mBean.getCreateUserName());
            rl_jine.setVisibility(View.GONE);
            pay_time.setVisibility(View.GONE);
            tv_pay_time.setVisibility(View.GONE);
            ll_zongjia.setVisibility(View.GONE);
            // The express panel is hidden only for status 0 or 11.
            if (mBean.getOrderStatus() == 0 || mBean.getOrderStatus() == 11) {
                ll_express_info.setVisibility(View.GONE);
            }
        }
        //显示物流信息面板
        if (!TextUtils.isEmpty(mBean.getDeliveName())&&!TextUtils.isEmpty(mBean.getExpressName())){
            // A single express row is built from the order's own fields, but only when both the
            // deliverer name and the express company name are non-empty. It replaces goosList's
            // contents; otherwise the list stays empty.
            DeliverGoodsResultBean.ListBean listBean = new DeliverGoodsResultBean.ListBean();
            listBean.setExpressName(mBean.getExpressName());
            listBean.setChineseCharacter(mBean.getChineseCharacter());
            listBean.setExpressNumber(mBean.getExpressNo());
            listBean.setUserName(mBean.getDeliveName());
            listBean.setCreateTime(mBean.getShipmentTime());
            goosList.clear();
            goosList.add(listBean);
        }




        // The three redraws are independent. changeOrderStatus later repeats the first and last of
        // them, but not the timeline.
        initOrderStatus();
        initTimeLine(status);
        initOptionButton();
    }

    /**
     * The label comes from the server's status string, with two relabels: "已发货" becomes "待收货" for
     * function 4, and "审核中" becomes "退单审核" for function 0.
     */
    private void initOrderStatus() {
        tv_state.setText(mBean.getOrderStatusStr());
        if ("已发货".equals(mBean.getOrderStatusStr()) && function == 4) {
            tv_state.setText("待收货");
        }
        if ("审核中".equals(mBean.getOrderStatusStr()) && function == 0) {
            tv_state.setText("退单审核");
        }
        // The transparent overlay shows only for the two refund-finished strings.
        if ("退款完成".equals(mBean.getOrderStatusStr()) || "退款成功".equals(mBean.getOrderStatusStr())) {
            iv_bg_transparent.setVisibility(View.VISIBLE);
        } else {
            iv_bg_transparent.setVisibility(View.GONE);
        }
        // Only codes 0, 1, 2 and 5 set an icon. For other codes, such as 4 or 11, the image is
        // left as it was, including after changeOrderStatus redraws.
        if (mBean.getOrderStatus() == 0) {
            iv_order_state.setImageResource(R.drawable.ic_order_status_daifukuan);
        } else if (mBean.getOrderStatus() == 1) {
            iv_order_state.setImageResource(R.drawable.ic_order_status_daifahuo);
        } else if (mBean.getOrderStatus() == 2) {
            iv_order_state.setImageResource(R.drawable.ic_order_status_daishouhuo);
        } else if (mBean.getOrderStatus() == 5) {
            iv_order_state.setImageResource(R.drawable.ic_order_status_yiwancheng);
        }
    }

    private void initOptionButton() {
        // Both buttons are hidden first, so repeated calls from changeOrderStatus start from a
        // known state.
        tv_tuikuan.setVisibility(View.GONE);
        tv_shoukuan.setVisibility(View.GONE);
        // Function 0: status 1 gives "退单" + "发货", status 4 gives "退单" + "确认送达", any other status
        // hides the primary button. An "审核中" status string then overrides this with "拒绝" + "通过",
        // both visible.
        if (function == 0) {
            tv_shoukuan.setVisibility(View.VISIBLE);
            if (mBean.getOrderStatus() == 1) {
                tv_tuikuan.setText("退单");
                tv_tuikuan.setVisibility(View.VISIBLE);
                tv_shoukuan.setText("发货");
            } else if (mBean.getOrderStatus() == 4) {
                tv_tuikuan.setText("退单");
                tv_tuikuan.setVisibility(View.VISIBLE);
                tv_shoukuan.setText("确认送达");
            } else {
                tv_shoukuan.setVisibility(View.GONE);
            }
            if ("审核中".equals(mBean.getOrderStatusStr())) {
                tv_tuikuan.setText("拒绝");
                tv_tuikuan.setVisibility(View.VISIBLE);
                tv_shoukuan.setText("通过");
                tv_shoukuan.setVisibility(View.VISIBLE);
            }
        } else if (function == 4) {
            // Function 4: status 0 shows "付款", status 1 shows only "申请退单", status 4 shows "申请退单" +
            // "确认收货". The primary button's visibility is then decided separately from isPay and
            // the status.
            if (mBean.getOrderStatus() == 0) {
                tv_shoukuan.setText("付款");
            } else if (mBean.getOrderStatus() == 1) {
                tv_tuikuan.setText("申请退单");
                tv_tuikuan.setVisibility(View.VISIBLE);
            } else if (mBean.getOrderStatus() == 4) {
                tv_tuikuan.setText("申请退单");
                tv_tuikuan.setVisibility(View.VISIBLE);
                tv_shoukuan.setText("确认收货");
            }
            if (mBean.getIsPay() == 0 || mBean.getOrderStatus() == 0 || mBean.getOrderStatus() == 4) {
                tv_shoukuan.setVisibility(View.VISIBLE);
            } else {
                tv_shoukuan.setVisibility(View.GONE);
            }
            //审核中时隐藏操作按钮
            if ("审核中".equals(mBean.getOrderStatusStr())) {
                tv_shoukuan.setVisibility(View.GONE);
                tv_tuikuan.setVisibility(View.GONE);
            }
            // The delivery-time picker and order-tips icons stay available to function 4 only
            // while the status is 0.
            if (mBean.getOrderStatus() != 0) {
                iv_select_tips.setVisibility(View.GONE);
                iv_select.setVisibility(View.GONE);
            }
        }
        // Delete is offered for status 0 or 11 in both functions.
        if (mBean.getOrderStatus() == 0 ||mBean.getOrderStatus() == 11) {
            tv_check.setVisibility(View.VISIBLE);
        } else {
            tv_check.setVisibility(View.GONE);
        }
    }


    /**
     * Steps fill cumulatively: 0 marks step one; 1–2 add payment, with line two shown in progress
     * as "等待发货"; 3–4 add shipment, with line three shown in progress as "等待收货"; 5 marks all five.
     * Any other value, for example 11, selects no step and only gives line one the not-done image.
     */
    private void initTimeLine(int status) {
        if (status == 0) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            mTv_tjdn_time.setText(mBean.getCreateTime());
        } else if (status == 1 || status == 2) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            mTv_tjdn_time.setText(mBean.getCreateTime());
            mIv_line1.setImageResource(R.drawable.yiwanc);
            mTv_line1.setText("");

            mIv_fkcg.setSelected(true);
            mTv_fkcg.setSelected(true);
            mTv_fkcg_time.setText(mBean.getPayTime());
            mIv_line2.setImageResource(R.drawable.jinxingz);
            mTv_line2.setText("等待发货");
        } else if (status == 3 || status == 4) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            mTv_tjdn_time.setText(mBean.getCreateTime());
            mIv_line1.setImageResource(R.drawable.yiwanc);
            mTv_line1.setText("");

            mIv_fkcg.setSelected(true);
            mTv_fkcg.setSelected(true);
            mTv_fkcg_time.setText(mBean.getPayTime());
            mIv_line2.setImageResource(R.drawable.yiwanc);
            mTv_line2.setText("");

            mIv_spck.setSelected(true);
            mTv_spck.setSelected(true);
            mTv_spck_time.setText(mBean.getShipmentTime());
            mIv_line3.setImageResource(R.drawable.jinxingz);
            mTv_line3.setText("等待收货");
        } else if (status == 5) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            mTv_tjdn_time.setText(mBean.getCreateTime());
            mIv_line1.setImageResource(R.drawable.yiwanc);
            mTv_line1.setText("");

            mIv_fkcg.setSelected(true);
            mTv_fkcg.setSelected(true);
            mTv_fkcg_time.setText(mBean.getPayTime());
            mIv_line2.setImageResource(R.drawable.yiwanc);
            mTv_line2.setText("");

            mIv_spck.setSelected(true);
            mTv_spck.setSelected(true);
            mTv_spck_time.setText(mBean.getShipmentTime());
            mIv_line3.setImageResource(R.drawable.yiwanc);
            mTv_line3.setText("");

            mIv_ddsh.setSelected(true);
            // Full opacity is set on the fourth icon only in this branch.
            mIv_ddsh.setAlpha(1);
            mTv_ddsh.setSelected(true);
            // The completion time fills both the fourth and the fifth step.
            mTv_ddsh_time.setText(mBean.getCompleteTime());
            mIv_line4.setImageResource(R.drawable.yiwanc);
            mTv_line4.setText("");

            mIv_wc.setSelected(true);
            mTv_wancheng.setSelected(true);
            mTv_wancheng_time.setText(mBean.getCompleteTime());

        } else {
            mIv_line1.setImageResource(R.drawable.weiwanc);
            mTv_line1.setText("");
        }
    }

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    BaseAdapter mGoodsAdapter;

    /**
     * Loads the detail once, then builds two parallel lists for the delivery-time picker:
     * dataStrList holds the labels and dataList the matching date strings. onSubmit indexes
     * dataList with the picker's first index, so both lists must keep the same order.
     */
    private void initData() {
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
        refreshData(true);

        String currDateStrok = DateUtil.getCurrDate("yyyy-MM-dd");
        String afterDay = DateUtil.afterDay();
        String toDayWeek = DateUtil.getToDayWeek();
        Date date = DateUtil.nextDay(new Date(), 1);
        // SimpleDateFormat("EEEE") uses the default locale; the "星期" → "周" replace shortens the
        // weekday only when that locale yields a "星期X" name.
        String tomorrowWeek = new SimpleDateFormat("EEEE").format(date);
        dataStrList.add("今天（" + toDayWeek.replace("星期", "周") + "）");
        dataStrList.add("明天（" + tomorrowWeek.replace("星期", "周") + "）");
        dataList.add(currDateStrok);
        dataList.add(afterDay);
        // The express types arrive asynchronously; until then expressList is empty, and the
        // shipping popup returns without showing.
        loadExpressData();
    }

    /**
     * Row amount is total sale times unit price, rounded to 4 places, for example 3 × 2.5 = 7.5.
     * Patent medicines show sale count with unit and a "unitNo unit / packUnit" spec; other types
     * show "saleTotal x count" and an "equivalent weightUnit / unit" spec. The row root is
     * registered for item clicks.
     */
    private BaseAdapter createRecyclerAdapter(List<RecordMedicineInfo> listAll) {
        return new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_share_history_med, listAll) {

            @Override
            protected void convert(BaseViewHolder holder, RecordMedicineInfo item) {
                holder.setText(R.id.tv_caozuo, "￥" + StringUtil.getString(APPUtil.formatDouble(item.getMedicineTotalSale() * item.getPrice(),4)));
                holder.setText(R.id.tv_spec,item.getAppShowSpec());
                holder.setText(R.id.tv_company,item.getManufacturer());
                holder.setText(R.id.tv_danjia, StringUtil.getString(item.getPrice()));
                String str = null;
                if ("中西成药".equals(item.getMedicinalType())){
                    holder.setText(R.id.tv_jine,StringUtil.getString(item.getMedicineSaleCount())+item.getAppShowMedicineUnit());
                    str = item.getUnitNo() + item.getUnit() + "/" + item.getPackUnit();
                }else {
                    holder.setText(R.id.tv_jine, StringUtil.getString(item.getSaleTotal()) + " x " + item.getMedicineSaleCount());
                    str = StringUtil.getString(item.getEquivalent()) + item.getWeightUnit() + "/" + item.getUnit();
                }
                holder.setText(R.id.tv_data,item.getFullName()+" "+str);
                holder.addOnClickListener(R.id.ll_item_root);

            }
        };
    }

    /**
     * Builds a full-size, white, vertically laid out list with a gray item decoration and nested
     * scrolling off.
     */
    private RecyclerView createRecyclerView() {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setBackgroundColor(APPUtil.getColor(mContext, R.color.white));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        return recyclerView;
    }

    /**
     * Hides the total panel, sets the detail view to show the process-medicine price but not the
     * all-medicine price, and has it load the order by id.
     */
    protected void refreshData(boolean isHeardGundong) {
        ll_zongjia.setVisibility(View.GONE);
        ccpdv_detail.setShowFuTieMedPrice(true);
        ccpdv_detail.setShowAllMedPrice(false);
        ccpdv_detail.getSharedPharmacyOrderDetail2(mBean.getId());
    }

    /**
     * Replaces the rows with the server's deliver-goods log only when a pull refresh is requested
     * and the list is non-empty; that path also resets pageNum to 1. A null or empty list leaves
     * the current rows. onEndNetwork ends the refresh animation either way.
     */
    protected void getDeliverGoodsList(boolean isHeardGundong) {

        HttpUtils.getInstance().getDeliverGoodsList(new ReqBodyDeliverGoodsLogDetail(mBean.getId()), new BaseObserver<DeliverGoodsResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(DeliverGoodsResultBean bean) {
                if (bean.getList() != null && bean.getList().size() > 0) {
                    if (isHeardGundong) {
                        pageNum = 1;
                        goosList.clear();
                        goosList.addAll(bean.getList());
                    }
                    mGoodsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    /**
     * The null check covers the case where the refresh layout is not bound; otherwise both the
     * header and footer states are finished.
     */
    private void endRefreshList() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to the tips request updates the note, both in mBean and on
        // screen; the tips text is read from the returned intent.
        if (resultCode == RESULT_OK && requestCode == OrderTipsActivity.TIPS_CHOOSE_REQUEST) {
            String tips = data.getStringExtra("tips");
            mBean.setOrderBak(tips);
            tv_tips.setText(tips);
        }
    }

    /**
     * One handler for all six buttons; the tv_shoukuan and tv_tuikuan cases branch on function
     * first, then on the status string and code.
     */
    @OnClick({R.id.iv_select, R.id.tv_tuikuan, R.id.tv_shoukuan, R.id.iv_select_tips, R.id.tv_check, R.id.tv_fukuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select:
                // Opens the delivery-time sheet over the today/tomorrow labels built in initData.
                showBottomDialog(dataStrList);
                break;
            case R.id.iv_select_tips:
                // The edited tips come back through onActivityResult.
                OrderTipsActivity.opan(mActivity, mBean.getId(), mBean.getOrderBak());
                break;
            case R.id.tv_check: {
                CommonTipsPopup variablePopup = new CommonTipsPopup(mContext);
                variablePopup.setTips("确认删除该数据？");
                variablePopup.setRightText("确定");
                variablePopup.setLeftText("取消");
                //监听确认和取消
                variablePopup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deleteItem();
                    }
                    @Override
                    public void onCancle() {
                    }
                });
                variablePopup.showPopupWindow();
                break;
            }
            case R.id.tv_fukuan:
                initBluetooth(mBean);
                break;
            case R.id.tv_shoukuan:
                if (function == 0) {
                    // For function 0 the "审核中" string is checked before the status code, so
                    // approving a refund takes priority over shipping or delivery.
                    if ("审核中".equals(mBean.getOrderStatusStr())) {
                        CommonTipsPopup variablePopup1 = new CommonTipsPopup(mContext);
                        variablePopup1.setTips("是否确定同意退款？");
                        variablePopup1.setRightText("确定");
                        variablePopup1.setLeftText("取消");
                        //监听确认和取消
                        variablePopup1.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                checkerApplyRefund(mBean.getId(), 1);
                            }

                            @Override
                            public void onCancle() {
                            }
                        });
                        variablePopup1.showPopupWindow();
                    } else if (mBean.getOrderStatus() == 1) {
                        // When the order needs processing, a confirm dialog with tipsTitle in red
                        // comes first, and only its positive button goes on to the express popup.
                        if (mBean.isProcess()) {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append("订单存在");
                            builder.append(APPUtil.getSpannableString(mContext, R.color.red, tipsTitle, tipsTitle));
                            builder.append("药品需要加工，确认已完成加工并发货吗？");
                            APPUtil.getConfirmDialog(mActivity, "发货提示", builder, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    if (which.equals(DialogAction.POSITIVE)) {
                                        showSelectTypeBottomPopup("填写快递信息", expressList, mBean);
                                    }
                                }
                            }).show();
                        } else {
                            showSelectTypeBottomPopup("填写快递信息", expressList, mBean);
                        }


                    } else if (mBean.getOrderStatus() == 4) {//确认送达
                        CommonTipsPopup variablePopup1 = new CommonTipsPopup(mContext);
                        variablePopup1.setTips("是否确定送达？");
                        variablePopup1.setRightText("确定");
                        variablePopup1.setLeftText("取消");
                        //监听确认和取消
                        variablePopup1.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                sharedOrderConfirmDelivery(mBean.getId());
                            }

                            @Override
                            public void onCancle() {
                            }
                        });
                        variablePopup1.showPopupWindow();
                    }
                } else if (function == 4) {
                    //0是待支付按钮，4是确认按钮
                    if (mBean.getOrderStatus() == 0) {
                        // Status 0 hands the whole bean to QC2PayAcitivity.open.
                        QC2PayAcitivity.open(mActivity, mBean);
                    } else if (mBean.getOrderStatus() == 4) {
                        CommonTipsPopup variablePopup1 = new CommonTipsPopup(mContext);
                        variablePopup1.setTips("是否确定收货成功？");
                        variablePopup1.setRightText("确定");
                        variablePopup1.setLeftText("取消");
                        //监听确认和取消
                        variablePopup1.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                sharedOrderConfirmReceipt(mBean.getId());
                            }

                            @Override
                            public void onCancle() {
                            }
                        });
                        variablePopup1.showPopupWindow();
                    }
                }
                break;
            case R.id.tv_tuikuan:
                // Function 4 asks for refund confirmation whatever the status and then calls
                // reFund.
                if (function == 4) {
                    CommonTipsPopup variablePopup = new CommonTipsPopup(mContext);
                    variablePopup.setTips("是否确定退款？");
                    variablePopup.setRightText("确定");
                    variablePopup.setLeftText("取消");
                    //监听确认和取消
                    variablePopup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            reFund(mBean.getId());
                        }

                        @Override
                        public void onCancle() {
                        }
                    });
                    variablePopup.showPopupWindow();
                } else if (function == 0) {
                    // Function 0 under "审核中" declines with status 2. At status 1 or 4 it sends
                    // checkerApplyRefund with 1, the same call that approves a refund.
                    if ("审核中".equals(mBean.getOrderStatusStr())) {
                        CommonTipsPopup variablePopup2 = new CommonTipsPopup(mContext);
                        variablePopup2.setTips("是否确定拒绝退款？");
                        variablePopup2.setRightText("确定");
                        variablePopup2.setLeftText("取消");
                        //监听确认和取消
                        variablePopup2.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                checkerApplyRefund(mBean.getId(), 2);
                            }

                            @Override
                            public void onCancle() {
                            }
                        });
                        variablePopup2.showPopupWindow();
                    } else if (mBean.getOrderStatus() == 1 || mBean.getOrderStatus() == 4) {
                        //供应商退单
                        CommonTipsPopup variablePopup2 = new CommonTipsPopup(mContext);
                        variablePopup2.setTips("是否确定退款？");
                        variablePopup2.setRightText("确定");
                        variablePopup2.setLeftText("取消");
                        //监听确认和取消
                        variablePopup2.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                checkerApplyRefund(mBean.getId(), 1);
                            }
                            @Override
                            public void onCancle() {
                            }
                        });
                        variablePopup2.showPopupWindow();
                    }
                }
                break;
        }
    }

    /**
     * Success means the body is exactly "true". Only the local refund flag becomes 1; the status
     * code is unchanged, so the redrawn buttons follow the same status.
     */
    private void reFund(String id) {
        HttpUtils.getInstance().applyRefund(id, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    ToastUtils.showLong(mContext, "发起退款成功，等待确认！");
                    mBean.setIsRefund(1);
                    changeOrderStatus();
                }

            }
        });

    }

    /**
     * 审核退款接口
     *
     * @param id
     * @param status 1同意退款 2拒绝退款
     */
    private void checkerApplyRefund(String id, int status) {
        // Status 1 sets the local order status to 11; status 2 resets the refund flag to 0. Any
        // body other than "true" changes nothing and shows no message.
        HttpUtils.getInstance().checkerApplyRefund(id, status, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    if (status == 1) {
                        mBean.setOrderStatus(11);
                        ToastUtils.showLong(mContext, "退款成功！");
                    } else if (status == 2) {
                        mBean.setIsRefund(0);
                        ToastUtils.showLong(mContext, "拒绝退款成功！");
                    }
                    changeOrderStatus();
                }
            }
        });
    }

    /**
     * Uses the clinicSupplierConfirmReceipt endpoint. On "true" the local status becomes 5 before
     * the redraw.
     */
    private void sharedOrderConfirmDelivery(String id) {
        HttpUtils.getInstance().clinicSupplierConfirmReceipt(id, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {

                if ("true".equals(s)) {
                    ToastUtils.showLong(mContext, "确认送达！");
                    mBean.setOrderStatus(5);
                    changeOrderStatus();
                }
            }
        });
    }

    /**
     * On "true" the local status becomes 5, which removes the primary button in the redraw.
     */
    private void sharedOrderConfirmReceipt(String id) {
        HttpUtils.getInstance().sharedOrderConfirmReceipt(id, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {

                if ("true".equals(s)) {
                    ToastUtils.showLong(mContext, "确认收货成功");
                    mBean.setOrderStatus(5);
                    changeOrderStatus();
                }
            }
        });

    }

    /**
     * Redraws the status label and icon and the buttons, but not the timeline, then posts 539.
     */
    private void changeOrderStatus() {
        initOrderStatus();
        initOptionButton();
        APPUtil.post(new EventCenter(539));
    }

    List<TypeInfo> expressList = new ArrayList<>();

    private void loadExpressData() {
        NetDataManager.loadTypeInfo("express", mActivity, new NetDataManager.SimpleCallback<List<TypeInfo>>() {
            @Override
            public void onCallBack(List<TypeInfo> result) {
                // The list is replaced by whatever the callback returns; showSelectTypeBottomPopup
                // checks for null or empty before use.
                expressList = result;
            }
        });

    }

    SelectExpressBottomPopup selectBottomPopup;

    /**
     * The popup is created once and reused. Its listener is attached on first creation, before the
     * empty-list check, so it exists even if that first call shows nothing.
     */
    private void showSelectTypeBottomPopup(String title, List<TypeInfo> list, SharmacyOrderListResultBean.ListBean sharmacyOrderListBean) {
        if (selectBottomPopup == null) {
            selectBottomPopup = new SelectExpressBottomPopup(mContext);
            selectBottomPopup.setOnItemClickListener(new SelectExpressBottomPopup.onItemClickListener() {
                @Override
                public void onPopupItemClick(int position, TypeInfo typeInfo) {
                    // After an express item is picked, the print and primary buttons are hidden
                    // and 539 is posted.
                    tv_fukuan.setVisibility(View.GONE);
                    tv_shoukuan.setVisibility(View.GONE);
                    APPUtil.post(new EventCenter(539));
                }
            });
        }
        if (list == null || list.size() <= 0) {
            return;
        }
        selectBottomPopup.setDate(list);
        selectBottomPopup.setTitle(title);
        selectBottomPopup.setDeliverGoodsItem(sharmacyOrderListBean);
        selectBottomPopup.showPopupWindow();
    }

    /**
     * On "true" it posts 539 and finishes the activity directly, so the screen closes whether or
     * not the event handler runs.
     */
    private void deleteItem() {
        HttpUtils.getInstance().delSharedPharmacyOrder(mBean.getId(), new BaseObserver<String>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    ToastUtils.showLong(mContext, "删除成功！");
                    APPUtil.post(new EventCenter(539));
                    finish();
                }
            }
        });
    }

    /**
     * All six BtInterface callbacks here are empty, so the broadcasts routed by mBtReceiver have
     * no effect in this class.
     */
    @Override
    public void btStartDiscovery(Intent intent) {

    }

    @Override
    public void btFinishDiscovery(Intent intent) {

    }

    @Override
    public void btFoundDevice(Intent intent) {

    }

    @Override
    public void btStatusChanged(Intent intent) {

    }

    @Override
    public void btBondStatusChange(Intent intent) {

    }

    @Override
    public void btPairingRequest(Intent intent) {

    }

    /**
     * Ignores a null intent or an empty action, routes the six Bluetooth actions to their
     * callbacks, and drops any other action.
     */
    protected BroadcastReceiver mBtReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }

            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                //搜索开始
                btStartDiscovery(intent);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                //搜索完成
                btFinishDiscovery(intent);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                //蓝牙状态有变化
                btStatusChanged(intent);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                //搜索到设备
                btFoundDevice(intent);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                //绑定设备状态改变
                btBondStatusChange(intent);
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                //蓝牙设备配对请求
                btPairingRequest(intent);
            }
        }
    };

    /**
     * Reset to 1 when getDeliverGoodsList replaces the rows.
     */
    int pageNum = 1;


    /**
     * mSheetDialog is created in showBottomDialog before the picker can be shown, so it exists
     * when this is called.
     */
    @Override
    public void onCancel() {
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(String day, String time, Integer oneId, Integer twoId) {
        // oneId is the picker's first index into dataList (0 today, 1 tomorrow); twoId is only
        // stored.
        this.oneId = oneId;
        this.twoId = twoId;
        // For example, oneId 1 and time "14:30" give tomorrow's date plus " 14:30". The label
        // changes before the server answers, and the request sends the value with ":00" appended
        // so it carries seconds.
        String whole_time = dataList.get(oneId) + " " + time;
        tv_send_time.setText("大约 " + whole_time + " 送达");
        //修改订单信息
        saveTips(mBean.getId(), whole_time + ":00");
        if (mSheetDialog != null) {
            mSheetDialog.dismiss();
        }
    }

    /**
     * Sends only the delivery time, with null for the other field. On "true", the bean's expected
     * time is updated and 539 is posted.
     */
    private void saveTips(String id, String date) {
        HttpUtils.getInstance().updateOrderInfo(id, null, date, new BaseObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    ToastUtils.showShort(mContext, "修改送达时间成功！");
                    mBean.setExpectedDeliveryTime(date);
                    APPUtil.post(new EventCenter(539));
                }
            }
        });
    }

    /**
     * Parallel lists: dataStrList holds the picker labels and dataList the date strings at the
     * same indexes.
     */
    List<String> dataStrList = new ArrayList<>();
    List<String> dataList = new ArrayList<>();
    List<DeliverGoodsResultBean.ListBean> goosList = new ArrayList<>();
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    String tipsTitle = "";
    /**
     * The sheet and its picker view are created once and reused on every open.
     */
    private BottomSheetDialog mSheetDialog;
    private WheelPickerTheTimeLayout mView;
    Integer oneId;
    Integer twoId;

    @BindView(R.id.tv_send_time)
    TextView tv_send_time;

    @BindView(R.id.tv_beizhu)
    TextView tv_beizhu;

    /**
     * An empty list shows nothing. Each opening resets the picker to the current "HH:mm:ss" time
     * and reloads the labels before showing the sheet.
     */
    private void showBottomDialog(List list) {
        if (list.size() <= 0) {
            return;
        }
        if (mView == null) {
            mView = new WheelPickerTheTimeLayout(mContext);
            mView.setTitle("期望送达时间");
            mView.setWheelPickerClickListener(this);
        }
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(mContext);
            mSheetDialog.setContentView(mView);
        }
        String time2 = DateUtil.getCurrDate("HH:mm:ss");
        mView.setCurrTime(time2);
        mView.setData(list);
        mSheetDialog.show();
    }
}
