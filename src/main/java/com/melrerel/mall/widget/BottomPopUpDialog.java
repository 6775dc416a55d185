/*
 * Shows a bottom sheet on the product detail screen where the user picks specs and a quantity,
 * then adds to the cart or goes to checkout. It shares the host activity's selected-spec and
 * spec-price maps. On each spec tap it updates stock and price from the price map and re-renders
 * through refresh, which every setter also calls. Quantity changes made with the plus and minus
 * buttons are saved, so the next dialog starts with them. Checkout depends on state: presale and
 * virtual goods open their own confirm screens, and other goods hand back to the parent product
 * info fragment.
 */
package com.melrerel.mall.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.shop.SPConfirmPreSellOrderActivity;
import com.melrerel.mall.activity.shop.SPConfirmVirtualOrderActivity;
import com.melrerel.mall.activity.shop.SPProductDetailActivity;
import com.melrerel.mall.adapter.SPProductSpecListAdapterNew;
import com.melrerel.mall.entity.SerializableMap;
import com.melrerel.mall.fragment.SPProductInfoFragment;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.global.SPSaveData;
import com.melrerel.mall.global.SPShopCartManager;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.SPSpecPriceModel;
import com.melrerel.mall.utils.SPShopUtils;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.widget.tagview.Tag;
import com.melrerel.mall.widget.tagview.TagListView;
import com.melrerel.mall.widget.tagview.TagView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPCommonUtils;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.Map;

/**
 * 商品详情的规格弹窗: 选规格和数量, 加入购物车或立即购买. 选规格后发出 "com.melrerel.mall.spec_change",
 * 加入购物车后发出 "com.melrerel.mall.shoprcart_change". 价格和库存由商品信息页通过 setPrice / setCount 给出
 */
public class BottomPopUpDialog extends DialogFragment implements TagListView.OnTagClickListener, View.OnClickListener {

    /**
     * Set only by getInstance. It supplies the product used for the name, image, id, promotion and
     * virtual checks.
     */
    private Builder mBuilder;
    private SPProductDetailActivity activity;
    private Map<String, String> selectSpecMap;
    private Map<String, SPSpecPriceModel> specPriceMap;

    private String price = "";
    private int storeCount;
    private boolean preSell;
    private boolean groupTeam;
    /**
     * Starts true, and storeCount starts at 0, so both buttons stay disabled until stock arrives
     * through setCount or a spec tap.
     */
    private boolean dispatch = true;

    private TextView priceTxtv;
    private TextView storeCountTxtv;
    private EditText cartCountEtxtv;
    private Button addCartBtn;
    private Button buyBtn;
    private SPProductSpecListAdapterNew adapter;

    public static BottomPopUpDialog getInstance(Builder builder) {
        BottomPopUpDialog dialog = new BottomPopUpDialog();
        dialog.mBuilder = builder;
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be SPProductDetailActivity, or this cast throws. The activity provides the
        // spec maps, the toasts and login navigation.
        this.activity = (SPProductDetailActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_bottom_full);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_details_spec, null);
        View footerView = inflater.inflate(R.layout.product_spec_list_footer, null);
        // These are the activity's own map objects, and onTagClick writes the user's choice into
        // this same selected-spec map.
        selectSpecMap = activity.getSelectSpecMap();
        specPriceMap = activity.getSpecPriceMap();

        ((TextView) view.findViewById(R.id.tv_name)).setText(mBuilder.product.getGoodsName());
        priceTxtv = (TextView) view.findViewById(R.id.tv_price);
        storeCountTxtv = (TextView) view.findViewById(R.id.product_spec_store_count_txtv);
        addCartBtn = (Button) view.findViewById(R.id.add_cart_btn);
        buyBtn = (Button) view.findViewById(R.id.buy_btn);
        addCartBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        cartCountEtxtv = (EditText) footerView.findViewById(R.id.cart_count_dtxtv);
        footerView.findViewById(R.id.cart_minus_btn).setOnClickListener(this);
        footerView.findViewById(R.id.cart_plus_btn).setOnClickListener(this);
        // Starts from the count saved by setSelectCount, or 1 when none was saved.
        cartCountEtxtv.setText(String.valueOf(loadSelectCount()));

