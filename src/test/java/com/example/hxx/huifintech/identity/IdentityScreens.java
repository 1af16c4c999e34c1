package com.example.hxx.huifintech.identity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.common_lib.core.util.HttpUtils;
import com.example.hxx.huifintech.AppTest;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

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
     * The user's phone; the ID register of seed-c.json holds this person
     */
    static final String PHONE = "13800138000";

    static final String NAME = "张伟";

    static final String ID_NUMBER = "110105199003072311";

    /**
     * A card number that passes the Luhn check
     */
    static final String CARD = "6222020200112233446";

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
        preference("process_piece_orderId", "orderId", "O1");
        preference("intoa_pathway", "pathway_activity", "ApplyLoanHtmlActivity");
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
                return HttpUtils.getInstance().dispatcher().runningCallsCount() == 0;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    void preference(String file, String key, String value) {
        context().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * A JPEG photo, as a camera writes it
     */
    static byte[] photo(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, (x * 255 / width) << 16 | (y * 255 / height) << 8 | 0x80);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    /**
     * Writes a photo where a camera app writes it: to the file behind the FileProvider uri of
     * EXTRA_OUTPUT (roots "external" and "cache" as res/xml/file_paths.xml names them).
     */
    void writePhoto(Uri output, byte[] photo) throws IOException {
        String path = output.getPath();
        File file = path.startsWith("/cache/") ? new File(context().getCacheDir(), path.substring("/cache/".length()))
                : new File(Environment.getExternalStorageDirectory(), path.substring("/external/".length()));
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(photo);
        }
    }

    /**
     * The SMS code the backend stand-in last "sent" to the phone
     */
    String smsCode(String phone) {
        String code = null;
        for (String line : server.store.log()) {
            if (line.startsWith("SMS to " + phone)) {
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
        ViewGroup row = (ViewGroup) firstListView(dialog.getWindow().getDecorView()).getParent();
        for (int level = 0; level < texts.length; level++) {
            ListView list = (ListView) row.getChildAt(level);
            boolean found = false;
            for (int i = 0; i < list.getAdapter().getCount() && !found; i++) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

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
