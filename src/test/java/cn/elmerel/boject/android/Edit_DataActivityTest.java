/*
 * Tests the stewardess profile editor, reached as her home reaches it: MainActivity, her info
 * card, then the edit button. `editor()` returns it once her name has loaded. `photoFrom` opens
 * the photo dialog on add_edit, chooses camera (0) or gallery (1), and returns the activity
 * started for a result. The tests then answer that activity with `receiveResult`. A gallery pick
 * followed by cropping and saving updates her stewardess row and adds a stewardess_img row. Saving
 * without a photo is refused and leaves her img_id as it was. A camera photo goes on to cropping,
 * while a cancelled camera does not.
 */
package cn.elmerel.boject.android;

import static cn.elmerel.boject.android.CharterFlow.next;
import static cn.elmerel.boject.android.CharterFlow.text;
import static cn.elmerel.boject.android.CharterFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Every test logs in as the second member, whose stewardess row has name_id 1.
 */
@RunWith(RobolectricTestRunner.class)
public class Edit_DataActivityTest {

    /** Her profile editor, opened from her info card as the stewardess home opens it. */
    static Edit_DataActivity editor() {
        Wait.loggedIn("13800000002");
        // onekey "8" opens the page on which `StewardessHomeTest.hers` finds her title. It returns
        // the intent that starts My_MessageActivity, which is then built by hand.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "8")).setup().get();
        My_MessageActivity info = Robolectric.buildActivity(My_MessageActivity.class,
                StewardessHomeTest.hers(main, R.id.title, My_MessageActivity.class)).setup().get();
        info.findViewById(R.id.edit_data).performClick();
        Edit_DataActivity editor = next(info, Edit_DataActivity.class);
        // Her name appearing means the profile has loaded; typing earlier could be overwritten
        // when the loaded values arrive.
        Wait.until(() -> text(editor, R.id.text_name).equals("李华"));
        return editor;
    }

    /** Chooses 拍照 (0) or 相册 (1) in the photo dialog and returns what it starts. */
    static ShadowActivity.IntentForResult photoFrom(Edit_DataActivity editor, int choice) {
        editor.findViewById(R.id.add_edit).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        // Gets rather than peeks, so a later call returns the activity started after this one,
        // such as the cropper.
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    @Test
    public void sheEditsHerProfileWithAPhotoFromTheGallery() {
        Edit_DataActivity editor = editor();
        assertEquals("四川成都", text(editor, R.id.native_placea));
        type(editor, R.id.native_placea, "重庆");
        type(editor, R.id.autograph, "安全舒适每一程");
        ShadowActivity.IntentForResult gallery = photoFrom(editor, 1);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // A file URI as the gallery's reply. The editor answers it by starting the cropper for a
        // result.
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/me.png")));
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The cropper's reply carries the cropped Bitmap under "data"; that image is what the save
        // uploads.
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 33, Bitmap.Config.ARGB_8888)));
        // Emptied so that `next` below meets the card screen first.
        shadowOf(editor).clearNextStartedActivities(); // the gallery and the cropper
        editor.findViewById(R.id.apipay).performClick();

        TJiaActivity card = next(editor, TJiaActivity.class);
        // upd_id is her row's name_id.
        assertEquals("1", card.getIntent().getStringExtra("upd_id"));
        JSONObject she = Wait.standIn().store.find("stewardess", "name_id", "1");
        assertEquals("重庆", she.optString("native_place"));
        assertEquals("安全舒适每一程", she.optString("qianming"));
        // The new photo row is found through the img_id her row now points to. Its url is also
        // copied into her stewardess_imgs field.
        JSONObject photo = Wait.standIn().store.find("stewardess_img", "img_id", she.optString("img_id"));
        assertEquals("1", photo.optString("name_id"));
        assertEquals(photo.optString("url"), she.optString("stewardess_imgs"));
    }

    @Test
    public void savingWithoutAPhotoIsRefusedAndACameraPhotoGoesToCropping() {
        Edit_DataActivity editor = editor();
        // Her img_id before any save, used to show that the refused save changed nothing.
        String picture = Wait.standIn().store.find("stewardess", "name_id", "1").optString("img_id");
        editor.findViewById(R.id.apipay).performClick();
        assertEquals("上传图片失败，请检查是选择图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals(picture, Wait.standIn().store.find("stewardess", "name_id", "1").optString("img_id"));

        // The same editor is reused after the refusal, so choosing a photo still works after a
        // failed save.
        ShadowActivity.IntentForResult camera = photoFrom(editor, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null); // the photo is in the file it was given
        assertEquals("com.android.camera.action.CROP", shadowOf(editor).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aCancelledCameraStartsNoCropping() {
        Edit_DataActivity editor = editor();
        ShadowActivity.IntentForResult camera = photoFrom(editor, 0);
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_CANCELED, null); // no photo was taken
        // Cancelling started nothing, so the camera intent is still the last start in the plain
        // queue that getNextStartedActivity reads.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(editor).getNextStartedActivity().getAction()); // the last start
    }
}
