// Stand-in for the qdx IndexBarLayout library (not served by any registry): the letter index bar beside a list, as a plain layout.
package qdx.indexbarlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class IndexLayout extends LinearLayout {
    public IndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
