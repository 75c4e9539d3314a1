/*
 * A TextureView that adds nothing beyond the constructors used from code and from XML inflation.
 */
package circledemo.widgets.videolist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The surface a list video plays on.
 */
public class TextureVideoView extends TextureView {
    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
