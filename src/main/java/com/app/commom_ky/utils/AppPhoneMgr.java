/*
 * Reads app and device facts on demand: package name, version name and code, the wlan0 hardware
 * address, the first non-loopback IPv4 address and the display size in pixels. It is a lazily
 * created singleton with no state of its own, and each call queries the system again. The package,
 * MAC and IP lookups turn failures into "" or 0. The display getters expect a non-null context.
 */
package com.app.commom_ky.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 手机和应用信息
 */
public class AppPhoneMgr {
    private static AppPhoneMgr instance;

    private AppPhoneMgr() {
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static AppPhoneMgr getInstance() {
        if (instance == null) {
            synchronized (AppPhoneMgr.class) {
                if (instance == null) {
                    instance = new AppPhoneMgr();
                }
            }
        }
        return instance;
    }

    public String getPackageName(Context context) {
        // A null context gives "" instead of throwing.
        return context == null ? "" : context.getPackageName();
    }

    /**
     * Flags 0 asks for the basic package record only. The result is null when the lookup fails,
     * which the version getters turn into "" and 0.
     */
    private PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getAppVerName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * wlan0 的硬件地址, e.g. "0A:1B:2C:3D:4E:5F"; "" when there is none.
     */
    public String getMacAddress(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            // getByName gives null when no interface has that name, and getHardwareAddress may
            // give null; either way the method returns "".
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) sb.append(':');
                // %02X keeps each byte's leading zero and prints it unsigned: a byte of 10 gives
                // "0A", and -1 gives "FF".
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The first IPv4 address of the device that is not a loopback one; "" when there is none.
     */
    public String getIP(Context context) {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                for (Enumeration<InetAddress> addresses = en.nextElement().getInetAddresses(); addresses.hasMoreElements(); ) {
                    InetAddress address = addresses.nextElement();
                    // Interfaces and addresses are taken in the order the system lists them, so
                    // with several networks that order picks the result. IPv6 and 127.x addresses
                    // are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Errors such as a SocketException during enumeration fall through to "".
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Pixel sizes come from the context's resource display metrics.
     */
    public int getPhoneHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public int getPhoneWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
