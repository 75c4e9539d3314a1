/*
 * Lets a user compose a medical case post, either as a shared case or as a request for help, and
 * then save it as a draft or publish it. Form fields are filled by hand, from a historical record,
 * from a chosen draft, or from a theme picked in a popup; the last three arrive through
 * onActivityResult or the event bus. Submitting runs getContentEditTextString twice. The first
 * pass validates the form and starts a one-at-a-time upload of the selected media through a
 * Handler runnable, which collects URLs in urlfilenames, sets upDataImageSuccess and calls back
 * in. The second pass builds a ReqBodyAddCircle and posts it, and the share flag drives both the
 * visible layout and several request fields.
 */
package com.lanvilix.veldara.module.study.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import circledemo.bean.ListCircleItem;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.message.bean.SubjectBean;
import com.lanvilix.veldara.module.message.widget.ThemePopup;
import com.lanvilix.veldara.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.module.study.adapter.GridImageAdapter;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.bean.ReqBodyAddCircle;
import com.lanvilix.veldara.module.study.widget.PopupTakephoto;
import com.lanvilix.veldara.rvhelper.FullyGridLayoutManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig;
import com.lanvilix.veldara.utils.SelectImageUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FaYiAnAcitivity extends BaseActivity {
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_fabiao)
    TextView tv_fabiao;
    @BindView(R.id.tv_qiuzhu)
    TextView tv_qiuzhu;
    @BindView(R.id.tv_fenxiang)
    TextView tv_fenxiang;
    @BindView(R.id.ll_share_type)
    LinearLayout ll_share_type;
    @BindView(R.id.ll_miaosu)
    LinearLayout ll_miaosu;
    @BindView(R.id.ll_suqiu)
    LinearLayout ll_suqiu;
    @BindView(R.id.ll_theme)
    LinearLayout ll_theme;
    @BindView(R.id.et_zhuti)
    EditText et_zhuti;
    @BindView(R.id.tv_theme)
    TextView tv_theme;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.et_age)
    EditText et_age;
    @BindView(R.id.et_suqiu)
    EditText et_suqiu;
    @BindView(R.id.et_bingshi)
    EditText et_bingshi;
    @BindView(R.id.et_jibingzhenduan)
    EditText et_jibingzhenduan;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_add_info)
    TextView tv_add_info;


    /**
     * Created lazily by initPopupMenu on its first call and shown again on each later call.
     */
    PopupTakephoto mpop;//图片相关popu
    /**
     * Built once in initViews through initThemePopup, so the tv_theme click can show it without a
     * null check; a chosen theme is applied by initTheme when an ADD_SELECT_THEME event arrives.
     */
    ThemePopup mThemePopup;//主题相关popup
    private boolean sex = true;//默认是男
    private boolean share = false;//分享还是求助
    /**
     * True when saving a draft from tv_cuncaogao and false when publishing from tv_fabiao; it
     * becomes req.source 10 or 1.
     */
    private boolean optType = true;//暂存还是发布
    private int age = 1;//年龄
    /**
     * Theme text read from et_zhuti at submit time; it is filled only in share mode and reset to
     * null for help requests.
     */
    private String zhuti = null;
    /**
     * Theme id set by initTheme or by a draft; unlike zhuti it is sent unchanged in both modes.
     */
    private String zhuti_id = null;
    private String bingshi = null;//曾经的病史(选填)
    private String jibingzhenduan = null;//疾病诊断(选填)
    private String content = null;//病情描述
    private String draftId = null;//草稿ID

    protected void initThemePopup() {
        if (mThemePopup == null) {
            mThemePopup = new ThemePopup(mContext);
        }
    }

    protected void initPopupMenu() {
        if (mpop == null) {
            mpop = new PopupTakephoto(mContext);
        }
        mpop.showPopupWindow();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page analytics start and end are paired in onResume and onPause under the same page
        // name.
        UMengUtil.onPageStart(mContext, "PublishHelp");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "PublishHelp");
    }

    /**
     * Routes bus events by code: 519, SELECTE_PHOTO and SELECTE_TAKE_PHOTO open the picker in
     * video or image mode, CIRCLLE_CLICK_ITEM loads a draft, and ADD_SELECT_THEME sets the theme.
     * A null event or any other code is ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter msgEvent) {
        if (msgEvent != null) {
            if (msgEvent.getEventCode() == 519) {
                commonAction(PictureMimeType.ofVideo(), true);//录视频
            } else if (msgEvent.getEventCode() == C.CODE.SELECTE_PHOTO) {
                //图片
                commonAction(PictureMimeType.ofImage(), false);//选图片
            } else if (msgEvent.getEventCode() == C.CODE.SELECTE_TAKE_PHOTO) {
                commonAction(PictureMimeType.ofImage(), true);
            } else if (msgEvent.getEventCode() == C.CODE.CIRCLLE_CLICK_ITEM) {
                //草稿箱
                initYiAnForDraft((ListCircleItem) msgEvent.getData());//草稿箱
            } else if (msgEvent.getEventCode() == C.CODE.ADD_SELECT_THEME) {
                //主题选择返回
                initTheme((SubjectBean.ListBean) msgEvent.getData());
            }
        }
    }


    /**
     * Fills the views from the default field values, then records an analytics point.
     */
    @Override
    protected void init() {
        initViews();
        APPUtil.buriedPoint("200100200", mActivity);//功能点埋点

    }

    /**
     * Each helper reads the current field defaults: age 1, male, help mode and an empty media
     * list.
     */
    protected void initViews() {
        et_age.setText(age + "");
        setShareOrHelp();
        setNanOrNv();
        initrv();
        initThemePopup();
    }

    /**
     * @Description 图片选择录制相关
     **/
    private GridImageAdapter adapter;
    /**
     * Shared with the adapter through setList and replaced wholesale by onActivityResult, so
     * adapter.setList must be called again whenever the reference changes.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Cap given to the adapter in initrv.
     */
    private int maxSelectNum = 9;
    /**
     * Request code used by go2Draft; onActivityResult has no case for it, and drafts are loaded
     * from the CIRCLLE_CLICK_ITEM event instead.
     */
    public final static int DRAFT_CHOOSE_REQUEST = 9529;
    /**
     * 选择方式
     */
    private int chooseMode = PictureMimeType.ofAll();
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * 动态添加图片
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            setAddPic();
        }
    };

    private int themeId;

    /**
     * Sets up a three-column grid of the selected media with a tap-to-preview handler, then asks
     * for storage write permission. When the permission is granted, the picture library's image
     * cache directory is cleared; otherwise a toast is shown.
     */
    private void initrv() {
        themeId = R.style.picture_QQ_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(mContext, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Ignores taps while the list is empty; otherwise the position is taken as a valid
                // index into selectList.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    // The media type picks the preview: video and audio preview the single item,
                    // and images open a gallery over the whole list starting at position. Any
                    // other type does nothing.
                    switch (PictureMimeType.getMimeType(media.getMimeType())) {
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频

                            SelectImageUtils.previewVideo(mActivity, media);
                            break;
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            SelectImageUtils.previewImage(mActivity, position, selectList);
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频
                            SelectImageUtils.previewAudio(mActivity, media);
                            break;
                    }
                }
            }
        });


        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            PictureFileUtils.deleteCacheDirFile(mContext, PictureMimeType.ofImage());
                        } else {
                            ToastUtils.showShort(mContext, R.string.picture_jurisdiction);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setAddPic() {
        commonAction(PictureMimeType.ofImage(), false);
    }

    /**
     * Opens the multi-select picker in the given mime mode with the current selection passed in;
     * the result comes back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void commonAction(int selectMode, boolean b) {
        SelectImageUtils.selectImageMultiple(this, selectMode, this.selectList, PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are dropped, so data is read only after a successful pick.
        if (resultCode == RESULT_OK) {
            data.getExtras();
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://选图调用
                    // The picker's list replaces the whole previous selection, including entries
                    // loaded from a draft, and the adapter is handed the new reference before it
                    // refreshes.
                    selectList = PictureSelector.obtainMultipleResult(data);

                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
                case HistoricalPrescriptionActivity.HISTORY_CHOOSE_REQUEST://历史病历回调
                    if (data != null) {
                        // The record arrives as a parcelable extra keyed "recordinfo"; a missing
                        // intent or extra leaves the form untouched.
                        RecordInfo bean = data.getParcelableExtra("recordinfo");
                        if (bean != null) {
                            initEditText(bean);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @return void
     * @Description 医案点击历史病历  初始化信息
     **/
    private void initEditText(RecordInfo bean) {
        // Takes the first four characters of the birthday as the birth year and counts that year
        // itself as one. For someone born last year, age is current minus (current - 1) plus 1,
        // which gives 2. Birthdays of five characters or fewer keep the current age.
        if (!TextUtils.isEmpty(bean.getPatientBirthday()) && bean.getPatientBirthday().length() > 5) {
            int year = Integer.parseInt(bean.getPatientBirthday().substring(0, 4));
            Calendar calendar = Calendar.getInstance();
            age = (calendar.get(Calendar.YEAR) - year) + 1;
        }
        et_age.setText(String.valueOf(age));
        // Any sex value other than "男" selects the non-male button.
        sex = "男".equals(bean.getPatientSex()) ? true : false;
        setNanOrNv();
        et_bingshi.setText(bean.getIllnessReason());
        et_jibingzhenduan.setText(bean.getIllnessResult());
        // The description is prefilled by joining the two record fields with a space, so both also
        // appear in their own optional fields.
        et_content.setText(bean.getIllnessReason() + " " + bean.getIllnessResult());
    }

    /**
     * Stores the theme id for the request and shows its title; zhuti is read from et_zhuti only at
     * submit time, so the user can still edit the text.
     */
    private void initTheme(SubjectBean.ListBean bean) {
        zhuti_id = bean.getId();
        et_zhuti.setText(bean.getTitle());
    }

    /**
     * @return void
     * @Description 有草稿进入初始化信息
     **/
    private void initYiAnForDraft(ListCircleItem item) {
        // Kept so that the request built at submit time sends it as req.id.
        draftId = item.getId();
        sex = "男".equals(item.getSex()) ? true : false;
        setNanOrNv();
        // circleType 0 means a shared case and any other value a help request; the content goes
        // first to the field that matches the mode.
        if (item.getCircleType() == 0) {
            share = true;
            et_content.setText(item.getContent());
        } else{
            share = false;
            et_suqiu.setText(item.getContent());
        }
        setShareOrHelp();
        zhuti_id = item.getTitleId();
        et_zhuti.setText(item.getTitle());
        et_age.setText(item.getAge()+"");
        // Runs after the branch, so et_content always ends up holding the draft content, in help
        // mode as well.
        et_content.setText(item.getContent());

        // Draft media are rebuilt from a comma-separated list of paths, with only the path set on
        // each entry; "a,b" yields two entries. At upload time, paths starting with http are
        // reused as URLs instead of being uploaded again.
        selectList.clear();
        if (!TextUtils.isEmpty(item.getFileNames())) {//文件名字不为空
            String[] strings = item.getFileNames().split(",");//逗号分隔
            for (int n = 0; n < strings.length; n++) {
                LocalMedia tmp = new LocalMedia();
                tmp.setPath(strings[n]);
                selectList.add(tmp);
            }
        }
        // clear and add change the same list the adapter already holds, so a refresh is enough
        // here.
        adapter.notifyDataSetChanged();
    }


    /**
     * Upload state shared by getContentEditTextString and the upLoadImage runnable. The flag
     * switches submission from uploading to posting, the buffer collects URLs, and the index
     * points at the next media item.
     */
    boolean upDataImageSuccess = false;
    StringBuffer urlfilenames = new StringBuffer();
    int imageIndex = 0;
    /**
     * Created while the activity is constructed, so it posts to the main looper and each upload
     * step runs on the UI thread.
     */
    Handler mUiHandler = new Handler();
    /**
     * Builds the Luban/image folder under external storage, creating it when missing, and returns
     * the path with a trailing slash; the result of mkdirs is not acted on.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Share mode shows the theme row, the theme button and the history button, and labels the form
     * as a case description. Help mode hides those plus ll_share_type and tv_fenxiang itself, and
     * labels the form as an illness description. The submit button text follows the mode.
     */
    private void setShareOrHelp() {
        if (share) {
            tv_fenxiang.setBackgroundResource(R.drawable.shape_nan_select);
            tv_fenxiang.setTextColor(APPUtil.getColor(mContext, R.color.white));
            tv_qiuzhu.setBackgroundResource(R.drawable.shape_nv_unselect);
            ll_theme.setVisibility(View.VISIBLE);
            tv_theme.setVisibility(View.VISIBLE);
            tv_add_info.setVisibility(View.VISIBLE);
            tv_content.setText("病例描述：");
            tv_fabiao.setText("我要发布");
        } else {
            tv_fenxiang.setBackgroundResource(R.drawable.shape_nan_unselect);
            tv_fenxiang.setTextColor(APPUtil.getColor(mContext, R.color.gray_white));
            ll_share_type.setVisibility(View.GONE);
            ll_theme.setVisibility(View.GONE);
            tv_theme.setVisibility(View.GONE);
            tv_add_info.setVisibility(View.GONE);
            tv_content.setText("病情描述：");
            tv_fabiao.setText("我要求助");
            tv_fenxiang.setVisibility(View.GONE);
            tv_qiuzhu.setBackgroundDrawable(null);
        }
    }

    /**
     * This installs the listener and checks the button matching sex. sex changes on each check
     * change, and any button other than radioMan means female.
     */
    private void setNanOrNv() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioMan:
                        sex = true;
                        break;
                    default:
                        sex = false;
                        break;
                }
            }
        });
        // check fires the listener above, which keeps sex and the buttons in step. For female, the
        // first RadioButton child that is not radioMan is checked, and nothing is checked if there
        // is none.
        if (sex) {
            radioGroup.check(R.id.radioMan);
        } else {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                View child = radioGroup.getChildAt(i);
                if (child instanceof RadioButton && child.getId() != R.id.radioMan) {
                    radioGroup.check(child.getId());
                    break;
                }
            }
        }
    }


    @OnClick({R.id.back, R.id.tv_fabiao, R.id.tv_fenxiang, R.id.tv_qiuzhu, R.id.tv_sub, R.id.tv_add, R.id.tv_cuncaogao, R.id.tv_caogao, R.id.tv_add_info, R.id.tv_theme})
    public void onViewClicked(View view) {
        // Rapid repeated taps are dropped before any action, including the submit buttons.
        if (APPUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_theme:
                mThemePopup.showPopupWindow(tv_theme);
                break;
            case R.id.tv_add_info:
                go2Hitory();
                break;
            case R.id.tv_fenxiang:
                share = true;
                setShareOrHelp();
                break;
            case R.id.tv_qiuzhu:
                share = false;
                setShareOrHelp();
                break;
            case R.id.tv_sub:
                // Both steppers first reread the field into age; if it does not parse, a toast is
                // shown and the previous age is stepped instead. Decrement stops at 0, so "5"
                // becomes 4 and "0" stays 0. Increment has no cap here, and the 120 limit is
                // checked only at submit.
                getAgeEditTextString();
                if (age == 0) {
                    et_age.setText(age + "");
                } else
                    et_age.setText((--age) + "");
                break;
            case R.id.tv_add:
                getAgeEditTextString();
                et_age.setText((++age) + "");
                break;
            // Publish and save-draft run the same validation and upload path, differing only in
            // optType, which becomes req.source.
            case R.id.tv_fabiao:
                optType = false;
                getContentEditTextString();
                break;
            case R.id.tv_cuncaogao:
                optType = true;
                getContentEditTextString();
                break;
            case R.id.tv_caogao:
                go2Draft();
                break;
        }
    }

    /**
     * @return void
     * @Description 点击草稿进入共享页面
     **/
    private void go2Draft() {
        startActivityForResult(new Intent(mContext, YiAnQuanActivity.class), DRAFT_CHOOSE_REQUEST);
    }

    /**
     * @return void
     * @方法描述 点击历史进入历史界面
     **/
    private void go2Hitory() {
        // A record returned under HistoricalPrescriptionActivity.HISTORY_CHOOSE_REQUEST is applied
        // by initEditText.
        HistoricalPrescriptionActivity.opan(mActivity, 0, null);
    }

    /**
     * Checks the theme (share mode only), then the age, then the description; each failure shows a
     * toast and returns before anything is uploaded. The upload runnable calls this method again
     * once all media are handled, so every check reruns on the second pass with the field values
     * at that moment.
     */
    private void getContentEditTextString() {
        if (share) {//只在分享时需要 求助没有
            if (et_zhuti.getText() != null && !TextUtils.isEmpty(et_zhuti.getText().toString())) {
                zhuti = et_zhuti.getText().toString().toString();
            } else {
                ToastUtils.showLong(mContext, "请输入主题！");
                return;
            }
        } else {//求助
            zhuti = null;
        }

        // Age must parse as an int and must not be 0 or 120 or more, so "35" passes while "0",
        // "120" and "abc" get a toast. The parsed value is stored into age before the range check.
        String ag = et_age.getText().toString().trim();
        if ("".equals(ag)) {
            ToastUtils.showLong(mContext, "请输入年龄！");
            return;
        } else {
            try{
                int age_ = Integer.parseInt(ag);
                age = age_;
                if (age_ == 0 || age_ >= 120) {
                    ToastUtils.showLong(mContext, "年龄不能为0,请输入合法年龄！");
                    return;
                }
            }catch(NumberFormatException e){

                ToastUtils.showLong(mContext, "请输入合法年龄！");
                return;
            }
        }

        // Both optional fields are sent as typed, or as "无" when left empty.
        bingshi = TextUtils.isEmpty(et_bingshi.getText()) ? "无" : et_bingshi.getText().toString();
        jibingzhenduan = TextUtils.isEmpty(et_jibingzhenduan.getText()) ? "无" : et_jibingzhenduan.getText().toString();
        if (et_content.getText() != null && !TextUtils.isEmpty(et_content.getText().toString())) {
            content = et_content.getText().toString().toString();
        } else {
            ToastUtils.showLong(mContext, "请输入病情描述！");
            return;
        }


        // On the first pass, the index and URL buffer are reset so that a retry after a failed
        // upload starts again from the first item, then the chain starts. The loading dialog stays
        // up until publishing ends or an upload fails.
        if (!upDataImageSuccess) {//上传图片
            showLoadingDialog();
            imageIndex = 0;
            urlfilenames.setLength(0);
            upLoadImage();
        } else {//判断图片是否存在
            // Type 1 by default, or 2 when the first selected item's getMimeType is 2, the same
            // value that gets a .mp4 name during upload; only the first item is inspected.
            int circleType = 1;
            if (selectList != null && selectList.size() > 0) {
                if (PictureMimeType.getMimeType(selectList.get(0).getMimeType()) == 2) {
                    circleType = 2;
                }
            }
            ReqBodyAddCircle req;
            // urlfilenames is sent as collected, comma-separated with a trailing comma: "u1,u2,"
            // for two items, or empty with no media.
            req = new ReqBodyAddCircle(age, sex ? "男" : "女", content, bingshi,urlfilenames.toString(),UserDataUtils.getInstance().getUserInfo().getId(), UserDataUtils.getInstance().getUserInfo().getUserName(), 1, circleType);
            req.title = zhuti;
            req.titleId = zhuti_id;
            req.disease = jibingzhenduan;
            // Draft saves send source 10 and publishing sends 1; optType is 1 for a help request
            // and 0 for a share.
            req.source = optType ? 10 :1;
            req.optType = !share ? 1 : 0;
            req.articleType = share ? "医案分享" : "病例求助";
            req.id = draftId;//草稿id
            publishCircle(req);
        }
    }

    /**
     * @param req
     * @return void
     * @Description 提交帖子
     **/
    private void publishCircle(ReqBodyAddCircle req) {
        // The publish button stays disabled while the request runs and is re-enabled in
        // onEndNetwork, together with closing the loading dialog. On success the activity returns
        // RESULT_OK and finishes.
        tv_fabiao.setEnabled(false);
        showLoadingDialog();
        HttpUtils.getInstance().faCircle(req, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                ToastUtils.showLong(mContext, "提交成功！");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
                tv_fabiao.setEnabled(true);
            }
        });
    }

    /**
     * @param
     * @return void
     * @Description 文件上传
     **/
    private void upLoadImage() {
        // Removing before posting keeps at most one pending step queued, so the chain advances one
        // item at a time.
        mUiHandler.removeCallbacks(upLoadImage);
        mUiHandler.post(upLoadImage);
    }
    Runnable upLoadImage = new Runnable() {
        @Override
        public void run() {
            // At the end of the list, the upload is marked done and submission is re-entered,
            // which now builds and posts the request. With an empty selection this happens on the
            // first step.
            if (imageIndex >= selectList.size()) {
                upDataImageSuccess = true;
                getContentEditTextString();
                return;
            }
            LocalMedia media = selectList.get(imageIndex);
            // The object name joins the demo-circle prefix, the user id and the formatted current
            // time, with .mp4 when getMimeType returns 2 and .jpg otherwise. The URL built below
            // points at that name in the bucket.
            String fileName = new StringBuffer()
                    .append("demo-circle").append("/").append(UserDataUtils.getInstance().getUserInfo().getId()).append("-")
                    .append("c-")
                    .append(AliYunOssUploadOrDownFileConfig.getInstance(mContext).getSimpleDateFormat().format(new Date(System.currentTimeMillis()))).toString();
            if (PictureMimeType.getMimeType(media.getMimeType()) == 2) {
                fileName += ".mp4";

            } else {
                fileName += ".jpg";
            }
            //构造图片url
            StringBuffer urlSB = new StringBuffer();
            urlSB.append("http://").append("demo-circle").append(".").append("oss-cn-beijing.aliyuncs.com").append("/")
                    .append(fileName);

            //选出要上传的本地文件路径
            String path = "";
            // Picks the file to send: a cut-only image uses the cut path and any compressed image
            // uses the compressed path. Otherwise the original path is used, resolved from a
            // content Uri to a file path unless it already starts with http or file.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
                if (!path.startsWith("http") && !path.startsWith("file")) {
                    path = APPUtil.getRealPathFromUri(mContext, Uri.parse(media.getPath()));
                }
            }
            // Items whose original path is already a URL, such as entries loaded from a draft, are
            // appended unchanged without uploading.
            if (media.getPath().startsWith("http")) {
                //已经是网络地址
                urlfilenames.append(media.getPath()).append(",");
                imageIndex++;
                upLoadImage();
            } else {
                //本地文件上传OSS
                if (TextUtils.isEmpty(path)) {
                    imageIndex++;
                    upLoadImage();
                } else {
                    String finalPath = path;
                    Log.e("oss","url:"+urlSB.toString());
                    AliYunOssUploadOrDownFileConfig.getInstance(SampleApplication.getIntance()).uploadFile(finalPath, fileName, new AliYunOssUploadOrDownFileConfig.OnUploadFile() {
                        @Override
                        public void onUploadFileSuccess(String result) {
                            // Records the URL built before the upload, not the callback's result
                            // string, then moves the chain to the next item.
                            urlfilenames.append(urlSB).append(",");
                            imageIndex++;
                            upLoadImage();
                        }
                        @Override
                        public void onUploadFileFailed(String result) {
                            // 停止上传并提示
                            mUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    ToastUtils.showLong(mContext, "上传失败，请重试！");
                                }
                            });
                        }

                    });
                }
            }
        }
    };

    /**
     * Reads et_age into age for the stepper buttons. An empty or non-numeric field throws
     * NumberFormatException, which shows a toast and leaves age unchanged.
     */
    private void getAgeEditTextString() {
        if (et_age.getText() != null && et_age.getText().toString() != null) {
            try{
                String age_ = et_age.getText().toString().toString();
                age = Integer.parseInt(age_);
            }catch(NumberFormatException e){

                ToastUtils.showLong(mContext, "请输入合法年龄！");
            }

        } else {
            ToastUtils.showLong(mContext, "请输入年龄！");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getView() {
        return R.layout.activity_fayian;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }
}
