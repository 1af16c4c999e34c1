package com.example.hxx.huifintech.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.AppTest;
import com.example.hxx.huifintech.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.concurrent.Callable;


import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Set-up shared by the personal-center tests: a logged-in user and orders in the backend stand-in
 * as login, the loan application and its review leave them, and helpers to drive the screens.
 */
abstract class MineScreens extends AppTest {

    /**
     * The logged-in user's id
     */
    static final String USER = "U1";

    /**
     * The logged-in user's phone
     */
    static final String PHONE = "13800138000";

    /**
     * The card the user authorised while applying (a 中国工商银行 number)
     */
    static final String CARD = "6222020200112233445";

    /**
     * The user's record in the backend stand-in
     */
    JSONObject user;

    /**
     * Logs user U1 in, with the card of the application and the given payment password (or none).
     */
    void signedIn(String payPassword) {
        // This same object is kept in user and stored below, so later puts on user, as
        // DashboardTest makes, change the stored record.
        user = new JSONObject();
        user.put("userId", USER);
        user.put("phone", PHONE);
        JSONObject card = new JSONObject();
        card.put("cardNum", CARD);
        card.put("phone", PHONE);
        user.put("bankCard", card);
        // With null the key is left out entirely, which is how tests model a user without a
        // payment password.
        if (payPassword != null) {
            user.put("payPassword", payPassword);
        }
        server.store.users.put(USER, user);
        login(USER, PHONE);
        // Granting these up front keeps the dialing, storage and camera paths from stopping at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /**
     * An order of U1 as the application leaves it, with the review's state (isRemit "4", status 2 =
     * approved and waiting to be signed).
     */
    JSONObject order(String orderId, String course, double amount, int stages, String isRemit, int status) {
        JSONObject order = new JSONObject();
        order.put("orderId", orderId);
        order.put("userId", USER);
        order.put("eduId", "E1001");
        order.put("eduName", "北京新起点职业技能培训学校");
        order.put("eduAddress", "北京市海淀区中关村大街27号");
        order.put("coursewareId", "C100101");
        order.put("coursewareName", course);
        order.put("coursewarePrice", amount);
        order.put("identityInfo", "本人报名");
        order.put("turnoverAmount", amount);
        order.put("loanAmount", amount);
        order.put("stagesCount", stages);
        // The rate is per period: on 6000 it makes a fee of 36 each period.
        order.put("feeRate", "0.0060");
        order.put("status", status);
        order.put("isRemit", isRemit);
        order.put("channelId", "2");
        server.store.orders.put(orderId, order);
        return order;
    }

    /**
     * An approved order whose loan the user has confirmed (the stand-in's 10030 makes its periods).
     */
    JSONObject confirmedOrder(String orderId, String course, double amount, int stages) {
        JSONObject order = order(orderId, course, amount, stages, "4", 2);
        JSONObject request = new JSONObject();
        request.put("courseOrderId", orderId);
        request.put("userId", USER);
        // The answer's success flag decides the outcome: if it is false, the test fails with the
        // whole answer as its message.
        JSONObject answer = post("10030", request);
        if (!answer.getBooleanValue("success")) {
            throw new AssertionError(answer.toJSONString());
        }
        return order;
    }

    /**
     * Moves the due days of an order's periods so that period 1 fell due the given days ago.
     */
    void dueDaysAgo(JSONObject order, int days) {
        JSONArray bills = order.getJSONArray("bills");
        for (int i = 0; i < bills.size(); i++) {
            // Period i falls due i months after the first. With days 40, period 1 is 40 days past
            // due, and period 2 falls due one month after that date.
            bills.getJSONObject(i).put("day", LocalDate.now().minusDays(days).plusMonths(i).toString());
        }
    }

    JSONObject bill(JSONObject order, int stage) {
        // Stages count from 1, so stage 1 is index 0.
        return order.getJSONArray("bills").getJSONObject(stage - 1);
    }

    /**
     * Posts a request to the backend stand-in, as the app's models do.
     */
    JSONObject post(String code, JSONObject request) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "api/" + code).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws on an error status, so a failed call also ends in the
            // AssertionError below.
            return JSON.parseObject(new String(read(connection.getInputStream()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    byte[] get(String url) {
        try {
            return read(new URL(url).openStream());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * The answer of a gallery pick whose media-store row gives the picture's path (null: a row
     * without one, as newer storage gives)
     */
    Intent picked(Activity activity, final String path) {
        // Hashing the path gives each picked path its own content URI; a null path uses 0.
        Uri uri = Uri.parse("content://gallery/pictures/" + (path == null ? 0 : path.hashCode()));
        // The fake cursor always has a first row and answers every column with path, so whichever
        // column the app asks for, it gets the path or null.
        shadowOf(activity.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String columnName) {
                return 0;
            }

            @Override
            public String getString(int columnIndex) {
                return path;
            }

            @Override
            public void close() {
            }
        });
        return new Intent().setData(uri);
    }

    /**
     * Types digits on a payment-password keypad (keys 1-9 at positions 0-8, 0 at 10).
     */
    void typePassword(Activity activity, String digits) {
        GridView keys = (GridView) activity.findViewById(R.id.pwd_view).findViewById(R.id.password_view_common_keys);
        for (char c : digits.toCharArray()) {
            // Subtracting '1' maps '1' to '9' onto 0 to 8, and '0' sits at 10. For example, "120"
            // clicks 0, 1 and 10.
            int position = c == '0' ? 10 : c - '1';
            keys.performItemClick(keys.getChildAt(position), position, position);
        }
    }

    /**
     * The dialog shown last, after waiting for it
     */
    AlertDialog dialog() {
        waitFor("a dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The dialog must be showing, not just created.
                return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
            }
        });
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The text of a TextView in a row or page
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    void waitForText(final Activity activity, final int id, final String text) {
        // The resource entry name labels the wait, so a timeout names the view it waited on.
        waitFor(text + " in " + activity.getResources().getResourceEntryName(id), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(activity, id));
            }
        });
    }

    void waitShown(final View view) {
        // Fails at once on a missing view instead of waiting on null.
        assertNotNull(view);
        waitFor("view shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getVisibility() == View.VISIBLE;
            }
        });
    }

    /**
     * Runs what the main looper has queued (fragment transactions after a tab click)
     */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The next activity the app starts, whatever it is
     */
    Intent nextStarted() {
        // A one-element array lets the anonymous Callable hand the intent out, since captured
        // locals must be effectively final.
        final Intent[] started = new Intent[1];
        waitFor("an activity start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so each call of
                // nextStarted answers the following start.
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }
}
