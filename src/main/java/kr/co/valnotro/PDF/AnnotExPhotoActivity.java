/*
 * Lets the user review, caption, add and remove the photos and videos attached to one
 * DrawViewPhoto, then hands the edited set back to the caller. onCreate clones the incoming items
 * into a PhotoPagerAdapter shown in a PhotoViewViewPager. Every page change, add or removal runs
 * updateControls to refresh the counter, the navigation buttons and the caption fields. Adding
 * goes through showAddDialog and a runtime permission check to a camera or picker activity;
 * onActivityResult copies the result into the markup photo directory on a background task before
 * the new items join the adapter. The result stays RESULT_CANCELED with the untouched photo unless
 * the OK button validates every caption and returns the new items with the paths the adapter
 * reports as deleted.
 */
package kr.co.valnotro.PDF;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewPhoto;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewPhoto.PhotoItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import kr.co.calmeren.multiphotopicker.activity.PhotoPickerActivity;
import kr.co.calmeren.multiphotopicker.utils.PickerResult;
import kr.co.calmeren.multiphotopicker.models.Photo;
import kr.co.valnotro.R;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.EditTextEx;
import kr.co.valnotro.Util.ErrorLogger;
import kr.co.valnotro.Util.PhotoViewViewPager;
import kr.co.valnotro.ViewerHelper;

public class AnnotExPhotoActivity extends AppCompatActivity
{

	/**
	 * Codes 1 to 4 are used only for runtime permission requests, and onRequestPermissionsResult
	 * maps each one back to its action. The activities themselves are started with 101, 102, 113
	 * and 114, which onActivityResult switches on.
	 */
	private static final int REQUEST_CAMERA_IMAGE = 1;
	private static final int REQUEST_GALLERY_IMAGE = 2;
	private static final int REQUEST_CAMERA_VIDEO = 3;
	private static final int REQUEST_GALLERY_VIDEO = 4;

	private TextView titleText;
	private ImageView previousButton;
	private ImageView nextButton;
	private ImageView removeButton;

	private PhotoViewViewPager photoPager;
	private PhotoPagerAdapter photoAdapter;
	/**
	 * Sent back as the "edited" extra. The adapter listener and the caption watcher both set it.
	 * Since updateControls calls setText on the caption box, which fires that watcher, showing any
	 * item already sets it.
	 */
	private boolean edited;

	private TextView committerView;
	private TextView commitDateView;
	private EditTextEx titleEdit;

	/**
	 * The annotation being edited, taken from the "photo" extra. It is changed only on OK, when
	 * its items are replaced by the adapter's.
	 */
	private DrawViewPhoto drawPhoto;

	/**
	 * Working copy of the items. It is handed to the adapter and saved in onSaveInstanceState, so
	 * edits survive recreation without touching drawPhoto.
	 */
	private ArrayList<DrawViewPhoto.PhotoItem> photoItems;
	/**
	 * Other annotations from the "drawView" extra. It may be null, and it is read only to add
	 * their media sizes to the picker's size budget.
	 */
	private ArrayList<BaseDrawView> drawViews;

	/**
	 * Where the capture app writes its output. It is kept in saved state so it is still known when
	 * the result arrives after the activity is recreated.
	 */
	public Uri captureUri = null;

	/**
	 * When true, onResume attaches the adapter to the pager and refreshes it once.
	 */
	private boolean pendingRefresh = false;

	ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener()
	{
		@Override
		public void onPageSelected(int position)
		{
			super.onPageSelected(position);
			updateControls();
		}
	};





	/**
	 * Hooked to the adapter's listener. The intent is not read; any callback just flags the set as
	 * edited.
	 */
	private void markEdited(Intent intent)
	{
		edited = true;
	}


