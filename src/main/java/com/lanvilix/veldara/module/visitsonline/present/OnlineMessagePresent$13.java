package com.lanvilix.veldara.module.visitsonline.present;

import android.app.Activity;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.visitsonline.OnlineMessageActivity;
import com.lanvilix.veldara.module.visitsonline.bean.PostFreightEntity;

import java.util.List;

/**
 * Observer for freight rules; on success the entity list is passed to the activity's postRule.
 */
class OnlineMessagePresent$13 extends BaseObserver<List<PostFreightEntity>> {
    final OnlineMessagePresent present;

    OnlineMessagePresent$13(OnlineMessagePresent present, Activity activity) {
        super(activity);
        // Holds the presenter, not the view, so getV() is read when the response arrives.
        this.present = present;
    }

    @Override
    protected void onHandleSuccess(List<PostFreightEntity> entityList) {
        ((OnlineMessageActivity) this.present.getV()).postRule(entityList);
    }
}
