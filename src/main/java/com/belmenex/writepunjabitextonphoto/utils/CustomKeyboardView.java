/*
 * Adds nothing to KeyboardView but the two-argument constructor, which XML inflation needs to
 * create it from a layout.
 */
package com.belmenex.writepunjabitextonphoto.utils;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The text editor's on-screen Punjabi keyboard.
 */
public class CustomKeyboardView extends KeyboardView {

    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
