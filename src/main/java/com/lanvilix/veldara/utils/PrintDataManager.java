/*
 * Keeps one shared object for the app that links Bluetooth receipt printing to a host Activity and
 * turns clinic data into printer byte chunks for a shared print queue. initBluetooth stores the
 * Activity, registers the Bluetooth broadcast receiver and fetches or enables the default adapter.
 * onStop unregisters the receiver and clears both fields, so isInitBluetooth reports whether a
 * host is attached. checkPrintPermissions and checkBluetoothLinked rely on that stored Activity
 * and adapter. Each of the three print methods lays out one receipt with a PrinterWriter80mm and
 * adds the resulting byte list to PrintQueue. The instance also subscribes to EventBus and shows
 * PrintMsgEvent messages of type LOCATION as toasts.
 */
package com.lanvilix.veldara.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.xmwdkk.boothprint.SearchBluetoothActivity;
import com.xmwdkk.boothprint.base.AppInfo;
import com.xmwdkk.boothprint.bt.BtInterface;
import com.xmwdkk.boothprint.bt.BtUtil;
import com.xmwdkk.boothprint.print.GPrinterCommand;
import com.xmwdkk.boothprint.print.PrintMsgEvent;
import com.xmwdkk.boothprint.print.PrintQueue;
import com.xmwdkk.boothprint.printutil.PrinterWriter;
import com.xmwdkk.boothprint.printutil.PrinterWriter80mm;
import com.xmwdkk.boothprint.util.ToastUtil;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.veldara.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.veldara.module.working.bean.CourseRecordResultBean;
import com.lanvilix.veldara.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.BLUETOOTH;
import static android.Manifest.permission.BLUETOOTH_ADMIN;

/**
 * Implements BtInterface only so the receiver has callbacks to dispatch to. All six callbacks at
 * the end of the class are empty, so Bluetooth broadcasts are logged and go no further.
 */
public class PrintDataManager implements BtInterface {
    /**
     * Default adapter, fetched lazily by initBluetooth and kept across calls. onStop sets it back
     * to null, so the next initBluetooth fetches it again.
     */
    BluetoothAdapter mAdapter;
    /**
     * Host Activity, used as the toast context, the permission host, the launcher for the device
     * search screen and the queue context in two print methods. Null means no host is attached.
     */
    Activity mActivity;

