/*
 * Callback that receives the token, cookie and Cursor handed back when an asynchronous content
 * query finishes.
 */
package com.example.common_lib.core.util.call;

import android.database.Cursor;

/**
 * 异步查询完成后回调接口
 * @类名 AsyncQueryCompleteListener
 */
public interface AsyncQueryCompleteListener {
    void onQueryComplete(int token, Object cookie, Cursor cursor);
}
