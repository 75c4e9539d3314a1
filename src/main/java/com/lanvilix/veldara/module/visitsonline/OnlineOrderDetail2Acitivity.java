/*
 * Shows one pharmacy order that arrives as a parcelable in the launching intent, lets the user
 * ship, delete or print it, and loads the order's related data from the server. The `function`
 * extra picks the header: 0 shows the receiver and the ship button, and 3 shows the patient.
 * `init` must run `bindViews` and then `initView` before `initData`, because `initView` builds the
 * adapters that the network callbacks later fill. `initMedData2` fills `printMedList` and `print`
 * reads it, so a slip printed before the medicine request returns has no medicine lines. Shipping
 * and deleting both post `EventCenter(539)`.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.shop.adapter.LogisticsInfoAdapter;
import com.lanvilix.veldara.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.GlideSimpleTarget;
import com.lanvilix.veldara.module.visitsonline.widget.OnlineSelectExpressBottomPopup;
import com.lanvilix.veldara.module.working.activity.OrderTipsActivity;
import com.lanvilix.veldara.module.working.adapter.ProcessDetailAdapter;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.CommonUtils;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonPrescriptionDetailView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Works as the detail screen and as a `BtInterface`, so the Bluetooth receiver below can hand it
 * adapter and device broadcasts.
 */
