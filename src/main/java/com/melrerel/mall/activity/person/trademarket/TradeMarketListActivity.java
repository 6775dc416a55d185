/*
 * Shows a paged list of trade-market orders and lets the user take one. Pull-to-refresh reloads
 * page 1 through refreshData, and scrolling to the end appends the next page through loadMoreData;
 * both keep marketList holding every order fetched so far. Tapping a row opens a quantity dialog,
 * then a confirmation with the fee worked out from the user's grade, then a password keyboard. The
 * password, hashed by SPUtils.md5WithAuthCode, is sent with the stored id and num to
 * TradeMarketListRequest.jiedan. The Alipay authorization and pay-password checks read the
 * logged-in user that onResume refreshes into SPMobileApplication.
 */
package com.melrerel.mall.activity.person.trademarket;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.melrerel.common.NativeRouter;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.person.user.SPPayPwdActivity;
import com.melrerel.mall.adapter.ListDividerItemDecoration;
import com.melrerel.mall.adapter.TradeMarketListAdapter;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.http.person.TradeMarketListRequest;
import com.melrerel.mall.model.person.SPUser;
import com.melrerel.mall.model.person.TradeMarketListModel;
import com.melrerel.mall.utils.ClickUtils;
import com.melrerel.mall.utils.SPConfirmDialog;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.utils.TradeMarketListEditDialog;
import com.melrerel.mall.widget.KeyboardDialog;
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.ArrayList;
import java.util.List;

public class TradeMarketListActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener, TradeMarketListAdapter.OnItemClickListener {

