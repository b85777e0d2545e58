/*
 * Finds the installed SDK package name once and caches it in static state for the life of the
 * process. It takes the first installed package, in the order the package manager lists them,
 * whose name starts with the general prefix. When none matches or the scan fails, it falls back to
 * the prefix itself.
 */
package ir.solvavan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class SdkPackageFinder {

    private static String sdkPackage;

    private static final String GENERAL_PACKAGE_FILTER = "com.uei.lg.quicksetsdk";

    private static String candidatePackage = GENERAL_PACKAGE_FILTER;

    /**
     * After the first call the cached name is returned and ctx is ignored, so a package installed
     * later is not picked up.
     */
    protected static String getSdkPackage(Context ctx) {
        if (sdkPackage != null) {
            return sdkPackage;
        }
        if (findInstalledSdk(GENERAL_PACKAGE_FILTER, ctx)) {
            sdkPackage = candidatePackage;
        } else {
            sdkPackage = GENERAL_PACKAGE_FILTER;
        }
        return sdkPackage;
    }

    /**
     * Returns false only when the package query throws; otherwise it returns true, with
     * candidatePackage holding the first match or still the prefix.
     */
    private static boolean findInstalledSdk(String name, Context ctx) {
        PackageManager packageManager = ctx.getPackageManager();
        if (packageManager != null){
            List<PackageInfo> packages;
            try {
                packages = packageManager.getInstalledPackages(PackageManager.GET_SERVICES);
                if(packages!=null)
                        for (PackageInfo pack : packages) {
                                if (pack.packageName.startsWith(GENERAL_PACKAGE_FILTER)) {
                                        candidatePackage = pack.packageName;
                                        break;
                                }
                        }
            } catch (Exception ex) {
                return false;
            }
        }

        return true;
    }
}
