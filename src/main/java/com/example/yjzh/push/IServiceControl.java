/*
 * Binder interface with one call to start and one to stop the push service.
 */
package com.example.yjzh.push;

import android.os.IInterface;

public interface IServiceControl extends IInterface {
	void stopPushService();

	void startPushService();
}
