/*
 * Shows and submits a user's real-name verification: a name, an ID number and a photo of the card.
 * On start it takes the login user from the application; if that user's auth state is 2 the form
 * is locked, and in any case previously stored details are fetched and filled into the fields and
 * image. Tapping the image opens a dialog to take or pick a photo. The result comes back through
 * onActivityResult, is decoded in shearPhoto and written by saveImage, which sets headFile. The
 * save button uploads the typed name and number together with headFile.
 */
package com.melrerel.mall.activity.person.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.common.SPMobileConstants;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPAuthRequest;
import com.melrerel.mall.model.person.SPUser;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.widget.PhotoDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Class: 实名认证
 */

public class SPAuthActivity extends SPBaseActivity implements View.OnClickListener {

    private String strSex;
    private String[] sexA = null;
    /**
     * Taken from the application's login user in initSubViews, and read again on every image tap
     * in onClick.
     */
    private SPUser mUser = null;
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell a gallery
     * pick from a camera capture.
     */
    private final static int REQUEST_CODE_PHOTO = 1;
    private final static int REQUEST_CODE_CAMERA = 2;  //拍照的请求标志

    private final static int REQUEST_CODE_GENDER = 257;
    private final static int REQUEST_CODE_NICK = 258;
    private final static int REQUEST_CODE_MOBILE = 259;
    private Calendar calendar;

