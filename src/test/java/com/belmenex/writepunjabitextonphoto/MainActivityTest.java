/*
 * Drives the app's home screen under Robolectric: the side drawer, its rate and share items, the
 * back key, and the start and my-work buttons with and without storage permission. Each test
 * builds a fresh activity through start and reads what it launched from the shadow's queue of
 * started intents, in launch order. The drawer slides over time, so settle advances the main
 * looper and draws frames between an action and the check of the drawer's state.
 */
package com.belmenex.writepunjabitextonphoto;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RelativeLayout;

import com.belmenex.writepunjabitextonphoto.activity.CategoryActivity;
import com.belmenex.writepunjabitextonphoto.activity.MyWork;
import com.belmenex.writepunjabitextonphoto.utils.JNPPermission;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Both storage permissions, granted together on the shadow application so the buttons pass
     * their permission check.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * setup runs the lifecycle up to a resumed, visible activity, so its views have sizes by the
     * time settle draws them.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The drawer slides as frames are drawn, so this draws some frames.
     */
    private void settle(DrawerLayout drawer) {
        View screen = drawer.getRootView();
        // Bitmap.createBitmap throws on a zero width or height, so this needs a root view that has
        // already been laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty steps of 50 ms advance the clock by one second in all, each step followed by a
        // draw so the slide can move on.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.draw(canvas);
        }
    }

    @Test
    public void drawerOpensClosesOnBackAndStartsItsItems() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // menu takes the clicked view; passing null is enough for it to open the drawer from the
        // start edge.
        activity.menu(null);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back only closes it, which the isFinishing check below confirms.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        activity.menu(null);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Runs the rate item as if it were tapped, through the navigation view's menu.
        nav.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        settle(drawer);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        // The rate item opens the store page for this package and also closes the drawer.
        assertEquals("market://details?id=com.belmenex.writepunjabitextonphoto", rate.getDataString());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        // Share goes out wrapped in a chooser, so the real send intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.belmenex.writepunjabitextonphoto"));

        // The drawer is closed now, so back finishes the activity instead.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void startAndMyWorkOpenTheirScreensWhenStorageIsGranted() {
        MainActivity activity = start();
        // 24dp at 3x density.
        View panel = activity.findViewById(R.id.bottom_pannel);
        assertEquals(72, ((RelativeLayout.LayoutParams) panel.getLayoutParams()).bottomMargin);
        // Granted before either button is pressed, so both go straight to their screens without
        // asking.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        activity.start(null);
        assertEquals(CategoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // gallery opens MyWork rather than a system picker.
        activity.gallery(null);
        assertEquals(MyWork.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutStorageTheButtonsAskAndGoOnOnlyOnceGranted() {
        MainActivity activity = start();
        // Both results denied, one per storage permission.
        int[] results = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        activity.start(null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 101 belongs to start and 102 to gallery; the intent taken off the queue
        // next is the request's own, so the null check after the result sees only what the handler
        // starts.
        assertEquals(101, request.requestCode);
        // The request itself goes to the permission controller; nothing else is started.
        shadowOf(activity).getNextStartedActivity();
        activity.onRequestPermissionsResult(101, request.requestedPermissions, results);
        // A denied result shows the FAILED_SINGLE toast and opens nothing.
        assertEquals(JNPPermission.FAILED_SINGLE, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.gallery(null);
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // The results array still says denied, yet MyWork opens, so the outcome follows the
        // permissions the app actually holds rather than the grant results passed in.
        activity.onRequestPermissionsResult(102, STORAGE, results);
        assertEquals(MyWork.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
