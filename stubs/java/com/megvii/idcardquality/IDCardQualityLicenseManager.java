// Stand-in for the Megvii ID-card quality SDK's licence holder (com.megvii.idcardquality.IDCardQualityLicenseManager); it holds no licence.
package com.megvii.idcardquality;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

/**
 * Licence holder of the ID-card quality SDK. No licence is ever held: the check always reports
 * none, whatever was fetched, set or configured before.
 */
public class IDCardQualityLicenseManager implements ILicenseManager {

    /**
     * The SDK whose licence this holder asks for
     */
    private static final String SDK = "IDCardQuality";

    /**
     * The caller's context
     */
    private final Context context;

    public IDCardQualityLicenseManager(Context context) {
        this.context = context;
    }

    /**
     * @return 0: no licence is held
     */
    @Override
    public long checkCachedLicense() {
        return 0;
    }

    @Override
    public String getContext(String uuid) {
        return SDK + ":" + context.getPackageName() + ":" + uuid;
    }
}
