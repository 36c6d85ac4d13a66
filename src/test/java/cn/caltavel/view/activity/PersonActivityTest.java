/*
 * Checks the profile screen end to end: the shown fields, editing the nickname and signature
 * through a shared edit dialog, the intro and bank-card rows, and replacing the head portrait. The
 * portrait comes from the camera or the gallery, goes through a crop step and is uploaded. Helpers
 * open a row's dialog, type into it and read the next started screen. The portrait test plays the
 * camera, gallery and crop apps by writing the files they would leave and feeding their results
 * back. Each edit is confirmed against both the screen and the backend copy of the user.
 */
package cn.caltavel.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.caltavel.AppTestBase;
import cn.caltavel.R;
import cn.caltavel.backend.Backend;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Profile: the profile, nickname, signature, intro, bank card and head portrait. */
public class PersonActivityTest extends AppTestBase {

    /** Opens the row holding this view (the rows carry the android:onClick). */
    private static Dialog openRow(Activity activity, int id) {
        ((View) activity.findViewById(id).getParent()).performClick();
        // Returns whatever dialog opened last, so call it right after the row click.
        return ShadowDialog.getLatestDialog();
    }

    private static void edit(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.et_nick)).setText(text);
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static PersonActivity open(String account, String password) {
        login(account, password);
        PersonActivity activity = start(PersonActivity.class);
        // Waiting until tv_ip shows the account means the profile answer has arrived.
        waitFor(() -> account.equals(text(activity, R.id.tv_ip)));
        return activity;
    }

    /** A picture as the camera, gallery or crop app would leave it. */
    private static File picture(File file, int color) throws Exception {
        // The parent directory is created first because the target path may not exist yet; the
        // image is a 20 by 20 single-colour bitmap saved as JPEG at quality 90.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void showsAndEditsTheProfile() throws Exception {
        PersonActivity activity = open(COACH, COACH_PWD);
        assertEquals("王建国", text(activity, R.id.tv_nicker));
        assertEquals("安全第一，耐心教学", text(activity, R.id.tv_gender));
        assertEquals("已绑定", text(activity, R.id.tv_yinCrad));

        edit(openRow(activity, R.id.tv_nicker), "李建国");
        waitFor(() -> "李建国".equals(text(activity, R.id.tv_nicker)));
        // The new nickname is saved as user_name on the backend, not only shown on screen.
        assertEquals("李建国", Backend.get().user(COACH).optString("user_name"));
        edit(openRow(activity, R.id.tv_gender), "准时上课");
        waitFor(() -> "准时上课".equals(text(activity, R.id.tv_gender)));
        assertEquals("准时上课", Backend.get().user(COACH).optString("signature"));

        openRow(activity, R.id.tv_briee);
        Intent intro = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebShow1Activity.class.getName(), intro.getComponent().getClassName());
        // The intro row passes the backend's abstracts value as the page address.
        assertEquals(Backend.get().user(COACH).optString("abstracts"), intro.getStringExtra("person_bri_url"));
        click(activity, R.id.rl_yinCrad);
        assertEquals(EditBankCardActivity.class.getName(), nextScreen(activity));

        login("13800000002", "654321");
        // Built here rather than through start so the controller is kept and this screen can be
        // paused and resumed.
        ActivityController<PersonActivity> screen = Robolectric.buildActivity(PersonActivity.class).setup();
        PersonActivity noCard = screen.get();
        waitFor(() -> "未绑定".equals(text(noCard, R.id.tv_yinCrad)));
        click(noCard, R.id.rl_yinCrad);
        assertEquals(MerchantBankCardActivity.class.getName(), nextScreen(noCard));
        // 绑好卡回到这里: 按回来的资料去改卡
        Backend.get().user("13800000002").put("user_bank_state", "1");
        // Pausing and resuming makes the screen fetch the profile again, which is how it picks up
        // the new card state.
        screen.pause().resume();
        waitFor(() -> "已绑定".equals(text(noCard, R.id.tv_yinCrad)));
        click(noCard, R.id.rl_yinCrad);
        assertEquals(EditBankCardActivity.class.getName(), nextScreen(noCard));
    }

    @Test
    public void headPortraitFromCameraOrGalleryIsCroppedAndUploaded() throws Exception {
        PersonActivity activity = open(COACH, COACH_PWD);
        File dir = Environment.getExternalStorageDirectory();

        openRow(activity, R.id.iv_photo).findViewById(R.id.tv_catch_photo).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told to write to this uri; the test writes the photo there itself, as a
        // camera app would.
        Uri taken = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("temp.jpg", taken.getLastPathSegment());
        picture(new File(taken.getPath()), 0xff0000ff);
        // The camera result carries no data, so the app has to crop the file it named itself,
        // which the crop's data uri confirms.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(taken, crop.getData());

        openRow(activity, R.id.iv_photo).findViewById(R.id.tv_img_lib).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        Uri picked = Uri.fromFile(picture(new File(dir, "picked.jpg"), 0xff00ff00));
        // The gallery returns the chosen file's uri as the result data, and that uri becomes the
        // crop input.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(picked, crop.getData());

        // The crop writes its output; the media store keeps the copy the app saves and answers its path.
        picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 0xffff0000);
        File saved = new File(dir, "saved.jpg");
        mediaStore(activity, saved);
        // The uploaded bytes are later compared with saved.jpg, the file the media store answers
        // with, not with the crop output.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", "cropped"));
        waitForToast("头像上传成功");
        String url = Backend.get().user(COACH).optString("head_portrait");
        assertArrayEquals(Files.readAllBytes(saved.toPath()), Backend.get().upload(url));
        ImageView photo = (ImageView) activity.findViewById(R.id.iv_photo);
        // The new portrait loads asynchronously, so wait until a Glide drawable is set on the
        // image.
        waitFor(() -> photo.getDrawable() instanceof GlideDrawable);
    }
}
