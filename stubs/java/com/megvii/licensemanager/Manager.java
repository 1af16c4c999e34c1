// Stand-in for the Megvii licence fetcher (com.megvii.licensemanager.Manager); it holds no licence and always refuses.
package com.megvii.licensemanager;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches licences for the registered licence holders. This stand-in has no licence to give:
 * every fetch is refused and nothing is stored in the holders, so their check stays negative.
 */
public class Manager {

    /**
     * Log tag
     */
    private static final String TAG = "LicenseManager";

    /**
     * The licence holders a fetched licence would be stored into
     */
    private final List<ILicenseManager> licenseManagers = new ArrayList<>();

    /**
     * The caller's context (kept as the application context)
     */
    private final Context context;

    public Manager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLicenseManager(ILicenseManager licenseManager) {
        licenseManagers.add(licenseManager);
    }

    /**
     * Runs synchronously on the caller's thread. The licence service refuses every request, so no
     * registered holder gets a licence.
     *
     * @return false: no licence was obtained
     */
    public boolean takeLicenseFromNetwork(String licenseContext) {
        Log.w(TAG, "licence request refused for " + licenseManagers.size() + " licence holder(s) of "
                + context.getPackageName());
        return false;
    }
}
