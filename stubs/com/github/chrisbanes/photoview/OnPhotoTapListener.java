// Stand-in for PhotoView (com.github.chrisbanes, published only on JitPack): a tap on the photo, at x/y as fractions of its size.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
