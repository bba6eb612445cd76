/*
 * Tests the text editor: its in-app Punjabi keyboard, size and shadow bars, colour dialogs,
 * background choice, and what done hands to the background editor. open always sets the starting
 * status, and tap drives CustomKeyboardView with raw touch events at a key's centre, so keys take
 * the same path as fingers. Edits land in messageEditText at its cursor, the bars and dialogs
 * restyle that text, and done copies the text and its styling into extras for
 * ShayriBackgroundEditorActivity and finishes. The background comes from selected_imageUri when it
 * is given, otherwise from selected_imageRes.
 */
package com.belmenex.writepunjabitextonphoto.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.belmenex.writepunjabitextonphoto.R;
import com.belmenex.writepunjabitextonphoto.utils.CustomKeyboardView;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShayriEditActivityTest {

    private ShayriEditActivity open(Intent intent) {
        // Every test starts from the same two-letter status, whatever other extras the intent
        // carries.
        return Robolectric.buildActivity(ShayriEditActivity.class, intent.putExtra("status", "ਸਤ")).setup().get();
    }

    private Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), ShayriEditActivity.class);
    }

    /**
     * Taps the key with this label, or with this code when label is null.
     */
    private void tap(CustomKeyboardView keyboardView, String label, int code) {
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            // With a null label the key is matched on codes[0] only; otherwise it is matched on
            // its label text.
            if (label == null ? key.codes[0] == code : label.contentEquals(key.label)) {
                long now = SystemClock.uptimeMillis();
                // The centre of the key, in the keyboard view's coordinates.
                float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
                keyboardView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                // An up 10 ms after the down, at the same spot, counts as a tap on that key.
                keyboardView.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        // Fails with the missing label or code, rather than letting the test go on with no key
        // pressed.
        throw new AssertionError("no key " + label + " " + code);
    }

    @Test
    public void statusTypedOnThePunjabiKeyboardGoesOnWithItsStyling() {
        ShayriEditActivity editor = open(intent());
        EditText text = editor.findViewById(R.id.messageEditText);
        assertEquals("ਸਤ", text.getText().toString());
        editor.openKeyboard(null);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_keyboard).getVisibility());
        // The language spinner offers two layouts.
        assertEquals(2, ((Spinner) editor.findViewById(R.id.switchLang)).getAdapter().getCount());
        CustomKeyboardView keyboardView = editor.findViewById(R.id.keyboardView);
        // The cursor sits after both letters, so the tapped key appends.
        text.setSelection(2);
        tap(keyboardView, "ਕ", 0);
        assertEquals("ਸਤਕ", text.getText().toString());
        editor.editDone(null);
        assertEquals(View.GONE, editor.findViewById(R.id.ll_keyboard).getVisibility());

        editor.done(null);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShayriBackgroundEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ਸਤਕ", next.getStringExtra("status"));
        // Each getIntExtra default differs from the expected value, so a missing extra fails;
        // shadow_color uses 1 because TRANSPARENT is 0.
        assertEquals(20, next.getIntExtra("text_size", 0));
        assertEquals(Color.WHITE, next.getIntExtra("text_color", 0));
        assertEquals(Color.TRANSPARENT, next.getIntExtra("shadow_color", 1));
        assertEquals(10, next.getIntExtra("shadow_size", 0));
        // With no background extra, selected_imageRes goes on as -1.
        assertEquals(-1, next.getIntExtra("selected_imageRes", 0));
        // Only the presence of selected_imageUri is checked.
        assertTrue(next.hasExtra("selected_imageUri"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void keysInsertAtTheCursorDeleteBeforeItAndSwitchLayouts() {
        ShayriEditActivity editor = open(intent());
        EditText text = editor.findViewById(R.id.messageEditText);
        CustomKeyboardView keyboardView = editor.findViewById(R.id.keyboardView);
        editor.openKeyboard(null);
        text.requestFocus();
        text.setSelection(1);
        // Insertion goes at the cursor: with the cursor at 1 the letter lands between the two, and
        // the cursor moves to 2, after it.
        tap(keyboardView, "ਮ", 0);
        assertEquals("ਸਮਤ", text.getText().toString());
        assertEquals(2, text.getSelectionStart());
        // Code 67 deletes the letter before the cursor, here the one just typed, leaving the
        // cursor at 1.
        tap(keyboardView, null, 67);
        assertEquals("ਸਤ", text.getText().toString());

        // After code -106 the layout holds ਾ, which goes in at position 1; -107 brings back a
        // layout with ਕ, which then goes in at 2, after ਾ.
        tap(keyboardView, null, -106);
        tap(keyboardView, "ਾ", 0);
        assertEquals("ਸਾਤ", text.getText().toString());
        tap(keyboardView, null, -107);
        tap(keyboardView, "ਕ", 0);
        assertEquals("ਸਾਕਤ", text.getText().toString());
    }

    @Test
    public void barsAndColourDialogsStyleTheText() {
        ShayriEditActivity editor = open(intent());
        EditText text = editor.findViewById(R.id.messageEditText);
        SeekBar size = editor.findViewById(R.id.sb_font_size);
        // The bars open at the size and radius in use: progress is twice the size, three times
        // the radius.
        assertEquals(40, size.getProgress());
        size.setProgress(3);
        // Asking for 3 leaves the bar at 14, so 7 is the smallest text size; progress 10 below
        // also leaves 7.
        assertEquals(14, size.getProgress());
        assertEquals(7f, text.getTextSize(), 0.01f);
        size.setProgress(10);
        assertEquals(7f, text.getTextSize(), 0.01f);
        size.setProgress(40);
        // Progress 40 gives size 20, half the progress.
        assertEquals(20f, text.getTextSize(), 0.01f);
        SeekBar shadow = editor.findViewById(R.id.sb_shadow);
        assertEquals(30, shadow.getProgress());
        shadow.setProgress(45);
        // Progress 45 gives radius 15, a third of the progress.
        assertEquals(15f, text.getShadowRadius(), 0.01f);

        editor.textColorDialog(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.ambilwarna_hue)).setProgress(120);
        ((SeekBar) dialog.findViewById(R.id.ambilwarna_saturation)).setProgress(100);
        // Confirming hue 120 and saturation 100 on the picker, which opens on the white text
        // colour, must set the text to Color.GREEN.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs work posted by the dialog button before the colour is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GREEN, text.getCurrentTextColor());

        editor.shadowColorDialog(null);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.ambilwarna_value)).setProgress(50);
        // Cancelling after moving the value bar shows "action cancel" and keeps the shadow colour,
        // which done then passes on as TRANSPARENT.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("action cancel", ShadowToast.getTextOfLatestToast());
        editor.done(null);
        assertEquals(Color.TRANSPARENT, shadowOf(editor).getNextStartedActivity().getIntExtra("shadow_color", 1));
    }

    @Test
    public void aPickedPictureWinsOverTheDrawable() {
        Bitmap blue = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        Helper helper = new Helper(RuntimeEnvironment.getApplication());
        String picture = helper.saveImage(blue, helper.getOutputPath(), "picked.png");
        // Both a drawable and a picked picture are given.
        ShayriEditActivity editor = open(intent().putExtra("selected_imageRes", R.drawable.main1)
                .putExtra("selected_imageUri", Uri.fromFile(new File(picture)).toString()));
        ImageView background = editor.findViewById(R.id.iv_shayri_bg);
        assertEquals(View.VISIBLE, background.getVisibility());
        // The blue picked picture is shown, so the Uri takes priority over the drawable.
        assertEquals(Color.BLUE, ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(0, 0));

        editor = open(intent().putExtra("selected_imageRes", R.drawable.main1));
        background = editor.findViewById(R.id.iv_shayri_bg);
        // With the drawable alone its top-left colour shows, the same main1 value the background
        // editor test expects.
        assertEquals(0xFFE53935, ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(0, 0));
    }
}
