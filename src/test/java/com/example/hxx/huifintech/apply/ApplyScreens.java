/*
 * Helpers for tests of the application screens, built on AppTest. signedIn stores a user record on
 * the server and writes the matching login preferences. takePhoto waits for a screen's camera
 * request and answers it with a generated photo written to the requested uri. rows binds every
 * item of a RecyclerView into a fresh row, and options and pick read and choose entries in the
 * most recent AlertDialog's list.
 */
package com.example.hxx.huifintech.apply;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.AppTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Set-up shared by the application tests: a registered, logged-in user (as login leaves one),
 * the rows a list shows, choosing in the option picker and photos from the camera.
 */
abstract class ApplyScreens extends AppTest {

    static final String PHONE = "13800138000";

    JSONObject user;

    /**
     * User U1 in the backend stand-in, logged in on the device.
     */
    void signedIn() {
        // Only userId and phone are stored, and the same values go to login, so the device and the
        // server agree on the user.
        user = new JSONObject();
        user.put("userId", "U1");
        user.put("phone", PHONE);
        server.store.users.put("U1", user);
        login("U1", PHONE);
    }

    void grantCameraAndStorage() {
        // Granted up front, so screens that check these permissions go ahead without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Answers the camera request the screen has just made with a photo, written where a camera app
     * writes it: the file behind the FileProvider uri of EXTRA_OUTPUT ("external" = external storage).
     */
    void takePhoto(final Activity screen) throws IOException {
        final ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        waitFor("camera request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll removes the next for-result intent, and the wait ends at the first
                // one; it must be the camera request or the assertion below fails.
                request[0] = shadowOf(screen).getNextStartedActivityForResult();
                return request[0] != null;
            }
        });
        ShadowActivity.IntentForResult camera = request[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(output, photo(320, 200));
        // The result carries null data, so the screen has to read the photo from the file it named
        // itself.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    void preference(String file, String key, String value) {
        context().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    String preference(String file, String key) {
        // Returns null when the file holds no value for the key.
        return context().getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * The rows of a list as its adapter builds them, one bound view per item.
     */
    @SuppressWarnings("unchecked")
    static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Each item gets its own new holder rather than one of the list's laid-out children,
            // so every item is bound even when the list has no size in the test.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The texts of the options of the option picker just shown.
     */
    static List<String> options() {
        ListView list = list();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each option view is built afresh from the adapter, and every option is assumed to be
            // a TextView.
            texts.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return texts;
    }

    /**
     * Chooses the option with this text in the option picker just shown and confirms it.
     */
    static void pick(String text) {
        ListView list = list();
        int position = options().indexOf(text);
        if (position < 0) {
            fail("no option " + text + " in " + options());
        }
        // Selects the item as a tap would, then presses the positive button; idling lets the
        // confirmation's handlers run.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no picker shown", dialog);
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        assertNotNull("no option list", list);
        return list;
    }

    /**
     * A depth-first search that returns the first view of the type, the root included, or null if
     * there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
