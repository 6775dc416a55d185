/*
 * Holds a form that either creates a consignee address or edits the one passed in the "consignee"
 * extra; a null extra means create. Tapping the region text starts pickRegion. pickRegion fetches
 * child regions for a parent id, shows them in a dialog, stores the chosen id and name for that
 * level, and then calls itself for the next level until a district is chosen. submit checks the
 * fields, builds the request, and sends region ids only if a full province, city and district
 * chain was picked. After a successful save it sets RESULT_OK and finishes.
 */
package com.melrerel.mall.activity.person.address;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPLoadingFailure;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.model.person.SPConsigneeAddress;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.widget.SwitchButton;
import com.soubao.tpshop.utils.SPStringUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * 新增 / 编辑收货地址 ("consignee" 为要编辑的地址); 保存成功后 RESULT_OK
 */
public class SPConsigneeAddressEditActivity extends SPBaseActivity {

    @BindView(R.id.consignee_name_edtv)
    EditText consigneeEdtv;
    @BindView(R.id.consignee_mobile_edtv)
    EditText mobileEdtv;
    @BindView(R.id.consignee_region_txtv)
    TextView regionTxtv;
    @BindView(R.id.consignee_address_edtv)
    EditText addressEdtv;
    @BindView(R.id.set_default_switch)
    SwitchButton setDefaultSwitch;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    /**
     * Null in create mode, otherwise the address being edited. It decides the title, the form
     * prefill, whether "address_id" is sent and whether picking a region is mandatory.
     */
    private SPConsigneeAddress consignee;
    /** 新选的省、市、区 id (未重新选择时为空, 保留原地区) */
    private final String[] regionIds = new String[3];
    /**
     * Runs parallel to regionIds: index 0 is the province, 1 the city and 2 the district. The
     * names are only used to build the region text after the third pick.
     */
    private final String[] regionNames = new String[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read before setCustomerTitle because the title text depends on whether an
        // address was passed in.
        consignee = (SPConsigneeAddress) getIntent().getSerializableExtra("consignee");
        setCustomerTitle(true, true, consignee == null ? "新增收货地址" : "编辑收货地址");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consignee_address_edit);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        if (consignee != null) {
            consigneeEdtv.setText(consignee.getConsignee());
            mobileEdtv.setText(consignee.getMobile());
            // The three region names are joined with no separator. The default flag on the line
            // below is the string "1", compared with equals so that a null flag leaves the switch
            // off.
            regionTxtv.setText(consignee.getProvinceName() + consignee.getCityName() + consignee.getDistrictName());
            addressEdtv.setText(consignee.getAddress());
            setDefaultSwitch.setChecked("1".equals(consignee.getIsDefault()));
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }

    public void onViewClick(View view) {
        if (view.getId() == R.id.consignee_region_txtv) {
            // Each chain starts at level 0 with "0" as the parent id, the value this code sends to
            // fetch the top-level list.
            pickRegion(0, "0");
        } else if (view.getId() == R.id.submit_btn) {
            submit();
        }
    }

    /** 依次选省、市、区 */
    private void pickRegion(final int level, String parentId) {
        SPPersonRequest.getRegionList(parentId, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                final List<JSONObject> regions = (List<JSONObject>) response;
                // A null or empty list ends the chain silently: no dialog is shown and the region
                // text keeps its old value.
                if (regions == null || regions.isEmpty()) return;
                String[] names = new String[regions.size()];
                for (int i = 0; i < names.length; i++) names[i] = regions.get(i).optString("name");
                new AlertDialog.Builder(SPConsigneeAddressEditActivity.this)
                        .setTitle(new String[]{"选择省份", "选择城市", "选择区县"}[level])
                        .setItems(names, (dialog, which) -> {
                            // The chosen id becomes the parent of the next request. For example,
                            // picking a province at level 0 fetches its cities for level 1, and
                            // picking one of those fetches districts for level 2. Only the level 2
                            // choice rewrites the region text.
                            regionIds[level] = regions.get(which).optString("id");
                            regionNames[level] = regions.get(which).optString("name");
                            if (level < 2) {
                                pickRegion(level + 1, regionIds[level]);
                            } else {
                                regionTxtv.setText(regionNames[0] + regionNames[1] + regionNames[2]);
                            }
                        }).show();
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                // A failed region fetch only shows a toast, so the user has to tap the region text
                // again, which restarts the chain at level 0.
                showFailedToast(msg);
            }
        });
    }

    private void submit() {
        String name = consigneeEdtv.getText().toString().trim();
        String mobile = mobileEdtv.getText().toString().trim();
        String address = addressEdtv.getText().toString().trim();
        // A chain counts as chosen only once a district id exists. A chain dismissed before level
        // 2 leaves regionIds[2] untouched.
        boolean regionChosen = regionIds[2] != null;
        if (SPStringUtils.isEmpty(name)) {
            showToast("请填写收货人");
            return;
        }
        if (!SPUtils.isPhoneLegal(mobile)) {
            showToast("请填写正确的手机号码");
            return;
        }
        // A region is mandatory only when creating. When editing without a new pick, no province,
        // city or district params are sent at all.
        if (consignee == null && !regionChosen) {
            showToast("请选择所在地区");
            return;
        }
        if (SPStringUtils.isEmpty(address)) {
            showToast("请填写详细地址");
            return;
        }
        RequestParams params = new RequestParams();
        // Sending "address_id" is what separates an update from a new address in the request.
        if (consignee != null) params.put("address_id", consignee.getAddressID());
        params.put("consignee", name);
        params.put("mobile", mobile);
        if (regionChosen) {
            params.put("province", regionIds[0]);
            params.put("city", regionIds[1]);
            params.put("district", regionIds[2]);
        }
        params.put("address", address);
        // The switch becomes the same "1"/"0" string form that initSubViews reads from
        // getIsDefault.
        params.put("is_default", setDefaultSwitch.isChecked() ? "1" : "0");
        showLoadingSmallToast();
        SPPersonRequest.saveConsigneeAddress(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                showSuccessToast(msg);
                // RESULT_OK is set only here, after the server accepts the save.
                // SPConsigneeAddressListActivity reloads its list only on this result.
                setResult(RESULT_OK);
                finish();
            }
        }, new SPLoadingFailure(this));
    }
}
