package com.cynovik.producer_tools_free;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

/**
 * Delay times in milliseconds for a tempo, straight, dotted and triplet.
 */
public class DelayCalcActivity extends Activity implements TextView.OnEditorActionListener {

	/**
	 * Note divisions shown, as the denominator of 1/n.
	 */
	private static final int[] DIVISIONS = {1, 2, 4, 8, 16, 32};
	
	EditText tempoEditText;
	TextView delayTimesTextView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delay_calc);
		
		tempoEditText = (EditText) findViewById(R.id.edit_text_tempo);
		delayTimesTextView = (TextView) findViewById(R.id.label_delay_times);
		
		tempoEditText.setOnEditorActionListener(this);
	}
	
	private void updateDelayTimes(){
		String tempoString = tempoEditText.getText().toString();
		// An empty field leaves the last times shown
		if(tempoString.equals(""))
			return;
		
		// A quarter note lasts 60000 / BPM milliseconds, so a whole note four times that
		double wholeNoteMillis = 4 * 60000.0 / Integer.parseInt(tempoString);
		
		StringBuilder delayTimes = new StringBuilder();
		for(int division : DIVISIONS){
			double millis = wholeNoteMillis / division;
			delayTimes.append(String.format(Locale.US, "1/%d: %.2f ms, dotted %.2f ms, triplet %.2f ms\n",
					division, millis, millis * 1.5, millis * 2 / 3));
		}
		delayTimesTextView.setText(delayTimes.toString());
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		updateDelayTimes();
		return false;
	}
}
