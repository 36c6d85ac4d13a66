/*
 * Declares a single call that loads an image URL and reports through a Volley ImageListener.
 */
package cn.caltavel.business.m_interface;

import com.android.volley.toolbox.ImageLoader;

public interface ImageBusiness {
    void loadImage(String imageUrl,
                   ImageLoader.ImageListener listener);

}
