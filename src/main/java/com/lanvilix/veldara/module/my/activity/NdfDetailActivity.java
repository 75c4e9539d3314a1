/*
 * Shows the details of one urinalysis record as a table of results, with an analysis text and
 * expert advice, and can print them on a Bluetooth receipt printer. init checks Bluetooth, builds
 * two adapters over one RecyclerView, then loads data. Loading uses one of two backends, chosen by
 * the intent extra "usePlatform". Both fill the shared gList, which feeds a four-column grid, and
 * lList, which holds a header placeholder followed by the same items for a linear table. Printing
 * needs a loaded tNJDetailBean and a connected printer address. It turns the record into printer
 * byte chunks and hands them to PrintQueue.
 */
package com.lanvilix.veldara.module.my.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.xmwdkk.boothprint.SearchBluetoothActivity;
import com.xmwdkk.boothprint.base.AppInfo;
import com.xmwdkk.boothprint.bt.BtInterface;
import com.xmwdkk.boothprint.bt.BtUtil;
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
import com.lanvilix.veldara.module.my.bean.NJDetailBean;
import com.lanvilix.veldara.module.my.bean.ReqBodyNjDetail;
import com.lanvilix.veldara.module.my.widget.NJ14DetilDialog;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.rvhelper.FullyGridLayoutManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.CodeUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.NetRestClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 尿检结果详情/定制版/14项结果检查
 */
