/*
 * Runs the login sequence on top of IMSocketManager. login stores the credentials, and doLogin
 * connects and then sends the login packet once the socket is up. The server's login_res comes
 * back through onLoginRes on the socket reader thread. A success registers the user, resets
 * reconnect counting, requests unread counts and posts one of two events, depending on whether a
 * login succeeded before. IMReconnectManager reads the everLogined and kickout flags to decide
 * whether to retry a drop, and logOut resets the other managers' state.
 */
package com.valtetia.im.imcore.manager;

import com.google.gson.JsonObject;
import com.valtetia.im.DB.entity.User;
import com.valtetia.im.imcore.event.LoginEvent;
import com.valtetia.im.utils.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs the user in to the message server by IM id and token, keeps the credentials for relogin,
 * and tells LOGIN_OK (first login), LOCAL_LOGIN_MSG_SERVICE (relogin), LOGIN_AUTH_FAILED (token
 * refused) and LOGIN_OUT.
 */
public class IMLoginManager {
    private static final Logger logger = Logger.getLogger(IMLoginManager.class);
    private static final IMLoginManager inst = new IMLoginManager();

    private String loginName;
    private String loginPwd;
    private int loginId;
    private String userName;
    private String token;
    private User loginInfo;
    /**
     * volatile because they are written on the reader and caller threads and read by the
     * main-looper retry.
     */
    private volatile boolean everLogined = false;
    private volatile boolean kickout = false;
    private volatile boolean relogining = false;
    /**
     * Last posted LoginEvent, updated before the post so that subscribers calling getLoginStatus
     * see the new value.
     */
    private volatile LoginEvent loginStatus = LoginEvent.NONE;

    public static IMLoginManager instance() {
        return inst;
    }

    private void triggerEvent(LoginEvent event) {
        loginStatus = event;
        EventBus.getDefault().post(event);
    }

    /**
     * @param loginPwd the app's IM key ("88888")
     * @param loginId  the IM user id
     * @param userName the IM user name
     * @param token    the IM token the login server checks
     */
    public void login(String loginPwd, int loginId, String userName, String token) {
        logger.i("login#login -> userId:%d", loginId);
        this.loginPwd = loginPwd;
        this.loginId = loginId;
        this.userName = userName;
        this.loginName = userName;
        this.token = token;
        // A fresh login clears kickout and relogin state, so onLoginRes reports LOGIN_OK unless a
        // login already succeeded before.
        this.kickout = false;
        this.relogining = false;
        doLogin();
    }

    private void doLogin() {
        // LOGINING is posted on the caller's thread; the address request and connect then run on
        // the socket worker thread.
        triggerEvent(LoginEvent.LOGINING);
        IMSocketManager.instance().reqMsgServerAddrsAndConnect(new Runnable() {
            @Override
            public void run() {
                JsonObject req = new JsonObject();
                req.addProperty("cmd", "login");
                req.addProperty("userId", loginId);
                req.addProperty("userName", userName);
                req.addProperty("token", token);
                req.addProperty("key", loginPwd);
                IMSocketManager.instance().sendRequest(req);
            }
        });
    }

    /**
     * Logs in again with the kept credentials (after a drop); nothing if never logged in.
     */
    public void relogin() {
        // loginId 0 or a null token means login() never supplied credentials.
        if (loginId == 0 || token == null) {
            logger.e("login#relogin -> no credentials");
            return;
        }
        // Marks the attempt, so its success is reported as LOCAL_LOGIN_MSG_SERVICE even when
        // everLogined is false.
        relogining = true;
        kickout = false;
        doLogin();
    }

    void onLoginRes(JsonObject res) {
        // result 0 is success. Any other value closes the connection on purpose, so no reconnect
        // follows, and posts LOGIN_AUTH_FAILED.
        int result = res.get("result").getAsInt();
        if (result != 0) {
            logger.e("login#login refused:%d", result);
            IMSocketManager.instance().disconnectMsgServer();
            triggerEvent(LoginEvent.LOGIN_AUTH_FAILED);
            return;
        }
        loginInfo = new User(loginId, userName);
        IMContactManager.instance().addContact(loginInfo);
        // Read before everLogined is set, so the first success gives LOGIN_OK and every later one
        // gives LOCAL_LOGIN_MSG_SERVICE.
        boolean again = everLogined || relogining;
        everLogined = true;
        relogining = false;
        // Resets the retry counter and cancels a pending retry before the success event goes out.
        IMReconnectManager.instance().onLoginOk();
        IMUnreadMsgManager.instance().reqUnreadMsgContactList();
        triggerEvent(again ? LoginEvent.LOCAL_LOGIN_MSG_SERVICE : LoginEvent.LOGIN_OK);
    }

    void onKickout() {
        logger.i("login#kickout");
        // Only sets the flag; IMReconnectManager then does not retry the drop that follows.
        kickout = true;
    }

    public void logOut() {
        // cleared first: the server may drop the connection before disconnectMsgServer runs, and no relogin must follow
        everLogined = false;
        relogining = false;
        JsonObject req = new JsonObject();
        req.addProperty("cmd", "logout");
        // Both calls queue work on the socket manager's single worker thread, so the logout packet
        // is written before the close runs.
        IMSocketManager.instance().sendRequest(req);
        IMSocketManager.instance().disconnectMsgServer();
        loginInfo = null;
        IMUnreadMsgManager.instance().reset();
        // IMMessageManager.reset drops all sessions and pending sends, so no failure events are
        // posted for those sends.
        IMMessageManager.instance().reset();
        triggerEvent(LoginEvent.LOGIN_OUT);
    }

    public boolean isEverLogined() {
        return everLogined;
    }

    public boolean isKickout() {
        return kickout;
    }

    public int getLoginId() {
        return loginId;
    }

    public User getLoginInfo() {
        return loginInfo;
    }

    public LoginEvent getLoginStatus() {
        return loginStatus;
    }
}
