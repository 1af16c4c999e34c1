package com.example.common_lib.core.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON serialisation of requests and parsing of responses, over fastjson.
 */
public class FastJSON {

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }
}
