/*
 * Shows a paged, filterable list of case posts with likes, comments, replies and an image-capable
 * comment box. The static factories pack filters and a mode code into the arguments Bundle.
 * lazyInitData reads them back and wires pull-refresh and load-more to refreshData, which picks an
 * endpoint by mode and feeds pages into update2loadData. The presenter calls back into the
 * update2* methods, which call HttpUtils and edit the adapter's list in place before notifying it,
 * with a one-row header offset. Comments with images go through upAvatarFile, which posts the
 * comment only after every upload has succeeded.
 */
package com.lanvilix.veldara.module.study.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import circledemo.adapter.CircleAdapter;
import circledemo.bean.CircleBean;
import circledemo.bean.CommentConfig;
import circledemo.bean.CommentItem;
import circledemo.bean.LikeListBean;
import circledemo.bean.ListCircleItem;
import circledemo.listener.RecycleViewItemListener;
import circledemo.mvp.contract.CircleContract;
import circledemo.mvp.presenter.CirclePresenter;
import com.lanvilix.veldara.utils.CommonUtils;
import circledemo.widgets.CommentListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.message.widget.ChangeCircleStateBottomPopup;
import com.lanvilix.veldara.module.message.widget.YiAnTabFragment;
import com.lanvilix.veldara.module.my.activity.InstitutionalAccreditationActivity;
import com.lanvilix.veldara.module.study.activity.YiAnQuanDetailActivity;
import com.lanvilix.veldara.module.study.adapter.ReplyImgAdapter;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.bean.ReqBodyAddCircleCommemt;
import com.lanvilix.veldara.module.study.bean.ReqBodyLoadCircle;
import com.lanvilix.veldara.newzhenlian.business.medicalcase.activity.MyselExpertMedicalCaseActivity;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.rvhelper.LinearManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig;
import com.lanvilix.veldara.utils.KeyboardWatcher;
import com.lanvilix.veldara.utils.PermissionsHelper;
import com.lanvilix.veldara.utils.SelectImageUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.activity.ImageActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;
import com.lanvilix.veldara.utils.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

import q.rorbin.badgeview.DisplayUtil;

/**
 * 医案圈列表，含二级评论；评论更改后直接操作本地list，再刷新adapter
 */
public class YiAnQuanFragment extends BaseFragment implements CircleContract.View, EasyPermissions.PermissionCallbacks {
    /**
     * Log tag for the keyboard and offset traces below.
     */
    protected static final String TAG = "YiAnQuanFragment";
    /**
     * Mode codes passed to newInstance as `what` and to CircleAdapter. Here only 1007, 1008, 1009
     * and 1010 change behaviour: 1007/1008/1010 switch refreshData to the article endpoints, 1009
     * keeps the comment box hidden and skips empty searches, and 1007/1008 add an extra click
     * target.
     */
    public static int WHAT_CODE_1001 = 1001;
    public static int WHAT_CODE_1002 = 1002;//我的分享
    public static int WHAT_CODE_1003 = 1003;
    public static int WHAT_CODE_1004 = 1004;//草稿
    public static int WHAT_CODE_1005 = 1005;//待回答
    public static int WHAT_CODE_1006 = 1006;//医案详情
    public static int WHAT_CODE_1007 = 1007;
    public static int WHAT_CODE_1008 = 1008;
    public static int WHAT_CODE_1009 = 1009;//搜索
    public static int WHAT_CODE_1010 = 1010;//医生发表的文章
    /**
     * loadType values for update2loadData: 1 replaces the adapter data, 2 appends to it.
     */
    private static final int TYPE_PULLREFRESH = 1;
    private static final int TYPE_UPLOADREFRESH = 2;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Bundle key for the mode code, built from the simple class name so it cannot clash with the
     * plain string keys.
     */
    private static String TYPE_WHAT = YiAnQuanFragment.class.getSimpleName() + "TYPE_WHAT";
    private CirclePresenter presenter;
    private LinearLayoutManager layoutManager;
    private CircleAdapter circleAdapter;
    private EditText editText;
    private ImageView sendImg;
    private TextView sendIv;
    private LinearLayout edittextbody;
    /**
     * Heights in pixels, measured from layout passes and the selected row, and combined in
     * getListviewOffset to scroll the commented row above the keyboard.
     */
    private int editTextBodyHeight;
    private int screenHeight;
    private int selectCircleItemH;
    private int selectCommentItemOffset;
    /**
     * Last config passed in for showing the box. A hide call with null keeps it, so
     * onActivityResult can reopen the box for the same post after image picking.
     */
    private CommentConfig commentConfig;
    /**
     * Number of the last page in the adapter. Load more requests pageNum + 1 and raises this only
     * after that page is appended.
     */
    int pageNum = 1;//当前页数
    private int createUserId;//创建人id
    private int optType;//操作类型 -1 type为空，0医案分享，1 求助
    private int orderType;//排序类型 -1  默认
    /**
     * Mode code, read from the arguments in lazyInitData. It defaults to 1001, which has no branch
     * of its own here.
     */
    private int what = WHAT_CODE_1001;
    private int replyType;
    private int source;
    private String keyWord;//搜索框文本
    private String circleId;//编号，获取单个
    private String titleId;//编号筛选
    private int expertId;//专家检索
    private int titleHeight = 0;//title标题的高度
    /**
     * Last keyboard height seen by the layout listener. A pass is handled only when the new height
     * differs from this value.
     */
    private int currentKeyboardH;//软键盘的当前高度，输入评论时候隐藏软键盘时的保存，防止测量错乱
    private RelativeLayout bodyLayout;
    private int commentType = 0;//评论类型（0、文字；1、图片；2、图片+文字）
    /**
     * Filter on handling result, sent only when it is 0 or more. setResult changes it and reloads.
     */
    private int result = -1;//处理结果筛选，-1不筛选
    /**
     * Pictures chosen for the next comment. The thumbnail adapter is built on this list, the
     * picker result replaces its contents, and upAvatarFile uploads every entry.
     */
    private List<LocalMedia> selectList = new ArrayList<>();//选中的回复图片
    @BindView(R.id.recycler)
    RecyclerView mRVReply;
    ReplyImgAdapter mReplyImgAdapter;
    int themeId = 0;
    /**
     * 图片预览
     */
    ImageWatcher mImageWatcher;
    /**
     * Created on first use in showBottomPopup and reused after that.
     */
    ChangeCircleStateBottomPopup changeCircleStateBottomPopup;

