/*
 * Rebuilds the search results after each edit: the trimmed keyword is tested against every item of
 * allItems with matchesKeyword, and updateResults attaches a new adapter.
 */
package com.example.yjzh.personal.clouddisk;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.example.yjzh.customserver.CustomServiceMessage;

import java.util.ArrayList;

class SearchTextWatcher implements TextWatcher {
	final CloudDiskSearchActivity activity;

	SearchTextWatcher(CloudDiskSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			String keyword = s.toString().trim();
			// A new list each time leaves the old adapter's list untouched; a blank keyword such
			// as "  " yields an empty result.
			activity.searchResults = new ArrayList();
			if (!TextUtils.isEmpty(keyword)) {
				for (int i = 0; i < CloudDiskSearchActivity.allItems.size(); i++) {
					if (((CustomServiceMessage) CloudDiskSearchActivity.allItems.get(i))
							.matchesKeyword(keyword)) {
						activity.searchResults
								.add((CustomServiceMessage) CloudDiskSearchActivity.allItems
										.get(i));
					}
				}
			}

			activity.updateResults();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
