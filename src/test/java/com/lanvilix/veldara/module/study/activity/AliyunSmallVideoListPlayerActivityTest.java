/*
 * Exercises the study tab's short videos under Robolectric against the clinic server from
 * TestServers. videoPage() switches home to the 短视频 page, play() finds a listed video by its title
 * and opens the player, and click() taps a view and settles so the server calls and toasts it
 * caused can be checked. Tests seed small_video and comment records, then assert both what the
 * player, the comment popups and the publish page show and which records the server holds
 * afterwards. Publishing swaps the upload address route for a failing one and back, to show that
 * the button stays usable after a refused upload.
 */
package com.lanvilix.veldara.module.study.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.stub.server.ClinicServer;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.study.widget.LiveListVideoFragment;
import com.lanvilix.veldara.module.study.widget.NewsHomeFragment;
import com.lanvilix.veldara.module.visitsonline.OnlineDoctor;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static com.lanvilix.veldara.module.study.activity.StudyAcitivityTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Short videos from the study tab's 短视频 page: the list, playing one, like and unlike, comment. */
@RunWith(RobolectricTestRunner.class)
public class AliyunSmallVideoListPlayerActivityTest {
    static {
        // Calls TestServers.clinic() when the class loads, before any test uses the server.
        TestServers.clinic();
    }

    static void click(View v) {
        ShadowToast.reset(); // toasts of this tap only
        // lastClickTime is a static on APPUtil that outlives each tap; setting it to 0 makes every
        // tap start from the same value.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        v.performClick();
        TestServers.settle(600);
    }

    /** The study tab's 短视频 page. */
    public static LiveListVideoFragment videoPage(HomeActivity home) {
        // The tab tap only queues the fragment transaction. Executing the pending transactions
        // adds the study fragment, found by tag "1", before it is used.
        home.findViewById(R.id.tv_tab_study).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        NewsHomeFragment study = (NewsHomeFragment) home.getSupportFragmentManager().findFragmentByTag("1");
        TestServers.settle(300);
        study.setTabSelect(3); // 短视频
        TestServers.settle(1000);
        // The 短视频 page is a child of the study fragment. If none is there after selecting tab 3,
        // the helper fails with an AssertionError rather than returning null.
        for (Fragment f : study.getChildFragmentManager().getFragments()) {
            if (f instanceof LiveListVideoFragment) return (LiveListVideoFragment) f;
        }
        throw new AssertionError("no 短视频 page");
    }

