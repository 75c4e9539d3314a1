/*
 * Collects device, app, network, storage and runtime facts for an Android app through one
 * process-wide instance that holds the application context. Most getters query platform services
 * either directly or through the Reflect helper. They swallow every failure and return a fixed
 * fallback such as "-1", "none", -1L, null or false instead of throwing. A persistent identifier
 * is kept in memory and in a cache file under a static lock. The advertising identifier is fetched
 * by binding to a service and blocking a worker thread for the binder. Network naming feeds the
 * coarser network-type string, and the storage report relies on the external-storage path lookup.
 */
package device.info;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.StatFs;
import android.text.TextUtils;

import com.veldevia.proxy.deviceid.Log2;
import com.veldevia.proxy.deviceid.StringTable;
import sdk.core.commons.keys.ServiceKeys;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Only getInstance creates an instance. The constructor keeps the application context rather than
 * the caller's context, so the singleton never holds an activity.
 */
public class DeviceInfo {

    private Context context;

    /**
     * Filled by getAdvertisingId on success and reused afterwards. It stays null or empty after a
     * failed lookup, so the next call tries the binding again.
     */
    private String advertisingId;

    /**
     * In-memory copy of the identifier from getCachedId. Once it is non-empty, the cache file is
     * not read again for the rest of the instance's life.
     */
    private String cachedId = null;


    private static DeviceInfo instance;

    /**
     * Shared monitor for getCachedId. It is static, so every reader and writer of the cache file
     * in the process is serialized.
     */
    private static final byte[] lock = new byte[0];

