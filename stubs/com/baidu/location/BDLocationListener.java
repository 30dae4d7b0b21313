package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener (a device, not reached here).
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
