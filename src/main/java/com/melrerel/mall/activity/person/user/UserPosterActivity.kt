/*
 * Shows a promotion poster with the user's avatar, nickname, phone and a QR image that the server
 * builds from an invite link carrying the user's ID, URL-encoded together with the avatar address.
 * Once the QR bitmap arrives, the ImageView's drawing cache is turned on. A long press, confirmed
 * in a dialog, saves that cache as share_poster.jpg in the camera folder and asks the media
 * scanner to index it. The share button works only after that save: it looks for the same file and
 * hands it to a ShareAction limited to WeChat and WeChat Moments. So the save must come before any
 * share.
 */
package com.melrerel.mall.activity.person.user

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.melrerel.mall.R
import com.melrerel.mall.activity.common.SPBaseActivity
import com.melrerel.mall.common.SPMobileConstants
import com.melrerel.mall.global.SPMobileApplication
import com.melrerel.mall.utils.SPConfirmDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLEncoder

class UserPosterActivity : SPBaseActivity() {
    /**
     * Camera folder path ending in a separator; saveImage and share both append the same file name
     * to it, so they refer to one file.
     */
    private val imageDataPath = Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator
    var userHeadImg: ImageView? = null
    var userNameTv: TextView? = null
    var iv_qr: ImageView? = null
    private var headFile: File? = null
    private val desUri = Uri.fromFile(File(Environment.getExternalStorageDirectory(), "share_poster.jpg"))

    /**
     * Only errors reach the user, as a toast of the throwable message; result, cancel and start
     * are ignored.
     */
    private val umShareListener = object : UMShareListener {
        override fun onResult(shareMedia: SHARE_MEDIA) {

        }

        override fun onError(shareMedia: SHARE_MEDIA, throwable: Throwable) {
            showToast(throwable.message)
        }

        override fun onCancel(shareMedia: SHARE_MEDIA) {

        }

        override fun onStart(shareMedia: SHARE_MEDIA) {}

    }

    var user_phone: TextView? =null;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.setCustomerTitleMore(true, "推广海报")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_poster)
        ButterKnife.bind(this)
        super.init()
    }

    override fun initSubViews() {
        userHeadImg = findViewById<ImageView>(R.id.user_head_img)
        userNameTv = findViewById<TextView>(R.id.user_name_tv)
        user_phone= findViewById<TextView>(R.id.user_phone)
        iv_qr = findViewById<ImageView>(R.id.iv_qr)

        val loginUser = SPMobileApplication.getInstance().loginUser
        if (loginUser != null) {
            // The avatar comes from SPMobileConstants.KEY_HEAD_PIC, not from loginUser. The
            // placeholder shows while it loads, and DiskCacheStrategy.SOURCE caches the downloaded
            // source data.
            Glide.with(this).load(SPMobileConstants.KEY_HEAD_PIC).asBitmap().fitCenter()
                    .placeholder(R.drawable.person_default_head)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(userHeadImg)

            // Html.fromHtml renders the nickname in a red font span inside brackets after the
            // fixed prefix.
            userNameTv!!.text = Html.fromHtml("我是 <font color='#ff4c4c'>【" + loginUser.nickName + "】</font>")
            user_phone!!.text=loginUser.mobile;
        }
        loginUser!!.userID

        // 推广二维码，由服务端按邀请链接生成
        val qrUrl = SPMobileConstants.BASE_HOST + "/index.php?m=Api&c=User&a=poster_qrcode&data=" + URLEncoder.encode("https://mall.example//index.php?m=Mobile&c=Index&a=index&first_leader=" + loginUser.userID) + "&head_pic=" + URLEncoder.encode(SPMobileConstants.KEY_HEAD_PIC)

        // Loading into a custom target rather than straight into the view lets the callback enable
        // the drawing cache, which clickOk later reads.
        val target = object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(logoBitmap: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                iv_qr?.setImageBitmap(logoBitmap)
                iv_qr?.setDrawingCacheEnabled(true)
            }
        }

        // The QR request uses the avatar placeholder until the server image arrives.
        Glide.with(this).load(qrUrl).asBitmap().fitCenter()
                .placeholder(R.drawable.person_default_head).into(target)
    }

    fun onBackBtnClick(view: View) {
        finish()
    }

    override fun initEvent() {
        if (iv_qr != null) {
            iv_qr!!.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(view: View?): Boolean {
                    // Returning true below marks the long press as consumed; the save runs only
                    // when the dialog's OK is pressed.
                    showConfirmDialog("保存我的海报", "提示", object : SPConfirmDialog.ConfirmDialogListener {
                        override fun clickOk(position: Int) {
                            // Copies the drawing cache into a new Bitmap. Before the QR code has
                            // loaded the cache is null, and nothing is saved.
                            iv_qr?.drawingCache?.let { saveImage(Bitmap.createBitmap(it)) }
                        }
                    }, 1)
                    return true
                }
            })
        }
        val moreBtn = findViewById<ImageButton>(R.id.titlebar_more_btn)
        // Turns the title bar's more button into the share entry point.
        moreBtn.setImageDrawable(resources.getDrawable(R.drawable.icon_share_black))
        moreBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                share()
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        })

    }

    /**
     * Called from the dialog's OK. It writes the bitmap as JPEG at quality 100, replacing any
     * earlier poster file, then broadcasts a scan request so the image shows up in the gallery.
     */
    internal fun saveImage(imageBitmap: Bitmap) {
        var imageDataPath = imageDataPath

        // Without mounted external storage nothing is written, so share keeps refusing until a
        // later save succeeds.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            showToast("SD存储卡不可用")
            return
        }
        val dir = File(imageDataPath)
        // The result of mkdirs is not checked; if the folder is missing, the stream constructor
        // below throws and reaches the catch.
        dir.mkdirs()

        imageDataPath += "/share_poster.jpg"

        try {
            val fos = FileOutputStream(imageDataPath)
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.close()
            // headFile is set only after the stream has been written and closed without an
            // exception.
            headFile = File(imageDataPath)
            val scannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scannerIntent.data = Uri.fromFile(headFile)
            sendBroadcast(scannerIntent)
        } catch (err: IOException) {
            err.printStackTrace()
            showToast("保存失败")
        }

    }

    private fun share() {
        // Same path that saveImage writes, so a poster saved in an earlier session also counts.
        val confirmFile = File("$imageDataPath/share_poster.jpg")
        if (!confirmFile.exists()) {
            showToast("请先长按海报保存图片")
            return
        }
        val shareAction = ShareAction(this)
        shareAction.withMedia(UMImage(this, confirmFile))
        // The share panel lists only WeChat and WeChat Moments.
        shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
        shareAction.setCallback(umShareListener)
        shareAction.open()
    }

    /**
     * Nothing to load here; initSubViews already starts both image requests.
     */
    override fun initData() {

    }
}
