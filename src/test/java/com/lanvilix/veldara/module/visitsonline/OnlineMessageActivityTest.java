/*
 * Robolectric tests drive the doctor app's consultation chat against the shared test servers. Each
 * test signs in an OnlineDoctor and seeds an inquiry or clinic records. It then opens the chat
 * from the inbox row, either directly or through OnlineNewPrescriptionActivityTest.chat, clicks
 * real views, and waits on server or IM state. The three tests cover messages exchanged with an
 * ImPeer patient and then the inquiry taken and ended, a prescription carried through to the
 * confirm screen and its issued record, and two picked photos passed one after the other through
 * IMLoadImageService.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valtetia.im.DB.entity.Message;
import com.valtetia.im.imcore.entity.ImageMessage;
import com.valtetia.im.imcore.manager.IMLoginManager;
import com.valtetia.im.imcore.manager.IMMessageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consultation chat with a patient over the IM server, and its in-chat actions. */
@RunWith(RobolectricTestRunner.class)
public class OnlineMessageActivityTest {
    static {
        // Runs once when the class loads, ahead of every test in this class.
        TestServers.clinic();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, whether it passed or failed.
        OnlineDoctor.closeAll();
    }

    /**
     * Throws ClassCastException if the view under id is not a TextView, and NullPointerException
     * if the row has no view with that id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void messages_go_both_ways_custom_ones_render_and_the_inquiry_is_received_then_ended() throws Exception {
        OnlineDoctor doc = new OnlineDoctor("13812010005", 1);
        // The patient id is offset from the doctor's userId; a userId of 7 gives 83007, while the
        // other tests use the 83300 and 83600 bases.
        int p = 83000 + doc.userId;
        // The returned map is kept so that later assertions can read receptionStatus and queryType
        // from it after the chat's buttons act.
        Map<String, Object> inquiry = doc.inquiry(0, p, "赵六");
        // Starting at 0 is what makes the reception button read 接诊 when the chat opens.
        inquiry.put("receptionStatus", 0);
        Map<String, Object> reply = new HashMap<>();
        reply.put("userId", doc.userId);
        reply.put("autoReply", "请上传舌苔照片");
        // The auto-reply record is keyed by the doctor's userId, and its text is what the first
        // quick-reply row puts into the input.
        TestServers.clinic().put("online_auto_reply", reply);
        // try-with-resources closes the patient peer even when an assertion fails partway.
        try (ImPeer patient = new ImPeer(p)) {
            VisitsOnlineActivity visits = doc.openVisits().get();
            View row = OnlineDoctor.row(doc.tab(visits, 0), 0);
            row.findViewById(R.id.item_content).performClick();
            Intent open = shadowOf(visits).getNextStartedActivity();
            // The session key is "1_" plus the patient id, for example "1_83007", and the same key
            // reads the message store further down.
            assertEquals("1_" + p, open.getStringExtra("chat_session_key"));
            OnlineMessageActivity chat = OnlineDoctor.start(OnlineMessageActivity.class, open);
            TestServers.settle(1500);
            assertEquals("赵六", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("接诊", ((TextView) chat.findViewById(R.id.tv_reception)).getText().toString());
            assertEquals("图片", com.lanvilix.veldara.ScreenAudit.words(chat.findViewById(R.id.iv_photo))); // the picture button's word

            // a quick reply fills the input; sending it reaches the patient
            OnlineDoctor.row(chat.findViewById(R.id.rv_reply), 0).performClick();
            assertEquals("请上传舌苔照片", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());
            chat.findViewById(R.id.tv_send).performClick();
            // Takes the next "msg" event the patient peer received, which must be the quick reply
            // just sent.
            JsonObject got = patient.next("msg");
            assertEquals("请上传舌苔照片", got.get("content").getAsString());
            assertEquals(doc.imUserId, got.get("fromId").getAsInt());

            // the patient answers at once: the send's ACK reload shows the answer before its own event, still read
            // (it comes on the IM threads, which settle does not wait for: waited for, shown and read, however slow the machine)
            patient.send(doc.imUserId, Message.DISPLAY_TEXT, "", "舌苔发白");
            RecyclerView list = chat.findViewById(R.id.rv_message);
            // Both conditions are polled together, because the row can appear while the message is
            // still counted unread.
            OnlineDoctor.until(() -> list.getAdapter().getItemCount() == 2 && TestServers.im().unreadCount(doc.imUserId, p) == 0);
            assertEquals(0, TestServers.im().unreadCount(doc.imUserId, p));

            // then a picture and the end-of-inquiry notice
            patient.send(doc.imUserId, Message.DISPLAY_IMAGE, "", ImageMessage.buildUrlJson("http://127.0.0.1/t.jpg", 10, 10));
            // The Java literal leaves a backslash and an n inside the JSON string, so the content
            // value holds those two characters, and the tips row is expected to show a real line
            // break in their place.
            patient.send(doc.imUserId, Message.DISPLAY_TEXT, "cloudtalk:inquiry_end", "{\"content\":\"问诊已结束\\\\n祝早日康复\"}");
            // Four rows means the text sent by the doctor, the patient's answer, the picture and
            // the notice.
            OnlineDoctor.until(() -> list.getAdapter().getItemCount() == 4 && TestServers.im().unreadCount(doc.imUserId, p) == 0);
            assertEquals(4, list.getAdapter().getItemCount());
            assertEquals("舌苔发白", text(OnlineDoctor.row(list, 1), R.id.tv_content));
            assertEquals(View.VISIBLE, OnlineDoctor.row(list, 2).findViewById(R.id.iv_image).getVisibility());
            // Index 2 of the stored messages is the picture; its content must equal the JSON built
            // with width and height 10.
            assertEquals(ImageMessage.buildUrlJson("http://127.0.0.1/t.jpg", 10, 10), IMMessageManager.instance().getMessages("1_" + p).get(2).getContent()); // its size kept
            assertEquals("问诊已结束\n祝早日康复", text(OnlineDoctor.row(list, 3), R.id.tv_tips));
            assertEquals(0, TestServers.im().unreadCount(doc.imUserId, p)); // read while the chat is open

            // Taking the inquiry should set the server record's receptionStatus from 0 to 1.
            chat.findViewById(R.id.tv_reception).performClick();
            TestServers.settle(1000);
            assertEquals("已接诊", ((TextView) chat.findViewById(R.id.tv_reception)).getText().toString());
            assertEquals(1, ((Number) inquiry.get("receptionStatus")).intValue());

            chat.findViewById(R.id.tv_end_inquiry).performClick();
            // The confirmation is a PopupWindow, so it is fetched from the application shadow
            // rather than from the activity.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(R.id.tv_confirm).performClick();
            TestServers.settle(1000);
            // Confirming the end writes queryType 2 into the inquiry record and gives the chat a
            // RESULT_OK result.
            assertEquals(2, ((Number) inquiry.get("queryType")).intValue());
            assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
            // The patient peer's connection is still online after the inquiry has ended.
            assertTrue(TestServers.im().isOnline(p));
        }
    }

    /** 开方 (not the inquiry's load) opens the prescription; its medicines, once checked (not on 返回), are issued for the inquiry's patient. */
    @Test
    public void the_prescription_written_in_the_chat_is_issued_for_its_patient() {
        OnlineDoctor doc = new OnlineDoctor("13812010006", 1);
        int p = 83300 + doc.userId;
        // The medicine type belongs to the signed-in doctor's org, and c1 has stock 50, enough for
        // the 2 picked below.
        TestServers.clinic().put("medicine_type", OnlineNewPrescriptionActivityTest.item("orgId", UserDataUtils.getInstance().getUserInfo().getOrgId(), "fullName", "中西成药"));
        TestServers.clinic().put("medicine", OnlineNewPrescriptionActivityTest.item("medicinalId", "c1", "fullName", "感冒灵", "status", 1, "stock", 50));
        OnlineMessageActivity chat = OnlineNewPrescriptionActivityTest.chat(doc, p);
        // Opening the chat must not start any activity before 开方 is pressed.
        assertNull(shadowOf(chat).getNextStartedActivity());
        // Two passes: the first leaves the prescription screen by back, and the second leaves it
        // by commit.
        for (int exit : new int[]{R.id.back, R.id.tv_commit}) { // 返回 goes nowhere; 完成, its check passed, goes on
            ShadowActivity.IntentForResult last = shadowOf(chat).peekNextStartedActivityForResult();
            // At the start of both passes, no request with code 16444 may be pending, so the back
            // pass must not have started it.
            assertTrue("the confirm screen opened", last == null || last.requestCode != 16444);
            chat.findViewById(R.id.tv_prescribe).performClick();
            TestServers.settle(800);
            // getNextStartedActivityForResult consumes the started intent, so each pass sees only
            // its own launch.
            ShadowActivity.IntentForResult open = shadowOf(chat).getNextStartedActivityForResult();
            OnlineNewPrescriptionActivity rx = OnlineDoctor.start(OnlineNewPrescriptionActivity.class, open.intent);
            TestServers.settle(500);
            // Writes the line straight into the shared OpenPerscriptionBean, as the medicine page
            // would.
            OnlineNewPrescriptionActivityTest.medicine("中西成药", "c1", "感冒灵", 12, 2); // picked on its page
            // Zeroes APPUtil's static lastClickTime so the click time stored by an earlier click
            // cannot affect this one.
            ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
            rx.findViewById(exit).performClick();
            TestServers.settle(800);
            assertTrue(rx.isFinishing());
            // Robolectric does not deliver results between activities, so the prescription
            // screen's result code is handed to the chat by hand.
            shadowOf(chat).receiveResult(open.intent, shadowOf(rx).getResultCode(), null);
        }
        // After the commit pass, the next request started for a result opens
        // ComfirmPerscriptionInfoAcitivity.
        Intent next = shadowOf(chat).getNextStartedActivityForResult().intent;
        ComfirmPerscriptionInfoAcitivity confirm = OnlineDoctor.start(ComfirmPerscriptionInfoAcitivity.class, next);
        TestServers.settle(600);
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        confirm.findViewById(R.id.btn_Compelete).performClick();
        TestServers.settle(1000);
        List<Map<String, Object>> issued = TestServers.clinic().matching("record", Collections.singletonMap("patientUserId", p));
        // Exactly one record for this patient means the back pass issued nothing.
        assertEquals(1, issued.size());
        // 12 × 2 = 24.0: one line of 感冒灵 at 12, two of them.
        assertEquals(24.0, ((Number) issued.get(0).get("totalPrice")).doubleValue(), 0.001);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
    }

