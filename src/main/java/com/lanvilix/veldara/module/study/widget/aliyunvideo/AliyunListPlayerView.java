/*
 * Holds the state of a vertically paged short-video list and tells OnPlayVideoListener which
 * position to play. Three pieces must line up first: the video list from setData or addMoreData,
 * the uuid-to-vid map from addVid, and the position-to-uuid table from setCorrelationTable.
 * setFirstPosition is the only path to a play callback. It is reached from setCorrelationTable on
 * a fresh list and from setOnBackground when the view comes back to the foreground.
 */
package com.lanvilix.veldara.module.study.widget.aliyunvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.aliyun.player.aliyunplayerbase.bean.AliyunVideoListBean;
import com.aliyun.player.source.StsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 短视频上下滑动列表播放器。Rendering is a plain stand-in (no video decoder here): it keeps the
 * list, the position-to-uuid table and the uuid-to-vid map, and reports the item to play to the
 * listener whenever the current position is set.
 */
public class AliyunListPlayerView extends FrameLayout {
    /**
     * The view keeps its own list: setData copies elements into it rather than keeping the
     * caller's list.
     */
    private final List<AliyunVideoListBean.VideoDataBean.VideoListBean> mVideoList = new ArrayList<>();
    /**
     * Filled by addVid. A position is playable only when its uuid from the table is a key here.
     */
    private final Map<String, String> mUuidToVid = new HashMap<>();
    /**
     * Maps position to uuid. It is replaced wholesale by setCorrelationTable and cleared by
     * destroy.
     */
    private SparseArray<String> mCorrelationTable = new SparseArray<>();
    private StsInfo mStsInfo;
    /**
     * -1 means no position has been chosen for the current list; setData resets it to that.
     */
    private int mCurrentPosition = -1;
    /**
     * While true, setFirstPosition still records the position but sends no callback.
     */
    private boolean mIsOnBackground;
    private OnRefreshDataListener mOnRefreshDataListener;
    private OnPlayVideoListener mOnPlayVideoListener;

    public interface OnRefreshDataListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnPlayVideoListener {
        void onPlayVideoItem(int position);
    }

    public AliyunListPlayerView(Context context) {
        super(context);
    }

    public AliyunListPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshDataListener(OnRefreshDataListener l) {
        this.mOnRefreshDataListener = l;
    }

    public void setOnPlayVideoListener(OnPlayVideoListener l) {
        this.mOnPlayVideoListener = l;
    }

    public void setStsInfo(StsInfo stsInfo) {
        this.mStsInfo = stsInfo;
    }

    public void setData(List<AliyunVideoListBean.VideoDataBean.VideoListBean> videoList) {
        mVideoList.clear();
        // videoList must not be null, because addAll throws on null.
        mVideoList.addAll(videoList);
        mCurrentPosition = -1; // the vids are added to the player before the list is set
    }

    public void addMoreData(List<AliyunVideoListBean.VideoDataBean.VideoListBean> videoList) {
        // Appends without touching the current position, so playback stays on the item already
        // chosen.
        mVideoList.addAll(videoList);
    }

    public void addVid(String vid, String uuid) {
        mUuidToVid.put(uuid, vid);
    }

    public SparseArray<String> getCorrelationTable() {
        // Returns the live table, not a copy, so changes the caller makes alter later lookups.
        return mCorrelationTable;
    }

    public void setCorrelationTable(SparseArray<String> correlationTable) {
        this.mCorrelationTable = correlationTable;
        // Example: after setData with three items and addVid("v1","u1"), a table with 0 → "u1"
        // moves the position from -1 to 0 and reports onPlayVideoItem(0). If the list is still
        // empty, setFirstPosition returns early and the position stays -1.
        if (mCurrentPosition < 0) setFirstPosition(0); // a new list starts at its first video, as the pager selects it
    }

    /** Plays the item at position (when its vid is known and the view is in the foreground). */
    public void setFirstPosition(int position) {
        // Out-of-range positions, including any position while the list is empty, change nothing.
        if (position < 0 || position >= mVideoList.size()) return;
        // Recorded before the playability check, so a later return to the foreground can retry
        // this same position.
        mCurrentPosition = position;
        String uuid = mCorrelationTable.get(position);
        // All four must hold: the view is in the foreground, the table has an entry for this
        // position, that uuid has a vid, and a listener is set. Otherwise the call is silently
        // skipped.
        if (!mIsOnBackground && uuid != null && mUuidToVid.containsKey(uuid) && mOnPlayVideoListener != null) {
            mOnPlayVideoListener.onPlayVideoItem(position);
        }
    }

    public void hideRefresh() {
    }

    public void setOnBackground(boolean isOnBackground) {
        this.mIsOnBackground = isOnBackground;
        // Coming back to the foreground replays the recorded position. Going to the background
        // sends nothing.
        if (!isOnBackground && mCurrentPosition >= 0) {
            setFirstPosition(mCurrentPosition);
        }
    }

    public void destroy() {
        // Afterwards setFirstPosition always returns early on the empty list until setData refills
        // it. mCurrentPosition keeps its value until then.
        mVideoList.clear();
        mUuidToVid.clear();
        mCorrelationTable.clear();
        mOnPlayVideoListener = null;
        mOnRefreshDataListener = null;
    }
}