    /** The listed video of that title, opened in the player. */
    static AliyunSmallVideoListPlayerActivity play(HomeActivity home, LiveListVideoFragment page, String title) {
        RecyclerView grid = page.getView().findViewById(R.id.rv_small_video);
        RecyclerView.Adapter a = grid.getAdapter();
        // Each position is bound into a fresh holder straight from the adapter, with no layout
        // pass, and its title is compared. The first match is tapped and the player is built from
        // the intent home started; a title not listed fails with an AssertionError.
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder cell = a.createViewHolder(grid, a.getItemViewType(i));
            a.bindViewHolder(cell, i);
            if (title.equals(((TextView) cell.itemView.findViewById(R.id.tv_title)).getText().toString())) {
                click(cell.itemView.findViewById(R.id.cl_item_root));
                AliyunSmallVideoListPlayerActivity player = Robolectric.buildActivity(AliyunSmallVideoListPlayerActivity.class,
                        shadowOf(home).getNextStartedActivity()).setup().get();
                TestServers.settle(800);
                return player;
            }
        }
        throw new AssertionError(title + " not listed");
    }

    @Test
    public void aListedVideoPlaysIsLikedUnlikedAndCommentedOn() {
        ClinicServer s = TestServers.clinic();
        // The map given to put is read again later: video.get("id") after put supplies the
        // smallVideoId that comments are stored under.
        Map<String, Object> video = new HashMap<>();
        video.put("title", "洗手七步法");
        video.put("videoId", "vid-5101");
        video.put("appShowName", "王医生");
        video.put("status", 1);
        s.put("small_video", video);

        HomeActivity home = TestServers.loginHome("13811510003");
        AliyunSmallVideoListPlayerActivity player = play(home, videoPage(home), "洗手七步法");
        assertEquals("@王医生", ((TextView) player.findViewById(R.id.tv_author)).getText().toString());
        // With no likes the label reads 点赞. One like shows the count 1, and unliking removes the
        // like record and brings the label back.
        assertEquals("点赞", ((TextView) player.findViewById(R.id.tv_like)).getText().toString());
        assertEquals("only the author may delete", View.GONE, player.findViewById(R.id.tv_delete).getVisibility());
        click(player.findViewById(R.id.tv_like));
        assertEquals("1", ((TextView) player.findViewById(R.id.tv_like)).getText().toString());
        assertEquals(1, s.collection("small_video_like").size());
        click(player.findViewById(R.id.tv_like));
        assertEquals("点赞", ((TextView) player.findViewById(R.id.tv_like)).getText().toString());
        assertEquals(0, s.collection("small_video_like").size());

        click(player.findViewById(R.id.tv_comment));
        // The comment popup is read from the player's mSmallVideoCommentBottomPopup field.
        // ll_comment in it opens a separate input popup, fetched as the latest popup window.
        razerdp.basepopup.BasePopupWindow comments = ReflectionHelpers.getField(player, "mSmallVideoCommentBottomPopup");
        click(comments.findViewById(R.id.ll_comment));
        android.widget.PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(input.getContentView().findViewById(R.id.sendIv));
        assertTrue(ShadowToast.showedToast("评论内容不能为空..."));
        ((EditText) input.getContentView().findViewById(R.id.circleEt)).setText(" 讲得清楚 ");
        click(input.getContentView().findViewById(R.id.sendIv));
        assertTrue(ShadowToast.showedToast("评论成功！"));
        assertEquals(1, s.matching("small_video_comment", map("content", "讲得清楚", "smallVideoId", String.valueOf(video.get("id")))).size());
        assertEquals("1条评论", ((TextView) comments.findViewById(R.id.tv_title)).getText().toString());
    }

    /** Publishing from the page's button: the recorder's file is described, uploaded to the OSS address given for it and saved as the user's (tappable again after a refused upload address); the author deletes it. */
    @Test
    public void aRecordedVideoIsPublishedAndDeletedByItsAuthor() throws java.io.IOException {
        ClinicServer s = TestServers.clinic();
        java.io.File rec = java.io.File.createTempFile("rec-", ".mp4");
        rec.deleteOnExit();
        java.nio.file.Files.write(rec.toPath(), "moov-01".getBytes());
        HomeActivity home = TestServers.loginHome("13811810301");
        LiveListVideoFragment page = videoPage(home);
        click(page.getView().findViewById(R.id.fab_small_video_release));
        // The release button starts the recorder for a result. Returning OK with KEY_OUTPUT_PATH
        // set to the temp file makes home start the publish page.
        android.content.Intent record = shadowOf(home).getNextStartedActivityForResult().intent;
        android.content.Intent recorded = new android.content.Intent() // what the recorder hands back
                .putExtra(AliyunSmallVideoPublishAcitivity.KEY_OUTPUT_PATH, rec.getPath());
        shadowOf(home).receiveResult(record, android.app.Activity.RESULT_OK, recorded);
        AliyunSmallVideoPublishAcitivity publish = Robolectric.buildActivity(AliyunSmallVideoPublishAcitivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Publishing without a description only warns.
        click(publish.findViewById(R.id.tv_publish));
        assertTrue(ShadowToast.showedToast("请输入视频描述"));
        ((EditText) publish.findViewById(R.id.et_content)).setText(" 颈椎操 ");
        String path = "api/learning/t_aliyun_video_api/get_address_and_auth";
        ClinicServer.Route address = s.routeOf(path);
        // The upload address route is swapped for one that throws ApiError 500 for a single tap,
        // then restored. 发布 must stay enabled after that refusal so the next tap can publish.
        s.route(path, (v, b, u) -> {
            throw new ClinicServer.ApiError("500", "系统繁忙");
        });
        click(publish.findViewById(R.id.tv_publish));
        s.route(path, address);
        assertTrue("a refused upload address leaves 发布 to tap again", publish.findViewById(R.id.tv_publish).isEnabled());
        click(publish.findViewById(R.id.tv_publish));
        OnlineDoctor.until(() -> ShadowToast.showedToast("发布成功")); // after the upload's own thread is done
        assertTrue(ShadowToast.showedToast("发布成功"));
        Map<String, Object> vod = s.matching("vod_video", map("fileName", rec.getName())).get(0);
        assertEquals("moov-01", new String(TestServers.OSS.object("vod-small-video", "sv/" + vod.get("videoId") + "/" + rec.getName())));
        Map<String, Object> mine = s.matching("small_video", map("title", "颈椎操")).get(0);
        assertEquals(vod.get("videoId"), mine.get("videoId"));

        // Refreshing the page lists the new video so play() can find it. As its author the user
        // sees the delete button, and deleting removes the record.
        page.refreshData(true);
        TestServers.settle(800);
        AliyunSmallVideoListPlayerActivity player = play(home, page, "颈椎操");
        assertEquals(View.VISIBLE, player.findViewById(R.id.tv_delete).getVisibility());
        click(player.findViewById(R.id.tv_delete));
        assertTrue(ShadowToast.showedToast("删除成功！刷新后其他人看不到该作品！"));
        assertTrue(s.matching("small_video", map("title", "颈椎操")).isEmpty());
    }

    /** A reply to another's comment: listed under it when opened, liked; the reply (one's own) deleted, the other's comment not offered. */
    @Test
    public void aCommentIsRepliedToAndTheOwnReplyLikedAndDeleted() {
        ClinicServer s = TestServers.clinic();
        Map<String, Object> video = s.put("small_video", map("title", "艾灸入门", "videoId", "vid-5102", "status", 1));
        // A comment by another user, 990001 named 李医生, on the seeded video, so the logged-in user
        // can reply to it but not delete it.
        s.put("small_video_comment", map("smallVideoId", String.valueOf(video.get("id")), "userId", 990001, "userName", "李医生", "content", "哪些穴位？"));
        HomeActivity home = TestServers.loginHome("13811810302");
        AliyunSmallVideoListPlayerActivity player = play(home, videoPage(home), "艾灸入门");
        click(player.findViewById(R.id.tv_comment));
        razerdp.basepopup.BasePopupWindow comments = ReflectionHelpers.getField(player, "mSmallVideoCommentBottomPopup");
        RecyclerView rv = comments.findViewById(R.id.rv_content);
        // tv_comment on the first comment row opens the input as a reply. The stored reply's
        // toUserId is that commenter's id, compared as a Long.
        click(row(rv, 0).findViewById(R.id.tv_comment));
        android.widget.PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) input.getContentView().findViewById(R.id.circleEt)).setText("足三里");
        click(input.getContentView().findViewById(R.id.sendIv));
        assertTrue(ShadowToast.showedToast("评论成功！"));
        Map<String, Object> reply = s.matching("small_video_reply", map("content", "足三里")).get(0);
        assertEquals(990001L, reply.get("toUserId"));
        // row() binds a fresh holder each time, so the count text read here comes from the
        // adapter's data after the reply.
        assertEquals("展开1条回复", ((TextView) row(rv, 0).findViewById(R.id.tv_comment_num)).getText().toString());

        // ll_open expands the replies. row(rv, 0) is bound again to see the now visible rv_reply,
        // whose first row names 李医生, the one replied to.
        click(row(rv, 0).findViewById(R.id.ll_open));
        RecyclerView replies = row(rv, 0).findViewById(R.id.rv_reply);
        assertEquals(View.VISIBLE, replies.getVisibility());
        assertEquals("李医生", ((TextView) row(replies, 0).findViewById(R.id.tv_reply_name)).getText().toString());
        // Liking the reply stores a small_video_reply_like whose topicId is the reply's id as a
        // string.
        click(row(replies, 0).findViewById(R.id.img_like));
        assertEquals(1, s.matching("small_video_reply_like", map("topicId", String.valueOf(reply.get("id")))).size());
        assertEquals("1", ((TextView) row(replies, 0).findViewById(R.id.tv_like)).getText().toString());

        row(rv, 0).findViewById(R.id.rl_root).performLongClick(); // the other's comment: copy only
        TestServers.settle(400);
        // Both long presses share the popup's mCommentOperateDialog, read by reflection. It is
        // dismissed between them, and its tv_delete visibility is checked each time.
        android.app.Dialog operate = ReflectionHelpers.getField(comments, "mCommentOperateDialog");
        assertEquals(View.GONE, operate.findViewById(R.id.tv_delete).getVisibility());
        operate.dismiss();
        row(replies, 0).findViewById(R.id.rl_root).performLongClick(); // one's own reply: delete too
        TestServers.settle(400);
        assertEquals(View.VISIBLE, operate.findViewById(R.id.tv_delete).getVisibility());
        click(operate.findViewById(R.id.tv_delete));
        assertTrue(ShadowToast.showedToast("删除成功！"));
        assertTrue(s.matching("small_video_reply", map("content", "足三里")).isEmpty());
    }

    /**
     * Creates and binds a new holder for position i from the adapter, without layout or scrolling,
     * and returns its item view. Each call gives a new view, so callers call it again after any
     * change instead of keeping an earlier one.
     */
    static View row(RecyclerView rv, int i) {
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
        rv.getAdapter().bindViewHolder(h, i);
        return h.itemView;
    }
}
