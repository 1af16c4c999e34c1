package com.example.hxx.huifintech.core.util;

/**
 * No-argument callback; implementers get a bare signal with no input data.
 */
public interface OnPasswordInputFinish {
    void inputFinish();
}
