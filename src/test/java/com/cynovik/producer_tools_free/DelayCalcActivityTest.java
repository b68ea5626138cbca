/*
 * Types tempos into the delay calculator and checks the lines it prints for them.
 */
package com.cynovik.producer_tools_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DelayCalcActivityTest {

	private DelayCalcActivity activity = Robolectric.setupActivity(DelayCalcActivity.class);

	private String enterTempo(String tempo){
		EditText tempoField = (EditText) activity.findViewById(R.id.edit_text_tempo);
		tempoField.setText(tempo);
		// Calling onEditorAction on the field reaches the activity's editor-action listener
		// without any keyboard.
		tempoField.onEditorAction(EditorInfo.IME_ACTION_DONE);
		return ((TextView) activity.findViewById(R.id.label_delay_times)).getText().toString();
	}

	@Test
	public void showsDelayTimesForTheTempo(){
		String times = enterTempo("120");
		// At 120 BPM a quarter note lasts 60000 / 120 = 500 ms, so dotted is 750 ms, triplet
		// 333.33 ms and a whole note 2000 ms.
		assertTrue(times, times.contains("1/4: 500.00 ms, dotted 750.00 ms, triplet 333.33 ms"));
		assertTrue(times, times.contains("1/1: 2000.00 ms"));
		times = enterTempo("90");
		// 240000 / 90 = 2666.67 ms for a whole note, and a quarter of that is 666.67 ms.
		assertTrue(times, times.contains("1/4: 666.67 ms"));
		// An empty field leaves the last times shown
		assertEquals(times, enterTempo(""));
	}
}
