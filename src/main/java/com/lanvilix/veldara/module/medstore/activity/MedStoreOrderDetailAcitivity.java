/*
 * Shows one store order in detail. The order arrives as a Parcelable intent extra and is drawn at
 * once, then fetched again by order number, and initView() redraws everything from the server
 * copy. Rendering runs bindViews() → initView(), which fills the amounts and receiver, starts the
 * courier-trace request, runs the unpaid countdown and rebuilds the goods list. Separately, a
 * receipt for an 80mm Bluetooth thermal printer can be built as a list of byte chunks and handed
 * to PrintQueue. A Bluetooth broadcast receiver is registered only between onStart and onStop and
 * forwards each adapter or device broadcast to the matching BtInterface callback.
 */
package com.lanvilix.veldara.module.medstore.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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
import com.bumptech.glide.Glide;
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
import com.lanvilix.veldara.module.medstore.bean.MedStoreOrderListResultBean;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreOrderExpressageDetailFragment;
import com.lanvilix.veldara.module.my.bean.BtMacRootBean;
import com.lanvilix.veldara.module.my.bean.ReqBodyMacList;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.shop.adapter.LogisticsInfoAdapter;
import com.lanvilix.veldara.module.shop.bean.LogisticsDeatilBean;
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
 * Implements BtInterface so that mBtReceiver can forward each Bluetooth broadcast to one of the
 * bt* callbacks at the bottom of the class.
 */
