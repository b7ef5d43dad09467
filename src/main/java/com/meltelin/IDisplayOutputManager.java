/*
 * Client side of a Binder interface with one call, which passes a display id and a mode and
 * returns an int. asInterface returns the in-process implementation when the binder has one.
 * Otherwise it wraps the binder in a Proxy, which writes the arguments into a Parcel, sends
 * transaction 5 and reads the result.
 */
package com.meltelin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDisplayOutputManager extends IInterface
{
    int setDisplayOutputMode(int displayId, int mode) throws RemoteException;

    public abstract static class Stub extends Binder implements IDisplayOutputManager
    {
        public static IDisplayOutputManager asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            // The same descriptor string is written as the interface token in
            // setDisplayOutputMode, so the two must change together.
            final IInterface localInterface = binder.queryLocalInterface("com.meltelin.IDisplayOutputManager");
            if (localInterface instanceof IDisplayOutputManager) {
                return (IDisplayOutputManager)localInterface;
            }
            return new Proxy(binder);
        }

        public static IDisplayOutputManager getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements IDisplayOutputManager
        {
            public static IDisplayOutputManager sDefaultImpl;
            private int mCachedVersion;
            private IBinder mRemote;

            Proxy(final IBinder remote) {
                this.mCachedVersion = -1;
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public int setDisplayOutputMode(final int displayId, final int mode) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.meltelin.IDisplayOutputManager");
                    data.writeInt(displayId);
                    data.writeInt(mode);
                    // transact returns false when the remote did not handle the code. Only then,
                    // and only if a default implementation was set, is the call handed to that
                    // implementation instead.
                    if (!this.mRemote.transact(5, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setDisplayOutputMode(displayId, mode);
                    }
                    // This rethrows any exception the remote wrote into the reply before the int
                    // result is read.
                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    // Both parcels are recycled on every exit path, including the delegated return
                    // and a thrown exception.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
