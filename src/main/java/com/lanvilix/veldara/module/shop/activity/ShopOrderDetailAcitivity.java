/*
 * Shows one shop order's details and lets the user act on it. open() packs an
 * OrderResultBean.ListBean into an Intent, and init() reads it back into mBean. initView() then
 * fills the amounts, the order-status icon, the five-step timeline, the action buttons and the
 * goods list from that bean. The page reacts to EventBus events and to the notes editor's result.
 * A second path turns a ReceptionRootBean.ListBean into ESC/POS receipt bytes for an 80mm
 * Bluetooth printer and queues them on PrintQueue; it first checks that the Bluetooth adapter is
 * on and a device address is stored. The Bluetooth receiver is registered in onStart and
 * unregistered in onStop, so broadcasts only arrive while the page is visible.
 */
package com.lanvilix.veldara.module.shop.activity;

import android.app.Activity;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.lanvilix.veldara.module.shop.bean.OrderResultBean;
import com.lanvilix.veldara.module.shop.bean.ShopCarBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.widget.OnlineSelectExpressBottomPopup;
import com.lanvilix.veldara.module.working.activity.OrderTipsActivity;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */
public class ShopOrderDetailAcitivity extends BaseActivity implements BtInterface {

    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_bg_transparent)
    ImageView iv_bg_transparent;
    @BindView(R.id.iv_tjdn)
    ImageView iv_tjdn;
    @BindView(R.id.iv_select_tips)
    ImageView iv_select_tips;
    private TextView tv_address;
    TextView tv_ii_state;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.tv_tuikuan)
    TextView tv_tuikuan;
    @BindView(R.id.tv_shoukuan)
    TextView tv_shoukuan;
    private TextView tv_state;
    private ImageView iv_order_state;
    @BindView(R.id.tv_yifu)
    TextView tv_yifu;
    private TextView tv_fukuan;
    @BindView(R.id.tv_caigouren)
    TextView tv_caigouren;
    @BindView(R.id.tv_caozuoren)
    TextView tv_caozuoren;
    @BindView(R.id.tv_yingfujine)
    TextView tv_yingfujine;
    private LinearLayout ll_express_info;
    private TextView pay_time;
    private TextView tv_pay_time;
    @BindView(R.id.tv_tjdn)
    TextView tv_tjdn;
    private RelativeLayout rl_jine;
    @BindView(R.id.tips)
    TextView tips;
    private TextView youhui;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_func)
    TextView tv_func;
    private TextView tv_youhui;
    TextView tv_ii_company;
    TextView tv_ii_num;
    private TextView mTv_tjdn_time;
    private TextView mTv_fkcg_time;
    private TextView mTv_spck_time;
    private TextView mTv_ddsh_time;
    private TextView mTv_wancheng_time;
    private TextView mTv_tjdn;
    private ImageView mIv_tjdn;
    private ImageView mIv_fkcg;
    private TextView mTv_fkcg;
    private ImageView mIv_spck;
    private TextView mTv_spck;
    private ImageView mIv_ddsh;
    private TextView mTv_ddsh;
    private ImageView mIv_wc;
    private TextView mTv_wancheng;
    private TextView mTv_line1;
    private ImageView mIv_line1;
    private TextView mTv_line2;
    private ImageView mIv_line2;
    private TextView mTv_line3;
    private ImageView mIv_line3;
    private TextView mTv_line4;
    private ImageView mIv_line4;
    private TextView tv_name;
    private TextView tv_phone;

    /**
     * Filled lazily by initBluetooth from BluetoothAdapter.getDefaultAdapter(). It stays null on
     * hardware without Bluetooth, and printRecord reads it without a null check.
     */
    BluetoothAdapter mAdapter;


    ConstraintLayout cl_zykldz;
    TextView tv_zykldz_way;
    TextView tv_zykldz_med;
    ConstraintLayout cl_zyklpz;
    TextView tv_zyklpz_way;
    TextView tv_zyklpz_med;
    ConstraintLayout cl_zyyp;
    TextView tv_zyyp_way;
    TextView tv_zyyp_med;
    RecyclerView rv_content;

    /**
     * A LogisticsInfoAdapter built in init() over the same list object as the field list, so
     * getDeliverGoodsList can refill that list in place.
     */
    BaseAdapter mListAdapter;

    /**
     * The order being shown, read from the Intent in init(). initView and the goods adapter
     * dereference it directly, so it must not be null.
     */
    OrderResultBean.ListBean mBean;

    TitlePrescriptionBean yPrescriptionBean;
    TitlePrescriptionBean cPrescriptionBean;
    TitlePrescriptionBean dPrescriptionBean;
    TitlePrescriptionBean pPrescriptionBean;

    BaseAdapter mGoodsAdapter;

    /**
     * Created on the first call to showSelectTypeBottomPopup and reused afterwards, so its item
     * listener is attached only once.
     */
    OnlineSelectExpressBottomPopup selectBottomPopup;

    /**
     * Sends each Bluetooth adapter or device broadcast to the matching BtInterface callback by
     * action string. Intents that are null or have no action are dropped before any comparison.
     */
    protected BroadcastReceiver mBtReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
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


    @Override
    public void btBondStatusChange(Intent intent) {

    }

    @Override
    public void btFinishDiscovery(Intent intent) {

    }

    @Override
    public void btFoundDevice(Intent intent) {

    }

    @Override
    public void btStartDiscovery(Intent intent) {

    }

    @Override
    public void btStatusChanged(Intent intent) {

    }

    @Override
    public void btPairingRequest(Intent intent) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop, so the receiver is attached only while the
        // activity is started and is not leaked after it stops.
        BtUtil.registerBluetoothReceiver(mBtReceiver, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BtUtil.unregisterBluetoothReceiver(mBtReceiver, this);
    }

    /**
     * Delivered on the main thread so the toast can touch the UI. Only events whose type is 2 are
     * shown, as a long toast with the event's message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintMsgEvent event) {
        if (event.type == 2) {
            ToastUtils.showLong(mContext,event.msg);
        }
    }


    /**
     * Makes sure Bluetooth can be used, then hands off to printRecord. A disabled adapter is
     * switched on only when its state is exactly STATE_OFF; during a transition such as turning on
     * or off, the method toasts and returns without printing.
     */
    private void initBluetooth(ReceptionRootBean.ListBean bean) {
        if (mAdapter == null) {
            mAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mAdapter == null) {
            ToastUtils.showShort(mContext, "该设备没有蓝牙模块");
            return;
        }
        Log.d("Bluetooth-State()", "BluetoothAdapter.getState()" + mAdapter.getState());
        if (!mAdapter.isEnabled()) {
            if (mAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                ToastUtils.showShort(mContext, "蓝牙未打开");
                return;
            }else {
                mAdapter.enable();
            }
        }
        //判断是否与之绑定配对
        boolean isMatch = !TextUtils.isEmpty(PrintUtil.getDefaultBluethoothDeviceAddress(mActivity.getApplicationContext()));
        if (!isMatch) {
            ToastUtils.showShort(mContext,"尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
        }
        String name = PrintUtil.getDefaultBluetoothDeviceName(mActivity.getApplicationContext());

        ToastUtils.showShort(mContext,"目前打印功能仅支持80mm蓝牙热敏票据打印机");

        printRecord(bean);
    }

    /**
     * With no connected address, this fetches the permitted device list from the server and opens
     * SearchBluetoothActivity with the equipment IDs in the "macList" extra. With an address and a
     * non-null bean, it prints unless the adapter is off; in that case it requests enable() and
     * toasts instead of printing.
     */
    private void printRecord(ReceptionRootBean.ListBean bean) {
        if (TextUtils.isEmpty(AppInfo.btAddress)) {
            ToastUtil.showToast(mContext,"请连接蓝牙...");
            ReqBodyMacList req = new ReqBodyMacList(null);
            HttpUtils.getInstance().getTeqMacList(req, new BaseObserver<BtMacRootBean>(mActivity) {
                @Override
                protected void onHandleSuccess(BtMacRootBean bean) {
                    ArrayList list = new ArrayList();
                    // A null or empty server list still opens the search screen, just with an
                    // empty "macList".
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        for (int i = 0; i < bean.getList().size(); i++) {
                            BtMacRootBean.ListBean l = bean.getList().get(i);
                            list.add(l.getEquipmentId());
                        }
                    }
                    Intent intent = new Intent(mContext, SearchBluetoothActivity.class);
                    intent.putExtra("macList", list);
                    startActivity(intent);
                }
            });
        } else if (bean != null){
            if (mAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                mAdapter.enable();
                ToastUtil.showToast(mContext,"蓝牙被关闭请打开...");
            } else {
                // The printing branch passes a freshly created empty list to print, so the receipt
                // gets its header, recipient block and a total of 0 with no medicine rows.
                APPUtil.getLoadingDialog((Activity) mContext, "请稍等", "准备打印...").show();
                List<RecordMedicineInfo> list = new ArrayList<>();
                print(bean, list);
            }
        }
    }

    /**
     * Builds a short test receipt: the organisation name, centred and bold, followed by a reset
     * command and three GBK-encoded test lines. It queues these as three separate byte chunks.
     */
    private void printTestReceipt() {
        List<byte[]> list = new ArrayList<>();

        try {
            PrinterWriter writer = new PrinterWriter80mm(80, 255);

            writer.setFontSize(0);
            writer.printLineFeed();
            //居中
            writer.setAlignCenter();
            writer.setEmphasizedOn();
            writer.print(UserDataUtils.getInstance().getUserInfo().getOrgName());
            writer.printLineFeed();
            writer.setEmphasizedOff();

            list.add(writer.getDataAndClose());

            //加入重置打印机设置命令
            list.add(GPrinterCommand.reset);

            //打印换行符+文本并换行
            String text = "蓝牙打印测试\n";
            text += "蓝牙打印测试\n";
            text += "蓝牙打印测试\n";
            text += "\n";
            // GBK is the charset used to turn the Chinese test text into bytes for the printer.
            list.add(text.getBytes("gbk"));

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs even after an IOException, so whatever chunks were added before the failure are
        // still queued.
        PrintQueue.getQueue(getApplicationContext()).add(list);

    }

    /**
     * Writes a delivery-slip receipt into a PrinterWriter80mm and collects byte chunks in order: a
     * centring prefix, the printer reset command, then the whole slip with a partial paper cut.
     * The list is queued as one job.
     */
    private void print(ReceptionRootBean.ListBean bean, List<RecordMedicineInfo> list) {
        List<byte[]> byteList = new ArrayList<>();
        try {
            PrinterWriter writer = new PrinterWriter80mm(80,255);
            writer.setAlignCenter();
            // getDataAndReset takes the alignment bytes written so far as their own chunk, so they
            // are sent before GPrinterCommand.reset and the writer starts the body empty.
            byteList.add(writer.getDataAndReset());
            byteList.add(GPrinterCommand.reset);
            writer.printLine();
            writer.printLineFeed();

            writer.setFontSize(1);
            writer.printLineFeed();
            writer.setAlignCenter();
            writer.setEmphasizedOn(); //加粗
            writer.print("发货单");
            writer.printLineFeed();
            writer.printLineFeed();
            writer.setEmphasizedOff(); //取消加粗

            writer.setFontSize(0);
            writer.setAlignCenter();
            writer.printInOneLine("开方诊所：" + bean.getOrgName(), "", 0);
            writer.printLineFeed();
            writer.setAlignCenter();
            writer.printInOneLine("开方医生：" + bean.getCreateUserName(), "", 0);
            writer.printLineFeed();
            writer.setAlignCenter();
            writer.printInOneLine("订单号：" + bean.getId(), "", 0);
            writer.printLineFeed();
            writer.setAlignCenter();
            writer.printInOneLine("订单时间：" + bean.getCreateTime(), "", 0);
            writer.printLineFeed();

            writer.printLine();
            writer.printLineFeed();

            writer.setAlignCenter();
            writer.printInOneLine("收货人：" + bean.getReceiver(), "", 0);
            writer.printLineFeed();
            writer.setAlignCenter();
            writer.printInOneLine("联系电话：" + bean.getReceiverPhone(), "", 0);
            writer.printLineFeed();
            writer.setAlignCenter();
            writer.printInOneLine("收货地址：" + bean.getReceiverAddress(), "", 0);
            writer.printLineFeed();

            writer.printLine();
            writer.printLineFeed();
            writer.setAlignCenter();
            writer.printInOneLine("药品明细：", "", 0);
            writer.printLineFeed();
            // Medicine rows are packed two per printed line. Each item appends "name [equivalent
            // unit/unit],totalunit-" to the buffer, and the "-" later separates the left and right
            // halves.
            StringBuffer sb = new StringBuffer();
            StringBuffer buffer = sb;
            for (int i = 0; i < list.size(); i++) {
                RecordMedicineInfo l = list.get(i);

                buffer = buffer.append(l.getFullName()).append(" [").append(StringUtil.getString(l.getEquivalent())).append(l.getWeightUnit()).append("/").append(l.getUnit()).append("],")
                                .append(l.getMedicineTotalSale() + l.getUnit()).append("-");
                // Flushes after each odd index. For example, items A and B at i=0 and i=1 make the
                // buffer "A-B-", which splits into ["A","B"] and prints as one line with A on the
                // left and B on the right.
                if (i > 0 && i%2 != 0) {
                    String[] out = buffer.toString().split("-");
                    writer.printInOneLine(out[0], out[1], 0);
                    writer.printLineFeed();
                    //清空缓存
                    buffer = new StringBuffer();
                }

                // The last item is printed alone on the left. With three items, i=2 leaves "C-" in
                // the buffer, which splits to ["C"]. When the last index is odd, the buffer was
                // just cleared above, so out[0] is an empty string.
                if (i == list.size()-1) {
                    String[] out = buffer.toString().split("-");
                    writer.printInOneLine(out[0], "", 0);
                    writer.printLineFeed();
                    buffer = new StringBuffer();
                }
            }
            writer.printLineFeed();

            writer.printLine();
            writer.printLineFeed();


            writer.setAlignCenter();
            // The total printed here is the number of list entries, not the sum of their
            // quantities.
            writer.printInOneLine("", "总计数量: " + list.size(), 0);
            writer.printLineFeed();
            writer.printLineFeed();
            writer.printLineFeed();
            writer.printLineFeed();

            writer.feedPaperCutPartial();

            byteList.add(writer.getDataAndClose());
        } catch (Exception e) {
            e.printStackTrace();
        }

        PrintQueue.getQueue(getApplicationContext()).add(byteList);

    }



    /**
     * Starts this page with the order under the key "OrderResultBean.ListBean", which init() reads
     * back. No "function" extra is set here, so function stays 0 and the receiver details are
     * shown.
     */
    public static void open(Context context, OrderResultBean.ListBean bean) {
        Intent localIntent = new Intent();
        localIntent.setClass(context, ShopOrderDetailAcitivity.class);
        localIntent.putExtra("OrderResultBean.ListBean", bean);
        context.startActivity(localIntent);
    }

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

        tv_fukuan = findViewById(R.id.tv_fukuan);

        tv_state = findViewById(R.id.tv_state);
        iv_order_state = findViewById(R.id.iv_order_state);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        pay_time = findViewById(R.id.pay_time);
        tv_pay_time = findViewById(R.id.tv_pay_time);
        rl_jine = findViewById(R.id.rl_jine);

        ll_express_info = findViewById(R.id.ll_express_info);

        cl_zykldz = findViewById(R.id.cl_zykldz);
        tv_zykldz_way = findViewById(R.id.tv_zykldz_way);
        tv_zykldz_med = findViewById(R.id.tv_zykldz_med);

        cl_zyklpz = findViewById(R.id.cl_zyklpz);
        tv_zyklpz_way = findViewById(R.id.tv_zyklpz_way);
        tv_zyklpz_med = findViewById(R.id.tv_zyklpz_med);

        cl_zyyp = findViewById(R.id.cl_zyyp);
        tv_zyyp_way = findViewById(R.id.tv_zyyp_way);
        tv_zyyp_med = findViewById(R.id.tv_zyyp_med);


        rv_content = findViewById(R.id.rv_content);

        tv_ii_state = findViewById(R.id.tv_ii_state);
        tv_ii_company = findViewById(R.id.tv_ii_company);
        tv_ii_num = findViewById(R.id.tv_ii_num);
        youhui = findViewById(R.id.youhui);
        tv_youhui = findViewById(R.id.tv_youhui);

    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_shop_order_detil;
    }

    /**
     * The logistics entries shown by mListAdapter. getDeliverGoodsList clears and refills this
     * same instance, so the adapter keeps a reference to it.
     */
    List<LogisticsDeatilBean> list = new ArrayList<>();
    /**
     * Read from the "function" Intent extra with a default of 0. Only when it is 0 does initView
     * show the receiver name, phone and address and hide the notes-edit icon.
     */
    int function = 0;
    List<ShopCarBean.TorderDetailsBean> mGoodsList = new ArrayList<>();
    /**
     * The express companies offered by the delivery popup. It starts empty and is replaced
     * wholesale by loadExpressData's callback.
     */
    List<TypeInfo> expressList = new ArrayList<>();

    @Override
    protected void init() {
        // Views are bound before the Intent is read and initView runs, because initView depends on
        // both the fields and mBean.
        bindViews();
        function = getIntent().getIntExtra("function", 0);

        mBean = getIntent().getParcelableExtra("OrderResultBean.ListBean");
        initView();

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

        // The logistics adapter is created after initView, so nothing that fills the logistics
        // list may run from within initView.
        mListAdapter = new LogisticsInfoAdapter(list);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the header, the amounts and the receiver block, then delegates to the status icon,
     * timeline, buttons and goods list. Each of these reads mBean, so the bean must be loaded
     * first.
     */
    private void initView() {
        mTvTitle.setText("订单详情");

        tv_caigouren.setText(mBean.getOrderNo());//订单编号
        tv_func.setText(mBean.getCreateTime());//创建时间
        tv_pay_time.setText(mBean.getPayTime());//支付时间

        tv_tips.setText(mBean.getDescs());

        double total_pay = mBean.getTotalMoney();//订单金额
        double postage = mBean.getPostage();//运费
        tv_caozuoren.setText(mBean.getPostage() + "");//快递
        // The goods amount is the order total minus postage, rounded to 2 decimals and floored at
        // 0. For example, a total of 100.0 with postage 10.0 gives ￥90.0.
        double goods = APPUtil.formatDouble(total_pay-postage, 2);//商品金额
        if (goods < 0) {
            goods = 0;
        }
        tv_yifu.setText("￥" + goods);//商品金额
        tv_yingfujine.setText("￥" + total_pay);//应付金额

        final int isIntegral = mBean.getIsIntegralPay();//是否使用积分
        double couponPrice = mBean.getCouponPrice();//优惠卷金额
        // With a coupon, the payable amount is recomputed as max(goods - coupon, 0) + postage. For
        // example, goods 90 with coupon 20 and postage 10 gives ￥80.0. Without a coupon, the
        // payable amount shown is the raw order total.
        if (couponPrice > 0) {
            youhui.setVisibility(View.VISIBLE);
            tv_youhui.setVisibility(View.VISIBLE);
            tv_youhui.setText(couponPrice + "");
            double price = APPUtil.formatDouble(goods - couponPrice, 2);//商品金额-优惠卷
            if (price < 0) {
                price = 0;
            }
            price = APPUtil.formatDouble(price+postage, 2);
            tv_yifu.setText("￥" + goods);//商品
            tv_yingfujine.setText("￥" + price);//应付金额
        }

        iv_bg_transparent.setVisibility(View.GONE);
        int orderStatus = mBean.getOrderStatus();
        if (function == 0) {
            tv_fukuan.setVisibility(View.GONE);
            tv_name.setText(mBean.getReceiver());//姓名
            tv_phone.setText(mBean.getReceiverPhone());//电话
            tv_address.setText(mBean.getReceiverAddress());//地址
            iv_select_tips.setVisibility(View.GONE);//编辑订单备注
        }
        // The express block is hidden for every order here; getDeliverGoodsList sets the logistics
        // state text but does not reveal this layout.
        ll_express_info.setVisibility(View.GONE);//快递信息

        initOrderStatus();
        initTimeLine(orderStatus);

        initOptionButton();

        initCyMed();
    }

    //出药明细
    private void initCyMed() {
        // Appends to mGoodsList instead of replacing it, so each call adds the order's detail rows
        // again. getTorderDetails must not be null.
        mGoodsList.addAll(mBean.getTorderDetails());
        mGoodsAdapter = new BaseAdapter<ShopCarBean.TorderDetailsBean, BaseViewHolder>(R.layout.item_shop_order_goods,mGoodsList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ShopCarBean.TorderDetailsBean l) {
                // getPicList holds comma-separated image URLs, and only the first is loaded as the
                // thumbnail. An empty value leaves the recycled ImageView as it was.
                if (!TextUtils.isEmpty(l.getPicList())) {
                    APPUtil.onLoadUrlImage((ImageView) holder.getView(R.id.iv_thumb),l.getPicList().split(",")[0]);
                }
                holder.setText(R.id.tv_title, l.getProductName() + "");
                holder.setText(R.id.tv_lei, l.getSkuName() + "");
                double price = APPUtil.formatDouble(l.getSkuPrice(), 2);
                // Items paid with points show their point total with a "V币" suffix. Otherwise the
                // SKU price is shown, rounded to 2 decimals and floored at 0.
                if (l.getIsIntegralPay() == 1) {
                    holder.setText(R.id.tv_price, (l.getTotalPayIntegral() + "V币"));
                } else {
                    if (price < 0) {
                        price = 0;
                    }
                    holder.setText(R.id.tv_price, ("￥ "+price));
                }
                holder.setText(R.id.tv_num, "x " + l.getSkuNum());

                /**
                 * 退款状态
                 * 1:退款中,
                 * 2:退款成功
                 * 3:退款失败
                 */
                holder.getView(R.id.tv_refund).setVisibility(View.GONE);
                holder.setText(R.id.tv_refund, "申请退款");
                holder.setText(R.id.tv_status, mBean.getOrderStatusStr());
                // Later checks override earlier ones for the same row. The order status sets the
                // default status text, the item's refund status can replace it, and an order
                // status of 3 finally forces the "交易完成" text and hides the refund button.
                if (mBean.getOrderStatus() == 1) {
                    holder.getView(R.id.tv_refund).setVisibility(View.GONE);//待发货
                } else if (mBean.getOrderStatus() == 2 || mBean.getOrderStatus() == 3) {
                    String day = mBean.getDeliveTime();
                    if (!TextUtils.isEmpty(day)) {
                        // The delivery time must match "yyyy-MM-dd HH:mm:ss". The window added to
                        // it is 13 days in milliseconds, 1,123,200,000, which still fits in an
                        // int.
                        long dt = DateUtil.string2Date(day, "yyyy-MM-dd HH:mm:ss").getTime();
                        long now = System.currentTimeMillis();
                        if (now < dt + (1000 * 60 * 60 * 24 * 13)) {
                            holder.getView(R.id.tv_refund).setVisibility(View.GONE);//已发货 或者 已签收
                        }
                    }
                }

                if (l.getRefundStatus() == 1) {
                    holder.getView(R.id.tv_refund).setVisibility(View.GONE);//退款中
                    holder.setText(R.id.tv_status,"退款中");
                } else if (l.getRefundStatus() == 2) {
                    holder.getView(R.id.tv_refund).setVisibility(View.GONE);//退款完成
                    holder.setText(R.id.tv_status, "退款完成");
                } else if (l.getRefundStatus() == 3) {
                    holder.getView(R.id.tv_refund).setVisibility(View.VISIBLE);//退款失败
                    holder.setText(R.id.tv_refund,"继续退款");
                    holder.setText(R.id.tv_status, "退款失败");
                }
                if (mBean.getOrderStatus() == 3) {
                    holder.getView(R.id.tv_refund).setVisibility(View.GONE);//交易完成
                    holder.setText(R.id.tv_status, "交易完成");
                }
                // Registers the refund button for the adapter's child-click callback even in rows
                // where the button is hidden.
                holder.addOnClickListener(R.id.tv_refund);
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        rv_content.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mActivity, R.color.gray_bg_t)));
        rv_content.setLayoutManager(manager);
        rv_content.setNestedScrollingEnabled(false);
        rv_content.setAdapter(mGoodsAdapter);
        mGoodsAdapter.notifyDataSetChanged();

    }

    /**
     * Maps order statuses 0, 1, 2 and 5 to their icons. Any other status keeps the title text but
     * leaves the icon unchanged.
     */
    private void initOrderStatus() {
        tv_state.setText(mBean.getOrderStatusStr());
        int orderStatus = mBean.getOrderStatus();
        if (orderStatus == 0) {
            iv_order_state.setImageResource(R.drawable.ic_order_status_daifukuan);
        } else if (orderStatus == 1) {
            iv_order_state.setImageResource(R.drawable.ic_order_status_daifahuo);
        } else if (orderStatus == 2) {
            iv_order_state.setImageResource(R.drawable.ic_order_status_daishouhuo);
        } else if (orderStatus == 5) {
            iv_order_state.setImageResource(R.drawable.ic_order_status_yiwancheng);
        }
    }

    /**
     * Resets all four action buttons to hidden, then shows only the "付款" button for status 0.
     * Because of this, changeOrderStatus can call it again to recompute the buttons.
     */
    private void initOptionButton() {
        tv_tuikuan.setVisibility(View.GONE);
        tv_shoukuan.setVisibility(View.GONE);
        tv_check.setVisibility(View.GONE);
        tv_fukuan.setVisibility(View.GONE);
        if (mBean.getOrderStatus() == 0) {
            tv_shoukuan.setText("付款");
            tv_shoukuan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Highlights timeline steps cumulatively. Status 0 marks submission, 1 adds payment, 2 adds
     * shipping, and 3 or higher marks all five steps. Each connector before the current step gets
     * the done image, and the connector after it gets the in-progress image with a waiting label.
     */
    private void initTimeLine(int orderStatus) {
        if (orderStatus == 0) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            mTv_tjdn_time.setText(mBean.getCreateTime());
        } else if (orderStatus == 1) {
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
        } else if (orderStatus == 2) {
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
            mTv_spck_time.setText(mBean.getDeliveTime());
            mIv_line3.setImageResource(R.drawable.jinxingz);
            mTv_line3.setText("等待收货");
        } else if (orderStatus >= 3) {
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
            mTv_spck_time.setText(mBean.getDeliveTime());
            mIv_line3.setImageResource(R.drawable.yiwanc);
            mTv_line3.setText("");
            mIv_ddsh.setSelected(true);
            mIv_ddsh.setAlpha(1.0F);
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
     * Loads the tracking entries for one shipment and reverses the parsed array. After the
     * reversal, list.get(0) is the last entry the server returned, and its text becomes the shown
     * logistics status. An empty or unparsable-to-empty response leaves the current list and
     * status text unchanged.
     */
    protected void getDeliverGoodsList(String deliverId, String orderCode) {
        HttpUtils.getInstance().getLogisticsInfoDetail(deliverId, orderCode,new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String json) {
                if (!TextUtils.isEmpty(json)) {
                    List<LogisticsDeatilBean> info = JSON.parseArray(json, LogisticsDeatilBean.class);
                    if (info != null && info.size() > 0) {
                        Collections.reverse(info);
                    }
                    if (info != null && !info.isEmpty()) {
                        list.clear();
                        list.addAll(info);
                        mListAdapter.setNewData(list);
                        mListAdapter.notifyDataSetChanged();
                        String acceptStationContext = list.get(0).getAcceptStationContext();
                        String formatStatus = APPUtil.getFormatLogisticsStatus(acceptStationContext);
                        tv_ii_state.setText("物流状态：" + formatStatus);
                    }
                }
            }
        });
    }

    /**
     * Stops both the refresh and the load-more animations after a 1 ms delay. It returns early if
     * the refresh view is no longer bound.
     */
    private void endRefreshList() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * Has no ThreadMode, so EventBus delivers it on the posting thread. The SHOP_CAR_TO_PAYED code
     * closes this page; code 503 is received and ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                case 503:
                    break;
                case C.CODE.SHOP_CAR_TO_PAYED:
                    mActivity.finish();
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The notes editor returns the new text in the "tips" extra. The text is stored on mBean
        // and shown immediately, and data is assumed non-null on a RESULT_OK reply.
        if (resultCode == RESULT_OK && requestCode == OrderTipsActivity.TIPS_CHOOSE_REQUEST) {
            String tips = data.getStringExtra("tips");
            mBean.setDescs(tips);
            tv_tips.setText(tips);
        }
    }

    @OnClick({2131299257,
            2131297534,
            2131300104,
            2131299453,
            2131299924})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select_tips:
                //编辑备注
                OrderTipsActivity.opan(mActivity, mBean.getId() + "", mBean.getDescs());
                break;
            case R.id.tv_check:
                //删除订单
                APPUtil.getConfirmDialog(mActivity, "确认", "确认删除该数据?", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            deleteItem();
                        }
                    }
                }).show();
                break;
            case R.id.tv_tuikuan:
                break;
            case R.id.tv_shoukuan:
                // The pay button opens the checkout for an unpaid order with zero extra amount.
                // For status 1 it opens the express picker, which appears only when expressList
                // already has entries.
                if (mBean.getOrderStatus() == 0) {
                    CheckstandActivity.opan(mActivity, mBean, null, 0.00, null);
                } else if (mBean.getOrderStatus() == 1) {
                    showSelectTypeBottomPopup("填写快递信息", expressList, mBean.getId() + "");
                }
                break;
            case R.id.tv_tjdn:
                break;
        }
    }

    private void deleteItem() {
    }




    /**
     * Marks the order as received on the server. Only a response body equal to "true" sets the
     * local status to 5 and refreshes the status views.
     */
    private void sharedOrderConfirmReceipt(String id) {
        HttpUtils.getInstance().sharedOrderConfirmReceipt(id,new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String bean) {
                if ("true".equals(bean)) {
                    ToastUtils.showLong(mContext,"确认收货成功");
                    mBean.setOrderStatus(5);
                    changeOrderStatus();
                }
            }
        });
    }




    /**
     * Redraws only the status icon and the buttons after a local status change; the timeline and
     * goods rows keep their old state. It then broadcasts EventCenter code 539.
     */
    private void changeOrderStatus() {
        initOrderStatus();
        initOptionButton();
        APPUtil.post(new EventCenter(539));
    }

    /**
     * Fetches the "express" type list and replaces expressList with it when the callback arrives.
     * showSelectTypeBottomPopup called before that sees the old list.
     */
    private void loadExpressData() {
        NetDataManager.loadTypeInfo("express", mActivity, new NetDataManager.SimpleCallback<List<TypeInfo>>() {
            @Override
            public void onCallBack(List<TypeInfo> data) {
                ShopOrderDetailAcitivity.this.expressList = data;
            }
        });
    }

    /**
     * Builds the popup once and then refreshes its data, title and order id on each call. It shows
     * nothing when the list is null or empty. Picking an item hides the pay and receive buttons
     * and posts EventCenter code 539.
     */
    private void showSelectTypeBottomPopup(String title, List<TypeInfo> list, String id) {
        if (selectBottomPopup == null) {
            selectBottomPopup = new OnlineSelectExpressBottomPopup(mActivity);
            selectBottomPopup.setOnItemClickListener(new OnlineSelectExpressBottomPopup.onItemClickListener() {
                @Override
                public void onPopupItemClick(int position, TypeInfo info) {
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


}
