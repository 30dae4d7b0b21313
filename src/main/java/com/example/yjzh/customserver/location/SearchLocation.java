/*
 * Searches points of interest by keyword inside the user's current city and returns a tapped
 * result to the caller. onCreate starts a location client, whose LocationReceiver fills city on
 * each fix, and a POI search that reports back to this activity. The confirm view and the keyboard
 * action both call doSearch, which checks the input and the city before requesting the first page.
 * onGetPoiResult swaps in the returned list and rebuilds the adapter, and PoiItemClickListener
 * reads poiList by position.
 */
package com.example.yjzh.customserver.location;

import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.example.yjzh.bll.BaseActivity;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchLocation extends BaseActivity implements OnGetPoiSearchResultListener
{
	EditText searchInput;
	TextView confirmView;
	private ListView resultList;
	/**
	 * Replaced by the search's own list on each successful result. PoiItemClickListener indexes it
	 * by list position, so it has to be the list the current adapter was built over.
	 */
	List poiList = new ArrayList();
	private SendLocationPoiAdapter resultAdapter;
	/**
	 * Null until the first fix reaches LocationReceiver; doSearch refuses to search while it is
	 * null or empty.
	 */
	String city;
	PoiInfo selectedPoi;
	private PoiSearch poiSearch = null;
	LocationClient locationClient;
	public LocationReceiver locationListener = new LocationReceiver(this);
	
	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setContentView(R.layout.search_location);
		initLocation();
		initViews();
	}
	
	private void initLocation()
	{
		this.locationClient = new LocationClient(this);
		this.locationClient.registerLocationListener(this.locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		// Fixes repeat every 1000 ms in high-accuracy mode with address data, which is what lets
		// LocationReceiver read getCity; coordinates are in bd09ll.
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();
		
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
	}
	
	/**
	 * true always builds a new adapter over the current poiList, which onGetPoiResult needs after
	 * replacing that list. false builds one only if none exists and otherwise just notifies the
	 * existing adapter.
	 */
	private void refreshList(boolean refresh)
	{
		try
		{
			if (refresh)
			{
				this.resultAdapter = new SendLocationPoiAdapter(this, this.poiList);
				this.resultList.setAdapter(this.resultAdapter);
			}
			else if (this.resultAdapter == null)
			{
				this.resultAdapter = new SendLocationPoiAdapter(this, this.poiList);
				this.resultList.setAdapter(this.resultAdapter);
			}
			else
			{
				this.resultAdapter.notifyDataSetChanged();
			}
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}
	
	private void initViews()
	{
		((ImageView)findViewById(R.id.left_bnt)).setOnClickListener(new FinishClickListener(this));
		this.resultList = ((ListView)findViewById(R.id.send_location_list));
		this.resultList.setOnItemClickListener(new PoiItemClickListener(this));
		this.searchInput = ((EditText)findViewById(R.id.friend_add_search_edittext));
		this.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		this.confirmView = ((TextView)findViewById(R.id.send_location_confirm_textview));
		this.confirmView.setOnClickListener(new SearchClickListener(this));
		((ImageView)findViewById(R.id.send_image_Cancel)).setOnClickListener(new ClearClickListener(this));
	}
	
	@Override
	protected void onDestroy()
	{
		// Releases the search and stops the repeating location updates before teardown, so
		// LocationReceiver gets no more fixes.
		this.poiSearch.destroy();
		this.locationClient.stop();
		super.onDestroy();
	}
	
	final void doSearch() 
	{
		try
		{
			// The input check runs before the city check, so an empty query is reported even while
			// no city is known yet.
			if (this.searchInput.getText().toString().length() <= 0)
			{
				Toast.makeText(this, "请输入搜索内容!", Toast.LENGTH_LONG).show();
			}
			else if (this.city == null || this.city.length() <= 0)
			{
				Toast.makeText(this, "没有定位到所在城市!", Toast.LENGTH_LONG).show();
			}
			else
			{
				InputMethodManager imm = (InputMethodManager)getSystemService("input_method");
			    imm.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
			    
			    PoiCitySearchOption option = new PoiCitySearchOption();
			    // Only page 0 is ever requested here, so the list shows just the first page of
			    // results.
			    option.city(this.city).keyword(this.searchInput.getText().toString()).pageNum(0);
			    this.poiSearch.searchInCity(option);
			}
		}
		catch(Exception e)
		{
			// Any exception during the checks or the request gets the same short toast that the
			// detail callback uses on failure.
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetPoiResult(PoiResult result)
	{
		// A null result and a not-found error both return here before poiList is touched, so the
		// previous results stay on screen.
		if ((result == null) || (result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND))
		{
			Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR)
		{
			this.poiList = result.getAllPoi();
			for (int i = 0; i < this.poiList.size(); i++) {
				((PoiInfo)this.poiList.get(i)).isPano = false;
			}
			refreshList(true);
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD)
		{
			String strInfo = "在";
			List<CityInfo> localList = result.getSuggestCityList();
			Iterator<CityInfo> localIterator = localList.iterator();
			while (localIterator.hasNext())
			{
				CityInfo localCityInfo = (CityInfo)localIterator.next();
				// Each suggested city is appended with a trailing comma, so cities A and B give
				// the prefix, then "A,B,", then the suffix.
				strInfo = strInfo + localCityInfo.city + ",";
			}
			strInfo = strInfo + "找到结果";
			Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult result) {}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result)
	{
	    // Shows name and address on success and a short toast otherwise; nothing in this activity
	    // sends a detail request.
	    if (result.error != SearchResult.ERRORNO.NO_ERROR)
	    {
	      Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
	    }
	    else
	    {
	      Toast.makeText(this, result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT).show();
	    }
	}
}
