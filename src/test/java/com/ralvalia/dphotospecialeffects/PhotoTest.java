/*
 * Robolectric tests of the photo path from picking to editing: ChooseOption's picker, and in
 * Imageselection the photo's fitting and centring, the overlay and filter panels, filters, flip,
 * touch gestures, and orientation read from a content provider. photo writes a one-colour PNG to
 * the cache folder. editor opens Imageselection on an 800×600 photo. touch builds and dispatches
 * MotionEvents that share one down time. values reads a view's image matrix.
 */
package com.ralvalia.dphotospecialeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /**
     * Every photo pixel has this colour, so reading one pixel tells what a filter did to the whole
     * image.
     */
    static final int PHOTO_COLOR = Color.rgb(100, 150, 200);

    /** A file:// photo of one colour, larger than the screen. */
    static Uri photo(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO_COLOR);
        // Every call writes the same cache file, so a Uri returned earlier points at whatever was
        // written last.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * setup runs create, start and resume, so the layout is inflated and the photo loaded by the
     * time this returns.
     */
    static Imageselection editor() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Imageselection.class);
        in.putExtra("image_Uri", photo(800, 600).toString());
        return Robolectric.buildActivity(Imageselection.class, in).setup().get();
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static int drawableRes(ImageView view) {
        // Robolectric records the resource id a drawable was created from, which tells which
        // overlay or icon a view shows.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pickedPhotoOpensTheEditorAndCancelStays() throws Exception {
        ChooseOption choose = Robolectric.buildActivity(ChooseOption.class).setup().get();
        choose.findViewById(R.id.btnGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(choose).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(Imageselection.IMAGE_PICKER, pick.requestCode);
        // Robolectric also puts the picker call in the plain started-activity queue. Taking it out
        // here lets the later assertNull see only what the results start.
        shadowOf(choose).getNextStartedActivity();

        shadowOf(choose).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(choose).getNextStartedActivity());

        Uri uri = photo(10, 10);
        // setData gives the result intent the URI that ChooseOption reads back with getData.
        shadowOf(choose).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        Intent editor = shadowOf(choose).getNextStartedActivity();
        assertEquals(Imageselection.class.getName(), editor.getComponent().getClassName());
        assertEquals(uri.toString(), editor.getStringExtra("image_Uri"));
    }

    @Test
    public void editorFitsThePhotoToTheScreenAndCentresIt() throws Exception {
        ImageView bottom = editor().findViewById(R.id.bottom);
        DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        int width = 800;
        int height = 600;
        // Repeats the fitting the test expects: both sides shrink to 80%, cut to whole pixels,
        // until the height is below the screen height. On a 470-pixel-high screen, 800×600 becomes
        // 640×480 and then 512×384.
        while (height >= dm.heightPixels) {
            width = (int) (width * 0.8);
            height = (int) (height * 0.8);
        }
        assertEquals(width, shown(bottom).getWidth());
        assertEquals(height, shown(bottom).getHeight());
        float[] m = values(bottom);
        // The scale is expected to be 0.4 whatever the fitted size. The translation is the screen
        // centre minus half the scaled size, width × 0.4 / 2: a 512-wide photo on a 320-wide
        // screen gives 160 − 102.4 = 57.6.
        assertEquals(0.4f, m[Matrix.MSCALE_X], 1e-4);
        assertEquals(dm.widthPixels / 2f - width * 0.2f, m[Matrix.MTRANS_X], 1e-3);
        assertEquals(dm.heightPixels / 2f - height * 0.2f, m[Matrix.MTRANS_Y], 1e-3);
    }

    @Test
    public void panelsToggleAndAnOverlayButtonShowsItsOverlay() throws Exception {
        Imageselection editor = editor();
        View overlays = editor.findViewById(R.id.scrollViewImages);
        View filters = editor.findViewById(R.id.FilterEffectView);
        editor.findViewById(R.id.effect).performClick();
        // Effect shows the filter panel and hides the overlays. The overlay button then swaps the
        // two, and a second tap hides the overlays again.
        assertEquals(View.INVISIBLE, overlays.getVisibility());
        assertEquals(View.VISIBLE, filters.getVisibility());
        editor.findViewById(R.id.selectsuitbutton).performClick();
        assertEquals(View.VISIBLE, overlays.getVisibility());
        assertEquals(View.INVISIBLE, filters.getVisibility());
        editor.findViewById(R.id.selectsuitbutton).performClick();
        assertEquals(View.INVISIBLE, overlays.getVisibility());

        // Button ids and drawable numbers do not line up: imgButton27 shows img_26, while
        // imgButton1 shows img_1.
        editor.findViewById(R.id.imgButton27).performClick();
        assertEquals(R.drawable.img_26, drawableRes((ImageView) editor.findViewById(R.id.top)));
        editor.findViewById(R.id.imgButton1).performClick();
        assertEquals(R.drawable.img_1, drawableRes((ImageView) editor.findViewById(R.id.top)));
    }

    @Test
    public void filtersChangeThePhotosPixels() throws Exception {
        Imageselection editor = editor();
        ImageView bottom = editor.findViewById(R.id.bottom);
        editor.findViewById(R.id.Filter5).performClick();
        // Filter5 is expected to add 30 to each channel, turning 100, 150, 200 into 130, 180, 230.
        assertEquals(Color.rgb(130, 180, 230), shown(bottom).getPixel(5, 5));
        // Filter1 takes the default branch: saturation 2.3 around the pixel's grey (140.75).
        editor.findViewById(R.id.Filter1).performClick();
        assertEquals(Color.rgb(midway(100), midway(150), midway(200)), shown(bottom).getPixel(5, 5));
    }

    private static int midway(int channel) {
        // Grey is the weighted sum 29.9 + 88.05 + 22.8 = 140.75. Each channel moves to 2.3 times
        // its distance from grey and is clamped to 0–255: 100 gives 47, 150 gives 162, and 200
        // gives 277, clamped to 255.
        float grey = 0.299f * 100 + 0.587f * 150 + 0.114f * 200;
        return Math.max(0, Math.min(255, Math.round(grey + (channel - grey) * 2.3f)));
    }

    @Test
    public void flipMirrorsThePhotoAndFlipsBack() throws Exception {
        Imageselection editor = editor();
        ImageView bottom = editor.findViewById(R.id.bottom);
        ImageView flip = editor.findViewById(R.id.flip);
        Bitmap photo = shown(bottom);
        flip.performClick();
        // The first flip must produce a new bitmap and switch the icon to flip_1. The second must
        // bring back the very same bitmap object, not a mirrored copy of the copy.
        assertNotSame(photo, shown(bottom));
        assertEquals(R.drawable.flip_1, drawableRes(flip));
        flip.performClick();
        assertSame(photo, shown(bottom));
        assertEquals(R.drawable.flip_2, drawableRes(flip));
    }

    @Test
    public void touchDragsTurnsAndPinchesThePhoto() throws Exception {
        ImageView bottom = editor().findViewById(R.id.bottom);
        float[] before = values(bottom);
        touch(bottom, MotionEvent.ACTION_DOWN, 100, 100);
        touch(bottom, MotionEvent.ACTION_MOVE, 150, 120);
        touch(bottom, MotionEvent.ACTION_UP, 150, 120);
        float[] dragged = values(bottom);
        // A one-finger drag of (50, 20) must move the translation by exactly that much.
        assertEquals(before[Matrix.MTRANS_X] + 50, dragged[Matrix.MTRANS_X], 1e-3);
        assertEquals(before[Matrix.MTRANS_Y] + 20, dragged[Matrix.MTRANS_Y], 1e-3);

        // Two fingers turn a quarter turn clockwise about their midpoint.
        touch(bottom, MotionEvent.ACTION_DOWN, 100, 200);
        // The pointer index goes in the action's index bits, so this is the second finger, index
        // 1, going down.
        touch(bottom, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 200);
        // The fingers move from (100,200)-(200,200) to (150,150)-(150,250). Their line turns from
        // 0° to 90° about the unchanged midpoint (150,200), so the 0.4 scale moves into MSKEW_Y
        // and MSCALE_X drops to 0.
        touch(bottom, MotionEvent.ACTION_MOVE, 150, 150, 150, 250);
        float[] turned = values(bottom);
        assertEquals(0, turned[Matrix.MSCALE_X], 1e-4);
        assertEquals(0.4f, turned[Matrix.MSKEW_Y], 1e-4);
        touch(bottom, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 150, 150, 250);
        touch(bottom, MotionEvent.ACTION_UP, 150, 150);

        // Two fingers spread apart along a line: the photo grows.
        touch(bottom, MotionEvent.ACTION_DOWN, 100, 300);
        touch(bottom, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 200, 300);
        touch(bottom, MotionEvent.ACTION_MOVE, 50, 300, 250, 300);
        touch(bottom, MotionEvent.ACTION_MOVE, 0, 300, 300, 300);
        float[] pinched = values(bottom);
        // The spans are 100 at finger down, then 200, then 300, and the expected factor is
        // 300/200, giving 0.6. Because the earlier quarter turn left the photo rotated, the scale
        // is measured as the hypotenuse of MSCALE_X and MSKEW_Y.
        assertEquals(0.4f * 300 / 200, Math.hypot(pinched[Matrix.MSCALE_X], pinched[Matrix.MSKEW_Y]), 1e-3);
    }

    @Test
    public void aFingerGoingDownOrUpDoesNotMakeThePhotoJump() throws Exception {
        ImageView bottom = editor().findViewById(R.id.bottom);
        float x = values(bottom)[Matrix.MTRANS_X];
        touch(bottom, MotionEvent.ACTION_DOWN, 100, 100);
        // The fingers at 100 and 300 move 10 together, moving the mean focus from 200 to 210. When
        // the second lifts, the focus restarts at 110, and the last move adds 10 more. The photo
        // must move 20 in all, with no jump from 210 to 110.
        touch(bottom, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 300, 100);
        touch(bottom, MotionEvent.ACTION_MOVE, 110, 100, 310, 100);
        touch(bottom, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 100, 310, 100);
        touch(bottom, MotionEvent.ACTION_MOVE, 120, 100);
        assertEquals(x + 20, values(bottom)[Matrix.MTRANS_X], 1e-3);
    }

    /** A gallery photo with a stored orientation, as the media store serves one. */
    public static class TurnedPhotos extends ContentProvider {
        static File file;
        static String type = "image/png";

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {90});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return type;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void editorAppliesThePhotosStoredOrientation() throws Exception {
        Imageselection.MAX_IMAGE_DIMENSION = 0; // as on the app's first open
        TurnedPhotos.file = new File(photo(800, 600).getPath());
        Robolectric.setupContentProvider(TurnedPhotos.class, "turned");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Imageselection.class);
        in.putExtra("image_Uri", "content://turned/1");
        // A type other than PNG or JPEG, such as WebP, still shows the turned photo.
        try {
            for (String type : new String[] {"image/png", "image/webp"}) {
                TurnedPhotos.type = type;
                Bitmap shown = shown((ImageView) Robolectric.buildActivity(Imageselection.class, in).setup().get()
                        .findViewById(R.id.bottom));
                // Expected 300×400: the 90° turn swaps 800×600 to 600×800, which is then shown at
                // half size.
                assertEquals(300, shown.getWidth());
                assertEquals(400, shown.getHeight());
            }
        } finally {
            // The static type is restored even when an assertion fails, so later tests in the same
            // run see PNG again.
            TurnedPhotos.type = "image/png";
        }
    }

    private static float[] values(ImageView view) {
        float[] m = new float[9];
        view.getImageMatrix().getValues(m);
        return m;
    }

    /**
     * Kept across calls so every event of one gesture shares the down time of its ACTION_DOWN.
     */
    private static long downTime;

    private static void touch(View view, int action, float... xy) {
        // Coordinates come as x,y pairs, one pair per pointer, with pointer ids 0, 1 and so on in
        // order.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        // Sleeping 20 ms makes each event's time later than the one before, so consecutive events
        // never share a timestamp.
        SystemClock.sleep(20);
        // After the coordinates come metaState 0, buttonState 0, and precision 1 on each axis.
        // deviceId, edgeFlags, source and flags are all 0.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count,
                properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // recycle hands the event back to MotionEvent's pool, so it must not be touched after this
        // line.
        event.recycle();
    }
}
