/*
 * Drives the study tab's case circle under Robolectric against the clinic server, checking both
 * what the screens show and which article and comment records the server then holds. The static
 * helpers reach the case page, bind a list row by its text, tap with a fresh toast record, and
 * open the posting screen. openPost stores the started intent in opened, and a test must later
 * pass it to receiveResult so the home screen sees the posting screen close. The tests cover
 * posting, commenting, liking and deleting, the posting form's checks and drafts, picture uploads
 * to OSS, and the case search.
 */
package com.lanvilix.veldara.module.study.widget;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.stub.server.ClinicServer;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.ScreenAudit;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.study.activity.FaYiAnAcitivity;
import com.lanvilix.veldara.module.study.activity.YiAnQuanActivity;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.newzhenlian.business.medicalcase.fragment.MedicalCaseFragment;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.view.CommonSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The medical-case circle from the study tab's 问专家 page: list, post, comment, like, delete own. */
@RunWith(RobolectricTestRunner.class)
public class YiAnQuanFragmentTest {
    static {
        // Runs once when the class is loaded, before any test or helper here.
        TestServers.clinic();
    }

    /**
     * Needs a logged-in home screen, such as one from TestServers.loginHome, and returns the case
     * page found under the study tab.
     */
    public static MedicalCaseFragment casePage(HomeActivity home) {
        home.findViewById(R.id.tv_tab_study).performClick();
        // Commits pending fragment transactions now, so a fragment the tab click added can be
        // found by its tag "1" on the next line.
        home.getSupportFragmentManager().executePendingTransactions();
        NewsHomeFragment study = (NewsHomeFragment) home.getSupportFragmentManager().findFragmentByTag("1");
        TestServers.settle(300);
        // Tab index 1 is the one expected to hold a MedicalCaseFragment among the study fragment's
        // children; the settle after it lets that page load before the search below.
        study.setTabSelect(1);
        TestServers.settle(1000);
        for (Fragment f : study.getChildFragmentManager().getFragments()) {
            if (f instanceof MedicalCaseFragment) return (MedicalCaseFragment) f;
        }
        // Fails the test here rather than returning null, so callers can chain calls on the
        // result.
        throw new AssertionError("no 问专家 page");
    }

    /** The row of the case with that content, bound as the list shows it. */
    public static View row(YiAnQuanFragment list, String content) {
        RecyclerView rv = list.getRecyclerView();
        RecyclerView.Adapter a = rv.getAdapter();
        // Starts at position 1, so whatever is bound at position 0 is never matched; each position
        // gets a new view holder bound directly, which needs no layout pass.
        for (int i = 1; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            circledemo.widgets.ExpandTextView t = h.itemView.findViewById(R.id.contentTv);
            // Matches by substring, so "求助" finds the first row whose content contains it; a row
            // without contentTv is skipped.
            if (t != null && t.getText().toString().contains(content)) return h.itemView;
        }
        // Null means no row matched, which the tests use to assert that a case has left the list.
        return null;
    }

    /**
     * Taps a view as a user would, then settles for 600 so the requests and toasts the tap causes
     * have arrived before the caller checks them.
     */
    public static void click(View v) {
        ShadowToast.reset(); // toasts of this tap only
        // Zeroes APPUtil's static lastClickTime, so a tap that closely follows another one is not
        // held back.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        v.performClick();
        TestServers.settle(600);
    }

