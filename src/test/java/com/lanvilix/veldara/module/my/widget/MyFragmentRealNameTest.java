/*
 * Follows the My tab's real-name entry for a user who has not been authenticated. Tapping the
 * entry sends a request whose reply shows a tips popup, confirming that popup starts WebActivity
 * with the service URL, and that page's back button finishes it. imageButton walks the view tree
 * for the first shown ImageButton, which the test presses as the page's way back.
 */
package com.lanvilix.veldara.module.my.widget;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.patients.activity.WebActivity;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lanvilix.veldara.module.working.Workbench.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My tab → 实名认证 (未认证): the e-sign service's page is sent and opened with 去认证. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentRealNameTest {
    @Test
    public void realNameAuthOpensTheEsignPage() {
        HomeActivity home = TestServers.loginHome("13960370041");
        home.checkMyTab();
        TestServers.settle(600);
        // The popup appears only after the request settles, so it is read from the latest popup
        // window afterwards.
        tap(home.findViewById(R.id.ll_real_name_auth));
        TestServers.settle(600);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("处方签名已发送，请注意查看手机短信！", ((TextView) popup.findViewById(R.id.tv_tips)).getText().toString());
        tap(popup.findViewById(R.id.tv_confirm)); // 去认证
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The URL passes the login phone as the account query parameter.
        assertEquals("https://smlrealname.esign.cn/auth?account=13960370041", web.getStringExtra("url"));
        // the page shows its title and a way back
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        Workbench.withText(page.getWindow().getDecorView(), "实名认证");
        tap(imageButton(page.getWindow().getDecorView()));
        assertTrue(page.isFinishing());
    }

    /**
     * Depth-first, children in order: the first ImageButton that isShown is returned, and null
     * when the tree has none.
     */
    private static View imageButton(View v) {
        if (v instanceof ImageButton && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = imageButton(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
