/*
 * Shows one online order, received as a Parcelable extra, and lets the user print it as a receipt,
 * delete it or enter shipping details for it. The screen fills a status icon, a five-node
 * timeline, amount rows, receiver or patient data, prescription images and logistics tracking.
 * opan picks a function mode: 0 when the order status is 1, otherwise 3. init reads that mode
 * before initView branches on it, so the two modes show different header and amount sections.
 * Printing runs initBluetooth, then printRecord, then print, which builds byte chunks with an 80
 * mm PrinterWriter and hands them to PrintQueue. Network results arrive in BaseObserver or
 * NetDataManager callbacks that write into list, expressList and mBean, and changes are announced
 * by posting EventCenter(539).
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.shop.adapter.LogisticsInfoAdapter;
import com.lanvilix.veldara.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.GlideSimpleTarget;
import com.lanvilix.veldara.module.visitsonline.widget.OnlineSelectExpressBottomPopup;
import com.lanvilix.veldara.module.working.activity.OrderTipsActivity;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发货详情
 */
public class OnlineOrderDetailAcitivity extends BaseActivity implements BtInterface {
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * These views are looked up by hand in bindViews rather than by ButterKnife, so they are null
     * until init has called bindViews.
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
    private TextView tv_lianxidianhua;
    private TextView tv_lianxidianhua0;
    private TextView tv_souhuodizhi;
    private TextView tv_souhuodizhi0;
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
    private TextView tv_caozuoren1;
    private TextView tv_youhui1;
    private TextView tv_yingfujine1;
    private TextView tv_zongjie;
    private RelativeLayout rl_jine;
    private RelativeLayout rl_receiver;
    private LinearLayout ll_zongjia;
    private RelativeLayout rl_zongjia;
    private LinearLayout ll_express_info;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Lazily filled with the default adapter in initBluetooth; printRecord reads it without a null
     * check, so printRecord must only run after initBluetooth has found an adapter.
     */
    BluetoothAdapter mAdapter;
    /**
     * Registered in onStart and unregistered in onStop, so Bluetooth broadcasts reach this screen
     * only while it is visible. Each recognised action is forwarded to the matching BtInterface
     * callback, and those callbacks are empty in this class.
     */
    protected BroadcastReceiver mBtReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or an empty action matches none of the branches, so both return early
            // instead of falling through the comparisons.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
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
     * Checks for a Bluetooth adapter and turns it on if needed, warns when no default printer is
     * bound, and then starts the print flow. The missing-printer warning does not stop printing:
     * printRecord decides later whether to open the device search instead.
     */
    private void initBluetooth(ReceptionRootBean.ListBean mBean) {
        if (mAdapter == null) {
            mAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        if (mAdapter == null) {
            ToastUtils.showShort(mContext, "该设备没有蓝牙模块");
        } else {
            Log.d("Bluetooth-State()" , "BluetoothAdapter.getState()" + mAdapter.getState());
            // An adapter that is off but not in STATE_OFF (for example while it is turning on or
            // off) gets only a toast and an early return. enable() is attempted only from the
            // plain STATE_OFF state.
            if (!mAdapter.isEnabled()) { //检查蓝牙是否打开
                if (mAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                    ToastUtils.showShort(mContext, "蓝牙未打开");
                    return;
                }
                mAdapter.enable(); //若蓝牙未打开，强制打开蓝牙
            }

            if (TextUtils.isEmpty(PrintUtil.getDefaultBluethoothDeviceAddress(mActivity.getApplicationContext()))) {
                ToastUtils.showShort(mContext, "尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
            }
            // The returned name is not used; this call only reads the stored default device name.
            PrintUtil.getDefaultBluetoothDeviceName(mActivity.getApplicationContext());

            ToastUtils.showShort(mContext, "目前打印功能仅支持80mm蓝牙热敏票据打印机");
            /*执行打印的操作*/
            printRecord(mBean);

        }
    }
    /**
     * Takes one of two paths. With no connected printer address in AppInfo.btAddress, it fetches
     * the server's MAC list and opens SearchBluetoothActivity. Otherwise it builds and queues the
     * receipt for mBean.
     */
    private void printRecord(ReceptionRootBean.ListBean mBean) {
        if (TextUtils.isEmpty(AppInfo.btAddress)) {
            ToastUtil.showToast(mContext, "请连接蓝牙...");
            // ReqBodyMacList is built with null. The success handler copies each entry's equipment
            // ID into macList, which stays empty when the response or its list is null or empty,
            // and then opens the search screen with it.
            HttpUtils.getInstance().getTeqMacList(new ReqBodyMacList(null), new BaseObserver<BtMacRootBean>(mActivity) {
                @Override
                protected void onHandleSuccess(BtMacRootBean bean) {
                    List<String> macList = new ArrayList<>();
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        for (int i = 0; i < bean.getList().size(); i++) {
                            macList.add(bean.getList().get(i).getEquipmentId());
                        }
                    }
                    Intent intent = new Intent(mContext, SearchBluetoothActivity.class);
                    // The cast is needed because putExtra has no List overload; the ArrayList
                    // built above is Serializable.
                    intent.putExtra("macList", (Serializable) macList);
                    startActivity(intent);
                }
            });

        } else {
            if (mBean == null) {
                return;
            }
            // A powered-off adapter is switched on here, but nothing is printed on this call; the
            // user has to tap print again once Bluetooth is up.
            if (mAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                mAdapter.enable();

                ToastUtil.showToast(mContext, "蓝牙被关闭请打开...");
            } else {
                // The loading dialog is shown while the print data is prepared and queued.
                Dialog loadingDialog = APPUtil.getLoadingDialog((Activity) mContext, "请稍等", "准备打印...");
                loadingDialog.show();
                // The medicine list passed to print is created empty here. The receipt's medicine
                // section therefore contains only its heading, and the total line reads 0.
                List<RecordMedicineInfo> mMedicineList = new ArrayList<>();
                print(mBean, mMedicineList);
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Builds a short receipt with the organisation name emphasised and centred, a printer reset,
     * and a fixed test text. The whole chunk list is queued as one job.
     */
    private void printTestReceipt() {
        ArrayList<byte[]> datas = new ArrayList<byte[]>();
        try {
            PrinterWriter printer = new PrinterWriter80mm(80, 255);

            printer.setFontSize(0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.print(UserDataUtils.getInstance().getUserInfo().getOrgName());
            printer.printLineFeed();
            printer.setEmphasizedOff();
            datas.add(printer.getDataAndClose());


            datas.add(GPrinterCommand.reset);
            // getBytes("gbk") can throw UnsupportedEncodingException, a subclass of IOException,
            // which is why the catch below covers it.
            datas.add(("蓝牙打印测试\n蓝牙打印测试\n蓝牙打印测试\n\n").getBytes("gbk"));//要打印的内容
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs even after an exception, so whatever chunks were added before the failure are still
        // queued.
        PrintQueue.getQueue(getApplicationContext()).add(datas);

    }

    /**
     * Builds the delivery receipt as a list of byte chunks and queues them as one print job. The
     * order is: alignment and reset bytes, a large emphasised title, then order, receiver and
     * medicine sections separated by printLine rules. A medicine count line, four line feeds and a
     * partial paper cut end the receipt.
     */
    private void print(ReceptionRootBean.ListBean mBean, List<RecordMedicineInfo> mMedicineList) {
        ArrayList<byte[]> datas = new ArrayList<>();
        try {
            PrinterWriter printer = new PrinterWriter80mm(80, 255);
            printer.setAlignCenter();

            // Emits the centre-alignment command written so far as its own chunk and clears the
            // writer, followed by the separate reset command chunk.
            datas.add(printer.getDataAndReset());
            datas.add(GPrinterCommand.reset);

            printer.printLine();
            printer.printLineFeed();

            // Size 1 is used only for the title; size 0 is restored before the detail lines.
            printer.setFontSize(1);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.print("发货单");
            printer.printLineFeed();
            printer.printLineFeed();
            printer.setEmphasizedOff();

            printer.setFontSize(0);
            printer.setAlignCenter();
            printer.printInOneLine("开方诊所：" + mBean.getOrgName(),
                    "", 0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine("开方医生：" + mBean.getCreateUserName(),
                    "", 0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine("订单号：" + mBean.getId(),
                    "", 0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine("订单时间：" + mBean.getCreateTime(),
                    "", 0);
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine("收货人："+ mBean.getReceiver(),
                    "", 0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine("联系电话："+ mBean.getReceiverPhone(),
                    "", 0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine("收货地址："+  mBean.getReceiverAddress(),
                    "", 0);
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine("药品明细：",
                    "", 0);
            printer.printLineFeed();
            // Collects each medicine as "name [equivalent unit/unit],total unit" followed by "-".
            // That dash is the separator later used to split the buffer back into two columns.
            StringBuffer s =new StringBuffer();

            for (int i = 0; i < mMedicineList.size(); i++) {

                    RecordMedicineInfo mMedicineInfo = mMedicineList.get(i);

                    s.append(mMedicineInfo.getFullName())
                            .append(" [").append((int) mMedicineInfo.getEquivalent()).append(mMedicineInfo.getWeightUnit())
                            .append("/").append(mMedicineInfo.getUnit()).append("],")
                            .append(mMedicineInfo.getMedicineTotalSale()
                                                    + mMedicineInfo.getUnit())
                            .append("-");
                    mMedicineInfo.getMedicineTotalSale();
                    // 每两味药打印一行
                    if (i > 0 && i % 2 != 0) {
                        String[] ss = s.toString().split("-");
                        String ss1 = ss[0];
                        String ss2 = ss[1];
                        printer.printInOneLine(ss1,ss2,0);
                        printer.printLineFeed();
                        //新行清空
                        s = new StringBuffer();
                    }

                // Flushes the pending single entry at the end of the list; an empty list never
                // enters the loop, so nothing is printed here.
                if (i == mMedicineList.size() -1 ) {
                    String[] ss = s.toString().split("-");
                    String ss1 = ss[0];
                    printer.printInOneLine(ss1,"",0);
                    printer.printLineFeed();
                    //新行清空
                    s = new StringBuffer();
                }
            }

            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();
            printer.setAlignCenter();
            // Counts list entries (medicine lines), not the summed quantities.
            printer.printInOneLine("","总计数量: " + mMedicineList.size(),
                    0);
            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();
            printer.feedPaperCutPartial();

            datas.add(printer.getDataAndClose());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Queued even after an exception, with whatever chunks were added before it.
        PrintQueue.getQueue(getApplicationContext()).add(datas);
    }





    /**
     * Runs on the main thread, so the toast can be shown directly. Only messages with type 2 are
     * surfaced; all other print events are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintMsgEvent event) {
        if (event.type == 2) {
            ToastUtils.showLong(mContext, event.msg);
        }
    }

    /**
     * Backs the logistics RecyclerView. getDeliverGoodsList replaces its contents, newest-first
     * after the reversal there.
     */
    List<LogisticsDeatilBean> list = new ArrayList<>();

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop so the receiver is never left registered after
        // the screen is hidden.
        BtUtil.registerBluetoothReceiver(mBtReceiver, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BtUtil.unregisterBluetoothReceiver(mBtReceiver, this);
    }

    BaseAdapter mListAdapter;

    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.tv_tuikuan)
    TextView tv_tuikuan;
    @BindView(R.id.tv_shoukuan)
    TextView tv_shoukuan;
    @BindView(R.id.tv_tjdn)
    TextView tv_tjdn;
    @BindView(R.id.iv_tjdn)
    ImageView iv_tjdn;
    @BindView(R.id.tv_yifu)
    TextView tv_yifu;
    @BindView(R.id.tv_caozuoren)
    TextView tv_caozuoren;
    /**
     * Assigned in initImageWatcher, the last step of initView; onBackPressed and the image click
     * handler both depend on it.
     */
    ImageWatcher mImageWatcher;
    RecyclerView rv_pic1;

    BaseAdapter mImgAdapter1;
    ReceptionRootBean.ListBean mBean;
    /**
     * Filled from the comma-separated prescription picture string. It is indexed by the same
     * adapter position as mImageViews1.
     */
    List<String> imgUrlList1 = new ArrayList<>();
    /**
     * Grows as the adapter binds each image view. The click handler indexes it by adapter
     * position, so it relies on views having been bound in position order.
     */
    List<ImageView> mImageViews1 = new ArrayList<>();
    CommonPrescriptionDetailView cpdv_detail;
    /**
     * The five TitlePrescriptionBean fields are created in initData with fixed labels and string
     * resources; nothing else in this class reads them.
     */
    TitlePrescriptionBean dPrescriptionBean;
    TitlePrescriptionBean pPrescriptionBean;
    TitlePrescriptionBean yPrescriptionBean;
    TitlePrescriptionBean cPrescriptionBean;
    TitlePrescriptionBean lPrescriptionBean;

    @BindView(R.id.iv_select_tips)
    ImageView iv_select_tips;

    @BindView(R.id.tv_beizhu0)
    TextView tv_beizhu0;
    @BindView(R.id.shouhuodizhi)
    TextView shouhuodizhi;
    @BindView(R.id.tv_shouhuodizhi)
    TextView tv_shouhuodizhi;
    @BindView(R.id.tv_caigouren0)
    TextView tv_caigouren0;
    @BindView(R.id.tv_caigouren)
    TextView tv_caigouren;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.iv_bg_transparent)
    ImageView iv_bg_transparent;


    TextView order_commission;
    TextView tv_order_commission;

    @BindView(R.id.tv_func0)
    TextView tv_func0;
    @BindView(R.id.tv_func)
    TextView tv_func;
    @BindView(R.id.tv_beizhu)
    TextView tv_beizhu;
    @BindView(R.id.tv_yingfujine0)
    TextView tv_yingfujine0;
    @BindView(R.id.tv_yingfujine)
    TextView tv_yingfujine;
    TextView tv_ii_state, tv_ii_company, tv_ii_num;

    /**
     * Starts this screen for one order. Function is 0 when the order status is 1 and 3 for every
     * other status, and initView and the click handler branch on that value.
     */
    public static void opan(Activity mActivity, ReceptionRootBean.ListBean mBean) {
        Intent intent = new Intent();
        intent.setClass(mActivity, OnlineOrderDetailAcitivity.class);
        intent.putExtra("ReceptionRootBean.ListBean", mBean);
        // For example, an order with status 1 opens in mode 0 with the shipment entry button;
        // status 5 opens in mode 3 with patient details.
        int function = mBean.getOrderStatus() == 1 ? 0 : 3;
        intent.putExtra("function", function);
        mActivity.startActivity(intent);
    }


    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * Order matters here. bindViews must fill the manual view fields and function and mBean must
     * be read before initView uses them. initView may already start the logistics request whose
     * result writes into list and mListAdapter, which are wired below.
     */
    @Override
    protected void init() {
        bindViews();
        // Defaults to 0 when the extra is absent, which selects the pending-shipment layout.
        function = getIntent().getIntExtra("function", 0);
        mBean = getIntent().getParcelableExtra("ReceptionRootBean.ListBean");
        initView();
        // Both listeners are empty, and initData disables refresh and load-more, so the layout
        // acts only as a scroll container.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
        mListAdapter = new LogisticsInfoAdapter(list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();
        initData();
    }

    /**
     * Looks up views that are not bound by ButterKnife. It must run before initView, which writes
     * into every one of them.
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
        tv_lianxidianhua0 = findViewById(R.id.tv_lianxidianhua0);
        tv_souhuodizhi = findViewById(R.id.tv_souhuodizhi);
        tv_souhuodizhi0 = findViewById(R.id.tv_souhuodizhi0);
        tv_fukuan = findViewById(R.id.tv_fukuan);
        tv_state = findViewById(R.id.tv_state);
        iv_order_state = findViewById(R.id.iv_order_state);
        iv_avatar = findViewById(R.id.iv_avatar);
        // The name field is bound to R.id.f_name, not a tv_ id.
        tv_name = findViewById(R.id.f_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        pay_time = findViewById(R.id.pay_time);
        tv_pay_time = findViewById(R.id.tv_pay_time);

        tv_youhui = findViewById(R.id.tv_youhui);
        tv_yifu1 = findViewById(R.id.tv_yifu1);
        tv_caozuoren1 = findViewById(R.id.tv_caozuoren1);
        tv_youhui1 = findViewById(R.id.tv_youhui1);
        tv_yingfujine1 = findViewById(R.id.tv_yingfujine1);
        tv_zongjie = findViewById(R.id.tv_zongjie);
        rl_jine = findViewById(R.id.rl_jine);
        rl_receiver = findViewById(R.id.rl_receiver);
        ll_zongjia = findViewById(R.id.ll_zongjia);
        rl_zongjia = findViewById(R.id.rl_zongjia);
        ll_express_info = findViewById(R.id.ll_express_info);
        rv_pic1 = findViewById(R.id.rv_pic1);
        cpdv_detail = findViewById(R.id.cpdv_detail);
        tv_ii_state = findViewById(R.id.tv_ii_state);
        tv_ii_company = findViewById(R.id.tv_ii_company);
        tv_ii_num = findViewById(R.id.tv_ii_num);

        order_commission = findViewById(R.id.order_commission);
        tv_order_commission = findViewById(R.id.tv_order_commission);

    }

    /**
     * Display mode from the intent: 0 when the order status is 1, 3 otherwise. It is set in init
     * before initView branches on it.
     */
    int function = 0;

    /**
     * Fills the whole screen from mBean: ID, time, amounts, commission, receiver and notes. It
     * then applies the mode-specific header and hidden sections and shows logistics when known.
     * Last it delegates to the status icon, timeline, buttons and image setup.
     */
    private void initView() {
        mTvTitle.setText("订单详情");
        tv_caigouren.setText(mBean.getId());
        tv_caigouren0.setText(mBean.getId());
        tv_func.setText(mBean.getCreateTime());
        tv_func0.setText(mBean.getCreateTime());

        // Payable total is the goods total plus the consultation fee, passed through
        // APPUtil.formatDouble with 2. For example, 12.5 and 3.0 sum to 15.5, shown as "￥15.5" in
        // the payable views and "15.5元" in the mode 0 and 3 summary.
        double totalmMoney = APPUtil.formatDouble(mBean.getTotalMoney() + mBean.getConsultation(), 2);

        // Each pair of views with and without a 0 or 1 suffix receives the same value. The
        // discount is always shown as 0.0.
        tv_zongjie.setText("￥" + mBean.getTotalMoney());
        tv_yifu.setText(mBean.getTotalMoney() + "");
        tv_caozuoren.setText(mBean.getConsultation() + "");//问诊费
        tv_youhui.setText(0.0 + "");//优惠金额
        tv_yingfujine.setText("￥" + totalmMoney);
        tv_yingfujine0.setText("￥" + totalmMoney);

        tv_yifu1.setText(mBean.getTotalMoney() + "");
        tv_caozuoren1.setText(mBean.getConsultation() + "");//问诊费
        tv_youhui1.setText(0.0 + "");//优惠金额
        tv_yingfujine1.setText("￥" + totalmMoney);


        // The commission row starts hidden and is shown only for a strictly positive commission.
        order_commission.setVisibility(View.GONE);
        tv_order_commission.setVisibility(View.GONE);
        if (mBean.getCommission() > 0) {
            order_commission.setVisibility(View.VISIBLE);
            tv_order_commission.setVisibility(View.VISIBLE);
            tv_order_commission.setText("￥" + StringUtil.getString(mBean.getCommission()));
        }

        tv_beizhu.setText(mBean.getReceiver());
        tv_beizhu0.setText(mBean.getReceiver());
        tv_lianxidianhua.setText(mBean.getReceiverPhone());
        tv_lianxidianhua0.setText(mBean.getReceiverPhone());
        tv_souhuodizhi.setText(mBean.getReceiverAddress());
        tv_souhuodizhi0.setText(mBean.getReceiverAddress());
        tv_pay_time.setText(mBean.getPayTime());
        tv_tips.setText(mBean.getOrderBak());

        // The note text is set above but hidden together with its label and the transparent
        // overlay, whatever the order.
        tv_tips.setVisibility(View.GONE);
        tips.setVisibility(View.GONE);
        iv_bg_transparent.setVisibility(View.GONE);
        int orderStatus = mBean.getOrderStatus();
        // Mode 0 puts the receiver's name, phone and address in the header and hides the separate
        // receiver and total-price rows. An empty receiver name is replaced by a placeholder.
        if (function == 0) {//待发货
            shouhuodizhi.setText("总金额");
            tv_shouhuodizhi.setText(totalmMoney + "元");
            tv_fukuan.setVisibility(View.VISIBLE);
            tv_fukuan.setText("打印");
            iv_avatar.setImageResource(R.drawable.ic_local);
            tv_name.setText(mBean.getReceiver());
            tv_phone.setText("收货人：" + (TextUtils.isEmpty(mBean.getReceiver()) ?  "未知" : mBean.getReceiver()) +
                    " " + mBean.getReceiverPhone());
            tv_address.setText(mBean.getReceiverAddress());
            rl_receiver.setVisibility(View.GONE);
            rl_zongjia.setVisibility(View.GONE);
            iv_select_tips.setVisibility(View.GONE);
        } else if (function == 3) {
            shouhuodizhi.setText("总金额");
            tv_shouhuodizhi.setText(totalmMoney + "元");
            tv_fukuan.setVisibility(View.VISIBLE);
            tv_fukuan.setText("打印");
            tv_name.setText(mBean.getUserName());
            if ("1".equals(mBean.getSex())){
                iv_avatar.setImageResource(R.drawable.headmale);
            }else{
                iv_avatar.setImageResource(R.drawable.headfemale);
            }
            String days = APPUtil.getFormatBirthday(mBean.getBirthday());
            tv_phone.setText(days + " " + (TextUtils.isEmpty(mBean.getUserPhone()) ? "" : mBean.getUserPhone()));
            tv_address.setText("开方医生："+mBean.getCreateUserName());
            rl_jine.setVisibility(View.GONE);
            pay_time.setVisibility(View.GONE);
            tv_pay_time.setVisibility(View.GONE);
            ll_zongjia.setVisibility(View.GONE);
        }
        // Logistics are shown only when both the delivery name and the express company name are
        // non-empty. The status text starts as unknown until getDeliverGoodsList replaces it.
        if (!TextUtils.isEmpty(mBean.getDeliveName()) && !TextUtils.isEmpty(mBean.getExpressName())){//物流信息
            ll_express_info.setVisibility(View.VISIBLE);
            tv_ii_state.setText("物流状态：" + "未知");
            tv_ii_company.setText("物流公司：" + mBean.getExpressName());
            tv_ii_num.setText("快递单号：" + mBean.getExpressNo());
            getDeliverGoodsList(mBean.getExpressCode(), mBean.getExpressNo());
        }else {
            ll_express_info.setVisibility(View.GONE);
        }

        initOrderStatus();
        initTimeLine(orderStatus);
        initOptionButton();
        initImgRv1();
        initImageWatcher();


    }

    @Override
    public void onBackPressed() {
        // Lets the image viewer consume Back first, so an open enlarged image closes instead of
        // the activity finishing.
        if (!mImageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Configures the full-screen image viewer, offsetting it by the status bar height. Its loader
     * fetches bitmaps through Glide into a GlideSimpleTarget that reports to the viewer's
     * callback. Long presses are accepted and ignored.
     */
    private void initImageWatcher() {
        mImageWatcher = findViewById(R.id.image_watcher);
        mImageWatcher.setTranslucentStatus(CommonUtils.calcStatusBarHeight(mContext));
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        mImageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView pictureView, String pictureUrl, int pos) {

            }
        });

        mImageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, ImageWatcher.LoadCallback lc) {
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(new GlideSimpleTarget(lc));
            }
        });
    }

    /**
     * Splits the prescription picture string on commas into URLs and shows them in a three-column
     * grid. Tapping a picture opens the viewer on the tapped view with all views and URLs. An
     * empty or null string leaves the grid empty.
     */
    private void initImgRv1() {
        if (!TextUtils.isEmpty(mBean.getPrescriptionPic())) {
            String[] imgUrl = mBean.getPrescriptionPic().split(",");
            for (int i = 0; i < imgUrl.length; i++) {
                imgUrlList1.add(imgUrl[i]);
            }
        }
        GridLayoutManager mLayoutManager1 = new GridLayoutManager(mContext, 3,
                GridLayoutManager.VERTICAL, false);
        rv_pic1.setLayoutManager(mLayoutManager1);
        rv_pic1.setNestedScrollingEnabled(false);
        mImgAdapter1 = new BaseAdapter<String, BaseViewHolder>(R.layout.item_image_wh, imgUrlList1) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView iv_picture = helper.getView(R.id.iv_picture);

                mImageViews1.add(iv_picture);
                // Centre crop with a solid placeholder colour; DiskCacheStrategy.ALL caches both
                // the original and the transformed image.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext)
                        .load(item)
                        .apply(options)
                        .into(iv_picture);
                // Registers the picture as a child click target so the OnItemChildClickListener
                // below receives taps on it.
                helper.addOnClickListener(R.id.iv_picture);
            }
        };
        mImgAdapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (mImageWatcher != null) {
                    mImageWatcher.show(mImageViews1.get(position), mImageViews1, imgUrlList1);
                }
            }
        });
        rv_pic1.setAdapter(mImgAdapter1);
        mImgAdapter1.notifyDataSetChanged();
    }

    /**
     * Shows the server's status text and picks the icon for statuses 0, 1, 2, 5 and 6. Any other
     * value, such as 3 or 4, leaves the icon from the layout unchanged.
     */
    private void initOrderStatus() {
        tv_state.setText(mBean.getOrderStatusStr());
        int orderStatus = mBean.getOrderStatus();
        if (orderStatus == 0) {//待付款
            iv_order_state.setImageResource(R.drawable.ic_order_status_daifukuan);
        }
        if (orderStatus == 1) {//待发货
            iv_order_state.setImageResource(R.drawable.ic_order_status_daifahuo);
        }
        if (orderStatus == 2) {//待收货
            iv_order_state.setImageResource(R.drawable.ic_order_status_daishouhuo);
        }
        if (orderStatus == 5) {//已完成
            iv_order_state.setImageResource(R.drawable.ic_order_status_yiwancheng);
        }
        if (orderStatus == 6) {//待审核
            iv_order_state.setImageResource(R.drawable.ic_order_status_daishenhe);
        }

    }

    /**
     * Refund is always hidden. The shipment-entry button shows only in mode 0 for status 1, and
     * the delete button only for status 5.
     */
    private void initOptionButton() {
        tv_tuikuan.setVisibility(View.GONE);
        tv_shoukuan.setVisibility(function == 0 && mBean.getOrderStatus() == 1 ? View.VISIBLE : View.GONE);
        tv_check.setVisibility(mBean.getOrderStatus() == 5 ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks timeline nodes up to the order's progress by selecting their views, and fills each
     * reached node with its timestamp. Status 0 marks creation only; 1 or 2 adds payment; 3 or 4
     * adds dispensing; 5 marks all five nodes with the close time on the last two.
     */
    private void initTimeLine(int status) {
        if (status == 0) {//待付款
            // iv_tjdn and tv_tjdn are the ButterKnife-bound views for the same IDs that bindViews
            // stores in mIv_tjdn and mTv_tjdn.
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

            // The connector after the last reached node uses the in-progress image with a waiting
            // label; connectors before it use the finished image with empty text.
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
            mTv_spck_time.setText(mBean.getDispensTime());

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
            mTv_spck_time.setText(mBean.getDispensTime());

            mIv_line3.setImageResource(R.drawable.yiwanc);
            mTv_line3.setText("");

            mIv_ddsh.setSelected(true);
            mIv_ddsh.setAlpha(1f);
            mTv_ddsh.setSelected(true);
            mTv_ddsh_time.setText(mBean.getCloseTime());

            mIv_line4.setImageResource(R.drawable.yiwanc);
            mTv_line4.setText("");

            mIv_wc.setSelected(true);
            mTv_wancheng.setSelected(true);
            mTv_wancheng_time.setText(mBean.getCloseTime());

        } else {
            mIv_line1.setImageResource(R.drawable.weiwanc);
            mTv_line1.setText("");
        }

    }

    /**
     * Sets up the prescription type labels, turns off pull gestures, and has the detail view load
     * medicines for the patient and shared organisation with prices hidden except the total. It
     * then starts the express company fetch.
     */
    private void initData() {
        dPrescriptionBean = new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76));
        pPrescriptionBean = new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93));
        yPrescriptionBean = new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92));
        cPrescriptionBean = new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77));
        lPrescriptionBean = new TitlePrescriptionBean("疗程", "疗程", "疗程");

        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);

        cpdv_detail.hideAllPrice();
        cpdv_detail.getMedDetail(mBean.getPatientId(),mBean.getSharedOrgId());
        cpdv_detail.setAllPrice(mBean.getTotalPrice());

        loadExpressData();

    }
    /**
     * Fetches tracking entries and reverses them before display. For a response A, B, C, the list
     * shows C, B, A and the status line is derived from C. An empty or unparsable-to-empty result
     * leaves the list and status text unchanged.
     */
    protected void getDeliverGoodsList(String expressCode, String expressNo) {
        HttpUtils.getInstance().getLogisticsInfoDetail(expressCode, expressNo, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String result) {
                if (!TextUtils.isEmpty(result)){
                    List<LogisticsDeatilBean> logisticsDeatilBeans = JSON.parseArray(result,LogisticsDeatilBean.class);
                        if (logisticsDeatilBeans != null && logisticsDeatilBeans.size() > 0){
                            Collections.reverse(logisticsDeatilBeans);
                        }

                        if (logisticsDeatilBeans != null && !logisticsDeatilBeans.isEmpty()){
                            // Fills the shared list in place before handing it to setNewData, so
                            // the adapter and this field refer to the same list.
                            list.clear();
                            list.addAll(logisticsDeatilBeans);
                            mListAdapter.setNewData(list);
                            mListAdapter.notifyDataSetChanged();
                            String acceptStationContext = list.get(0).getAcceptStationContext();
                            tv_ii_state.setText("物流状态：" + APPUtil.getFormatLogisticsStatus(acceptStationContext));
                        }
                }
            }
        });
    }

    /**
     * Ends any refresh or load-more animation after a 1 ms delay. It returns quietly if the layout
     * was never bound.
     */
    private void endRefreshList() {
        if (null == refresh) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result of the note picker. The new note is stored on mBean so
        // a later open of the picker starts from it.
        if (resultCode == RESULT_OK && requestCode == OrderTipsActivity.TIPS_CHOOSE_REQUEST) {
            String tips = data.getStringExtra("tips");
            mBean.setOrderBak(tips);
            tv_tips.setText(tips);
        }
    }

    @OnClick({R.id.iv_select_tips, R.id.tv_fukuan, R.id.tv_check, R.id.tv_shoukuan, R.id.iv_bg_transparent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The transparent overlay consumes its click without acting, so taps do not reach
            // views beneath it.
            case R.id.iv_bg_transparent:
                break;
            case R.id.iv_select_tips:
                OrderTipsActivity.opan(mActivity, mBean.getId(), mBean.getOrderBak());
                break;
            case R.id.tv_check:
                APPUtil.getConfirmDialog(mActivity, "确认", "确认删除该数据?", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the positive button deletes; any other dialog action just closes
                        // it.
                        if (which.equals(DialogAction.POSITIVE)) {//点击的是确认
                            deleteItem();
                        }
                    }
                }).show();
                break;
            case R.id.tv_fukuan:
                initBluetooth(mBean);
                break;
            case R.id.tv_shoukuan:
                // Shipment details can be entered only in mode 0 and only while the order status
                // is 1, the same condition under which initOptionButton shows this button.
                if (function == 0){//填写物流信息
                     if (mBean.getOrderStatus() == 1){//待发货
                         showSelectTypeBottomPopup("填写快递信息", expressList, mBean.getId());
                     }
                }
                break;
        }
    }

    /**
     * 确认收货
     * @param orderId
     */
    private void sharedOrderConfirmReceipt(String orderId) {
        HttpUtils.getInstance().sharedOrderConfirmReceipt(orderId, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String result) {
                if ("true".equals(result)){
                    ToastUtils.showLong(mContext, "确认收货成功");
                    mBean.setOrderStatus(5);
                    changeOrderStatus();
                }
            }
        });
    }
    /**
     * Refreshes only the status icon and buttons, not the timeline, then posts event 539 so other
     * screens can reload their order lists.
     */
    private void changeOrderStatus() {
        initOrderStatus();
        initOptionButton();
        APPUtil.post(new EventCenter(539));
    }
    /**
     * Empty until loadExpressData's callback replaces it with the server list, which may be null.
     * showSelectTypeBottomPopup opens nothing while it is null or empty.
     */
    List<TypeInfo> expressList = new ArrayList<>();
    /**
     * 加载快递公司列表
     */
    private void loadExpressData() {
        // Loads the "express" type list asynchronously. Tapping shipment entry before the result
        // arrives shows no popup.
        NetDataManager.loadTypeInfo("express", mActivity, new NetDataManager.SimpleCallback<List<TypeInfo>>() {
            @Override
            public void onCallBack(List<TypeInfo> result) {
                expressList = result;
            }
        });
    }
    /**
     * Created once on first use and reused, so its item listener is attached only once.
     */
    OnlineSelectExpressBottomPopup selectBottomPopup;
    //展示选择快递类型的bottom弹窗
    private void showSelectTypeBottomPopup(String mTitle, List<TypeInfo> list, String id) {
        if (selectBottomPopup == null) {
            selectBottomPopup = new OnlineSelectExpressBottomPopup(mActivity);
            selectBottomPopup.setOnItemClickListener(new OnlineSelectExpressBottomPopup.onItemClickListener() {
                // After an express choice, both the print and shipment-entry buttons are hidden
                // and event 539 is posted. The order data on this screen is not reloaded.
                @Override
                public void onPopupItemClick(int position, TypeInfo mTypeInfo) {
                    tv_fukuan.setVisibility(View.GONE);
                    tv_shoukuan.setVisibility(View.GONE);
                    APPUtil.post(new EventCenter(539));
                }
            });
        }
        // Data, title and order ID are refreshed on every call, so a reused popup always works on
        // the current list and order.
        if (list != null && list.size() > 0) {
            selectBottomPopup.setDate(list);
            selectBottomPopup.setTitle(mTitle);
            selectBottomPopup.setDeliverGoodsId(id);
            selectBottomPopup.showPopupWindow();
        }
    }

    /**
     * 删除订单
     */
    private void deleteItem() {
        HttpUtils.getInstance().delSharedPharmacyOrder(mBean.getId(), new BaseObserver<String>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(String result) {
                if ("true".equals(result)) {
                    ToastUtils.showLong(mContext,"删除成功！");
                    APPUtil.post(new EventCenter(539));
                    finish();
                }
            }
        });
    }

    @Override
    protected int getView() {
        return R.layout.activity_online_order_detil;
    }

    /**
     * These BtInterface callbacks receive the broadcasts forwarded by mBtReceiver and
     * intentionally do nothing on this screen.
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


}
