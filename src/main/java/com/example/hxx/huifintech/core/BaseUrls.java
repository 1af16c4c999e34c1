/*
 * Reports the active environment, which is fixed at 1 on every call.
 */
package com.example.hxx.huifintech.core;

public class BaseUrls {
    public static int getEnvironment() {
        return 1;
    }
}
