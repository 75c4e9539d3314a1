package com.lanvilix.veldara.module.visitsonline.present;

import android.app.Activity;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.visitsonline.OnlineMessageBaseActivity;
import com.lanvilix.veldara.module.visitsonline.bean.PostFreightEntity;

import java.util.List;

import lib.itkr.comm.mvp.XPresent;

/**
 * Observer for freight rules of both chat screens (OnlineMessagePresent and OnlineMessage2Present);
 * on success the entity list is passed to the activity's postRule.
 */
class PostFreightObserver extends BaseObserver<List<PostFreightEntity>> {
    final XPresent<? extends OnlineMessageBaseActivity<?>> presenter;

    PostFreightObserver(XPresent<? extends OnlineMessageBaseActivity<?>> presenter, Activity activity) {
        super(activity);
        // Holds the presenter, not the view, so getV() is read when the response arrives.
        this.presenter = presenter;
    }

    @Override
    protected void onHandleSuccess(List<PostFreightEntity> postFreightEntityList) {
        presenter.getV().postRule(postFreightEntityList);
    }
}
