package com.example.common_lib.core.util;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

@Interceptor(name = "拦截器",priority = 1)
public class UserIInterceptorUtils implements IInterceptor {

    private Context context;

    @Override
    public void init(Context context) {
       // Kept so process can read the login flag from shared preferences.
       this.context=context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        String path = postcard.getPath();

        // Read on every navigation, so a login change applies to the next route; a missing flag
        // means not logged in.
        boolean isLogin = SharedPreferencesDataUtil.getStorageSharedPreferencesBoolean(context, "login", "login", false);
        //判断是否已经登录
        if (isLogin) {
            callback.onContinue(postcard);
        } else {
            //判断是否需要拦截，设置拦截页面
            switch (path) {
                case "/app/BillActivity":
                case "/app/OrderActivity":
                case "/app/BankCardActivity":
                case "/app/RealNameActivity":
                case "/app/BasicInformationActivity":
                case "/app/LoanContractListActivity":
                case "/app/ApplyLoanActivity":
                    // Passing null ends navigation to these pages without opening any other page.
                    callback.onInterrupt(null);
                    break;
                default:
                    // Paths not listed open without login.
                    callback.onContinue(postcard);
                    break;
            }
        }
    }
}
