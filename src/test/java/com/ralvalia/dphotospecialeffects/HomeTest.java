/*
 * Robolectric tests of the home screen, MainActivity: the storage request made on open, the header
 * font, the icon animations, where each button and link leads, and what Back does. open builds the
 * activity through create, start and resume. click taps a view and returns the intent that the tap
 * started, or null when it started none.
 */
package com.ralvalia.dphotospecialeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity takes the oldest intent not yet read from Robolectric's queue. Each
     * click therefore has to be read right after it, in the order the screens were started.
     */
    private Intent click(MainActivity home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void opensAskingForStorageWithFontAndPulsingIcons() {
        MainActivity home = open();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Imageselection.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE, request.requestCode);
        // Index 1 holds the write permission when the array is ordered as in Util.checkPermission:
        // read, then write.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[1]);
        Typeface header = ((TextView) home.findViewById(R.id.tvHeaderTitle)).getTypeface();
        // Robolectric's typeface shadow keeps the asset path the font was created from, which is
        // how the test sees which font the header uses.
        assertEquals("fonts/BLKCHCRY.TTF", shadowOf(header).getFontDescription().getFamilyName());
        for (int id : new int[] {R.id.imgApp1, R.id.imgApp2, R.id.imgApp3, R.id.imgApp4}) {
            // hasStarted is true only once an animation has begun running, so each icon must have
            // had its animation started, not merely attached.
            assertTrue(home.findViewById(id).getAnimation().hasStarted());
        }
    }

    @Test
    public void asksNothingWhenStorageIsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both permissions are granted before the activity is built, so no request may be recorded
        // and the last request stays null.
        assertNull(shadowOf(open()).getLastRequestedPermission());
    }

    @Test
    public void startAndMyCreationGoOnAfterTheInterstitial() {
        MainActivity home = open();
        assertEquals(ChooseOption.class.getName(), click(home, R.id.button_id).getComponent().getClassName());
        assertEquals(MyCreationGalleryActivity.class.getName(),
                click(home, R.id.btnMyCreation).getComponent().getClassName());
        // The next ad was requested after the first closed, so Start works again.
        assertEquals(ChooseOption.class.getName(), click(home, R.id.button_id).getComponent().getClassName());
    }

    @Test
    public void storeAndPolicyLinks() {
        MainActivity home = open();
        // The expected search URI is built from the same constant that MoreAppActivity uses, so
        // the "get more" icon and the more-apps screen search the same publisher.
        assertEquals("market://search?q=pub:" + Util.DEV_ACC_NAME, click(home, R.id.imgGetMore).getDataString());
        assertTrue(click(home, R.id.tvPolicy).getDataString().startsWith("https://"));
        for (int id : new int[] {R.id.imgApp1, R.id.imgApp2, R.id.imgApp3, R.id.imgApp4}) {
            Intent in = click(home, id);
            assertEquals(Intent.ACTION_VIEW, in.getAction());
            // Each app icon's tag holds the id that follows details?id=, so changing a tag changes
            // the store page the icon opens.
            assertEquals("market://details?id=" + home.findViewById(id).getTag(), in.getDataString());
        }
    }

    @Test
    public void backLeadsToMoreAppsWhichSearchesTheStore() {
        MainActivity home = open();
        home.onBackPressed();
        Intent in = shadowOf(home).getNextStartedActivity();
        assertEquals(MoreAppActivity.class.getName(), in.getComponent().getClassName());
        assertTrue((in.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(home.isFinishing());

        // The intent that Back produced is used to build MoreAppActivity, so that screen is tested
        // as it was actually launched.
        MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class, in).setup().get();
        more.findViewById(R.id.btnMoreApps).performClick();
        assertEquals("market://search?q=pub:" + Util.DEV_ACC_NAME,
                shadowOf(more).getNextStartedActivity().getDataString());
    }
}
