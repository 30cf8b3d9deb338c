package ir.obvaria.maso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** A photo picked from the gallery, taken through uCrop's crop screen and back to the form. */
public final class Crop {

    private Crop() {
    }

    /**
     * Answers the gallery pick that the form has just started with an 800x600 JPEG, starts the
     * crop screen by the intent the form then sent, presses its crop item and hands its result
     * back to the form.
     */
    public static void pickedPhoto(Activity form) throws IOException {
        File photo = new File(form.getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowActivity shadow = shadowOf(form);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Jobs.settle();

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        UCropActivity screen = Jobs.start(UCropActivity.class, crop.intent);
        assertTrue(Jobs.text(screen).contains(form.getString(R.string.label_edit_photo)));
        // uCrop loads and crops the photo on threads of its own.
        UCropView view = screen.findViewById(R.id.ucrop);
        for (int i = 0; i < 40 && view.getCropImageView().getViewBitmap() == null; i++)
            Jobs.settle();
        shadowOf(screen).clickMenuItem(R.id.menu_crop);
        for (int i = 0; i < 40 && !screen.isFinishing(); i++)
            Jobs.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        Jobs.settle();
    }
}
