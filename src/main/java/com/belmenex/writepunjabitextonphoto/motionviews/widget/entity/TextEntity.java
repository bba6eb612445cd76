/*
 * Lays out text once with a centred StaticLayout as wide as the canvas, then keeps only the
 * top-left corner where it is drawn. Moving, hit-testing and drawing all work from left and top
 * plus the layout's fixed size, so the text's look cannot change after construction.
 */
package com.belmenex.writepunjabitextonphoto.motionviews.widget.entity;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import com.belmenex.writepunjabitextonphoto.motionviews.viewmodel.Font;
import com.belmenex.writepunjabitextonphoto.motionviews.viewmodel.TextLayer;

/**
 * A text layer drawn at its own position, wrapped to the width of the view that holds it. It
 * starts centred in a view of canvasWidth x canvasHeight.
 */
public class TextEntity {

    private final StaticLayout textLayout;
    private float left;
    private float top;

    public TextEntity(TextLayer textLayer, int canvasWidth, int canvasHeight) {
        Font font = textLayer.getFont();
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(font.getColor());
        // The Font size is in sp and is converted with the system display metrics; for example, 20
        // sp at a scaled density of 2.0 gives 40 px.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, font.getSize(),
                Resources.getSystem().getDisplayMetrics()));
        // The shadow is offset one pixel up and one to the left.
        paint.setShadowLayer(font.getShadow_radius(), -1, -1, font.getShadow_color());
        textLayout = new StaticLayout(textLayer.getText(), paint, canvasWidth, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
        // left stays 0, which centres the text across because the layout spans the full width. For
        // example, a canvas 800 tall and text 120 tall give top 340.
        top = (canvasHeight - textLayout.getHeight()) / 2f;
    }

    public PointF absoluteCenter() {
        return new PointF(left + textLayout.getWidth() / 2f, top + textLayout.getHeight() / 2f);
    }

    public void moveCenterTo(PointF center) {
        left = center.x - textLayout.getWidth() / 2f;
        top = center.y - textLayout.getHeight() / 2f;
    }

    public boolean contains(float x, float y) {
        return x >= left && x <= left + textLayout.getWidth() && y >= top && y <= top + textLayout.getHeight();
    }

    public void draw(Canvas canvas) {
        // save and restore keep the translation from reaching whatever draws next on the canvas.
        canvas.save();
        canvas.translate(left, top);
        textLayout.draw(canvas);
        canvas.restore();
    }
}
