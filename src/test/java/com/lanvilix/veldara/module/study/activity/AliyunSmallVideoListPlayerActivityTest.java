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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 16, job 3: short videos from the study tab's 短视频 page: the list, playing one, like and unlike, comment. */
@RunWith(RobolectricTestRunner.class)
public class AliyunSmallVideoListPlayerActivityTest {
    static {
        TestServers.clinic();
    }

    static void click(View v) {
        ShadowToast.reset(); // toasts of this tap only
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        v.performClick();
        TestServers.settle(600);
    }

    @Test
    public void aListedVideoPlaysIsLikedUnlikedAndCommentedOn() {
        ClinicServer s = TestServers.clinic();
        Map<String, Object> video = new HashMap<>();
        video.put("title", "洗手七步法");
        video.put("videoId", "vid-5101");
        video.put("appShowName", "王医生");
        video.put("status", 1);
        s.put("small_video", video);

        HomeActivity home = TestServers.loginHome("13811510003");
        home.findViewById(R.id.tv_tab_study).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        NewsHomeFragment study = (NewsHomeFragment) home.getSupportFragmentManager().findFragmentByTag("1");
        TestServers.settle(300);
        study.setTabSelect(3); // 短视频
        TestServers.settle(1000);
        LiveListVideoFragment page = null;
        for (Fragment f : study.getChildFragmentManager().getFragments()) {
            if (f instanceof LiveListVideoFragment) page = (LiveListVideoFragment) f;
        }
        RecyclerView grid = page.getView().findViewById(R.id.rv_small_video);
        RecyclerView.Adapter a = grid.getAdapter();
        RecyclerView.ViewHolder cell = a.createViewHolder(grid, a.getItemViewType(0));
        a.bindViewHolder(cell, 0);
        assertEquals("洗手七步法", ((TextView) cell.itemView.findViewById(R.id.tv_title)).getText().toString());
        click(cell.itemView.findViewById(R.id.cl_item_root));

        AliyunSmallVideoListPlayerActivity player = Robolectric.buildActivity(AliyunSmallVideoListPlayerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(800);
        assertEquals("@王医生", ((TextView) player.findViewById(R.id.tv_author)).getText().toString());
        assertEquals("点赞", ((TextView) player.findViewById(R.id.tv_like)).getText().toString());
        assertEquals("only the author may delete", View.GONE, player.findViewById(R.id.tv_delete).getVisibility());
        click(player.findViewById(R.id.tv_like));
        assertEquals("1", ((TextView) player.findViewById(R.id.tv_like)).getText().toString());
        assertEquals(1, s.collection("small_video_like").size());
        click(player.findViewById(R.id.tv_like));
        assertEquals("点赞", ((TextView) player.findViewById(R.id.tv_like)).getText().toString());
        assertEquals(0, s.collection("small_video_like").size());

        click(player.findViewById(R.id.tv_comment));
        razerdp.basepopup.BasePopupWindow comments = ReflectionHelpers.getField(player, "mSmallVideoCommentBottomPopup");
        click(comments.findViewById(R.id.ll_comment));
        android.widget.PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(input.getContentView().findViewById(R.id.sendIv));
        assertTrue(ShadowToast.showedToast("评论内容不能为空..."));
        ((EditText) input.getContentView().findViewById(R.id.circleEt)).setText(" 讲得清楚 ");
        click(input.getContentView().findViewById(R.id.sendIv));
        assertTrue(ShadowToast.showedToast("评论成功！"));
        assertEquals("讲得清楚", s.collection("small_video_comment").get(0).get("content"));
        assertEquals("1条评论", ((TextView) comments.findViewById(R.id.tv_title)).getText().toString());
    }
}
