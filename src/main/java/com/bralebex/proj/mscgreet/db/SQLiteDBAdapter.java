package com.bralebex.proj.mscgreet.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.Set;

/**
 * Thin wrapper over one SQLiteDatabase. The write helpers take every value as a string.
 */
public class SQLiteDBAdapter {

	private SQLiteDatabase _db;
	
	public SQLiteDBAdapter(SQLiteDatabase db) {
		_db = db;
	}
	
	/**
	 * Closes the wrapped database for every holder of this adapter, including the copy cached by
	 * DBManager.
	 */
	public void close() {
		_db.close();
	}
	
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {

		return _db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}
	
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return _db.rawQuery(sql, selectionArgs);
	}
	
	public void execSQL(String sql) {
		_db.execSQL(sql);
	}
	
	public int delete(String table, String whereClause,
			String[] whereArgs) {
		
		return _db.delete(table, whereClause, whereArgs);
	}
	
	/** Returns 1 if the row was inserted, 0 otherwise. */
	public int insert(String table, Map<String, String> colsAndValues) {
		
		// SQLiteDatabase.insert returns the new row id, or -1 on failure. This maps success to 1
		// and -1 to 0.
		int ret = 1;
		
		ContentValues values = new ContentValues(colsAndValues.size());
		
		// TODO: this only supports inserting String values (non-number cols are assumed text)
		Set<String> keys = colsAndValues.keySet();
		for(String key : keys) {
			// Every value is put as a String, and SQLite's column affinity decides the stored
			// type.
			values.put(key, colsAndValues.get(key));
		}
		
		if(_db.insert(table, null, values) == -1L) {
			ret = 0;
		}
		
		return ret;
	}
	
	public int update(String table, long id, String idDesc, Map<String, String> colsAndValues) {
		
		ContentValues values = new ContentValues(colsAndValues.size());
		
		// TODO: this only supports inserting String values (non-number cols are assumed text)
		Set<String> keys = colsAndValues.keySet();
		for(String key : keys) {
			values.put(key, colsAndValues.get(key));
		}
		
		// Matches rows whose column idDesc equals id, with id bound as decimal text (42 becomes
		// "42"). Returns the number of rows changed.
		return _db.update(table, values, idDesc+"=?", new String[]{""+id});
	}
	
	public int update(String table, Map<String, String> colsAndValues, String whereClause, String[] whereArgs) {
		ContentValues values = new ContentValues(colsAndValues.size());
		
		// TODO: this only supports inserting String values (non-number cols are assumed text)
		Set<String> keys = colsAndValues.keySet();
		for(String key : keys) {
			values.put(key, colsAndValues.get(key));
		}
		
		return _db.update(table, values, whereClause, whereArgs);
	}
	
}
