/*
 * Tests DBUtils and DBManager directly against the database under Robolectric: saving a basket
 * twice, storing terms for each locale, and opening an older database whose upgrade fails.
 */
package com.bralebex.proj.mscgreet.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bralebex.proj.mscgreet.persistence.dto.Basket;
import com.bralebex.proj.mscgreet.persistence.dto.BasketItem;
import com.bralebex.proj.mscgreet.persistence.dto.IBasket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBUtilsTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void aNewBasketSavedTwiceStaysOneLoadableBasket() {
		DBManager db = new DBManager(ctx);
		IBasket basket = new Basket();
		basket.addBusketItem(new BasketItem().basket(basket).productExtId(1).quantity(1));
		// The same Basket object is saved twice; the test expects the second save to update the
		// stored basket, not add a second one or duplicate its item.
		db.getUtils().updateBasket(basket, false);
		db.getUtils().updateBasket(basket.promoCode("SOMMER"), false);
		IBasket stored = db.getUtils().getLastUsedBasket();
		assertEquals("SOMMER", stored.getPromoCode());
		assertEquals(1, stored.getItems().size());
		db.close();
	}

	@Test
	public void termsOfASecondLocaleAreFoundAndUpdatedInPlace() {
		DBManager db = new DBManager(ctx);
		DBUtils utils = db.getUtils();
		utils.updateTerms("AGB", "de");
		utils.updateTerms("CG", "fr");
		// Two writes for "fr", and the row count below must still be 2, so the second write
		// replaced the first row.
		utils.updateTerms("CGV", "fr");
		assertEquals("CGV", utils.getTerms("fr"));
		assertEquals("AGB", utils.getTerms("de"));
		Cursor rows = db.getDatabase().rawQuery("select * from terms", null);
		assertEquals(2, rows.getCount());
		rows.close();
		db.close();
	}

	@Test
	public void anOlderDatabaseWhoseUpgradeFailsIsNotHandedOut() {
		// version 2 with the order_id column that the step to version 3 adds
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("MSCGreet.db"), null);
		old.execSQL(DBTables.CREATE_TABLE_BASKET);
		// Because the column already exists, adding it again in the version 3 step fails in
		// SQLite, and DBManager is then expected to hand out no database.
		old.execSQL(DBTables.UPDATE_TABLE_BASKET_v3);
		old.setVersion(2);
		old.close();
		assertNull(new DBManager(ctx).getDatabase());
	}
}
