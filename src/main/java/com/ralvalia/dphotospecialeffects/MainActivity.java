/*
 * Runs the home screen: it hides the action bar, goes full screen, loads a banner and an
 * interstitial ad, sets the header font and sends every tap through one onClick switch. The two
 * navigation buttons store the tapped view id in the id field and show the interstitial if it is
 * ready. The ad listener's onAdClosed then reads that field to open the matching screen and
 * requests the next ad. The other taps open store pages or the policy document directly.
 * setContentView must run before loadMyAd, bindview and addListener, because all three look up
 * views in the layout.
 */
package com.ralvalia.dphotospecialeffects;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * One animation object, loaded in addListener and started on all four app images.
     */
    private Animation am1;
    ImageButton button_id;
    private ImageButton btnMyCreation;

    private InterstitialAd interstitial;
    /**
     * View id of the last navigation button tapped, read later by onAdClosed; it stays 0 until a
     * button is tapped, and then onAdClosed opens no screen.
     */
    private int id;
    /**
     * Tag string of the tapped app image, used as the id in that app's store details link.
     */
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        //Request Permission
        Util.checkPermission(this);
        setContentView(R.layout.activity_main);
        loadMyAd();
        bindview();
        addListener();
        // Unlike the guarded calls, this sets the fullscreen flag on every API level, after the
        // content view exists.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Builds a dialog that cannot be cancelled: the positive button closes this screen and opens
     * this app's own store page, the neutral button only dismisses, and the negative button ends
     * the whole process.
     */
    private void loadExit_dilog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppDialogMain);

        // set title
        alertDialogBuilder.setTitle(R.string.tv_Exti_title);

        // set dialog message
        alertDialogBuilder
                .setMessage(R.string.tv_exit_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.tv_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        finish();
                        startActivity(
                                new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + getPackageName())));
                    }
                })
                .setNeutralButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Stops the entire process, not only this activity.
                        System.exit(0);
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    private void bindview() {
        // createFromAsset throws if this font file is not in the assets folder.
        Typeface face_web = Typeface.createFromAsset(getAssets(), "fonts/BLKCHCRY.TTF");
        ((TextView) findViewById(R.id.tvHeaderTitle)).setTypeface(face_web);

        // Kept in fields because addListener reads them, so bindview must run first.
        button_id = findViewById(R.id.button_id);
        btnMyCreation = findViewById(R.id.btnMyCreation);
    }

    private void addListener() {
        am1 = AnimationUtils.loadAnimation(this, R.anim.zoom_in_zoom_out);
        findViewById(R.id.imgApp1).startAnimation(am1);
        findViewById(R.id.imgApp2).startAnimation(am1);
        findViewById(R.id.imgApp3).startAnimation(am1);
        findViewById(R.id.imgApp4).startAnimation(am1);

        button_id.setOnClickListener(this);
        btnMyCreation.setOnClickListener(this);

        findViewById(R.id.imgGetMore).setOnClickListener(this);
        findViewById(R.id.tvPolicy).setOnClickListener(this);

        findViewById(R.id.imgApp1).setOnClickListener(this);
        findViewById(R.id.imgApp2).setOnClickListener(this);
        findViewById(R.id.imgApp3).setOnClickListener(this);
        findViewById(R.id.imgApp4).setOnClickListener(this);

    }


    private void loadMyAd() {

        // Lookup your AdView in the layout
        AdView mAdView = findViewById(R.id.adView);

        // Initiate a generic request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner loads on its own, separately from the interstitial below.
        mAdView.loadAd(adRequest);

        interstitial = new InterstitialAd(MainActivity.this);
        interstitial.setAdUnitId(getString(R.string.mob_inter));

        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest1);

        // The interstitial can be shown only once per load, so the listener also handles
        // navigation after the ad closes and reloads it.
        interstitial.setAdListener(new AdListener() {
                                       public void onAdClosed() {
                                           // Only the two navigation ids lead anywhere; any other
                                           // value skips navigation but still reloads the ad.
                                           switch (id) {
                                               case R.id.button_id:
                                                   loadChooseOption();
                                                   break;

                                               case R.id.btnMyCreation:
                                                   loadMyCreationGalleryActivity();
                                                   break;
                                           }
                                           // Without a new load, isLoaded stays false after the
                                           // first show, and later taps would navigate without an
                                           // ad.
                                           requestNewInterstial();
                                       }

                                   }
        );

    }

    private void requestNewInterstial() {
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgGetMore:
                loadGetMore();
                break;
            case R.id.button_id:
                id = R.id.button_id;
                // If no ad is ready, the screen opens at once, so the user never waits on the ad.
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else loadChooseOption();
                break;

            case R.id.btnMyCreation:
                id = R.id.btnMyCreation;
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else loadMyCreationGalleryActivity();
                break;

            case R.id.imgApp1:
            case R.id.imgApp2:
            case R.id.imgApp3:
            case R.id.imgApp4:
                // The layout must give each app image a String tag, or this cast throws; a missing
                // tag puts "null" into the link.
                tag = (String) v.getTag();
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse("market://details?id=" + tag));
                startActivity(in);
                break;

            case R.id.tvPolicy:
                loadPrivacy();
                break;

            default:
                break;
        }
    }

    private void loadMyCreationGalleryActivity() {
        Intent in = new Intent(getApplicationContext(), MyCreationGalleryActivity.class);
        startActivity(in);
    }

    private void loadChooseOption() {
        Intent in = new Intent(getApplicationContext(), ChooseOption.class);
        startActivity(in);
    }

    private void loadPrivacy() {
        Intent inr = new Intent(Intent.ACTION_VIEW);
        inr.setData(Uri
                .parse("https://docs.google.com/document/d/PRIVACY_POLICY_DOCUMENT_ID/pub"));
        startActivity(inr);

    }

    private void loadGetMore() {
        Intent inG = new Intent(Intent.ACTION_VIEW);
        // Opens a store search for every app listed under the publisher name in Util.DEV_ACC_NAME.
        inG.setData(Uri.parse("market://search?q=pub:" + Util.DEV_ACC_NAME));
        startActivity(inG);
    }

    @Override
    public void onBackPressed() {
        // Back does not leave the app; it opens MoreAppActivity and finishes this screen.
        // CLEAR_TOP first removes any activities stacked above an existing MoreAppActivity.
        Intent in = new Intent(getApplicationContext(), MoreAppActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();

    }
}
