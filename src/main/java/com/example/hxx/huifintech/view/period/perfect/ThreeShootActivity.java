/*
 * Collects two required contacts and an optional counselor contact for the current order, prefills
 * them from the server and submits them back. On creation, init binds the views, and initData
 * reads the user id, login phone and order id from SharedPreferences and asks ContactInfoPresenter
 * for any existing contacts. setContactInfoData keeps the returned list and posts message 2, so
 * the handler fills the fields by rank on the UI thread. The relationship pickers set both the
 * shown label and the id fields. The submit button runs the checks in onClick before restsGoSubmit
 * sends the contacts. setContactInfoSubmitData posts message 1, and the handler then either closes
 * the page or opens UltimatelyActivity, depending on the launch extra and the stored pathway.
 */
package com.example.hxx.huifintech.view.period.perfect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.common_lib.core.util.ClickableLinerLayout;
import com.example.common_lib.core.util.SharedPreferencesDataUtil;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.core.util.ToastUtil;
import com.example.common_lib.core.util.VersionUtil;
import com.example.common_lib.entity.OptionBean;
import com.example.common_lib.entity.req.ThreeShootReq;
import com.example.common_lib.entity.res.ChangeLinkmanRes;
import com.example.common_lib.entity.res.ThreeShootRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.ContactInfoPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.ThreeShootViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route(path = "/app/ThreeShootActivity")
public class ThreeShootActivity extends UIPageActivity implements ThreeShootViewInf {
    private TextView relationshipTxt;
    private RelativeLayout relationshipLayout;
    private TextView friendRelationshipTxt;
    private RelativeLayout friendRelationshipLayout;
    private Button threeSubmit;
    private EditText nameTxt;
    private EditText phoneTxt;
    private ImageView stepImg;
    private EditText friendNameTxt;
    private EditText friendPhoneTxt;
    private ContactInfoPresenter contactInfoPresenter;
    private String userId;
    private String orderId;
    /**
     * Login phone number, or the sentinel "phoneNull" when none is stored; onClick skips the
     * same-as-login check when it holds that sentinel.
     */
    private String phone;
    /**
     * Id of the relationship picked for the rank 1 contact; it stays unset until the picker is
     * used, and while unset restsGoSubmit takes the relation type from the loaded contact data
     * instead.
     */
    private String relationshipId;
    /**
     * Id of the relationship picked for the rank 2 contact, with the same fallback in
     * restsGoSubmit as relationshipId.
     */
    private String friendRelationshipId;
    /**
     * String extra from the launching intent; any non-null value makes the page read-only in
     * initData and makes a successful submit simply finish the page.
     */
    private String basicInformationActivity;
    private EditText counselorNameTxt;
    private EditText counselorPhoneTxt;
    private ClickableLinerLayout pageContentLayout;
    /**
     * Contacts last loaded from the server; set only by setContactInfoData with a non-empty list,
     * and read by the handler and by restsGoSubmit.
     */
    private List<ChangeLinkmanRes.DataBean> dataBean;
    /**
     * Picker entries for the rank 1 contact, filled by getOptionFamilySelfData; the id of the
     * chosen entry becomes relationshipId.
     */
    private ArrayList<OptionBean> optionsFamilySelfItem = new ArrayList<>();
    /**
     * Picker entries for the rank 2 contact, filled by getOptionFamilyFriendData; the id of the
     * chosen entry becomes friendRelationshipId.
     */
    private ArrayList<OptionBean> optionsFamilyFriendItem = new ArrayList<>();
    /**
     * Built with the no-argument constructor while the activity is being constructed, so it is
     * bound to the main looper; both presenter callbacks post to it to reach the UI thread, with
     * message 1 after a successful submit and message 2 after a contact load.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The pathway is read from shared preferences at the moment the submit
                    // succeeds, not cached from initData.
                    String pathway = SharedPreferencesDataUtil.getStorageSharedPreferencesString(ThreeShootActivity.this, "intoa_pathway", "pathway_activity", "");
                    if (basicInformationActivity != null) {
                        finish();
                    } else {
                        if (TextUtil.strOrStr(pathway, "UltimatelyActivity_contacts")) {
                            finish();
                        } else {
                            // Any other pathway moves forward to UltimatelyActivity; greenChannel
                            // makes ARouter skip its interceptors for this jump.
                            ARouter.getInstance().build("/app/UltimatelyActivity").greenChannel().navigation(getContext());
                        }
                    }
                    break;
                case 2:
                    // Fills each group of fields from the entry whose rank matches: 1 for the
                    // first contact, 2 for the second, and 3 for the counselor, which has no
                    // relationship text. If two entries share a rank the later one wins, and
                    // entries with any other rank are ignored.
                    for (int i = 0; i < dataBean.size(); i++) {
                        if (dataBean.get(i).getRank().equals("1")) {
                            relationshipTxt.setText(dataBean.get(i).getRelationTypeStr());
                            nameTxt.setText(dataBean.get(i).getName());
                            phoneTxt.setText(dataBean.get(i).getPhone());
                        }
                        if (dataBean.get(i).getRank().equals("2")) {
                            friendRelationshipTxt.setText(dataBean.get(i).getRelationTypeStr());
                            friendNameTxt.setText(dataBean.get(i).getName());
                            friendPhoneTxt.setText(dataBean.get(i).getPhone());
                        }
                        if (dataBean.get(i).getRank().equals("3")) {
                            counselorNameTxt.setText(dataBean.get(i).getName());
                            counselorPhoneTxt.setText(dataBean.get(i).getPhone());
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 禁止输入特殊字符、空格和换行
     */
    public static void setEditTextInputSpeChat(EditText editText) {
        // The filter runs on each edit with the inserted text as source; returning "" drops the
        // whole insertion and null keeps it unchanged. So pasting "Li Lei" is rejected entirely
        // because of the space, while typing "Li" passes.
        InputFilter inputFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern
                        .compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find() || source.toString().contains(" ")
                        || source.toString().contains("\n")) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any filters already on the field, so this becomes its only input
        // filter.
        editText.setFilters(new InputFilter[]{inputFilter});
    }

    /**
     * Appends fixed id and label pairs for the rank 2 picker; calling it twice would list each
     * entry twice.
     */
    private void getOptionFamilyFriendData() {
        optionsFamilyFriendItem.add(new OptionBean("6", "朋友", "描述部分", "其他数据"));
        optionsFamilyFriendItem.add(new OptionBean("7", "同事", "描述部分", "其他数据"));
        optionsFamilyFriendItem.add(new OptionBean("8", "同学", "描述部分", "其他数据"));
        optionsFamilyFriendItem.add(new OptionBean("12", "其他", "描述部分", "其他数据"));
    }

    /**
     * Appends fixed id and label pairs for the rank 1 picker; like the friend list it is filled
     * only from initData.
     */
    private void getOptionFamilySelfData() {
        optionsFamilySelfItem.add(new OptionBean("1", "夫妻", "描述部分", "其他数据"));
        optionsFamilySelfItem.add(new OptionBean("2", "父母", "描述部分", "其他数据"));
        optionsFamilySelfItem.add(new OptionBean("3", "子女", "描述部分", "其他数据"));
    }

    /**
     * Builds the contact list from the fields and the picker ids, adding the counselor entry only
     * when both its name and phone are non-empty. It then sends the list with the fixed code
     * "1001" and an "aos:"-prefixed version code.
     */
    private void goSubmit() {
        List<ThreeShootReq.ContactInfoBean> lists = new ArrayList<>();
        ThreeShootReq.ContactInfoBean contactInfoBean = new ThreeShootReq.ContactInfoBean();
        ThreeShootReq.ContactInfoBean friendInfoBean = new ThreeShootReq.ContactInfoBean();

        contactInfoBean.setRank("1");
        contactInfoBean.setName(TextUtil.getControlTxt(nameTxt));
        contactInfoBean.setRelationType(relationshipId);
        contactInfoBean.setPhone(TextUtil.getControlTxt(phoneTxt));
        lists.add(contactInfoBean);

        friendInfoBean.setRank("2");
        friendInfoBean.setName(TextUtil.getControlTxt(friendNameTxt));
        friendInfoBean.setRelationType(friendRelationshipId);
        friendInfoBean.setPhone(TextUtil.getControlTxt(friendPhoneTxt));
        lists.add(friendInfoBean);

        if (TextUtil.noEmpty(counselorNameTxt.getText()) && TextUtil.noEmpty(counselorPhoneTxt.getText())) {
            ThreeShootReq.ContactInfoBean counselorInfoBean = new ThreeShootReq.ContactInfoBean();
            counselorInfoBean.setRank("3");
            counselorInfoBean.setName(TextUtil.getControlTxt(counselorNameTxt));
            // Counselor entries carry the fixed relation type "21" rather than a picker id.
            counselorInfoBean.setRelationType("21");
            counselorInfoBean.setPhone(TextUtil.getControlTxt(counselorPhoneTxt));
            lists.add(counselorInfoBean);
        }

        contactInfoPresenter.getSubmitData(this, userId, orderId, "1001", lists, "aos:" + VersionUtil.getVersionCode(this));
    }

    /**
     * Binds the views and listeners, including the special-character filters on both name fields.
     * It must finish before initData, because initData changes stepImg, threeSubmit and
     * pageContentLayout.
     */
    private void init() {
        counselorNameTxt = findViewById(R.id.counselor_name_txt);
        counselorPhoneTxt = findViewById(R.id.counselor_phone_txt);
        stepImg = findViewById(R.id.step_img);
        threeSubmit = findViewById(R.id.three_submit);
        // The activity itself handles these clicks, and onClick dispatches by view id.
        threeSubmit.setOnClickListener(this);

        relationshipLayout = findViewById(R.id.relationship_layout);
        relationshipTxt = findViewById(R.id.relationship_txt);
        nameTxt = findViewById(R.id.name_txt);
        setEditTextInputSpeChat(nameTxt);
        phoneTxt = findViewById(R.id.phone_txt);
        friendNameTxt = findViewById(R.id.friend_name_txt);
        setEditTextInputSpeChat(friendNameTxt);
        friendPhoneTxt = findViewById(R.id.friend_phone_txt);
        relationshipLayout.setOnClickListener(this);

        friendRelationshipLayout = findViewById(R.id.friend_relationship_layout);
        friendRelationshipTxt = findViewById(R.id.friend_relationship_txt);

        pageContentLayout = findViewById(R.id.page_content);

        friendRelationshipLayout.setOnClickListener(this);

        initData();
    }

    private void initData() {
        // Missing preference values fall back to the sentinels "userIdNull", "phoneNull" and
        // "orderIdNull", which are passed on as they are.
        userId = getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("userId", "userIdNull");
        phone = getSharedPreferences("phoneTxt", Context.MODE_PRIVATE).getString("phoneTxt", "phoneNull");
        orderId = getContext().getSharedPreferences("process_piece_orderId", Context.MODE_PRIVATE).getString("orderId", "orderIdNull");

        // The picker lists are filled only here, so initData must run once per activity instance
        // to avoid duplicate entries.
        getOptionFamilyFriendData();
        getOptionFamilySelfData();

        basicInformationActivity = getIntent().getStringExtra("BasicInformationActivity");
        String pathway = SharedPreferencesDataUtil.getStorageSharedPreferencesString(this, "intoa_pathway", "pathway_activity", "");
        // Every branch loads the existing contacts; they differ only in layout. A matching pathway
        // hides the step image and relabels the button as submit, while a non-null launch extra
        // makes the page read-only by disabling child clicks and hiding the button.
        if (TextUtil.strOrStr(pathway, "UltimatelyActivity_realname") || TextUtil.strOrStr(pathway, "UltimatelyActivity_contacts")) {
            stepImg.setVisibility(View.GONE);
            threeSubmit.setText(getString(R.string.submit));
            contactInfoPresenter.getContactInfoData(this, userId, orderId);
        } else {
            if (basicInformationActivity != null) {
                pageContentLayout.setChildClickable(false);
                stepImg.setVisibility(View.GONE);
                threeSubmit.setVisibility(View.GONE);

                contactInfoPresenter.getContactInfoData(this, userId, orderId);
            } else {
                contactInfoPresenter.getContactInfoData(this, userId, orderId);
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and content layout are set through the base class before init looks up the
        // views, so findViewById can find them.
        setPageName(getString(R.string.perfect_information));
        setContentViewItem(R.layout.activity_three_shoot);
        init();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both relationship rows close the keyboard first, so the picker is not covered by it.
        switch (v.getId()) {
            case R.id.friend_relationship_layout:
                keyboardClose();
                initOptionFamilyFriend();
                break;
            case R.id.relationship_layout:
                keyboardClose();
                initOptionFamilySelf();
                break;
            case R.id.three_submit:
                // Checks run in order and only the first failing one shows a toast: all six
                // required fields, then the counselor pair, then the login number, then repeated
                // numbers.
                if (TextUtil.getControlTxtLength(relationshipTxt) > 0
                        && TextUtil.getControlTxtLength(nameTxt) > 0
                        && TextUtil.getControlTxtLength(phoneTxt) > 0
                        && TextUtil.getControlTxtLength(friendRelationshipTxt) > 0
                        && TextUtil.getControlTxtLength(friendNameTxt) > 0
                        && TextUtil.getControlTxtLength(friendPhoneTxt) > 0) {
                    // True when exactly one of the counselor name and phone is filled; both empty
                    // or both filled passes on to the next check.
                    if ((TextUtil.noEmpty(counselorNameTxt.getText()) && !TextUtil.noEmpty(counselorPhoneTxt.getText()))
                            || (!TextUtil.noEmpty(counselorNameTxt.getText()) && TextUtil.noEmpty(counselorPhoneTxt.getText()))) {
                        ToastUtil.showShort(getContext(), "课程顾问名字和号码需同时填写");
                    } else if (!phone.equals("phoneNull")
                            && (TextUtil.getControlTxt(phoneTxt).equals(phone)
                            || TextUtil.getControlTxt(friendPhoneTxt).equals(phone)
                            || TextUtil.getControlTxt(counselorPhoneTxt).equals(phone))
                            && !TextUtil.controlTxtOrControlTxt(phoneTxt, friendPhoneTxt)
                            && !TextUtil.controlTxtOrControlTxt(phoneTxt, counselorPhoneTxt)
                            && !TextUtil.controlTxtOrControlTxt(friendPhoneTxt, counselorPhoneTxt)) {
                        // Shown only when a login number is known, one of the three numbers
                        // repeats it, and all three TextUtil.controlTxtOrControlTxt pair checks
                        // fail; when any pair check passes, the next branch's toast shows instead.
                        ToastUtil.showShort(getContext(), "所填号码不能和登录号码一致");
                    } else if (TextUtil.controlTxtOrControlTxt(phoneTxt, friendPhoneTxt)
                            || TextUtil.controlTxtOrControlTxt(phoneTxt, counselorPhoneTxt)
                            || TextUtil.controlTxtOrControlTxt(friendPhoneTxt, counselorPhoneTxt)) {
                        ToastUtil.showShort(getContext(), "所填号码不能一致");
                    } else {
                        // Every path below ends in restsGoSubmit, so submission itself does not
                        // vary with the pathway or the launch extra.
                        String pathway = SharedPreferencesDataUtil.getStorageSharedPreferencesString(this, "intoa_pathway", "pathway_activity", "");
                        if (TextUtil.strOrStr(pathway, "UltimatelyActivity_realname") || TextUtil.strOrStr(pathway, "UltimatelyActivity_contacts")) {
                            restsGoSubmit();
                        } else {
                            if (basicInformationActivity != null) {
                                if (basicInformationActivity.equals("true")) {
                                    restsGoSubmit();
                                } else {
                                    restsGoSubmit();
                                }
                            } else {
                                restsGoSubmit();
                            }
                        }
                    }
                } else {
                    ToastUtil.showShort(getContext(), "请填写完整信息");
                }
                break;
        }
    }

    private void keyboardClose() {
        // peekDecorView returns null before the window's decor exists; in that case there is no
        // keyboard to hide and nothing is done.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows a single-level picker over optionsFamilySelfItem; choosing row options1 sets both the
     * shown label and relationshipId, so the text and the submitted id stay in step. For example,
     * picking the third row sets relationshipId to "3".
     */
    private void initOptionFamilySelf() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsFamilySelfItem.get(options1).getPickerViewText();
                relationshipTxt.setText(tx);
                relationshipId = optionsFamilySelfItem.get(options1).getId();
            }
        })
                .setTitleText(getString(R.string.relationship))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(optionsFamilySelfItem);
        pvOptions.show();
    }

    /**
     * Same single-level picker over optionsFamilyFriendItem, writing friendRelationshipTxt and
     * friendRelationshipId; for example, picking the last row sets the id to "12".
     */
    private void initOptionFamilyFriend() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsFamilyFriendItem.get(options1).getPickerViewText();
                friendRelationshipTxt.setText(tx);
                friendRelationshipId = optionsFamilyFriendItem.get(options1).getId();
            }
        })
                .setTitleText(getString(R.string.relationship))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(optionsFamilyFriendItem);
        pvOptions.show();
    }

    @Override
    public List<BasePresenter> getPresenter() {
        // Creates the presenter and registers it in the base class list; initData calls
        // contactInfoPresenter, so this must run before init.
        super.getPresenter();
        contactInfoPresenter = new ContactInfoPresenter();
        basePresenterList.add(contactInfoPresenter);
        return basePresenterList;
    }

    @Override
    public void setContactInfoData(List<ChangeLinkmanRes.DataBean> dataBean) {
        // A null or empty result leaves dataBean and the fields untouched; otherwise the list is
        // kept and the field filling is posted to the handler rather than done here.
        if (dataBean != null) {
            if (dataBean.size() > 0) {
                this.dataBean = dataBean;
                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void setContactInfoSubmitData(ThreeShootRes threeShootData) {
        // Any non-null response counts as success; the navigation that follows happens in the
        // handler's message 1.
        if (threeShootData != null) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Sends all three ranks every time, including the counselor entry even when its fields are
     * empty, with the counselor's relation type fixed to "21".
     */
    private void restsGoSubmit() {
        List<ThreeShootReq.ContactInfoBean> lists = new ArrayList<>();
        ThreeShootReq.ContactInfoBean contactInfoBean = new ThreeShootReq.ContactInfoBean();
        ThreeShootReq.ContactInfoBean friendInfoBean = new ThreeShootReq.ContactInfoBean();
        ThreeShootReq.ContactInfoBean counselorInfoBean = new ThreeShootReq.ContactInfoBean();

        contactInfoBean.setRank("1");
        contactInfoBean.setName(TextUtil.getControlTxt(nameTxt));
        // With no picker choice, the relation type comes from the loaded rank 1 entry; for
        // example, a loaded rank 1 entry with type "2" is sent again as "2". This path reads
        // dataBean, which is set only after a non-empty load.
        if (!TextUtil.noEmpty(relationshipId)) {
            for (int i = 0; i < dataBean.size(); i++) {
                if (dataBean.get(i).getRank().equals("1")) {
                    contactInfoBean.setRelationType(dataBean.get(i).getRelationType());
                }
            }
        } else {
            contactInfoBean.setRelationType(relationshipId);
        }
        contactInfoBean.setPhone(TextUtil.getControlTxt(phoneTxt));
        lists.add(contactInfoBean);

        friendInfoBean.setRank("2");
        friendInfoBean.setName(TextUtil.getControlTxt(friendNameTxt));
        // Same fallback for the rank 2 contact; if several loaded entries have rank "2", the last
        // one's relation type is used.
        if (!TextUtil.noEmpty(friendRelationshipId)) {
            for (int i = 0; i < dataBean.size(); i++) {
                if (dataBean.get(i).getRank().equals("2")) {
                    friendInfoBean.setRelationType(dataBean.get(i).getRelationType());
                }
            }
        } else {
            friendInfoBean.setRelationType(friendRelationshipId);
        }

        friendInfoBean.setPhone(TextUtil.getControlTxt(friendPhoneTxt));
        lists.add(friendInfoBean);

        counselorInfoBean.setRank("3");
        counselorInfoBean.setName(TextUtil.getControlTxt(counselorNameTxt));
        counselorInfoBean.setRelationType("21");
        counselorInfoBean.setPhone(TextUtil.getControlTxt(counselorPhoneTxt));
        lists.add(counselorInfoBean);

        // Sent with the same fixed code "1001" and version tag as goSubmit; the reply arrives in
        // setContactInfoSubmitData.
        contactInfoPresenter.getSubmitData(this, userId, orderId, "1001", lists, "aos:" + VersionUtil.getVersionCode(this));
    }
}
