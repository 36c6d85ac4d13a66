/*
 * Checks the card-number formatter attached to an EditText. Digits are regrouped in fours whenever
 * text is set or typed, and the cursor ends up right after the digit just typed.
 */
package cn.caltavel.util;

import android.widget.EditText;

import cn.caltavel.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class BankCardFormatTest extends AppTestBase {

    @Test
    public void groupsDigitsInFoursAndKeepsTheCursor() {
        EditText card = new EditText(RuntimeEnvironment.getApplication());
        BankCardFormat.bankCardNumAddSpace(card);

        card.setText("6222020200112233445");
        assertEquals("6222 0202 0011 2233 445", card.getText().toString());

        card.setText("1234");
        card.setSelection(4);
        card.getText().insert(4, "5");
        assertEquals("1234 5", card.getText().toString());
        // Position 6 is after the 5. Typing it at 4 gives "12345", which is regrouped to "1234 5",
        // so the inserted space pushes the cursor one place further.
        assertEquals(6, card.getSelectionEnd());

        // a digit typed in the middle: the cursor stays right after it
        card.setText("1234 5678");
        card.setSelection(2);
        card.getText().insert(2, "9");
        assertEquals("1293 4567 8", card.getText().toString());
        assertEquals(3, card.getSelectionEnd());

        // Stray spaces are dropped and the digits regrouped, not kept where they were typed.
        card.setText("12 34 5678 9");
        assertEquals("1234 5678 9", card.getText().toString());
    }
}
