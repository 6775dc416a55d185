/*
 * Submits a review for one purchased item: a goods rating, three shop ratings, text, optional
 * images and an anonymity flag. The item comes in the "comment" extra, and its lifting flag
 * decides which of two star-rating groups is shown. submit reads the ratings from that same group.
 * Images are picked through the SPImagePickActivity base, whose adapter adds the files to the
 * request. A successful post broadcasts a change action and closes the page.
 */
package com.melrerel.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPLoadingFailure;
import com.melrerel.mall.activity.common.SPImagePickActivity;
import com.melrerel.mall.activity.common.SPTextCounter;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.model.SPCommentData;
import com.melrerel.mall.widget.NoScrollGridView;
import com.melrerel.mall.widget.SPStarView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;

/**
 * 评价商品: 商品评分, 描述/物流/服务评分(自提订单用第二组, 没有物流), 评价内容, 图片, 匿名.
 * 传入 comment(SPCommentData); 成功后发出 com.melrerel.malls.comment_change 广播
 */
public class SPCommentOrderActivity extends SPImagePickActivity implements View.OnClickListener {

    @BindView(R.id.Edit_ll)
    LinearLayout EditLl;
    @BindView(R.id.product_pic_imgv)
    ImageView productImg;
    @BindView(R.id.product_name_txtv)
    TextView productTxt;
    @BindView(R.id.comment_content_edtv)
    EditText commentEdit;
    @BindView(R.id.limit_txtv)
    TextView commentTxtNum;
    @BindView(R.id.picGrid)
    NoScrollGridView picGrid;
    @BindView(R.id.addImg)
    ImageView addImg;
    @BindView(R.id.anonymous_evaluation_rb)
    ToggleButton anonymousEvaluationRb;
    @BindView(R.id.comment_descript_starv)
    SPStarView commentDescriptStarv;
    @BindView(R.id.comment_deliver_starv)
    SPStarView commentDeliverStarv;
    @BindView(R.id.comment_service_starv)
    SPStarView commentServiceStarv;
    @BindView(R.id.comment_good_starv)
    SPStarView commentGoodStarv;
    @BindView(R.id.comment_ll1)
    LinearLayout comment_ll1;
    @BindView(R.id.comment_ll2)
    LinearLayout comment_ll2;
    @BindView(R.id.comment_descript_starv2)
    SPStarView commentDescriptStarv2;
    @BindView(R.id.comment_deliver_starv2)
    SPStarView commentDeliverStarv2;
    @BindView(R.id.comment_service_starv2)
    SPStarView commentServiceStarv2;

    /**
     * Request code handed to the base image grid for the picker result.
     */
    private static final int REQUEST_PICK_IMAGE = 202;
    /**
     * Required: initData reads it straight from the "comment" extra and dereferences it, so
     * starting this page without that extra fails at once.
     */
    private SPCommentData mComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "评价晒单");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_order);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        initImageGrid(picGrid, REQUEST_PICK_IMAGE);
    }

    @Override
    public void initData() {
        mComment = (SPCommentData) getIntent().getSerializableExtra("comment");
        productTxt.setText(mComment.getGoodsName());
        // Lifting orders show the second group and hide the first; all other orders do the
        // opposite, so exactly one group is visible.
        comment_ll1.setVisibility(mComment.isLifting() ? View.GONE : View.VISIBLE);
        comment_ll2.setVisibility(mComment.isLifting() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initEvent() {
        addImg.setOnClickListener(this);
        findViewById(R.id.comment_submit_btn).setOnClickListener(this);
        // Updates the counter text as the review is typed, with 500 as the limit.
        commentEdit.addTextChangedListener(new SPTextCounter(commentTxtNum, 500));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addImg) {
            pickImage();
        } else if (v.getId() == R.id.comment_submit_btn) {
            submit();
        }
        // Every click on either control is reported to the Sensors Data tracker after it is
        // handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submit() {
        String content = commentEdit.getText().toString().trim();
        // The content was trimmed first, so whitespace-only text counts as empty.
        if (SPStringUtils.isEmpty(content)) {
            showToast("请填写评价内容");
            return;
        }
        boolean lifting = mComment.isLifting();
        RequestParams params = new RequestParams();
        params.put("order_id", mComment.getOrderId());
        params.put("rec_id", mComment.getRecId());
        params.put("goods_id", mComment.getGoodsId());
        params.put("content", content);
        // The goods rating always comes from the single goods star view; only the three shop
        // ratings switch groups.
        params.put("goods_rank", commentGoodStarv.getRank());
        // Reads from the group initData made visible; a lifting order takes describe_rank from
        // commentDescriptStarv2. Anonymity below is sent as 1 or 0.
        params.put("describe_rank", (lifting ? commentDescriptStarv2 : commentDescriptStarv).getRank());
        params.put("deliver_rank", (lifting ? commentDeliverStarv2 : commentDeliverStarv).getRank());
        params.put("service_rank", (lifting ? commentServiceStarv2 : commentServiceStarv).getRank());
        params.put("is_anonymous", anonymousEvaluationRb.isChecked() ? 1 : 0);
        try {
            // Image files are added under the "comment_img" key. A read failure aborts before the
            // loading indicator is shown, so nothing needs hiding.
            mImageAdapter.putFiles(params, "comment_img");
        } catch (Exception e) {
            showToast("图片读取失败");
            return;
        }
        showLoadingSmallToast();
        SPPersonRequest.commentGoods(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                showSuccessToast(msg);
                // Notifies receivers registered for this action that a review changed, before this
                // page closes.
                sendBroadcast(new Intent("com.melrerel.malls.comment_change"));
                finish();
            }
        }, new SPLoadingFailure(this));
    }
}
