/*
 * Checks the main menu's trial gate and its upgrade links. MainActivity keeps an install date in
 * its own preferences; the tests set that date first to put the app inside or past the trial, then
 * launch and check the start dialog and what each button starts. Inside the trial every button
 * opens its screen; past it the gated buttons start nothing and show the expired dialog again,
 * while delay calc and info still open.
 */
package com.cynovik.producer_tools_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final String STORE_URI = "market://details?id=com.cynovik.producer_tools";

	private static MainActivity launch(){
		return Robolectric.setupActivity(MainActivity.class);
	}

	/**
	 * Activity.getPreferences names its file after the activity's class, so writing to
	 * "MainActivity" here sets the date the launched activity reads; it has to run before launch.
	 */
	private static void installDaysAgo(int days){
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -days);
		RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit()
				.putString("InstallDate", new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime())).commit();
	}

	private static AlertDialog latestDialog(){
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/**
	 * The title and the negative label tell the trial dialog ("Free trial", "OK") from the expired
	 * one ("Trial expired", "Cancel"); both offer Upgrade.
	 */
	private static void assertDialog(String title, String negative){
		AlertDialog dialog = latestDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertEquals("Upgrade", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals(negative, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
	}

	private static Intent click(MainActivity activity, int buttonId){
		activity.findViewById(buttonId).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void firstLaunchStoresInstallDateAndShowsTrialDialog(){
		MainActivity activity = launch();
		// The null default makes a missing date fail the comparison.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
				activity.getPreferences(Context.MODE_PRIVATE).getString("InstallDate", null));
		assertDialog("Free trial", "OK");
	}

	@Test
	public void expiredTrialGatesToolsButNotDelayCalcOrInfo(){
		// 15 days back is past the trial, while the 13 days in the next test is still inside it.
		installDaysAgo(15);
		MainActivity activity = launch();
		assertDialog("Trial expired", "Cancel");
		int[] gated = {R.id.button_chords, R.id.button_frequency_translator, R.id.button_harmonic_mixer, R.id.button_tutorials, R.id.button_eq};
		for(int buttonId : gated){
			// The old dialog is dismissed first, so isShowing below proves the click showed it
			// again.
			latestDialog().dismiss();
			// A null intent means the click started no activity.
			assertNull(click(activity, buttonId));
			assertDialog("Trial expired", "Cancel");
			assertTrue(latestDialog().isShowing());
		}
		assertEquals(DelayCalcActivity.class.getName(), click(activity, R.id.button_delay_calc).getComponent().getClassName());
		assertEquals(InfoActivity.class.getName(), click(activity, R.id.button_info).getComponent().getClassName());
	}

	@Test
	public void trialButtonsStartTheirScreens(){
		installDaysAgo(13);
		MainActivity activity = launch();
		int[] buttons = {R.id.button_chords, R.id.button_delay_calc, R.id.button_frequency_translator, R.id.button_harmonic_mixer, R.id.button_eq, R.id.button_info};
		// screens[i] is the activity expected from buttons[i].
		Class<?>[] screens = {ChordsActivity.class, DelayCalcActivity.class, FrequencyTranslatorActivity.class, HarmonicMixerActivity.class, EqActivity.class, InfoActivity.class};
		for(int i = 0; i < buttons.length; i++){
			assertEquals(screens[i].getName(), click(activity, buttons[i]).getComponent().getClassName());
		}
		// Tutorials opens a view intent on a web address rather than a screen of the app.
		Intent tutorials = click(activity, R.id.button_tutorials);
		assertEquals(Intent.ACTION_VIEW, tutorials.getAction());
		assertEquals("http://tutorials.example/", tutorials.getDataString());
	}

	@Test
	public void upgradeOpensStoreFromDialogAndButton(){
		MainActivity activity = launch();
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the dialog's posted click handling run before the started intent is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent fromDialog = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, fromDialog.getAction());
		assertEquals(STORE_URI, fromDialog.getDataString());
		assertEquals(STORE_URI, click(activity, R.id.button_full_version).getDataString());
	}
}
