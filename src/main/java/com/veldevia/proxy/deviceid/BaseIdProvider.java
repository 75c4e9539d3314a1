/*
 * Base class for reading device advertising ids from a vendor service. fetchIds binds the service
 * named by createServiceIntent, waits for its binder and hands it to parseBinder. Subclasses fill
 * in parseBinder with queryId, queryInt and queryFlag calls over raw Parcel transactions. The
 * result is cached in ids under the instance lock, so the four getters share one fetch, and
 * readOaid replaces the cache. Subclasses that read ids without a service override fetchIds
 * instead.
 */
package com.veldevia.proxy.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Base of the vendor id providers. A provider either names a vendor service
 * (createServiceIntent), bound here and read through parseBinder, or reads the ids itself
 * (fetchIds). The ids are read once and kept; readOaid reads them again.
 */
public abstract class BaseIdProvider {
    protected Context context;
    /** Package the vaid/aaid are asked for; unset until a provider falls back to its own. */
    protected String packageName;
    /** The app's id for vendors that scope ids by app (its package name). */
    protected String appId;
    /**
     * Cached result, set by the first getter or by readOaid; every getter reads from the same
     * object.
     */
    private IdResult ids;

    public BaseIdProvider(Context context) {
        this.context = context;
        this.appId = context == null ? null : context.getPackageName();
    }

    /**
     * The default null makes fetchIds return an empty result, whose supported is false, without
     * binding anything.
     */
    protected Intent createServiceIntent() {
        return null;
    }

    /**
     * The default gives an empty result. Overrides must cope with a null binder, which arrives
     * when the service did not connect in time.
     */
    protected IdResult parseBinder(IBinder binder) {
        return new IdResult();
    }

    /**
     * Binds the vendor service, waits at most 1.5 s for it and reads the ids; without the service
     * the result says unsupported.
     */
    protected IdResult fetchIds() {
        Intent intent = createServiceIntent();
        if (intent == null || context == null) {
            return new IdResult();
        }
        // The one-element array and the latch let the connection callback hand the binder back to
        // the thread waiting in this method.
        final IBinder[] holder = new IBinder[1];
        final CountDownLatch connected = new CountDownLatch(1);
        ServiceConnection connection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                holder[0] = service;
                connected.countDown();
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound = false;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (bound) {
                // Waits up to 1500 ms. On timeout, holder stays null and parseBinder gets null, so
                // the result comes out empty instead of failing.
                connected.await(1500, TimeUnit.MILLISECONDS);
            }
            IdResult result = parseBinder(holder[0]);
            // A subclass returning null is replaced with an empty result, so the getters never
            // dereference null from here.
            return result == null ? new IdResult() : result;
        } catch (Throwable e) {
            ExceptionReporter.getInstance().report(e);
            return new IdResult();
        } finally {
            // Unbinds only after a successful bind, and only after parseBinder has finished its
            // transactions, because finally runs after the return value is computed.
            if (bound) {
                try {
                    context.unbindService(connection);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Fetches lazily once. It is synchronized so that concurrent getters wait for one fetch
     * instead of binding twice.
     */
    private synchronized IdResult ids() {
        if (ids == null) {
            ids = fetchIds();
        }
        return ids;
    }

    public synchronized String getOaid() {
        return ids().oaid;
    }

    public synchronized String getVaid() {
        return ids().vaid;
    }

    public synchronized String getUdid() {
        return ids().udid;
    }

    public synchronized String getAaid() {
        return ids().aaid;
    }

    /** Reads the ids again (the OAID can be reset by the user) and returns the OAID. */
    protected synchronized String readOaid() {
        // Replaces the cached result, so later getters also return the newly read ids.
        ids = fetchIds();
        return ids.oaid;
    }

    /** Calls a transaction of an AIDL interface that answers a string; null when it fails. */
    protected String queryId(String key, IBinder binder, String descriptor, int code, String... args) {
        Parcel reply = transact(key, binder, descriptor, code, args);
        if (reply == null) {
            return null;
        }
        // transact has already consumed any exception header, so the first value read is the
        // answer. The reply is recycled here because transact leaves it to the caller.
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    /** As queryId, for an int answer; 0 when it fails. */
    protected int queryInt(String key, IBinder binder, String descriptor, int code) {
        Parcel reply = transact(key, binder, descriptor, code);
        if (reply == null) {
            return 0;
        }
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    /** As queryId, for a boolean answer; false when it fails. */
    protected boolean queryFlag(String key, IBinder binder, String descriptor, int code) {
        // Any nonzero int counts as true, and a failed query counts as false.
        return queryInt(key, binder, descriptor, code) != 0;
    }

    /**
     * Writes the interface token and then each string argument in order. It returns the reply
     * positioned after readException, for the caller to recycle, or null on any failure.
     */
    private Parcel transact(String key, IBinder binder, String descriptor, int code, String... args) {
        if (binder == null) {
            return null;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            for (String arg : args) {
                data.writeString(arg);
            }
            binder.transact(code, data, reply, 0);
            // If the service wrote an exception into the reply, this throws, so the catch turns it
            // into a null result.
            reply.readException();
            return reply;
        } catch (Throwable e) {
            Log2.logMessage("query " + key + " failed");
            ExceptionReporter.getInstance().report(e);
            // The reply is recycled only on failure; on success the caller owns it.
            reply.recycle();
            return null;
        } finally {
            data.recycle();
        }
    }
}
