/*
 * Builds a bottom-anchored sheet showing the amount and four choices, and shows it from the
 * constructor. The lister must therefore be set right after construction and before any tap. Each
 * tap goes through onClick, which calls the matching lister method for the three payment options.
 * The sheet then closes for any choice, cancel included.
 */
package com.melrerel.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrerel.mall.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Bottom sheet asking how to pay a top-up of the given amount (WeChat, Alipay or UnionPay). It is
 * shown as soon as it is built; a tapped way is passed to the lister and the sheet closes.
 */
public class RechargeDialog extends Dialog implements View.OnClickListener {

    /**
     * May be null; taps then only close the sheet.
     */
    private RechargeDialogLister mLister;

    public RechargeDialog(Context context, String money) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recharge, null);
        TextView moneyTv = (TextView) view.findViewById(R.id.recharge_money_tv);
        // The amount is shown exactly as given, with no formatting; for example, "100" shows
        // 充值金额：¥100.
        moneyTv.setText("充值金额：¥" + money);
        view.findViewById(R.id.recharge_wx_tv).setOnClickListener(this);
        view.findViewById(R.id.recharge_ali_tv).setOnClickListener(this);
        view.findViewById(R.id.recharge_union_tv).setOnClickListener(this);
        view.findViewById(R.id.recharge_cancel_tv).setOnClickListener(this);
        setContentView(view);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        // The sheet is shown here, so callers need not call show().
        show();
    }

    public void setChargeDialogLister(RechargeDialogLister lister) {
        mLister = lister;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (mLister != null) {
            // Cancel matches no branch and only dismisses the sheet.
            if (id == R.id.recharge_wx_tv) {
                mLister.wxPay();
            } else if (id == R.id.recharge_ali_tv) {
                mLister.aliPay();
            } else if (id == R.id.recharge_union_tv) {
                mLister.unionPay();
            }
        }
        // Dismiss runs after the lister call, so the lister acts while the sheet is still open.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface RechargeDialogLister {
        void wxPay();

        void aliPay();

        void unionPay();
    }
}
