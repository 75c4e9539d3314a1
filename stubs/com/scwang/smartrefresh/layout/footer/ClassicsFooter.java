// Stand-in for SmartRefreshLayout 1.x (not served): the classic footer's texts, which the app sets at start.
package com.scwang.smartrefresh.layout.footer;

/**
 * Not a view here, unlike the library.
 */
public class ClassicsFooter {
    public static String REFRESH_FOOTER_ALLLOADED = "没有更多数据了";
}
