// Stand-in for the Megvii licence manager interface (com.megvii.licensemanager.ILicenseManager).
package com.megvii.licensemanager;

/**
 * A licence holder of one Megvii SDK, as the app's screens and {@link Manager} use it.
 */
public interface ILicenseManager {

    /**
     * The expiry of the licence held, in ms since the epoch; 0 or less when none is held.
     */
    long checkCachedLicense();

    /**
     * The request context the licence server needs for this device.
     */
    String getContext(String uuid);
}
