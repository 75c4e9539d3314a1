/*
 * Shows a bottom-sliding preview of a prescription record and prints it as an image. The
 * constructor looks up every view in bindEvent and then fills them in initData, using the
 * RecordInfo, the medicine list and the logged-in user's clinic details. Medicines are split into
 * two lists by type, and the first medicine's type decides which adapter and column count the
 * RecyclerView uses. The print button captures the whole ScrollView as a bitmap, compresses it to
 * a file and passes the file to PrintUtil.doMopriaPrint. printBitmap instead queues a bitmap as
 * raw printer bytes through PrintQueue.
 */
package com.lanvilix.veldara.module.my.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xmwdkk.boothprint.print.PrintQueue;
import com.xmwdkk.boothprint.printutil.PrinterWriter;
import com.xmwdkk.boothprint.printutil.PrinterWriter80mm;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.rvhelper.FullyGridLayoutManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.PrintUtil;
import com.lanvilix.veldara.utils.SimpleUtils;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

public class PrintPreviewPopup extends BasePopupWindow implements View.OnClickListener {
    private TextView mTv_print_quxiao, mTv_print;
    private ScrollView mSv_print_content;  //统计打印内容的长度用这个
    private ImageView iv_three;
    private TextView mTv_print_zhenduanbh;     //诊断编号
    private TextView mTv_print_chufanglx;       //处方类型
    private TextView mTv_print_lanvilix;                //诊所名称
    private TextView mTv_print_jiuzhenrq;   //就诊日期
    private TextView mTv_print_jiuzhenlx;    //就诊类型
    private TextView mTv_print_keshi;              //科室名称
    private TextView mTv_print_xingming;         //患者姓名
    private TextView mTv_print_xingbie;                  //患者性别
    private TextView mTv_print_nianlin;                    //患者年龄
    private TextView mTv_print_zhenduanxx;                //诊断信息
    private RecyclerView mRecyclerView;
    private TextView mTv_print_jishu;                   //剂数
    private TextView mTv_print_yaofei;                    //药费
    private TextView mTv_print_zongji;                    //总计
    private TextView mTv_print_yishixm;       //医生姓名
    private TextView mTv_print_dizhi;     //诊所地址
    private TextView mTv_print_dianhua;                     //诊所联系电话
    private TextView mTv_print_dayinsj;                  //打印时间

    Context context;
    /**
     * The record and medicine rows come from the caller, and the list may be null, which initData
     * treats as no rows.
     */
    RecordInfo pi;
    List<RecordMedicineInfo> list;

    //中药
    BaseAdapter rvAdapter;
    //中成药
    BaseAdapter rvVAdapter;

    /**
     * bindEvent must run before initData, because initData writes into the view fields that
     * bindEvent assigns; in the reverse order those fields would still be null.
     */
    public PrintPreviewPopup(Context context, RecordInfo pi, List<RecordMedicineInfo> list) {
        super(context);
        this.context = context;
        this.pi = pi;
        this.list = list;
        bindEvent();
        initData();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in vertically over 500 ms from offset 1 to 0, and the dismiss animation runs the
        // same path in reverse.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_print_preview);
    }

