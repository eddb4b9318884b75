/*
 * Static helpers for list placeholder rows, slide-in and slide-out animations, device
 * identification, page URL building and camera capture intents. makePageUrl ties several pieces
 * together: it combines account data from YdApplication (the stored user JSON and the utdid) with
 * a timestamp signature and every field that getDevice gathers. For camera capture, makeCamaraUri
 * produces the destination URI, which is then handed to makeCamaraIntent or makeVideoIntent. The
 * animation helpers come in pairs whose cancel handlers call each other.
 */
package com.jaltetix.caidai.manager;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import com.jaltetix.caidai.YdApplication;
import com.jaltetix.caidai.comm.BundleKey;
import com.jaltetix.caidai.entity.DeviceInfoEntity;
import com.jaltetix.caidai.entity.UserEntity;
import com.jaltetix.caidai.entity.YdBaseEntity;
import com.jaltetix.caidai.util.LogUtils;
import com.jaltetix.caidai.util.PathUtils;
import com.jaltetix.caidai.util.SecurityUtil;
import com.jaltetix.caidai.util.SystemUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.UUID;

public class CommManager {

    /**
     * The object created is always a plain YdBaseEntity, and the cast to T is unchecked. Where T
     * is a subclass, the result can only be held as a YdBaseEntity or a supertype; reading it as
     * the subclass throws ClassCastException.
     */
    public static <T extends YdBaseEntity> T makeNothingEntity(String nothingText, int dp) {
        YdBaseEntity entity = new YdBaseEntity();
        entity.setViewType(YdBaseEntity.VIEW_TYPE_NOTHING);
        entity.setNothingText(nothingText);
        entity.setNothingHeightDp(dp);
        return (T) entity;
    }

