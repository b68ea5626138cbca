/*
 * Checks the info screen's labels, its two buttons and its up navigation. click performs a view
 * click and returns the next intent the activity started, as recorded by Robolectric's shadow, or
 * null when none was started.
 */
package com.cynovik.producer_tools_free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

	private InfoActivity activity = Robolectric.setupActivity(InfoActivity.class);

	private Intent click(int buttonId){
		activity.findViewById(buttonId).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void fillsVersionAndYear(){
		assertEquals("Producer Tools Free 1.0", ((TextView) activity.findViewById(R.id.label_info_title)).getText().toString());
		// The expected year comes from the clock at test time, so the label must follow the
		// current year.
		assertEquals("Copyright " + Calendar.getInstance().get(Calendar.YEAR), ((TextView) activity.findViewById(R.id.label_app_copyright)).getText().toString());
	}

	@Test
	public void buttonsSendSupportMailAndOpenStore(){
		Intent chooser = click(R.id.button_support);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the mail intent itself in EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The recipients are one array element, holding both addresses in a single comma-separated
		// string.
		assertArrayEquals(new String[]{"contact@app-vendor.example, support@app-vendor.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Producer Tools Support Request", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		Intent store = click(R.id.button_full_version);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store page is for the package without the _free suffix.
		assertEquals("market://details?id=com.cynovik.producer_tools", store.getDataString());
	}

	@Test
	public void upGoesToMainActivity(){
		// NavUtils throws when the manifest names no parent; the up navigation itself goes to the system
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		assertEquals(MainActivity.class.getName(), activity.getParentActivityIntent().getComponent().getClassName());
	}
}
