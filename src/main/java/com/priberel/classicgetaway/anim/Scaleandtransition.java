/*
 * Moves a view in a straight line from a start point towards a destination over a set duration;
 * only a translation is applied to each frame's matrix.
 */
package com.priberel.classicgetaway.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Scaleandtransition extends Animation {
    private final int duration;
    private final float mStartX;
    private final float mStartY;

    private Camera mCamera;
    private final int Destination_location_x;
    private final int Destination_location_y;


    /**
     * duration is in milliseconds. (x, y) is the start point and (Location_x, Location_y) is the
     * end.
     */
    public Scaleandtransition(int duration, float x, float y, int Location_x, int Location_y) {
        this.duration = duration;
        this.mStartX = x;
        this.mStartY = y;
        this.Destination_location_x = Location_x;
        this.Destination_location_y = Location_y;
        // The duration is handed to the base Animation, which drives interpolatedTime from 0 to 1
        // over that time.
        setDuration(duration);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
    }


    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // offset from the start point towards the destination
        float cX = (Destination_location_x - mStartX) * interpolatedTime;
        float cY = (Destination_location_y - mStartY) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        matrix.setTranslate(cX, cY);
    }
}
