/*
 * Activity showing the device's phone contacts. onCreate wires the views and starts an
 * asynchronous query of phone-number rows through ContactQueryHandler, sorted by the localized
 * sort key. showContacts installs a ContactAdapter over a given list and connects the alphabetic
 * quick-scroll bar to the list. Edits to the search box go to ContactSearchWatcher, and row taps
 * go to DialItemClickListener.
 */
package com.example.yjzh.contacts;

import android.content.AsyncQueryHandler;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.contacts.adapter.ContactAdapter;
import com.example.yjzh.contacts.view.QuickAlphabeticBar;
import com.taihe.school.im.R;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class LocalPhoneContactsList extends BaseActivity {

	private ListView listView;
	/**
	 * Created in initViews, which must run before queryContacts uses it.
	 */
	private AsyncQueryHandler queryHandler;
	private QuickAlphabeticBar quickBar;
	private ContactAdapter adapter;

    Map nameIndex = null;
    EditText searchBox;
    
    List contacts;
    List filteredContacts;
    
    Comparator comparator = new ContactNameComparator(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_list_view);
		initViews();
		queryContacts();
	}
    
    private void initViews(){

        ImageView closeButton = (ImageView)this.findViewById(R.id.left_bnt);
        closeButton.setOnClickListener(new CloseClickListener(this));

        quickBar = (QuickAlphabeticBar) findViewById(R.id.fast_scroller);
		queryHandler = new ContactQueryHandler(this, getContentResolver());

        listView = (ListView) this.findViewById(R.id.contact_list);
        listView.setOnItemClickListener(new DialItemClickListener(this));

        searchBox = (EditText) this.findViewById(R.id.contact_list_search_content);
        searchBox.addTextChangedListener(new ContactSearchWatcher(this));

    }
	
    private void queryContacts(){
		Uri uri = Phone.CONTENT_URI;
		// Querying Phone.CONTENT_URI returns one row per phone number, so a contact with two
		// numbers appears twice, each with its id, name, number, sort key and contact id.
		String[] projection = { Phone._ID, Phone.DISPLAY_NAME,
				Phone.NUMBER, Phone.SORT_KEY_PRIMARY, Phone.CONTACT_ID };
		// Token 0 and a null cookie are passed; AsyncQueryHandler runs the query on a worker
		// thread and delivers the cursor to onQueryComplete on the thread that created the
		// handler, here the UI thread.
		queryHandler.startQuery(0, null, uri, projection, null, null,
				"sort_key COLLATE LOCALIZED asc");
    }

    /**
     * Builds a new ContactAdapter over contactList and the quick bar on each call, then points the
     * bar at the letter view and the list and makes it visible.
     */
    final void showContacts(List contactList){
        adapter = new ContactAdapter(this, contactList, quickBar);
        listView.setAdapter(adapter);
		quickBar.attachLetterView((TextView)findViewById(R.id.fast_position));
		quickBar.setListView(listView);
		// getHeight returns 0 if the bar has not been laid out yet.
		quickBar.setHight(quickBar.getHeight());
		quickBar.setVisibility(View.VISIBLE);			
	}
	
}
