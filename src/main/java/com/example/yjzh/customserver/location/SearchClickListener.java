/*
 * Runs SearchLocation.doSearch when the confirm text view is tapped, the same path as the keyboard
 * search action.
 */
package com.example.yjzh.customserver.location;

import android.view.View;

class SearchClickListener implements View.OnClickListener
{
	final SearchLocation owner;
	SearchClickListener(SearchLocation paramSearchLocation){owner = paramSearchLocation;}
	@Override
	public void onClick(View v){owner.doSearch();}
}
