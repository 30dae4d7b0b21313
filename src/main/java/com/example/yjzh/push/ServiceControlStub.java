/*
 * Binder base that maps incoming transaction codes to IServiceControl calls. Code 1 starts and
 * code 2 stops the push service after the interface token is checked. The value equal to
 * IBinder.INTERFACE_TRANSACTION returns the descriptor string, and other codes go to Binder.
 */
package com.example.yjzh.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceControlStub extends Binder implements
		IServiceControl {


	public ServiceControlStub() {
		// Registering the descriptor lets queryLocalInterface return this object to callers in the
		// same process.
		attachInterface(this, "com.example.yjzh.push.Service_2");
	}

	public IBinder asBinder() {
		return this;
	}

	
	public boolean onTransact(int transactionCode, Parcel data, Parcel reply,
			int r) throws RemoteException {
		switch (transactionCode) {
		case 1: {
			data.enforceInterface("com.example.yjzh.push.Service_2");
			startPushService();
			reply.writeNoException();
			return true;
		}
		case 2: {
			data.enforceInterface("com.example.yjzh.push.Service_2");
			stopPushService();
			reply.writeNoException();
			return true;
		}
		case 1598968902: {
			reply.writeString("com.example.yjzh.push.Service_2");
			return true;
		}

		}
		return super.onTransact(transactionCode, data, reply, r);
	}
}
