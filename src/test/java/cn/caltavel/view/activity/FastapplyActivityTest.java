/*
 * Drives the coach application screen end to end. Two ID photos are attached, one from the gallery
 * and one from the camera, each passed through a crop step. The form is then filled and submitted,
 * and the created user is read from the Backend. The test answers the camera, gallery and crop
 * intents itself by writing bytes to the files those intents name. The private count field, read
 * by reflection, tells when an upload reply has arrived; the private sv field holds the settings
 * behind the customer-service dialog.
 */
package cn.caltavel.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.caltavel.AppTestBase;
import cn.caltavel.R;
import cn.caltavel.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FastapplyActivityTest extends AppTestBase {

    private static final String PHONE = "13700000009";

    @Test
    public void applyWithCertificatePhoto() throws Exception {
        HeadHomeActivity home = start(HeadHomeActivity.class);
        click(home, R.id.tv_ask);
        // The screen is reached through the home page's apply button, so the intent that button
        // started is used to launch it.
        FastapplyActivity a = start(FastapplyActivity.class, shadowOf(home).getNextStartedActivity());
        // 相机、相册和裁剪是别的应用: 测试替它们写图并答 RESULT_OK。先传第二格 (身份证反面, 存成 png)
        Intent gallery = pickPhoto(a, R.id.ll_img2, R.id.tv_img_lib);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/42");
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(a).getNextStartedActivity();
        // The crop request works on the picked content URI and names its own output file in the
        // "output" extra.
        assertEquals(picked, crop.getData());
        Uri out = crop.getParcelableExtra("output");
        // The crop app's result is written to that output file before the result is delivered.
        Files.write(new File(out.getPath()).toPath(), new byte[]{7, 8, 9});
        mediaStore(a, new File(Environment.getExternalStorageDirectory(), "back.png"));
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("output", out));
        // 等上传的回复: count 是已拿到地址的张数
        waitFor(() -> ReflectionHelpers.<Integer>getField(a, "count") == 1);

        Intent camera = pickPhoto(a, R.id.ll_img1, R.id.tv_catch_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        // The camera result carries no data. The activity crops the EXTRA_OUTPUT file it chose
        // itself, as the next assertions show.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(shot), crop.getData());
        out = crop.getParcelableExtra("output");
        Files.write(new File(out.getPath()).toPath(), new byte[]{4, 5, 6});
        File saved = new File(Environment.getExternalStorageDirectory(), "saved.jpg");
        mediaStore(a, saved);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("output", out));
        assertEquals(View.GONE, a.findViewById(R.id.iv_1).getVisibility());
        waitFor(() -> ReflectionHelpers.<Integer>getField(a, "count") == 2);

        type(a, R.id.et_name, "张三");
        type(a, R.id.ed_shenf, "11010519491231002X");
        type(a, R.id.et_iphone, PHONE);
        click(a, R.id.rl_huoCode);
        waitForToast("验证码已发送");
        // The code the backend issued for this phone is typed back, so submission passes the code
        // check.
        type(a, R.id.et_code, Backend.get().lastCode(PHONE));
        type(a, R.id.ed_pwd, "abc123");
        ((CheckBox) a.findViewById(R.id.cb_war)).performClick();
        click(a, R.id.tv_sure);
        waitForToast("您已提交成功，请等待工作人员审核!");
        assertTrue(a.isFinishing());
        JSONObject user = Backend.get().user(PHONE);
        assertEquals("张三", user.getString("user_name"));
        assertEquals("2", user.getString("class_id"));
        assertEquals("abc123", user.getString("password"));
        // The file passed to mediaStore is the one uploaded. Photo a's stored bytes match
        // saved.jpg, and photo b's name ends in .png.
        assertArrayEquals(Files.readAllBytes(saved.toPath()), Backend.get().upload(user.getString("id_image_a")));
        assertTrue(user.getString("id_image_b").endsWith(".png"));
    }

    @Test
    public void submitChecksEveryFieldInTurn() {
        FastapplyActivity a = start(FastapplyActivity.class);
        // Each tap on submit names the first field in form order that is empty or invalid. Fixing
        // that field exposes the next one.
        refused(a, "姓名不能为空!");
        type(a, R.id.et_name, "Zhang");
        refused(a, "您输入的姓名格式错误!");
        type(a, R.id.et_name, "张三");
        refused(a, "身份证号码不能为空!");
        type(a, R.id.ed_shenf, "110105194912310021");
        refused(a, "身份证无效，不是合法的身份证号码。");
        type(a, R.id.ed_shenf, "11010519491231002X");
        refused(a, "您的手机号不对哦");
        type(a, R.id.et_iphone, PHONE);
        refused(a, "请输入验证码");
        // This code passes the local checks but was never issued, so only the backend refuses it
        // and no user is created.
        type(a, R.id.et_code, "000000");
        refused(a, "请输入注册密码");
        type(a, R.id.ed_pwd, "abc123");
        refused(a, "未同意用户协议!");
        ((CheckBox) a.findViewById(R.id.cb_war)).performClick();
        click(a, R.id.tv_sure);
        waitForToast("验证码错误");
        assertNull(Backend.get().user(PHONE));
    }

    @Test
    public void callsServiceAndOpensTheAgreement() {
        FastapplyActivity a = start(FastapplyActivity.class);
        // The service dialog needs sv, which is loaded after the screen starts, so the test waits
        // for it first.
        waitFor(() -> ReflectionHelpers.getField(a, "sv") != null);
        click(a, R.id.rl_right);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("联系客服\n4008001234", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());
        // 设置没拿到 (还没回来或失败了): 没有电话可打, 也不出错
        ReflectionHelpers.setField(a, "sv", null);
        click(a, R.id.rl_right);
        // With sv null the click opens no new dialog, so the latest dialog is still the earlier
        // one.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        click(a, R.id.tv_goLook);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(WebShowActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("教练注册协议", text(start(WebShowActivity.class, page), R.id.tv_title));
    }

    /** 点证件照格子, 在弹出的选择框里点 source, 返回发出的 startActivityForResult */
    private static Intent pickPhoto(Activity a, int cell, int source) {
        click(a, cell);
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Taps submit and reads the latest toast straight away without waiting, so this suits only
     * refusals shown synchronously.
     */
    private static void refused(Activity a, String toast) {
        click(a, R.id.tv_sure);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
