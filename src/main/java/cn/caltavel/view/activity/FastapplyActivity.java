/*
 * Runs a coach application form: the user enters name, ID number, phone, SMS code and password,
 * attaches eight photos, and the form is sent through UserInfoManager.register. Each photo slot n
 * (1 to 8) passes through a chain of activity results. A camera shot (request 10+n) or a gallery
 * pick (20+n) leads to startPhotoZoom, and its crop result (30+n) is saved to MediaStore, shown in
 * the slot and uploaded by getFileUrl into img_url[n-1]. isClick_Num carries the slot number from
 * the pick step to the upload, so these steps must run in that order. Submitting runs local checks
 * in judge, then a server check of the SMS code, and only then commit, which reads img_url.
 */
package cn.caltavel.view.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltavel.App;
import cn.caltavel.R;
import cn.caltavel.business.bean.PhoneCheckBean;
import cn.caltavel.business.bean.RegisterBean;
import cn.caltavel.business.bean.TokenBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.manager.BaseInfoManager;
import cn.caltavel.business.manager.FileManager;
import cn.caltavel.business.manager.UserInfoManager;
import cn.caltavel.business.vo.FileVo;
import cn.caltavel.business.vo.Model;
import cn.caltavel.business.vo.RegisterVo;
import cn.caltavel.business.vo.SettingVo;
import cn.caltavel.common.AppConKey;
import cn.caltavel.common.IntentKey;
import cn.caltavel.util.CommonUtil;
import cn.caltavel.util.IDCard;
import cn.caltavel.util.ToastUtils;
import cn.caltavel.util.ValidatorUtils;
import cn.caltavel.view.customview.ChooseHeadPortraitDialog;
import cn.caltavel.view.customview.CustomDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * File descripition:   教练快速申请页
 *
 */

public class FastapplyActivity extends BaseActivity {

    /**
     * Request codes for the camera step, one per photo slot: slot n uses 10+n, so PHOTOHRAPHO is
     * slot 1 and PHOTOHRAPHA_5 is slot 8. onActivityResult maps each code back to the matching
     * temp{n}.jpg file.
     */
    public static final int PHOTOHRAPHO = 11;// 拍照
    public static final int PHOTOHRAPHT = 12;// 拍照
    public static final int PHOTOHRAPHS = 13;// 拍照
    public static final int PHOTOHRAPHA_1 = 14;// 拍照
    public static final int PHOTOHRAPHA_2 = 15;// 拍照
    public static final int PHOTOHRAPHA_3 = 16;// 拍照
    public static final int PHOTOHRAPHA_4 = 17;// 拍照
    public static final int PHOTOHRAPHA_5 = 18;// 拍照
    /**
     * Request codes for the gallery pick step: slot n uses 20+n. The picked image's Uri comes back
     * in the result Intent's data and goes straight to startPhotoZoom.
     */
    public static final int PHOTOZOOMO = 21; // 缩放
    public static final int PHOTOZOOMT = 22; // 缩放
    public static final int PHOTOZOOMS = 23; // 缩放
    public static final int PHOTOZOOMA_1 = 24; // 缩放
    public static final int PHOTOZOOMA_2 = 25; // 缩放
    public static final int PHOTOZOOMA_3 = 26; // 缩放
    public static final int PHOTOZOOMA_4 = 27; // 缩放
    public static final int PHOTOZOOMA_5 = 28; // 缩放
    /**
     * Request codes for the crop step: slot n uses 30+n. startPhotoZoom picks one per slot, and
     * onActivityResult reads the cropped file back from the matching uriFile field.
     */
    public static final int PHOTORESOULTO = 31; // 结果
    public static final int PHOTORESOULTT = 32; // 结果
    public static final int PHOTORESOULTS = 33; // 结果
    public static final int PHOTORESOULTA_1 = 34; // 结果
    public static final int PHOTORESOULTA_2 = 35; // 结果
    public static final int PHOTORESOULTA_3 = 36; // 结果
    public static final int PHOTORESOULTA_4 = 37; // 结果
    public static final int PHOTORESOULTA_5 = 38; // 结果
    /**
     * Compared against resultCode in onActivityResult. 0 is the value of Activity.RESULT_CANCELED,
     * so a cancelled camera, gallery or crop screen ends the chain there. It is also the starting
     * value of isClick_Num, meaning no slot has been chosen yet.
     */
    public static final int NONE = 0;
    /**
     * MIME type used for both the gallery pick and the crop Intent, so images of any format are
     * offered.
     */
    public static final String IMAGE_UNSPECIFIED = "image/*";
    private RelativeLayout rl_right;
    private TextView rl_huoCode;
    private TextView tv_goLook;
    /**
     * Form fields read by judge, getMyCode, getRightCodeFor and commit. Each value is trimmed
     * before use, so surrounding spaces never reach validation or the server.
     */
    private EditText et_name, et_iphone, ed_pwd, et_code,ed_shenf;
    private CheckBox cb_war;
    private TextView tv_sure;
    /**
     * iv_1 to iv_8 are placeholder icons inside the slots, and each is hidden once its slot shows
     * a photo. iv_error only closes the rl_error banner.
     */
    private ImageView iv_1,iv_2,iv_3,iv_4,iv_5,iv_6,iv_7,iv_8,iv_error;
    /**
     * The eight tappable photo slots. changePhoto uses a slot's id to choose its request code, and
     * the slot's background is replaced by the chosen photo.
     */
    private LinearLayout ll_img1,ll_img2,ll_img3,ll_img4,ll_img5,ll_img6,ll_img7,ll_img8;
    private RelativeLayout rl_error;

