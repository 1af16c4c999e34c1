/*
 * Fills and submits the basic information form, then checks what the backend stores under the
 * user's basicInfo and that ThreeShootActivity opens next. openForm launches the form and waits
 * for its load request. After that, each picker is opened by clicking its layout and answered with
 * pick, one label per column. The tests cover an employed applicant, a parent application that
 * swaps the company block for the child block, and the monthly income bounds on a form with
 * nothing saved before.
 */
package com.example.hxx.huifintech.identity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.period.perfect.ThreeShootActivity;
import com.example.hxx.huifintech.view.period.perfect.TwoShootActivity;
import com.example.stub.backend.BackendServer;
import com.example.stub.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The basic information form: saved data prefills it (10014), the pickers give the options and
 * the areas of city.json, and the saved form (10015) records the step "more".
 */
@RunWith(RobolectricTestRunner.class)
public class BasicInfoTest extends IdentityScreens {

    @Test
    public void filledFormIsSavedAndTheContactsFollow() {
        signedInWithOrder();
        TwoShootActivity form = openForm();

        form.findViewById(R.id.area_layout).performClick();
        // The area picker takes province, city and district in that order. The shown text runs the
        // three names together, and the stored id joins their codes with commas.
        pick("北京市", "北京市", "朝阳区");
        ((EditText) form.findViewById(R.id.detailed_address_txt)).setText("建国路88号");
        ((EditText) form.findViewById(R.id.household_income_txt)).setText("8000");
        form.findViewById(R.id.degree_education_layout).performClick();
        pick("本科");
        form.findViewById(R.id.marital_status_layout).performClick();
        pick("已婚");
        form.findViewById(R.id.housing_conditions_layout).performClick();
        pick("租房");
        form.findViewById(R.id.social_identity_layout).performClick();
        pick("在职人员");
        ((EditText) form.findViewById(R.id.company_name_txt)).setText("北京星辰科技有限公司");
        form.findViewById(R.id.area_company_layout).performClick();
        pick("广东省", "深圳市", "南山区");
        ((EditText) form.findViewById(R.id.detailed_address_company_txt)).setText("科技园1号");
        // Checked before submit, so a wrong area text fails here rather than after the save.
        assertEquals("北京市北京市朝阳区", text(form, R.id.area_txt));

        form.findViewById(R.id.two_submit).performClick();
        waitForStart(ThreeShootActivity.class);
        JSONObject saved = user.getJSONObject("basicInfo");
        // Each area is stored as its comma-joined codes, for example the Beijing pick above gives
        // 11,1101,110105. The education choice is stored as an option code, not its label.
        assertEquals("11,1101,110105", saved.getString("liveDistrictid"));
        assertEquals("44,4403,440305", saved.getString("workDistrictid"));
        assertEquals("10", saved.getString("indivedu"));
        assertEquals("8000", saved.getString("monthEarning"));
        assertTrue(order.getBooleanValue("more"));
    }

    @Test
    public void parentApplicationAsksForTheChildAndSavesIt() {
        signedInWithOrder();
        // This identityInfo value on the order is what the two visibility asserts below rely on:
        // the child block shown, the company block hidden.
        order.put("identityInfo", "学生家长");
        JSONObject saved = new JSONObject();
        saved.put("liveProvince", "上海市");
        saved.put("liveCity", "上海市");
        saved.put("liveDistrict", "徐汇区");
        saved.put("liveDistrictid", "31,3101,310104");
        saved.put("liveAddress", "漕溪北路1号");
        saved.put("monthEarning", "12000");
        saved.put("indivedu", "20");
        saved.put("indivmarital", "20");
        saved.put("pptyinfo", "00");
        saved.put("positionopt", "30");
        // Saved data is placed on the user before the form opens, so the load request prefills
        // every field except the child ones.
        user.put("basicInfo", saved);
        final TwoShootActivity form = openForm();
        // Prefill is asynchronous. The area text is the visible sign it has been applied.
        waitFor("prefill", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "上海市上海市徐汇区".equals(text(form, R.id.area_txt));
            }
        });
        assertEquals(View.VISIBLE, form.findViewById(R.id.information_children_layout).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.corporate_information_layout).getVisibility());

        // With the child fields still empty, submit is refused with the fill-all toast even though
        // the rest came prefilled.
        form.findViewById(R.id.two_submit).performClick();
        assertEquals(context().getString(R.string.please_fill_in_all_information), lastToast());
        ((EditText) form.findViewById(R.id.child_name_txt)).setText("张小明");
        form.findViewById(R.id.children_birthday_layout).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 8 is September, and the stored date becomes
        // 2015-09-01.
        birthday.updateDate(2015, 8, 1);
        birthday.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date callback before the next submit reads the birthday.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.two_submit).performClick();

        waitForStart(ThreeShootActivity.class);
        assertEquals("张小明", user.getJSONObject("basicInfo").getString("childIdname"));
        assertEquals("2015-09-01", user.getJSONObject("basicInfo").getString("schoolStartDate"));
        // The prefilled address comes back unchanged in the saved record.
        assertEquals("漕溪北路1号", user.getJSONObject("basicInfo").getString("liveAddress"));
    }

    @Test
    public void incomeOutsideTheRangeIsNotSentAndAFormWithNothingSavedBeforeIs() {
        signedInWithOrder();
        // An ok answer with no data makes this a form that has never been saved.
        server.on("10014", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                return Store.ok(null);
            }
        });
        TwoShootActivity form = openForm();
        form.findViewById(R.id.area_layout).performClick();
        pick("河北省", "保定市", "莲池区");
        ((EditText) form.findViewById(R.id.detailed_address_txt)).setText("东风路2号");
        ((EditText) form.findViewById(R.id.household_income_txt)).setText("999");
        form.findViewById(R.id.degree_education_layout).performClick();
        pick("大专");
        form.findViewById(R.id.marital_status_layout).performClick();
        pick("未婚");
        form.findViewById(R.id.housing_conditions_layout).performClick();
        pick("亲属住房");
        form.findViewById(R.id.social_identity_layout).performClick();
        pick("自由职业");

        form.findViewById(R.id.two_submit).performClick();
        assertEquals(context().getString(R.string.household_income_mistake), lastToast());
        ((EditText) form.findViewById(R.id.household_income_txt)).setText("50001");
        form.findViewById(R.id.two_submit).performClick();
        assertEquals(context().getString(R.string.household_income_mistake), lastToast());
        // containsKey is used because the key must be absent, not merely null.
        assertFalse(user.containsKey("basicInfo"));

        ((EditText) form.findViewById(R.id.household_income_txt)).setText("5000");
        form.findViewById(R.id.two_submit).performClick();
        waitForStart(ThreeShootActivity.class);
        assertEquals("13,1306,130606", user.getJSONObject("basicInfo").getString("liveDistrictid"));
    }

    TwoShootActivity openForm() {
        TwoShootActivity form = launch(TwoShootActivity.class, null);
        // Waiting for the load request keeps its prefill from landing on fields the test fills
        // afterwards.
        waitForRequest("10014");
        return form;
    }
}
