package com.example.common_lib.core.util;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;

public class StartActivityUtil {

    public static Class<?> fragmentLoginUpdate(Postcard postcard) {
        // Resolves the route first; getDestination is only filled in after completion.
        LogisticsCenter.completion(postcard);
        return  postcard.getDestination();
    }

}
