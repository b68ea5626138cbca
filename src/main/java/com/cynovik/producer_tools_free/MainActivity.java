/*
 * Home screen that opens each tool and gates most of them behind a 14 day trial. isTrialValid
 * reads an install date from this activity's private preferences. If the date is missing or
 * unreadable, it stores today and counts the trial as valid; otherwise it compares now with the
 * install date plus trialLength days. onCreate shows the trial or the expired dialog. The Chords,
 * Frequency Translator, Harmonic Mixer, EQ and tutorial handlers check the trial again before
 * launching, while Delay Calc and Info always open. Every upgrade path ends in getFullVersion().
 */
package com.cynovik.producer_tools_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import com.cynovik.producer_tools.util.IabHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends Activity{

	private static final String TAG = "ChordsActivity";
	
	/**
	 * Days added to the stored install date to get the expiry.
	 */
	private final int trialLength = 14;
	/**
	 * The stored date has no time part, so parsing gives midnight. An install on day D at 15:00
	 * therefore expires at midnight starting day D+14, a little over 13 days later.
	 */
	private final SimpleDateFormat  formatter = new SimpleDateFormat("yyyy-MM-dd");
	
	IabHelper mHelper;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Check trial validity
		if(isTrialValid()){
			showTrialDialog();
		} else {
			showTrialExpiredDialog();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return false;
	}
	
	public boolean isTrialValid(){
		// Get install date in shared preferences to determine validity
		SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
		Date installDate = null;
		
		// Check for install date
		String installDateString = preferences.getString("InstallDate", null);
		
		if(installDateString != null){
			try {
				// On a parse failure installDate stays null, so the branch below writes today's
				// date in its place.
				installDate = (Date)formatter.parse(installDateString);	
			} catch (ParseException e) {
				Log.e(TAG, "Could not parse date: " + e);
			}
		}
		
		if(installDate == null){
			// Create the date if it does not exist
			SharedPreferences.Editor editor = preferences.edit();
			Date now = new Date();
			String dateString = formatter.format(now);
			editor.putString("InstallDate", dateString);
			// commit writes the date at once, before the first-run result is returned.
			editor.commit();
			return true;
		} else {
			Date now = new Date();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(installDate);
			calendar.add(Calendar.DAY_OF_MONTH, trialLength); // Set trial length
			Date expiryDate = calendar.getTime();
			
			Log.d(TAG, "Install date: " + installDate +
					" expiry date: " + expiryDate +
					" now: " + now);
			
			// after is strict, so the exact moment of expiry still counts as valid.
			if(now.after(expiryDate)){
				return false;
			} else {
				return true;
			}
		}
	}

	public void showTrialDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.dialog_trial_message)
			   .setTitle(R.string.dialog_trial_title);
		
		builder.setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	        	   getFullVersion();
	           }
	       });
		
		builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	        	   dialog.dismiss();
	           }
	       });
		
		// Create the AlertDialog
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	public void showTrialExpiredDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.dialog_trial_expired_message)
			   .setTitle(R.string.dialog_trial_expired_title);
		
		builder.setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	        	   getFullVersion();
	           }
	       });
		
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	        	   dialog.dismiss();
	           }
	       });
		
		// Create the AlertDialog
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	public void showChords(View view){
		Log.d(TAG, "Showing Chords..");
		
		// Checked on every tap, so a trial that runs out while the app is open blocks the next
		// launch.
		if(!isTrialValid()){
			showTrialExpiredDialog();
		} else {
			Intent showChordsIntent = new Intent(this, ChordsActivity.class);
			startActivity(showChordsIntent);
		}
	}
	
	/**
	 * Opens with no trial check.
	 */
	public void showDelayCalc(View view){
		Log.d(TAG, "Showing Delay Calc..");
		Intent showDelayCalcIntent = new Intent(this, DelayCalcActivity.class);
		startActivity(showDelayCalcIntent);
	}
	
	public void showFrequencyTranslator(View view){
		Log.d(TAG, "Showing Frequency Translator..");
		
		if(!isTrialValid()){
			showTrialExpiredDialog();
		} else {
			Intent showFrequencyTranslatorIntent = new Intent(this, FrequencyTranslatorActivity.class);
			startActivity(showFrequencyTranslatorIntent);
		}
	}
	
	public void showHarmonicMixer(View view){
		Log.d(TAG, "Showing Harmonic Mixer..");
		
		if(!isTrialValid()){
			showTrialExpiredDialog();
		} else {
			Intent showHarmonicMixerIntent = new Intent(this, HarmonicMixerActivity.class);
			startActivity(showHarmonicMixerIntent);
		}
	}

	public void showTutorials(View view){
		Log.d(TAG, "Showing Tutorials..");
		
		if(!isTrialValid()){
			showTrialExpiredDialog();
		} else {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://tutorials.example/")));
		}
	}
	
	public void showEq(View view){
		Log.d(TAG, "Showing EQ..");
		
		if(!isTrialValid()){
			showTrialExpiredDialog();
		} else {
			Intent showEqIntent = new Intent(this, EqActivity.class);
			startActivity(showEqIntent);
		}
	}
	
	public void showInfo(View view){
		Log.d(TAG, "Showing Info..");
		Intent showInfoIntent = new Intent(this, InfoActivity.class);
		startActivity(showInfoIntent);
	}
	
	/**
	 * Lets a layout onClick attribute reach the same store link as the dialogs' upgrade buttons.
	 */
	public void getFullVersion(View view){
		getFullVersion();
	}
	
	public void getFullVersion(){
		try {
		    // Same fallback as the info screen: if no app handles the market scheme, the web
		    // listing opens.
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cynovik.producer_tools")));
		} catch (ActivityNotFoundException anfe) {
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.cynovik.producer_tools")));
		}
	}
}
