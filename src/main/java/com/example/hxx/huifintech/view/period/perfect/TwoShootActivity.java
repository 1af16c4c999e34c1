/*
 * Runs the second page of a step-by-step form that collects a borrower's home and work address,
 * monthly income, education, marital status, housing, social identity and, for parents, a child's
 * name and birth date. On start it reads the user and order ids from shared preferences, builds
 * the fixed option lists and the province/city/district tree, and asks TwoShootPresenter for saved
 * data. The presenter answers through setBasicInformationData and setSubmitData, which post
 * messages to the handler so the form is filled or the next page opened. Picker callbacks store
 * both a display label and an id. restsSubmitData sends the picked ids and falls back to dataBean
 * for anything not picked on this visit.
 */
package com.example.hxx.huifintech.view.period.perfect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.common_lib.core.util.ClickableLinerLayout;
import com.example.common_lib.core.util.DateUtil;
import com.example.common_lib.core.util.GetJsonDataUtil;
import com.example.common_lib.core.util.ProvinceCityDataUtil;
import com.example.common_lib.core.util.SharedPreferencesDataUtil;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.core.util.ToastUtil;
import com.example.common_lib.core.util.VersionUtil;
import com.example.common_lib.entity.OptionBean;
import com.example.common_lib.entity.ProvinceCityBean;
import com.example.common_lib.entity.res.ChangeInformationRes;
import com.example.common_lib.entity.res.TwoShootRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.TwoShootPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.TwoShootViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registered with ARouter under this path, so other screens open it by route. The handler uses the
 * same mechanism to move on to ThreeShootActivity.
 */
@Route(path = "/app/TwoShootActivity")
public class TwoShootActivity extends UIPageActivity implements TwoShootViewInf {

    /**
     * The free-text inputs are read straight from the widgets at submit time. The TextViews below
     * only show picker results, so their matching ids are kept in separate String fields.
     */
    private EditText schoolNameTxt, detailedAddressTxt, householdIncomeTxt, detailedAddressCompanyTxt,
            companyNameTxt, childNameTxt, childIdNumTxt;
    private TextView areaTxt, timeEnrollmentTxt, degreeEducationTxt, maritalStatusTxt, areaCompanyTxt,
            housingConditionsTxt, socialIdentityTxt, childrenBirthdayTxt;
    private Button twoSubmit;
    private ImageView stepImg;
    private RelativeLayout areaLayout, timeEnrollmentLayout, degreeEducationLayout, maritalStatusLayout,
            housingConditionsLayout, householdIncomeLayout, socialIdentityLayout, areaCompanyLayout, childrenBirthdayLayout;
    private TwoShootPresenter twoShootPresenter;
    /**
     * These three lists run in parallel and back both address pickers. options2Items.get(p) holds
     * the city names of province p, and options3Items.get(p).get(c) holds the district names of
     * city c in that province. The picker indexes into all three with the same positions, so
     * initJsonData has to keep them the same length at every level.
     */
    private ArrayList<ProvinceCityBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Built once in initYear and shown again on each tap of the birthday row. The selected date is
     * written to childrenBirthdayTxt.
     */
    private TimePickerView pvTime;
    /**
     * Fixed option lists filled once in initData. Each OptionBean pairs an id, which is what gets
     * sent, with a label shown in the picker, and handler case 2 maps saved ids back to labels
     * through these same lists.
     */
    private ArrayList<OptionBean> optionsIncomeItem = new ArrayList<>();
    private ArrayList<OptionBean> optionsEducationItem = new ArrayList<>();
    private ArrayList<OptionBean> optionsMarriageItem = new ArrayList<>();
    private ArrayList<OptionBean> optionsHousingItem = new ArrayList<>();
    private ArrayList<OptionBean> optionsSocialIdentityItem = new ArrayList<>();
    private ProvinceCityDataUtil proCityData;
    /**
     * Each id stays null until its picker is used on this visit. restsSubmitData treats a null or
     * empty value as "not picked" and sends the saved value from dataBean instead.
     * basicInformationActivity holds the intent extra and is null when the screen was opened
     * without it.
     */
    private String degreeEducationId, maritalStatusId, housingConditionsId, socialIdentityId, userId, orderId,
            personageProvinceStr, personageCityStr, personageDistrictStr,
            companyProvinceStr, companyCityStr, companyDistrictStr,
            companyProvinceId, companyCityId, companyDistrictId,
            personageProvinceId, personageCityId, personageDistrictId, basicInformationActivity;
    /**
     * Its visibility decides which branch of the submit check runs. Handler case 2 makes it
     * visible only for one saved identity value.
     */
    private LinearLayout informationChildrenLayout;//儿童信息父容器
    private ClickableLinerLayout pageContentLayout;
    /**
     * When this is GONE, isComplete skips the company fields and clears them. initSocialIdentity
     * and handler case 2 switch it on for any social identity other than "自由职业".
     */
    private LinearLayout corporateInformationLayout;//公司信息父容器
    /**
     * This holds the last saved data from setBasicInformationData and is empty until that arrives,
     * as for a user with nothing saved.
     */
    private ChangeInformationRes.DataBean dataBean = new ChangeInformationRes.DataBean();