public class OnlineOrderDetail2Acitivity extends BaseActivity implements BtInterface {
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.iv_tjdn)
    ImageView iv_tjdn;
    /**
     * Looked up in `bindViews` by the same id as the bound `iv_tjdn`; `initTimeLine` sets the
     * first step on `iv_tjdn` and `tv_tjdn`, not on these two fields.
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
    @BindView(R.id.shouhuodizhi)
    TextView shouhuodizhi;
    @BindView(R.id.tv_beizhu)
    TextView tv_beizhu;
    private TextView tv_lianxidianhua;
    private TextView tv_souhuodizhi;
    private TextView tv_fukuan;
    private TextView tv_state;
    private ImageView iv_order_state;
    private ImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView pay_time;
    private TextView tv_pay_time;
    private TextView tv_youhui;
    private TextView tv_yifu1;
    private TextView tv_youhui1;
    private TextView tv_yingfujine1;
    private TextView tv_zongjie;
    private RelativeLayout rl_jine;
    private RelativeLayout rl_receiver;
    private LinearLayout ll_zongjia;
    private RelativeLayout rl_zongjia;
    private TextView tvYunFei1, tv_caozuoren1;
    private TextView tv_yunfei1;
    /**
     * 跟踪信息
     */
    private LinearLayout ll_express_info;

    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;

    /**
     * 药方类型记录
     */
    ConstraintLayout cl_zykldz; //中药颗粒袋装
    TextView tv_zykldz_way;
    TextView tv_zykldz_med;
    ConstraintLayout cl_zyklpz;//中药颗粒瓶装
    TextView tv_zyklpz_way;
    TextView tv_zyklpz_med;
    ConstraintLayout cl_zyyp;//中医饮片
    TextView tv_zyyp_way;
    TextView tv_zyyp_med;
    ConstraintLayout cl_zxcy; //中西成药
    RecyclerView rv_zxcy;
    ConstraintLayout cl_flow_chart; //治疗跟踪图
    ConstraintLayout cl_ll;
    RecyclerView rv_ll;
    /**
     *处方图片
     */
    RecyclerView rv_pic1;
    /**快递信息*/
    TextView tv_ii_state;
    TextView tv_ii_company;
    TextView tv_ii_num;
    TextView tv_order_commission; //佣金

    /**
     * 制作单
     */
    TextView tv_zykldz_process;
    RecyclerView rv_zykldz_process;
    TextView tv_zyklpz_process;
    RecyclerView rv_zyklpz_process;
    TextView tv_zyyp_process;
    RecyclerView rv_zyyp_process;
    LinearLayout ll_zykldz_process;
    LinearLayout ll_zyklpz_process;
    LinearLayout ll_zyyp_process;

    /**
     * 重要提示
     */
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    /**
     * 采购人
     */
    @BindView(R.id.tv_caigouren)
    TextView tv_caigouren;
    @BindView(R.id.tv_shouhuodizhi)
    TextView tv_shouhuodizhi;
    /**
     * 操作人
     */
    @BindView(R.id.tv_caozuoren)
    TextView tv_caozuoren;
    @BindView(R.id.tv_tuikuan)
    TextView tv_tuikuan;
    @BindView(R.id.tv_shoukuan)
    TextView tv_shoukuan;
    /**
     * 应付金额
     */
    @BindView(R.id.tv_yingfujine)
    TextView tv_yingfujine;
    /**
     * 下单时间
     */
    @BindView(R.id.tv_func)
    TextView tv_func;
    /**
     * 快递费
     */
    @BindView(R.id.tv_yunfei)
    TextView tvYunFei;
    @BindView(R.id.tv_yifu)
    TextView tv_yifu;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.iv_bg_transparent)
    ImageView iv_bg_transparent;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Either 0 or 3 when started through `opan`, and 0 when the extra is missing; `initView`,
     * `initOptionButton` and the ship click all branch on it.
     */
    int function=0;

    TextView order_commission;
    @BindView(R.id.tv_tjdn)
    TextView tv_tjdn;
    @BindView(R.id.iv_select_tips)
    ImageView iv_select_tips;


    /**
     * Read from the intent in `init`, and never null-checked afterwards. Each display method and
     * each server request reads its fields, and the confirm-receipt callback changes its status in
     * place.
     */
    SharmacyOrderListResultBean.ListBean mBean;
    /**
     * Created on the first ship click and reused afterwards, so its item listener is attached only
     * once.
     */
    OnlineSelectExpressBottomPopup selectBottomPopup;

    /**
     * Registered in `onStart` and unregistered in `onStop`, so broadcasts are handled only while
     * the screen is visible. It maps each adapter or device action to the matching `BtInterface`
     * method; those methods are empty in this class.
     */
    protected BroadcastReceiver mBtReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or an empty action cannot match any branch, so both return early; any
            // action outside the six listed is dropped silently.
            if (intent == null) {
                return;
            }

            final String action = intent.getAction();

            if (TextUtils.isEmpty(action)) {
                return;
            }

            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                btStartDiscovery(intent);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                btFinishDiscovery(intent);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                btStatusChanged(intent);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                btFoundDevice(intent);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                btBondStatusChange(intent);
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                btPairingRequest(intent);
            }
        }
    };
    /**
     * Looked up lazily by `initBluetooth` on the first print tap. `printRecord` dereferences it
     * without a check, so it must only be called after `initBluetooth` has set it.
     */
    BluetoothAdapter mAdapter;

    /**
     * Receives print-library messages on the main thread; only type 2 is shown, as a long toast,
     * and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PrintMsgEvent msgEvent) {
        if (msgEvent.type == 2) {
            ToastUtils.showLong(mContext, msgEvent.msg);
        }
    }
    /**
     * Pairs with `onStop`, so the receiver is registered at most once per start/stop cycle.
     */
    @Override
    protected void onStart() {
        super.onStart();
        BtUtil.registerBluetoothReceiver(mBtReceiver, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BtUtil.unregisterBluetoothReceiver(mBtReceiver, this);
    }
    /**
     * Runs on a print tap. With no adapter it stops with a toast. A disabled adapter in any state
     * other than `STATE_OFF`, for example while it is switching, also stops with a toast. A fully
     * off adapter is asked to enable, and printing then continues. A missing saved printer address
     * only shows a toast and does not stop `printRecord` from running.
     */
    private  void initBluetooth(SharmacyOrderListResultBean.ListBean bean ){
        if(mAdapter ==null) mAdapter= BluetoothAdapter.getDefaultAdapter();
        // 判断是否打开蓝牙
        if (mAdapter == null) {
            ToastUtils.showShort(mContext, "该设备没有蓝牙模块");
            return;
        }
        Log.d("Bluetooth-State()", "BluetoothAdapter.getState()" + mAdapter.getState());
        if (!mAdapter.isEnabled()) {
            // Only the fully-off state calls `enable()`; the transitional states return, so the
            // user has to tap print again once Bluetooth settles.
            if (mAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                ToastUtils.showShort(mContext, "蓝牙未打开");
                return;
            } else {
                mAdapter.enable();
            }
        }
        // 直接按照之前的连接
        String address = PrintUtil.getDefaultBluethoothDeviceAddress(mActivity.getApplicationContext());
        // This check does not return; `printRecord` decides from `AppInfo.btAddress` whether a
        // printer is connected.
        if(TextUtils.isEmpty(address)){
            ToastUtils.showShort(mContext, "尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
        }
        // Its return value is discarded; the call only reads the stored device name.
        PrintUtil.getDefaultBluetoothDeviceName(mActivity.getApplicationContext());
        ToastUtils.showShort(mContext,"目前打印功能仅支持80mm蓝牙热敏票据打印机");
       printRecord(bean);
    }

    /**
     * With no connected address, it fetches the organisation's registered device ids and opens the
     * Bluetooth search screen with them, then returns without printing. Otherwise it skips a null
     * order, and when the adapter is off it asks to enable and returns. Only after all three
     * checks does it build and queue the slip, between showing and dismissing a loading dialog.
     */
    private void printRecord(SharmacyOrderListResultBean.ListBean bean){
        if(TextUtils.isEmpty(AppInfo.btAddress)){
            ToastUtil.showToast(mContext,"请连接蓝牙...");
            HttpUtils.getInstance().getTeqMacList(new ReqBodyMacList(null),new BaseObserver<BtMacRootBean>(mActivity) {
                @Override
                protected void onHandleSuccess(BtMacRootBean btMacRootBean) {
                    ArrayList<String> strings = new ArrayList<>();
                    // A null response or an empty list still opens the search screen, with an
                    // empty `macList`.
                    if(btMacRootBean!=null && btMacRootBean.getList() !=null && btMacRootBean.getList().size()>0){
                        for (int i = 0; i < btMacRootBean.getList().size(); i++) {
                            strings.add(btMacRootBean.getList().get(i).getEquipmentId());
                        }
                    }
                    Intent aIntent = new Intent(mContext, SearchBluetoothActivity.class);

                    // Passed as an `ArrayList<String>` extra named `macList`, one equipment id per
                    // server entry, in server order.
                    aIntent.putExtra("macList", strings);
                    startActivity(aIntent);
                }
            });
            return;
        }
        if(bean ==null){
            return;
        }
        // The slip is not queued in this branch; the user must tap print again after Bluetooth is
        // on.
        if (mAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            mAdapter.enable();
            ToastUtil.showToast(mContext,"蓝牙被关闭请打开...");
            return;
        }else {
            Dialog loadingDialog = APPUtil.getLoadingDialog((Activity) mContext,"请稍等","准备打印...");
            loadingDialog.show();
            // Prints `printMedList` as loaded so far by `initMedData2`; if the medicine request
            // has not returned yet, the slip carries no medicine lines and a total of 0.
            print(bean,printMedList);
            loadingDialog.dismiss();
        }
    }
    /**
     * Builds a sample receipt: the organisation name centred and emphasised, then a reset, then
     * three fixed test lines encoded as GBK. It queues all three byte chunks as one job.
     */
    private void printTestReceipt() {
        ArrayList<byte[]> sendData = new ArrayList<byte[]>();
        try {
            PrinterWriter printer = new PrinterWriter80mm(80, 255); // necessary step
            // print text
            printer.setFontSize(0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.print(UserDataUtils.getInstance().getUserInfo().getOrgName());
            printer.printLineFeed();
            printer.setEmphasizedOff();
            sendData.add(printer.getDataAndClose());
            sendData.add(GPrinterCommand.reset);
            // GBK is used so the Chinese test text reaches the printer as bytes; the checked
            // `IOException` of `getBytes` is caught below.
            sendData.add(("蓝牙打印测试\n" + "蓝牙打印测试\n" + "蓝牙打印测试\n\n").getBytes("gbk"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Queued even after an exception, with whatever chunks were added before it.
        PrintQueue.getQueue(getApplicationContext()).add(sendData);
    }

    /**
     * Builds the delivery slip as printer bytes. The layout is a title, then clinic, doctor, order
     * id and time, then receiver, phone and address, then the medicine lines two per row, then the
     * entry count, then four blank feeds and a partial cut. Any exception is only logged, and the
     * chunks gathered up to that point are still queued.
     */
    private void print(SharmacyOrderListResultBean.ListBean bean,List<RecordMedicineInfo> medList){
        ArrayList<byte[]> sendData = new ArrayList<byte[]>();
        try {
            PrinterWriter printer = new PrinterWriter80mm(80, 255); // necessary step
            printer.setAlignCenter();
            // This first chunk holds only the centring command, and the printer reset follows it;
            // the rest of the slip is collected in the same writer and taken out once at the end
            // by `getDataAndClose`.
            sendData.add(printer.getDataAndReset());
            sendData.add(GPrinterCommand.reset);
        // 标题
        printer.printLine();
        printer.printLineFeed();
        printer.setFontSize(1);
        printer.printLineFeed();
        printer.setAlignCenter();
        printer.setEmphasizedOn();
        printer.print("发货单");
        printer.printLineFeed();
        printer.printLineFeed();
        printer.setEmphasizedOff();

      //开药处所
            printer.setFontSize(0);
            printer.setAlignCenter();
            // Each header line passes its text as the left part with an empty right part; the same
            // call shape repeats for every field below.
            printer.printInOneLine("开方诊所："+bean.getOrgName(), "", 0);
            printer.printLineFeed();
       // 医生姓名
            printer.setAlignCenter();
            printer.printInOneLine("开方医生："+bean.getCreateUserName(), "", 0);
            printer.printLineFeed();
       // 订单号
        printer.setAlignCenter();
        printer.printInOneLine("订单号："+bean.getId(), "", 0);
        printer.printLineFeed();
         //订单时间
        printer.setAlignCenter();
        printer.printInOneLine("订单时间："+bean.getCreateTime(), "", 0);
        printer.printLineFeed();
        printer.printLine();

       // 收货人
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine("收货人：" + bean.getReceiver(), "", 0);
            printer.printLineFeed();
       // 联系电话
        printer.setAlignCenter();
        printer.printInOneLine("联系电话："+bean.getReceiverPhone(), "", 0);
        printer.printLineFeed();
        // 收货地址
        printer.setAlignCenter();
        printer.printInOneLine("收货地址："+bean.getReceiverAddress(), "", 0);
        printer.printLineFeed();
        printer.printLine();
       // 药品明细
        printer.printLineFeed();
        printer.setAlignCenter();
        printer.printInOneLine("药品明细：", "", 0);
        printer.printLineFeed();
         //药品清单
        StringBuffer stringBuffer=new StringBuffer();
        // Pairs entries into rows. For three entries A, B and C: at i=1 (odd) the buffer holds
        // "A-B-", is split on "-", and A and B print side by side. At i=2 (the last index) the
        // buffer holds "C-", and C prints alone.
        for (int i = 0; i <medList.size() ; i++) {
            RecordMedicineInfo   recordMedicineInfo=medList.get(i);
            // Each entry is appended as `fullName [equivalent weightUnit/unit],totalSale unit`
            // followed by "-". The "-" is the separator that the split below uses to break a
            // buffered pair back into its two entries.
            stringBuffer=stringBuffer.append(recordMedicineInfo.getFullName()).append(" ["+StringUtil.getString(recordMedicineInfo.getEquivalent())).append(recordMedicineInfo.getWeightUnit()+"/"+recordMedicineInfo.getUnit()+"],"+(recordMedicineInfo.getMedicineTotalSale()+recordMedicineInfo.getUnit()))
                    .append("-");
            // 每两条药品打印在同一行
            if(i>0&&i%2!=0){
                // Runs only on odd indices, so each printed pair is an even entry followed by the
                // next odd one.
                String[] medInfo=stringBuffer.toString().split("-");
                printer.printInOneLine(medInfo[0],medInfo[1], 0);
                printer.printLineFeed();
                stringBuffer=new StringBuffer();
            }
            // Prints whatever is still buffered on the last index; with an odd count that is the
            // unpaired final entry.
            if(i==medList.size()-1){
                String[] medInfo=stringBuffer.toString().split("-");
                printer.printInOneLine(medInfo[0],"", 0);
                printer.printLineFeed();
                stringBuffer=new StringBuffer();
            }
        }
        printer.printLineFeed();
        printer.printLine();
        printer.printLineFeed();
        printer.setAlignCenter();
        // The count is the number of list entries, not the sum of quantities.
        printer.printInOneLine("", "总计数量: "+medList.size(), 0);
        printer.printLineFeed();

        printer.printLineFeed();
        printer.printLineFeed();
        printer.printLineFeed();
        printer.printLineFeed();
        printer.feedPaperCutPartial();
        // The whole slip, from the title to the cut command, becomes the second content chunk of
        // the job.
        sendData.add(printer.getDataAndClose());

           } catch (Exception e) {
            e.printStackTrace();
        }
        // Queued after the try block, so a failure partway still sends the chunks collected before
        // it.
        PrintQueue.getQueue(getApplicationContext()).add(sendData);
    }



    /**
     * Looks up every view that ButterKnife does not bind, and hides all price fields of the
     * prescription view. It also attaches the three process adapters to their lists, each as a
     * two-column grid.
     */
    private void bindViews() {
        mIv_tjdn = findViewById(R.id.iv_tjdn);
        mIv_line1 = findViewById(R.id.iv_line1);
        mTv_line1 = findViewById(R.id.tv_line1);
        mIv_fkcg = findViewById(R.id.iv_fkcg);
        mIv_line2 = findViewById(R.id.iv_line2);
        mTv_line2 = findViewById(R.id.tv_line2);
        mIv_spck = findViewById(R.id.iv_spck);
        mIv_line3 = findViewById(R.id.iv_line3);
        mTv_line3 = findViewById(R.id.tv_line3);
        mIv_ddsh = findViewById(R.id.iv_ddsh);
        mIv_line4 = findViewById(R.id.iv_line4);
        mTv_line4 = findViewById(R.id.tv_line4);
        mIv_wc = findViewById(R.id.iv_wc);

        mTv_tjdn = findViewById(R.id.tv_tjdn);
        mTv_tjdn_time = findViewById(R.id.tv_tjdn_time);
        mTv_fkcg = findViewById(R.id.tv_fkcg);
        mTv_fkcg_time = findViewById(R.id.tv_fkcg_time);
        mTv_spck = findViewById(R.id.tv_spck);
        mTv_spck_time = findViewById(R.id.tv_spck_time);
        mTv_ddsh = findViewById(R.id.tv_ddsh);
        mTv_ddsh_time = findViewById(R.id.tv_ddsh_time);
        mTv_wancheng = findViewById(R.id.tv_wancheng);
        mTv_wancheng_time = findViewById(R.id.tv_wancheng_time);
        tv_lianxidianhua = findViewById(R.id.tv_lianxidianhua);
        tv_souhuodizhi = findViewById(R.id.tv_souhuodizhi);
        tv_fukuan = findViewById(R.id.tv_fukuan);
        tv_state = findViewById(R.id.tv_state);
        //订单状态的图片
        iv_order_state = findViewById(R.id.iv_order_state);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        pay_time = findViewById(R.id.pay_time);
        tv_pay_time = findViewById(R.id.tv_pay_time);
        tv_youhui = findViewById(R.id.tv_youhui);
        tv_yifu1 = findViewById(R.id.tv_yifu1);
        tvYunFei1 = findViewById(R.id.tv_yunfei1);
        tv_caozuoren1 = findViewById(R.id.tv_caozuoren1);
        tv_youhui1 = findViewById(R.id.tv_youhui1);
        tv_yingfujine1 = findViewById(R.id.tv_yingfujine1);
        tv_zongjie = findViewById(R.id.tv_zongjie);
        rl_jine = findViewById(R.id.rl_jine);
        rl_receiver = findViewById(R.id.rl_receiver);
        ll_zongjia = findViewById(R.id.ll_zongjia);
        rl_zongjia = findViewById(R.id.rl_zongjia);
        ll_express_info = findViewById(R.id.ll_express_info);

        /**
         * 药方记录
         */
        cl_zykldz = findViewById(R.id.cl_zykldz);
        tv_zykldz_way = findViewById(R.id.tv_zykldz_way);
        tv_zykldz_med = findViewById(R.id.tv_zykldz_med);

        cl_zyklpz = findViewById(R.id.cl_zyklpz);
        tv_zyklpz_way = findViewById(R.id.tv_zyklpz_way);
        tv_zyklpz_med = findViewById(R.id.tv_zyklpz_med);

        cl_zyyp = findViewById(R.id.cl_zyyp);
        tv_zyyp_way = findViewById(R.id.tv_zyyp_way);
        tv_zyyp_med = findViewById(R.id.tv_zyyp_med);

        cl_zxcy = findViewById(R.id.cl_zxcy);
        rv_zxcy = findViewById(R.id.rv_zxcy);

        ll_zykldz_process = findViewById(R.id.ll_zykldz_process);
        tv_zykldz_process = findViewById(R.id.tv_zykldz_process);
        rv_zykldz_process = findViewById(R.id.rv_zykldz_process);

        ll_zyklpz_process = findViewById(R.id.ll_zyklpz_process);
        tv_zyklpz_process = findViewById(R.id.tv_zyklpz_process);
        rv_zyklpz_process = findViewById(R.id.rv_zyklpz_process);

        ll_zyyp_process = findViewById(R.id.ll_zyyp_process);
        tv_zyyp_process = findViewById(R.id.tv_zyyp_process);
        rv_zyyp_process = findViewById(R.id.rv_zyyp_process);

        // `hideAllPrice` and hiding `ll_all_goods_price` keep prices out of the prescription part;
        // the amounts are shown only in the fields filled by `initView`.
        CommonPrescriptionDetailView cpdv_detail = findViewById(R.id.cpdv_detail);
        cpdv_detail.hideAllPrice();
        View ll_all_goods_price = findViewById(R.id.ll_all_goods_price);
        ll_all_goods_price.setVisibility(View.GONE);

        cl_flow_chart = findViewById(R.id.cl_flow_chart);
        cl_ll = findViewById(R.id.cl_ll);
        rv_ll = findViewById(R.id.rv_ll);

        rv_pic1 = findViewById(R.id.rv_pic1);

        tv_ii_state = findViewById(R.id.tv_ii_state);
        tv_ii_company = findViewById(R.id.tv_ii_company);
        tv_ii_num = findViewById(R.id.tv_ii_num);

        order_commission = findViewById(R.id.order_commission);
        tv_order_commission = findViewById(R.id.tv_order_commission);

        // Each adapter is given the list that `sharedOrderLoadAllProcess` appends to later, and
        // that callback notifies the matching adapter itself.
        dProcessAdapter = new ProcessDetailAdapter(dProcessList);
        rv_zykldz_process.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_zykldz_process.setAdapter(dProcessAdapter);
        pProcessAdapter = new ProcessDetailAdapter(pProcessList);
        rv_zyklpz_process.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_zyklpz_process.setAdapter(pProcessAdapter);
        yProcessAdapter = new ProcessDetailAdapter(yProcessList);
        rv_zyyp_process.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_zyyp_process.setAdapter(yProcessAdapter);
    }

    /**
     * Starts the screen for one order. Status 1 maps to function 0, which shows the receiver view
     * and the ship button; any other status maps to function 3, which shows the patient view.
     */
    public static void opan(Activity activity, SharmacyOrderListResultBean.ListBean mBean1) {
        Intent intent = new Intent();
        intent.setClass(activity, OnlineOrderDetail2Acitivity.class);
        intent.putExtra("SharmacyOrderListResultBean.ListBean", mBean1);
        intent.putExtra("function",mBean1.getOrderStatus()==1?0:3);
        activity.startActivity(intent);
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_online_order_detil;
    }


    /**
     * Reads the extras after `bindViews`, because `initView` writes into those looked-up views.
     * `initView` must then create the medicine and image adapters before `initData` starts the
     * requests that notify them.
     */
    @Override
    protected void init() {
        bindViews();
        // Defaults to 0, the receiver view, when the screen is started without `opan`.
        function = getIntent().getIntExtra("function",0);
        mBean = getIntent().getParcelableExtra("SharmacyOrderListResultBean.ListBean");
        initView();
        // Both listeners are empty, and `initData` disables refresh and load-more, so the layout
        // only serves as a scroll container.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
        });
        // The logistics adapter starts on the empty `list`; `getDeliverGoodsList` fills it later.
        mListAdapter = new LogisticsInfoAdapter(list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();
        initData();
    }

    /**
     * Fills the screen from `mBean` alone, without any server call. That covers the amounts, the
     * commission, the receiver fields, the header chosen by `function` and the express block. It
     * then runs the status, timeline and button setup and creates the medicine and picture
     * adapters.
     */
    private void initView() {
        mTvTitle.setText("订单详情");

        // The order id is shown here, and the order creation time goes into `tv_func`.
        tv_caigouren.setText(mBean.getId());
        tv_func.setText(mBean.getCreateTime());

        // The payable total is goods plus consultation plus postage, for example 100 + 20 + 8.5 =
        // 128.5, and it is then passed through `APPUtil.formatDouble` with 2.
        double total = mBean.getTotalPrice() + mBean.getConsultation() + mBean.getPostage();
        total = APPUtil.formatDouble(total, 2);
        // `tv_zongjie` and `tv_yifu` show only the goods price, while the two payable fields show
        // the combined total.
        tv_zongjie.setText("￥" + mBean.getTotalPrice());
        tv_yifu.setText(mBean.getTotalPrice() + "");
        tv_caozuoren.setText(mBean.getConsultation() + "");
        tvYunFei.setText(mBean.getPostage() + "");
        double allLess = 0.00;
        tv_youhui.setText(allLess + "");
        tv_yingfujine.setText("￥" + total);

        tv_yifu1.setText("" + mBean.getTotalPrice());
        tv_caozuoren1.setText("" + mBean.getConsultation());
        tv_youhui1.setText(allLess + "");
        tv_yingfujine1.setText("￥" + total);
        tvYunFei1.setText("" + mBean.getPostage());

        order_commission.setVisibility(View.GONE);
        tv_order_commission.setVisibility(View.GONE);
        // Both commission views stay hidden unless the commission is above zero, so a commission
        // of 0 shows nothing.
        if(mBean.getCommission()>0){
            order_commission.setVisibility(View.VISIBLE);
            tv_order_commission.setVisibility(View.VISIBLE);
            tv_order_commission.setText("￥"+StringUtil.getString(mBean.getCommission()));
        }


        // `tv_beizhu` shows the receiver's name, not the order note; the note goes to `tv_tips`,
        // which is hidden two lines below.
        tv_beizhu.setText(mBean.getReceiver());
        tv_lianxidianhua.setText(mBean.getReceiverPhone());
        tv_souhuodizhi.setText(mBean.getReceiverAddress());

        tv_pay_time.setText(mBean.getPayTime());
        tv_tips.setText(mBean.getOrderBak());

        tv_tips.setVisibility(View.GONE);
        tips.setVisibility(View.GONE);
        iv_bg_transparent.setVisibility(View.GONE);


        int status = mBean.getOrderStatus();
        // Function 0 (status-1 orders from `opan`) shows the receiver with a location icon, a name
        // fallback of "未知", and hides the receiver row, the total row and the tips selector.
        if(function<=0){
            shouhuodizhi.setText("总金额");
            tv_shouhuodizhi.setText(total+"元");
            tv_fukuan.setVisibility(View.VISIBLE);
            tv_fukuan.setText("打印");
            iv_avatar.setImageResource(R.drawable.ic_local);
            tv_name.setText(mBean.getReceiver());
            tv_phone.setText("收货人："+(TextUtils.isEmpty(mBean.getReceiver())?"未知":mBean.getReceiver())+" "+mBean.getReceiverPhone());
            tv_address.setText(mBean.getReceiverAddress());
            rl_receiver.setVisibility(View.GONE);
            rl_zongjia.setVisibility(View.GONE);
            iv_select_tips.setVisibility(View.GONE);
        }else if(function==3){
            shouhuodizhi.setText("总金额");
            tv_shouhuodizhi.setText(total+"元");
            tv_fukuan.setVisibility(View.VISIBLE);
            tv_fukuan.setText("打印");
            // 患者信息
            tv_name.setText(mBean.getPatientName());
            if("1".equals(mBean.getSex())){
                iv_avatar.setImageResource(R.drawable.headmale);
            }else {
                iv_avatar.setImageResource(R.drawable.headfemale);
            }
            String birthday = APPUtil.getFormatBirthday(mBean.getBirthday());
            tv_phone.setText(birthday+" "+(TextUtils.isEmpty(mBean.getPhone())?"":mBean.getPhone()));
            tv_address.setText("开方医生："+mBean.getCreateUserName());

            rl_jine.setVisibility(View.GONE);
            pay_time.setVisibility(View.GONE);
            tv_pay_time.setVisibility(View.GONE);
        }

        ll_zongjia.setVisibility(View.GONE);


        // The express block and the logistics query appear only when both the delivery name and
        // the express company name are non-empty; until the query answers, the status line reads
        // "未知".
        if(!TextUtils.isEmpty(mBean.getDeliveName()) && !TextUtils.isEmpty(mBean.getExpressName())){
            ll_express_info.setVisibility(View.VISIBLE);
            tv_ii_state.setText("物流状态：未知");
            tv_ii_company.setText("物流公司："+mBean.getExpressName());
            tv_ii_num.setText("快递单号："+mBean.getExpressNo());

            getDeliverGoodsList(mBean.getExpressCode(), mBean.getExpressNo());
        }else {
            ll_express_info.setVisibility(View.GONE);
        }


        // Status image, timeline and buttons all read `mBean`, so they must run after it is loaded
        // and after any change to it.
        initOrderStatus();
        initTimeLine(status);
        initOptionButton();

        initCyMed();
        initLlMed();

        initImgRv1();
        initImageWatcher();

    }

    /**
     * Lets the picture viewer consume back first, so an open picture is closed before the screen
     * is.
     */
    @Override
    public void onBackPressed() {
        if (!mImageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }
    /**
     * Must run before any picture tap, because the click handler in `initImgRv1` checks
     * `mImageWatcher` for null. It offsets the viewer by the status bar height and loads each
     * picture as a bitmap through Glide.
     */
    private void initImageWatcher() {
        mImageWatcher = findViewById(R.id.image_watcher);
        mImageWatcher.setTranslucentStatus(CommonUtils.calcStatusBarHeight(mContext));

        // 配置error图标 如果不介意使用lib自带的图标，并不一定要调用这个API
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        mImageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView v, String url, int pos) {

            }
        });

        // 这里是自定义图片加载(Glide实现)，可不调用采用默认实现。为了扩展ImageWatcher不仅仅用于显示网络图片。
        mImageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, ImageWatcher.LoadCallback lc) {
                // `GlideSimpleTarget` passes the loaded bitmap back to the viewer through its
                // callback.
                Glide.with(context).asBitmap().load(url).into(new GlideSimpleTarget(lc));
            }
        });
    }

    /**
     * Shows the prescription pictures in a three-column vertical grid;
     * `getHistoryPrescriptionById` fills `imgUrlList1` later.
     */
    private void initImgRv1() {
        GridLayoutManager gridHorizontalManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        rv_pic1.setLayoutManager(gridHorizontalManager);
        rv_pic1.setNestedScrollingEnabled(false);
        mImgAdapter1 = new BaseAdapter<String, BaseViewHolder>(R.layout.item_image_wh,imgUrlList1) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView imageView = helper.getView(R.id.iv_picture);
                // Every bound view is appended here, and a tap looks up its view by adapter
                // position in this list. The viewer then opens on that view with all URLs.
                mImageViews1.add(imageView);
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).load(item).apply(options).into(imageView);
                helper.addOnClickListener(R.id.iv_picture);
            }
        };
        mImgAdapter1.setOnItemChildClickListener((adapter, view, position) -> {
            if (mImageWatcher != null )
                mImageWatcher.show(mImageViews1.get(position), mImageViews1, imgUrlList1);
        });
        rv_pic1.setAdapter(mImgAdapter1);
        mImgAdapter1.notifyDataSetChanged();
    }

    /**
     * Binds one list row per packaged medicine: the spec or "规格未知", the name, the total sale plus
     * sale unit, the usage or "未知", the manufacturer, and "一次" with the per-dose equivalent and
     * unit.
     */
    private void initCyMed() {
        mCMedAdapter = new BaseAdapter<RecordMedicineInfo,BaseViewHolder>(R.layout.item_chengyao_medicine_online,cMedList) {
            @Override
            protected void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                helper.setText(R.id.tv_guige, TextUtils.isEmpty(item.getSpec())?"规格未知":item.getSpec());//规格
                helper.setText(R.id.tv_name, item.getMedicinalName());//名字
                // String concatenation joins quantity and unit with no space, for example 3 and
                // "盒" give "3盒".
                helper.setText(R.id.tv_use_way, item.getMedicineTotalSale()+item.getSaleUnit());//数量
                helper.setText(R.id.tv_use_day, TextUtils.isEmpty(item.getUsage())?"未知":item.getUsage());//使用方式
                helper.setText(R.id.tv_use_one, "");
                helper.setText(R.id.tv_he, "一次"+ StringUtil.getString(item.getEquivalent())+item.getUnit());
                helper.setText(R.id.tv_type,item.getManufacturer());//厂家
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        rv_zxcy.setLayoutManager(linearLayoutManager);
        rv_zxcy.setNestedScrollingEnabled(false);
        rv_zxcy.setAdapter(mCMedAdapter);
    }

    /**
     * Binds one row per course: name, medicine count, and a "per-round x rounds" figure, all in
     * the grey text colour.
     */
    private void initLlMed() {
        mLAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_record_detail_course2, lList) {
            @Override
            protected void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.text_color_666));
                helper.setText(R.id.tv_name, item.getCourseName());
                helper.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color_666));
                helper.setText(R.id.tv_num, item.getMedicineCount() + "");
                helper.setTextColor(R.id.tv_times, mContext.getResources().getColor(R.color.text_color_666));
                // The count is checked first so that a zero medicine count is never used as a
                // divisor. For example, a course count of 6 and a medicine count of 3 give "2x3",
                // and a count of 0 shows "6x0".
                if (item.getMedicineCount() != 0 ){
                    helper.setText(R.id.tv_times, item.getCourseCount()/item.getMedicineCount() + "x" + item.getMedicineCount());
                }else {
                    helper.setText(R.id.tv_times, item.getCourseCount() + "x" + item.getMedicineCount());
                }
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        rv_ll.setLayoutManager(linearLayoutManager);
        rv_ll.setNestedScrollingEnabled(false);
        rv_ll.setAdapter(mLAdapter);
    }

    /**
     * Each result is routed by its medicine type to one section, and only that section is made
     * visible. Types matching none of the five are ignored. A missing unit shows as "袋" for the
     * bagged type and "g" for bottled and slices. An empty usage shows "一日一次". The lines of
     * the four medicine kinds are also kept for the delivery slip.
     */
    private void initMedData2(List<RecordMedicineResultBean> results) {

        // Results arrive in server order, and the sections are matched independently. If two
        // results share a type, the later one overwrites the text views; for the packaged type it
        // also replaces the list.
        for (RecordMedicineResultBean result : results) {

            // Each branch compares the result's type with `getPrescription()` of the title beans
            // built in `initData`, so those beans must exist before this callback runs.
            if (dPrescriptionBean.getPrescription().equals(result.getMedicineType())) {
                cl_zykldz.setVisibility(View.VISIBLE);
                // `printMedList` is appended to, never cleared; it is filled once because
                // `getMedDetail` is only called from `initData`.
                printMedList.addAll(result.getDetailList());
                StringBuffer medName = new StringBuffer();
                for (RecordMedicineInfo info : result.getDetailList()) {
                    medName.append(info.getMedicinalName());
                    medName.append(StringUtil.getString(info.getMedicineTotalSale())+""+(TextUtils.isEmpty(info.getUnit())?"袋":info.getUnit()));
                    medName.append("   ");
                }
                tv_zykldz_med.setText(medName);

                String useSubtool = result.getUseDay();
                // For example, a sale total of 7 with an empty use-day gives "7剂  一日一次".
                String desc = result.getSaleTotal() + "剂" + "  " + (TextUtils.isEmpty(useSubtool) ? "一日一次" : useSubtool);
                tv_zykldz_way.setText(desc);
            } else if (pPrescriptionBean.getPrescription().equals(result.getMedicineType())) {
                cl_zyklpz.setVisibility(View.VISIBLE);
                printMedList.addAll(result.getDetailList());
                StringBuffer medName = new StringBuffer();
                for (RecordMedicineInfo info : result.getDetailList()) {
                    medName.append(info.getMedicinalName());
                    medName.append(StringUtil.getString(info.getMedicineTotalSale())+""+(TextUtils.isEmpty(info.getUnit())?"g":info.getUnit()));
                    medName.append("   ");
                }
                tv_zyklpz_med.setText(medName);

                String useSubtool = result.getUseDay();
                String desc = result.getSaleTotal() + "剂" + "  " + (TextUtils.isEmpty(useSubtool) ? "一日一次" : useSubtool);
                tv_zyklpz_way.setText(desc);
            } else if (yPrescriptionBean.getPrescription().equals(result.getMedicineType())) {
                cl_zyyp.setVisibility(View.VISIBLE);
                printMedList.addAll(result.getDetailList());
                StringBuffer medName = new StringBuffer();
                for (RecordMedicineInfo info : result.getDetailList()) {
                    medName.append(info.getMedicinalName());
                    medName.append(StringUtil.getString(info.getMedicineTotalSale())+""+(TextUtils.isEmpty(info.getUnit())?"g":info.getUnit()));
                    medName.append("   ");
                }
                tv_zyyp_med.setText(medName);

                String useSubtool = result.getUseDay();
                String desc = result.getSaleTotal() + "剂" + "  " + (TextUtils.isEmpty(useSubtool) ? "一日一次" : useSubtool);
                tv_zyyp_way.setText(desc);
            } else if (cPrescriptionBean.getPrescription().equals(result.getMedicineType())) {
                cl_zxcy.setVisibility(View.VISIBLE);
                printMedList.addAll(result.getDetailList());
                // Cleared before filling, so this list holds only the last packaged-medicine
                // result.
                cMedList.clear();
                cMedList.addAll(result.getDetailList());
                mCMedAdapter.notifyDataSetChanged();
            } else if (lPrescriptionBean.getPrescription().equals(result.getMedicineType())) {
                // A course result hides the flow chart and shows the course list instead; its
                // lines are not added to `printMedList`, so they never reach the slip.
                cl_flow_chart.setVisibility(View.GONE);
                cl_ll.setVisibility(View.VISIBLE);

                lList.clear();
                lList.addAll(result.getDetailList());
                mLAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets the status text from the server string, then picks an image for statuses 0, 1, 2, 5 and
     * 6. Any other status, such as 3 or 4, keeps the image that the layout or an earlier call set.
     */
    private void initOrderStatus() {
        tv_state.setText(mBean.getOrderStatusStr());
        int status = mBean.getOrderStatus();
        if(0 == status){
            iv_order_state.setImageResource(R.drawable.ic_order_status_daifukuan);
        }else if(1 == status){
            iv_order_state.setImageResource(R.drawable.ic_order_status_daifahuo);
        }else if(2 == status){
            iv_order_state.setImageResource(R.drawable.ic_order_status_daishouhuo);
        }else if(5 == status){
            iv_order_state.setImageResource(R.drawable.ic_order_status_yiwancheng);
        }else if(6 == status){
            iv_order_state.setImageResource(R.drawable.ic_order_status_daishenhe);
        }
    }

    /**
     * Ship for an order awaiting shipment, delete for a finished one; print stays as initView set it.
     */
    private void initOptionButton() {
        tv_tuikuan.setVisibility(View.GONE);
        // The ship button needs both the receiver view and status 1; the click handler checks the
        // same two conditions again.
        tv_shoukuan.setVisibility(function == 0 && mBean.getOrderStatus() == 1 ? View.VISIBLE : View.GONE);
        tv_check.setVisibility(mBean.getOrderStatus() == 5 ? View.VISIBLE : View.GONE);
    }

    /**
     *设置时间轴
     *
     */
    private void initTimeLine(int status) {
        // Advances the five-step timeline. Each branch marks every step up to the current one as
        // selected, draws the finished connectors and fills in each step's time. It then labels
        // the next connector with what the order is waiting for.
        if (status <= 0) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            // Status -1 reads "等待录药" and 0 reads "等待付款"; a lower negative status only selects the
            // first step and leaves the label unchanged.
            if (status == -1) {
                mTv_line1.setText("等待录药");
            } else if (status == 0) {
                mTv_line1.setText("等待付款");
            }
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
        } else if(status ==5){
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
            mIv_ddsh.setAlpha(1);
            mTv_ddsh.setSelected(true);
            mTv_ddsh_time.setText(mBean.getCompleteTime());
            mIv_line4.setImageResource(R.drawable.yiwanc);
            mTv_line4.setText("");
            mIv_wc.setSelected(true);
            mTv_wancheng.setSelected(true);
            mTv_wancheng_time.setText(mBean.getCompleteTime());
        }else {
            mIv_line1.setImageResource(R.drawable.weiwanc);
            mTv_line1.setText("");
        }
    }

    /**
     * The logistics trace, filled by `getDeliverGoodsList` and shown newest-first in
     * `mRecyclerView`.
     */
    List<LogisticsDeatilBean> list = new ArrayList<>();
    BaseAdapter mListAdapter ;
    // 制作单
    BaseAdapter dProcessAdapter;
    /**
     * The three process lists are filled by `typeName` in `sharedOrderLoadAllProcess` and shown by
     * the grids built in `bindViews`.
     */
    List<ProcessRecordBean> dProcessList = new ArrayList<>();
    BaseAdapter pProcessAdapter;
    List<ProcessRecordBean> pProcessList = new ArrayList<>();
    BaseAdapter yProcessAdapter;
    List<ProcessRecordBean> yProcessList = new ArrayList<>();
    //袋装 瓶装 饮片 成药 疗程
    TitlePrescriptionBean dPrescriptionBean, pPrescriptionBean, yPrescriptionBean, cPrescriptionBean, lPrescriptionBean;

    /**
     * Prescription picture URLs, refilled by `getHistoryPrescriptionById`.
     */
    List<String> imgUrlList1 = new ArrayList<>();
    BaseAdapter mImgAdapter1;
    /**
     * The views bound by the picture adapter; a tap uses them to open the full-screen viewer.
     */
    List<ImageView> mImageViews1 = new ArrayList<>();
    ImageWatcher mImageWatcher;
    BaseAdapter mCMedAdapter;
    BaseAdapter mLAdapter;
    /**
     * `cMedList` feeds the packaged-medicine list and `lList` the course list; `initMedData2`
     * fills both.
     */
    List<RecordMedicineInfo> cMedList = new ArrayList<>();
    List<RecordMedicineInfo> lList = new ArrayList<>();
    /** The medicines of the four medicine kinds, as loaded, for the delivery slip. */
    List<RecordMedicineInfo> printMedList = new ArrayList<>();

    /**
     * Builds the five type beans first, because `initMedData2` compares against them. It then
     * disables pull gestures and starts four independent requests: medicines, process records,
     * prescription pictures and express types. Their callbacks may arrive in any order.
     */
    private void initData() {
        dPrescriptionBean = new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76));
        pPrescriptionBean = new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93));
        yPrescriptionBean = new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92));
        cPrescriptionBean = new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77));
        lPrescriptionBean = new TitlePrescriptionBean("疗程", "疗程", "疗程");

        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);

        // The second argument is the order's purchase clinic id; `getMedDetail` sends 0 as a null
        // id.
        getMedDetail(String.valueOf(mBean.getInsitutionId()),mBean.getPurchaseClinicId());
        sharedOrderLoadAllProcess(mBean.getInsitutionId());

        getHistoryPrescriptionById(mBean.getInsitutionId());

        loadExpressData();
    }

    /**
     * Replaces the picture list with the comma-separated URLs of the record's prescription picture
     * field. For example, "a.jpg,b.jpg" gives two pictures. A null record or an empty field leaves
     * the grid empty.
     */
    public void getHistoryPrescriptionById(String insitutionId) {
        HttpUtils.getInstance().getHistoryPrescriptionById(insitutionId, new BaseObserver<RecordInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(RecordInfo result) {
                imgUrlList1.clear();
                if (result != null) {
                    if (!TextUtils.isEmpty(result.getPrescriptionPic())) {
                        String[] urlList = result.getPrescriptionPic().split(",");
                        for (int i = 0; i < urlList.length; i++) {
                            imgUrlList1.add(urlList[i]);
                        }
                    }
                }
                mImgAdapter1.notifyDataSetChanged();
            }
        });
    }

    /**
     *院内
     *
     */
    public void getMedDetail(String prescriptionArr, int treatmentDoctorId){
        // Zero means no id, so the request gets null rather than 0; any other value is boxed as a
        // `Long`.
        Long doctorId = null;
        if (treatmentDoctorId != 0) {
            doctorId = Long.valueOf(treatmentDoctorId);
        }
        HttpUtils.getInstance().getRecordMedicineInstitution(prescriptionArr, doctorId,new BaseObserver<List<RecordMedicineResultBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineResultBean> recordMedicineResultBean) {
                if (recordMedicineResultBean != null) {
                    initMedData2(recordMedicineResultBean);
                }
            }
        });
    }

    /**
     * Sorts the returned process records into the bagged, bottled and slice lists by exact
     * `typeName`; other type names are dropped. Each non-empty section is shown with the first
     * record's display type as its heading.
     */
    private   void  sharedOrderLoadAllProcess(String prescriptionArr){
        HttpUtils.getInstance().OrderLoadAllProcess(prescriptionArr,new BaseObserver<List<ProcessRecordBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<ProcessRecordBean> list) {
                if (list != null && !list.isEmpty()) {
                    for (ProcessRecordBean bean : list) {
                        if("中药颗粒袋装".equals(bean.getTypeName())){
                            dProcessList.add(bean);
                        }else if("中药颗粒瓶装".equals(bean.getTypeName())){
                            pProcessList.add(bean);
                        }else if("中药饮片".equals(bean.getTypeName())){
                            yProcessList.add(bean);
                        }
                    }
                    if (!dProcessList.isEmpty()) {
                        ll_zykldz_process.setVisibility(View.VISIBLE);
                        // Only the first record of a section sets the heading, so later records of
                        // the same type do not change it.
                        tv_zykldz_process.setText(dProcessList.get(0).getAppShowProcessType());
                        dProcessAdapter.notifyDataSetChanged();
                    }
                    if (!pProcessList.isEmpty()) {
                        ll_zyklpz_process.setVisibility(View.VISIBLE);
                        tv_zyklpz_process.setText(pProcessList.get(0).getAppShowProcessType());
                        pProcessAdapter.notifyDataSetChanged();
                    }
                    if (!yProcessList.isEmpty()) {
                        ll_zyyp_process.setVisibility(View.VISIBLE);
                        tv_zyyp_process.setText(yProcessList.get(0).getAppShowProcessType());
                        yProcessAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /**
     * Asks for the trace of one shipment, parses the JSON array and reverses it. It then shows the
     * list and puts the formatted text of its first entry, the one that came last in the response,
     * into the status line.
     */
    protected void getDeliverGoodsList(String expressCode, String expressNo) {
        HttpUtils.getInstance().getLogisticsInfoDetail(expressCode,expressNo,new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                // An empty response or an empty array leaves the list and the "物流状态：未知" line as
                // `initView` set them.
                if(!TextUtils.isEmpty(s)){
                    List<LogisticsDeatilBean> lists = JSON.parseArray(s, LogisticsDeatilBean.class);
                    if(lists!=null && lists.size()>0){
                        Collections.reverse(lists);
                    }

                    if(lists!=null && !lists.isEmpty()){
                        list.clear();
                        list.addAll(lists);
                        mListAdapter.setNewData(list);
                        mListAdapter.notifyDataSetChanged();
                        String status = list.get(0).getAcceptStationContext();
                        status = APPUtil.getFormatLogisticsStatus(status);
                        tv_ii_state.setText("物流状态："+status);
                    }
                }
            }

        });
    }


    /**
     * 完成刷新和加载
     */
    private void endRefreshList() {
        // Guards against a layout that was never bound; otherwise it ends both the refresh and the
        // load-more state.
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }



    /**
     * Takes the note chosen in the tips screen, stores it on `mBean` so that the next open of that
     * screen starts from it, and shows it in `tv_tips`.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == OrderTipsActivity.TIPS_CHOOSE_REQUEST) {
            String tips = data.getStringExtra("tips");
            mBean.setOrderBak(tips);
            tv_tips.setText(tips);
        }
    }
    @OnClick({2131299257, 2131297534, 2131300104, 2131299453, 2131299924})
    public void onViewClicked(View view) {

        // Dispatches by the clicked view's id: delete after a confirmation, ship, edit the note,
        // or print.
        switch (view.getId()) {
            case R.id.tv_check:
                // Deletion runs only on the positive button; dismissing or choosing negative does
                // nothing.
                APPUtil.getConfirmDialog(mActivity, "确认", "确认删除该数据?", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            deleteItem();
                        }
                    }
                }).show();
                break;
            case R.id.tv_shoukuan:
                if(function ==0){
                    if(mBean.getOrderStatus() == 1){
                        // The popup shows only when the express type list has loaded; tapping
                        // before `loadExpressData` returns does nothing.
                        showSelectTypeBottomPopup("填写快递信息", expressList, mBean.getId());
                    }
                }
                break;
            case R.id.iv_select_tips:
                OrderTipsActivity.opan(mActivity,mBean.getId(),mBean.getOrderBak());
                break;
            case R.id.tv_fukuan:
                initBluetooth(mBean);
                break;


            default:
                break;
        }
    }

    /**
     * 确认收货
     */
    private void sharedOrderConfirmReceipt(String id) {
        HttpUtils.getInstance().sharedOrderConfirmReceipt(id,new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                // Only the literal "true" counts as success; the status is then set to 5 and the
                // image and buttons are redrawn, while the timeline keeps its earlier state.
                if("true".equals(s)){
                    ToastUtils.showLong(mContext, "确认收货成功");
                    mBean.setOrderStatus(5);
                    changeOrderStatus();
                }

            }

        });
    }

    /**
     * Redraws the status image and the buttons from `mBean`, then posts the same event code that
     * ship and delete post.
     */
    private void changeOrderStatus() {
        initOrderStatus();
        initOptionButton();
        APPUtil.post(new EventCenter(539));
    }

    /**
     * Starts empty and is replaced by the loaded list of "express" types; the ship click passes it
     * to the popup.
     */
    List<TypeInfo> expressList=new ArrayList<>();
    private void loadExpressData() {
        NetDataManager.loadTypeInfo("express", mActivity, new NetDataManager.SimpleCallback<List<TypeInfo>>() {
            @Override
            public void onCallBack(List<TypeInfo> obj) {
                expressList = obj;
            }
        });
    }

    /**
     * Creates the popup on first use. Its item callback hides the print and ship buttons and posts
     * event 539, and a null or empty type list never shows it. Title, types and the order id are
     * set again before each showing.
     */
    private void showSelectTypeBottomPopup(String title, List<TypeInfo> list, String id) {
        if (selectBottomPopup == null) {
            selectBottomPopup = new OnlineSelectExpressBottomPopup(mActivity);
            selectBottomPopup.setOnItemClickListener(new OnlineSelectExpressBottomPopup.onItemClickListener() {
                @Override
                public void onPopupItemClick(int which, TypeInfo info) {
                    tv_fukuan.setVisibility(View.GONE);
                    tv_shoukuan.setVisibility(View.GONE);
                    APPUtil.post(new EventCenter(539));
                }
            });
        }
        if (list != null && list.size() > 0) {
            selectBottomPopup.setDate(list);
            selectBottomPopup.setTitle(title);
            selectBottomPopup.setDeliverGoodsId(id);
            selectBottomPopup.showPopupWindow();
        }
    }

    /**
     * The six Bluetooth callbacks are empty, so discovery, state, found-device, bond and pairing
     * broadcasts have no effect on this screen.
     */
    @Override
    public void btStartDiscovery(Intent intent) {

    }

    @Override
    public void btFinishDiscovery(Intent intent) {

    }

    @Override
    public void btStatusChanged(Intent intent) {

    }

    @Override
    public void btFoundDevice(Intent intent) {


    }

    @Override
    public void btBondStatusChange(Intent intent) {

    }

    @Override
    public void btPairingRequest(Intent intent) {

    }


    /**
     * Asks the server to delete this order. Only the literal "true" shows a toast, posts event 539
     * and closes the screen; any other answer leaves the screen open with no message.
     */
    private void deleteItem() {
        HttpUtils.getInstance().delSharedPharmacyOrder(mBean.getId(), new BaseObserver<String>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(String result) {
                if ("true".equals(result)) {
                    ToastUtils.showLong(mContext, "删除成功！");
                    APPUtil.post(new EventCenter(539));
                    finish();
                }
            }
        });
    }
}
