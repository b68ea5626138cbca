/*
 * Shows the instruments from the effects table in a spinner and, for the chosen one, lists its
 * effects, each row giving the effect name over its action. Unlike the chords screen, the database
 * stays open from onCreate until onDestroy, because every selection runs a new effects query. The
 * instruments list backs the spinner, so the selected position indexes it directly.
 */
package com.cynovik.producer_tools_free;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

/**
 * EQ guide: the effects to shape for the chosen instrument, each with its action.
 */
public class EqActivity extends Activity implements AdapterView.OnItemSelectedListener {

	private static final String TAG = "EqActivity";
	
	Spinner instrumentSpinner;
	ListView effectsListView;
	
	List<String> instruments;
	
	private DatabaseFacade databaseFacade;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eq);
		
		databaseFacade = new DatabaseFacade(this);
		
		instrumentSpinner = (Spinner) findViewById(R.id.spinner_instrument);
		effectsListView = (ListView) findViewById(R.id.list_effects);
		
		instrumentSpinner.setOnItemSelectedListener(this);
		
		try{
			databaseFacade.createDatabase();
		}catch(IOException exception){
			Log.d(TAG, "Could not create database: " + exception);
		}
		// Left open on purpose: onItemSelected queries it again, and onDestroy closes it.
		databaseFacade.openDatabase();
		instruments = databaseFacade.getInstruments();
		
		ArrayAdapter<String> instrumentsAdapter = new ArrayAdapter<String>(this, R.layout.spinner_custom, instruments);
		instrumentsAdapter.setDropDownViewResource(R.layout.spinner_custom_list);
		instrumentSpinner.setAdapter(instrumentsAdapter);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// Rows come in the effects table's rowid order for that instrument, and each choice
		// replaces the whole list adapter.
		List<InstrumentEffect> effects = databaseFacade.getInstrumentEffects(instruments.get(pos));
		
		// Each row shows the effect name above its action
		effectsListView.setAdapter(new ArrayAdapter<InstrumentEffect>(this, android.R.layout.simple_list_item_2, android.R.id.text1, effects){
			@Override
			public View getView(int position, View convertView, ViewGroup parent){
				// The base view is a two-line list item whose text1 holds the item's string form;
				// both lines are then overwritten with the effect's own fields.
				View row = super.getView(position, convertView, parent);
				InstrumentEffect effect = getItem(position);
				((TextView) row.findViewById(android.R.id.text1)).setText(effect.getEffectName());
				((TextView) row.findViewById(android.R.id.text2)).setText(effect.getAction());
				return row;
			}
		});
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	@Override
	protected void onDestroy() {
		databaseFacade.close();
		super.onDestroy();
	}
}
