/*
 * Builds an AlertDialog around a colour picker whose three seek bars edit one shared HSV array.
 * The constructor splits the starting colour into hsv and alpha, paints the preview and binds each
 * bar to one slot of hsv, and only then creates the dialog. show must be called to display it.
 * Every bar move rewrites its slot and repaints the preview from getColor. OK reads that same
 * array, so the colour passed to onOk is whatever the bars last set.
 */
package com.belmenex.writepunjabitextonphoto.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.belmenex.writepunjabitextonphoto.R;

/**
 * A colour picker: bars for hue, saturation and brightness over a preview of the colour. OK hands
 * the colour to onOk; Cancel and back call onCancel. Without supportsAlpha the colour is opaque.
 */
public class AmbilWarnaDialog {

    public interface OnAmbilWarnaListener {
        void onCancel(AmbilWarnaDialog dialog);

        void onOk(AmbilWarnaDialog dialog, int color);
    }

    private final AlertDialog dialog;
    private final float[] hsv = new float[3];
    /**
     * Fixed when built; no bar changes it.
     */
    private final int alpha;
    private final View preview;

    public AmbilWarnaDialog(Context context, int color, boolean supportsAlpha, final OnAmbilWarnaListener listener) {
        // 0xff is full alpha. With supportsAlpha, the input's own alpha is carried unchanged
        // through every edit.
        alpha = supportsAlpha ? Color.alpha(color) : 0xff;
        Color.colorToHSV(color, hsv);
        View view = LayoutInflater.from(context).inflate(R.layout.ambilwarna_dialog, null);
        preview = view.findViewById(R.id.ambilwarna_preview);
        preview.setBackgroundColor(getColor());
        bindBar(view.findViewById(R.id.ambilwarna_hue), 0);
        bindBar(view.findViewById(R.id.ambilwarna_saturation), 1);
        bindBar(view.findViewById(R.id.ambilwarna_value), 2);
        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onOk(AmbilWarnaDialog.this, getColor());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel(AmbilWarnaDialog.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onCancel(AmbilWarnaDialog.this);
                    }
                })
                .create();
    }

    /**
     * Hue (index 0) runs over 0..360 degrees, saturation and brightness over 0..100 percent.
     */
    private void bindBar(SeekBar bar, final int index) {
        // unit turns a fraction into bar steps. Hue is already in degrees; a saturation of 0.42
        // becomes progress 42.
        final float unit = index == 0 ? 1 : 100;
        bar.setMax(index == 0 ? 360 : 100);
        // Set before the listener is attached, so this rounding does not write back into hsv, and
        // an untouched bar keeps the exact starting value.
        bar.setProgress(Math.round(hsv[index] * unit));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reverses the scaling above: for example, progress 37 on the saturation bar
                // stores 0.37.
                hsv[index] = progress / unit;
                preview.setBackgroundColor(getColor());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    public void show() {
        dialog.show();
    }
}
