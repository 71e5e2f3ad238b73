/*
 * Gathers device and network facts for the app: clipboard copy, a connectivity check, a persistent
 * pseudo device id, MAC and local IP lookups, a public IP fetch over HTTP, display-cutout insets,
 * and build and locale strings. Every method is static, and state is shared only through
 * ConfigInfo. getAndroidID caches its id both in ConfigInfo.androidId and in SharedPreferences.
 * getOutNetIP fills ConfigInfo.UserIp later, from an HttpURLManager callback. Several lookups
 * catch exceptions and fall back to a default value, while getMacAddress declares SocketException
 * to its callers.
 */
package braletro.utility;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import braletro.constant.ConfigInfo;
import braletro.event.HttpConnectCallBack;
import braletro.logTool.FBDebug;
import braletro.manager.HttpURLManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Locale;

public class SystemUtility {

    public static void copyTextToClipboard(Context context, String copyText) {
        // Gives the calling thread a Looper if it has none, before the clipboard service is
        // fetched, so a worker thread can call this too.
        if (Looper.myLooper() == null) Looper.prepare();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("data", copyText);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Returns false only when the ConnectivityManager or its active network is null.
     */
    public static boolean getActivityNetWorkInfo(Context context) {

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            } else {
                if (connectivityManager.getActiveNetwork() == null) return false;
            }
        } catch (Exception e) {
        }
        // An exception thrown during the lookup also falls through to true.
        return true;

    }

    /**
     * Looks for the id in three places in turn: the in-memory ConfigInfo.androidId, then the
     * "mobileData" preference, then a newly generated value that is saved to both.
     */
    public static String getAndroidID(Context context) {
        try {
            if (context == null) return "";
            // A non-empty cached value skips the disk read on later calls.
            if (!ConfigInfo.androidId.equals("")) return ConfigInfo.androidId;
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            String mobileData = "";
            if (sharedPreferences.contains("mobileData")) {
                mobileData = sharedPreferences.getString("mobileData", "");
            }

            if (!mobileData.equals("")) {
                ConfigInfo.androidId = mobileData;
                return mobileData;
            }

            // No stored id yet: derive one from the MD5 of the current time
            String uuid = String.valueOf(System.currentTimeMillis());
            // The new id is the MD5 of the current millisecond timestamp, so two installs differ
            // only by the time at which they first called this.
            byte[] digestArray = null;
            try {
                MessageDigest mdinst = MessageDigest.getInstance("MD5");
                mdinst.update(uuid.getBytes(), 0, uuid.length());
                digestArray = mdinst.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                // If MD5 is unavailable, the bytes from FileUtility.long2Bytes of the time are
                // hex-encoded instead.
                digestArray = FileUtility.long2Bytes(System.currentTimeMillis());
            }

            StringBuilder androidID = new StringBuilder();
            for (byte b : digestArray) {
                int temp = b & 0xFF;
                // Pads single-digit bytes to two hex digits: byte 5 gives temp 5 and "05", and
                // byte -1 gives temp 255 and "ff". A 16-byte MD5 therefore yields 32 characters.
                if (temp <= 0xF) androidID.append("0");
                androidID.append(Integer.toHexString(temp));
            }

            ConfigInfo.androidId = androidID.toString().toUpperCase();

            SharedPreferences saveSharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = saveSharedPreferences.edit();
            editor.putString("mobileData", ConfigInfo.androidId);
            // apply() writes asynchronously, but ConfigInfo.androidId is already set, so this
            // process sees the id at once.
            editor.apply();

            return ConfigInfo.androidId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, and returns whatever ConfigInfo.androidId holds at that
        // point.
        return ConfigInfo.androidId;
    }

    /**
     * Build fields are static constants, so the catch and the "" fallback here and in the similar
     * getters below are only a guard.
     */
    public static String getDeviceBrand() {
        try {
            return android.os.Build.BRAND;
        } catch (Exception e) {
            ;
        }
        return "";
    }

    public static String getIMEI(Context context) {
        return "";
    }

    /**
     * Scans every interface and keeps the hardware address of the one named "wlan0". If several
     * have that name, the last one wins, and if none does the result stays "".
     */
    public static String getMacAddress() throws SocketException {
        Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
        String macAddress = "";
        while (networkInterfaceEnumeration.hasMoreElements()) {
            NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
            byte[] macAddr = networkInterface.getHardwareAddress();

            // Skips interfaces with no hardware address, such as loopback.
            if (macAddr == null || macAddr.length == 0) continue;

            StringBuilder sb = new StringBuilder();
            for (byte b : macAddr) {
                sb.append(String.format("%02X:", b));
            }
            if (sb.length() > 0) {
                // Removes the trailing colon left by the "%02X:" format, so six bytes give
                // "AA:BB:CC:DD:EE:FF".
                sb.deleteCharAt(sb.length() - 1);
            }
            String res = sb.toString();

            String id = networkInterface.getName();

            if (id.equals("wlan0")) {
                macAddress = res;
            }
        }
        return macAddress;
    }

    /**
     * Endpoints are tried in array order, and a later one is used only when an earlier request
     * fails.
     */
    private static String[] platforms = {"http://pv.sohu.com/cityjson", "http://pv.sohu.com/cityjson?ie=utf-8"};

    /**
     * Sends the request asynchronously and returns at once. The recursion ends once index reaches
     * platforms.length.
     */
    public static void getOutNetIP(int index) {

        if (index < platforms.length) {
            // Captured in a local variable because the anonymous callback can only use effectively
            // final values.
            int finalIndex = index + 1;
            HttpURLManager.getInstance().get(platforms[index], new HttpConnectCallBack() {
                @Override
                public String onResponse(HttpURLConnection urlConnection) {
                    try {
                        InputStream inputStream = urlConnection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                        StringBuilder builder = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            builder.append(line);
                        }
                        reader.close();
                        // Stores the whole body with its lines joined without separators. A read
                        // error is only logged and does not move on to the next endpoint.
                        ConfigInfo.UserIp = builder.toString();
                        FBDebug.logI("初始化打印输出IP： " + builder.toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return null;
                }

                @Override
                public void onFailure(Exception e) {
                    FBDebug.logE("IP 获取失败： ", e);
                    // Only a connection failure advances to the next endpoint.
                    getOutNetIP(finalIndex);
                }
            });

        }
    }

    /**
     * Returns an IPv4 string on success. On failure it returns a readable reason instead of
     * throwing, so callers must not treat every result as an address.
     */
    public static String getPhoneIP(Context context) {
        String ip = "";
        if (context == null) {
            ip = "context = null";
            return ip;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            ip = "connectivityManager = null";
            return ip;
        }

        NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();

        if (netWorkInfo != null && netWorkInfo.isConnected()) {
            if (netWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // On mobile data this returns the first non-loopback IPv4 address found on any
                    // interface, in enumeration order. If none is found, "" is returned.
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface networkInterface = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress address = enumIpAddr.nextElement();
                            if (!address.isLoopbackAddress() && (address instanceof Inet4Address))
                                return address.getHostAddress();
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }

            } else if (netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                String ipAddressStr = intIP2StringIP(ipAddress);

                // Adds a suffix marking the Wi-Fi case, so the result is not a bare address.
                ipAddressStr += "     wifi";

                return ipAddressStr;
            }
        } else {
            ip = "netWorkInfo == null || !netWorkInfo.isConnected()";
        }
        // A connected network that is neither mobile nor Wi-Fi also ends here with "".
        return ip;
    }

    /**
     * WifiInfo gives the address with the first octet in the lowest byte. For example, 0x0100A8C0
     * becomes 192.168.0.1.
     */
    private static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    /**
     * Returns 0 before API 28, for a null activity, or when the decor view has no root insets yet,
     * as happens before it is attached to a window.
     */
    public static int getScreenDisplayCutout(Activity activity) {

        if (null == activity) return 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return 0;

        View decorView = activity.getWindow().getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        if (insets == null) return 0;
        DisplayCutout displayCutout = insets.getDisplayCutout();
        if (displayCutout == null) return 0;

        // The left inset is used first and the right one only when the left is 0, which suits a
        // landscape cutout. A top cutout alone still returns 0.
        int statusHeight = displayCutout.getSafeInsetLeft();

        if (statusHeight == 0) statusHeight = displayCutout.getSafeInsetRight();

        return statusHeight;
    }

    public static String getSystemModel() {
        try {
            return android.os.Build.MODEL;
        } catch (Exception e) {
            ;
        }
        return "";
    }

    public static String getSystemLanguage() {
        try {
            return Locale.getDefault().getLanguage();
        } catch (Exception e) {
            ;
        }
        return "";
    }

    public static String getSystemVersion() {
        try {
            return android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            ;
        }
        return "";
    }


}
