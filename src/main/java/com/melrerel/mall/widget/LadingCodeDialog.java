package com.melrerel.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrerel.mall.R;
import com.melrerel.mall.model.order.SPOrder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;

/**
 * Shows the pickup code of a self-pickup order: the code picture when the server's code is an
 * image address (a placeholder box otherwise) and the order's bar code as text.
 */
public class LadingCodeDialog extends Dialog {

    public LadingCodeDialog(Context context, SPOrder order, String code) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lading_code, null);
        ImageView codeImg = (ImageView) view.findViewById(R.id.lading_code_img);
        TextView codeTv = (TextView) view.findViewById(R.id.lading_code_tv);

        String barCode = null;
        if (order != null && order.getShopOrderObj() != null) {
            // The null fallback makes a missing bar_code null rather than a string.
            barCode = order.getShopOrderObj().optString("bar_code", null);
        }
        // Only http or https addresses are loaded as a picture; any other code is treated as text.
        boolean isImage = code != null && (code.startsWith("http://") || code.startsWith("https://"));
        if (isImage) {
            Glide.with(context).load(code).into(codeImg);
        }
        // The text is the order's bar code, or the server's code when that is not a picture.
        if (!SPStringUtils.isEmpty(barCode)) {
            codeTv.setText(barCode);
        } else if (!isImage && code != null) {
            codeTv.setText(code);
        }

        view.findViewById(R.id.lading_code_close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setContentView(view);
        // Transparent, so only the layout's own background shows, not the dialog's frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
