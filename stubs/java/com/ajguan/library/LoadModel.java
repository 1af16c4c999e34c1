// Stand-in for EasyRefreshLayout's LoadModel (com.ajguan.library), only what the app uses.
package com.ajguan.library;

/**
 * How the list loads more rows at its end.
 */
public enum LoadModel {
    /**
     * No loading more.
     */
    NONE
}
