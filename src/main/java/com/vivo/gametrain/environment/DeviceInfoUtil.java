/*
 * Gathers device facts: the chip solution and multi-SIM support are detected once in a static
 * initializer, and getters return the OS version, model, density, boot time, locale and a storage
 * id on demand. System properties come through ReflectionUtils, and hidden platform classes are
 * reached by reflection. Failed lookups are logged through VoiceLog and turned into defaults
 * instead of thrown. The storage id is cached in default SharedPreferences after the first
 * non-empty read.
 */
package com.vivo.gametrain.environment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.vivo.gametrain.entity.ModuleBean;

import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

public class DeviceInfoUtil {
    private static final boolean isCtccEntry;
    /**
     * Set once from the product solution property; both stay false when the property is empty or
     * names another solution.
     */
    private static boolean isQcom;
    private static boolean isMtk;
    private static boolean isMultiSim;

    private static String PRODUCT_SOLUTION_PROP = "ro.vivo.product.solution";
    private static String QCOM_SOLUTION = "QCOM";
    private static String MTK_SOLUTION = "MTK";
    private static String emptyText = "";

    private static final byte[] EMPTY_BYTES = new byte[0];

    private static String productSolution = "";

    static{
        isCtccEntry = ReflectionUtils.getSystemProperty("ro.vivo.op.entry", "no").contains("CTCC");
        // Defaults to an empty string, which matches neither solution name.
        productSolution = ReflectionUtils.getSystemProperty(PRODUCT_SOLUTION_PROP, "");
        isQcom = QCOM_SOLUTION.equals(productSolution);
        isMtk = MTK_SOLUTION.equals(productSolution);
        // Before Lollipop, multi-SIM support is read from solution-specific classes; from Lollipop
        // on, the generic TelephonyManager check runs for every solution.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (isMtk) {
                try {
                    Class<?> clazz = Class.forName("com.mediatek.common.featureoption.FeatureOption");
                    java.lang.reflect.Field mtk_gemini_support = clazz.getDeclaredField("MTK_GEMINI_SUPPORT");
                    mtk_gemini_support.setAccessible(true);
                    // Reads the flag through a fresh instance of the feature class; a failure up
                    // to and including this read leaves isMultiSim false.
                    isMultiSim = mtk_gemini_support.getBoolean(clazz.newInstance());
                    java.lang.reflect.Field mtk_vt3g324m_support = clazz.getDeclaredField("MTK_VT3G324M_SUPPORT");
                    mtk_vt3g324m_support.setAccessible(true);
                } catch (Exception e) {
                    VoiceLog.error("MobileInfoUtil", "exception", e);
                }
            } else if (isQcom) {
                // Reset first so a failed lookup below reports a single SIM.
                isMultiSim = false;
                try {
                    Class<?> clazz1 = Class.forName("android.telephony.MSimTelephonyManager");
                    Method seGetDefault = clazz1.getMethod("getDefault");
                    if (seGetDefault != null) {
                        Object msgm = seGetDefault.invoke(null);
                        Method mseIsMultiSimEnabled = clazz1.getMethod("isMultiSimEnabled");
                        if (mseIsMultiSimEnabled != null) {
                            // A null reflective result would throw on unboxing and be caught,
                            // leaving false.
                            isMultiSim = (Boolean) mseIsMultiSimEnabled.invoke(msgm);
                        }
                    }
                } catch (Exception e) {
                    VoiceLog.error("MobileInfoUtil", "Exception qcom error", e);
                }
            }
        } else {
            isMultiSim = checkMultiSim();
        }
        VoiceLog.debug("MobileInfoUtil", "isMtk " + isMtk + " isMulSimCard " + isMultiSim);
    }

    /**
     * Calls getDefault and then isMultiSimEnabled on TelephonyManager by reflection, returning
     * false if either method is missing or throws.
     */
    private static boolean checkMultiSim() {
        boolean isMulSimCard = false;
        try {
            Class<?> clazz = Class.forName("android.telephony.TelephonyManager");
            Method gmGetDefault = clazz.getMethod("getDefault");
            if (gmGetDefault != null) {
                Object gm = gmGetDefault.invoke(null);
                Method mgmIsMultiSimEnabled = clazz.getMethod("isMultiSimEnabled");
                if (mgmIsMultiSimEnabled != null) {
                    isMulSimCard = (Boolean) mgmIsMultiSimEnabled.invoke(gm);
                }
            }
        } catch (Exception e) {
            VoiceLog.error("MobileInfoUtil", "isMultiSimEnabled->exception", e);
        }
        return isMulSimCard;
    }

    /**
     * Returns the trimmed first line, or an empty string when the file is missing, unreadable or
     * empty; both readers are closed in finally and close errors are only logged.
     */
    private static String readFirstLine(String fileName) {
        String line = "";
        Reader fr = null;
        LineNumberReader rdr = null;
        try {
            fr = new FileReader(fileName);
            rdr = new LineNumberReader(fr);
            String firstLine = rdr.readLine();
            if (firstLine != null) {
                line = firstLine.trim();
            }
        } catch (Exception ufs_e) {
            VoiceLog.error("MobileInfoUtil", "readFile ufs error", ufs_e);
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    VoiceLog.error("MobileInfoUtil", "readFile", e);
                }
            }
            if (rdr != null) {
                try {
                    rdr.close();
                } catch (IOException e2) {
                    VoiceLog.error("MobileInfoUtil", "readFile", e2);
                }
            }
        }
        return line;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getScreenDensity(Context context) {
        // Appending the empty string turns the float into text, e.g. 2.75 becomes "2.75".
        return context.getResources().getDisplayMetrics().density + emptyText;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBootTime() {
        // Wall-clock now minus time since boot gives the boot instant in epoch milliseconds: with
        // now at 1,700,000 ms and 500,000,000,000 ns elapsed (500,000 ms), the result is
        // "1200000".
        return System.currentTimeMillis() - (SystemClock.elapsedRealtimeNanos() / 1000000) + emptyText;
    }

    public static String getProductModel() {
        return ReflectionUtils.getSystemProperty("ro.vivo.product.model");
    }

    public static String getDeviceId(Context context) {
        String imei = "111111111111111";
        return imei;
    }

    /**
     * Returns a stored id first; otherwise reads it by reflection on Android P and later, or from
     * the ufsid file and then the mmcblk0 cid file on older releases. Only a non-empty id is
     * stored, so when every source fails the literal key "emmcId" is returned and the lookup
     * repeats on the next call.
     */
    public static String getEmmcId(Context mContext) {
        String result = "emmcId";
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        if (preferences.contains(result)) {
            return preferences.getString(result, result);
        }
        String emmcId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            emmcId = getEmmcIdByReflection();
        } else {
            emmcId = readFirstLine("sys/ufs/ufsid");
            if (TextUtils.isEmpty(emmcId)) {
                emmcId = readFirstLine("sys/block/mmcblk0/device/cid");
            }
        }
        if (!TextUtils.isEmpty(emmcId)) {
            result = emmcId;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("emmcId", result);
            editor.apply();
        }
        return result;
    }

    /**
     * Tries getUFSId and falls back to getEmmcId when that yields null or empty, each on a new
     * instance; the result may be null or empty, which getEmmcId treats as no id.
     */
    public static String getEmmcIdByReflection() {
        String emmcId = null;
        try {
            Class<?> clazz = Class.forName("android.util.FtDeviceInfo");
            Method method = clazz.getDeclaredMethod("getUFSId");
            method.setAccessible(true);
            emmcId = (String) method.invoke(clazz.newInstance());
            if (TextUtils.isEmpty(emmcId)) {
                Method emmcMethod = clazz.getDeclaredMethod("getEmmcId");
                emmcMethod.setAccessible(true);
                emmcId = (String) emmcMethod.invoke(clazz.newInstance());
            }
        } catch (Exception e) {
            VoiceLog.error("MobileInfoUtil", "getEmmcIdByReflection->exception", e);
        }
        return emmcId;
    }

    public static String getLocale() {
        Locale locale = Locale.getDefault();
        // Joins language and country with a hyphen, e.g. "en-US"; a locale without a country gives
        // "en-".
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static boolean isRtlLayout() {
        Locale local = Locale.getDefault();
        int directionality = TextUtils.getLayoutDirectionFromLocale(local);
        return directionality == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Compares position by position, so the same versions in another order differ: [1.0, 2.0]
     * against [2.0, 1.0] fails at index 0. Lists of different size return false at once; two empty
     * lists return true.
     */
    public static boolean isSameModuleVersions(List<ModuleBean> oldModuleVersions, List<ModuleBean> newModuleVersions) {
        if (oldModuleVersions.size() != newModuleVersions.size()) {
            return false;
        }
        for (int i = 0, size = oldModuleVersions.size(); i < size; i++) {
            if (!oldModuleVersions.get(i).getModuleVer().equals(newModuleVersions.get(i).getModuleVer())) {
                return false;
            }
        }
        return true;
    }

}
