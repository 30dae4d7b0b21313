package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Baidu search stand-ins' own small table of places (no map service is reached): reverse
 * geocoding, keyword search and the located city are answered from it.
 */
public final class PlaceTable {
	/** name, address, city, district, street, street number, latitude, longitude */
	private static final Object[][] PLACES = {
			{ "天安门", "东长安街", "北京市", "东城区", "东长安街", "1号", 39.915119, 116.403963 },
			{ "国家博物馆", "东长安街16号", "北京市", "东城区", "东长安街", "16号", 39.905316, 116.407528 },
			{ "王府井百货", "王府井大街255号", "北京市", "东城区", "王府井大街", "255号", 39.914613, 116.417473 },
			{ "景山公园", "景山西街44号", "北京市", "西城区", "景山西街", "44号", 39.928232, 116.403298 },
			{ "北海公园", "文津街1号", "北京市", "西城区", "文津街", "1号", 39.931667, 116.395564 },
			{ "北京站", "毛家湾胡同甲13号", "北京市", "东城区", "毛家湾胡同", "甲13号", 39.909452, 116.433859 },
			{ "人民广场", "人民大道120号", "上海市", "黄浦区", "人民大道", "120号", 31.235929, 121.480539 },
			{ "外滩", "中山东一路", "上海市", "黄浦区", "中山东一路", "1号", 31.245106, 121.496815 },
	};

	private PlaceTable() {
	}

	/** the places within radius metres of a point, nearest first */
	public static List<PoiInfo> near(LatLng point, double radius) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Object[] row : PLACES) {
			if (distance(point, row) <= radius) {
				rows.add(row);
			}
		}
		Collections.sort(rows, (a, b) -> Double.compare(distance(point, a), distance(point, b)));
		List<PoiInfo> list = new ArrayList<PoiInfo>();
		for (Object[] row : rows) {
			list.add(poi(row));
		}
		return list;
	}

	/** the places of a city whose name or address holds the keyword */
	public static List<PoiInfo> search(String city, String keyword) {
		List<PoiInfo> list = new ArrayList<PoiInfo>();
		for (Object[] row : PLACES) {
			if ((city == null || row[2].equals(city) || ((String) row[2]).startsWith(city)) && matches(row, keyword)) {
				list.add(poi(row));
			}
		}
		return list;
	}

	/** the cities that have a place holding the keyword */
	public static List<CityInfo> citiesWith(String keyword) {
		List<CityInfo> list = new ArrayList<CityInfo>();
		List<String> seen = new ArrayList<String>();
		for (Object[] row : PLACES) {
			if (matches(row, keyword) && !seen.contains(row[2])) {
				seen.add((String) row[2]);
				CityInfo info = new CityInfo();
				info.city = (String) row[2];
				list.add(info);
			}
		}
		return list;
	}

	/** city, district, street and street number of the place nearest to a point */
	public static String[] nearestAddress(LatLng point) {
		Object[] nearest = PLACES[0];
		for (Object[] row : PLACES) {
			if (distance(point, row) < distance(point, nearest)) {
				nearest = row;
			}
		}
		return new String[] { (String) nearest[2], (String) nearest[3], (String) nearest[4], (String) nearest[5] };
	}

	private static boolean matches(Object[] row, String keyword) {
		return ((String) row[0]).contains(keyword) || ((String) row[1]).contains(keyword);
	}

	private static PoiInfo poi(Object[] row) {
		PoiInfo poi = new PoiInfo();
		poi.name = (String) row[0];
		poi.address = (String) row[1];
		poi.location = new LatLng((Double) row[6], (Double) row[7]);
		return poi;
	}

	/** metres between a point and a place, on a sphere */
	private static double distance(LatLng point, Object[] row) {
		double lat1 = Math.toRadians(point.latitude);
		double lat2 = Math.toRadians((Double) row[6]);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians((Double) row[7] - point.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
