/*
 * Defines a Binder interface that carries one result, an int code plus two strings, across
 * processes. Stub is the receiving side: onTransact unpacks the parcel and calls the subclass's
 * onResult. Proxy is the sending side: it writes the same fields in the same order and blocks on
 * transact until the reply arrives. asInterface chooses between the local object and a Proxy. A
 * process-wide default implementation, set at most once, catches calls the remote side does not
 * handle.
 */
package com.sollalor.webview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICallbackFromMainToWeb extends IInterface {
    /**
     * Argument order is part of the wire format: the int goes first, then action, then data, and
     * both Proxy and Stub rely on that order.
     */
    void onResult(int responseCode, String action, String data) throws RemoteException;

    public abstract static class Stub extends Binder implements ICallbackFromMainToWeb {
        /**
         * Proxy writes this string as the interface token, and enforceInterface checks it on
         * arrival, so both processes must use the same string or the call fails with a
         * SecurityException.
         */
        private static final String DESCRIPTOR = "com.sollalor.webview.ICallbackFromMainToWeb";
        static final int TRANSACTION_onResult = 1;

        /**
         * Registering the descriptor lets queryLocalInterface return this object itself when a
         * caller in the same process asks for it.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder living in this process gives the Stub object
         * directly, so calls skip parceling. Any other binder is wrapped in a new Proxy.
         */
        public static ICallbackFromMainToWeb asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return iin != null && iin instanceof ICallbackFromMainToWeb ? (ICallbackFromMainToWeb)iin : new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads the fields in the order Proxy wrote them, and writeNoException lets the caller's
         * readException return normally. Unknown codes go to Binder's own handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case TRANSACTION_onResult:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    this.onResult(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                // Answers with the descriptor so a caller can check which interface this binder
                // implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICallbackFromMainToWeb {
            /**
             * Static field shared by every Proxy of this interface; only setDefaultImpl assigns
             * it.
             */
            public static ICallbackFromMainToWeb sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * The flags value 0 makes this a blocking call that waits for the reply. If transact
             * returns true, or no default is set, readException rethrows any exception the remote
             * side wrote. Otherwise the call is replayed on the default implementation. Both
             * parcels are recycled in finally, even when an exception is thrown.
             */
            public void onResult(int responseCode, String action, String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(responseCode);
                    _data.writeString(action);
                    _data.writeString(data);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
                    if (_status || ICallbackFromMainToWeb.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    ICallbackFromMainToWeb.Stub.getDefaultImpl().onResult(responseCode, action, data);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }

        /**
         * The first non-null impl is kept. A null impl changes nothing and returns false. A second
         * non-null call throws.
         */
        public static boolean setDefaultImpl(ICallbackFromMainToWeb impl) {
            if (ICallbackFromMainToWeb.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                ICallbackFromMainToWeb.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static ICallbackFromMainToWeb getDefaultImpl() {
            return ICallbackFromMainToWeb.Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * A no-op implementation. Its asBinder returns null, so passing it as a callback sends a null
     * binder.
     */
    class Default implements ICallbackFromMainToWeb {
        public void onResult(int responseCode, String action, String data) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
