/*
 * Reuses the parent phone check for activation and adds only a login-name setter and a callback.
 * The constructor passes its context through beforeUserInfo, because a static call is the only way
 * to run code before super(). onActivated is the parent's hook and forwards to the listener if one
 * is set.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;

import com.lanvilix.veldara.user.setting.bean.UserInfo;
import com.lanvilix.veldara.utils.data.UserDataUtils;

/**
 * First login of an org account that must be activated: the phone check of OrgAuthPhonePopup
 * (status 0) with the account's login name filled in; the listener runs when the user starts
 * using the activated account.
 */
public class OrgActivateFirstPopup extends OrgAuthPhonePopup {

    public interface ActivateSuccessListener {
        void onActivateSuccess();
    }

    private ActivateSuccessListener activateSuccessListener;

    public OrgActivateFirstPopup(Context context) {
        super(beforeUserInfo(context));
    }

    /** OrgAuthPhonePopup fills in the held user's phone; before activation none is loaded: an empty one, as on a fresh start. */
    private static Context beforeUserInfo(Context context) {
        // Only a missing user is replaced and an existing one is kept; the placeholder stays in
        // UserDataUtils after the popup is gone.
        if (UserDataUtils.getInstance().getUserInfo() == null) UserDataUtils.getInstance().setUserInfo(new UserInfo());
        return context;
    }

    public void setUsername(String username) {
        etlogin.setText(username);
    }

    public void setActivateSuccessListener(ActivateSuccessListener activateSuccessListener) {
        this.activateSuccessListener = activateSuccessListener;
    }

    @Override
    protected void onActivated() {
        if (activateSuccessListener != null) {
            activateSuccessListener.onActivateSuccess();
        }
    }
}