    /**
     * Finds the first running process whose name equals this package and reports whether its
     * importance is exactly foreground. It gives false when no process list is available, no
     * process matches, or any call throws.
     */
    @SuppressWarnings("deprecation")
    private static boolean isInForeground(Context context) {
        boolean isInForeGround = false;
        try {
            Context applicationContext = context.getApplicationContext();
            ActivityManager am = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> apps;
            if (am != null) {
                apps = am.getRunningAppProcesses();
                if (apps != null && !apps.isEmpty()) {
                    String packageName = context.getPackageName();
                    for (RunningAppProcessInfo app : apps) {
                        if (app.processName.equals(packageName)) {
                            isInForeGround = (RunningAppProcessInfo.IMPORTANCE_FOREGROUND == app.importance);
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        return isInForeGround;
    }


    /**
     * Hands the binder from the service-connection callback to a thread blocked in awaitBinder
     * through a queue. This lets a worker thread wait for the bind to finish.
     */
    private class BinderWaiter implements ServiceConnection {

        private final BlockingQueue<IBinder> queue = new LinkedBlockingQueue<IBinder>();

        /**
         * Guards against a second awaitBinder call: each waiter can be consumed once, and a repeat
         * call throws IllegalStateException.
         */
        boolean taken = false;

        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                queue.put(binder);
            } catch (Throwable e) {
            }
        }

        public void onServiceDisconnected(ComponentName name) {
        }

        /**
         * Waits at most 1500 ms and returns null on timeout. A disconnect never puts anything on
         * the queue, so a disconnect does not wake the waiter.
         */
        public IBinder awaitBinder() throws InterruptedException {
            if (taken) {
                throw new IllegalStateException();
            }
            taken = true;
            return queue.poll(1500, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Calls SystemProperties.get by reflection because that class is not public API. The result is
     * "" when the call fails or returns null, so callers can test the result with
     * TextUtils.isEmpty.
     */
    @SuppressWarnings("unchecked")
    private String getSystemProperty(String propName) {
        String line = "";
        try {
            Object obj = Reflect.invokeStatic("android.os.SystemProperties", "get", new Object[]{propName});
            if (obj != null) {
                line = String.valueOf(obj);
            }
        } catch (Throwable e) {
        }
        return line;
    }

    /**
     * Runs a reflective static call named by the string table, preferring the calling thread. It
     * falls back to posting the call to the main thread and blocking until the result is back.
     */
    public static Object runOnMainThread() {

        final Reflect.ReflectTask<Void, Object> invokeTask = new Reflect.ReflectTask<Void, Object>() {
            @Override
            public Object run(Void param) {
                try {
                    String proc = StringTable.getString(15);
                    String method = StringTable.getString(16);
                    return Reflect.invokeStatic(proc, method, new Object[0]);

                } catch (Throwable e) {

                }
                return null;
            }
        };

        final Object threadLock = new Object();
        long threadIdCurrent = Thread.currentThread().getId();
        long threadIdMainLooper = Looper.getMainLooper().getThread().getId();
        // On the main thread the direct result is always returned, even null. On SDK 18 or higher
        // a worker thread first tries the call directly and only goes through the main thread when
        // that call gives null. Below 18 a worker always uses the main thread.
        if (threadIdCurrent == threadIdMainLooper || Build.VERSION.SDK_INT >= 18) {
            Object obj = invokeTask.run(null);
            if (obj != null || threadIdCurrent == threadIdMainLooper) {
                return obj;
            }
        }
        final Object[] result = new Object[1];
        // The lock is taken before the message is posted. The handler's synchronized block
        // therefore cannot run, or call notify, until wait has released the monitor, so the
        // notification cannot be missed.
        synchronized (threadLock) {
            MainHandler.sendMessage(0, new Handler.Callback() {
                public boolean handleMessage(Message msg) {

                    synchronized (threadLock) {
                        try {
                            result[0] = invokeTask.run(null);
                        } catch (Throwable e) {
                        }
                        try {
                            threadLock.notify();
                        } catch (Throwable e) {
                        }
                    }
                    // Returning false leaves the message to MainHandler's normal handling after
                    // this callback.
                    return false;
                }
            });
            try {
                threadLock.wait();
            } catch (Throwable e) {
            }
        }
        return result[0];
    }

    /**
     * Hashes an identifier through HexCodec and replaces it with the hex text of the digest when
     * the identifier contains a hyphen or is shorter than 40 characters. Null or empty input is
     * returned unchanged, and so is the original value if hashing throws. A 36-character random
     * UUID string, which has hyphens, is therefore always hashed.
     */
    private String normalizeId(String id) {
        if(!TextUtils.isEmpty(id)) {
            if (id.contains("-") || id.length() < 40) {
                try {
                    id = HexCodec.toHex(HexCodec.digest(id));
                } catch (Throwable e) {
                }
            }
        }
        return id;
    }

    /**
     * Resolves the identifier in order: memory cache, then a char array stored in the ".mdk" cache
     * file, then a fresh random UUID. The UUID is normalized and written back to the file. The
     * whole lookup runs under the static lock, so concurrent callers see the same value.
     */
    public String getCachedId() {
        synchronized (lock) {
            if (!TextUtils.isEmpty(cachedId)) {
                return cachedId;
            }
            String id = null;
            File file = DeviceUtils.getCacheFile(context, ".mdk");
            if (file.exists()) {
                try {
                    FileInputStream fis = new FileInputStream(file);
                    ObjectInputStream ois = new ObjectInputStream(fis);
                    Object obj = ois.readObject();
                    // The file stores a char array rather than a String. Any other object, a
                    // corrupt stream or a read error leaves id null, and the method falls through
                    // to generating a new one.
                    if (obj != null && obj instanceof char[]) {
                        id = String.valueOf((char[]) obj);
                    }
                    ois.close();
                } catch (Throwable e) {
                }
                // Values read from the file are normalized again, so a stored raw value is still
                // turned into the hashed form before use.
                id = normalizeId(id);
                if (!TextUtils.isEmpty(id)) {
                    cachedId = id;
                    return id;
                }
            }
            // A write failure is ignored. The new identifier still lives in memory for this
            // instance, but a later process will generate a different one.
            try {
                id = normalizeId(UUID.randomUUID().toString());
                FileOutputStream fos = new FileOutputStream(file);
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(id.toCharArray());
                oos.flush();
                oos.close();
            } catch (Throwable e) {
            }
            cachedId = id;
            return id;
        }
    }

    /**
     * Reads the telephony network type by reflection and compares it with a single code. It
     * returns false when the service is missing or the call fails.
     */
    private boolean isLteNetwork() {
        Object nw = getSystemService2(Context.TELEPHONY_SERVICE);
        if (nw == null) return false;
        try {

            int v = (Integer)Reflect.invokeMethod(nw, "getNetworkType");
            if (v == 13) {
                return true;
            }
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * Treats the mobile network as 3G when the telephony type code is in the listed set. It
     * returns false when the service is unavailable or the reflective call throws.
     */
    private boolean is3GNetwork() {
        Object nw = getSystemService2(Context.TELEPHONY_SERVICE);
        if (nw != null) {
            try {
                int v = (Integer)Reflect.invokeMethod(nw, "getNetworkType");
                if (v == 5 || v == 6 || (v >= 8 && v <= 10) || v == 3 || v == 14 || v == 12 || v == 15 || v == 13) {
                    return true;
                }
            } catch (Throwable e) {
            }
        }
        return false;
    }

    private DeviceInfo(Context context) {
        this.context = context.getApplicationContext();

    }

    /**
     * Lazily creates the singleton under the class monitor. A first call with a null context
     * returns null and creates nothing, and later contexts are ignored once the instance exists.
     */
    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null &&
                context != null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }


    public int getSdkType() {
        return 1;
    }


    /**
     * Returns null without any lookup when isUpload is false. It must run off the main thread: the
     * service-connection callback is delivered on the main thread, so blocking that thread in
     * awaitBinder could only end in the timeout.
     */
    public String getAdvertisingId(boolean isUpload) throws Throwable {

        if (!isUpload) {
            return null;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new Throwable("Do not call this function from the main thread !");
        }
        if (!TextUtils.isEmpty(advertisingId)) {
            return advertisingId;
        }
        Intent adIntent = new Intent("com.google.android.gms.ads.identifier.service.START");
        adIntent.setPackage("com.google.android.gms");
        BinderWaiter connection = new BinderWaiter();
        try {
            // The binder call writes the interface token and then transaction code 1 with no
            // arguments. It reads a possible remote exception before reading the string reply. Any
            // failure, including a null binder after the 1500 ms timeout, leaves advertisingId
            // unchanged.
            context.bindService(adIntent, connection, Context.BIND_AUTO_CREATE);
            IBinder binder = connection.awaitBinder();
            if (binder != null) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String str = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
                data.writeInterfaceToken(str);
                binder.transact(1, data, reply, 0);
                reply.readException();
                advertisingId = reply.readString();
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable e) {
        } finally {
            // Unbinding runs in finally, so the connection is released after success, timeout or
            // error alike.
            context.unbindService(connection);
        }
        return advertisingId;
    }


    /**
     * These fallback getters ignore isUpload and return fixed values: null for the id, name,
     * serial and info map, and "-1" for the code.
     */
    public String getFallbackId(boolean isUpload) {
        return null;
    }


    public String getFallbackName(boolean isUpload) {
        return null;
    }


    public String getFallbackSerial(boolean isUpload) {
        return null;
    }

    public String getFallbackCode(boolean isUpload) {
        return "-1";
    }


    public HashMap<String,Object> getFallbackInfo(boolean isUpload, boolean location) {
        return null;
    }


    /**
     * Calls the telephony method named by the string table through reflection. It returns "-1"
     * when there is no telephony service, the result is empty, or the call throws.
     */
    public String getDeviceId() {
        String deviceId = "-1";
        try {
            Object tm = getSystemService2(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "-1";
            }
            String methodName = StringTable.getString(12);
            String tmp = (String)Reflect.invokeMethod(tm, methodName);
            if (!TextUtils.isEmpty(tmp)) {
                deviceId = tmp;
            }
        } catch (Throwable e) {
        }
        return deviceId;
    }

    public String getDeviceModel() {
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            model = model.trim();
        }
        return model;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /**
     * On SDK 23 and above it calls checkSelfPermission by reflection; below that it asks the
     * package manager about this package. Any reflective failure leaves the result at -1, so the
     * permission is reported as not granted.
     */
    public boolean hasPermission(String permission) throws Throwable {
        int result = -1;
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Integer tmp = (Integer) Reflect.invokeMethod(context, "checkSelfPermission", permission);
                if (tmp != null) {
                    result = tmp.intValue();
                }
            } catch (Throwable e) {
            }
        } else {
            result = context.getPackageManager().checkPermission(permission, getPackageName());
        }
        if (result != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    public String getOsVersion() {
        try {
            return Build.VERSION.RELEASE;
        } catch (Throwable e) {
        }
        return null;
    }

    public int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public Object getSystemService2(String service) {
        try {
            return context.getSystemService(service);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Always gives the value of getFallbackCode, which is currently "-1" whether or not upload is
     * enabled.
     */
    public String getSerial() {
        return getFallbackCode(ServiceKeys.isUploadEnabled());
    }


    /**
     * Needs the network-state permission. It gives "none" when the permission is missing, no
     * active network is available, or any step throws; exceptions are logged. Connection type 0 is
     * split into "4G", "3G" or "2G" by the two telephony helpers, which are checked in that order.
     * Unlisted types give their number as text, for example type 17 gives "17".
     */
    public String getNetworkTypeName() {
        try {

            if (hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
                Object nw = getSystemService2(Context.CONNECTIVITY_SERVICE);
                if (nw != null) {
                    ConnectivityManager cm = (ConnectivityManager)nw;
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if (info != null && info.isAvailable()) {
                        switch (info.getType()) {
                            case 0:
                                if (isLteNetwork()) {
                                    return "4G";
                                } else {
                                    return (is3GNetwork()) ? "3G" : "2G";
                                }
                            case 1:
                                return "wifi";
                            case 6:
                                return "wimax";
                            case 7:
                                return "bluetooth";
                            case 8:
                                return "dummy";
                            case 9:
                                return "ethernet";
                            default:
                                return String.valueOf(info.getType());
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Log2.logException(e);
        }
        return "none";
    }


    /**
     * Collapses the name from getNetworkTypeName to lower-case categories. "4G" becomes "4g", and
     * "ethernet" or a numeric type passes through unchanged. It gives "none" for "none", empty
     * text or any failure.
     */
    public String getNetworkType() {
        try {
            String netType = getNetworkTypeName().toLowerCase();
            if(!TextUtils.isEmpty(netType) && !"none".equals(netType)) {
                if (netType.startsWith("wifi")) {
                    return "wifi";
                }
                if (netType.startsWith("4g")) {
                    return "4g";
                }
                if (netType.startsWith("3g")) {
                    return "3g";
                }
                if (netType.startsWith("2g")) {
                    return "2g";
                }
                if(netType.startsWith("bluetooth")) {
                    return "bluetooth";
                }
                return netType;
            }
        } catch (Throwable e) {
        }
        return "none";
    }

    /**
     * Reports true only when the write-external-storage permission is granted and the storage
     * state is "mounted".
     */
    public boolean isExternalStorageWritable() {

        try {
            if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    return true;
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }


    /**
     * Every key starts at -1L, so failures before a value is read leave that sentinel. A failure
     * part-way through keeps the values already written. "total" stays -1L below SDK 16, and
     * "isLow" is stored as 1L or 0L.
     */
    public HashMap<String, Long> getMemoryInfo() {

        HashMap<String, Long> value = new HashMap<String, Long>();
        value.put("available", -1L);
        value.put("total", -1L);
        value.put("isLow", -1L);
        value.put("threshold", -1L);

        try {
            Object am =  getSystemService2(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            // The memory query goes through reflection on the activity service. A null service or
            // a failed call throws, and the exception is caught below.
            Reflect.invokeMethod(am, "getMemoryInfo", memoryInfo);

            value.put("available", memoryInfo.availMem);

            if (Build.VERSION.SDK_INT >= 16) {
                value.put("total", memoryInfo.totalMem);
            }

            value.put("isLow", memoryInfo.lowMemory ? 1L : 0L);

            value.put("threshold", memoryInfo.threshold);

        } catch (Throwable e) {
        }

        return value;
    }


    /**
     * Gives byte counts for "sdcard" and "data". Each entry starts with -1L for available, free
     * and total, and is only overwritten when a StatFs could be built for that path, so one
     * failing path does not affect the other.
     */
    public HashMap<String, HashMap<String, Long>> getStorageSpace() {

        HashMap<String, HashMap<String, Long>> value = new HashMap<String, HashMap<String, Long>>();
        String[] storeIDS = new String[] { "sdcard", "data"};
        for (int i = 0; i < storeIDS.length; i++) {
            String key = storeIDS[i];
            HashMap<String, Long> item = new HashMap<String, Long>();
            item.put("available", -1L);
            item.put("free", -1L);
            item.put("total", -1L);
            value.put(key, item);
        }

        HashMap<String, StatFs> stats = new HashMap<String, StatFs>();
        try {
            // The sdcard entry uses getSdcardPath. On SDK 29 and above with a target of 29 or
            // more, that is the app-specific external directory, not the storage root.
            String path = getSdcardPath();

            if(path != null) {
                StatFs sf = new StatFs(path);
                stats.put("sdcard", sf);
            }


        } catch (Throwable e) {
        }

        try {
            File filePath = Environment.getDataDirectory();
            if(filePath != null) {
                StatFs sf = new StatFs(filePath.getPath());
                stats.put("data", sf);

            }

        } catch (Throwable e) {
        }

        for (HashMap.Entry<String,StatFs> entry : stats.entrySet()) {

            long available, free, total;

            StatFs stat = entry.getValue();

            // Up to SDK 18 the int block counts are widened to long before multiplying, so large
            // volumes do not overflow int. For example, 1,000,000 available blocks of 4,096 bytes
            // give 4,096,000,000 bytes. Newer levels use the long getters directly.
            if (Build.VERSION.SDK_INT <= 18) {
                available = ((long)stat.getAvailableBlocks())*((long)stat.getBlockSize());
                free = ((long)stat.getFreeBlocks())*((long)stat.getBlockSize());
                total = ((long)stat.getBlockCount())*((long)stat.getBlockSize());

            } else {
                available =  stat.getAvailableBlocksLong()*stat.getBlockSizeLong();
                free = stat.getFreeBlocksLong()*stat.getBlockSizeLong();
                total = stat.getBlockCountLong()*stat.getBlockSizeLong();
            }

            HashMap<String, Long> item = value.get(entry.getKey());
            item.put("available", available);
            item.put("free", free);
            item.put("total", total);
        }

        return value;
    }

    /**
     * Fingerprints only the first signing certificate of the package through HexCodec. It returns
     * null when the package is missing, has no signatures, or any step throws.
     */
    public String getAppSignature(String packageName) {
        try {
            PackageManager mPackageManager = context.getPackageManager();
            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signature = mPackageInfo.signatures;
            return HexCodec.fingerprint(signature[0].toByteArray());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Reports true when either of two file paths from the string table exists and is executable.
     * Any exception gives false.
     */
    public boolean isRooted() {
        try {
            File f = new File(StringTable.getString(4));
            if (f.exists() && f.canExecute()) {
                return true;
            }
            f = new File(StringTable.getString(5));
            return f.exists() && f.canExecute();
        } catch (Throwable e) {
        }
        return false;
    }

    public boolean isInBackground() {
        return !isInForeground(context);
    }


    /**
     * Tries several checks in order and returns true at the first hit. First it looks for an
     * installed package named by the string table. Then it searches its own stack trace for a
     * class-name fragment. Next it tries to load two classes through the system class loader.
     * Finally it scans the process memory map for a lower-case substring.
     */
    public boolean isXposedPresent() {
        try {
            String pkg = StringTable.getString(53);
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
            if (info != null) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            // The exception is thrown only to obtain the current call stack, so its frames can be
            // inspected.
            throw new Exception("test");
        } catch (Throwable e) {
            StackTraceElement[] list = e.getStackTrace();
            for (StackTraceElement el : list) {
                String clazz = el.getClassName();
                String match = StringTable.getString(54);
                if (clazz.contains(match)) {
                    return true;
                }
            }
            // Being able to load a class counts as a hit, even when instantiating it fails with an
            // instantiation or access error. If either class cannot be loaded at all, the
            // resulting exception leads to the memory-map scan.
            try {
                try {
                    String clazz = StringTable.getString(55);
                    ClassLoader.getSystemClassLoader().loadClass(clazz).newInstance();
                } catch (InstantiationException e1) {
                    return true;
                } catch (IllegalAccessException e1) {
                    return true;
                }
                try {
                    String clazz = StringTable.getString(54);
                    ClassLoader.getSystemClassLoader().loadClass(clazz).newInstance();
                } catch (InstantiationException | IllegalAccessException e1) {
                    // the class could be loaded, which is enough
                }
                return true;
            } catch (Throwable e2) {
                try {
                    // Reads /proc/<pid>/maps for this process line by line, lowercases each line,
                    // and stops at the first line containing the match. It gives false when
                    // nothing matches or the file cannot be read.
                    BufferedReader reader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/maps"));
                    String line;
                    boolean found = false;
                    while ((line = reader.readLine()) != null) {
                        line = line.toLowerCase();
                        String match = StringTable.getString(56);
                        found = line.contains(match);
                        if (found) {
                            break;
                        }
                    }
                    return found;
                } catch (Throwable e3) {
                    return false;
                }
            }
        }
    }


    /**
     * Treats any package info returned for the name as installed. A lookup exception, such as for
     * an unknown package, gives false.
     */
    public boolean isPackageInstalled(String packageName) {
        try {
            PackageInfo tmp = context.getPackageManager().getPackageInfo(packageName, 0);
            if (tmp != null) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }


    /**
     * On SDK 28 and above the long version code is narrowed to int. Below that the int field is
     * used, and 0 is returned when the lookup fails.
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {
            Context ctx = context;
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= 28) {
                return (int)pi.getLongVersionCode();
            }
            versionCode = pi.versionCode;
        } catch (Throwable e) {
        }
        return versionCode;
    }


    /**
     * Returns "1.0" only when the package lookup throws. A package without a version name yields
     * null.
     */
    public String getVersionName() {
        try {
            Context ctx = context;
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return pi.versionName;
        } catch (Throwable e) {
        }
        return "1.0";
    }

    /**
     * Starts from the application class name in ApplicationInfo. Below SDK 25, or when that name
     * ends with ".*", the name is returned as is. Otherwise the name is dropped only if the class
     * can be loaded. The result then comes from the label resource, or from the non-localized
     * label when there is no resource id.
     */
    public String getAppName() {
        String name;
        int labelRes;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            name = appInfo.name;
            if (name != null) {
                if (Build.VERSION.SDK_INT < 25 || name.endsWith(".*")) {
                    return name;
                }
                try {
                    Class.forName(name);
                    name = null;
                } catch (Throwable e) {
                }
            }
            labelRes = appInfo.labelRes;
            if (labelRes <= 0) {
                // String.valueOf on a null label gives the text "null", not null.
                return String.valueOf(appInfo.nonLocalizedLabel);
            }
        } catch (Throwable e) {
            return "";
        }
        // If the label resource cannot be read, the method returns whatever name still holds: null
        // when the class loaded, or the class name when it did not.
        try {
            name = context.getString(labelRes);
        } catch (Throwable e) {
        }
        return name;
    }

    /**
     * On SDK 29 and above, for an app targeting 29 or more, this gives the app-specific external
     * files directory. Otherwise it gives the shared external storage root. A null directory or
     * any failure gives null.
     */
    public String getSdcardPath() {
        String sdcard = null;
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                int targetSdk = context.getApplicationInfo().targetSdkVersion;
                if (targetSdk >= 29) {
                    return context.getExternalFilesDir(null).getAbsolutePath();
                }
            }
            sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
        } catch (Throwable e) {
        }
       return sdcard;
    }


    /**
     * Tries four system properties in a fixed order and keeps the first non-empty value. The
     * generic build display id is the final fallback, and "" is returned when all four are empty.
     */
    public String getRomVersion() {
        String rom = getSystemProperty("ro.vivo.os.build.display.id");
        if (TextUtils.isEmpty(rom)) {
            rom = getSystemProperty("ro.build.version.emui");
        }
        if (TextUtils.isEmpty(rom)) {
            rom = getSystemProperty("ro.miui.ui.version.name");
        }
        if (TextUtils.isEmpty(rom)) {
            rom = getSystemProperty("ro.build.display.id");
        }
        return rom;
    }

    /**
     * Drops the first character of the ROM version string and parses the rest as an integer. For
     * example "V12" becomes "12", which parses to 12, and 12 is at least 12. That result counts
     * only when the manufacturer matches case-insensitively. Versions shorter than 3 characters,
     * or a remainder that is not a number, give false.
     */
    public boolean isMiui12Plus() {
        boolean ret = false;
        try {
            String manufacturer = getManufacturer();
            String version = getRomVersion();
            boolean miui12 = false;
            if(!TextUtils.isEmpty(version) && version.length() >= 3) {
                version = version.substring(1);
                try {
                    if(Integer.parseInt(version) >= 12) {
                        miui12 = true;
                    }
                } catch (Throwable e) {
                    e.getMessage();
                }
            }
            if("xiaomi".equalsIgnoreCase(manufacturer) && miui12) {
                ret = true;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return ret;
    }

    /**
     * The size bits of screenLayout are compared numerically, so both the large and the
     * extra-large size classes count as a tablet.
     */
    public boolean isTablet() {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        return (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * Orders the two values from DeviceUtils.getScreenSize by orientation. For an array {a, b} it
     * gives "axb" in portrait and "bxa" in landscape or an undefined orientation.
     */
    public String getScreenResolution() {
        int[] screenSize = DeviceUtils.getScreenSize(context);
        int orient = context.getResources().getConfiguration().orientation;
        StringBuilder sb = new StringBuilder();
        if (orient == Configuration.ORIENTATION_PORTRAIT) {
            sb.append(screenSize[0]).append("x").append(screenSize[1]);
        } else {
            sb.append(screenSize[1]).append("x").append(screenSize[0]);
        }
        return sb.toString();
    }


    /**
     * Maps the current UI mode type to a name. Unlisted values, a missing service or any failure
     * give "UNDEFINED".
     */
    public String getUiModeType() {
        try {
            Object uimode = getSystemService2(Context.UI_MODE_SERVICE);
            if (uimode != null) {
                UiModeManager mode = (UiModeManager)uimode;
                int modeType = mode.getCurrentModeType();
                switch (modeType) {
                    case 1:
                        return "NO_UI";
                    case 2:
                        return "DESK";
                    case 3:
                        return "CAR";
                    case 4:
                        return "TELEVISION";
                    case 5:
                        return "APPLIANCE";
                    case 6:
                        return "WATCH";
                    case 7:
                        return "VRHEADSET";
                }
            }
        } catch (Throwable e) {
        }
        return "UNDEFINED";
    }


    /**
     * Resolves activities for an intent that carries only the URL as data, with no action set. It
     * collects each package name once, in resolution order. An empty URL or no matches gives null
     * instead of an empty list.
     */
    public List<String> getInstalledBrowsers(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        List<ResolveInfo> localList = context.getPackageManager().queryIntentActivities(intent, 0);
        if (localList == null || localList.isEmpty()) {
            return null;
        }
        List<String> browsers = new ArrayList<String>();
        for (ResolveInfo ris : localList) {
            if ((ris.activityInfo != null) &&
                    (ris.activityInfo.packageName != null) &&
                    (!browsers.contains(ris.activityInfo.packageName))) {
                browsers.add(ris.activityInfo.packageName);
            }
        }
        return browsers;
    }


    /**
     * Asks for the single activity that would handle the URL among activities in the default
     * category. It returns that activity's package, or null when the URL is empty or nothing
     * resolves.
     */
    public String resolveBrowserPackage(String url) {
        if(TextUtils.isEmpty(url)) {
            return null;
        }

        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        ResolveInfo resolvs = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return (resolvs == null || resolvs.activityInfo == null) ? null : resolvs.activityInfo.packageName;
    }

}
