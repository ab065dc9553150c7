/*
 * Checks the guide's comment management: the overall score and comment count, then the unreplied,
 * replied and all tabs. One comment gets a reply through the backend before the screens open, so
 * the sunset comment is the only unreplied one, and replying to it moves it to the replied tab.
 */
package com.weltania.xiakexing.jobs;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.activity.MyCommentManagerActivity;
import com.weltania.xiakexing.ui.activity.ReplyCommentActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Comment management's three tabs with the average score; replying to a comment. */
public class CommentManagementTest extends GuideModeTest {

    private static final String SUNSET = "古城的日落太美了，就是走得有点累。";

    @Test
    public void aReplyIsSavedAndMovesTheCommentToTheRepliedTab() throws Exception {
        // the other comment not yet replied to gets its reply elsewhere: this one is the last
        backend("saveReply", "userid", "10001", "commentid", "c1", "content", "谢谢支持！");
        openGuideHome();
        click(R.id.guide_my_info);
        clickText("评论管理");
        waitForScreen(MyCommentManagerActivity.class);
        waitForText("4.5分");
        assertTrue(isShown("4条精彩评论"));
        assertTrue(isShown(SUNSET));
        assertTrue(isShown("第一次写东巴文，很有意思。"));

        clickText("未回复评论");
        // The unreplied tab shows the sunset comment and hides the other one.
        waitFor(() -> isShown(SUNSET) && !isShown("第一次写东巴文，很有意思。"));
        clickText(SUNSET);
        waitForScreen(ReplyCommentActivity.class);
        type(R.id.et_reply, "谢谢，下次带您看日出！");
        clickText("提交");
        waitForScreen(MyCommentManagerActivity.class);
        // Once replied, the sunset comment leaves the unreplied tab.
        waitFor(() -> !isShown(SUNSET));

        clickText("已回复评论");
        waitForText("向导回复：谢谢，下次带您看日出！");
        assertTrue(isShown(SUNSET));
        // Replying does not change the 4.5 average.
        assertTrue(isShown("4.5分"));
        clickText("全部评论");
        waitForText("向导回复：谢谢，下次带您看日出！");
    }
}
