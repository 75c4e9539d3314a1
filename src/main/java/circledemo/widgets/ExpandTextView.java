/*
 * Post body text that starts clipped to MAX_LINES lines and shows a toggle once the text is
 * longer. Tapping the toggle flips the expanded state, swaps its label and tells the
 * ExpandStatusListener. setExpand changes the state without notifying anyone.
 */
package circledemo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.veldara.R;

/**
 * 可展开的正文: shows MAX_LINES lines and a "全文" toggle when the text is longer; the toggle
 * switches to "收起" and reports each change to the ExpandStatusListener.
 */
public class ExpandTextView extends LinearLayout {
    public static final int MAX_LINES = 3;
    private TextView contentText;
    private TextView textPlus;
    private boolean isExpand;
    private ExpandStatusListener expandStatusListener;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        // Collapsed by default.
        contentText.setMaxLines(MAX_LINES);
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textPlus = new TextView(context);
        // Toggle starts hidden; setText decides its visibility.
        textPlus.setTextColor(getResources().getColor(R.color.praise_item_default));
        textPlus.setText("全文");
        textPlus.setVisibility(GONE);
        addView(textPlus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the new state, after the text has been relaid with it.
                setExpand(!isExpand);
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand);
                }
            }
        });
    }

    public void setText(final CharSequence content) {
        contentText.setText(content);
        // The line count is only known after layout, so the check is posted to run afterwards.
        contentText.post(new Runnable() {
            @Override
            public void run() {
                // The toggle stays visible while expanded, so the text can be collapsed again;
                // e.g. 5 lines shows it, 2 lines collapsed hides it.
                textPlus.setVisibility(contentText.getLineCount() > MAX_LINES || isExpand ? VISIBLE : GONE);
            }
        });
    }

    public CharSequence getText() {
        return contentText.getText();
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // Integer.MAX_VALUE removes the line limit.
        contentText.setMaxLines(isExpand ? Integer.MAX_VALUE : MAX_LINES);
        textPlus.setText(isExpand ? "收起" : "全文");
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpandStatusListener(ExpandStatusListener listener) {
        this.expandStatusListener = listener;
    }

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }
}
