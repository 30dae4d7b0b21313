/*
 * Closes SearchLocation when its back image is tapped, without calling setResult.
 */
package com.example.yjzh.customserver.location;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
	final SearchLocation owner;
	FinishClickListener(SearchLocation paramSearchLocation){owner = paramSearchLocation;}
	@Override
	public void onClick(View paramView){owner.finish();}
}
