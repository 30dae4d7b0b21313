/*
 * Screen for composing one bulk message to the friends whose count, nicknames and ids arrive in
 * the launching intent. onCreate checks those extras, binds views, builds the emoji pager, warms
 * up the recorder and starts in voice mode. Listener classes in this package read and write its
 * package-private fields (input box, panels, isTextEmpty, isSending, currentFacePage, emojiNames)
 * to switch between the keyboard, emoji and more panels. Text, voice and picked-image paths each
 * store a GroupAssistantMessage through GroupAssistantStorage. A background task then sends it to
 * every id and finishes this activity on the UI thread.
 */
package com.example.yjzh.group.assistant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.bll.IMApplication;
import com.example.yjzh.customserver.face.CirclePageIndicator;
import com.example.yjzh.customserver.face.FaceGridAdapter;
import com.example.yjzh.customserver.face.FacePagerAdapter;
import com.example.yjzh.util.ImageUtils;
import com.example.yjzh.voice.AudioRecorderButton;
import com.example.yjzh.voice.RecordFinishListener;
import com.taihe.school.im.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class GroupAssistantSendActivity extends BaseActivity implements OnTouchListener
{
	RelativeLayout rootLayout;					//根布局
	EditText inputEdit;							//输入框
	private TextView titleText;					//标题
	private ViewPager facePager;				//表情ViewPager切换
	LinearLayout faceLayout;					//表情切换容器
	InputMethodManager inputMethodManager;		//软键盘管理类
	LinearLayout moreLayout;					//更多布局
	RelativeLayout bottomEditLayout;			//编辑文本总体布局
	/**
	 * Comma-separated recipient ids; each send task splits on ',' and sends once per entry, so
	 * "a,b" means two sends.
	 */
	String userIds;								//群发助手用户Id
	/**
	 * Emoji names in the key order of the application's face map; FaceItemClickListener indexes it
	 * as currentFacePage * IMApplication.maxLength + position.
	 */
	List emojiNames;							//表情名称集合
	ImageView selectButton;						//选择按钮(+号)
	/**
	 * Being final with a constant initializer lets it serve as the case label in onActivityResult.
	 */
	private final int pickRequestCode = 2;		//图片请求码
	private ImageView voiceButton;				//声音转换布局
	private AudioRecorderButton recordButton;	//说话按钮
	private TextView nicknamesText;				//群发助手昵称
	private TextView peopleCountText;			//群发人数
	private ImageView photoButton;				//相机本地图片布局
	private ImageView faceButton;				//表情转换按钮
	private int peopleCount = 0;				//群发好友个数
	private String nicknames;					//群发昵称集合
	/**
	 * Set by SendClickListener while its click handler runs and cleared before it returns.
	 */
	boolean isSending = false;					//是否正在发送消息
	/**
	 * True while the select button shows the plus image; SendClickListener sends text only when
	 * this is false and the trimmed text is non-empty.
	 */
	boolean isTextEmpty = false;				//文本框是否为空
	/**
	 * Static, so it survives across activity instances: the recorder warm-up runs only for the
	 * first instance that finds it false.
	 */
	private static boolean threadStarted = false;	//录音控件是否已预加载
	private RecordFinishListener audioFinishListener = new RecorderFinishListener(this);
	/**
	 * Holds the decoded picked image from loadPickedImage until compressAndSend has written it to
	 * a file, then it is recycled and cleared.
	 */
	private Bitmap pickedBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_assistant_send_activity);
		peopleCount = this.getIntent().getIntExtra("count", 0);
		nicknames = this.getIntent().getStringExtra("nicknames");
		userIds = this.getIntent().getStringExtra("userids");

		// 发送人数数据有问题，关闭当前页面
		if (peopleCount == 0 || TextUtils.isEmpty(nicknames) || TextUtils.isEmpty(userIds))
		{
			finish();
			return;
		}

		try
		{
			bindViews();
			setupFacePager();
			warmUpRecorder();
			showVoiceMode();
		}
		catch (Exception ex)
		{
			this.finish();
			ex.printStackTrace();
		}
	}

	/** 加载和初始化录音控件 **/
	private void warmUpRecorder()
	{
		// The flag is set before the thread starts, so a later onCreate does not start a second
		// warm-up even if the first is still sleeping.
		if (!threadStarted)
		{
			threadStarted = true;
			new Thread(new DelayedRecorderTask(this)).start();
		}
	}

	/** 绑定控件 **/
	private void bindViews()
	{
		peopleCountText = (TextView) this.findViewById(R.id.group_assistant_send_people_count);
		peopleCountText.setText("你将发送消息给" + peopleCount + "位朋友");
		nicknamesText = (TextView) findViewById(R.id.group_assistant_send_nicknames);
		nicknamesText.setText(nicknames);
		rootLayout = (RelativeLayout) findViewById(R.id.custom_service_list_detail_root);
		// KeyboardLayoutListener is called on every global layout pass of the root layout.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardLayoutListener(this));
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		bottomEditLayout = (RelativeLayout) findViewById(R.id.custom_service_detail_bottom_edit_relativeLayout);
		titleText = (TextView) findViewById(R.id.tv_title);
		inputEdit = (EditText) findViewById(R.id.custom_service_detail_bottom_edit);
		inputEdit.setOnTouchListener(this);
		inputEdit.addTextChangedListener(new InputTextWatcher(this));
		faceButton = (ImageView) findViewById(R.id.custom_service_detail_bottom_face);
		faceButton.setOnClickListener(new FaceToggleClickListener(this));
		ImageView btn_left = (ImageView) findViewById(R.id.btn_left);
		// backClickListener is a field initializer, so it already exists when bindViews runs from
		// onCreate.
		btn_left.setOnClickListener(backClickListener);
		selectButton = (ImageView) findViewById(R.id.custom_service_detail_bottom_select);
		// The select button also acts as the send button; SendClickListener chooses between
		// sending and opening the more panel.
		selectButton.setOnClickListener(new SendClickListener(this));
		voiceButton = (ImageView) findViewById(R.id.custom_service_detail_bottom_voice);
		voiceButton.setOnClickListener(new SendToggleClickListener(this));
		recordButton = (AudioRecorderButton) findViewById(R.id.id_recorder_button);
		recordButton.setAudioFinishRecorderListener(audioFinishListener);
		moreLayout = (LinearLayout) findViewById(R.id.custom_service_detail_bottom_select_linearLayout);
		photoButton = (ImageView) findViewById(R.id.custom_service_detail_bottom_photo_image);
		photoButton.setOnClickListener(new SendButtonClickListener(this));
		faceLayout = (LinearLayout) findViewById(R.id.face_ll);
		facePager = (ViewPager) findViewById(R.id.face_pager);
	}

	/** 更新发送按钮 **/
	final void updateSendButton()
	{
		try
		{
			// Switches to keyboard mode: shows the edit row, hides the recorder and restores the
			// voice icon, then picks the plus or send image from the trimmed text, matching
			// InputTextWatcher.
			bottomEditLayout.setVisibility(View.VISIBLE);
			recordButton.setVisibility(View.GONE);
			voiceButton.setImageResource(R.drawable.custom_service_detail_bottom_voice);
			String content = inputEdit.getText().toString().trim();
			if (TextUtils.isEmpty(content))
			{
				selectButton.setBackgroundResource(R.drawable.custom_service_detail_bottom_select);
				isTextEmpty = true;
			}
			else
			{
				selectButton.setBackgroundResource(R.drawable.custom_service_detail_bottom_send);
				isTextEmpty = false;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/** 显示语音发消息（录音状态） **/
	final void showVoiceMode()
	{
		try
		{
			// Leaves only the hold-to-talk button visible and resets isTextEmpty to true, so a
			// click on the select button opens the more panel instead of sending.
			inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
			faceLayout.setVisibility(View.GONE);
			moreLayout.setVisibility(View.GONE);
			bottomEditLayout.setVisibility(View.GONE);
			recordButton.setVisibility(View.VISIBLE);
			voiceButton.setImageResource(R.drawable.custom_service_detail_bottom_keyboard);
			selectButton.setBackgroundResource(R.drawable.custom_service_detail_bottom_select);
			isTextEmpty = true;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/** 创建群发消息对象 **/
	@SuppressLint("SimpleDateFormat")
	final GroupAssistantMessage buildMessage()
	{
		// Stamps the current local time to the second and copies the count, nicknames and ids from
		// the intent; callers then add the text, voice or image part.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		GroupAssistantMessage message = new GroupAssistantMessage();
		message.setDate(sdf.format(new Date()));
		message.setCount(peopleCount);
		message.setNicknames(nicknames);
		message.setUserIds(userIds);
		return message;
	}

	/** 选择本地图片 **/
	final void pickImage()
	{
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, pickRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick that returns data is handled; a cancelled pick leaves the screen
		// unchanged.
		if (resultCode == RESULT_OK)
			switch (requestCode)
			{
				case pickRequestCode:
					if (data != null)
					{
						try
						{
							loadPickedImage(data);
						}
						catch (Throwable th)
						{
							th.printStackTrace();
						}
					}
					break;
				default:
					break;
			}
	}

	/** 压缩并发送图片 **/
	private void compressAndSend()
	{
		FileOutputStream fos = null;
		// The file name is the current time in milliseconds under ImageUtils.imageDir with a .jpg1
		// extension; everything before the last '/' is created as a directory first.
		String localImageUrl = ImageUtils.imageDir + System.currentTimeMillis() + ".jpg1";
		try
		{
			String dir = localImageUrl.substring(0, localImageUrl.lastIndexOf('/'));
			new File(dir).mkdirs();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			pickedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			int quality = 80;
			// Recompresses while the JPEG is over 200 KB (integer division by 1024), trying
			// qualities 80, 60, 40, 20 and 0. After quality 0 the counter is -20, so the loop
			// stops and keeps the last result even if it is still large. For example, 350 KB at
			// quality 100 and 180 KB at 80 stops after one pass.
			while ((baos.toByteArray().length / 1024) > 200)
			{
				if (quality < 0)
					break;
				baos.reset();
				pickedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				quality -= 20;
			}
			try
			{
				// The message is stored and the send thread started only after the bytes are
				// written; if opening or writing throws, nothing is stored or sent.
				fos = new FileOutputStream(localImageUrl);
				fos.write(baos.toByteArray());
				GroupAssistantMessage message = buildMessage();
				message.setLocalImageUrl(localImageUrl);
				GroupAssistantStorage.addMessage(message);
				GroupAssistantStorage.saveMessages(this);
				if (pickedBitmap != null && !pickedBitmap.isRecycled())
				{
					pickedBitmap.recycle();
					pickedBitmap = null;
				}
				new Thread(new SendImageTask(this, localImageUrl)).start();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				if (fos != null)
					try
					{
						fos.flush();
						fos.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
			}
		}
		catch (Throwable th)
		{
			th.printStackTrace();
		}
	}

	/** 释放选择的图片Bitmap **/
	private void recycleBitmap()
	{
		if (pickedBitmap != null)
			if (!pickedBitmap.isRecycled())
			{
				pickedBitmap.recycle();
				pickedBitmap = null;
			}
	}

	/** 加载选择的图片 **/
	private void loadPickedImage(Intent data)
	{
		try
		{
			recycleBitmap();
			Uri uri = data.getData();
			InputStream input = getContentResolver().openInputStream(uri);
			Options options = new Options();
			// The first pass only decodes bounds, so pickedBitmap is null afterwards and only
			// outWidth and outHeight are filled; the stream is then reopened for the real decode.
			options.inJustDecodeBounds = true;
			try
			{
				pickedBitmap = BitmapFactory.decodeStream(input, null, options);
			}
			finally
			{
				if (input != null)
					input.close();
			}
			int width = options.outWidth;
			int height = options.outHeight;
			int scale = 1;
			// Landscape images are measured against 1080 wide, portrait against 1920 high, and
			// square ones keep scale 1. The ratio is truncated: for example, 4000x3000 gives 4000
			// / 1080 = 3.7, so inSampleSize is 3, while 1500x1000 gives 1.
			if (width > height)
			{
				if (options.outWidth > 1080)
					scale = (int) (options.outWidth / 1080f);
			}
			else if (width < height)
			{
				if (options.outHeight > 1920)
					scale = (int) (options.outHeight / 1920f);
			}
			if (scale <= 0)
				scale = 1;
			options = new Options();
			options.inSampleSize = scale;
			input = this.getContentResolver().openInputStream(uri);
			try
			{
				pickedBitmap = BitmapFactory.decodeStream(input, null, options);
			}
			finally
			{
				if (input != null)
					input.close();
			}
			// compressAndSend reads pickedBitmap, so it must follow the second decode.
			compressAndSend();
		}
		catch (Throwable th)
		{
			th.printStackTrace();
		}
	}

	/** 点击返回按钮 **/
	OnClickListener backClickListener = new BackClickListener(this);

	/** 处理手机返回按钮 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
			try
			{
				// Back first closes an open more or emoji panel and consumes the key; only when
				// both are closed does it fall through to the default handling, which leaves the
				// screen.
				if (moreLayout.getVisibility() == View.VISIBLE)
				{
					moreLayout.setVisibility(View.GONE);
					faceLayout.setVisibility(View.GONE);
					return true;
				}
				else if (faceLayout.getVisibility() == View.VISIBLE)
				{
					moreLayout.setVisibility(View.GONE);
					faceLayout.setVisibility(View.GONE);
					return true;
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		return super.onKeyDown(keyCode, event);
	}

	/** 初始化表情页 **/
	private void setupFacePager()
	{
		Set keys = IMApplication.getInstance().getFaceMap().keySet();
		emojiNames = new ArrayList();
		emojiNames.addAll(keys);
		final List<View> views = new ArrayList();
		// Exactly two emoji pages are built, and each FaceGridAdapter receives its page index.
		for (int i = 0; i < 2; i++)
			views.add(createFaceGrid(i));
		FacePagerAdapter adapter = new FacePagerAdapter(views);
		facePager.setAdapter(adapter);
		facePager.setCurrentItem(currentFacePage);

		CirclePageIndicator indicator = (CirclePageIndicator) this.findViewById(R.id.indicator);
		indicator.setViewPager(facePager);
		adapter.notifyDataSetChanged();
		faceLayout.setVisibility(View.GONE);
		moreLayout.setVisibility(View.GONE);
		// FacePageChangeListener is given to the indicator rather than set directly on the pager.
		indicator.setOnPageChangeListener(new FacePageChangeListener(this));
	}

	/** 当前表情页 **/
	int currentFacePage = 0;

	/** 创建表情页 **/
	private GridView createFaceGrid(int page)
	{
		GridView gv = new GridView(this);
		// Seven columns with a transparent selector, background and cache hint; each grid gets the
		// move-blocking touch listener and the emoji click handler.
		gv.setNumColumns(7);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv.setBackgroundColor(Color.TRANSPARENT);
		gv.setCacheColorHint(Color.TRANSPARENT);
		gv.setHorizontalSpacing(1);
		gv.setVerticalSpacing(1);
		gv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		gv.setGravity(Gravity.CENTER);
		gv.setAdapter(new FaceGridAdapter(this, page));
		gv.setOnTouchListener(createFaceTouchListener());
		gv.setOnItemClickListener(new FaceItemClickListener(this));
		return gv;
	}

	/** 移动阻止 **/
	private OnTouchListener createFaceTouchListener()
	{
		return new MoveBlockTouchListener(this);
	}

	/** 触摸事件监听 **/
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// A touch-up on the input box shows the keyboard and closes both panels. Returning false
		// in every case lets the touched view still handle the event itself.
		switch (view.getId())
		{
			case R.id.custom_service_detail_bottom_edit:
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					inputMethodManager.showSoftInput(inputEdit, 0);
					faceLayout.setVisibility(View.GONE);
					moreLayout.setVisibility(View.GONE);
				}
				break;
			case R.id.custom_service_detail_listView:
				inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
				faceLayout.setVisibility(View.GONE);
				moreLayout.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		return false;
	}
}