    /**
     * Slot number (1 to 8) of the photo being processed. It is set when a camera or gallery result
     * arrives, and getFileUrl reads it later to choose the img_url index. It is 0 until the first
     * photo.
     */
    private int isClick_Num = NONE;
    //照相保存的图片地址
    private Uri uriFile1,uriFile2,uriFile3,uriFile4,uriFile5,uriFile6,uriFile7,uriFile8;
    /**
     * Filesystem path of the most recent image saved to MediaStore; every crop result overwrites
     * it.
     */
    private String picPath ;
    private Drawable photoDrawable;
    /**
     * Server settings, null until getData succeeds. showCallDialog reads the hotline number from
     * it.
     */
    private SettingVo.SettingData sv;
    /**
     * Every saved photo file, in the order chosen. It only grows, even when a slot is picked
     * again. getFileUrl uploads just its last entry.
     */
    private List<File> fileList = new ArrayList<>();

    @Override
    protected int createContentView() {
        // Layout that holds the form fields and the eight photo slots looked up in initView.
        return R.layout.ac_fastapply_layout;
    }

    @Override
    protected View createBarView() {
        // Inflated with no parent view. tvTitle and ivBack, used below, are not declared in this
        // class and come from BaseActivity.
        return getLayoutInflater().inflate(R.layout.common_title_layout4, null);
    }

    @Override
    protected void initView() {
        // Caches each view so onClick can tell clicks apart by comparing references.
        tvTitle.setText("教练快速提交申请");
        rl_right = (RelativeLayout) findViewById(R.id.rl_right);
        rl_huoCode = (TextView) findViewById(R.id.rl_huoCode);
        tv_goLook = (TextView) findViewById(R.id.tv_goLook);
        et_name = (EditText) findViewById(R.id.et_name);
        et_iphone = (EditText) findViewById(R.id.et_iphone);
        ed_pwd = (EditText) findViewById(R.id.ed_pwd);
        et_code = (EditText) findViewById(R.id.et_code);
        ed_shenf = (EditText) findViewById(R.id.ed_shenf);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        cb_war = (CheckBox) findViewById(R.id.cb_war);

        ll_img1= (LinearLayout) findViewById(R.id.ll_img1);
        ll_img2= (LinearLayout) findViewById(R.id.ll_img2);
        ll_img3= (LinearLayout) findViewById(R.id.ll_img3);
        ll_img4= (LinearLayout) findViewById(R.id.ll_img4);
        ll_img5= (LinearLayout) findViewById(R.id.ll_img5);
        ll_img6= (LinearLayout) findViewById(R.id.ll_img6);
        ll_img7= (LinearLayout) findViewById(R.id.ll_img7);
        ll_img8= (LinearLayout) findViewById(R.id.ll_img8);
        iv_1= (ImageView) findViewById(R.id.iv_1);
        iv_2= (ImageView) findViewById(R.id.iv_2);
        iv_3= (ImageView) findViewById(R.id.iv_3);
        iv_4= (ImageView) findViewById(R.id.iv_4);
        iv_5= (ImageView) findViewById(R.id.iv_5);
        iv_6= (ImageView) findViewById(R.id.iv_6);
        iv_7= (ImageView) findViewById(R.id.iv_7);
        iv_8= (ImageView) findViewById(R.id.iv_8);
        iv_error= (ImageView) findViewById(R.id.iv_error);
        rl_error= (RelativeLayout) findViewById(R.id.rl_error);
    }

    @Override
    protected void loadData() {
        // The only network work at start-up is fetching the app settings.
        getData();
    }

    /**
     * Requests the settings with the current access token. On success with a body, the data is
     * kept in sv and also stored in BaseInfoManager. A failure or an empty body leaves sv null, so
     * tapping the call button then does nothing.
     */
    private void getData() {
        TokenBean bean = new TokenBean();
        bean.access_token = App.access_token;
        BaseInfoManager.getInstance().getSettings(bean, new CommonCallback<SettingVo>() {
            @Override
            public void onResult(boolean isSuccess, SettingVo settingVo) {
                if (isSuccess) {
                    if (settingVo == null) {
                        return;
                    } else {
                        // The data is kept both here, for the call dialog, and in the shared
                        // manager.
                        sv = settingVo.data;
                        BaseInfoManager.getInstance().setSettingData(settingVo.data);
                    }

                }
            }
        });
    }

