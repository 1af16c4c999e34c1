package com.example.common_lib.core.util.call;

/**
 * 异步查询完成后回调接口
 * @类名 OnQueryListener
 */
public interface OnQueryListener<T> {
    /**
     * Hands over the result as a typed value T instead of a raw cursor.
     */
    void onQueryComplete(T t);
}