    /**
     * Slides the view back to translationY 0 over 200 ms. viewShouldMargin is only passed along to
     * hideToTop.
     */
    public static void showFromTop(final View view,
                                   final View viewShouldMargin, final Interpolator inter) {
        ViewPropertyAnimator animator = view.animate().translationY(0).setInterpolator(inter).setDuration(200);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled show starts the opposite slide; hideToTop's cancel handler does the
                // reverse, so each cancel flips the view to the other state.
                hideToTop(view, viewShouldMargin, inter);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public static void hideToTop(final View view, final View viewShouldMargin, final Interpolator inter) {
        // Moves the view up by its full height, placing it just above its layout position. A view
        // that has not been laid out yet has height 0 and does not move.
        ViewPropertyAnimator animator = view.animate().translationY(-view.getHeight()).setInterpolator(inter).setDuration(200);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                showFromTop(view, viewShouldMargin, inter);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public static void showFromBottom(final View view, final Interpolator inter) {
        ViewPropertyAnimator animator = view.animate().translationY(0).setInterpolator(inter).setDuration(200);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                hideToBottom(view, inter);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public static void hideToBottom(final View view, final Interpolator inter) {
        // Moves the view down by its full height, just below its layout position. The cancel
        // handler below flips back to showFromBottom.
        ViewPropertyAnimator animator = view.animate().translationY(view.getHeight()).setInterpolator(inter).setDuration(200);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                showFromBottom(view, inter);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Each identifier starts as an empty string and is read in its own try block. A
     * SecurityException or any other failure leaves just that field empty; androidid is the only
     * read without a guard.
     */
    public static DeviceInfoEntity getDevice(Context context) {

        String deviceid = "";
        String serialno = "";
        String androidid = "";
        String subscriberid = "";

        String lanmac = "";
        String buildid = "";

        String ip = "";
        String ptid = "";

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            deviceid = tm.getDeviceId();//IMEI（imei）
        } catch (Exception e) {

        }
        try {
            subscriberid = tm.getSubscriberId();//IMSI（imsi）
        } catch (Exception e) {

        }
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Wi-Fi is switched on when it is disabled, and then the MAC is taken from the current
            // connection info; nothing here switches it back off.
            if (!wifiMgr.isWifiEnabled()) {
                wifiMgr.setWifiEnabled(true);
            }
            WifiInfo info = wifiMgr.getConnectionInfo();
            lanmac = info.getMacAddress();//MAC地址（mac）
        } catch (Exception e){

        }
        androidid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            //根据反射，获取系统序列号
            Class<?> c = Class.forName("android.os.SystemProperties");
            // Reads the hidden android.os.SystemProperties through reflection. The first argument
            // to invoke is ignored because get is static, and "unknown" is what get returns when
            // ro.serialno has no value.
            Method get = c.getMethod("get", String.class, String.class);
            serialno = (String) get.invoke(c, "ro.serialno", "unknown");
        } catch (Exception e) {

        }
        //buildId
        buildid = "|BOARD_" + Build.BOARD;
        buildid += "|BRAND_" + Build.BRAND;
        // Below API 21 the single CPU_ABI field is used; from 21 on, the first entry of
        // SUPPORTED_ABIS is used.
        if (Build.VERSION.SDK_INT < 21) {
            buildid += "|CPU_ABI_" + Build.CPU_ABI;
        } else {
            buildid += "|CPU_ABI_" + Build.SUPPORTED_ABIS[0];
        }
        try {
            if (Build.VERSION.SDK_INT < 21) {
                buildid += "|CPU_ABI2_" + Build.CPU_ABI2;
            } else {
                // On a device with one ABI, index 1 throws before anything is appended, so the
                // whole CPU_ABI2 segment is left out instead of appearing empty.
                buildid += "|CPU_ABI2_" + Build.SUPPORTED_ABIS[1];
            }
        } catch (Exception e) {

        }

        buildid += "|DEVICE_" + Build.DEVICE;
        buildid += "|DISPLAY_" + Build.DISPLAY;
        buildid += "|HOST_" + Build.HOST;
        buildid += "|ID_" + Build.ID;
        buildid += "|MANUFACTURER_" + Build.MANUFACTURER;
        buildid += "|MODEL_" + Build.MODEL;
        buildid += "|PRODUCT_" + Build.PRODUCT;
        buildid += "|TAGS_" + Build.TAGS;
        buildid += "|TYPE_" + Build.TYPE;
        buildid += "|USER_" + Build.USER;
        buildid += "|SERIAL_" + Build.SERIAL;
        buildid += "|VERSION_";

        // six comma-separated slots: codename, incremental, release, three empty, then SDK_INT
        int i = -1;
        // Tracing the loop: commas are added for i = 0 to 5, values for i = 0 to 2, and SDK_INT
        // after the loop. For codename REL, incremental 123, release 9 and SDK 28, the suffix is
        // "|VERSION_,REL,123,9,,,28".
        while (++i < 6) {
            buildid += ",";
            switch (i) {
                case 0:
                    try {
                        buildid += (Build.VERSION.CODENAME == null ? "null" : Build.VERSION.CODENAME);
                    } catch (Exception e) {

                    }
                    break;
                case 1:
                    try {
                        buildid += (Build.VERSION.INCREMENTAL == null ? "null" : Build.VERSION.INCREMENTAL);
                    } catch (Exception e) {

                    }
                    break;
                case 2:
                    try {
                        buildid += (Build.VERSION.RELEASE  == null ? "null" : Build.VERSION.RELEASE);
                    } catch (Exception e) {

                    }
                    break;
                case 3:
                    break;
                case 4:
                    break;
            }
        }
        try {
            buildid += Build.VERSION.SDK_INT;
        } catch (Exception e) {

        }
        try {
            // Scans every interface and keeps the last non-loopback address found, so the result
            // depends on enumeration order and may be IPv4 or IPv6.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> e = intf.getInetAddresses(); e.hasMoreElements();) {
                    InetAddress inetAddress = e.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        ip = inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {

        }

        // ptid is a random UUID kept in a file named "u", appended straight to the returned folder
        // path. It is generated once, and later calls read the same value while the file remains.
        // If the write fails after the file is created, later reads return an empty string.
        String folderPath = PathUtils.getUUIDPath(context);
        if (!TextUtils.isEmpty(folderPath)) {
            File file = new File(folderPath + "u");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    FileWriter fw = new FileWriter(file);
                    fw.write(UUID.randomUUID().toString());
                    fw.flush();
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                FileInputStream fr = new FileInputStream(file);
                StringBuilder sb = new StringBuilder();
                int ch = 0;
                // Reads byte by byte and casts each byte to a char, which reproduces the ASCII
                // UUID text exactly.
                while((ch = fr.read()) != -1){
                    sb.append((char)ch);
                }
                fr.close();
                ptid = sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }


        }

        // Each collected value is passed to LogUtils.e under its own tag.
        LogUtils.e("deviceid", deviceid);
        LogUtils.e("subscriberid", subscriberid);
        LogUtils.e("lanmac", lanmac);
        LogUtils.e("androidid", androidid);
        LogUtils.e("buildid", buildid);
        LogUtils.e("ptid", ptid);
        LogUtils.e("ipaddress", ip);
        LogUtils.e("serialno", serialno);

        DeviceInfoEntity entity = new DeviceInfoEntity();
        entity.androidid = androidid;
        entity.buildid = buildid;
        entity.subscriberid = subscriberid;
        entity.deviceid = deviceid;
        entity.ptid = ptid;
        entity.lanmac = lanmac;
        entity.ip = ip;
        entity.serialno = serialno;
        return entity;
    }

    /**
     * Builds a query string on top of params. For example, "…/page" becomes
     * "…/page?userid=0&version=…" when no user is stored; if params already contains "?", the
     * first separator is "&" instead.
     */
    public static String makePageUrl(String params, String sign) {
        YdApplication theApp = YdApplication.getInstance();

        UserEntity bean = theApp.getUserEntity();

        int userid = bean == null ? 0 : bean.userid;

        String url = params + (params.contains("?") ? "&" : "?");

        url += "userid=" + userid;

        url += "&version=" + SystemUtil.getAppVersionCode(YdApplication.getInstance());
        url += "&phonetype=" + 1;
        url += "&rnd=" + System.currentTimeMillis();

        // Seconds since the epoch, truncated to int. The same value is sent as timestamp and fed
        // into the MD5 sign, so the two always match.
        int timestamp = (int) (System.currentTimeMillis() / 1000);

        url += "&timestamp=" + timestamp;

        // A missing utdid encodes to an empty value. The one-argument encode uses the platform
        // default charset.
        url += "&utdid=" + (URLEncoder.encode(theApp.getAccountData(BundleKey.ACCOUNT_UTDID)));

        url += "&sign=" + SecurityUtil.MD5("YOUR_SIGN_SALT" + timestamp);

        url += "&acc_sign=" + (bean == null ? "" : bean.sign);

        url += "&pagetype=page";



        // getDevice runs again on every call, including file I/O and the Wi-Fi step. Its values
        // are appended as-is, without URL encoding, unlike utdid.
        DeviceInfoEntity deviceInfoEntity = getDevice(YdApplication.getInstance().getApplicationContext());

        url += "&deviceid=" + deviceInfoEntity.deviceid;
        url += "&serialno=" + deviceInfoEntity.serialno;
        url += "&androidid=" + deviceInfoEntity.androidid;
        url += "&subscriberid=" + deviceInfoEntity.subscriberid;
        url += "&buildid=" + deviceInfoEntity.buildid;
        url += "&lanmac=" + deviceInfoEntity.lanmac;
        url += "&ip=" + deviceInfoEntity.ip;
        url += "&ptid=" + deviceInfoEntity.ptid;


        // The caller's sign string is appended verbatim at the end, so it must begin with "&" to
        // form its own parameters, for example "&a=1".
        url += sign;

        return url;
    }

    public static Intent makeCamaraIntent(Uri uri) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

        // EXTRA_OUTPUT asks the camera app to write the full-size image to uri; the read grant
        // flag lets it access a content URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    public static Intent makeVideoIntent(Uri uri) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Quality 1 requests high quality (0 would request low), and recording is limited to 60
        // seconds.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        return intent;
    }

    public static Uri makeCamaraUri(Context context) {

        // Target folder Pictures/caidai is created if missing. Only the folder is created here;
        // the "<millis>.jpg" file is left for the camera app to write.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "caidai");

        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(file, System.currentTimeMillis() + ".jpg");

        Uri imageUri = null;
        if (Build.VERSION.SDK_INT < 24) {
            imageUri = Uri.fromFile(file);
        } else {
            imageUri = FileProvider.getUriForFile(context, "com.jaltetix.caidai108.provider", file);
        }
        return imageUri;
    }
}
