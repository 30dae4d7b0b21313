/*
 * Returns the tapped search result to the caller: the point at that list position is saved, its
 * latitude and longitude go out as "lat" and "lng", and the activity closes.
 */
package com.example.yjzh.customserver.location;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;

class PoiItemClickListener implements AdapterView.OnItemClickListener
{
	final SearchLocation owner;
	
	PoiItemClickListener(SearchLocation paramSearchLocation){owner = paramSearchLocation;}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		try
		{
			owner.selectedPoi = (PoiInfo)owner.poiList.get(position);
			Intent localIntent = new Intent();
			localIntent.putExtra("lat", owner.selectedPoi.location.latitude);
			localIntent.putExtra("lng", owner.selectedPoi.location.longitude);
			// Result code 1 equals Activity.RESULT_FIRST_USER; SendLocation.onActivityResult
			// checks only the request code and the intent.
			owner.setResult(1, localIntent);
			owner.finish();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
