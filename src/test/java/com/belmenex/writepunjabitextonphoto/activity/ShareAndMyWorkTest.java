/*
 * Covers the share screen and the saved-pictures screen, working on real PNG files that Helper
 * writes into its output folder. savePictures writes three pictures with spaced modification times
 * so their order is known; MyWork lists them, opens a share screen on a tap and ImageGallery on a
 * long press. ShareActivity's "from" extra decides where back leads, and the gallery deletes
 * files, updates MyWork's static bitmapPaths list and starts MainActivity once no pictures are
 * left. Main-looper idles let work posted during setup or by dialog buttons run before each check.
 */
package com.belmenex.writepunjabitextonphoto.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.belmenex.writepunjabitextonphoto.MainActivity;
import com.belmenex.writepunjabitextonphoto.R;
import com.belmenex.writepunjabitextonphoto.utils.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareAndMyWorkTest {

    /**
     * Built from the application context, so the pictures it saves land in the folder MyWork
     * lists.
     */
    private final Helper helper = new Helper(RuntimeEnvironment.getApplication());

    /**
     * Saves three pictures, oldest first, and returns their paths.
     */
    private String[] savePictures() {
        String[] paths = new String[3];
        // One bitmap is reused; eraseColor refills it before each save.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 3; i++) {
            // Red levels 0, 80 and 160 give the three files different contents.
            bitmap.eraseColor(Color.rgb(80 * i, 0, 0));
            paths[i] = helper.saveImage(bitmap, helper.getOutputPath(), "picture" + i + ".png");
            // Times of 1,000,000, 2,000,000 and 3,000,000 ms make picture2 the newest and picture0
            // the oldest, however fast the writes ran.
            new File(paths[i]).setLastModified(1000000L * (i + 1));
        }
        return paths;
    }

    /**
     * path names the picture to share; from is "work" or "edit" and selects what goBack does.
     */
    private ShareActivity share(String path, String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("path", path).putExtra("from", from);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    private MyWork myWork() {
        MyWork myWork = Robolectric.buildActivity(MyWork.class).setup().get();
        // Idling runs what setup posted to the main looper, so the grid and the empty text are
        // settled before the caller inspects them.
        shadowOf(Looper.getMainLooper()).idle();
        return myWork;
    }

    @Test
    public void sharingSendsThePictureToEachAppOrSaysItIsMissing() {
        String path = savePictures()[0];
        ShareActivity screen = share(path, "work");
        // With no Facebook package installed the screen only shows a toast and starts nothing.
        screen.facebook(null);
        assertEquals("Facebook is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Installing a package under WhatsApp's name on the shadow package manager is enough for
        // whtsapp to find it.
        shadowOf(screen.getPackageManager()).installPackage(whatsApp);
        screen.whtsapp(null);
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // WhatsApp receives Uri.parse of the raw path, while the chooser below carries a file Uri
        // built with Uri.fromFile.
        assertEquals(Uri.parse(path), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        screen.more(null);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent more = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(path)), more.getParcelableExtra(Intent.EXTRA_STREAM));

        // From "work", back just finishes; from "edit" it starts MainActivity as a fresh task with
        // exactly the NEW_TASK and CLEAR_TASK flags.
        screen.goBack(null);
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen = share(path, "edit");
        screen.goBack(null);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void myWorkShowsPicturesNewestFirstOrItsEmptyText() {
        MyWork empty = myWork();
        // No picture is saved yet, so the empty text is visible.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noData).getVisibility());
        String[] paths = savePictures();
        // A fresh MyWork is built after saving so its listing includes the new files.
        MyWork myWork = myWork();
        assertEquals(View.GONE, myWork.findViewById(R.id.noData).getVisibility());
        GridView grid = myWork.findViewById(R.id.grid);
        assertEquals(3, grid.getAdapter().getCount());
        // Newest first: item 0 is paths[2], which has the latest time, and item 2 is paths[0].
        assertEquals(paths[2], grid.getAdapter().getItem(0));
        assertEquals(paths[0], grid.getAdapter().getItem(2));
        // Tapping position 0 sends that picture's path on, with from set to "work".
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent opened = shadowOf(myWork).getNextStartedActivity();
        assertEquals(paths[2], opened.getStringExtra("path"));
        assertEquals("work", opened.getStringExtra("from"));
    }

    @Test
    public void galleryOpensOnTheLongPressedPictureAndDeletesAfterAsking() {
        String[] paths = savePictures();
        MyWork myWork = myWork();
        GridView grid = myWork.findViewById(R.id.grid);
        // The listener is called directly; position 1 holds paths[1], the middle picture in
        // newest-first order.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
        Intent opened = shadowOf(myWork).getNextStartedActivity();
        assertEquals(ImageGallery.class.getName(), opened.getComponent().getClassName());
        ImageGallery gallery = Robolectric.buildActivity(ImageGallery.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        gallery.findViewById(R.id.imgShare).performClick();
        // Sharing from the gallery streams the picture on show, which proves the gallery opened on
        // the long-pressed one.
        Intent shared = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(paths[1])), shared.getParcelableExtra(Intent.EXTRA_STREAM));

        // Cancelling the dialog leaves the file in place.
        answerDelete(gallery, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(new File(paths[1]).exists());
        answerDelete(gallery, AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(paths[1]).exists());
        // The gallery also removes the deleted path from MyWork's static list, leaving two, and
        // stays open while pictures remain.
        assertEquals(2, MyWork.bitmapPaths.size());
        assertNull(shadowOf(gallery).getNextStartedActivity());
        answerDelete(gallery, AlertDialog.BUTTON_POSITIVE);
        answerDelete(gallery, AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(paths[0]).exists() || new File(paths[2]).exists());
        // After the last delete the gallery starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    private void answerDelete(ImageGallery gallery, int button) {
        // Each press of the delete icon opens a new confirmation dialog, and the latest one is the
        // one answered.
        gallery.findViewById(R.id.imgDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling lets whatever the button posted run before the caller checks files or intents.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
