/*
 * Lets the user publish a buy order with a quantity and a price. initData asks
 * TradeMarketListRequest.canFabu whether trading is open, and disables the publish button when the
 * returned transaction_switch is empty or "0". Input to both fields passes through
 * CashierInputFilter: digits only for the quantity, and up to one decimal place for the price. The
 * button validates both values before sending them to fabu.
 */
package com.melrerel.mall.activity.person.trademarket;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.TradeMarketListRequest;
import com.melrerel.mall.utils.ClickUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TradeMarketPublishActivity extends SPBaseActivity {

    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.et_my_price)
    EditText et_my_price;
    @BindView(R.id.btn_fbmd)
    Button btn_fbmd;

    /**
     * Both are filled from the canFabu response; transaction_price takes the map's "num" entry.
     */
    private String transaction_switch;
    private String transaction_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "发布买单交易");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_market_publish);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        // The quantity field accepts whole numbers only; the price field allows one decimal place.
        InputFilter[] filters = {new CashierInputFilter(false)};
        et_num.setFilters(filters);
        InputFilter[] priceFilters = {new CashierInputFilter(true)};
        et_my_price.setFilters(priceFilters);
    }

    @Override
    public void initEvent() {
        btn_fbmd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The checks run in order and stop at the first failure: quantity missing,
                // quantity below 10 (9 fails, 10 passes), price missing, price below 1 (0.5 fails,
                // 1 passes).
                String num = et_num.getText().toString();
                String my_price = et_my_price.getText().toString();
                if (SPStringUtils.isEmpty(num)) {
                    showToast("请输入发布数量");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (Float.parseFloat(num) < 10) {
                    showToast("购买数量不得小于10个");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (SPStringUtils.isEmpty(my_price)) {
                    showToast("请输入我的出价");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (Float.parseFloat(my_price) < 1) {
                    showToast("出价需大于1");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showLoadingSmallToast();
                // On success only a toast is shown; the screen stays open with its input.
                TradeMarketListRequest.fabu(num, my_price, new SPSuccessListener() {
                    @Override
                    public void onRespone(String message, Object data) {
                        hideLoadingSmallToast();
                        showToast("发布成功");
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String message, int errorCode) {
                        hideLoadingSmallToast();
                        showFailedToast(message);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initData() {
        TradeMarketListRequest.canFabu(new SPSuccessListener() {
            @Override
            public void onRespone(String message, Object data) {
                hideLoadingSmallToast();
                // The response is cast to a String map, and transaction_switch decides whether
                // publishing is allowed.
                HashMap<String, String> able = (HashMap<String, String>) data;
                transaction_switch = able.get("transaction_switch");
                transaction_price = able.get("num");

                if (SPStringUtils.isEmpty(transaction_switch) || "0".equals(transaction_switch)) {
                    showToast("交易已关闭");
                    btn_fbmd.setEnabled(false);
                    btn_fbmd.setClickable(false);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String message, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(message);
            }
        });
    }

    /**
     * Checks each edit before Android applies it, where source is the text being inserted and dest
     * is the current content. Returning "" drops the insertion, and null keeps it.
     */
    public class CashierInputFilter implements InputFilter {
        Pattern mPattern;
        private static final String POINTER = ".";
        private static final String ZERO = "0";
        private static final int MAX_VALUE = 200;
        private static final int POINTER_LENGTH = 1;

        public CashierInputFilter(boolean decimal) {
            if (decimal) {
                // The decimal pattern accepts inserted text such as "12", "12.", ".5" and "12.3".
                // The integer pattern accepts digits only, so a point is always refused there.
                mPattern = Pattern.compile("[0-9]*(\\.[0-9]?)?");
            } else {
                mPattern = Pattern.compile("([0-9])*");
            }
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String sourceText = source.toString();
            String destText = dest.toString();
            // Deletions arrive with an empty source. Returning "" replaces the range with nothing,
            // so the deletion still takes place.
            if (TextUtils.isEmpty(sourceText)) {
                return "";
            }

            Matcher matcher = mPattern.matcher(source);
            if (destText.contains(POINTER)) {//验证是否已经输入了小数点
                if (!matcher.matches()) {
                    return "";
                } else {
                    if (sourceText.contains(POINTER)) {
                        return "";
                    }
                    //验证小数位精度是否正确，只允许一位小数
                    int index = destText.indexOf(POINTER);
                    // Measures the distance from the point to the end of the edit. Example: with
                    // dest "12.5" and typing at the end, dend is 4, index is 2 and length is 2, so
                    // the empty range dest[4,4] is returned and the digit is refused. With "12."
                    // the length is 1 and the digit is accepted. Edits before the point give a
                    // negative length and pass.
                    int length = dend - index;
                    if (length > POINTER_LENGTH) {
                        return dest.subSequence(dstart, dend);
                    }
                }
            } else {
                if (!matcher.matches()) {
                    return "";
                } else {
                    // A point typed into an empty field is refused, so the text cannot start with
                    // ".".
                    if (POINTER.equals(sourceText)) {
                        if (TextUtils.isEmpty(destText)) {
                            return "";
                        }
                    }
                    // With "0" in the field, only a point may follow, so "05" cannot form. In the
                    // quantity field, where points are refused, nothing can follow "0".
                    if (ZERO.equals(destText) && !POINTER.equals(sourceText)) {
                        //第一位为0时，第二位只能跟小数点
                        return "";
                    }
                }
            }
            // null keeps the new text as typed; it replaces the selected range.
            return null;
        }

    }

}
