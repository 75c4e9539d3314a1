/*
 * Shows a course's title, synopsis, lecturer name and lecturer avatar from a VideoCourseInfo.
 * newInstance stores the course as a Parcelable argument. initView binds the views, and initData
 * reads the argument and fills them through initTeacherView, which a host can also call to show
 * another course.
 */
package com.lanvilix.veldara.module.study.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.module.study.bean.FamousTeacherInfo;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.utils.APPUtil;

/**
 * 课程简介：标题、简介与讲师。
 */
public class FragmentLiveIntroduce extends BaseFragment {
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_name;
    private ImageView iv_avatar;
    private VideoCourseInfo mVideoListBean;

    public static FragmentLiveIntroduce newInstance(VideoCourseInfo data) {
        FragmentLiveIntroduce fragment = new FragmentLiveIntroduce();
        Bundle args = new Bundle();
        // The key must match the one read in initData, or the course comes back null and nothing
        // is filled.
        args.putParcelable("videoListBean", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_introduce;
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_name = findViewById(R.id.tv_name);
        iv_avatar = findViewById(R.id.iv_avatar);
    }

    @Override
    public void initData() {
        // Assumes the fragment was built by newInstance; otherwise getArguments() returns null and
        // this line throws.
        mVideoListBean = getArguments().getParcelable("videoListBean");
        if (mVideoListBean != null) {
            initTeacherView(mVideoListBean);
        }
    }

    public void initTeacherView(VideoCourseInfo info) {
        mVideoListBean = info;
        // The info is stored before this check, so it is kept even when the views are not bound
        // yet. In that case nothing is drawn and the method returns.
        if (tv_title == null || info == null) return;
        tv_title.setText(info.getTitle());
        tv_content.setText(info.getSynopsis());
        FamousTeacherInfo teacher = info.getTexpert();
        // The name comes from the course's own expert name, not from the teacher object. A null or
        // empty name shows the fallback 佚名.
        tv_name.setText(TextUtils.isEmpty(info.getExpertName()) ? "佚名" : info.getExpertName());
        // With no teacher or no picture URL, the avatar view keeps whatever image it already
        // shows.
        if (teacher != null && !TextUtils.isEmpty(teacher.getPic())) {
            APPUtil.onLoadUrlImage(mContext, iv_avatar, teacher.getPic());
        }
    }
}
