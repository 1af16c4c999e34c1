/*
 * Lets the user find an education institution by name and choose it to continue applying. The
 * whole institution list is fetched once when the page opens. Each edit of the search box then
 * filters that list locally, with no further request, and shows the matches in a RecyclerView
 * through an adapter bound to a shared match list. Tapping a row's apply button saves the
 * institution id to preferences and opens the course selection page. Load failures hide the
 * content and show a no-data page through the handler.
 */
package com.example.hxx.huifintech.view.period.perfect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.DPorPXorSPUtil;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.SearchRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.SearchPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.SearchViewInf;
import com.example.hxx.huifintech.core.util.RecycleViewDivider;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.example.hxx.huifintech.view.adapter.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 搜索页面
 */
@Route(path = "/app/SearchActivity")
public class SearchActivity extends UIPageActivity implements TextWatcher, SearchViewInf {
    private SearchPresenter searchPresenter;

    private RecyclerView recyclerView;
    private LinearLayout pageContent;
    /**
     * The full list from the server, set in setSearchData and afterwards only read by the filter.
     * It stays null until a non-empty load arrives.
     */
    private List<SearchRes.DataBean.EduListBean> eduList;
    /**
     * Backs the current adapter and is cleared in place between searches, so that adapter sees the
     * change.
     */
    List<SearchRes.DataBean.EduListBean> matchedEduList = null;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    pageContent.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    pageContent.setVisibility(View.GONE);
                    noDataPage(getString(R.string.data_exception));
                    break;
            }
        }
    };

    private void init() {
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The divider is 2dp, converted to pixels, in the gray line color.
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, DPorPXorSPUtil.dip2px(this, 2), getResources().getColor(R.color.gray_line)));
        pageContent = findViewById(R.id.page_content);
        EditText searchEdit = findViewById(R.id.search_edit);
        // Search listening starts before the list has arrived.
        searchEdit.addTextChangedListener(this);
        initData();
    }

    private void initData() {
        searchPresenter.getSearchData(this);
    }

    /**
     * Binds one institution row: its name, its address, one styled TextView per tag, and the apply
     * click.
     */
    private void searchResultData(QuickAdapter.VH holder, final SearchRes.DataBean.EduListBean eduItem) {
        holder.setText(R.id.organization_name, eduItem.getEduName());
        holder.setText(R.id.location_name, eduItem.getEduAddress());
        try {
            if (eduItem.getTagList() != null && eduItem.getTagList().size() > 0) {
                for (int i = 0; i < eduItem.getTagList().size(); i++) {
                    TextView textView = new TextView(getContext());
                    textView.setText(eduItem.getTagList().get(i));
                    textView.setBackgroundResource(R.drawable.user_btn_shape);
                    // Padding and margins are raw pixels. Each tag gets 20px of padding, and each
                    // tag after the first gets a 30px left margin, so three tags lay out as tag,
                    // gap, tag, gap, tag.
                    textView.setPadding(20, 20, 20, 20);
                    textView.setTextColor(getResources().getColor(R.color.extrude_black));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    if (i != 0) {
                        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        linearLayoutParams.setMargins(30, 0, 0, 0);
                        textView.setLayoutParams(linearLayoutParams);
                    }
                    LinearLayout linearLayout = ((LinearLayout) holder.getView(R.id.label));
                    // Old tags of a recycled row are removed just before the first new tag is
                    // added, so tags never pile up across bindings.
                    if (i == 0) {
                        linearLayout.removeAllViews();
                    }
                    linearLayout.addView(textView);
                }
            } else {
                // A recycled row of an institution without tags drops the tags it showed before.
                ((LinearLayout) holder.getView(R.id.label)).removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.itemView.findViewById(R.id.search_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("eduId", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("eduId", eduItem.getEduId());
                // commit writes synchronously, so the id is stored before the course page is
                // opened.
                editor.commit();
                ARouter.getInstance().build("/app/CourseSelectActivity").greenChannel().navigation(getContext());
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Filtering starts once the length helper counts at least 4. Shorter input only empties
        // any shown matches.
        if (TextUtil.getStringLength(editable) >= 4) {
            // The matched list is reused across keystrokes and emptied before each new pass; the
            // adapter it backs is told so.
            if (matchedEduList != null && matchedEduList.size() > 0) {
                matchedEduList.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                matchedEduList = new ArrayList<>();
            }
            for (int i = 0; i < eduList.size(); i++) {
                String eduName = eduList.get(i).getEduName();
                if (eduName == null) {
                    eduName = "";
                }
                // Spaces are stripped from both strings, and the test is a case-sensitive
                // substring match. For example, "ab c1" becomes "abc1", which matches "The abc1
                // School" (stripped to "Theabc1School") but not "The ABC1 School".
                if (eduName.replaceAll(" ", "").contains(editable.toString().replaceAll(" ", ""))) {
                    matchedEduList.add(eduList.get(i));
                }
            }
            // A new adapter is set only when there are matches. With no matches, the cleared and
            // notified list leaves the list empty.
            if (matchedEduList.size() > 0) {
                // The new adapter wraps the same list object, so later clears and notifications
                // apply to it.
                QuickAdapter quickAdapter = new QuickAdapter<SearchRes.DataBean.EduListBean>(matchedEduList) {
                    @Override
                    public int getLayoutId(int type) {
                        return R.layout.search_item;
                    }

                    @Override
                    public void convert(VH holder, SearchRes.DataBean.EduListBean data, int layoutPosition) {
                        searchResultData(holder, data);
                    }
                };
                recyclerView.setAdapter(quickAdapter);
            }
        } else {
            // Here too, the list being non-empty means an adapter holds it, and clearing it
            // empties the shown results.
            if (matchedEduList != null && matchedEduList.size() > 0) {
                matchedEduList.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public List<BasePresenter> getPresenter() {
        // initData calls searchPresenter, so this must have run before init in onCreate.
        super.getPresenter();
        searchPresenter = new SearchPresenter();
        basePresenterList.add(searchPresenter);
        return basePresenterList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.hui_apply_tuition));
        setContentViewItem(R.layout.activity_search);
        init();
    }

    @Override
    public void showBackFailure(String message) {
        super.showBackFailure(message);
        // Both failure variants route to message 3 after the base class's handling.
        handler.sendEmptyMessage(3);
    }

    @Override
    public void showBackFailure() {
        super.showBackFailure();
        handler.sendEmptyMessage(3);
    }

    @Override
    public void setSearchData(List<SearchRes.DataBean.EduListBean> data) {
        // A null or empty list leaves eduList as it was and sends no message, so the content stays
        // as it is.
        if (data != null && data.size() > 0) {
            eduList = data;
            handler.sendEmptyMessage(2);
        }
    }
}
