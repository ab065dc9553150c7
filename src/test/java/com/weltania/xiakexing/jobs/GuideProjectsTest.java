package com.weltania.xiakexing.jobs;

import android.view.View;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.activity.WebActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The guide's project tabs; publishing a draft; the editing page. */
public class GuideProjectsTest extends GuideModeTest {

    @Test
    public void tabsListTheGuidesProjectsAndPublishingMovesADraftOnline() throws Exception {
        openGuideHome();
        click(R.id.guide_project);
        waitForText("束河古镇摄影之旅");
        assertTrue(isShown("拉市海骑马与湿地观鸟"));
        assertTrue(isShown("原因：行程安全说明不完整，请补充后重新提交"));
        // only the draft ready to publish offers 发布; the rejected one offers 重新编辑
        assertEquals(1, shown("发布").size());
        assertEquals(View.VISIBLE, row("束河古镇摄影之旅").findViewById(R.id.tv_release).getVisibility());
        assertTrue(isShown("重新编辑"));

        // each tab lists the projects of its status, under the tab's own title
        clickText("审核中");
        waitFor(() -> shown("审核中").size() == 2 && !isShown("待发布"));
        clickText("已下线");
        waitFor(() -> shown("已下线").size() == 2);
        clickText("已上线");
        waitFor(() -> shown("已上线").size() == 4);
        assertFalse(isShown("束河古镇摄影之旅"));

        clickText("草稿");
        clickText("发布");
        waitForToast("项目已发布");
        waitFor(() -> !isShown("束河古镇摄影之旅"));
        clickText("已上线");
        waitForText("束河古镇摄影之旅");

        // projects put online or taken offline elsewhere leave their tabs, the last one too
        backend("projectUp", "userid", "10001", "projectid", "p1007");
        clickText("已下线");
        waitFor(() -> !isShown("泸沽湖两日环湖"));
        for (String id : new String[]{"p1001", "p1002", "p1003", "p1005", "p1007"}) {
            backend("projectDown", "userid", "10001", "projectid", id);
        }
        clickText("已上线");
        waitFor(() -> !isShown("束河古镇摄影之旅"));
        clickText("草稿");

        clickText("编辑");
        WebActivity web = waitForScreen(WebActivity.class);
        assertEquals(web.getString(R.string.project_edit_url), web.getIntent().getStringExtra("url"));
        assertTrue(isShown("项目编辑"));
    }
}
