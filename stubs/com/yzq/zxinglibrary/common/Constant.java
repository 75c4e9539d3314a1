// Stand-in for zxinglibrary (com.yzq, not served by any registry): intent keys of the scan screen.
package com.yzq.zxinglibrary.common;

public class Constant {
    public static final String CODED_CONTENT = "codedContent";
    public static final String INTENT_ZXING_CONFIG = "zxingConfig";
}
