/*
 * Shows the current user's saved collection items in a list, with a tap action for each message
 * type, voice playback and a search screen. onCreate builds the views and starts
 * LoadCollectionTask on a background thread. Its response is parsed on the UI thread by
 * ParseCollectionTask, which calls parseCollectionItem for each JSON entry, assigns the result to
 * items and calls refreshList. The click listeners and callbacks read and write this activity's
 * package-private fields directly. A single MediaPlayer is reused for every voice item.
 */
package com.example.yjzh.personal.collection;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.util.ImageLoadCallback;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CollectionActivity extends BaseActivity {

    private ListView listView;
    /**
     * ParseCollectionTask assigns the parsed list here before the first refreshList, which builds
     * the adapter over it. OpenSearchClickListener hands this same list object to the search
     * screen.
     */
    List items = new ArrayList();
    private PhotoLoader photoManager;
    RelativeLayout loadingLayout;
    TextView emptyView;
    CollectionAdapter adapter;
    /**
     * One player for all voice rows: ItemClickListener resets it before each new source, onPause
     * stops it and onDestroy releases it.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Holds the row from the last tap; ActivityFileCallback updates this item when a download
     * reports back.
     */
    CustomServiceMessage selectedItem;
    /**
     * Lets onResume skip the redraw on the first resume right after onCreate, while data is still
     * loading.
     */
    private boolean firstResume = true;

    /**
     * ItemClickListener passes this to ImageManager.downloadFileAsync for file items.
     */
    public ImageLoadCallback fileCallback = new ActivityFileCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_activity);
        photoManager = new PhotoLoader(this);
        // When a voice clip ends, the completion listener clears the adapter's play state.
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        // initViews must run before loadData, because loadData shows the loadingLayout that
        // initViews looks up.
        initViews();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, for example after coming back from the search screen, redraw the list so
        // that removals made on the shared list are shown.
        if(!firstResume){
            refreshList();
        }
        firstResume = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try{
            // Without an adapter there are no rows to play. Otherwise, playback stops when the
            // screen is left and the play marks are cleared.
            if(adapter!=null){
                if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                adapter.clearPlayState();
            }
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    protected void onDestroy() {
        try{
            // The release is wrapped so that super.onDestroy still runs if it throws.
            mediaPlayer.release();
        }catch (Exception e){e.printStackTrace();}
        super.onDestroy();
    }

    /**
     * Called from the background thread, so the view change is posted to the UI thread.
     */
    final void hideLoading() {
        runOnUiThread(new HideLoadingTask(this));
    }

    private void loadData(){
        // The overlay stays until ParseCollectionTask or LoadCollectionTask calls hideLoading, or
        // until the user taps it.
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(new LoadCollectionTask(this)).start();
    }

    /**
     * Converts one server JSON object into a CustomServiceMessage and appends it to targetList.
     * Each required key is read with getString or getLong, so an entry that lacks any of them
     * throws, is printed and skipped, while the other entries still load. The type code decides
     * the message type and which setters receive the strText and length values.
     */
    final void parseCollectionItem(JSONObject item, List targetList){
        try{
            String conversationId = item.getString("id");
            String chatType = item.getString("type");
            String senderId = item.getString("strText");
            String messageId = item.getString("length");
            String timestamp = item.getString("serverDate");
            String label = item.getString("fromid");
            String nickname = item.getString("nickname");
            String avatarUrl = item.getString("headimg");
            // yuantu is optional; when it is absent, the image's second URL stays empty.
            String secondaryUrl = "";
            if(item.has("yuantu")) secondaryUrl = item.getString("yuantu");
            long time = item.getLong("TimeStamp");

            CustomServiceMessage itemEntry = new CustomServiceMessage();

            // A code not matched below leaves the message type unset, but the entry is still added
            // with the common fields.
            if(chatType.equals("5000"))
            {
                itemEntry.setMessageType(9);
                itemEntry.setName(senderId);
            }
            else if(chatType.equals("5001"))
            {
                itemEntry.setMessageType(10);
                itemEntry.setName(senderId);
            }
            else if(chatType.equals("5002"))
            {
                itemEntry.setMessageType(11);
                itemEntry.setName(senderId);
            }
            else if(chatType.equals("0105"))
            {
                itemEntry.setMessageType(6);
                itemEntry.setName(senderId);
            }
            else if(chatType.equals("0100"))
            {
                itemEntry.setMessageType(1);
                itemEntry.setName(senderId);
            }
            else if(chatType.equals("0103")) //image
            {
                itemEntry.setMessageType(2);
                itemEntry.setRemoteUrl(senderId);
                itemEntry.setAudioUrl(secondaryUrl);
            }
            else if(chatType.equals("0101")) //voice
            {
                itemEntry.setMessageType(3);
                itemEntry.setThumbUrl(senderId);
                // For voice, length must be an integer string; for example, "12" gives 12. Any
                // other value throws NumberFormatException and the entry is dropped.
                itemEntry.setProgress(Integer.valueOf(messageId));
            }
            else if(chatType.equals("0104")) //file
            {
                itemEntry.setMessageType(4);
                itemEntry.setFileKey(senderId);
                itemEntry.setFilePath(senderId);
                itemEntry.setFileLabel(messageId);
            }
            else if(chatType.equals("0102")) //video
            {
                itemEntry.setMessageType(5);
                itemEntry.setSourceName(senderId);
            }
            else if(chatType.equals("0106")) //location
            {
                itemEntry.setMessageType(7);
                itemEntry.setExtraInfo(senderId);
                // length holds comma-separated parts: latitude, longitude, description and an
                // optional zone name. For example, "31.2,121.5,Office,Zone A" gives lat 31.2, lon
                // 121.5, description Office and zone Zone A. Fewer than three parts throws, and
                // the entry is dropped.
                String[] locationParts = messageId.split(",");
                itemEntry.setLatitude(Double.valueOf(locationParts[0]));
                itemEntry.setLongitude(Double.valueOf(locationParts[1]));
                itemEntry.setDescription(locationParts[2]);
                if(locationParts.length>3) itemEntry.setZoneName(locationParts[3]);
            }
            else if(chatType.equals("0107")) //link
            {
                itemEntry.setMessageType(8);
                itemEntry.setName(senderId);
                itemEntry.setRemark(messageId);
            }

            // These fields are set for every type, after the type-specific ones.
            itemEntry.setConversationId(conversationId);
            itemEntry.setSenderId(label);
            itemEntry.setMessageId(timestamp);
            itemEntry.setTimestamp(time);
            itemEntry.setDataPath(avatarUrl);
            itemEntry.setRecipientId(nickname);
            targetList.add(itemEntry);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initViews() {
        emptyView = (TextView) findViewById(R.id.textViewNo);
        loadingLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutJiazai);
        // Hidden at first; loadData shows it as soon as initViews returns.
        loadingLayout.setVisibility(View.GONE);
        // Tapping the overlay hides it but does not stop the load, so the list still fills when
        // parsing ends.
        loadingLayout.setOnClickListener(new HideLoadingClickListener(this));
        ImageView backButton = (ImageView) findViewById(R.id.left_bnt);
        backButton.setOnClickListener(new BackClickListener(this));
        ImageView searchButton = (ImageView) findViewById(R.id.btn_search);
        searchButton.setOnClickListener(new OpenSearchClickListener(this));
        listView = (ListView) findViewById(R.id.collection_listView);
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
    }

    /**
     * Builds the adapter over items on the first call and only notifies it afterwards, so it must
     * run on the UI thread. The empty view shows exactly when items has no entries.
     */
    final void refreshList(){
        try{
            if(adapter==null){
                adapter = new CollectionAdapter(this,items,photoManager);
                listView.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }
            if(items.size()>0){
                emptyView.setVisibility(View.GONE);
            }else{
                emptyView.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
