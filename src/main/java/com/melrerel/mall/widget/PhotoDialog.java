package com.melrerel.mall.widget;

import android.content.Context;

/**
 * The take-photo / choose-photo sheet under the name SPAuthActivity uses; it is ChoosePhotoDialog,
 * shown on construction. Its lister may leave out cancel().
 */
public class PhotoDialog extends ChoosePhotoDialog {

    public PhotoDialog(Context context, String title) {
        super(context, title);
    }

    public interface PhotoDialogLister extends ChoosePhotoDialog.PhotoDialogLister {
        /**
         * An empty default, so implementers need to write only the other
         * ChoosePhotoDialog.PhotoDialogLister methods.
         */
        @Override
        default void cancel() {
        }
    }
}