    @Override
    protected void setListener() {
        // Every registered view reports to onClick, with this activity as the listener.
        rl_right.setOnClickListener(this);
        rl_huoCode.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        iv_error.setOnClickListener(this);

        ll_img1.setOnClickListener(this);
        ll_img2.setOnClickListener(this);
        ll_img3.setOnClickListener(this);
        ll_img4.setOnClickListener(this);
        ll_img5.setOnClickListener(this);
        ll_img6.setOnClickListener(this);
        ll_img7.setOnClickListener(this);
        ll_img8.setOnClickListener(this);

        tv_goLook.setOnClickListener(this);
    }

    /**
     * Dispatches by view identity. Each photo slot opens the same chooser with its own view, and
     * the chooser reads that view's id to choose the slot.
     */
    @Override
    public void onClick(View v) {
        // ivBack comes from the base title bar; tapping it behaves like the system back key.
        if (v == ivBack) {
            onBackPressed();
        } else if (v == rl_right) {
            //客服电话在设置回来之后才有
            if (sv != null) {
                showCallDialog();
            }
        } else if (v == rl_huoCode) {
            //  发送手机验证码
            getMyCode();
        } else if (v == tv_sure) {
            //发送请求
            try {
                // judge is declared to throw Exception. Anything thrown is only printed, so the
                // tap ends without any message to the user.
                judge();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (v == ll_img1) {
            //第一张证件照
            changePhoto(ll_img1);
        } else if (v == ll_img2) {
            //第二张证件照
            changePhoto(ll_img2);
        }else if (v == ll_img3) {
            //第三张证件照
            changePhoto(ll_img3);
        } else if (v == ll_img4) {
            //第四张证件照
            changePhoto(ll_img4);
        }else if (v == ll_img5) {
            //第五张证件照
            changePhoto(ll_img5);
        } else if (v == ll_img6) {
            //第六张证件照
            changePhoto(ll_img6);
        }else if (v == ll_img7) {
            //第七张证件照
            changePhoto(ll_img7);
        } else if (v == ll_img8) {
            //第八张证件照
            changePhoto(ll_img8);
        }else if (v == iv_error) {
            //关闭错误提示
            rl_error.setVisibility(View.GONE);
        }else if (v ==tv_goLook) {
            //查看我们的资信
            Intent intent = new Intent(this, WebShowActivity.class);
            // The page opens inside WebShowActivity, which receives the address through the
            // IntentKey.WEB_VIEW_URL extra.
            intent.putExtra(IntentKey.WEB_VIEW_URL, "http://www.drivingschool.example/Store/Html/information_html/npttYw==");
            startActivity(intent);
        }
    }

    //获取验证码
    private void getMyCode() {
        // No request is made when the number fails ValidatorUtils.isMobile; checkPhoneNum has
        // already shown a toast and focused the field.
        if (checkPhoneNum()) {
            PhoneCheckBean bean = new PhoneCheckBean();
            bean.phone = et_iphone.getText().toString().trim();
            UserInfoManager.getInstance().getCheckCode(bean, new CommonCallback<Model>() {
                @Override
                public void onResult(boolean isSuccess, Model model) {
                    if (isSuccess) {
                        ToastUtils.toastshort("验证码已发送");
                        // Starts the 60-second countdown and disables the button, so no second
                        // code can be requested until onFinish enables it again.
                        countDownTimer.start();
                        rl_huoCode.setEnabled(false);
                    } else {
                        // On failure the server's msg is shown, and the button stays enabled for
                        // another try.
                        ToastUtils.toastshort(model.msg+"");
                    }
                }
            });
        }
    }
    /**
     * Confirm dialog that shows the trimmed hotline number from sv. sv.app_tel is read here, which
     * is why onClick only calls this after checking that sv is non-null.
     */
    private void showCallDialog() {
        CustomDialog dialog = new CustomDialog(this,
                "联系客服\n" + CommonUtil.trimStr(sv.app_tel),
                "取消", "呼叫");
        dialog.setListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onSure() {
                // ACTION_CALL places the call at once instead of opening the dialer; Android
                // allows this only when the app holds the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + CommonUtil.trimStr(sv.app_tel)));
                startActivity(intent);
            }

            @Override
            public void onCancle() {

            }
        });
        dialog.show();
    }

