package com.example.common_lib.core.util;

import android.Manifest;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限名称转换
 */
public class PermissionsUtils {

    /**
     * Turns permission names into readable labels joined by "、", each label once, for the
     * "请勾选…权限" toast. For example [CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE]
     * gives "相机、存储". An unknown permission shows its short name.
     */
    public static String transformText(List<String> permissions) {
        List<String> labels = new ArrayList<>();
        for (String permission : permissions) {
            String label;
            if (Manifest.permission.CAMERA.equals(permission)) {
                label = "相机";
            } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                label = "录音";
            } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                label = "存储";
            } else if (Manifest.permission.CALL_PHONE.equals(permission)) {
                label = "电话";
            } else {
                label = permission.substring(permission.lastIndexOf('.') + 1);
            }
            if (!labels.contains(label)) {
                labels.add(label);
            }
        }
        return TextUtils.join("、", labels);
    }
}
