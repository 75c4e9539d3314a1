/*
 * A TextView with only the standard constructors, so it behaves as a plain TextView whether built
 * in code or inflated from XML.
 */
package circledemo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 点赞列表 (styleable PraiseListView: item_color, item_selector_color)
 */
public class PraiseListView extends TextView {
    public PraiseListView(Context context) {
        super(context);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
