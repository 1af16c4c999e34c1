/*
 * Shows one school's courses for selection and lets the user filter them by name. On creation it
 * reads the school id from the "eduId" preferences file and asks CourseSelectPresenter for data.
 * The answer arrives in setCourseSelectData, which stores the school name, address and course list
 * in fields and then posts numbered messages to uiHandler, where the header text and the list
 * adapter are set. Typing in the search box rebuilds courseList from coursewareListData and
 * attaches a new adapter. Tapping a row's button opens the loan application route with that
 * course's price and id.
 */
package com.example.hxx.huifintech.view.period.perfect;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.DPorPXorSPUtil;
import com.example.common_lib.core.util.NavigationCallbackUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.CourseSelectRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.CourseSelectPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.CourseSelectViewInf;
import com.example.hxx.huifintech.core.util.RecycleViewDivider;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.example.hxx.huifintech.view.adapter.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择课程页面
 */
@Route(path = "/app/CourseSelectActivity")
public class CourseSelectActivity extends UIPageActivity implements TextWatcher, CourseSelectViewInf {

    private TextView schoolTitle;
    private TextView siteTitle;
    private RecyclerView recyclerView;
    private QuickAdapter<CourseSelectRes.DataBean.CoursewareListBean> quickAdapter;
    /**
     * Full course list from the last response; the search only reads it, so clearing the search
     * box can rebuild every row from it.
     */
    private List<CourseSelectRes.DataBean.CoursewareListBean> coursewareListData;
    /**
     * Set in initData from preferences; holds "eduIdNull" when no id has been stored.
     */
    private String eduId;      //学校id
    private String eduName;        //学校的名字
    private String eduAddress;        ///学校地址
    private CourseSelectPresenter courseSelectPresenter;
    private List<CourseSelectRes.DataBean.CoursewareListBean> courseList; //搜索的课的名字列表
    private LinearLayout pageContent;
    private ImageView noticeImg;
    private Button iSeeBtn;

