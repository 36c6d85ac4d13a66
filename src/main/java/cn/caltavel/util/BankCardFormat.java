/*
 * Attaches a TextWatcher that regroups the field's text into blocks of four, separated by single
 * spaces, after every edit. The cursor stays after the same number of non-space characters it
 * followed before the regrouping.
 */
package cn.caltavel.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 银行卡号每4位加一个空格
 */
public class BankCardFormat {

    public static void bankCardNumAddSpace(final EditText mEditText) {
        mEditText.addTextChangedListener(new TextWatcher() {
            // Set while this watcher rewrites the text. s.replace fires afterTextChanged again,
            // and without this flag that call would recurse.
            private boolean isChanging = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanging) {
                    return;
                }
                String text = s.toString();
                // 光标前的数字个数，重排后光标仍放在这些数字之后
                int cursor = mEditText.getSelectionEnd();
                int digitsBefore = 0;
                for (int i = 0; i < cursor && i < text.length(); i++) {
                    if (text.charAt(i) != ' ') {
                        digitsBefore++;
                    }
                }
                // Only spaces are removed; every other character is regrouped as it is.
                String digits = text.replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                String formatted = sb.toString();
                // Skips the rewrite when the text is already grouped, for example after typing 8
                // at the end of 1234 567.
                if (formatted.equals(text)) {
                    return;
                }
                // Adds one space for each full group of four before the cursor. With 5 digits
                // before the cursor it moves to 5 + 1 = 6. With exactly 4 it stays at 4 + 0, just
                // before the space.
                int newCursor = digitsBefore + (digitsBefore > 0 ? (digitsBefore - 1) / 4 : 0);
                isChanging = true;
                s.replace(0, s.length(), formatted);
                mEditText.setSelection(Math.min(newCursor, formatted.length()));
                isChanging = false;
            }
        });
    }
}
