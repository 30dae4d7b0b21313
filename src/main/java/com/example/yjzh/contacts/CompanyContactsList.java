/*
 * Activity that lists company contacts under one tree node, named by the treeID extra. onCreate
 * first fills the list from CompanyContactsCache, keeping entries whose sort key equals the tree
 * id. It then starts a NetworkLoadRunnable thread that asks the cache whether an update is needed.
 * On an update, the cache is refetched and loadContacts runs again on the UI thread; on failure, a
 * toast is shown and the screen closes. The search box does not take input here; a click on it
 * opens the search screen.
 */
package com.example.yjzh.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.contacts.adapter.CompanyContactAdapter;
import com.example.yjzh.contacts.item.CompanyContact;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CompanyContactsList extends BaseActivity {

	ListView listView;
	CompanyContactAdapter adapter;
	/**
	 * Shared with the helper classes: loadContacts replaces it, ShowAdapterRunnable wraps it in an
	 * adapter, and the item click listener indexes it by position.
	 */
	List contacts;
	
	private String treeId;
    private EditText searchBox;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_contact_list_view);
		Intent intent = getIntent();
		// Without a treeID extra, treeId is null, and equals(null) never matches, so the list
		// comes out empty.
		treeId = intent.getStringExtra("treeID");
		initViews();
		loadContacts();
		// Cached entries are shown before this thread starts, so they appear without waiting for
		// the network.
		startLoadThread();
		// A non-focusable box does not start text entry when tapped, so the tap reaches the click
		// listener that opens the search screen.
		searchBox.setFocusable(false);
	}
	
	/**
	 * Called from onCreate and again on the UI thread after a network refresh; when the cache is
	 * null or empty, contacts keeps its previous value and no new adapter is set.
	 */
	final void loadContacts() {
		try {
			List localContacts = CompanyContactsCache.getContacts();
			if (localContacts != null && localContacts.size() > 0)
            {
                // A new list is built instead of clearing the old one, so the adapter still on
                // screen keeps its own data until ShowAdapterRunnable replaces it.
                contacts = new ArrayList();
                Iterator contactIterator;
                contactIterator = localContacts.iterator();
                CompanyContact every;
                while (contactIterator.hasNext())
                {
                    every = (CompanyContact) contactIterator.next();
                    // Entries are kept only on an exact match; an entry with a null sort key
                    // throws, and the whole load is abandoned in the catch.
                    if (every.getSortKey().equals(treeId))
                    {
                        contacts.add(every);
                    }
                }
                // runOnUiThread runs the action at once when already on the UI thread, as it is
                // from onCreate, and posts it otherwise.
                showAdapterOnUiThread();
            }
		} catch (Exception error) {
			error.printStackTrace();
		}
	}

    private void initViews(){
        ImageView backButton = (ImageView) this.findViewById(R.id.left_bnt);
        backButton.setOnClickListener(new CompanyContactsListBackListener(this));

        listView = (ListView) this.findViewById(R.id.contact_list);
        listView.setOnItemClickListener(new CompanyContactsItemClickListener(this));

        searchBox = (EditText) this.findViewById(R.id.contact_list_search_content);
        searchBox.setOnClickListener(new CompanyContactsSearchClickListener(this));
    }
    private void showAdapterOnUiThread(){
        runOnUiThread(new ShowAdapterRunnable(this));
    }
    
    private void startLoadThread(){
		NetworkLoadRunnable loaderRunnable = new NetworkLoadRunnable(this);
		Thread task = new Thread(loaderRunnable);
		task.start();
	}

}