public class MedStoreOrderDetailAcitivity extends BaseActivity implements BtInterface {
    @BindView(R.id.iv_tjdn)
    ImageView iv_tjdn;
    @BindView(R.id.tv_yifu)
    TextView tv_yifu;
    @BindView(R.id.tv_tjdn)
    TextView tv_tjdn;
    @BindView(R.id.cl_time_line)
    ConstraintLayout cl_time_line;
    @BindView(R.id.iv_bg_transparent)
    ImageView iv_bg_transparent;
    @BindView(R.id.iv_select_tips)
    ImageView iv_select_tips;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_shoukuan)
    TextView tv_shoukuan;
    @BindView(R.id.tv_caigouren)
    TextView tv_caigouren;
    @BindView(R.id.tv_func)
    TextView tv_func;
    @BindView(R.id.tv_caozuoren)
    TextView tv_caozuoren;
    @BindView(R.id.tv_yingfujine)
    TextView tv_yingfujine;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    TextView tv_ii_state;
    TextView tv_ii_company;
    TextView tv_ii_num;
    private LinearLayout ll_express_info;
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
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    private TextView tv_fukuan;
    @BindView(R.id.tv_tuikuan)
    TextView tv_tuikuan;
    private TextView tv_state;
    private TextView tv_count_down;

    /**
     * These timeline views are used only by initTimeLine(). mIv_tjdn is looked up from the same
     * R.id.iv_tjdn as the ButterKnife-bound iv_tjdn, so the two refer to the same view.
     */
    private ImageView mIv_tjdn;
    private TextView mTv_tjdn;
    private TextView mTv_tjdn_time;
    private ImageView mIv_line1;
    private TextView mTv_line1;
    private ImageView mIv_fkcg;
    private TextView mTv_fkcg;
    private TextView mTv_fkcg_time;
    private ImageView mIv_line2;
    private TextView mTv_line2;
    private ImageView mIv_spck;
    private TextView mTv_spck;
    private TextView mTv_spck_time;
    private ImageView mIv_line3;
    private TextView mTv_line3;
    private ImageView mIv_ddsh;
    private TextView mTv_ddsh;
    private TextView mTv_ddsh_time;
    private ImageView mIv_line4;
    private TextView mTv_line4;
    private ImageView mIv_wc;
    private TextView mTv_wancheng;
    private TextView mTv_wancheng_time;
    private ImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView pay_time;
    private TextView tv_pay_time;
    private TextView youhui;
    private TextView tv_youhui;
    private TextView tv_huodong;
    private TextView tv_youfei;
    private RelativeLayout rl_jine;

    /**
     * Obtained lazily in initBluetooth(). printRecord() dereferences it without a check, so it
     * relies on initBluetooth() having set it first.
     */
    BluetoothAdapter mAdapter;

    /**
     * Registration here is paired with unregistration in onStop, so the receiver only gets
     * broadcasts while the activity is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        BtUtil.registerBluetoothReceiver(mBtReceiver,this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BtUtil.unregisterBluetoothReceiver(mBtReceiver,this);
    }

    /**
     * Ignores a null intent or an empty action. Each of the six handled actions maps to exactly
     * one BtInterface callback, and any other action falls through untouched.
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

    /**
     * Logistics entries are shared by reference with mListAdapter, which is built from this list
     * in init(). The express-detail screen also receives this list when ll_express_info is tapped.
     */
    List<LogisticsDeatilBean> list = new ArrayList<>();
    /**
     * Read from the "function" extra, defaulting to 0. open() never sets that extra, so screens
     * opened through it get 0, and only the 0 case fills the receiver block in initView().
     */
    int function = 0;
    /**
     * Backing list for mGoodsAdapter; initCyMed() clears and refills it on every render.
     */
    List<MedStoreOrderListResultBean.ListBean.DetailOrdersBean> mGoodsList = new ArrayList<>();
    /**
     * Starts as the intent's copy and is replaced by the server response in
     * loadMedStoreOrderDetail(). Every render and click handler reads whichever copy is current.
     */
    MedStoreOrderListResultBean.ListBean mBean;
    /**
     * Created with the activity, so the countdown runnable posted to it runs on the main thread
     * and can touch views.
     */
    Handler uiHandler = new Handler();
    LogisticsInfoAdapter mListAdapter;
    BaseAdapter<MedStoreOrderListResultBean.ListBean.DetailOrdersBean, BaseViewHolder> mGoodsAdapter;

    /**
     * Only print messages of type 2 reach the user, as a long toast; all other types are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintMsgEvent event) {
        if (event.type == 2) {
            ToastUtils.showLong(mContext, event.msg);
        }
    }

    /**
     * Works out whether a print can start. With no adapter on the device it stops with a toast. A
     * disabled adapter in STATE_OFF is asked to enable and the flow continues, while any other
     * not-enabled state, such as turning on or off, stops with a toast.
     */
    private void initBluetooth(ReceptionRootBean.ListBean item) {
        if (mAdapter == null) {
            mAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mAdapter == null) {
            ToastUtils.showShort(mContext, "该设备没有蓝牙模块");
            return;
        }
        Log.d("Bluetooth-State()", "BluetoothAdapter.getState()" + mAdapter.getState());
        if (!mAdapter.isEnabled()) {
            int state = mAdapter.getState();

            if (state != BluetoothAdapter.STATE_OFF) {
                ToastUtils.showShort(mContext, "蓝牙未打开");
                return;
            } else {
                mAdapter.enable();
            }
        }

        String address = PrintUtil.getDefaultBluethoothDeviceAddress(mActivity.getApplicationContext());
        // A missing saved printer address only raises a toast and does not stop the flow;
        // printRecord() makes its own check against AppInfo.btAddress.
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort(mContext, "尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
        }

        address = PrintUtil.getDefaultBluetoothDeviceName(mActivity.getApplicationContext());

        ToastUtils.showShort(mContext, "目前打印功能仅支持80mm蓝牙热敏票据打印机");
        printRecord(item);
    }

    /**
     * With no connected printer address it fetches the registered equipment ids and opens the
     * device search screen instead of printing. Otherwise it prints only when item is non-null and
     * the adapter is not in STATE_OFF.
     */
    private void printRecord(ReceptionRootBean.ListBean item) {
        if (TextUtils.isEmpty(AppInfo.btAddress)) {
            ToastUtil.showToast(mContext, "请连接蓝牙...");
            // 获取设备列表
            HttpUtils.getInstance().getTeqMacList(new ReqBodyMacList(null), new BaseObserver<BtMacRootBean>(mActivity) {
                @Override
                protected void onHandleSuccess(BtMacRootBean btRootBean) {
                    // The list stays empty when the response or its list is null or empty, so the
                    // search screen still opens, just with an empty "macList" extra.
                    ArrayList<String> macList = new ArrayList<>();
                    if (btRootBean != null && btRootBean.getList() != null && btRootBean.getList().size() > 0) {
                        for (int i = 0; i < btRootBean.getList().size(); i++) {
                            macList.add(btRootBean.getList().get(i).getEquipmentId());
                        }
                    }
                    Intent intent = new Intent(mContext, SearchBluetoothActivity.class);
                    intent.putExtra("macList", macList);
                    startActivity(intent);
                }
            });
            // Returns before any printing; the user has to connect from the search screen and
            // trigger the print again.
            return;
        }

        if (item == null) {
            return;
        } else if (mAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            mAdapter.enable();
            ToastUtil.showToast(mContext, "蓝牙被关闭请打开...");
        } else {
            APPUtil.getLoadingDialog((Activity) mContext, "请稍等", "准备打印...").show();
            // An empty medicine list is passed, so print() skips the detail loop and its total
            // line reads 0.
            print(item, new ArrayList<RecordMedicineInfo>());
        }
    }

    /**
     * Builds three chunks in order: the formatted header with the organisation name, the reset
     * command, and three lines of raw test text. The whole list is queued as one job.
     */
    private void printTestReceipt() {
        List<byte[]> data = new ArrayList<>();
        PrinterWriter printer;

        try {
            printer = new PrinterWriter80mm(80, 255);
            printer.setFontSize(0);  // 设置打印的字体大小
            printer.printLineFeed();  // 换行

            printer.setAlignCenter();  // 设置打印居中
            printer.setEmphasizedOn(); // 设置粗体

            String companyName = UserDataUtils.getInstance().getUserInfo().getOrgName();

            printer.print(companyName);  // 打印机构名称
            printer.printLineFeed();  // 换行
            printer.setEmphasizedOff();  // 取消粗体
            data.add(printer.getDataAndClose());

            // The reset command sits between the formatted header chunk and the raw text bytes in
            // the queued job.
            data.add(GPrinterCommand.reset);
            String str = "蓝牙打印测试\n蓝牙打印测试\n蓝牙打印测试\n\n";
            // The text is sent as GBK-encoded bytes. An unsupported encoding throws
            // UnsupportedEncodingException, a subclass of IOException, so it lands in the catch
            // below. The chunks added before that point are still queued.
            byte[] gbk = str.getBytes("gbk");
            data.add(gbk);
        } catch (IOException e) {
            e.printStackTrace();
        }
        PrintQueue.getQueue(getApplicationContext()).add(data);
    }

    /**
     * Builds a delivery slip for an order. The first chunk holds only the centring state, the
     * reset command follows, and the body is then written into the same writer until
     * getDataAndClose() adds it as the third chunk. Each header line concatenates a getter result
     * directly, so a null field prints as the text "null".
     */
    private void print(ReceptionRootBean.ListBean item, List<RecordMedicineInfo> mList) {
        List<byte[]> data = new ArrayList<>();
        PrinterWriter printer;

        try {
            printer = new PrinterWriter80mm(80, 255);

            printer.setAlignCenter();
            // Takes the bytes written so far as a separate first chunk, queued ahead of the reset
            // command and the body.
            data.add(printer.getDataAndReset());
            data.add(GPrinterCommand.reset);

            printer.printLine();
            printer.printLineFeed();
            printer.setFontSize(1); //设置打印的字体大小
            printer.printLineFeed(); //换行

            printer.setAlignCenter();
            printer.setEmphasizedOn(); //设置粗体
            printer.print("发货单");  //打印标题
            printer.printLineFeed(); //换行
            printer.printLineFeed(); //换行
            printer.setEmphasizedOff(); //取消粗体

            printer.setFontSize(0);  //设置打印的字体大小

            printer.setAlignCenter();
            printer.printInOneLine("开方诊所：" + item.getOrgName(), "", 0);  //打印开方诊所
            printer.printLineFeed();//换行
            printer.setAlignCenter();
            printer.printInOneLine("开方医生：" + item.getCreateUserName(), "", 0);  //打印开方医生
            printer.printLineFeed();//换行
            printer.setAlignCenter();
            printer.printInOneLine("订单号：" + item.getId(), "", 0);  //打印订单号
            printer.printLineFeed();//换行
            printer.setAlignCenter();
            printer.printInOneLine("订单时间：" + item.getCreateTime(), "", 0);  //打印订单时间
            printer.printLineFeed();//换行

            printer.printLine();
            printer.printLineFeed();

            printer.setAlignCenter();
            printer.printInOneLine("收货人：" + item.getReceiver(), "", 0);  //打印收货人
            printer.printLineFeed();//换行
            printer.setAlignCenter();
            printer.printInOneLine("联系电话：" + item.getReceiverPhone(), "", 0);  //打印联系电话
            printer.printLineFeed();//换行
            printer.setAlignCenter();
            printer.printInOneLine("收货地址：" + item.getReceiverAddress(), "", 0);  //打印收货地址
            printer.printLineFeed();//换行

            printer.printLine();
            printer.printLineFeed();

            printer.setAlignCenter();
            printer.printInOneLine("药品明细：", "", 0);
            printer.printLineFeed();

            // 每两种药品打印为一行
            StringBuffer stringBuffer = new StringBuffer();
            // Each medicine is appended as "name [equivalent weightUnit/unit],totalUnit-", and the
            // trailing "-" is later split on to recover entries. At every odd index the buffer
            // holds two entries and they print side by side. At the last index whatever is left
            // prints alone on the left. With three medicines A, B, C: i=1 gives "A-B-", which
            // prints A | B and resets the buffer; i=2 gives "C-", which is both even and last, so
            // C prints alone.
            for (int i = 0; i < mList.size(); i++) {
                RecordMedicineInfo info = mList.get(i);
                stringBuffer.append(info.getFullName()).append(" [")
                        .append(StringUtil.getString(info.getEquivalent()))
                        .append(info.getWeightUnit())
                        .append("/").append(info.getUnit())
                        .append("],")
                        .append(info.getMedicineTotalSale() + info.getUnit())
                        .append("-");
                info.getMedicineTotalSale();

                if (i > 0 && i % 2 != 0) {
                    String str = stringBuffer.toString();
                    String[] split = str.split("-");
                    printer.printInOneLine(split[0], split[1], 0);
                    printer.printLineFeed();
                    stringBuffer = new StringBuffer();
                }


                if (i == mList.size() - 1) {
                    String str = stringBuffer.toString();
                    String[] split = str.split("-");
                    printer.printInOneLine(split[0], "", 0);
                    printer.printLineFeed();
                    stringBuffer = new StringBuffer();
                }
            }

            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();

            printer.setAlignCenter();
            // The total counts entries in mList, not the sum of their sale quantities.
            printer.printInOneLine("", "总计数量: " + mList.size(), 0);  //总计
            printer.printLineFeed();

            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();

            // Four blank feeds precede the partial cut, and the cut command is the last thing in
            // the body chunk.
            printer.feedPaperCutPartial();//切纸
            data.add(printer.getDataAndClose());  //清除数据及资源
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in printTestReceipt, any exception is only logged, and whatever chunks were built are still
        // queued.
        PrintQueue.getQueue(getApplicationContext()).add(data);
    }

    /**
     * Must run before initView(), which is why init() calls it first. Any id missing from the
     * inflated layout leaves its field null, because findViewById returns null for unknown ids.
     */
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
        tv_fukuan = (TextView) findViewById(R.id.tv_fukuan);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_count_down = (TextView) findViewById(R.id.tv_count_down);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        pay_time = (TextView) findViewById(R.id.pay_time);
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
        youhui = (TextView) findViewById(R.id.youhui);
        tv_youhui = (TextView) findViewById(R.id.tv_youhui);
        tv_huodong = (TextView) findViewById(R.id.tv_huodong);
        tv_youfei = (TextView) findViewById(R.id.tv_youfei);
        rl_jine = (RelativeLayout) findViewById(R.id.rl_jine);
        ll_express_info = (LinearLayout) findViewById(R.id.ll_express_info);
        cl_zykldz = (ConstraintLayout) findViewById(R.id.cl_zykldz);
        tv_zykldz_way = (TextView) findViewById(R.id.tv_zykldz_way);
        tv_zykldz_med = (TextView) findViewById(R.id.tv_zykldz_med);
        cl_zyklpz = (ConstraintLayout) findViewById(R.id.cl_zyklpz);
        tv_zyklpz_way = (TextView) findViewById(R.id.tv_zyklpz_way);
        tv_zyklpz_med = (TextView) findViewById(R.id.tv_zyklpz_med);
        cl_zyyp = (ConstraintLayout) findViewById(R.id.cl_zyyp);
        tv_zyyp_way = (TextView) findViewById(R.id.tv_zyyp_way);
        tv_zyyp_med = (TextView) findViewById(R.id.tv_zyyp_med);
        rv_content = (RecyclerView) findViewById(R.id.rv_content);
        tv_ii_state = (TextView) findViewById(R.id.tv_ii_state);
        tv_ii_company = (TextView) findViewById(R.id.tv_ii_company);
        tv_ii_num = (TextView) findViewById(R.id.tv_ii_num);
    }

    /**
     * The extra key must match the one init() reads with getParcelableExtra. No "function" extra
     * is added, so the screen opens in mode 0.
     */
    public static void open(Context context, MedStoreOrderListResultBean.ListBean bean) {
        Intent intent = new Intent();
        intent.setClass(context, MedStoreOrderDetailAcitivity.class);
        intent.putExtra("MedStoreOrderListResultBean.ListBean", bean);
        context.startActivity(intent);
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_medstore_order_detil;
    }

    /**
     * The order of steps matters. Views are bound first, then the extras are read, then initView()
     * draws the intent copy at once. loadMedStoreOrderDetail() then redraws from the server copy,
     * and mBean must already be set for that because the request uses its order number.
     */
    @Override
    protected void init() {
        bindViews();
        function = getIntent().getIntExtra("function", 0);
        mBean = getIntent().getParcelableExtra("MedStoreOrderListResultBean.ListBean");
        initView();
        loadMedStoreOrderDetail();


        // Both refresh listeners are registered with empty bodies, and the refresh layout is
        // hidden a few lines below.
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

        // mListAdapter is assigned only here, after initView() has already started
        // getDeliverGoodsList(), whose success callback uses this adapter.
        mListAdapter = new LogisticsInfoAdapter(list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);

        mRecyclerView.setAdapter(mListAdapter);
        // The logistics list stays hidden on this screen. The entries are shown on the
        // express-detail screen opened from ll_express_info.
        mRecyclerView.setVisibility(View.GONE);
        refresh.setVisibility(View.GONE);

        mListAdapter.notifyDataSetChanged();
    }

    private void loadMedStoreOrderDetail() {
        showLoadingDialog();
        // The loading dialog is shown before the request, and onEndNetwork dismisses it whether
        // the request succeeds or not.
        HttpUtils.getInstance().loadMedStoreOrderDetail(mBean.getOrderNo(), new BaseObserver<MedStoreOrderListResultBean.ListBean>(mActivity) {
            @Override
            protected void onHandleSuccess(MedStoreOrderListResultBean.ListBean mBean) {
                // The callback parameter shadows the field, so the field is assigned through the
                // qualified this before initView() redraws from the new data.
                MedStoreOrderDetailAcitivity.this.mBean = mBean;
                initView();
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Runs once for the intent copy and again for the server copy. Each run resets visibilities
     * and texts from mBean, restarts the courier lookup and rebuilds the goods adapter, so no
     * state from the first render is relied on. Plain amounts get a "￥" prefix and the three
     * deductions get "-￥".
     */
    private void initView() {

        mTvTitle.setText("订单详情");

        tv_caigouren.setText(mBean.getOrderNo());
        tv_func.setText(mBean.getCreateTime());

        tv_pay_time.setText(mBean.getPayTime());

        tv_tips.setText(mBean.getMessage());

        tv_yifu.setText("￥" + mBean.getOrderAmount());
        tv_caozuoren.setText("-￥" + mBean.getCouponDeduction());
        tv_youhui.setText("-￥" + mBean.getPlatformCouponDeduction());
        tv_huodong.setText("-￥" + mBean.getActivityDeduction());
        tv_youfei.setText("￥" + mBean.getFreightAmount());
        tv_yingfujine.setText("￥" + mBean.getTotalAmount());

        // In mode 0 the receiver block is filled. The phone line falls back to "未知" for an empty
        // receiver name, for example "收货人：未知 13800000000".
        if (function == 0) {
            tv_fukuan.setVisibility(View.GONE);
            iv_avatar.setImageResource(R.drawable.ic_local);
            tv_name.setText(mBean.getReceiver());
            tv_phone.setText("收货人："+(TextUtils.isEmpty(mBean.getReceiver())?"未知":mBean.getReceiver())+" "+mBean.getReceiverPhone());
            tv_address.setText(mBean.getReceiverFullAddress());
            iv_select_tips.setVisibility(View.GONE);
        }
        iv_bg_transparent.setVisibility(View.GONE);
        cl_time_line.setVisibility(View.GONE);

        ll_express_info.setVisibility(View.GONE);

        // The express block appears only when both the express number and the courier code are
        // non-empty. Its state reads "未知" until getDeliverGoodsList() replaces it with the newest
        // trace entry.
        if (!TextUtils.isEmpty(mBean.getExpresNo())
                && !TextUtils.isEmpty(mBean.getExpresCode())) {
            ll_express_info.setVisibility(View.VISIBLE);
            tv_ii_state.setText("物流状态：未知");
            tv_ii_company.setText("物流公司：" + mBean.getExpresCompany());
            tv_ii_num.setText("快递单号：" + mBean.getExpresNo());

            getDeliverGoodsList(mBean.getExpresCode(), mBean.getExpresNo());
        } else {
            ll_express_info.setVisibility(View.GONE);
        }

        initOrderStatus();
        initOptionButton();

        initCyMed();
    }

    /**
     * Copies the order's detail lines into mGoodsList and binds them with a fresh adapter. addAll
     * throws a NullPointerException if getDetailOrders() returns null.
     */
    private void initCyMed() {
        mGoodsList.clear();
        mGoodsList.addAll(mBean.getDetailOrders());
        mGoodsAdapter = new BaseAdapter<MedStoreOrderListResultBean.ListBean.DetailOrdersBean, BaseViewHolder>
                (R.layout.item_shop_order_goods, mGoodsList) {
            @Override
            protected void convert(final BaseViewHolder holder, final MedStoreOrderListResultBean.ListBean.DetailOrdersBean item) {

                // A row without a cover clears any Glide load still pending on the recycled
                // ImageView and blanks it, so an image from a previous row does not remain.
                if (!TextUtils.isEmpty(item.getGoodsCover())) {
                    APPUtil.onLoadUrlImage((ImageView) holder.getView(R.id.iv_thumb), item.getGoodsCover());
                } else {
                    Glide.with(mContext).clear((ImageView) holder.getView(R.id.iv_thumb));
                    ((ImageView) holder.getView(R.id.iv_thumb)).setImageDrawable(null);
                }
                holder.setText(R.id.tv_title, item.getGoodsName() + "");
                holder.setText(R.id.tv_lei, "");
                // A price whose two-place rounding is negative is shown as 0.
                double price = item.getPurchasePrice();
                if (APPUtil.formatDouble(price, 2) < 0) {
                    price = 0;
                }
                holder.setText(R.id.tv_price, "￥ " + APPUtil.formatDouble(price, 2));
                holder.setText(R.id.tv_num, "x " + item.getNum());

                // Every path below leaves tv_refund GONE. The status branches only set GONE again.
                holder.getView(R.id.tv_refund).setVisibility(View.GONE);
                holder.setText(R.id.tv_refund, "申请退款");
                holder.setText(R.id.tv_status, "");

                // A per-item comment label appears only when the whole order is in the UN_COMMENT
                // state; in every other state tv_status stays blank.
                if ("UN_COMMENT".equals(mBean.getCompositiveState())) {
                    if (item.isComment()) {
                        holder.setText(R.id.tv_status, "已评论");
                    } else {
                        holder.setText(R.id.tv_status, "待评论");
                    }
                }

                if (mBean.getAppOrderStatus() == 1) {
                    holder.getView(R.id.tv_refund).setVisibility(View.GONE);
                } else {
                    if (mBean.getAppOrderStatus() == 2 || mBean.getAppOrderStatus() == 3) {
                        String deliveTime  = mBean.getDeliveTime();
                        if (!TextUtils.isEmpty(deliveTime)) {
                            long deliveTimemillis = DateUtil.string2Date(deliveTime, "yyyy-MM-dd HH:mm:ss").getTime();
                            // The window is deliveTime plus 1123200000 ms, which is 13 ×
                            // 86,400,000 ms, or 13 days.
                            if (System.currentTimeMillis() < deliveTimemillis + 1123200000L) {
                                holder.getView(R.id.tv_refund).setVisibility(View.GONE);
                            }
                        }
                    }
                }


                // A tap on a row's R.id.content reaches the child-click listener below, which
                // opens the goods detail screen by the row's goods id.
                holder.addOnClickListener(R.id.content);
            }
        };
        mGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.content:
                        long item = mGoodsList.get(position).getGoodsId();
                        MedStoreMedDetailActivity.opan(mActivity, item);
                        break;
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        rv_content.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mActivity, R.color.gray_bg_t)));
        rv_content.setLayoutManager(layoutManager);
        rv_content.setNestedScrollingEnabled(false);
        rv_content.setAdapter(mGoodsAdapter);
        mGoodsAdapter.notifyDataSetChanged();
    }

    /**
     * The status label always comes from the server's display state. Only UN_PAY orders start a
     * countdown, ending 1800000 ms (30 minutes) after creation. For example, an order created at
     * 10:00:00 ends at 10:30:00; opened at 10:12:30 it shows 17 minutes 30 seconds. If the window
     * has already passed, no countdown starts and tv_count_down is left unchanged.
     */
    private void initOrderStatus() {
        tv_state.setText(mBean.getAppShowState());
        // 未支付
        if ("UN_PAY".equals(mBean.getCompositiveState())) {
            long createTime = DateUtil.string2Date(mBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss").getTime();
            long endTime = createTime + 1800000;
            if (System.currentTimeMillis() < endTime) {
                setEndDate(endTime);
            }
        }
    }

    /**
     * Removing before posting keeps a single ticking loop, even though initView(), and so this
     * method, runs more than once per screen.
     */
    private void setEndDate(long endDate) {
        mEndDate = endDate;
        uiHandler.removeCallbacks(runnable);
        uiHandler.post(runnable);
    }

    /**
     * Deadline in epoch milliseconds read by the runnable on every tick; setEndDate() replaces it.
     */
    long mEndDate;
    /**
     * While the deadline is ahead it splits the remaining time into days, hours, minutes and
     * seconds, shows only minutes and seconds, and reposts itself every 1000 ms. For 1,050,000 ms
     * remaining, days and hours are 0, minutes are 17 (1,020,000 ms) and seconds are 30. Once the
     * deadline passes it stops, posts the unpaid-timeout event code and closes the screen.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() < mEndDate) {
                long date = (mEndDate - System.currentTimeMillis());
                int days = (int) (date / (1000 * 60 * 60 * 24));
                date = date - days * (1000L * 60 * 60 * 24);
                int hours = (int) (date / (1000 * 60 * 60));
                date = date - hours * (1000L * 60 * 60);
                int minutes = (int) (date / (1000 * 60));
                date = date - minutes * (1000L * 60);
                int seconds = (int) (date / (1000));
                tv_count_down.setText(String.format("剩余%s分%s秒", minutes, seconds));
                uiHandler.postDelayed(this, 1000);
            } else {
                uiHandler.removeCallbacks(this);
                APPUtil.post(C.CODE.MEDSTORE_ORDER_NOPAY_TIME_END);
                finish();
            }
        }
    };

    /**
     * All four action buttons are hidden first, so each render starts from a clean state. Only a
     * status 0 order then shows tv_shoukuan, relabelled "付款".
     */
    private void initOptionButton() {
        tv_tuikuan.setVisibility(View.GONE); // 退款
        tv_shoukuan.setVisibility(View.GONE); // 收款
        tv_check.setVisibility(View.GONE); // 删除
        tv_fukuan.setVisibility(View.GONE); // 付款
        // 待支付
        if (mBean.getAppOrderStatus() == 0) {
            tv_shoukuan.setText("付款");
            tv_shoukuan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the progress timeline up to stage index, and each stage repeats every earlier one.
     * Reached nodes are selected and get their time. Each connector already passed uses yiwanc,
     * and the connector leading to the next stage uses jinxingz with a waiting label. Index 3 or
     * more completes all nodes and uses the close time for the last two. A negative index only
     * sets the first connector to weiwanc.
     */
    private void initTimeLine(int index) {
        if (index == 0) {
            iv_tjdn.setSelected(true);
            mTv_tjdn.setSelected(true);
            mTv_tjdn_time.setText(mBean.getCreateTime());
        } else if (index == 1) {
            iv_tjdn.setSelected(true);
            mTv_tjdn.setSelected(true);
            mTv_tjdn_time.setText(mBean.getCreateTime());

            mIv_line1.setImageResource(R.drawable.yiwanc);
            mTv_line1.setText("");

            mIv_fkcg.setSelected(true);
            mTv_fkcg.setSelected(true);
            mTv_fkcg_time.setText(mBean.getPayTime());

            mIv_line2.setImageResource(R.drawable.jinxingz);
            mTv_line2.setText("等待发货");
        } else if (index == 2) {
            iv_tjdn.setSelected(true);
            mTv_tjdn.setSelected(true);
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
        } else if (index >= 3) {
            iv_tjdn.setSelected(true);
            mTv_tjdn.setSelected(true);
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
            mIv_ddsh.setAlpha(1);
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
     * Parses the courier response as a JSON array and reverses it, so the entry that came last in
     * the response is at index 0 and supplies the status line. An empty or blank response leaves
     * the previous list and the "未知" state untouched. A non-empty one replaces the contents of the
     * shared list in place.
     */
    protected void getDeliverGoodsList(String expressCode, String expressNo) {
        HttpUtils.getInstance().getLogisticsInfoDetail(expressCode, expressNo, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(final String result) {
                if (!TextUtils.isEmpty(result)) {
                    List<LogisticsDeatilBean> dataBeanList = JSON.parseArray(result, LogisticsDeatilBean.class);
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        Collections.reverse(dataBeanList);
                    }
                    if (dataBeanList != null && !dataBeanList.isEmpty()) {
                        list.clear();
                        list.addAll(dataBeanList);
                        mListAdapter.setNewData(list);
                        mListAdapter.notifyDataSetChanged();

                        String status = list.get(0).getAcceptStationContext();
                        status = APPUtil.getFormatLogisticsStatus(status);

                        tv_ii_state.setText("物流状态：" +
                                status);
                    }
                }
            }
        });
    }

    /**
     * refresh is ButterKnife-bound, so it can be null if this runs after the views are gone; the
     * guard avoids dereferencing it then.
     */
    private void endRefreshList() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }


    /**
     * This subscriber has no thread mode, so EventBus calls it on the posting thread, unlike the
     * print subscriber above. Code 503 is matched and ignored, SHOP_CAR_TO_PAYED closes the
     * screen, and other codes are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null) {
            return;
        }
        switch (eventCenter.getEventCode()) {
            case 503:
                break;
            case C.CODE.SHOP_CAR_TO_PAYED:
                mActivity.finish();
                break;
        }
    }

    /**
     * Only RESULT_OK results are handled. For the tips request the returned text updates both
     * mBean and the label locally, without any server call from this screen. data is dereferenced
     * on that path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //添加便签
            case OrderTipsActivity.TIPS_CHOOSE_REQUEST:
                String tips = data.getStringExtra("tips");
                mBean.setMessage(tips);
                tv_tips.setText(tips);
                break;
        }
    }

    /**
     * The tips icon opens the note editor with the current order number and message, and the
     * result returns through onActivityResult. The express block opens the trace screen only once
     * entries have loaded. tv_check asks for confirmation and calls deleteItem() only on the
     * positive button.
     */
    @OnClick({R.id.iv_select_tips, R.id.ll_express_info, R.id.tv_check, R.id.tv_shoukuan, R.id.tv_fukuan, R.id.tv_tuikuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select_tips:
                OrderTipsActivity.opan(mActivity, "" + mBean.getOrderNo(), mBean.getMessage());
                break;

            case R.id.ll_express_info:
                if (!list.isEmpty()) {
                    MedStoreOrderExpressageDetailFragment.openActivity(mActivity, list);
                }
                break;

            case R.id.tv_fukuan:
                break;

            // Status 0 opens the checkout screen with the current bean. Status 1 opens the courier
            // picker with whatever expressList holds at that moment.
            case R.id.tv_shoukuan:
                if (mBean.getAppOrderStatus()== 0) {
                    MedStoreCheckstandActivity.opan(mActivity, mBean);
                }else if (mBean.getAppOrderStatus()== 1) {
                    showSelectTypeBottomPopup("填写快递信息", expressList, "");
                }
                break;

            case R.id.tv_check:
                APPUtil.getConfirmDialog(mActivity, "确认", "确认删除该数据?", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            deleteItem();
                        }
                    }
                }).show();
                break;
        }
    }

    private void deleteItem() {

    }

    /**
     * Only the literal response "true" counts as success. Any other body leaves the screen
     * unchanged, with no toast.
     */
    private void sharedOrderConfirmReceipt(String orderNo) {
        HttpUtils.getInstance().sharedOrderConfirmReceipt(orderNo, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(final String result) {
                if ("true".equals(result)) {
                    ToastUtils.showLong(mContext, "确认收货成功");
                    changeOrderStatus();
                }
            }
        });
    }

    /**
     * Re-runs the status and button setup from the current mBean without fetching it again, then
     * posts event code 539.
     */
    private void changeOrderStatus() {
        initOrderStatus();
        initOptionButton();
        APPUtil.post(new EventCenter(539));
    }

    OnlineSelectExpressBottomPopup selectBottomPopup;
    List<TypeInfo> expressList = new ArrayList<>();

    /**
     * Replaces the expressList reference instead of filling the existing list. A picker opened
     * before the callback arrives gets the old, empty list, and showSelectTypeBottomPopup then
     * does not show.
     */
    private void loadExpressData() {
        NetDataManager.loadTypeInfo("express", mActivity, new NetDataManager.SimpleCallback<List<TypeInfo>>() {
            @Override
            public void onCallBack(List<TypeInfo> typeInfoList) {
                expressList = typeInfoList;
            }
        });
    }

    /**
     * The popup and its listener are created once and reused, so later calls only refresh its
     * data, title and id. It is shown only when data is non-empty. Picking a courier hides both
     * payment buttons and posts event code 539.
     */
    private void showSelectTypeBottomPopup(String title, List<TypeInfo> data, String deliverGoodsId) {
        if (selectBottomPopup == null) {
            selectBottomPopup = new OnlineSelectExpressBottomPopup(mActivity);
            selectBottomPopup.setOnItemClickListener(new OnlineSelectExpressBottomPopup.onItemClickListener() {
                @Override
                public void onPopupItemClick(int position, TypeInfo item) {
                    tv_fukuan.setVisibility(View.GONE); // 付款
                    tv_shoukuan.setVisibility(View.GONE); // 收款

                    APPUtil.post(new EventCenter(539));
                }
            });
        }

        if (data != null && data.size() > 0) {
            selectBottomPopup.setDate(data);
            selectBottomPopup.setTitle(title);
            selectBottomPopup.setDeliverGoodsId(deliverGoodsId);
            selectBottomPopup.showPopupWindow();
        }
    }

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
    public void btPairingRequest(Intent intent) {

    }

    @Override
    public void btStartDiscovery(Intent intent) {

    }

    @Override
    public void btStatusChanged(Intent intent) {

    }
}
