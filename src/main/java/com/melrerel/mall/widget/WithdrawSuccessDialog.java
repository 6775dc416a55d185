/*
 * The constructor inflates the layout, wires the button, blocks cancelling and calls show, so the
 * caller can only set the listener after construction. That still works because mLister is read
 * only when the button is tapped.
 */
package com.melrerel.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.melrerel.mall.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Notice that the withdrawal was submitted, shown as soon as it is built. Only its button closes
 * it, and then the lister's success() runs.
 */
public class WithdrawSuccessDialog extends Dialog {

    private WithdrawSuccessDialogLister mLister;

    public WithdrawSuccessDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_success, null);
        view.findViewById(R.id.withdraw_success_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before success(), so the dialog is already closing when the
                // callback runs.
                dismiss();
                if (mLister != null) {
                    mLister.success();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setContentView(view);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key and taps outside do not close it, leaving the button as the only way out.
        setCancelable(false);
        show();
    }

    public void setWithdrawSuccessDialogLister(WithdrawSuccessDialogLister lister) {
        mLister = lister;
    }

    public interface WithdrawSuccessDialogLister {
        void success();
    }
}
