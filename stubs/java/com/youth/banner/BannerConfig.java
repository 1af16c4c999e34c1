// Stand-in for the Banner 1.4 library's BannerConfig (com.youth.banner), only what the app uses.
package com.youth.banner;

/**
 * Banner styles.
 */
public class BannerConfig {

    /**
     * Pages only, no page indicator.
     */
    public static final int NOT_INDICATOR = 0;
}
