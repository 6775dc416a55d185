/*
 * Runs one exchange screen in three modes chosen by the intent's "type" extra, with the current
 * amount taken from the "mount" extra. Each keystroke in the amount field recomputes a preview in
 * tv3. Mode 1's preview waits for a fee rate that initData fetches and stores in feepercent and
 * fee. Submitting sends the mode and the typed text, then closes the screen on a non-null
 * response.
 */
package com.melrerel.mall.activity.person.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPDuiHuanRequest;
import com.melrerel.mall.utils.ClickUtils;
import com.soubao.tpshop.utils.SPStringUtils;

public class SPDuiHuanActivity extends SPBaseActivity {

  private TextView tv1, tv2, tv3;
  private EditText et_mount;
  private String feepercent;
  private String hint;
  private String mount;
  private String fee;
  private int type;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Title settings are applied before super.onCreate; setContentView builds the title bar from them.
    super.setCustomerTitle(true, true, "");
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dui_huan);

    super.init();
  }

  @Override
  public void initSubViews() {
    tv1 = findViewById(R.id.tv1);
    tv2 = findViewById(R.id.tv2);
    tv3 = findViewById(R.id.tv3);
    et_mount = findViewById(R.id.et_mount);

    //    type 0：余额兑换积分；1：积分转入余额；其他：积分转入天天红包
    type = getIntent().getIntExtra("type", 0);
    mount = getIntent().getStringExtra("mount");
    tv2.setText(mount);
    // Every branch shows tv3, but only mode 0 sets its text here; mode 1 gets its text when the
    // fee arrives.
    if (type == 0) {
      setTitle("余额兑换积分");
      tv1.setText("当前余额");
      hint = "请输入金额";
      tv3.setVisibility(View.VISIBLE);
      tv3.setText("兑换积分数量：0");
    } else if (type == 1) {
      setTitle("积分转入余额");
      tv1.setText("当前极客豆");
      hint = "请输入数量";
      tv3.setVisibility(View.VISIBLE);
    } else {
      setTitle("积分转入天天红包");
      tv1.setText("当前积分");
      hint = "请输入积分";
      tv3.setVisibility(View.VISIBLE);
    }
    // The same hint is reused as the toast when submit is pressed with an empty field.
    et_mount.setHint(hint);
  }

  @Override
  public void initEvent() {
    et_mount.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String s = charSequence.toString();
        try {
          // Empty input resets the preview for modes 0 and 1; other modes never write tv3 from
          // this watcher.
          if (s.equals("")) {
            if (type == 0) {
              tv3.setText("兑换积分数量：0");
            } else if (type == 1) {
              tv3.setText(fee + "\n兑换余额：0");
            }
            return;
          }
          // Input that is not an int, such as "1.5", throws NumberFormatException, which is
          // caught, so tv3 keeps its last text.
          int amount = Integer.valueOf(s);
          if (type == 0) {
            // Mode 0 shows five points per unit: 20 gives 100.
            tv3.setText("兑换积分数量：" + (amount * 5));
          } else if (type == 1 && feepercent != null) {
            // The last character of feepercent is dropped before parsing. For "10%" and amount
            // 200: (100 - 10) * 200 / 100 = 180.0, shown as "180.00".
            double money = (100 - Double.valueOf(feepercent.substring(0, feepercent.length() - 1))) * amount / 100;
            tv3.setText(fee + "\n兑换余额：" + String.format("%.2f",money));
          }
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
  }

  @Override
  public void initData() {
    //    查询手续费比例
    if (type == 1) {
      SPDuiHuanRequest.getDetail(new SPSuccessListener() {
        @Override
        public void onRespone(String msg, Object response) {
          if (response == null) {
            return;
          }
          // The raw rate is kept for the preview math, and a labelled copy is kept for display.
          feepercent = "" + response;
          fee = "手续费：" + response;
          tv3.setText(fee);
        }
      }, new SPFailuredListener() {
        @Override
        public void onRespone(String msg, int errorCode) {
          showFailedToast(msg);
        }
      });
    }
  }

  /**
   * Ignores fast repeated taps and shows the mode hint on empty input. Otherwise it submits the
   * mode and the raw text.
   */
  public void duihuan(View view) {
    if (ClickUtils.isFastDoubleClick()) {
      return;
    }
    if (SPStringUtils.isEmpty(et_mount.getText().toString())) {
      showToast(hint);
      return;
    }
    SPDuiHuanRequest.submit(type, et_mount.getText().toString(),
        new SPSuccessListener() {
          @Override
          public void onRespone(String msg, Object response) {
            // A null response leaves the screen open with no message.
            if (response == null) {
              return;
            }
            showToast("兑换成功");
            finish();
          }
        }, new SPFailuredListener() {
          @Override
          public void onRespone(String msg, int errorCode) {
            showFailedToast(msg);
          }
        });
  }
}
