/*
 * Lets the user choose no invoice, a personal invoice or a company invoice with name and taxpayer
 * number, plus the invoice content. Two flags, isInvoce and isCompany, hold the state; click
 * handling only changes a flag and refreshView redraws every control from both. While a company
 * field is typed in, a Matcher filters the invoice history fetched in initData and shows
 * suggestions, and picking one fills both fields from the same entry. onConfirm checks the company
 * fields and returns the choice to the caller with result code 105.
 */
package com.melrerel.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.widget.NoScrollListView;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发票信息: 不开发票 / 个人 / 单位(名称和纳税人识别号, 可从用过的抬头中选), 发票内容.
 * 以结果码 105 返回 isInvoce, invoce_title, taxpayer, invoce_desc (不开发票时后三项为空)
 */
public class SPOrderInvoceActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * The checked list position indexes this array; the chosen string is returned as invoce_desc.
     */
    private static final String[] CONTENTS = {"商品明细", "商品类别"};

    @BindView(R.id.needInvoce_txt)
    Button needInvoceTxt;
    @BindView(R.id.noInvoce_txt)
    Button noInvoceTxt;
    @BindView(R.id.invoce_Ll)
    LinearLayout invoceLl;
    @BindView(R.id.person_ll)
    LinearLayout personLl;
    @BindView(R.id.company_ll)
    LinearLayout companyLl;
    @BindView(R.id.person_img)
    ImageView personImg;
    @BindView(R.id.company_img)
    ImageView companyImg;
    @BindView(R.id.invoce_user_ll)
    LinearLayout invoceUserLl;
    @BindView(R.id.company_name_et)
    EditText companyNameEt;
    @BindView(R.id.name_lv)
    NoScrollListView nameLv;
    @BindView(R.id.invoce_code_et)
    EditText invoceCodeEt;
    @BindView(R.id.code_lv)
    NoScrollListView codeLv;
    @BindView(R.id.invoce_list)
    NoScrollListView invoceList;

    /**
     * Starts from the caller's "isInvoce" extra, so reopening keeps the earlier yes or no.
     */
    private boolean isInvoce;
    /**
     * Starts false, so a personal invoice is the default type.
     */
    private boolean isCompany;
    /** 用过的单位抬头: {invoice_title, taxpayer} */
    private List<HashMap<String, String>> histories = new ArrayList<>();
    /**
     * Suggestion rows for the name field, index-aligned with nameLv positions so a tap maps back
     * to its history entry.
     */
    private final List<HashMap<String, String>> nameMatches = new ArrayList<>();
    /**
     * The same for the taxpayer field and codeLv.
     */
    private final List<HashMap<String, String>> codeMatches = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "发票信息");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_invoce);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        isInvoce = getIntent().getBooleanExtra("isInvoce", false);
        invoceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        invoceList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, CONTENTS));
        // Preselects the first content so a position is checked from the start.
        invoceList.setItemChecked(0, true);
        refreshView();
    }

    @Override
    public void initData() {
        // History is fetched once; until it arrives, or if it fails, histories stays empty and no
        // suggestions appear.
        SPShopRequest.getInvoiceHistory(new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                if (response != null) histories = (List<HashMap<String, String>>) response;
            }
        }, new SPFailuredListener(this) {
            // Failures are ignored on purpose in effect: the screen works the same, just without
            // suggestions.
            @Override
            public void onRespone(String msg, int errorCode) {
            }
        });
    }

    @Override
    public void initEvent() {
        needInvoceTxt.setOnClickListener(this);
        noInvoceTxt.setOnClickListener(this);
        personLl.setOnClickListener(this);
        companyLl.setOnClickListener(this);
        // One Matcher per field, each filtering histories by its own key into its own match list.
        companyNameEt.addTextChangedListener(new Matcher(companyNameEt, nameLv, nameMatches, "invoice_title"));
        invoceCodeEt.addTextChangedListener(new Matcher(invoceCodeEt, codeLv, codeMatches, "taxpayer"));
        AdapterView.OnItemClickListener pick = (parent, view, position, id) -> {
            // The tapped list decides which match list the position indexes; both fields are
            // filled from that one entry, so a title and its taxpayer number stay paired.
            HashMap<String, String> history = (parent == nameLv ? nameMatches : codeMatches).get(position);
            companyNameEt.setText(history.get("invoice_title"));
            invoceCodeEt.setText(history.get("taxpayer"));
            // setText above fires both Matchers, which can reopen a list, so both are hidden after
            // the fields are filled.
            nameLv.setVisibility(View.GONE);
            codeLv.setVisibility(View.GONE);
        };
        nameLv.setOnItemClickListener(pick);
        codeLv.setOnItemClickListener(pick);
    }

    /**
     * Every visual state comes from the two flags; the company fields are shown only when
     * isCompany is true, inside the block shown only when isInvoce is true.
     */
    private void refreshView() {
        needInvoceTxt.setSelected(isInvoce);
        noInvoceTxt.setSelected(!isInvoce);
        invoceLl.setVisibility(isInvoce ? View.VISIBLE : View.GONE);
        personImg.setImageResource(isCompany ? R.drawable.icon_checkno : R.drawable.icon_checked);
        companyImg.setImageResource(isCompany ? R.drawable.icon_checked : R.drawable.icon_checkno);
        invoceUserLl.setVisibility(isCompany ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each click sets a single flag and leaves the other unchanged, so switching to no invoice
        // keeps the person or company choice for later.
        int id = v.getId();
        if (id == R.id.needInvoce_txt) {
            isInvoce = true;
        } else if (id == R.id.noInvoce_txt) {
            isInvoce = false;
        } else if (id == R.id.person_ll) {
            isCompany = false;
        } else if (id == R.id.company_ll) {
            isCompany = true;
        }
        refreshView();
    }

    /** 右上角 "确定" 由布局中的按钮调用 */
    public void onConfirm(View v) {
        // Not finishing on failed checks keeps the user on this screen with the typed values.
        Intent intent = new Intent();
        intent.putExtra("isInvoce", isInvoce);
        if (isInvoce) {
            // A personal invoice sends the title "个人" and an empty taxpayer number.
            String title = "个人";
            String taxpayer = "";
            if (isCompany) {
                title = companyNameEt.getText().toString().trim();
                taxpayer = invoceCodeEt.getText().toString().trim();
                // Company invoices need both a name and a taxpayer number; either one blank stops
                // with a toast.
                if (SPStringUtils.isEmpty(title)) {
                    showToast("请填写单位名称");
                    return;
                }
                if (SPStringUtils.isEmpty(taxpayer)) {
                    showToast("请填写纳税人识别号");
                    return;
                }
            }
            intent.putExtra("invoce_title", title);
            intent.putExtra("taxpayer", taxpayer);
            // Math.max turns the no-selection position -1 into 0, so the first content is sent.
            intent.putExtra("invoce_desc", CONTENTS[Math.max(0, invoceList.getCheckedItemPosition())]);
        }
        // With no invoice only isInvoce is put, so the caller reads null for title, taxpayer and
        // content.
        setResult(105, intent);
        finish();
    }

    /** 输入时列出包含所输文字的用过抬头 */
    private class Matcher implements TextWatcher {
        private final EditText editText;
        private final ListView listView;
        private final List<HashMap<String, String>> matches;
        private final String key;

        Matcher(EditText editText, ListView listView, List<HashMap<String, String>> matches, String key) {
            this.editText = editText;
            this.listView = listView;
            this.matches = matches;
            this.key = key;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Matches are rebuilt from scratch on each change so list positions always match the
            // shown texts.
            matches.clear();
            List<String> texts = new ArrayList<>();
            String input = s.toString().trim();
            for (HashMap<String, String> history : histories) {
                String value = history.get(key);
                // Only the focused field suggests, and only for non-empty input contained in a
                // history value but not equal to it; with history "北方贸易", typing "贸易" suggests it,
                // while typing the full "北方贸易" hides the list.
                if (editText.hasFocus() && !input.isEmpty() && value != null && value.contains(input) && !value.equals(input)) {
                    matches.add(history);
                    texts.add(value);
                }
            }
            // A new adapter is set each time, and an empty text list hides the view.
            listView.setAdapter(new ArrayAdapter<>(SPOrderInvoceActivity.this, android.R.layout.simple_list_item_1, texts));
            listView.setVisibility(texts.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
