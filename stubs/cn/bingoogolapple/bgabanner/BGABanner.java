// Stand-in for BGABanner (cn.bingoogolapple, not served by any registry): a ViewPager of images filled by an Adapter, with item clicks and auto play.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends FrameLayout {
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    private static final long AUTO_PLAY_INTERVAL = 3000;
    private final ViewPager pager;
    private final List<Object> models = new ArrayList<>();
    private final List<Integer> resIds = new ArrayList<>();
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private Adapter adapter;
    private Delegate delegate;
    private boolean autoPlayAble = true;
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (count > 1) {
                // After the last page the pager jumps back to the first, because pages here do not
                // loop endlessly as they do in BGABanner.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // No indicator dots or tip text are drawn here, unlike BGABanner, which shows them under
        // the pages.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        if (!autoPlayAble) {
            stopAutoPlay();
        }
    }

    /** Pages for the models, each filled by the adapter (tips are not shown). */
    public void setData(List<? extends Object> models, List<String> tips) {
        this.models.clear();
        this.resIds.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        refresh();
    }

    /** Pages showing the drawables (localImageSize is not used). */
    public void setData(Object localImageSize, ImageView.ScaleType scaleType, int... resIds) {
        this.models.clear();
        this.resIds.clear();
        this.scaleType = scaleType;
        for (int id : resIds) {
            this.resIds.add(id);
            this.models.add(id);
        }
        refresh();
    }

    private void refresh() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final ImageView view = new ImageView(getContext());
                view.setScaleType(scaleType);
                final Object model = models.get(position);
                if (!resIds.isEmpty()) {
                    view.setImageResource(resIds.get(position));
                } else if (adapter != null) {
                    adapter.fillBannerItem(BGABanner.this, view, model, position);
                }
                view.setOnClickListener(v -> {
                    if (delegate != null) {
                        delegate.onBannerItemClick(BGABanner.this, view, model, position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void startAutoPlay() {
        stopAutoPlay();
        if (autoPlayAble) {
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
