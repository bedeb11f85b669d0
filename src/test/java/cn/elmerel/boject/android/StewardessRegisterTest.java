package cn.elmerel.boject.android;

import static cn.elmerel.boject.android.CharterFlow.next;
import static cn.elmerel.boject.android.CharterFlow.pick;
import static cn.elmerel.boject.android.CharterFlow.text;
import static cn.elmerel.boject.android.CharterFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URI;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StewardessRegisterTest {

    /**
     * Types the seven text fields of the entry form; the refusal test depends on these being
     * complete, so clearing only the age isolates that one check.
     */
    static void fill(No_StwardessActivity entry) {
        type(entry, R.id.et_name, "王晓");
        type(entry, R.id.et_stature, "166cm");
        type(entry, R.id.et_time, "1996-05-01");
        type(entry, R.id.et_age, "28");
        type(entry, R.id.et_native_place, "江苏南京");
        type(entry, R.id.et_constellatory, "金牛座");
        type(entry, R.id.et_esidenta, "杭州");
    }

    @Test
    public void aMemberRegistersAsAStewardessWithHerSpecialties() {
        JSONObject member = Wait.loggedIn("13800000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "8")).setup().get();
        No_StwardessActivity entry = Robolectric.buildActivity(No_StwardessActivity.class,
                StewardessHomeTest.tapUntil(main, R.id.title, No_StwardessActivity.class)).setup().get(); // once he is known as none
        fill(entry);
        entry.findViewById(R.id.iv_photo).performClick();
        // Keeps the intent the photo tap started for a result, so the reply below is matched to
        // that same request.
        ShadowActivity.IntentForResult gallery = shadowOf(entry).getNextStartedActivityForResult();
        Uri photo = Uri.parse("file:///sdcard/DCIM/photo.png");
        // The content resolver shadow must answer this URI before the result arrives, or the entry
        // would have no stream to read; these three bytes are what the stored upload is checked
        // against at the end.
        shadowOf(entry.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(entry).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent next = StewardessHomeTest.tapUntil(entry, R.id.next_step, Stewardess_SpecialtyActivity.class); // once the photo is in
        Stewardess_SpecialtyActivity specialties = Robolectric.buildActivity(Stewardess_SpecialtyActivity.class, next).setup().get();
        // The English and Chinese boxes ticked here must later be stored as language_form "英语 汉语",
        // in that order.
        pick(specialties, R.id.linear_language, major -> {
            major.findViewById(R.id.box_english).performClick();
            major.findViewById(R.id.box_chinese).performClick();
            major.findViewById(R.id.next_step).performClick();
        });
        // The single major box ticked here must end up as the stored professional value "空乘".
        pick(specialties, R.id.stewardess_major, major -> {
            major.findViewById(R.id.box_empty).performClick();
            major.findViewById(R.id.next_step).performClick();
        });
        specialties.findViewById(R.id.next_step).performClick();
        Stewardess_ZhucActivity join = next(specialties, Stewardess_ZhucActivity.class);
        join.findViewById(R.id.confirm).performClick(); // joins free travel

        TJiaActivity card = next(join, TJiaActivity.class);
        // The card's other fields are read only once the typed name appears, so the age and city
        // checks see loaded data; the age shows the typed 28 with 岁 appended.
        Wait.until(() -> text(card, R.id.tjia_name).equals("王晓"));
        assertEquals("28岁", text(card, R.id.tjia_nji));
        assertEquals("杭州", text(card, R.id.tjia_diz));
        // Her stewardess row is found by the logged-in member's member_id, and the card's upd_id
        // extra must equal that row's name_id.
        JSONObject she = Wait.standIn().store.find("stewardess", "member_id", member.optString("member_id"));
        assertEquals(card.getIntent().getStringExtra("upd_id"), she.optString("name_id"));
        assertEquals("英语 汉语", she.optString("language_form"));
        assertEquals("空乘", she.optString("professional"));
        assertEquals("江苏南京", she.optString("native_place"));
        assertEquals("1", she.optString("partake"));
        // Counting rows instead of finding one would catch a number shared with another
        // stewardess.
        assertEquals(1, Wait.standIn().store.where("stewardess", "number_private", she.optString("number_private")).size()); // her own number
        // The path of her image URL is the key of the upload row, whose data must be the value
        // expected for the three bytes registered above.
        assertEquals("AQID", Wait.standIn().store.find("upload", "path", URI.create(she.optString("stewardess_imgs")).getPath()).optString("data")); // her photo is served
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs the app: a picture file is decoded from its descriptor
    public void aPhotoFileFromTheGalleryShows() throws Exception {
        No_StwardessActivity entry = Robolectric.buildActivity(No_StwardessActivity.class).setup().get();
        entry.findViewById(R.id.iv_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(entry).getNextStartedActivityForResult();
        File photo = new File("target/photo.png").getAbsoluteFile();
        // A real 40 by 40 RGB PNG is written under target, so the decode has a valid image to
        // read.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(entry).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Success is judged only by the view now holding a bitmap drawable; no login is set up
        // because the form is never submitted.
        assertTrue(((ImageView) entry.findViewById(R.id.iv_photo)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theEntryRefusesAMissingFieldOrPhoto() {
        Wait.loggedIn("13800000001");
        No_StwardessActivity entry = Robolectric.buildActivity(No_StwardessActivity.class).setup().get();
        fill(entry);
        type(entry, R.id.et_age, "");
        // Age is empty while the photo is also missing, and the age message is the one shown, so
        // field checks run before the photo check.
        entry.findViewById(R.id.next_step).performClick();
        assertEquals("请填写年龄", ShadowToast.getTextOfLatestToast());
        type(entry, R.id.et_age, "28");
        entry.findViewById(R.id.next_step).performClick();
        assertEquals("请上传本人照片", ShadowToast.getTextOfLatestToast());
        // Neither refusal may start the next screen.
        assertNull(shadowOf(entry).getNextStartedActivity());
    }
}
