/*
 * Holds the title of one popup menu entry, set by the constructor.
 */
package circledemo.bean;

/**
 * 弹窗菜单项
 */
public class ActionItem {
    public CharSequence mTitle;

    public ActionItem(CharSequence title) {
        this.mTitle = title;
    }
}
