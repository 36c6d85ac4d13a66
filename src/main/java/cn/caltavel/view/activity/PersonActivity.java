/*
 * Shows and edits the logged-in user's profile: avatar, nickname, signature, intro and bank-card
 * status. loadData queries the server, stores the reply both in the shared UserInfoManager and in
 * the userInfoData field, and fills the views. onResume calls it, and so does every successful
 * update. The avatar flow chains activity results: changePhoto starts the camera (PHOTOHRAPH) or
 * the picker (PHOTOZOOM), and each of those results goes to startPhotoZoom. That method starts a
 * crop with request code PHOTORESOULT, whose result is decoded, shown, inserted into the media
 * store and uploaded. changePhoto, changeNicker, changeGender and changeJian take a View, the
 * signature used by click handlers named in layout XML.
 */
package cn.caltavel.view.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltavel.App;
import cn.caltavel.R;
import cn.caltavel.business.bean.UserInfoBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.manager.UserInfoManager;
import cn.caltavel.business.vo.FileReqVo;
import cn.caltavel.business.vo.Model;
import cn.caltavel.business.vo.UserInfoData;
import cn.caltavel.business.vo.UserInfoVo;
import cn.caltavel.common.IntentKey;
import cn.caltavel.util.ToastUtils;
import cn.caltavel.view.customview.ChooseHeadPortraitDialog;
import cn.caltavel.view.customview.PersonalInfoDkDialog;
import cn.caltavel.view.customview.PersonalInfoQianDialog;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PersonActivity extends BaseActivity {

    /**
     * Output location of the crop, set in startPhotoZoom and read in the PHOTORESOULT branch; that
     * branch depends on startPhotoZoom having run earlier in this same activity instance.
     */
    private Uri uriFile;
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * NONE is 0, the same value as Activity.RESULT_CANCELED, which is why onActivityResult
     * compares resultCode against it to skip cancelled results.
     */
    public static final int NONE = 0;
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2; // 缩放
    public static final int PHOTORESOULT = 3;// 结果
    /**
     * Local file path of the cropped avatar; it is reset to null before every decode, and the
     * upload runs only when it is non-empty.
     */
    private String picPath;
    private UserInfoData userInfoData;
    private TextView tv_briee;
    private TextView tv_ip;
    private TextView tv_gender;
    private TextView tv_nicker;
    private ImageView iv_photo;
    private RelativeLayout rl_yinCrad;
    private TextView tv_yinCrad;

    @Override
    protected int createContentView() {
        return R.layout.ac_person_layout;
    }

    @Override
    protected View createBarView() {
        return getLayoutInflater().inflate(R.layout.common_title_layout2, null);
    }

    @Override
    protected void initView() {
        tvTitle.setText("个人信息");
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        tv_nicker = (TextView) findViewById(R.id.tv_nicker);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_briee = (TextView) findViewById(R.id.tv_briee);
        tv_ip = (TextView) findViewById(R.id.tv_ip);
        rl_yinCrad = (RelativeLayout) findViewById(R.id.rl_yinCrad);
        tv_yinCrad = (TextView) findViewById(R.id.tv_yinCrad);
    }

    @Override
    protected void loadData() {
        // The field holds the login data until the reply arrives, then the reply. onClick chooses
        // between binding and editing from this field.
        userInfoData = UserInfoManager.getInstance().getLoginData();
        UserInfoBean bean = new UserInfoBean();
        bean.access_token = App.access_token;
        bean.uid = userInfoData.id;
        UserInfoManager.getInstance().queryUserInfo(bean, new CommonCallback<UserInfoVo>() {
            @Override
            public void onResult(boolean isSuccess, UserInfoVo userInfoVo) {
                // A successful reply with null data leaves every view and the stored login data
                // unchanged.
                if (isSuccess && userInfoVo.data != null) {
                    UserInfoManager.getInstance().setLoginData(userInfoVo.data);
                    userInfoData = userInfoVo.data;
                    Glide.with(PersonActivity.this).load(userInfoVo.data.head_portrait).centerCrop().crossFade().into(iv_photo);
                    tv_nicker.setText(userInfoVo.data.user_name);
                    tv_gender.setText(userInfoVo.data.signature);
                    tv_briee.setText(userInfoVo.data.abstracts);
                    tv_ip.setText(userInfoVo.data.account);
                    // A bank state of "0" is shown as unbound and any other value as bound;
                    // onClick applies the same rule when choosing the next screen.
                    if (userInfoVo.data.user_bank_state.equals("0")) {
                        tv_yinCrad.setText("未绑定");
                    } else {
                        tv_yinCrad.setText("已绑定");
                    }
                }
            }
        });
    }

    @Override
    protected void setListener() {
        rl_yinCrad.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ivBack) {
            onBackPressed();
        } else if (v == rl_yinCrad) {
            // Until the first reply arrives, this check uses the login data taken at the start of
            // loadData, so it can reflect the state before the latest server query.
            if (userInfoData.user_bank_state.equals("0")) {
                tv_yinCrad.setText("未绑定");
                Intent intent = new Intent(this, MerchantBankCardActivity.class);
                startActivity(intent);
            } else {
                tv_yinCrad.setText("已绑定");
                Intent intent = new Intent(this, EditBankCardActivity.class);
                startActivity(intent);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void startPhotoZoom(Uri uri) {
        // Uses the camera app's crop action. The extras ask for a 1:1 aspect, a 200 by 200 pixel
        // output, and a JPEG written to small1.jpg at the root of external storage.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        uriFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small1.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//返回格式
        startActivityForResult(intent, PHOTORESOULT);
    }

    // 对返回的图片进行处理才有显示结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 结果码不等于取消时候
        if (resultCode != NONE) {
            // The camera wrote its picture to temp.jpg, the file that changePhoto passed as
            // EXTRA_OUTPUT, so this branch runs before the null check because a capture result may
            // carry no data.
            if (requestCode == PHOTOHRAPH) {
                File picture = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
                startPhotoZoom(Uri.fromFile(picture));
            }
            // Picker and crop results without data stop here; the picker needs data.getData() and
            // the crop branch needs its extras.
            if (data == null) {
                return;
            }
            if (requestCode == PHOTOZOOM) {
                startPhotoZoom(data.getData());
            }
            if (requestCode == PHOTORESOULT) {
                // Non-null extras only gate the work; the bitmap itself is read back from uriFile,
                // not from the extras.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    picPath = null;
                    try (InputStream in = getContentResolver().openInputStream(uriFile)) {
                        Bitmap photo = BitmapFactory.decodeStream(in);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        iv_photo.setImageBitmap(photo);
                        // insertImage saves the bitmap to the media store and returns a content
                        // URI string, which getRealPathFromURI turns into a file path for the
                        // multipart upload.
                        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), photo, null, null));
                        picPath = getRealPathFromURI(uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The upload happens only when a path was found and the user is known. A failed
                // decode leaves picPath empty, so an earlier picture is not sent again.
                if (userInfoData != null && !TextUtils.isEmpty(picPath)) {
                    List<File> fileList = new ArrayList<>();
                    fileList.add(new File(picPath));

                    // On success loadData runs again so the avatar shown comes from the server's
                    // copy; on failure the locally decoded bitmap stays in iv_photo.
                    UserInfoManager.getInstance().updateHeadPortrait(userInfoData.id, tag, fileList, new CommonCallback<FileReqVo>() {
                        @Override
                        public void onResult(boolean isSuccess, FileReqVo fileReqVo) {
                            ToastUtils.toastshort("" + fileReqVo.msg);
                            if (isSuccess) {
                                loadData();
                            } else {
                                ToastUtils.toastshort("" + fileReqVo.msg);
                            }
                        }
                    });
                }
            }
            // Reached only for results that were not cancelled, since the call sits inside the
            // resultCode check.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reads the DATA column, which holds the file path, from the first row for the given URI, and
     * returns null when the query yields no rows.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }

    public void changePhoto(View view) {
        ChooseHeadPortraitDialog dialog = new ChooseHeadPortraitDialog(this);
        dialog.setListener(new ChooseHeadPortraitDialog.DialogClickListener() {
            @Override
            public void onSure(ChooseHeadPortraitDialog.PhotoFromType type) {
                // Any type other than CATCH_PHOTO opens the image picker over the external media
                // store.
                if (ChooseHeadPortraitDialog.PhotoFromType.CATCH_PHOTO == type) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                    startActivityForResult(intent, PHOTOHRAPH);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                    startActivityForResult(intent, PHOTOZOOM);
                }
            }

            @Override
            public void onCancle() {
            }
        });
        dialog.show();
    }

    public void changeNicker(View view) {
        // The dialog is filled with the current name; userInfoData must already be set, which
        // loadData in onResume ensures.
        PersonalInfoDkDialog dialog = new PersonalInfoDkDialog(this, userInfoData.user_name);
        dialog.setListener(new PersonalInfoDkDialog.DialogClickListener() {
            @Override
            public void onSure(String result) {
                // An unchanged name sends no request.
                if (!result.equals(userInfoData.user_name)) {
                    UserInfoBean bean = createInfoBean();
                    bean.user_name = result;
                    reqUpdate(bean);
                }
            }

            @Override
            public void onCancle() {

            }
        });
        dialog.show();
    }

    public void changeGender(View view) {
        PersonalInfoQianDialog dialog = new PersonalInfoQianDialog(this, userInfoData.signature);
        dialog.setListener(new PersonalInfoQianDialog.DialogClickListener() {
            @Override
            public void onSure(String result) {
                if (!result.equals(userInfoData.signature)) {
                    UserInfoBean bean = createInfoBean();
                    bean.signature = result;
                    // The signature goes through updateUserInfoNc without a progress dialog;
                    // failure is silent and success reloads the profile.
                    UserInfoManager.getInstance().updateUserInfoNc(bean, new CommonCallback<Model>() {
                        @Override
                        public void onResult(boolean isSuccess, Model model) {
                            if (isSuccess) {
                                loadData();
                            }
                        }
                    });
                }
            }

            @Override
            public void onCancle() {

            }
        });
        dialog.show();
    }

    public void changeJian(View view) {
        Intent intent = new Intent(this, WebShow1Activity.class);
        // Passes the abstracts value under the PERSON_BRI_URL key, so WebShow1Activity receives
        // whatever the server returned as the intro.
        intent.putExtra(IntentKey.PERSON_BRI_URL, userInfoData.abstracts);
        startActivity(intent);
    }

    /**
     * Builds the common part of every update request: the access token, plus the user id placed in
     * both uid and id; callers then set the one field being changed.
     */
    private UserInfoBean createInfoBean() {
        UserInfoBean bean = new UserInfoBean();
        bean.access_token = App.access_token;
        bean.uid = userInfoData.id;
        bean.id = userInfoData.id;
        return bean;
    }

    private void reqUpdate(UserInfoBean bean) {
        // The progress dialog is dismissed in the callback on both outcomes, before either toast.
        showProgressDialog();
        UserInfoManager.getInstance().updateUserInfo(bean, new CommonCallback<Model>() {
            @Override
            public void onResult(boolean isSuccess, Model model) {
                dismissDialog();
                if (isSuccess) {
                    ToastUtils.toastshort("" + model.msg);
                    loadData();
                } else {
                    ToastUtils.toastshort("" + model.msg);
                }
            }
        });
    }
}
