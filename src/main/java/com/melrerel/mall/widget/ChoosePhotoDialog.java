/*
 * Builds and immediately shows a bottom action sheet offering take photo, choose photo and cancel,
 * and passes the user's choice to a PhotoDialogLister. The constructors store the optional title
 * and create an inner themed Dialog. init then inflates the layout, wires the three buttons and
 * the back-press cancel to the listener, pins the window to the bottom edge at full width, and
 * shows it. The sheet is already visible when a constructor returns, so setPhotoDialogLister is
 * called afterwards; the handlers read the listener at click time, so it still takes effect.
 */
package com.melrerel.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrerel.mall.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;

public class ChoosePhotoDialog extends Dialog {

    private String title;
    private PhotoDialogLister mLister;
    /**
     * This is the sheet the user actually sees; this class never gives the outer Dialog content or
     * shows it, so every dismiss goes through this field.
     */
    private Dialog dialog;

    public ChoosePhotoDialog(Context context) {
        super(context);
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        init(context);
    }

    /**
     * The title is stored before init runs, so it reaches the header; the one-argument constructor
     * leaves it null, and the layout's own header text stays.
     */
    public ChoosePhotoDialog(Context context, String title) {
        super(context);
        this.title = title;
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.head_dialog_layout, null);
        TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        final TextView takePhoto = (TextView) view.findViewById(R.id.takePhoto);
        TextView choosePhoto = (TextView) view.findViewById(R.id.choosePhoto);
        TextView cancle = (TextView) view.findViewById(R.id.dialog_cancle);

        if (!SPStringUtils.isEmpty(title)) {
            dialog_title.setText(title);
        }
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap is only reported to the analytics tracker and the
                // sheet stays open.
                if (mLister != null) {
                    mLister.takePhoto();
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLister != null) {
                    mLister.choosePhoto();
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLister != null) {
                    mLister.cancel();
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A back press cancels the inner dialog, and the listener then hears cancel just as it
        // does from the cancel button.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (mLister != null) {
                    mLister.cancel();
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(view);
        // The window attributes are copied out, changed to hug the bottom edge at full screen
        // width and content height, then written back with setAttributes, which is what applies
        // them.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.horizontalMargin = 0;
        dialog.getWindow().setAttributes(attributes);
        dialog.show();
    }

    /**
     * This may be called at any time before the user taps, including after the sheet is already
     * showing.
     */
    public void setPhotoDialogLister(PhotoDialogLister lister) {
        mLister = lister;
    }

    public interface PhotoDialogLister {
        void takePhoto();

        void choosePhoto();

        void cancel();
    }
}
