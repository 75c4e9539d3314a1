/*
 * Opens the store's qualification screen from page 3 of the store, then presses its title-left
 * button to show the customer-service popup. The popup's content is laid out by hand so its views
 * can be clicked, and the test checks the QR save, the hotline's confirm-and-dial, and closing
 * with tv_confirm. The save check counts files starting with invitations_code in the app's
 * external Pictures directory.
 */
package com.lanvilix.veldara.module.my.widget;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.medstore.activity.MedStoreBrowseTest;
import com.lanvilix.veldara.module.medstore.activity.MedStoreMyQualificationActivity;
import com.lanvilix.veldara.module.medstore.activity.MedicineStoreActivity;
import com.lanvilix.veldara.utils.APPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared customer-service popup (store qualification's title button): its QR saved once, the hotline dialled once confirmed. */
@RunWith(RobolectricTestRunner.class)
public class ServicePhonePopupTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void qrSavedOnceAndHotlineDialledAfterConfirming() {
        MedicineStoreActivity store = MedStoreBrowseTest.openStore("13822010307");
        // Clears the click debounce so the qualification tap is not dropped.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        MedStoreBrowseTest.page(store, 3).findViewById(R.id.ll_qualification).performClick();
        // The started intent is replayed into a real activity, and the settle lets its requests
        // finish.
        MedStoreMyQualificationActivity q = Robolectric.buildActivity(MedStoreMyQualificationActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
        TestServers.settle(300);
        q.findViewById(R.id.tv_title_left).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The content is measured and laid out at 1080×1920 so its child views have sizes before
        // they are clicked.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);

        // The QR is tapped twice 50 ms apart, and a second save would add a second file, so
        // exactly one match shows that the second tap saved nothing.
        content.findViewById(R.id.iv_qc_code).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // a later name, were it saved again
        content.findViewById(R.id.iv_qc_code).performClick();
        assertEquals("二维码保存成功！请去相册查看！", ShadowToast.getTextOfLatestToast());
        File[] saved = q.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles((d, n) -> n.startsWith("invitations_code"));
        assertEquals(1, saved.length);

        content.findViewById(R.id.tv_phone).performClick();
        // The hotline's tap opens a confirm dialog whose text includes the number, and nothing is
        // dialled until its positive button is pressed.
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(com.lanvilix.veldara.module.working.Workbench.texts(ask.getWindow().getDecorView()).contains("是否致电客服热线：0000-12345678？"));
        ask.getWindow().getDecorView().findViewWithTag(DialogAction.POSITIVE).performClick();
        Intent dial = shadowOf(q).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000-12345678", dial.getData().toString());

        // The popup is still open after dialling and closes only through tv_confirm once its
        // animation has run.
        assertTrue(popup.isShowing());
        content.findViewById(R.id.tv_confirm).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // its closing animation
        assertFalse(popup.isShowing());
    }
}
