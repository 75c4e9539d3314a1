// Stand-in for XPush (com.xuexiang.xpush, not served by any registry): the interface each push platform client implements.
package com.xuexiang.xpush.core;

import android.content.Context;

public interface IPushClient {
    void init(Context context);

    void register();

    void unRegister();

    void bindAlias(String alias);

    void unBindAlias(String alias);

    void getAlias();

    void addTags(String... tags);

    void deleteTags(String... tags);

    void getTags();

    String getPushToken();

    int getPlatformCode();

    String getPlatformName();
}
