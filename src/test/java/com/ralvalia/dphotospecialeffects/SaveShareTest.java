/*
 * Robolectric tests of saving and sharing. They cover the editor's save button writing a JPEG and
 * moving on to ShareImage, ShareImage showing and sending a file, and the gallery ordering saved
 * pictures and opening one. saved writes a blank JPEG of a given width and 40 pixels high into the
 * app's Pictures folder, with a set modification time. share builds the intent that ShareImage
 * reads.
 */
package com.ralvalia.dphotospecialeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    private static File folder() {
        // This must match the folder that MyCreationGalleryActivity reads, Pictures/ plus the
        // app_name string, or the gallery test finds nothing.
        return new File(Environment.getExternalStorageDirectory(), "Pictures/3D Photo Special Effects");
    }

    private static File saved(String name, int width, long modified) throws Exception {
        // mkdirs creates the folder on first use and leaves it as is if it already exists.
        folder().mkdirs();
        File file = new File(folder(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The times are set by hand so the newest-first order is fixed: old at 1000, new at 5000.
        file.setLastModified(modified);
        return file;
    }

    private static Intent share(File file) {
        return new Intent(RuntimeEnvironment.getApplication(), ShareImage.class).putExtra("img_uri", file.getPath());
    }

    @Test
    public void saveWritesAJpegAndOpensShareImage() throws Exception {
        Imageselection editor = PhotoTest.editor();
        editor.findViewById(R.id.shareimagebutton).performClick();
        File[] files = folder().listFiles();
        // The count of 1 assumes the save button wrote the only file in this test's storage.
        assertEquals(1, files.length);
        String path = files[0].getAbsolutePath();
        assertTrue(path.endsWith(".jpg"));
        // The square rootRelative, as wide as the screen.
        int side = editor.getResources().getDisplayMetrics().widthPixels;
        Bitmap jpeg = BitmapFactory.decodeFile(path);
        assertEquals(side, jpeg.getWidth());
        assertEquals(side, jpeg.getHeight());
        assertEquals("Saved to " + path, ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareImage.class.getName(), next.getComponent().getClassName());
        assertEquals(path, next.getStringExtra("img_uri"));
        // The editor finishes itself after starting ShareImage, so Back from the share screen does
        // not return to it.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void shareImageShowsThePictureAndSendsIt() throws Exception {
        File file = saved("a.jpg", 60, 1000);
        ShareImage screen = Robolectric.buildActivity(ShareImage.class, share(file)).setup().get();
        ImageView shown = screen.findViewById(R.id.ivShare);
        // A width of 60 identifies the picture that saved wrote, since that bitmap is 60×40.
        assertEquals(60, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        screen.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // createChooser wraps the send intent in EXTRA_INTENT, so the test unwraps it to check its
        // action, type and stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void galleryListsSavedPicturesNewestFirstOrSaysThereIsNone() throws Exception {
        MyCreationGalleryActivity empty = Robolectric.buildActivity(MyCreationGalleryActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvNoCreation).getVisibility());

        saved("old.jpg", 60, 1000);
        File newer = saved("new.jpg", 80, 5000);
        // notes.txt is the newest at 9000, but the .jpg filter leaves it out. Its bytes are JPEG,
        // which shows that only the name counts.
        saved("notes.txt", 10, 9000);
        MyCreationGalleryActivity gallery = Robolectric.buildActivity(MyCreationGalleryActivity.class).setup().get();
        assertEquals(View.GONE, gallery.findViewById(R.id.tvNoCreation).getVisibility());
        LinearLayout list = gallery.findViewById(R.id.creationList);
        // Two thumbnails are added to a list that already holds one child from the layout. Index 1
        // is therefore the first thumbnail, the newest file.
        assertEquals(3, list.getChildCount());
        list.getChildAt(1).performClick();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ShareImage.class.getName(), next.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), next.getStringExtra("img_uri"));
    }
}
