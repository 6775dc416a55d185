/*
 * Shows a centered, non-cancellable dialog that asks the user to accept terms. Its body text has
 * two clickable ranges that each open an in-app web page, and its agree and decline buttons report
 * to an optional listener. The constructor creates a separate inner Dialog, and init fills and
 * sizes it; show() displays that inner dialog, not this one. Agreeing also stores an "isAgree"
 * preference flag and dismisses the inner dialog.
 */
package com.melrerel.mall.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPCommonWebActivity;
import com.melrerel.mall.utils.SharedPreferencesUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AgreementDialog extends Dialog {

    private Context context;
    /**
     * The dialog actually displayed and dismissed; all content and window settings in init go to
     * it, not to this object's own window.
     */
    private Dialog dialog;
    /**
     * Read only when a button is clicked, so a listener set after construction still gets
     * callbacks; while it is null the buttons just do their local work.
     */
    private AgreeDialogLister mLister;


    public AgreementDialog(Context context) {
        super(context);
        this.context = context;
        dialog = new Dialog(context, R.style.DialogStyle);
        init(context);

    }

    /**
     * Field initializers run before the constructor body, but context is read only on click, after
     * the constructor has assigned it.
     */
    ClickableSpan protocolClickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            // Both spans open the same web activity and differ only in the title and URL extras.
            Intent intent = new Intent(context, SPCommonWebActivity.class);
            intent.putExtra("web_title", "用户协议");
            intent.putExtra("web_url", "https://shop.example/Api/Article/service_agreement/doc_code/agreement.html");
            context.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }
    };

    ClickableSpan privacyClickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, SPCommonWebActivity.class);
            intent.putExtra("web_title", "隐私政策");
            intent.putExtra("web_url", "https://shop.example/Mobile/Article/agreement/doc_code/privacy");
            context.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }
    };

    private void init(final Context context) {
        // 将布局文件转换成View对象
        View contentView = LayoutInflater.from(context).inflate(R.layout.agreement_dialog, null);
        TextView contentTv = (TextView) contentView.findViewById(R.id.content_tv);

        TextView topContentTv = (TextView) contentView.findViewById(R.id.top_content_tv);
        TextView agreeTv = (TextView) contentView.findViewById(R.id.agree_tv);
        TextView unAgreeTv = (TextView) contentView.findViewById(R.id.un_agree_tv);
        topContentTv.setText(context.getResources().getString(R.string.home_agreement_tips_top));
        String agreementTips = context.getResources().getString(R.string.home_agreement_tips);
        SpannableString agreementSpannable = new SpannableString(agreementTips);
        String appName = context.getResources().getString(R.string.app_name);

        int skipLongIndex;
        int serviceAgreementIndex;
        int shopfyAgreementIndex;

        // The offsets scale with the app name length, so the clickable ranges move if that string
        // changes. For a length of 4 the values are 39, 43 and 47, giving the user-agreement span
        // [39,43) and the privacy span [46,50).
        serviceAgreementIndex = appName.length() * 2 + 1 + 30;
        shopfyAgreementIndex = appName.length() * 3 + 1 + 30;
        skipLongIndex = appName.length() * 4 + 1 + 30;

        agreementSpannable.setSpan(protocolClickSpan, serviceAgreementIndex, shopfyAgreementIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//开始和结束位置值
        // The privacy span starts 3 characters after the user-agreement span ends and runs to
        // skipLongIndex + 3. An end past the string length makes setSpan throw.
        agreementSpannable.setSpan(privacyClickSpan, shopfyAgreementIndex + 3, skipLongIndex + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//开始和结束位置值

        // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setText(agreementSpannable);
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLister != null) {
                    mLister.agree();
                }
                // Written after the listener callback, so agree() runs while the stored flag is
                // still unset.
                SharedPreferencesUtil.setBoolean(context, "isAgree", true);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Declining neither dismisses nor stores anything, so the dialog stays open until agree is
        // tapped.
        unAgreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLister != null) {
                    mLister.unAgree();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 设置Content.
        dialog.setContentView(contentView);

        WindowManager.LayoutParams dialogWindow = dialog.getWindow()
                .getAttributes();
        // The context must be an Activity, or this cast throws ClassCastException.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        dialogWindow.gravity = Gravity.CENTER;
        // Width is 70% of the display width, truncated; for example, 1080 px gives 756.
        dialogWindow.width = (int) (d.getWidth() * 0.7); // 宽度
        dialogWindow.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialog.getWindow().setAttributes(dialogWindow);
        // Together with setCancelable(false), this stops both outside touches and the back key
        // from closing the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


    }

    @Override
    public void show() {
        // Delegates to the inner dialog, which holds the inflated content.
        dialog.show();
    }

    public void setAgreeDialogLister(AgreeDialogLister lister) {
        mLister = lister;
    }

    /**
     * agree() fires before the preference write and dismissal, and unAgree() fires on every
     * decline tap.
     */
    public interface AgreeDialogLister {

        void agree();

        void unAgree();
    }

}
