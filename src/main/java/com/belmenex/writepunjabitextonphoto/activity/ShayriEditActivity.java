/*
 * Edits a text over an optional background picture, using an in-app keyboard and panels for font
 * size, shadow radius and colours. onCreate reads the text, style values and background choice
 * from the launching intent and applies them to the edit field. It then wires the two seek bars.
 * The toolbar click handlers show or hide the panels and swap the pressed and unpressed icons, and
 * most of them close the other panels first. Colours come from a colour-picker dialog. done()
 * sends the current values to ShayriBackgroundEditorActivity under the same extra keys and closes
 * this screen.
 */
package com.belmenex.writepunjabitextonphoto.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.belmenex.writepunjabitextonphoto.R;
import com.belmenex.writepunjabitextonphoto.ambilwarna.AmbilWarnaDialog;
import com.belmenex.writepunjabitextonphoto.utils.CustomKeyboardView;
import com.belmenex.writepunjabitextonphoto.utils.DisplayHelper;

public class ShayriEditActivity extends Activity {


    private RelativeLayout layout, container;
    private EditText messageEditText;
    private TextInputLayout messageInputLayout;
    private ImageView iv_edit, iv_size, iv_shadow_radius, iv_shadow, iv_color, iv_shayri_bg;
    private SeekBar mFontSize, mShadow;
    private Keyboard mKeyboard;
    private LinearLayout mKeyboardContainer, mFontSizeContainer, mShadowContainer;
    private Context mContext;
    private Spinner switchLang;
    private ArrayAdapter<CharSequence> langAdapter;
    private CustomKeyboardView mKeyboardView;
    private String status;