public class NdfDetailActivity extends BaseActivity implements BtInterface {
    /**
     * The single list view; setLayoutManager swaps both its layout manager and its adapter when
     * the mode changes.
     */
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    /**
     * Mode toggle; its caption names the mode that the next tap switches to, not the mode now
     * shown.
     */
    @BindView(R.id.tv_moshi)
    TextView tv_moshi;
    /**
     * Filled with the record's clinical_desc after each successful load.
     */
    @BindView(R.id.tv_jgfx)
    TextView tv_jgfx;
    /**
     * Filled with the record's expert_advice after each successful load.
     */
    @BindView(R.id.tv_zjjy)
    TextView tv_zjjy;
    /**
     * Print button; routes through printRecord so the connection checks run before any bytes are
     * built.
     */
    @BindView(R.id.tv_dayin)
    TextView tv_dayin;
    /**
     * Opens NdfJBListActivity.
     */
    @BindView(R.id.ll_jbsc)
    LinearLayout ll_jbsc;
    @BindView(R.id.back)
    LinearLayout back;
    /**
     * Routes Bluetooth adapter and device broadcasts to the matching BtInterface callback by
     * action string. A null intent or an empty action is ignored, and any other action falls
     * through without effect.
     */
    protected BroadcastReceiver mBtReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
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
        }
    };
    @Override
    protected int getView() {
        return R.layout.activity_ndf_detail;
    }

    @Override
    public void btStartDiscovery(Intent paramIntent) {
    }

    @Override
    public void btFinishDiscovery(Intent paramIntent) {
    }

    @Override
    public void btStatusChanged(Intent paramIntent) {
    }

    @Override
    public void btFoundDevice(Intent paramIntent) {
    }

    @Override
    public void btBondStatusChange(Intent paramIntent) {
    }

    @Override
    public void btPairingRequest(Intent paramIntent) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so broadcasts are only handled while
        // the screen is started and every registration is matched.
        BtUtil.registerBluetoothReceiver(mBtReceiver, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BtUtil.unregisterBluetoothReceiver(mBtReceiver, this);
    }

    /**
     * Delivered on the main thread, which the toast needs; only events of type 2 are shown, and
     * other types are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintMsgEvent msgEvent) {
        if (msgEvent.type == 2) {
            ToastUtils.showLong(mContext, msgEvent.msg);
        }
    }

    /**
     * Checks the adapter and the stored printer binding, and shows a toast at the first problem it
     * finds. It reports the problem but does not connect or print.
     */
    private void initBluetooth() {
        // Fetched lazily; it stays null on a device with no Bluetooth hardware.
        if (mAdapter == null)
            mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mAdapter == null) {
            ToastUtils.showShort(mContext, "该设备没有蓝牙模块");
            return;
        }
        Log.d("Bluetooth-State()", "BluetoothAdapter.getState()" + mAdapter.getState());
        if (!mAdapter.isEnabled()) {
            // A disabled adapter that is not fully off is in a transition, for example
            // STATE_TURNING_ON, so the user is only warned. Only STATE_OFF leads to an enable
            // request.
            if (mAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                ToastUtils.showShort(mContext, "蓝牙未打开");
                return;
            } else {
                // enable() only requests the change, and the code goes on to the address check
                // without waiting for the adapter to come up.
                mAdapter.enable();
            }
        }
        // An empty stored address means no printer has been bound yet.
        String btAddr = PrintUtil.getDefaultBluethoothDeviceAddress(mActivity.getApplicationContext());
        if (TextUtils.isEmpty(btAddr)) {
            ToastUtils.showShort(mContext, "尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
            return;
        }
        String btName = PrintUtil.getDefaultBluetoothDeviceName(mActivity.getApplicationContext());
    }

    /**
     * Set by initBluetooth during init and read by printRecord for its state check.
     */
    BluetoothAdapter mAdapter;

    /**
     * 打印
     */
    private void printRecord() {
        // Checks run in priority order. With no connected address the search screen opens. With
        // the adapter off an enable is requested and the user retries. Only then is the record
        // printed, and only once detail data has loaded; before that a tap does nothing.
        if (TextUtils.isEmpty(AppInfo.btAddress)) {
            ToastUtil.showToast(mContext, "请连接蓝牙...");
            startActivity(new Intent(mContext, SearchBluetoothActivity.class));
        } else if (mAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            mAdapter.enable();
            ToastUtil.showToast(mContext, "蓝牙被关闭请打开...");
        } else if (tNJDetailBean != null && tNJDetailBean.getData() != null) {
            ToastUtil.showToast(mContext, "准备打印请稍等...");
            print();
        }
    }

    /**
     * Builds the receipt from the patient in the "patientinfo" extra, the loaded record and the
     * logged-in user's organisation data. The bytes are kept in two chunks, in order.
     */
    private void print() {
        Intent tIntent = getIntent();
        PatientsInfo patientsInfo = tIntent.getParcelableExtra("patientinfo");
        List<NJDetailBean.DataBean.DetailDataBean> tData = tNJDetailBean.getData().getDetail_data();

        ArrayList<byte[]> totalBytes = new ArrayList<byte[]>();
        try {
            PrinterWriter printer = new PrinterWriter80mm(80, 255);
            printer.setAlignCenter();
            // The first chunk holds only the centering command, captured before the writer's
            // buffer is reset.
            totalBytes.add(printer.getDataAndReset());
            printer.printLine();
            printer.printLineFeed();
            printer.setAlignCenter();
            // Most lines use an empty right-hand text, so each holds a single centered string.
            printer.printInOneLine("尿检编号：" + tNJDetailBean.getData().getRecord_id(), "", 0);
            printer.printLineFeed();

            printer.setFontSize(0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.print(UserDataUtils.getInstance().getUserInfo().getOrgName());
            printer.printLineFeed();
            printer.setEmphasizedOff();
            printer.setFontSize(0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.print("尿检结果");
            printer.printLineFeed();
            printer.setEmphasizedOff();
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine("姓名: " + patientsInfo.getUserName(), "", 0);
            printer.printLineFeed();
            // Sex and age share one line; age comes from the birthday through
            // APPUtil.getFormatBirthday.
            printer.printInOneLine("性别: " + patientsInfo.getSex(), "年龄: " + APPUtil.getFormatBirthday(patientsInfo.getBirthday()),0);
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine("尿检14项各项数据: ", "", 0);
            printer.printLineFeed();

            // One line per detail item, in list order: the trimmed name on the left and the value,
            // a space and the unit on the right. For example, value 5.0 with unit mmol/L prints
            // "5.0 mmol/L".
            for (int i = 0; i < tData.size(); i++) {
                NJDetailBean.DataBean.DetailDataBean item = tData.get(i);
                printer.printInOneLine( item.getCname().trim(), item.getRecord_detail_value() + " " + item.getUnit(), 0);
                printer.printLineFeed();
            }
            printer.setAlignCenter();
            printer.printInOneLine("结果分析: ", "", 0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine(tNJDetailBean.getData().getClinical_desc(), "", 0);
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine("地址: " + UserDataUtils.getInstance().getUserInfo().getAddress(), "", 0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.printInOneLine("电话: " + UserDataUtils.getInstance().getUserInfo().getPhone(), "", 0);
            printer.printLineFeed();
            printer.setAlignCenter();
            // The print time uses the device's default locale and is taken when the receipt is
            // built, not when the record was made.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            printer.printInOneLine("打印时间: " + formatter.format(new Date(System.currentTimeMillis())), "", 0);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.print("尿检结果仅作为健康管理数据参考使用");
            printer.printLineFeed();
            printer.printLineFeed();


            printer.printLineFeed();
            // Line feeds come before the partial cut so the last text clears the cutter.
            printer.feedPaperCutPartial();
            // The second chunk holds everything written since the reset, and getDataAndClose ends
            // the writer's use.
            totalBytes.add(printer.getDataAndClose());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both chunks go to the queue as one list, in the order they were added.
        PrintQueue mPrintQueue = PrintQueue.getQueue(getApplicationContext());
        mPrintQueue.add(totalBytes);
    }

    @Override
    protected Toolbar getToolbar() {
        // No toolbar; the layout's own back view handles navigation.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The start and end calls use the same page name, so the analytics page is paired; change
        // both together.
        UMengUtil.onPageStart(mContext, "ModulePatientsNjResultDetail");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "ModulePatientsNjResultDetail");
    }

    /**
     * gAdapter drives the grid over gList, and lAdapter drives the table over lList.
     */
    BaseAdapter gAdapter;
    BaseAdapter lAdapter;
    LinearLayoutManager linearLayoutManager;
    FullyGridLayoutManager fullyGridLayoutManager;
    List<NJDetailBean.DataBean.DetailDataBean> gList = new ArrayList<>();
    /**
     * lList index n matches gList index n-1, because index 0 is the header placeholder.
     */
    List<NJDetailBean.DataBean.DetailDataBean> lList = new ArrayList<>(); //表头
    /**
     * Stays null until a response arrives; printRecord relies on this to refuse printing early.
     */
    NJDetailBean tNJDetailBean;
    /**
     * Read from the "record_Id" extra in initData and sent by both backends.
     */
    String record_Id;

    @Override
    protected void init() {

        initBluetooth();

        // Added once, before any data, so the header always sits at position 0.
        lList.add(new NJDetailBean.DataBean.DetailDataBean()); //表头

        // Created once and reused for every item tap.
        mNJ14DetilDialog = new NJ14DetilDialog(mContext);
        PatientsInfo patientsInfo = getIntent().getParcelableExtra("patientinfo");

        gAdapter = new BaseAdapter<NJDetailBean.DataBean.DetailDataBean, BaseViewHolder>(R.layout.item_ndf_detail_list, gList) {
            @Override
            protected void convert(BaseViewHolder helper, NJDetailBean.DataBean.DetailDataBean item) {
                TextView textviews = helper.getView(R.id.iv_avatar);
                // Status "0" gives a green background and "1" a red one; any other status leaves
                // the background as it is.
                if ("0".equals(item.getRecord_detail_status())) {
                    textviews.setBackgroundResource(R.drawable.radio_green);

                } else if ("1".equals(item.getRecord_detail_status())) {
                    textviews.setBackgroundResource(R.drawable.red_point_select);
                }
                // Concatenating with an empty string turns the value into text, so a null value
                // shows as "null".
                helper.setText(R.id.iv_avatar, item.getRecord_detail_value() + "");
                helper.setText(R.id.tv_title, item.getCname() + "");
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        APPUtil.onBindEmptyView(mContext, gAdapter);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.default_line_color)));
        // Four items per row in grid mode.
        fullyGridLayoutManager = new FullyGridLayoutManager(mContext, 4, 1, false);
        mRecyclerView.setLayoutManager(fullyGridLayoutManager);

        lAdapter = new BaseAdapter<NJDetailBean.DataBean.DetailDataBean, BaseViewHolder>(R.layout.item_ndf_details, lList) {
            @Override
            protected void convert(BaseViewHolder helper, NJDetailBean.DataBean.DetailDataBean item) {
                helper.addOnClickListener(R.id.ll_item_root);
                // Position 0 is the header: its column fonts are set bold and it is given the
                // layout's own captions, as a recycled data row may be bound there.
                if (helper.getAdapterPosition() > 0) {
                    ((TextView) helper.getView(R.id.tv_jieguo)).getPaint().setFakeBoldText(false);
                    ((TextView) helper.getView(R.id.tv_title)).getPaint().setFakeBoldText(false);
                    ((TextView) helper.getView(R.id.tv_danwei)).getPaint().setFakeBoldText(false);
                    ((TextView) helper.getView(R.id.tv_ckfw)).getPaint().setFakeBoldText(false);
                    TextView textviews = helper.getView(R.id.tv_jieguo);
                    if ("0".equals(item.getRecord_detail_status())) {
                        textviews.setTextColor(APPUtil.getColor(mContext, R.color.color_green));
                    } else if ("1".equals(item.getRecord_detail_status())) {
                        textviews.setTextColor(APPUtil.getColor(mContext, R.color.light_red));
                    }
                    textviews.setText(item.getRecord_detail_value() + "");
                    helper.setText(R.id.tv_title, item.getCname() + "");
                    helper.setText(R.id.tv_danwei, item.getUnit() + "");
                    helper.setText(R.id.tv_ckfw, item.getStandard_value() + "");
                }else {
                    ((TextView) helper.getView(R.id.tv_jieguo)).getPaint().setFakeBoldText(true);
                    ((TextView) helper.getView(R.id.tv_title)).getPaint().setFakeBoldText(true);
                    ((TextView) helper.getView(R.id.tv_danwei)).getPaint().setFakeBoldText(true);
                    ((TextView) helper.getView(R.id.tv_ckfw)).getPaint().setFakeBoldText(true);
                    ((TextView) helper.getView(R.id.tv_jieguo)).setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
                    helper.setText(R.id.tv_jieguo, "结果");
                    helper.setText(R.id.tv_title, "项目");
                    helper.setText(R.id.tv_danwei, "单位");
                    helper.setText(R.id.tv_ckfw, "参考范围");
                }
            }
        };
        // In the grid, the clicked position maps straight to the same gList item.
        gAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NJDetailBean.DataBean.DetailDataBean tr = (NJDetailBean.DataBean.DetailDataBean) gAdapter.getItem(position);
                mNJ14DetilDialog.setView(tr);
            }
        });
        lAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the header placeholder and has no data, so a tap on it opens
                // nothing.
                if (position > 0) {
                    NJDetailBean.DataBean.DetailDataBean tr = (NJDetailBean.DataBean.DetailDataBean) lAdapter.getItem(position);
                    mNJ14DetilDialog.setView(tr);
                }
            }
        });
        // Built once and reused each time the table mode is chosen.
        linearLayoutManager = new LinearLayoutManager(this);  //线性列表
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter is attached before initData starts, so the notify calls in the load
        // callbacks reach a bound view.
        setLayoutManager();
        initData();

        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NdfDetailActivity.this.finish();
            }
        });
        tv_moshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the mode and reapplies the manager, adapter and caption.
                linearLayoutBool = !linearLayoutBool;
                setLayoutManager();
            }
        });
        tv_dayin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printRecord();
            }
        });
        ll_jbsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(NdfJBListActivity.class);
            }
        });
    }

    /**
     * Starts false, so the grid is the first mode shown.
     */
    boolean linearLayoutBool = false;
    NJ14DetilDialog mNJ14DetilDialog;

    /**
     * Binds the chosen manager with its matching adapter. A grid manager with the table adapter
     * would lay the header out as a cell.
     */
    private void setLayoutManager() {
        if (linearLayoutBool) {
            tv_moshi.setText("网格");
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(lAdapter);
            lAdapter.notifyDataSetChanged();

        } else {
            tv_moshi.setText("列表");
            mRecyclerView.setLayoutManager(fullyGridLayoutManager);
            mRecyclerView.setAdapter(gAdapter);
            gAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A missing "usePlatform" extra defaults to false, which selects the token-signed POST in
        // getlist.
        boolean usePlatform = getIntent().getBooleanExtra("usePlatform", false);
        record_Id = getIntent().getStringExtra("record_Id");
        if (usePlatform) {
            getUrinalysisDetailList(true);
        } else {
            getlist(true);
        }
    }

    /**
     * The response supplies only the detail list. The rest of the record, including clinical_desc
     * and expert_advice, comes from the "NJDetailBean.DataBean" parcelable extra, which the list
     * is then set into.
     */
    private void getUrinalysisDetailList(boolean isRefresh) {
        HttpUtils.getInstance().loadNJDetail(
                new ReqBodyNjDetail(record_Id, UserDataUtils.getInstance().getOrgInfo().getId()),
                new BaseObserver<List<NJDetailBean.DataBean.DetailDataBean>>(mActivity) {
                    @Override
                    protected void onHandleSuccess(List<NJDetailBean.DataBean.DetailDataBean> t) {
                        tNJDetailBean = new NJDetailBean();
                        NJDetailBean.DataBean tempDataBean = getIntent().getParcelableExtra("NJDetailBean.DataBean");
                        tNJDetailBean.setData(tempDataBean);
                        // An empty or null list leaves both lists unchanged, but the two text
                        // views are still filled from the extra.
                        if (t != null && !t.isEmpty()) {
                            tNJDetailBean.getData().setDetail_data(t);
                            gList.clear();
                            gList.addAll(tNJDetailBean.getData().getDetail_data());
                            gAdapter.notifyDataSetChanged();
                            // Appended after the header, so one load gives the header plus every
                            // item.
                            lList.addAll(gList);
                            lAdapter.notifyDataSetChanged();
                        }
                        tv_jgfx.setText(tNJDetailBean.getData().getClinical_desc());
                        tv_zjjy.setText(tNJDetailBean.getData().getExpert_advice());
                    }

                    @Override
                    protected void onEndNetwork() {
                        super.onEndNetwork();
                        // Runs when the network call ends.
                        endRefreshList();
                    }
                });
    }

    /**
     * 获取尿检详情
     */
    private void getlist(boolean isRefresh) {
        // Needs the token held in NdfSelectActivity.USERTOKEN; with none, no request is made and
        // the screen stays empty.
        if (TextUtils.isEmpty(NdfSelectActivity.USERTOKEN)) {
            return;
        }

        // atime is in seconds, for example 1,700,000,000 for 1,700,000,000,000 ms. The check value
        // is derived from that same atime and the token, so the three parameters must be sent
        // together.
        long atime = System.currentTimeMillis() / 1000;
        RequestParams params = new RequestParams();
        params.put("usertoken", NdfSelectActivity.USERTOKEN);
        params.put("atime", atime);
        params.put("check", CodeUtils.getCheck(atime, NdfSelectActivity.USERTOKEN));
        params.put("record_id", record_Id);

        NetRestClient.post(mContext, NetRestClient.interface_getdetails, params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) { // 成功处理
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // The whole response is parsed into NJDetailBean with fastjson; any
                            // exception in parsing or binding is caught here and logged.
                            tNJDetailBean = JSON.parseObject(response.toString(),
                                    NJDetailBean.class); // 解析详情json数据
                            if (gList == null) {
                                return;
                            } else {

                                // The lists are refreshed only when the record has at least one
                                // detail item.
                                if (tNJDetailBean != null && tNJDetailBean.getData() != null &&
                                        tNJDetailBean.getData().getDetail_data().size() > 0) {
                                    gList.clear();
                                    gList.addAll(tNJDetailBean.getData().getDetail_data());
                                    gAdapter.notifyDataSetChanged();
                                    lList.addAll(gList);
                                    lAdapter.notifyDataSetChanged();
                                }
                                // The texts are set even when no detail items were returned.
                                tv_jgfx.setText(tNJDetailBean.getData().getClinical_desc());
                                tv_zjjy.setText(tNJDetailBean.getData().getExpert_advice());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        // A failed request shows nothing; the lists keep their earlier content.
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or failure, so the end-of-load step happens on both
                        // outcomes.
                        endRefreshList();
                    }
                });
    }
    /**
     * Called by both loaders when their request ends.
     */
    private void endRefreshList(){

    }
}
