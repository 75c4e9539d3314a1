/*
 * Walks a laid-out view tree depth first and collects one text line per problem on each shown
 * control or non-empty list: no size, under 10 dp on a side, outside the window, showing nothing
 * readable or visible, or an empty input with no hint. problems starts the walk at the root with
 * no scrolling ancestor. walk then marks everything below a list or scroll view as scrolled, so a
 * child scrolled out of the window is not reported. words is a separate helper that gathers the
 * texts whose centres fall inside a control's visible area.
 */
package com.lanvilix.veldara;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * What a user can't see or tap on a laid-out screen (run it with the phone's 1080x1920 window,
 * qualifiers w360dp-h640dp-xxhdpi): each shown control (a click listener, an input, a check box)
 * or list holding something that is 0 px or under 10 dp, off the screen, or shows neither a word nor an image.
 */
public final class ScreenAudit {
    private ScreenAudit() {
    }

    public static List<String> problems(View root) {
        List<String> out = new ArrayList<>();
        walk(root, false, out);
        return out;
    }

    /** The words a user reads on a control: the shown texts centred within its bounds (its own, a child's, one laid over it). */
    public static String words(View control) {
        Rect area = new Rect();
        control.getGlobalVisibleRect(area);
        StringBuilder out = new StringBuilder();
        // The search starts at the root rather than at the control, so a label laid over the
        // control by a sibling view is found too.
        words(control.getRootView(), area, out);
        return out.toString();
    }

    private static void words(View v, Rect area, StringBuilder out) {
        if (!v.isShown()) return;
        Rect r = new Rect();
        // Only the centre of the text's visible part must lie in the area, so a label a little
        // wider than its button still counts. Texts are joined with no separator, in tree order.
        if (v instanceof TextView && v.getGlobalVisibleRect(r) && area.contains(r.centerX(), r.centerY())) out.append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) words(((ViewGroup) v).getChildAt(i), area, out);
    }

    private static void walk(View v, boolean scrolled, List<String> out) {
        // A hidden view hides its whole subtree, so the walk stops there. A wordless text is never
        // a ViewGroup, so skipping it loses no children.
        if (!v.isShown() || wordless(v)) return;
        boolean list = holds(v);
        // a plain view of no id that takes clicks is a divider or a header strip the code made clickable
        boolean control = (v.hasOnClickListeners() && (v.getId() != View.NO_ID || v.getClass() != View.class))
                || v instanceof EditText || v instanceof CompoundButton;
        if (control || list) {
            // 10 dp in pixels, truncated by the cast: at xxhdpi density 3.0 this is 30 px.
            int min = (int) (10 * v.getResources().getDisplayMetrics().density);
            String size = v.getWidth() + "x" + v.getHeight();
            // Only the first matching size check reports. A 0-px view is reported only as
            // sizeless, and a 20x40 control against a 30-px minimum only as too small. The
            // off-screen test runs only on views of passing size with no scrolling ancestor, since
            // a scrolled child may lie outside the window.
            if (v.getWidth() == 0 || v.getHeight() == 0) out.add(name(v) + " " + size + " has no size");
            else if (control && (v.getWidth() < min || v.getHeight() < min)) out.add(name(v) + " " + size + " too small to tap");
            else if (!scrolled && !v.getGlobalVisibleRect(new Rect())) out.add(name(v) + " " + size + " off the screen");
            // Runs whatever the size checks found, so one control can yield two lines.
            if (control && !shows(v)) out.add(name(v) + " shows neither a word nor an image");
            // A hint that is an empty string is not null, so it passes this check.
            if (v instanceof EditText && ((EditText) v).getText().length() == 0 && ((EditText) v).getHint() == null) {
                out.add(name(v) + " input without a hint");
            }
        }
        if (v instanceof ViewGroup) {
            // Once set, scrolled stays on for every descendant.
            boolean inner = scrolled || list || v instanceof ScrollView || v instanceof NestedScrollView;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), inner, out);
        }
    }

    /** A text of no word yet that takes no room: its code gives it the word where it applies (e.g. 保存 when editing). */
    private static boolean wordless(View v) {
        // All conditions must hold. The width read is the laid-out one, so before layout every
        // empty wrap_content text with no hint counts as wordless.
        return v instanceof TextView && !(v instanceof EditText) && v.getWidth() == 0 && ((TextView) v).getText().length() == 0
                && ((TextView) v).getHint() == null && v.getLayoutParams() != null
                && v.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** A list, pager or scroll view with something in it (an empty one may take no room). */
    private static boolean holds(View v) {
        // An adapter that is missing or has no items means the view is not treated as a list, so
        // an empty list that takes no room is not reported.
        if (v instanceof RecyclerView) return ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 0;
        if (v instanceof AbsListView) return ((AbsListView) v).getCount() > 0;
        if (v instanceof ViewPager) return ((ViewPager) v).getAdapter() != null && ((ViewPager) v).getAdapter().getCount() > 0;
        return (v instanceof ScrollView || v instanceof NestedScrollView) && ((ViewGroup) v).getChildCount() > 0;
    }

    /** A word, an image, a check mark, an input field or a list, on the view or a shown child. */
    private static boolean shows(View v) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) return false;
        if (v instanceof EditText || v instanceof CompoundButton || v instanceof RecyclerView || v instanceof AbsListView) return true;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // && binds before ||, so a non-empty hint alone is enough.
            if (t.getText().length() > 0 || t.getHint() != null && t.getHint().length() > 0) return true;
            for (android.graphics.drawable.Drawable d : t.getCompoundDrawables()) if (d != null) return true;
            return false;
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i))) return true;
            return false;
        }
        // A leaf reaching here is neither a TextView nor an ImageView with a drawable. It counts
        // as showing something unless it is a plain View or an ImageView without a drawable.
        return !(v instanceof ImageView) && v.getClass() != View.class; // a custom view draws itself
    }

    private static String name(View v) {
        String id = "(no id)";
        if (v.getId() != View.NO_ID) {
            try {
                // Throws when the id is not a resource id, for example one generated at runtime;
                // the hex id is shown instead.
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = "#" + Integer.toHexString(v.getId());
            }
        }
        // For example "(no id) View" or "tvLogin TextView".
        return id + " " + v.getClass().getSimpleName();
    }
}
