/*
 * Shared fixture for the identity tests. signedInWithOrder seeds user U1 and order O1 in the
 * server store, logs in, writes the preferences the screens read the current order and flow from,
 * and grants the camera and storage permissions. Tests must call it before launching a screen,
 * since user and order stay null until then. The other helpers keep tests in step with
 * asynchronous work: settle waits until the HTTP client has no running calls and then idles the
 * main looper, and it also runs after every test. answerCamera, pick, waitForRequest and smsCode
 * act on what a screen or the server produced.
 */
package com.example.hxx.huifintech.identity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.common_lib.core.util.HttpUtils;
import com.example.hxx.huifintech.AppTest;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.concurrent.Callable;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Set-up shared by the identity tests: a logged-in user with an order in the backend stand-in
 * (as login and the loan application leave them), granted permissions, photos as a camera
 * writes them, and choosing in the app's option pickers.
 */
abstract class IdentityScreens extends AppTest {

    /**
     * The user's phone; the ID register of seed-identity.json holds this person
     */
    static final String PHONE = "13800138000";

    static final String NAME = "张伟";

    static final String ID_NUMBER = "110105199003072311";

    /**
     * A card number that passes the Luhn check
     */
    static final String CARD = "6222020200112233446";

    /**
     * Tests both add fields to this object and read fields the server sets on it, so they rely on
     * the store holding this very instance.
     */
    JSONObject user;

    JSONObject order;

    /**
     * A user U1 with order O1 (flow ApplyLoanHtmlActivity) and the camera and storage permissions.
     */
    void signedInWithOrder() {
        user = new JSONObject();
        user.put("userId", "U1");
        user.put("phone", PHONE);
        server.store.users.put("U1", user);
        order = new JSONObject();
        order.put("orderId", "O1");
        order.put("userId", "U1");
        server.store.orders.put("O1", order);
        login("U1", PHONE);
        // The second argument is the key inside the named preferences file; the screens read the
        // current order id and the entry flow from these two entries.
        preference("process_piece_orderId", "orderId", "O1");
        preference("intoa_pathway", "pathway_activity", "ApplyLoanHtmlActivity");
        // Granted up front, so screens that check these permissions go straight on without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The screens a test ends on may still be loading: their answers are handled before the
     * backend stops, not in the next test.
     */
    @After
    public void answerPendingRequests() {
        settle();
    }

    /**
     * Waits until every request the app sent has been answered and its answer handled.
     */
    void settle() {
        waitFor("answers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This counts only the calls the client's dispatcher is still running. A call that
                // was answered but whose callback posted work to the main thread no longer counts,
                // which is why the looper is idled next.
                return HttpUtils.getInstance().dispatcher().runningCallsCount() == 0;
            }
        });
        // Runs the work the callbacks posted to the main thread, so views show the answers before
        // the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void preference(String file, String key, String value) {
        // commit writes synchronously, unlike apply, so a screen launched right after reads the
        // value.
        context().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * Answers the camera request the screen just made with a photo.
     */
    void answerCamera(Activity screen, byte[] photo) throws IOException {
        // Takes the next activity started for result, so this must be called right after the
        // screen asked for the camera and before it starts anything else.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The bytes are written to the output URI the screen put in the intent, as a camera app
        // writes the file, and only then is RESULT_OK delivered with no data intent.
        writePhoto((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), photo);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    static boolean shown(Activity screen, int id) {
        // True once any drawable is set; the view with this id must be an ImageView or the cast
        // throws.
        return ((ImageView) screen.findViewById(id)).getDrawable() != null;
    }

    /**
     * Waits until the backend stand-in has received a request of the code.
     */
    void waitForRequest(final String code) {
        waitFor(code + " request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String line : server.store.log()) {
                    // Log lines begin with the code and a space, so the space keeps code 1006 from
                    // matching a 10061 line.
                    if (line.startsWith(code + " ")) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * The SMS code the backend stand-in last "sent" to the phone
     */
    String smsCode(String phone) {
        String code = null;
        for (String line : server.store.log()) {
            if (line.startsWith("SMS to " + phone)) {
                // The code is the last space-separated word of the line. The loop keeps
                // overwriting it, so the latest SMS to the phone wins, and finding none fails the
                // test.
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        assertNotNull("no SMS to " + phone, code);
        return code;
    }

    /**
     * Chooses options in the option picker just shown (one text per level) and confirms it.
     */
    void pick(String... texts) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no picker shown", dialog);
        // The pickers are taken to hold one ListView per level side by side in one parent. The
        // parent of the first ListView found is that row, so child index level is that level's
        // list.
        ViewGroup row = (ViewGroup) firstListView(dialog.getWindow().getDecorView()).getParent();
        for (int level = 0; level < texts.length; level++) {
            ListView list = (ListView) row.getChildAt(level);
            boolean found = false;
            for (int i = 0; i < list.getAdapter().getCount() && !found; i++) {
                // Items are built from the adapter instead of read from visible children, so
                // options scrolled out of view are still found. The first exact text match is
                // clicked, and if none matches the test fails.
                View item = list.getAdapter().getView(i, null, list);
                if (texts[level].equals(((TextView) item).getText().toString())) {
                    list.performItemClick(item, i, i);
                    found = true;
                }
            }
            if (!found) {
                fail("no option " + texts[level]);
            }
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm posted, so the chosen values are applied before the caller
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth-first in child order and returns null when the tree holds no ListView, in
     * which case the caller throws.
     */
    private static ListView firstListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = firstListView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
