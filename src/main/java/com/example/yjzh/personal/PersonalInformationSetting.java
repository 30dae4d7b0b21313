/*
 * Profile editing screen that shows the current account's stored details and a photo grid, and
 * sends changes through worker threads. onCreate takes the current account, refills the static
 * SelectedPhotos list from its contacts, then builds the views and the grid; onDestroy clears the
 * list again. A picked image is compressed to a file, cropped in place, shown and passed to
 * HeadImageUploader. Text returned by editor screens goes to saveProfileField, keyed by request
 * code. Several values live in account fields with unrelated names, such as the signature in
 * company and the hometown in birthday.
 */
package com.example.yjzh.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.personal.photo.SelectedPhotos;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.selectphoto.util.PhotoItem;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;
import com.taihe.school.im.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息设置
 */
public class PersonalInformationSetting extends BaseActivity {

	/** 头像 */
	private ImageView headImageView;
	TextView nicknameView;
	private TextView genderView;
	TextView signatureView;
	TextView birthdayView;
	TextView constellationView;
	TextView hometownView;
	TextView loveStateView;
	private TextView schoolView;
	TextView departmentView;
	TextView qualificationsView;
	TextView admissionDateView;
	/** 返回按钮 */
    private ImageView backButton;
    
    /**
     * Assigned in onCreate before its contacts are copied and before initViews, which reads every
     * displayed value from it.
     */
    ContactInfo account;

    PhotoLoader photoLoader;
    PhotoGridAdapter photoAdapter;
    GridView photoGrid;
    private ImageView takePhotoButton;
    private ImageView deletePhotoButton;

	/** 头像操作布局 */
	private RelativeLayout photoLayout;

	/** 加载Layout */
	RelativeLayout loadingLayout;

	/**
	 * Request codes for startActivityForResult; onActivityResult acts on capture, crop, 11, 12 and
	 * 15 to 20, and takes no action for the others.
	 */
	private final int requestPhotoAlbum = 1;
	private final int requestPhotoCapture = 2;
	private final int requestCrop = 3;
    private final int requestNickname = 10;
    private final int requestGender = 11;
    private final int requestSignature = 12;
    private final int requestBirthday = 13;
    private final int requestConstellation = 14;
    private final int requestHometown = 15;
    private final int requestLoveState = 16;
    private final int requestSchool = 17;
    private final int requestDepartment = 18;
    private final int requestQualifications = 19;
    private final int requestAdmissionDate = 20;
	final String[] loveStateOptions = {
	        "保密", "单身", "恋爱中", "刚分手"
	};
	final String[] degreeOptions = new String[] {
            "本科\\专科","研究生"
    };

