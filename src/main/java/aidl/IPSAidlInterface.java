/*
 * This file is auto-generated.  DO NOT MODIFY.
 * Original file: aidl/IPSAidlInterface.aidl
 */
package aidl;

/**
 * Interface token written first into each call parcel by the proxy and checked by the stub; both
 * processes must use the same string or calls are rejected.
 */
public interface IPSAidlInterface extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements aidl.IPSAidlInterface {
        private static final java.lang.String DESCRIPTOR = "aidl.IPSAidlInterface";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface on it in this
            // process returns the stub itself.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an aidl.IPSAidlInterface interface,
         * generating a proxy if needed.
         */
        public static aidl.IPSAidlInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the stub's own process this finds the local object and calls go straight to
            // closeSdk; otherwise null comes back and a Proxy wraps the binder to send
            // transactions.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof aidl.IPSAidlInterface))) {
                return ((aidl.IPSAidlInterface) iin);
            }
            return new aidl.IPSAidlInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_closeSdk: {
                    // Throws SecurityException when the parcel does not start with this
                    // descriptor, before closeSdk runs.
                    data.enforceInterface(DESCRIPTOR);
                    this.closeSdk();
                    // Marks success in the reply, which the proxy's readException then reads.
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements aidl.IPSAidlInterface {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void closeSdk() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous; readException then rethrows any exception
                    // the other side wrote into the reply.
                    mRemote.transact(Stub.TRANSACTION_closeSdk, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels come from the pool through obtain and go back to it here, even
                    // when the call throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes count up from FIRST_CALL_TRANSACTION, so both sides must be built from the same
         * interface.
         */
        static final int TRANSACTION_closeSdk = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public void closeSdk() throws android.os.RemoteException;
}