    /**
     * Runs once, when SingletonHolder is first loaded, and subscribes this instance to the default
     * EventBus so onEventMainThread receives PrintMsgEvent posts.
     */
    private PrintDataManager() {
        EventBus.getDefault().register(this);
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so exactly one
     * instance is built, lazily and without explicit locking.
     */
    private static class SingletonHolder {
        private static final PrintDataManager instance = new PrintDataManager();
    }

    public static PrintDataManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Logs each broadcast action and forwards it to the matching BtInterface callback. A null
     * intent or an empty action is dropped before dispatch, and actions not listed here are
     * ignored.
     */
    protected BroadcastReceiver mBtReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            if (null == intent) {
                return;
            }
            String action = intent.getAction();
            APPUtil.i("btpd", "onReceive action=" + action);
            if (TextUtils.isEmpty(action)) {
                return;
            }

            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                // The anonymous class needs PrintDataManager.this to reach the outer instance's
                // callbacks.
                PrintDataManager.this.btStartDiscovery(intent);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                PrintDataManager.this.btFinishDiscovery(intent);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                PrintDataManager.this.btStatusChanged(intent);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                PrintDataManager.this.btFoundDevice(intent);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                PrintDataManager.this.btBondStatusChange(intent);
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                PrintDataManager.this.btPairingRequest(intent);
            }
        }
    };

    /**
     * Registers the receiver against the current host Activity. It is a no-op when no Activity is
     * attached, which is why initBluetooth assigns mActivity before calling it.
     */
    protected void onStart() {
        if (null == mActivity) {
            return;
        }
        APPUtil.i("btpd", "onStart");

        BtUtil.registerBluetoothReceiver(mBtReceiver, mActivity);
    }

    /**
     * Unregisters with the same Activity the receiver was registered with, then clears both
     * fields. A second call finds mActivity null and does nothing, so unregistering never happens
     * twice.
     */
    public void onStop() {
        if (mBtReceiver != null && mActivity != null) {
            BtUtil.unregisterBluetoothReceiver(mBtReceiver, mActivity);
            mActivity = null;
            mAdapter = null;

            APPUtil.i("btpd", "onStop unregisterBluetoothReceiver");

        }
    }

    /**
     * mBtReceiver is set at field initialization and never reassigned in this class, so in
     * practice the result follows mActivity alone.
     */
    public boolean isInitBluetooth() {
        return mBtReceiver != null && mActivity != null;
    }

    /**
     * Attaches a host and prepares the adapter. Every early return leaves the Activity attached
     * and the receiver registered; only the toasts tell the user what is missing.
     */
    public void initBluetooth(Activity activity) {
        APPUtil.i("btpd", "initBluetooth activity=" + activity);
        mActivity = activity;

        // Must come after the assignment above, because onStart returns early while mActivity is
        // null.
        onStart();

        if (mAdapter == null) {
            mAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        // A null default adapter means the device has no Bluetooth hardware; the toast says the
        // device has no Bluetooth module.
        if (mAdapter == null) {
            ToastUtils.showShort(mActivity, "该设备没有蓝牙模块");
            return;
        }
        Log.d("Bluetooth-State()", "BluetoothAdapter.getState()" + mAdapter.getState());

        // enable() is requested only when the adapter is fully STATE_OFF. In a transitional state
        // such as turning on or off, the method shows a "Bluetooth not on" toast and returns.
        // enable() is asynchronous, so the adapter may still be off when the next lines run.
        if (!mAdapter.isEnabled()) {
            if (mAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                ToastUtils.showShort(mActivity, "蓝牙未打开");
                return;
            }
            mAdapter.enable();
        }
        // Reads the saved default printer address. When it is empty, a toast asks the user to bind
        // a Bluetooth printer. Both paths end the method here, so this check only informs the
        // user.
        String address = com.xmwdkk.boothprint.print.PrintUtil.getDefaultBluethoothDeviceAddress(mActivity.getApplicationContext());
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort(mActivity, "尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
            return;
        }
    }

    /**
     * From API 23 (M) on, asks PermissionsHelper for the location and Bluetooth permissions,
     * passing the host cast to BaseActivity and LOCATION as the code, and returns false on that
     * path without running the link check. Below API 23 the result is that of
     * checkBluetoothLinked.
     */
    public boolean checkPrintPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            PermissionsHelper.checkPermissions(mActivity, LOCATION, "打印机功能需要定位，请该允许权限，否则无法打印！", (BaseActivity) mActivity, ACCESS_COARSE_LOCATION, BLUETOOTH, BLUETOOTH_ADMIN, ACCESS_WIFI_STATE, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_NETWORK_STATE);
            APPUtil.i("btpd", "checkPrintPermissions");
            return false;
        } else {
            return checkBluetoothLinked();
        }
    }

    /**
     * Uses AppInfo.btAddress, the printing library's current address, rather than the saved
     * default read in initBluetooth. It returns true only when that address is non-empty and the
     * adapter is not STATE_OFF. mAdapter must already be set, since it is read directly here.
     */
    public boolean checkBluetoothLinked() {
        if (TextUtils.isEmpty(AppInfo.btAddress)) {
            ToastUtil.showToast(mActivity, "请连接蓝牙...");
            // The list sent as the "macList" extra is always empty on this path, as the log line
            // below records.
            ArrayList<String> macList = new ArrayList<>();

            Intent it = new Intent(mActivity, SearchBluetoothActivity.class);
            it.putExtra("macList", macList);
            mActivity.startActivity(it);
            APPUtil.i("btpd", "startActivity SearchBluetoothActivity macList.size=" + macList.size());
            return false;
        }
        // Only STATE_OFF is handled: it requests enable, asks the user to turn Bluetooth on and
        // returns false. Turning-on and turning-off states fall through to true.
        if (mAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            mAdapter.enable();
            ToastUtil.showToast(mActivity, "蓝牙被关闭请打开...");
            return false;
        }
        return true;
    }

    /*　打印数据组装及缓存*/

    public void printCourseRecord(CourseRecordResultBean.ListBean listBean) {
        // Builds a treatment slip for one course visit as three chunks: the alignment bytes, the
        // reset command, then the body. If any step throws, the exception is only printed, and
        // whatever chunks were already added are still queued, for example the first two without
        // the body.
        ArrayList<byte[]> datas = new ArrayList<>();

        try {
            // A fresh writer per receipt; its buffer is taken in two parts through getDataAndReset
            // and getDataAndClose.
            PrinterWriter mPrinterWriter = new PrinterWriter80mm(80, 255);
            mPrinterWriter.setAlignCenter();
            // getDataAndReset takes the center-alignment bytes written so far as their own chunk
            // and clears the writer. The reset command is queued right after that chunk, ahead of
            // the body.
            datas.add(mPrinterWriter.getDataAndReset());
            datas.add(GPrinterCommand.reset);
            mPrinterWriter.printLine();
            mPrinterWriter.printLineFeed();

            mPrinterWriter.setFontSize(0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setAlignCenter();
            mPrinterWriter.setEmphasizedOn();
            // The organization name comes from the logged-in user's info and is printed in bold
            // between the emphasis on and off calls.
            mPrinterWriter.print(UserDataUtils.getInstance().getUserInfo().getOrgName());
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setEmphasizedOff();
            mPrinterWriter.setFontSize(0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setAlignCenter();
            mPrinterWriter.setEmphasizedOn();
            mPrinterWriter.print("诊疗单");
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setEmphasizedOff();
            mPrinterWriter.printLineFeed();

            mPrinterWriter.setAlignCenter();
            mPrinterWriter.printInOneLine("姓名: " + listBean.getPatientUserName(), "", 0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.printInOneLine("电话: " + listBean.getPatientPhone(), "", 0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.printInOneLine("疗程名称: " + listBean.getCourseName(), "", 0);
            mPrinterWriter.printLineFeed();
            // Printed as per-purchase count "x" number of purchases. For example, a course count
            // of 10 and a sale total of 2 print as 5x2 when both are integers.
            String buyCount = listBean.getCourseCount() / listBean.getSaleTotal() + "x" + listBean.getSaleTotal();
            mPrinterWriter.printInOneLine("总次数: " + buyCount, "", 0);
            mPrinterWriter.printLineFeed();
            // Counts the visit being printed as already used. With 10 sessions and 3 completed
            // this prints 6 remaining, and the line below prints this as visit 4.
            String leftCount = (listBean.getCourseCount() - listBean.getCompleteCount() - 1) + "次";
            mPrinterWriter.printInOneLine("剩余次数: " + leftCount, "", 0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.printInOneLine("当前次数: 第" + (listBean.getCompleteCount() + 1) + "次", "", 0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.printLineFeed();
            mPrinterWriter.printLine();
            mPrinterWriter.printLineFeed();

            mPrinterWriter.setAlignCenter();
            // The footer phone and address come from the user info, while the prescription footer
            // reads them from the org info.
            mPrinterWriter.printInOneLine("电话: " + UserDataUtils.getInstance().getUserInfo().getPhone(), "", 0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setAlignCenter();
            mPrinterWriter.printInOneLine("地址: " + UserDataUtils.getInstance().getUserInfo().getAddress(), "", 0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setAlignCenter();
            // The time is stamped when the receipt is built, in the device's default locale, not
            // when the printer outputs it.
            mPrinterWriter.printInOneLine("打印时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis())), "", 0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.printLineFeed();
            mPrinterWriter.printLineFeed();
            // Feeds and partially cuts the paper, ending the receipt. getDataAndClose then takes
            // the whole body as the final chunk.
            mPrinterWriter.feedPaperCutPartial();

            datas.add(mPrinterWriter.getDataAndClose());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the host Activity's application context, so a host must be attached through
        // initBluetooth before printing.
        PrintQueue printQueue = PrintQueue.getQueue(mActivity.getApplicationContext());
        printQueue.add(datas);
    }

    /**
     * Builds a prescription slip with a record header, one section per medicine bean chosen by its
     * type, then fees, total and clinic footer. Infusion items are grouped by medicine group;
     * patch, course and the type matching R.string.string77 each have their own layout. Any other
     * type is printed as a compact two-column herb list plus process costs from map. The activity
     * argument, not mActivity, supplies resources and the queue context.
     */
    public void printHistoricalPrescription(Activity activity, final RecordInfo data, final List<RecordMedicineResultBean> recordMedicineList, final List<PrescriptionInfo.TadditionalCostListBean> additionalCostList, HashMap<String, List<ProcessRecordBean>> map) {
        ArrayList<byte[]> datas = new ArrayList<>();

        try {
            PrinterWriter mPrinterWriter = new PrinterWriter80mm(80, 255);
            mPrinterWriter.setAlignCenter();
            // As in the other receipts, the alignment bytes and the reset command are queued as
            // two chunks ahead of the body.
            datas.add(mPrinterWriter.getDataAndReset());
            datas.add(GPrinterCommand.reset);
            mPrinterWriter.printLine();
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setAlignCenter();
            mPrinterWriter.printInOneLine("诊断编号：" + data.getId(), "", 0);
            mPrinterWriter.printLineFeed();

            mPrinterWriter.setAlignCenter();
            mPrinterWriter.printInOneLine("处方类型：" + data.getMedicineType(), "", 0);
            mPrinterWriter.printLineFeed();

            mPrinterWriter.setFontSize(0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setAlignCenter();
            mPrinterWriter.setEmphasizedOn();
            mPrinterWriter.print(UserDataUtils.getInstance().getUserInfo().getOrgName());
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setEmphasizedOff();
            mPrinterWriter.setFontSize(0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setAlignCenter();
            mPrinterWriter.setEmphasizedOn();
            mPrinterWriter.print("处方笺");
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setEmphasizedOff();
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setAlignCenter();
            // printInOneLine puts the first text on the left and the second on the right, so visit
            // date and visit type share one row.
            mPrinterWriter.printInOneLine("就诊日期: " + data.getCreateTime(), "就诊类型: " + data.getPresMode(), 0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.printInOneLine("科室: " + (TextUtils.isEmpty(data.getKeshi()) ? "" : data.getKeshi()), "姓名: " + data.getPatientUserName(), 0);
            mPrinterWriter.printLineFeed();
            String sex = "女".equals(data.getPatientSex()) ? "♀" : "♂";
            mPrinterWriter.printInOneLine("性别: " + data.getPatientSex(), "年龄: " + APPUtil.getFormatBirthday(data.getPatientBirthday()), 0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.printLine();
            mPrinterWriter.printLineFeed();

            mPrinterWriter.setAlignCenter();
            mPrinterWriter.printInOneLine("诊断: " + data.getIllnessReason() + "," + data.getIllnessResult(), "", 0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setAlignCenter();
            mPrinterWriter.setEmphasizedOn();
            mPrinterWriter.printInOneLine("RP", "", 0);
            mPrinterWriter.setEmphasizedOff();
            mPrinterWriter.printLineFeed();
            mPrinterWriter.printLineFeed();

            // totalPrice sums every bean's own total and becomes the drug fee line. buffer carries
            // the current herb row across loop turns, and processBuffer collects process-cost text
            // for the extra-fee line.
            double totalPrice = 0;
            StringBuffer buffer = new StringBuffer();
            StringBuffer processBuffer = new StringBuffer();
            for (RecordMedicineResultBean bean : recordMedicineList) {
                totalPrice += bean.getTotalPrice();
                if ("输液".equals(bean.getMedicineType())) {
                    mPrinterWriter.printInOneLine("【" + bean.getMedicineType() + "】", "", 0);
                    List<RecordMedicineInfo> details = bean.getDetailList();
                    // Groups the detail rows by medicine group, keeping list order inside each
                    // group. For example, groups 2, 1, 2 give {1: [second], 2: [first, third]}.
                    // HashMap defines no order for the groups themselves.
                    HashMap<Integer, List<RecordMedicineInfo>> collect = new HashMap<Integer, List<RecordMedicineInfo>>();
                    for (int i = 0; i < details.size(); i++) {
                        if (collect.containsKey(details.get(i).getMedicineGroup())) {
                            collect.get(details.get(i).getMedicineGroup()).add(details.get(i));
                        } else {
                            List<RecordMedicineInfo> infos = new ArrayList<>();
                            infos.add(details.get(i));
                            collect.put(details.get(i).getMedicineGroup(), infos);
                        }
                    }
                    Set<Map.Entry<Integer, List<RecordMedicineInfo>>> entries = collect.entrySet();
                    for (Map.Entry<Integer, List<RecordMedicineInfo>> entry : entries) {
                        List<RecordMedicineInfo> value = entry.getValue();
                        // The group header is printed only when the group's first item has a start
                        // time. That item's start date and consecutive days stand for the whole
                        // group, for example 分组1 with the date, 起 and 连续3天注射.
                        if (value.get(0).getStartTime() != null) {
                            String startTime = DateUtil.stringDate(value.get(0).getStartTime(), "yyyy-MM-dd");
                            startTime = startTime + "起";
                            startTime = startTime + " 连续" + value.get(0).getConsecutiveDays() + "天注射";
                            mPrinterWriter.printInOneLine("分组" + entry.getKey(), startTime, 0);
                        }
                        mPrinterWriter.printInOneLine("药品名称", "开药量", 0);
                        for (int i = 0; i < value.size(); i++) {
                            RecordMedicineInfo info = value.get(i);
                            // The left side is the name plus the location number, or a blank when
                            // that is null. The right side is the total quantity followed by the
                            // sale unit.
                            mPrinterWriter.printInOneLine(info.getMedicinalName() + " " + (info.getLocationNumber() == null ? " " : info.getLocationNumber()), info.getMedicineTotalSale() + info.getSaleUnit(), 0);
                            mPrinterWriter.printLineFeed();

                            mPrinterWriter.printInOneLine("    规格: " + (TextUtils.isEmpty(info.getSpec()) ? "未知" : info.getSpec()), "", 0);
                            mPrinterWriter.printLineFeed();
                            // The org's print-manufacturer flag is read again for every item; any
                            // non-zero value adds a manufacturer line.
                            int printManufacturer = UserDataUtils.getInstance().getOrgInfo().getPrintManufacturer();
                            if (printManufacturer != 0) {
                                mPrinterWriter.printInOneLine("    厂家: " + info.getManufacturer(), "", 0);
                                mPrinterWriter.printLineFeed();
                            }

                            String consistPropertyName;
                            String useDay;
                            consistPropertyName = "";
                            // The per-dose text is built only when eatOnce is non-zero and the eat
                            // unit is non-empty. It reads 一次, then the formatted amount, then the
                            // unit.
                            if (info.getEatOnce() != 0 && !TextUtils.isEmpty(info.getEatUnit())) {
                                consistPropertyName = "一次" + StringUtil.getString(info.getEatOnce()) + info.getEatUnit();
                            }
                            useDay = info.getUseDay();
                            mPrinterWriter.printInOneLine("    用法: " + info.getUsage() + " " + useDay + " " + consistPropertyName + " " + info.getDroppingSpeed() + info.getSpeedUnit(), "", 0);
                            mPrinterWriter.printLineFeed();

                            // Only the exact string "true" prints 需要 (needed). Any other value,
                            // including null, prints 无需 (not needed).
                            if ("true".equals(info.getSkinTest())) {
                                mPrinterWriter.printInOneLine("    皮试: 需要", "", 0);
                            } else {
                                mPrinterWriter.printInOneLine("    皮试: 无需", "", 0);
                            }
                            mPrinterWriter.printLineFeed();

                        }
                    }
                    mPrinterWriter.printLineFeed();
                } else if (("敷贴").equals(bean.getMedicineType())) {
                    // sb is cleared after each ingredient row so it holds one row at a time.
                    StringBuffer sb = new StringBuffer();
                    mPrinterWriter.printInOneLine("【" + bean.getMedicineType() + "】", "", 0);
                    List<RecordMedicineInfo> recordInfoList = bean.getDetailList();
                    for (int i = 0; i < recordInfoList.size(); i++) {
                        RecordMedicineInfo info = recordInfoList.get(i);
                        // Patches are numbered from one: 贴1, 贴2 and so on.
                        mPrinterWriter.printInOneLine("贴" + (i + 1) + "  数量：" + StringUtil.getString(info.getSaleTotal()) + "贴" + "   " + info.getMedicinalName(), "", 0);
                        List<RecordMedicineInfo> detailList = info.getDetailList();
                        for (RecordMedicineInfo innerInfo : detailList) {
                            sb.append(innerInfo.getAppShowMedName()).append("  ").append(StringUtil.getString(innerInfo.getMedicineSaleCount())).append(innerInfo.getSaleUnit());
                            mPrinterWriter.printInOneLine(sb.toString(), "", 0);
                            sb.setLength(0);
                        }
                        mPrinterWriter.printInOneLine("用法: " + info.getUsage(), "", 0);
                        mPrinterWriter.printInOneLine("调法: " + info.getRecuperate(), "", 0);
                        mPrinterWriter.printInOneLine("部位: " + info.getAcupoint(), "", 0);
                        mPrinterWriter.printLine();
                        mPrinterWriter.printLineFeed();
                    }
                } else if (activity.getResources().getString(R.string.string77).equals(bean.getMedicineType())) {
                    mPrinterWriter.printInOneLine("【" + bean.getMedicineType() + "】", "", 0);
                    List<RecordMedicineInfo> details = bean.getDetailList();
                    mPrinterWriter.printInOneLine("药品名称", "开药量", 0);
                    mPrinterWriter.printLineFeed();
                    for (int i = 0; i < details.size(); i++) {
                        RecordMedicineInfo info = details.get(i);
                        mPrinterWriter.printInOneLine(info.getMedicinalName() + " " + (info.getLocationNumber() == null ? " " : info.getLocationNumber()), info.getMedicineTotalSale() + info.getSaleUnit(), 0);
                        mPrinterWriter.printLineFeed();

                        mPrinterWriter.printInOneLine("    规格: " + (TextUtils.isEmpty(info.getSpec()) ? "未知" : info.getSpec()), "", 0);
                        mPrinterWriter.printLineFeed();
                        int printManufacturer = UserDataUtils.getInstance().getOrgInfo().getPrintManufacturer();
                        if (printManufacturer != 0) {
                            mPrinterWriter.printInOneLine("    厂家: " + info.getManufacturer(), "", 0);
                            mPrinterWriter.printLineFeed();
                        }

                        String consistPropertyName;
                        String useDay;
                        consistPropertyName = "";
                        if (info.getEatOnce() != 0 && !TextUtils.isEmpty(info.getEatUnit())) {
                            consistPropertyName = "一次" + StringUtil.getString(info.getEatOnce()) + info.getEatUnit();
                        }
                        useDay = info.getUseDay();
                        mPrinterWriter.printInOneLine("    用法: " + info.getUsage() + " " + useDay + " " + consistPropertyName, "", 0);
                        mPrinterWriter.printLineFeed();
                    }
                    mPrinterWriter.printLineFeed();
                } else if ("疗程".equals(bean.getMedicineType())) {
                    mPrinterWriter.printInOneLine("【" + bean.getMedicineType() + "】", "", 0);
                    List<RecordMedicineInfo> details = bean.getDetailList();
                    mPrinterWriter.printInOneLine("药品名称", "疗程量", 0);
                    mPrinterWriter.printLineFeed();
                    for (int i = 0; i < details.size(); i++) {
                        RecordMedicineInfo info = details.get(i);
                        // Course items show the course name on the left and the total quantity on
                        // the right, with no unit.
                        mPrinterWriter.printInOneLine(info.getCourseName(), info.getMedicineTotalSale() + "", 0);
                        mPrinterWriter.printLineFeed();
                    }
                    mPrinterWriter.printLineFeed();
                } else {
                    // Process costs are looked up by medicine type and added only when the map
                    // holds that type. Each entry appends name x count price followed by 、, and
                    // the trailing 、 is cut off later in the fee section.
                    List<ProcessRecordBean> processRecordBeanList = map.get(bean.getMedicineType());
                    if (processRecordBeanList != null) {
                        processBuffer.append(bean.getMedicineType());
                        processBuffer.append(processRecordBeanList.get(0).getAppShowProcessType());
                        for (ProcessRecordBean processRecordBean : processRecordBeanList) {
                            processBuffer.append(processRecordBean.getMedicineName());
                            processBuffer.append(" x ");
                            processBuffer.append(processRecordBean.getSaleTotal());
                            processBuffer.append(" ");
                            processBuffer.append(StringUtil.getString(processRecordBean.getTotalPrice()));
                            processBuffer.append("、");
                        }
                    }

                    mPrinterWriter.printInOneLine("【" + bean.getMedicineType() + "】", "", 0);
                    List<RecordMedicineInfo> details = bean.getDetailList();
                    for (int i = 0; i < details.size(); i++) {
                        RecordMedicineInfo info = details.get(i);
                        // Each item is written as name, optional location, equivalent/unit, then a
                        // comma and the count with its unit, ending in "-". The "-" lets
                        // split("-") separate items into left and right cells.
                        buffer.append(info.getMedicinalName()).append(" ");
                        if (!TextUtils.isEmpty(info.getLocationNumber())) {
                            buffer.append(info.getLocationNumber()).append(" ");
                        }
                        buffer.append(StringUtil.getString(info.getEquivalent())).append("/");
                        // Only when the weight unit is empty, a fallback unit is chosen by
                        // medicinal type: 袋 for bagged granules and g for bottled granules or
                        // decoction pieces.
                        if (TextUtils.isEmpty(info.getWeightUnit())) {
                            if (info.getMedicinalType().equals("中药颗粒袋装")) {
                                buffer.append("袋");
                            } else if (info.getMedicinalType().equals("中药颗粒瓶装")) {
                                buffer.append("g");
                            } else if (info.getMedicinalType().equals("中药饮片")) {
                                buffer.append("g");
                            }
                        }
                        buffer.append(",").append(info.getMedicineCount() + info.getSaleUnit()).append("-");

                        int printManufacturer = UserDataUtils.getInstance().getOrgInfo().getPrintManufacturer();
                        if (printManufacturer == 0) {
                            // two medicines per line when the manufacturer is not printed
                            if (i > 0 && i % 2 != 0) {
                                String[] split = buffer.toString().split("-");
                                mPrinterWriter.printInOneLine(split[0], split[1], 0);
                                mPrinterWriter.printLineFeed();
                                buffer = new StringBuffer();
                            }
                            if (i == details.size() - 1) {
                                String[] split = buffer.toString().split("-");
                                mPrinterWriter.printInOneLine(split[0], "", 0);
                                mPrinterWriter.printLineFeed();
                                buffer = new StringBuffer();
                            }
                        } else {
                            // Adds the manufacturer, or a single space, after the "-".
                            // String.split drops trailing empty strings, so the space keeps
                            // split[1] present when no manufacturer is known.
                            if (info.getManufacturer() != null && info.getManufacturer().length() > 0) {
                                buffer.append(info.getManufacturer());
                            } else {
                                buffer.append(" ");
                            }
                            String[] split = buffer.toString().split("-");
                            mPrinterWriter.printInOneLine(split[0], split[1], 0);
                            mPrinterWriter.printLineFeed();
                            buffer.setLength(0);
                        }
                    }
                    mPrinterWriter.printLineFeed();

                    mPrinterWriter.setAlignCenter();

                    // The number of doses goes on the right. Only the 中药饮片 type adds the taking
                    // instructions.
                    mPrinterWriter.printInOneLine("", "剂数: " + bean.getSaleTotal(), 0);
                    mPrinterWriter.printLineFeed();
                    if ("中药饮片".equals(bean.getMedicineType())) {
                        mPrinterWriter.printInOneLine("服用要求", bean.getTake() + "", 0);
                        mPrinterWriter.printLineFeed();
                    }
                }
            }

            mPrinterWriter.printLineFeed();
            mPrinterWriter.setAlignCenter();
            mPrinterWriter.printInOneLine("药费: " + APPUtil.formatDoubleCeil(APPUtil.formatDouble(totalPrice, 4), 2) + " 元", "", 0);
            mPrinterWriter.printLineFeed();
            // Each extra cost is appended as name, amount, 元 and the separator 、.
            StringBuffer fujiaBuffer = new StringBuffer();
            for (PrescriptionInfo.TadditionalCostListBean additionalCostListBean : additionalCostList) {
                fujiaBuffer.append(additionalCostListBean.getName()).append(StringUtil.getString(additionalCostListBean.getCost())).append("元、");
            }

            // Both substrings drop the final 、, so "A5元、B3元、" becomes "A5元、B3元". The extra-fee row
            // is printed only when at least one of the two strings is non-empty.
            String fujiaName = fujiaBuffer.length() > 0 ? fujiaBuffer.substring(0, fujiaBuffer.length() - 1) : "";
            String otherCostName = processBuffer.length() > 0 ? processBuffer.substring(0, processBuffer.length() - 1) : "";
            if (!TextUtils.isEmpty(fujiaName) || !TextUtils.isEmpty(otherCostName)) {
                mPrinterWriter.setAlignCenter();
                mPrinterWriter.printInOneLine("附加费用: " + fujiaName + " " + otherCostName, "", 0);
                mPrinterWriter.printLineFeed();
            }
            // The reduction row is printed only when it is non-zero. The total below is the
            // record's own total price minus that reduction, not the sum built in totalPrice: for
            // example 120.5 − 20.5 prints 100 formatted to two places.
            if (data.getDeratePrice() != 0) {
                mPrinterWriter.setAlignCenter();
                mPrinterWriter.printInOneLine("减免金额: " + data.getDeratePrice() + " 元", "", 0);
                mPrinterWriter.printLineFeed();
            }
            mPrinterWriter.setAlignCenter();
            mPrinterWriter.printInOneLine("总计: " + APPUtil.formatDouble((data.getTotalPrice() - data.getDeratePrice()), 2) + " 元", "医师: " + data.getCreateUserName(), 0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.printLine();
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setAlignCenter();
            // A null org address or phone prints as an empty value rather than "null".
            mPrinterWriter.printInOneLine("地址: " + (UserDataUtils.getInstance().getOrgInfo().getOrgAddress() == null ? "" : UserDataUtils.getInstance().getOrgInfo().getOrgAddress()), "", 0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setAlignCenter();
            mPrinterWriter.printInOneLine("电话: " + (UserDataUtils.getInstance().getOrgInfo().getPhone() == null ? "" : UserDataUtils.getInstance().getOrgInfo().getPhone()), "", 0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setAlignCenter();
            mPrinterWriter.printInOneLine("打印时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis())), "", 0);
            mPrinterWriter.printLineFeed();

            mPrinterWriter.setAlignCenter();
            mPrinterWriter.print("此药方有效期为1天，请遵医嘱服药");
            mPrinterWriter.printLineFeed();

            mPrinterWriter.printLineFeed();
            mPrinterWriter.printLineFeed();
            mPrinterWriter.feedPaperCutPartial();

            datas.add(mPrinterWriter.getDataAndClose());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Queued through the activity argument's application context, so this method does not
        // depend on an attached host.
        PrintQueue printQueue = PrintQueue.getQueue(activity.getApplicationContext());
        printQueue.add(datas);
    }

    /**
     * Builds a shipping note with order header, receiver block, then each order group labelled by
     * its first item's medicinal type, one line per medicine, the process text and a line count.
     * It queues through mActivity, so a host must be attached.
     */
    public void printPurchaseDetil(SharmacyOrderListResultBean.ListBean entity, List<SharmacyOrderMedicineBean> dataList) {
        ArrayList<byte[]> datas = new ArrayList<>();

        try {
            PrinterWriter mPrinterWriter = new PrinterWriter80mm(80, 255);
            mPrinterWriter.setAlignCenter();
            datas.add(mPrinterWriter.getDataAndReset());
            datas.add(GPrinterCommand.reset);
            mPrinterWriter.printLine();
            mPrinterWriter.printLineFeed();

            // The title is printed at font size 1, then the size returns to 0 for the body.
            mPrinterWriter.setFontSize(1);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setAlignCenter();
            mPrinterWriter.setEmphasizedOn();
            mPrinterWriter.print("发货单");
            mPrinterWriter.printLineFeed();
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setEmphasizedOff();
            mPrinterWriter.setFontSize(0);

            mPrinterWriter.setAlignCenter();
            mPrinterWriter.printInOneLine("开方诊所：" + entity.getPurchaseClinicName(), "", 0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setAlignCenter();
            mPrinterWriter.printInOneLine("开方医生：" + entity.getCreateUserName(), "", 0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setAlignCenter();
            mPrinterWriter.printInOneLine("订单号：" + entity.getId(), "", 0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setAlignCenter();
            mPrinterWriter.printInOneLine("订单时间：" + entity.getCreateTime(), "", 0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.printLine();
            mPrinterWriter.printLineFeed();

            mPrinterWriter.setAlignCenter();
            mPrinterWriter.printInOneLine("收货人：" + entity.getReceiver(), "", 0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setAlignCenter();
            mPrinterWriter.printInOneLine("联系电话：" + entity.getReceiverPhone(), "", 0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setAlignCenter();
            mPrinterWriter.printInOneLine("收货地址：" + entity.getReceiverAddress(), "", 0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.printLine();
            mPrinterWriter.printLineFeed();

            mPrinterWriter.setAlignCenter();
            mPrinterWriter.printInOneLine("药品明细：", "", 0);
            mPrinterWriter.printLineFeed();

            int totalNumber = 0;
            StringBuffer buffer = new StringBuffer();
            StringBuffer processBuffer = new StringBuffer();
            for (SharmacyOrderMedicineBean order : dataList) {
                List<RecordMedicineInfo> dataList1 = order.getDataList();
                // The label is the first item's medicinal type. An empty group or type prints no
                // label and gives an empty prefix in processBuffer.
                String medicine = "";
                if (!dataList1.isEmpty()) {
                    medicine = dataList1.get(0).getMedicinalType();
                }
                if (!TextUtils.isEmpty(medicine)) {
                    mPrinterWriter.setAlignCenter();
                    mPrinterWriter.printInOneLine(medicine + ":", "", 0);
                    mPrinterWriter.printLineFeed();
                }
                // Process entries end with a space and carry no price. Unlike the prescription,
                // the text is not trimmed and is printed as is.
                if (!order.getProcessDetail().isEmpty()) {
                    ProcessRecordBean processRecordBeanList = order.getProcessDetail().get(0);
                    processBuffer.append(medicine);
                    processBuffer.append(processRecordBeanList.getAppShowProcessType());
                    for (ProcessRecordBean processRecordBean : order.getProcessDetail()) {
                        processBuffer.append(processRecordBean.getMedicineName());
                        processBuffer.append(" x ");
                        processBuffer.append(processRecordBean.getSaleTotal());
                        processBuffer.append(" ");
                    }
                }
                // Counts medicine lines, not quantities: orders with 3 and 2 items give 5,
                // whatever the amounts.
                totalNumber += dataList1.size();
                for (int i = 0; i < dataList1.size(); i++) {
                    RecordMedicineInfo info = dataList1.get(i);

                    // Each line reads full name [equivalent weight unit/unit], total quantity with
                    // unit, then the location number when present.
                    buffer.append(info.getFullName()).append(" ");
                    buffer.append("[").append(StringUtil.getString(info.getEquivalent())).append(info.getWeightUnit()).append("/").append(info.getUnit()).append("]");
                    buffer.append(",").append(info.getMedicineTotalSale() + info.getUnit());
                    buffer.append("  ").append(TextUtils.isEmpty(info.getLocationNumber()) ? "" : info.getLocationNumber());
                    mPrinterWriter.printInOneLine(buffer.toString(), "", 0);
                    mPrinterWriter.printLineFeed();
                    buffer = new StringBuffer();
                }
            }
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setAlignCenter();
            // The extra row is always printed, with an empty value when no order had process
            // details.
            mPrinterWriter.printInOneLine("附加：" + processBuffer.toString(), "", 0);
            mPrinterWriter.printLineFeed();
            mPrinterWriter.printLineFeed();
            mPrinterWriter.printLine();
            mPrinterWriter.printLineFeed();
            mPrinterWriter.setAlignCenter();
            mPrinterWriter.printInOneLine("", "总计数量: " + totalNumber, 0);
            mPrinterWriter.printLineFeed();

            mPrinterWriter.printLineFeed();
            mPrinterWriter.printLineFeed();
            mPrinterWriter.printLineFeed();
            mPrinterWriter.feedPaperCutPartial();

            datas.add(mPrinterWriter.getDataAndClose());
        } catch (Exception e) {
            e.printStackTrace();
        }

        PrintQueue printQueue = PrintQueue.getQueue(mActivity.getApplicationContext());
        printQueue.add(datas);
    }

    /**
     * Delivered on the main thread by EventBus. Only events whose type equals LOCATION are shown,
     * as long toasts; other types are ignored. The event is dropped when no host is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintMsgEvent event) {

        if (event.type == LOCATION) {
            if (mActivity == null) {
                return;
            }

            ToastUtils.showLong(mActivity, event.msg);
            APPUtil.i("btpd", "onEventMainThread PrinterMsg=" + event.msg);
            return;
        }
    }

    /**
     * The same value is the permission request code in checkPrintPermissions and the event type
     * accepted by onEventMainThread.
     */
    public static final int LOCATION = 2;


    /**
     * Reached from mBtReceiver when discovery starts. It does nothing, like the other callbacks
     * below, so the only trace of these broadcasts is the receiver's log line.
     */
    @Override
    public void btStartDiscovery(Intent intent) {

    }

    @Override
    public void btFoundDevice(Intent intent) {

    }

    @Override
    public void btFinishDiscovery(Intent intent) {

    }

    /**
     * Adapter state changes, such as those following enable(), arrive here and are ignored.
     * checkBluetoothLinked reads getState directly instead.
     */
    @Override
    public void btStatusChanged(Intent intent) {

    }

    @Override
    public void btBondStatusChange(Intent intent) {

    }

    /**
     * Pairing requests reach this callback from the receiver and are not answered in this class.
     */
    @Override
    public void btPairingRequest(Intent intent) {

    }
}
