/*
 * Turns the wheel image with synthetic touches and reads its angle back from the image matrix.
 * Each drag starts from where the last one left the wheel, so the three drags build on each other.
 */
package com.cynovik.producer_tools_free;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HarmonicMixerActivityTest {

	private ImageView wheel = (ImageView) Robolectric.setupActivity(HarmonicMixerActivity.class).findViewById(R.id.image_camelot_wheel);

	private void touch(int action, double degrees){
		double radians = Math.toRadians(degrees);
		// Points lie 100 px from the view's centre; 0 degrees is to the right and, with y growing
		// downward, positive angles turn clockwise on screen.
		float x = (float) (wheel.getWidth() / 2.0 + 100 * Math.cos(radians));
		float y = (float) (wheel.getHeight() / 2.0 + 100 * Math.sin(radians));
		long now = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/**
	 * Drags from 0 degrees round the centre to the given angle, checks that the wheel turned by it,
	 * and returns the wheel's turn after release.
	 */
	private double drag(double degrees){
		double before = rotation();
		touch(MotionEvent.ACTION_DOWN, 0);
		touch(MotionEvent.ACTION_MOVE, degrees);
		assertEquals(before + degrees, rotation(), 0.01);
		touch(MotionEvent.ACTION_UP, degrees);
		return rotation();
	}

	private double rotation(){
		float[] values = new float[9];
		wheel.getImageMatrix().getValues(values);
		// For a rotation matrix MSCALE_X is cos θ and MSKEW_Y is sin θ, so atan2 returns θ; a
		// uniform scale cancels out.
		return Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
	}

	@Test
	public void dragTurnsWheelAndReleaseSnapsToNearestStep(){
		// The wheel follows the finger to 40 degrees, and on release it snaps to 30, the nearer
		// multiple of 30.
		assertEquals(30, drag(40), 0.01);
		// 30 + 20 = 50 snaps forward
		assertEquals(60, drag(20), 0.01);
		// 60 - 80 = -20 snaps back to the nearer step, -30
		assertEquals(-30, drag(-80), 0.01);
	}
}
