/*
 * Drives the chords screen through its two spinners and checks the note names shown in its label.
 */
package com.cynovik.producer_tools_free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChordsActivityTest {

	private ChordsActivity activity = Robolectric.setupActivity(ChordsActivity.class);

	private String chord(int root, int chordType){
		((Spinner) activity.findViewById(R.id.spinner_root)).setSelection(root);
		((Spinner) activity.findViewById(R.id.spinner_chord_type)).setSelection(chordType);
		// Idling the main looper runs the queued selection callbacks, so the label is updated
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) activity.findViewById(R.id.label_chord_notes)).getText().toString();
	}

	@Test
	public void showsTheChordsNotes(){
		assertEquals("C E G", chord(0, 0));
		// Root 9 is A and type 5 is Minor 7th {0, 3, 7, 10}: 9, 12, 16, 19 wrap to 9, 0, 4, 7.
		assertEquals("A C E G", chord(9, 5));
		// Wraps round past B
		assertEquals("B D# F# A", chord(11, 6));
	}
}
