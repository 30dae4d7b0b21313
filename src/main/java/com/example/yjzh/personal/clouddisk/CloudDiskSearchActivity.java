/*
 * Searches the static allItems list. SearchTextWatcher rebuilds searchResults from the keyword and
 * calls updateResults; clicks go to SearchItemClickListener and long presses to
 * SearchItemLongClickListener. On create, items with empty text get the pinyin form of their
 * recipient id. selectedItem records the last tapped item so the download callback updates it, and
 * one MediaPlayer serves audio until destroy.
 */
package com.example.yjzh.personal.clouddisk;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.PinyinUtils;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

public class CloudDiskSearchActivity extends BaseActivity {
	private EditText searchEdit;
	private ListView resultList;
	/**
	 * Replaced, not cleared, on each keyword change, so the adapter must be rebuilt to see the new
	 * list.
	 */
	List searchResults = new ArrayList();
	MediaPlayer player = new MediaPlayer();
	CollectionListAdapter adapter;
	private PhotoLoader photoSelector;
	CustomServiceMessage selectedItem;
	/**
	 * Static and shared beyond this screen; a successful delete from a search also removes the
	 * item from here.
	 */
	public static List allItems = new ArrayList();
	private boolean pendingFlag1 = false;
	private boolean pendingFlag2 = false;
	private boolean pendingFlag3 = false;
	private boolean pendingFlag4 = false;
	private boolean pendingFlag5 = false;
	public ImageLoadCallback uploadListener = new CloudDiskSearchUploadListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_search_activity);
		photoSelector = new PhotoLoader(this);
		player.setOnCompletionListener(new SearchPlayerCompletionListener(this));
		bindViews();
		refreshUploadStatus();
	}

	@Override
	protected void onDestroy() {
		player.release();
		super.onDestroy();
	}

	/**
	 * Items that already have text are left unchanged; an exception stops the loop at that item,
	 * leaving later items unfilled.
	 */
	private void refreshUploadStatus() {
		try {
			for (int i = 0; i < allItems.size(); i++) {
				CustomServiceMessage messageAtIndex = (CustomServiceMessage) allItems
						.get(i);
				if (TextUtils.isEmpty(messageAtIndex.getText())) {
					messageAtIndex.setText(PinyinUtils
							.toPinyin(messageAtIndex.getRecipientId()));
				}			
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindViews() {
		ImageView b = (ImageView) findViewById(R.id.left_bnt);
		b.setOnClickListener(new SearchBackClickListener(this));
		resultList = (ListView) findViewById(R.id.collection_serach_list);
		resultList.setOnItemClickListener(new SearchItemClickListener(this));
		resultList
				.setOnItemLongClickListener(new SearchItemLongClickListener(
						this));
		searchEdit = (EditText) findViewById(R.id.collection_search_edittext);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	/**
	 * Always builds a new adapter, since searchResults may be a different list object from the one
	 * the old adapter holds.
	 */
	final void updateResults() {
		try {
			adapter = new CollectionListAdapter(this, searchResults,photoSelector);
			resultList.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only correct while the adapter holds the current searchResults list; after a replacement,
	 * notify would redraw the old list.
	 */
	final void refreshAdapter() {
		try {
			if (adapter == null) {
				adapter = new CollectionListAdapter(this, searchResults,
						photoSelector);
				resultList.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
