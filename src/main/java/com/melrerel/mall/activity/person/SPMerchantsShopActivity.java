/*
 * Runs the store application flow: three form steps (contact details, store details, business
 * licence) and a result page, shown one at a time by showStep. initData first asks for the
 * application status. A status of 0 or more means an application exists, so the result page is
 * shown at once; otherwise only the is_store answer is saved. Each form step is checked before
 * moving on, and submit sends all fields in one request whose reply also goes to showResult. After
 * a rejection (status 2) the user can return to step 1 with the earlier entries still filled in.
 */
package com.melrerel.mall.activity.person;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPLoadingFailure;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.common.SPCommonWebActivity;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPMobileHttptRequest;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.SPCategory;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.utils.SharedPreferencesUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 商家入驻(我要开店): 三步申请表(联系人信息, 店铺信息, 营业执照)和结果页.
 * 进入时先问服务器申请状态; 服务器关于是否已开店的回答存入 SharedPreferences "is_store", 个人中心据此判断.
 */
public class SPMerchantsShopActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * Request code for the licence image picker, checked in onActivityResult.
     */
    private static final int REQUEST_PHOTO = 1;
    private static final String[] STORE_TYPES = {"旗舰店", "专卖店", "专营店"};
    private static final String[] SALLER_TYPES = {"个人", "企业"};

    @BindView(R.id.merchants_l1)
    LinearLayout merchantsL1;
    @BindView(R.id.merchants_l2)
    LinearLayout merchantsL2;
    @BindView(R.id.merchants_l3)
    LinearLayout merchantsL3;
    @BindView(R.id.merchants_img2)
    ImageView merchantsImg2;
    @BindView(R.id.merchants_img3)
    ImageView merchantsImg3;
    @BindView(R.id.merchants_img4)
    ImageView merchantsImg4;
    @BindView(R.id.merchants_txt2)
    TextView merchantsTxt2;
    @BindView(R.id.merchants_txt3)
    TextView merchantsTxt3;
    @BindView(R.id.merchants_txt4)
    TextView merchantsTxt4;
    @BindView(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @BindView(R.id.merchants_notice_ll)
    LinearLayout merchantsNoticeLl;
    @BindView(R.id.close_imgv)
    ImageView closeImg;
    @BindView(R.id.saller_name_et)
    EditText sallerNameEt;
    @BindView(R.id.store_phone_et)
    EditText storePhoneEt;
    @BindView(R.id.store_address_rl)
    RelativeLayout storeAddressRl;
    @BindView(R.id.store_district_tv)
    TextView storeDistrictTv;
    @BindView(R.id.address_detail_et)
    EditText addressDetailEt;
    @BindView(R.id.agree_img)
    ImageView agreeImg;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;
    @BindView(R.id.store_name_et)
    EditText storeNameEt;
    @BindView(R.id.store_name_img)
    ImageView storeNameImg;
    @BindView(R.id.store_login_et)
    EditText storeLoginEt;
    @BindView(R.id.store_type_rl)
    RelativeLayout storeTypeRl;
    @BindView(R.id.store_type_tv)
    TextView storeTypeTv;
    @BindView(R.id.saller_type_rl)
    RelativeLayout sallerTypeRl;
    @BindView(R.id.saller_type_tv)
    TextView sallerTypeTv;
    @BindView(R.id.type_rl)
    RelativeLayout typeRl;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.btn_next2)
    Button btnNext2;
    @BindView(R.id.scrollView3)
    ScrollView scrollView3;
    @BindView(R.id.photo_img)
    ImageView photoImg;
    @BindView(R.id.merchants_btn_img)
    ImageView merchantsBtnImg;
    @BindView(R.id.time_validity_start)
    RelativeLayout timeValidityStart;
    @BindView(R.id.time_start_txt)
    TextView timeStartTxt;
    @BindView(R.id.time_validity_end)
    RelativeLayout timeValidityEnd;
    @BindView(R.id.time_end_txt)
    TextView timeEndTxt;
    @BindView(R.id.regist_et1)
    EditText registEt1;
    @BindView(R.id.regist_et2)
    EditText registEt2;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.relativeLayout4)
    RelativeLayout relativeLayout4;
    @BindView(R.id.apply_msg)
    TextView applyMsg;
    @BindView(R.id.refuse_msg)
    TextView refuseMsg;
    @BindView(R.id.back_btn)
    Button backBtn;
    @BindView(R.id.enter_protocol)
    TextView enterProtocolTV;

    /**
     * Whether the agreement box is ticked; each tap on the box flips it.
     */
    private boolean agreed;
    /** 选中的地区 id(最末一级) */
    private String districtId;
    /** 营业执照图片(可不传) */
    private File licenceFile;
    /** 结果页的申请状态: -1 未申请, 0 审核中, 1 已开店, 2 未通过 */
    private int applyStatus = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "商家入驻");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_shop);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        // The form starts at step 1. The status reply may switch straight to the result page.
        showStep(1);
    }

    @Override
    public void initData() {
        SPPersonRequest.getStoreApplyStatus(new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                JSONObject result = (JSONObject) response;
                // A missing status reads as -1 and so counts as no application.
                if (result.optInt("status", -1) >= 0) {
                    showResult(result);
                } else {
                    saveIsStore(result.optInt("is_store"));
                }
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void initEvent() {
        // Every clickable view shares onClick, which tells them apart by id.
        View[] views = {closeImg, storeAddressRl, agreeImg, btnNext, storeTypeRl, sallerTypeRl, typeRl, btnNext2,
                merchantsBtnImg, timeValidityStart, timeValidityEnd, btnSubmit, backBtn, enterProtocolTV};
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_imgv) {
            merchantsNoticeLl.setVisibility(View.GONE);
        } else if (id == R.id.store_address_rl) {
            // Region choice starts at parent id "0" with no name prefix and walks down one level
            // per dialog.
            chooseRegion("0", "");
        } else if (id == R.id.agree_img) {
            agreed = !agreed;
            // The icon mirrors agreed. checkStep1 refuses to go on while agreed is false.
            agreeImg.setImageResource(agreed ? R.drawable.icon_checked : R.drawable.icon_checkno);
        } else if (id == R.id.enter_protocol) {
            Intent intent = new Intent(this, SPCommonWebActivity.class);
            intent.putExtra("web_title", "商家入驻协议");
            intent.putExtra("web_url", SPMobileHttptRequest.getRequestUrl("Merchant", "agreement"));
            startActivity(intent);
        } else if (id == R.id.btn_next) {
            // Each step button advances only when its check passes; a failing check has already
            // shown its toast.
            if (checkStep1()) showStep(2);
        } else if (id == R.id.store_type_rl) {
            choose("店铺类型", STORE_TYPES, storeTypeTv);
        } else if (id == R.id.saller_type_rl) {
            choose("商家类型", SALLER_TYPES, sallerTypeTv);
        } else if (id == R.id.type_rl) {
            chooseCategory();
        } else if (id == R.id.btn_next2) {
            if (checkStep2()) showStep(3);
        } else if (id == R.id.merchants_btn_img) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PHOTO);
        } else if (id == R.id.time_validity_start) {
            chooseDate(timeStartTxt);
        } else if (id == R.id.time_validity_end) {
            chooseDate(timeEndTxt);
        } else if (id == R.id.btn_submit) {
            if (checkStep3()) submit();
        } else if (id == R.id.back_btn) {
            // After a rejection this button shows the reapply text and reopens the form at step 1.
            // In every other state it closes the screen.
            if (applyStatus == 2) {
                showStep(1);
            } else {
                finish();
            }
        }
        // Click tracking runs after the handling for every id, including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The checks run in order and stop at the first failure, whose message refuse shows. Fields
     * are read trimmed, so a field holding only spaces counts as empty.
     */
    private boolean checkStep1() {
        if (isEmpty(sallerNameEt)) return refuse("请输入联系人姓名");
        if (isEmpty(storePhoneEt)) return refuse("请输入联系电话");
        if (!SPUtils.isPhoneLegal(text(storePhoneEt))) return refuse("请输入正确的手机号码");
        // districtId stays null until chooseRegion reaches a level with no children.
        if (districtId == null) return refuse("请选择所在地区");
        if (isEmpty(addressDetailEt)) return refuse("请输入详细地址");
        if (!agreed) return refuse("请阅读并同意《商家入驻协议》");
        return true;
    }

    private boolean checkStep2() {
        if (isEmpty(storeNameEt)) return refuse("请输入店铺名称");
        if (isEmpty(storeLoginEt)) return refuse("请输入店铺登录账号");
        // These three labels are set only by picking from a dialog, so an empty label means
        // nothing has been chosen yet.
        if (text(storeTypeTv).isEmpty()) return refuse("请选择店铺类型");
        if (text(sallerTypeTv).isEmpty()) return refuse("请选择商家类型");
        if (text(typeTv).isEmpty()) return refuse("请选择经营类目");
        return true;
    }

    private boolean checkStep3() {
        if (text(timeStartTxt).isEmpty() || text(timeEndTxt).isEmpty()) return refuse("请选择营业执照有效期");
        // chooseDate writes zero-padded year-month-day strings, so string order equals date order.
        // An end date equal to the start date is refused too.
        if (text(timeEndTxt).compareTo(text(timeStartTxt)) <= 0) return refuse("有效期结束日期须晚于开始日期");
        if (isEmpty(registEt1)) return refuse("请输入营业执照注册号");
        if (isEmpty(registEt2)) return refuse("请输入法定代表人");
        return true;
    }

    /**
     * All fields are sent trimmed as typed or picked. The store type, seller type and category are
     * sent as their display names.
     */
    private void submit() {
        RequestParams params = new RequestParams();
        params.put("saller_name", text(sallerNameEt));
        params.put("store_phone", text(storePhoneEt));
        params.put("district", districtId);
        // The address is the chosen region names followed directly by the detail text, with no
        // separator.
        params.put("address", text(storeDistrictTv) + text(addressDetailEt));
        params.put("store_name", text(storeNameEt));
        params.put("store_login", text(storeLoginEt));
        params.put("store_type", text(storeTypeTv));
        params.put("saller_type", text(sallerTypeTv));
        params.put("type", text(typeTv));
        params.put("licence_start", text(timeStartTxt));
        params.put("licence_end", text(timeEndTxt));
        params.put("licence_no", text(registEt1));
        params.put("legal_person", text(registEt2));
        // The licence image is optional. If RequestParams cannot open the file, the error is
        // printed and the request goes without the image.
        if (licenceFile != null) {
            try {
                params.put("licence_img", licenceFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The loading toast is hidden here on success; failures are handled by SPLoadingFailure.
        showLoadingSmallToast();
        SPPersonRequest.applyStore(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                showSuccessToast(msg);
                // The reply is read the same way as the status reply, so the screen moves to the
                // result page.
                showResult((JSONObject) response);
            }
        }, new SPLoadingFailure(this));
    }

    /** 结果页: 审核中, 已开店, 或未通过及原因(可重新申请) */
    private void showResult(JSONObject result) {
        // applyStatus later decides what the back button does in onClick.
        applyStatus = result.optInt("status", -1);
        saveIsStore(result.optInt("is_store"));
        showStep(4);
        refuseMsg.setVisibility(View.GONE);
        // The reason line and the button text are reset first, so a later call with a different
        // status keeps nothing from an earlier one.
        backBtn.setText("返回");
        if (applyStatus == 0) {
            applyMsg.setText("您的入驻申请已提交，正在审核中");
        } else if (applyStatus == 1) {
            applyMsg.setText("恭喜，您的店铺「" + result.optString("store_name") + "」已开通");
            // This broadcast is sent only when the store is open.
            sendBroadcast(new Intent("com.melrerel.mall.contribute_change"));
        } else {
            applyMsg.setText("您的入驻申请未通过");
            refuseMsg.setText("原因：" + result.optString("reason"));
            refuseMsg.setVisibility(View.VISIBLE);
            backBtn.setText("重新申请");
        }
    }

    /** 服务器对"是否已开店"的回答, 个人中心的"我要开店"读它 */
    private void saveIsStore(int isStore) {
        SharedPreferencesUtil.setInteger(SPMobileApplication.getInstance(), "is_store", isStore);
    }

    /** 1..3 为表单的三步, 4 为结果页 */
    private void showStep(int step) {
        linearLayout1.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        linearLayout2.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        scrollView3.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
        relativeLayout4.setVisibility(step == 4 ? View.VISIBLE : View.GONE);
        // On step 1 the notice keeps whatever visibility it has, so once closed it stays closed.
        // Every other step hides it.
        merchantsNoticeLl.setVisibility(step == 1 ? merchantsNoticeLl.getVisibility() : View.GONE);
        TextView[] txts = {merchantsTxt2, merchantsTxt3, merchantsTxt4};
        ImageView[] imgs = {merchantsImg2, merchantsImg3, merchantsImg4};
        // Indicator i+1 lights once step reaches it. Step 2 lights the first two indicators, and
        // step 4 lights all three.
        for (int i = 0; i < 3; i++) {
            boolean on = i + 1 <= step;
            txts[i].setTextColor(getResources().getColor(on ? R.color.light_red : R.color.merchants_step_off));
            imgs[i].setImageResource(on ? R.drawable.icon_checked : R.drawable.icon_checkno);
        }
    }

    /** 逐级选择地区, 直到没有下级 */
    private void chooseRegion(final String parentId, final String prefix) {
        SPPersonRequest.getRegionList(parentId, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                // An empty child list means the previous pick was the last level, so parentId is
                // the chosen region.
                final List<JSONObject> regions = (List<JSONObject>) response;
                if (regions.isEmpty()) {
                    districtId = parentId;
                    storeDistrictTv.setText(prefix);
                    return;
                }
                String[] names = new String[regions.size()];
                for (int i = 0; i < names.length; i++) names[i] = regions.get(i).optString("name");
                // Each pick recurses with the picked id and its name appended. Picking A, then B
                // where B has no children, stores B's id and shows AB.
                new AlertDialog.Builder(SPMerchantsShopActivity.this).setTitle("选择地区")
                        .setItems(names, (dialog, which) -> chooseRegion(regions.get(which).optString("id"), prefix + names[which]))
                        .show();
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    private void chooseCategory() {
        SPShopRequest.getDistributeCategory(new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                List<String> names = new ArrayList<>();
                // Categories are shown by name and are later sent by name.
                for (SPCategory category : (List<SPCategory>) response) names.add(category.getName());
                choose("经营类目", names.toArray(new String[0]), typeTv);
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    private void choose(String title, final String[] items, final TextView target) {
        // The picked entry is written into the label, which is where the step checks and submit
        // read it.
        new AlertDialog.Builder(this).setTitle(title).setItems(items, (dialog, which) -> target.setText(items[which])).show();
    }

    private void chooseDate(final TextView target) {
        Calendar now = Calendar.getInstance();
        // Calendar months start at 0, hence month + 1. The picker opens on today.
        new DatePickerDialog(this, (view, year, month, day) ->
                target.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day)),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a reply without a Uri.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        Uri uri = data.getData();
        try {
            // SPUtils.copyToCache turns the Uri into the File that submit uploads. The preview is
            // set only if that call succeeds; on failure licenceFile keeps its previous value.
            licenceFile = SPUtils.copyToCache(this, uri, "licence.jpg");
            photoImg.setImageURI(uri);
        } catch (Exception e) {
            showFailedToast("图片读取失败");
        }
    }

    /**
     * Shows the message and returns false, so a check can refuse in a single return statement.
     */
    private boolean refuse(String msg) {
        showToast(msg);
        return false;
    }

    private static String text(TextView view) {
        // Trimmed, so isEmpty treats a field of only spaces as empty.
        return view.getText().toString().trim();
    }

    private static boolean isEmpty(TextView view) {
        return text(view).isEmpty();
    }
}
