package com.lanvilix.veldara.module.visitsonline;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.visitsonline.fragment.VisitsOnlineFragment;

import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.bean.FunctionBean;
import com.lanvilix.veldara.module.working.widget.WorkingTableFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.module.my.bean.OrgInfo;
import com.lanvilix.veldara.user.setting.bean.UserInfo;
import com.lanvilix.veldara.utils.SPUtils;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.valtetia.im.imcore.service.IMService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** A clinic owner with an IM account on the stand-ins who opens 在线接诊 from the workbench tile. */
public final class OnlineDoctor {
    public final int userId;
    public final int imUserId;
    public final String imToken;
    public final HomeActivity home;

    /** auditStatus: the doctor audit record (1 passed, 0 pending). */
    public OnlineDoctor(String phone, int auditStatus) {
        this(phone, auditStatus, java.util.Collections.<String, Object>emptyMap());
    }

    /** The same, for a user whose record on the server has these fields too (e.g. is_online_doctor = 1). */
    public OnlineDoctor(String phone, int auditStatus, Map<String, Object> userFields) {
        Application app = RuntimeEnvironment.getApplication();
        // the system binds the app's IM service
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class),
                Robolectric.setupService(IMService.class).onBind(null));
        // a new install: no user, org or settings held from an earlier test
        ReflectionHelpers.setField(UserDataUtils.getInstance(), "mUserInfo", new UserInfo());
        ReflectionHelpers.setField(UserDataUtils.getInstance(), "orgInfo", new OrgInfo());
        ReflectionHelpers.setStaticField(SPUtils.class, "sInstance", null);
        ReflectionHelpers.setStaticField(DiskCache.class, "sInstance", null);
        home = TestServers.loginHome(phone, userFields);
        userId = UserDataUtils.getInstance().getUserInfo().getId();
        imUserId = 70000 + userId;
        imToken = "im-" + phone;
        TestServers.im().addUser(imUserId, imToken);
        Map<String, Object> im = new HashMap<>();
        im.put("onlineUserId", userId);
        im.put("imUserId", String.valueOf(imUserId));
        im.put("imToken", imToken);
        TestServers.clinic().put("im_data", im);
        Map<String, Object> audit = new HashMap<>();
        audit.put("userId", userId);
        audit.put("authType", 1);
        audit.put("auditStatus", auditStatus);
        TestServers.clinic().put("identity_auth", audit);
    }

    /** Taps the workbench's 线上问诊 tile and runs the screen it opens. */
    public ActivityController<VisitsOnlineActivity> openVisits() {
        WorkingTableFragment table = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkingTableFragment) table = (WorkingTableFragment) f;
        }
        List<FunctionBean> tiles = ReflectionHelpers.getField(table, "allModelList");
        for (FunctionBean tile : tiles) {
            if ("线上问诊".equals(tile.getName())) tile.getmOpanListenerr().opan();
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        ActivityController<VisitsOnlineActivity> c = Robolectric.buildActivity(VisitsOnlineActivity.class, next).setup();
        OPEN.add(c);
        TestServers.settle(3000);
        return c;
    }

    /** An inquiry of a patient (IM user imUserId) to this doctor, as the backend lists it (queryType: its tab). */
    public Map<String, Object> inquiry(int queryType, int imUserId, String name) {
        Map<String, Object> patient = new HashMap<>();
        patient.put("id", imUserId);
        patient.put("userName", name);
        Map<String, Object> m = new HashMap<>();
        m.put("userId", userId);
        m.put("queryType", queryType);
        m.put("imUserId", imUserId);
        m.put("descs", name + "咳嗽三天");
        m.put("statusStr", "待接诊");
        m.put("receptionStatus", 1);
        m.put("tpatientUser", patient);
        return TestServers.clinic().put("online_inquiry", m);
    }

    /** 线上问诊 → the first waiting inquiry → the chat's title: the patient's record tabs, turned to 开方. */
    public PersonalVisitsOnlineActivity recordTabs() {
        VisitsOnlineActivity visits = openVisits().get();
        row(tab(visits, 0), 0).findViewById(R.id.item_content).performClick();
        OnlineMessageActivity chat = start(OnlineMessageActivity.class, shadowOf(visits).getNextStartedActivity());
        TestServers.settle(800);
        chat.findViewById(R.id.tv_title).performClick();
        PersonalVisitsOnlineActivity tabs = start(PersonalVisitsOnlineActivity.class, shadowOf(chat).getNextStartedActivity());
        TestServers.settle(800);
        ((androidx.viewpager.widget.ViewPager) tabs.findViewById(R.id.viewPager)).setCurrentItem(2);
        return tabs;
    }

    /** The list of the inbox tab of this function (0 待处理, 1 处理中, 2 已完成). */
    public RecyclerView tab(VisitsOnlineActivity a, int function) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof VisitsOnlineFragment && (int) ReflectionHelpers.getField(f, "function") == function) {
                return f.getView().findViewById(R.id.rv_live);
            }
        }
        throw new AssertionError("no tab " + function);
    }

    /** The row at this adapter position, after a layout pass. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Idles the app until the condition holds (IM, HTTP and OSS answers come on other threads), at most a minute. */
    public static void until(java.util.function.BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 60_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) TestServers.settle(100);
    }

    private static final List<ActivityController<?>> OPEN = new java.util.ArrayList<>();

    /** Runs the screen an intent opens; closeAll ends it. */
    public static <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(c);
        return c.get();
    }

    /** Ends the screens a test opened (they stop listening to the IM events) and logs the IM client out. */
    public static void closeAll() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            try {
                OPEN.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that finished itself
            }
        }
        OPEN.clear();
        com.valtetia.im.imcore.manager.IMLoginManager.instance().logOut();
    }
}