	/**
	 * Creates a fresh temp URI for a photo or video and passes it as EXTRA_OUTPUT so the capture
	 * app writes there. It then starts that app with resultCode (101 or 113) for onActivityResult.
	 */
	private void startCapture(String action, boolean isPhoto, int resultCode)
	{
		Intent intent = new Intent(action);
		captureUri = ViewerHelper.createTempMediaUri(getApplicationContext(), isPhoto);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);

		startActivityForResult(intent, resultCode);
	}


	/**
	 * Opens the multi-select picker for one media type. The picker gets the bytes already in use
	 * from totalDataSize and a cap of 500 * 1024 * 1024 = 524,288,000 bytes, so it can limit what
	 * may still be chosen.
	 */
	private void startPicker(Photo.MediaType type, int resultCode)
	{
		Intent intent = new Intent(this, PhotoPickerActivity.class);
		intent.putExtra("Is Multiple", true);
		intent.putExtra("Media Type", type.toString());
		intent.putExtra("Data Size", totalDataSize());
		intent.putExtra("Max Data Size", (long)500 * 1024 * 1024);
		startActivityForResult(intent, resultCode);
	}


	/**
	 * Reports whether the recording at captureUri can be opened for reading. Any exception while
	 * opening, such as no file behind the URI, gives false. The stream is opened only as a check
	 * and is closed again.
	 */
	private boolean isCaptureReadable()
	{
		InputStream fis;
		try {
			// 콘텐츠 URI를 오픈하고 파일 디스크립터를 얻습니다.
			ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(captureUri, "r");
			fis = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
		} catch (Exception e) {
			return false;
		}
		try {
			fis.close();
		} catch (IOException e) {
			ErrorLogger.logException(e);
		}
		return true;
	}


