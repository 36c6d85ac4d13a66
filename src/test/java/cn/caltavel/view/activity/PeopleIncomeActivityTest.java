/*
 * Covers the wallet screen: the balance and the withdrawal total, the buttons to the income and
 * withdrawal records, and withdrawing an amount. The cases include a blank amount, an amount over
 * the balance and an account without a bound card. Each test checks the backend balance to show
 * whether the screen's request changed it.
 */
package cn.caltavel.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.caltavel.AppTestBase;
import cn.caltavel.R;
import cn.caltavel.backend.Backend;
import cn.caltavel.view.customview.CustomDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PeopleIncomeActivityTest extends AppTestBase {

    private static PeopleIncomeActivity open() {
        PeopleIncomeActivity activity = start(PeopleIncomeActivity.class);
        // Waiting until the balance text is filled shows that the wallet request has answered.
        waitFor(() -> text(activity, R.id.tv_tiMoney).length() > 0);
        return activity;
    }

    @Test
    public void showsTheWalletAndWithdrawsToTheBoundCard() {
        login(COACH, COACH_PWD);
        PeopleIncomeActivity activity = open();
        assertEquals("1280.00", text(activity, R.id.tv_tiMoney));
        // 提现记录之和
        assertEquals("2760.00", text(activity, R.id.tv_shouMoney));

        click(activity, R.id.tv_shouru);
        // my_money_type tells the record screen which list to show: 1 for tv_shouru, 0 for
        // tv_tixian.
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("my_money_type"));
        click(activity, R.id.tv_tixian);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IncomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("my_money_type"));

        type(activity, R.id.ed_shuru, "280");
        // 1280.00 - 280 leaves 1000.00, and the withdrawal total grows from 2760.00 to 3040.00, as
        // the reopened screen shows.
        click(activity, R.id.tv_tix);
        waitForToast("您已申请成功,三个工作日后到账！");
        assertTrue(activity.isFinishing());
        assertEquals("1000.00", Backend.get().user(COACH).optString("balance"));
        PeopleIncomeActivity again = open();
        assertEquals("1000.00", text(again, R.id.tv_tiMoney));
        assertEquals("3040.00", text(again, R.id.tv_shouMoney));
    }

    @Test
    public void refusedWithdrawalsShowTheServerMessage() {
        login(COACH, COACH_PWD);
        PeopleIncomeActivity activity = open();
        // A blank amount gets the amount toast; 1280.01 is one cent over the balance, so the
        // server's refusal text is shown and the balance stays at 1280.00.
        click(activity, R.id.tv_tix);
        waitForToast("请输入正确的提现金额");
        type(activity, R.id.ed_shuru, "1280.01");
        click(activity, R.id.tv_tix);
        waitForToast("余额不足");
        assertFalse(activity.isFinishing());
        assertEquals("1280.00", Backend.get().user(COACH).optString("balance"));
    }

    @Test
    public void withoutACardOffersBinding() {
        login("13800000002", "654321");
        PeopleIncomeActivity activity = open();
        type(activity, R.id.ed_shuru, "100");
        click(activity, R.id.tv_tix);
        // Without a card the confirm dialog comes first and nothing is started yet, as the null
        // below shows.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还未绑定银行卡,现在要去绑定吗？", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(dialog.findViewById(R.id.tv_sure).performClick());
        assertEquals(MerchantBankCardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Lets any pending request finish, so the unchanged 300.00 shows that nothing was
        // withdrawn.
        settle();
        assertEquals("300.00", Backend.get().user("13800000002").optString("balance"));
        assertFalse(activity.isFinishing());
    }
}
