package com.cynovik.producer_tools_free;

import android.app.Activity;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

/**
 * Two-way translator: the note and octave spinners set the frequency field, and a frequency typed
 * into the field moves the spinners back.
 */
public class FrequencyTranslatorActivity extends Activity implements AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	private static final String TAG = "FrequencyTranslatorActivitiy";
	
	Spinner noteSpinner;
	Spinner octaveSpinner;
	EditText frequencyEditText;
	
	List<String> notes;
	List<String> octaves;
	List<String> frequencyHertz;
	
	Boolean updatingSpinners;
	
	private DatabaseFacade databaseFacade;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frequency_translator);
		
		// Get a new db facade
		databaseFacade = new DatabaseFacade(this);

		// Get references to all spinners
		noteSpinner = (Spinner) findViewById(R.id.spinner_note);
		octaveSpinner = (Spinner) findViewById(R.id.spinner_octave);
		frequencyEditText = (EditText) findViewById(R.id.edit_text_frequency);
		
		// Register an OnItemSelectedListener
		noteSpinner.setOnItemSelectedListener(this);
		octaveSpinner.setOnItemSelectedListener(this);
		
		// Register an OnEditorActionListener
		frequencyEditText.setOnEditorActionListener(this);
	
		// Create the database if it doesn't exist
    	try{
    		// The database is created before it is opened, and opened before the queries below.
    		// Failures are only logged, so the queries still run.
    		databaseFacade.createDatabase();
    	}catch(IOException exception){
    		Log.d(TAG, "Could not open database: " + exception);
    	}
    	
    	// Open the database
    	try{ 
    		databaseFacade.openDatabase();
    	}catch(SQLException exception){
    		Log.d(TAG, "Could not open database: " + exception);
    	}
		
    	// Get the note values
		notes = databaseFacade.getUniqueNoteNames();
		octaves = databaseFacade.getUniqueOctaves();
		frequencyHertz = databaseFacade.getFrequencies();
		databaseFacade.close();
		
		// Populate the notes spinner
		ArrayAdapter<String> notesAdapter = new ArrayAdapter<String>(this, R.layout.spinner_custom, notes);
		notesAdapter.setDropDownViewResource(R.layout.spinner_custom_list);
		noteSpinner.setAdapter(notesAdapter);
		
		// Populate the octaves spinner
		ArrayAdapter<String> octavesAdapter = new ArrayAdapter<String>(this, R.layout.spinner_custom, octaves);
		octavesAdapter.setDropDownViewResource(R.layout.spinner_custom_list);
		octaveSpinner.setAdapter(octavesAdapter);

		// Define spinner update control
		updatingSpinners = false;
		
		// Fills the frequency field from the spinners' starting positions, so the field is never
		// blank on entry.
		updateFrequency();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu
		getMenuInflater().inflate(R.menu.activity_frequency_translator, menu);
		// Returning false means the options menu is not shown.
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

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		updateFrequency();
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		
	}
	
	private void updateFrequency(){
		// Get the selected items
		int selectedNoteIndex = noteSpinner.getSelectedItemPosition();
		int selectedOctaveIndex = octaveSpinner.getSelectedItemPosition();
		
		// Calculate the frequency index
		int selectedIndex = (selectedOctaveIndex * 12) + selectedNoteIndex;
		String frequency = frequencyHertz.get(selectedIndex);
		
		// Update the frequency field
		frequencyEditText.setText(frequency);
	}
	
	private void updateNoteAndOctave(){
		// Check if field is empty
		String frequencyString = frequencyEditText.getText().toString();
		// An empty field, or one that parseFloat cannot read such as a lone point, leaves the
		// spinners as they are.
		if(frequencyString.equals(""))
			return;
		
		// Calculate the new note and octave values based on the frequency
		float frequency;
		try{
			frequency = Float.parseFloat(frequencyString);
		}catch(NumberFormatException exception){
			return;
		}
		Log.d(TAG, "Updating note and octave to reflect frequency: " + frequency);
		
		// Snap the frequency to the nearest value in the frequency list,
		// using the first list value that is not below it as the upper bound.
		// Above the highest value, the highest is kept.
		String mappedFrequency = frequencyHertz.get(frequencyHertz.size() - 1);
		// This assumes the list is ascending. The first entry not below the input is the upper
		// bound, and it is compared with the entry before it. For example, with 100 and 110, an
		// input of 104 maps to 100, and 105 maps to 110 because ties go to the upper entry.
		for(String frequencyItem : frequencyHertz){
			float higherBoundFrequency = Float.parseFloat(frequencyItem);
			
			if (frequency <= higherBoundFrequency){
				// Check if we found the first bin
				if(frequencyHertz.indexOf(frequencyItem) == 0)
					mappedFrequency = frequencyItem;
				else{
					// Calculate distance to upper bound
					float distanceToHigherBoundFreq = higherBoundFrequency - frequency;
					
					// Calculate the lower bound value
					String lowerBoundFrequencyItem = frequencyHertz.get(frequencyHertz.indexOf(frequencyItem) - 1);
					float lowerBoundFrequency = Float.parseFloat(lowerBoundFrequencyItem);
					float distanceToLowerBoundFreq = frequency - lowerBoundFrequency;
					
					// See which one is closest
					if(distanceToLowerBoundFreq < distanceToHigherBoundFreq){
						mappedFrequency = lowerBoundFrequencyItem;
					}
					else{
						mappedFrequency = frequencyItem;
					}
				}
				break;
			}
		}
		
		frequencyEditText.setText(mappedFrequency);
		
		// Get the index of the selected frequency in the array
		int selectedIndex = frequencyHertz.indexOf(mappedFrequency);
		
		// Determine the selected note and octave
		int selectedNoteIndex = selectedIndex % 12;
		int selectedOctaveIndex = selectedIndex / 12;
		
		// Update the note and octave spinners
		noteSpinner.setSelection(selectedNoteIndex);
		octaveSpinner.setSelection(selectedOctaveIndex);	
	}
	

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		updateNoteAndOctave();
		// Returning false leaves the event unconsumed, so the editor's default action still runs.
		return false;
	}

}
