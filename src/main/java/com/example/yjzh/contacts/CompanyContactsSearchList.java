/*
 * Search screen for company contacts. Each non-empty edit of the box calls searchContacts, which
 * starts a CompanyContactsFetcher thread with the keyword. showResults posts SearchAdapterRunnable
 * to build an adapter over results. Taps are routed by SearchItemClickListener the same way as on
 * the main list.
 */
package com.example.yjzh.contacts;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.contacts.adapter.CompanyContactAdapter;
import com.taihe.school.im.R;

import java.util.List;

public class CompanyContactsSearchList extends BaseActivity {

	ListView listView;
	CompanyContactAdapter adapter;
				
	/**
	 * Read by SearchAdapterRunnable and SearchItemClickListener; nothing in this class assigns it.
	 */
	List results;
	
    private EditText searchBox;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_contact_list_view);
		initViews();
	}
	
    private void initViews(){
        ImageView backButton = (ImageView) this.findViewById(R.id.left_bnt);
        backButton.setOnClickListener(new SearchBackClickListener(this));

        listView = (ListView) this.findViewById(R.id.contact_list);
        listView.setOnItemClickListener(new SearchItemClickListener(this));

        searchBox = (EditText) this.findViewById(R.id.contact_list_search_content);
        searchBox.addTextChangedListener(new SearchTextWatcher(this));
    }

    final void showResults() {
		// The adapter is built from results on the UI thread, so this can be called from a fetch
		// thread.
		runOnUiThread(new SearchAdapterRunnable(this));
	}

    /**
     * Each call starts its own thread, so fast typing can run several fetches at once, and they
     * may finish in any order.
     */
    final void searchContacts(String keyword) {
		CompanyContactsFetcher fetcher = new CompanyContactsFetcher(this, keyword);
		Thread task = new Thread(fetcher);
		task.start();
	}
	
}
