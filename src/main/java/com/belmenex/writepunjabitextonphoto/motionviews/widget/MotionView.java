/*
 * A FrameLayout that paints a list of text entities on top of its children and lets one finger
 * drag them. A touch down picks the topmost entity under the finger. Each following move shifts
 * that entity's centre by the finger's travel since the previous event, and invalidate redraws.
 */
package com.belmenex.writepunjabitextonphoto.motionviews.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.belmenex.writepunjabitextonphoto.motionviews.widget.entity.TextEntity;

import java.util.ArrayList;

/**
 * Holds text entities and draws them over its children. A finger dragged on an entity moves it.
 */
public class MotionView extends FrameLayout {

    private final ArrayList<TextEntity> entities = new ArrayList<>();
    private TextEntity dragged;
    private float lastX, lastY;

    public MotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Centres the entity in this view.
     */
    public void addEntityAndPosition(TextEntity entity) {
        entity.moveCenterTo(new PointF(getWidth() / 2f, getHeight() / 2f));
        entities.add(entity);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the entities land over them.
        super.dispatchDraw(canvas);
        for (TextEntity entity : entities) {
            entity.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragged = null;
            // The last added entity lies on top, so it is hit first.
            for (int i = entities.size() - 1; i >= 0 && dragged == null; i--) {
                if (entities.get(i).contains(event.getX(), event.getY())) {
                    dragged = entities.get(i);
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragged != null) {
            PointF center = dragged.absoluteCenter();
            center.offset(event.getX() - lastX, event.getY() - lastY);
            dragged.moveCenterTo(center);
            invalidate();
        }
        // Stored on every event, so each move measures from the one before. From last (100, 200)
        // to now (110, 195), the centre moves by (10, -5).
        lastX = event.getX();
        lastY = event.getY();
        // Returning false on a down that missed declines the rest of that gesture, so touches off
        // the text go unhandled here.
        return dragged != null;
    }
}
