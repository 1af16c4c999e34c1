/*
 * Six-digit payment password entry: a row of boxes, each showing a dot per typed digit, above a
 * 12-key grid. Taps on the grid edit a StringBuilder, and every change redraws the boxes. Reaching
 * six digits calls OnPasswordInputFinish; the host then reads getStrPassword and calls clearAway
 * for a new attempt. The cancel and forget views come from the inflated layout and get no handlers
 * here, so the host attaches them through their getters.
 */
package com.example.hxx.huifintech.core.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hxx.huifintech.R;

/**
 * 支付密码输入框: six boxes over a digit keypad. When the sixth digit is typed the
 * OnPasswordInputFinish callback fires; the digits are read with getStrPassword.
 */
public class PasswordView extends LinearLayout {

    /**
     * Number of digits of a payment password.
     */
    private static final int LENGTH = 6;
    /**
     * Keypad labels in grid order; the blank key (index 9) does nothing, the last one deletes.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
    /**
     * Both indexes point into KEYS and must change with it if the key order changes.
     */
    private static final int BLANK_KEY = 9;
    private static final int DELETE_KEY = 11;

    /**
     * The digits typed so far, at most LENGTH.
     */
    private StringBuilder password = new StringBuilder();
    /**
     * One box per digit; a typed digit shows as a dot.
     */
    private TextView[] boxes = new TextView[LENGTH];
    private ImageView cancelImageView;
    private TextView forgetTextView;
    /**
     * May stay null; then a full password is only kept.
     */
    private OnPasswordInputFinish onFinishInput;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Given a full-screen size, the pad sits at the bottom like the system keyboard.
        setGravity(Gravity.BOTTOM);
        setBackgroundColor(Color.WHITE);
        // Taps on the pad's empty parts must not reach the page below it.
        setClickable(true);
        inflate(context, R.layout.password_view_common, this);
        cancelImageView = findViewById(R.id.password_view_common_cancel);
        forgetTextView = findViewById(R.id.password_view_common_forget);

        LinearLayout boxLayout = findViewById(R.id.password_view_common_boxes);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setBackgroundColor(Color.WHITE);
            box.setTextColor(Color.BLACK);
            box.setTextSize(20);
            // Width 0 with weight 1 gives the six boxes equal widths, and the 1-pixel left margin
            // from the second box on leaves a thin gap between them.
            LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            if (i > 0) {
                params.leftMargin = 1;
            }
            boxLayout.addView(box, params);
            boxes[i] = box;
        }

        GridView keys = findViewById(R.id.password_view_common_keys);
        keys.setAdapter(new ArrayAdapter<String>(context, R.layout.password_view_common_key, KEYS) {
            @Override
            public boolean isEnabled(int position) {
                // Disabling the blank key keeps it from being clicked.
                return position != BLANK_KEY;
            }
        });
        keys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Delete on an empty password does nothing.
                if (position == DELETE_KEY) {
                    if (password.length() > 0) {
                        password.deleteCharAt(password.length() - 1);
                        showBoxes();
                    }
                } else if (position != BLANK_KEY && password.length() < LENGTH) {
                    password.append(KEYS[position]);
                    showBoxes();
                    // The callback fires on the tap that adds the sixth digit. Example: typing 1
                    // to 6 gives "123456" and one call; a seventh tap is ignored, while delete
                    // then 7 gives "123457" and calls again.
                    if (password.length() == LENGTH && onFinishInput != null) {
                        onFinishInput.inputFinish();
                    }
                }
            }
        });
    }

    private void showBoxes() {
        for (int i = 0; i < LENGTH; i++) {
            // Box i shows a dot while i is below the current length; with three digits typed,
            // boxes 0 to 2 show dots and boxes 3 to 5 are empty.
            boxes[i].setText(i < password.length() ? "●" : "");
        }
    }

    public void setOnFinishInput(OnPasswordInputFinish onFinishInput) {
        this.onFinishInput = onFinishInput;
    }

    /**
     * The digits typed so far.
     */
    public String getStrPassword() {
        return password.toString();
    }

    /**
     * Empties the boxes for a new entry.
     */
    public void clearAway() {
        // Clearing does not call the finish callback.
        password.setLength(0);
        showBoxes();
    }

    public ImageView getCancelImageView() {
        return cancelImageView;
    }

    public TextView getForgetTextView() {
        return forgetTextView;
    }
}
