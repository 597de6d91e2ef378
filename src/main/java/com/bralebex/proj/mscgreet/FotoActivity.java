/*
 * Lets the user pick a picture from an app chosen in a dialog, from TemplateActivity or from the
 * camera, then pan, zoom and rotate it in an ImageViewTouch before writing the greeting.
 * onActivityResult decodes and downscales the returned picture into _bitmap and shows it. The next
 * button accepts the picture only when it covers the whole view. It then writes the full bitmap
 * and a cropped snapshot to PNG files, stores their URIs and the display matrix as JSON on the
 * current basket item, and opens GreetingActivity. onResume restores a stored photo and matrix
 * when none is shown. onPause and onStop keep the basket item id in shared preferences so the next
 * button can find the item again.
 */
package com.bralebex.proj.mscgreet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView.ScaleType;

import com.bralebex.proj.mscgreet.adapter.CustomImageChooserAdapter;
import com.bralebex.proj.mscgreet.adapter.CustomImageChooserAdapter.Template;
import com.bralebex.proj.mscgreet.business.BasketManager;
import com.bralebex.proj.mscgreet.img.DecodeUtils;
import com.bralebex.proj.mscgreet.persistence.dto.BasketItem;
import com.bralebex.proj.mscgreet.persistence.dto.IBasketItem;
import com.bralebex.proj.mscgreet.util.Utils;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class FotoActivity extends BxActivity {
	/**
	 * Request code shared by the external picker and TemplateActivity; onActivityResult tells them
	 * apart by resultCode: RESULT_OK for a picked image, RESULT_FIRST_USER for a template.
	 */
	public final static int SELECT_PICTURE = 1;
	private final static int CAMERA_REQUEST = 2;

	private ImageViewTouch _imgView;
	/**
	 * Picture currently shown; null until one is chosen, which blocks the next button and makes
	 * rotate do nothing. It is recycled whenever it is replaced by a different bitmap.
	 */
	private Bitmap _bitmap;
	/**
	 * Last display matrix, captured before a rotation or rebuilt from stored JSON; an identity
	 * matrix is passed to the view as null so the view fits the picture itself.
	 */
	private Matrix _imageMatrix;
	/**
	 * True from launching a picker or the camera until the next onResume, which then skips
	 * reloading the stored photo.
	 */
	private boolean _grabPicture = false;

	/**
	 * File the camera is told to write into; cleared after the photo is decoded or when starting
	 * the camera fails.
	 */
	private String _currentPhotoPath;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// init the layout
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_photochoose);
		// setup the imageview for panning and zooming
		_imgView = (ImageViewTouch) findViewById(R.id.fotoChooser_imgView);
		// MATRIX scale type lets the view's own display matrix drive panning and zooming, and that
		// matrix is what gets saved and restored later.
		_imgView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		_imgView.setScaleType(ScaleType.MATRIX);

		Button choosePicButton = (Button) findViewById(R.id.btn_fotoChooser_choosePic);
		final Activity actv = this;
		choosePicButton.setOnClickListener(new OnClickListener() {

			@SuppressLint("InlinedApi")
			public void onClick(View v) {
				// Set before the picker launches so the onResume that follows the result does not
				// overwrite the new bitmap.
				_grabPicture = true;
				final CustomImageChooserAdapter adapter = new CustomImageChooserAdapter(getApplicationContext(),
						R.layout.dialog_row);
				final AlertDialog.Builder dialog = new AlertDialog.Builder(actv);
				dialog.setTitle(R.string.fotoChooser_dialog_whichAction);
				dialog.setCancelable(true);
				// No row is preselected (-1). A Template row opens TemplateActivity; any other row
				// sets the resolved app's component on the adapter's intent, so that app opens
				// directly. Both use SELECT_PICTURE.
				dialog.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ResolveInfo item = adapter.getItem(which);
						ActivityInfo activityInfo = item.activityInfo;
						if (item instanceof Template) {
							Intent tmpIntent = new Intent(actv, TemplateActivity.class);
							startActivityForResult(tmpIntent, SELECT_PICTURE);
						} else {
							ComponentName comp = new ComponentName(activityInfo.applicationInfo.packageName,
									activityInfo.name);
							Intent intent = adapter.createIntent();
							intent.setComponent(comp);
							startActivityForResult(intent, SELECT_PICTURE);
						}
						dialog.dismiss();
					}
				});
				dialog.show();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		Button takePicture = (Button) findViewById(R.id.btn_fotoChooser_takeFoto);

		takePicture.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				_grabPicture = true;
				try {
					// EXTRA_OUTPUT makes the camera write the full-size photo to this file;
					// onActivityResult reads it back through _currentPhotoPath.
					File f = setUpPhotoFile();

					_currentPhotoPath = f.getAbsolutePath();
					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
					startActivityForResult(cameraIntent, CAMERA_REQUEST);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

				} catch (Exception e) {
					// With the path cleared, the CAMERA_REQUEST branch of onActivityResult skips
					// decoding.
					Log.e("FOTO", "error while creating a file and starting an intent", e);
					_currentPhotoPath = null;
				}
			}
		});

		View infoButton = findViewById(R.id.fotoChooser_info);
		final Activity myActv = this;
		infoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(myActv, InfoActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		View backButton = findViewById(R.id.backButtonImage);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
			}
		});
		final Button moveLeft = (Button) findViewById(R.id.btn_fotoChooser_moveLeft);
		final Button moveRight = (Button) findViewById(R.id.btn_fotoChooser_moveRight);

		moveLeft.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				rotateLeft();
			}
		});

		moveRight.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				rotateRight();
			}
		});

		Button next = (Button) findViewById(R.id.btn_fotoChooser_writeGreet);
		next.setOnClickListener(new OnClickListener() {

			// Three outcomes: no picture gives a "choose a photo" dialog, a picture that covers
			// the view is saved and the greeting opens, and otherwise a dialog asks the user to
			// adjust the photo.
			public void onClick(View v) {

				// no photo chosen yet: ask for one
				if (_bitmap == null) {
					AlertDialog alertDialog = new AlertDialog.Builder(actv).create();
					alertDialog.setTitle(getResources().getText(R.string.greeting_please_note));
					alertDialog.setMessage(getResources().getText(R.string.fotoChooser_dialog_choose_foto));
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.greeting_dialog_ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					alertDialog.show();
				} else if (isPicFillsUp()) {
					// get the basketItem, store the image, its snapshot and the zoom/translation values
					IBasketItem item = BasketManager.getCurrentBasketItem();
					
					// Without a current item, the id stored by savePreferences is tried; 0 means
					// nothing was stored, and a failed lookup also starts a new item.
					if(item == null){
						SharedPreferences pref = getSharedPreferences("MSCChocogreets", Activity.MODE_PRIVATE);
						int basketId = pref.getInt("BasketItemId", 0);
						if(basketId == 0){// no stored item - start a new one
							item = new BasketItem();
						}else{
							item = BasketManager.getItemById(basketId, actv);
							if(item == null){
								item = new BasketItem();
							}
						}
					}
					// Stored values are file URIs; getPath turns them back into file paths so the
					// store methods overwrite the earlier files instead of creating new ones.
					String picUri = item.getGreetingPhoto();
					String snapUri = item.getGreetingPhotoSnapshot();
					if (!Utils.isNullOrEmpty(picUri)) {
						Uri uri = Uri.parse(picUri);
						picUri = uri.getPath();
					}
					if (!Utils.isNullOrEmpty(snapUri)) {
						Uri uri = Uri.parse(snapUri);
						snapUri = uri.getPath();
					}
					// Only the scale and translation entries are kept in the JSON. onResume
					// rebuilds the other entries from an identity matrix, so skew or perspective
					// would be lost.
					float[] values = new float[9];
					_imgView.getDisplayMatrix().getValues(values);
					Uri uri = storeBitmapToCache(_bitmap, picUri);

					Uri snap = cropAndStoreBitmapToCache(_bitmap, _imgView.getDisplayMatrix(), snapUri);
					try {
						// Numbers are stored as strings because onResume casts each JSON value to
						// String before parsing.
						JSONObject obj = new JSONObject();
						obj.put("scalex", values[Matrix.MSCALE_X] + "");
						obj.put("scaley", values[Matrix.MSCALE_Y] + "");
						obj.put("transx", values[Matrix.MTRANS_X] + "");
						obj.put("transy", values[Matrix.MTRANS_Y] + "");
						String matrixJson = obj.toString();
						Log.d("blub", uri.toString());
						item.matrix(matrixJson);
						item.greetingPhoto(uri.toString());
						item.greetingPhotoSnapshot(snap.toString());
						BasketManager.updateBasketItem(item, actv, true);

					} catch (Exception e) {
						Log.e("blub", "error while saving the data", e);
						return;
					}

					// start the greeting activity
					Intent greetingIntent = new Intent(actv, GreetingActivity.class);
					actv.startActivity(greetingIntent);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				} else {
					// say please modify the photo
					AlertDialog alertDialog = new AlertDialog.Builder(actv).create();
					alertDialog.setTitle(getResources().getText(R.string.greeting_please_note));
					alertDialog.setMessage(getResources().getText(R.string.fotoChooser_dialog_modify_foto));
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.greeting_dialog_ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					alertDialog.show();
				}
			}
		});
	}

	/**
	 * Compares the on-screen bitmap rectangle with the view size. Example: a view 720 wide and a
	 * rectangle from 0 to 700 gives 700 < 720, so the result is false. True is returned only when
	 * both width and height reach the view.
	 */
	protected boolean isPicFillsUp() {
		boolean isOK = false;
		RectF rect = _imgView.getBitmapRect();

		Log.d("blub", "rect{ right: " + rect.right + ", left: " + rect.left + ", bottom: " + rect.bottom + ", top: "
				+ rect.top);

		// if pic wider/higher than view
		Log.d("blub", "Width: " + rect.right + "-" + rect.left + " < " + _imgView.getWidth());
		if (rect.right - rect.left < _imgView.getWidth()) {
			return isOK;
		}
		Log.d("blub", "Height: " + rect.bottom + "-" + rect.top + " < " + _imgView.getHeight());
		if (rect.bottom - rect.top < _imgView.getHeight()) {
			return isOK;
		}
		isOK = true;
		return isOK;
	}

	@SuppressLint("SimpleDateFormat")
	protected File setUpPhotoFile() throws IOException {
		// The timestamp has one-second precision; createTempFile adds its own unique part, so two
		// shots in the same second still get different files.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "IMG_" + timeStamp + "_";
		File albumF = getAlbumDir();
		return File.createTempFile(imageFileName, ".jpg", albumF);
	}

	/**
	 * Uses a "Chocogreets" folder on external storage when it is mounted. It falls back to the app
	 * cache dir when that folder cannot be created or storage is not mounted.
	 */
	private File getAlbumDir() {
		File dir = null;

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Chocogreets");

			if (dir != null) {
				if (!dir.exists()) {
					if (!dir.mkdirs()) {
						dir = getApplicationContext().getCacheDir();
						if (!dir.exists()) {
							dir.mkdirs();
						}
					}
				}
			}

		} else {
			dir = getApplicationContext().getCacheDir();
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
		return dir;
	}

	/**
	 * Draws the bitmap into a view-sized bitmap at its displayed rectangle, so anything panned
	 * outside the view is cut off. The result is then scaled to 368x252. Bitmap.createBitmap
	 * throws on a zero size, so the view must already be laid out.
	 */
	private Uri cropAndStoreBitmapToCache(Bitmap bitmap, Matrix matrix, String oldUri) {

		int wantedWidth = 368;
		int wantedHeight = 252;

		Log.d("blub", "height/width: " + _imgView.getHeight() + ", " + _imgView.getWidth());

		Bitmap viewBitmap = Bitmap.createBitmap(_imgView.getWidth(), _imgView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(viewBitmap);

		canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), _imgView.getBitmapRect(), null);
		// there is a big difference between the scaling wrt the real size and the size on the display (depends on the
		// density)
		// so we want first to scale down the bitmap that it has more or less the real nb of pixels
		float scalex = (float) wantedWidth / (float) viewBitmap.getWidth();
		float scaley = (float) wantedHeight / (float) viewBitmap.getHeight();
		if (scaley == 0 || scalex == 0) {
			scalex = 1;
			scaley = 1;
		}

		Log.d("blub", "scale height: " + scaley + ", scale width: " + scalex);
		Matrix m = new Matrix();
		m.postScale(scalex, scaley);
		Bitmap resultingBitmap = Bitmap.createBitmap(viewBitmap, 0, 0, viewBitmap.getWidth(), viewBitmap.getHeight(), m, true);

		File dir = getApplicationContext().getCacheDir();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file;
		// A known earlier snapshot path is overwritten; otherwise a new timestamped PNG is created
		// in the cache dir.
		if (oldUri == null) {
			file = new File(dir, "chocogreet_" + getCurrentDateAndTime() + ".png");
		} else {
			file = new File(oldUri);
		}
		try (FileOutputStream fOut = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 85 is ignored.
			resultingBitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut);
			fOut.flush();
			fOut.close();

			return Uri.fromFile(file);

		} catch (Exception e) {
			Log.e("blub", "error while creating an album and savig a pic", e);
		} finally {
			if (viewBitmap != null) {
				viewBitmap.recycle();
			}
			if (resultingBitmap != null) {
				resultingBitmap.recycle();
			}
		}
		return null;
	}

	/**
	 * Writes the bitmap unscaled and uncropped. It reuses the old path when one is given,
	 * otherwise it creates a new timestamped cache file, and it returns null if writing fails.
	 */
	private Uri storeBitmapToCache(Bitmap bitmap, String oldUri) {
		File dir = getApplicationContext().getCacheDir();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file;
		if (oldUri != null) {
			file = new File(oldUri);
		} else {
			file = new File(dir, "chocogreet_" + getCurrentDateAndTime() + ".png");
		}

		try (FileOutputStream fOut = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut);
			fOut.flush();
			fOut.close();

			return Uri.fromFile(file);

		} catch (Exception e) {
			Log.e("blub", "error while creating an album and savig a pic", e);
			return null;
		}
	}

	@SuppressLint("SimpleDateFormat")
	private String getCurrentDateAndTime() {
		Calendar c = Calendar.getInstance();
		// Millisecond precision, unlike the seconds-only camera file name.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
		return sdf.format(c.getTime());
	}

	protected void rotateRight() {
		rotate(90.0f);
	}

	protected void rotateLeft() {
		// A 270-degree turn is one quarter turn in the opposite direction to rotateRight.
		rotate(270.0f);
	}

	private void print(Matrix matr) {
		float values[] = new float[9];
		matr.getValues(values);

		Log.d("blub",
				"matrix: { x: " + values[Matrix.MSCALE_X] + ", y: " + values[Matrix.MSCALE_Y] + ", scalex: " + values[Matrix.MSCALE_X] + ", scaley: " + values[Matrix.MSCALE_Y]
						+ ", transx: " + values[Matrix.MTRANS_X] + ", transy: " + values[Matrix.MTRANS_Y] + ", scewx: " + values[Matrix.MSKEW_X] + ", scewy: "
						+ values[Matrix.MSKEW_Y] + ", persp0: " + values[Matrix.MPERSP_0] + ", persp1: " + values[Matrix.MPERSP_1] + ", persp2: " + values[Matrix.MPERSP_2]);
	}

	/**
	 * Rotates the pixels themselves rather than the view. The display matrix is captured first and
	 * passed back to the view, so the current pan and zoom carry over to the rotated picture.
	 */
	private void rotate(float angle) {
		if (_bitmap != null) {
			Bitmap resultingBitmap;
			_imageMatrix = _imgView.getDisplayMatrix();
			print(_imageMatrix);
			Matrix tempMatrix = new Matrix();
			print(tempMatrix);
			tempMatrix.postRotate(angle, _imgView.getWidth() / 2.0f, _imgView.getHeight() / 2.0f);

			resultingBitmap = Bitmap.createBitmap(_bitmap, 0, 0, _bitmap.getWidth(), _bitmap.getHeight(), tempMatrix, true);

			// Recycles the old bitmap only when createBitmap returned a new object, so the bitmap
			// being shown is never recycled.
			if (_bitmap != resultingBitmap && _bitmap != null) {
				_bitmap.recycle();
			}
			_bitmap = resultingBitmap;
			_imgView.setImageBitmap(_bitmap, _imageMatrix, ImageViewTouchBase.ZOOM_INVALID, ImageViewTouchBase.ZOOM_INVALID);
			_imgView.postInvalidate();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("blub", "requestCode: " + requestCode + ", resultCode: " + resultCode);
		// On RESULT_OK, each branch fills _bitmap, and the shared code after the branches shows
		// it.
		if (resultCode == RESULT_OK) {// choosing a standard image from the Gallery
			if (requestCode == SELECT_PICTURE) {
				Uri imageUri = data.getData();
				Log.d("blub", (imageUri).toString());
				// The picked picture is downscaled to fit inside 500x500 while keeping its aspect
				// ratio; smaller pictures are never enlarged. Example: 2000x1000 gives scalex 0.25
				// and scaley 0.5; the smaller factor, 0.25, wins, giving 500x250.
				_bitmap = DecodeUtils.decode(this, imageUri, -1, -1);
				// An existing matrix, for example from an earlier rotation, is kept; a new
				// identity matrix lets the view fit the picture.
				if (_imageMatrix == null) {
					_imageMatrix = new Matrix();
				}

				print(_imageMatrix);
				int wantedHeight = 500;
				int wantedWidth = 500;
				int width = _bitmap.getWidth();
				int height = _bitmap.getHeight();
				Log.d("blub", "height: " + height + ", width: " + width);
				float scaley = (float) wantedHeight / (float) height;
				float scalex = (float) wantedWidth / (float) width;
				float scale = 1;
				if (scalex < 1 || scaley < 1) {
					if (scalex < scaley) {
						scale = scalex;
					} else {
						scale = scaley;
					}
				}

				Log.d("blub", "scale height: " + scaley + ", scale width: " + scalex);
				Matrix m = new Matrix();
				m.postScale(scale, scale);
				Bitmap resultingBitmap = Bitmap.createBitmap(_bitmap, 0, 0, width, height, m, true);

				Log.d("blub", "new heigh: " + resultingBitmap.getHeight() + ", new width: " + resultingBitmap.getWidth());
				if (_bitmap != resultingBitmap && _bitmap != null) {
					_bitmap.recycle();
				}
				_bitmap = resultingBitmap;
			} else if (requestCode == CAMERA_REQUEST) {
				if (_currentPhotoPath != null) {

					// Get the dimensions of the View
					int targetW = _imgView.getWidth();
					int targetH = _imgView.getHeight();

					// Get the dimensions of the bitmap
					BitmapFactory.Options bmOptions = new BitmapFactory.Options();
					bmOptions.inJustDecodeBounds = true;
					// With inJustDecodeBounds set, this call only fills outWidth and outHeight
					// without allocating pixels.
					BitmapFactory.decodeFile(_currentPhotoPath, bmOptions);
					int photoW = bmOptions.outWidth;
					int photoH = bmOptions.outHeight;

					// Determine how much to scale down the image
					int scaleFactor = 1;
					if ((targetW > 0) || (targetH > 0)) {
						// Integer division rounds down. Example: a 4000x3000 photo and a 1000x700
						// view give min(4, 4) = 4, so it decodes at about 1000x750, still covering
						// the view.
						scaleFactor = Math.min(photoW / targetW, photoH / targetH);
					}

					// Decode the image file into a Bitmap sized to fill the
					// View
					bmOptions.inJustDecodeBounds = false;
					bmOptions.inSampleSize = scaleFactor;
					bmOptions.inPurgeable = true;

					Bitmap decodedBitmap = BitmapFactory.decodeFile(_currentPhotoPath, bmOptions);

					if (_bitmap != decodedBitmap && _bitmap != null) {
						_bitmap.recycle();
					}
					_bitmap = decodedBitmap;

					// Broadcasts the new file to the media scanner so the photo appears in gallery
					// apps.
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					File f = new File(_currentPhotoPath);
					Uri contentUri = Uri.fromFile(f);
					mediaScanIntent.setData(contentUri);
					sendBroadcast(mediaScanIntent);
					_currentPhotoPath = null;
					// Reset so the new photo is shown fitted instead of with a previous picture's
					// pan and zoom.
					_imageMatrix = new Matrix();

				}
			}
			if (_imageMatrix == null) {
				_imageMatrix = new Matrix();
			}
			if (_bitmap != null) {
				// An identity matrix is passed as null so the view applies its FIT_TO_SCREEN
				// default.
				_imgView.setImageBitmap(_bitmap, (_imageMatrix.isIdentity()) ? null : _imageMatrix, ImageViewTouchBase.ZOOM_INVALID, ImageViewTouchBase.ZOOM_INVALID);
			}

		} else if (resultCode == RESULT_FIRST_USER && requestCode == SELECT_PICTURE) {//use the predefined template
			// TemplateActivity returns a drawable resource id under "reference-id".
			int id = data.getExtras().getInt("reference-id");
			Log.d("blub", "ref-id: " + id);
			Bitmap tmpBitmap = BitmapFactory.decodeResource(getResources(), id);
			int bHeight = tmpBitmap.getHeight();
			int bWidth = tmpBitmap.getWidth();
			int height = _imgView.getHeight();
			int width = _imgView.getWidth();
			float scalex = 1, scaley = 1;
			if (width > 0 || height > 0) {
				// scale the template so that it covers the view
				scaley = scalex = Math.max((float) width / bWidth, (float) height / bHeight);
			}
			Log.d("blub", "Scale: " + scalex);
			Matrix m = new Matrix();
			m.postScale(scalex, scaley);

			Bitmap resultingBitmap = Bitmap.createBitmap(tmpBitmap, 0, 0, bWidth, bHeight, m, true);

			Log.d("blub", "new height: " + resultingBitmap.getHeight() + ", width: " + resultingBitmap.getWidth());

			if (tmpBitmap != resultingBitmap && tmpBitmap != null) {
				tmpBitmap.recycle();
			}
			if (_bitmap != resultingBitmap && _bitmap != null) {
				_bitmap.recycle();
			}
			_bitmap = resultingBitmap;
			_imageMatrix = new Matrix();
			_imgView.setImageBitmap(_bitmap, (_imageMatrix.isIdentity()) ? null : _imageMatrix, ImageViewTouchBase.ZOOM_INVALID, ImageViewTouchBase.ZOOM_INVALID);
			// Landscape or square templates get an extra zoom computed from their aspect ratio.
			// Example: 1080x810 gives 1080 * 0.71586716 / 810 + 0.05 ≈ 1.0045.
			if (_bitmap.getWidth() >= _bitmap.getHeight()) {
				float ratio = _bitmap.getWidth() * 0.71586716f / _bitmap.getHeight() + 0.05f;
				_imgView.zoomTo(ratio, 1);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// _grabPicture is set before leaving for the picker or the camera. onActivityResult runs
		// before onResume, so this skip keeps the freshly picked bitmap from being replaced by the
		// one stored in the basket item. The stored photo is loaded only while none is shown, so
		// a picture picked or turned but not yet saved stays.
		if (!_grabPicture) {
			// When no picker result is pending, the current pan and zoom are read back from the
			// view and applied again to the same bitmap.
			if (_imgView != null && _bitmap != null && _imageMatrix != null) {
				_imageMatrix = _imgView.getDisplayMatrix();
				_imgView.setImageBitmap(_bitmap, _imageMatrix, ImageViewTouchBase.ZOOM_INVALID, ImageViewTouchBase.ZOOM_INVALID);
			}

			IBasketItem item = BasketManager.getCurrentBasketItem();
			if (item != null) {
				// Keeps the current item's id in preferences even while the activity is in the
				// foreground.
				savePreferences(item);
				String photoUrl = item.getGreetingPhoto();
				Log.d("blub", "in Resume: uri: " + photoUrl);

				String matrix = item.getMatrix();
				Log.d("blub", "in Resume: json-string: " + matrix);
				// A stored photo is restored only when none is shown and a matrix was stored with
				// it. The matrix is rebuilt from identity plus the four saved entries.
				if (photoUrl != null && _bitmap == null) {
					if (matrix != null) {
						Uri uri = Uri.parse(photoUrl);
						Matrix m = new Matrix();
						int matrixValues = 9;
						float[] matrixFromFile = new float[matrixValues];
						m.getValues(matrixFromFile);
						try {
							JSONObject j = new JSONObject(matrix);

							// Each value must be a string, matching how the next button writes
							// them.
							String scalex = (String) j.get("scalex");
							String scaley = (String) j.get("scaley");
							String transx = (String) j.get("transx");
							String transy = (String) j.get("transy");
							float sc_x = Float.parseFloat(scalex);
							float sc_y = Float.parseFloat(scaley);
							float tr_x = Float.parseFloat(transx);
							float tr_y = Float.parseFloat(transy);
							matrixFromFile[Matrix.MSCALE_X] = sc_x;
							matrixFromFile[Matrix.MSCALE_Y] = sc_y;
							matrixFromFile[Matrix.MTRANS_X] = tr_x;
							matrixFromFile[Matrix.MTRANS_Y] = tr_y;
							m.setValues(matrixFromFile);
							_bitmap = DecodeUtils.decode(this, uri, -1, -1);
							_imageMatrix = new Matrix(m);
							_imgView.setImageBitmap(_bitmap, _imageMatrix, ImageViewTouchBase.ZOOM_INVALID, ImageViewTouchBase.ZOOM_INVALID);
							_imgView.postInvalidate();

						} catch (JSONException e) {
							Log.e("blub", "error while parsing the json sting", e);
						}

					}

				}
			}
		}
		// Cleared on every resume, so a later resume that does not follow a picker reloads from
		// the basket item again.
		_grabPicture = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Both onPause and onStop write the id, so it is stored before the activity is stopped.
		savePreferences(BasketManager.getCurrentBasketItem());
	}

	@Override
	protected void onPause() {
		super.onPause();
		savePreferences(BasketManager.getCurrentBasketItem());
	}

	/**
	 * Does nothing for a null item. The stored id is what the next button falls back to when
	 * BasketManager has no current item; commit writes synchronously.
	 */
	private void savePreferences(IBasketItem item) {
		if (item != null) {
			SharedPreferences pref = getSharedPreferences("MSCChocogreets", Activity.MODE_PRIVATE);
			Editor editor = pref.edit();
			editor.putInt("BasketItemId", item.getID());
			editor.commit(); // apply changes
		}
	}
}