// 임시 파일에 비디오 복사
	private String copyToTempFile(String cacheDir, Uri uri) throws IOException {
		// Makes a uniquely named file in cacheDir with the video prefix and suffix, copies the
		// content at uri into it and returns its absolute path. A failed create or copy surfaces
		// as IOException, which the caller logs before skipping that video.
		File tempFile = File.createTempFile(PhotoItem.ItemType.getPrefix(PhotoItem.ItemType.eTypeVideo), PhotoItem.ItemType.getSuffix(PhotoItem.ItemType.eTypeVideo), new File(cacheDir));
		ViewerHelper.copyUri(getContentResolver(), uri, Uri.fromFile(tempFile));

		return tempFile.getAbsolutePath();
	}


	/**
	 * Clones each item so the adapter edits copies, leaving drawPhoto's own list intact until OK.
	 * An item whose clone fails is logged and left out, so the copy can be shorter than src.
	 */
	private static ArrayList<DrawViewPhoto.PhotoItem> copyItems(ArrayList<DrawViewPhoto.PhotoItem> src)
	{
		ArrayList<DrawViewPhoto.PhotoItem> dst = new ArrayList<>();
		for (DrawViewPhoto.PhotoItem item : src) {
			try {
				dst.add((DrawViewPhoto.PhotoItem) item.clone());
			} catch (CloneNotSupportedException e) {
				ErrorLogger.logException(e);
			}
		}

		return dst;
	}


	// 갤러리 추가 팝업
	private void showAddDialog()
	{
		// Builds the add-media dialog with four choices: gallery image, camera photo, gallery
		// video and video recording. Each button first checks its permission. When the permission
		// is missing, it asks with the matching 1 to 4 code and the action resumes in
		// onRequestPermissionsResult; otherwise the action starts at once. The dialog is dismissed
		// either way.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(R.layout.dialog_select_image);

		final AlertDialog dialog = builder.create();
		dialog.show();


		// The window size is set after show(). The width is 259 dp converted to pixels, e.g. 518
		// px at a density of 2.0, and the height wraps the content.
		WindowManager.LayoutParams attr = new WindowManager.LayoutParams();
		attr.copyFrom(dialog.getWindow().getAttributes());
		attr.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 259, this.getResources().getDisplayMetrics());
		attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(attr);


		dialog.getWindow().getDecorView().findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(AnnotExPhotoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_GALLERY_IMAGE);
				} else {
					startPicker(Photo.MediaType.eTypeImage, 102);
				}
				dialog.dismiss();
			}
		});

		dialog.getWindow().getDecorView().findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(AnnotExPhotoActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_IMAGE);
				} else {
					startCapture(MediaStore.ACTION_IMAGE_CAPTURE, true, 101);
				}
				dialog.dismiss();
			}
		});

		// The video row is made visible here, so this dialog offers video as well as images.
		dialog.getWindow().getDecorView().findViewById(R.id.layout_video).setVisibility(View.VISIBLE);
		dialog.getWindow().getDecorView().findViewById(R.id.btn_gallery_video).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(AnnotExPhotoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_GALLERY_VIDEO);
				} else {
					startPicker(  Photo.MediaType.eTypeVideo, 114);
				}
				dialog.dismiss();
			}
		});

		dialog.getWindow().getDecorView().findViewById(R.id.btn_video).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(AnnotExPhotoActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_VIDEO);
				} else {
					startCapture(MediaStore.ACTION_VIDEO_CAPTURE, false, 113);
				}
				dialog.dismiss();
			}
		});
	}



	/**
	 * Adds up the on-disk sizes of the items whose tag is empty, looking each one up by its label
	 * as a file name in cacheDir. Items with a tag add nothing, and a missing file counts as 0
	 * because File.length returns 0 for it.
	 */
	private long sumLocalSizes(String cacheDir, ArrayList<DrawViewPhoto.PhotoItem> list)
	{
		long subTotal = 0;
		for (DrawViewPhoto.PhotoItem item:list) {
			if (TextUtils.isEmpty(item.getTag())) {
				subTotal += (new File(cacheDir, item.getLabel())).length();
			}
		}

		return subTotal;
	}

	/**
	 * Bytes used by local media: the adapter's current items plus the items of every other
	 * DrawViewPhoto in drawViews. Views that are not DrawViewPhoto, or whose author equals
	 * drawPhoto's, are skipped, so for that author only the adapter's working copy is counted.
	 */
	private long totalDataSize()
	{
		String markupPhotoDir = ViewerHelper.getMarkupPhotoDir(getApplicationContext());
		long total = sumLocalSizes(markupPhotoDir, photoAdapter.getItems());

		if (drawViews == null) {
			return total;
		}

		for (BaseDrawView view : drawViews) {
			if (!(view instanceof DrawViewPhoto) || view.getAuthor().compareTo(drawPhoto.getAuthor()) == 0) {
				continue;
			}

			total += sumLocalSizes(markupPhotoDir, ((DrawViewPhoto)view).getPhotoItems());
		}

		return total;
	}

	// 타이틀 숫자 업데이트, 버튼 업데이트
	private void updateControls()
	{
		// The counter is reset to (0/0) first and overwritten below only when there are items.
		// Example: with 3 items on page 0 the title reads (1/3), remove and next are shown, and
		// previous is hidden.
		titleText.setText(getString(R.string.title_multimedia) + "(" + 0 + "/" + 0 + ")");
		removeButton.setVisibility(photoAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
		previousButton.setVisibility(photoAdapter.getCount() > 1 && photoPager.getCurrentItem() > 0 ? View.VISIBLE : View.GONE);
		nextButton.setVisibility(photoAdapter.getCount() > 1 && photoPager.getCurrentItem() < photoAdapter.getCount() - 1 ? View.VISIBLE : View.GONE);

		if (photoAdapter.getCount() > 0) {
			titleText.setText(getString(R.string.title_multimedia)+"(" + (photoPager.getCurrentItem() + 1) + "/" + photoAdapter.getCount() + ")");
			// Fills the fields from the current item: the path and thumb path go into the two text
			// views, the id becomes the editable caption and the label its hint. setText fires the
			// caption watcher, which writes the same id back and sets edited.
			PhotoItem item = photoAdapter.getItems().get(photoPager.getCurrentItem());
			if (item != null) {
				committerView.setText(item.getPath());
				commitDateView.setText(item.getThumbPath());
				titleEdit.setText(item.getId());
				titleEdit.setHint(item.getLabel());
			}
		}
	}



	// 사진 선택 후 결과를 가져온다. 선택한 사진을 폴더에 카피한다.
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled activities add nothing. Clearing pendingRefresh keeps the following onResume
		// from re-attaching the adapter; onPostExecute attaches it itself if the pager has none.
		if (resultCode == AppCompatActivity.RESULT_OK) {
			pendingRefresh = false;

			// Copying runs off the UI thread behind a progress dialog shown in onPreExecute.
			// doInBackground only collects new items, and the adapter and pager are touched only
			// in onPostExecute on the UI thread.
			new AsyncTask<Object, Object, Boolean>() {
				PhotoItem lastItem = null;
				// Filled off the UI thread, handed to the adapter in onPostExecute.
				final List<PhotoItem> newItems = new ArrayList<PhotoItem>();
				ProgressDialog progressDialog = null;

				@Override
				protected Boolean doInBackground(Object[] params) {
					// There is one type per batch: image, unless the request was a video capture
					// or a video pick.
					PhotoItem.ItemType pathType = PhotoItem.ItemType.eTypeImage;
					String externalAppDir = ViewerHelper.getExternalAppDir(getApplicationContext());
					String cacheDir = ViewerHelper.getMarkupPhotoDir(AnnotExPhotoActivity.this);
					List<String> targetPaths = new ArrayList<String>();
					if (requestCode == 101) { // 카메라
						// Camera and gallery photos are both copied into cacheDir by
						// copyImageToDir; the first flag is true for the camera and false for the
						// gallery.
						targetPaths.add(ViewerHelper.copyImageToDir(AnnotExPhotoActivity.this, externalAppDir, captureUri, cacheDir, true, true));
					} else if (requestCode == 102) { // 이미지 갤러리
						ArrayList<Photo> photos = PickerResult.getPhotos(data);
						for (Photo photo : photos) {
							targetPaths.add(ViewerHelper.copyImageToDir(AnnotExPhotoActivity.this, externalAppDir, photo.getUri(), cacheDir, false, true));
						}
					} else if (requestCode == 113){ // 비디오 캡쳐
						pathType = PhotoItem.ItemType.eTypeVideo;

						// A recording that cannot be opened shows the unsupported message and ends
						// the task with no new items. onPostExecute still runs and refreshes the
						// pager.
						if (!isCaptureReadable()) {
							runOnUiThread(() -> Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_no_supprot), Toast.LENGTH_LONG).show());
							return false;
						} else {
							// Asks the media scanner to index the recording before it is copied.
							getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, captureUri));
						}

						try {
							targetPaths.add(copyToTempFile(cacheDir, captureUri));
						} catch (IOException e) {
							ErrorLogger.logException(e);
						}
					} else if (requestCode == 114){ // 비디오 갤러리
						pathType = PhotoItem.ItemType.eTypeVideo;

						ArrayList<Photo> videos = PickerResult.getPhotos(data);
						for (Photo video : videos) {
							try {
								// A video that fails to copy is logged and skipped, and the rest
								// of the batch is still added.
								targetPaths.add(copyToTempFile(cacheDir, video.getUri()));
							} catch (IOException e) {
								ErrorLogger.logException(e);
							}
						}
					}

					// Each copied file becomes a PhotoItem stamped with the current user and the
					// current time, formatted by the database's date format. The same string is
					// used as its subtitle. java.sql.Date extends java.util.Date, so the formatter
					// accepts it.
					for (String path : targetPaths) {
						SimpleDateFormat dateFormat = ValnotroDatabase.getInstance(AnnotExPhotoActivity.this, null).getDateFormat();
						File file = new File(path);
						String strDate = dateFormat.format(new Date(System.currentTimeMillis()));
						lastItem = new PhotoItem("", ViewerHelper.getUserName(AnnotExPhotoActivity.this, ""), strDate, file.getName(), pathType);
						lastItem.setSubtitle(strDate);
						newItems.add(lastItem);
					}
					return true;
				}

				@Override
				protected void onPostExecute(Boolean aBoolean) {
					super.onPostExecute(aBoolean);
					// The Boolean is not consulted: whatever was collected is added. The pager
					// then jumps to the last item so the newest addition is shown.
					for (PhotoItem item : newItems)
						photoAdapter.addItem(item);
					if (photoPager.getAdapter() == null) {
						photoPager.setAdapter(photoAdapter);
					}
					photoAdapter.notifyDataSetChanged();
					photoPager.setCurrentItem(photoAdapter.getCount() - 1);
					updateControls();
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					progressDialog = ProgressDialog.show(AnnotExPhotoActivity.this, null, getString(R.string.loading));
				}
			}.execute();
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_annot_photo);

		// When there is no saved state, the caller must pass a DrawViewPhoto under "photo", since
		// its items are read below. The default result hands it back unchanged with
		// RESULT_CANCELED, so cancel, back and home all report no change.
		drawPhoto = getIntent().getParcelableExtra("photo");
		drawViews = getIntent().getParcelableArrayListExtra("drawView");
		setResult(Activity.RESULT_CANCELED, new Intent().putExtra("photo", drawPhoto));

		// toolbar initialation
		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		titleText = (TextView)findViewById(R.id.text_title);
		titleText.setText(getString(R.string.title_multimedia)+"(" + 0 + "/" + 0 + ")");
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_drawing_back);
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4C6C89")));
		}


		committerView = (TextView)findViewById(R.id.committer);
		commitDateView = (TextView)findViewById(R.id.commit_date);
		titleEdit = (EditTextEx)findViewById(R.id.photo_title);
		titleEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Every change to the caption box is written straight into the current item's id and marks
		// the set as edited. Nothing happens while the adapter is empty.
		titleEdit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				if (photoAdapter.getCount() > 0) {
					PhotoItem item = photoAdapter.getItems().get(photoPager.getCurrentItem());;
					item.setId(s.toString());
					edited = true;
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});
// adapter
		if (savedInstanceState != null) {
			photoItems = savedInstanceState.getParcelableArrayList("photo_item");
		} else {
			photoItems = AnnotExPhotoActivity.copyItems(drawPhoto.getPhotoItems());
		}
		pendingRefresh = true;
		photoAdapter = new PhotoPagerAdapter(photoItems);

		photoAdapter.setListener((Intent i) -> { markEdited(i); });

		photoPager = (PhotoViewViewPager)findViewById(R.id.photo_pager);
		photoPager.addOnPageChangeListener(pageChangeListener);

