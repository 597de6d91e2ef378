/*
 * Walks through the photo screen and the screens around it. Picking a product creates the current
 * basket item and opens the photo screen. The picture chooser lists installed gallery pickers with
 * the bundled templates last. A picked image is scaled and can be turned, and pressing next stores
 * it on a basket item. Tests build activities with Robolectric, drain the main looper after each
 * click so that posted work runs, and pass results between activities by hand with receiveResult.
 * The static click helper is also used by GreetingActivityTest.
 */
package com.bralebex.proj.mscgreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bralebex.proj.mscgreet.business.BasketManager;
import com.bralebex.proj.mscgreet.persistence.dto.IBasketItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;
import models.msc.thrift.Product;

@RunWith(RobolectricTestRunner.class)
public class FotoActivityTest {

	@Before
	public void setUp() throws Exception {
		TestEnv.start();
	}

	/** Clicks the view and runs what the click posted to the main looper. */
	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads back the bitmap the zoom view currently displays. The cast requires the view to hold a
	 * FastBitmapDrawable.
	 */
	private static Bitmap shown(FotoActivity foto) {
		ImageViewTouch view = (ImageViewTouch) foto.findViewById(R.id.fotoChooser_imgView);
		return ((FastBitmapDrawable) view.getDrawable()).getBitmap();
	}

