/*
 * Lets the user turn a wheel image by dragging and snaps it to the nearest 30 degree step on
 * release. Each move event rotates the shared rotationMatrix about the view centre by the angle
 * swept since the previous touch point and adds that to currentRotationDegrees. On lift, the
 * remainder of that total is used to pick the snap. mPreviousX and mPreviousY are stored after
 * every event, so each move measures from the last one.
 */
package com.cynovik.producer_tools_free;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class HarmonicMixerActivity extends Activity implements View.OnTouchListener {
	
	private static final String TAG = "HarmonicMixerActivity";
	
	ImageView circleView;
	private Matrix rotationMatrix;
	/**
	 * Running total of all applied rotation, never wrapped to 360, so it can grow past a full turn
	 * in either direction.
	 */
	double currentRotationDegrees;
	
	float mPreviousX;
	float mPreviousY;
	
	double cx,cy;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_harmonic_mixer);

		// Get the camelot wheel image
		circleView = (ImageView) findViewById(R.id.image_camelot_wheel);
		circleView.setOnTouchListener(this);
		circleView.setScaleType(ImageView.ScaleType.MATRIX);
		
		// Get the rotation matrix
		if(rotationMatrix == null)
			rotationMatrix = new Matrix();
		
		// Reset the rotation matrix
		rotationMatrix.reset();
		currentRotationDegrees = 0;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu
		getMenuInflater().inflate(R.menu.activity_harmonic_mixer, menu);
		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		cx = circleView.getWidth()/2.0;
		cy = circleView.getHeight()/2.0;
		
		float x = event.getX();
		float y = event.getY();
		Log.d(TAG, "Got x: " + x + " and y: " + y);
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// Get the rotation modulus
			Log.d(TAG, "Current rotation degrees = " + currentRotationDegrees);
			// Java's % keeps the sign, so an anticlockwise turn is brought into 0 to 30 as well
			double rotationModulus = ((currentRotationDegrees % 30) + 30) % 30;
			Log.d(TAG, "Rotation modulus = " + rotationModulus);
			
			// The wheel is already exactly on a step, so no snap is needed.
			if(rotationModulus == 0)
				break;
			
			// Snap to the nearest 30 degree step
			double distanceToRotate;
			// For example, a total of 40 gives a remainder of 10 and rotates by -10 back to 30. A
			// total of 50 gives 20 and rotates by +10 to 60. Exactly 15 rounds forward.
			if(rotationModulus < 15){
				distanceToRotate = -1 * rotationModulus;
			} else {
				distanceToRotate = (30 - rotationModulus);
			}
			
			rotationMatrix.postRotate((float) distanceToRotate,(float) cx, (float) cy);
			circleView.setImageMatrix(rotationMatrix);
			currentRotationDegrees = currentRotationDegrees + distanceToRotate;
			break;
		// Nothing turns here, but the point is still stored below, so the first move measures from
		// where the finger went down.
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			Log.d(TAG, "Calculating rotation..");
			
			double dx = x - cx;
			double dy = y - cy;
		    double angleCurrent = Math.atan2(dy, dx);
		    
		    double dpx = mPreviousX - cx;
		    double dpy = mPreviousY - cy;
		    double anglePrevious = Math.atan2(dpy, dpx);
		    
		    // atan2 lies between -π and π, so crossing the line to the left of the centre can jump
		    // by about 360 degrees. That is a full turn, so the image looks the same and the
		    // remainder mod 30 is unchanged.
		    double diff = angleCurrent - anglePrevious;
		    double degrees = Math.toDegrees(diff);
		    
		    Log.d(TAG, "Rotation degrees: " + degrees);
		    
		    rotationMatrix.postRotate((float) degrees,(float) cx, (float) cy);
			circleView.setImageMatrix(rotationMatrix);
		    currentRotationDegrees += degrees;
		    
		    break;
		}

		mPreviousX = x;
		mPreviousY = y;
		// Consuming the event keeps the later MOVE and UP events coming to this listener.
		return true;
	}


}