/** 기능 버튼을 처리 */
		findViewById(R.id.add_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showAddDialog();
			}
		});


		previousButton = (ImageView)findViewById(R.id.image_before);
		previousButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// updateControls hides previous on the first page and next on the last, so these
				// steps stay within range.
				photoPager.setCurrentItem(photoPager.getCurrentItem() - 1);
			}
		});

		nextButton = (ImageView)findViewById(R.id.image_after);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				photoPager.setCurrentItem(photoPager.getCurrentItem() + 1);
			}
		});


		removeButton = (ImageView)findViewById(R.id.remove_image);
		removeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// removeItem returns the position to show next. The adapter is refreshed before
				// the pager moves to that position.
				int curPos = photoAdapter.removeItem(photoPager, photoPager.getCurrentItem());
				photoAdapter.notifyDataSetChanged();
				photoPager.setCurrentItem(curPos);

				updateControls();
			}
		});



		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});


/** 닫는 버튼(ok): 사진 아이디 변경과 삭제를 반영하여 결과를 돌려줌 */
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (drawPhoto != null)
				{
					// 아이디가 비어 있으면 라벨을 아이디로 사용한다.
					for(int i=0; i<photoAdapter.getItems().size();i++){
						// An empty or null id falls back to the label. The first name that
						// validateNameStrictAndShow rejects stops the whole OK: the activity stays
						// open and nothing is returned, though earlier items already hold their
						// normalized ids.
						PhotoItem curItem = photoAdapter.getItems().get(i);
						String attrValue = curItem.getId();
						if (attrValue == null || attrValue.length() == 0) {
							attrValue = curItem.getLabel();
						}

						if(ViewerHelper.validateNameStrictAndShow(attrValue, AnnotExPhotoActivity.this)) return ;

						curItem.setId(ViewerHelper.normalizeSpaces(attrValue));
					}


					// Only after every name passes are drawPhoto's items replaced by the adapter's
					// list. The result is then set to RESULT_OK with the edited flag, the deleted
					// paths and the photo.
					drawPhoto.clearPhotoItems();
					drawPhoto.setPhotoItems(photoAdapter.getItems());

					ArrayList<String> removeList = photoAdapter.getDeletedPaths();

					edited = true;
					Intent intent = new Intent();
					intent.putExtra("edited", edited);
					intent.putExtra("removeFile", removeList);
					intent.putExtra("photo", drawPhoto);

					AnnotExPhotoActivity.this.setResult(Activity.RESULT_OK, intent);
				}
				finish();
			}
		});

		updateControls();

		// A photo that starts with no items opens the add dialog at once. After recreation the
		// dialog is not reopened.
		if (savedInstanceState == null && drawPhoto.getPhotoItems().isEmpty()) {
			showAddDialog();
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home acts like cancel and leaves the RESULT_CANCELED default in place.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}



	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only the first result is checked, since each request asks for one permission. On grant,
		// the chosen action resumes; for example, code 4 starts the video picker with 114. An
		// empty or denied result shows the camera message for codes 1 and 3 and the gallery
		// message otherwise.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (requestCode == REQUEST_CAMERA_IMAGE) {
				startCapture(MediaStore.ACTION_IMAGE_CAPTURE, true, 101);
			} else if (requestCode == REQUEST_CAMERA_VIDEO){
				startCapture(MediaStore.ACTION_VIDEO_CAPTURE, false, 113);
			} else if (requestCode == REQUEST_GALLERY_IMAGE){
				startPicker(Photo.MediaType.eTypeImage, 102);
			} else if (requestCode == REQUEST_GALLERY_VIDEO){
				startPicker(Photo.MediaType.eTypeVideo, 114);
			}
		} else {
			if (requestCode == REQUEST_CAMERA_IMAGE || requestCode == REQUEST_CAMERA_VIDEO)
				Toast.makeText(getApplicationContext(), getString(R.string.error_permission_camera), Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(getApplicationContext(), getString(R.string.error_permission_gallery), Toast.LENGTH_SHORT).show();
		}
	}



	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Restores the capture target so a camera result for 101 or 113 can still find its
			// file after the activity was recreated.
			captureUri = savedInstanceState.getParcelable("capture_uri");
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Runs once after onCreate. setAdapter makes the pager build its pages for the working
		// items.
		if (pendingRefresh) {
			photoPager.setAdapter(photoAdapter);
			photoAdapter.notifyDataSetChanged();
			pendingRefresh = false;
		}
	}


	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saves the working list and, when set, the capture URI. onCreate and
		// onRestoreInstanceState read them back under the same keys.
		outState.putParcelableArrayList("photo_item", photoItems);
		if (captureUri != null) {
			outState.putParcelable("capture_uri", captureUri);
		}
	}

}
