// Stand-in for ImageWatcher (ch.ielse, not served by any registry): a full-screen pager of the tapped list's pictures, loaded by the app's Loader; a tap or back closes it.
package ch.ielse.view.imagewatcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ImageWatcher extends FrameLayout {
    public interface Loader {
        void load(Context context, String url, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Bitmap resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, String url, int pos);
    }

    private final ViewPager pager;
    private Loader loader;
    private OnPictureLongPressListener longPressListener;
    private int errorImageRes;

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        this.longPressListener = listener;
    }

    public void setErrorImageRes(int resId) {
        this.errorImageRes = resId;
    }

    /** Keeps the pictures clear of a translucent status bar of this height. */
    public void setTranslucentStatus(int statusBarHeight) {
        setPadding(0, statusBarHeight, 0, 0);
    }

    /** Shows the urls, starting at the one of the tapped image in its list. */
    public boolean show(ImageView tapped, final List<ImageView> imageGroup, final List<String> urls) {
        if (tapped == null || imageGroup == null || urls == null || urls.isEmpty()) {
            return false;
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view.setOnClickListener(v -> handleBackPressed());
                view.setOnLongClickListener(v -> {
                    if (longPressListener != null) {
                        longPressListener.onPictureLongPress(view, urls.get(position), position);
                    }
                    return true;
                });
                if (loader != null) {
                    loader.load(getContext(), urls.get(position), new LoadCallback() {
                        @Override
                        public void onResourceReady(Bitmap resource) {
                            view.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            view.setImageDrawable(placeholder);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            if (errorImageRes != 0) {
                                view.setImageResource(errorImageRes);
                            } else {
                                view.setImageDrawable(errorDrawable);
                            }
                        }
                    });
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, imageGroup.indexOf(tapped)));
        setVisibility(VISIBLE);
        return true;
    }

    /** Closes the pictures when shown: true when it did. */
    public boolean handleBackPressed() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        setVisibility(GONE);
        pager.setAdapter(null);
        return true;
    }
}
