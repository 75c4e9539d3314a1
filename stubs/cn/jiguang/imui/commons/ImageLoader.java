// Stand-in for Aurora IMUI (cn.jiguang.imui, not served by any registry): loads the pictures of messages.
package cn.jiguang.imui.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadAvatarImage(ImageView avatarImageView, String url);

    void loadImage(ImageView imageView, String url);

    void loadVideo(ImageView imageCover, String uri);
}