    /**
     * The null check lets callers set the filter before the views are bound. In that case only the
     * field changes, and the first load picks it up.
     */
    public void setResult(int result) {
        this.result = result;
        // autoRefresh runs the refresh listener set in lazyInitData, so the new filter is sent by
        // refreshData(true) with page 1.
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

    public void setRefreshEnabled(boolean b) {
        if (refresh != null) {
            refresh.setEnableRefresh(b);
        }
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    /**
     * Unlike setResult, refresh is used without a null check, so this must be called after the
     * views are bound.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        refresh.autoRefresh();
    }

    public void setImageWatcher(ImageWatcher imageWatcher) {
        this.mImageWatcher = imageWatcher;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void showLoading(String message) {
    }

    /**
     * True while pictures are being picked or previewed. The layout listener then ignores keyboard
     * changes, so the box is not hidden while the picker covers the screen.
     */
    boolean checkImg = false;

    /**
     * Reloads only after the first fetch has happened, and only for the modes each event affects.
     * A new post reloads lists with orderType 1. For a like or unlike, a positive Integer in the
     * event data reloads lists with orderType above 0, and any other value reloads lists filtered
     * by a creator (createUserId above 0). The data must be an Integer, or the cast throws.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == C.CODE.SUCCESS_FAYIAN) {
                if (hasFetchData) {
                    if (orderType == 1) {
                        refreshData(true);
                    }
                }
            } else if (eventCenter.getEventCode() == C.CODE.YI_AN_LIKE_SUCCESS) {
                if (hasFetchData) {
                    if ((Integer) eventCenter.getData() > 0) {
                        if (orderType > 0) {
                            refreshData(true);
                        }
                    } else {
                        if (createUserId > 0) {
                            refreshData(true);
                        }
                    }
                }
            } else if (eventCenter.getEventCode() == C.CODE.YI_AN_UNLIKE_SUCCESS) {
                if (hasFetchData) {
                    if ((Integer) eventCenter.getData() > 0) {
                        if (orderType > 0) {
                            refreshData(true);
                        }
                    } else {
                        if (createUserId > 0) {
                            refreshData(true);
                        }
                    }
                }
            }

        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_yianquan;
    }

    @Override
    public void initView() {
        // Takes the header height from the tab host. If it is still 0 when an offset is needed,
        // getListviewOffset uses 134dp instead.
        titleHeight = YiAnTabFragment.titleHight;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public static YiAnQuanFragment newInstanceMedicalCaseWaitExpertFragemnt() {
        // Argument order is optType, orderType, replyType, createUserId, source, circleId,
        // titleId, what, expertId. This mode pages through loadByNotDirectedArticle.
        return newInstance(1, 1, 1, -1, 1, null, null, WHAT_CODE_1007, 0);
    }

    public static YiAnQuanFragment newInstanceMedicalCaseExpertFragemnt() {
        return newInstance(1, 1, 1, -1, 1, null, null, WHAT_CODE_1008, 0);
    }

    public static YiAnQuanFragment newInstanceMedicalCaseDetailFragemnt(String title, String id) {
        return newInstance(-1, -1, -1, -1, 1, title, id, WHAT_CODE_1006, 0);
    }

    public static YiAnQuanFragment newInstanceMedicalCaseDraftFragemnt(int source, String id) {
        // The draft id goes into the circleId slot, so refreshData loads that single post instead
        // of a page.
        return newInstance(-1, -1, -1, -1, source, id, null, WHAT_CODE_1004, 0);
    }

    public static YiAnQuanFragment newInstanceMedicalCaseSearchFragemnt(String keyword) {
        return newInstance(-1, -1, -1, -1, -1, keyword, null, WHAT_CODE_1009, 0);
    }

    public static YiAnQuanFragment newInstanceMedicalCaseFragemnt() {
        return newInstance(1, 1, 1, -1, 1, null, null, WHAT_CODE_1003, 0);
    }

    public static YiAnQuanFragment newInstanceMedicalCaseUnansweredFragemnt() {
        // Same as the plain list except replyType 0.
        return newInstance(1, 1, 0, -1, 1, null, null, WHAT_CODE_1005, 0);
    }

    public static YiAnQuanFragment newInstanceMyselfSendFragment() {
        // The current user's id becomes createUserId, so refreshData sends it with selfRelease 1.
        // User info must already be loaded when this is called.
        return newInstance(2, 1, -1, UserDataUtils.getInstance().getUserInfo().getId(), -1, null, null, WHAT_CODE_1002, 0);
    }

    public static YiAnQuanFragment newInstanceDoctorArtcle(int expertId) {
        // refreshData pages this mode through loadByDirectedArticle with the given expertId, and
        // lazyInitData hides the pull header.
        return newInstance(2, 1, -1, -1, -1, null, null, WHAT_CODE_1010, expertId);
    }

    public static YiAnQuanFragment newInstance(int optType, int orderType, int replyType, int createUserId, int source, String id, String typeId) {
        return newInstance(optType, orderType, replyType, createUserId, source, id, typeId, WHAT_CODE_1001, 0);
    }

    public static YiAnQuanFragment newInstance(int optType, int orderType, int replyType, int createUserId, int source, String id, String typeId, int what, int expertId) {
        // The keys written here must match those read back in lazyInitData. Null strings are
        // stored as null.
        YiAnQuanFragment fragment = new YiAnQuanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("optType", optType);
        bundle.putInt("orderType", orderType);
        bundle.putInt("replyType", replyType);
        bundle.putInt("createUserId", createUserId);
        bundle.putInt("source", source);
        bundle.putString("circleId", id);
        bundle.putString("titleId", typeId);
        bundle.putInt(TYPE_WHAT, what);
        bundle.putInt("expertId", expertId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyInitData() {
        // Each value falls back to its default when there are no arguments. source defaults to 1,
        // expertId to 0 and circleId to an empty string.
        optType = getArguments() != null ? getArguments().getInt("optType", -1) : -1;
        orderType = getArguments() != null ? getArguments().getInt("orderType", -1) : -1;
        replyType = getArguments() != null ? getArguments().getInt("replyType", -1) : -1;
        createUserId = getArguments() != null ? getArguments().getInt("createUserId", -1) : -1;
        source = getArguments() != null ? getArguments().getInt("source", 1) : 1;
        circleId = getArguments() != null ? getArguments().getString("circleId") : "";
        titleId = getArguments() != null ? getArguments().getString("titleId") : null;
        expertId = getArguments() != null ? getArguments().getInt("expertId") : 0;
        what = getArguments() != null ? getArguments().getInt(TYPE_WHAT, WHAT_CODE_1001) : WHAT_CODE_1001;
        // The presenter is created before initRecyclerView, because the adapter is given it there.
        presenter = new CirclePresenter(this);
        initRecyclerView();
        initReplyImgRv();
        // Both listeners are set before autoRefresh below, so the triggered refresh reaches
        // refreshData(true).
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshData(false);
            }
        });
        // With no filters at all, for example newInstance(-1, -1, -1, -1, 1, null, null), nothing
        // is requested. Only a keyword is preset, and a later setKeyWord, setResult or autoRefresh
        // starts the load.
        if (titleId == null && circleId == null && orderType < 0 && optType < 0 && replyType < 0 && source == 1) {
            keyWord = "这些条件是搜索医案圈数据的";
        } else if (what == WHAT_CODE_1010) {
            findViewById(R.id.refresh_header).setVisibility(View.GONE);
            refresh.setEnableRefresh(false);
            refreshData(true);
        } else {
            refresh.autoRefresh();
        }
    }

    /**
     * Loads page 1 directly, without the pull-header animation that refresh.autoRefresh() shows.
     */
    public void autoRefresh() {
        refreshData(true);
    }

    private void initRecyclerView() {
        // LinearManager is used both for scrolling and for the visible-child lookups in
        // measureCircleItemHighAndCommentItemOffset.
        layoutManager = new LinearManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 8, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        // While the comment box is open, a touch on the list closes it and returns true. That
        // touch is consumed, so it neither scrolls nor clicks an item.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (edittextbody.getVisibility() == View.VISIBLE) {
                    checkImg = false;
                    updateEditTextBodyVisible(View.GONE, null);
                    return true;
                }
                return false;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!mActivity.isDestroyed() && mActivity != null && mContext != null) {
                }
            }
        });
        // The adapter receives the creator filter and the mode code in its constructor, so
        // changing either later does not reach it.
        circleAdapter = new CircleAdapter(mContext, createUserId, what);
        circleAdapter.setCirclePresenter(presenter);
        circleAdapter.setItemListener(new RecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                // A source above 1 means the list was opened for picking. The chosen post is sent
                // as an event and the host activity closes.
                if (source > 1) {
                    ListCircleItem bean = circleAdapter.getDatas().get(position);
                    APPUtil.post(new EventCenter(C.CODE.CIRCLLE_CLICK_ITEM, bean));
                    mActivity.finish();
                } else {
                    // The detail screen opens only for typed lists without a titleId filter, and
                    // only when the post has a titleId. Otherwise the prepared intent is dropped.
                    if (optType != -1 && TextUtils.isEmpty(titleId)) {
                        ListCircleItem bean = circleAdapter.getDatas().get(position);
                        Intent intent = new Intent(mActivity, YiAnQuanDetailActivity.class);
                        if (!TextUtils.isEmpty(bean.getTitleId())) {
                            intent.putExtra("titleId", bean.getTitleId());
                            startActivity(intent);
                        }
                    }
                }
                // This runs after the branch above, not instead of it, for modes 1007 and 1008.
                if (what == WHAT_CODE_1008 || what == WHAT_CODE_1007) {
                    ListCircleItem bean = circleAdapter.getDatas().get(position);
                    if (!TextUtils.isEmpty(bean.getTitleId())) {
                        MyselExpertMedicalCaseActivity.Companion.startMyselExpertMedicalCaseActivity(mActivity, bean);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(circleAdapter);
        // The views are looked up through getView(), so this must run after the fragment's view
        // exists. The box starts hidden.
        edittextbody = (LinearLayout) (getView().findViewById(R.id.editTextBodyLl));
        edittextbody.setVisibility(View.GONE);
        editText = (EditText) getView().findViewById(R.id.circleEt);
        sendImg = (ImageView) getView().findViewById(R.id.sendImg);
        // Image button: checkImg is set before the permission request. A grant with request code 1
        // goes to onPermissionsGranted, then to the gallery picker, and the result arrives in
        // onActivityResult.
        sendImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkImg = true;
                onCheckPerms(1);
            }
        });
        sendIv = (TextView) getView().findViewById(R.id.sendIv);
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset here, but sendComment sets the final type from whether text and images are
                // present.
                commentType = 0;
                sendComment();
            }
        });

        //评论框显示
        KeyboardWatcher.with(mActivity)
                .setListener(new KeyboardWatcher.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeight) {
                        edittextbody.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        edittextbody.setVisibility(View.GONE);
                    }
                });
    }

    //发送评论
    private void sendComment() {
        // Text is trimmed, so input made only of spaces with no image counts as empty and is
        // refused with a toast.
        if (null == presenter) {
            return;
        }
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content) && selectList.size() == 0) {
            ToastUtils.showShort(mContext, "评论内容不能为空...");
            return;
        } else {
            String pathList = "";
            // Without images the comment is sent at once with an empty address list and type 0.
            // Text plus images is type 2, images alone type 1.
            if (selectList.size() == 0) {
                commentType = 0;
                presenter.addComment(content, pathList, commentConfig, commentType);
            } else {
                if (TextUtils.isEmpty(content)) {
                    commentType = 1;
                } else {
                    commentType = 2;
                }
                // The comment is posted once every image is uploaded, and not at all if one fails.
                upAvatarFile(content, commentConfig, commentType);
            }
        }
        // The box closes right away, even while uploads are still running. The text and pictures
        // are cleared later, in update2AddComment.
        updateEditTextBodyVisible(View.GONE, null);
    }

    /**
     * 更新特定的view
     * 对于刷新一个childview: position传入的参数应该是 = 列表的位置position + HeaderView的数量
     */
    private void notifyCircleAdapter(int position) {
        // A negative position rebinds everything. Otherwise one is added for the header row, so
        // data index 3 refreshes adapter item 4.
        if (position < 0) {
            circleAdapter.notifyDataSetChanged();
        } else {
            circleAdapter.notifyItemChanged(position + 1);
        }
    }

    private void setViewTreeObserver() {
        bodyLayout = (RelativeLayout) getView().findViewById(R.id.bodyLayout);
        ViewTreeObserver swipeRefreshLayoutVTO = bodyLayout.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keyboard height is the root view height minus the visible window height. For
                // example, with root 2340, visible bottom 1500 and top 80, keyboardH is 2340 -
                // 1420 = 920. With no keyboard, bottom is near 2340, so the result is about the
                // status bar height, which is below the 150 threshold.
                Rect r = new Rect();
                bodyLayout.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH = bodyLayout.getRootView().getHeight();
                // With an immersive status bar, top is 0. Forcing it to the status bar height
                // keeps the no-keyboard result the same in both window styles.
                if (r.top != statusBarH) {
                    //r.top代表的是状态栏高度，在沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                    r.top = statusBarH;
                }
                int keyboardH = screenH - (r.bottom - r.top);
                Log.d(TAG, "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);

                if (keyboardH == currentKeyboardH) {//有变化时才处理，否则会陷入死循环
                    return;
                }

                // These values are stored before the checkImg return, so a change during picking
                // is still recorded and is not seen again as new afterwards.
                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                editTextBodyHeight = edittextbody.getHeight();
                //选择图片时不处理
                if (checkImg) {
                    return;
                }
                // A difference under 150 px is taken to be bars, not a keyboard, so the box
                // closes.
                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }

                //两种commentType下的评论框定位
                if (layoutManager != null && commentConfig != null) {
                    //选择框弹出键盘时，将对应的评论列表向上滚动一定的位置，保证评论options和评论列表的第一条在一个水平线.
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition + 1, getListviewOffset(commentConfig));
                }
            }
        });
    }

    //重新定义了获取状态栏高度，在沉浸式状态栏时r.top＝0
    private int getStatusBarHeight() {
        // Returns 0 only when there is no context and the fragment is not added. Otherwise it
        // reads the platform dimension, which is 0 if the system does not define it.
        if (null == mContext && !isAdded()) {
            return 0;
        }
        int result = 0;
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * This is not a Fragment callback, so the host activity has to call it. It consumes any key
     * while the box is open by closing the box.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (edittextbody != null && edittextbody.getVisibility() == View.VISIBLE) {
            updateEditTextBodyVisible(View.GONE, null);
            return true;
        }
        return false;
    }

    /**
     * 删除自己职业圈
     */
    @Override
    public void update2DeleteCircle(String id) {
        // Deletion runs only on the positive button. Cancel or dismiss leaves both the list and
        // the server unchanged.
        APPUtil.getConfirmDialog(mActivity, "删除", "确认删除这个医案吗？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (which.equals(DialogAction.POSITIVE)) {
                    deleteCircle(id);
                }
            }
        }).show();
    }

    /**
     * @param id 删除我的职业圈
     */
    public void deleteCircle(String id) {
        // The row is removed locally before the request is sent, and the reply is ignored. A
        // failed delete therefore leaves the post missing until the next reload. Only the first
        // post with a matching id is removed.
        List datas = circleAdapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            ListCircleItem circleItem = (ListCircleItem) datas.get(i);
            if (id.equals(circleItem.getId())) {
                datas.remove(i);
                notifyCircleAdapter(-1);
                break;
            }
        }
        if (!TextUtils.isEmpty(id)) {
            HttpUtils.getInstance().delCircle(id, new BaseObserver<String>(mActivity) {
                @Override
                protected void onHandleSuccess(String s) {

                }
            });
        }
    }

    /**
     * 操作成功
     *
     * @param circlePosition
     * @param addItem        添加赞
     */
    @Override
    public void update2AddFavorite(int circlePosition, LikeListBean addItem) {
        //点赞
        if (addItem != null) {
            // The like is added locally only after the server returns its new id. Storing that id
            // on addItem lets update2DeleteFavort find and remove the like later.
            ListCircleItem item = circleAdapter.getDatas().get(circlePosition);
            HttpUtils.getInstance().addCircleComment(new ReqBodyAddCircleCommemt(item.getId(), 1), new BaseObserver<String>(mActivity) {
                @Override
                protected void onHandleSuccess(String s) {
                    addItem.setId(s);
                    item.getFavorters().add(addItem);
                    item.setLikeCount(item.getLikeCount() + 1);
                    // Position + 1 accounts for the header. Payload 1 is passed through to the
                    // adapter's payload-aware binding.
                    circleAdapter.notifyItemChanged(circlePosition + 1, 1);
                }
            });
        }
    }

    //删除点赞
    @Override
    public void update2DeleteFavort(final int circlePosition, final String id) {
        // The row is read before the request, and the callback edits that same object. Nothing
        // happens for an empty id.
        final ListCircleItem item = circleAdapter.getDatas().get(circlePosition);
        if (!TextUtils.isEmpty(id)) {
            HttpUtils.getInstance().delCircleComment(id, new BaseObserver<String>(mActivity) {
                @Override
                protected void onHandleSuccess(String s) {
                    // Only the reply "true" removes the like whose id matches and lowers the count
                    // by one. Any other reply leaves the row unchanged.
                    if ("true".equals(s)) {
                        List<LikeListBean> favortList = item.getFavorters();
                        for (int i = 0; i < favortList.size(); i++) {
                            if (id.equals(favortList.get(i).getId())) {
                                favortList.remove(i);
                                item.setLikeCount(item.getLikeCount() - 1);
                                circleAdapter.notifyItemChanged(circlePosition + 1, 1);
                                break;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 添加评论产生的结果
     *
     * @param config
     * @param addItem
     */
    @Override
    public void update2AddComment(final CommentConfig config, final CommentItem addItem) {
        if (addItem != null) {
            final ListCircleItem item = circleAdapter.getDatas().get(config.circlePosition);
            // Operate type 2 is a comment on the post. A reply switches it to 3 and passes the
            // replied comment's id as parentId.
            ReqBodyAddCircleCommemt commemt = new ReqBodyAddCircleCommemt(item.getId(), 2);
            commemt.content = addItem.getContent();
            commemt.picComment = addItem.getPicComment();
            if (config.commentType == CommentConfig.Type.REPLY) {//回复别人
                commemt.operateType = 3;
                commemt.parentId = config.id;
            }
            // The type comes from the field that sendComment or upAvatarFile set just before, not
            // from addItem.
            commemt.commentType = commentType;
            HttpUtils.getInstance().addCircleComment(commemt, new BaseObserver<String>(mActivity) {
                @Override
                protected void onHandleSuccess(String s) {
                    addItem.setId(s);
                    item.getComments().add(addItem);
                    notifyCircleAdapter(-1);
                }
            });
        }
        // Input is cleared even when addItem is null, and before the server answers. A failed
        // request therefore loses what was typed and picked.
        editText.setText("");
        selectList.clear();
        mReplyImgAdapter.notifyDataSetChanged();
    }

    /**
     * @param circlePosition 删除评论
     */
    @Override
    public void update2DeleteComment(int circlePosition, String id) {
        // As in deleteCircle, the comment is removed locally before the request is sent, and the
        // reply is ignored.
        ListCircleItem bean = circleAdapter.getDatas().get(circlePosition);
        List<CommentItem> list = bean.getComments();
        for (int i = 0; i < list.size(); i++) {
            CommentItem comment = list.get(i);
            if (id.equals(comment.getId())) {
                list.remove(i);
                notifyCircleAdapter(-1);
                break;
            }
        }
        if (!TextUtils.isEmpty(id)) {
            HttpUtils.getInstance().delCircleComment(id, new BaseObserver<String>(mActivity) {
                @Override
                protected void onHandleSuccess(String s) {

                }
            });
        }
    }

    /**
     * 显示或隐藏评论框
     *
     * @param visibility
     * @param commentConfig
     */
    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // A null config returns at once only when showing; hiding with a null config keeps the
        // last config and still hides the box and the keyboard.
        if (null == commentConfig && visibility != View.GONE) {
            return;
        }
        if (null != commentConfig) {
            this.commentConfig = commentConfig;
        }
        // Search mode never shows the box. The keyboard and tab events below still follow the
        // requested visibility.
        if (what == WHAT_CODE_1009) {
            edittextbody.setVisibility(View.GONE);
        } else  {
            edittextbody.setVisibility(visibility);
        }

        // Uses the parameter, not the field, so a hide call with null skips measuring.
        measureCircleItemHighAndCommentItemOffset(commentConfig);

        // VISIBLE posts a tab-hide event, sets the hint and opens the keyboard. The null check at
        // the top ensures a config here. GONE posts the opposite event and closes the keyboard.
        // INVISIBLE does neither.
        if (visibility == View.VISIBLE) {
            //发送隐藏滑动切换标签的事件
            APPUtil.post(new EventCenter(C.CODE.YIAN_SHOW_TAB, false));
            editText.requestFocus();
            //弹出键盘
            if (commentConfig.commentType == CommentConfig.Type.REPLY) {
                if (commentConfig.replyUser != null) {
                    editText.setHint("回复：" + commentConfig.replyUser.getName());
                }
            } else {
                editText.setHint("说点什么...");
            }
            CommonUtils.showSoftInput(editText.getContext(), editText);
        } else if (View.GONE == visibility) {
            //发送取消隐藏滑动切换标签的事件
            APPUtil.post(new EventCenter(C.CODE.YIAN_SHOW_TAB, true));
            //隐藏键盘
            CommonUtils.hideSoftInput(editText.getContext(), editText);
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void update2loadData(int loadType, List<ListCircleItem> datas) {
        // Guards against a reply arriving after the views are gone.
        if (refresh == null) {
            return;
        }
        endRefreshList();
        // Each post's comments are split into two lists. A comment goes to the user list only when
        // both getCommentExecutor and getParentExpert are non-zero, and to the expert list
        // otherwise. The lists on each item are appended to, not replaced.
        for (ListCircleItem circleItem : datas) {
            List<CommentItem> commentList = circleItem.getComments();
            for (CommentItem commentItem : commentList) {
                if (commentItem.getCommentExecutor() != 0 && commentItem.getParentExpert() != 0) {
                    circleItem.getUserCommentList().add(commentItem);
                } else {
                    circleItem.getExpertCommentList().add(commentItem);
                }
            }
        }
        // A refresh replaces the data and re-enables load more. Load more appends. Any other
        // loadType only splits comments and rebinds.
        if (loadType == TYPE_PULLREFRESH) {
            refresh.setNoMoreData(false);
            circleAdapter.setDatas(datas);
        } else if (loadType == TYPE_UPLOADREFRESH) {
            circleAdapter.getDatas().addAll(datas);
        }
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showImageWatcher(int position, ImageView parentImage, List<ImageView> parentImageList, List<String> urls) {
        // This local list hides the field of the same name, so the comment pictures are untouched.
        // The clicked ImageView arguments are not used. The viewer opens from the URLs and the
        // position.
        ArrayList<String> selectList = new ArrayList<>();
        selectList.addAll(urls);
        startActivity(ImageActivity.getIntent(mContext, selectList, 1, position));
    }

    @Override
    public void showToast(String content) {
        ToastUtils.showShort(mContext, content);
    }

    @Override
    public void changeCircleState(final int position, String content, final int selectState) {
        showBottomPopup(position, content, selectState);
    }

    private void showBottomPopup(final int position, String content, int selectState) {
        // The listener is set again on each call, so a choice applies to the post that opened the
        // popup this time.
        if (null == changeCircleStateBottomPopup) {
            changeCircleStateBottomPopup = new ChangeCircleStateBottomPopup(mContext, 0);
        }
        changeCircleStateBottomPopup.setSelectStr(selectState);
        changeCircleStateBottomPopup.showPopupWindow();
        changeCircleStateBottomPopup.setStateSelectListener(new ChangeCircleStateBottomPopup.StateSelectListener() {
            @Override
            public void SelectClick(int result, String desc) {
                ListCircleItem item = circleAdapter.getDatas().get(position);
                changeResult(item, position, result);
            }
        });

    }

    /**
     * 改变处理状态
     */
    private void changeResult(ListCircleItem item, int position, int result) {
        // The new state is applied locally only when the server replies "true". An error keeps the
        // old state and shows a retry toast.
        HttpUtils.getInstance().changeArticleResult(item.getId(), result, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    ToastUtils.showLong(mContext, "改变状态成功！");
                    item.setResult(result);
                    circleAdapter.notifyDataSetChanged();
                    circleAdapter.getDatas().set(position, item);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                super.onHandleError(baseErrorBean);
                ToastUtils.showLong(mContext, "改变状态失败，请重试！");
            }
        });
    }

    /**
     * 获得评论框跟状态栏的距离
     *
     * @param commentConfig
     * @return
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return 0;
        }
        // Falls back to 134dp when no header height was set.
        if (titleHeight == 0) titleHeight = DisplayUtil.dp2px(mContext, 134);
        // Example: screen 2340, post 600, keyboard 900, box 150, header 300 gives 390. A reply
        // adds the measured comment gap, for example 120, giving 510.
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight - titleHeight;
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        Log.i(TAG, "listviewOffset : " + listviewOffset);
        return listviewOffset;
    }

    /**
     * 测量偏移量
     *
     * @param commentConfig
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return;
        }
        // getChildAt works on visible children only, so the adapter position (circlePosition + 1
        // for the header) is shifted by the first visible one. Post 4 with item 3 first visible is
        // child 2.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition + 1 - firstPosition);
        // If the post is off screen, the height from an earlier call is kept.
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        // In the reply branch, the post's row is used without a null check, so the post must be on
        // screen.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentList);
            if (commentLv == null) {
                return;
            }
            //找到要回复的评论view,计算出该view距离所属动态底部的距离
            View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
            if (selectCommentItem != null) {
                //选择的commentItem距选择的CircleItem底部的距离
                selectCommentItemOffset = 0;
                View parentView = selectCommentItem;
                // Walks up from the comment to the post row, adding at each level the gap between
                // the child's bottom and its parent's height. For example, a comment ending at 200
                // in a 260-tall list adds 60, and a list ending at 700 in a 760-tall row adds 60,
                // giving 120.
                do {
                    int subItemBottom = parentView.getBottom();
                    parentView = (View) parentView.getParent();
                    if (parentView != null) {
                        selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                    }
                } while (parentView != null && parentView != selectCircleItem);
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The parameter `refresh` hides the layout field, which is why the field is reached through
     * this or YiAnQuanFragment.this.
     */
    protected void refreshData(boolean refresh) {
        if (this.refresh == null) {
            return;
        }
        BaseObserver<CircleBean> baseObserver = new BaseObserver<CircleBean>(mActivity) {
            @Override
            protected void onHandleSuccess(CircleBean circleBean) {
                try {
                    if (circleBean != null && circleBean.getList() != null && circleBean.getList().size() > 0) {
                        // A non-empty refresh resets to page 1, replaces the list and scrolls to
                        // the top.
                        if (refresh) {
                            pageNum = 1;
                            update2loadData(TYPE_PULLREFRESH, circleBean.getList());
                            YiAnQuanFragment.this.refresh.setNoMoreData(false);
                            if (layoutManager != null) {
                                layoutManager.scrollToPositionWithOffset(0, 0);
                            }
                        } else {
                            // The count check happens after the next page has arrived. For
                            // example, with 25 rows shown and a total of 25, the fetched page is
                            // dropped and load more ends. With 20 rows it is appended and pageNum
                            // rises to 2.
                            if (circleAdapter.getDatas().size() >= circleBean.getTotal()) {
                                YiAnQuanFragment.this.refresh.setNoMoreData(true);
                                YiAnQuanFragment.this.refresh.finishLoadMoreWithNoMoreData();
                            } else {
                                update2loadData(TYPE_UPLOADREFRESH, circleBean.getList());
                                pageNum++;
                            }
                        }
                    } else {
                        // An empty refresh clears the list; an empty load more changes nothing.
                        if (refresh) {
                            pageNum = 1;
                            update2loadData(TYPE_PULLREFRESH, new ArrayList<ListCircleItem>());
                            YiAnQuanFragment.this.refresh.setNoMoreData(false);
                        }
                    }
                } catch (Exception ignored) {

                }
            }

            // Ends both animations when the base observer reports the end of the request.
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        };
        // Modes 1007, 1008 and 1010 never read the filter fields below.
        if (what == WHAT_CODE_1007) {
            // Load more asks for the next page; pageNum is raised only when that page is appended.
            HttpUtils.getInstance().loadByNotDirectedArticle(refresh ? 1 : pageNum + 1, baseObserver);
            return;
        } else if (what == WHAT_CODE_1008) {
            HttpUtils.getInstance().loadByDirectedArticle(refresh ? 1 : pageNum + 1, 0, baseObserver);
            return;
        } else if (what == WHAT_CODE_1010) {
            HttpUtils.getInstance().loadByDirectedArticle(refresh ? 1 : pageNum + 1, expertId, baseObserver);
            return;
        }
        // A non-empty circleId loads one post, replaces the list with it and disables load more.
        // An empty result leaves the list as it was.
        if (!TextUtils.isEmpty(circleId)) {
            HttpUtils.getInstance().loadBydCircle(circleId, new BaseObserver<ListCircleItem>(mActivity) {
                @Override
                protected void onHandleSuccess(ListCircleItem circlItem) {
                    if (circlItem != null) {
                        List<ListCircleItem> list = new ArrayList<>();
                        list.add(circlItem);
                        update2loadData(TYPE_PULLREFRESH, list);
                        YiAnQuanFragment.this.refresh.finishLoadMoreWithNoMoreData();
                    }
                }

                @Override
                protected void onEndNetwork() {
                    super.onEndNetwork();
                    endRefreshList();
                }
            });
            return;
        }

        ReqBodyLoadCircle reqBodyLoadCircle = new ReqBodyLoadCircle();
        if (orderType >= 0) {
            reqBodyLoadCircle.orderType = orderType;
        }
        // Any source above 1 is sent as 10.
        if (source > 1) {
            reqBodyLoadCircle.source = 10;
        } else {
            reqBodyLoadCircle.source = 1;
        }
        // With both set, the request asks for that creator's own posts and clears the article
        // type. With only optType, 0 maps to "医案分享" and any other value to "病例求助".
        if (optType >= 0 && createUserId >= 0) {
            reqBodyLoadCircle.createUserId = createUserId;
            reqBodyLoadCircle.selfRelease = 1;
            reqBodyLoadCircle.articleType = null;
        } else if (optType >= 0) {
            reqBodyLoadCircle.articleType = optType == 0 ? "医案分享" : "病例求助";
        }
        if (!TextUtils.isEmpty(titleId)) {
            reqBodyLoadCircle.titleId = titleId;
        }
        if (!TextUtils.isEmpty(keyWord)) {
            reqBodyLoadCircle.keyWord = keyWord;
        }
        if (result >= 0) {
            reqBodyLoadCircle.result = result;
        }
        // A search with no keyword only ends the animations and sends no request.
        if (what == WHAT_CODE_1009) {
            if (TextUtils.isEmpty(reqBodyLoadCircle.keyWord) || reqBodyLoadCircle.keyWord.equals("")) {
                this.refresh.finishRefresh(1);
                this.refresh.finishLoadMore(1);
                return;
            }
        }
        // Refresh always asks for page 1. Load more asks for pageNum + 1.
        HttpUtils.getInstance().loadBydCircle(refresh ? 1 : pageNum + 1, reqBodyLoadCircle, baseObserver);
    }

    private void endRefreshList() {
        if (refresh == null) {
            return;
        }
        // Passes 1 as the delay to both finish calls, so either animation that is running stops.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }


    /**
     * Sets up the horizontal thumbnail strip for the comment pictures, backed by selectList.
     */
    private void initReplyImgRv() {
        themeId = R.style.picture_QQ_style;
        LinearLayoutManager layoutManager = new LinearManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRVReply.setLayoutManager(layoutManager);
        mReplyImgAdapter = new ReplyImgAdapter(R.layout.item_reply_image, selectList);
        mRVReply.setAdapter(mReplyImgAdapter);
        mReplyImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_del:
                    case R.id.iv_del:
                        // The delete targets on a thumbnail remove that entry through the adapter.
                        mReplyImgAdapter.remove(position);
                        break;
                    case R.id.fiv:
                        // Previewing opens a full-screen activity, so checkImg is set to stop the
                        // layout listener from closing the box.
                        checkImg = true;
                        PictureSelector.create(mActivity)
                                .themeStyle(themeId)
                                .openExternalPreview(position, selectList);
                        break;
                }
            }
        });
        mReplyImgAdapter.notifyDataSetChanged();
        // When storage write access is granted, the picker's image cache is emptied. A refusal
        // only shows a toast.
        new RxPermissions(mActivity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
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

    private void onCheckPerms(int what) {
        // Code 16 asks for the camera. Anything else asks to read storage with request code 1.
        // Grants come back through onPermissionsGranted with the same codes.
        switch (what) {
            case 16:
                //开启摄像头
                PermissionsHelper.checkPermissions(mActivity, 16,
                        "请允许使用摄像头", this, InstitutionalAccreditationActivity.CAMERA_PERMISSION);
                break;
            default:
                //读写本地
                PermissionsHelper.checkPermissions(mActivity, 1,
                        "请允许读取本地图片", this, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Camera grants open the picker in capture mode, gallery grants in selection mode.
        if (16 == requestCode) {//开启摄像头
            commonAction(PictureMimeType.ofImage(), true);
        } else if (1 == requestCode) {//读取本地
            commonAction(PictureMimeType.ofImage(), false);
        }
    }

    /**
     * 选图
     *
     * @param ofImage 图片视频或者录音
     * @param b       是否拍照，不是那么就调用本地图片或者录音选择
     */
    private void commonAction(int ofImage, boolean b) {
        // The picker's result comes back to onActivityResult under CHOOSE_REQUEST.
        SelectImageUtils.selectImageMultiple(this, ofImage, b, selectList, PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the current pictures unchanged.
        if (resultCode == Activity.RESULT_OK) {
            data.getExtras();
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {//相册选择
                List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
                // The result replaces the earlier pictures instead of adding to them. The box is
                // then reopened with the saved config. If there is none, the reopen returns at
                // once.
                selectList.clear();
                selectList.addAll(mList);
                for (LocalMedia media : selectList) {
                    Log.i("图片-----》", media.getPath());
                }
                mReplyImgAdapter.notifyDataSetChanged();
                updateEditTextBodyVisible(View.VISIBLE, commentConfig);
            }
        }
    }

    /**
     * Prefix used both in each upload key and in the address recorded for the comment.
     */
    private final String ossCircle = "zl-circle";

    private void upAvatarFile(final String content, final CommentConfig config, final int type) {
        // Addresses are joined in selectList order, whatever order the uploads finish in. `left`
        // counts the uploads still missing.
        final StringBuffer stringBuffer = new StringBuffer();
        final int[] left = {selectList.size()};
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);
            // The upload key is the prefix, a slash, the user id, "-c-", the formatted current
            // time, and .mp4 for video or .jpg otherwise.
            StringBuffer stringBuffer1 = new StringBuffer();
            stringBuffer1.append(ossCircle);
            stringBuffer1.append("/");
            stringBuffer1.append(UserDataUtils.getInstance().getUserInfo().getId());
            stringBuffer1.append("-c-");//c后面加后缀名拼接时间
            stringBuffer1.append(AliYunOssUploadOrDownFileConfig.getInstance(mContext).getSimpleDateFormat().format(new Date(System.currentTimeMillis())));
            if (PictureMimeType.getMimeType(media.getMimeType()) == 2) {//判断是否是视频
                stringBuffer1.append(".mp4");
            } else {
                stringBuffer1.append(".jpg");
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("http://");
            stringBuilder.append(ossCircle);
            stringBuilder.append(".");
            stringBuilder.append("oss-cn-beijing.aliyuncs.com");
            stringBuilder.append("/");
            stringBuilder.append(stringBuffer1);

            StringBuffer stringBuffer2 = new StringBuffer();
            stringBuffer2.append(stringBuilder);
            // Each address ends with a comma, so the posted list also ends with one.
            stringBuffer2.append(",");
            stringBuffer.append(stringBuffer2);
            String path = "";
            // A cut-only picture uploads its cut file. Any compressed picture uploads the
            // compressed file. Otherwise the original is used, and a path that starts with neither
            // http nor file is resolved from its Uri.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
                if (!(path.startsWith("http") || path.startsWith("file"))) {
                    path = APPUtil.getRealPathFromUri(mContext, Uri.parse(media.getPath()));
                }
            }
            Log.e("oss", "url:" + stringBuilder.toString());

            AliYunOssUploadOrDownFileConfig.getInstance(SampleApplication.getIntance()).uploadFile(path, stringBuffer1.toString(), new AliYunOssUploadOrDownFileConfig.OnUploadFile() {
                @Override
                public void onUploadFileFailed(String failed) {
                    // Counter updates run on the UI thread, so the callbacks never change it at
                    // the same time.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Nothing is posted; the text and images stay for another send.
                            if (left[0] > 0) {
                                // The first failure sets the counter to -1. Later successes then
                                // push it further below zero and never reach 0, and later failures
                                // show no second toast. For example, with three pictures: success
                                // to 2, failure to -1, success to -2.
                                left[0] = -1;
                                ToastUtils.showShort(mContext, "图片上传失败");
                            }
                        }
                    });
                }

                @Override
                public void onUploadFileSuccess(String successful) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the last success brings the counter to 0 and posts the comment
                            // with the full address list and the chosen type.
                            if (--left[0] == 0) {
                                commentType = type;
                                presenter.addComment(content, stringBuffer.toString(), config, type);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls recycle on the presenter, removes the list's scroll listeners and drops the list
        // reference.
        if (presenter != null) {
            presenter.recycle();
        }
        if (mRecyclerView != null) {
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView = null;
        }
    }

    /**
     * This is not a Fragment callback, so the host has to call it. It returns the opposite of the
     * viewer's handleBackPressed, or false when no viewer was set.
     */
    public boolean onBackPressed() {
        if (mImageWatcher != null) {
            return !mImageWatcher.handleBackPressed();
        } else {
            return false;
        }
    }
}
