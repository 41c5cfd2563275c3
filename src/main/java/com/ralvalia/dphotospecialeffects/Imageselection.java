/*
 * Loads a picked photo from the URI in the "image_Uri" extra, fits it to the screen, and shows it
 * in the bottom image view under a selectable overlay drawable in the top view. OriginalImages is
 * the fitted base photo. Each filter button rebuilds from it through GetOrizinalImage and stores
 * its result in currentImage, which the flip button mirrors. Touches on the bottom view feed four
 * gesture detectors that update shared scale, angle, focus and alpha fields, and onTouch turns
 * these into a fresh image matrix. Sharing either saves at once or waits for the interstitial's
 * close callback. Saving captures the root layout as a JPEG and hands its path to ShareImage.
 */
package com.ralvalia.dphotospecialeffects;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The activity is the click handler for the overlay thumbnails (onClick) and the touch handler for
 * the bottom photo view, registered in onCreate.
 */
public class Imageselection extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	/**
	 * Screen size in pixels, set in onCreate. The fit loops in onCreate and checkImageRotation
	 * compare the photo against it.
	 */
	int D_width, D_height;
	HorizontalScrollView ScrollView_Three_D_images, FilterEffects_scrollView;
	public static int IMAGE_PICKER = 0;
	ImageView selectedImageView, Three_D_Images;
	ImageButton imagesIcon, share, flip, effect;
	/**
	 * OriginalImages is the fitted, orientation-corrected base that filters restart from.
	 * currentImage is the unflipped image last shown, which the flip button mirrors or restores.
	 */
	Bitmap currentImage, OriginalImages, Non_Samsung, bim;
	boolean isAdShown = false;
	/**
	 * True while the bottom view shows currentImage unmirrored; the flip button toggles it.
	 */
	Boolean isUnflipped = true;
	/**
	 * ARGB_8888 copy of the base photo drawn by GetOrizinalImage; every filter case processes this
	 * bitmap.
	 */
	Bitmap inputImage = null;
	ScaleGestureDetector scaleGestureDetector;
	Matrix matrix;
	/**
	 * Records which button triggered the interstitial so onAdClosed knows which deferred action to
	 * run.
	 */
	private int id;
	private InterstitialAd interstitial;
	Uri savedImageUri;
	InputStream openInputStream;
	Bitmap resizedBitmap = null;
	// Gesture detectors for the selected image
	private ScaleGestureDetector mScaleDetector;
	private RotateGestureDetector mRotateDetector;
	private MoveGestureDetector mMoveDetector;
	private ShoveGestureDetector mShoveDetector;
	// Matrix for On Touch Event of Image
	private Matrix mMatrix = new Matrix();
	/**
	 * Size of the current base bitmap; onTouch uses it to find the scaled image's centre for
	 * rotation and centring.
	 */
	private int mImageWidth;
	private int mImageHeight;
	// Interactive Variables defined for matrix transformation
	private float mScaleFactor = .4f;
	private float mRotationDegrees = 0.f;
	/**
	 * Screen point where the image centre is placed. It starts at the display centre and moves by
	 * drag deltas.
	 */
	private float mFocusX = 0.f;
	private float mFocusY = 0.f;
	/**
	 * Opacity passed to ImageView.setAlpha(int) on every touch; 0xFF is fully opaque.
	 */
	private int mAlpha = 0xFF;
	Uri selectedImage = null;
	static Uri selectedImageUri = null;
	public final static int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;

	static final int FLIP_VERTICAL = 1;
	static final int FLIP_HORIZONTAL = 2;
	/**
	 * Upper bound on either decoded dimension in scaleImage. onCreate sets it to the screen width
	 * just before calling checkImageRotation, so it is still 0 before that point.
	 */
	static int MAX_IMAGE_DIMENSION;

	/**
	 * Mirrors a bitmap by pre-scaling one axis by -1 and drawing through that matrix into a new
	 * bitmap of the same size, with bilinear filtering. For FLIP_HORIZONTAL, a pixel at x in a
	 * 100-pixel-wide image ends up at about 99 - x.
	 */
	public static Bitmap flip(Bitmap src, int type) {
		// create new matrix for transformation
		Matrix matrix = new Matrix();

		// if vertical
		if (type == FLIP_VERTICAL) {
			// y = y * -1
			matrix.preScale(1.0f, -1.0f);
		}
		// if horizonal
		else if (type == FLIP_HORIZONTAL) {
			// x = x * -1
			matrix.preScale(-1.0f, 1.0f);
			// unknown type
		} else {
			// Any type other than the two constants yields null instead of a bitmap; the flip
			// button passes FLIP_HORIZONTAL.
			return null;
		}

		// return transformed image
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
				matrix, true);
	}

	static {
		// Runs once when the class loads, before any activity instance exists, so the native image
		// processor is loaded before any Filter is processed.
		IMAGE_PICKER = 1;
		System.loadLibrary("NativeImageProcessor");

	}

	/**
	 * Multiplies the stored scale by each event's factor, so pinches accumulate across gestures.
	 * For example, 0.4 × 1.5 = 0.6, while 0.4 × 0.2 = 0.08 is raised to the 0.1 floor.
	 */
	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public boolean onScale(ScaleGestureDetector detector) {

			mScaleFactor *= detector.getScaleFactor();


			mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.f));

			return true;
		}
	}

	private class ShoveListener extends
			ShoveGestureDetector.SimpleOnShoveGestureListener {

		@Override
		public boolean onShove(ShoveGestureDetector detector) {
			mAlpha += detector.getShovePixelsDelta();

			if (mAlpha > 255) {
				mAlpha = 255;
			} else if (mAlpha < 0) {
				mAlpha = 0;
			}
			mAlpha = 255;
			return true;
		}
	}

	/**
	 * Adds each drag delta to the focus point; onTouch then centres the scaled image on that
	 * point.
	 */
	private class MoveListener extends
			MoveGestureDetector.SimpleOnMoveGestureListener {

		@Override
		public boolean onMove(MoveGestureDetector detector) {
			PointF d = detector.getFocusDelta();
			mFocusX += d.x;
			mFocusY += d.y;


			return true;
		}
	}

	private class RotateListener extends
			RotateGestureDetector.SimpleOnRotateGestureListener {

		@Override
		public boolean onRotate(RotateGestureDetector detector) {

			// The detector's delta is subtracted, so the stored angle has the opposite sign of the
			// reported delta. The angle accumulates over gestures and is never reset.
			mRotationDegrees -= detector.getRotationDegreesDelta();

			return true;
		}
	}

	/**
	 * Reads the MediaStore ORIENTATION column for the URI. It returns -1 unless exactly one row
	 * comes back, and the finally block closes the cursor on both return paths.
	 */
	private int getOrientation(Imageselection context, Uri photoUri) {
		Cursor cursor = context
				.getContentResolver()
				.query(photoUri,
						new String[] { MediaStore.Images.ImageColumns.ORIENTATION },
						null, null, null);

		try {
			if (cursor.getCount() != 1) {
				return -1;
			}
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Decodes a photo in two passes. The first reads only the bounds. The second decodes with
	 * subsampling when the orientation-adjusted size exceeds MAX_IMAGE_DIMENSION. The result is
	 * rotated upright and round-tripped through an encoder. Example with a 1080 limit and a
	 * 3000x2000 photo: the ratios are 3000/1080 = 2 and 2000/1080 = 1 in integer division, so
	 * inSampleSize is 2 and the decode is about 1500x1000.
	 */
	private Bitmap scaleImage(Imageselection activity, Uri photoUri)
			throws IOException {
		InputStream is = activity.getContentResolver().openInputStream(photoUri);
		BitmapFactory.Options dbo = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeStream allocates no pixels and only fills outWidth
		// and outHeight.
		dbo.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, dbo);
		is.close();

		int rotatedWidth, rotatedHeight;
		int orientation = getOrientation(activity, photoUri);

		// A 90 or 270 degree rotation swaps the axes, so the limit is checked against the size as
		// it will be displayed.
		if ((orientation == 90) || (orientation == 270)) {
			rotatedWidth = dbo.outHeight;
			rotatedHeight = dbo.outWidth;
		} else {
			rotatedWidth = dbo.outWidth;
			rotatedHeight = dbo.outHeight;
		}

		Bitmap srcBitmap;
		is = activity.getContentResolver().openInputStream(photoUri);
		if (rotatedWidth > MAX_IMAGE_DIMENSION
				|| rotatedHeight > MAX_IMAGE_DIMENSION) {
			float widthRatio = rotatedWidth / MAX_IMAGE_DIMENSION;
			float heightRatio = rotatedHeight / MAX_IMAGE_DIMENSION;
			float maxRatio = Math.max(widthRatio, heightRatio);

			// Create the bitmap from file
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = (int) maxRatio;
			srcBitmap = BitmapFactory.decodeStream(is, null, options);
		} else {
			srcBitmap = BitmapFactory.decodeStream(is);
		}
		is.close();

		/*
		 * if the orientation is not 0 (or -1, which means we don't know), we
		 * have to do a rotation.
		 */
		if (orientation > 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(orientation);

			// Drawing through the rotation matrix gives a new bitmap whose width and height are
			// swapped for 90 and 270 degrees.
			srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0,
					srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
		}
		// The decoded bitmap is re-encoded at quality 100, as JPEG when its type says so and as PNG
		// for any other or unknown type, and then decoded again from those bytes.
		String type = activity.getContentResolver().getType(photoUri);
		ByteArrayOutputStream blob = new ByteArrayOutputStream();
		if ("image/jpg".equals(type) || "image/jpeg".equals(type))
			srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, blob);
		else
			srcBitmap.compress(Bitmap.CompressFormat.PNG, 100, blob);
		byte[] bitmapdata = blob.toByteArray();
		blob.close();

		srcBitmap = BitmapFactory.decodeByteArray(bitmapdata, 0,
				bitmapdata.length);
		return srcBitmap;
	}

	/**
	 * Scales a bitmap so its width equals the screen width, keeping the aspect ratio, and shows it
	 * in the overlay view. For example, on a 1080-pixel-wide screen a 540x720 bitmap gets scale
	 * 2.0 and becomes 1080x1440.
	 */
	public void CropImage(Bitmap bm) {
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;

		int width = bm.getWidth();
		int height = bm.getHeight();

		float scalew = (float) screenWidth / width;
		int newWidth = (int) (scalew * width);
		int newHeight = (int) (scalew * height);

		Bitmap imageClip = Bitmap.createScaledBitmap(bm, newWidth, newHeight,
				true);
		Three_D_Images.setImageBitmap(imageClip);
	}

	/**
	 * Resets the bottom view to the base photo and copies its drawable into a new ARGB_8888 bitmap
	 * at the drawable's intrinsic size. Because of this, each filter starts from OriginalImages
	 * rather than from the previous filter's output.
	 */
	public void GetOrizinalImage() {
		selectedImageView.setImageBitmap(OriginalImages);
		Drawable drawable = selectedImageView.getDrawable();
		inputImage = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(inputImage);
		drawable.draw(canvas);

	}

	/**
	 * Replaces the bitmap decoded in onCreate with scaleImage's upright version, then fits it. If
	 * either side is already smaller than the screen, it is kept as is. Otherwise both sides
	 * shrink by 0.8 until the constraining side drops below the screen. Example on a 1080x1920
	 * screen with a 2400x2000 photo: one step gives 1920x1600, and since 1600 < 1920 the loop
	 * stops.
	 */
	public void checkImageRotation() {

		try {
			OriginalImages = scaleImage(this, selectedImage);
			mImageWidth = OriginalImages.getWidth();
			mImageHeight = OriginalImages.getHeight();
			currentImage = OriginalImages;

			if ((mImageWidth < D_width) || (mImageHeight < D_height)) {
				selectedImageView.setImageBitmap(OriginalImages);
			} else if (mImageWidth >= mImageHeight) {
				while (mImageHeight >= D_height) {
					mImageWidth = (int) (mImageWidth * 0.8);
					mImageHeight = (int) (mImageHeight * 0.8);
				}
				// Scaling uses filter=false (nearest neighbour). currentImage is reset to this new base,
				// so flip and later filters start from the resized image.
				OriginalImages = Bitmap.createScaledBitmap(OriginalImages,
						mImageWidth, mImageHeight, false);
				mImageWidth = OriginalImages.getWidth();
				mImageHeight = OriginalImages.getHeight();
				currentImage = OriginalImages;
				selectedImageView.setImageBitmap(OriginalImages);
			} else if ((mImageWidth < mImageHeight)) {
				while (mImageWidth >= D_width) {
					mImageWidth = (int) (mImageWidth * 0.8);
					mImageHeight = (int) (mImageHeight * 0.8);
				}
				OriginalImages = Bitmap.createScaledBitmap(OriginalImages,
						mImageWidth, mImageHeight, false);
				mImageWidth = OriginalImages.getWidth();
				mImageHeight = OriginalImages.getHeight();
				currentImage = OriginalImages;
				selectedImageView.setImageBitmap(OriginalImages);
			}
			// Shows the final base in every branch, including the one that leaves the size
			// unchanged.
			selectedImageView.setImageBitmap(OriginalImages);

		} catch (Exception e) {

			// If scaleImage throws, OriginalImages still holds the bitmap from onCreate and that
			// bitmap is shown.
			selectedImageView.setImageBitmap(OriginalImages);
		}

	}

	/**
	 * Selects a filter by the clicked view's id. Each case restores the base photo, builds a
	 * one-subfilter Filter, stores the output in currentImage and displays it.
	 */
	public void applyFilter(View v) {

		// The default label comes first but still runs only when no case matches, so any unknown
		// id gets the 2.3 saturation filter.
		switch (v.getId()) {
		default:
			GetOrizinalImage();
			Filter myFilter = new Filter();
			myFilter.addSubFilter(new SaturationSubfilter(2.3f));
			// currentImage holds the filtered result, so the flip button then mirrors the filtered
			// image.
			currentImage = myFilter.processFilter(inputImage);
			selectedImageView.setImageBitmap(currentImage);
			break;


		case R.id.Filter2:

			GetOrizinalImage();
			Filter myFilter2 = new Filter();
			myFilter2
					.addSubFilter(new ColorOverlaySubfilter(100, .7f, 0f, 1f));
			currentImage = myFilter2.processFilter(inputImage);
			selectedImageView.setImageBitmap(currentImage);

			break;

		case R.id.Filter3:

			GetOrizinalImage();
			Filter myFilter3 = new Filter();
			myFilter3.addSubFilter(new ColorOverlaySubfilter(100, .2f, .2f,
					0.0f));
			currentImage = myFilter3.processFilter(inputImage);
			selectedImageView.setImageBitmap(currentImage);

			break;

		case R.id.Filter4:

			GetOrizinalImage();
			Filter myFilter4 = new Filter();
			myFilter4.addSubFilter(new ContrastSubfilter(1.2f));
			currentImage = myFilter4.processFilter(inputImage);
			selectedImageView.setImageBitmap(currentImage);

			break;

		case R.id.Filter5:

			GetOrizinalImage();
			Filter myFilter5 = new Filter();
			myFilter5.addSubFilter(new BrightnessSubfilter(30));
			currentImage = myFilter5.processFilter(inputImage);
			selectedImageView.setImageBitmap(currentImage);

			break;

		case R.id.Filter6:

			GetOrizinalImage();
			Filter myFilter6 = new Filter();
			myFilter6
					.addSubFilter(new ColorOverlaySubfilter(100, 0f, .4f, 1f));
			currentImage = myFilter6.processFilter(inputImage);
			selectedImageView.setImageBitmap(currentImage);

			break;

		case R.id.Filter7:

			GetOrizinalImage();
			Filter myFilter7 = new Filter();
			myFilter7.addSubFilter(new ColorOverlaySubfilter(100, .5f, .5f,
					.5f));
			currentImage = myFilter7.processFilter(inputImage);
			selectedImageView.setImageBitmap(currentImage);

			break;

		case R.id.Filter8:

			GetOrizinalImage();
			Filter myFilter8 = new Filter();
			myFilter8.addSubFilter(new ColorOverlaySubfilter(100, .1f, 1f, .8f));
			currentImage = myFilter8.processFilter(inputImage);
			selectedImageView.setImageBitmap(currentImage);

			break;

		case R.id.Filter9:

			GetOrizinalImage();
			Filter myFilter9 = new Filter();
			myFilter9
					.addSubFilter(new ColorOverlaySubfilter(100, .3f, .5f, 0f));
			currentImage = myFilter9.processFilter(inputImage);
			selectedImageView.setImageBitmap(currentImage);

			break;

		case R.id.Filter10:

			GetOrizinalImage();
			Filter myFilter10 = new Filter();
			myFilter10.addSubFilter(new ColorOverlaySubfilter(100, .8f, 0f, .5f));
			currentImage = myFilter10.processFilter(inputImage);
			selectedImageView.setImageBitmap(currentImage);

			break;

		case R.id.Filter11:

			GetOrizinalImage();
			Filter myFilter11 = new Filter();
			myFilter11
					.addSubFilter(new ColorOverlaySubfilter(100, 1.f, .5f, 0f));
			currentImage = myFilter11.processFilter(inputImage);
			selectedImageView.setImageBitmap(currentImage);

			break;

		case R.id.Filter12:

			GetOrizinalImage();
			Filter myFilter12 = new Filter();
			myFilter12
					.addSubFilter(new ColorOverlaySubfilter(100, 0f, 0f, 1f));
			currentImage = myFilter12.processFilter(inputImage);
			selectedImageView.setImageBitmap(currentImage);

			break;

		case R.id.Filter13:

			GetOrizinalImage();
			Filter myFilter13 = new Filter();
			myFilter13
					.addSubFilter(new ColorOverlaySubfilter(100, 1f, .5f, 0f));
			currentImage = myFilter13.processFilter(inputImage);
			selectedImageView.setImageBitmap(currentImage);

			break;

		case R.id.Filter14:

			GetOrizinalImage();
			Filter myFilter14 = new Filter();
			myFilter14
					.addSubFilter(new ColorOverlaySubfilter(100, .3f, 0f, .8f));
			currentImage = myFilter14.processFilter(inputImage);
			selectedImageView.setImageBitmap(currentImage);

			break;

		case R.id.Filter15:

			GetOrizinalImage();
			Filter myFilter15 = new Filter();
			// This subfilter is built with a Context, and the application context is passed rather
			// than the activity.
			myFilter15.addSubFilter(new VignetteSubfilter(
					getApplicationContext(), 200));

			currentImage = myFilter15.processFilter(inputImage);
			selectedImageView.setImageBitmap(currentImage);

			break;

		case R.id.Filter16:

			GetOrizinalImage();
			Filter myFilter16 = new Filter();
			// Only the first curve array is given; the three remaining curve arguments are null.
			// The curve keeps 0 and 255 fixed and maps input level 100 to 159.
			myFilter16.addSubFilter(new ToneCurveSubfilter(new Point[] {
					new Point(0, 0), new Point(100, 159), new Point(255, 255) },
					null, null, null));

			currentImage = myFilter16.processFilter(inputImage);
			selectedImageView.setImageBitmap(currentImage);

			break;

		case R.id.Filter17:

			GetOrizinalImage();
			Filter myFilter17 = new Filter();
			myFilter17
					.addSubFilter(new ColorOverlaySubfilter(100, .8f, 0f, 0.f));
			currentImage = myFilter17.processFilter(inputImage);
			selectedImageView.setImageBitmap(currentImage);

			break;

		case R.id.Filter18:

			GetOrizinalImage();
			Filter myFilter18 = new Filter();
			myFilter18
					.addSubFilter(new ColorOverlaySubfilter(100, 0f, .6f, 0f));
			currentImage = myFilter18.processFilter(inputImage);
			selectedImageView.setImageBitmap(currentImage);

			break;

		case R.id.Filter19:

			GetOrizinalImage();
			Filter myFilter19 = new Filter();
			// This curve is the same shape as Filter16 but maps level 100 to 200.
			myFilter19.addSubFilter(new ToneCurveSubfilter(new Point[] {
					new Point(0, 0), new Point(100, 200), new Point(255, 255) },
					null, null, null));

			currentImage = myFilter19.processFilter(inputImage);
			selectedImageView.setImageBitmap(currentImage);

			break;

		case R.id.Filter20:

			GetOrizinalImage();
			Filter myFilter20 = new Filter();
			myFilter20.addSubFilter(new SaturationSubfilter(4.3f));
			currentImage = myFilter20.processFilter(inputImage);
			selectedImageView.setImageBitmap(currentImage);

			break;

		}
	}

	/**
	 * Renders the root layout into an ARGB_8888 bitmap at its measured size. The background is set
	 * to white first, so transparent areas appear white. On any exception it logs the message and
	 * returns null.
	 */
	public Bitmap getScreenShot() {
		RelativeLayout view = null;
		Bitmap bitmap = null;
		try {
			view = findViewById(R.id.rootRelative);
			view.setBackgroundColor(Color.WHITE);
			bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
					view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			view.draw(canvas);
		} catch (Exception e) {
			Log.d("ScreenShotActivity",
					"Failed to capture screenshot because:" + e.getMessage());
		}
		return bitmap;
	}

	/**
	 * Shows the overlay drawable for the clicked thumbnail in the top view. Any id not listed
	 * falls to the default and shows img_1.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		default:
			Three_D_Images.setImageResource(R.drawable.img_1);
			break;
		case R.id.imgButton2:
			Three_D_Images.setImageResource(R.drawable.img_2);
			break;

		case R.id.imgButton3:
			Three_D_Images.setImageResource(R.drawable.img_3);
			break;

		case R.id.imgButton4:
			Three_D_Images.setImageResource(R.drawable.img_4);
			break;

		case R.id.imgButton5:
			Three_D_Images.setImageResource(R.drawable.img_5);
			break;

		case R.id.imgButton6:
			Three_D_Images.setImageResource(R.drawable.img_6);
			break;

		case R.id.imgButton7:
			Three_D_Images.setImageResource(R.drawable.img_7);
			break;

		case R.id.imgButton8:
			Three_D_Images.setImageResource(R.drawable.img_8);
			break;

		case R.id.imgButton9:
			Three_D_Images.setImageResource(R.drawable.img_9);
			break;

		case R.id.imgButton10:
			Three_D_Images.setImageResource(R.drawable.img_10);
			break;

		case R.id.imgButton11:
			Three_D_Images.setImageResource(R.drawable.img_11);
			break;

		case R.id.imgButton12:
			Three_D_Images.setImageResource(R.drawable.img_12);
			break;

		case R.id.imgButton13:
			Three_D_Images.setImageResource(R.drawable.img_13);
			break;

		case R.id.imgButton14:
			Three_D_Images.setImageResource(R.drawable.img_14);
			break;

		case R.id.imgButton15:
			Three_D_Images.setImageResource(R.drawable.img_15);
			break;

		case R.id.imgButton16:
			Three_D_Images.setImageResource(R.drawable.img_16);
			break;

		case R.id.imgButton17:
			Three_D_Images.setImageResource(R.drawable.img_17);
			break;

		case R.id.imgButton18:
			Three_D_Images.setImageResource(R.drawable.img_18);
			break;

		case R.id.imgButton19:
			Three_D_Images.setImageResource(R.drawable.img_19);
			break;

		case R.id.imgButton20:
			Three_D_Images.setImageResource(R.drawable.img_20);
			break;

		case R.id.imgButton21:
			Three_D_Images.setImageResource(R.drawable.img_21);
			break;

		case R.id.imgButton22:
			Three_D_Images.setImageResource(R.drawable.img_22);
			break;

		case R.id.imgButton23:
			Three_D_Images.setImageResource(R.drawable.img_23);
			break;

		case R.id.imgButton24:
			Three_D_Images.setImageResource(R.drawable.img_24);
			break;

		case R.id.imgButton25:
			Three_D_Images.setImageResource(R.drawable.img_25);
			break;

		case R.id.imgButton27:
			Three_D_Images.setImageResource(R.drawable.img_26);
			break;

		case R.id.imgButton28:
			Three_D_Images.setImageResource(R.drawable.img_27);
			break;

		case R.id.imgButton29:
			Three_D_Images.setImageResource(R.drawable.img_28);
			break;

		case R.id.imgButton30:
			Three_D_Images.setImageResource(R.drawable.img_29);
			break;

		case R.id.imgButton31:
			Three_D_Images.setImageResource(R.drawable.img_30);
			break;

		case R.id.imgButton32:
			Three_D_Images.setImageResource(R.drawable.img_31);
			break;
		}
	}
	/**
	 * Call order matters here. The layout must be set before loadMyAd and bindview look up views.
	 * MAX_IMAGE_DIMENSION must be set before checkImageRotation. The detectors must exist before
	 * the first touch reaches onTouch.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		setContentView(R.layout.imageselection);
		
// hide the status bar
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);


				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		loadMyAd();

		bindview();
		addListener();
	
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screen_width = dm.widthPixels;
		// Uri.parse throws a NullPointerException if the "image_Uri" extra is missing.
		selectedImage = Uri.parse(getIntent().getStringExtra("image_Uri"));
		InputStream istream = null;
		// If the URI cannot be opened, the exception is printed and istream stays null.
		try {
			istream = getContentResolver().openInputStream(selectedImage);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		OriginalImages = BitmapFactory.decodeStream(istream);
		try {
			istream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		mImageWidth = OriginalImages.getWidth();
		mImageHeight = OriginalImages.getHeight();
		currentImage = OriginalImages;

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		D_width = metrics.widthPixels;
		D_height = metrics.heightPixels;
		// This is the same fit rule as in checkImageRotation, applied to the raw decode so the
		// sizes are set before that method replaces the bitmap.
		if ((mImageWidth < D_width) || (mImageHeight < D_height)) {
			OriginalImages = OriginalImages;
			currentImage = OriginalImages;

		} else if (mImageWidth >= mImageHeight) {
			while (mImageHeight >= D_height) {
				mImageWidth = (int) (mImageWidth * 0.8);
				mImageHeight = (int) (mImageHeight * 0.8);
			}
		OriginalImages = Bitmap.createScaledBitmap(OriginalImages,
					mImageWidth, mImageHeight, false);
			mImageWidth = OriginalImages.getWidth();
			mImageHeight = OriginalImages.getHeight();
			currentImage = OriginalImages;

		} else if ((mImageWidth < mImageHeight)) {
			while (mImageWidth >= D_width) {

				mImageWidth = (int) (mImageWidth * 0.8);
				mImageHeight = (int) (mImageHeight * 0.8);

			}
			OriginalImages = Bitmap.createScaledBitmap(OriginalImages,
					mImageWidth, mImageHeight, false);
			mImageWidth = OriginalImages.getWidth();
			mImageHeight = OriginalImages.getHeight();
			currentImage = OriginalImages;

		}
				
		// scaleImage compares against this value, so it has to be assigned before
		// checkImageRotation runs.
		MAX_IMAGE_DIMENSION = screen_width;
checkImageRotation();

		// Initialize at center of the screen
		Display display = getWindowManager().getDefaultDisplay();
		// The photo starts centred on the display; later drags shift this point.
		mFocusX = display.getWidth() / 2f;
		mFocusY = display.getHeight() / 2f;

		RelativeLayout rootRelative = findViewById(R.id.rootRelative);
		// The root layout is forced to a square of screen width. saveImage captures exactly this
		// area.
		rootRelative.getLayoutParams().width = screen_width;
		rootRelative.getLayoutParams().height = screen_width;

		ImageView view = findViewById(R.id.bottom);
		view.setOnTouchListener(this);

		// Centres the scaled image on the focus point. For a 1000-pixel-wide image at 0.4 scale,
		// the scaled width is 400 and the half-width 200, so with focus x = 540 the left edge
		// lands at 340.
		float halfWidth = mImageWidth * mScaleFactor / 2.0f;
		float halfImageHeight = mImageHeight * mScaleFactor / 2.0f;

		mMatrix.postScale(mScaleFactor, mScaleFactor);
		mMatrix.postTranslate(mFocusX - halfWidth, mFocusY - halfImageHeight);

		view.setImageMatrix(mMatrix);
		// Setup Gesture Detectors
		mScaleDetector = new ScaleGestureDetector(getApplicationContext(),
				new ScaleListener());
		mRotateDetector = new RotateGestureDetector(getApplicationContext(),
				new RotateListener());
		mMoveDetector = new MoveGestureDetector(getApplicationContext(),
				new MoveListener());
		mShoveDetector = new ShoveGestureDetector(getApplicationContext(),
				new ShoveListener());

		// This matrix is used only by ScaleLitener and is separate from mMatrix, which onTouch
		// rebuilds.
		matrix = new Matrix();

		// This detector is fed from the activity's onTouchEvent, which receives touches that no
		// view consumed.
		this.scaleGestureDetector = new ScaleGestureDetector(this,
				new ScaleLitener());

	}
	



	/**
	 * Loads the banner ad, then creates and loads the interstitial using the ad unit id from
	 * resources. Its close listener runs the deferred save when the share button opened it, and
	 * then loads a fresh interstitial so the next share can show one.
	 */
	private void loadMyAd() {
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		interstitial = new InterstitialAd(Imageselection.this);
		// Insert the Ad Unit ID
		interstitial.setAdUnitId(getString(R.string.mob_inter));

		AdRequest adRequest1 = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest1);

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// id was set by the share click just before show(), so closing the ad completes
				// that share.
				switch (id) {
				case R.id.shareimagebutton:
					Imageselection.this.saveImage();
					break;

				}

				requestNewInterstial();
			}
		});
	}

	private void requestNewInterstial() {
		AdRequest adRequest = new AdRequest.Builder().build();

		interstitial.loadAd(adRequest);

	}

	/**
	 * Unlike ScaleListener, this does not accumulate. Each event's factor is clamped to 0.1–0.5
	 * and replaces the matrix scale. For example, 1.2 becomes 0.5 and 0.05 becomes 0.1.
	 */
	public class ScaleLitener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float scaleFactor = Math.max(0.1f,
					Math.min(detector.getScaleFactor(), 0.5f));
			matrix.setScale(scaleFactor, scaleFactor);
			selectedImageView.setImageMatrix(matrix);
			return true;
		}
	};

	/**
	 * Binds the bottom photo view, the top overlay view and the toolbar buttons. The overlay
	 * picker starts visible and the filter strip starts hidden. Both title views use a font loaded
	 * from assets.
	 */
	private void bindview() {
		selectedImageView = findViewById(R.id.bottom);
		Three_D_Images = findViewById(R.id.top);
		imagesIcon = findViewById(R.id.selectsuitbutton);
		share = findViewById(R.id.shareimagebutton);

		flip = findViewById(R.id.flip);
		effect = findViewById(R.id.effect);
		ScrollView_Three_D_images = findViewById(R.id.scrollViewImages);
		ScrollView_Three_D_images.setVisibility(View.VISIBLE);
		FilterEffects_scrollView = findViewById(R.id.FilterEffectView);
		FilterEffects_scrollView.setVisibility(View.INVISIBLE);
		TextView header_title = findViewById(R.id.tvHeaderTitle);
		TextView appname = findViewById(R.id.appname);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/BLKCHCRY.TTF");
		header_title.setTypeface(font);
		appname.setTypeface(font);
	}

	private void addListener() {

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The id is stored before show() so onAdClosed can tell that a save is pending.
				id = R.id.shareimagebutton;
				// When no interstitial is ready, the save happens immediately instead of waiting
				// for the close callback.
				if (interstitial != null && interstitial.isLoaded()) {
					interstitial.show();
				} else {
					saveImage();
				}

			}
		});

		flip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectedImageView.getDrawable() != null) {
					// Each flip is made from currentImage, so pressing twice returns to the original
					// instead of compounding.
					if (isUnflipped) {
						isUnflipped = false;
						Bitmap src = flip(currentImage, FLIP_HORIZONTAL);
						selectedImageView.setImageBitmap(src);
						// The button icon follows the flip state, switching between flip_1 and
						// flip_2.
						flip.setImageResource(R.drawable.flip_1);
					} else {
						isUnflipped = true;
						selectedImageView.setImageBitmap(currentImage);
						flip.setImageResource(R.drawable.flip_2);
					}
				}
			}
		});

		effect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Opening either panel hides the other, so at most one strip is visible; a second
				// press on the same button hides its strip.
				ScrollView_Three_D_images.setVisibility(View.INVISIBLE);
				if (FilterEffects_scrollView.getVisibility() == View.VISIBLE) {
					FilterEffects_scrollView.setVisibility(View.INVISIBLE);
				} else {
					FilterEffects_scrollView.setVisibility(View.VISIBLE);
				}
			}
		});
		// Set onclick listener on images
		imagesIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FilterEffects_scrollView.setVisibility(View.INVISIBLE);
				if (ScrollView_Three_D_images.getVisibility() == View.VISIBLE) {
					ScrollView_Three_D_images.setVisibility(View.INVISIBLE);
				} else {
					ScrollView_Three_D_images.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}


	@Override
	protected void onPause() {
		super.onPause();

	}



	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Every event goes to all four detectors first. The matrix is then rebuilt from scratch:
	 * scale, rotate about the scaled image's centre, and translate that centre to the focus point.
	 * Resetting first keeps the transforms from compounding across events. Returning true keeps
	 * the view receiving the rest of each gesture.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mRotateDetector.onTouchEvent(event);
		mMoveDetector.onTouchEvent(event);
		mShoveDetector.onTouchEvent(event);

		// Example: a 1000x800 image at scale 0.5 becomes 500x400 with halves 250 and 200, so a
		// focus of (540, 960) gives a translation of (290, 760).
		float scaleWidth = mScaleFactor * mImageWidth;
		float scaleHeight = mScaleFactor * mImageHeight;

		// Here we're setting the matrix transformations that will be applied
		// to the image.
		float halfWidth = scaleWidth / 2.0f;
		float halfHeight = scaleHeight / 2.0f;

		mMatrix.reset();
		mMatrix.postScale(mScaleFactor, mScaleFactor);
		mMatrix.postRotate(mRotationDegrees, halfWidth, halfHeight);

		mMatrix.postTranslate(mFocusX - halfWidth, mFocusY - halfHeight);

		// The cast holds because this listener is registered only on the bottom ImageView.
		ImageView view1 = ((ImageView) view);
		view1.setImageMatrix(mMatrix);
		view1.setAlpha(mAlpha);

		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Touches not consumed by a view go to the single-factor scale detector, whose listener
		// resets the photo view's matrix.
		scaleGestureDetector.onTouchEvent(event);
		return true;
	}

	/**
	 * Draws the root layout at its laid-out size into a bitmap and writes it as JPEG quality 80 to
	 * Pictures/<app_name>/<app_name>_yyyyMMdd_HH_mm_ss.jpg. It then asks the media scanner to
	 * index the file, opens ShareImage with the absolute path under "img_uri", and finishes this
	 * activity.
	 */
	@SuppressLint("SimpleDateFormat")
	public void saveImage() {
		RelativeLayout rlMyView = findViewById(R.id.rootRelative);
		Bitmap bitmap = Bitmap.createBitmap(rlMyView.getWidth(),
				rlMyView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		rlMyView.draw(c);
		File direct = new File(Environment.getExternalStorageDirectory()
				+ "/Pictures/" + File.separator
				+ getResources().getString(R.string.app_name));
		// mkdirs also creates any missing parent folders; its result is not checked, so a failed
		// create surfaces later as an exception when opening the output stream.
		if (!direct.exists()) {

			direct.mkdirs();
		}


		@SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyyMMdd_HH_mm_ss");
		Date today = new Date();
		String temp = sdf.format(today);
		final File myImage = new File(direct, getResources().getString(
				R.string.app_name)
				+ "_"
				+ temp
				+ ".jpg");

		final String imagePath = myImage.getAbsolutePath();
		// Two saves within the same second produce the same name, so the older file is deleted
		// first.
		if (myImage.exists()) {
			myImage.delete();
		}

		try {
			FileOutputStream fos = new FileOutputStream(myImage);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);

				fos.flush();
			} finally {
				fos.close();
			}

			// The scan runs asynchronously and has no completion callback, so the file may reach
			// the gallery after ShareImage has started.
			MediaScannerConnection.scanFile(this, new String[] { imagePath },
					new String[] { "image/jpeg" }, null);

			Toast.makeText(Imageselection.this,
					getString(R.string.tv_text) + imagePath, Toast.LENGTH_SHORT)
					.show();

			Intent intentNew = new Intent(Imageselection.this, ShareImage.class);

			intentNew.putExtra("img_uri", myImage.getAbsolutePath());
			startActivity(intentNew);
			// Finishing removes the editor from the back stack, so going back from ShareImage does
			// not return here.
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			Imageselection.this.runOnUiThread(new Runnable() {

					@Override
				public void run() {
					Toast.makeText(Imageselection.this,
							R.string.tv_some_thing_wrong_happen,
							Toast.LENGTH_SHORT).show();
				}
			});

		}

	}

}
