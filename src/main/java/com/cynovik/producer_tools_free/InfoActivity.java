/*
 * Fills the info screen's layout text by putting the package version name in for {version} and the
 * current year in for {year}. It also offers two button actions: a support email through a
 * chooser, and the full version's store listing. For the listing, the market scheme is tried first
 * and the web page is the fallback. Both handlers take a View, the form Android requires for
 * methods named in a layout's onClick attribute.
 */
package com.cynovik.producer_tools_free;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

public class InfoActivity extends Activity{

	private static final String TAG = "InfoActivitiy";

	TextView titleTextView;
	TextView copyrightTextView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		
		// Get references
		copyrightTextView = (TextView) findViewById(R.id.label_app_copyright);
		titleTextView = (TextView) findViewById(R.id.label_info_title);
		
		// Get year
		int year = Calendar.getInstance().get(Calendar.YEAR); 
		
		// Get package version
		String versionName;
		try {
			// Flags 0 asks for no extra package detail; versionName comes from the manifest.
			versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0 ).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Cannot find version name from manifest");
			Log.e(TAG, e.getStackTrace().toString());
			// A fixed fallback, so the replace below always has a value to insert.
			versionName = "1.0";
		}
		
		// Update text fields appropriately
		String titleText = titleTextView.getText().toString();
		// Every {version} in the layout text is replaced; text with no placeholder stays as it is.
		titleText = titleText.replace("{version}", versionName);
		titleTextView.setText(titleText);
		
		String copyrightText = copyrightTextView.getText().toString();
		copyrightText = copyrightText.replace("{year}", String.valueOf(year));
		copyrightTextView.setText(copyrightText);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu
		getMenuInflater().inflate(R.menu.activity_info, menu);
		// Returning false keeps the inflated menu from being shown.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    	case android.R.id.home:
	            // This ID represents the Home button.
	        	NavUtils.navigateUpFromSameTask(this);
	            return true;

	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	public void sendSupportMail(View view){
		String emailAddress = "contact@app-vendor.example, support@app-vendor.example";
		String subject = "Producer Tools Support Request";
		
	    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);  

	    emailIntent.setType("text/plain");
	    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailAddress});
	    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
	     
	    // The chooser lets the user pick a mail app for the send intent.
	    this.startActivity(Intent.createChooser(emailIntent, "Send email"));
	}
	
	public void getFullVersion(View view){
		try {
		    // With no app for the market scheme, startActivity throws ActivityNotFoundException,
		    // and the web listing is opened instead.
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cynovik.producer_tools")));
		} catch (ActivityNotFoundException anfe) {
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.cynovik.producer_tools")));
		}
	}
}
