/*
 * Defines a Binder interface through which one process asks another to perform an action named by
 * a string, with one string parameter. It also passes an ICallbackFromMainToWeb binder so the
 * receiver can report back. The Proxy and Stub pair marshals the call in the same way as the
 * callback interface: the Proxy writes the token, two strings and a binder, blocks on transact,
 * and falls back to a once-only default implementation. The Stub turns the received binder back
 * into a callback object before dispatching.
 */
package com.sollalor.webview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWebToMain extends IInterface {
    /**
     * callback may be null. Proxy then writes a null binder, and the receiving Stub passes null on
     * to the implementation.
     */
    void handleWebAction(String action, String param, ICallbackFromMainToWeb callback) throws RemoteException;

    public abstract static class Stub extends Binder implements IWebToMain {
        private static final String DESCRIPTOR = "com.sollalor.webview.IWebToMain";
        /**
         * Value 1 is the first code available for user-defined transactions. Stub and Proxy must
         * agree on it.
         */
        static final int TRANSACTION_handleWebAction = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IWebToMain asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // Same selection as the callback interface: same-process callers get the Stub
                // itself, and remote callers get a Proxy around the binder.
                return iin != null && iin instanceof IWebToMain ? (IWebToMain)iin : new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads the fields in the order the Proxy wrote them: action, param, then the callback
         * binder.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case TRANSACTION_handleWebAction:
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // If the callback object lives in this process, this yields the object itself.
                    // Otherwise it yields a callback Proxy, whose onResult becomes a transaction
                    // back to the sender.
                    ICallbackFromMainToWeb _arg2 = ICallbackFromMainToWeb.Stub.asInterface(data.readStrongBinder());
                    this.handleWebAction(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IWebToMain {
            /**
             * Static field shared by every Proxy of this interface; only setDefaultImpl assigns
             * it.
             */
            public static IWebToMain sDefaultImpl;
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
             * Blocks until the remote handleWebAction returns. A null callback is written as a
             * null binder rather than dereferenced.
             */
            public void handleWebAction(String action, String param, ICallbackFromMainToWeb callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(action);
                    _data.writeString(param);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_handleWebAction, _data, _reply, 0);
                    // If the remote side did not handle the code and a default exists, the call is
                    // repeated locally with the same three arguments. Otherwise readException
                    // surfaces any remote exception.
                    if (_status || IWebToMain.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    IWebToMain.Stub.getDefaultImpl().handleWebAction(action, param, callback);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }

        /**
         * Keeps only the first non-null impl. A null impl returns false, and a repeat non-null
         * call throws IllegalStateException.
         */
        public static boolean setDefaultImpl(IWebToMain impl) {
            if (IWebToMain.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                IWebToMain.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IWebToMain getDefaultImpl() {
            return IWebToMain.Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * A no-op fallback whose asBinder is null, so it cannot be reached from another process
     * through its binder.
     */
    class Default implements IWebToMain {
        public void handleWebAction(String action, String param, ICallbackFromMainToWeb callback) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
