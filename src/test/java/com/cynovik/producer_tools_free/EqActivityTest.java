/*
 * Picks instruments on the EQ screen and reads back the effect rows that its list adapter builds.
 */
package com.cynovik.producer_tools_free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EqActivityTest {

	private EqActivity activity = Robolectric.setupActivity(EqActivity.class);

	/**
	 * Chooses the instrument and returns each listed row as "name: action".
	 */
	private List<String> choose(String instrument){
		Spinner instrumentSpinner = (Spinner) activity.findViewById(R.id.spinner_instrument);
		// The activity's own instruments list backs the spinner, so the name's index in it is the
		// spinner position to select.
		instrumentSpinner.setSelection(activity.instruments.indexOf(instrument));
		// Idling runs the selection callback, which swaps in the new list adapter.
		shadowOf(Looper.getMainLooper()).idle();
		ListView effects = (ListView) activity.findViewById(R.id.list_effects);
		List<String> rows = new ArrayList<String>();
		for(int i = 0; i < effects.getAdapter().getCount(); i++){
			// Asking the adapter for a view with nothing to reuse runs its getView, which fills
			// both text lines, without the list having to lay out.
			View row = effects.getAdapter().getView(i, null, effects);
			rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + ": " + ((TextView) row.findViewById(android.R.id.text2)).getText());
		}
		return rows;
	}

	@Test
	public void listsTheChosenInstrumentsEffects(){
		// Each expected list follows the effects table's row order for that instrument.
		assertEquals(Arrays.asList("Thump: Boost 60-100 Hz", "Boxiness: Cut 300-600 Hz", "Click: Boost 2-5 kHz"), choose("Kick"));
		assertEquals(Arrays.asList("Rumble: High-pass below 100 Hz", "Nasal tone: Cut 800 Hz-1 kHz", "Air: Boost 10-12 kHz"), choose("Vocals"));
	}
}