        ListView specListView = (ListView) view.findViewById(R.id.product_spec_lstv);
        // The footer with the quantity controls is added before setAdapter, which older platform
        // versions require.
        specListView.addFooterView(footerView);
        adapter = new SPProductSpecListAdapterNew(activity, this, selectSpecMap == null ? null : selectSpecMap.values());
        adapter.setData(activity.getSpecGroupMap());
        specListView.setAdapter(adapter);

        if (!SPStringUtils.isEmpty(mBuilder.product.getGoodsID())) {
            String productUrl = SPCommonUtils.getThumbnail(
                    "https://mall.example/index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s",
                    mBuilder.product.getGoodsID());
            Glide.with(activity).load(productUrl).asBitmap().fitCenter().placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) view.findViewById(R.id.product_pic_imgv));
        }
        // Applies any price, stock or flags that were set before the view existed.
        refresh();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Anchors the dialog window to the bottom at full width and content height, with its own
        // window animation.
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(attributes);
        getDialog().getWindow().setWindowAnimations(R.style.bottom_dialogAnim);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // DialogFragment.show commits a fragment transaction, which throws IllegalStateException
        // once the host has saved its state. The exception is logged and the dialog does not
        // appear.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPrice(String price) {
        this.price = price;
        refresh();
    }

    public void setCount(int count) {
        this.storeCount = count;
        refresh();
    }

    public void setPreSell(boolean preSell) {
        this.preSell = preSell;
        refresh();
    }

    public void isGroupTeam(boolean groupTeam) {
        this.groupTeam = groupTeam;
        refresh();
    }

    public void canDispatch(boolean dispatch) {
        this.dispatch = dispatch;
        refresh();
    }

    /** 按当前的价格、库存和状态刷新弹窗 */
    public void refresh() {
        // Setters may run before onCreateView. In that case the values are only stored, and
        // refreshing waits until the views exist.
        if (priceTxtv == null) {
            return;
        }
        priceTxtv.setText(price);
        storeCountTxtv.setText("库存" + storeCount + "件");
        // Presale and virtual goods have no add-to-cart button. Both buttons are enabled only when
        // storeCount is above 0 and dispatch is true.
        addCartBtn.setVisibility(preSell || mBuilder.product.getIsVirtual() == 1 ? View.GONE : View.VISIBLE);
        buyBtn.setText(preSell ? "立即预订" : (groupTeam ? "单独购买" : "立即购买"));
        boolean canBuy = storeCount > 0 && dispatch;
        buyBtn.setEnabled(canBuy);
        addCartBtn.setEnabled(canBuy);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTagClick(TagView tagView, Tag tag) {
        // Replaces any earlier choice stored under the same key.
        selectSpecMap.put(tag.getKey(), tag.getValue());
        String key = SPShopUtils.getPriceModelkey(selectSpecMap.values());
        // A combination that is incomplete or unknown has no entry, so stock drops to 0 and the
        // buttons are disabled. The price keeps its previous value, because it is replaced only by
        // a non-empty spec price.
        storeCount = SPShopUtils.getShopStoreCount(key, specPriceMap);
        String specPrice = SPShopUtils.getShopprice(key, specPriceMap);
        if (!SPStringUtils.isEmpty(specPrice)) {
            price = "¥" + specPrice;
        }
        refresh();
        Intent intent = new Intent("com.melrerel.mall.spec_change");
        // Limiting the broadcast to this package keeps it inside the app. It carries the selected
        // map and the current quantity.
        intent.setPackage(activity.getPackageName());
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(selectSpecMap);
        intent.putExtra("spec", serializableMap);
        intent.putExtra("count", getSelectCount());
        activity.sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        int count = getSelectCount();
        int id = v.getId();
        if (id == R.id.cart_minus_btn) {
            // The count never goes below 1 from here, and the plus branch stops at the current
            // stock.
            if (count <= 1) {
                activity.showToast(getString(R.string.toast_count_not_small_zero));
            } else {
                setSelectCount(count - 1);
            }
        } else if (id == R.id.cart_plus_btn) {
            if (count < storeCount) {
                setSelectCount(count + 1);
            } else {
                activity.showToast(getString(R.string.toast_low_stocks));
            }
        } else if (id == R.id.add_cart_btn || id == R.id.buy_btn) {
            // Both purchase buttons need login and a count of at least 1. A typed count that is
            // empty or not a number reads as 0 and is refused.
            if (!SPMobileApplication.getInstance().isLogined()) {
                activity.showToastUnLogin();
                activity.toLoginPage("ProductDetail");
            } else if (count < 1) {
                activity.showToast(getString(R.string.toast_not_datal));
            } else if (id == R.id.add_cart_btn) {
                // Adding to the cart waits for the server, and the dialog closes only on success.
                addCart(count);
            } else if (preSell) {
                Intent intent = new Intent(activity, SPConfirmPreSellOrderActivity.class);
                intent.putExtra("promId", "" + mBuilder.product.getPromId());
                intent.putExtra("num", "" + count);
                startActivity(intent);
                dismiss();
            } else if (mBuilder.product.getIsVirtual() == 1) {
                Intent intent = new Intent(activity, SPConfirmVirtualOrderActivity.class);
                intent.putExtra("goodId", mBuilder.product.getGoodsID());
                intent.putExtra("itemId", "" + SPShopUtils.getItemId(SPShopUtils.getPriceModelkey(selectSpecMap.values()), specPriceMap));
                intent.putExtra("num", "" + count);
                startActivity(intent);
                dismiss();
            } else {
                // Ordinary goods leave checkout to the parent fragment, so this dialog must be a
                // child of an SPProductInfoFragment.
                dismiss();
                ((SPProductInfoFragment) getParentFragment()).buyNowClick();
            }
        }
        // Runs for every click, including refused ones, to report the tap to analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void addCart(int count) {
        // The item ID comes from the current selection's key, or is 0 when the combination is not
        // in the price map.
        int itemId = SPShopUtils.getItemId(SPShopUtils.getPriceModelkey(selectSpecMap.values()), specPriceMap);
        activity.showLoadingSmallToast();
        SPShopRequest.addCart(mBuilder.product.getGoodsID(), itemId, count, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                activity.hideLoadingSmallToast();
                activity.showSuccessToast(msg);
                // The success response is the new cart count as an Integer. The broadcast lets
                // listeners within the app react to the changed cart.
                SPShopCartManager.getInstance(activity).setShopCount((Integer) response);
                Intent intent = new Intent("com.melrerel.mall.shoprcart_change");
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
                dismiss();
            }
        }, new SPFailuredListener(activity) {
            @Override
            public void onRespone(String msg, int errorCode) {
                activity.hideLoadingSmallToast();
                // An expired login sends the user to the login page instead of showing the error
                // message.
                if (SPUtils.isTokenExpire(errorCode)) {
                    activity.toLoginPage("ProductDetail");
                } else {
                    activity.showFailedToast(msg);
                }
            }
        });
    }

    private int getSelectCount() {
        String text = cartCountEtxtv == null ? "" : cartCountEtxtv.getText().toString().trim();
        // Only plain digits parse; an empty field or anything else gives 0.
        return text.matches("\\d+") ? Integer.parseInt(text) : 0;
    }

    private void setSelectCount(int count) {
        cartCountEtxtv.setText(String.valueOf(count));
        // Only changes made with the buttons are saved under "cart_count". Typed values are not
        // saved, so the next dialog starts from the last count set with a button.
        SPSaveData.putValue(activity, "cart_count", count);
    }

    private int loadSelectCount() {
        return SPSaveData.getInteger(activity, "cart_count", 1);
    }

    public static class Builder {
        private SPProduct product;

        public Builder setDialogData(Activity activity, SPProduct product) {
            this.product = product;
            return this;
        }

        public BottomPopUpDialog create() {
            return BottomPopUpDialog.getInstance(this);
        }
    }
}
