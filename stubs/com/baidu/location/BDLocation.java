package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix (a device, not reached here).
 */
public class BDLocation {
	double latitude;
	double longitude;
	float radius;
	float direction;
	String city;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getDirection() {
		return direction;
	}

	public String getCity() {
		return city;
	}
}
