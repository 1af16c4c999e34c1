// Stand-in for the Banner 1.4 library's ImageLoader (com.youth.banner.loader), only what the app uses.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one banner image into the page's ImageView; the app supplies how.
 */
public abstract class ImageLoader {

    /**
     * @param path one element of the list given to Banner.setImages
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
