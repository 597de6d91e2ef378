package com.bralebex.proj.mscgreet.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Opens MSCGreet.db at schema version 4 and hands out one shared adapter and one DBUtils per
 * instance. Lazy setup and schema work are guarded by _mutex.
 */
public class DBManager extends SQLiteOpenHelper {

	private static final String DB_NAME = "MSCGreet.db";
	private static final String TAG = "DBManager";
	
	private static final int DB_VERSION = 4;
	
	private SQLiteDBAdapter _db = null;
	private DBUtils _dbUtils = null;
	
	private ReentrantLock _mutex = new ReentrantLock();
	private boolean _closed = false;
	
	public DBManager(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		_mutex.lock();
		db.beginTransaction();
		
		try {
		
			// A fresh install runs every upgrade step in order, so its schema matches one reached
			// by upgrading. A step for a new version must be added both here and in onUpgrade.
			upgradeToVersion_1(db);
			upgradeToVersion_2(db);
			upgradeToVersion_3(db);
			upgradeToVersion_4(db);
			
			db.setTransactionSuccessful();
		
		} catch(SQLException e) {
			Log.e(TAG, "Error creating tables", e);
			throw e;
		} finally {
			db.endTransaction();
			_mutex.unlock();
		}		
	}
	
	private void upgradeToVersion_1(SQLiteDatabase db) {
		db.execSQL(DBTables.CREATE_TABLE_PRODUCT);
		db.execSQL(DBTables.CREATE_TABLE_COUNTRY);
		db.execSQL(DBTables.CREATE_TABLE_PROPERTY);
		db.execSQL(DBTables.CREATE_TABLE_TERMS);
		db.execSQL(DBTables.CREATE_TABLE_VERSION);
		db.execSQL(DBTables.CREATE_TABLE_APP_PROPERTY);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		Log.i(TAG, "Upgrading DB from version "+oldVersion+" to "+newVersion);
		
		_mutex.lock();
		db.beginTransaction();
		
		try {
		
			// apply each pending upgrade step in sequence
			if(oldVersion < 1) {
				upgradeToVersion_1(db);
				oldVersion = 1;
			}
			
			if(oldVersion == 1) {
				upgradeToVersion_2(db);
				oldVersion = 2;
			}
			
			if(oldVersion == 2) {
				upgradeToVersion_3(db);
				oldVersion = 3;
			}
			
			if(oldVersion == 3) {
				upgradeToVersion_4(db);
				oldVersion = 4;
			}
			
			// If any step throws, this line is skipped and endTransaction rolls back every step of
			// this call; the exception then fails the open, so no half-upgraded database is used.
			db.setTransactionSuccessful();
			
			
		} catch(Exception e) {
			Log.e(TAG, "onUpgrade: Exception, upgrade rolled back.", e);
			Log.e(TAG, "(oldVersion was "+oldVersion+")");
			throw e;
		} finally {
			db.endTransaction();
			_mutex.unlock();
		}
		
	}
	
	/** Create the basket tables. */
	private void upgradeToVersion_2(SQLiteDatabase db) {
		Log.d(TAG, "Upgrading to version 2");
		db.execSQL(DBTables.CREATE_TABLE_BASKET);
		db.execSQL(DBTables.CREATE_TABLE_BASKET_ITEM);		
	}
	
	/** Add the order_id column to the basket table. */
	private void upgradeToVersion_3(SQLiteDatabase db) {
		Log.d(TAG, "Upgrating to version 3");
		db.execSQL(DBTables.UPDATE_TABLE_BASKET_v3);		
	}
	
	/** Create the used promocode table */
	private void upgradeToVersion_4(SQLiteDatabase db) {
		Log.d(TAG, "Upgrading to Version 4");
		db.execSQL(DBTables.CREATE_TABLE_USEDPROMOCODE);
	}
	
	public SQLiteDBAdapter getDatabase() {

		_mutex.lock();
		
		try {
			// The adapter is built once and reused. If opening fails it stays null and null is
			// returned, so a later call tries again.
			if(_db == null) {
				try {
					_db = new SQLiteDBAdapter(this.getWritableDatabase());
				} catch(SQLException e) {
					Log.e(TAG, "Unable to open default database for writing", e);
				}	
			}	
		} finally {
			_mutex.unlock();
		}
		
		return _db;
	}
	
	public DBUtils getUtils() {
		
		_mutex.lock();
		
		try {
			
			// Without an open database the utils are made anew on the next call, which tries to
			// open it again.
			if(_dbUtils == null || _db == null) {
				// getDatabase takes the same lock again, which works because a ReentrantLock may
				// be re-acquired by the thread holding it.
				_dbUtils = new DBUtils(getDatabase());
			}
		} finally {
			_mutex.unlock();
		}
		
		return _dbUtils;
	}
	
	public boolean isClosed() {
		return _closed;
	}

	
	@Override
	public synchronized void close() {
		super.close();
		_closed = true;
	}
}
