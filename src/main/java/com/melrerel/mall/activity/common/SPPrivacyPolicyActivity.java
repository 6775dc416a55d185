/*
 * Shows the app's privacy agreement as static formatted text under a title bar. onCreate sets the
 * title, inflates the layout, binds the text view and then hands control to the base class's init.
 * initData fills the bound view with the whole agreement. The other two hooks are left empty
 * because the page has no extra views or events.
 */
package com.melrerel.mall.activity.common;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;

/**
 * 类描述：隐私条款
 */
public class SPPrivacyPolicyActivity extends SPBaseActivity {


    /**
     * Filled by ButterKnife.bind in onCreate and null before that call, so any use of it must come
     * after binding.
     */
    @BindView(R.id.text_tv)
    TextView textTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of setContentView, which reads the title settings to add the title bar.
        super.setCustomerTitle(true, true, "隐私协议");
        super.onCreate(savedInstanceState);
        // The layout must be inflated before binding, since ButterKnife looks the text view up in
        // the inflated view tree.
        setContentView(R.layout.activity_spprivacy_policy);
        // Binding before init ensures textTv is assigned by the time the base class's setup runs,
        // in case that setup calls initData.
        ButterKnife.bind(this);
        super.init();
    }

    /**
     * Nothing in this class calls this method, so it runs only through the base class. It sets the
     * full agreement in a single call and relies on textTv already being bound.
     */
    @Override
    public void initData() {
        // Html.fromHtml turns each <b> pair into bold text and each <br> into a line break. Under
        // HTML rules, source newlines would collapse into spaces, so the paired <br><br> tags are
        // what put blank lines between the numbered sections.
        textTv.setText(Html.fromHtml("本应用尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更有个性化的服务，本应用会按照本隐私权协议的规定使用和披露您的个人信息。但本应用将以高度的勤勉、审慎义务对待这些信息。除本隐私权协议另有规定外，在未征得您事先许可的情况下，本应用不会将这些信息对外披露或向第三方提供。本应用会不时更新本隐私权协议。 您在同意本应用服务使用协议之时，即视为您已经同意本隐私权协议全部内容。本隐私权协议属于本应用服务使用协议不可分割的一部分。<br>" +
                "<br>" +
                "<b>1. 适用范围</b><br>" +
                "<br>" +
                "(a) 在您注册本应用帐号时，您根据本应用要求提供的个人注册信息；<br>" +
                "(b) 在您使用本应用网络服务，或访问本应用平台网页时，本应用自动接收并记录的您的浏览器和计算机上的信息，包括但不限于您的IP地址、浏览器的类型、使用的语言、访问日期和时间、软硬件特征信息及您需求的网页记录等数据、设备硬件序列号、设备唯一识别码、android ID、MAC地址、IMEI、ip地址、软件列表等；<br>" +
                "(c) 本应用通过合法途径从商业伙伴处取得的用户个人数据。<br>" +
                "您了解并同意，以下信息不适用本隐私权协议：<br>" +
                "(a) 您在使用本应用平台提供的搜索服务时输入的关键字信息；<br>" +
                "(b) 本应用收集到的您在本应用发布的有关信息数据，包括但不限于参与活动、成交信息及评价详情；<br>" +
                "(c) 违反法律规定或违反本应用规则行为及本应用已对您采取的措施。<br>" +
                "<br>" +
                "<b>2. 信息使用</b><br>" +
                "<br>" +
                "(a)本应用不会向任何无关第三方提供、出售、出租、分享或交易您的个人信息，除非事先得到您的许可，或该第三方和本应用（含本应用关联公司）单独或共同为您提供服务，且在该服务结束后，其将被禁止访问包括其以前能够访问的所有这些资料。<br>" +
                "(b) 本应用亦不允许任何第三方将从本应用平台获取的您的个人信息以任何手段编辑、出售或者无偿传播。任何本应用平台用户如从事上述活动，一经发现，本应用有权立即终止与该用户的服务协议。<br>" +
                "(c) 为服务用户的目的，本应用可能通过使用您的个人信息，向您提供您感兴趣的信息，包括但不限于向您发出产品和服务信息，或者与本应用合作伙伴共享信息以便他们向您发送有关其产品和服务的信息（后者需要您的事先同意）。<br>" +
                "<br>" +
                "<b>3. 信息披露</b><br>" +
                "<br>" +
                "在如下情况下，本应用将依据您的个人意愿或法律的规定全部或部分的披露您的个人信息：<br>" +
                "(a) 经您事先同意，向第三方披露；<br>" +
                "(b)为提供您所要求的产品和服务，而必须和第三方分享您的个人信息；<br>" +
                "(c) 根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；<br>" +
                "(d) 如您出现违反中华人民共和国有关法律、法规或者本应用服务协议或相关规则的情况，需要向第三方披露；<br>" +
                "(e) 如您是合法的知识产权投诉人并已提起投诉，应被投诉人要求，向被投诉人披露，以便双方处理可能的权利纠纷；<br>" +
                "(f) 在本应用平台上创建的某一交易中，如交易任何一方履行或部分履行了交易义务并提出信息披露请求的，本应用有权决定向该用户提供其交易对方的联络方式等必要信息，以促成交易的完成或纠纷的解决。<br>" +
                "(g) 其它本应用根据法律、法规或者网站协议认为合适的披露。<br>" +
                "<br>" +
                "<b>4. 信息存储和交换</b><br>" +
                "<br>" +
                "本应用收集的有关您的信息和资料将保存在本应用及（或）其关联公司的服务器上，这些信息和资料可能传送至您所在国家、地区或本应用收集信息和资料所在地的境外并在境外被访问、存储和展示。<br>" +
                "<br>" +
                "<b>5. Cookie的使用</b><br>" +
                "<br>" +
                "(a) 在您未拒绝接受cookies的情况下，本应用会在您的计算机上设定或取用cookies ，以便您能登录或使用依赖于cookies的本应用平台服务或功能。本应用使用cookies可为您提供更加周到的个性化服务，包括推广服务。<br>" +
                "(b) 您有权选择接受或拒绝接受cookies。您可以通过修改浏览器设置的方式拒绝接受cookies。但如果您选择拒绝接受cookies，则您可能无法登录或使用依赖于cookies的本应用网络服务或功能。<br>" +
                "(c) 通过本应用所设cookies所取得的有关信息，将适用本协议。<br>" +
                "<br>" +
                "<b>6. 信息安全</b><br>" +
                "<br>" +
                "(a) 本应用帐号均有安全保护功能，请妥善保管您的用户名及密码信息。本应用将通过对用户密码进行加密等安全措施确保您的信息不丢失，不被滥用和变造。尽管有前述安全措施，但同时也请您注意在信息网络上不存在“完善的安全措施”。<br>" +
                "<br>" +
                "<b>7.本隐私协议的更改</b><br>" +
                "<br>" +
                "(a)如果决定更改隐私协议，我们会在本协议中、本公司网站中以及我们认为适当的位置发布这些更改，以便您了解我们如何收集、使用您的个人信息，哪些人可以访问这些信息，以及在什么情况下我们会透露这些信息。<br>" +
                "(b)本公司保留随时修改本协议的权利，因此请经常查看。如对本协议作出重大更改，本公司会通过网站通知的形式告知。<br>" +
                "请您妥善保护自己的个人信息，仅在必要的情形下向他人提供。如您发现自己的个人信息泄密，尤其是本应用用户名及密码发生泄露，请您立即联络本应用客服，以便本应用采取相应措施。<br>" +
                "<br>" +
                "<b>8.以下情形中，您选择授权我们收集、使用您的个人信息：</b><br>" +
                "<br>" +
                "(a) 设备信息，用于确定设备识别码和通话状态，以保证账号登录的安全性。（如拒绝授权，将无法正常使用App服务;<br>" +
                "(b) 存储权限，用于缓存您在使用App过程中产生的文本、图像、视频等内容，（如拒绝授权，将无法正常使用App服务;<br>" +
                "(c) 摄像头，用于拍照。仅在个人信息上传头像场景中使用。（如拒绝授权，上述功能将无法使用。）;<br>" +
                "(d) 相册，仅用于头像上传、实名认证、保存分享照片场景中保存本地照片。（如拒绝授权，上述功能将无法使用。）;<br>" +
                "(e) 消息推送，用于允许本APP使用sdk 基于业务场景推送账户动态、商品信息、应用服务消息。（如拒绝授权，上述功能将无法使用。）;<br>" +
                "(f) 消息推送，用于允许本APP使用sdk 基于业务场景推送账户动态、商品信息、应用服务消息。（如拒绝授权，上述功能将无法使用。）;<br>" +
                "(g) 地理位置，用于允许APP调用sdk提供App统计分析，通过不通城市推送不通商品的服务，通过地理位置校准报表数据准确性，确认机主身份，提供基础反作弊能力。（如拒绝授权，上述功能将无法使用。）;<br>" +
                "    上述功能可能需要您在您的设备中向我们开启您的设备、存储、相机（摄像头）、相册、麦克风、蓝牙、消息推送、地理位置的访问权限，以实现这些功能所涉及的信息的收集和使用。请您注意，您开启这些权限即代表您授权我们可以收集和使用这些信息来实现上述功能，如您取消了这些授权，则我们将不再继续收集和使用您的这些信息，也无法为您提供上述与这些授权所对应的功能。<br>"));
    }

    /**
     * Left empty because the only view this page changes is bound by ButterKnife, so no manual
     * view lookup or setup is needed here.
     */
    @Override
    public void initSubViews() {

    }

    /**
     * Left empty because the page is read-only text with no click handlers or listeners to
     * register.
     */
    @Override
    public void initEvent() {

    }
}
