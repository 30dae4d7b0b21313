/*
 * Starts a search on SearchLocation from the keyboard; returning true consumes the action so the
 * editor skips its default handling, while any other action returns false and passes through.
 */
package com.example.yjzh.customserver.location;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener
{
	final SearchLocation owner;
	SearchEditorActionListener(SearchLocation paramSearchLocation){owner = paramSearchLocation;}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// 3 is the IME search action, 66 the enter key
		if ((actionId == 3) ||
				((event != null) && (event.getKeyCode() == 66)))
		{
			this.owner.doSearch();
			return true;
		}
		return false;
	}
}