    //判断手机号合法性
    private boolean checkPhoneNum() {
        // Shared by getMyCode and judge. On failure it shows its own toast and focuses the phone
        // field, which is why judge's branch for it is empty.
        if (!ValidatorUtils.isMobile(et_iphone.getText().toString().trim())) {
            ToastUtils.toastshort("您的手机号不对哦");
            et_iphone.requestFocus();
            return false;
        }
        return true;
    }
    /**
    //获取验证码倒计时
     **/
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000L, 1000) {

        // Fires about once per second for 60 seconds. The label shows whole seconds left: for
        // example, 45300 ms remaining gives 45300 / 1000 = 45 and the text 获取验证码(45).
        @Override
        public void onTick(long millisUntilFinished) {
            if (null != rl_huoCode) {
                rl_huoCode.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
            }
        }

        @Override
        public void onFinish() {
            // Restores the label and enables the button again, so a new code can be requested.
            if (null != rl_huoCode) {
                rl_huoCode.setEnabled(true);
                rl_huoCode.setText("获取验证码");
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels the timer before teardown so that no further ticks update the views of a
        // destroyed screen.
        countDownTimer.cancel();
        super.onDestroy();
    }

    //点击提交--判断合法
    private void judge() throws Exception {
        // The order of checks matters. The first check that fails shows its message and stops, so
        // each tap reports only one problem. getRightCodeFor runs only when every check passes.
        IDCard idCard = new IDCard();
        String strName = et_name.getText().toString().trim();
        String strNum = ed_shenf.getText().toString().trim();
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            ToastUtils.toastshort("姓名不能为空!");
        } else if (!IDCard.isChineseName(strName)) {
            ToastUtils.toastshort("您输入的姓名格式错误!");
        } else if (TextUtils.isEmpty(ed_shenf.getText().toString().trim())) {
            ToastUtils.toastshort("身份证号码不能为空!");
        } else if (!(idCard.IDCardValidate(strNum).equals(""))) {
            ToastUtils.toastshort(idCard.IDCardValidate(strNum));
        } else if (!checkPhoneNum()) {

        } else if (!checkCode()) {

        } else if (!checkPwd()) {

        } else if (!cb_war.isChecked()) {
            ToastUtils.toastshort("未同意用户协议!");
        } else if (cb_war.isChecked()) {
            // Reached only with the agreement box ticked; from here the code check moves to the
            // server.
            getRightCodeFor(strName, strNum);
        }
    }

    //检测合法后判断验证码
    private void getRightCodeFor(String strName, String strNum) {
        // Asks the server to confirm the SMS code for this phone, which is sent as account. commit
        // runs only from the success branch, so registration never starts with a rejected code.
        PhoneCheckBean bean = new PhoneCheckBean();
        bean.account = et_iphone.getText().toString().trim();
        bean.verifye_code = et_code.getText().toString().trim();
        UserInfoManager.getInstance().getRightCode(bean, new CommonCallback<Model>() {
            @Override
            public void onResult(boolean isSuccess, Model model) {
                if (isSuccess) {
                    // A rejected code shows the server's message and leaves the form as it is.
                    commit();
                } else {
                    ToastUtils.toastshort("" + model.msg );
                }
            }
        });
    }
    //验证码正确后检测提交
    private void commit() {
        // Builds the registration from the same trimmed fields that judge validated, plus the
        // user-type constant and the eight uploaded photo URLs.
        RegisterBean bean = new RegisterBean();
        bean.account = et_iphone.getText().toString().trim();
        bean.password = ed_pwd.getText().toString().trim();
        bean.class_id = AppConKey.USERTYPE;
        bean.user_name = et_name.getText().toString().trim();
        bean.verifye_code = et_code.getText().toString().trim();
        bean.id_card = ed_shenf.getText().toString().trim();
        // A slot whose upload never succeeded still holds null here. A slot whose upload returned
        // no URL holds a single space. Both are sent as they are.
        bean.id_image_a = img_url[0];//身份证正面
        bean.id_image_b = img_url[1];//身份证反面
        bean.coach_img_a = img_url[2];//教练证正面
        bean.coach_img_b = img_url[3];//教练证反面
        bean.driving_img = img_url[4];//驾驶证照片
        bean.id_user_img = img_url[5];//本人手持身份证+驾驶证+教练证
        bean.car_img = img_url[6];//教练车
        bean.guarantee_img = img_url[7];//工作室/保险单
        // On success a long toast is shown and the screen closes. On failure the screen stays
        // open, so the user can change the form and submit again.
        UserInfoManager.getInstance().register(bean, new CommonCallback<RegisterVo>() {
            @Override
            public void onResult(boolean isSuccess, RegisterVo registerVo) {
                if (isSuccess) {
                    ToastUtils.toastLong("您已提交成功，请等待工作人员审核!");
                    finish();
                } else {
                    ToastUtils.toastshort("" + registerVo.msg + " ");
               }
            }
        });
    }
    

    //检测注册密码是否为空
    private boolean checkPwd() {
        // Only emptiness is checked here. Like checkCode, it shows its own toast and focuses the
        // field, so judge adds no message of its own.
        if (TextUtils.isEmpty(ed_pwd.getText().toString().trim())) {
            ed_pwd.requestFocus();
            ToastUtils.toastshort("请输入注册密码");
            return false;
        }
        return true;
    }
    //检测验证码是否为空
    private boolean checkCode() {
        // Only emptiness is checked here; whether the code is right is asked of the server in
        // getRightCodeFor.
        if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
            et_code.requestFocus();
            ToastUtils.toastshort("请输入验证码");
            return false;
        }
        return true;
    }

    //以下是上传图片操作---------
    public String getRealPathFromURI(Uri contentUri) {
        // Turns a MediaStore content Uri into a filesystem path by reading its DATA column. It
        // returns null when the query yields no row.
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        // Only the one column that is needed is queried.
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        // The cursor is closed whether or not a row was read.
        cursor.close();
        return res;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled step stops here and leaves the slot's picture and its img_url entry
        // unchanged.
        if (resultCode == NONE)
            return;
        // 拍照
        if (requestCode == PHOTOHRAPHO) {
            // 设置文件保存路径这里放在跟目录下
            File picture = new File(Environment.getExternalStorageDirectory() + "/temp1.jpg");
            // Camera result for slot 1. The photo was written to temp1.jpg through EXTRA_OUTPUT,
            // so it is read back by path rather than from data. Setting isClick_Num here is what
            // later tells getFileUrl which img_url entry to fill. The seven blocks below do the
            // same for temp2 to temp8.
            isClick_Num = 1;
            startPhotoZoom(Uri.fromFile(picture),isClick_Num);
        }
        if (requestCode == PHOTOHRAPHT) {
            // 设置文件保存路径这里放在跟目录下
            File picture = new File(Environment.getExternalStorageDirectory() + "/temp2.jpg");
            isClick_Num = 2;
            startPhotoZoom(Uri.fromFile(picture),isClick_Num);
        }
        if (requestCode == PHOTOHRAPHS) {
            // 设置文件保存路径这里放在跟目录下
            File picture = new File(Environment.getExternalStorageDirectory() + "/temp3.jpg");
            isClick_Num = 3;
            startPhotoZoom(Uri.fromFile(picture),isClick_Num);
        }
        if (requestCode == PHOTOHRAPHA_1) {
            // 设置文件保存路径这里放在跟目录下
            File picture = new File(Environment.getExternalStorageDirectory() + "/temp4.jpg");
            isClick_Num = 4;
            startPhotoZoom(Uri.fromFile(picture),isClick_Num);
        }
        if (requestCode == PHOTOHRAPHA_2) {
            // 设置文件保存路径这里放在跟目录下
            File picture = new File(Environment.getExternalStorageDirectory() + "/temp5.jpg");
            isClick_Num = 5;
            startPhotoZoom(Uri.fromFile(picture),isClick_Num);
        }
        if (requestCode == PHOTOHRAPHA_3) {
            // 设置文件保存路径这里放在跟目录下
            File picture = new File(Environment.getExternalStorageDirectory() + "/temp6.jpg");
            isClick_Num = 6;
            startPhotoZoom(Uri.fromFile(picture),isClick_Num);
        }
        if (requestCode == PHOTOHRAPHA_4) {
            // 设置文件保存路径这里放在跟目录下
            File picture = new File(Environment.getExternalStorageDirectory() + "/temp7.jpg");
            isClick_Num = 7;
            startPhotoZoom(Uri.fromFile(picture),isClick_Num);
        }
        if (requestCode == PHOTOHRAPHA_5) {
            // 设置文件保存路径这里放在跟目录下
            File picture = new File(Environment.getExternalStorageDirectory() + "/temp8.jpg");
            isClick_Num = 8;
            startPhotoZoom(Uri.fromFile(picture),isClick_Num);
        }
        
        // A camera result may come back with a null Intent because the image went to EXTRA_OUTPUT.
        // That is why this check comes only after the camera branches; the gallery and crop
        // results below need data.
        if (data == null)
            return;

        // 读取相册缩放图片and读取相机缩放图片
        if (requestCode == PHOTOZOOMO) {
            // Gallery result for slot 1. The picked image's Uri is in data.getData(), and it is
            // cropped the same way as a camera shot.
            isClick_Num = 1;
            startPhotoZoom(data.getData(),isClick_Num);
        }
        if (requestCode == PHOTOZOOMT) {
            isClick_Num = 2;
            startPhotoZoom(data.getData(),isClick_Num);
        }
        if (requestCode == PHOTOZOOMS) {
            isClick_Num = 3;
            startPhotoZoom(data.getData(),isClick_Num);
        }
        if (requestCode == PHOTOZOOMA_1) {
            isClick_Num = 4;
            startPhotoZoom(data.getData(),isClick_Num);
        }
        if (requestCode == PHOTOZOOMA_2) {
            isClick_Num = 5;
            startPhotoZoom(data.getData(),isClick_Num);
        }
        if (requestCode == PHOTOZOOMA_3) {
            isClick_Num = 6;
            startPhotoZoom(data.getData(),isClick_Num);
        }
        if (requestCode == PHOTOZOOMA_4) {
            isClick_Num = 7;
            startPhotoZoom(data.getData(),isClick_Num);
        }
        if (requestCode == PHOTOZOOMA_5) {
            isClick_Num = 8;
            startPhotoZoom(data.getData(),isClick_Num);
        }
       
        //以下是展示图片--------
        // 处理结果
        if (requestCode == PHOTORESOULTO) {
            // Crop result for slot 1. The extras only have to be present; the cropped image is
            // read from uriFile1, the output Uri that startPhotoZoom chose for this slot.
            Bundle extras = data.getExtras();
            if (extras != null) {
                // try-with-resources closes the stream even when decoding or saving fails. Any
                // failure is only printed, and the slot keeps its old picture and img_url entry.
                try (InputStream in = getContentResolver().openInputStream(uriFile1)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);// 缩略图
                    // 尝试保存
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Compresses the bitmap at quality 100 into an in-memory stream.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    // Saves the bitmap into the system image store. The returned string is a
                    // content Uri, which getRealPathFromURI turns into a file path.
                    String url = MediaStore.Images.Media.insertImage(getContentResolver(),
                            bitmap,null,null);
                      Uri uri = Uri.parse(url);
                    picPath = getRealPathFromURI(uri);  
                    // The slot shows the saved copy, decoded from that path, and its placeholder
                    // icon is hidden.
                    photoDrawable = Drawable.createFromPath(picPath);
                    ll_img1.setBackgroundDrawable(photoDrawable);
                    iv_1.setVisibility(View.GONE);
                    // Appended last because getFileUrl uploads only the final list entry, which is
                    // this photo.
                    fileList.add(new File(picPath));
                    getFileUrl(fileList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Slot 2 follows the same steps as slot 1, using uriFile2, ll_img2 and iv_2. Its URL goes
        // to img_url[1], which commit sends as id_image_b.
        if (requestCode == PHOTORESOULTT) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                try (InputStream in = getContentResolver().openInputStream(uriFile2)) {
                    Bitmap photo = BitmapFactory.decodeStream(in);// 缩略图
                    // 尝试保存
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    String url = MediaStore.Images.Media.insertImage(getContentResolver(),
                            photo,null,null);
                    Uri uri = Uri.parse(url);
                    picPath = getRealPathFromURI(uri);
                    photoDrawable = Drawable.createFromPath(picPath);
                    ll_img2.setBackgroundDrawable(photoDrawable);
                    iv_2.setVisibility(View.GONE);
                    fileList.add(new File(picPath));
                    getFileUrl(fileList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Slot 3: the URL lands in img_url[2], sent as coach_img_a.
        if (requestCode == PHOTORESOULTS) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                try (InputStream in = getContentResolver().openInputStream(uriFile3)) {
                    Bitmap photo = BitmapFactory.decodeStream(in);// 缩略图
                    // 尝试保存
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    String url = MediaStore.Images.Media.insertImage(getContentResolver(),
                            photo,null,null);
                    Uri uri = Uri.parse(url);
                    picPath = getRealPathFromURI(uri);  
                    photoDrawable = Drawable.createFromPath(picPath);
                    ll_img3.setBackgroundDrawable(photoDrawable);
                    iv_3.setVisibility(View.GONE);
                    fileList.add(new File(picPath));
                    getFileUrl(fileList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Slot 4, reached through PHOTOHRAPHA_1 (14) or PHOTOZOOMA_1 (24). It crops to small4.jpg
        // with code 34, reads uriFile4, and getFileUrl writes index 3, which commit sends as
        // coach_img_b.
        if (requestCode == PHOTORESOULTA_1) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                try (InputStream in = getContentResolver().openInputStream(uriFile4)) {
                    Bitmap photo = BitmapFactory.decodeStream(in);// 缩略图
                    // 尝试保存
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    String url = MediaStore.Images.Media.insertImage(getContentResolver(),
                            photo,null,null);
                    Uri uri = Uri.parse(url);
                    picPath = getRealPathFromURI(uri);  
                    photoDrawable = Drawable.createFromPath(picPath);
                    ll_img4.setBackgroundDrawable(photoDrawable);
                    iv_4.setVisibility(View.GONE);
                    fileList.add(new File(picPath));
                    getFileUrl(fileList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Slot 5: the URL lands in img_url[4], sent as driving_img.
        if (requestCode == PHOTORESOULTA_2) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                try (InputStream in = getContentResolver().openInputStream(uriFile5)) {
                    Bitmap photo = BitmapFactory.decodeStream(in);// 缩略图
                    // 尝试保存
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    String url = MediaStore.Images.Media.insertImage(getContentResolver(),
                            photo,null,null);
                    Uri uri = Uri.parse(url);
                    picPath = getRealPathFromURI(uri);  
                    photoDrawable = Drawable.createFromPath(picPath);
                    ll_img5.setBackgroundDrawable(photoDrawable);
                    iv_5.setVisibility(View.GONE);
                    fileList.add(new File(picPath));
                    getFileUrl(fileList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Slot 6: the URL lands in img_url[5], sent as id_user_img.
        if (requestCode == PHOTORESOULTA_3) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                try (InputStream in = getContentResolver().openInputStream(uriFile6)) {
                    Bitmap photo = BitmapFactory.decodeStream(in);// 缩略图
                    // 尝试保存
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    String url = MediaStore.Images.Media.insertImage(getContentResolver(),
                            photo,null,null);
                    Uri uri = Uri.parse(url);
                    picPath = getRealPathFromURI(uri); 
                    photoDrawable = Drawable.createFromPath(picPath);
                    ll_img6.setBackgroundDrawable(photoDrawable);
                    iv_6.setVisibility(View.GONE);
                    fileList.add(new File(picPath));
                    getFileUrl(fileList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Slot 7: the URL lands in img_url[6], sent as car_img.
        if (requestCode == PHOTORESOULTA_4) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                try (InputStream in = getContentResolver().openInputStream(uriFile7)) {
                    Bitmap photo = BitmapFactory.decodeStream(in);// 缩略图
                    // 尝试保存
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    String url = MediaStore.Images.Media.insertImage(getContentResolver(),
                            photo,null,null);
                    Uri uri = Uri.parse(url);
                    picPath = getRealPathFromURI(uri);  
                    photoDrawable = Drawable.createFromPath(picPath);
                    ll_img7.setBackgroundDrawable(photoDrawable);
                    iv_7.setVisibility(View.GONE);
                    fileList.add(new File(picPath));
                    getFileUrl(fileList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Slot 8: the URL lands in img_url[7], sent as guarantee_img.
        if (requestCode == PHOTORESOULTA_5) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                try (InputStream in = getContentResolver().openInputStream(uriFile8)) {
                    Bitmap photo = BitmapFactory.decodeStream(in);// 缩略图
                    // 尝试保存
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    String url = MediaStore.Images.Media.insertImage(getContentResolver(),
                            photo,null,null);
                    Uri uri = Uri.parse(url);
                    picPath = getRealPathFromURI(uri);  
                    photoDrawable = Drawable.createFromPath(picPath);
                    ll_img8.setBackgroundDrawable(photoDrawable);
                    iv_8.setVisibility(View.GONE);
                    fileList.add(new File(picPath));
                    getFileUrl(fileList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Every result, whether handled above or not, is also passed to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Counts the uploads that succeeded; getFileUrl increments it.
     */
    private int count = 0;
    /**
     * Uploaded URLs by slot, at index slot number minus 1, read by commit in a fixed order. An
     * entry stays null until that slot's upload succeeds.
     */
    private String[] img_url = new String[8];
    /**
     * The index is taken from isClick_Num before the asynchronous upload starts. If another photo
     * changes isClick_Num in the meantime, this result still lands in its own slot. For example,
     * slot 4 gives index 3.
     */
    private void getFileUrl(List<File> files) {
        //只传刚选的这张，地址放进它那一格 (第isClick_Num格)
        final int index = isClick_Num - 1;
        // subList(size - 1, size) is a view of just the last element. Every caller appends to the
        // list just before this call, so the list holds at least one entry here.
        FileManager.getInstance().upLoad(tag, files.subList(files.size() - 1, files.size()), new CommonCallback<FileVo>() {

            @Override
            public void onResult(boolean isSuccess, FileVo fileVo) {
                if (isSuccess) {
                    // A success that has missing data or an empty URL still fills the slot, with a
                    // single space instead of leaving it null.
                    if (fileVo.data != null && !fileVo.data.url.isEmpty()) {
                        img_url[index] = fileVo.data.url;
                    } else {
                        img_url[index] =" ";
                    }
                    // Counts only successful responses, including ones that stored the
                    // single-space value.
                    count++;
                } else {
                    // On failure the slot keeps its previous value and the count does not change.
                    ToastUtils.toastshort("" + fileVo.msg);
                }

            }
        });
    }
//截取图片
    private void startPhotoZoom(Uri uri,int num) {
        // Asks an app that handles this crop action to cut the image to a square, scale it to 300
        // x 300, and write it as JPEG to small{num}.jpg. The result then returns with the crop
        // request code 30+num.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        
        // num must be 1 to 8; any other value starts nothing, and the chain ends silently. Each
        // case stores its output Uri in uriFile{num}, because onActivityResult reads the cropped
        // file from there and not from the result Intent.
        switch (num){
            case 1:
                uriFile1 = Uri.parse("file:///"+ Environment.getExternalStorageDirectory().getPath()+"/small1.jpg");
                intent.putExtra("output", uriFile1);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                startActivityForResult(intent, PHOTORESOULTO);
                break;
            case 2:
                uriFile2 = Uri.parse("file:///"+ Environment.getExternalStorageDirectory().getPath()+"/small2.jpg");
                intent.putExtra("output", uriFile2);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                startActivityForResult(intent, PHOTORESOULTT);
                break;
            case 3:
                uriFile3 = Uri.parse("file:///"+ Environment.getExternalStorageDirectory().getPath()+"/small3.jpg");
                intent.putExtra("output", uriFile3);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                startActivityForResult(intent, PHOTORESOULTS);
                break;
            case 4:
                uriFile4 = Uri.parse("file:///"+ Environment.getExternalStorageDirectory().getPath()+"/small4.jpg");
                intent.putExtra("output", uriFile4);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                startActivityForResult(intent, PHOTORESOULTA_1);
                break;
            case 5:
                uriFile5 = Uri.parse("file:///"+ Environment.getExternalStorageDirectory().getPath()+"/small5.jpg");
                intent.putExtra("output", uriFile5);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                startActivityForResult(intent, PHOTORESOULTA_2);
                break;
            case 6:
                uriFile6 = Uri.parse("file:///"+ Environment.getExternalStorageDirectory().getPath()+"/small6.jpg");
                intent.putExtra("output", uriFile6);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                startActivityForResult(intent, PHOTORESOULTA_3);
                break;
            case 7:
                uriFile7 = Uri.parse("file:///"+ Environment.getExternalStorageDirectory().getPath()+"/small7.jpg");
                intent.putExtra("output", uriFile7);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG
                        .toString());
                startActivityForResult(intent, PHOTORESOULTA_4);
                break;
            case 8:
                uriFile8 = Uri.parse("file:///"+ Environment.getExternalStorageDirectory().getPath()+"/small8.jpg");
                intent.putExtra("output", uriFile8);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG
                        .toString());
                startActivityForResult(intent, PHOTORESOULTA_5);
                break;
        }
    }




    /**
     * Asks whether to take a photo or choose one, then starts the step for the tapped slot. The
     * camera uses request 10+n and writes temp{n}.jpg; a gallery pick uses request 20+n. The slot
     * is known only from the view id, so a view other than ll_img1 to ll_img8 starts nothing.
     */
    public void changePhoto(final View view) {
        ChooseHeadPortraitDialog dialog = new ChooseHeadPortraitDialog(this);
        dialog.setListener(new ChooseHeadPortraitDialog.DialogClickListener() {
            @Override
            public void onSure(ChooseHeadPortraitDialog.PhotoFromType type) {
                // Any type other than CATCH_PHOTO goes to the gallery branch.
                if (ChooseHeadPortraitDialog.PhotoFromType.CATCH_PHOTO == type) {
                    switch (view.getId()) {
                        case R.id.ll_img1:
                            // EXTRA_OUTPUT makes the camera write the full image to temp1.jpg on
                            // external storage. onActivityResult reads the same path for
                            // PHOTOHRAPHO.
                            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent1.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp1.jpg")));
                            startActivityForResult(intent1, PHOTOHRAPHO);
                            break;
                        case R.id.ll_img2:
                            Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent2.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp2.jpg")));
                            startActivityForResult(intent2, PHOTOHRAPHT);
                            break;
                        case R.id.ll_img3:
                            Intent intent3 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent3.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp3.jpg")));
                            startActivityForResult(intent3, PHOTOHRAPHS);
                            break;
                        case R.id.ll_img4:
                            Intent intent4 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent4.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp4.jpg")));
                            startActivityForResult(intent4, PHOTOHRAPHA_1);
                            break;
                        case R.id.ll_img5:
                            Intent intent5 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent5.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp5.jpg")));
                            startActivityForResult(intent5, PHOTOHRAPHA_2);
                            break;
                        case R.id.ll_img6:
                            Intent intent6 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent6.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp6.jpg")));
                            startActivityForResult(intent6, PHOTOHRAPHA_3);
                            break;
                        case R.id.ll_img7:
                            Intent intent7 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent7.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp7.jpg")));
                            startActivityForResult(intent7, PHOTOHRAPHA_4);
                            break;
                        case R.id.ll_img8:
                            Intent intent8 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent8.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp8.jpg")));
                            startActivityForResult(intent8, PHOTOHRAPHA_5);
                            break;
                    }
                } else {
                    switch (view.getId()) {
                        case R.id.ll_img1:
                            // 拍照取相册图片
                            Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT,
                                    null);
                            // GET_CONTENT limited to images from the external media store; the
                            // chosen Uri comes back in the result's data.
                            intent1.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                            startActivityForResult(intent1, PHOTOZOOMO);
                            break;
                        case R.id.ll_img2:
                            // 拍照取相册图片
                            Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT,
                                    null);
                            intent2.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                            startActivityForResult(intent2, PHOTOZOOMT);
                            break;
                        case R.id.ll_img3:
                            // 拍照取相册图片
                            Intent intent3 = new Intent(Intent.ACTION_GET_CONTENT,
                                    null);
                            intent3.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                            startActivityForResult(intent3, PHOTOZOOMS);
                            break;
                        case R.id.ll_img4:
                            // 拍照取相册图片
                            Intent intent4 = new Intent(Intent.ACTION_GET_CONTENT,
                                    null);
                            intent4.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                            startActivityForResult(intent4, PHOTOZOOMA_1);
                            break;
                        case R.id.ll_img5:
                            // 拍照取相册图片
                            Intent intent5 = new Intent(Intent.ACTION_GET_CONTENT,
                                    null);
                            intent5.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                            startActivityForResult(intent5, PHOTOZOOMA_2);
                            break;
                        case R.id.ll_img6:
                            // 拍照取相册图片
                            Intent intent6 = new Intent(Intent.ACTION_GET_CONTENT,
                                    null);
                            intent6.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                            startActivityForResult(intent6, PHOTOZOOMA_3);
                            break;
                        case R.id.ll_img7:
                            // 拍照取相册图片
                            Intent intent7 = new Intent(Intent.ACTION_GET_CONTENT,
                                    null);
                            intent7.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED
                            );
                            startActivityForResult(intent7, PHOTOZOOMA_4);
                            break;
                        case R.id.ll_img8:
                            // 拍照取相册图片
                            Intent intent8 = new Intent(Intent.ACTION_GET_CONTENT,
                                    null);
                            intent8.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                            startActivityForResult(intent8, PHOTOZOOMA_5);
                            break;
                    }
                }
            }

            @Override
            public void onCancle() {
            }
        });
        // The listener is set before the dialog is shown, so the user's first choice is delivered.
        dialog.show();
    }
}
