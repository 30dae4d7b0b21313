/*
 * Receives reverse-geocode results for a map centre and rebuilds SendLocation's place list from
 * them. On success it replaces poiList with the nearby places, clears every isPano flag, and
 * inserts at index 0 an entry built from the address detail. That entry becomes selectedPoi and
 * the list is refreshed with true. Failed results leave the list and selection untouched, and
 * forward-geocode results are ignored.
 */
package com.example.yjzh.customserver.location;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class SendLocationGeocodeListener implements OnGetGeoCoderResultListener {
    final SendLocation activity;
    
    SendLocationGeocodeListener(SendLocation sendlocation) {
        super();
        activity = sendlocation;
    }

    public void onGetGeoCodeResult(GeoCodeResult geocoderesult) {
    }

    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reversegeocoderesult) {
            try{
        if(reversegeocoderesult.error == com.baidu.mapapi.search.core.SearchResult.ERRORNO.NO_ERROR) {
                activity.poiList = reversegeocoderesult.getPoiList();
            // The do-while clears the flag at each index and exits only through the branch once i
            // reaches the size. An empty list goes straight to inserting the centre entry.
            int i = 0;
            do {
                if(i >= activity.poiList.size()) {
                    // The address of the map centre goes first and is selected
                    PoiInfo poiinfo = new PoiInfo();
                    com.baidu.mapapi.search.geocode.ReverseGeoCodeResult.AddressComponent addresscomponent = reversegeocoderesult.getAddressDetail();
                    // The name joins district, street and number with no separator: "A", "B" and
                    // "12" give "AB12".
                    poiinfo.name = (new StringBuilder(String.valueOf(addresscomponent.district))).append(addresscomponent.street).append(addresscomponent.streetNumber).toString();
                    poiinfo.location = reversegeocoderesult.getLocation();
                    poiinfo.isPano = true;
                    activity.poiList.add(0, poiinfo);
                    activity.selectedPoi = poiinfo;
                    activity.refreshList(true);
                    return;
                }
                ((PoiInfo)activity.poiList.get(i)).isPano = false;
                i++;
            } while(true);
        }
         }catch(Exception e){
         e.printStackTrace();
         }
    }
}
