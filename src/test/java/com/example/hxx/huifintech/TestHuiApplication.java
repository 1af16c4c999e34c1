/*
 * Prepares global library state so the app's onCreate can initialise ARouter under Robolectric.
 * onCreate first resets ARouter's static singletons and tables by reflection and clears
 * FileProvider's static root cache. It then writes the route class names into ARouter's
 * shared-preference cache, tagged with the current version, and only after that calls the real
 * onCreate. The order matters: the cache must exist before init reads it, and the statics must be
 * reset first or an instance from an earlier test would be reused.
 */
package com.example.hxx.huifintech;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.utils.Consts;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Test-only application. ARouter finds its route classes by scanning the APK's dex files, which
 * Robolectric has none of; this writes their names into ARouter's own router-map cache before
 * HuiApplication.onCreate runs ARouter.init, and puts ARouter's statics back first, since
 * Robolectric keeps them from one test to the next.
 */
public class TestHuiApplication extends HuiApplication {

    /**
     * Each name must match a generated class on the test classpath; a class left out of this set
     * is never loaded from the cache.
     */
    static final Set<String> ROUTER_MAP = new HashSet<>(Arrays.asList(
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$common_lib"));

    @Override
    public void onCreate() {
        resetARouter();
        clearFileProviderRoots();
        seedARouterCache(this);
        super.onCreate();
    }

    static void seedARouterCache(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The stored version name and code match the installed package, so ARouter treats the
            // cache as current instead of rescanning.
            context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, ROUTER_MAP)
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void resetARouter() {
        try {
            // Both the public facade and the internal _ARouter keep their own init flag and
            // instance, so both are cleared.
            setStatic("com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
            setStatic("com.alibaba.android.arouter.launcher.ARouter", "instance", null);
            setStatic("com.alibaba.android.arouter.launcher._ARouter", "hasInit", false);
            setStatic("com.alibaba.android.arouter.launcher._ARouter", "instance", null);
            setStatic("com.alibaba.android.arouter.core.InterceptorServiceImpl", "interceptorHasInit", false);
            // Invoked with no instance, so clear is static. It empties the route tables that would
            // otherwise persist from one test to the next.
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * FileProvider caches its roots by authority for the JVM, while each test has a new data dir.
     */
    static void clearFileProviderRoots() {
        try {
            Field cache = Class.forName("android.support.v4.content.FileProvider").getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Writes a static field by name whatever its access. A wrong class or field name throws, and
     * each caller turns that into an AssertionError.
     */
    private static void setStatic(String className, String field, Object value) throws ReflectiveOperationException {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
