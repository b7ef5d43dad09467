/*
 * Stand-in for the device's "display_output" binder service, which the launcher reaches through
 * android.os.DisplayOutputManager. It is not the device's service: it answers transaction 5
 * (setDisplayOutputMode) by keeping the mode each display was set to, and answers with that mode.
 * Tests register it with Robolectric's ShadowServiceManager.
 */
package com.meltelin;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.SparseIntArray;

public class DisplayOutputService extends IDisplayOutputManager.Stub {
	private static final int TRANSACTION_setDisplayOutputMode = 5;
	private final SparseIntArray modes = new SparseIntArray();

	@Override
	public int setDisplayOutputMode(int display, int mode) {
		modes.put(display, mode);
		return modes.get(display);
	}

	public int getDisplayOutputMode(int display) {
		return modes.get(display, -1);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code != TRANSACTION_setDisplayOutputMode) {
			return super.onTransact(code, data, reply, flags);
		}
		data.enforceInterface(IDisplayOutputManager.class.getName());
		int display = data.readInt();
		int result = setDisplayOutputMode(display, data.readInt());
		reply.writeNoException();
		reply.writeInt(result);
		return true;
	}

	@Override
	public android.os.IBinder asBinder() {
		return this;
	}
}