    /** Two photos picked at once are each uploaded (to the OSS stand-in) and sent, and the chat keeps both. */
    @Test
    public void two_photos_picked_at_once_both_stay_in_the_chat() throws Exception {
        OnlineDoctor doc = new OnlineDoctor("13812010007", 1);
        int p = 83600 + doc.userId;
        OnlineMessageActivity chat = OnlineNewPrescriptionActivityTest.chat(doc, p);
        // OSS is initialised before the photo is picked.
        AliYunOssUploadOrDownFileConfig.getInstance(chat.getApplication()).initOss();
        // The read-storage permission is granted so that tapping the photo button goes on to the
        // picker.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        chat.findViewById(R.id.iv_photo).performClick();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String name : new String[]{"tongue", "throat"}) {
            picked.add(new LocalMedia());
            // Each temp file holds its own name's bytes, so the two paths differ and the files are
            // not empty.
            picked.get(picked.size() - 1).setPath(Files.write(File.createTempFile(name, ".jpg").toPath(), name.getBytes()).toString());
        }
        // The picker's result carries both files at once through PictureSelector.putIntentResult.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        for (int i = 0; i < 2; i++) { // one upload after the other, each sent before the next
            Intent up = shadowOf(chat.getApplication()).getNextStartedService();
            while (!IMMessageManager.UPLOAD_IMAGE_ACTION.equals(up.getAction())) up = shadowOf(chat.getApplication()).getNextStartedService();
            // The service is run by hand with start id i; the next upload is not run until this
            // message has a server msgId.
            Robolectric.buildIntentService(IMLoadImageService.class, up).create().startCommand(0, i);
            // A copy of i, because the lambda can capture only an effectively final local.
            int n = i;
            OnlineDoctor.until(() -> IMMessageManager.instance().getMessages("1_" + p).get(n).getMsgId() != 0);
        }
        // The second stored message must carry the second file's path.
        assertEquals(picked.get(1).getPath(), ((ImageMessage) IMMessageManager.instance().getMessages("1_" + p).get(1)).getPath()); // not the first one twice
    }
}