    /**
     * Looks up every view, wires click listeners and then calls initData. The lookups have to come
     * first because initData may hide views and change button text. This needs setContentViewItem
     * to have run, which onCreate does just before.
     */
    private void init() {
        timeEnrollmentLayout = findViewById(R.id.time_enrollment_layout);
        timeEnrollmentLayout.setOnClickListener(this);
        timeEnrollmentTxt = findViewById(R.id.time_enrollment_txt);
        schoolNameTxt = findViewById(R.id.school_name_txt);
        stepImg = findViewById(R.id.step_img);
        twoSubmit = findViewById(R.id.two_submit);
        areaLayout = findViewById(R.id.area_layout);
        householdIncomeLayout = findViewById(R.id.household_income_layout);
        householdIncomeTxt = findViewById(R.id.household_income_txt);
        degreeEducationLayout = findViewById(R.id.degree_education_layout);
        degreeEducationLayout.setOnClickListener(this);
        degreeEducationTxt = findViewById(R.id.degree_education_txt);
        maritalStatusLayout = findViewById(R.id.marital_status_layout);
        maritalStatusLayout.setOnClickListener(this);
        maritalStatusTxt = findViewById(R.id.marital_status_txt);
        housingConditionsLayout = findViewById(R.id.housing_conditions_layout);
        housingConditionsLayout.setOnClickListener(this);
        areaCompanyLayout = findViewById(R.id.area_company_layout);
        areaCompanyLayout.setOnClickListener(this);
        areaCompanyTxt = findViewById(R.id.area_company_txt);
        housingConditionsTxt = findViewById(R.id.housing_conditions_txt);
        areaTxt = findViewById(R.id.area_txt);
        socialIdentityTxt = findViewById(R.id.social_identity_txt);
        detailedAddressTxt = findViewById(R.id.detailed_address_txt);
        companyNameTxt = findViewById(R.id.company_name_txt);
        detailedAddressCompanyTxt = findViewById(R.id.detailed_address_company_txt);
        socialIdentityLayout = findViewById(R.id.social_identity_layout);
        socialIdentityLayout.setOnClickListener(this);
        informationChildrenLayout = findViewById(R.id.information_children_layout);
        corporateInformationLayout = findViewById(R.id.corporate_information_layout);
        childNameTxt = findViewById(R.id.child_name_txt);//孩子姓名
        childIdNumTxt = findViewById(R.id.child_id_num_txt);//身份证号
        pageContentLayout = findViewById(R.id.page_content);
        childrenBirthdayLayout = findViewById(R.id.children_birthday_layout);//孩子出生日期
        childrenBirthdayTxt = findViewById(R.id.children_birthday_txt);
        childrenBirthdayLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        twoSubmit.setOnClickListener(this);
        initData();
    }

    /**
     * The option lists and the address tree are filled before the presenter request is sent,
     * because handler case 2 resolves saved ids through these lists when the answer comes back.
     * twoShootPresenter must already exist here, and getPresenter is where it is created.
     */
    private void initData() {
        // If no user is logged in, the stored value is missing and userId becomes the literal
        // "userIdNull". That text is then sent to the presenter as is.
        SharedPreferences userSp = getContext().getSharedPreferences("login", Activity.MODE_PRIVATE);
        userId = userSp.getString("userId", "userIdNull");
        // orderId works the same way and falls back to "orderIdNull" when no order id was stored.
        SharedPreferences spOrder = getContext().getSharedPreferences("process_piece_orderId", Activity.MODE_PRIVATE);
        orderId = spOrder.getString("orderId", "orderIdNull");
        getOptionsIncomeData();
        getOptionEducationData();
        getOptionMarriageData();
        getOptionHousingData();
        getSocialIdentityData();
        // The parser is created only once, so a second call to initData reuses it.
        if (proCityData == null) {
            proCityData = new ProvinceCityDataUtil(getContext());
        }
        // Every call appends to options2Items and options3Items, so calling it twice would give
        // doubled lists.
        initJsonData();
        initYear();
        // The pathway value records which flow brought the user here. An empty string means none
        // was stored.
        String path = SharedPreferencesDataUtil.getStorageSharedPreferencesString(this, "intoa_pathway", "pathway_activity", "");
        //获取到正在反查跳转过来的
        basicInformationActivity = getIntent().getStringExtra("BasicInformationActivity");
        // All three branches send the same request. They differ only in the UI. The two listed
        // pathways hide the step image and rename the button to submit. Opening with the
        // BasicInformationActivity extra makes the page read-only: children can't be clicked and
        // the submit button is hidden. Any other case leaves the normal fill-in form.
        if (TextUtil.strOrStr(path, "UltimatelyActivity_realname") || TextUtil.strOrStr(path, "UltimatelyActivity_bit")) {
            stepImg.setVisibility(View.GONE);
            twoSubmit.setText(getString(R.string.submit));
            twoShootPresenter.getBasicInformationData(this, "4", "1001", userId, orderId);
        } else {
            if (basicInformationActivity != null) {
                // After this, the form only shows the data that handler case 2 loads, and onClick
                // never gets a submit tap because the button is hidden.
                pageContentLayout.setChildClickable(false);
                stepImg.setVisibility(View.GONE);
                twoSubmit.setVisibility(View.GONE);
                twoShootPresenter.getBasicInformationData(this, "4", "1001", userId, orderId);//修改页面
            } else {
                twoShootPresenter.getBasicInformationData(this, "4", "1001", userId, orderId);//用户填写页面
            }
        }
    }


