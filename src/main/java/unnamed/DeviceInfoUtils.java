/*
 * Collects device, SIM and network facts through static helpers that keep no state and query an
 * Android system service or Build field on each call. Most helpers return a fixed fallback instead
 * of failing: an empty string, -1, or a preset address string. getSimIds resolves per-slot
 * subscriber ids through getSubscriberIdForSlot, which reaches SubscriptionManager and
 * TelephonyManager methods by reflection, and it uses getImsi as the fallback for the first slot.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class DeviceInfoUtils {

    /**
     * 获取设备DeviceID
     */
    public static String getDeviceId(Context context) {
        // The empty default is returned only when the telephony service is missing; otherwise the
        // platform value is passed back as is, with no null check.
        String deviceId = "";
        TelephonyManager mTelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephonyManager != null) {
            deviceId = mTelephonyManager.getDeviceId();
        }
        return deviceId;
    }

    /**
     * 获取Mac地址（wlan0）
     */
    public static String getMacAddress() {
        try {
            // Every interface with a hardware address is formatted, but only the one named wlan0
            // is returned; interfaces with a null or empty address are skipped before formatting.
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                byte[] mac = networkInterface.getHardwareAddress();

                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder buffer = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two uppercase hex digits plus a colon, and negative bytes
                    // print unsigned, so {0x1A, -1} builds 1A:FF: before the trailing colon is
                    // removed.
                    buffer.append(String.format("%02X:", b));
                }
                if (buffer.length() > 0) {
                    buffer.deleteCharAt(buffer.length() - 1);
                }
                if (networkInterface.getName().equals("wlan0")) {
                    return buffer.toString();
                }
            }
        } catch (Exception e) {
        }

        // Reached when no interface is named wlan0 or has an address, or when anything in the loop
        // throws, because the empty catch absorbs every exception.
        return "00:00:00:00:00:00";
    }

    /**
     * 获取设备型号信息
     */
    public static String getModel() {
        String model = android.os.Build.MODEL;
        // Guards against a null Build field so callers always get a string; getManufacturer does
        // the same.
        return (model==null?"":model);
    }

    /**
     * 获取手机制造商
     */
    public static String getManufacturer() {
        String manufacturer = android.os.Build.MANUFACTURER;
        return (manufacturer==null ? "" : manufacturer);
    }

    /**
     * 获取手机操作系统Android API版本
     */
    public static int getSdkInt() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * 获取运营商信息
     */
    public static int getSimOperatorType(Context context) {
        // -1 means there is no telephony service or no operator string. 0 means a non-empty
        // operator string that matches none of the listed codes. 1, 2 and 3 each stand for one
        // group of exactly matched codes.
        int simType = -1;
        TelephonyManager mTelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephonyManager != null) {
            String simOperator = mTelephonyManager.getSimOperator();
            if (simOperator != null) {
                // Trimmed first, so a value made only of spaces counts as empty and keeps -1.
                simOperator = simOperator.trim();
                if (simOperator.length() > 0) {
                    simType = 0;
                    if (simOperator.equals("46001") || simOperator.equals("46006")) {
                        simType = 2;
                    }
                    else if (simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007")) {
                        simType = 1;
                    }
                    else if (simOperator.equals("46003") || simOperator.equals("46005") || simOperator.equals("46011")) {
                        simType = 3;
                    }
                }
            }
        }
        return simType;
    }

    /**
     * Classifies the active connection. It returns -1 when there is no connectivity service, no
     * active network, or a mobile network without a telephony service; 1 for Wi-Fi; 0 for other or
     * unrecognized types. Mobile types map to 2, 3 or 4 through the table below, so type 13 gives
     * 4 and type 3 gives 3.
     */
    public static int getNetworkGeneration(Context context) {
        int gen = -1;
        ConnectivityManager mConnectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            try {
                NetworkInfo active = mConnectivityManager.getActiveNetworkInfo();
                if (active == null) {
                    return -1;
                }
                if (active.getType() == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager mTelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (mTelephonyManager != null) {
                        // The cases use raw integer network types as annotated, and any value not
                        // listed falls to default and yields 0.
                        switch (mTelephonyManager.getNetworkType()) {
                            case  0 : gen = 0; break;   // NETWORK_TYPE_UNKNOWN
                            case  7 : gen = 2; break;   // NETWORK_TYPE_1xRTT
                            case  4 : gen = 2; break;   // NETWORK_TYPE_CDMA
                            case  2 : gen = 2; break;   // NETWORK_TYPE_EDGE
                            case  1 : gen = 2; break;   // NETWORK_TYPE_GPRS
                            case 11 : gen = 2; break;   // NETWORK_TYPE_IDEN
                            case 13 : gen = 4; break;   // NETWORK_TYPE_LTE
                            case  8 : gen = 3; break;   // NETWORK_TYPE_HSDPA
                            case 10 : gen = 3; break;   // NETWORK_TYPE_HSPA
                            case  9 : gen = 3; break;   // NETWORK_TYPE_HSUPA
                            case 15 : gen = 3; break;   // NETWORK_TYPE_HSPAP
                            case 14 : gen = 3; break;   // NETWORK_TYPE_EHRPD
                            case  6 : gen = 3; break;   // NETWORK_TYPE_EVDO_0
                            case  5 : gen = 3; break;   // NETWORK_TYPE_EVDO_A
                            case 12 : gen = 3; break;   // NETWORK_TYPE_EVDO_B
                            case  3 : gen = 3; break;   // NETWORK_TYPE_UMTS
                            default : gen = 0;
                        }
                    }
                } else if(active.getType() == ConnectivityManager.TYPE_WIFI) {
                    gen = 1;
                } else {
                    gen = 0;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return gen;
    }

    /**
     * Fills a two-element array with the ids for slot 0 and slot 1. From API 21, slot 0 falls back
     * to getImsi when the per-slot lookup returns an empty string, and slot 1 has no fallback.
     * Below API 21 only slot 0 is filled and slot 1 stays null.
     */
    public static String[] getSimIds(Context context) {
        String[] ids = new String[2];

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            ids[0] = getSubscriberIdForSlot(context, 0);
            // On API 21 itself getSubscriberIdForSlot always returns an empty string, because its
            // lookups need API 22, so this fallback is what fills slot 0 there.
            if("".equals(ids[0])){
                ids[0] = getImsi(context);
            }
            ids[1] = getSubscriberIdForSlot(context, 1);
        } else{
            ids[0] = getImsi(context);
        }
        return ids;
    }


    /**
     * Resolves a slot index to a subscription id and then to a subscriber id, mostly by
     * reflection, and returns an empty string instead of null whenever a step fails or yields
     * nothing.
     */
    private static String getSubscriberIdForSlot(Context context, int simId) {
        Class<SubscriptionManager> SubscriptionManagerClass = null;
        int defaultSubId = -1;
        int[] subId = null;
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
                SubscriptionManagerClass = SubscriptionManager.class;
                // getSubId(int) is looked up reflectively and returns an int array; only its first
                // element is used below.
                Method method = SubscriptionManager.class.getDeclaredMethod("getSubId", new Class[]{int.class});
                method.setAccessible(true);
                subId = (int[]) method.invoke(null, new Object[]{simId});
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // A slot array found above supplies the id. Without one, API 24 and up uses the public
        // default subscription id, and API 22 to 23 calls getDefaultSubId reflectively. On API 22
        // to 23 the slot array is read only after that method lookup succeeds. Below API 22 the
        // class reference is still null, so the id stays -1.
        if(Build.VERSION.SDK_INT >= 24){
            defaultSubId = subId != null ? subId[0] : SubscriptionManager.getDefaultSubscriptionId();
        }else if(SubscriptionManagerClass != null){
            try {
                Method method = SubscriptionManagerClass.getDeclaredMethod("getDefaultSubId", new Class[]{});
                method.setAccessible(true);
                defaultSubId = subId != null ? subId[0] : (int) method.invoke(null, new Object[]{});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String SubscriberId = null;
        // -1 marks no id, so the subscriber query is skipped and the result is an empty string.
        if (defaultSubId != -1 && telephonyManager != null) {
            Class telephonyManagerClass = telephonyManager.getClass();
            try {
                // getDeclaredMethod searches only the manager's runtime class, not its
                // superclasses; a miss is caught and ends in an empty result.
                Method method = telephonyManagerClass.getDeclaredMethod("getSubscriberId", new Class[]{int.class});
                method.setAccessible(true);
                SubscriberId = (String) method.invoke(telephonyManager, defaultSubId);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        LogUtil.logDebug("simid = " + simId + "::" + SubscriberId + "");
        // Null and empty results both collapse to an empty string, which getSimIds checks to
        // detect a miss for slot 0.
        return TextUtils.isEmpty(SubscriberId) ? "" : SubscriberId;

    }

    /**
     * 获取IMSI
     */
    private static String getImsi(Context context) {
        // Stays empty only when the telephony service is missing; otherwise the subscriber id is
        // queried twice, once for the debug line and once for the returned value.
        String imsi = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            LogUtil.logDebug("getIMSI = " + telephonyManager.getSubscriberId());
            imsi = telephonyManager.getSubscriberId();
        }
        return imsi;
    }
}