    @BindView(R.id.iv_card)
    ImageView iv_card;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_card)
    EditText et_card;
    @BindView(R.id.btn_save)
    Button btn_save;
    /**
     * Stays null until saveImage writes the JPEG. It is sent to the upload as it stands, including
     * when null.
     */
    private File headFile;
    private String imageDataPath = Environment.getExternalStorageDirectory() //获取存储卡目录
            + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
    private Uri desUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "headimg.jpg"));
    /**
     * Set in takePhoto just before the camera intent is sent, and used as that intent's output
     * target.
     */
    private Uri imageUri;   // 拍照后的照片存储路径

    /**
     * Filled from the server in initData; updateUserInfo reads the edit texts through local
     * variables of the same names instead.
     */
    private String name, img, card;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "实名认证");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spuser_auth);
        // Binding has to follow setContentView, because the bound views only exist once the layout
        // is inflated.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {

        mUser = SPMobileApplication.getInstance().getLoginUser();

        // An auth state of 2 makes the form read-only: the save button is hidden, both fields stop
        // taking focus, and onClick ignores taps on the image.
        if (mUser.getHasAuthed() == 2) {
            btn_save.setVisibility(View.GONE);
            et_name.setFocusable(false);
            et_card.setFocusable(false);
        }

    }

    @Override
    public void initEvent() {
        btn_save.setOnClickListener(this);
        iv_card.setOnClickListener(this);
    }

    @Override
    public void initData() {
        SPAuthRequest.getAuthDetail(new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object object) {

                // A null result ends here without a message; otherwise the result is cast
                // unchecked to a string map.
                if (object == null) return;
                HashMap<String, String> map = (HashMap<String, String>) object;

                if (map != null) {
                    name = map.get("name");
                    card = map.get("card");
                    img = map.get("img");

                    // Empty or missing values leave the field as it was, so nothing the user has
                    // typed is cleared.
                    if (!SPStringUtils.isEmpty(name))
                        et_name.setText(name);
                    if (!SPStringUtils.isEmpty(card))
                        et_card.setText(card);

                    if (!SPStringUtils.isEmpty(img)) {
                        if (!img.startsWith("https://")){
                            img = "https://media.example/" + img;
                        }
                        // Loads the image as a bitmap, shows the placeholder while it loads, and
                        // caches the source data on disk.
                        Glide.with(SPAuthActivity.this)
                                .load(img)
                                .asBitmap()
                                .fitCenter()
                                .placeholder(R.drawable.photo)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(iv_card);
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String strResult, int errorType) {
                showFailedToast(strResult);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_card:

                // This early return skips the tracking call at the end of the method, so tracking
                // is done here as well.
                if (mUser.getHasAuthed() == 2) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                selectImage();
                break;
            case R.id.btn_save:
                updateUserInfo(); //更新用户信息
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void selectImage() {
        PhotoDialog photoDialog = new PhotoDialog(this, getString(R.string.user_head_title));
        photoDialog.setPhotoDialogLister(new PhotoDialog.PhotoDialogLister() {
            @Override
            public void takePhoto() {
                // The file is deleted and recreated empty so that each capture writes into a fresh
                // file; onActivityResult reopens this same name.
                File file = new File(Environment.getExternalStorageDirectory(), "idcard.jpg");
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    // On 6.0 and later the camera permission must be granted at runtime. If it is
                    // missing, a request with code 101 is made and the method returns, so this tap
                    // starts no capture.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //M为6.0
                        String[] mPermissionList = new String[]{Manifest.permission.CAMERA}; // 相机权限
                        for (int i = 0; i < mPermissionList.length; i++) {
                            if (checkSelfPermission(mPermissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(mPermissionList, 101/*权限申请自定义码*/);//自定义申请码
                                return;
                            }
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //通过FileProvider创建一个content类型的Uri
                        imageUri = FileProvider.getUriForFile(SPAuthActivity.this, getPackageName() + ".fileprovider", file);
                    } else {
                        imageUri = Uri.fromFile(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                //拍照,指定输出路径
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // With EXTRA_OUTPUT set, the camera writes the full image to the file, so the
                // result branch reads the file rather than the returned Intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }

            @Override
            public void choosePhoto() {
                // Opens the gallery filtered to images; the chosen item comes back as
                // data.getData() under REQUEST_CODE_PHOTO.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_CODE_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and any other request codes fall through without effect.
        switch (requestCode) {
            case REQUEST_CODE_PHOTO:
                if (resultCode == RESULT_OK) {
                    shearPhoto(data.getData());
                }
                break;
            case REQUEST_CODE_CAMERA:// 如果拍照成功，加载拍取的照片
                if (resultCode == RESULT_OK) {
                    File file = new File(Environment.getExternalStorageDirectory(), "idcard.jpg");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Reopens the capture file; on 7.0 and later it is wrapped through
                        // FileProvider using a fixed authority string.
                        shearPhoto(FileProvider.getUriForFile(this, "com.melrerel.mall.fileprovider", file));//通过FileProvider创建一个content类型的Uri
                    } else {
                        shearPhoto(Uri.fromFile(file));
                    }
                }
                break;
        }
    }

    //将图片保存在本地
    private void saveImage(Bitmap btp) {
        String tempUrl = "";
        // Writes only when external storage is mounted; otherwise a toast is shown and headFile
        // keeps whatever value it had.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(imageDataPath);
            dir.mkdirs();
            tempUrl = imageDataPath + "/idcard.jpg";
            try {
                FileOutputStream fos = new FileOutputStream(tempUrl);
                //将图片压缩到流中
                btp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                // 生成File文件，供上传使用
                headFile = new File(tempUrl);

                //notify 相册更新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(headFile));
                sendBroadcast(intent);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            showToast("SD存储卡不可用");
        }
    }

    //读取图片，保存并显示
    private void shearPhoto(Uri uri) {
        Bitmap bitmap = null;
        try {
            // The write-storage permission is checked first; if it is missing, permission is
            // requested and the photo is neither decoded nor saved.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //M为6.0
                String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                for (int i = 0; i < mPermissionList.length; i++) {
                    if (checkSelfPermission(mPermissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(mPermissionList, 101/*权限申请自定义码*/);//自定义申请码
                        return;
                    }
                }
            }
            // Decodes the whole image at full size through the content resolver, for both content
            // and file Uris.
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed decode leaves bitmap null, which skips the save and keeps the current image.
        if (bitmap != null) {
            saveImage(bitmap);
            // Returns when no saved file exists yet, as when storage was unmounted on the first
            // save.
            if (headFile == null) {
                return;
            }
            // The path is stored in a shared static constant, which is then turned into the Uri
            // used to display it.
            SPMobileConstants.KEY_HEAD_PIC = imageDataPath + "/idcard.jpg";
            iv_card.setImageURI(SPUtils.getImageUri(SPAuthActivity.this, SPMobileConstants.KEY_HEAD_PIC));
        }
    }


    /**
     * 上传实名信息
     */
    private void updateUserInfo() {
        // Reads the current text, not the values loaded from the server.
        String name = et_name.getText().toString();
        String card = et_card.getText().toString();

        // Name is checked before the card number, so with both empty only the name prompt appears;
        // the photo is not required here.
        if (SPStringUtils.isEmpty(name)) {
            showFailedToast("请输入姓名");
            return;
        }
        if (SPStringUtils.isEmpty(card)) {
            showFailedToast("请输入身份证号");
            return;
        }

        // The upload is handed headFile as it stands, which is null if no photo was saved in this
        // session.
        SPAuthRequest.uploadPic(name, card, headFile,
                new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object object) {
                        showSuccessToast(msg);
                    }
                },
                new SPFailuredListener(this) {
                    @Override
                    public void onRespone(String strResult, int errorType) {
                        showFailedToast(strResult);
                    }
                });
    }

}