    /**
     * 选择月收入加载数据
     */
    private void getOptionsIncomeData() {
        // The first argument is the id and the second the label shown in the picker.
        // initOptionIncome copies only the label into the income field, so this list's ids are
        // never sent.
        optionsIncomeItem.add(new OptionBean("0", "10万以下", "描述部分", "其他数据"));
        optionsIncomeItem.add(new OptionBean("1", "10万-20万", "描述部分", "其他数据"));
        optionsIncomeItem.add(new OptionBean("2", "20万-30万", "描述部分", "其他数据"));
        optionsIncomeItem.add(new OptionBean("3", "30万-50万", "描述部分", "其他数据"));
        optionsIncomeItem.add(new OptionBean("4", "50万以上", "描述部分", "其他数据"));
    }

    /**
     * 选择学历
     */
    private void getOptionEducationData() {
        // Handler case 2 matches the saved education value against these id strings exactly. For
        // example, a saved "10" shows the label of this list's second entry, and a value found in
        // none of them leaves the field blank.
        optionsEducationItem.add(new OptionBean("00", "硕士及以上", "描述部分", "其他数据"));
        optionsEducationItem.add(new OptionBean("10", "本科", "描述部分", "其他数据"));
        optionsEducationItem.add(new OptionBean("20", "大专", "描述部分", "其他数据"));
        optionsEducationItem.add(new OptionBean("30", "高中、中专", "描述部分", "其他数据"));
        optionsEducationItem.add(new OptionBean("40", "初中以及下", "描述部分", "其他数据"));
        optionsEducationItem.add(new OptionBean("50", "未知", "描述部分", "其他数据"));
    }

    /**
     * 选择婚姻状态
     */
    private void getOptionMarriageData() {
        // These ids are not consecutive, so a saved value is matched by string equality and never
        // by position in the list.
        optionsMarriageItem.add(new OptionBean("10", "未婚", "描述部分", "其他数据"));
        optionsMarriageItem.add(new OptionBean("20", "已婚", "描述部分", "其他数据"));
        optionsMarriageItem.add(new OptionBean("40", "离异", "描述部分", "其他数据"));
        optionsMarriageItem.add(new OptionBean("90", "其他", "描述部分", "其他数据"));
    }


    /**
     * 选择住房条件
     */
    private void getOptionHousingData() {
        // There are ten housing options, and their ids are matched against the saved value in
        // handler case 2.
        optionsHousingItem.add(new OptionBean("00", "自置商品房", "描述部分", "其他数据"));
        optionsHousingItem.add(new OptionBean("10", "自购现无贷款", "描述部分", "其他数据"));
        optionsHousingItem.add(new OptionBean("20", "自购现有贷款", "描述部分", "其他数据"));
        optionsHousingItem.add(new OptionBean("30", "亲属住房", "描述部分", "其他数据"));
        optionsHousingItem.add(new OptionBean("40", "自建房", "描述部分", "其他数据"));
        optionsHousingItem.add(new OptionBean("50", "租房", "描述部分", "其他数据"));
        optionsHousingItem.add(new OptionBean("60", "福利住房", "描述部分", "其他数据"));
        optionsHousingItem.add(new OptionBean("70", "小产权", "描述部分", "其他数据"));
        optionsHousingItem.add(new OptionBean("80", "集体宿舍", "描述部分", "其他数据"));
        optionsHousingItem.add(new OptionBean("99", "其他", "描述部分", "其他数据"));
    }

    /**
     * 选择社会身份
     */
    private void getSocialIdentityData() {
        // Only two identities can be picked. The second label is the one that hides the company
        // section in initSocialIdentity, so changing its text changes that behaviour.
        optionsSocialIdentityItem.add(new OptionBean("10", "在职人员", "描述部分", "其他数据"));
        optionsSocialIdentityItem.add(new OptionBean("30", "自由职业", "描述部分", "其他数据"));
    }

