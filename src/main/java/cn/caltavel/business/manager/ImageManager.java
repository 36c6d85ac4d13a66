/*
 * Single shared front for image loading: loadImage passes the URL and Volley
 * ImageLoader.ImageListener unchanged to the ImageBusiness fetched once in the private
 * constructor, and the image or error reaches the caller only through that listener.
 */
package cn.caltavel.business.manager;

import android.support.annotation.NonNull;

import cn.caltavel.business.impl.ImageBusinessImpl;
import cn.caltavel.business.m_interface.ImageBusiness;

import com.android.volley.toolbox.ImageLoader;

/**
 * <p>
 * 图片加载类
 * </p>
 *
 */

public class ImageManager {

    private static ImageManager manager;

    private ImageBusiness business;

    private ImageManager() {
        business = ImageBusinessImpl.getInstance();
    }

    public static ImageManager getInstance() {
        if (manager == null) {
            synchronized (ImageManager.class) {
                // A second check under the lock keeps concurrent first callers to one instance.
                if (manager == null) {
                    manager = new ImageManager();
                }
            }
        }

        return manager;
    }

    public void loadImage(@NonNull String url, @NonNull ImageLoader.ImageListener listener) {
        business.loadImage(url, listener);
    }
}
