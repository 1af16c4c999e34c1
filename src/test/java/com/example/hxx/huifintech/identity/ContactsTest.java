/*
 * Fills the two contacts on the contacts form and submits. The family contact uses the phone given
 * to fill, the colleague a fixed number, and each relation comes from a picker. One test expects
 * both contacts stored and the contact step set before the summary screen opens. The other uses
 * the signed-in phone as the family number and expects a refusal.
 */
package com.example.hxx.huifintech.identity;

import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.period.perfect.ThreeShootActivity;
import com.example.hxx.huifintech.view.period.perfect.UltimatelyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contacts form: loaded (10016) and saved (10017), which records the step "contact".
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends IdentityScreens {

    @Test
    public void contactsAreSavedAndTheApplicationSummaryFollows() {
        signedInWithOrder();
        ThreeShootActivity form = openForm();
        fill(form, "13700137000");

        form.findViewById(R.id.three_submit).performClick();
        waitForStart(UltimatelyActivity.class);
        JSONArray contacts = user.getJSONArray("contacts");
        // Contacts are stored in form order: the family contact first, the colleague second.
        assertEquals(2, contacts.size());
        assertEquals("父母", contacts.getJSONObject(0).getString("relationTypeStr"));
        assertEquals("13600136000", contacts.getJSONObject(1).getString("phone"));
        assertTrue(order.getBooleanValue("contact"));
    }

    @Test
    public void theUsersOwnPhoneIsNotTakenAsAContact() {
        signedInWithOrder();
        ThreeShootActivity form = openForm();
        fill(form, PHONE);

        form.findViewById(R.id.three_submit).performClick();
        // The refusal is local: the toast shows, no screen starts and no contacts key is written.
        assertEquals("所填号码不能和登录号码一致", lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(user.containsKey("contacts"));
    }

    ThreeShootActivity openForm() {
        ThreeShootActivity form = launch(ThreeShootActivity.class, null);
        // Waiting for the load request keeps loaded contacts from landing on fields filled
        // afterwards.
        waitForRequest("10016");
        return form;
    }

    /**
     * Only the family phone varies between tests. The colleague's number is fixed and differs from
     * PHONE.
     */
    void fill(ThreeShootActivity form, String familyPhone) {
        form.findViewById(R.id.relationship_layout).performClick();
        pick("父母");
        ((EditText) form.findViewById(R.id.name_txt)).setText("张建国");
        ((EditText) form.findViewById(R.id.phone_txt)).setText(familyPhone);
        form.findViewById(R.id.friend_relationship_layout).performClick();
        pick("同事");
        ((EditText) form.findViewById(R.id.friend_name_txt)).setText("王芳");
        ((EditText) form.findViewById(R.id.friend_phone_txt)).setText("13600136000");
    }
}
