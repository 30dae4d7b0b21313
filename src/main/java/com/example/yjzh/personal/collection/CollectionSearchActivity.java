/*
 * Searches the collection items handed over through the static allItems list and shows the
 * matches. On create it fills each item's empty text with the pinyin of its recipient id. After
 * that, SearchTextWatcher rebuilds filteredItems on every edit and rebinds the adapter. Its tap
 * and long-press listeners mirror the main screen's, and a delete started here removes the item
 * from both filteredItems and allItems.
 */
package com.example.yjzh.personal.collection;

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

public class CollectionSearchActivity extends BaseActivity {

    /**
     * Because this list is static, it must be set before the activity starts.
     * OpenSearchClickListener assigns the main screen's own items list, so removals made here show
     * there as well.
     */
    public static List allItems= new ArrayList();
    /**
     * Rows currently shown. SearchTextWatcher replaces this list on each edit, and bindAdapter
     * then attaches the new list.
     */
    List filteredItems= new ArrayList();
    private EditText searchEdit;
    private ListView listView;
    CollectionAdapter adapter;
    private PhotoLoader photoManager;
    private boolean hasSearched = false;
    CustomServiceMessage selectedItem;
    private boolean hasFiltered = false;
    private boolean hasLoaded = false;
    private boolean hasResult = false;
    private boolean hasSelection = false;
    /**
     * This screen's own player for voice rows, released in onDestroy.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Passed to ImageManager.downloadFileAsync for file rows on this screen.
     */
    public ImageLoadCallback fileCallback = new SearchDownloadCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_search_activity);
        photoManager = new PhotoLoader(this);
        mediaPlayer.setOnCompletionListener(new SearchPlayerListener(this));
        initViews();
        fillMissingLabels();
    }

    @Override
    protected void onDestroy() {
        try{
            mediaPlayer.release();
        }catch (Exception e){e.printStackTrace();}
        super.onDestroy();
    }

    private void fillMissingLabels(){
        try{
            for(int i= 0;i< allItems.size();i++)
            {
                CustomServiceMessage item = (CustomServiceMessage) allItems.get(i);
                // Only empty texts are filled, so a text that is already set is kept. An exception
                // on any item stops the rest of the loop.
                if(TextUtils.isEmpty(item.getText())) item.setText(PinyinUtils.toPinyin(item.getRecipientId()));
            }
        }catch (Exception e){e.printStackTrace();}
    }

    private void initViews(){
        ImageView backButton = (ImageView) findViewById(R.id.left_bnt);
        backButton.setOnClickListener(new SearchBackClickListener(this));
        listView = (ListView) findViewById(R.id.collection_serach_list);
        listView.setOnItemClickListener(new SearchItemClickListener(this));
        listView.setOnItemLongClickListener(new SearchItemLongClickListener(this));
        searchEdit = (EditText) findViewById(R.id.collection_search_edittext);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Creates a fresh adapter over the current filteredItems. This is needed after each search
     * because the list object changes.
     */
    final void bindAdapter(){
        try{
            adapter = new CollectionAdapter(this,filteredItems,photoManager);
            listView.setAdapter(adapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Keeps the existing adapter and redraws it. Used after a play toggle or a delete, when
     * filteredItems is still the list bound by the last bindAdapter.
     */
    final void notifyAdapter() {
        try{
            if(adapter==null){
                adapter = new CollectionAdapter(this,filteredItems,photoManager);
                listView.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
