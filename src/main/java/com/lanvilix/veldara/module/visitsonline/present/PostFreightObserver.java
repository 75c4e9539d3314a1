package com.lanvilix.veldara.module.visitsonline.present;

import android.app.Activity;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.visitsonline.OnlineMessage2Activity;
import com.lanvilix.veldara.module.visitsonline.bean.PostFreightEntity;

import java.util.List;

/**
 * Sends a freight rule list to the activity's postRule. The presenter's view is cast to
 * OnlineMessage2Activity there.
 */
class PostFreightObserver extends BaseObserver<List<PostFreightEntity>> {
    final OnlineMessage2Present presenter;

    PostFreightObserver(OnlineMessage2Present onlineMessage2Present, Activity activity) {
        super(activity);
        presenter = onlineMessage2Present;
    }

    @Override
    protected void onHandleSuccess(List<PostFreightEntity> postFreightEntityList) {
        ((OnlineMessage2Activity)presenter.getV()).postRule(postFreightEntityList);
    }
}
