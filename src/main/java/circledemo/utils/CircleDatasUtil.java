/*
 * Holds the logged-in user as a circle User, used when building likes and comments.
 */
package circledemo.utils;

import circledemo.bean.User;

import com.lanvilix.veldara.user.setting.bean.UserInfo;
import com.lanvilix.veldara.utils.data.UserDataUtils;

/**
 * The logged-in user as the circle sees it.
 */
public class CircleDatasUtil {
    /**
     * Placeholder with id "0" and empty name and avatar, in use until initCurUser finds a user.
     */
    public static User curUser = new User("0", "", "");

    /**
     * Takes id, name and avatar of the user in UserDataUtils; with nobody logged in curUser stays.
     */
    public static void initCurUser() {
        UserInfo info = UserDataUtils.getInstance().getUserInfo();
        if (info != null) {
            // A new User replaces the old one; the numeric id is turned into text.
            curUser = new User(info.getId() + "", info.getUserName(), info.getAvatar());
        }
    }
}
