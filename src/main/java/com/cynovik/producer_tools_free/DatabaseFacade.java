package com.cynovik.producer_tools_free;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Reads the notes and EQ data. The database is built once from the SQL script in the assets.
 */
public class DatabaseFacade{

	private static final String DATABASE_NAME = "producer_tools.db";
	private static final String SCRIPT_NAME = "database.sql";

	private final Context context;
	private SQLiteDatabase database;

	public DatabaseFacade(Context context){
		this.context = context;
	}

	/**
	 * Runs the asset script into the app's database when that does not exist yet. execSQL runs one
	 * statement a call, so the script is split at each semicolon.
	 */
	public void createDatabase() throws IOException{
		if(context.getDatabasePath(DATABASE_NAME).exists())
			return;
		
		Scanner script = new Scanner(context.getAssets().open(SCRIPT_NAME), "UTF-8").useDelimiter(";");
		SQLiteDatabase newDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
		try{
			while(script.hasNext()){
				String statement = script.next().trim();
				if(statement.length() > 0)
					newDatabase.execSQL(statement);
			}
		}finally{
			newDatabase.close();
			script.close();
		}
	}

	public void openDatabase() throws SQLException{
		database = SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}

	public void close(){
		database.close();
	}

	/**
	 * Note names from C to B, in the order of their frequencies.
	 */
	public List<String> getUniqueNoteNames(){
		return queryFirstColumn("SELECT name FROM notes GROUP BY name ORDER BY MIN(CAST(frequency AS REAL))");
	}

	public List<String> getUniqueOctaves(){
		return queryFirstColumn("SELECT DISTINCT octave FROM notes ORDER BY octave");
	}

	/**
	 * Ascending, so the frequency of note n in octave o stands at index o*12 + n.
	 */
	public List<String> getFrequencies(){
		return queryFirstColumn("SELECT frequency FROM notes ORDER BY CAST(frequency AS REAL)");
	}

	public List<String> getInstruments(){
		return queryFirstColumn("SELECT DISTINCT instrument FROM effects ORDER BY instrument");
	}

	public List<InstrumentEffect> getInstrumentEffects(String instrument){
		List<InstrumentEffect> effects = new ArrayList<InstrumentEffect>();
		Cursor cursor = database.rawQuery("SELECT effect_name, action FROM effects WHERE instrument = ? ORDER BY rowid", new String[]{instrument});
		while(cursor.moveToNext()){
			effects.add(new InstrumentEffect(cursor.getString(0), cursor.getString(1)));
		}
		cursor.close();
		return effects;
	}

	private List<String> queryFirstColumn(String sql){
		List<String> values = new ArrayList<String>();
		Cursor cursor = database.rawQuery(sql, null);
		while(cursor.moveToNext()){
			values.add(cursor.getString(0));
		}
		cursor.close();
		return values;
	}
}
