/*
 * The tests drive SearchActivity, which loads the schools (10000) and filters them on the device
 * as text is typed into the search field. Picking a school stores its id in the "eduId" preference
 * and opens CourseSelectActivity, which lists that school's courses (10001). A course row opens
 * ApplyLoanActivity with the course in a Bundle. If the user is not signed in, login is started
 * instead, carrying the route it should lead on to. One test binds a single row holder twice to
 * check that tags from an earlier binding are cleared.
 */
package com.example.hxx.huifintech.apply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.period.LoginActivity;
import com.example.hxx.huifintech.view.period.perfect.ApplyLoanActivity;
import com.example.hxx.huifintech.view.period.perfect.CourseSelectActivity;
import com.example.hxx.huifintech.view.period.perfect.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * Finding the school (10000, filtered on the device) and picking one of its courses (10001).
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolAndCourseTest extends ApplyScreens {

    @Test
    public void searchSchoolThenPickCourseOpensLoanForm() {
        signedIn();
        final SearchActivity search = launch(SearchActivity.class, new Intent());
        waitFor("schools loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The content view is shown only once the school list has loaded, so filtering is
                // checked against real data.
                return search.findViewById(R.id.page_content).getVisibility() == View.VISIBLE;
            }
        });
        ((EditText) search.findViewById(R.id.search_edit)).setText("北京 新起点");
        List<View> schools = rows((RecyclerView) search.findViewById(R.id.recycler_view));
        assertEquals(2, schools.size());
        assertEquals("北京新起点职业技能培训学校", text(schools.get(0), R.id.organization_name));
        // The first match has two tags drawn into its label container.
        assertEquals(2, ((android.view.ViewGroup) schools.get(0).findViewById(R.id.label)).getChildCount());
        schools.get(0).findViewById(R.id.search_apply).performClick();
        // Choosing a school stores its id for the course list and the loan form to read.
        assertEquals("E1001", preference("eduId", "eduId"));

        final CourseSelectActivity courses = waitForStart(CourseSelectActivity.class);
        // The course screen opens with a notice that has to be dismissed first.
        courses.findViewById(R.id.i_see_btn).performClick();
        waitFor("courses loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is set only once the courses have come, which is why the wait checks
                // for it.
                return ((RecyclerView) courses.findViewById(R.id.recycler_view)).getAdapter() != null;
            }
        });
        assertEquals("北京新起点职业技能培训学校", text(courses, R.id.school_title));
        List<View> rows = rows((RecyclerView) courses.findViewById(R.id.recycler_view));
        assertEquals(3, rows.size());
        assertEquals("Java 全栈开发", text(rows.get(0), R.id.course_name_txt));
        assertEquals("19800.00", text(rows.get(0), R.id.price_integer));
        // The course row shows the number of periods it allows, here 24.
        assertEquals("24", text(rows.get(0), R.id.periods));
        rows.get(0).findViewById(R.id.course_btn).performClick();

        ApplyLoanActivity form = waitForStart(ApplyLoanActivity.class);
        Bundle course = form.getIntent().getBundleExtra("CourseSelectActivityData");
        assertEquals("C100101", course.getString("coursewareId"));
        assertEquals("19800.00", course.getString("coursewarePrice"));
    }

    @Test
    public void recycledSchoolRowShowsOnlyItsOwnTags() {
        signedIn();
        // The seed entry at index 3 loses its tags. After filtering, that school is the one
        // expected at position 1.
        server.store.seed("apply").getJSONArray("schools").getJSONObject(3).put("tagList", new JSONArray());
        final SearchActivity search = launch(SearchActivity.class, new Intent());
        waitFor("schools loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return search.findViewById(R.id.page_content).getVisibility() == View.VISIBLE;
            }
        });
        ((EditText) search.findViewById(R.id.search_edit)).setText("北京新起点");
        RecyclerView list = search.findViewById(R.id.recycler_view);
        // One holder is bound to position 0 and then to position 1, as RecyclerView does when it
        // reuses a row. The second school has no tags, so anything left in the label container
        // must have come from the first binding.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("北京新起点艺术学校", text(row.itemView, R.id.organization_name));
        assertEquals(0, ((ViewGroup) row.itemView.findViewById(R.id.label)).getChildCount());
    }

    @Test
    public void courseOnRequestShowsConsultSchoolAndAskForLoginFirst() {
        // No signedIn() here. The school is set directly to E1002, whose second course has no
        // price.
        preference("eduId", "eduId", "E1002");
        final CourseSelectActivity courses = launch(CourseSelectActivity.class, new Intent());
        courses.findViewById(R.id.i_see_btn).performClick();
        waitFor("courses loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) courses.findViewById(R.id.recycler_view)).getAdapter() != null;
            }
        });
        View onRequest = rows((RecyclerView) courses.findViewById(R.id.recycler_view)).get(1);
        // A course without a price shows this text in place of the amount.
        assertEquals("咨询学校", text(onRequest, R.id.price_integer));
        onRequest.findViewById(R.id.course_btn).performClick();

        LoginActivity login = waitForStart(LoginActivity.class);
        // Without a login, the loan form is not opened. LoginActivity is started with the loan
        // form's route as its "path" extra.
        assertEquals("/app/ApplyLoanActivity", login.getIntent().getStringExtra("path"));
    }
}
