/*
 * Checks that the launcher page fetches the coach and student counts and shows them. It caches
 * them under the preference keys LoginActivity reads, and its login button opens LoginActivity.
 */
package cn.caltavel.view.activity;

import android.widget.TextView;

import cn.caltavel.AppTestBase;
import cn.caltavel.R;
import cn.caltavel.util.SharePreUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HeadHomeActivityTest extends AppTestBase {

    @Test
    public void showsAndCachesTheCountsThenOpensLogin() {
        HeadHomeActivity a = start(HeadHomeActivity.class);
        TextView coaches = a.findViewById(R.id.tv_coachNum);
        waitFor(() -> coaches.getText().length() > 0);
        // 种子数据: 2 个教练, 12 个学员
        assertEquals("2", coaches.getText().toString());
        assertEquals("12", ((TextView) a.findViewById(R.id.tv_studyNum)).getText().toString());
        // These are the same keys that LoginActivityTest's counts test seeds by hand.
        assertEquals("2", SharePreUtils.getString("count_jiaolian"));
        assertEquals("12", SharePreUtils.getString("count_student"));
        click(a, R.id.tv_login);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
