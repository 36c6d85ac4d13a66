/*
 * Checks the message list's paging and row click. The first load fills ten rows, pulling for more
 * appends the last two, and tapping a row opens the web screen with that message's page address in
 * web_view_url. pull and rowText are shared with IncomeActivityTest.
 */
package cn.caltavel.view.activity;

import android.content.Intent;
import android.widget.ListView;

import cn.caltavel.AppTestBase;
import cn.caltavel.R;

import org.junit.Test;

import static cn.caltavel.view.activity.IncomeActivityTest.pull;
import static cn.caltavel.view.activity.IncomeActivityTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageActivityTest extends AppTestBase {

    @Test
    public void listsMessagesPageByPageAndOpensOne() {
        login(COACH, COACH_PWD);
        MessageActivity activity = start(MessageActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.lv_message);
        waitFor(() -> list.getCount() == 10);
        assertEquals("本月收入已结算", rowText(list, 0, R.id.tv_goods_kemu));
        // false asks for the next page rather than a refresh, taking the count from 10 to 12.
        pull(list, false);
        waitFor(() -> list.getCount() == 12);
        assertEquals("教练手册已更新", rowText(list, 10, R.id.tv_goods_kemu));
        assertEquals("欢迎使用教练端", rowText(list, 11, R.id.tv_goods_kemu));

        // Row 10 is the first row of the second page, so this click also shows that appended rows
        // carry their own data.
        assertTrue(list.performItemClick(list.getAdapter().getView(10, null, list), 10, 10));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebShowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://www.train.example/Store/Html/information_html/npttZg==", next.getStringExtra("web_view_url"));
    }
}
