/*
 * Lets the user pick one pickup point from a list handed in through the intent, shows the pickup
 * person's name and mobile, and sends both back to the caller. The selection lives in each
 * SPLiftingAddress's select flag (1 selected, 0 not) inside liftingAddressList, and that same list
 * is passed to the adapter after every change. initSubViews reads the extras and builds the
 * adapter that initData then fills, so initData depends on initSubViews having run. Tapping the
 * person row opens SPChangeLiftingUserActivity, whose result replaces userAddress; confirm returns
 * the flagged point and the person with result code 109.
 */
package com.melrerel.mall.activity.shop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.adapter.ListDividerItemDecoration;
import com.melrerel.mall.adapter.SPLiftingAddressListAdapter;
import com.melrerel.mall.model.person.SPConsigneeAddress;
import com.melrerel.mall.model.shop.SPLiftingAddress;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * Acts both as the adapter's row-tap listener (checkAddress) and as click handler for the person
 * row and confirm button.
 */
public class SPSelectLiftingAddressActivity extends SPBaseActivity implements SPLiftingAddressListAdapter.LiftingAddressListener, View.OnClickListener {

    @BindView(R.id.super_recycler_view)
    SuperRefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.lifting_user_rl)
    RelativeLayout liftingUserRl;
    @BindView(R.id.lifting_user_name)
    TextView liftingUserName;
    @BindView(R.id.lifting_user_mobile)
    TextView liftingUserMobile;
    @BindView(R.id.confirm_btn)
    TextView confirmBtn;
    private SPLiftingAddressListAdapter adapter;
    /**
     * Points from the "AddressList" extra; the select flags on these objects are the screen's only
     * record of which one is chosen.
     */
    private ArrayList<SPLiftingAddress> liftingAddressList;
    /**
     * Point chosen earlier by the caller, used only in initData to preselect the row with the same
     * shop id.
     */
    private SPLiftingAddress address;
    /**
     * Pickup person, replaced by a result from the change screen and returned on confirm.
     */
    private SPConsigneeAddress userAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "选择自提点");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_lifting_address);
        // Binding has to happen before super.init, since initSubViews uses refreshRecyclerView.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {

        if (getIntent() != null) {
            // Any missing extra leaves its field null; initData and onClick check for that.
            liftingAddressList = (ArrayList<SPLiftingAddress>) getIntent().getSerializableExtra("AddressList");
            address = (SPLiftingAddress) getIntent().getSerializableExtra("address");
            userAddress = (SPConsigneeAddress) getIntent().getSerializableExtra("userAddress");
        }

        refreshRecyclerView.init(new LinearLayoutManager(this), null, null);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_list_shape);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(drawable));
        // Pull-to-refresh and load-more are off because the whole list comes from the intent.
        refreshRecyclerView.setRefreshEnabled(false);
        refreshRecyclerView.setLoadingMoreEnable(false);
        adapter = new SPLiftingAddressListAdapter(this, this);
        refreshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        liftingUserRl.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {

        if (userAddress != null) {
            liftingUserName.setText(userAddress.getConsignee());
            liftingUserMobile.setText(userAddress.getMobile());
        }
        if (liftingAddressList != null) {
            // Exactly one row ends up flagged when a shop id matches: ids 5, 7, 9 with a
            // preselected id 7 give flags 0, 1, 0. With no preselected point the first row wins
            // (1, 0, 0). If nothing matches, all flags are 0 and confirm returns no "address".
            for (int i = 0; i < liftingAddressList.size(); i++) {
                SPLiftingAddress mAddress = liftingAddressList.get(i);
                if (this.address != null) {
                    if (mAddress.getShopId() == this.address.getShopId()) {
                        mAddress.setSelect(1);
                    } else {
                        mAddress.setSelect(0);
                    }

                } else {
                    if (i == 0) {
                        mAddress.setSelect(1);
                    } else {
                        mAddress.setSelect(0);
                    }

                }
            }
            adapter.updateData(liftingAddressList);
        }
    }

    @Override
    public void checkAddress(SPLiftingAddress address) {
        // A tap on the row that is already selected does nothing. Otherwise the match uses
        // reference equality, so the tapped object must come from liftingAddressList; tapping the
        // third of three rows turns the flags 1, 0, 0 into 0, 0, 1.
        if (address.getSelect() == 0) {
            for (SPLiftingAddress mAddress : liftingAddressList) {
                if (mAddress == address) {
                    mAddress.setSelect(1);
                } else {
                    mAddress.setSelect(0);
                }
            }

            adapter.updateData(liftingAddressList);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.lifting_user_rl:

                intent = new Intent(this, SPChangeLiftingUserActivity.class);
                if (userAddress != null) {
                    intent.putExtra("user", userAddress);
                }

                // Request code 110; onActivityResult checks only the result code, which also has
                // to be 110.
                startActivityForResult(intent, 110);
                break;
            case R.id.confirm_btn:
                intent = new Intent();
                // If several entries were marked, the last marked one wins. If none was marked or
                // there is no list, the result carries no "address" extra.
                for (SPLiftingAddress address : liftingAddressList != null ? liftingAddressList : new ArrayList<SPLiftingAddress>()) {
                    if (address.getSelect() == 1) {
                        intent.putExtra("address", address);
                    }
                }

                if (userAddress != null) {
                    intent.putExtra("userAddress", userAddress);
                }
                // The caller reads result code 109 together with the "address" and "userAddress"
                // extras.
                setResult(109, intent);
                finish();
                break;
        }
        // Runs for every click after it has been handled, including after finish() on confirm.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 110) {
            // If the result has no "user" extra, userAddress becomes null, the name and mobile
            // keep their old text, and confirm then sends no "userAddress".
            userAddress = (SPConsigneeAddress) data.getSerializableExtra("user");
            if (userAddress != null) {
                liftingUserName.setText(userAddress.getConsignee());
                liftingUserMobile.setText(userAddress.getMobile());
            }
        }
    }
}