    /**
     * These initial values are replaced in onCreate. min_text_size is the smallest size the font
     * seek bar allows. A selected_imageRes of -1 means no drawable background was chosen.
     */
    private int text_size = 20, min_text_size = 7, text_color = Color.WHITE, shadow_color = Color.TRANSPARENT, shadow_size = 10, selected_imageRes = -1;
    private String selected_imageUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shayri_edit);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mContext = this;
        status = getIntent().getStringExtra("status");
        // Each default matches its field's initial value. selected_imageRes falls back to its own
        // field, -1, when the extra is missing.
        text_size = getIntent().getIntExtra("text_size", 20);
        text_color = getIntent().getIntExtra("text_color", Color.WHITE);
        shadow_color = getIntent().getIntExtra("shadow_color", Color.TRANSPARENT);
        shadow_size = getIntent().getIntExtra("shadow_size", 10);
        selected_imageRes = getIntent().getIntExtra("selected_imageRes", selected_imageRes);
        selected_imageUri = getIntent().getStringExtra("selected_imageUri");
        // ui() must run before any view field is used below, because it is the only place those
        // fields are assigned.
        ui();
        messageEditText.setText(status);
        messageEditText.setTextSize(text_size);
        messageEditText.setTextColor(text_color);
        // A shadow layer is set only when a non-transparent shadow colour arrived. Otherwise the
        // text starts with no shadow until a colour is picked in openDialog.
        if (shadow_color != Color.TRANSPARENT)
            messageEditText.setShadowLayer(shadow_size, -1, -1, shadow_color);
        else shadow_color = Color.TRANSPARENT;

        // A picked picture (URI) wins over a drawable. With neither, the background view is
        // hidden.
        if (selected_imageUri != null) {
            iv_shayri_bg.setImageURI(Uri.parse(selected_imageUri));
            // Clearing the input layout's background lets the picture behind it show through the
            // text.
            messageInputLayout.setBackgroundColor(Color.TRANSPARENT);
            iv_shayri_bg.setVisibility(View.VISIBLE);
        } else if (selected_imageRes != -1) {
            iv_shayri_bg.setImageResource(selected_imageRes);
            messageInputLayout.setBackgroundColor(Color.TRANSPARENT);
            iv_shayri_bg.setVisibility(View.VISIBLE);
        } else iv_shayri_bg.setVisibility(View.GONE);

        // The container's height is set to the display width minus 10 dp converted to pixels. The
        // width comes from the layout.
        container.getLayoutParams().height = DisplayHelper.getDisplayWidth(mContext) - DisplayHelper.dpToPx(mContext, 10);

        // This first touch listener stays until selectKeyboard replaces it. While a finger is
        // down, the parent may not intercept the gesture, and it may again on ACTION_UP. Each
        // touch hides the system keyboard. Returning true consumes the event, so the edit field's
        // own touch handling does not run.
        messageEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.messageEditText) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                hideSoftKeyboard(mContext);
                return true;
            }
        });

        // The listener is attached only after this call, so setting the initial value does not
        // rescale the text. Progress is twice the size.
        mFontSize.setProgress(text_size * 2);
        mFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A progress below 14 pulls the bar back to 14, which gives size 7. That
                // setProgress call fires onProgressChanged again with 14, and the else branch sets
                // size 7 again.
                if (progress < min_text_size * 2) {
                    mFontSize.setProgress(min_text_size * 2);
                    text_size = min_text_size;
                    messageEditText.setTextSize(text_size);
                } else {
                    // Progress of 14 or more maps to half its value. For example, progress 40 gives
                    // size 20.
                    text_size = progress / 2;
                    messageEditText.setTextSize(text_size);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // As with font size, the initial progress is set before the listener exists, so no
        // callback fires. Progress is three times the radius.
        mShadow.setProgress(shadow_size * 3);
        mShadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division drops the remainder. For example, progress 31 gives radius 10,
                // and progresses 0 to 2 give radius 0.
                shadow_size = progress / 3;
                // The offsets of -1, -1 shift the shadow one pixel up and to the left. The current
                // shadow_color is used, so a transparent colour keeps the shadow invisible
                // whatever the radius.
                messageEditText.setShadowLayer(shadow_size, -1, -1, shadow_color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // If a view already holds focus when the screen is created, the system keyboard is
        // dismissed for its window.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Dismisses the system input method through the edit field's window token, so the in-app
     * keyboard is the only one on screen. The custom touch listeners and the panel toggles call
     * it.
     */
    public void hideSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                messageEditText.getWindowToken(), 0);
    }

    private void ui() {
        messageEditText = findViewById(R.id.messageEditText);
        messageInputLayout = findViewById(R.id.messageInputLayout);
        layout = findViewById(R.id.activity_edit);
        container = findViewById(R.id.container);
        switchLang = findViewById(R.id.switchLang);
        mKeyboardView = findViewById(R.id.keyboardView);
        mKeyboardContainer = findViewById(R.id.ll_keyboard);
        mFontSizeContainer = findViewById(R.id.ll_font_size);
        mShadowContainer = findViewById(R.id.ll_shadow);
        mFontSize = findViewById(R.id.sb_font_size);
        mShadow = findViewById(R.id.sb_shadow);
        iv_shadow_radius = findViewById(R.id.iv_shadow_radius);
        iv_edit = findViewById(R.id.iv_edit);
        iv_size = findViewById(R.id.iv_size);
        iv_shadow = findViewById(R.id.iv_shadow);
        iv_color = findViewById(R.id.iv_color);
        iv_shayri_bg = findViewById(R.id.iv_shayri_bg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, the in-app keyboard panel starts hidden, whatever state it
        // was in before.
        mKeyboardContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the keyboard panel with layout kbd_hin1 and attaches a key listener that writes into
     * messageEditText. It also replaces the edit field's touch listener. From then on, a tap on
     * the field reopens the panel if it is hidden and moves the cursor to the tapped character.
     */
    public void selectKeyboard() {
        mKeyboardContainer.setVisibility(View.VISIBLE);
        mKeyboardView.setPreviewEnabled(false);
        hideSoftKeyboard(mContext);
        mKeyboard = new Keyboard(mContext, R.xml.kbd_hin1);
        showAnimation(R.anim.slide_from_bottom);
        mKeyboardView.setKeyboard(mKeyboard);
        mKeyboardView.setOnKeyboardActionListener(new BasicOnKeyboardActionListener(this, messageEditText, mKeyboardView));
        View.OnTouchListener textTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (mKeyboardContainer.getVisibility() == View.GONE) {
                    selectKeyboard();
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    EditText editor = (EditText) v;
                    Layout layout = editor.getLayout();
                    // Adding the scroll offsets turns the touch point into content coordinates, so
                    // the right line and character are found in scrolled text.
                    float tapX = event.getX() + messageEditText.getScrollX();
                    int currentLine = layout.getLineForVertical((int) (event.getY() + messageEditText.getScrollY()));
                    int offset = layout.getOffsetForHorizontal(currentLine, tapX);
                    // An offset of 0 leaves the selection as it is. A tap past the line's widest
                    // point puts the cursor at the returned offset. A tap inside the text puts it
                    // one character before the returned offset.
                    if (offset > 0)
                        if (tapX > layout.getLineMax(currentLine)) {
                            messageEditText.setSelection(offset);//touch was at end of text
                        } else {
                            messageEditText.setSelection(offset - 1);
                        }

                    messageEditText.setCursorVisible(true);
                }
                // The event is always consumed, so the field's default handling, which could raise
                // the system keyboard, does not run.
                return true;
            }
        };

        messageEditText.setOnTouchListener(textTouchListener);
    }

    private void showAnimation(int anim) {
        Animation animation = AnimationUtils.loadAnimation(mContext, anim);
        mKeyboardContainer.setAnimation(animation);
    }

    public void goBack(View v) {
        onBackPressed();
    }

    /**
     * Toggles the in-app keyboard panel after closing the font-size and shadow panels. The
     * language spinner's adapter is rebuilt from R.array.switchLangArr each time the panel opens.
     * The size and shadow icons are reset to unpressed in both branches.
     */
    public void openKeyboard(View v) {

        if (mFontSizeContainer.getVisibility() == View.VISIBLE)
            mFontSizeContainer.setVisibility(View.GONE);
        if (mShadowContainer.getVisibility() == View.VISIBLE)
            mShadowContainer.setVisibility(View.GONE);

        if (mKeyboardContainer.getVisibility() == View.GONE) {
            iv_edit.setImageResource(R.drawable.text_press);
            selectKeyboard();

            langAdapter = ArrayAdapter.createFromResource(this,
                    R.array.switchLangArr, android.R.layout.simple_spinner_item);
            langAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            switchLang.setAdapter(langAdapter);

        } else hideKeyboard();

        iv_size.setImageResource(R.drawable.size_unpress);
        iv_shadow_radius.setImageResource(R.drawable.shadow_radius_unpress);
        iv_shadow.setImageResource(R.drawable.shadow_color_unpress);
    }

    /**
     * Hides the panel, sets the slide animation on it and resets the edit icon. Both
     * openKeyboard's else branch and editDone end up here.
     */
    private void hideKeyboard() {
        hideSoftKeyboard(mContext);
        mKeyboardContainer.setVisibility(View.GONE);
        showAnimation(R.anim.slide_from_top);
        iv_edit.setImageResource(R.drawable.text_unpress);
    }

    public void editDone(View v) {
        hideKeyboard();
    }

    /**
     * Closes the keyboard and shadow panels, then toggles the font-size panel and its icon. The
     * colour and shadow icons are reset to unpressed either way.
     */
    public void openFontSize(View v) {
        if (mKeyboardContainer.getVisibility() == View.VISIBLE) {
            hideKeyboard();
        }

        if (mShadowContainer.getVisibility() == View.VISIBLE)
            mShadowContainer.setVisibility(View.GONE);

        if (mFontSizeContainer.getVisibility() == View.GONE) {
            mFontSizeContainer.setVisibility(View.VISIBLE);
            iv_size.setImageResource(R.drawable.size_press);
        } else {
            mFontSizeContainer.setVisibility(View.GONE);
            iv_size.setImageResource(R.drawable.size_unpress);
        }
        iv_color.setImageResource(R.drawable.color_unpress);
        iv_shadow_radius.setImageResource(R.drawable.shadow_radius_unpress);
        iv_shadow.setImageResource(R.drawable.shadow_color_unpress);
    }

    /**
     * Closes every panel and resets the other icons, then opens the picker for the text colour.
     * The colour icon is set to pressed after the dialog is shown, and the dialog's onOk and
     * onCancel set it back to unpressed.
     */
    public void textColorDialog(View v) {
        if (mKeyboardContainer.getVisibility() == View.VISIBLE)
            hideKeyboard();

        if (mShadowContainer.getVisibility() == View.VISIBLE)
            mShadowContainer.setVisibility(View.GONE);

        if (mFontSizeContainer.getVisibility() == View.VISIBLE) mFontSizeContainer.setVisibility(View.GONE);
        iv_shadow_radius.setImageResource(R.drawable.shadow_radius_unpress);
        iv_shadow.setImageResource(R.drawable.shadow_color_unpress);
        iv_size.setImageResource(R.drawable.size_unpress);

        openDialog(true);

        iv_color.setImageResource(R.drawable.color_press);
    }

    /**
     * Same flow as textColorDialog, but the picker edits shadow_color and the shadow-colour icon
     * is the one marked pressed.
     */
    public void shadowColorDialog(View v) {
        if (mFontSizeContainer.getVisibility() == View.VISIBLE) mFontSizeContainer.setVisibility(View.GONE);

        if (mKeyboardContainer.getVisibility() == View.VISIBLE)
            hideKeyboard();

        if (mShadowContainer.getVisibility() == View.VISIBLE)
            mShadowContainer.setVisibility(View.GONE);

        iv_shadow.setImageResource(R.drawable.shadow_color_press);
        openDialog(false);
        iv_size.setImageResource(R.drawable.size_unpress);
        iv_color.setImageResource(R.drawable.color_unpress);
        iv_shadow_radius.setImageResource(R.drawable.shadow_radius_unpress);
    }

    /**
     * Unlike the other toggles, this one changes only the shadow panel and its icon. The keyboard
     * and font-size panels stay as they are.
     */
    public void shadowradius(View v) {

        if (mShadowContainer.getVisibility() == View.GONE) {
            mShadowContainer.setVisibility(View.VISIBLE);
            iv_shadow_radius.setImageResource(R.drawable.shadow_radius_press);

        }else {
            iv_shadow_radius.setImageResource(R.drawable.shadow_radius_unpress);
            mShadowContainer.setVisibility(View.GONE);
        }
    }

    /**
     * forText chooses both the colour the picker starts from and the field onOk writes. true means
     * the text colour and false means the shadow colour. Both callbacks reset the colour and
     * shadow icons.
     */
    void openDialog(final boolean forText) {
        int initColor = forText ? text_color : shadow_color;

        AmbilWarnaDialog dialog = new AmbilWarnaDialog(mContext, initColor,
                false, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // color is the color selected by the user.
                if (forText) {
                    text_color = color;
                    messageEditText.setTextColor(text_color);
                } else {
                    shadow_color = color;
                    // The shadow is redrawn with the current radius. Picking a colour after a
                    // transparent start therefore makes the shadow appear at once at shadow_size.
                    messageEditText.setShadowLayer(shadow_size, -1, -1, shadow_color);
                }
                iv_color.setImageResource(R.drawable.color_unpress);
                iv_shadow.setImageResource(R.drawable.shadow_color_unpress);
                iv_shadow_radius.setImageResource(R.drawable.shadow_radius_unpress);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                Toast.makeText(getApplicationContext(), "action cancel",
                        Toast.LENGTH_SHORT).show();
                iv_shadow.setImageResource(R.drawable.shadow_color_unpress);
                iv_color.setImageResource(R.drawable.color_unpress);
                iv_shadow_radius.setImageResource(R.drawable.shadow_radius_unpress);
            }
        });
        dialog.show();
    }

    public void done(View v) {
        // The extra keys match those read in onCreate, so the style and background choices carry
        // over between screens. The text comes from the field as edited. finish() takes this
        // screen off the back stack.
        Intent in = new Intent(mContext, ShayriBackgroundEditorActivity.class);
        in.putExtra("text_size", text_size);
        in.putExtra("text_color", text_color);
        in.putExtra("shadow_color", shadow_color);
        in.putExtra("shadow_size", shadow_size);
        in.putExtra("status", messageEditText.getText().toString());
        in.putExtra("selected_imageRes", selected_imageRes);
        in.putExtra("selected_imageUri", selected_imageUri);
        startActivity(in);
        finish();

    }

    /**
     * Receives key events from the custom keyboard view. Typed characters arrive through onText.
     * Enter and delete are replayed as key events, and two key codes swap the keyboard layout.
     */
    public class BasicOnKeyboardActionListener implements
            KeyboardView.OnKeyboardActionListener {

        EditText editText;
        private Activity mTargetActivity;
        CustomKeyboardView displayKeyboardView;

        public BasicOnKeyboardActionListener(Activity targetActivity,
                                             EditText editText, CustomKeyboardView displayKeyboardView) {
            this.mTargetActivity = targetActivity;
            this.editText = editText;
            this.displayKeyboardView = displayKeyboardView;
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Switches between the two layouts and forwards delete/enter
            // to the activity as soft-keyboard key events.
            switch (primaryCode) {
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DEL:
                    // Only an ACTION_DOWN event is built. It is dispatched through the activity,
                    // so the focused view, normally the edit field, handles the newline or
                    // deletion.
                    long eventTime = System.currentTimeMillis();
                    KeyEvent event = new KeyEvent(eventTime, eventTime,
                            KeyEvent.ACTION_DOWN, primaryCode, 0, 0, 0, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    mTargetActivity.dispatchKeyEvent(event);
                    break;

                // Each switch builds a fresh Keyboard from its XML. The action listener stays
                // attached because only the view's keyboard changes.
                case -107:
                    displayKeyboardView.setKeyboard(new Keyboard(
                            mTargetActivity, R.xml.kbd_hin1));
                    break;

                case -106:
                    displayKeyboardView.setKeyboard(new Keyboard(
                            mTargetActivity, R.xml.kbd_hin2));
                    break;
                default:
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
            // The text is inserted at the selection end, and any selected range is kept. The whole
            // text is then reset and the cursor placed after the insertion. For example, "abc"
            // with the cursor at 2 and input "x" gives "abxc" with the cursor at 3.
            int selectionEnd = editText.getSelectionEnd();
            String first = editText.getText().toString()
                    .substring(0, selectionEnd);
            String second = editText.getText().toString()
                    .substring(selectionEnd);
            String result = first + text + second;
            editText.setText(result);
            editText.setSelection(selectionEnd + text.length());

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeUp() {

        }
    }
}
