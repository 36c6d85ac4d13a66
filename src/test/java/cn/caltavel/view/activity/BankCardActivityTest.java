/*
 * Drives the bank-card screens against the Backend: binding a new card for COACH2 and editing
 * COACH's existing card. Each test then reads the backend state to confirm what was saved. The
 * fill helper types the four form fields in a fixed order, and cards reads the shared cards array.
 * COACH2 starts with bank state "0" while the array already holds COACH's card, which is why a new
 * binding is looked for at the end of the array.
 */
package cn.caltavel.view.activity;

import android.app.Activity;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.caltavel.AppTestBase;
import cn.caltavel.R;
import cn.caltavel.backend.Backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MerchantBankCardActivity (binding) and EditBankCardActivity (editing). */
public class BankCardActivityTest extends AppTestBase {

    /**
     * This account has no card bound yet and logs in with its own password.
     */
    private static final String COACH2 = "13800000002";

    private static void fill(Activity activity, String type, String name, String phone, String card) {
        type(activity, R.id.card_Type, type);
        type(activity, R.id.user_Name, name);
        type(activity, R.id.user_Phone, phone);
        type(activity, R.id.card_Num, card);
    }

    private static JSONArray cards() throws Exception {
        return Backend.get().state().getJSONArray("cards");
    }

    @Test
    public void bindsACardPickedFromTheBankList() throws Exception {
        login(COACH2, "654321");
        MerchantBankCardActivity activity = start(MerchantBankCardActivity.class);
        fill(activity, "储蓄卡", "李明", COACH2, "6228480012345678901");
        // The field shows the number grouped in fours as it is typed. The bank_code stored later
        // has no spaces.
        assertEquals("6228 4800 1234 5678 901", text(activity, R.id.card_Num));

        click(activity, R.id.ll_bank);
        // The bank list opens in a popup whose content view is the list itself, so the test waits
        // for that popup to exist.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView banks = (ListView) popup.getContentView();
        assertEquals(7, banks.getCount());
        // Position 1 of the seven banks is 中国农业银行. Picking it must both dismiss the popup and fill
        // the selected-bank label.
        assertTrue(banks.performItemClick(banks.getAdapter().getView(1, null, banks), 1, 1));
        assertFalse(popup.isShowing());
        assertEquals("中国农业银行", text(activity, R.id.tv_selected_bank));

        click(activity, R.id.bt_next);
        waitForToast("绑定成功");
        assertTrue(activity.isFinishing());
        JSONObject user = Backend.get().user(COACH2);
        assertEquals("1", user.getString("user_bank_state"));
        // The new card is appended last, and the user's bank_id points at its id.
        JSONObject card = cards().getJSONObject(cards().length() - 1);
        assertEquals(user.getString("bank_id"), card.getString("id"));
        assertEquals("6228480012345678901", card.getString("bank_code"));
        assertEquals("中国农业银行", card.getString("bank_name"));
        assertEquals("李明", card.getString("bank_user"));
    }

    @Test
    public void bindingChecksTheFormFirst() throws Exception {
        login(COACH2, "654321");
        MerchantBankCardActivity activity = start(MerchantBankCardActivity.class);
        fill(activity, "储蓄卡", "李明", COACH2, "");
        click(activity, R.id.bt_next);
        // An empty card number is refused with a toast, and that empty field takes focus.
        assertEquals("输入不能为空!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.card_Num).isFocused());

        fill(activity, "", "李明", COACH2, "6228480012345678901");
        click(activity, R.id.bt_next);
        // An empty type field takes focus the same way, so emptiness is checked field by field.
        assertTrue(activity.findViewById(R.id.card_Type).isFocused());

        fill(activity, "储蓄卡", "李明", "1380000000", "6228480012345678901");
        click(activity, R.id.bt_next);
        assertEquals("手机号码格式不正确!", ShadowToast.getTextOfLatestToast());

        // Lets pending work finish, so the checks below show that none of the refused attempts
        // saved anything.
        settle();
        assertFalse(activity.isFinishing());
        assertEquals(1, cards().length());
        assertEquals("0", Backend.get().user(COACH2).getString("user_bank_state"));
    }

    @Test
    public void editsTheBoundCard() throws Exception {
        login(COACH, COACH_PWD);
        EditBankCardActivity activity = start(EditBankCardActivity.class);
        // The form is filled from the backend after the screen starts. The name appearing marks
        // that loading has finished.
        waitFor(() -> text(activity, R.id.user_Name).length() > 0);
        assertEquals("6222 0202 0011 2233 445", text(activity, R.id.card_Num));
        assertEquals("中国工商银行", text(activity, R.id.tv_selected_bank));
        assertEquals(COACH, text(activity, R.id.user_Phone));
        assertEquals("王建国", text(activity, R.id.user_Name));

        type(activity, R.id.card_Type, "储蓄卡");
        type(activity, R.id.user_Name, "王建业");
        type(activity, R.id.card_Num, "6222020200112233446");
        click(activity, R.id.bt_next);
        waitForToast("修改成功");
        assertTrue(activity.isFinishing());
        // Editing rewrites the existing card in place. The bank name is unchanged because no other
        // bank was picked, and the array still holds one card.
        JSONObject card = cards().getJSONObject(0);
        assertEquals("王建业", card.getString("bank_user"));
        assertEquals("6222020200112233446", card.getString("bank_code"));
        assertEquals("中国工商银行", card.getString("bank_name"));
        assertEquals(1, cards().length());
    }
}
