package com.melrerel.mall.shop;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melrerel.mall.MallTestBase;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.shop.SPProductDetailActivity;
import com.melrerel.mall.fragment.SPProductInfoFragment;
import com.melrerel.mall.widget.BottomPopUpDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
/** The product tests' helpers: open a product as the app does and reach its info tab and spec dialog. */
public abstract class ShopTestBase extends MallTestBase {

    /** User 4 (13800138003), logged in through the app, with an empty cart and no favourites. */
    static final int USER = 4;

    /**
     * Clears user 4's cart and favourites before logging in, so tests can assert exact row counts.
     */
    static void loginUser() {
        server.db.table("cart").removeIf(r -> r.optInt("user_id") == USER);
        server.db.table("goods_collect").removeIf(r -> r.optInt("user_id") == USER);
        login("13800138003");
    }

    /** Opens the product and waits until its price, stock and freight have come in. */
    static SPProductDetailActivity openProduct(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPProductDetailActivity.class).putExtra("goodsID", goodsId);
        SPProductDetailActivity activity = Robolectric.buildActivity(SPProductDetailActivity.class, intent).setup().get();
        // The null check comes first because the view may not exist yet; empty text means the
        // freight has not come in.
        waitFor(() -> activity.findViewById(R.id.dispatch_fee_tv) != null && !text(activity, R.id.dispatch_fee_tv).isEmpty());
        return activity;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first match among the activity's top-level fragments; child fragments
            // are not searched, and the result is null if none matches.
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    /** Taps the view and waits for the spec dialog it opens. */
    static BottomPopUpDialog openSpecDialog(SPProductDetailActivity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        SPProductInfoFragment info = fragment(activity, SPProductInfoFragment.class);
        // The dialog lives in the info fragment's child manager under tag "tag"; waiting for its
        // view too means callers get a non-null getView().
        waitFor(() -> info.getChildFragmentManager().findFragmentByTag("tag") != null
                && info.getChildFragmentManager().findFragmentByTag("tag").getView() != null);
        return (BottomPopUpDialog) info.getChildFragmentManager().findFragmentByTag("tag");
    }

    static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
