/*
 * Edits a message to the seller. An existing text from the "message" extra is pre-filled, a
 * counter shows its length against 100, and the button returns the trimmed text as "content" with
 * result code 106.
 */
package com.melrerel.mall.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;

/**
 * 给卖家留言: 输入 "message" 为已有留言, 确定后以结果码 106 返回 "content"
 */
public class SPTextAreaViewActivity extends SPBaseActivity {

    private static final int MAX_LENGTH = 100;

    @BindView(R.id.value_edtv)
    EditText valueEtv;
    @BindView(R.id.limit_txtv)
    TextView limitTxtv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "给卖家留言");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_area_view);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        String message = getIntent().getStringExtra("message");
        if (message != null) {
            valueEtv.setText(message);
            // Puts the cursor after the pre-filled text.
            valueEtv.setSelection(message.length());
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        SPTextCounter counter = new SPTextCounter(limitTxtv, MAX_LENGTH);
        // Called once by hand so the counter shows the pre-filled length, for example 12/100,
        // before any typing.
        counter.afterTextChanged(valueEtv.getText());
        valueEtv.addTextChangedListener(counter);
    }

    public void onButtonClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("content", valueEtv.getText().toString().trim());
        setResult(106, intent);
        finish();
    }
}
