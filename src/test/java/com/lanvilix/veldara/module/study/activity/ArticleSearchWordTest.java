/*
 * Checks that ScreenAudit reads the word 搜索 for an article's search picture, reusing
 * ArticleDetailActivityTest.read to open a free article.
 */
package com.lanvilix.veldara.module.study.activity;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.ScreenAudit;
import com.lanvilix.veldara.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lanvilix.veldara.module.study.activity.StudyAcitivityTest.map;
import static org.junit.Assert.assertEquals;

/** An article's search button shows its word beside its picture. */
@RunWith(RobolectricTestRunner.class)
public class ArticleSearchWordTest {
    @Test
    public void theSearchButtonSaysSearch() {
        TestServers.clinic().put("learning", map("learningType", 1, "title", "高血压饮食常识", "fee", 0, "content", "<p>正文</p>"));
        ArticleDetailActivity article = ArticleDetailActivityTest.read(TestServers.loginHome("13811014101"), "高血压");
        // iv_search is checked through ScreenAudit.words, which must yield exactly 搜索.
        assertEquals("搜索", ScreenAudit.words(article.findViewById(R.id.iv_search)));
    }
}
