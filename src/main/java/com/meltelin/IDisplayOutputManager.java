package com.meltelin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for a display output service, reached through the descriptor string used in
 * asInterface and the proxy.
 */
public interface IDisplayOutputManager extends IInterface
{
    int setDisplayOutputMode(int p0, int p1) throws RemoteException;

    public abstract static class Stub extends Binder implements IDisplayOutputManager
    {
        /**
         * Returns null for a null binder. A binder in the same process hands back its local object
         * directly; any other binder is wrapped in a Proxy that marshals calls.
         */
        public static IDisplayOutputManager asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.meltelin.IDisplayOutputManager");
            if (queryLocalInterface != null && queryLocalInterface instanceof IDisplayOutputManager) {
                return (IDisplayOutputManager)queryLocalInterface;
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

            Proxy(final IBinder mRemote) {
                // -1 marks the cached version as not yet known.
                this.mCachedVersion = -1;
                this.mRemote = mRemote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public int setDisplayOutputMode(final int n, final int n2) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    // The token must match the descriptor the remote side checks, or the call is
                    // rejected. The two ints follow in this order, and the service reads them in
                    // the same order.
                    obtain.writeInterfaceToken("com.meltelin.IDisplayOutputManager");
                    obtain.writeInt(n);
                    obtain.writeInt(n2);
                    // Transaction code 5 must match the service's numbering. If transact returns
                    // false and a default implementation is set, the call goes to that
                    // implementation instead of reading a reply.
                    if (!this.mRemote.transact(5, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setDisplayOutputMode(n, n2);
                    }
                    // Rethrows any exception the service wrote before the int result is read.
                    obtain2.readException();
                    return obtain2.readInt();
                }
                finally {
                    // Both parcels are recycled on every path, including the early return and
                    // exceptions.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