	/**
	 * Builds and sets up a FotoActivity without keeping a controller, then drains the looper so
	 * that work posted during setup has run.
	 */
	private static FotoActivity foto() {
		FotoActivity foto = Robolectric.buildActivity(FotoActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return foto;
	}

	@Test
	public void pickingAChocolateStartsABasketItemAndOpensThePhotoScreen() throws Exception {
		ChocoActivity choco = Robolectric.buildActivity(ChocoActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Clicks the productItem of the second row and then matches the new item to the adapter's
		// product at index 1.
		View row = choco.getListView().getChildAt(1);
		row.findViewById(R.id.productItem).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		IBasketItem item = BasketManager.getCurrentBasketItem();
		assertEquals(((Product) choco.getListAdapter().getItem(1)).getId(), item.getProductExtId());
		// A positive ID together with hasBasketItems shows that the new item was saved to the
		// basket.
		assertTrue(item.getID() > 0);
		assertTrue(BasketManager.hasBasketItems(choco));
		assertEquals(FotoActivity.class.getName(),
				shadowOf(choco).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void nextWithoutAPhotoAsksForOne() {
		FotoActivity foto = foto();
		click(foto, R.id.btn_fotoChooser_writeGreet);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(foto.getText(R.string.fotoChooser_dialog_choose_foto), shadowOf(dialog).getMessage());
		assertNull(shadowOf(foto).getNextStartedActivity());
	}

	@Test
	public void templateIsShownTurnedAndStoredOnNextEvenWithoutACurrentItem() throws Exception {
		FotoActivity foto = foto();
		click(foto, R.id.btn_fotoChooser_choosePic);
		// the chooser lists the installed pickers (none here) and the templates last
		ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The templates entry is last in the chooser, so the last index selects it however many
		// pickers come before it.
		chooser.clickOnItem(chooser.getAdapter().getCount() - 1);
		Intent pick = shadowOf(foto).getNextStartedActivity();
		assertEquals(TemplateActivity.class.getName(), pick.getComponent().getClassName());

		TemplateActivity templates = Robolectric.buildActivity(TemplateActivity.class, pick).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = templates.getListView();
		// The template list has 19 entries. Row 2 comes back as the vorlagen_chocogreets3 drawable
		// in the reference-id extra.
		assertEquals(19, list.getAdapter().getCount());
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertTrue(templates.isFinishing());
		assertEquals(R.drawable.vorlagen_chocogreets3,
				shadowOf(templates).getResultIntent().getIntExtra("reference-id", 0));
		// The list's result code and intent are handed back to the photo screen by hand, as the
		// framework would do when the list finishes.
		shadowOf(foto).receiveResult(pick, shadowOf(templates).getResultCode(),
				shadowOf(templates).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();

		Bitmap template = shown(foto);
		int w = template.getWidth(), h = template.getHeight();
		// The template is wider than it is tall, so a turn shows as width and height trading
		// places.
		assertTrue(w > h);
		// Turning right swaps the dimensions, and turning left afterwards restores the original
		// width.
		click(foto, R.id.btn_fotoChooser_moveRight);
		assertEquals(h, shown(foto).getWidth());
		assertEquals(w, shown(foto).getHeight());
		click(foto, R.id.btn_fotoChooser_moveLeft);
		assertEquals(w, shown(foto).getWidth());

		// with no current item, next stores on the item it resolves
		assertNull(BasketManager.getCurrentBasketItem());
		// Next writes the photo and a snapshot as non-empty files, stores the view's transform as
		// JSON with a scalex key, then opens the greeting screen.
		click(foto, R.id.btn_fotoChooser_writeGreet);
		IBasketItem item = BasketManager.getCurrentBasketItem();
		assertTrue(new File(Uri.parse(item.getGreetingPhoto()).getPath()).length() > 0);
		assertTrue(new File(Uri.parse(item.getGreetingPhotoSnapshot()).getPath()).length() > 0);
		assertTrue(new JSONObject(item.getMatrix()).has("scalex"));
		assertEquals(GreetingActivity.class.getName(),
				shadowOf(foto).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPictureFromAGalleryAppIsDecodedAndShown() throws Exception {
		FotoActivity foto = foto();
		// A gallery app registered for ACTION_GET_CONTENT on image types makes the chooser list
		// two entries: the gallery first and the templates second.
		ComponentName gallery = new ComponentName("org.example.gallery", "org.example.gallery.Pick");
		shadowOf(foto.getPackageManager()).addActivityIfNotPresent(gallery);
		IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("image/*");
		shadowOf(foto.getPackageManager()).addIntentFilterForActivity(gallery, filter);

		click(foto, R.id.btn_fotoChooser_choosePic);
		ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(2, chooser.getAdapter().getCount());
		chooser.clickOnItem(0);
		Intent pick = shadowOf(foto).getNextStartedActivity();
		assertEquals(gallery, pick.getComponent());
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

		// 1000x600 is shrunk to fit 500x500
		File file = new File(foto.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The picked image comes back with RESULT_OK as a file URI in the result data.
		shadowOf(foto).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		shadowOf(Looper.getMainLooper()).idle();
		// The scale factor 500/1000 = 0.5 keeps the aspect ratio, so 600 becomes 300.
		assertEquals(500, shown(foto).getWidth());
		assertEquals(300, shown(foto).getHeight());

		// fitted into the view it leaves a gap, so next asks to frame it
		click(foto, R.id.btn_fotoChooser_writeGreet);
		assertEquals(foto.getText(R.string.fotoChooser_dialog_modify_foto),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The dialog keeps the user on this screen, and no activity is started.
		assertNull(shadowOf(foto).getNextStartedActivity());
	}

	@Test
	public void aTemplatePickedAgainAndAnUnsavedTurnOutlastTheInfoScreen() throws Exception {
		// A controller is kept so the test can move the activity through the lifecycle in the same
		// order as leaving for another screen and coming back.
		ActivityController<FotoActivity> controller = Robolectric.buildActivity(FotoActivity.class).setup();
		FotoActivity foto = controller.get();
		pickTemplate(controller, 2);
		// picked again, the resources' shared bitmap of the template is still usable
		pickTemplate(controller, 2);
		assertFalse(((BitmapDrawable) foto.getResources().getDrawable(R.drawable.vorlagen_chocogreets3)).getBitmap().isRecycled());
		Bitmap template = shown(foto);
		// Next saves the template and leaves for the greeting screen, and the cycle below then
		// brings the photo screen back.
		click(foto, R.id.btn_fotoChooser_writeGreet);
		assertEquals(GreetingActivity.class.getName(),
				shadowOf(foto).getNextStartedActivity().getComponent().getClassName());
		controller.pause().stop().restart().start().resume();

		// turned but not saved, then the info screen and back: the turn stays
		click(foto, R.id.btn_fotoChooser_moveRight);
		click(foto, R.id.fotoChooser_info);
		assertEquals(InfoActivity.class.getName(),
				shadowOf(foto).getNextStartedActivity().getComponent().getClassName());
		controller.pause().stop().restart().start().resume();
		// A width equal to the template's height means the single right turn is still applied
		// after resume.
		assertEquals(template.getHeight(), shown(foto).getWidth());
	}

	/** Picks the template in the given row as a user does: leaves for the list and comes back. */
	private static void pickTemplate(ActivityController<FotoActivity> controller, int row) {
		FotoActivity foto = controller.get();
		click(foto, R.id.btn_fotoChooser_choosePic);
		ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		chooser.clickOnItem(chooser.getAdapter().getCount() - 1);
		Intent pick = shadowOf(foto).getNextStartedActivity();
		// The photo screen is paused and stopped before the list is built, so the result reaches a
		// stopped activity, as it does on a device.
		controller.pause().stop();
		TemplateActivity templates = Robolectric.buildActivity(TemplateActivity.class, pick).setup().get();
		ListView list = templates.getListView();
		list.performItemClick(list.getChildAt(row), row, row);
		// The result is delivered while the activity is stopped and the restart follows, so the
		// activity handles the result before it resumes.
		shadowOf(foto).receiveResult(pick, shadowOf(templates).getResultCode(), shadowOf(templates).getResultIntent());
		controller.restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