    @SuppressLint("HandlerLeak")
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message carries no data: message 1 reads eduName and eduAddress, and message 3
            // reads coursewareListData, so those fields must be set before the message is sent.
            switch (msg.what) {
                case 1:
                    schoolTitle.setText(eduName);
                    siteTitle.setText(eduAddress);
                    break;
                case 2:
                    noDataPage(null);
                    break;
                case 3:
                    // Builds the adapter into the quickAdapter field without attaching it; the
                    // next line attaches it, so the two must stay in this order.
                    CourseSelectAdapter(coursewareListData, eduId); //给课程列表设置适配器
                    recyclerView.setAdapter(quickAdapter);
                    break;
            }
        }
    };

    /**
     * Full-list adapter; each row shows name, price and period count, and each field is set only
     * when non-empty, so a recycled row may keep text from an earlier course.
     */
    private void CourseSelectAdapter(List<CourseSelectRes.DataBean.CoursewareListBean> coursewareListData, String eduId) {
        quickAdapter = new QuickAdapter<CourseSelectRes.DataBean.CoursewareListBean>(coursewareListData) {
            @Override
            public int getLayoutId(int position) {
                return R.layout.course_select_item;
            }

            @Override
            public void convert(final VH holder, final CourseSelectRes.DataBean.CoursewareListBean bean, int position) {

                if (TextUtil.noEmpty(bean.getCoursewareName())) {
                    holder.setText(R.id.course_name_txt, bean.getCoursewareName());
                }
                if (TextUtil.noEmpty(bean.getCoursewarePrice())) {
                    // Exact string compare: "0.00" shows the consult-school label, while any other
                    // text, such as "1200.00" or even "0", is shown as given.
                    if (bean.getCoursewarePrice().equals("0.00")) { //为零的时候显示咨询学校
                        holder.setText(R.id.price_integer, "咨询学校");
                    } else {
                        holder.setText(R.id.price_integer, bean.getCoursewarePrice()); //申请金额从这里搞
                    }
                }
                if (TextUtil.noEmpty(bean.getStagesCount())) {
                    holder.setText(R.id.periods, bean.getStagesCount());
                }

                // A new listener is set on every bind, so a recycled row's button always refers to
                // the bean now shown in that row.
                View courseBtn = holder.itemView.findViewById(R.id.course_btn);
                courseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        if (TextUtil.noEmpty(bean.getCoursewarePrice())) {
                            bundle.putString("coursewarePrice", bean.getCoursewarePrice());
                        }
                        if (TextUtil.noEmpty(bean.getCoursewareId())) {
                            bundle.putString("coursewareId", bean.getCoursewareId());
                        }
                        // Only a non-empty price or id is put, so the target may receive a bundle
                        // that lacks either key.
                        ARouter.getInstance().build("/app/ApplyLoanActivity").withBundle("CourseSelectActivityData", bundle).navigation(getContext(), new NavigationCallbackUtils(getContext()));
                    }
                });
            }
        };
    }
    /**
     * Same row binding as the full-list adapter's convert, used by the adapters the search builds.
     */
    private void courseSelectData(QuickAdapter.VH holder, final CourseSelectRes.DataBean.CoursewareListBean bean) {
        if (TextUtil.noEmpty(bean.getCoursewareName())) {
            holder.setText(R.id.course_name_txt, bean.getCoursewareName());
        }
        if (TextUtil.noEmpty(bean.getCoursewarePrice())) {
            if (bean.getCoursewarePrice().equals("0.00")) { //为零的时候显示咨询学校
                holder.setText(R.id.price_integer, "咨询学校");
            } else {
                holder.setText(R.id.price_integer, bean.getCoursewarePrice()); //申请金额从这里搞
            }
        }
        if (TextUtil.noEmpty(bean.getStagesCount())) {
            holder.setText(R.id.periods, bean.getStagesCount());
        }
        View courseBtn = holder.itemView.findViewById(R.id.course_btn);
        courseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (TextUtil.noEmpty(bean.getCoursewarePrice())) {
                    bundle.putString("coursewarePrice", bean.getCoursewarePrice());
                }
                if (TextUtil.noEmpty(bean.getCoursewareId())) {
                    bundle.putString("coursewareId", bean.getCoursewareId());
                }
                ARouter.getInstance().build("/app/ApplyLoanActivity").withBundle("CourseSelectActivityData", bundle).navigation(getContext(), new NavigationCallbackUtils(getContext()));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.activity_course_select);
        init();
    }

    private void init() {
        schoolTitle = findViewById(R.id.school_title);
        siteTitle = findViewById(R.id.site_title);
        recyclerView = findViewById(R.id.recycler_view);
        pageContent = findViewById(R.id.page_content);
        noticeImg = findViewById(R.id.notice_img);
        iSeeBtn = findViewById(R.id.i_see_btn);
        // The activity is the listener; onClick below handles this button and passes every click
        // on to the base class.
        iSeeBtn.setOnClickListener(this);
        EditText editText = findViewById(R.id.search_edit);
        editText.addTextChangedListener(this);  //editText 的监听
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The 2dp divider height is converted to pixels for this screen's density before the
        // decoration is built.
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, DPorPXorSPUtil.dip2px(this, 2.0F), getResources().getColor(R.color.gray_line)));
        initData();
    }

    private void initData() {
        SharedPreferences sp = getContext().getSharedPreferences("eduId", MODE_PRIVATE);
        eduId = sp.getString("eduId", "eduIdNull");
        // courseSelectPresenter is assigned only in getPresenter, so getPresenter must have run
        // before this call; the eduIdNull fallback is still sent when no id was saved.
        courseSelectPresenter.getCourseSelectData(this, eduId);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit of the search box; until the course list has loaded, typing
        // changes nothing.
        String courseName; //课的名字
        if (coursewareListData != null && coursewareListData.size() > 0) {
            // courseList is reused across searches. It is cleared, and the adapter it backs told
            // so, when it holds items; when it is null or empty a new list is created.
            if (courseList != null && courseList.size() > 0) {
                courseList.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                courseList = new ArrayList<>();
            }

            for (int i = 0; i < coursewareListData.size(); i++) {
                courseName = coursewareListData.get(i).getCoursewareName();
                if (courseName == null) { //这里的courseName有的时候是null有的时候是""，所以要判断一下
                    courseName = "";
                }

                // Spaces are removed from both sides and the match is case-sensitive: a search for
                // "java 基础" becomes "java基础", which matches "java 基础课" but not "Java基础课". An empty
                // search matches every course.
                if (courseName.replaceAll(" ", "").contains(s.toString().replaceAll(" ", ""))) {
                    courseList.add(coursewareListData.get(i));
                }
            }
            // When nothing matches, no new adapter is set: the list keeps its adapter, emptied
            // above when it held earlier matches.
            if (courseList.size() > 0) {
                // This local adapter shadows the quickAdapter field, which keeps pointing at the
                // full-list adapter.
                QuickAdapter quickAdapter = new QuickAdapter<CourseSelectRes.DataBean.CoursewareListBean>(courseList) {
                    @Override
                    public int getLayoutId(int position) {
                        return R.layout.course_select_item;
                    }

                    @Override
                    public void convert(final VH holder, CourseSelectRes.DataBean.CoursewareListBean bean, int position) {
                        courseSelectData(holder, bean);
                    }
                };
                recyclerView.setAdapter(quickAdapter);
            }
        }
    }

    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        // Creates the presenter and registers it in basePresenterList, which the base class gets
        // through the return value.
        courseSelectPresenter = new CourseSelectPresenter();
        basePresenterList.add(courseSelectPresenter);
        return basePresenterList;
    }

    @Override
    public void onClick(View v) {
        // The i-see button dismisses the notice: it sets the page title, shows the course content,
        // and hides both the notice image and the button itself.
        if (v.getId() == R.id.i_see_btn) {
            setPageName(getString(R.string.select_courses));
            pageContent.setVisibility(View.VISIBLE);
            noticeImg.setVisibility(View.GONE);
            iSeeBtn.setVisibility(View.GONE);

        }
        // Every click, including this button's, also goes to UIPageActivity's own handling.
        super.onClick(v);
    }

    @Override
    public void setCourseSelectData(CourseSelectRes.DataBean data) {
        if (data != null) {
            // Name and address are needed together; if either is empty, the header is left
            // unchanged and no message 1 is sent.
            if (TextUtil.noEmpty(data.getEduName()) && TextUtil.noEmpty(data.getEduAddress())) { //给学校的名字和学校的地址
                eduName = data.getEduName();
                eduAddress = data.getEduAddress();
                uiHandler.sendEmptyMessage(1);
            }
            // The list is stored and message 3 sent only when it has items and eduId is non-empty.
            // Otherwise no adapter is ever set and the search has nothing to filter.
            if (data.getCoursewareList() != null && data.getCoursewareList().size() > 0 && TextUtil.noEmpty(eduId))  //得到课程列表
            {
                coursewareListData = data.getCoursewareList();
                uiHandler.sendEmptyMessage(3);
            }
        }
    }
}