    /**
     * Fills the header, the medicine list and the footer by plain string concatenation, so each
     * line shows whatever its getter returns. The clinic name, address and phone come from the
     * stored user info rather than from the record.
     */
    private void initData() {
        mTv_print_zhenduanbh.setText("诊断编号：" + pi.getId());
        mTv_print_chufanglx.setText("处方类型：" + pi.getMedicineType());
        mTv_print_lanvilix.setText(UserDataUtils.getInstance().getUserInfo().getOrgName());
        mTv_print_jiuzhenrq.setText("就诊日期: " + pi.getCreateTime());
        mTv_print_jiuzhenlx.setText("就诊类型: " + pi.getPresMode());
        mTv_print_keshi.setText("科室: "+pi.getKeshi());
        mTv_print_xingming.setText("姓名: "+pi.getPatientUserName());
        mTv_print_xingbie.setText("性别: "+pi.getPatientSex());
        mTv_print_nianlin.setText("年龄: "+ APPUtil.getFormatBirthday(pi.getPatientBirthday()));
        mTv_print_zhenduanxx.setText("诊断: "+pi.getIllnessReason()+","+pi.getIllnessResult());

        // Rows whose medicinal type equals the string32 resource go to patentList and every other
        // row goes to herbList; a row with a null type also lands in herbList, because equals is
        // called on the resource string.
        List<RecordMedicineInfo> herbList = new ArrayList<>();
        List<RecordMedicineInfo> patentList = new ArrayList<>();
        if (list != null) {
            for (RecordMedicineInfo info : list) {
                if (getContext().getString(R.string.string32).equals(info.getMedicinalType())) {
                    patentList.add(info);
                } else {
                    herbList.add(info);
                }
            }
        }

        //中药
        rvAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_medicen_textview, herbList) {
            @Override
            protected void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                // Each adapter receives only the rows of its own type, so no row of the other
                // type takes a cell.
                if (!PrintPreviewPopup.this.getContext().getString(R.string.string32).equals(item.getMedicinalType())) {
                    // A herb cell is one line: the name, a space, the equivalent, a '/', the
                    // weight unit, a comma, then the count followed by the sale unit.
                    helper.setText(R.id.tv_medic_content, new StringBuffer().
                            append(item.getMedicinalName()).append(" ")
                            .append(StringUtil.getString(item.getEquivalent()))
                            .append("/").append(item.getWeightUnit()).append(",").append(item.getMedicineCount() + item.getSaleUnit()));
                }
            }
        };
        //中成药
        rvVAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_medicen_zxcy_textview, patentList) {
            @Override
            protected void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                if (PrintPreviewPopup.this.getContext().getString(R.string.string32).equals(item.getMedicinalType())) {
                    // A patent row uses three lines: the name, then the indented spec and
                    // manufacturer, each shown as 未知 when empty. For example, a row with no spec
                    // reads '规格: 未知'.
                    helper.setText(R.id.tv_medic_content, new StringBuffer().
                            append(item.getMedicinalName()).append("\n")
                            .append(new StringBuilder().append("    规格: ").append(TextUtils.isEmpty(item.getSpec()) ? "未知" : item.getSpec()).toString()).append("\n")
                            .append(new StringBuilder().append("    厂家: ").append(!TextUtils.isEmpty(item.getManufacturer()) ? item.getManufacturer() : "未知").toString()));
                    // The quantity is the total sale count followed by the sale unit, with 盒 used
                    // when the unit is empty.
                    helper.setText(R.id.tv_medic_num, item.getMedicineTotalSale() + (TextUtils.isEmpty(item.getSaleUnit()) ? "盒" : item.getSaleUnit()));
                }
            }
        };

        // Only the first row's type picks the layout. A patent first row gives one column from
        // rvVAdapter and hides the dose count; anything else gives two columns from rvAdapter. For
        // example, rows [patent, herb] show only the patent row, and rows [herb, patent] show only
        // the herb row.
        if (list != null && list.size() > 0) {
            if (getContext().getString(R.string.string32).equals(list.get(0).getMedicinalType())) {
                mTv_print_jishu.setVisibility(View.GONE);
                LinearLayoutManager linearLayoutManager1 = new FullyGridLayoutManager(getContext(), 1);
                linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(linearLayoutManager1);
                // Nested scrolling is turned off so that scrolling is left to the enclosing
                // ScrollView.
                mRecyclerView.setNestedScrollingEnabled(false);
                mRecyclerView.setAdapter(rvVAdapter);
            } else {
                LinearLayoutManager linearLayoutManager1 = new FullyGridLayoutManager(getContext(), 2);
                linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(linearLayoutManager1);
                mRecyclerView.setNestedScrollingEnabled(false);
                mRecyclerView.setAdapter(rvAdapter);
            }
        } else {
            // With no rows, a plain vertical LinearLayoutManager is used and the empty herb
            // adapter is attached.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(rvAdapter);
        }

        mTv_print_jishu.setText("剂数: " + pi.getSaleTotal());
        // 药费 and 总计 both read getTotalPrice, so the two lines always show the same figure.
        mTv_print_yaofei.setText("药费: " + pi.getTotalPrice()+" 元");
        mTv_print_zongji.setText("总计: " + pi.getTotalPrice()+" 元");
        mTv_print_yishixm.setText("医师: "+pi.getCreateUserName());
        mTv_print_dizhi.setText("地址: " + UserDataUtils.getInstance().getUserInfo().getAddress());
        mTv_print_dianhua.setText("电话: " + UserDataUtils.getInstance().getUserInfo().getPhone());
        // The print time is taken once, when the popup is built, not when the print button is
        // pressed, so a preview left open keeps its first timestamp.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String date = format.format(new Date(System.currentTimeMillis()));
        mTv_print_dayinsj.setText("打印时间: "+date);
    }

    /**
     * Looks up every view from the content layout and wires the cancel and print buttons to
     * onClick.
     */
    private void bindEvent() {
        /**统计打印内容的长度用这个*/
        mSv_print_content = (ScrollView) findViewById(R.id.sv_print_content);
        mTv_print_zhenduanbh = (TextView) findViewById(R.id.tv_print_zhenduanbh);
        mTv_print_chufanglx = (TextView) findViewById(R.id.tv_print_chufanglx);
        mTv_print_lanvilix = (TextView) findViewById(R.id.tv_print_lanvilix);
        mTv_print_jiuzhenrq = (TextView) findViewById(R.id.tv_print_jiuzhenrq);
        mTv_print_jiuzhenlx = (TextView) findViewById(R.id.tv_print_jiuzhenlx);
        mTv_print_keshi = (TextView) findViewById(R.id.tv_print_keshi);
        mTv_print_xingming = (TextView) findViewById(R.id.tv_print_xingming);
        mTv_print_xingbie = (TextView) findViewById(R.id.tv_print_xingbie);
        mTv_print_nianlin = (TextView) findViewById(R.id.tv_print_nianlin);
        mTv_print_zhenduanxx = (TextView) findViewById(R.id.tv_print_zhenduanxx);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTv_print_jishu = (TextView) findViewById(R.id.tv_print_jishu);
        mTv_print_yaofei = (TextView) findViewById(R.id.tv_print_yaofei);
        mTv_print_zongji = (TextView) findViewById(R.id.tv_print_zongji);
        mTv_print_yishixm = (TextView) findViewById(R.id.tv_print_yishixm);
        mTv_print_dizhi = (TextView) findViewById(R.id.tv_print_dizhi);
        mTv_print_dianhua = (TextView) findViewById(R.id.tv_print_dianhua);
        mTv_print_dayinsj = (TextView) findViewById(R.id.tv_print_dayinsj);
        mTv_print_quxiao = (TextView) findViewById(R.id.tv_print_quxiao);
        mTv_print = (TextView) findViewById(R.id.tv_print);
        iv_three = (ImageView) findViewById(R.id.iv_three);

        mTv_print_quxiao.setOnClickListener(this);
        mTv_print.setOnClickListener(this);
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null) return;
        switch (eventCenter.getEventCode()) {
            case C.CODE.CAR_CHANGE_ALL:
                if (!isShowing()) {
                    return;
                }
                setPopupView();
                APPUtil.post(new EventCenter(C.CODE.CAR_CHANGE));
                break;

        }
    }

    public void setPopupView() {
    }

    @Override
    public void onClick(View view) {
        // A tap that APPUtil treats as a double click is dropped, so one press cannot start two
        // print jobs.
        if (APPUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_print_quxiao:
                dismiss();
                break;
            case R.id.tv_print:
                // The ScrollView is captured rather than the visible window, so content beyond the
                // screen is included. If no bitmap comes back, nothing is printed.
                Bitmap marchBitmap = SimpleUtils.shotScrollView(mSv_print_content);
                if (marchBitmap != null) {
                    File file = PrintUtil.compressImage(marchBitmap);
                    PrintUtil.doMopriaPrint(context, file);
                }

                break;
        }
    }

    /**
     * Encodes the bitmap with PrinterWriter80mm, adds a line feed and a partial paper cut, and
     * adds the resulting byte block to PrintQueue.
     */
    public void printBitmap(Bitmap bitmap) {
        ArrayList<byte[]> data = new ArrayList<>();
        PrinterWriter printer;
        try {
            printer = new PrinterWriter80mm(80, 255);
            //打印图片
            printer.printBitmap(bitmap);
            //换行
            printer.printLineFeed();
            //切纸 中间留一点
            printer.feedPaperCutPartial();
            data.add(printer.getDataAndClose());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The queue is fetched with the application context rather than this popup's Context.
        PrintQueue printQueue = PrintQueue.getQueue(getContext().getApplicationContext());
        printQueue.add(data);
    }
}
