/*
 * Opens a free course with one lesson through VideoStudyDetailAliActivityTest.openCourse. It
 * checks that the lesson's videoId and a non-empty play auth end up in GlobalPlayerConfig's static
 * fields. It then checks that tapping the course's recommended goods stores a link row between
 * course and goods on the stub.
 */
package com.lanvilix.veldara.module.study.activity;

import android.widget.TextView;

import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.lanvilix.stub.server.ClinicServer;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.medstore.activity.MedStoreBrowseTest;
import com.lanvilix.veldara.module.study.widget.YiAnQuanFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import static com.lanvilix.veldara.module.study.activity.StudyAcitivityTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Course lessons: a lesson's VOD video is fetched and played with its play auth; a tap on the recommended goods is kept. */
@RunWith(RobolectricTestRunner.class)
public class CourseLessonVideoTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void lessonPlaysItsVodVideoAndTheGoodsTapIsKept() {
        ClinicServer s = TestServers.clinic();
        Map<String, Object> goods = MedStoreBrowseTest.goods("艾灸贴", 9, 30, 20);
        // The course forwards to GOODS by the seeded goods' id as a string. Its single lesson in
        // tvideoLists carries the VOD id the player must pick up.
        Map<String, Object> course = s.put("course", map("title", "针灸入门", "type", "0", "isCarousel", 0, "isCharge", 0, "videoCount", 1,
                "createTime", String.valueOf(System.nanoTime()), "forwardType", "GOODS", "shopType", 1, "goodsId", String.valueOf(goods.get("id")),
                "tvideoLists", Arrays.asList(map("id", 95301, "title", "第一课", "videoId", "vod-95301"))));
        VideoStudyDetailAliActivity detail = VideoStudyDetailAliActivityTest.openCourse("13955017201", "针灸入门");
        // GlobalPlayerConfig's fields are static, so they hold what the last opened lesson left in
        // them.
        assertEquals("vod-95301", GlobalPlayerConfig.mVid);
        assertTrue(GlobalPlayerConfig.mPlayAuth != null && !GlobalPlayerConfig.mPlayAuth.isEmpty());

        assertEquals("艾灸贴", ((TextView) detail.findViewById(R.id.tv_recommend_goods)).getText().toString());
        // The tap on tv_detail is recorded as one learning_shop_rel row keyed by both ids as
        // strings.
        YiAnQuanFragmentTest.click(detail.findViewById(R.id.tv_detail));
        assertEquals(1, s.matching("learning_shop_rel", map("learningId", String.valueOf(course.get("id")), "goodsId", String.valueOf(goods.get("id")))).size());
    }
}
