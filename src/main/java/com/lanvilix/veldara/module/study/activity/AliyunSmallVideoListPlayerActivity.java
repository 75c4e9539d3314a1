/*
 * Plays a vertically paged list of short videos in an AliyunListPlayerView and shows the author,
 * title, like and comment counts of the item now playing. Start-up first requests STS credentials.
 * On success it hands them to the player, then either shows the list passed in the Intent or
 * fetches a page from the server. Loaded items are kept in mSmallVideoList in the order they reach
 * the player, so a player position indexes that list directly. A correlation table maps positions
 * to the UUIDs registered with addVid, and network and player events reach the activity through
 * weakly held listener classes.
 */
package com.lanvilix.veldara.module.study.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.aliyun.player.aliyunplayerbase.bean.AliyunVideoListBean;
import com.aliyun.player.aliyunplayerbase.util.NetWatchdog;
import com.aliyun.player.source.StsInfo;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.bean.AliyunStsResultBean;
import com.lanvilix.veldara.module.study.bean.ReqBodySmallVideoList;
import com.lanvilix.veldara.module.study.bean.SmallVideoBean;
import com.lanvilix.veldara.module.study.bean.SmallVideoResultList;
import com.lanvilix.veldara.module.study.widget.SmallVideoCommentBottomPopup;
import com.lanvilix.veldara.module.study.widget.aliyunvideo.AliyunListPlayerView;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AliyunSmallVideoListPlayerActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBackImageView;
    private AliyunListPlayerView mListPlayerView;
    private NetWatchdog mNetWatchDog;
    /**
     * True while the pending request came from a load-more swipe; refreshData reads it to decide
     * between appending to the player and replacing its data.
     */
    private boolean mIsLoadMore = false;
    /**
     * Set to the getId of the last converted entry after each load, and reset to -1 on pull
     * refresh.
     */
    private int mLastVideoId = -1;
    /**
     * Last page number successfully received; load more asks for page + 1. Initialised from the
     * Intent, defaulting to 1.
     */
    private int page=1;
    private int playPosition=1;
    private String keyWords=null;
    /**
     * Source items in player order: index n here is the item at player position n, which
     * onPlayVideoItem relies on. Cleared on a replacing refresh and appended to otherwise.
     */
    List<SmallVideoBean> mSmallVideoList=new ArrayList<>();
    private TextView tv_author;
    private TextView tv_content;
    private ImageView iv_like;
    private TextView tv_like;
    private ImageView iv_comment;
    private TextView tv_comment;
    private ImageView iv_delete;
    private TextView tv_delete;
    private ImageView mAvatar;
    private String mUserToken;
    /**
     * Set when an STS request fails and cleared on success or when a reconnect starts the retry.
     * mStsRetryInitData remembers which mode the failed request used, so the retry repeats that
     * mode.
     */
    private boolean mStsRetryPending = false;
    private boolean mStsRetryInitData = false;
    SmallVideoCommentBottomPopup mSmallVideoCommentBottomPopup;
    /**
     * Opens the player without a preloaded list, so start-up fetches the given page from the
     * server once STS credentials arrive.
     */
    public static void opan(Context context,int page,  int playPosition) {
        Intent intent = new Intent(context, AliyunSmallVideoListPlayerActivity.class);
        intent.putExtra("page", page);
        intent.putExtra("playPosition", playPosition);
        context.startActivity(intent);
    }
    /**
     * Opens the player with the caller's current page of items, which is shown directly without a
     * list request. The page number lets load more continue with page + 1.
     */
    public static void opan(Context context,int page,  ArrayList<SmallVideoBean> currentPageSmallVideoList) {
        Intent intent = new Intent(context, AliyunSmallVideoListPlayerActivity.class);
        intent.putExtra("page", page);
        intent.putParcelableArrayListExtra("SmallVideoBean", currentPageSmallVideoList);
        context.startActivity(intent);
    }
    /**
     * Same as the list variant, with keyWords sent as the title filter of every later list
     * request.
     */
    public static void opan(Context context,int page, String keyWords, ArrayList<SmallVideoBean> currentPageSmallVideoList) {
        Intent intent = new Intent(context, AliyunSmallVideoListPlayerActivity.class);
        intent.putExtra("page", page);
        intent.putExtra("keyWords", keyWords);
        intent.putParcelableArrayListExtra("SmallVideoBean", currentPageSmallVideoList);
        context.startActivity(intent);
    }

    @Override
    protected boolean onImmersionBar() {
        // Black status bar with light icons; fitsSystemWindows keeps the content below it.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.black)
                .statusBarDarkFont(false).keyboardEnable(true).init();
        return false;
    }
    /**
     * Items passed by the opan overloads that carry a list; null when the page-and-position
     * overload was used.
     */
    ArrayList<SmallVideoBean> currentPageSmallVideoList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page=getIntent().getIntExtra("page",1);
        keyWords=getIntent().getStringExtra("keyWords");
        playPosition=getIntent().getIntExtra("playPosition",0);
        currentPageSmallVideoList=getIntent().getParcelableArrayListExtra("SmallVideoBean");
        // Views must be bound before initListener registers on mListPlayerView and before any
        // initSts callback uses it.
        initView();
        // Passing true makes the STS success path load the first data, so nothing is shown before
        // credentials exist.
        initSts(true);
        initListener();
        initCommentBottomPopup();
    }

    /**
     * Binds the views and routes like, comment and delete taps, on both icon and label, to
     * onClick.
     */
    private void initView() {
        mBackImageView = (ImageView) findViewById(R.id.iv_back);
        mListPlayerView = findViewById(R.id.aliyun_video_list_player);
        tv_author = (TextView) findViewById(R.id.tv_author);
        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_like = (ImageView) findViewById(R.id.iv_like);
        tv_like = (TextView) findViewById(R.id.tv_like);
        iv_comment = (ImageView) findViewById(R.id.iv_comment);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        mAvatar = (ImageView) findViewById(R.id.iv_avatar);
        iv_like.setOnClickListener(this);
        tv_like.setOnClickListener(this);
        iv_comment.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps for which APPUtil.isDoubleClick returns true are dropped before any request is
        // sent.
        if (APPUtil.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.iv_like:
            case R.id.tv_like:
                like();
                break;
            case R.id.iv_comment:
            case R.id.tv_comment:
                showCommentBottomPopup();
                break;
            case R.id.iv_delete:
            case R.id.tv_delete:
                delete();
                break;
        }
    }

    /**
     * Created once; onPlayVideoItem later sets its anchor view and the item it shows comments for.
     */
    private void initCommentBottomPopup() {
        if (mSmallVideoCommentBottomPopup == null) {
            mSmallVideoCommentBottomPopup = new SmallVideoCommentBottomPopup(mContext);
        }
    }

    private void showCommentBottomPopup() {
        // smallVideoPlayItem stays null until the player reports its first item, so the popup has
        // nothing to show before then.
        if (smallVideoPlayItem == null) {
            ToastUtils.show(mContext, "请稍等");
            return;
        }
        mSmallVideoCommentBottomPopup.showPopupWindow();
    }

    /**
     * Item at the player's current position, or the fresher copy from getSmallVideoDetail; like,
     * delete and the comment popup all act on it.
     */
    SmallVideoBean smallVideoPlayItem;
    private void like( ) {
        if(smallVideoPlayItem==null)return;
        // The current flag picks the call: liked items get the unlike request, others the like
        // request. The local flag and count change only after the server answers "true", so a
        // failed call leaves the UI as it was.
        boolean customize = smallVideoPlayItem.getIsLike() == 1;
        if (customize) {//取消点赞
            HttpUtils.getInstance().addSmallVideoSubLike(smallVideoPlayItem.getId(), new BaseObserver<String>(this) {
                @Override
                protected void onHandleSuccess(String data) {
                    if ("true".equals(data)) {
                        ToastUtils.show(mContext, "取消点赞");
                        smallVideoPlayItem.setIsLike(0);
                        smallVideoPlayItem.setLikeNum(smallVideoPlayItem.getLikeNum() - 1);
                        // Example: a count of 1 drops to 0, so the label falls back to the
                        // placeholder text instead of showing 0.
                        tv_like.setText(smallVideoPlayItem.getLikeNum() == 0 ? "点赞" : smallVideoPlayItem.getLikeNum() + "");
                        iv_like.setImageResource(smallVideoPlayItem.getIsLike() == 1 ? R.drawable.ic_svideo_dianz : R.drawable.ic_svideo_dianzan);
                    }
                }
            });
        } else {//点赞
            HttpUtils.getInstance().addSmallVideoAddLike(smallVideoPlayItem.getId(), new BaseObserver<String>(this) {
                @Override
                protected void onHandleSuccess(String data) {
                    if ("true".equals(data)) {
                        ToastUtils.show(mContext, "点赞成功");
                        smallVideoPlayItem.setIsLike(1);
                        smallVideoPlayItem.setLikeNum(smallVideoPlayItem.getLikeNum() + 1);
                        // Example: a count of 0 rises to 1 and the label shows "1" with the liked
                        // icon.
                        tv_like.setText(smallVideoPlayItem.getLikeNum() == 0 ? "点赞" : smallVideoPlayItem.getLikeNum() + "");
                        iv_like.setImageResource(smallVideoPlayItem.getIsLike() == 1 ? R.drawable.ic_svideo_dianz : R.drawable.ic_svideo_dianzan);
                    }
                }
            });

        }
    }
    /**
     * Only reports success with a toast; the item stays in mSmallVideoList and in the player.
     */
    private void delete() {
        if (smallVideoPlayItem==null)return;
        HttpUtils.getInstance().deleteSmallVideo(smallVideoPlayItem.getId(), new BaseObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String data) {
                if ("true".equals(data)) {
                    ToastUtils.show(mContext, "删除成功！刷新后其他人看不到该作品！", 1);
                }
            }
        });

    }

    /**
     * Pull refresh fetches fresh STS credentials with initData false, so their success only
     * rewinds the player to position 0, and at the same time reloads page 1. The two requests are
     * independent and may complete in either order.
     */
    private void refreshListDatas() {
        initSts(false);
        refreshData(true);
    }
    /**
     * Loads ten items of page nextPage filtered by keyWords, converts them to player beans, and
     * either replaces or extends the player's list depending on mIsLoadMore.
     */
    public  void refreshData(boolean isPull) {
        // page advances only once the requested page arrives, so a failed load more asks for the
        // same page again.
        final int nextPage = isPull ? 1 : page + 1;
        ReqBodySmallVideoList req=new ReqBodySmallVideoList();
        req.title=keyWords;
        HttpUtils.getInstance().getSmallVideoList(nextPage,10,req,new BaseObserver<SmallVideoResultList>(this){
            // Scratch table for one response: a new table on replace, the player's current table
            // on append.
            private SparseArray<String> mSparseArray;
            @Override
            protected void onHandleSuccess(SmallVideoResultList data) {
                // A null result or a null list leaves the player, mSmallVideoList and the page
                // counter as they are.
                if(null==data||null==data.getList())return;
                page = nextPage;
                List<AliyunVideoListBean.VideoDataBean.VideoListBean> datas=new ArrayList<>();
                for (SmallVideoBean sv:data.getList()) {
                    // Cover and first frame both use the video URL, and every entry gets the
                    // censor status "success".
                    AliyunVideoListBean.VideoDataBean.VideoListBean videoListBean = new AliyunVideoListBean.VideoDataBean.VideoListBean();
                    videoListBean.setVideoId(sv.getVideoId());
                    videoListBean.setTitle(sv.getTitle());
                    videoListBean.setCoverUrl(sv.getVideoUrl());
                    videoListBean.setFirstFrameUrl(sv.getVideoUrl());
                    videoListBean.setCensorStatus("success");
                    datas.add(videoListBean);
                }
                if(mListPlayerView!=null){
                    // On a replace the source list is cleared as well, keeping index n of
                    // mSmallVideoList aligned with player position n.
                    if(!mIsLoadMore){
                        mSmallVideoList.clear();
                        mSparseArray = new SparseArray<String>();
                        mListPlayerView.setData(datas);

                    }else {
                        mSparseArray = mListPlayerView.getCorrelationTable();
                        mListPlayerView.addMoreData(datas);
                    }
                    // Appended after setData or addMoreData, in the same order as datas, which
                    // preserves that alignment.
                    mSmallVideoList.addAll(data.getList());
                    // new entries continue after the existing ones in the correlation table
                    int originIndex = mSparseArray.size();
                    // Example: with 10 items already loaded and 10 new ones, originIndex is 10 and
                    // the new UUIDs go in at keys 10 to 19; after a replace, originIndex is 0.
                    for(int i = 0; i < datas.size(); i++){
                        if(i == datas.size() - 1){
                            mLastVideoId = datas.get(i).getId();
                        }
                        // Each entry gets a fresh random UUID registered with the player under its
                        // video id, and the same UUID is stored at the entry's position.
                        String uuid = UUID.randomUUID().toString();
                        mListPlayerView.addVid(datas.get(i).getVideoId(),uuid);
                        mSparseArray.put(originIndex + i,uuid);
                    }
                    // The table is handed back only after all entries are added, so the player
                    // receives the complete mapping.
                    mListPlayerView.setCorrelationTable(mSparseArray);
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                // Clears the refresh indicator whether or not the request produced data.
                if(mListPlayerView != null){
                    mListPlayerView.hideRefresh();
                }
            }
        });
    }

    /**
     * Shows the Intent's list without a network request. Positions in the table start at 0 because
     * this is the first content the player receives.
     */
    private void initData() {
        // Nothing is shown for a missing or empty list; initSts only calls this when the list is
        // non-empty.
        if(currentPageSmallVideoList==null||currentPageSmallVideoList.isEmpty())return;
        List<AliyunVideoListBean.VideoDataBean.VideoListBean> datas=new ArrayList<>();
        // Added before conversion so mSmallVideoList holds the same items in the same order as
        // datas.
        mSmallVideoList.addAll(currentPageSmallVideoList);
        for (SmallVideoBean sv:currentPageSmallVideoList) {
            AliyunVideoListBean.VideoDataBean.VideoListBean videoListBean = new AliyunVideoListBean.VideoDataBean.VideoListBean();
            videoListBean.setVideoId(sv.getVideoId());
            videoListBean.setTitle(sv.getTitle());
            videoListBean.setCoverUrl(sv.getVideoUrl());
            videoListBean.setFirstFrameUrl(sv.getVideoUrl());
            videoListBean.setCensorStatus("success");
            datas.add(videoListBean);
        }
        if(mListPlayerView!=null){
            SparseArray<String> sparseArray = new SparseArray<>();
            for(int i = 0; i < datas.size(); i++){
                if(i == datas.size() - 1){
                    mLastVideoId = datas.get(i).getId();
                }
                String uuid = UUID.randomUUID().toString();
                // Here the UUIDs are registered before setData, and the table is set afterwards.
                mListPlayerView.addVid(datas.get(i).getVideoId(),uuid);
                sparseArray.put(i,uuid);
            }
            mListPlayerView.setData(datas);
            mListPlayerView.setCorrelationTable(sparseArray);
        }
    }

    /**
     * Requests temporary Aliyun STS credentials and passes them to the player as StsInfo. With
     * initData true the success path loads the first content; with false it only rewinds the
     * player to the first position.
     */
    private  void initSts(boolean initData) {
        HttpUtils.getInstance().getStsAuth(new BaseObserver<AliyunStsResultBean>(this){
            @Override
            protected void onHandleSuccess(AliyunStsResultBean data) {
                // Cleared on any success, even when the body or its credentials are null, so no
                // reconnect retry follows.
                mStsRetryPending = false;
                if(null==data)return;
                AliyunStsResultBean.CredentialsBean credentials = data.getCredentials();

                if(mListPlayerView!=null && credentials!=null){
                    StsInfo info = new StsInfo();
                    info.setAccessKeyId(credentials.getAccessKeyId());
                    info.setSecurityToken(credentials.getSecurityToken());
                    info.setAccessKeySecret(credentials.getAccessKeySecret());
                    mListPlayerView.setStsInfo(info);
                   if(initData){
                       if(currentPageSmallVideoList==null||currentPageSmallVideoList.isEmpty()) {
                           //刷新数据
                           page = page - 1;
                           // page was just lowered by one because refreshData(false) asks for page
                           // + 1. For example, an Intent page of 1 becomes 0 here and the request
                           // is for page 1. mIsLoadMore is still false, so the result replaces the
                           // player's data.
                           refreshData(false);
                       }else{
                           initData();
                       }
                    }else{
                        // On the pull-refresh path refreshData loads the new list; this call only
                        // resets the starting position.
                        mListPlayerView.setFirstPosition(0);
                    }

                }
            }
            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                super.onHandleError(baseErrorBean);
                // A failed STS request is tried again when the network reconnects.
                mStsRetryPending = true;
                mStsRetryInitData = initData;
            }
        });
    }



    /**
     * Forwards NetWatchdog network-type changes through a weak reference, so the watchdog does not
     * keep a finished activity alive. Events arriving after the activity is collected are dropped.
     */
    private   static class MyNetChangeListener implements NetWatchdog.NetChangeListener{
        private WeakReference<AliyunSmallVideoListPlayerActivity> weakReference;
        public MyNetChangeListener(AliyunSmallVideoListPlayerActivity activity){
            weakReference = new WeakReference<AliyunSmallVideoListPlayerActivity>(activity);
        }

        @Override
        public void onWifiTo4G() {
            AliyunSmallVideoListPlayerActivity activity = weakReference.get();
            if(activity != null){
                activity.onWifiTo4G();
            }
        }

        @Override
        public void on4GToWifi() {
            AliyunSmallVideoListPlayerActivity activity = weakReference.get();
            if(activity != null){
                activity.on4GToWifi();
            }
        }

        @Override
        public void onNetDisconnected() {
            AliyunSmallVideoListPlayerActivity activity = weakReference.get();
            if(activity != null){
                activity.onNetDisconnected();
            }
        }
    }

    /**
     * Same weak forwarding for connect and disconnect events; a reconnect drives the STS retry.
     */
    private static class MyNetConnectedListener implements NetWatchdog.NetConnectedListener {
        private final WeakReference<AliyunSmallVideoListPlayerActivity> weakReference;
        public MyNetConnectedListener(AliyunSmallVideoListPlayerActivity activity) {
            weakReference = new WeakReference<AliyunSmallVideoListPlayerActivity>(activity);
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            AliyunSmallVideoListPlayerActivity activity = weakReference.get();
            if (activity != null) {
                activity.onReNetConnected(isReconnect);
            }
        }

        @Override
        public void onNetUnConnected() {
            AliyunSmallVideoListPlayerActivity activity = weakReference.get();
            if (activity != null) {
                activity.onNetUnConnected();
            }
        }
    }


    /**
     * Forwards the player's pull-refresh and load-more gestures to onRefresh and onLoadMore.
     */
    private static class MyOnRefreshListener implements AliyunListPlayerView.OnRefreshDataListener {
        private WeakReference<AliyunSmallVideoListPlayerActivity> weakReference;

        public MyOnRefreshListener(AliyunSmallVideoListPlayerActivity activity) {
            weakReference = new WeakReference<AliyunSmallVideoListPlayerActivity>(activity);
        }

        @Override
        public void onRefresh() {
            AliyunSmallVideoListPlayerActivity activity = weakReference.get();
            if (activity != null) {
                activity.onRefresh();
            }
        }

        @Override
        public void onLoadMore() {
            AliyunSmallVideoListPlayerActivity activity = weakReference.get();
            if (activity != null) {
                activity.onLoadMore();
            }
        }
    }

    /**
     * Forwards the position of the item the player starts playing to onPlayVideoItem.
     */
    private static class MyOnPlayVideoListener implements AliyunListPlayerView.OnPlayVideoListener {
        private WeakReference<AliyunSmallVideoListPlayerActivity> weakReference;

        public MyOnPlayVideoListener(AliyunSmallVideoListPlayerActivity activity) {
            weakReference = new WeakReference<AliyunSmallVideoListPlayerActivity>(activity);
        }

        @Override
        public void onPlayVideoItem(int position) {
            AliyunSmallVideoListPlayerActivity activity = weakReference.get();
            if (activity != null) {
                activity.onPlayVideoItem(position);
            }
        }
    }

    /**
     * Needs initView to have run, since it registers on mListPlayerView and mBackImageView. The
     * watchdog is created here, but it is started in onStart and stopped in onStop.
     */
    private void initListener() {
        mNetWatchDog = new NetWatchdog(this);
        mNetWatchDog.setNetChangeListener(new MyNetChangeListener(this));
        mNetWatchDog.setNetConnectedListener(new MyNetConnectedListener(this));

        mListPlayerView.setOnRefreshDataListener(new MyOnRefreshListener(this));
        mListPlayerView.setOnPlayVideoListener(new MyOnPlayVideoListener(this));

        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AliyunSmallVideoListPlayerActivity.this.finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restores foreground playback state and network watching, which onStop suspends.
        if(null != mListPlayerView){
            mListPlayerView.setOnBackground(false);
        }
        if(null != mNetWatchDog){
            mNetWatchDog.startWatch();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the player as backgrounded as soon as the activity leaves the foreground. onStop
        // repeats this and also stops the watchdog.
        if(null != mListPlayerView){
            mListPlayerView.setOnBackground(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(null != mListPlayerView){
            mListPlayerView.setOnBackground(true);
        }
        if(null != mNetWatchDog){
            mNetWatchDog.stopWatch();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mListPlayerView != null){
            mListPlayerView.destroy();
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_aliyun_video_list_player;
    }

    @Override
    protected void init() {

    }

    /**
     * Pull refresh replaces the list, so the load-more flag and the last id are reset before
     * reloading.
     */
    private void onRefresh() {
        mIsLoadMore = false;
        mLastVideoId = -1;
        refreshListDatas();
    }

    /**
     * Load more appends the next page. mIsLoadMore stays true until the next pull refresh, so
     * every response before then also appends.
     */
    private void onLoadMore() {
        mIsLoadMore = true;
        refreshData(false);
    }


    /**
     * Last position reported by the player, stored even when it lies outside mSmallVideoList.
     */
    int playItemPosition;
    /**
     * Updates the overlay for the item now playing and records a view for it. Labels start empty.
     * When the position is beyond mSmallVideoList they are written empty, apart from the "@"
     * prefix, and smallVideoPlayItem keeps the previous item.
     */
    private void onPlayVideoItem(int position) {
        playItemPosition=position;
        String author = "";
        String content = "";
        String likeNum = "";
        String commentNum = "";
        if(mSmallVideoList != null && position < mSmallVideoList.size()){
            smallVideoPlayItem=mSmallVideoList.get(position);
            mSmallVideoCommentBottomPopup.setShowView(mBackImageView);
            mSmallVideoCommentBottomPopup.setSmallVideoPlayItem(smallVideoPlayItem);
            // The default avatar is set first and replaced by the item's image when it has an
            // avatar URL.
            mAvatar.setImageResource(R.drawable.headfemale_doc);
                if(!TextUtils.isEmpty( smallVideoPlayItem.getAvatar())){
                    APPUtil.onLoadUrlImage(mContext,mAvatar,smallVideoPlayItem.getAvatar());
                }
                content=smallVideoPlayItem != null ?smallVideoPlayItem.getTitle():"";
                // A count of 0 shows placeholder text instead of the number; for example, 3 likes
                // show "3".
                likeNum=smallVideoPlayItem != null ?smallVideoPlayItem.getLikeNum()==0?"点赞":smallVideoPlayItem.getLikeNum()+"":"点赞";
                commentNum=smallVideoPlayItem != null ?smallVideoPlayItem.getCommentNum()==0?"评论":smallVideoPlayItem.getCommentNum()+"":"评论";
                author=smallVideoPlayItem != null ?smallVideoPlayItem.getAppShowName():"";
                iv_like.setImageResource(smallVideoPlayItem.getIsLike() == 1 ? R.drawable.ic_svideo_dianz : R.drawable.ic_svideo_dianzan);

            // The delete controls are visible only when the logged-in user's id equals the item's
            // creator.
            if (UserDataUtils.getInstance().getUserInfo().getId() == smallVideoPlayItem.getCreator()) {
                iv_delete.setVisibility(View.VISIBLE);
                tv_delete.setVisibility(View.VISIBLE);
            } else {
                iv_delete.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);

            }
            // The success and error-hint handlers are empty, so the view count is recorded without
            // any feedback to the user.
            HttpUtils.getInstance().addSmallVideoPv(smallVideoPlayItem.getId(), new BaseObserver<String>(this){
                @Override
                protected void onHandleSuccess(String data) {

                }

                @Override
                protected void onHandleErrorHint(String errorHintMsg) {

                }
            });
            // Fetches the current like state, which may differ from the copy in mSmallVideoList.
            getSmallVideoDetail();
        }
        tv_author.setText("@"+author);
        tv_content.setText(content);
        tv_like.setText(likeNum);
        tv_comment.setText(commentNum);
    }

    /**
     * Replaces smallVideoPlayItem with the server's copy and refreshes the like icon and count.
     */
    private void getSmallVideoDetail() {
        if(smallVideoPlayItem==null)return;
        HttpUtils.getInstance().getSmallVideoDetail(smallVideoPlayItem.getId(),new BaseObserver<SmallVideoBean>(this){

            @Override
            protected void onHandleSuccess(SmallVideoBean data) {
                if(data==null||smallVideoPlayItem==null)return;
                // The id check drops a response that arrives after the user has moved to another
                // video. After the swap, mSmallVideoList and the comment popup still hold the
                // earlier object.
                if(smallVideoPlayItem.getId().equals(data.getId())){
                    smallVideoPlayItem=data;
                    iv_like.setImageResource(smallVideoPlayItem.getIsLike() == 1 ? R.drawable.ic_svideo_dianz : R.drawable.ic_svideo_dianzan);
                    tv_like.setText( smallVideoPlayItem.getLikeNum()==0 ? "点赞":smallVideoPlayItem.getLikeNum()+"");
                }
            }

        });
    }


    private void onNetDisconnected() {

    }


    private void on4GToWifi() {

    }

    /**
     * Retries STS only when an earlier request failed, using the mode that request was started
     * with.
     */
    private void onReNetConnected(boolean isReconnect) {
        if (mStsRetryPending) {
            mStsRetryPending = false;
            initSts(mStsRetryInitData);
        }
    }

    private void onNetUnConnected() {
        ToastUtils.show(this,"无网络");
    }


    /**
     * The toast text comes from the string resource alivc_operator_play.
     */
    private void onWifiTo4G() {
        ToastUtils.show(this,getString(R.string.alivc_operator_play));
    }

}
