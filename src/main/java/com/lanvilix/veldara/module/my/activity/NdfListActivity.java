/*
 * Shows one patient's urine test records from one of two sources, chosen by the usePlatform intent
 * extra. The platform source fills mList through HttpUtils in one reply. The device source fills
 * list through a signed, paged NetRestClient post. init picks the matching adapter once and starts
 * an automatic refresh; refresh and load-more both go through getList to that same source. Tapping
 * a row opens NdfDetailActivity with this activity's intent plus the record id, and getdetails
 * fetches one device record and uploads it to the platform under the patient's id.
 */
package com.lanvilix.veldara.module.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.NJDetailBean;
import com.lanvilix.veldara.module.my.bean.NJListBean;
import com.lanvilix.veldara.module.my.bean.ReqBodyNjList;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.CodeUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.NetRestClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 尿常规14项
 */
public class NdfListActivity extends BaseActivity {
    /**
     * Last device page whose rows were appended; a refresh resets it to 1.
     */
    int pageNum = 1;
    BaseAdapter billAdapter;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    /**
     * Device rows, read by the adapter from initNDXAdapter.
     */
    List<NJListBean.DataBean> list = new ArrayList<>();
    /**
     * Platform rows, read by the adapter from initUrinalysisAdapter; only one of the two lists is
     * shown per screen.
     */
    List<NJDetailBean.DataBean> mList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "ModulePatientsNjResultList");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "ModulePatientsNjResultList");
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_ndf_list;
    }

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    String medicineId;
    PatientsInfo patientsInfo;
    /**
     * Overwritten in init; when the extra is absent it reads false, so the device source is used.
     */
    boolean usePlatform = true;

    @Override
    protected void init() {
        // The patientinfo extra is required, because its user name is read on the next lines
        // without a null check.
        patientsInfo = getIntent().getParcelableExtra("patientinfo");
        usePlatform = getIntent().getBooleanExtra("usePlatform", false);
        mTvTitle.setText("尿常规14项:" + patientsInfo.getUserName());
        if (usePlatform) {
            initUrinalysisAdapter();
        } else {
            initNDXAdapter();
        }
        // billAdapter must already be built by one of the two init methods, or this call and the
        // ones below get null.
        APPUtil.onBindEmptyView(mContext, billAdapter);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 8, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(billAdapter);
        billAdapter.notifyDataSetChanged();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getList(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getList(false);
            }
        });
        // Comes after the listeners are set, because autoRefresh fires onRefresh, which starts the
        // first getList.
        initData();
    }

    private void initData() {
        medicineId = getIntent().getStringExtra("MedicineId");
        refresh.autoRefresh();
    }

    /*
     * 显示平台检测的尿常规14项
     * */
    private void initUrinalysisAdapter() {
        billAdapter = new BaseAdapter<NJDetailBean.DataBean, BaseViewHolder>(R.layout.item_ndf_list, mList) {
            @Override
            protected void convert(BaseViewHolder holder, NJDetailBean.DataBean item) {
                TextView iv_avatar = (TextView) holder.getView(R.id.iv_avatar);
                // TextUtils.isEmpty is true for both null and empty, so a record with no exception
                // text is shown as normal; otherwise its exception text is shown in red.
                if (TextUtils.isEmpty(item.getExceptionRecord())) {
                    holder.setText(R.id.iv_avatar, "√");
                    iv_avatar.setBackgroundResource(R.drawable.radio_main_color);
                    holder.setTextColor(R.id.tv_name, APPUtil.getColor(mContext, R.color.main_color));
                    holder.setText(R.id.tv_name, "正常");
                } else {
                    holder.setText(R.id.iv_avatar, "!");
                    iv_avatar.setBackgroundResource(R.drawable.red_point_select);
                    holder.setTextColor(R.id.tv_name, APPUtil.getColor(mContext, R.color.light_red));
                    holder.setText(R.id.tv_name, item.getExceptionRecord());
                }
                holder.setText(R.id.tv_time, item.getCreateTime());
                holder.addOnClickListener(R.id.ll_item_root);
            }
        };
        billAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads mList by position, the same list the adapter displays.
                NJDetailBean.DataBean detailData = mList.get(position);
                // getIntent returns this activity's own intent, so the extras it already carries,
                // such as patientinfo, go on to the detail screen, and the extras put here stay on
                // it.
                Intent intent = getIntent();
                intent.putExtra("usePlatform", usePlatform);
                // The platform path sends the record id as a String and also attaches the whole
                // row.
                intent.putExtra("record_Id", String.valueOf(detailData.getRecord_id()));
                intent.putExtra("NJDetailBean.DataBean", detailData);
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        intent.setClass(mActivity, NdfDetailActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /*
     * 显示尿检仪的检测记录
     * */
    private void initNDXAdapter() {
        billAdapter = new BaseAdapter<NJListBean.DataBean, BaseViewHolder>(R.layout.item_ndf_list, list) {
            @Override
            protected void convert(BaseViewHolder holder, NJListBean.DataBean item) {
                holder.setText(R.id.tv_name, item.getFalsename() + "");
                TextView iv_avatar = (TextView) holder.getView(R.id.iv_avatar);
                // Status "0" shows green normal, "1" red alert and "2" grey unknown; any other
                // value keeps the recycled row's previous icon and colour.
                if ("0".equals(item.getRecord_status())) {
                    holder.setText(R.id.iv_avatar, "√");
                    iv_avatar.setBackgroundResource(R.drawable.radio_green);
                    holder.setTextColor(R.id.tv_name, APPUtil.getColor(mContext, R.color.color_green));
                } else if ("1".equals(item.getRecord_status())) {
                    holder.setText(R.id.iv_avatar, "!");
                    iv_avatar.setBackgroundResource(R.drawable.red_point_select);
                    holder.setTextColor(R.id.tv_name, APPUtil.getColor(mContext, R.color.light_red));
                } else if ("2".equals(item.getRecord_status())) {
                    holder.setText(R.id.iv_avatar, "未知");
                    iv_avatar.setBackgroundResource(R.drawable.radio_light);
                    holder.setTextColor(R.id.tv_name, APPUtil.getColor(mContext, R.color.text_color_777));
                }
                // addtime is read as seconds and multiplied by 1000 for the millisecond formatter,
                // so "120" becomes 120000 ms; a null or non-numeric value makes Long.parseLong
                // throw while the row binds.
                holder.setText(R.id.tv_time, APPUtil.getFormatTime("yyyy-MM-dd HH:mm:ss", Long.parseLong(item.getAddtime()) * 1000));
                holder.addOnClickListener(R.id.ll_item_root);
            }
        };
        billAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NJListBean.DataBean dataBean = (NJListBean.DataBean) billAdapter.getItem(position);
                Intent intent = getIntent();
                intent.putExtra("usePlatform", usePlatform);
                // Only the record id is added here; the device path attaches no row object.
                intent.putExtra("record_Id", dataBean.getRecord_id());
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        intent.setClass(mActivity, NdfDetailActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /*
     * 根据选择应用的尿检仪还是平台选择检测结果
     * */
    private void getList(boolean refreshBool) {
        // usePlatform is fixed in init, so each screen always fetches from one source.
        if (usePlatform) {
            getUrinalysisList(refreshBool);
        } else {
            getNDXDetilList(refreshBool);
        }
    }


    /*
     * 平台接口获取尿常规列表
     * */
    private void getUrinalysisList(boolean refreshBool) {
        // Asks for every record of this patient within the current organisation; the request
        // carries no page.
        HttpUtils.getInstance().loadNJList(new ReqBodyNjList(patientsInfo.getId(), UserDataUtils.getInstance().getOrgInfo().getId())
                , new BaseObserver<List<NJDetailBean.DataBean>>(mActivity) {

                    @Override
                    protected void onHandleSuccess(List<NJDetailBean.DataBean> data) {
                        if (data != null && !data.isEmpty()) {
                            // A refresh replaces the rows, while a load-more appends the reply to
                            // what is shown.
                            if (refreshBool) {
                                pageNum = 1;
                                mList.clear();
                                mList.addAll(data);
                                refresh.setNoMoreData(false);
                            } else {
                                mList.addAll(data);
                            }
                            billAdapter.notifyDataSetChanged();
                        }
                        // Runs after every successful reply, even one with rows, so load-more is
                        // switched off again right after the reset above.
                        refresh.finishLoadMoreWithNoMoreData();
                    }

                    @Override
                    protected void onEndNetwork() {
                        super.onEndNetwork();
                        // Closes both indicators when the platform call ends.
                        endRefreshList();
                    }
                });
    }

    /*
     * 尿检仪获取第三方用的列表
     * */
    private void getNDXDetilList(boolean refreshBool) {
        // Without a device token no request is sent and the rows stay as they are.
        if (TextUtils.isEmpty(NdfSelectActivity.USERTOKEN)) return;
        // A refresh asks for page 1 and a load-more for the page after pageNum; pageNum only
        // advances once that page's rows arrive, so a failed load-more asks for it again.
        final int page = refreshBool ? 1 : pageNum + 1;
        // Seconds since the epoch; check is derived from it and the token, and both are posted so
        // the server can match them.
        long atime = System.currentTimeMillis() / 1000;//当前的时间戳
        String check = CodeUtils.getCheck(atime, NdfSelectActivity.USERTOKEN);
        final RequestParams params = new RequestParams();
        params.put("usertoken", NdfSelectActivity.USERTOKEN);
        params.put("atime", atime);
        params.put("check", check);
        params.put("type", 2);
        // The page number travels in the query string, and the signed fields travel in the body.
        NetRestClient.post(mContext, NetRestClient.interface_getnjlist + "?page=" + page, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    NJListBean jsResp = JSON.parseObject(response.toString(), NJListBean.class);
                    // An empty page clears the old rows on a refresh and marks the end of data on
                    // a load-more; a reply without data (an error) changes nothing.
                    if (jsResp != null && jsResp.getData() != null && jsResp.getData().size() > 0) {
                        if (refreshBool) {
                            pageNum = 1;
                            list.clear();
                            list.addAll(jsResp.getData());
                            refresh.setNoMoreData(false);
                        } else {
                            list.addAll(jsResp.getData());
                            // Recorded only after rows arrive, so the next load-more asks for the
                            // page after this one.
                            pageNum = page;
                        }
                        billAdapter.notifyDataSetChanged();
                    } else if (jsResp != null && jsResp.getData() != null) {
                        if (refreshBool) {
                            pageNum = 1;
                            list.clear();
                            billAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page on load-more means the device list has no more rows.
                            refresh.setNoMoreData(true);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only printed; pageNum is unchanged, so the next load-more
                    // asks for the same page again.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the indicators always close.
                endRefreshList();
            }
        });
    }

    private void endRefreshList() {
        if (refresh == null) return;
        // Both indicators are closed after a 1 ms delay, whichever one is active.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /*
     * 第三方的尿检仪根据记录id获取详情并上传到平台
     * */
    private void getdetails(int record_id) {
        // Signed the same way as the list request, with record_id added to choose one record.
        long atime = System.currentTimeMillis() / 1000;//当前的时间戳
        String check = CodeUtils.getCheck(atime, NdfSelectActivity.USERTOKEN);
        final RequestParams params = new RequestParams();
        params.put("usertoken", NdfSelectActivity.USERTOKEN);
        params.put("atime", atime);
        params.put("check", check);
        params.put("record_id", record_id);
        NetRestClient.post(mContext, NetRestClient.interface_getdetails, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    NJDetailBean jsResp = JSON.parseObject(response.toString(), NJDetailBean.class);
                    // Stops when there are no detail rows; a null detail list throws here instead
                    // and is caught below.
                    if (jsResp == null || jsResp.getData() == null || jsResp.getData().getDetail_data().size() <= 0) {
                        return;
                    }
                    // Reads the patient again from the intent, the same extra that init stores in
                    // the field.
                    PatientsInfo patientsInfo = getIntent().getParcelableExtra("patientinfo");
                    // The patient id is set before the upload so the platform record belongs to
                    // this patient.
                    jsResp.getData().setPatientUserId(patientsInfo.getId());
                    HttpUtils.getInstance().insertNJDetil(jsResp.getData(), new BaseObserver<String>(mActivity) {
                        @Override
                        protected void onHandleSuccess(String o) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
