// Stand-in for the Banner library's image loader: the Banner asks it to show each image.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    /** Shows the image at path (as given to Banner.setImages, e.g. a URL string) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
