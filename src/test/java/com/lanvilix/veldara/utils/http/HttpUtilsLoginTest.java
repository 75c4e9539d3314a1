/*
 * Drives HttpUtils.login against the clinic server from TestServers, storing whichever observer
 * callback fires in answer. login() waits for that answer by calling TestServers.settle(50) at
 * most 200 times, so a missing reply fails the assertion instead of hanging. The second test also
 * points ConfigDatas.URL at a port with nothing listening, to reach the network-error path.
 * Afterwards it puts the old URL back and re-initialises HttpUtils with it.
 */
package com.lanvilix.veldara.utils.http;

import android.app.Activity;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.config.ConfigDatas;
import com.lanvilix.veldara.user.setting.bean.UserTokenBean;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The password login through HttpUtils against the stand-in clinic server. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsLoginTest {
    static {
        // Runs when the class loads, before any test method.
        TestServers.clinic();
    }

    /** What the observer got: a token bean or an error bean. */
    private final Object[] answer = new Object[1];

    private BaseObserver<UserTokenBean> observer(Activity activity) {
        return new BaseObserver<UserTokenBean>(activity) {
            @Override
            protected void onHandleSuccess(UserTokenBean bean) {
                answer[0] = bean;
            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                answer[0] = errorBean;
            }
        };
    }

    private Object login(String user, String pwd) {
        // A set-up Activity serves as the observer's context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared so the wait loop sees only this call's answer.
        answer[0] = null;
        HttpUtils.getInstance().login(user, pwd, observer(activity));
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            TestServers.settle(50);
        }
        assertNotNull("no answer from login", answer[0]);
        return answer[0];
    }

    @Test
    public void loginAnswersTheRegisteredUser() throws Exception {
        Map<String, Object> user = TestServers.clinic().addUser("13800000401", "secret401", "诊所401");
        // The cast fails the test if an error bean came back instead.
        UserTokenBean bean = (UserTokenBean) login("13800000401", "secret401");
        // The server's user id is compared as a string, since getUserId gives it as text.
        assertEquals(String.valueOf(user.get("id")), bean.getUserId());
        assertEquals("13800000401", bean.getPhone());
        assertNotNull(bean.getAccess_token());
    }

    @Test
    public void wrongPasswordAndNoServerReachOnHandleError() throws Exception {
        TestServers.clinic().addUser("13800000402", "secret402", "诊所402");
        assertEquals("用户名或密码错误", ((BaseErrorBean) login("13800000402", "wrong")).getMessage());

        String url = ConfigDatas.URL;
        int closed;
        // Binding port 0 gets a free port from the system; closing the socket right away leaves a
        // port that refuses connections.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        ConfigDatas.URL = "http://127.0.0.1:" + closed + "/";
        try {
            // reInit makes HttpUtils take up the changed base URL; the finally block
            // re-initialises it with the old URL so later tests reach the server again.
            HttpUtils.getInstance().reInit(Robolectric.buildActivity(Activity.class).get());
            BaseErrorBean error = (BaseErrorBean) login("13800000402", "secret402");
            // A failed connection is expected to arrive as code -1, with the net_error_wait string
            // as its message.
            assertEquals("-1", error.getCode());
            assertEquals(Robolectric.buildActivity(Activity.class).get().getString(R.string.net_error_wait), error.getMessage());
        } finally {
            ConfigDatas.URL = url;
            HttpUtils.getInstance().reInit(Robolectric.buildActivity(Activity.class).get());
        }
    }
}
