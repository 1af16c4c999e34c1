/*
 * Seeds saved basic information and contacts on the user, opens the personal center and checks
 * that both forms open filled and read-only. Read-only means the submit buttons are hidden and a
 * touch on a picker row opens no dialog. saved writes straight onto the user object, so
 * signedInWithOrder must run first. The forms then get this data only through what the server
 * answers for that user.
 */
package com.example.hxx.huifintech.identity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.mine.BasicInformationActivity;
import com.example.hxx.huifintech.view.period.perfect.ThreeShootActivity;
import com.example.hxx.huifintech.view.period.perfect.TwoShootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal center's basic information opens both forms read-only, filled with what was saved.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadOnlyTest extends IdentityScreens {

    @Test
    public void savedFormsAreShownReadOnly() {
        signedInWithOrder();
        saved();
        BasicInformationActivity center = launch(BasicInformationActivity.class, null);

        center.findViewById(R.id.essential_information_layout).performClick();
        final TwoShootActivity basic = waitForStart(TwoShootActivity.class);
        waitFor("basic information", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The area text is province, city and district joined with no separator, which is
                // why the city name appears twice. Seeing it shows the form's load has finished.
                return "上海市上海市徐汇区".equals(text(basic, R.id.area_txt));
            }
        });
        // The degree text is what the form shows for the saved indivedu code; only the shown text
        // is asserted.
        assertEquals("硕士及以上", text(basic, R.id.degree_education_txt));
        assertEquals(View.GONE, basic.findViewById(R.id.two_submit).getVisibility());
        // performClick would skip touch interception, so a dispatched touch shows what a finger
        // could actually reach on a read-only form.
        tap(basic.findViewById(R.id.degree_education_layout));
        // This relies on no alert dialog having been shown earlier in the test, since the shadow
        // returns the latest one from any screen.
        assertNull("no picker opens", ShadowAlertDialog.getLatestAlertDialog());

        center.findViewById(R.id.contact_information_layout).performClick();
        final ThreeShootActivity contacts = waitForStart(ThreeShootActivity.class);
        waitFor("contacts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "王芳".equals(text(contacts, R.id.friend_name_txt));
            }
        });
        // The name waited for belongs to the second saved contact and this relationship to the
        // first, so both rows must be filled.
        assertEquals("父母", text(contacts, R.id.relationship_txt));
        assertEquals(View.GONE, contacts.findViewById(R.id.three_submit).getVisibility());
    }

    /**
     * Basic information and contacts as 10015 and 10017 keep them
     */
    void saved() {
        JSONObject basicInfo = new JSONObject();
        basicInfo.put("liveProvince", "上海市");
        basicInfo.put("liveCity", "上海市");
        basicInfo.put("liveDistrict", "徐汇区");
        // Three comma-separated ids, one per level, each starting with the one before it.
        basicInfo.put("liveDistrictid", "31,3101,310104");
        basicInfo.put("liveAddress", "漕溪北路1号");
        basicInfo.put("monthEarning", "12000");
        basicInfo.put("indivedu", "00");
        basicInfo.put("indivmarital", "10");
        basicInfo.put("pptyinfo", "50");
        basicInfo.put("positionopt", "30");
        user.put("basicInfo", basicInfo);
        user.put("more", true);
        JSONArray contacts = new JSONArray();
        contacts.add(contact("1", "2", "父母", "张建国", "13700137000"));
        contacts.add(contact("2", "7", "同事", "王芳", "13600136000"));
        user.put("contacts", contacts);
        // The contacts are kept as an array, each built by contact with its rank and both the
        // relationship code and its text.
        user.put("contact", true);
    }

    static JSONObject contact(String rank, String relationType, String relationTypeStr, String name, String phone) {
        JSONObject contact = new JSONObject();
        contact.put("rank", rank);
        contact.put("relationType", relationType);
        contact.put("relationTypeStr", relationTypeStr);
        contact.put("name", name);
        contact.put("phone", phone);
        return contact;
    }

    /**
     * A finger's tap on the view, through the window as a touch travels
     */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Aims at the view's centre in window coordinates: a 200 by 100 view at (0, 300) is tapped
        // at (100, 350).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        // Dispatching from the root lets every parent see the touch and intercept it, as a real
        // touch travels. The up event is stamped 50 ms after the down, so it reads as a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the tap posted, so a picker it opened would already be shown when the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
