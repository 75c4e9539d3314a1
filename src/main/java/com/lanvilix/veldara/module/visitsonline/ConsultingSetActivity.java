/*
 * Edits a doctor's consultation settings: the fee, which doctors take part, the reply template
 * version, and a list of quick replies. initData asks the presenter for the settings and the reply
 * list. fillData, fillReplyData and delOnlineAutoReply bring the results back into the views.
 * selectId and selectPos track the highlighted quick reply and are shared by the list, the
 * change/delete buttons and the editor result. Doctor choice goes through DoctorSelectActivity and
 * reply text through CommentEditActivity. Their results come back in onActivityResult, which
 * either refreshes the doctor label or asks the presenter to save the reply.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.activity.CommentEditActivity;
import com.lanvilix.veldara.module.visitsonline.bean.ConsultingSetBean;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineUserBean;
import com.lanvilix.veldara.module.visitsonline.present.ConsultingSetPresent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.SPUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

//咨询设置
public class ConsultingSetActivity extends XActivity<ConsultingSetPresent> implements View.OnClickListener {
    LinearLayout back;
    TextView tv_title;
    TextView tv_title_left;
    BaseAdapter mAdapter;
    EditText et_price;
    /**
     * The fee label's text is replaced in bindUI when the doctor and quick-reply sections are
     * hidden.
     */
    TextView xianshangzixunfeiyong, tv_doctors;
    RecyclerView rv_content;
    /**
     * The adapter is built over this same list, so fillReplyData refreshes it in place with clear,
     * addAll and notify.
     */
    List<OnlineReplyResultBean.ListBean> mOnlineReplyList = new ArrayList<>();
    /**
     * selectId is the id of the highlighted reply and selectPos its adapter position; -1 means
     * none. The item click sets both together, and a reload or deletion resets both.
     */
    int selectId = -1;
    int selectPos = -1;
    /**
     * Set to 0 before adding a reply and to 1 before changing one.
     */
    int func = 0;
    RadioGroup rg_set;
    /**
     * Doctors from the loaded settings, later replaced by DoctorSelectActivity's result. Entries
     * with status 1 count as selected.
     */
    ArrayList<OnlineUserBean> tonlineUserList = new ArrayList<>();
    ConsultingSetBean mConsultingSetBean;
    ConstraintLayout cl_set_doctor, cl_set_fast_reply;

    @Override
    protected void onResume() {
        super.onResume();
        //当前打开页面
        UMengUtil.onPageStart(mContext, "ConsultingSetActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "ConsultingSetActivity");
    }

    @Override
    public ConsultingSetPresent newP() {
        return new ConsultingSetPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_set_consult;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back = findViewById(R.id.back);
        tv_title = findViewById(R.id.tv_title);
        tv_title_left = findViewById(R.id.tv_title_left);
        tv_doctors = findViewById(R.id.tv_doctors);
        xianshangzixunfeiyong = findViewById(R.id.xianshangzixunfeiyong);
        et_price = findViewById(R.id.et_price);
        cl_set_doctor = findViewById(R.id.cl_set_doctor);
        cl_set_fast_reply = findViewById(R.id.cl_set_fast_reply);
        rv_content = findViewById(R.id.rv_content);
        rg_set = findViewById(R.id.rg_set);
        tv_title.setText("咨询设置");
        tv_title_left.setText("保存");
        //控制单体医生不显示
        if (UserDataUtils.getInstance().isBoss() && !UserDataUtils.getInstance().isDoctorOnline()) {
            cl_set_doctor.setVisibility(View.VISIBLE);
            cl_set_fast_reply.setVisibility(View.VISIBLE);
        } else {
            cl_set_doctor.setVisibility(View.GONE);
            cl_set_fast_reply.setVisibility(View.GONE);
            xianshangzixunfeiyong.setText("线上咨询费用设置");
        }
        initRv();

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        this.findViewById(R.id.tv_add).setOnClickListener(this);
        this.findViewById(R.id.tv_change).setOnClickListener(this);
        this.findViewById(R.id.tv_delete).setOnClickListener(this);
        this.findViewById(R.id.ll_doctors).setOnClickListener(this);
        this.findViewById(R.id.tv_confirm).setOnClickListener(this);
        back.setOnClickListener(this);
        tv_title_left.setOnClickListener(this);
        rg_set.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The choice is stored in preferences as soon as it changes, true for rb_new,
                // independently of the save button.
                SPUtils.getInstance(mContext).putBoolean("templateVersion", checkedId == R.id.rb_new);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getP().loadData();
        getP().getOnlineAutoReplyList();
    }

    /**
     * 自动回复获取
     *
     * @param list
     */
    public void fillReplyData(List<OnlineReplyResultBean.ListBean> list) {
        // The selection is cleared because the old id and position may not exist in the new list.
        selectId = -1;
        selectPos = -1;
        mOnlineReplyList.clear();
        mOnlineReplyList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public void fillData(ConsultingSetBean mConsultingSetBean) {
        this.mConsultingSetBean = mConsultingSetBean;
        // The cast requires getTonlineUserList to return an ArrayList, which
        // putParcelableArrayListExtra later needs.
        tonlineUserList = (ArrayList<OnlineUserBean>) mConsultingSetBean.getTonlineUserList();
        // A template version of 1 checks rb_new and any other value checks rb_old. Because the
        // listener is already bound in bindEvent, this also updates the stored preference.
        if(this.mConsultingSetBean.getTemplateVersion()==1){
            rg_set.check(R.id.rb_new);
        }else{
            rg_set.check(R.id.rb_old);
        }
        // Same condition as the hidden-sections branch in bindUI. The fee shown is this user's
        // image-text price, found by matching the user id, or 0 if there is no match. For example,
        // 30 shows as "30.0".
        if (!UserDataUtils.getInstance().isBoss() || UserDataUtils.getInstance().isDoctorOnline()) {
            double price = 0;
            for (OnlineUserBean user : tonlineUserList) {
                if (user.getUserId() == UserDataUtils.getInstance().getUserInfo().getId()) {
                    price = user.getImageTextPrice();
                    break;
                }
            }
            et_price.setText("" + price);
        } else {
            // Boss accounts see the clinic-wide inquiry cost instead.
            et_price.setText("" + mConsultingSetBean.getInquiryCost());
        }
        setSelsctDoctorStr();
    }

    public void delOnlineAutoReply() {
        // Removes the row at selectPos, so the selection must still be the one that was active
        // when deletion was requested.
        mAdapter.remove(selectPos);
        selectPos = -1;
        selectId = -1;
    }

    /***
     * 医生选择已选择的设置到页面
     */
    public void setSelsctDoctorStr() {
        // Collects only entries with status 1; a null or empty list yields none.
        ArrayList<OnlineUserBean> mUserSelectList = new ArrayList<>();
        if (tonlineUserList != null && !tonlineUserList.isEmpty()) {
            for (OnlineUserBean userBean : tonlineUserList) {
                if (userBean.getStatus() == 1) {
                    mUserSelectList.add(userBean);
                }
            }
        }
        StringBuffer selectTextStr = new StringBuffer();
        if (!mUserSelectList.isEmpty()) {
            // For example, selected doctors A and B give "已选择：A,B,"; no selected doctors gives
            // "未选择医生".
            selectTextStr.append("已选择：");

            for (OnlineUserBean userBean : mUserSelectList) {
                selectTextStr.append(userBean.getUserName());
                selectTextStr.append(",");
            }
        } else {
            selectTextStr.append("未选择医生");
        }
        tv_doctors.setText(selectTextStr);
    }


    public void initRv() {
        (mAdapter = new BaseAdapter<OnlineReplyResultBean.ListBean, BaseViewHolder>(R.layout.item_textview_reply, mOnlineReplyList) {
            @Override
            protected void convert(BaseViewHolder helper, OnlineReplyResultBean.ListBean itemVal) {
                helper.setText(R.id.tv_num, itemVal.getAutoReply());
                TextView tvItem = helper.getView(R.id.tv_num);
                // The highlight follows the reply id, not the row position.
                if (selectId == itemVal.getId()) {
                    tvItem.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                } else {
                    tvItem.setTextColor(APPUtil.getColor(mContext, R.color.text_color_666));
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // A tap records both position and id, then redraws every row so the highlight
                // moves.
                selectPos = position;
                selectId = mOnlineReplyList.get(position).getId();
                mAdapter.notifyDataSetChanged();
            }
        });
        // APPUtil supplies the view shown when the reply list is empty.
        APPUtil.onBindEmptyView(mContext, mAdapter);
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_content.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_doctors:
                // Opening the picker needs loaded settings and at least one doctor; otherwise a
                // toast is shown.
                if (mConsultingSetBean == null || tonlineUserList == null || tonlineUserList.isEmpty()) {
                    ToastUtils.showLong(mContext, "暂时没有认证医生！");
                    return;
                }
                Intent intent = new Intent(this, DoctorSelectActivity.class);
                intent.putParcelableArrayListExtra("TonlineUserList", tonlineUserList);
                // Request code 1234 is matched in onActivityResult.
                startActivityForResult(intent, 1234);
                break;
            case R.id.tv_add:
                // Clearing selectId makes the editor's result save as a new reply, because
                // onActivityResult then passes a null id.
                func = 0;
                selectId = -1;
                mAdapter.notifyDataSetChanged();
                CommentEditActivity.openStart(mActivity, "新增快捷回复", "", "请输入快捷回复", "确定");
                break;
            case R.id.tv_change:
                if (selectId < 0) {
                    ToastUtils.showLong(mContext, "请选择要修改的快捷回复！");
                    return;
                }
                func = 1;
                // The editor is prefilled with the selected reply's text; selectPos is valid here
                // because it is set together with selectId.
                CommentEditActivity.openStart(mActivity, "修改快捷回复", mOnlineReplyList.get(selectPos).getAutoReply(), "请输入快捷回复", "确定");
                break;
            case R.id.tv_confirm:
            case R.id.tv_title_left:
                // The confirm button and the title's save text both save the settings.
                String mPrice = et_price.getText().toString();
                if (TextUtils.isEmpty(mPrice)) {
                    ToastUtils.showLong(mContext, "请输入线上咨询费用！");
                    return;
                }
                // Text that is not a number (such as a lone ".") is refused like an empty fee. The
                // template is sent as 1 for the new one and 0 otherwise.
                double price;
                try {
                    price = Double.parseDouble(mPrice);
                } catch (NumberFormatException e) {
                    ToastUtils.showLong(mContext, "请输入线上咨询费用！");
                    return;
                }
                // The presenter receives the parsed fee, the current doctor list, and the template
                // flag from the checked radio button.
                getP().upData(price, tonlineUserList,rg_set.getCheckedRadioButtonId()==R.id.rb_new?1:0);
                break;
            case R.id.tv_delete:
                if (selectId < 0) {
                    ToastUtils.showLong(mContext, "请选择要删除的快捷回复！");
                    return;
                }
                // Deletion is by id; the local row is removed separately in delOnlineAutoReply
                // using selectPos.
                getP().delOnlineAutoReply(selectId);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1234) {
                // The edited doctor list returned by DoctorSelectActivity replaces the current
                // one, and the selection label is rebuilt from it.
                tonlineUserList = data.getParcelableArrayListExtra("TonlineUserList");
                setSelsctDoctorStr();
            } else if (requestCode == CommentEditActivity.COMMENT_EDIT_REQUEST) {
                // result of the quick-reply editor opened via CommentEditActivity.openStart
                String autoReply = data.getStringExtra("content");
                // A positive selectId means an existing reply is being edited. Otherwise null is
                // passed, for example -1 after tapping add, so a new reply is saved.
                Integer id = selectId > 0 ? selectId : null;
                getP().saveOnlineAutoReply(id, autoReply);
            }
        }
    }
}