	private List photoList = new ArrayList();
	private View.OnClickListener genderClickListener = new GenderPickOpener(this);
	GenderSelectCallback photoCallback = new GenderSelectListener(this);
	PhotoLoadCallback headUploadCallback = new PhotoImageSetter(this);
	private ImageLoadCallback headLoadCallback = new AvatarLoadListener(this);
	com.example.yjzh.customserver.photo.ImageLoadCallback photoLoadCallback = new TaggedBitmapListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_information_setting);

		//初始化选中照片
        account = AccountStore.getCurrentAccount();

		// 先初始化
		SelectedPhotos.clearSelection();
		// SelectedPhotos.selectedItems is a static list shared beyond this screen, so it is
		// cleared above and then filled from this account's contacts.
		photoList = account.getContacts();

		SelectedPhotos.selectedItems.addAll(photoList);

		initViews();
        initPhotoGrid();
	}

    @Override
    protected void onDestroy() {
        // Empties the shared static selection again so it does not outlive this screen.
        SelectedPhotos.clearSelection();
        super.onDestroy();
    }

	private void initPhotoGrid() {

        takePhotoButton = (ImageView) findViewById(R.id.want_say_pick_photo);
        deletePhotoButton = (ImageView) findViewById(R.id.want_say_delete_photo);
        photoGrid = (GridView) findViewById(R.id.noScrollgridview);

        photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAdapter = new PhotoGridAdapter(this, this);
        photoAdapter.adjustGridHeight();
        photoGrid.setAdapter(photoAdapter);
	}

	/**
	 * 初始化控件
	 */
	@SuppressLint("CutPasteId") private void initViews() {
		loadingLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutJiazai);
		// INVISIBLE keeps the overlay's layout space while hidden; showLoading makes it visible
		// and hideLoading later sets it to GONE.
		loadingLayout.setVisibility(View.INVISIBLE);
		loadingLayout.setOnClickListener(new HidePanelClickListener(this));

        // 返回按钮
		backButton = (ImageView) findViewById(R.id.left_bnt);
        backButton.setOnClickListener(new FinishClickListener(this));

		photoLayout = (RelativeLayout) findViewById(R.id.personal_information_photo_relativelayout);
		photoLayout.setOnClickListener(new PhotoPickOpener(this));

        headImageView = (ImageView) findViewById(R.id.personal_main_headphoto);
        try {
            photoLoader = new PhotoLoader(this);
            // The local file is used only when remark holds a path and ImageUtils.isCached accepts
            // it together with the URL in email, the same two fields HeadImageUploader writes. The
            // view is tagged with that path before loading. Otherwise the default avatar is shown
            // at once and the image is fetched from the email URL.
            if(!TextUtils.isEmpty(account.getRemark()) && ImageUtils.isCached(account.getEmail(), account.getRemark())) {
					headImageView.setTag(account.getRemark());
					photoLoader.loadPhoto(headImageView, "", account.getRemark(), photoLoadCallback);
            } else {
				headImageView.setImageResource(R.drawable.touxiang);
                ImageUtils.displayImage(headImageView, account.getEmail(), headLoadCallback);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

		nicknameView = (TextView) findViewById(R.id.personal_information_nickname_textview);
		// Each text view is set only when its account value is non-empty, so an empty value leaves
		// the layout's own text in place.
		if (!TextUtils.isEmpty(account.getDisplayName())) {
            // 姓名
            nicknameView.setText(account.getDisplayName());
        }
		nicknameView.setOnClickListener(new RenameClickListener(this));

		genderView = (TextView) findViewById(R.id.personal_information_gender_textview);
		updateGenderText();
		genderView.setOnClickListener(genderClickListener);

		signatureView = (TextView) findViewById(R.id.personal_information_signature_textview);
        if (!TextUtils.isEmpty(account.getCompany())) {
            signatureView.setText(account.getCompany());
        }
		signatureView.setOnClickListener(new SignatureEditOpener(this));

		birthdayView = (TextView) findViewById(R.id.personal_information_birthday_textview);
		if (!TextUtils.isEmpty(account.getSearchKey())) {
            // 生日
            birthdayView.setText(account.getSearchKey());
        }
		birthdayView.setOnClickListener(new BirthdayPickOpener(this));

		// The constellation view is display-only here; no click listener is attached.
		constellationView = (TextView) findViewById(R.id.personal_information_constellations_textview);
        if (!TextUtils.isEmpty(account.getSortKey())) {
            // 星座
            constellationView.setText(account.getSortKey());
        }
		hometownView = (TextView) findViewById(R.id.personal_information_hometown_textview);
        if (!TextUtils.isEmpty(account.getBirthday())) {
            // 家乡
            hometownView.setText(account.getBirthday());
        }
		hometownView.setOnClickListener(new HometownEditOpener(this));

		loveStateView = (TextView) findViewById(R.id.personal_information_lovestate_textview);
		if (!TextUtils.isEmpty(account.getAddress())) {
            // 恋爱状况
            loveStateView.setText(account.getAddress());
        }
		loveStateView.setOnClickListener(new ItemPickerOpener(this));

		// The school view, like the constellation view, gets no click listener on this screen.
		schoolView = (TextView) findViewById(R.id.personal_information_school_textview);
		if (!TextUtils.isEmpty(account.getPinyinInitials())) {
            // 学校
            schoolView.setText(account.getPinyinInitials());
        }
		departmentView = (TextView) findViewById(R.id.personal_information_department_textview);
		if (!TextUtils.isEmpty(account.getZipCode())) {
            // 院系
            departmentView.setText(account.getZipCode());
        }
		departmentView.setOnClickListener(new CollegeEditOpener(this));

		qualificationsView = (TextView) findViewById(R.id.personal_information_qualifications_textview);
		if (!TextUtils.isEmpty(account.getNote())) {
            // 学历
            qualificationsView.setText(account.getNote());
        }
		qualificationsView.setOnClickListener(new TitlePickerOpener(this));

		admissionDateView = (TextView) findViewById(R.id.personal_information_admissiondate_textview);
		if (!TextUtils.isEmpty(account.getExtra())) {
            // 学习时间
            admissionDateView.setText(account.getExtra());
        }
		admissionDateView.setOnClickListener(new BirthYearPickOpener(this));
	}

	/**
	 * 根据日期返回星座
	 * 
	 * @param month
	 *            月份
	 * @param day
	 *            日期
	 * @return 星座
	 */
	String getZodiacSign(int month, int day) {
		// Maps a month from 1 to 12 and a day to a sign name, using the last day of the earlier
		// sign as that month's cutoff. For example, month 3 with day 20 gives 双鱼座, and with day 21
		// gives 白羊座. A month outside 1 to 12 returns an empty string, and the day is never checked
		// against the month's length.
		String zodiacSign = "";
		try {
			switch (month) {
			case 1:
				zodiacSign = day <= 20 ? "摩羯座" : "水瓶座";
				break;
			case 2:
				zodiacSign = day <= 19 ? "水瓶座" : "双鱼座";
				break;
			case 3:
				zodiacSign = day <= 20 ? "双鱼座" : "白羊座";
				break;
			case 4:
				zodiacSign = day <= 20 ? "白羊座" : "金牛座";
				break;
			case 5:
				zodiacSign = day <= 21 ? "金牛座" : "双子座";
				break;
			case 6:
				zodiacSign = day <= 21 ? "双子座" : "巨蟹座";
				break;
			case 7:
				zodiacSign = day <= 22 ? "巨蟹座" : "狮子座";
				break;
			case 8:
				zodiacSign = day <= 22 ? "狮子座" : "处女座";
				break;
			case 9:
				zodiacSign = day <= 22 ? "处女座" : "天秤座";
				break;
			case 10:
				zodiacSign = day <= 23 ? "天秤座" : "天蝎座";
				break;
			case 11:
				zodiacSign = day <= 22 ? "天蝎座" : "射手座";
				break;
			case 12:
				zodiacSign = day <= 21 ? "射手座" : "摩羯座";
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return zodiacSign;
	}

    final void updateGenderText() {
		// Gender is read from the account's position field: 0 shows 女, 1 shows 男, and any other
		// value blanks the view.
		switch (account.getPosition()) {
			case 0:
				genderView.setText("女");
				break;
			case 1:
				genderView.setText("男");
				break;
			default:
				genderView.setText("");
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled or failed results are ignored, including a cancelled crop, so the head image
		// stays unchanged.
		if (resultCode == Activity.RESULT_OK) {
			try {
				switch (requestCode) {
				case requestPhotoCapture:
					// 拍照
					cropImage(intent);
					break;
				case requestCrop:
					showCroppedImage();
					break;
				case requestGender:
					// Each editor result is saved under a field number equal to its request code;
					// for example, the signature editor's code 12 saves field 12 with the returned
					// result extra.
					saveProfileField(11, intent.getStringExtra("result"));
					break;
				case requestSignature:
					saveProfileField(12, intent.getStringExtra("result"));
					break;
				case requestHometown:
					saveProfileField(15, intent.getStringExtra("result"));
					break;
				case requestLoveState:
					saveProfileField(16, intent.getStringExtra("result"));
					break;
				case requestSchool:
					saveProfileField(17, intent.getStringExtra("result"));
					break;
				case requestDepartment:
					saveProfileField(18, intent.getStringExtra("result"));
					break;
				case requestQualifications:
					saveProfileField(19, intent.getStringExtra("result"));
					break;
				case requestAdmissionDate:
					// Code 20 also carries the photo grid's result. When isTakePhoto is set, its
					// url becomes a new PhotoItem in the shared list; the grid is then resized,
					// and showLoading shows the overlay and saves the photos on a worker thread.
					if(intent != null && intent.getBooleanExtra("isTakePhoto", false)) {
						String url = intent.getStringExtra("url");
						PhotoItem item = new PhotoItem();
						item.path = url;
						SelectedPhotos.selectedItems.add(item);
					}
					if(photoAdapter != null) {
						photoAdapter.adjustGridHeight();
					}
					showLoading();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 裁剪图像
	 * @param intent
	 */
	private void cropImage(Intent intent) {
		try {
			compressPickedImage(intent);
			// imagePath is set by compressPickedImage. If compression fails, imagePath is reset
			// to "", so the crop is skipped.
			Uri uri = Uri.parse("file://" + imagePath);
			// The crop reads and writes the same file URI, so it overwrites the compressed copy,
			// and showCroppedImage later decodes that file from imagePath.
			if (!TextUtils.isEmpty(imagePath)) {
				Intent execCropIntent = new Intent("com.android.camera.action.CROP");
				execCropIntent.setDataAndType(uri, "image/*");
				execCropIntent.putExtra("crop", "true");
				// A 1:1 aspect with a 100 by 100 output gives a small square avatar, scaled up if
				// the source is smaller.
				execCropIntent.putExtra("aspectX", 1);
				execCropIntent.putExtra("aspectY", 1);
				execCropIntent.putExtra("outputX", 100);
				execCropIntent.putExtra("outputY", 100);
				execCropIntent.putExtra("scale", true);
				execCropIntent.putExtra("scaleUpIfNeeded", true);
				execCropIntent.putExtra("return-data", true);
				execCropIntent.putExtra("output", uri);
				execCropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				execCropIntent.putExtra("noFaceDetection", true); // no face detection

				startActivityForResult(execCropIntent, requestCrop);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes the image at the intent's data URI at reduced scale and re-encodes it as JPEG until
	 * it is at most 50 KB or the quality steps run out. It writes the result to a new file under
	 * ImageUtils.imageDir and puts that file's path in imagePath. Any failure clears imagePath,
	 * which makes cropImage skip the crop.
	 */
	private void compressPickedImage(Intent data) {
		try {
			Bitmap bm = null;
			try {
				Uri uri = data.getData();
				ContentResolver contentResolver = this.getContentResolver();

				//防止内存溢出
				InputStream inputStream = contentResolver.openInputStream(uri);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// This pass reads only the bounds, so no pixel memory is allocated; it also
				// consumes the stream, which is why a second stream is opened for the real decode.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(inputStream, null, options);
				inputStream.close();
				final int nHeight = options.outHeight;
				final int nWidth = options.outWidth;
				int inSampleSize = 1;
				// The sample size is the longer side divided by 500, truncated. For example, 1600
				// by 1200 gives 3, which BitmapFactory rounds down to a power of two, so the image
				// decodes at 800 by 600. A square image of any size, or one whose longer side is
				// at most 500, keeps 1.
				if (nWidth > nHeight && nWidth > 500) {
					inSampleSize = (int) ((float) options.outWidth / 500);
				} else if (nWidth < nHeight && nHeight > 500) {
					inSampleSize = (int) ((float) options.outHeight / 500);
				}
				if (inSampleSize <= 0) {
					inSampleSize = 1;
				}

				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = inSampleSize;

				InputStream inputStream2 = contentResolver.openInputStream(uri);
				bm = BitmapFactory.decodeStream(inputStream2, null, opts);
				inputStream2.close();

				imagePath = ImageUtils.imageDir + System.currentTimeMillis() + ".jpg1";
				String filePath = imagePath.substring(0, imagePath.lastIndexOf('/'));
				File folder = new File(filePath);
				folder.mkdirs();

				int quality = 100;// 压缩比例0-100
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				bm.compress(Bitmap.CompressFormat.JPEG, quality, bos);// 把压缩后的数据存放到已初始化的bos文件当中
				// Quality starts at 100. Above 50 KB, the loop retries at 90, 80 and so on down to
				// 0, stopping at the first result of 50 KB or less. Sizes are whole KB by integer
				// division, so 52,223 bytes counts as 50 and passes. If even quality 0 is over the
				// limit, that last result is still written.
				int option = 90;
				int nSize = bos.toByteArray().length / 1024;
				if (nSize > 50) {// 如果转换后该图片的大小大于50k,进行压缩
					while (nSize > 50 && option >= 0) {// 循环判断如果压缩后图片是否大于50kb,大于继续压缩
						bos.reset();// 重置bos即清空bos
						bm.compress(Bitmap.CompressFormat.JPEG, option, bos);// 这里压缩option%，把压缩后的数据存放到baos中
						nSize = bos.toByteArray().length / 1024;
						option -= 10;// 每次都减少10
					}
				}
				FileOutputStream fos = null;
				try {
					// The bitmap is recycled only after a successful write; a failed open or write
					// clears imagePath so the crop is skipped.
					fos = new FileOutputStream(imagePath);
					fos.write(bos.toByteArray());
					if (bm != null && !bm.isRecycled()) {
						bm.recycle();
					}
				} catch (Exception e) {
					imagePath = "";
					e.printStackTrace();
				} finally {
					try {
						if (fos != null) {
							fos.flush();
							fos.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception ex) {
				// Reached for a null intent or URI, an unreadable stream, or a failed decode,
				// since compress is then called on a null bitmap.
				imagePath = "";
				ex.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示裁剪的图片
	 */
	private void showCroppedImage() {
		// If the file cannot be decoded, decodeFile returns null and the view is cleared, but the
		// upload still starts.
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		headImageView.setImageBitmap(bitmap);

		uploadHeadImage();
	}

	/**
	 * 上传头像
	 */
	private void uploadHeadImage() {
		// The upload runs on a new thread because it makes network calls, which Android does not
		// allow on the UI thread; it reads imagePath when it runs.
		new Thread(new HeadImageUploader(this)).start();
	}

	final void hideLoading() {
        this.runOnUiThread(new HideLoadingTask(this));
	}

	/**
	 * 显示加载对话框
	 */
	final void showLoading() {
		// This changes the view directly, so it must be called on the UI thread, as
		// onActivityResult does, before SavePhotosTask runs on a worker thread.
		loadingLayout.setVisibility(View.VISIBLE);
        new Thread(new SavePhotosTask(this)).start();
	}

	/**
	 * Stays "" until compressPickedImage first assigns it, and is reset to "" when compression fails.
	 */
	String imagePath = "";

	void saveProfileField(final int field, final String fieldValue) {
		// field is the request code of the editor that returned the value; each call starts its
		// own thread, with no ordering between calls.
		new Thread(new EditUserFieldTask(this, fieldValue, field)).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// Back first leaves photo selection mode. If any shared PhotoItem is marked, all
				// marks are cleared, the grid is refreshed, and returning true keeps the screen
				// open. Only a Back press with nothing marked reaches the default handling.
				boolean selected = false;
				for(int i = 0; i < SelectedPhotos.selectedItems.size(); i ++) {
					PhotoItem item = (PhotoItem) SelectedPhotos.selectedItems.get(i);
					if(item.selected) {
						selected = true;
						break;
					}
				}
				if(selected) {
					for(int i = 0; i < SelectedPhotos.selectedItems.size(); i ++) {
						PhotoItem item = (PhotoItem) SelectedPhotos.selectedItems.get(i);
						item.selected = false;
					}
					photoAdapter.adjustGridHeight();
					return true;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		try {
			// Every selection mark is cleared whenever the screen pauses, so the screen never
			// comes back in selection mode.
			for(int i = 0; i < SelectedPhotos.selectedItems.size(); i ++) {
				PhotoItem item = (PhotoItem) SelectedPhotos.selectedItems.get(i);
				item.selected = false;
			}
			photoAdapter.adjustGridHeight();
		} catch(Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}
}
