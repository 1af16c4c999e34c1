/*
 * Sends the installed version string for a version check; the bean stores it as given, without
 * parsing.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * 版本检测
 */
public class VersionDetectionReq implements Serializable {
    /**
     * 当前安装的版本
     */
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