    private TradeMarketListAdapter mAdapter;
    private SuperRefreshRecyclerView refreshRecyclerView;
    private Button publishBtn;
    /**
     * Page last requested. refreshData resets it to 1, and loadMoreData raises it before asking
     * and lowers it again when the request fails, so a failed page is asked for again on the next
     * load.
     */
    private int mPageIndex = 1;
    /**
     * Holds all orders fetched so far, merged page by page. Its max_num, which comes from the
     * latest page received, caps the quantity in the edit dialog.
     */
    private TradeMarketListModel marketList;
    /**
     * Indexed by the user's grade, so grade must be 0 to 4 or the lookup throws
     * IndexOutOfBoundsException; kept in step with percents by position.
     */
    private List<Double> proportion = new ArrayList<>();
    /**
     * Fee percentage shown to the user for each grade, read with the same grade index as
     * proportion.
     */
    private List<Integer> percents = new ArrayList<>();
    /**
     * Order id and entered quantity of the current take. onItemClick and the edit dialog set them,
     * and showDigitalKeyboard sends both to the server.
     */
    private int id;
    private String num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title is set before super.onCreate, because the base class reads it while
        // setContentView builds its layout.
        super.setCustomerTitle(true, true, "交易市场列表");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_market_list);
        ButterKnife.bind(this);
        super.init();

        // Both lists are filled once here and onItemClick reads them by the user's grade, so the
        // five entries in each must stay in matching order.
        proportion.add(1.0);
        proportion.add(0.6667);
        proportion.add(0.4286);
        proportion.add(0.3333);
        proportion.add(0.25);
        percents.add(50);
        percents.add(40);
        percents.add(30);
        percents.add(25);
        percents.add(20);
    }

    @Override
    public void initSubViews() {
        publishBtn = findViewById(R.id.btn_fbmd);

        View empty = findViewById(R.id.empty_rlayout);
        TextView emptyTxtv = findViewById(R.id.empty_txtv);
        emptyTxtv.setText("没有数据哦~");

        refreshRecyclerView = findViewById(R.id.super_recyclerview);
        refreshRecyclerView.setEmptyView(empty);
        // This activity serves as both the refresh listener and the load-more listener, so swipe
        // gestures reach onRefresh and onLoadMore below.
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);
        //使用自定义的ListDividerItemDecoration
        Drawable divider = this.getResources().getDrawable(R.drawable.divider_order_list_item);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(divider));
        mAdapter = new TradeMarketListAdapter(this, this);
        refreshRecyclerView.setAdapter(mAdapter);

        // Loads page 1; loadMoreData then asks for the pages after it.
        refreshData();
    }

    @Override
    public void initEvent() {
        // Opens the publish screen only when the click is not a quick repeat and the user already
        // has Alipay authorization. Every exit path still reports the click to
        // SensorsDataAutoTrackHelper.
        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // checkAli(null) reads the user from SPMobileApplication. A true result means the
                // authorization prompt was shown instead of opening the screen.
                if (checkAli(null)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent(TradeMarketListActivity.this, TradeMarketPublishActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    /**
     * Starts over at page 1 and replaces the whole adapter content. It is also called after a
     * successful take, so the remaining amounts shown are updated.
     */
    public void refreshData() {
        mPageIndex = 1;
        showLoadingSmallToast();
        TradeMarketListRequest.getList(mPageIndex, new SPSuccessListener() {
            @Override
            public void onRespone(String message, Object data) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // A null result shows the empty view. A non-null result replaces marketList,
                // dropping any pages appended before.
                if (data != null) {
                    marketList = (TradeMarketListModel) data;
                    mAdapter.updateData(marketList.getData());
                    refreshRecyclerView.showData();
                } else {
                    refreshRecyclerView.showEmpty();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String message, int errorCode) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(message);
            }
        });
    }

    public void loadMoreData() {
        // Example: after page 1 is shown, this asks for page 2. No loading toast is shown here;
        // the footer spinner is stopped in both callbacks.
        mPageIndex++;
        TradeMarketListRequest.getList(mPageIndex, new SPSuccessListener() {
            @Override
            public void onRespone(String message, Object data) {
                refreshRecyclerView.setLoadingMore(false);
                // A non-empty page is added after the orders already shown.
                if (data != null && data instanceof TradeMarketListModel) {
                    TradeMarketListModel more = (TradeMarketListModel) data;
                    if (more.getData() != null && more.getData().size() > 0) {
                        // The earlier orders are inserted in front of the new page's list, so the
                        // screen keeps page 1 before page 2, and the merged object takes the new
                        // page's other fields. An empty or non-model page leaves marketList
                        // unchanged, while mPageIndex keeps its raised value.
                        if (marketList != null && marketList.getData() != null) more.getData().addAll(0, marketList.getData());
                        marketList = more;
                        mAdapter.updateData(marketList.getData());
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String message, int errorCode) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(message);
                // Undoes the increment above, so the same page number is requested on the next
                // load.
                mPageIndex--;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the user each time this screen returns, so the grade, Alipay flag and pay
        // password read from the stored user reflect changes made in the authorization or
        // pay-password screens.
        SPUserRequest.getUserInfo(new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object data) {
                hideLoadingSmallToast();
                if (data != null) {
                    SPMobileApplication.getInstance().setLoginUser((SPUser) data);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String failuredMsg, int errorCode) {
                showFailedToast(failuredMsg);
                hideLoadingSmallToast();
            }
        });
    }

    @Override
    public void onItemClick(TradeMarketListModel.DataBean data) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Stored only for a tap that opens the dialog, so the order taken is the one shown.
        id = data.getId();
        // The quantity limits come from the list's max_num and the row's surplus_num. The quantity
        // typed reaches num through the clickOk listener, and the positive button then reads it.
        TradeMarketListEditDialog editDialog = new TradeMarketListEditDialog.Builder(TradeMarketListActivity.this)
                .setMax_num(marketList.getMax_num(), data.getSurplus_num())
                .setGetOrdetIdListener(new TradeMarketListEditDialog.ConfirmDialogListener() {
                    @Override
                    public void clickOk(String quantity) {
                        num = quantity;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (SPStringUtils.isEmpty(num)) {
                            showToast("发布数量为空");
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            return;
                        }
                        if (ClickUtils.isFastDoubleClick()) {
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            return;
                        }
                        // With no logged-in user, nothing happens beyond closing the dialog and
                        // tracking the click.
                        SPUser spUser = SPMobileApplication.getInstance().getLoginUser();
                        if (spUser != null) {
                            if (checkAli(spUser)) {
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                return;
                            }
                            // Without a pay password, the user is sent to set one instead of
                            // seeing the confirmation.
                            if (spUser.getPaypwd() != null && !SPStringUtils.isEmpty(spUser.getPaypwd())) {
                                int grade = spUser.getGrade();
                                double multiplier = proportion.get(grade);
                                // Worked example: num "100" at grade 1 gives fee 100 × 0.6667 =
                                // 66.67 and total 166.67. Both are passed to SPUtils.roundDouble
                                // with 4, and the message shows 40 taken from percents. parseInt
                                // throws NumberFormatException if num is not a whole number.
                                double fee = Integer.parseInt(num) * multiplier;
                                double roundTotal = SPUtils.roundDouble(Integer.parseInt(num) + fee, 4);
                                String total = String.valueOf(roundTotal);
                                String percent = String.valueOf(percents.get(grade));
                                double roundFee = SPUtils.roundDouble(fee, 4);
                                String feeText = String.valueOf(roundFee);
                                String message = "合计交易" + total + "个，手续费" + percent + "%，(" + feeText + "个极客豆)";
                                String title = "接单数量:" + num;
                                showConfirmDialog(message, title, "接单", new SPConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void clickOk(int buriedPointId) {
                                        // The password keyboard, which submits the take, opens
                                        // only after the user accepts this confirmation.
                                        showDigitalKeyboard();
                                    }
                                }, 1);
                            } else {
                                toSetPayPwd(spUser);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .create();
        editDialog.show();
    }

    /**
     * Returns true when the user's getAliPayHasAuthed() is 0, after showing a dialog whose confirm
     * button opens the authorization page through NativeRouter; callers stop their action on true.
     * A null argument means the stored login user is used.
     */
    private boolean checkAli(SPUser spUser) {
        if (spUser == null) {
            spUser = SPMobileApplication.getInstance().getLoginUser();
        }
        if (spUser.getAliPayHasAuthed() == 0) {
            final SPUser finalUser = spUser;
            showConfirmDialog("还未进行支付宝认证，请先去认证！", "提示", "去认证", "暂不认证", new SPConfirmDialog.ConfirmDialogListener() {
                @Override
                public void clickOk(int buriedPointId) {
                    String url = "jktcmall://common?modulename=sp_auth&hasauth=" + finalUser.getAliPayHasAuthed();
                    NativeRouter.openPageByUrl(TradeMarketListActivity.this, url);
                }
            }, null, 1);
            return true;
        }
        return false;
    }

    private void showDigitalKeyboard() {
        KeyboardDialog dialog = new KeyboardDialog(this);
        dialog.setSureClickListener(new KeyboardDialog.SureClickListener() {
            @Override
            public void getPwd() {
                // Input that is blank after trimming sends nothing.
                if (!dialog.getPsw().trim().isEmpty()) {
                    String pwd = "";
                    try {
                        // If hashing throws, pwd stays empty and the toast below is shown instead
                        // of sending.
                        pwd = SPUtils.md5WithAuthCode(dialog.getPsw());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (SPStringUtils.isEmpty(pwd)) {
                        showToast("请输入支付密码");
                        return;
                    }
                    // Sends the id and num stored by onItemClick. On success the list is reloaded
                    // from page 1.
                    TradeMarketListRequest.jiedan(id, num, pwd, new SPSuccessListener() {
                        @Override
                        public void onRespone(String message, Object data) {
                            hideLoadingSmallToast();
                            showToast("接单成功");
                            refreshData();
                        }
                    }, new SPFailuredListener() {
                        @Override
                        public void onRespone(String message, int errorCode) {
                            hideLoadingSmallToast();
                            showFailedToast(message);
                        }
                    });
                }
            }
        });
        dialog.show();
    }

    /**
     * Offers to open SPPayPwdActivity, passing the user's mobile as "value" and 1 as "type".
     */
    private void toSetPayPwd(final SPUser user) {
        showConfirmDialog("你还未设置支付密码，请前往设置", "提示", new SPConfirmDialog.ConfirmDialogListener() {
            @Override
            public void clickOk(int buriedPointId) {
                Intent intent = new Intent(TradeMarketListActivity.this, SPPayPwdActivity.class);
                intent.putExtra("value", user.getMobile());
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        }, 113);
    }
}