    /** The view of the latest dialog showing that text. */
    public static View dialogButton(String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Searches the latest dialog's whole window for views with that text; get(0) throws if
        // there are none, failing the test right here.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Holds the intent of the last posting screen openPost started; read it after openPost and
     * before the next openPost call replaces it.
     */
    static Intent opened;

    /**
     * Taps the page's post button and builds the posting screen from the intent the home screen
     * started, set up through resume.
     */
    static FaYiAnAcitivity openPost(HomeActivity home, MedicalCaseFragment page) {
        page.getView().findViewById(R.id.layoutMyselfSend).performClick();
        opened = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(FaYiAnAcitivity.class, opened).setup().get();
    }

    @Test
    public void postCommentLikeAndDeleteOwnCase() {
        ClinicServer s = TestServers.clinic();
        Map<String, Object> other = new HashMap<>(); // a help request another doctor published
        other.put("articleType", "病例求助");
        other.put("titleId", "t-5101");
        other.put("content", "反复头痛一月");
        other.put("sex", "女");
        other.put("age", 40);
        other.put("source", 1);
        // Seeded before login, so the list already holds this case when the page first loads.
        s.put("article", other);

        HomeActivity home = TestServers.loginHome("13811510001", Collections.<String, Object>singletonMap("is_online_doctor", 1));
        MedicalCaseFragment page = casePage(home);
        YiAnQuanFragment list = page.getMYiAnQuanFragment();
        View theirs = row(list, "反复头痛一月");
        // The seeded age 40 is shown with the suffix 岁.
        assertEquals("40岁", ((TextView) theirs.findViewById(R.id.tv_age)).getText().toString());
        assertEquals("only the author may delete", View.GONE, theirs.findViewById(R.id.deleteBtn).getVisibility());

        FaYiAnAcitivity post = openPost(home, page);
        ((EditText) post.findViewById(R.id.et_age)).setText("35");
        ((EditText) post.findViewById(R.id.et_content)).setText("发热咳嗽两天");
        // Publishes with only age and content filled; the stored record then gets the type 病例求助
        // and source 1, which reads back as a Long.
        click(post.findViewById(R.id.tv_fabiao));
        assertTrue(ShadowToast.showedToast("提交成功！"));
        // Looks up the stored record by its content; its id links the comment and like records
        // checked below.
        Map<String, Object> mine = s.matching("article", Collections.singletonMap("content", "发热咳嗽两天")).get(0);
        assertEquals("病例求助", mine.get("articleType"));
        assertEquals(1L, mine.get("source"));
        shadowOf(home).receiveResult(opened, shadowOf(post).getResultCode(), null); // the posting screen closes with its result
        // Gives the list time to reload, so the new case has a row for the taps below.
        TestServers.settle(800);

        // comment on it, like it, then delete it
        click(row(list, "发热咳嗽两天").findViewById(R.id.commentBtn));
        ((EditText) list.getView().findViewById(R.id.circleEt)).setText("建议查血常规");
        // circleEt and sendIv belong to the list fragment's own view, not to the row whose comment
        // button opened the input.
        click(list.getView().findViewById(R.id.sendIv));
        Map<String, Object> c = s.matching("comment", Collections.singletonMap("articleId", mine.get("id"))).get(0);
        assertEquals("建议查血常规", c.get("content"));
        click(row(list, "发热咳嗽两天").findViewById(R.id.digBtn));
        // The like is stored as a second comment record on the same article, so the count goes
        // from 1 to 2.
        assertEquals(2, s.matching("comment", Collections.singletonMap("articleId", mine.get("id"))).size());
        // The like button's own text shows the count, 1 after this single tap.
        assertEquals("1", ((TextView) row(list, "发热咳嗽两天").findViewById(R.id.digBtn)).getText().toString());

        View own = row(list, "发热咳嗽两天");
        // The user's own case shows the delete button, unlike the other doctor's case above.
        assertEquals(View.VISIBLE, own.findViewById(R.id.deleteBtn).getVisibility());
        click(own.findViewById(R.id.deleteBtn));
        // Deleting goes through the confirm dialog; after it the row is gone from the list and the
        // record from the server.
        click(dialogButton("确定"));
        assertNull(row(list, "发热咳嗽两天"));
        assertEquals(0, s.matching("article", Collections.singletonMap("content", "发热咳嗽两天")).size());
    }

    @Test
    public void postChecksDraftsAndEmptyComment() {
        ClinicServer s = TestServers.clinic();
        Map<String, Object> other = new HashMap<>();
        other.put("articleType", "病例求助");
        other.put("content", "胸闷求助");
        s.put("article", other);
        HomeActivity home = TestServers.loginHome("13811510002", Collections.<String, Object>singletonMap("is_online_doctor", 1));
        MedicalCaseFragment page = casePage(home);
        FaYiAnAcitivity post = openPost(home, page);
        // ScreenAudit must report no problems for the freshly opened posting screen.
        assertEquals(Collections.emptyList(), ScreenAudit.problems(post.getWindow().getDecorView()));
        EditText age = post.findViewById(R.id.et_age), content = post.findViewById(R.id.et_content);
        content.setText("腹泻三天");
        // Each bad age is tried with content filled: "" gives 请输入年龄！, "abc" gives 请输入合法年龄！, and
        // both 0 and 120 give the message that asks for a valid age.
        for (String bad : new String[]{"0", "120", "", "abc"}) {
            age.setText(bad);
            click(post.findViewById(R.id.tv_fabiao));
            assertTrue(bad, ShadowToast.showedToast(bad.isEmpty() ? "请输入年龄！" : bad.equals("abc") ? "请输入合法年龄！" : "年龄不能为0,请输入合法年龄！"));
        }
        // 119 passes the age check, so the next toast comes from the empty description.
        age.setText("119");
        content.setText("");
        click(post.findViewById(R.id.tv_fabiao));
        assertTrue(ShadowToast.showedToast("请输入病情描述！"));
        click(post.findViewById(R.id.tv_fenxiang)); // a shared case needs its theme
        content.setText("腹泻三天");
        click(post.findViewById(R.id.tv_fabiao));
        // Once the case is switched to sharing, the theme is required, and with it empty nothing
        // reaches the server.
        assertTrue(ShadowToast.showedToast("请输入主题！"));
        assertEquals(0, s.matching("article", Collections.singletonMap("content", "腹泻三天")).size());
        ((EditText) post.findViewById(R.id.et_zhuti)).setText("小儿腹泻");
        click(post.findViewById(R.id.tv_cuncaogao)); // kept as a draft
        Map<String, Object> draft = s.matching("article", Collections.singletonMap("content", "腹泻三天")).get(0);
        // The draft is stored with source 10 rather than 1, the type 医案分享 from the share switch,
        // the theme as its title and age 119.
        assertEquals(10L, draft.get("source"));
        assertEquals("医案分享", draft.get("articleType"));
        assertEquals("小儿腹泻", draft.get("title"));
        assertEquals(119L, draft.get("age"));
        shadowOf(home).receiveResult(opened, shadowOf(post).getResultCode(), null);
        TestServers.settle(800);
        YiAnQuanFragment list = page.getMYiAnQuanFragment();
        // Reloads the list after the posting screen closes, so the check covers the list's next
        // load.
        assertNull("a draft is not in the circle", row(list, "腹泻三天"));

        // Finds the seeded case through the substring "求助".
        click(row(list, "求助").findViewById(R.id.commentBtn));
        click(list.getView().findViewById(R.id.sendIv));
        // Sending with an empty input is refused with this toast.
        assertTrue(ShadowToast.showedToast("评论内容不能为空..."));
    }

    /** The medical history and diagnosis typed on the post screen are sent with the case. */
    @Test
    public void aCaseKeepsItsTypedHistoryAndDiagnosis() {
        ClinicServer s = TestServers.clinic();
        HomeActivity home = TestServers.loginHome("13811510005", Collections.<String, Object>singletonMap("is_online_doctor", 1));
        FaYiAnAcitivity post = openPost(home, casePage(home));
        ((EditText) post.findViewById(R.id.et_bingshi)).setText("高血压十年");
        ((EditText) post.findViewById(R.id.et_jibingzhenduan)).setText("眩晕症");
        ((EditText) post.findViewById(R.id.et_content)).setText("头晕三天");
        // Age is left as the screen starts; et_bingshi is stored as medicalHistory and
        // et_jibingzhenduan as disease.
        click(post.findViewById(R.id.tv_fabiao));
        Map<String, Object> mine = s.matching("article", Collections.singletonMap("content", "头晕三天")).get(0);
        assertEquals("高血压十年", mine.get("medicalHistory"));
        assertEquals("眩晕症", mine.get("disease"));
    }

    /** A comment whose picture fails to upload (removed from the phone after it was picked) is not posted, and the user is told. */
    @Test
    public void aCommentWhosePictureFailsToUploadIsNotPosted() {
        ClinicServer s = TestServers.clinic();
        Map<String, Object> other = new HashMap<>();
        other.put("articleType", "病例求助");
        other.put("content", "口腔溃疡求助");
        s.put("article", other);
        HomeActivity home = TestServers.loginHome("13811510006", Collections.<String, Object>singletonMap("is_online_doctor", 1));
        // Sets up the OSS client before the comment screen is reached, so the failure comes from
        // the file and not from a missing client.
        com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig.getInstance(home.getApplication()).initOss();
        YiAnQuanFragment list = casePage(home).getMYiAnQuanFragment();
        click(row(list, "口腔溃疡求助").findViewById(R.id.commentBtn));
        com.luck.picture.lib.entity.LocalMedia picked = new com.luck.picture.lib.entity.LocalMedia();
        // Nothing is ever written to this temp path, so uploading it fails.
        picked.setPath(new java.io.File(System.getProperty("java.io.tmpdir"), "case-comment-removed.jpg").getPath());
        picked.setMimeType("image/jpeg");
        // Hands the fragment the picker's result directly, as if the user had picked that picture
        // for the comment.
        list.onActivityResult(com.luck.picture.lib.config.PictureConfig.CHOOSE_REQUEST, android.app.Activity.RESULT_OK,
                com.luck.picture.lib.PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(picked))));
        ((EditText) list.getView().findViewById(R.id.circleEt)).setText("请看溃疡照片");
        click(list.getView().findViewById(R.id.sendIv));
        // Polls for up to a minute, since the upload's answer comes on another thread; the next
        // line fails the test if the toast never came.
        com.lanvilix.veldara.module.visitsonline.OnlineDoctor.until(() -> ShadowToast.showedToast("图片上传失败"));
        assertTrue(ShadowToast.showedToast("图片上传失败"));
        // No comment with that text reached the server.
        assertEquals(0, s.matching("comment", Collections.singletonMap("content", "请看溃疡照片")).size());
    }

    /** The case search (the 问AI page's search) runs from its search button, not only from the keyboard. */
    @Test
    public void caseSearchRunsFromItsButton() {
        Map<String, Object> found = new HashMap<>();
        found.put("articleType", "病例求助");
        found.put("content", "夜间盗汗求助");
        TestServers.clinic().put("article", found);
        // Logged in without is_online_doctor, unlike the other tests.
        HomeActivity home = TestServers.loginHome("13811510004");
        // Taps the study tab's search icon through NewsHomeFragmentTest's helpers, then builds the
        // search screen from the intent they caught.
        NewsHomeFragmentTest.click(NewsHomeFragmentTest.studyTab(home).getView().findViewById(R.id.iv_search));
        YiAnQuanActivity search = Robolectric.buildActivity(YiAnQuanActivity.class, NewsHomeFragmentTest.started(home)).setup().get();
        TestServers.settle(800);
        CommonSearchView box = search.findViewById(R.id.csv_search);
        box.getEditText().setText("盗汗");
        // Taps the search box's own button rather than sending a keyboard action.
        click(box.findViewById(R.id.tv_search_common));
        // fl_container becomes visible once the results are shown.
        assertEquals(View.VISIBLE, search.findViewById(R.id.fl_container).getVisibility());
        // Reads the results fragment from the private field yiAnQuanFragment and finds the seeded
        // case in it.
        assertNotNull(row(ReflectionHelpers.getField(search, "yiAnQuanFragment"), "夜间盗汗求助"));
    }

    /** A case posted with a picture: the one picked is uploaded to OSS (the stand-in) and the case carries its address. */
    @Test
    public void aCaseIsPostedWithItsPictureUploaded() throws Exception {
        ClinicServer s = TestServers.clinic();
        HomeActivity home = TestServers.loginHome("13811810501", Collections.<String, Object>singletonMap("is_online_doctor", 1));
        // the OSS client as ThirdSdkAgent.initSDK sets it up once the user has agreed (the login helper starts past the launcher)
        com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig.getInstance(home.getApplication()).initOss();
        FaYiAnAcitivity post = openPost(home, casePage(home));
        RecyclerView grid = post.findViewById(R.id.recycler);
        // Binds grid position 0 on its own to reach its fiv view; tapping it must start the picker
        // with CHOOSE_REQUEST.
        RecyclerView.ViewHolder add = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(0));
        grid.getAdapter().bindViewHolder(add, 0);
        click(add.itemView.findViewById(R.id.fiv));
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(com.luck.picture.lib.config.PictureConfig.CHOOSE_REQUEST, pick.requestCode);
        java.io.File photo = java.io.File.createTempFile("case", ".jpg");
        byte[] bytes = "舌苔照片".getBytes("UTF-8");
        // Writes known bytes, so the uploaded object can be compared with them at the end.
        java.nio.file.Files.write(photo.toPath(), bytes);
        com.luck.picture.lib.entity.LocalMedia picked = new com.luck.picture.lib.entity.LocalMedia();
        picked.setPath(photo.getPath());
        picked.setMimeType("image/jpeg");
        // Returns the picked file to the posting screen as the picker's result.
        shadowOf(post).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
                com.luck.picture.lib.PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(picked))));

        ((EditText) post.findViewById(R.id.et_age)).setText("52");
        ((EditText) post.findViewById(R.id.et_content)).setText("舌红少苔");
        click(post.findViewById(R.id.tv_fabiao));
        com.lanvilix.veldara.module.visitsonline.OnlineDoctor.until(() -> ShadowToast.showedToast("提交成功！")); // sent once the upload's own thread is done
        assertTrue(ShadowToast.showedToast("提交成功！"));
        String pic = String.valueOf(s.matching("article", Collections.singletonMap("content", "舌红少苔")).get(0).get("picUrl"));
        // Cuts the object key out of picUrl, from after ".com/" up to but not including the last
        // character; for example "…com/demo-circle/7-c-ab.jpg," gives "demo-circle/7-c-ab.jpg".
        String key = pic.substring(pic.indexOf(".com/") + 5, pic.length() - 1);
        // The key must lie under demo-circle/, start with the user's id and "-c-", and end in
        // .jpg, and picUrl must end with a comma.
        assertTrue(pic, key.matches("demo-circle/" + com.lanvilix.veldara.utils.data.UserDataUtils.getInstance().getUserInfo().getId() + "-c-.+\\.jpg") && pic.endsWith(","));
        // The object stored under that key in bucket zl-circle holds exactly the bytes written to
        // the photo.
        assertEquals("舌苔照片", new String(TestServers.OSS.object("zl-circle", key), "UTF-8"));
    }
}
