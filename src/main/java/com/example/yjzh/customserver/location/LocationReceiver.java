/*
 * Stores the city of each location fix on SearchLocation, where doSearch requires it before
 * searching; null fixes are skipped, and each later fix overwrites the earlier one.
 */
package com.example.yjzh.customserver.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationReceiver implements BDLocationListener
{
	final SearchLocation owner;
	public LocationReceiver(SearchLocation paramSearchLocation){owner = paramSearchLocation;}
	@Override
	public void onReceiveLocation(BDLocation location)
	{
		if (location != null)
		{
			try
			{
				String city = location.getCity();
				this.owner.city = city;
			}
			catch (Exception e)
			{
				e.getMessage();
			}
		}
	}
}
