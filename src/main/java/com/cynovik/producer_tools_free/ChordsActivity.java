/*
 * Builds the app's database from its asset script when needed, reads the note names once, and lets
 * the user pick a root note and a chord type from two spinners. The names are read in a short
 * open-query-close span and kept in notes, which backs the root spinner, so a root spinner
 * position is also an index into notes. Either spinner's selection calls updateChordNotes, which
 * reads both current positions; notes and both adapters must be set before the first call at the
 * end of onCreate.
 */
package com.cynovik.producer_tools_free;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

/**
 * Shows the notes of the chord built on the chosen root note.
 */
public class ChordsActivity extends Activity implements AdapterView.OnItemSelectedListener {

	private static final String TAG = "ChordsActivity";
	
	/**
	 * Chord types, and at the same index their semitone steps from the root.
	 */
	private static final String[] CHORD_TYPES = {"Major", "Minor", "Diminished", "Augmented", "Major 7th", "Minor 7th", "Dominant 7th"};
	/**
	 * Row i holds the semitone steps of CHORD_TYPES[i], since the chord-type spinner's position
	 * indexes both arrays; a new chord type needs an entry in each at the same place.
	 */
	private static final int[][] CHORD_STEPS = {{0, 4, 7}, {0, 3, 7}, {0, 3, 6}, {0, 4, 8}, {0, 4, 7, 11}, {0, 3, 7, 10}, {0, 4, 7, 10}};
	
	Spinner rootSpinner;
	Spinner chordTypeSpinner;
	TextView chordNotesTextView;
	
	List<String> notes;
	
	private DatabaseFacade databaseFacade;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chords);
		
		databaseFacade = new DatabaseFacade(this);
		
		rootSpinner = (Spinner) findViewById(R.id.spinner_root);
		chordTypeSpinner = (Spinner) findViewById(R.id.spinner_chord_type);
		chordNotesTextView = (TextView) findViewById(R.id.label_chord_notes);
		
		rootSpinner.setOnItemSelectedListener(this);
		chordTypeSpinner.setOnItemSelectedListener(this);
		
		// A failed build is only logged, and openDatabase still runs after it.
		try{
			databaseFacade.createDatabase();
		}catch(IOException exception){
			Log.d(TAG, "Could not create database: " + exception);
		}
		databaseFacade.openDatabase();
		notes = databaseFacade.getUniqueNoteNames();
		databaseFacade.close();
		
		ArrayAdapter<String> notesAdapter = new ArrayAdapter<String>(this, R.layout.spinner_custom, notes);
		notesAdapter.setDropDownViewResource(R.layout.spinner_custom_list);
		rootSpinner.setAdapter(notesAdapter);
		
		ArrayAdapter<String> chordTypesAdapter = new ArrayAdapter<String>(this, R.layout.spinner_custom, CHORD_TYPES);
		chordTypesAdapter.setDropDownViewResource(R.layout.spinner_custom_list);
		chordTypeSpinner.setAdapter(chordTypesAdapter);
		
		updateChordNotes();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// Both spinner positions are read afresh, so pos and which spinner fired make no
		// difference.
		updateChordNotes();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	private void updateChordNotes(){
		int rootIndex = rootSpinner.getSelectedItemPosition();
		int[] steps = CHORD_STEPS[chordTypeSpinner.getSelectedItemPosition()];
		
		// Names wrap round past B
		StringBuilder chordNotes = new StringBuilder();
		for(int step : steps){
			if(chordNotes.length() > 0)
				chordNotes.append(' ');
			// Each step is added to the root's index and taken modulo the number of names, e.g.
			// root B at 11 with Dominant 7th {0, 4, 7, 10} gives 11, 15, 18, 21, which wrap to 11,
			// 3, 6, 9: B D# F# A.
			chordNotes.append(notes.get((rootIndex + step) % notes.size()));
		}
		chordNotesTextView.setText(chordNotes.toString());
	}
}