    /**
     * Builds a new single-level picker on every call. options1 is the index into
     * optionsIncomeItem, and the other two indexes are unused for a one-level list.
     */
    private void initOptionIncome() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsIncomeItem.get(options1).getPickerViewText();
                // Only the label is written into the income EditText. The submit check later runs
                // Integer.parseInt on that text, so a picked range label fails parsing and shows
                // the digits-only toast.
                householdIncomeTxt.setText(tx);
            }
        })
                .setTitleText(getString(R.string.household_income))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // Setting the list after build() fills the wheel. show() then opens it as a dialog over
        // the form.
        pvOptions.setPicker(optionsIncomeItem);
        pvOptions.show();
    }

    /**
     * Same pattern as the income picker, but here the selection also records the id that
     * restsSubmitData sends as the education value.
     */
    private void initOptionEducation() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsEducationItem.get(options1).getPickerViewText();
                degreeEducationTxt.setText(tx);
                // Setting the id marks education as picked on this visit, so restsSubmitData sends
                // it instead of the saved value.
                degreeEducationId = optionsEducationItem.get(options1).getId();
            }
        })
                .setTitleText(getString(R.string.degree_education))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(optionsEducationItem);
        pvOptions.show();
    }

    /**
     * Records the marital status label and id. A picked id here takes priority over the saved
     * value at submit.
     */
    private void initOptionMarriage() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsMarriageItem.get(options1).getPickerViewText();
                maritalStatusTxt.setText(tx);
                // For example, picking the third entry sets maritalStatusId to "40".
                maritalStatusId = optionsMarriageItem.get(options1).getId();
            }
        })
                .setTitleText(getString(R.string.marital_status))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(optionsMarriageItem);
        pvOptions.show();
    }

    /**
     * Records the housing label and id, following the same flow as the other single-level pickers.
     */
    private void initOptionHousing() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsHousingItem.get(options1).getPickerViewText();
                housingConditionsTxt.setText(tx);
                housingConditionsId = optionsHousingItem.get(options1).getId();
            }
        })
                .setTitleText(getString(R.string.housing_conditions))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(optionsHousingItem);
        pvOptions.show();
    }

    /**
     * Besides recording the pick, this switches the company section, which changes which fields
     * isComplete requires.
     */
    private void initSocialIdentity() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsSocialIdentityItem.get(options1).getPickerViewText();
                // The label is compared after trimming. Any option other than "自由职业" shows the
                // company fields, and that one hides them.
                if (!tx.trim().equals("自由职业")) {
                    corporateInformationLayout.setVisibility(View.VISIBLE);//不是自由智业显示公司信息页面
                } else {
                    corporateInformationLayout.setVisibility(View.GONE);
                }
                socialIdentityTxt.setText(tx);
                // Once the company section is hidden, the next isComplete call clears the company
                // inputs and the saved work address.
                socialIdentityId = optionsSocialIdentityItem.get(options1).getId();
            }
        })
                .setTitleText(getString(R.string.social_identity))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(optionsSocialIdentityItem);
        pvOptions.show();
    }


    //弹出选择时间
    private void initYear() {

        // Uses the picker library's default settings. The callback runs on each confirmed
        // selection and replaces the birthday text.
        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The text is in the yyyy-MM-dd form that the submit check parses back with the
                // same pattern, so the two patterns must stay the same.
                childrenBirthdayTxt.setText(getTime(date));
            }
        }).build();
    }


    /**
     * A new SimpleDateFormat is made on each call using the default locale and time zone. The
     * output is a four-digit year, a two-digit month and a two-digit day joined by dashes.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);

    }

    /**
     * Handles every tap wired in init. The submit case checks the form and, if it passes, submits.
     * Each row case closes the keyboard and opens the matching picker.
     */
    @Override
    public void onClick(View view) {
        // The base activity handles its own views first, so ids it owns still work.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.two_submit:
                // The child section is visible only for the saved identity checked in handler case
                // 2. In that case the child's name and birthday become required on top of the
                // normal fields.
                if (informationChildrenLayout.getVisibility() == View.VISIBLE) {
                    // Leaving either child field empty ends the check here with the
                    // fill-everything toast, before isComplete runs.
                    if (TextUtil.noEmpty(childNameTxt.getText()) && TextUtil.noEmpty(childrenBirthdayTxt.getText())) {//判断孩子信息
                        if (isComplete()) {//判断所有信息不能为空
                            // Both values are parsed with the same pattern, so only the day is
                            // compared. The result is in milliseconds since the epoch for midnight
                            // of each day.
                            long date = DateUtil.getStringToDate(TextUtil.getControlTxt(childrenBirthdayTxt), "yyyy-MM-dd");//孩子生日时间戳
                            long currentTime = DateUtil.getStringToDate(DateUtil.getCurDate("yyyy-MM-dd"), "yyyy-MM-dd");// 当前时间时间戳
                            // A birthday on a later day than today gives a positive difference and
                            // shows the toast. Today or any earlier day gives zero or less and
                            // moves on to the income check.
                            if (date - currentTime > 0) {//孩子时间戳 减去当前时间时间戳 大于零
                                ToastUtil.showShort(getContext(), "孩子生日在今天或今天以前");
                            } else if (date - currentTime <= 0) {
                                try {
                                    // Parsing comes before the range check, so text such as "abc",
                                    // and an empty field, throws here and ends in the catch toast.
                                    Integer income = Integer.parseInt(householdIncomeTxt.getText().toString());
                                    // The accepted range is 1000 to 50000 inclusive. For example,
                                    // 999 and 50001 both show the income error, while 1000 passes
                                    // to judgmentSubmission.
                                    if (TextUtil.noEmpty(householdIncomeTxt.getText()) && income >= 1000 && income <= 50000) {
                                        judgmentSubmission();
                                    } else {
                                        ToastUtil.showShort(getContext(), R.string.household_income_mistake);
                                    }
                                } catch (NumberFormatException e) {
                                    // The trace is printed, and the user sees only the digits-only
                                    // message.
                                    e.printStackTrace();
                                    ToastUtil.showShort(getContext(), "月收入只能输入数字");
                                }
                            }
                        } else {
                            ToastUtil.showShort(getContext(), R.string.please_fill_in_all_information);
                        }
                    } else {
                        ToastUtil.showShort(getContext(), R.string.please_fill_in_all_information);
                    }
                } else {
                    // Without the child section, isComplete runs first, and it clears the company
                    // data when that section is hidden.
                    if (isComplete()) {
                        // When the company section is shown, the name must be 3 to 40 characters
                        // long. A 2-character name shows the company_count toast, and so does a
                        // 41-character one.
                        if ((corporateInformationLayout.getVisibility() == View.VISIBLE)//判断选择机构信息
                                && ((TextUtil.getControlTxtLength(companyNameTxt) < 3) || (TextUtil.getControlTxtLength(companyNameTxt) > 40))) {//判断输入机构名称
                            ToastUtil.showShort(getContext(), R.string.company_count);
                        } else {
                            try {
                                // This is the same parse and 1000–50000 range check as in the
                                // child branch.
                                Integer income = Integer.parseInt(householdIncomeTxt.getText().toString());
                                if (TextUtil.noEmpty(householdIncomeTxt.getText()) && income >= 1000 && income <= 50000) {
                                    judgmentSubmission();
                                } else {
                                    ToastUtil.showShort(getContext(), R.string.household_income_mistake);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                ToastUtil.showShort(getContext(), "月收入只能输入数字");
                            }
                        }
                    } else {
                        ToastUtil.showShort(getContext(), R.string.please_fill_in_all_information);
                    }
                }
                break;
            // Each picker row closes the soft keyboard first, so the picker dialog isn't covered
            // by it.
            case R.id.degree_education_layout:
                keyboardClose();
                initOptionEducation();
                break;
            case R.id.marital_status_layout:
                keyboardClose();
                initOptionMarriage();
                break;
            case R.id.housing_conditions_layout:
                keyboardClose();
                initOptionHousing();
                break;
            case R.id.social_identity_layout:
                keyboardClose();
                initSocialIdentity();
                break;
            // This row sets the home address. Its picker fills the personage* fields, which are
            // separate from the company ones.
            case R.id.area_layout://居住情况
                keyboardClose();
                showPersonagePickerView();
                break;
            case R.id.area_company_layout://公司地址
                keyboardClose();
                showCompanyPickerView();
                break;
            // This reuses the picker built in initYear instead of making a new one.
            case R.id.children_birthday_layout://孩子生日
                keyboardClose();
                pvTime.show();//时间选择器
                break;
            // Opens the income picker, whose choice writes only a label into the income field.
            case R.id.household_income_layout:
                keyboardClose();
                initOptionIncome();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the soft keyboard for the whole window.
     */
    private void keyboardClose() {//键盘关闭
        // peekDecorView returns null when the window has no decor view yet. In that case there is
        // nothing to hide, and the null check skips the call.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Runs UI updates for results that the presenter delivers through setSubmitData and
     * setBasicInformationData. It is an inner class, so it holds a reference to the activity. It
     * was created while the activity was built on the main thread, so its messages run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 1 means a submit succeeded, and message 2 means saved data has arrived in
            // dataBean.
            switch (msg.what) {
                case 1:
                    // The pathway is read again at handling time, so it reflects whatever is
                    // stored at that point.
                    String path = SharedPreferencesDataUtil.getStorageSharedPreferencesString(TwoShootActivity.this,
                            "intoa_pathway", "pathway_activity", "");
                    // When opened with the BasicInformationActivity extra, the screen just closes
                    // after submitting. Otherwise it closes for the listed pathway, and in all
                    // other cases it moves to the next step.
                    if (basicInformationActivity != null) {
                        finish();
                    } else {
                        if (TextUtil.strOrStr(path, "UltimatelyActivity_bit")) {
                            finish();
                        } else {
                            // greenChannel() skips ARouter interceptors for this navigation.
                            ARouter.getInstance().build("/app/ThreeShootActivity").greenChannel().navigation(getContext());
                        }
                    }
                    break;
                case 2:
                    // The child section is shown only when the saved identity info equals this
                    // exact label. An empty or different value hides it.
                    if (TextUtil.noEmpty(dataBean.getIdentityInfo()) && dataBean.getIdentityInfo().equals("学生家长")) {
                        informationChildrenLayout.setVisibility(View.VISIBLE);
                    } else {
                        informationChildrenLayout.setVisibility(View.GONE);
                    }
                    //居住情况
                    if (TextUtil.noEmpty(dataBean.getLiveProvince()) && TextUtil.noEmpty(dataBean.getLiveCity()) && TextUtil.noEmpty(dataBean.getLiveDistrict())) {
                        // The three saved parts are joined with no separator, as the pickers do.
                        // The area fields stay empty unless all three are present.
                        areaTxt.setText(dataBean.getLiveProvince() + dataBean.getLiveCity() + dataBean.getLiveDistrict());
                    }
                    //具体地址
                    if (TextUtil.noEmpty(dataBean.getLiveAddress())) {
                        detailedAddressTxt.setText(dataBean.getLiveAddress());
                    }
                    //月收入
                    if (TextUtil.noEmpty(dataBean.getMonthEarning())) {
                        // The saved income is written as is. The submit check later parses this
                        // same text.
                        householdIncomeTxt.setText(dataBean.getMonthEarning());
                    }
                    //学历
                    for (int a = 0; a < optionsEducationItem.size(); a++) {
                        // Each loop finds the label whose id equals the saved code. Only the label
                        // is shown, and the id field stays null, so an untouched field is sent
                        // back through dataBean's saved value at submit.
                        if (TextUtil.noEmpty(dataBean.getIndivedu()) && dataBean.getIndivedu().equals(optionsEducationItem.get(a).getId())) {
                            degreeEducationTxt.setText(optionsEducationItem.get(a).getPickerViewText());
                        }
                    }
                    //婚姻状况
                    for (int b = 0; b < optionsMarriageItem.size(); b++) {
                        if (TextUtil.noEmpty(dataBean.getIndivmarital()) && dataBean.getIndivmarital().equals(optionsMarriageItem.get(b).getId())) {
                            maritalStatusTxt.setText(optionsMarriageItem.get(b).getPickerViewText());
                        }
                    }
                    //住房条件
                    for (int c = 0; c < optionsHousingItem.size(); c++) {
                        if (TextUtil.noEmpty(dataBean.getPptyinfo()) && dataBean.getPptyinfo().equals(optionsHousingItem.get(c).getId())) {
                            housingConditionsTxt.setText(optionsHousingItem.get(c).getPickerViewText());
                        }
                    }
                    //社会身份
                    for (int h = 0; h < optionsSocialIdentityItem.size(); h++) {
                        // This is matched on the saved position code against the two social
                        // identity ids.
                        if (TextUtil.noEmpty(dataBean.getPositionopt()) && dataBean.getPositionopt().equals(optionsSocialIdentityItem.get(h).getId())) {
                            socialIdentityTxt.setText(optionsSocialIdentityItem.get(h).getPickerViewText());
                            // The company section is only ever made visible here. For the
                            // freelance label it keeps whatever visibility it already had.
                            if (!optionsSocialIdentityItem.get(h).getPickerViewText().equals("自由职业")) {
                                corporateInformationLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    //公司
                    if (TextUtil.noEmpty(dataBean.getWorkCompany())) {
                        companyNameTxt.setText(dataBean.getWorkCompany());
                    }
                    //公司地址
                    if (TextUtil.noEmpty(dataBean.getWorkProvince()) && TextUtil.noEmpty(dataBean.getWorkCity()) && TextUtil.noEmpty(dataBean.getWorkDistrict())) {
                        areaCompanyTxt.setText(dataBean.getWorkProvince() + dataBean.getWorkCity() + dataBean.getWorkDistrict());
                    }
                    //公司详细地址
                    if (TextUtil.noEmpty(dataBean.getWorkAddress())) {
                        detailedAddressCompanyTxt.setText(dataBean.getWorkAddress());
                    }

                    // The child fields are filled only when the section is visible and both saved
                    // values exist. The birthday text comes from the saved school start date
                    // field.
                    if (informationChildrenLayout.getVisibility() == View.VISIBLE && TextUtil.noEmpty(dataBean.getChildIdname()) && TextUtil.noEmpty(dataBean.getSchoolStartDate())) {
                        childNameTxt.setText(dataBean.getChildIdname());
                        childrenBirthdayTxt.setText(dataBean.getSchoolStartDate());
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * setContentViewItem must run before init, because init looks up views inside that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.perfect_information));
        setContentViewItem(R.layout.activity_two_shoot);
        init();
    }

    /**
     * Keeps the base list that super fills, creates the presenter and adds it to that list.
     * initData calls twoShootPresenter directly, so this must have run before init does.
     */
    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        // A new presenter is created on every call, and the field then points to the newest one.
        twoShootPresenter = new TwoShootPresenter();
        basePresenterList.add(twoShootPresenter);
        return basePresenterList;
    }

    /**
     * Called by the presenter with the submit response. A null response does nothing, so the page
     * stays open with no message.
     */
    @Override
    public void setSubmitData(TwoShootRes subTwoShootRes) {
        if (subTwoShootRes != null) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Called by the presenter with saved data. A null result keeps the empty default bean, so
     * every restsSubmitData fallback reads from an empty object.
     */
    @Override
    public void setBasicInformationData(ChangeInformationRes.DataBean dataBean) {
        // The bean is stored before the message is posted, so case 2 always reads the new data.
        if (dataBean != null) {
            this.dataBean = dataBean;
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Returns whether every required field has text, using two rule sets chosen by whether the
     * company section is visible. When it is hidden and all personal fields are filled, it also
     * clears the company inputs, picks and saved work address as a side effect.
     */
    private boolean isComplete() {
        // A hidden company section means the user is a freelancer, so only the seven personal
        // fields count. A visible one adds the company name, area and detailed address.
        if (corporateInformationLayout.getVisibility() == View.GONE) {//判断是否是自由职业
            if ((TextUtil.getControlTxtLength(areaTxt) > 0)//居住情况
                    && (TextUtil.getControlTxtLength(detailedAddressTxt) > 0)//房屋详细地址
                    && (TextUtil.getControlTxtLength(householdIncomeTxt) > 0)//月收入
                    && (TextUtil.getControlTxtLength(degreeEducationTxt) > 0)//学历
                    && (TextUtil.getControlTxtLength(maritalStatusTxt) > 0)//婚姻状态
                    && (TextUtil.getControlTxtLength(housingConditionsTxt) > 0)//住房条件
                    && (TextUtil.getControlTxtLength(socialIdentityTxt) > 0)) {//社会身份
                // The clearing happens only when the check passes, so an incomplete form keeps the
                // company values.
                companyNameTxt.setText("");
                areaCompanyTxt.setText("");
                detailedAddressCompanyTxt.setText("");
                if (TextUtil.noEmpty(companyProvinceStr)) {
                    companyProvinceStr = "";
                }
                if (TextUtil.noEmpty(companyCityStr)) {
                    companyCityStr = "";
                }
                if (TextUtil.noEmpty(companyDistrictStr)) {
                    companyDistrictStr = "";
                }
                if (TextUtil.noEmpty(companyProvinceId)) {
                    companyProvinceId = "";
                }
                if (TextUtil.noEmpty(companyCityId)) {
                    companyCityId = "";
                }
                if (TextUtil.noEmpty(companyDistrictId)) {
                    companyDistrictId = "";
                }
                // Blanking the saved work fields means restsSubmitData's fallbacks also send empty
                // work province, city, district and district id. The work address text is left as
                // saved.
                if (dataBean != null) {
                    dataBean.setWorkProvince("");
                    dataBean.setWorkCity("");
                    dataBean.setWorkDistrict("");
                    dataBean.setWorkDistrictid("");
                }
            } else {
                return false;
            }
        } else {
            // This has the same seven personal fields plus the three company fields. Lengths are
            // read as text, so a single space counts as filled.
            if ((TextUtil.getControlTxtLength(areaTxt) > 0)//居住情况
                    && (TextUtil.getControlTxtLength(detailedAddressTxt) > 0)//房屋详细地址
                    && (TextUtil.getControlTxtLength(householdIncomeTxt) > 0)//月收入
                    && (TextUtil.getControlTxtLength(degreeEducationTxt) > 0)//学历
                    && (TextUtil.getControlTxtLength(maritalStatusTxt) > 0)//婚姻状态
                    && (TextUtil.getControlTxtLength(housingConditionsTxt) > 0)//住房条件
                    && (TextUtil.getControlTxtLength(socialIdentityTxt) > 0)//社会身份
                    && (TextUtil.getControlTxtLength(companyNameTxt) > 0)//公司
                    && (TextUtil.getControlTxtLength(areaCompanyTxt) > 0)//公司省市县
                    && (TextUtil.getControlTxtLength(detailedAddressCompanyTxt) > 0)) {//公司详细地址
            } else {
                return false;
            }
        }
        // This is reached only when the relevant rule set passed.
        return true;
    }

    /**
     * Shows the three-level address picker and stores the company address. The three positions
     * index the parallel lists for names, and index the parsed beans' nested DTOs for ids.
     */
    public void showCompanyPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);
                // The shown text is the three names joined with no separator. The separate name
                // fields below are what get submitted.
                areaCompanyTxt.setText(tx);
                companyProvinceStr = options1Items.get(options1).getPickerViewText();
                companyCityStr = options2Items.get(options1).get(option2);
                companyDistrictStr = options3Items.get(options1).get(option2).get(options3);
                companyProvinceId = options1Items.get(options1).getProvinceid();
                // The city and district ids are read from the original parsed beans, not the
                // string lists. They share the same positions because initJsonData builds the
                // lists from those beans in order.
                companyCityId = options1Items.get(options1).getCitiesDtos().get(option2).getCityid();
                companyDistrictId = options1Items.get(options1).getCitiesDtos().get(option2).getAreasDtos().get(options3).getAreaid();
            }
        })
                .setTitleText(getString(R.string.city_selection))
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Same as the company picker, but writes the home-address fields and areaTxt. This keeps the
     * two addresses independent.
     */
    public void showPersonagePickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);
                // For example, picking the first district of the second city of province 0 joins
                // options1Items[0], options2Items[0][1] and options3Items[0][1][0].
                areaTxt.setText(tx);
                personageProvinceStr = options1Items.get(options1).getPickerViewText();
                personageCityStr = options2Items.get(options1).get(option2);
                personageDistrictStr = options3Items.get(options1).get(option2).get(options3);
                personageProvinceId = options1Items.get(options1).getProvinceid();
                personageCityId = options1Items.get(options1).getCitiesDtos().get(option2).getCityid();
                // These ids are later joined with commas into liveDistrictId in restsSubmitData.
                personageDistrictId = options1Items.get(options1).getCitiesDtos().get(option2).getAreasDtos().get(options3).getAreaid();
            }
        })
                .setTitleText(getString(R.string.city_selection))
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Reads city.json from assets, parses it into province beans and flattens the names into the
     * two lower picker levels. A city with no districts gets one empty-string entry, so every
     * level keeps a matching list.
     */
    public void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(getContext(), "city.json");//获取assets目录下的json文件数据

        // The beans themselves become level one, and the picker gets each province's label from
        // getPickerViewText.
        ArrayList<ProvinceCityBean> jsonBean = proCityData.parseData(JsonData);

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // For example, a province with two cities, where the first has districts a, b and c and
        // the second has none, adds [city1, city2] to options2Items and [[a, b, c], [""]] to
        // options3Items.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            // City order here fixes the option2 index that the picker callbacks use to read ids
            // back from getCitiesDtos().
            for (int c = 0; c < jsonBean.get(i).getCitiesDtos().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCitiesDtos().get(c).getCity();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCitiesDtos().get(c).getAreasDtos() == null
                        || jsonBean.get(i).getCitiesDtos().get(c).getAreasDtos().size() == 0) {
                    // The placeholder keeps the third level at the same length as the city list.
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCitiesDtos().get(c).getAreasDtos().size(); d++) {//遍历该城市的所有地区
                        String AreaName = jsonBean.get(i).getCitiesDtos().get(c).getAreasDtos().get(d).getArea();

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                // This is added once per city in city order, so position c here matches position c
                // in CityList.
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * 判断提交的借口
     */
    private void judgmentSubmission() {
        // Every branch ends in restsSubmitData, so the pathway value and the intent extra do not
        // change what gets sent.
        String path = SharedPreferencesDataUtil.getStorageSharedPreferencesString(this, "intoa_pathway", "pathway_activity", "");
        if (TextUtil.strOrStr(path, "UltimatelyActivity_realname") || TextUtil.strOrStr(path, "UltimatelyActivity_bit")) {
            restsSubmitData();//提交数据
        } else if (basicInformationActivity != null) {
            if (basicInformationActivity.equals("true")) {
                restsSubmitData();//提交数据
            } else {
                restsSubmitData();//提交数据
            }
        } else {
            restsSubmitData();//提交数据
        }
    }

    /**
     * 提交数据，未选择的项使用已保存的资料
     */
    private void restsSubmitData() {
        // Each ternary prefers the id picked on this visit and uses the saved bean value when it
        // is null or empty. For example, with no education picked and a saved code, that saved
        // code is sent.
        String education = (!TextUtil.noEmpty(degreeEducationId)) ? dataBean.getIndivedu() : degreeEducationId;//学历
        String maritalStatus = (!TextUtil.noEmpty(maritalStatusId)) ? dataBean.getIndivmarital() : maritalStatusId;//婚姻情况
        String housingConditions = (!TextUtil.noEmpty(housingConditionsId)) ? dataBean.getPptyinfo() : housingConditionsId;//住房条件
        String socialIdentity = (!TextUtil.noEmpty(socialIdentityId)) ? dataBean.getPositionopt() : socialIdentityId;//社会身份
        String liveProvince = (!TextUtil.noEmpty(personageProvinceStr)) ? dataBean.getLiveProvince() : personageProvinceStr;//居住省
        String liveCity = (!TextUtil.noEmpty(personageCityStr)) ? dataBean.getLiveCity() : personageCityStr;//居住市
        String liveDistrict = (!TextUtil.noEmpty(personageDistrictStr)) ? dataBean.getLiveDistrict() : personageDistrictStr;//居住县
        // The new district id is used only when all three picked ids exist. Picked ids "p1", "c2"
        // and "d3" give "p1,c2,d3". If any one is missing, the saved combined id is sent whole.
        String liveDistrictId = (TextUtil.noEmpty(personageProvinceId) && TextUtil.noEmpty(personageCityId) && TextUtil.noEmpty(personageDistrictId)) ? (personageProvinceId + "," + personageCityId + "," + personageDistrictId) : dataBean.getLiveDistrictid();//居住区县ID;
        String workProvince = (!TextUtil.noEmpty(companyProvinceStr)) ? dataBean.getWorkProvince() : companyProvinceStr;//公司省
        String workCity = (!TextUtil.noEmpty(companyCityStr)) ? dataBean.getWorkCity() : companyCityStr;//公司市
        String workDistrict = (!TextUtil.noEmpty(companyDistrictStr)) ? dataBean.getWorkDistrict() : companyDistrictStr;//公司县
        // For a freelancer, isComplete has already cleared both the company picks and the saved
        // work ids, so this sends an empty string.
        String workDistrictId = (TextUtil.noEmpty(companyProvinceId) && TextUtil.noEmpty(companyCityId) && TextUtil.noEmpty(companyDistrictId)) ? (companyProvinceId + "," + companyCityId + "," + companyDistrictId) : dataBean.getWorkDistrictid();//公司区县Id
        // Free-text fields are read straight from the widgets. The trailing version value is the
        // version code with the prefix "aos:" in front.
        twoShootPresenter.getSubmitData(this, userId, orderId, "", TextUtil.getControlTxt(householdIncomeTxt),
                "1001", education, maritalStatus, housingConditions, socialIdentity, liveProvince, liveCity, liveDistrict, liveDistrictId, TextUtil.getControlTxt(detailedAddressTxt),//住宅地址详细
                TextUtil.getControlTxt(companyNameTxt), workProvince, workCity, workDistrict, workDistrictId, TextUtil.getControlTxt(detailedAddressCompanyTxt),//公司地址详细
                TextUtil.getControlTxt(childNameTxt), TextUtil.getControlTxt(childrenBirthdayTxt), "aos:" + VersionUtil.getVersionCode(this));//版本号

    }

    /**
     * 正常提交数据
     */
    private void submitData() {

        // Sends the picks exactly as they stand, with no fallback to saved data. Any id not picked
        // goes as null, and an unpicked id triple concatenates to the text "null,null,null".
        twoShootPresenter.getSubmitData(this, userId, orderId, "", TextUtil.getControlTxt(householdIncomeTxt),
                "1001", degreeEducationId, maritalStatusId, housingConditionsId, socialIdentityId, personageProvinceStr, personageCityStr, personageDistrictStr, (personageProvinceId + "," + personageCityId + "," + personageDistrictId), TextUtil.getControlTxt(detailedAddressTxt),//住宅地址详细
                TextUtil.getControlTxt(companyNameTxt), companyProvinceStr, companyCityStr, companyDistrictStr, (companyProvinceId + "," + companyCityId + "," + companyDistrictId), TextUtil.getControlTxt(detailedAddressCompanyTxt),//公司地址详细
                TextUtil.getControlTxt(childNameTxt), TextUtil.getControlTxt(childrenBirthdayTxt), "aos:" + VersionUtil.getVersionCode(this));//版本号
    }
}
