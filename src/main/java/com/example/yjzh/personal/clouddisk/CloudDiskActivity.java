/*
 * Lists items fetched from the server and hands a picked file to a background upload. onCreate
 * shows the loading layout and starts FetchCollectionListTask on a new thread. parseItem converts
 * one server JSON record into a CustomServiceMessage and appends it to a given list. refreshList
 * binds the shared items list to a CollectionListAdapter. Click, long-press, search and add
 * listeners receive this activity and work on its package-visible fields. One MediaPlayer serves
 * audio playback; it is stopped on pause and released on destroy.
 */
package com.example.yjzh.personal.clouddisk;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.util.FilePathResolver;
import com.example.yjzh.util.FileSizeUtils;
import com.example.yjzh.util.ImageLoadCallback;
import com.taihe.school.im.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CloudDiskActivity extends BaseActivity {
	private ImageView addButton;
	/**
	 * Request code matched in onActivityResult; as a final int constant it can serve as a switch
	 * case label.
	 */
	private final int fileRequestCode = 3;
	RelativeLayout loadingLayout;
	List items = new ArrayList();
	private ListView listView;
	TextView emptyView;
	CollectionListAdapter adapter;
	private PhotoLoader photoSelector;
	MediaPlayer player = new MediaPlayer();
	/**
	 * Lets onResume skip its refresh on the first pass, while the initial load started in onCreate
	 * is still in flight.
	 */
	private boolean firstResume = true;
	public ImageLoadCallback uploadListener = new CloudDiskUploadListener(this);
	/**
	 * Item that uploadListener writes the download outcome into; if it is null when the callback
	 * fires, the exception is caught and nothing updates.
	 */
	CustomServiceMessage uploadItem;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_disk_activity);
		photoSelector = new PhotoLoader(this);
		player.setOnCompletionListener(new PlaybackCompletionListener(this));
		bindViews();
		loadItems();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!firstResume) {
			// Later resumes only redraw the in-memory list; they do not fetch from the server
			// again.
			refreshList();
		}
		firstResume = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Without an adapter the player is left as it is; with one, playback is stopped before
			// the adapter's playing state is cleared.
			if (adapter != null) {
				if (player.isPlaying()) player.stop();
				adapter.clearPlayingState();				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the shared player, which is never recreated, so nothing may play through it after
		// this point.
		player.release();
	}

	/**
	 * Callable from a background thread because it only posts HideViewRunnable to the UI thread.
	 */
	final void refreshItemsOnUi() {
		runOnUiThread(new HideViewRunnable(this));
	}

	private void loadItems() {
		// Shown before the fetch thread starts, so the screen is covered while
		// FetchCollectionListTask runs.
		loadingLayout.setVisibility(View.VISIBLE);
		new Thread(new FetchCollectionListTask(this)).start();
	}

	/**
	 * A missing required key throws JSONException and the record is dropped without being added;
	 * only yuantu is optional and defaults to an empty string. itemList is only appended to, never
	 * cleared.
	 */
	final void parseItem(JSONObject jsonObject, List itemList) {
		try {
			String conversationId = jsonObject.getString("id");
			String messageType = jsonObject.getString("type");
			String messageText = jsonObject.getString("strText");
			String messageLength = jsonObject.getString("length");
			String messageDate = jsonObject.getString("serverDate");
			String senderId = jsonObject.getString("fromid");
			String recipientId = jsonObject.getString("nickname");
			String messageUrl = jsonObject.getString("headimg");
			String baseName = jsonObject.getString("dName");
			String audioUrl = "";
			if (jsonObject.has("yuantu")) {
				audioUrl = jsonObject.getString("yuantu");
			}
			long timestamp = jsonObject.getLong("TimeStamp");
			CustomServiceMessage message = new CustomServiceMessage();
			// Server type codes map to numeric message types; an unmatched code keeps the type a
			// new message starts with, but the record is still added with the common fields below.
			if (messageType.equals("5000")) {
				message.setMessageType(9);
				message.setName(messageText);
			} else if (messageType.equals("5001")) {
				message.setMessageType(10);
				message.setName(messageText);
			} else if (messageType.equals("5002")) {
				message.setMessageType(11);
				message.setName(messageText);
			} else if (messageType.equals("0105")) {
				message.setMessageType(6);
				message.setName(messageText);
			} else if (messageType.equals("0100")) {
				message.setMessageType(1);
				message.setName(messageText);
			} else if (messageType.equals("0103")) {
				message.setMessageType(2);
				message.setRemoteUrl(messageText);
				message.setAudioUrl(audioUrl);
			} else if (messageType.equals("0101")) {
				message.setMessageType(3);
				message.setThumbUrl(messageText);
				// length must parse as an int, otherwise NumberFormatException drops the whole
				// record.
				message.setProgress(Integer.valueOf(messageLength).intValue());
			} else if (messageType.equals("0104")) {
				message.setMessageType(4);
				message.setFileKey(messageText);
				message.setFilePath(messageText);
				if (!TextUtils.isEmpty(baseName)) {
					message.setFileBaseName(baseName);
				}
				message.setFileLabel(messageLength);
			} else if (messageType.equals("0102")) {
				message.setMessageType(5);
				message.setSourceName(messageText);
			} else if (messageType.equals("0106")) {
				message.setMessageType(7);
				message.setExtraInfo(messageText);
				// length holds comma-separated parts: three are required and a fourth sets the
				// zone name. For example "30.5,114.3,Library" gives latitude 30.5, longitude
				// 114.3, description Library and no zone; only two parts throw and drop the
				// record.
				String latLongInfo[] = messageLength.split(",");
				message.setLatitude(Double.valueOf(latLongInfo[0])
						.doubleValue());
				message.setLongitude(Double.valueOf(latLongInfo[1])
						.doubleValue());
				message.setDescription(latLongInfo[2]);
				if (latLongInfo.length > 3) {
					message.setZoneName(latLongInfo[3]);
				}
			} else if (messageType.equals("0107")) {
				message.setMessageType(8);
				message.setName(messageText);
				message.setRemark(messageLength);
			}
			// These common fields are set for matched and unmatched types alike; serverDate goes
			// to the message id, nickname to the recipient id and headimg to the data path.
			message.setConversationId(conversationId);
			message.setSenderId(senderId);
			message.setMessageId(messageDate);
			message.setTimestamp(timestamp);
			message.setDataPath(messageUrl);
			message.setRecipientId(recipientId);
			itemList.add(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindViews() {
		emptyView = (TextView) findViewById(R.id.textViewNo);
		loadingLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutJiazai);
		// Hidden at start; loadItems and handleFilePicked show it while work runs on a background
		// thread.
		loadingLayout.setVisibility(View.GONE);
		loadingLayout.setOnClickListener(new HideViewClickListener(this));
		ImageView backButton = (ImageView) findViewById(R.id.left_bnt);
		backButton.setOnClickListener(new FinishActivityClickListener(this));
		ImageView searchButton = (ImageView) findViewById(R.id.btn_search);
		searchButton.setOnClickListener(new OpenSearchClickListener(this));
		addButton = (ImageView) findViewById(R.id.btn_add);
		addButton.setOnClickListener(new AddItemClickListener(this));
		listView = (ListView) findViewById(R.id.collection_listView);
		listView.setOnItemClickListener(new CollectionItemClickListener(this));
		listView.setOnItemLongClickListener(new CloudDiskItemLongClickListener(this));
	}

	/**
	 * Must run on the UI thread. The first call creates and attaches the adapter over items, later
	 * calls only notify it, and the empty-state text shows whenever items is empty.
	 */
	final void refreshList() {
		try {
			if (adapter == null) {
				adapter = new CollectionListAdapter(this, items, photoSelector);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}

			if (items.size() > 0) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks are ignored; any throwable from handling the picked file is caught, so
		// the activity keeps running.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case fileRequestCode:
				try {
					handleFilePicked(data);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Resolves the picked Uri to a file path, then starts an upload if the file has a nonzero
	 * length and is within the size limit. A null intent goes straight to the failure toast.
	 */
	private void handleFilePicked(Intent data) {
		String filePath = "";
		if (data != null) {
			// A null Uri makes getAuthority throw; onActivityResult catches it.
			Uri uri = data.getData();
			// A Uri with an authority is looked up through the content resolver's DATA column; one
			// without is treated as a plain file Uri and its path is used.
			if (!TextUtils.isEmpty(uri.getAuthority())) {
				Cursor cursor = getContentResolver().query(uri,
						new String[] { MediaStore.Images.Media.DATA }, null,
						null, null);
				// A null cursor returns at once, with no toast.
				if (null == cursor) {
					return;
				}
				try {
					int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					if (cursor.moveToFirst() && column >= 0) {
						filePath = cursor.getString(column);
					}
				} finally {
					// Closed in finally so the cursor is released even if reading the column
					// throws.
					cursor.close();
				}
			} else {
				filePath = uri.getPath();
			}
			// Falls back to FilePathResolver whenever neither route produced a path, for example
			// an empty cursor or a missing DATA column.
			if (TextUtils.isEmpty(filePath)) {
				filePath = FilePathResolver.resolvePath(this, uri);
			}
		}
		if (TextUtils.isEmpty(filePath)) {
			showToastOnActivity("获取文件失败");
		} else {
			File file = new File(filePath);
			long length = FileSizeUtils.getFileSize(file);
			// A length of zero ends here silently, with no toast and no upload.
			if (length != 0) {
				if (FileSizeUtils.isLargerThan500MB(length)) {
					showToastOnActivity("文件超过大小限制");
				} else {
					String fileSize = FileSizeUtils.formatSize(length);
					// The loading layout is shown before the UploadTextTask thread starts; the
					// task gets the path and the formatted size string.
					loadingLayout.setVisibility(View.VISIBLE);
					new Thread(new UploadTextTask(this, filePath, fileSize))
							.start();
				}

			}
		}
	}

	
}
