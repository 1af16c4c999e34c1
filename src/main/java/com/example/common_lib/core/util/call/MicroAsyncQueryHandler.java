/*
 * Wraps the platform AsyncQueryHandler so that a query result goes to one replaceable listener
 * instead of a subclass override. startQuery forwards its arguments unchanged. When the query
 * completes, the inner handler passes the token, cookie and Cursor to whatever listener is set at
 * that moment.
 */
package com.example.common_lib.core.util.call;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * 异步查询工具类
 * @类名 MicroAsyncQueryHandler
 */
public class MicroAsyncQueryHandler {

    private AsyncQueryHandler mAsyncQueryHandler;

    public MicroAsyncQueryHandler(ContentResolver contentResolver) {
        // AsyncQueryHandler runs the query on a worker thread and calls onQueryComplete on the
        // thread whose Looper created it, so the constructor must run on a thread that has a
        // Looper.
        this.mAsyncQueryHandler = new AsyncQueryHandler(contentResolver) {

            @Override
            protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
                // The listener is read when the result arrives, not when the query starts, so it
                // can be set after startQuery. If none is set by then, the result is dropped.
                if (mAsyncQueryCompleteListener != null) {
                    mAsyncQueryCompleteListener.onQueryComplete(token, cookie, cursor);
                }
            }
        };
    }

    private AsyncQueryCompleteListener mAsyncQueryCompleteListener;

    public void setOnQueryComplete(AsyncQueryCompleteListener asyncQueryCompleteListener) {
        this.mAsyncQueryCompleteListener = asyncQueryCompleteListener;
    }

    /**
     * The token and cookie come back untouched in the callback, so callers can use them to tell
     * concurrent queries apart.
     */
    public void startQuery(int token, Object cookie, Uri uri, String[] projection, String selection, String[] selectionArgs,
            String orderBy) {
        this.mAsyncQueryHandler.startQuery(token, cookie, uri, projection, selection, selectionArgs, orderBy);
    }
}
