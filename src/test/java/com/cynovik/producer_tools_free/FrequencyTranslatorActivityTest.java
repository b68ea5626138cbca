/*
 * Checks that the frequency translator keeps a note spinner, an octave spinner and a frequency
 * field in step. Choosing a note and octave writes that note's frequency with two decimals; typing
 * a frequency and pressing Done snaps it to the nearest note, rewrites the field and moves both
 * spinners. A fresh activity is launched before each test, so selections never carry over from one
 * test to the next.
 */
package com.cynovik.producer_tools_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class FrequencyTranslatorActivityTest {

	private FrequencyTranslatorActivity activity;
	private Spinner noteSpinner;
	private Spinner octaveSpinner;
	private EditText frequencyField;

	@Before
	public void setUp(){
		activity = Robolectric.setupActivity(FrequencyTranslatorActivity.class);
		noteSpinner = (Spinner) activity.findViewById(R.id.spinner_note);
		octaveSpinner = (Spinner) activity.findViewById(R.id.spinner_octave);
		frequencyField = (EditText) activity.findViewById(R.id.edit_text_frequency);
	}

	private void select(int note, int octave){
		noteSpinner.setSelection(note);
		octaveSpinner.setSelection(octave);
		// Idling lets the spinners' selection callbacks run and rewrite the field.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Types a frequency, presses Done, and checks the field and the spinners it leads to.
	 */
	private void assertTyped(String typed, String frequency, String note, String octave){
		frequencyField.setText(typed);
		// Done is sent straight to the field, which is then checked against the snapped frequency
		// rather than the typed text.
		frequencyField.onEditorAction(EditorInfo.IME_ACTION_DONE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(frequency, frequencyField.getText().toString());
		assertEquals(note, noteSpinner.getSelectedItem());
		assertEquals(octave, octaveSpinner.getSelectedItem());
	}

	@Test
	public void spinnersSetTheFrequency(){
		// 16.35 is C in octave 0, the lowest note, as the clamping case below also shows.
		assertEquals("16.35", frequencyField.getText().toString());
		select(9, 4);
		assertEquals("A", noteSpinner.getSelectedItem());
		assertEquals("4", octaveSpinner.getSelectedItem());
		assertEquals("440.00", frequencyField.getText().toString());
	}

	@Test
	public void typedFrequencySnapsToNearestNote(){
		assertTyped("445", "440.00", "A", "4");
		// Halfway between F#2 (92.50) and G2 (98.00): a tie goes to the upper note
		assertTyped("95.25", "98.00", "G", "2");
		// Below the lowest note
		assertTyped("10", "16.35", "C", "0");
		// Above the highest note, B8
		assertTyped("9000", "7902.13", "B", "8");
	}

	@Test
	public void emptyOrUnreadableFieldChangesNothing(){
		select(9, 4);
		assertTyped("", "", "A", "4");
		// A lone point does not parse as a number, and like the empty field it leaves the text and
		// both spinners untouched.
		assertTyped(".", ".", "A", "4");
	}

	@Test
	public void upGoesToMainActivity(){
		// NavUtils throws when the manifest names no parent; the up navigation itself goes to the system
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		assertEquals(MainActivity.class.getName(), activity.getParentActivityIntent().getComponent().getClassName());
	}
}
