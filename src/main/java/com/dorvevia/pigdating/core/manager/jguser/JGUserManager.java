/*
 * Holds a public static path field and static hooks that take an image path, a nickname, or a
 * Runnable for a private check.
 */
package com.dorvevia.pigdating.core.manager.jguser;

/**
 * 个人相关操作类
 *
 */

public class JGUserManager {

    public static String outfilePath;

    /**
     * 修改用户头像
     */
    public static void alertAvatar(String jgImagePath) {
    }


    /**
     * 修改用户昵称
     *
     */
    public static void alertNickname(String nickname) {
    }


    private static void loginCheck(final Runnable runnable) {
    }
}
