/*
 * Empties the search box on SearchLocation when the clear image is tapped; any exception is
 * printed and swallowed.
 */
package com.example.yjzh.customserver.location;

import android.view.View;

class ClearClickListener implements View.OnClickListener
{
	final SearchLocation owner;
	ClearClickListener(SearchLocation paramSearchLocation){owner = paramSearchLocation;}
	@Override
	public void onClick(View paramView)
	{
		try
		{
			this.owner.searchInput.setText("");
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}
}
