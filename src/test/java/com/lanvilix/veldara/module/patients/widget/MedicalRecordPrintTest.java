/*
 * Prints one medical record end to end. A patient with a single issued record is opened in the
 * prescription screen, the history tab is shown, and the record's detail screen is opened from its
 * row. The print action then runs with a Bluetooth printer address set, the default adapter
 * enabled and the needed permissions granted. The test then reads the slips that the print queue
 * holds for the detail screen and decodes the single slip as GBK to find the clinic's name.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.patients.activity.MedicalRecordDetail;
import com.lanvilix.veldara.module.patients.activity.OpenPerscriptionAcitivity;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.xmwdkk.boothprint.base.AppInfo;
import com.xmwdkk.boothprint.print.PrintQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static com.lanvilix.veldara.module.patients.activity.OpenPerscriptionAcitivityTest.addPatient;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A history record printed from its detail screen to the Bluetooth printer. */
@RunWith(RobolectricTestRunner.class)
public class MedicalRecordPrintTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void printARecord() {
        HomeActivity home = TestServers.loginHome("13818510815");
        MedicalHistoryFragmentTest.departments();
        PatientsInfo pi = addPatient(home, "孙八");
        MedicalHistoryFragmentTest.issue(home, pi, "内科", "咳嗽");
        OpenPerscriptionAcitivity.open(home, pi);
        OpenPerscriptionAcitivity screen = Robolectric.buildActivity(OpenPerscriptionAcitivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((ViewPager) screen.findViewById(R.id.liveViewpager)).setCurrentItem(1);
        TestServers.settle(800);
        MedicalHistoryFragment history = null;
        // If several MedicalHistoryFragment instances are attached, the last one found wins. If
        // none is, history stays null and the following line throws.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof MedicalHistoryFragment) history = (MedicalHistoryFragment) f;
        BaseQuickAdapter records = (BaseQuickAdapter) ((RecyclerView) history.getView().findViewById(R.id.record)).getAdapter();
        // Calls the adapter's item-child click listener directly for position 0 with a null view,
        // as a tap on the row's child would; the detail screen it starts is built from the next
        // started intent.
        records.getOnItemChildClickListener().onItemChildClick(records, null, 0);
        MedicalRecordDetail detail = Robolectric.buildActivity(MedicalRecordDetail.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        TestServers.settle(300);

        // a printer paired earlier, its permissions granted: 打印 loads the record's parts and sends the slip
        AppInfo.btAddress = "00:11:22:33:44:55";
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE);
        // Runs the work queued on the main looper by the setup above, so that it has finished
        // before the print button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.tv_dayin).performClick();
        TestServers.settle(800);
        // The queue is looked up by the detail screen; exactly one slip must have been sent after
        // settling.
        assertEquals("one slip sent to the chosen printer", 1, PrintQueue.getQueue(detail).sent().size());
        // The slip's bytes are decoded as GBK before the text search, so the Chinese clinic name
        // can match.
        assertTrue("headed by the clinic's name", new String(PrintQueue.getQueue(detail).sent().get(0), java.nio.charset.Charset.forName("GBK")).contains("诊所0815"));
    }
}
