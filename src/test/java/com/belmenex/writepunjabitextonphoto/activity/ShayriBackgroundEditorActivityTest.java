/*
 * Exercises the background editor, which shows the status text over a square background and saves
 * that square as a picture. open passes the text, size and colour as extras; a thumbnail, a
 * picture picked from the gallery or the default drawable sets the background, read back through
 * the top-left pixel of iv_shayri_bg. Dragging on main_motion_view moves the text, and done writes
 * the frame_container square to Helper's output folder and starts ShareActivity with "from" set to
 * "edit". firstTextRow finds the text by its white colour in both the live view and the saved
 * file.
 */
package com.belmenex.writepunjabitextonphoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.belmenex.writepunjabitextonphoto.R;
import com.belmenex.writepunjabitextonphoto.utils.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShayriBackgroundEditorActivityTest {

    /**
     * Top-left pixel colours of the main1 and main5 drawables as shown in the background view.
     */
    private static final int MAIN1 = 0xFFE53935;
    private static final int MAIN5 = 0xFF3949AB;

    private ShayriBackgroundEditorActivity open() {
        // White is the text colour that firstTextRow searches for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShayriBackgroundEditorActivity.class)
                .putExtra("status", "ਸਤ ਸ੍ਰੀ ਅਕਾਲ").putExtra("text_size", 40).putExtra("text_color", Color.WHITE);
        ShayriBackgroundEditorActivity editor = Robolectric.buildActivity(ShayriBackgroundEditorActivity.class, intent).setup().get();
        // Idling lets work posted during setup finish before tests measure the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private int shownColour(ShayriBackgroundEditorActivity editor) {
        // Expects the view to hold a BitmapDrawable; any other drawable fails the cast.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_shayri_bg)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    /**
     * The first row with white, the text's colour, or -1.
     */
    private int firstTextRow(Bitmap picture) {
        // Scans top to bottom, then left to right, so the first white pixel found lies in the
        // topmost such row; a pure white background pixel would also count as text.
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                if (picture.getPixel(x, y) == Color.WHITE) {
                    return y;
                }
            }
        }
        return -1;
    }

    private void touch(View view, int action, float x, float y) {
        // Down and event times of 0 and no meta state; dispatchTouchEvent routes the event through
        // the view's own touch handling, as a real touch would.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void theTextMovesWithAFingerAndSaveWritesTheSquareAndOpensSharing() {
        ShayriBackgroundEditorActivity editor = open();
        View square = editor.findViewById(R.id.frame_container);
        // Helper.getBitmap renders the square as it looks on screen, which gives the text's
        // starting row.
        int top = firstTextRow(new Helper(editor).getBitmap(square));
        // The text starts below the top edge and within the upper half of the square.
        assertTrue(top > 0 && top < square.getHeight() / 2);
        View motionView = editor.findViewById(R.id.main_motion_view);
        float x = square.getWidth() / 2f;
        // The press lands 5 px below the text's top row, on the text, and then moves 100 px down.
        touch(motionView, MotionEvent.ACTION_DOWN, x, top + 5);
        touch(motionView, MotionEvent.ACTION_MOVE, x, top + 105);
        touch(motionView, MotionEvent.ACTION_UP, x, top + 105);

        editor.done(null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("edit", share.getStringExtra("from"));
        File saved = new File(share.getStringExtra("path"));
        assertEquals(new Helper(editor).getOutputPath(), saved.getParent());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The saved picture is square and keeps the default main1 background.
        assertEquals(picture.getWidth(), picture.getHeight());
        assertEquals(MAIN1, picture.getPixel(0, 0));
        // The text's top row has moved by exactly the 100 px dragged, so the save keeps the view's
        // pixel scale: a text top of 30 becomes row 130 in the file.
        assertEquals(top + 100, firstTextRow(picture));
    }

    @Test
    public void aThumbnailOrAPickedPictureBecomesTheBackground() {
        ShayriBackgroundEditorActivity editor = open();
        assertEquals(MAIN1, shownColour(editor));
        // shayriBG reveals the thumbnail strip.
        editor.shayriBG(null);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_shayri_bg_selection).getVisibility());
        RecyclerView thumbnails = editor.findViewById(R.id.rv_bg);
        // Scrolling first and then idling makes sure a view holder exists for position 4 before it
        // is clicked.
        thumbnails.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        thumbnails.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(MAIN5, shownColour(editor));
        editor.shayriEdit(null);
        // Going back to text editing passes the chosen drawable on as selected_imageRes.
        assertEquals(R.drawable.main5, shadowOf(editor).getNextStartedActivity().getIntExtra("selected_imageRes", 0));

        Bitmap blue = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        Helper helper = new Helper(editor);
        Uri picked = Uri.fromFile(new File(helper.saveImage(blue, helper.getOutputPath(), "picked.png")));
        // openGallery starts an activity for result; the recorded request is answered below with a
        // file Uri of a saved blue picture.
        editor.openGallery(null);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(Color.BLUE, shownColour(editor));
        editor.shayriEdit(null);
        // A picked picture is passed on as its Uri string in selected_imageUri.
        assertEquals(picked.toString(), shadowOf(editor).getNextStartedActivity().getStringExtra("selected_imageUri"));

        // Cancelled and other non-OK results with no data only show a toast, each with its own
        // message.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled image load", ShadowToast.getTextOfLatestToast());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_FIRST_USER, null);
        assertEquals("Sorry! Failed to load image", ShadowToast.getTextOfLatestToast());
    }
}
